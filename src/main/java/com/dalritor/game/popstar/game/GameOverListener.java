package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.badlogic.gdx.graphics.g2d.ad;
import com.dalritor.game.vector.VectorFactory;
import com.dalritor.game.widget.SpriteActor;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.scoring.ScoreTable;

/**
 * Shows the game over banner:
 * <p>
 * <ul>
 * <li>Enters Game Over banner
 * <li>Holds it for a delay
 * <li>Marks the screen for destruction
 * </ul>
 */
class GameOverListener implements h {

	final GameScreen owner;


	GameOverListener(GameScreen owner) {
		this.owner = owner;
	}


	@Override
    public void a(a_2 event) {
		if (ScoreTable.soundEnabled) Assets.getInstance().sounds.playSound("gameover");

		// gameOverBanner must be set here, because GameOverDelayListener and
		// GameOverDestroyListener both reach it through this field.
		owner.gameOverBanner = new SpriteActor(new ad(Assets.getInstance().gameOverSprite));
		owner.gameOverBanner.e_3 = 0;
		owner.gameOverBanner.f = 800;
		// The move target x is (480 - g_3) / 2; for example, a g_3 of 300 gives 90.
		owner.stage.addScaled(owner.gameOverBanner);

		// Centre the banner
		owner.gameOverBanner.a(VectorFactory.createScaled(
		                         (480 - owner.gameOverBanner.g_3) / 2, 420, 0.8f
		                         ).a(new GameOverDelayListener(this))
		                     );
	}


}
