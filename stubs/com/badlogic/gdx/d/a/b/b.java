// Plain stand-in for the obfuscated engine's label, written from its callers; the text is kept, not measured.
package com.badlogic.gdx.d.a.b;

import com.badlogic.gdx.d.a.b_2;
import com.badlogic.gdx.graphics.g2d.t;

public class b extends b_2 {
	public final String text;

	public b(String text, c style) {
		this.text = text;
	}

	@Override
	protected b_2 a(float x, float y) {
		return null;
	}

	@Override
	protected void a(t batch, float parentAlpha) {
	}
}
