// Plain stand-in for the obfuscated engine's files, written from its callers.
package com.badlogic.gdx;

import android.content.res.AssetManager;

public class m {
	private final AssetManager assets;

	public m(AssetManager assets) {
		this.assets = assets;
	}

	/** An internal file: a path in the Android assets. */
	public r b(String path) {
		return new r(assets, path);
	}
}
