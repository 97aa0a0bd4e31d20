/*
 * Keeps asset requests in the order they are added. Each add wraps a file name, a class and an
 * optional loader (null through add) in an a_2 entry and appends it to entries.
 */
package com.dalritor.game.asset;

import com.badlogic.gdx.a.a_2;
import com.badlogic.gdx.a.c;
import com.badlogic.gdx.utils.a;

public class AssetList {
	private final a entries = new a();

	public AssetList() {
	}

	public a getEntries() {
		return entries;
	}

	public void add(String fileName, Class type) {
		addWithLoader(fileName, type, null);
	}

	public void addWithLoader(String fileName, Class type, c loader) {
		entries.a(new a_2(fileName, type, loader));
	}

	@Override
	public String toString() {
		return entries.a("\n");
	}
}
