// Plain stand-in for the obfuscated engine's application listener, written from its callers.
package com.badlogic.gdx;

public interface c {
	void create();

	void resize(int width, int height);

	void render();

	void pause();

	void resume();

	void dispose();
}
