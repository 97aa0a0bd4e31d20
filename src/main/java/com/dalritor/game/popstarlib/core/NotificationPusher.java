/*
 * Reads the "logic_push" value into a parameter map and either shows it at once in direct mode or
 * gates it through canPush and the notify id, count and last time kept in AppSettings. A positive
 * count repeats the configured message up to count times, spaced interval seconds apart. A
 * negative count walks gameContext's app list one item per posted notification, using the stored
 * count as the index. When a campaign branch sets the local pushed flag and "ad_logic" enables
 * leadbolt_wall, a fixed wall notification with id 482 is posted. Every notification uses the
 * custom layout, an icon from the first three array entries and a view intent with request code
 * 200.
 */
package com.dalritor.game.popstarlib.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.AppSettings;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.GameConstants;
import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.util.ImageCache;
import com.dalritor.game.popstarlib.util.Logger;
import com.dalritor.game.popstarlib.util.Utils;

import java.util.Map;
import java.util.Random;

/**
 * 推送通知栏消息及Leadbolt广告墙通知
 * <p>
 * Builds custom-layout notifications from the "logic_push" parameter map and, once a push
 * campaign has finished, can add a Leadbolt wall notification.
 */
public class NotificationPusher {

	private BaseGameContext gameContext;
	private NotificationManager notificationManager;
	/**
	 * Chosen by random.nextInt(3), so the picked icon comes from indexes 0 to 2.
	 */
	public static final int icons[] = { 
		android.R.drawable.star_on,
		android.R.drawable.ic_input_add, 
		android.R.drawable.btn_star_big_on,
		android.R.drawable.btn_star, 
		android.R.drawable.star_big_on };
	private static Random random = new Random();
	/**
	 * When true, push shows the map at once with no gate and no counter update.
	 */
	private boolean directMode = false;

	public NotificationPusher(Context ctx) {
		gameContext = (BaseGameContext) ctx.getApplicationContext();
		notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		directMode = false;
	}

	public NotificationPusher(Context ctx, boolean direct) {
		gameContext = (BaseGameContext) ctx.getApplicationContext();
		notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		directMode = direct;
	}

	private void showNotification(Map<String, String> paramMap) {
		// With no "logic_push" value nothing is shown; the id defaults to 586.
		if (paramMap.isEmpty()) {
			return;
		}
		int notifyId = Utils.parseIntOr(paramMap.get("id"), 586);
		String pushTitle = paramMap.get("title");
		String pushText = paramMap.get("message");
		String pushAction = paramMap.get("action");
		Notification notification = new Notification();
		RemoteViews rv = new RemoteViews(gameContext.getPackageName(),
				R.layout.notification);
		notification.contentView = rv;
		notification.when = System.currentTimeMillis();
		notification.icon = icons[random.nextInt(3)];
		boolean isGooglePlay = false;
		String packageName = "";
		if (pushAction != null
				&& pushAction
						.startsWith("market://details?id=")) {
			isGooglePlay = true;
			packageName = pushAction
					.substring("market://details?id=".length());
		}
		// A listed app shows its cached bitmap, keyed by the md5 of its image URL, or icon_default
		// if none is cached; an unlisted one shows push_icon.
		AdItem ai = gameContext.findAppByPackage(packageName);
		if (ai != null) {
			// 查找图片
			String name = ImageCache.md5(ai.imageUrl);
			Bitmap bitmap = ImageCache.getBitmap(name);
			if (bitmap != null) {
				rv.setImageViewBitmap(R.id.image, bitmap);
			} else {
				rv.setImageViewResource(R.id.image, R.drawable.icon_default);
			}
		} else {
			rv.setImageViewResource(R.id.image, R.drawable.push_icon);
		}
		rv.setTextViewText(R.id.title, pushTitle);
		rv.setTextViewText(R.id.text, pushText);
		boolean declareSound = Utils.parseBoolean(paramMap.get("sound"), false);
		if (declareSound) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		boolean declareVibrate = Utils.parseBoolean(paramMap.get("vibrate"),
				false);
		if (declareVibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		boolean declareLight = Utils.parseBoolean(paramMap.get("light"), false);
		if (declareLight) {
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		}
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// A null action yields an intent with no data.
		Intent intent = new Intent(Intent.ACTION_VIEW, pushAction == null ? null : Uri.parse(pushAction));
		// For a Play URL with Google active, the intent takes the component of the launch intent
		// for BaseGameContext.playStorePackage.
		if (isGooglePlay && AppSettings.isGoogleActive()) {

			intent.setComponent(gameContext
					.getPackageManager(
							)
					.getLaunchIntentForPackage(
							BaseGameContext.playStorePackage)
					.getComponent());
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Posting again under the same notifyId replaces the earlier notification with that id.
		notification.contentIntent = PendingIntent.getActivity(gameContext, 200,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 发放消息通知
		notificationManager.notify(notifyId, notification);
	}

	/**
	 * 检测信息是否可推送
	 */
	private boolean canPush(int notifyId, String pushAction, String filter,
			String when) {
		// A new campaign id resets last time to -1 and count to 0, even if a later check returns
		// false; e.g. stored 586 against map id 587 resets both, and currTime - (-1) then exceeds
		// any interval.
		if (notifyId != AppSettings.getNotifyId()) {
			AppSettings.setNotifyLastTime(-1L);
			AppSettings.setNotifyCount(0);
		}
		if (pushAction != null && pushAction.indexOf("market://") >= 0) {
			if (!AppSettings.isGoogleActive() && AppSettings.isNonChineseLocale()) {
				return false;
			}
		}
		// A Play target that is already installed is not pushed.
		if (pushAction != null
				&& pushAction
						.startsWith("market://details?id=")) {
			int len = "market://details?id=".length();
			String appId = pushAction.substring(len);
			if (gameContext.isPackageInstalled(appId)) {
				return false;
			}
		}
		// The filter is a comma-separated package list, e.g. "a.b,c.d"; if any one of them is
		// installed, the push is blocked.
		if (filter != null) {
			String[] appIdArray = TextUtils.split(filter, ",");
			for (int i = 0; i < appIdArray.length; i++) {
				if (gameContext.isPackageInstalled(appIdArray[i])) {
					return false;
				}
			}
		}
		// Once the other checks pass, Utils.isInTimeWindow(when) makes the final decision.
		if (Utils.isInTimeWindow(when)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检测时间间隔或最大数目是否可推送，并推送到notification bar
	 */
	public void push(boolean auto) {
		com.umeng.a.a.e(gameContext);
		boolean pushed = false;
		String pushLogic = com.umeng.a.a.a(gameContext, "logic_push");
		Map<String, String> paramMap = Utils.parseParamMap(pushLogic);
		if (directMode) {
			showNotification(paramMap);
		} else {
			if (!paramMap.isEmpty()) {
				int notifyId = Utils.parseIntOr(paramMap.get("id"), 586);
				String pushTitle = paramMap.get("title");
				String pushText = paramMap.get("message");
				String pushAction = paramMap.get("action");
				String filter = paramMap.get("filter");
				String when = paramMap.get("when");
				// The default 21600 s becomes 21,600,000 ms; a count of 0 runs neither branch, so
				// pushed stays false.
				int interval = Utils.parseIntOr(paramMap.get("interval"), 21600) * 1000;
				// count>0: 按间隔最多推送count次; count<0: 依次推送应用列表中的游戏
				int count = Utils.parseIntOr(paramMap.get("count"), 0);
				if (count > 0) {
					// canPush runs before the counters are read because it may reset them for a
					// new id.
					if (canPush(notifyId, pushAction, filter, when)) {
						long lastTime = AppSettings.getNotifyLastTime();
						int extCount = AppSettings.getNotifyCount();
						long currTime = System.currentTimeMillis();
						Logger.debug(((currTime - lastTime) / 1000)
								+ ",count:" + count + ",extcount:" + extCount
								+ ",interval:" + (interval / 1000));
						// With the default interval, a last push 7 hours ago (25,200,000 ms)
						// passes.
						if ((currTime - lastTime) > interval) {
							if (extCount < count) {
								Notification notification = new Notification();
								RemoteViews rv = new RemoteViews(
										gameContext.getPackageName(),
										R.layout.notification);
								notification.contentView = rv;
								notification.when = System.currentTimeMillis();
								notification.icon = icons[random.nextInt(3)];
								boolean isGooglePlay = false;
								String packageName = "";
								if (pushAction != null
										&& pushAction
												.startsWith("market://details?id=")) {
									isGooglePlay = true;
									packageName = pushAction
											.substring("market://details?id="
													.length());
								}
								AdItem ai = gameContext
										.findAppByPackage(packageName);
								if (ai != null) {
									// 查找图片
									String name = ImageCache.md5(ai.imageUrl);
									Bitmap bitmap = ImageCache.getBitmap(name);
									if (bitmap != null) {
										rv.setImageViewBitmap(R.id.image,
												bitmap);
									} else {
										rv.setImageViewResource(R.id.image,
												R.drawable.icon_default);
									}
								} else {
									rv.setImageViewResource(R.id.image,
											R.drawable.push_icon);
								}
								rv.setTextViewText(R.id.title, pushTitle);
								rv.setTextViewText(R.id.text, pushText);
								boolean declareSound = Utils.parseBoolean(paramMap.get("sound"),false);
								if (declareSound) {
									notification.defaults |= Notification.DEFAULT_SOUND;
								}
								boolean declareVibrate = Utils.parseBoolean(paramMap.get("vibrate"),false);
								if (declareVibrate) {
									notification.defaults |= Notification.DEFAULT_VIBRATE;
								}
								boolean declareLight = Utils.parseBoolean(paramMap.get("light"),false);
								if (declareLight) {
									notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								}
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
								Intent intent = new Intent(Intent.ACTION_VIEW,
										pushAction == null ? null : Uri.parse(pushAction));

								if (isGooglePlay && AppSettings.isGoogleActive()) {

									intent.setComponent(gameContext
											.getPackageManager(
													)
											.getLaunchIntentForPackage(
													BaseGameContext.playStorePackage)
											.getComponent());
								}
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								notification.contentIntent = PendingIntent
										.getActivity(
												gameContext,
												200,
												intent,
												PendingIntent.FLAG_UPDATE_CURRENT);

								// 发放消息通知
								notificationManager.notify(notifyId,
										notification);
								// The id is stored with the count so the next call's canPush sees
								// the same campaign and does not reset it.
								AppSettings.setNotifyLastTime(currTime);
								AppSettings.setNotifyId(notifyId);
								AppSettings.setNotifyCount(extCount + 1);
							}
							// extCount is the value read before this call's increment; with count
							// 3, posts happen at 0, 1 and 2, and the next call that passes the
							// gates sees 3 and sets pushed.
							if (extCount >= count) {
								pushed = true;
							}
						}
					}
				} else if (count < 0) {
					// A negative count walks the app list, using the stored notify count as the
					// index; a new campaign id starts at 0, as canPush resets the count. A null item
					// ends the walk and sets pushed.
					AdItem ai = gameContext.getAppAt(notifyId != AppSettings.getNotifyId() ? 0
							: AppSettings.getNotifyCount());
					if (ai == null) {
						pushed = true;
					} else {
						// The map's title and message are replaced here and the action becomes the
						// item's market URL. The filter is not applied.
						pushTitle = "Free Game of the Day";
						pushText = ai.title+" Classic Free! -Play it Now";
						pushAction = ai.marketUrl;
						// If the item's app is installed, canPush refuses and the count is not
						// advanced, so the next call offers the same item.
						if (canPush(notifyId, pushAction, null, paramMap.get("when"))) {
							long lastTime = AppSettings.getNotifyLastTime();
							int extCount = AppSettings.getNotifyCount();
							long currTime = System.currentTimeMillis();
							Logger.debug(((currTime - lastTime) / 1000)
									+ ",count:" + count
									+ ",interval:" + (interval / 1000));
							// This branch has no count cap; the walk ends only at a null item.
							if ((currTime - lastTime) > interval) {
								Notification notification = new Notification();
								RemoteViews rv = new RemoteViews(
										gameContext.getPackageName(),
										R.layout.notification);
								notification.contentView = rv;
								notification.when = System.currentTimeMillis();
								notification.icon = icons[random.nextInt(3)];
								boolean isGooglePlay = false;
								String packageName = "";
								if (pushAction != null
										&& pushAction
												.startsWith("market://details?id=")) {
									isGooglePlay = true;
									packageName = pushAction
											.substring("market://details?id="
													.length());
								}
								AdItem matchedApp = gameContext
										.findAppByPackage(packageName);
								if (matchedApp != null) {
									// 查找图片
									String name = ImageCache.md5(matchedApp.imageUrl);
									Bitmap bitmap = ImageCache.getBitmap(name);
									if (bitmap != null) {
										rv.setImageViewBitmap(R.id.image,
												bitmap);
									} else {
										rv.setImageViewResource(R.id.image,
												R.drawable.icon_default);
									}
								} else {
									rv.setImageViewResource(R.id.image,
											R.drawable.push_icon);
								}
								rv.setTextViewText(R.id.title, pushTitle);
								rv.setTextViewText(R.id.text, pushText);
								boolean declareSound = Utils.parseBoolean(paramMap.get("sound"),false);
								if (declareSound) {
									notification.defaults |= Notification.DEFAULT_SOUND;
								}
								boolean declareVibrate = Utils.parseBoolean(paramMap.get("vibrate"),false);
								if (declareVibrate) {
									notification.defaults |= Notification.DEFAULT_VIBRATE;
								}
								boolean declareLight = Utils.parseBoolean(paramMap.get("light"),false);
								if (declareLight) {
									notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								}
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(pushAction));

								if (isGooglePlay && AppSettings.isGoogleActive()) {
									intent.setComponent(gameContext
											.getPackageManager(
													)
											.getLaunchIntentForPackage(
													BaseGameContext.playStorePackage)
											.getComponent());
								}
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								notification.contentIntent = PendingIntent
										.getActivity(
												gameContext,
												200,
												intent,
												PendingIntent.FLAG_UPDATE_CURRENT);

								// 发放消息通知
								notificationManager.notify(notifyId,
										notification);
								AppSettings.setNotifyLastTime(currTime);
								AppSettings.setNotifyId(notifyId);
								// The stored count is the next index: after posting item 2 the
								// count becomes 3, so the next call reads getAppAt(3).
								AppSettings.setNotifyCount(extCount + 1);
							}
						}
					}
				}
			}
			// "ad_logic" is read on every non-direct call, whether or not pushed is set.
			Map<String, String> adParams = Utils.parseParamMap(com.umeng.a.a.a(gameContext,
							"ad_logic"));
			boolean leadboltWall = Utils.parseBoolean(adParams.get("leadbolt_wall"),
					false);
			// Only the two campaign branches set pushed, so a direct-mode call never posts the
			// wall notification.
			if (pushed && leadboltWall) {
				Notification notification = new Notification();
				RemoteViews rv = new RemoteViews(gameContext.getPackageName(),
						R.layout.notification);
				notification.contentView = rv;
				notification.when = System.currentTimeMillis();
				notification.icon = icons[random.nextInt(3)];
				// Fixed content: icon_default, a set title, and the app name followed by opt-out
				// text.
				rv.setImageViewResource(R.id.image, R.drawable.icon_default);
				rv.setTextViewText(R.id.title, "Click to Learn More");
				String appName = gameContext.getString(R.string.app_name);
				rv.setTextViewText(
						R.id.text,
						appName + "(opt-out:opt.leadbolt.com)");
				// Sound, vibrate and light come from the "ad_logic" map here, not from
				// "logic_push".
				boolean declareSound = Utils.parseBoolean(adParams.get("sound"),false);
				if (declareSound) {
					notification.defaults |= Notification.DEFAULT_SOUND;
				}
				boolean declareVibrate = Utils.parseBoolean(adParams.get("vibrate"),false);
				if (declareVibrate) {
					notification.defaults |= Notification.DEFAULT_VIBRATE;
				}
				boolean declareLight = Utils.parseBoolean(adParams.get("light"),false);
				if (declareLight) {
					notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				}
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				// Opens GameConstants.appWallUrl; the fixed id 482 means each new post replaces
				// the previous wall notification.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(GameConstants.appWallUrl));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notification.contentIntent = PendingIntent
						.getActivity(
								gameContext,
								200,
								intent,
								PendingIntent.FLAG_UPDATE_CURRENT);

				// 发放消息通知
				notificationManager.notify(482, notification);
			}
		}
	}
}
