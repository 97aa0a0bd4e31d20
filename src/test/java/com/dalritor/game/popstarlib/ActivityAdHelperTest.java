/*
 * Checks whether ActivityAdHelper.showBannerWithMargins adds a banner to a layout, and of which
 * kind. setUp records the install as two hours ago. banner() then rewrites logic_banner, empties
 * the layout and returns its first child, or null when nothing was added.
 */
package com.dalritor.game.popstarlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.dalritor.game.popstarlib.ext.view.AdBanner;
import com.google.ads.AdView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ActivityAdHelperTest {
	Activity host;
	LinearLayout area;

	@Before
	public void setUp() {
		Shell.reset();
		// Two hours is 7200 s, so an ad_delay of 3600 has passed and one of 10800 has not.
		Shell.installedHoursAgo(2);
		host = Robolectric.setupActivity(Activity.class);
		area = new LinearLayout(host);
	}

	View banner(String config) {
		Shell.param("logic_banner", config);
		area.removeAllViews();
		ActivityAdHelper.showBannerWithMargins(host, area, true);
		return area.getChildAt(0);
	}

	@Test
	public void bannerWaitsForAdDelayAndDoBannerOffStopsIt() {
		assertNull(banner("{banner_time=0000}"));
		assertNull(banner("{ad_delay=10800}{banner_time=0000}"));
		// Setting do_banner to off, 0 or False stops the banner, while on lets the AdBanner
		// through.
		for (String off : new String[] {"off", "0", "False"})
			assertNull(banner("{ad_delay=3600}{banner_time=0000}{do_banner=" + off + "}"));
		assertTrue(banner("{ad_delay=3600}{banner_time=0000}{do_banner=on}") instanceof AdBanner);
	}

	@Test
	public void imageBannerOnlyInsideBannerTimeRange() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// A banner_time range that holds the current hour gives an AdBanner; a range two hours
		// ahead gives an AdView instead.
		assertTrue(banner("{ad_delay=3600}{banner_time=" + hour + "-" + (hour + 1) + "}") instanceof AdBanner);
		assertTrue(banner("{ad_delay=3600}{banner_time=" + (hour + 2) % 24 + "-" + (hour + 3) % 24 + "}") instanceof AdView);
	}

	@Test
	public void adViewMarginsAreTopBottomLeftRightWithCaps() {
		shadowOf(host.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
		String[] margins = {"5,20,30,1000", "-5,x,0,7", "5,5,5"};
		// Margins are read as top, bottom, left, right. A bottom of 20 comes out as 10 and a right
		// of 1000 as 160, a negative or non-numeric value becomes 0, and only three values give
		// all zeros.
		String[] expected = {"[5, 10, 30, 160]", "[0, 0, 0, 7]", "[0, 0, 0, 0]"};
		for (int i = 0; i < 3; i++) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner("{ad_delay=3600}{margins=" + margins[i] + "}").getLayoutParams();
			assertEquals(expected[i], java.util.Arrays.toString(new int[] {lp.topMargin, lp.bottomMargin, lp.leftMargin, lp.rightMargin}));
		}
	}
}
