/*
 * Drives the settings screen under Robolectric. It first seeds Shell with a data version, a push
 * config, an installed app, an interstitial config and a cached portrait image, then builds
 * SettingsActivity and clicks its list rows by position. Row 1 toggles Logger.enabled, row 2 posts
 * the logic_push notification, and rows 3 to 5 start the splash, local-more and more screens, each
 * read back from the activity's shadow.
 */
package com.dalritor.game.popstarlib.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.preference.Preference;
import android.widget.ListView;

import com.dalritor.game.popstarlib.Shell;
import com.dalritor.game.popstarlib.util.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SettingsActivityTest {
	@Test
	public void showsVersionsAndItsItemsDebugPushAndOpenTheTestScreens() throws Exception {
		Shell.reset();
		Shell.param("data_version", "7");
		Shell.param("logic_push", "{id=9}{title=Hi}{message=Play}{action=market://details?id=com.c.one}");
		Shell.apps("com.c.one");
		Shell.param("logic_interstitial", "{pname=com.c.one}{yes=0,100,320,476}{no=0,0,320,64}");
		Shell.cache("http://127.0.0.1/com.c.one_portrait.jpg");
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Preference versions = settings.findPreference("versions");
		assertEquals("version=1.0.0", versions.getTitle());
		// dv echoes the data_version value 7 set above, so changing that param changes the
		// summary.
		assertEquals("pv=1.0.4, dv=7", versions.getSummary());

		ListView list = settings.getListView();
		// The position argument picks the row. Clicking the same row twice flips Logger.enabled
		// back, so the row toggles the flag rather than setting it.
		list.performItemClick(null, 1, 1);
		assertTrue(Logger.enabled);
		list.performItemClick(null, 1, 1);
		assertFalse(Logger.enabled);

		list.performItemClick(null, 2, 2);
		// The notification is looked up by the push's id field, 9 here, so that id is also the
		// notification id.
		Notification push = shadowOf(settings.getSystemService(NotificationManager.class)).getNotification(9);
		assertEquals("market://details?id=com.c.one", shadowOf(push.contentIntent).getSavedIntent().getDataString());
		// A push without an action still shows.
		Shell.param("logic_push", "{id=8}{title=Hi}{message=Play}");
		list.performItemClick(null, 2, 2);
		assertNotNull(shadowOf(settings.getSystemService(NotificationManager.class)).getNotification(8));

		Class[] screens = {SplashActivity.class, LocalMoreActivity.class, MoreActivity.class};
		for (int i = 0; i < 3; i++) {
			// Rows 3, 4 and 5 map in order to the three screens. getNextStartedActivity consumes
			// each recorded intent, so every pass sees only the one its own click started.
			list.performItemClick(null, 3 + i, 3 + i);
			assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
		// Without "yes" and "no" the splash still starts.
		Shell.param("logic_interstitial", "{pname=com.c.one}");
		list.performItemClick(null, 3, 3);
		assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
