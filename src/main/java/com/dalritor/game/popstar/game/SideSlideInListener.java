/*
 * On a(event), the owning GameScreen's bonusLabel gets a value built from a ScreenScale-scaled
 * position and 0.15f.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.scale.ScreenScale;

class SideSlideInListener implements h {

	final GameScreen owner;


	SideSlideInListener(GameScreen owner) {
		this.owner = owner;
	}


	/**
	 * Example: scaleX 1 and g_3 80 give x = (480 - 80) / 2 = 200, and y = 510 * scaleY.
	 */
	@Override
    public void a(a_2 event) {
		// Centre the label horizontally
		owner.bonusLabel.a(com.badlogic.gdx.d.a.a.d.a(
		                         (480 * ScreenScale.scaleX - owner.bonusLabel.g_3) / 2, 510 * ScreenScale.scaleY, 0.15f
		                         ));
	}


}
