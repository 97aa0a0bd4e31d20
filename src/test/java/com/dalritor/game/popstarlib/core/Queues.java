/*
 * Test helpers for AdScheduler's pending actions and for GameService. pending() formats what
 * Shell.pending returns, and action() builds a ServiceAction. runService starts the service
 * through Shell, then polls its private fields through GameDriver.field until the worker is done.
 */
package com.dalritor.game.popstarlib.core;

import static com.dalritor.game.popstar.GameDriver.field;
import static org.junit.Assert.assertTrue;

import com.dalritor.game.popstarlib.Shell;

import java.util.Collection;

/** AdScheduler's static queue of actions waiting for GameService, and GameService started as Android does. */
public class Queues {
	/** The waiting actions as "id:seconds-from-now", 0 for one that runs at once. */
	public static String pending() {
		StringBuilder s = new StringBuilder();
		long now = System.currentTimeMillis();
		for (ServiceAction a : Shell.pending()) {
			// Delays are rounded to the nearest second, so an action due 239.6 s ahead shows as
			// 240. A runAtMillis of 0 or less shows as 0.
			s.append(' ').append(a.actionId).append(':').append(a.runAtMillis > 0 ? Math.round((a.runAtMillis - now) / 1000.0) : 0);
		}
		return s.toString().trim();
	}

	static ServiceAction action(int id, long runAtMillis) {
		ServiceAction a = new ServiceAction();
		a.actionId = id;
		a.runAtMillis = runAtMillis;
		return a;
	}

	/** Starts GameService, which takes over the waiting actions, and waits until its worker has ended. */
	static GameService runService() throws Exception {
		GameService service = Shell.startService().get();
		awaitWorker(service);
		return service;
	}

	/** Waits, at most 10 s, until the worker has ended with both queues empty. */
	static void awaitWorker(GameService service) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// The worker counts as ended only when workerThread is null and both the immediate and the
		// delayed queue are empty. The fields are read by reflection.
		while (field(service, GameService.class, "workerThread") != null
				|| !((Collection<?>) field(service, GameService.class, "actionQueue")).isEmpty()
				|| !((Collection<?>) field(service, GameService.class, "delayedActionQueue")).isEmpty()) {
			// Fails the test once 10 s have passed instead of waiting forever.
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
