package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;

/**
 * Sets the screen state to DESTROY once the delay ends.
 */
class GameOverDestroyListener implements h {

	final GameOverDelayListener parent;


	GameOverDestroyListener(GameOverDelayListener parent) {
		this.parent = parent;
	}


	@Override
    public void a(a_2 event) {
		// This runs only after the 0.8f entry and the 1.5f hold have both finished.
		parent.parent.owner.state = PopupType.DESTROY;
	}
}
