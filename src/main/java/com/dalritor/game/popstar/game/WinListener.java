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
		if (ScoreTable.enabled) Assets.getInstance().sounds.playSound("win");

		// overlayBanner must be set here, because WinDelayListener and WinExitListener read it
		// after the move.
		owner.overlayBanner = new SpriteActor(new ad(Assets.getInstance().levelUpSprite));
		owner.overlayBanner.e_3 = -200;
		owner.overlayBanner.f = 800;
		owner.stage.addScaled(owner.overlayBanner);
		// drawParticles is turned on as the banner enters; nothing here turns it off.
		owner.drawParticles = true;

		// Centre the banner
		owner.overlayBanner.a(VectorFactory.createScaled(
		                              (480 - owner.overlayBanner.g_3) / 2, 300, 0.8f
		                              ).a(new WinDelayListener(this))
		                     );
	}


}
