/*
 * Abstract keyed sound store: subclasses fill sounds through register, and playSound plays a
 * registered entry with the argument 1.0f. Unknown keys are ignored quietly.
 */
package com.dalritor.game.cache;

import com.badlogic.gdx.b.b;
import com.badlogic.gdx.utils.t;

public abstract class SoundCache {

	protected t sounds;
	protected t musics;

	public SoundCache() {
		sounds = new t();
		musics = new t();
	}

	public void playSound(String key) {
		if (!sounds.d(key))
			return;

		b sound = (b) sounds.a(key);
		sound.a(1.0f);
	}

	protected void register(String key, b sound) {
		sounds.a(key, sound);
	}

}
