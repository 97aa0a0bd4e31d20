package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.b_2;
import com.dalritor.game.popstar.PopStarGame;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.scoring.ScoreTable;

/**
 * Plays the button sound and asks the game for an ad.
 */
class MenuClickListener implements com.badlogic.gdx.d.a.b.a {

	final MenuScreen owner;

	MenuClickListener(MenuScreen owner) {
		this.owner = owner;
	}

	@Override
    public void a(b_2 actor, float x, float y) {
		// The sound plays only while ScoreTable.soundEnabled is true; requestAd runs either way.
		if (ScoreTable.soundEnabled) Assets.getInstance().sounds.playSound("button");
        ((PopStarGame)owner.game).requestAd();
	}
}
