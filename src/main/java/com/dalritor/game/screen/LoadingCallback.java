/*
 * Fired once by LoadingScreen when assets are done and the logo has shown for two seconds.
 */
package com.dalritor.game.screen;

public interface LoadingCallback {
	public void onLoaded();
}
