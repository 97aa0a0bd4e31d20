// Plain stand-in for the obfuscated engine's texture atlas, written from its callers.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.g;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/** Reads region names and sizes from a .pack file: a name line, then indented "size: w, h". */
public class w {
	private final HashMap<String, y> regions = new HashMap<>();

	public w(String packFile) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(g.e.b(packFile).read()))) {
			String name = null;
			for (String line; (line = in.readLine()) != null;) {
				String text = line.trim();
				if (text.isEmpty())
					continue;
				if (!Character.isWhitespace(line.charAt(0))) {
					if (!text.contains(":"))
						name = text;
				} else if (text.startsWith("size:")) {
					String[] size = text.substring(5).split(",");
					// Only each region's size is kept; libGDX's TextureAtlas also reads position,
					// offsets and the page texture.
					regions.put(name, new y(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim())));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public y a(String name) {
		return regions.get(name);
	}
}
