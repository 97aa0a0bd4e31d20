// Plain stand-in for the obfuscated engine's move-to action, written from its callers.
package com.badlogic.gdx.d.a.a;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.b_2;

public class d extends a_2 {
	private final float x, y;
	private float startX, startY;

	private d(float x, float y, float duration) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	public static d a(float x, float y, float duration) {
		return new d(x, y, duration);
	}

	@Override
	public void start(b_2 actor) {
		super.start(actor);
		startX = actor.e_3;
		startY = actor.f;
	}

	@Override
	protected void update(float progress) {
		actor.e_3 = startX + (x - startX) * progress;
		actor.f = startY + (y - startY) * progress;
	}
}
