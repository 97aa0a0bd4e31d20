// Plain stand-in for the obfuscated engine's GL, written from its callers; does nothing.
package com.badlogic.gdx;

public class n {
	public void glClearColor(float r, float g, float b, float a) {
	}

	public void glClear(int mask) {
	}
}
