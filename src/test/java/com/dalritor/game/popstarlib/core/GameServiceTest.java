/*
 * Checks GameService's worker order and pacing through the log lines it writes. processed() reads
 * each "GameService processAction(" entry and keeps its digits as the action id and its log time,
 * which the test sets to wall-clock millis. Immediate actions are queued before delayed ones and
 * the service is run until its worker ends. A later enqueue must then restart the stopped worker.
 */
package com.dalritor.game.popstarlib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalritor.game.popstarlib.Shell;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
	@Before
	public void reset() {
		Shell.reset();
	}

	/** Action ids in the order the worker processed them; adds to times when each began. */
	static String processed(List<Long> times) {
		StringBuilder ids = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("com.dalritor.game.popstarlib")) {
			if (item.msg.startsWith("GameService processAction(")) {
				// Keeping only digits turns each entry into its id; the ids used here are single
				// digits, so they join into strings such as 8723.
				ids.append(item.msg.replaceAll("\\D", ""));
				times.add(Long.parseLong(item.timeString));
			}
		}
		return ids.toString();
	}

	@Test
	public void workerRunsImmediateActionsFirstThenDueOnesInTimeOrderOnePerSecond() throws Exception {
		Logger.enabled = true;
		// Log times become epoch millis so that the gaps between actions can be measured.
		ShadowLog.setTimeSupplier(() -> String.valueOf(System.currentTimeMillis()));
		AdScheduler scheduler = ((BaseGameContext) RuntimeEnvironment.getApplication()).getCoreManager();
		long now = System.currentTimeMillis();
		scheduler.enqueue(Queues.action(8, 0));
		scheduler.enqueue(Queues.action(7, 0));
		// Both are due before 7 runs, and 2 is due first.
		scheduler.enqueue(Queues.action(3, now + 600));
		scheduler.enqueue(Queues.action(2, now + 500));
		GameService service = Queues.runService();
		List<Long> times = new ArrayList<>();
		assertEquals("8723", processed(times));
		for (int i = 1; i < 4; i++) {
			// Each gap is at least 990 ms, about one second per action.
			assertTrue(times.get(i) - times.get(i - 1) >= 990);
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		// The ended worker starts again for the next action.
		scheduler.enqueue(Queues.action(2, 0));
		Queues.awaitWorker(service);
		assertEquals("87232", processed(new ArrayList<>()));
		Logger.enabled = false;
	}
}
