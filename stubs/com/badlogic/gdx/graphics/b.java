// Plain stand-in for the obfuscated engine's colour, written from its callers.
package com.badlogic.gdx.graphics;

public class b {
	public static final b b = new b(1, 1, 1, 1), f = new b(0, 0, 0, 1);
	/** Red, green, blue, alpha. */
	public float o, p, q, r_2;

	public b(float r, float g, float b, float a) {
		a(r, g, b, a);
	}

	public void a(float r, float g, float b, float a) {
		o = r;
		p = g;
		q = b;
		r_2 = a;
	}
}
