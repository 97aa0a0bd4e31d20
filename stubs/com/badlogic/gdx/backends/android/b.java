// Plain stand-in for the obfuscated engine's Android configuration, written from its callers; ignored.
package com.badlogic.gdx.backends.android;

public class b {
	public boolean a, l;
}
