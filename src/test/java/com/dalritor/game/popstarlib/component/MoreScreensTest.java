/*
 * Checks the screens that list other apps. Before each test an AppListServer serves p.b's icon,
 * p.a's icon is written straight into the cache, and both apps are listed; the server is stopped
 * after each test. checkList shows that the cached icon appears at once while p.b's waits for the
 * download service, and that a click opens the store page. checkSettingsTaps shows that the
 * header's tenth click opens the settings. MoreActivity, TestFeatureActivity and LocalMoreActivity
 * each go through one or both.
 */
package com.dalritor.game.popstarlib.component;

import static com.dalritor.game.popstarlib.Shell.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritor.game.popstarlib.Shell;
import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.AppListServer;
import com.dalritor.game.popstarlib.util.ImageCache;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
	AppListServer server;

	@Before
	public void start() throws Exception {
		server = new AppListServer();
		// Only p.b's icon is served, so it can appear only after a download; p.a's never needs the
		// server.
		server.files.put("/p.b.png", Shell.PNG);
		Shell.cache(server.base + "/p.a.png");
		app().setAppList(Arrays.asList(server.item("p.a"), server.item("p.b")));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void moreListsTheAppsAndOpensThem() throws Exception {
		checkList(Robolectric.buildActivity(MoreActivity.class).setup().get());
	}

	@Test
	public void moreFromTheWidgetWithNoAppsHandsOverToTheLocalPage() {
		app().setAppList(new ArrayList());
		// The widget extra with no apps makes MoreActivity start LocalMoreActivity, finish, and
		// hide the header.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent().putExtra("widget", true)).setup().get();
		assertEquals(LocalMoreActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		assertTrue(more.isFinishing());
		assertEquals(View.GONE, more.findViewById(R.id.feature_games).getVisibility());
	}

	@Test
	public void localMoreShowsThePageAndOpensTheMarketLink() throws Exception {
		Shell.playActive();
		LocalMoreActivity local = Robolectric.buildActivity(LocalMoreActivity.class).setup().get();
		WebView web = local.findViewById(R.id.webview);
		// The page is a bundled asset whose markup calls back into the activity through
		// Android.launchShopDetails.
		assertEquals("file:///android_asset/localmore/apps.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(new String(local.getAssets().open("localmore/apps.html").readAllBytes()).contains("Android.launchShopDetails('"));

		((LocalMoreActivity) shadowOf(web).getJavascriptInterface("Android")).launchShopDetails("p.c");
		Intent market = shadowOf(local).getNextStartedActivity();
		assertEquals("market://details?id=p.c", market.getDataString());
		assertEquals("com.android.vending", market.getComponent().getPackageName());
		assertTrue(ShadowLog.getLogsForTag("umeng").stream().anyMatch(l -> l.msg.startsWith("local_more_event") && l.msg.contains("pname=p.c")));
		checkSettingsTaps(local);
	}

	@Test
	public void testFeatureShowsTheSplashListsTheAppsAndAsksBeforeQuitting() throws Exception {
		Shell.cache(server.base + "/p.a_portrait.jpg");
		// The online config names p.a in logic_interstitial, and the splash is then started with
		// pname p.a.
		Files.write(new File(app().getFilesDir(), "online_config.json").toPath(),
				"{\"logic_interstitial\":\"{pname=p.a}{yes=1,2,3,4}{no=5,6,7,8}\"}".getBytes());
		TestFeatureActivity feature = Robolectric.buildActivity(TestFeatureActivity.class).setup().get();
		Intent splash = shadowOf(feature).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		assertEquals("p.a", splash.getStringExtra("pname"));
		checkList(feature);

		feature.onBackPressed();
		// Back asks before quitting by starting QuitActivity for a result.
		assertEquals(QuitActivity.class.getName(), shadowOf(feature).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/**
	 * Rows show title and description; p.a's cached icon shows, p.b's is downloaded and its row
	 * redrawn; clicking p.b opens its store page (Play inactive, no download URL).
	 */
	private void checkList(Activity activity) throws Exception {
		ListView list = activity.findViewById(R.id.list);
		assertTrue(showsIcon(list, 0, "p.a"));
		// p.b's row has no icon yet because its download only queues until the service starts; the
		// row texts come from item().
		assertFalse(showsIcon(list, 1, "p.b"));
		assertEquals("Tp.b", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
		assertEquals("Dp.b", ((TextView) list.getChildAt(1).findViewById(R.id.desc)).getText().toString());
		// Starting the service lets the queued download run; waitFor pumps the main Looper until
		// row 1 holds the bitmap now cached.
		Shell.startService();
		AppListServer.waitFor(() -> showsIcon(list, 1, "p.b"));

		// Play is inactive and p.b has no download URL, so the click opens the store's web page.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("https://play.google.com/store/apps/details?id=p.b", shadowOf(activity).getNextStartedActivity().getDataString());
		checkSettingsTaps(activity);
	}

	private boolean showsIcon(ListView list, int row, String pkg) {
		Drawable icon = ((ImageView) list.getChildAt(row).findViewById(R.id.icon)).getDrawable();
		// The drawable must be the very bitmap ImageCache holds under the md5 of the icon URL.
		return icon instanceof BitmapDrawable
				&& ((BitmapDrawable) icon).getBitmap() == ImageCache.getBitmap(ImageCache.md5(server.base + "/" + pkg + ".png"));
	}

	/** The tenth tap on the header opens the settings. */
	private void checkSettingsTaps(Activity activity) {
		View header = activity.findViewById(R.id.feature_games);
		// Nine clicks start nothing; only the tenth opens SettingsActivity.
		for (int i = 0; i < 9; i++)
			header.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		header.performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
