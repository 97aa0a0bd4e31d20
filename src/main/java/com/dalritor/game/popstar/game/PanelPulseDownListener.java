/*
 * Middle link of the panel pulse chain: on a(event) the panel gets a value built from 1 times each
 * ScreenScale factor and 0.2f, chained to a new PanelPulseRemoveListener.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.widget.SpriteActor;

/**
 * Scales the panel back down, then schedules removal.
 */
class PanelPulseDownListener implements h {

	/**
	 * Kept so that PanelPulseRemoveListener can walk back to the GameScreen through owner.owner.
	 */
	final PanelPulseUpListener owner;
	private final SpriteActor panel;


	PanelPulseDownListener(PanelPulseUpListener owner, SpriteActor panel) {
		this.owner = owner;
		this.panel = panel;
	}


	@Override
    public void a(a_2 event) {
		// With scaleY 1.25 the y argument is 1 * 1.25 = 1.25.
		panel.a(com.badlogic.gdx.d.a.a.h.a(1f * ScreenScale.scaleX,
		                                1f * ScreenScale.scaleY, 0.2f).a(
		                               new PanelPulseRemoveListener(this, panel)));
	}
}
