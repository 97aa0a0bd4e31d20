/*
 * Puts the Robolectric application into the states the library tests need. Parameters and the
 * install time go into its default SharedPreferences, setAppList fills the app list, cache writes
 * files where downloads land, and playActive registers the store. reset and pending reach
 * AdScheduler's private static pendingTasks by reflection, where downloads wait while no service
 * is attached; startService lets them run. assertEvent and describe turn logged events and started
 * intents into strings the tests can match.
 */
package com.dalritor.game.popstarlib;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import com.dalritor.game.popstar.GameDriver;
import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.core.AdScheduler;
import com.dalritor.game.popstarlib.core.GameService;
import com.dalritor.game.popstarlib.core.ServiceAction;
import com.dalritor.game.popstarlib.util.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * Sets the shell up as the online config, the download service and the store would: parameters,
 * the app list, downloaded images, Play installed; reads back queued downloads and logged events.
 */
public class Shell {
	public static BaseGameContext app() {
		return (BaseGameContext) RuntimeEnvironment.getApplication();
	}

	/**
	 * The image bytes that cache(url) writes and that the tests serve.
	 */
	public static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	/** Detaches any download service, so downloads queue, and empties that queue. */
	public static void reset() {
		app().getCoreManager().setService(null);
		pending().clear();
	}

	/** Stores a parameter where the Umeng stand-in keeps them (also google_status and the like). */
	public static void param(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString(key, value).commit();
	}

	public static void installedHoursAgo(int hours) {
		// The hours are multiplied as a long, at 3600000L ms each, so the product cannot overflow
		// int; 2 hours puts installTime 7200000 ms back.
		PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putLong("installTime", System.currentTimeMillis() - hours * 3600000L).commit();
	}

	/** Lists the apps; each one's images are named after http://127.0.0.1/<package>. */
	public static void apps(String... packages) {
		List<AdItem> items = new ArrayList<>();
		for (String p : packages) {
			AdItem item = new AdItem();
			item.packageName = item.title = p;
			item.imagePrefix = "http://127.0.0.1/" + p;
			item.imageUrl = item.imagePrefix + ".png";
			item.marketUrl = "market://details?id=" + p;
			items.add(item);
		}
		app().setAppList(items);
	}

	/** Saves bytes as the download service saves the file of that URL. */
	public static void cache(String url, byte[] bytes) throws Exception {
		// The file is named by ImageCache.md5 of the URL inside AppSettings.dataDir, the same key
		// showsIcon looks up; try-with-resources closes the stream even if the write fails.
		try (FileOutputStream out = new FileOutputStream(new File(AppSettings.dataDir, ImageCache.md5(url)))) {
			out.write(bytes);
		}
	}

	public static void cache(String url) throws Exception {
		cache(url, PNG);
	}

	/** Makes the Play store installed, launchable and active. */
	public static void playActive() {
		param("google_status", "Active");
		// The activity class is named "Store", which is why describe ends store intents with
		// "Store".
		ComponentName store = new ComponentName(BaseGameContext.playStorePackage, "Store");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(store);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(store, filter);
	}

	/** Starts GameService as Android does after startService. */
	public static ServiceController<GameService> startService() {
		return Robolectric.buildService(GameService.class).create().startCommand(0, 1);
	}

	/** The actions AdScheduler keeps for the service until it attaches. */
	@SuppressWarnings("unchecked")
	public static List<ServiceAction> pending() {
		// The field is static, so the target object is null.
		return (List<ServiceAction>) GameDriver.field(null, AdScheduler.class, "pendingTasks");
	}

	/** The URLs of the downloads queued for the service. */
	public static List<String> queued() {
		List<String> urls = new ArrayList<>();
		for (ServiceAction task : pending())
			urls.add((String) task.args[0]);
		return urls;
	}

	/** Asserts that the last event recorded, "name {data}", holds each part. */
	public static void assertEvent(String... parts) {
		String event = null;
		// The last message under this tag wins, skipping those that begin "no online config".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("umeng"))
			if (!item.msg.startsWith("no online config"))
				event = item.msg;
		for (String part : parts)
			Assert.assertTrue(event, event.contains(part));
	}

	/** Describes a started intent as "action data class". */
	public static String describe(Intent intent) {
		// A missing component prints "null", so a chooser intent reads
		// "android.intent.action.CHOOSER null null".
		return intent == null ? null : intent.getAction() + " " + intent.getDataString() + " "
				+ (intent.getComponent() == null ? null : intent.getComponent().getShortClassName());
	}
}
