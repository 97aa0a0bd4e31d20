// Plain stand-in for the obfuscated engine's particle effect, written from its callers; holds one emitter, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.r;
import com.badlogic.gdx.utils.a;

public class h {
	private final a emitters = new a();

	public void a(r file, w atlas) {
		emitters.c();
		emitters.a(new i());
	}

	public void a(float x, float y) {
	}

	public a a() {
		return emitters;
	}

	public void a(t batch, float delta) {
	}
}
