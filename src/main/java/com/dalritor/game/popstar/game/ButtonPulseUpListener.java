/*
 * Starts a three-listener chain: on a(event) the panel gets a value built from 1.2 times each
 * ScreenScale factor and 0.3f, chained to a ButtonPulseDownListener, which builds the remove step
 * in turn.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.widget.SpriteActor;

/**
 * Scales the panel up, then schedules pulse down.
 */
class ButtonPulseUpListener implements h {

	final GameScreen owner;
	private final SpriteActor panel;


	ButtonPulseUpListener(GameScreen owner, SpriteActor panel) {
		this.owner = owner;
		this.panel = panel;
	}


	@Override
    public void a(a_2 event) {
		// With scaleX 1.5 the x argument is 1.2 * 1.5 = 1.8; the down step later uses 1.5.
		panel.a(com.badlogic.gdx.d.a.a.h.a(1.2f * ScreenScale.scaleX,
		                                1.2f * ScreenScale.scaleY,
		                                0.3f).a(
		                               new ButtonPulseDownListener(this, panel)));

	}
}
