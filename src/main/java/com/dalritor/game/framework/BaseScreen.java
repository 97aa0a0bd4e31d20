/*
 * Base for screens that draw with a batch. The constructor reads the starting size from g.b,
 * resize overwrites it with the size GameBase passes, and draw clears before subclasses draw on
 * top of it.
 */
package com.dalritor.game.framework;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.t;

/**
 * A screen with its own batch and the screen size in pixels.
 */
public class BaseScreen extends GameScreen {
	protected t batch = new t();
	protected int width;
	protected int height;

	public BaseScreen(GameBase game) {
		super(game);
		width = g.b.c();
		height = g.b.d();
	}

	@Override
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Clears the colour buffer.
	 */
	@Override
	protected void draw() {
		g.f.glClear(0x4000);
	}

	/**
	 * The batch, not begun.
	 */
	protected t getBatch() {
		return batch;
	}
}
