/*
 * Test helper that drives a real PopStarActivity without a device. Robolectric's setup takes the
 * activity through start-up, and run idles the main Looper so queued frames and delayed tasks
 * execute in fake time. The inspection methods read GameBase.current by reflection and the stage
 * through its public fields. Inputs are MotionEvents and KeyEvents sent to the game view, each
 * followed by a short run so the game handles them.
 */
package com.dalritor.game.popstar;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.d.a.b_2;
import com.badlogic.gdx.d.a.e;
import com.dalritor.game.framework.StageScreen;
import com.dalritor.game.framework.GameBase;
import com.dalritor.game.framework.GameScreen;
import com.dalritor.game.widget.SpriteButton;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts PopStarActivity as Android does and plays it as a player would: frames run on the main
 * Looper, taps and keys go to the game view. Tests run at 480x800, where ScreenScale is 1.
 */
public class GameDriver {
	public final ActivityController<PopStarActivity> controller;
	public final PopStarActivity activity;

	public GameDriver() {
		controller = Robolectric.buildActivity(PopStarActivity.class).setup();
		activity = controller.get();
	}

	/** The game's preferences, as PreferenceStore("STUDIO_POPSTAR") keeps them. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("STUDIO_POPSTAR", 0);
	}

	/** Saves the values (key, value, ...), starts the game and runs it until the menu has settled. */
	public static GameDriver menu(Object... saved) {
		// Keys and values alternate, e.g. menu("CURRENT_LEVEL", 4) stores 4 under CURRENT_LEVEL,
		// and each is committed before the activity is built; a non-String key or non-Integer
		// value fails the cast.
		for (int n = 0; n < saved.length; n += 2)
			prefs().edit().putInt((String) saved[n], (Integer) saved[n + 1]).commit();
		GameDriver driver = new GameDriver();
		// MenuTest sees LoadingScreen still showing at 1.8 s and the menu settled by 3.2 s.
		driver.run(3.2);
		return driver;
	}

	/** The menu's New Game, Continue and More buttons, in the order the menu adds them. */
	public List<b_2> buttons() {
		List<b_2> buttons = new ArrayList<>();
		for (b_2 actor : actors())
			if (actor instanceof SpriteButton)
				buttons.add(actor);
		return buttons;
	}

	/** Runs the game's frames for the given seconds. */
	public void run(double seconds) {
		// Runs every main Looper task that falls due within that span of fake time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public View gameView() {
		// Relies on the content view's first child being a layout whose first child is the game
		// view; any other arrangement breaks the cast or finds another view.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return layout.getChildAt(0);
	}

	public GameBase game() {
		// Read by reflection from the private app field of AndroidApplication.
		return (GameBase) field(activity, AndroidApplication.class, "app");
	}

	public GameScreen screen() {
		// current is private to GameBase, so it is read by reflection; it is null until create has
		// run.
		return (GameScreen) field(game(), GameBase.class, "current");
	}

	/** Taps at stage coordinates (y up), then runs a frame. */
	public void tap(float x, float y) {
		View view = gameView();
		long now = SystemClock.uptimeMillis();
		// Stage y grows upward and view y downward, so y is flipped against the view height, e.g.
		// y 130 on an 800 high view becomes 670.
		float viewY = view.getHeight() - y;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, viewY, 0));
		// Down and up share the same time and place, so each call is one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, viewY, 0));
		run(0.02);
	}

	/** Taps the middle of an actor on the stage. */
	public void tap(b_2 actor) {
		// e.g. e_3 40, g_3 400 and k 1 give x 240.
		tap(actor.e_3 + actor.g_3 * actor.k / 2, actor.f + actor.h * actor.l / 2);
	}

	public void key(int keyCode) {
		gameView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
		run(0.02);
	}

	/** The actors on the current screen's stage. */
	public List<b_2> actors() {
		// Works only while the current screen is a StageScreen; otherwise the cast throws.
		return ((StageScreen) screen()).stage.children;
	}

	/** The texts of the labels on the current screen. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		// On other screens this gives an empty list rather than throwing.
		if (screen() instanceof StageScreen)
			for (b_2 actor : actors())
				if (actor instanceof com.badlogic.gdx.d.a.b.b)
					texts.add(((com.badlogic.gdx.d.a.b.b) actor).text);
		return texts;
	}

	/**
	 * The field is looked up on the given declaring class, because getDeclaredField does not
	 * search superclasses.
	 */
	public static Object field(Object target, Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target);
		} catch (ReflectiveOperationException ex) {
			// A missing or unreadable field fails the test as an AssertionError instead of a
			// checked exception.
			throw new AssertionError(ex);
		}
	}
}
