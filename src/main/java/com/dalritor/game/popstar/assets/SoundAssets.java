package com.dalritor.game.popstar.assets;

import com.badlogic.gdx.a.f;
import com.badlogic.gdx.b.b;
import com.dalritor.game.cache.SoundCache;

/**
 * Sound Assets
 */
public class SoundAssets extends SoundCache {

	/**
	 * Load all sound assets
	 * @param manager asset manager holding the loaded sounds
	 */
	public void load(f manager) {
		// These register keys are the names passed to playSound elsewhere, such as "button";
		// stageclear is the only WAV file.
		register("click", manager.a("sounds/click.mp3", b.class));
		register("button", manager.a("sounds/button.mp3", b.class));
		register("destroy", manager.a("sounds/destroy.mp3", b.class));
		register("win", manager.a("sounds/win.mp3", b.class));
		register("gameover", manager.a("sounds/gameover.mp3", b.class));
		register("stageclear", manager.a("sounds/stageClear.wav", b.class));
	}

}
