/*
 * Runs the game's life cycle around one current screen. create queues the assets, passes itself to
 * g.a.b().a, and shows a LoadingScreen whose callback hands the manager to load and then switches
 * to screen 0. After that, every engine callback, frame and key goes to current, and touches reach
 * only the stage of a StageScreen. Because render and the other callbacks use current unchecked,
 * they rely on create having set it first.
 */
package com.dalritor.game.framework;

import com.badlogic.gdx.a.a_2;
import com.badlogic.gdx.a.f;
import com.badlogic.gdx.c;
import com.badlogic.gdx.g;
import com.badlogic.gdx.j;
import com.badlogic.gdx.utils.a;
import com.dalritor.game.asset.AssetList;
import com.dalritor.game.asset.FrameworkAssets;
import com.dalritor.game.screen.LoadingScreen;

import java.util.HashMap;

/**
 * The game: the engine's application listener and input processor. It runs the current screen.
 */
public abstract class GameBase implements c, j {
	public f assets;
	private GameScreen current;
	/**
	 * Screens by id, filled lazily by getScreen, so each id keeps one instance and its state
	 * across switches.
	 */
	private final HashMap<Integer, GameScreen> screens = new HashMap<>();

	/**
	 * Queues createAssets() and shows the loading screen; once loading is done, load(assets) runs
	 * and screen 0 is shown.
	 */
	@Override
	public void create() {
		FrameworkAssets.getInstance().load();
		assets = new f();
		a entries = createAssets().getEntries();
		// Every entry of the list is queued on the manager before any screen exists, so the
		// loading screen shown next has the full queue to work through.
		for (int n = 0; n < entries.b(); n++)
			assets.a((a_2) entries.a(n));
		g.a.b().a(this);
		// load and the switch to screen 0 are deferred into this callback; nothing in this method
		// calls it directly.
		setScreen(new LoadingScreen(this, () -> {
			load(assets);
			setScreen(getScreen(0));
		}));
	}

	/**
	 * Builds a new screen for the id.
	 */
	public abstract GameScreen createScreen(int screenId);

	/**
	 * The screen for the id, built once and then reused.
	 */
	public GameScreen getScreen(int screenId) {
		GameScreen screen = screens.get(screenId);
		if (screen == null) {
			screen = createScreen(screenId);
			screens.put(screenId, screen);
		}
		return screen;
	}

	public void setScreen(GameScreen screen) {
		if (current != null)
			current.hide();
		current = screen;
		// A new current screen is resized before show, so show can lay out with the present size;
		// the old screen is only hidden, never disposed here.
		screen.resize(g.b.c(), g.b.d());
		screen.show();
	}

	/**
	 * Takes the loaded assets.
	 */
	public void load(f manager) {
	}

	public AssetList createAssets() {
		return new AssetList();
	}

	public boolean isLandscape() {
		return g.b.c() > g.b.d();
	}

	@Override
	public void render() {
		current.update(g.b.e());
		current.draw();
	}

	@Override
	public void resize(int width, int height) {
		current.resize(width, height);
	}

	@Override
	public void pause() {
		current.pause();
	}

	@Override
	public void resume() {
		current.resume();
	}

	@Override
	public void dispose() {
		current.dispose();
	}

	@Override
	public boolean keyDown(int keyCode) {
		return current.keyDown(keyCode);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		// On any other kind of screen the touch is dropped and reported as unhandled.
		return current instanceof StageScreen && ((StageScreen) current).stage.a(x, y, pointer);
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		if (current instanceof StageScreen)
			((StageScreen) current).stage.b(x, y, pointer);
	}
}
