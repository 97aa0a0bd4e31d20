// Plain stand-in for the obfuscated engine's file handle, written from its callers.
package com.badlogic.gdx;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class r {
	private final AssetManager assets;
	private final String path;

	r(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	public InputStream read() {
		try {
			return assets.open(path);
		} catch (IOException e) {
			throw new RuntimeException(path, e);
		}
	}
}
