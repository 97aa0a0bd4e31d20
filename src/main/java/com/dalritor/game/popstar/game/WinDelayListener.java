package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;

/**
 * Listens for end of win banner entry.
 * <p>
 * Holds the banner on screen before it exits.
 */
class WinDelayListener implements h {

	final WinListener parent;


	WinDelayListener(WinListener parent) {
		this.parent = parent;
	}


	@Override
    public void a(a_2 event) {
		// The hold lasts 2f, longer than the 1.5f game over hold, and then WinExitListener runs.
		parent.owner.levelUpBanner.a(com.badlogic.gdx.d.a.a.b.b(2f).a(new WinExitListener(this)));
	}
}
