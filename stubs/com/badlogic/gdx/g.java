// Plain stand-in for the obfuscated engine's static holder, written from its callers.
package com.badlogic.gdx;

public class g {
	public static k a;
	public static l b;
	public static m e;
	public static n f;
}
