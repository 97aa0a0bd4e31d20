// Plain stand-in for the obfuscated engine's label style, written from its callers.
package com.badlogic.gdx.d.a.b;

public class c {
	public c(com.badlogic.gdx.graphics.g2d.a_2 font, com.badlogic.gdx.graphics.b color) {
	}
}
