/*
 * Checks the quit dialog, QuitActivity. setUp empties the download queue and sets the static
 * bannerCursor back to 0 by reflection, so every test starts at the first app. It also marks
 * Google Play active, sets banner_time to 0000, lists com.a.one and com.a.two, and caches only
 * com.a.one's banner. In the loop, even runs show com.a.one's banner, while odd runs land on
 * com.a.two, hide the image and queue its banner.
 */
package com.dalritor.game.popstarlib.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.dalritor.game.popstar.GameDriver;
import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.AppSettings;
import com.dalritor.game.popstarlib.Shell;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class QuitActivityTest {
	static final String BANNER = "http://127.0.0.1/com.a.one_banner.png";

	@Before
	public void setUp() throws Exception {
		Shell.reset();
		java.lang.reflect.Field cursor = QuitActivity.class.getDeclaredField("bannerCursor");
		cursor.setAccessible(true);
		// bannerCursor is static, so it carries over from one activity, and one test, to the next
		// unless reset.
		cursor.setInt(null, 0);
		Shell.param("google_status", "Active");
		Shell.param("logic_basic", "{banner_time=0000}");
		Shell.apps("com.a.one", "com.a.two");
		Shell.cache(BANNER);
	}

	QuitActivity open() {
		return Robolectric.buildActivity(QuitActivity.class).setup().get();
	}

	@Test
	public void backOnMenuOpensExitDialogWhoseButtonsAct() {
		Shell.playActive();
		GameDriver driver = new GameDriver();
		driver.run(2);
		// Back on the menu starts QuitActivity for a result with request code 100, and that same
		// intent is also the next started activity.
		driver.key(KeyEvent.KEYCODE_BACK);
		ShadowActivity game = shadowOf(driver.activity);
		ShadowActivity.IntentForResult started = game.getNextStartedActivityForResult();
		assertEquals(QuitActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(100, started.requestCode);
		assertSame(started.intent, game.getNextStartedActivity());

		// Button i is clicked on the i-th new dialog. It must set result code i + 1, finish, log
		// exit_event with its action, and start the listed intent or nothing.
		int[] buttons = {R.id.btn_quit_yes, R.id.btn_quit_no, R.id.popimg, R.id.btn_quit_share,
				R.id.btn_quit_rate, R.id.btn_quit_more};
		String[] actions = {"quit", "cancel", "view", "share", "rate", "more"};
		String[] opened = {null, null, "android.intent.action.VIEW market://details?id=com.a.one Store",
				"android.intent.action.CHOOSER null null",
				"android.intent.action.VIEW market://details?id=com.dalritor.game.popstar Store",
				"null null com.dalritor.game.popstarlib.component.MoreActivity"};
		for (int i = 0; i < 6; i++) {
			// The banner cursor walks the list: one (cached) shows, two is queued for download.
			QuitActivity quit = Robolectric.buildActivity(QuitActivity.class, started.intent).setup().get();
			assertEquals(i % 2 == 0 ? View.VISIBLE : View.GONE, quit.findViewById(R.id.popimg).getVisibility());
			if (i == 0)
				assertEquals(View.VISIBLE, quit.findViewById(R.id.btn_quit_rate).getVisibility());
			quit.findViewById(buttons[i]).performClick();
			assertEquals(i + 1, shadowOf(quit).getResultCode());
			assertTrue(quit.isFinishing());
			// On runs without a banner, the event names no-ad[action] instead of a package.
			Shell.assertEvent("exit_event", "action=" + actions[i], "pname=" + (i % 2 == 0 ? "com.a.one" : "no-ad[" + actions[i] + "]"));
			assertEquals(opened[i], Shell.describe(shadowOf(quit).getNextStartedActivity()));
			if (i == 0) {
				// Result 1, from the quit button, finishes the game's activity.
				game.receiveResult(started.intent, 1, null);
				assertTrue(driver.activity.isFinishing());
			}
		}
		// The rate click records the app as rated, and the run that landed on com.a.two queued its
		// banner.
		assertTrue(AppSettings.isRateApp());
		assertTrue(Shell.queued().contains("http://127.0.0.1/com.a.two_banner.png"));

		QuitActivity quit = open();
		// Ten taps on quit_tip open SettingsActivity and finish the dialog; the nine before them
		// start nothing.
		for (int i = 1; i <= 10; i++) {
			assertNull(shadowOf(quit).getNextStartedActivity());
			quit.findViewById(R.id.quit_tip).performClick();
		}
		assertEquals(SettingsActivity.class.getName(), shadowOf(quit).getNextStartedActivity().getComponent().getClassName());
		assertTrue(quit.isFinishing());
	}

	@Test
	public void rateNeedsPlayActiveUnratedOnlineAndBannerNeedsBannerTime() {
		Shell.apps("com.a.one");
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// A single banner_time hour two hours from now keeps the cached banner hidden.
		Shell.param("logic_basic", "{banner_time=" + (hour + 2) % 24 + "}");
		Shell.param("google_status", "None");
		QuitActivity quit = open();
		// With google_status None the rate button hides while More stays visible. The rate button
		// also hides once the app is rated, and when the network is inactive.
		assertEquals(View.GONE, quit.findViewById(R.id.btn_quit_rate).getVisibility());
		assertEquals(View.VISIBLE, quit.findViewById(R.id.btn_quit_more).getVisibility());
		Shell.param("google_status", "Active");
		AppSettings.setRateApp(true);
		assertEquals(View.GONE, open().findViewById(R.id.btn_quit_rate).getVisibility());
		AppSettings.setRateApp(false);
		shadowOf(Shell.app().getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
		quit = open();
		assertEquals(View.GONE, quit.findViewById(R.id.btn_quit_rate).getVisibility());
		// The cached banner stays hidden outside banner_time, shows inside it.
		assertEquals(View.GONE, quit.findViewById(R.id.popimg).getVisibility());
		// Here banner_time names the current and next hour joined by a comma, and the banner
		// shows.
		Shell.param("logic_basic", "{banner_time=" + hour + "," + (hour + 1) % 24 + "}");
		assertEquals(View.VISIBLE, open().findViewById(R.id.popimg).getVisibility());
	}
}
