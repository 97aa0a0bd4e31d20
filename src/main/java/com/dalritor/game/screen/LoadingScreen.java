/*
 * Splash screen that draws the logo and "Loading..." on white while game.assets loads. Each frame
 * update checks progress and invokes the callback once both the load and a two-second minimum are
 * done.
 */
package com.dalritor.game.screen;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.ad;
import com.dalritor.game.framework.BaseScreen;
import com.dalritor.game.framework.GameBase;
import com.dalritor.game.asset.FrameworkAssets;
import com.dalritor.game.scale.ScreenScale;

public class LoadingScreen extends BaseScreen {
	private LoadingCallback callback;
	private float elapsed = 0;
	private int percent = 0;
	/**
	 * Keeps the callback to a single call even though update keeps running.
	 */
	private boolean finished = false;
	float scaleX;
	float scaleY;
	public LoadingScreen(GameBase game, LoadingCallback callback) {
		super(game);
		this.callback = callback;
	}

	/**
	 * Portrait divides by 480x800 and landscape by 800x480. Example: a 720x1280 portrait surface
	 * gives 1.5 and 1.6.
	 */
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		if (!game.isLandscape()) {
			scaleX = width / 480F;
			scaleY = height / 800F;
		} else {
			scaleX = width / 800f;
			scaleY = height / 480f;
		}

	}

	@Override
	protected void update(float delta) {
		super.update(delta);

		elapsed += delta;
		// Truncated, so 0.425 becomes 42.
		percent = (int) (game.assets.c() * 100);

		// show the logo for at least two seconds
		if (game.assets.a() && elapsed >= 2 && !finished) {
			finished = true;

			if (callback != null)
				callback.onLoaded();
		}

	}

	@Override
	protected void show() {
		super.show();
	}

	@Override
	protected void draw() {
		super.draw();

		// Clears to white so the logo shows on a plain background.
		g.f.glClearColor(1, 1, 1, 1);

		batch.b();
		// Centres the logo 10 units above the middle, with its origin at the texture centre so
		// ScreenScale scales it in place. Example: width 480 and a 200-wide logo put x at 140.
		batch.a(new ad(FrameworkAssets.getInstance().logoTexture),
				(width - FrameworkAssets.getInstance().logoTexture.c()) / 2,
				(height - FrameworkAssets.getInstance().logoTexture.e()) / 2 + 10,
				FrameworkAssets.getInstance().logoTexture.c() / 2,
				FrameworkAssets.getInstance().logoTexture.e() / 2,
				FrameworkAssets.getInstance().logoTexture.c(),
				FrameworkAssets.getInstance().logoTexture.e(),
				ScreenScale.scaleX, ScreenScale.scaleY, 0);
		FrameworkAssets.getInstance().defaultFont.a(.9F);
		// x centres a 56-unit span. y equals height/2 minus the logo height, which puts the text
		// below the logo.
		FrameworkAssets.getInstance().defaultFont.a(
				batch,
				"Loading...",
				(width - 56) / 2,
				(height - FrameworkAssets.getInstance().logoTexture.e() * 2) / 2);
		batch.c();
	}
}
