// Plain stand-in for the obfuscated engine's application, written from its callers.
package com.badlogic.gdx;

import android.app.Activity;
import android.content.Context;

public class k {
	private final Activity activity;
	private final o input = new o();

	public k(Activity activity) {
		this.activity = activity;
	}

	public q a(String name) {
		return new q(activity.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public o b() {
		return input;
	}

	public b_2 c() {
		return b_2.Android;
	}

	public void d() {
		activity.finish();
	}
}
