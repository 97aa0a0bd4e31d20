// Plain stand-in for the obfuscated engine's sprite, written from its callers; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.p;

public class s {
	private final float width;
	private float x;

	public s(p texture) {
		width = texture.c();
	}

	public void b(float rotation) {
	}

	public void a(boolean flipX, boolean flipY) {
	}

	public void b(float x, float y) {
		this.x = x;
	}

	public float b() {
		return x;
	}

	public float d() {
		return width;
	}

	public void a(t batch) {
	}
}
