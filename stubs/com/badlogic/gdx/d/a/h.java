// Plain stand-in for the obfuscated engine's action completion listener, written from its callers.
package com.badlogic.gdx.d.a;

public interface h {
	void a(a_2 action);
}
