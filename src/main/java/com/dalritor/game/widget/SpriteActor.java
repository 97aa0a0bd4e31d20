/*
 * Actor that draws one region and takes its g_3 and h from it. Hits are strictly inside those
 * bounds, so x = 0 or x = g_3 misses. A set listener takes every touch-down and consumes it.
 */
package com.dalritor.game.widget;

import com.badlogic.gdx.d.a.b_2;
import com.badlogic.gdx.graphics.g2d.ad;
import com.badlogic.gdx.graphics.g2d.t;

public class SpriteActor extends b_2 {
	protected ad sprite;

	/**
	 * sprite stays null until setSprite, which has to run before drawing.
	 */
	public SpriteActor() {
	}

	public SpriteActor(ad sprite) {
		this.sprite = sprite;
		this.g_3 = sprite.i();
		this.h = sprite.j();
	}

	@Override
	public b_2 a(float x, float y) {
		if (x > 0 && x < g_3 && y > 0 && y < h) {
			return this;
		}
		return null;
	}

	private com.badlogic.gdx.d.a.b.a listener;

	@Override
	public void a(float delta) {
		super.a(delta);
	}

	public void setListener(com.badlogic.gdx.d.a.b.a listener) {
		this.listener = listener;
	}

	public void setSprite(ad sprite) {
		this.sprite = sprite;
		this.g_3 = sprite.i();
		this.h = sprite.j();
	}

	@Override
	public void a(t batch, float parentAlpha) {
		// The fourth value of n is multiplied by parentAlpha before drawing.
		batch.a(n.o, n.p, n.q,
				n.r_2 * parentAlpha);
		batch.a(sprite, this.e_3, this.f, i, j,
				g_3, h, k, l, m);

	}

	@Override
	public boolean a(float x, float y, int pointer) {
		// With no listener the touch goes to the superclass. Otherwise it is always consumed.
		if (listener == null) {
			return super.a(x, y, pointer);
		} else {
			listener.a(this, x, y);
		}
		return true;
	}

}
