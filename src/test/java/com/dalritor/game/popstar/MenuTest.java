/*
 * Exercises the menu end to end through GameDriver at 480x800. ScoreTable's static soundEnabled
 * and startLevel are reset before each test, so no test depends on another's changes. The cases
 * cover startup timing and layout, the sound toggle, New Game and Continue, the choice of More
 * list, the quit prompt on back, and SlideInScreen's timing.
 */
package com.dalritor.game.popstar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.d.a.b_2;
import com.badlogic.gdx.graphics.g2d.s;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.game.GameScreen;
import com.dalritor.game.popstar.game.MenuScreen;
import com.dalritor.game.popstar.scoring.ScoreTable;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.GameConstants;
import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.component.LocalMoreActivity;
import com.dalritor.game.popstarlib.component.MoreActivity;
import com.dalritor.game.popstarlib.component.QuitActivity;
import com.dalritor.game.screen.LoadingScreen;
import com.dalritor.game.screen.SlideInScreen;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MenuTest {
	GameDriver d;

	@Before
	public void reset() {
		ScoreTable.soundEnabled = true;
		ScoreTable.startLevel = 1;
	}

	void menu(Object... saved) {
		d = GameDriver.menu(saved);
	}

	@Test
	public void startLoadsThenShowsMenu() {
		// Startup adds one to RUN_TIMES, which is checked as 5 below.
		GameDriver.prefs().edit().putInt("BEST_SCORE", 1234).putInt("RUN_TIMES", 4).commit();
		d = new GameDriver();
		d.run(1.8);
		assertTrue(d.screen() instanceof LoadingScreen);
		d.run(1.4);
		MenuScreen menu = (MenuScreen) d.screen();
		assertEquals(5, GameDriver.prefs().getInt("RUN_TIMES", 0));
		assertEquals(List.of("BEST SCORE: 1234"), d.texts());
		List<b_2> b = d.buttons();
		// The buttons, in add order, end at 330, 230 and 130, so New Game settles on top.
		assertEquals(330, b.get(0).f, 0.01);
		assertEquals(230, b.get(1).f, 0.01);
		assertEquals(130, b.get(2).f, 0.01);
		// Index 4 is the title, following show's add order: background, three buttons, then title.
		b_2 title = d.actors().get(4);
		assertEquals(Assets.getInstance().titleSprite.i(), title.g_3, 0);
		assertEquals(480, title.f, 0.01);
		// Exactly one sound-on icon is on the stage once the slides have finished.
		assertEquals(1, Collections.frequency(d.actors(), GameDriver.field(menu, MenuScreen.class, "soundOnActor")));
	}

	@Test
	public void soundIconToggles() {
		menu();
		b_2 on = (b_2) GameDriver.field(d.screen(), MenuScreen.class, "soundOnActor");
		b_2 off = (b_2) GameDriver.field(d.screen(), MenuScreen.class, "soundOffActor");
		// Tapping the on icon turns sound off and swaps the icons; tapping the off icon reverses
		// both.
		d.tap(on);
		assertFalse(ScoreTable.soundEnabled);
		assertTrue(d.actors().contains(off) && !d.actors().contains(on));
		d.tap(off);
		assertTrue(ScoreTable.soundEnabled);
		assertTrue(d.actors().contains(on) && !d.actors().contains(off));
	}

	@Test
	public void newGameAndContinue() {
		menu("CURRENT_LEVEL", 4, "CURRENT_SCORE", 700);
		// Index 1 is Continue, which starts the game screen at the saved level 4.
		d.tap(d.buttons().get(1));
		assertTrue(d.screen() instanceof GameScreen);
		assertEquals(4, ScoreTable.startLevel);
		d.run(0.5);
		assertTrue(d.texts().contains("Level 4"));

		// getScreen returns the cached menu, and show rebuilds its buttons; 1.2 s gives them time
		// to slide back before the tap.
		d.game().setScreen(d.game().getScreen(0));
		d.run(1.2);
		// New Game resets the saved level to 1 and the score to 0 before starting.
		d.tap(d.buttons().get(0));
		assertTrue(d.screen() instanceof GameScreen);
		assertEquals(1, ScoreTable.startLevel);
		assertEquals(1, GameDriver.prefs().getInt("CURRENT_LEVEL", 0));
		assertEquals(0, GameDriver.prefs().getInt("CURRENT_SCORE", -1));
		d.run(0.5);
		assertTrue(d.texts().contains("Level 1"));
	}

	@Test
	public void moreOpensLocalOrOnlineList() {
		menu();
		ShadowActivity activity = shadowOf(d.activity);
		// With no app list set, More opens LocalMoreActivity.
		d.tap(d.buttons().get(2));
		assertEquals(LocalMoreActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());

		AdItem app = new AdItem();
		// One item with a package name is valid, which switches More to MoreActivity.
		app.packageName = "com.example.other";
		((BaseGameContext) d.activity.getApplication()).setAppList(List.of(app));
		d.tap(d.buttons().get(2));
		assertEquals(MoreActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnMenuAsksToQuit() {
		menu();
		ShadowActivity activity = shadowOf(d.activity);
		// A fresh start leaves the run count low, so back opens QuitActivity for a result instead
		// of the rating dialog.
		d.key(4);
		ShadowActivity.IntentForResult quit = activity.getNextStartedActivityForResult();
		assertEquals(QuitActivity.class.getName(), quit.intent.getComponent().getClassName());
		assertEquals(GameConstants.quitRequestCode, quit.requestCode);
		// Result code 2 keeps the activity open; result 1 below finishes it.
		activity.receiveResult(quit.intent, 2, new Intent());
		assertFalse(d.activity.isFinishing());
		d.key(4);
		quit = activity.getNextStartedActivityForResult();
		activity.receiveResult(quit.intent, 1, new Intent());
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void slideInScreenSlidesThenCallsListener() {
		menu();
		// Built directly and shown through setScreen, so getScreen's cache is not involved.
		SlideInScreen slide = new SlideInScreen(d.game(), Assets.getInstance().background, Assets.getInstance().pauseBackground);
		int[] calls = {0};
		slide.setListener(action -> calls[0]++);
		d.game().setScreen(slide);
		s left = (s) GameDriver.field(slide, SlideInScreen.class, "leftSprite");
		s right = (s) GameDriver.field(slide, SlideInScreen.class, "rightSprite");
		d.run(0.25);
		// At 0.25 s the left sprite is near -240, within 20, and the right one trails it by
		// exactly 480.
		assertEquals(-240, left.b(), 20);
		assertEquals(left.b() + 480, right.b(), 0.01);
		d.run(0.2);
		// The listener has not fired by 0.45 s, and has fired by 0.55 s, when both sprites have
		// reached their ends.
		assertEquals(0, calls[0]);
		d.run(0.1);
		assertEquals(-480, left.b(), 0.01);
		assertEquals(0, right.b(), 0.01);
		assertTrue(calls[0] > 0);
	}
}
