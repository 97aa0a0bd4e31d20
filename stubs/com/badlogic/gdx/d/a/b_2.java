// Plain stand-in for the obfuscated engine's actor, written from its callers.
package com.badlogic.gdx.d.a;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.t;

import java.util.ArrayList;

public abstract class b_2 {
	/** x, y, width, height, origin x, y, scale x, y, rotation. */
	public float e_3, f, g_3, h, i, j, k = 1, l = 1, m;
	public final b n = new b(1, 1, 1, 1);
	e parent;
	private final ArrayList<a_2> actions = new ArrayList<>();

	public void a(a_2 action) {
		action.start(this);
		actions.add(action);
	}

	/** Acts: a finished action is dropped, then its listener is called. */
	public void a(float delta) {
		for (a_2 action : actions.toArray(new a_2[0]))
			if (action.act(delta)) {
				actions.remove(action);
				if (action.listener != null)
					action.listener.a(action);
			}
	}

	/** Hit test in local coordinates. */
	protected abstract b_2 a(float x, float y);

	protected abstract void a(t batch, float parentAlpha);

	/** Touch down in local coordinates; true takes the touch. */
	protected boolean a(float x, float y, int pointer) {
		return false;
	}

	protected void b(float x, float y, int pointer) {
	}
}
