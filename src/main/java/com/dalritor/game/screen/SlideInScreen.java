/*
 * Transition screen that slides two flipped sprites left over half a second, the right one
 * following the left. The listener is notified once the right sprite reaches x <= 0. show resets
 * positions and time, so the slide can replay.
 */
package com.dalritor.game.screen;

import com.badlogic.gdx.d.a.h;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.s;
import com.badlogic.gdx.graphics.p;
import com.badlogic.gdx.math.b;
import com.dalritor.game.framework.BaseScreen;
import com.dalritor.game.framework.GameBase;

public class SlideInScreen extends BaseScreen {
	private s leftSprite;

	private s rightSprite;

	private float startX;
	private float offsetX;
	private h listener;
	float elapsed;

	public SlideInScreen(GameBase game, p leftTexture, p rightTexture) {
		super(game);

		leftSprite = new s(leftTexture);
		leftSprite.b(180);
		leftSprite.a(true, false);
		rightSprite = new s(rightTexture);
		rightSprite.b(180);
		rightSprite.a(true, false);
	}

	public void setListener(h listener) {
		this.listener = listener;
	}

	@Override
	protected void update(float delta) {
		super.update(delta);

		elapsed += delta;
		// Progress goes from 0 to 1 over 0.5 s and then holds. Example: elapsed 0.25 gives 0.5.
		float progress = Math.min(1, elapsed / .5f);

		float distance = b.f
				.a(progress);
		distance = distance * g.b.c();
		leftSprite.b(-distance, 0);
		// The right sprite trails the left by leftSprite.d(), so the two stay side by side.
		rightSprite.b(-distance + leftSprite.d(), 0);

		// Once this holds, it stays true, so listener.a(null) is called again on every later
		// frame.
		if (rightSprite.b() <= 0 && listener != null)
			listener.a(null);

	}

	@Override
	public void show() {
		super.show();

		offsetX = 0;
		// The right sprite starts at the screen's right edge and the left one at 0.
		startX = width;
		leftSprite.b(offsetX, 0);
		rightSprite.b(startX, 0);
		elapsed = 0;
	}

	@Override
	protected void draw() {
		super.draw();

		batch.b();

		leftSprite.a(batch);
		rightSprite.a(batch);
		batch.c();
	}
}
