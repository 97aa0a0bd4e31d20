// Plain stand-in for the obfuscated engine's 2-D vector, written from its callers.
package com.badlogic.gdx.math;

public class ag {
	public float e, f;

	public ag() {
	}

	public ag(float x, float y) {
		e = x;
		f = y;
	}

	public void a(float x, float y) {
		e += x;
		f += y;
	}
}
