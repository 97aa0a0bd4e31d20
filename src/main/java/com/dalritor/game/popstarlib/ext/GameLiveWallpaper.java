/*
 * Gives each wallpaper request a new LiveWallpaperEngine bound to this service. width and height
 * are static, so every engine sees the same values, and all engines share the one main-looper
 * handler.
 */
package com.dalritor.game.popstarlib.ext;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

/** Live wallpaper service; its engine draws the bg drawable and redraws through handler. */
public class GameLiveWallpaper extends WallpaperService {

	static int width, height;
	final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine(this);
	}
}
