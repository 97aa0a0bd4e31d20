// Plain stand-in for the obfuscated engine's asset manager, written from its callers.
package com.badlogic.gdx.a;

import com.badlogic.gdx.b.b;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.w;
import com.badlogic.gdx.graphics.p;

import java.util.ArrayList;
import java.util.HashMap;

/** Textures and atlases are read from the Android assets; fonts and sounds are not opened. */
public class f {
	private final ArrayList<a_2> queue = new ArrayList<>();
	private final HashMap<String, Object> loaded = new HashMap<>();

	public void a(a_2 asset) {
		queue.add(asset);
	}

	/** Loads everything queued; true when all is loaded. */
	public boolean a() {
		// Other types are stored as null, so fetching them throws; libGDX's AssetManager rejects a
		// type that has no loader.
		for (a_2 d : queue)
			loaded.put(d.path, d.type == p.class ? new p(g.e.b(d.path))
					: d.type == w.class ? new w(d.path)
					: d.type == com.badlogic.gdx.graphics.g2d.a_2.class
							? new com.badlogic.gdx.graphics.g2d.a_2(g.e.b(d.path), false)
					: d.type == b.class ? new b() : null);
		queue.clear();
		return true;
	}

	public float c() {
		return queue.isEmpty() ? 1 : loaded.size() / (float) (loaded.size() + queue.size());
	}

	public <T> T a(String path, Class<T> type) {
		Object asset = loaded.get(path);
		if (asset == null)
			throw new IllegalStateException("Not loaded: " + path);
		return type.cast(asset);
	}
}
