// Plain stand-in for the obfuscated engine's application type, written from its callers.
package com.badlogic.gdx;

public enum b_2 {
	Android
}
