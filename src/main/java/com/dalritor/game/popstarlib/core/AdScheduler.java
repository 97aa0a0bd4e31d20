/*
 * Turns the "ad_logic" parameter map and stored counters into timed ServiceAction requests and
 * hands them to a GameService. Requests made before a service is attached wait in a static list,
 * and enqueue starts the service through an Intent. setService then replays that list in order and
 * keeps the service for direct hand-off later. scheduleLeadbolt and showAirpush share one gate:
 * wait ad_delay seconds after install, allow at most count runs (the counter resets once
 * Utils.isOneDayPassed reports the last run old enough), and space runs interval seconds apart; a
 * negative count skips every check.
 */
package com.dalritor.game.popstarlib.core;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.cfsic.KMAWF126038.Airpush;
import com.dalritor.game.popstarlib.AppSettings;
import com.dalritor.game.popstarlib.GameConstants;
import com.dalritor.game.popstarlib.util.Logger;
import com.dalritor.game.popstarlib.util.Utils;
import com.pad.android.xappad.AdController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdScheduler {
	
	/**
	 * The application context is kept rather than the caller's, and enqueue uses it to start
	 * GameService.
	 */
	private Context context;
	/**
	 * Handed to service.onAttached when a service is bound.
	 */
	private AdScheduler self;
	/**
	 * Shared by every instance and guarded by synchronizing on itself; it holds actions in arrival
	 * order until setService drains it.
	 */
	private static List pendingTasks = new ArrayList();
	/**
	 * Null until setService receives a non-null service; while null, enqueue queues instead of
	 * handing off.
	 */
	private static GameService service = null;

	public AdScheduler(Context context) {
		this.context = context.getApplicationContext();
		self = this;
	}

	public static ServiceAction newTask(String url) {
		return newTask(url, null);
	}

	/**
	 * actionId 5 with args {url, message}. The one-argument overload passes a null message.
	 */
	public static ServiceAction newTask(String url, Message message) {
		ServiceAction action = new ServiceAction();
		action.actionId = 5;
		action.args = new Object[]{url, message};
		return action;
	}

	/**
	 * actionId 4 with args {url, dataVersion}.
	 */
	public static ServiceAction newResultTask(String url, String dataVersion) {
		ServiceAction action = new ServiceAction();
		action.actionId = 4;
		action.args = new Object[]{url, dataVersion};
		return action;
	}

	public void scheduleLeadbolt(Context context, boolean immediate) {
		// With no "ad_logic" value the map is empty and nothing is scheduled, not even the icon.
		Map<String, String> adParams = Utils.parseParamMap(com.umeng.a.a.a(context, "ad_logic"));
		if (!adParams.isEmpty()) {
				String leadboltIcon = adParams.get("leadbolt_icon");
				if ("on".equalsIgnoreCase(leadboltIcon)) {
					AdController ad = new AdController(context.getApplicationContext(), GameConstants.leadboltIconSectionId);
					ad.loadIcon();
				}
			
			// Values arrive in seconds and become milliseconds; if "ad_delay" is absent, 172800 *
			// 1000 = 172,800,000 ms. If "leadbolt_count" is absent it is 0, so neither branch
			// below runs.
			long delay = Utils.parseLongOr(adParams.get("ad_delay"), 172800L) * 1000;
			int count = Utils.parseIntOr(adParams.get("leadbolt_count"), 0);
			int interval = Utils.parseIntOr(adParams.get("leadbolt_interval"), 3600) * 1000;
			long lastTime;
			long installTime = AppSettings.getInstallTime();
			long currTime = System.currentTimeMillis();
			if (count > 0) {
				if ((currTime - installTime) > delay) {
					int exeCount;
					lastTime = AppSettings.getLeadboltLastTime();
					// A last time of 0 means no recorded run: the counter is not reset, and
					// currTime - 0 exceeds any interval, so the first run passes once the install
					// delay is over.
					if (lastTime > 0 && Utils.isOneDayPassed(lastTime)) {
						AppSettings.setLeadboltCount(0);
					}
					exeCount = AppSettings.getLeadboltCount();
					if (exeCount < count) {
						if ((currTime - lastTime) > interval) {
							ServiceAction action = new ServiceAction();
							action.actionId = 3;
							// An immediate call runs 240000 ms ahead; otherwise "leadbolt_delay"
							// seconds ahead, e.g. the default 120 gives now + 120000 ms.
							action.runAtMillis = immediate ? System.currentTimeMillis() + 240000L : System.currentTimeMillis()
									+ Utils.parseIntOr(adParams.get("leadbolt_delay"), 120) * 1000;
							enqueue(action);
							// The counter and last time change only when an action is actually
							// queued.
							AppSettings.setLeadboltCount(exeCount + 1);
							AppSettings.setLeadboltLastTime(System.currentTimeMillis());
						}
					}
				}
			} else if (count < 0) {
				// A negative count queues a task on every call, with no install delay, cap or
				// interval check.
				ServiceAction action = new ServiceAction();
				action.actionId = 3;
				action.runAtMillis = immediate ? System.currentTimeMillis() + 240000L : System.currentTimeMillis()
						+ Utils.parseIntOr(adParams.get("leadbolt_delay"), 120) * 1000;
				enqueue(action);
			}
		}
	}

	/**
	 * 绑定服务并把排队的任务交给服务处理
	 */
	public void setService(GameService service) {
		// onAttached runs before the drain, so the service knows its scheduler before it gets any
		// queued action.
		if (service != null) {
			service.onAttached(self);
			synchronized (pendingTasks) {
				Iterator iterator = pendingTasks.iterator();
				while (iterator.hasNext()) {
					ServiceAction action = (ServiceAction) iterator.next();
					service.handleAction(action);
				}
				// The list is cleared and the service stored within one lock, so a concurrent
				// enqueue waits and then hands its action straight to the service.
				pendingTasks.clear();
				AdScheduler.service = service;
			}
		} else {
			// Passing null detaches the service; later enqueue calls queue again and start the
			// service again.
			AdScheduler.service = service;
		}
	}

	/**
	 * 服务未绑定时先排队并启动服务
	 */
	public void enqueue(ServiceAction action) {
		// service is read under the lock that setService drains the queue under, so no action
		// is queued after the drain.
		synchronized (pendingTasks) {
			if (service != null) {
				service.handleAction(action);
			} else {
				pendingTasks.add(action);
				Intent i = new Intent(context, GameService.class);
				// A start request is sent for each queued action until a service is attached.
				context.startService(i);
			}
		}
	}

	/**
	 * Returns true only when the dialog branch starts a push notification; every other path
	 * returns false, even where it starts one.
	 */
	@SuppressWarnings("unchecked")
	public boolean showAirpush(Context adContext, boolean openDialog, boolean networkConnected) {
		String adParam = com.umeng.a.a.a(adContext, "ad_logic");
		Map<String, String> adMap = Utils.parseParamMap(adParam);
		// The "showDialog" flag in the "firstTime" preferences defaults to true and chooses
		// between the dialog-era path and the parameter-driven path; this method only reads it.
		boolean showDialog = adContext.getApplicationContext().getSharedPreferences("firstTime", Context.MODE_PRIVATE).getBoolean("showDialog", true);
		if (showDialog) {
			
			if (openDialog) {
				int dialogCount = AppSettings.getAirpushDialog();
				// The first two calls with openDialog start a notification, e.g. a stored 0
				// becomes 1 and logs "1 times"; from the third call on, action 7 is queued
				// instead.
				if (dialogCount < 2) {
					AppSettings.incrementAirpushDialog();
					dialogCount++;
					Logger.trace("start airpush notification for " + dialogCount + " times...");
					Airpush airpush = new Airpush(adContext.getApplicationContext());
					airpush.startPushNotification(false);
					return true;
				} else {
					ServiceAction action = new ServiceAction();
					action.actionId = 7;
					enqueue(action);
				}
			} else {
				long lastTime = AppSettings.getInstallTime();
				long current = System.currentTimeMillis();
				// Without the dialog, action 7 is queued once install time is at least 2 * 24 *
				// 3600 * 1000 = 172,800,000 ms old; every later call queues it again.
				if (lastTime > 0 && (current - lastTime) >= 2 * 24 * 3600 * 1000) {
					Logger.trace("app install has 2 days...");
					ServiceAction action = new ServiceAction();
					action.actionId = 7;
					enqueue(action);
				}
			}
		} else {
			if (!adMap.isEmpty()) {
					String airpushIcon = adMap.get("airpush_icon");
					// The icon action is queued 240000 ms ahead, independent of the count gate
					// below.
					if ("on".equalsIgnoreCase(airpushIcon)) {
						ServiceAction action = new ServiceAction();
						action.actionId = 8;
						action.runAtMillis = System.currentTimeMillis() + 240000L;
						enqueue(action);
					}
				
				long delay = Utils.parseLongOr(adMap.get("ad_delay"), 172800L) * 1000;
				int count = Utils.parseIntOr(adMap.get("airpush_count"), 0);
				int interval = Utils.parseIntOr(adMap.get("airpush_interval"), 3600) * 1000;
				long lastTime;
				long installTime = AppSettings.getInstallTime();
				long current = System.currentTimeMillis();
				if (count > 0) {
					if ((current - installTime) > delay) {
						Logger.debug("========(current-installTime)>delay=========="+(current-installTime)+","+delay);
						lastTime = AppSettings.getAirpushLastTime();
						if (lastTime > 0 && Utils.isOneDayPassed(lastTime)) {
							Logger.debug("========Toolkit.isNextPeriod=========="+(current-lastTime));
							AppSettings.setAirpushCount(0);
						}
						int exeCount = AppSettings.getAirpushCount();
						// Unlike scheduleLeadbolt, a passing check starts the notification
						// directly rather than queuing a task.
						if (exeCount < count && (current - lastTime) > interval) {
							Logger.debug("exeCount:"+exeCount+",count:"+count+","+(current - lastTime)+","+interval);
							Airpush airpush = new Airpush(adContext.getApplicationContext());
							airpush.startPushNotification(false);
							AppSettings.setAirpushCount(exeCount + 1);
							AppSettings.setAirpushLastTime(System.currentTimeMillis());
						}
					}
				} else if (count < 0) {
					// A negative count starts a notification on every call with no gate.
					Airpush airpush = new Airpush(adContext.getApplicationContext());
					airpush.startPushNotification(false);
				}
			}
		}
		return false;
	}

	public void scheduleWall(Context context, boolean immediate) {
		ServiceAction action = new ServiceAction();
		// Runs 180000 ms ahead when immediate, otherwise 150000 ms ahead.
		action.actionId = 6;
		action.runAtMillis = immediate ? System.currentTimeMillis() + 180000L : System.currentTimeMillis()
				+ 150000L;
		enqueue(action);
	}
}
