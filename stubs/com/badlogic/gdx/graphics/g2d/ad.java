// Plain stand-in for the obfuscated engine's texture region, written from its callers.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.p;

public class ad {
	private final int width, height;

	ad(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public ad(p texture) {
		this(texture.c(), texture.e());
	}

	public ad(ad region) {
		this(region.width, region.height);
	}

	public int i() {
		return width;
	}

	public int j() {
		return height;
	}
}
