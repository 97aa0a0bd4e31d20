/*
 * Lazily created singleton holding the logo texture, default font and three atlas regions that
 * framework screens read directly. getInstance only creates the object, so every field stays null
 * until load runs.
 */
package com.dalritor.game.asset;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.w;
import com.badlogic.gdx.graphics.g2d.y;
import com.badlogic.gdx.graphics.p;

public class FrameworkAssets {
	private static FrameworkAssets instance;
	private w atlas;

	public static FrameworkAssets getInstance() {
		if (instance == null)
			instance = new FrameworkAssets();

		return instance;
	}

	public p logoTexture;

	public a_2 defaultFont;

	public y resumeActiveRegion;
	public y resumeNormalRegion;
	public y popupBgRegion;

	/**
	 * Must run before LoadingScreen draws, because its draw reads logoTexture and defaultFont
	 * without null checks. Region lookups by name rely on those names existing in framework.pack.
	 */
	public void load() {
		logoTexture = new p(g.e.b("framework/logo.png"));
		defaultFont = new a_2(g.e.b("framework/default.fnt"), false);
		defaultFont.a(com.badlogic.gdx.graphics.b.f);
		atlas = new w("framework/framework.pack");
		resumeActiveRegion = atlas.a("resumeActive");
		resumeNormalRegion = atlas.a("resumeNormal");
		popupBgRegion = atlas.a("popupBg");
	}
}
