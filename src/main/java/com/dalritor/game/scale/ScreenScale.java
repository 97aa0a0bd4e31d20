package com.dalritor.game.scale;

import com.badlogic.gdx.g;

public class ScreenScale {
	public static float scaleX;
	public static float scaleY;

	public static void updateScale(int orientation) {
		// the reference size is 800x480 or 480x800 depending on the orientation
		if (orientation != 2) {
			scaleX = g.b.c() / 800f;
			scaleY = g.b.d() / 480f;
		} else {
			scaleX = g.b.c() / 480f;
			scaleY = g.b.d() / 800f;
		}

	}
}
