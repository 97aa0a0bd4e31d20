/*
 * Named int store over the object g.a.a returns. PopStarGame keeps its launch and rating counters
 * here.
 */
package com.dalritor.game.pref;

import com.badlogic.gdx.g;
import com.badlogic.gdx.q;

public class PreferenceStore {
	private q preferences;

	public PreferenceStore(String name) {
		preferences = g.a.a(name);
	}

	public int getInt(String key, int defval) {
		return preferences.b(key, defval);
	}

	/**
	 * Stores the value and flushes right away.
	 */
	public void putInt(String key, int v) {
		preferences.a(key, v);
		preferences.a();
	}
}
