package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;

/**
 * Removes the actor from the stage once its action completes.
 */
class ActorRemoveListener implements h {

	final GameScreen owner;
	private final com.badlogic.gdx.d.a.b.b actor;


	ActorRemoveListener(GameScreen owner, com.badlogic.gdx.d.a.b.b actor) {
		this.owner = owner;
		this.actor = actor;
	}


	@Override
    public void a(a_2 event) {
		// The actor is held directly, unlike the pulse listeners that reach GameScreen through
		// owners.
		owner.stage.b(actor);
	}
}
