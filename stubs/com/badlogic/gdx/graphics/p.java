// Plain stand-in for the obfuscated engine's texture, written from its callers; the size comes from the PNG header.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.r;

import java.io.DataInputStream;
import java.io.IOException;

public class p {
	private int width, height;

	public p(r file) {
		try (DataInputStream in = new DataInputStream(file.read())) {
			in.readFully(new byte[16]);
			width = in.readInt();
			height = in.readInt();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int c() {
		return width;
	}

	public int e() {
		return height;
	}
}
