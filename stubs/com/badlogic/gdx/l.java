// Plain stand-in for the obfuscated engine's graphics, written from its callers.
package com.badlogic.gdx;

public class l {
	public int width, height;
	/** Seconds since the previous frame. */
	public float delta;

	public int c() {
		return width;
	}

	public int d() {
		return height;
	}

	public float e() {
		return delta;
	}
}
