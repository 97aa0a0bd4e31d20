package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;

/**
 * Listens for end of game over banner entry.
 * <p>
 * Starts destroy timer.
 */
class GameOverDelayListener implements h {

	final GameOverListener parent;


	GameOverDelayListener(GameOverListener parent) {
		this.parent = parent;
	}


	@Override
    public void a(a_2 event) {
		// The 1.5f delay starts only after the entry move ends; GameOverDestroyListener follows
		// it.
		parent.owner.gameOverBanner.a(com.badlogic.gdx.d.a.a.b.b(1.5f).a(new GameOverDestroyListener(this)));
	}
}
