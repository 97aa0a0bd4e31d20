// Plain stand-in for the obfuscated engine's input, written from its callers.
package com.badlogic.gdx;

public class o {
	public j processor;

	/** Catch the back key: it always is. */
	public void a(boolean catchBack) {
	}

	public void a(j processor) {
		this.processor = processor;
	}
}
