// Plain stand-in for the obfuscated engine's sound, written from its callers; plays nothing.
package com.badlogic.gdx.b;

public class b {
	public void a(float volume) {
	}
}
