/*
 * Last link of the button pulse chain: on a(event) it passes the panel to stage.b of the
 * GameScreen reached through ButtonPulseDownListener, then ButtonPulseUpListener.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.widget.SpriteActor;

/**
 * Removes the panel from the stage after the pulse.
 */
class ButtonPulseRemoveListener implements h {

	final ButtonPulseDownListener owner;
	private final SpriteActor panel;


	ButtonPulseRemoveListener(ButtonPulseDownListener owner, SpriteActor panel) {
		this.owner = owner;
		this.panel = panel;
	}


	@Override
    public void a(a_2 event) {
		owner.owner.owner.stage.b(panel);
	}
}
