package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.badlogic.gdx.graphics.g2d.ad;
import com.dalritor.game.vector.VectorFactory;
import com.dalritor.game.widget.SpriteActor;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.scoring.ScoreTable;

/**
 * Shows the win banner and moves it into view.
 */
class WinListener implements h {

	final GameScreen owner;


	WinListener(GameScreen owner) {
		this.owner = owner;
	}


	@Override
    public void a(a_2 event) {
		if (ScoreTable.soundEnabled) Assets.getInstance().sounds.playSound("win");

		// levelUpBanner must be set here, because WinDelayListener and WinExitListener read it
		// after the move.
		owner.levelUpBanner = new SpriteActor(new ad(Assets.getInstance().levelUpSprite));
		owner.levelUpBanner.e_3 = -200;
		owner.levelUpBanner.f = 800;
		owner.stage.addScaled(owner.levelUpBanner);
		// drawParticles is turned on as the banner enters; nothing here turns it off.
		owner.drawParticles = true;

		// Centre the banner
		owner.levelUpBanner.a(VectorFactory.createScaled(
		                              (480 - owner.levelUpBanner.g_3) / 2, 300, 0.8f
		                              ).a(new WinDelayListener(this))
		                     );
	}


}
