// Plain stand-in for the obfuscated engine's input processor, written from its callers.
package com.badlogic.gdx;

/** Touch points are in view pixels with y up. */
public interface j {
	boolean keyDown(int keyCode);

	boolean touchDown(float x, float y, int pointer);

	void touchUp(float x, float y, int pointer);
}
