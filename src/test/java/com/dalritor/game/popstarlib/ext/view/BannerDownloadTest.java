/*
 * Runs real downloads against AppListServer through the core queue. A task for a.png answers a
 * main-looper Handler, and an AdBanner loaded with p.b, whose banner the server lacks, gets a 404.
 * It checks that the image is saved under the md5 of its URL in AppSettings.dataDir, that nothing
 * is saved for the 404, that p.b is marked missing and that the next download reuses the
 * connection.
 */
package com.dalritor.game.popstarlib.ext.view;

import static com.dalritor.game.popstarlib.Shell.app;
import static com.dalritor.game.popstarlib.AppListServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalritor.game.popstarlib.Shell;
import com.dalritor.game.popstarlib.AppListServer;
import com.dalritor.game.popstarlib.AppSettings;
import com.dalritor.game.popstarlib.core.AdScheduler;
import com.dalritor.game.popstarlib.util.ImageCache;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerDownloadTest {
	@Test
	public void imageDownloadSavesUnderMd5AndAnswersWithTheStatus() throws Exception {
		AppListServer server = new AppListServer();
		String icon = server.base + "/a.png";
		server.files.put("/a.png", Shell.PNG);
		// missingBanners is static, so a leftover p.b entry would satisfy the wait below before
		// this test's 404 arrives.
		AdBanner.missingBanners.remove("p.b");
		app().setAppList(Arrays.asList(server.item("p.b")));
		List<Integer> status = new ArrayList<>();
		Handler caller = new Handler(Looper.getMainLooper(), m -> status.add(m.arg1));
		app().getCoreManager().enqueue(AdScheduler.newTask(icon, caller.obtainMessage()));
		AdBanner banner = new AdBanner(Robolectric.buildActivity(Activity.class).setup().get(), null, null);
		banner.handler.removeMessages(1002); // no timers: the test loads once
		banner.loadAd(); // p.b's banner is not cached and is served as 404

		Shell.startService();
		waitFor(() -> AdBanner.missingBanners.containsKey("p.b"));
		// The 404's connection went back to the pool: the next download reuses it.
		app().getCoreManager().enqueue(AdScheduler.newTask(server.base + "/c.png"));
		waitFor(() -> server.hits.size() == 3);
		server.stop();
		// c.png is the third hit; the second and third requests coming from one client port means
		// they shared a connection.
		assertEquals(server.ports.get(1), server.ports.get(2));
		// Only the a.png task carries a reply Message, so one status is recorded.
		assertEquals(Arrays.asList(200), status);
		assertArrayEquals(Shell.PNG, Files.readAllBytes(new File(AppSettings.dataDir, ImageCache.md5(icon)).toPath()));
		assertFalse(new File(AppSettings.dataDir, ImageCache.md5(server.base + "/p.b_banner.png")).exists());
		assertEquals(1, banner.animIndex);
	}
}
