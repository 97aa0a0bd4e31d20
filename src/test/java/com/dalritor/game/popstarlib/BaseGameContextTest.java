/*
 * Checks how BaseGameContext manages its list of promoted apps. It picks an app by index and skips
 * installed ones, builds items for unlisted packages from the first listed app's URLs, and opens
 * an app through the store app, a download or the store's web page. install registers a package
 * with Robolectric's PackageManager shadow.
 */
package com.dalritor.game.popstarlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dalritor.game.popstarlib.ad.AdItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseGameContextTest {
	BaseGameContext app = Shell.app();

	static AdItem item(String pkg, String downloadUrl) {
		AdItem item = new AdItem();
		item.packageName = pkg;
		item.imageUrl = "http://h/i/" + pkg + ".png";
		item.marketUrl = "market://details?id=" + pkg;
		item.downloadUrl = downloadUrl;
		return item;
	}

	void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void pickAppAtWrapsAndSkipsInstalledApps() {
		// The app's own package is dropped from the list.
		app.setAppList(Arrays.asList(item("p.a", null), item("p.b", null), item("p.c", null), item(app.getPackageName(), null)));
		assertEquals(3, app.getAppList().size());
		install("p.b");
		// pickAppAt with false returns index 1 as listed, even though p.b is installed.
		assertEquals("p.b", app.pickAppAt(1, false).packageName);
		// Index 4 wraps on the 3-item list to p.b, which is installed, so the next app, p.c, is
		// returned.
		assertEquals("p.c", app.getAppAt(4).packageName);
		install("p.c");
		// With p.b and p.c installed, index 1 wraps on to p.a. Once all three are installed, the
		// app at the index itself comes back.
		assertEquals("p.a", app.getAppAt(1).packageName);
		install("p.a");
		assertEquals("p.b", app.getAppAt(1).packageName);
		app.setAppList(new ArrayList());
		assertNull(app.getAppAt(0));
	}

	@Test
	public void getOrCreateAppDerivesPathsFromTheFirstAppOnce() {
		AdItem early = app.getOrCreateApp("p.x");
		// Made before any list exists, the item has no image URL; it is kept, so the later call
		// returns the same object.
		assertNull(early.imageUrl);
		app.setAppList(Arrays.asList(item("p.a", "http://d/p.a.apk")));
		assertSame(early, app.getOrCreateApp("p.x"));
		AdItem k = app.getOrCreateApp("p.k");
		assertEquals(Arrays.asList("p.k", "http://h/i/p.k.png", "http://h/i/p.k", "http://d/p.k.apk", "market://details?id=p.k", "Hot Free"),
				Arrays.asList(k.title, k.imageUrl, k.imagePrefix, k.downloadUrl, k.marketUrl, k.description));
	}

	@Test
	public void openAppTriesTheStoreAppThenTheDownloadThenTheWebPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowActivity started = shadowOf(activity);
		AdItem http = item("p.a", "http://d/p.a.apk");
		// Without Play the download is offered in a dialog; "Yes,sure!" opens it.
		app.openApp(activity, http);
		assertNull(started.getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main Looper runs the work the click posts before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://d/p.a.apk", started.getNextStartedActivity().getDataString());
		// In a Chinese locale it opens at once.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("device_language", "zh_CN").commit();
		app.openApp(activity, http);
		assertEquals("http://d/p.a.apk", started.getNextStartedActivity().getDataString());
		// No http download: the store's web page.
		app.openApp(activity, item("p.b", "https://d/p.b.apk"));
		assertEquals("https://play.google.com/store/apps/details?id=p.b", started.getNextStartedActivity().getDataString());

		// With Play active, the market link goes straight to the store package, even though an
		// http download exists.
		Shell.playActive();
		app.openApp(activity, http);
		Intent market = started.getNextStartedActivity();
		assertEquals("market://details?id=p.a", market.getDataString());
		assertEquals(BaseGameContext.playStorePackage, market.getComponent().getPackageName());
		// No market link: nothing opens.
		http.marketUrl = null;
		app.openApp(activity, http);
		assertNull(started.getNextStartedActivity());
	}
}
