// Plain stand-in for the obfuscated engine's group, written from its callers.
package com.badlogic.gdx.d.a;

import com.badlogic.gdx.graphics.g2d.t;

import java.util.ArrayList;
import java.util.HashMap;

public class e extends b_2 {
	public final ArrayList<b_2> children = new ArrayList<>();
	/** The child that took each pointer's touch down. */
	private final HashMap<Integer, b_2> touches = new HashMap<>();

	public e(String name) {
	}

	public void a(b_2 actor) {
		if (actor.parent != null)
			actor.parent.b(actor);
		children.add(actor);
		actor.parent = this;
	}

	/** Removes a child; anything else is ignored. */
	public void b(b_2 actor) {
		if (children.remove(actor))
			actor.parent = null;
	}

	/** Removes every child. */
	public void d() {
		for (b_2 child : children)
			child.parent = null;
		children.clear();
	}

	/** Children removed during this frame stop acting. */
	@Override
	public void a(float delta) {
		super.a(delta);
		for (b_2 child : children.toArray(new b_2[0]))
			if (child.parent == this)
				child.a(delta);
	}

	@Override
	public void a(t batch, float parentAlpha) {
		for (b_2 child : children)
			child.a(batch, parentAlpha);
	}

	@Override
	public b_2 a(float x, float y) {
		for (int n = children.size() - 1; n >= 0; n--) {
			b_2 child = children.get(n), hit = child.a(localX(child, x), localY(child, y));
			if (hit != null)
				return hit;
		}
		return null;
	}

	/** Offers the touch to the hit children, topmost first. */
	@Override
	public boolean a(float x, float y, int pointer) {
		b_2[] all = children.toArray(new b_2[0]);
		for (int n = all.length - 1; n >= 0; n--) {
			b_2 child = all[n];
			float cx = localX(child, x), cy = localY(child, y);
			if (child.a(cx, cy) != null && child.a(cx, cy, pointer)) {
				touches.put(pointer, child);
				return true;
			}
		}
		return false;
	}

	@Override
	public void b(float x, float y, int pointer) {
		b_2 child = touches.remove(pointer);
		if (child != null)
			child.b(localX(child, x), localY(child, y), pointer);
	}

	/**
	 * Rotation and origin are left out of this conversion, while libGDX's Group takes both into
	 * account when it maps a point into a child.
	 */
	private static float localX(b_2 child, float x) {
		return (x - child.e_3) / child.k;
	}

	private static float localY(b_2 child, float y) {
		return (y - child.f) / child.l;
	}
}
