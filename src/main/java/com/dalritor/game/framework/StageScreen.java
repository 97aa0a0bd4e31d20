/*
 * Ties the stage group into the frame loop. show empties it, update advances its actions by delta,
 * and draw clears the screen and then draws the stage between batch.b and batch.c.
 */
package com.dalritor.game.framework;

import com.dalritor.game.widget.ScaledActor;

/**
 * A screen whose actors live in stage, the root group, which receives the touches.
 */
public class StageScreen extends BaseScreen {
	public ScaledActor stage = new ScaledActor("stage");

	public StageScreen(GameBase game) {
		super(game);
	}

	/**
	 * Removes every actor; subclasses rebuild theirs after calling this.
	 */
	@Override
	protected void show() {
		stage.d();
	}

	/**
	 * Acts the stage, which runs every action.
	 */
	@Override
	protected void update(float delta) {
		stage.a(delta);
	}

	@Override
	protected void draw() {
		super.draw();
		batch.b();
		stage.a(batch, 1);
		batch.c();
	}
}
