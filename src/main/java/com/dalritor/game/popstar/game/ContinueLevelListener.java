/*
 * On a(actor, x, y) it plays the button sound only while ScoreTable.soundEnabled is true, sets
 * ScoreTable.startLevel from the saved CURRENT_LEVEL preference, and switches the game to the
 * screen built by createScreen(1).
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.b_2;
import com.dalritor.game.popstar.PopStarGame;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.scoring.ScoreTable;

/**
 * Handles the Continue button click.
 */
class ContinueLevelListener implements com.badlogic.gdx.d.a.b.a {

	final MenuScreen owner;


	ContinueLevelListener(MenuScreen owner) {
		this.owner = owner;
	}


	@Override
    public void a(b_2 actor, float x, float y) {
		if (ScoreTable.soundEnabled) Assets.getInstance().sounds.playSound("button");

        // Read the saved current level and continue from there
        ScoreTable.startLevel = ((PopStarGame)owner.game).getPrefs().getInt("CURRENT_LEVEL", 1);
        // If CURRENT_LEVEL was never stored, getInt returns the default 1, so this logs continue
        // level:1.
        System.out.println("continue level:"+ScoreTable.startLevel);

        owner.game.setScreen(owner.game.createScreen(1));
	}
}
