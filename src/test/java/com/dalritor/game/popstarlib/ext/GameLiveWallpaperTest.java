/*
 * Drives a GameLiveWallpaper engine by hand through creation, surface change, visibility changes
 * and surface destruction, checking after each step how many times the bg drawable has been drawn
 * on the surface. drawn lets 100 ms of posted frames run on the main looper, then counts bg in the
 * canvas description.
 */
package com.dalritor.game.popstarlib.ext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLiveWallpaperTest {
	/** How often the bg drawable was drawn on the surface's canvas so far; frames run first. */
	static int drawn(SurfaceHolder holder) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Canvas canvas = holder.lockCanvas();
		String description = shadowOf(canvas).getDescription();
		holder.unlockCanvasAndPost(canvas);
		// The -1 limit keeps a trailing empty piece, so "x drawable/bg" gives two pieces and one
		// draw; the default limit would give zero.
		return description.split("drawable/bg", -1).length - 1;
	}

	@Test
	public void engineDrawsTheBackgroundWhileVisibleAndStopsWhenHiddenOrDestroyed() throws Exception {
		GameLiveWallpaper wallpaper = Robolectric.buildService(GameLiveWallpaper.class).create().get();
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		// The system allows drawing once it has attached the engine's surface.
		Field allowed = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
		allowed.setAccessible(true);
		allowed.setBoolean(engine, true);
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, 0, 320, 480);
		assertEquals(320, GameLiveWallpaper.width);
		assertEquals(480, GameLiveWallpaper.height);
		assertEquals(1, drawn(holder));
		// Visible: a frame at once, then one every 40 ms.
		engine.onVisibilityChanged(true);
		// Starting from 1, the immediate frame makes 2, and frames at 40 and 80 ms within the 100
		// ms idle make 4.
		assertEquals(4, drawn(holder));
		engine.onVisibilityChanged(false);
		assertEquals(4, drawn(holder));
		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(holder);
		assertEquals(5, drawn(holder));
	}
}
