/*
 * Middle step of the timer pulse chain: on a(event) the panel gets a value built from 1 times each
 * ScreenScale factor and 0.2f, chained to a new TimerPulseRemoveListener.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.widget.SpriteActor;

/**
 * Scales the panel back down, then schedules removal.
 */
class TimerPulseDownListener implements h {

	/**
	 * Kept so that TimerPulseRemoveListener can walk back to the GameScreen through owner.owner.
	 */
	final TimerPulseUpListener owner;
	private final SpriteActor panel;


	TimerPulseDownListener(TimerPulseUpListener owner, SpriteActor panel) {
		this.owner = owner;
		this.panel = panel;
	}


	@Override
    public void a(a_2 event) {
		// With scaleY 2 the y argument is 1 * 2 = 2.
		panel.a(com.badlogic.gdx.d.a.a.h.a(1f * ScreenScale.scaleX,
		                                1f * ScreenScale.scaleY,
		                                0.2f).a(
		                               new TimerPulseRemoveListener(this, panel)));
	}
}
