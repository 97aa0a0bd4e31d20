// Plain stand-in for the obfuscated engine's click listener, written from its callers.
package com.badlogic.gdx.d.a.b;

import com.badlogic.gdx.d.a.b_2;

public interface a {
	void a(b_2 actor, float x, float y);
}
