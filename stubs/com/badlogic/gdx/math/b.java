// Plain stand-in for the obfuscated engine's interpolation, written from its callers.
package com.badlogic.gdx.math;

public class b {
	/** Smooth start and end. */
	public static final b f = new b();

	public float a(float progress) {
		return progress * progress * (3 - 2 * progress);
	}
}
