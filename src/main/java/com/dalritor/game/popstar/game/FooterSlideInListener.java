/*
 * On a(event), gives the owning GameScreen's bonusLabel a value built from a position scaled by
 * ScreenScale and 0.15f.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.scale.ScreenScale;

class FooterSlideInListener implements h {

	final GameScreen owner;


	FooterSlideInListener(GameScreen owner) {
		this.owner = owner;
	}


	/**
	 * Example: scaleX 2 and g_3 300 give x = (960 - 300) / 2 = 330, and y = 510 * scaleY.
	 */
	@Override
    public void a(a_2 event) {
		// Centre the label horizontally
		owner.bonusLabel.a(com.badlogic.gdx.d.a.a.d.a(
		                         (480 * ScreenScale.scaleX - owner.bonusLabel.g_3) / 2, 510 * ScreenScale.scaleY, 0.15f
		                         ));
	}


}
