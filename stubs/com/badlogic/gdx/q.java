// Plain stand-in for the obfuscated engine's preferences, written from its callers.
package com.badlogic.gdx;

import android.content.SharedPreferences;

public class q {
	private final SharedPreferences prefs;
	private final SharedPreferences.Editor editor;

	q(SharedPreferences prefs) {
		this.prefs = prefs;
		editor = prefs.edit();
	}

	public int b(String key, int def) {
		return prefs.getInt(key, def);
	}

	public void a(String key, int value) {
		editor.putInt(key, value);
	}

	public void a() {
		editor.commit();
	}
}
