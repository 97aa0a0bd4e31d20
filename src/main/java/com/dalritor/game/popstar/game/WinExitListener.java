/*
 * Third step of the win sequence, created by WinDelayListener: on a(event) it hands levelUpBanner
 * a VectorFactory.createScaled value for 480, 800 and 0.8f, chained to a new LevelClearListener.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.vector.VectorFactory;

/**
 * Listens for end of win banner display.
 * <p>
 * Starts exiting.
 */
class WinExitListener implements h {

	final WinDelayListener owner;


	WinExitListener(WinDelayListener owner) {
		this.owner = owner;
	}


	@Override
    public void a(a_2 event) {
		// The banner is reached through owner.parent.owner, that is WinDelayListener, then
		// WinListener, then GameScreen.
		owner.parent.owner.levelUpBanner.a(
		                             VectorFactory.createScaled(480f, 800f, 0.8f).a(
		                                 new LevelClearListener(this)));
	}
}
