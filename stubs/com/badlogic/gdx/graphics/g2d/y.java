// Plain stand-in for the obfuscated engine's atlas region, written from its callers.
package com.badlogic.gdx.graphics.g2d;

public class y extends ad {
	y(int width, int height) {
		super(width, height);
	}
}
