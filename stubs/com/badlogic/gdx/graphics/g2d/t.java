// Plain stand-in for the obfuscated engine's sprite batch, written from its callers; draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class t {
	public void b() {
	}

	public void c() {
	}

	public void a(float r, float g, float b, float a) {
	}

	public void a(ad region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
	}
}
