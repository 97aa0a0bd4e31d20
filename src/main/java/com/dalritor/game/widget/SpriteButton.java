/*
 * Two-state button on SpriteActor that fires its own listener on release. It keeps that listener
 * in a separate field, so SpriteActor's listener stays null. Press swaps to pressedSprite, or
 * lowers n's fourth value to 0.6 when both sprites are the same. Release restores the normal look
 * and notifies only when the point is still inside the bounds, so dragging off cancels the click.
 */
package com.dalritor.game.widget;

import com.badlogic.gdx.graphics.g2d.ad;

public class SpriteButton extends SpriteActor {
	ad normalSprite, pressedSprite;
	com.badlogic.gdx.d.a.b.a listener;

	public SpriteButton() {
	}

	public SpriteButton(ad normalSprite, ad pressedSprite) {
		super(normalSprite);
		this.normalSprite = normalSprite;
		this.pressedSprite = pressedSprite;
	}

	@Override
	public void setListener(com.badlogic.gdx.d.a.b.a listener) {
		this.listener = listener;
	}

	@Override
	public boolean a(float x, float y, int pointer) {
		// same sprite for both states: dim it instead of swapping
		if (pressedSprite == normalSprite)
			n.a(n.o, n.p, n.q,
					0.6f);
		else
			setSprite(pressedSprite);
		return true;
	}

	@Override
	public void b(float x, float y, int pointer) {

		if (pressedSprite == normalSprite)
			n.a(n.o, n.p, n.q,
					1.0f);
		else
			setSprite(normalSprite);

		if (this == a(x, y)) {
			if (listener != null)
				listener.a(this, x, y);
		}
	}
}
