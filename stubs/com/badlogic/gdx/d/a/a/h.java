// Plain stand-in for the obfuscated engine's scale-to action, written from its callers.
package com.badlogic.gdx.d.a.a;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.b_2;

public class h extends a_2 {
	private final float x, y;
	private float startX, startY;

	private h(float x, float y, float duration) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	public static h a(float x, float y, float duration) {
		return new h(x, y, duration);
	}

	@Override
	public void start(b_2 actor) {
		super.start(actor);
		startX = actor.k;
		startY = actor.l;
	}

	@Override
	protected void update(float progress) {
		actor.k = startX + (x - startX) * progress;
		actor.l = startY + (y - startY) * progress;
	}
}
