/*
 * Second link of the chain started by ButtonPulseUpListener: on a(event) the panel gets a value
 * built from 1 times each ScreenScale factor and 0.2f, chained to a new ButtonPulseRemoveListener.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.widget.SpriteActor;

/**
 * Scales the panel back down, then schedules removal.
 */
class ButtonPulseDownListener implements h {

	/**
	 * Kept so that the remove step can reach the GameScreen through owner.owner.
	 */
	final ButtonPulseUpListener owner;
	private final SpriteActor panel;


	ButtonPulseDownListener(ButtonPulseUpListener owner, SpriteActor panel) {
		this.owner = owner;
		this.panel = panel;
	}


	@Override
    public void a(a_2 event) {
		// With scaleX 1.5 the x argument here is 1 * 1.5 = 1.5.
		panel.a(com.badlogic.gdx.d.a.a.h.a(1f * ScreenScale.scaleX,
		                                1f * ScreenScale.scaleY,
		                                0.2f).a(
		                               new ButtonPulseRemoveListener(this, panel)));
	}
}
