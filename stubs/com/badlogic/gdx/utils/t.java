// Plain stand-in for the obfuscated engine's map, written from its callers.
package com.badlogic.gdx.utils;

import java.util.HashMap;

public class t {
	private final HashMap<Object, Object> map = new HashMap<>();

	public void a(Object key, Object value) {
		map.put(key, value);
	}

	public Object a(Object key) {
		return map.get(key);
	}

	public boolean d(Object key) {
		return map.containsKey(key);
	}
}
