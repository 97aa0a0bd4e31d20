// Plain stand-in for the obfuscated engine's delay action, written from its callers.
package com.badlogic.gdx.d.a.a;

import com.badlogic.gdx.d.a.a_2;

public class b extends a_2 {
	private b(float duration) {
		super(duration);
	}

	public static b b(float duration) {
		return new b(duration);
	}
}
