// Plain stand-in for the obfuscated engine's font, written from its callers; not opened, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.r;

public class a_2 {
	public a_2(r file, boolean flip) {
	}

	public void a(b color) {
	}

	public void a(float scale) {
	}

	public void a(t batch, CharSequence text, float x, float y) {
	}
}
