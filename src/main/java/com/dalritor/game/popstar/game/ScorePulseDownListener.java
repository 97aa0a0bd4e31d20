/*
 * Middle step of the score pulse chain: on a(event) the panel gets a value built from 1 times each
 * ScreenScale factor and 0.2f, chained to a new ScorePulseRemoveListener.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.widget.SpriteActor;

/**
 * Scales the panel back down, then schedules removal.
 */
class ScorePulseDownListener implements h {

	/**
	 * Kept so that ScorePulseRemoveListener can reach the GameScreen through owner.owner.
	 */
	final ScorePulseUpListener owner;
	private final SpriteActor panel;


	ScorePulseDownListener(ScorePulseUpListener owner, SpriteActor panel) {
		this.owner = owner;
		this.panel = panel;
	}


	@Override
    public void a(a_2 event) {
		// With scaleX 0.5 the x argument is 1 * 0.5 = 0.5.
		panel.a(com.badlogic.gdx.d.a.a.h.a(1f * ScreenScale.scaleX,
		                                1f * ScreenScale.scaleY,
		                                0.2f).a(
		                               new ScorePulseRemoveListener(this, panel)));
	}
}
