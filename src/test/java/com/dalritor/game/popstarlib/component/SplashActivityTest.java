/*
 * Exercises SplashActivity, the full-screen interstitial for a listed app. A tap, the timeout and
 * back each finish it and record an interstitial_event, and only a yes tap opens the store. setUp
 * seeds Shell with Play active, two installed apps, a config for com.b.one with a 3 s duration and
 * yes/no rectangles, and cached portrait images. The helpers build the activity from an intent,
 * start it the way the game does, map points from the 320x480 config frame to the 480x800 test
 * screen, and fetch the view that shows the image.
 */
package com.dalritor.game.popstarlib.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;

import com.dalritor.game.popstar.GameDriver;
import com.dalritor.game.popstarlib.ActivityAdHelper;
import com.dalritor.game.popstarlib.AppSettings;
import com.dalritor.game.popstarlib.Shell;
import com.dalritor.game.popstarlib.ext.view.GifView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SplashActivityTest {
	/**
	 * Regions are x1,y1,x2,y2 in the 320x480 frame. Yes spans 100..300 and no spans 50..150, so
	 * the two overlap on 100..150 in both axes.
	 */
	static final String CONFIG = "{pname=com.b.one}{duration=3}{yes=100,100,300,300}{no=50,50,150,150}";

	@Before
	public void setUp() throws Exception {
		Shell.reset();
		Shell.playActive();
		Shell.param("google_status", "Active");
		Shell.apps("com.b.one", "com.b.two");
		Shell.param("logic_interstitial", CONFIG);
		Shell.cache("http://127.0.0.1/com.b.one_portrait.jpg");
		Shell.cache("http://127.0.0.1/com.b.two_portrait.jpg");
	}

	static SplashActivity open(Intent intent) {
		return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
	}

	/** Starts the splash as the game's start does; null when none starts. */
	static Intent start() {
		// The loop drains any intent already recorded on the host, so the return value is only
		// what startSplashActivity started.
		Activity host = Robolectric.setupActivity(Activity.class);
		while (shadowOf(host).getNextStartedActivity() != null);
		ActivityAdHelper.startSplashActivity(host);
		return shadowOf(host).getNextStartedActivity();
	}

	/** Touches at a point of the 320x480 frame the regions are given in; the screen is 480x800. */
	static void touch(Activity splash, int x, int y) {
		// Scales by 480/320 = 1.5 across and 800/480 = 5/3 down, then adds one pixel on y; for
		// example, (200,200) becomes (300, 334.3).
		splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * 1.5f, y * 5 / 3f + 1, 0));
	}

	static View view(Activity splash) {
		// The image view is the first child of the first child under the content frame, so a
		// change to the splash layout breaks this lookup.
		return ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void gameStartShowsSplashWhoseYesNoTimeoutAndBackAreRecorded() {
		GameDriver driver = new GameDriver();
		// Creating GameDriver starts the game, which records the splash intent on its activity.
		// The same intent is reused for all four rounds.
		Intent intent = shadowOf(driver.activity).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		for (String action : new String[] {"yes", "no", "auto", "back"}) {
			SplashActivity splash = open(intent);
			assertNotNull(((BitmapDrawable) view(splash).getBackground()).getBitmap());
			if (action.equals("yes"))
				touch(splash, 200, 200);
			else if (action.equals("no"))
				touch(splash, 60, 60);
			else if (action.equals("auto")) {
				// duration=3 gives 3000 ms: at 2900 ms the splash is still open, and 100 ms more
				// ends it with action auto.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
				assertFalse(splash.isFinishing());
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			} else
				splash.onBackPressed();
			assertTrue(action, splash.isFinishing());
			Shell.assertEvent("interstitial_event", "action=" + action, "pname=com.b.one");
			// Only the yes tap starts an activity, a VIEW intent for the store page. No, auto and
			// back start nothing, so describe gets null.
			assertEquals(action.equals("yes") ? "android.intent.action.VIEW market://details?id=com.b.one Store" : null,
					Shell.describe(shadowOf(splash).getNextStartedActivity()));
		}

		// Not downloaded yet: queued, and no splash.
		Shell.param("logic_interstitial", CONFIG.replace("com.b.one", "com.b.three"));
		// com.b.three has no cached portrait, so startSplashActivity starts nothing and queues the
		// image URL for download instead.
		assertNull(start());
		assertEquals("[http://127.0.0.1/com.b.three_portrait.jpg]", Shell.queued().toString());
	}

	@Test
	public void gifFlashPlaysInGifViewWhenFlashFeatureIsOn() throws Exception {
		// A 1x1 GIF of two frames, black then white, 10 ms each.
		byte[] frame = {0x21, (byte) 0xF9, 4, 0, 1, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0};
		java.io.ByteArrayOutputStream gif = new java.io.ByteArrayOutputStream();
		gif.write(new byte[] {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1});
		gif.write(frame);
		frame[20] = 0x4C;
		gif.write(frame);
		gif.write(0x3B);
		// The GIF bytes are served from the cache under the flash URL that the config names below.
		Shell.cache("http://127.0.0.1/flash.gif", gif.toByteArray());
		Shell.param("logic_interstitial", CONFIG + "{flash=http://127.0.0.1/flash.gif}");

		AppSettings.setFlashFeature(false);
		// With the flash feature off, a plain ImageView is used even though the config has a flash
		// URL.
		assertTrue(view(open(start())) instanceof ImageView);
		AppSettings.setFlashFeature(true);
		GifView player = (GifView) view(open(start()));
		Set<Integer> shown = new HashSet<>();
		// Frames advance in wall-clock time, so the loop polls the private currentFrame every 5 ms
		// for up to 5 s. It collects the top-left pixel of each frame until two different values
		// have been seen.
		for (long end = System.currentTimeMillis() + 5000; shown.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(5)) {
			Bitmap current = (Bitmap) GameDriver.field(player, GifView.class, "currentFrame");
			if (current != null)
				shown.add(current.getPixel(0, 0));
		}
		// Released before asserting, so playback stops even when the assert fails.
		player.release();
		assertEquals(2, shown.size());
	}

	@Test
	public void widgetLaunchStepsThroughTheAppList() {
		// Every launch passes index 0, yet successive launches step through the installed apps and
		// wrap from com.b.two back to com.b.one. The position is therefore kept outside the
		// intent.
		Intent widget = new Intent().putExtra("widget", true).putExtra("index", 0);
		for (String app : new String[] {"com.b.one", "com.b.two", "com.b.one"}) {
			SplashActivity splash = open(widget);
			touch(splash, 160, 300);
			Shell.assertEvent("pname=" + app, "widget=true");
		}
	}

	@Test
	public void regionsComeFromTheConfigNoWinsWhereTheyOverlapAndEndDayStillShows() {
		SplashActivity splash = open(start());
		// (20,20) lies outside both rectangles, so nothing happens. (125,125) lies in both, and no
		// wins.
		touch(splash, 20, 20);
		assertFalse(splash.isFinishing());
		touch(splash, 125, 125);
		Shell.assertEvent("action=no");
		// Fewer than four numbers keep the built-in "yes" region 6,424,132,472.
		Shell.param("logic_interstitial", CONFIG.replace("100,100,300,300", "1,2"));
		splash = open(start());
		touch(splash, 200, 200);
		assertFalse(splash.isFinishing());
		touch(splash, 60, 450);
		Shell.assertEvent("action=yes");
		// Loop on a listed app shows the default package within the default regions.
		Shell.param("default_package", "com.b.two");
		// With loop=on and no regions, the event names default_package com.b.two rather than the
		// configured pname, and (20,450) falls in the built-in yes region.
		Shell.param("logic_interstitial", "{pname=com.b.one}{loop=on}");
		touch(open(start()), 20, 450);
		Shell.assertEvent("action=yes", "pname=com.b.two");
		// Without "yes" and "no" both built-in regions stay.
		Shell.param("logic_interstitial", "{pname=com.b.one}");
		// (290,20) hits the built-in no region, since this config gives no rectangles.
		touch(open(start()), 290, 20);
		Shell.assertEvent("action=no", "pname=com.b.one");

		SimpleDateFormat day = new SimpleDateFormat("yyMMdd");
		// end is a yyMMdd day. Today still starts the splash; yesterday starts nothing and, unlike
		// the missing-image case, queues no download.
		Shell.param("logic_interstitial", CONFIG + "{end=" + day.format(new Date()) + "}");
		assertNotNull(start());
		Shell.param("logic_interstitial", CONFIG + "{end=" + day.format(new Date(System.currentTimeMillis() - 86400000L)) + "}");
		assertNull(start());
		assertTrue(Shell.queued().isEmpty());
	}
}
