/*
 * Wallpaper engine that paints a black fill and the bg drawable stretched to the surface size.
 * While visible, it reposts itself through the wallpaper's handler every 40 ms. The surface size
 * arrives in onSurfaceChanged and is stored in GameLiveWallpaper's static width and height, which
 * draw reads. Visibility changes start or stop the loop, and surface destruction stops it.
 */
package com.dalritor.game.popstarlib.ext;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.dalritor.game.popstar.R;

//--------------for livewallpaper---------------
public class LiveWallpaperEngine extends WallpaperService.Engine {

	private final Runnable drawTask = new DrawTask(this);
	private boolean visible;
	final GameLiveWallpaper wallpaper;

	public LiveWallpaperEngine(GameLiveWallpaper gameLiveWallpaper) {
		// Qualified superclass constructor call: Engine is an inner class of WallpaperService, so
		// it needs the enclosing service instance.
		gameLiveWallpaper.super();
		this.wallpaper = gameLiveWallpaper;
	}

	final void draw() {
		SurfaceHolder holder = null;
		Canvas canvas = null;

		try {
			holder = getSurfaceHolder();
			if (holder != null) {
				canvas = holder.lockCanvas(null);
				if (canvas != null) {
					synchronized (holder) {   
						canvas.drawColor(Color.BLACK); 
						canvas.save();
						//绘制背景
						Drawable bg = wallpaper.getResources().getDrawable(R.drawable.bg);
						bg.setBounds(0, 0, GameLiveWallpaper.width, GameLiveWallpaper.height);
						bg.draw(canvas);
						canvas.restore();
						canvas.save();
					}
				}
			}
			// Removing before reposting keeps at most one pending draw, even when draw is also run
			// directly from onSurfaceChanged or onVisibilityChanged.
			wallpaper.handler.removeCallbacks(drawTask);
			if (visible) {
				// 1000 / 25 is 40 ms, about 25 frames per second.
				wallpaper.handler.postDelayed(drawTask, 1000 / 25);
			}
		} catch (Exception e) {
			//ignore
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	@Override
	public final void onCreate(SurfaceHolder surfaceHolder) {
		setTouchEventsEnabled(false);
		super.onCreate(surfaceHolder);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                 int height) {
		GameLiveWallpaper.width = width; 
		GameLiveWallpaper.height = height; 
		drawTask.run();
		super.onSurfaceChanged(holder, format, width, height);
	}

	@Override
	public final void onSurfaceDestroyed(SurfaceHolder holder) {
		visible = false;
		wallpaper.handler.removeCallbacks(drawTask);
		super.onSurfaceDestroyed(holder);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		this.visible = visible;
		if (visible) {
			drawTask.run();
		} else {
			wallpaper.handler.removeCallbacks(drawTask);
		}
		super.onVisibilityChanged(visible);
	}

}
