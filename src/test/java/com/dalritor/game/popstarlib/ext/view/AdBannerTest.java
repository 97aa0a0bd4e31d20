/*
 * Runs SettingsActivity and follows the AdBanner at the start of ad_area, with three apps listed
 * and banners cached for one and three. Six loads must show only cached apps, and two's banner is
 * requested once and answered 404. Then a click must log banner_event and open the Play Store page
 * of the app shown, and resuming without a network must leave one AdView in the area.
 */
package com.dalritor.game.popstarlib.ext.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.Shell;
import com.dalritor.game.popstarlib.component.SettingsActivity;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class AdBannerTest {
	@Test
	public void resumeShowsRotatingImageBannerOnlineElseAdView() throws Exception {
		Shell.reset();
		Shell.installedHoursAgo(2);
		Shell.param("logic_banner", "{ad_delay=3600}{banner_time=0000}");
		Shell.apps("com.d.one", "com.d.two", "com.d.three");
		Shell.cache("http://127.0.0.1/com.d.one_banner.png");
		Shell.cache("http://127.0.0.1/com.d.three_banner.png");
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		controller.windowFocusChanged(true);
		LinearLayout area = controller.get().findViewById(R.id.ad_area);
		AdBanner banner = (AdBanner) area.getChildAt(0);
		// The check timer starts the load timer, whose first load shows the first cached app.
		for (long end = System.currentTimeMillis() + 8000; banner.animIndex == 0 && System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
		// With the load timer cancelled, every further load comes from the explicit loadAd calls
		// below.
		banner.loadTimer.cancel();
		assertNotNull(((ImageView) banner.getChildAt(0)).getDrawable());
		List<String> shown = new ArrayList<>();
		shown.add(banner.adData.packageName);
		for (int tick = 2; tick <= 6; tick++) {
			// The following loads, 10 s apart, are run here.
			banner.loadAd();
			shadowOf(Looper.getMainLooper()).idle();
			shown.add(banner.adData.packageName);
			if (tick == 2) {
				assertEquals("[http://127.0.0.1/com.d.two_banner.png]", Shell.queued().toString());
				// The service answers 404 for two's banner.
				Message reply = (Message) Shell.pending().get(0).args[1];
				reply.arg1 = 404;
				reply.getTarget().sendMessage(reply);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		// Two's turns, at ticks 2 and 5, show com.d.one, so one, one, three appears twice.
		assertEquals("[com.d.one, com.d.one, com.d.three, com.d.one, com.d.one, com.d.three]", shown.toString());
		assertEquals(1, Shell.queued().size());

		banner.performClick();
		Shell.assertEvent("banner_event", "pname=com.d.three");
		assertEquals("https://play.google.com/store/apps/details?id=com.d.three",
				shadowOf(controller.get()).getNextStartedActivity().getDataString());
		banner.stopAd();

		shadowOf(Shell.app().getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
		controller.pause().resume();
		assertEquals(1, area.getChildCount());
		assertTrue(area.getChildAt(0) instanceof AdView);
	}
}
