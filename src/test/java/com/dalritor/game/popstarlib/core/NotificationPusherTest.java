/*
 * Tests NotificationPusher, which turns the logic_push string into a notification and paces it by
 * count, interval and campaign id. push() writes the config, rewinds notify_lasttime, clears the
 * shade and pushes. shown() inflates the notification's RemoteViews to read the title, the text
 * and the click intent's data. When a campaign is used up and leadbolt_wall is on, notification
 * 482 shows the wall instead. A negative count walks BaseGameContext's app list, and the when
 * hours, filters, device language and installed packages can block a push.
 */
package com.dalritor.game.popstarlib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalritor.game.popstarlib.Shell;
import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.ad.AdItem;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationPusherTest {
	BaseGameContext app = (BaseGameContext) RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void reset() {
		Shell.reset();
	}

	/** "title|text|click target" of the notification shown under this id, or null. */
	String shown(int id) {
		Notification n = shadowOf(manager).getNotification(id);
		if (n == null) {
			return null;
		}
		// RemoteViews.apply inflates the content view into a throwaway parent so that its
		// TextViews can be read.
		View v = n.contentView.apply(app, new FrameLayout(app));
		return ((TextView) v.findViewById(R.id.title)).getText() + "|" + ((TextView) v.findViewById(R.id.text)).getText()
				+ "|" + shadowOf(n.contentIntent).getSavedIntent().getData();
	}

	/** Clears the shade and pushes logic_push, first moving the last push back by secondsAgo. */
	void push(String logic, int secondsAgo) {
		prefs.edit().putString("logic_push", logic)
				.putLong("notify_lasttime", prefs.getLong("notify_lasttime", -1) - secondsAgo * 1000L).commit();
		manager.cancelAll();
		new NotificationPusher(app).push(true);
	}

	@Test
	public void serviceActionSixShowsTheConfiguredPushAndSavesCountAndTime() throws Exception {
		try (FileOutputStream out = app.openFileOutput("online_config.json", 0)) {
			out.write(("{\"logic_push\":\"{id=7}{title=Daily gift}{message=Come back}"
					+ "{action=http://game.test/gift}{when=0-23}{count=1}\"}").getBytes());
		}
		long before = System.currentTimeMillis();
		// The push config here comes from online_config.json, not from prefs, and action 6 run by
		// the service shows it.
		app.getCoreManager().enqueue(Queues.action(6, 0));
		Queues.runService();
		assertEquals("Daily gift|Come back|http://game.test/gift", shown(7));
		assertEquals(7, prefs.getInt("notify_id", 0));
		assertEquals(1, prefs.getInt("notify_count", 0));
		// notify_id keeps the campaign id and notify_count the pushes made under it.
		assertTrue(prefs.getLong("notify_lasttime", 0) >= before);
	}

	@Test
	public void countIntervalAndCampaignIdPaceThePushAndAFinishedCampaignShowsTheWall() {
		prefs.edit().putString("ad_logic", "{leadbolt_wall=on}").commit();
		String logic = "{title=T}{message=M}{action=http://game.test/a}{when=0-23}{count=2}{interval=60}";
		push("{id=5}" + logic, 0);
		assertEquals("T|M|http://game.test/a", shown(5));
		// 30 s back is still inside the 60 s interval, so nothing shows. 31 s more makes 61, so
		// the push shows again and the count becomes 2.
		push("{id=5}" + logic, 30);
		assertEquals(0, shadowOf(manager).size());
		push("{id=5}" + logic, 31);
		assertEquals("T|M|http://game.test/a", shown(5));
		assertEquals(2, prefs.getInt("notify_count", 0));
		// The count of 2 is reached, so once the interval has passed the campaign gives way to the
		// Leadbolt wall under id 482.
		push("{id=5}" + logic, 61);
		assertNull(shown(5));
		assertEquals("Click to Learn More|PopStar(opt-out:opt.leadbolt.com)|http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID", shown(482));
		// A new campaign id starts with a full count.
		push("{id=6}" + logic, 0);
		assertEquals("T|M|http://game.test/a", shown(6));
		assertEquals(1, prefs.getInt("notify_count", 0));
		// A push without an action shows with no link.
		push("{id=7}{title=T}{message=M}{when=0-23}{count=1}", 0);
		assertEquals("T|M|null", shown(7));
	}

	@Test
	public void whenFilterMarketAndInstalledAppRulesBlockThePush() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.game.installed";
		shadowOf(app.getPackageManager()).installPackage(installed);
		String logic = "{id=9}{title=T}{message=M}{count=5}";
		// A when hour twelve hours from the current one blocks the push.
		push(logic + "{action=http://game.test/a}{when=" + (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24 + "}", 0);
		// One of the filter packages is installed, which blocks the push.
		push(logic + "{action=http://game.test/a}{when=0-23}{filter=com.game.x,com.game.installed}", 0);
		// Outside China, market links need an active Google Play.
		push(logic + "{action=market://details?id=com.game.new}{when=0-23}", 0);
		prefs.edit().putString("device_language", "zh_CN").commit();
		// With zh_CN the market check no longer blocks, but the target package is installed, so
		// this push is blocked too.
		push(logic + "{action=market://details?id=com.game.installed}{when=0-23}", 0);
		assertEquals(0, shadowOf(manager).size());
		// A new target and a filter that names no installed package pass every rule.
		push(logic + "{action=market://details?id=com.game.new}{when=0-23}{filter=com.game.x}", 0);
		assertEquals("T|M|market://details?id=com.game.new", shown(9));
	}

	static AdItem item(String packageName, String title) {
		AdItem item = new AdItem();
		item.packageName = packageName;
		item.title = title;
		item.marketUrl = "market://details?id=" + packageName;
		return item;
	}

	@Test
	public void negativeCountWalksTheAppListThenShowsTheWall() {
		app.setAppList(Arrays.asList(item("com.game.a", "Alpha"), item("com.game.b", "Beta")));
		prefs.edit().putString("device_language", "zh_CN").putString("ad_logic", "{leadbolt_wall=on}").commit();
		// With count -1 the config has no title or message. Each push shows the next app from the
		// list in a fixed template, with that app's market URL as the target.
		String logic = "{id=3}{count=-1}{interval=60}{when=0-23}";
		push(logic, 0);
		assertEquals("Free Game of the Day|Alpha Classic Free! -Play it Now|market://details?id=com.game.a", shown(3));
		// Inside the interval nothing shows. After it the second app follows, and the wall stays
		// hidden while apps remain.
		push(logic, 30);
		assertNull(shown(3));
		push(logic, 31);
		assertEquals("Free Game of the Day|Beta Classic Free! -Play it Now|market://details?id=com.game.b", shown(3));
		assertNull(shown(482));
		app.setAppList(new ArrayList<AdItem>());
		// With the list empty the walk ends, and only the wall is shown.
		push(logic, 61);
		assertNull(shown(3));
		assertEquals(1, shadowOf(manager).size());
		assertTrue(shown(482).startsWith("Click to Learn More|"));
		// A new campaign id walks from the first app again.
		app.setAppList(Arrays.asList(item("com.game.a", "Alpha"), item("com.game.b", "Beta"), item("com.game.c", "Gamma")));
		// A new campaign id, 4, restarts the walk at the first app.
		push("{id=4}{count=-1}{when=0-23}", 0);
		assertEquals("Free Game of the Day|Alpha Classic Free! -Play it Now|market://details?id=com.game.a", shown(4));
	}
}
