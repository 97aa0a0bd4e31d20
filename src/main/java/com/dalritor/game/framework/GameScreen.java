/*
 * Holds the callbacks GameBase forwards, each an empty default so subclasses override only what
 * they need. keyDown returning false leaves a key unhandled, and game, set once by the
 * constructor, is the owning GameBase.
 */
package com.dalritor.game.framework;

/**
 * A screen of the game. GameBase resizes and shows it when it becomes current, then updates and
 * draws it once per frame, and hides it when another screen takes over.
 */
public abstract class GameScreen {
	public GameBase game;

	public GameScreen(GameBase game) {
		this.game = game;
	}

	public void resize(int width, int height) {
	}

	protected void show() {
	}

	protected void hide() {
	}

	protected void update(float delta) {
	}

	protected void draw() {
	}

	/**
	 * Returns true when the key was handled.
	 */
	public boolean keyDown(int keyCode) {
		return false;
	}

	protected void pause() {
	}

	protected void resume() {
	}

	protected void dispose() {
	}
}
