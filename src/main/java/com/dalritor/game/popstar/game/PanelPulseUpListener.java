/*
 * Begins the panel pulse chain: on a(event) the panel gets a value built from 1.2 times each
 * ScreenScale factor and 0.3f, chained to a PanelPulseDownListener that builds the removal step.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.widget.SpriteActor;

/**
 * Scales the panel up, then schedules pulse down.
 */
class PanelPulseUpListener implements h {

	final GameScreen owner;
	private final SpriteActor panel;


	PanelPulseUpListener(GameScreen owner, SpriteActor panel) {
		this.owner = owner;
		this.panel = panel;
	}


	@Override
    public void a(a_2 event) {
		// With scaleY 1.25 the y argument is 1.2 * 1.25 = 1.5; the down step then uses 1.25.
		panel.a(com.badlogic.gdx.d.a.a.h.a(1.2f * ScreenScale.scaleX,
		                                1.2f * ScreenScale.scaleY,
		                                0.3f).a(
		                               new PanelPulseDownListener(this, panel)));

	}
}
