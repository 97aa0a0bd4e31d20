/*
 * Runnable that redraws one live wallpaper frame by calling the engine's draw method.
 */
package com.dalritor.game.popstarlib.ext;

class DrawTask implements Runnable {

	final LiveWallpaperEngine engine;

	DrawTask(LiveWallpaperEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		engine.draw();
	}

}
