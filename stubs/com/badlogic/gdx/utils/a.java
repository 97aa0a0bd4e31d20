// Plain stand-in for the obfuscated engine's array, written from its callers.
package com.badlogic.gdx.utils;

import java.util.ArrayList;

public class a {
	private final ArrayList<Object> items;

	public a() {
		items = new ArrayList<>();
	}

	public a(a array) {
		items = new ArrayList<>(array.items);
	}

	public void a(Object item) {
		items.add(item);
	}

	public Object a(int index) {
		return items.get(index);
	}

	public int b() {
		return items.size();
	}

	public void c() {
		items.clear();
	}

	public String a(String separator) {
		StringBuilder text = new StringBuilder();
		for (int n = 0; n < items.size(); n++)
			text.append(n > 0 ? separator : "").append(items.get(n));
		return text.toString();
	}
}
