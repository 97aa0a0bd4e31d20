// Plain stand-in for the obfuscated engine's action, written from its callers.
package com.badlogic.gdx.d.a;

public abstract class a_2 {
	protected b_2 actor;
	private final float duration;
	private float time;
	h listener;

	protected a_2(float duration) {
		this.duration = duration;
	}

	/** Sets the completion listener. */
	public a_2 a(h listener) {
		this.listener = listener;
		return this;
	}

	/** Called when the action is attached to its actor. */
	public void start(b_2 actor) {
		this.actor = actor;
	}

	/** Advances the action; true once it has finished. */
	public boolean act(float delta) {
		time += delta;
		update(duration > 0 ? Math.min(1, time / duration) : 1);
		return time >= duration;
	}

	/** Applies the progress, 0 to 1. */
	protected void update(float progress) {
	}
}
