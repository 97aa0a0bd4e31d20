/*
 * Follows an app-list update from start to end. A local AppListServer serves apps.json and images,
 * online_config.json names a new data_version and the list URL, and opening MoreActivity posts the
 * config check that queues a GameService action. The service downloads the list and the missing
 * images, saves the JSON to data.txt, sets the data version and publishes the list to
 * BaseGameContext and the screen, leaving out this game's own package. A second test checks that
 * the comparator for delayed actions orders far-apart times correctly.
 */
package com.dalritor.game.popstarlib.core;

import static com.dalritor.game.popstarlib.Shell.app;
import static com.dalritor.game.popstarlib.AppListServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalritor.game.popstarlib.Shell;
import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.AppListServer;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.component.MoreActivity;
import com.dalritor.game.popstarlib.util.Logger;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.PriorityQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class AppListUpdateTest {
	AppListServer server;

	@After
	public void stop() {
		// Logger.enabled is static and turned on mid-test, so it is reset here for later tests.
		// The server is stopped even when the test fails.
		Logger.enabled = false;
		if (server != null)
			server.stop();
	}

	@Test
	public void newDataVersionDownloadsSavesAndPublishesTheList() throws Exception {
		server = new AppListServer();
		String base = server.base;
		// Three entries: A with a name, one for this game's own package, and p.b. Only p.b's icon
		// and banner are not cached.
		byte[] json = ("{\"hot\":[{\"icon\":\"" + base + "/a.png\",\"name\":\"A\",\"pname\":\"p.a\"},{\"icon\":\"" + base
				+ "/a.png\",\"pname\":\"com.dalritor.game.popstar\"},{\"icon\":\""
				+ base + "/b.png\",\"pname\":\"p.b\"}]}").getBytes();
		server.files.put("/apps.json", json);
		server.files.put("/b.png", Shell.PNG);
		server.files.put("/b_banner.png", Shell.PNG);
		// Only b's icon and banner are missing.
		Shell.cache(base + "/a.png");
		Shell.cache(base + "/a_banner.png");
		BaseGameContext app = app();
		Files.write(new File(app.getFilesDir(), "online_config.json").toPath(), ("{\"logic_basic\":\"{data_version=2}{data_url="
				+ base + "/apps.json}\"}").getBytes());
		ActivityController<MoreActivity> more = Robolectric.buildActivity(MoreActivity.class).setup();
		View header = more.get().findViewById(R.id.feature_games);
		// The header stays hidden until the list has been published.
		assertEquals(View.GONE, header.getVisibility());

		// The posted config callback queues action 4 and asks Android to start the service.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Logging is switched on so that the check below can scan the log for queued image
		// actions.
		Logger.enabled = true;
		ServiceController<GameService> service = Shell.startService();
		// The service works off the test thread, so the test waits for the last download before
		// checking the order of hits.
		waitFor(() -> server.hits.contains("/b_banner.png"));
		assertEquals(Arrays.asList("/apps.json", "/b.png", "/b_banner.png"), server.hits);
		// No action was queued for a's cached icon and banner.
		for (LogItem log : ShadowLog.getLogsForTag("com.dalritor.game.popstarlib"))
			assertFalse(log.msg, log.msg.startsWith("id is 5") && log.msg.contains(base + "/a"));
		assertArrayEquals(json, Files.readAllBytes(new File(app.getFilesDir(), "data.txt").toPath()));
		// The version comes from data_version in logic_basic.
		assertEquals("2", app.getSdkHelper().getDataVersion());
		// This game is left out, from the context's list and from the screen's rows.
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter rows = ((ListView) more.get().findViewById(R.id.list)).getAdapter();
		assertEquals(2, rows.getCount());
		// The adapter's rows are the same objects as the context's list, in the same order.
		assertEquals(Arrays.asList(rows.getItem(0), rows.getItem(1)), app.getAppList());
		assertEquals("A", ((AdItem) rows.getItem(0)).title);
		assertEquals("p.b", ((AdItem) rows.getItem(1)).packageName);
		assertEquals(View.VISIBLE, header.getVisibility());

		// The same version again queues nothing, so a stopped service is not started again.
		service.destroy();
		com.umeng.a.a.e(more.get());
		// Idling runs any posted callback. data.txt already holds version 2, so no service start
		// follows.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		// The next start reads data.txt back.
		app.setAppList(new ArrayList());
		app.onCreate();
		assertEquals("p.a", ((AdItem) app.getAppList().get(0)).packageName);
	}

	@Test
	public void delayedActionsRunInTimeOrderEvenFarApart() {
		// Some of these times differ by more than Integer.MAX_VALUE milliseconds, so the order
		// must not rest on an int difference; the queue has to yield them in ascending order.
		PriorityQueue<ServiceAction> queue = new PriorityQueue<>(20, new ActionTimeComparator(null));
		for (long at : new long[] { 3_000_000_000L, 0, 5, 6_000_000_000L }) {
			ServiceAction action = new ServiceAction();
			action.runAtMillis = at;
			queue.add(action);
		}
		for (long at : new long[] { 0, 5, 3_000_000_000L, 6_000_000_000L })
			assertEquals(at, queue.remove().runAtMillis);
	}
}
