// Plain stand-in for the obfuscated engine's asset descriptor, written from its callers.
package com.badlogic.gdx.a;

public class a_2 {
	final String path;
	final Class<?> type;

	public a_2(String path, Class<?> type, c params) {
		this.path = path;
		this.type = type;
	}

	@Override
	public String toString() {
		return path;
	}
}
