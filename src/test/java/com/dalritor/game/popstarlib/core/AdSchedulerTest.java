/*
 * Checks how AdScheduler paces Airpush starts and Leadbolt actions from the ad_logic preference
 * string and the stored counters. Each test seeds the default SharedPreferences, then calls the
 * scheduler or launches PopStarActivity. Results are read back from ShadowLog entries, from the
 * pending queue that Queues.pending formats as id:seconds, and from the stored count and last-time
 * keys. back() rewinds a stored timestamp, so delays, intervals and the one-day reset can be
 * crossed without waiting.
 */
package com.dalritor.game.popstarlib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalritor.game.popstarlib.Shell;
import com.dalritor.game.popstar.PopStarActivity;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.GameConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class AdSchedulerTest {
	static final long DAY = 86400000L;
	BaseGameContext app = (BaseGameContext) RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	AdScheduler scheduler = app.getCoreManager();

	@Before
	public void reset() {
		Shell.reset();
	}

	/** How often the ad stand-in logged this call. */
	static int calls(String tag, String msg) {
		// Only exact message matches under the tag are counted, so a log line with extra text is
		// not counted.
		return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
	}

	static int airpushStarts() {
		return calls("Airpush", "startPushNotification false");
	}

	/** Moves a stored time back. */
	void back(String key, long ms) {
		// Subtracting from the stored value makes the last event look older. A missing key starts
		// from 0 and goes negative.
		prefs.edit().putLong(key, prefs.getLong(key, 0) - ms).commit();
	}

	@Test
	public void thirdLauncherStartRunsAirpushAndLaterDialogStartsStoreFirstTimePreferences() throws Exception {
		// Starting from appStarts=1, the first launch makes the second start and runs nothing. The
		// next launch, the third start, runs Airpush once. The launch after that queues action 7
		// at once instead of starting Airpush again.
		prefs.edit().putInt("appStarts", 1).putInt("airpush_dialog", 1).commit();
		Robolectric.buildActivity(PopStarActivity.class).setup();
		assertEquals(0, airpushStarts());
		Robolectric.buildActivity(PopStarActivity.class).setup();
		assertEquals(1, airpushStarts());
		assertEquals("", Queues.pending());
		Robolectric.buildActivity(PopStarActivity.class).setup();
		assertEquals(1, airpushStarts());
		assertEquals("7:0", Queues.pending());
		// Running the service processes action 7. It marks the first-time dialog as shown and
		// turns on push and icon with test mode off.
		Queues.runService();
		assertFalse(app.getSharedPreferences("firstTime", 0).getBoolean("showDialog", true));
		SharedPreferences ad = app.getSharedPreferences("enableAdPref", 0);
		assertTrue(ad.getBoolean("doPush", false) && ad.getBoolean("icon", false) && !ad.getBoolean("testMode", true));
	}

	@Test
	public void airpushAfterTheDialogsFollowsIconDelayCountIntervalAndDailyReset() {
		app.getSharedPreferences("firstTime", 0).edit().putBoolean("showDialog", false).commit();
		prefs.edit().putString("ad_logic", "{airpush_icon=on}{ad_delay=3600}{airpush_count=2}{airpush_interval=2}")
				.putLong("installTime", System.currentTimeMillis()).commit();
		scheduler.showAirpush(app, false, true);
		// Inside the 3600 s ad_delay counted from installTime, the call queues action 8 for 240 s
		// later instead of starting Airpush.
		assertEquals("8:240", Queues.pending());
		assertEquals(0, airpushStarts());
		// 3601 s back passes the delay. Of the two calls below, only the first starts Airpush,
		// because the second falls inside the 2 s interval.
		back("installTime", 3601000);
		scheduler.showAirpush(app, false, true);
		scheduler.showAirpush(app, false, true);
		assertEquals(1, airpushStarts());
		back("airpush_lasttime", 2001);
		scheduler.showAirpush(app, false, true);
		assertEquals(2, prefs.getInt("airpush_count", 0));
		// The daily count of 2 is used up, so passing the interval again starts nothing.
		back("airpush_lasttime", 2001);
		scheduler.showAirpush(app, false, true);
		assertEquals(2, airpushStarts());
		// A day back resets the daily count: the call starts Airpush and the count restarts at 1.
		back("airpush_lasttime", DAY);
		scheduler.showAirpush(app, false, true);
		assertEquals(3, airpushStarts());
		assertEquals(1, prefs.getInt("airpush_count", 0));
		// A negative count starts Airpush on every call.
		prefs.edit().putString("ad_logic", "{airpush_count=-1}").commit();
		// With count -1 both calls start Airpush, taking the total from 3 to 5.
		scheduler.showAirpush(app, false, true);
		scheduler.showAirpush(app, false, true);
		assertEquals(5, airpushStarts());
	}

	@Test
	public void leadboltQueuesActionThreeWithinDelayCountIntervalAndDailyReset() {
		prefs.edit().putString("ad_logic", "{leadbolt_icon=on}{ad_delay=3600}{leadbolt_count=2}{leadbolt_interval=2}{leadbolt_delay=30}")
				.putLong("installTime", System.currentTimeMillis()).commit();
		// Inside ad_delay only the icon is loaded, logged by AdController with the section id, and
		// nothing is queued.
		scheduler.scheduleLeadbolt(app, false);
		assertEquals(1, calls("AdController", "loadIcon " + GameConstants.leadboltIconSectionId));
		assertEquals("", Queues.pending());
		back("installTime", 3601000);
		scheduler.scheduleLeadbolt(app, false);
		scheduler.scheduleLeadbolt(app, false);
		// Past the delay, the first call queues action 3 after leadbolt_delay, 30 s. The second
		// call falls inside the 2 s interval and adds nothing.
		assertEquals("3:30", Queues.pending());
		back("leadbolt_lasttime", 2001);
		scheduler.scheduleLeadbolt(app, true);
		back("leadbolt_lasttime", 2001);
		scheduler.scheduleLeadbolt(app, true);
		// The two true calls add only one action: the first raises the count to the cap of 2, so
		// the second adds nothing. With the flag true, the delay is 240 s rather than 30.
		assertEquals("3:30 3:240", Queues.pending());
		assertEquals(2, prefs.getInt("leadbolt_count", 0));
		back("leadbolt_lasttime", DAY);
		scheduler.scheduleLeadbolt(app, false);
		// After a day the count resets, so the false call queues 3:30 again and the count is back
		// to 1.
		assertEquals("3:30 3:240 3:30", Queues.pending());
		assertEquals(1, prefs.getInt("leadbolt_count", 0));
		// A negative count queues on every call.
		Shell.reset();
		prefs.edit().putString("ad_logic", "{leadbolt_count=-1}").commit();
		scheduler.scheduleLeadbolt(app, false);
		scheduler.scheduleLeadbolt(app, true);
		// Without leadbolt_delay in ad_logic, false gives 120 s and true gives 240 s.
		assertEquals("3:120 3:240", Queues.pending());
	}
}
