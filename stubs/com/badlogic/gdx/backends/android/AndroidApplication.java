// Plain stand-in for the obfuscated engine's Android host, written from its callers.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.c;
import com.badlogic.gdx.g;
import com.badlogic.gdx.j;
import com.badlogic.gdx.k;
import com.badlogic.gdx.l;
import com.badlogic.gdx.m;
import com.badlogic.gdx.n;

public class AndroidApplication extends Activity {
	private final Handler frames = new Handler(Looper.getMainLooper());
	/** Set once the game has been created. */
	private c app;

	/** Returns the game View; the game starts when the View first gets its size. */
	public View a(c listener, b config) {
		return new GameView(listener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (app != null)
			app.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (app != null)
			app.resume();
	}

	@Override
	protected void onDestroy() {
		frames.removeCallbacksAndMessages(null);
		if (app != null)
			app.dispose();
		super.onDestroy();
	}

	private final class GameView extends View implements Runnable {
		private final c listener;
		private final l graphics = new l();
		private long last;

		GameView(c listener) {
			super(AndroidApplication.this);
			this.listener = listener;
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldW, int oldH) {
			graphics.width = w;
			graphics.height = h;
			if (app == null) {
				g.a = new k(AndroidApplication.this);
				g.b = graphics;
				g.e = new m(getAssets());
				g.f = new n();
				app = listener;
				requestFocus();
				listener.create();
				listener.resize(w, h);
				last = SystemClock.uptimeMillis();
				// Frames run on the main thread through this Handler every 16 ms, unlike libGDX's
				// AndroidApplication, which renders on the GL thread of its GLSurfaceView.
				frames.postDelayed(this, 16);
			} else {
				listener.resize(w, h);
			}
		}

		/** One frame. */
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			graphics.delta = (now - last) / 1000f;
			last = now;
			listener.render();
			frames.postDelayed(this, 16);
		}

		private j input() {
			return app == null ? null : g.a.b().processor;
		}

		/** Down and up reach the processor at (x, height - y, pointer id). */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			j input = input();
			int action = event.getActionMasked(), index = event.getActionIndex();
			if (input != null) {
				float x = event.getX(index), y = graphics.height - event.getY(index);
				int pointer = event.getPointerId(index);
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
					input.touchDown(x, y, pointer);
				else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
					input.touchUp(x, y, pointer);
			}
			return true;
		}

		/** Every key is consumed, so BACK never reaches the Activity. */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			j input = input();
			if (input != null)
				input.keyDown(keyCode);
			return true;
		}
	}
}
