// Plain stand-in for the obfuscated engine's parallel action, written from its callers.
package com.badlogic.gdx.d.a.a;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.b_2;

/** Finishes when both parts have finished. */
public class f extends a_2 {
	private final a_2 first, second;
	private boolean firstDone, secondDone;

	private f(a_2 first, a_2 second) {
		super(0);
		this.first = first;
		this.second = second;
	}

	public static f a(a_2 first, a_2 second) {
		return new f(first, second);
	}

	@Override
	public void start(b_2 actor) {
		first.start(actor);
		second.start(actor);
	}

	@Override
	public boolean act(float delta) {
		firstDone = firstDone || first.act(delta);
		secondDone = secondDone || second.act(delta);
		return firstDone && secondDone;
	}
}
