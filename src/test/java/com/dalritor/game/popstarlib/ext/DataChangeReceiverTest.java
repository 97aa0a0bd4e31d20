/*
 * Checks that the receiver the manifest registers queues three entries in Queues and starts
 * GameService when a connectivity or package-added broadcast arrives while a network is up. It
 * also checks that it queues nothing once Robolectric's default network is marked inactive. Each
 * of the three parts starts from Shell.reset(), so every assertion compares only what that one
 * broadcast queued.
 */
package com.dalritor.game.popstarlib.ext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dalritor.game.popstarlib.Shell;
import com.dalritor.game.popstarlib.core.GameService;
import com.dalritor.game.popstarlib.core.Queues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataChangeReceiverTest {
	/** Sends the broadcast to the receivers the manifest registers. */
	static void broadcast(Application app, Intent intent) {
		app.sendBroadcast(intent);
		// Robolectric delivers the broadcast on the main looper, so idling it runs the receiver
		// before the caller asserts; without this the pending queue would still be empty.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void broadcastsScheduleAirpushLeadboltAndWallOnlyWhileANetworkIsUp() {
		Shell.reset();
		Application app = RuntimeEnvironment.getApplication();
		// Installed three days ago, still before the first-time dialogs: showAirpush queues action 7.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ad_logic", "{leadbolt_count=-1}")
				.putLong("installTime", System.currentTimeMillis() - 3 * 86400000L).commit();
		broadcast(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("7:0 3:120 6:150", Queues.pending());
		// getNextStartedService takes the oldest recorded service start, so GameService must be
		// the first service the receiver started.
		assertEquals(GameService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Shell.reset();
		// Robolectric registers manifest receivers by action only (robolectric#4001), so the
		// package: data the system adds would not match here.
		broadcast(app, new Intent(Intent.ACTION_PACKAGE_ADDED));
		assertEquals("7:0 3:240 6:180", Queues.pending());
		Shell.reset();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		broadcast(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("", Queues.pending());
	}
}
