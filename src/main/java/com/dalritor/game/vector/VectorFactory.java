package com.dalritor.game.vector;

import com.badlogic.gdx.d.a.a.d;
import com.dalritor.game.scale.ScreenScale;

public class VectorFactory {
	/**
	 * Passes the three values to d.a unchanged; createScaled is the variant that applies
	 * ScreenScale to x and y.
	 */
	public static d create(float x, float y, float duration) {
		return d.a(x, y, duration);
	}

	/**
	 * Same as create, with x and y multiplied by the current screen scale.
	 */
	public static d createScaled(float x, float y, float duration) {
		return d.a(x * ScreenScale.scaleX,
				y * ScreenScale.scaleY, duration);
	}
}
