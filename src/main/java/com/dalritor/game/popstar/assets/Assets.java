/*
 * Holds every image, font and sound the game draws or plays as public fields on one shared object.
 * getInstance creates that object on first use, but the fields stay null until load(manager) runs,
 * which looks each one up by file path or by region name. The two atlas fields are assigned first
 * because every sprite lookup after them goes through menuAtlas or gameAtlas. Sounds come last,
 * through a SoundAssets built and loaded with the same manager.
 */
package com.dalritor.game.popstar.assets;

import com.badlogic.gdx.a.f;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.w;
import com.badlogic.gdx.graphics.g2d.y;
import com.badlogic.gdx.graphics.p;

/**
 * Singleton for managing and accessing game assets
 */
public class Assets {

	/**
	 * Null until the first getInstance call; the same object is returned from then on.
	 */
	private static Assets instance;

	/**
	 * Does not call load, so a caller must run load before reading any asset field.
	 */
	public static Assets getInstance() {
		if (instance == null) {
			instance = new Assets();
		}
		return instance;
	}

	// global resources
	public SoundAssets sounds;

	/**
	 * background textures
	 */
	public p background; // background
	public p pauseBackground; // background
    /**
     * menuAtlas serves the menu buttons, title and sound icons; gameAtlas serves the stars,
     * pieces, banners and praise sprites.
     */
    public w  menuAtlas,gameAtlas;
	public y  newGameButton,continueButton,rankButton,
            rateButton,moreButton,newGameClickButton,continueClickButton,
            rankClickButton,moreClickButton,soundOnButton,soundOffButton,titleSprite,
			resumeButton,resumeClickButton,exitButton,
			exitClickButton;

	/**
	 * One plain and one Active sprite for each of the five GemColor values.
	 */
	public y blueSprite,blueActive,greenSprite,greenActive,pinkSprite,pinkActive,
			redSprite,redActive,yellowSprite,yellowActive;

	/**
	 * Three sizes for each of the five colors, fifteen fields in all.
	 */
	public y redSmall,redMedium,redTiny,greenSmall,greenMedium,greenTiny,blueSmall,
			blueMedium,blueTiny,pinkSmall,pinkMedium,pinkTiny,yellowSmall,yellowMedium,
			yellowTiny;

	public y stageClearSprite, levelUpSprite,gameOverSprite,
			coolSprite,goodSprite,excellentSprite,fantasticSprite;

	/**
	 * fonts
	 */
	public a_2 font, nini24Font,nini30Font,nini36Font,nini42Font,feast22Font,feast32Font;
	/**
	 * Font fields are named family plus point size, matching their file names under font/.
	 */
	public a_2 prim18Font,prim24Font,prim30Font,prim36Font;
	public a_2 hand24Font,hand30Font,hand36Font;
	public a_2 era18Font,era24Font,era30Font;
	public a_2 am20Font,am26Font,am32Font;

	/**
	 * Loader
	 */
	public void load(f manager) {

		// global UI resources
		background = manager.a("graphics/bg.png", p.class);
		pauseBackground= manager.a("graphics/pauseBg.png",p.class);
		menuAtlas = manager.a("graphics/menu/menu.pack",w.class);
		gameAtlas = manager.a("graphics/game/game.pack",w.class);
		// Each button has a Click counterpart; MenuScreen passes the pair as the two images of a
		// SpriteButton.
		newGameButton = menuAtlas.a("newgame");
		continueButton = menuAtlas.a("continue");
		rankButton = menuAtlas.a("rank");
		rateButton = menuAtlas.a("rate");
		moreButton = menuAtlas.a("more");
		newGameClickButton = menuAtlas.a("newgameClick");
		continueClickButton = menuAtlas.a("continueClick");
		rankClickButton = menuAtlas.a("rankClick");
		moreClickButton = menuAtlas.a("moreClick");
		soundOnButton = menuAtlas.a("soundOn");
		soundOffButton = menuAtlas.a("soundOff");
		titleSprite = menuAtlas.a("title");
		resumeButton = menuAtlas.a("resume");
		resumeClickButton = menuAtlas.a("resumeClick");
		exitButton = menuAtlas.a("exit");
		exitClickButton = menuAtlas.a("exitClick");
		// Region names are the color, or the color plus Active; they must match the atlas entries
		// exactly.
		blueSprite = gameAtlas.a("blue");
		blueActive = gameAtlas.a("blueActive");
		greenSprite = gameAtlas.a("green");
		greenActive = gameAtlas.a("greenActive");
		pinkSprite = gameAtlas.a("pink");
		pinkActive = gameAtlas.a("pinkActive");
		redSprite = gameAtlas.a("red");
		redActive = gameAtlas.a("redActive");
		yellowSprite = gameAtlas.a("yellow");
		yellowActive = gameAtlas.a("yellowActive");

		redSmall = gameAtlas.a("redSmall");
		redMedium = gameAtlas.a("redMedium");
		redTiny = gameAtlas.a("redTiny");
		greenSmall = gameAtlas.a("greenSmall");
		greenMedium = gameAtlas.a("greenMedium");
		greenTiny = gameAtlas.a("greenTiny");
		blueSmall = gameAtlas.a("blueSmall");
		blueMedium = gameAtlas.a("blueMedium");
		blueTiny = gameAtlas.a("blueTiny");
		pinkSmall = gameAtlas.a("pinkSmall");
		pinkMedium = gameAtlas.a("pinkMedium");
		pinkTiny = gameAtlas.a("pinkTiny");
		yellowSmall = gameAtlas.a("yellowSmall");
		yellowMedium = gameAtlas.a("yellowMedium");
		yellowTiny = gameAtlas.a("yellowTiny");

		// The region for levelUpSprite is spelled levelup, all lower case.
		stageClearSprite = gameAtlas.a("stageClear");
		levelUpSprite = gameAtlas.a("levelup");
		gameOverSprite = gameAtlas.a("gameOver");
		coolSprite = gameAtlas.a("cool");
		goodSprite = gameAtlas.a("good");
		excellentSprite = gameAtlas.a("excellent");
		fantasticSprite = gameAtlas.a("fantastic");

		// fonts
		feast22Font = manager.a("font/feast22.fnt", a_2.class);
		feast32Font = manager.a("font/feast32.fnt", a_2.class);

		// font is the only face without a size in its name.
		font = manager.a("font/font.fnt", a_2.class);
		nini24Font = manager.a("font/nini24.fnt", a_2.class);
		nini30Font = manager.a("font/nini30.fnt", a_2.class);
		nini36Font = manager.a("font/nini36.fnt", a_2.class);
		nini42Font = manager.a("font/nini42.fnt", a_2.class);

		prim18Font = manager.a("font/prim18.fnt", a_2.class);
		prim24Font = manager.a("font/prim24.fnt", a_2.class);
		prim30Font = manager.a("font/prim30.fnt", a_2.class);
		prim36Font = manager.a("font/prim36.fnt", a_2.class);

		hand24Font = manager.a("font/hand24.fnt", a_2.class);
		hand30Font = manager.a("font/hand30.fnt", a_2.class);
		hand36Font = manager.a("font/hand36.fnt", a_2.class);

		am20Font = manager.a("font/am20.fnt", a_2.class);
		am26Font = manager.a("font/am26.fnt", a_2.class);
		am32Font = manager.a("font/am32.fnt", a_2.class);

		// MenuScreen picks era18 below scale 1, era24 at exactly 1 and era30 above 1.
		era18Font = manager.a("font/era18.fnt", a_2.class);
		era24Font = manager.a("font/era24.fnt", a_2.class);
		era30Font = manager.a("font/era30.fnt", a_2.class);

		// audio assets
		sounds = new SoundAssets();
		// SoundAssets registers each sound under a short key, such as button or destroy, which the
		// click listeners pass to playSound.
		sounds.load(manager);
	}



}
