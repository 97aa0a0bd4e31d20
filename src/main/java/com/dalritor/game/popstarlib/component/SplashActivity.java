/*
 * Shows one app's promotional image full screen and treats taps in two rectangles, laid out for a
 * 320x480 screen, as accept or dismiss. The static builders read the logic_interstitial parameters
 * and pick an AdItem. They return an extras-only intent if its image is already cached; otherwise
 * they queue a download and return null. onCreate first calls readIntentExtras, which sets the ad,
 * image, duration and regions, either from the intent or, for widget launches, from a stored click
 * counter. It then builds a GIF or bitmap view, computes scale factors and may schedule a timeout.
 */
package com.dalritor.game.popstarlib.component;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalritor.game.popstarlib.ActivityAdHelper;
import com.dalritor.game.popstarlib.AppSettings;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.core.AdScheduler;
import com.dalritor.game.popstarlib.core.ServiceAction;
import com.dalritor.game.popstarlib.ext.view.GifView;
import com.dalritor.game.popstarlib.util.ConfigListener;
import com.dalritor.game.popstarlib.util.ImageCache;
import com.dalritor.game.popstarlib.util.Logger;
import com.dalritor.game.popstarlib.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Splash activity.
 * 
 */
public class SplashActivity extends Activity implements ConfigListener {

	/**
	 * Strings in this yyMMdd form sort in date order, which the end-date string comparison depends
	 * on.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyMMdd");

	/**
	 * App being promoted; it is opened when the accept region is tapped.
	 */
	private AdItem adItem;

	/**
	 * Milliseconds until SplashTimeoutTask runs; zero or less schedules no timeout.
	 */
	private int duration = 6000;

	/**
	 * Image URL or path; its MD5 is the cache key and file name of the shown picture, and null
	 * closes the activity.
	 */
	private String adImagePath;

	/**
	 * Accept region as left, top, right, bottom in 320x480 units, used when loop is on and for
	 * widget launches.
	 */
	public static int[] defaultOkRegion = new int[] { 0, 100, 320, 476 };

	/**
	 * Dismiss region in the same units: the top 64-unit strip across the full width.
	 */
	public static int[] defaultNoRegion = new int[] { 0, 0, 320, 64 };

	/**
	 * Fallback accept region, 126 by 48 units near the lower left, kept when no valid ok extra
	 * arrives.
	 */
	private Rect okRegion = new Rect(6, 424, 132, 472);

	/**
	 * Fallback dismiss region, a 38-unit square near the top right.
	 */
	private Rect noRegion = new Rect(274, 5, 312, 43);

	/**
	 * Screen width over 320 (and scaleY, height over 480); dividing touch coordinates by these
	 * maps them into region units.
	 */
	private float scaleX;

	private float scaleY;

	private View adView;

	/**
	 * Set to back, no or yes just before reportEvent sends it as the action field.
	 */
	String action;

	/**
	 * Set from the widget extra; it selects the widget path in readIntentExtras and the
	 * more-activity fallback when no ad can be shown.
	 */
	private boolean fromWidget = false;

	/**
	 * Returns null when the parameters are empty, the end date has passed, no app is chosen, the
	 * app is installed, or the image is not yet cached. The intent it returns carries extras but
	 * no target component.
	 */
	public static Intent createSplashIntent(Activity activity) {
		String pa = com.umeng.a.a.a(activity, "logic_interstitial");
		BaseGameContext gameContext = (BaseGameContext) activity.getApplicationContext();
		Map<String, String> params = Utils.parseParamMap(pa);

		if (params.isEmpty()) {
			return null;
		}
		String end = params.get("end");
		String currDate = dateFormat.format(new Date());

		// The comparison is on strings, so the ad still shows on the end day and stops the day
		// after; a missing or empty end never expires.
		if (end != null && !"".equals(end) && currDate.compareTo(end) > 0) {
			return null;
		}

		boolean loop = Utils.parseBoolean(params.get("loop"), false);
		String pname = params.get("pname");

		AdItem adItem = null;
		// An unknown pname is created via getOrCreateApp. A known one is swapped for the SDK
		// default package when loop is on, and kept otherwise. An empty pname leaves adItem null.
		if (!TextUtils.isEmpty(pname)) {
			AdItem appByPname = gameContext.findAppByPackage(pname);
			if (appByPname == null) {
				adItem = gameContext.getOrCreateApp(pname);
			} else if (loop) {
				adItem = gameContext.getOrCreateApp(gameContext.getSdkHelper().getDefaultPackage());
			} else {
				adItem = gameContext.findAppByPackage(pname);
			}
		}

		if (adItem == null) {
			return null;
		}

		// No splash is built for an app that is already installed.
		if (gameContext.isPackageInstalled(adItem.packageName)) {
			return null;
		}

		String adImagePath;
		String orient = "portrait"; // 获取屏幕方向，因为需要加载横屏或竖屏图片
		int requestedOrientation = activity.getRequestedOrientation();
		if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			orient = "landscape";
		}
		adImagePath = adItem.imagePrefix + "_" + orient + ".jpg";

		String flash = params.get("flash");
		if (!TextUtils.isEmpty(flash) && flash.startsWith("http://")) {
			String lcFlash = flash.toLowerCase();
			if (lcFlash.endsWith(".jpg") || lcFlash.endsWith(".png") || lcFlash.endsWith(".gif")) {
				adImagePath = flash;
			}
		}

		Bitmap bitmap = ImageCache.getBitmap(ImageCache.md5(adImagePath));
		// On a miss the download is queued and this call shows nothing; a later call can find the
		// image cached.
		if (bitmap == null) {
			ServiceAction act = AdScheduler.newTask(adImagePath);
			gameContext.getCoreManager().enqueue(act);
			return null;
		}

		int[] ok = null;
		int[] no = null;
		Intent intent = new Intent();
		intent.putExtra("pname", adItem.packageName);
		intent.putExtra("adImg", adImagePath);
		// The duration parameter is in seconds, so 8 becomes 8000 ms; 6 is passed as the fallback.
		intent.putExtra("duration", Utils.parseIntOr(params.get("duration"), 6) * 1000);
		// With loop on, the default regions are used. Otherwise "yes" and "no" are "l,t,r,b"
		// strings; an absent key or fewer than four parts leaves the extra out, and the activity
		// keeps its field defaults.
		if (loop) {
			ok = defaultOkRegion;
			no = defaultNoRegion;
			intent.putExtra("ok", ok);
			intent.putExtra("no", no);
		} else {
			String[] okLoc = params.containsKey("yes") ? params.get("yes").split(",") : null;
			if (okLoc != null && okLoc.length >= 4) {
				// These fallback numbers equal okRegion's field defaults.
				ok = new int[] { Utils.parseIntOr(okLoc[0], 6), Utils.parseIntOr(okLoc[1], 424),
						Utils.parseIntOr(okLoc[2], 132), Utils.parseIntOr(okLoc[3], 472) };
				intent.putExtra("ok", ok);
			}
			String[] noLoc = params.containsKey("no") ? params.get("no").split(",") : null;
			if (noLoc != null && noLoc.length >= 4) {
				// These fallback numbers equal noRegion's field defaults.
				no = new int[] { Utils.parseIntOr(noLoc[0], 274), Utils.parseIntOr(noLoc[1], 5),
						Utils.parseIntOr(noLoc[2], 312), Utils.parseIntOr(noLoc[3], 43) };
				intent.putExtra("no", no);
			}
		}
		return intent;
	}

	/**
	 * Adds action, pname and widget to the device info map and sends it as interstitial_event;
	 * with no adItem, pname reads no-ad[action]. With click true it also opens adItem through the
	 * application.
	 */
	void reportEvent(boolean click) {
		BaseGameContext context = (BaseGameContext) getApplication();
		Map<String, String> map = context.collectDeviceInfo();
		map.put("action", action);
		map.put("pname", adItem != null ? adItem.packageName : "no-ad[" + this.action + "]");
		map.put("widget", String.valueOf(fromWidget));

		com.umeng.a.a.a(this, "interstitial_event", map);

		if (click) {
			context.openApp(this, adItem);
		}
	}

	/**
	 * Differs from createSplashIntent in three ways. It has no end-date or installed checks. With
	 * loop on and a known pname it picks a random app from the app list. It sends duration -1, so
	 * no timeout is scheduled.
	 */
	public static Intent createRandomSplashIntent(Activity activity) {
		String pa = com.umeng.a.a.a(activity, "logic_interstitial");
		BaseGameContext gameContext = (BaseGameContext) activity.getApplicationContext();
		Map<String, String> params = Utils.parseParamMap(pa);

		if (params.isEmpty()) {
			return null;
		}

		boolean loop = Utils.parseBoolean(params.get("loop"), false);
		String pname = params.get("pname");

		AdItem adItem = null;
		if (!TextUtils.isEmpty(pname)) {
			AdItem appByPname = gameContext.findAppByPackage(pname);
			if (appByPname == null) {
				adItem = gameContext.getOrCreateApp(pname);
			} else if (loop) {
				adItem = gameContext.pickAppAt(new Random().nextInt(gameContext.getAppList()
						.size()), false);
			} else {
				adItem = gameContext.findAppByPackage(pname);
			}
		}

		if (adItem == null) {
			return null;
		}

		String adImagePath;
		String orient = "portrait"; // 获取屏幕方向，因为需要加载横屏或竖屏图片
		int requestedOrientation = activity.getRequestedOrientation();
		if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			orient = "landscape";
		}
		adImagePath = adItem.imagePrefix + "_" + orient + ".jpg";

		String flash = params.get("flash");
		if (!TextUtils.isEmpty(flash) && flash.startsWith("http://")) {
			String lcFlash = flash.toLowerCase();
			if (lcFlash.endsWith(".jpg") || lcFlash.endsWith(".png") || lcFlash.endsWith(".gif")) {
				adImagePath = flash;
			}
		}

		Bitmap bitmap = ImageCache.getBitmap(ImageCache.md5(adImagePath));
		if (bitmap == null) {
			ServiceAction act = AdScheduler.newTask(adImagePath);
			gameContext.getCoreManager().enqueue(act);
			return null;
		}

		int[] ok = null;
		int[] no = null;
		Intent intent = new Intent();
		intent.putExtra("pname", adItem.packageName);
		intent.putExtra("adImg", adImagePath);
		intent.putExtra("duration", -1);
		if (loop) {
			ok = defaultOkRegion;
			no = defaultNoRegion;
			intent.putExtra("ok", ok);
			intent.putExtra("no", no);
		} else {
			String[] okLoc = params.containsKey("yes") ? params.get("yes").split(",") : null;
			if (okLoc != null && okLoc.length >= 4) {
				ok = new int[] { Utils.parseIntOr(okLoc[0], 6), Utils.parseIntOr(okLoc[1], 424),
						Utils.parseIntOr(okLoc[2], 132), Utils.parseIntOr(okLoc[3], 472) };
				intent.putExtra("ok", ok);
			}
			String[] noLoc = params.containsKey("no") ? params.get("no").split(",") : null;
			if (noLoc != null && noLoc.length >= 4) {
				no = new int[] { Utils.parseIntOr(noLoc[0], 274), Utils.parseIntOr(noLoc[1], 5),
						Utils.parseIntOr(noLoc[2], 312), Utils.parseIntOr(noLoc[3], 43) };
				intent.putExtra("no", no);
			}
		}
		return intent;
	}

	/**
	 * Must run before the view is built, since onCreate reads adImagePath, duration and both
	 * regions right after it.
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			BaseGameContext gameContext = (BaseGameContext) getApplicationContext();
			if (intent.hasExtra("widget")) {
				fromWidget = intent.getBooleanExtra("widget", false);
			}
			Logger.trace("from widget:" + fromWidget);

			if (fromWidget) {
				// A negative stored count means it has not been seeded: the index extra seeds it
				// and is used as is. Otherwise the count goes up by one and is saved, so a stored
				// 4 shows app 5 and leaves 5 stored.
				int index = AppSettings.getWidgetClickCount();
				if (index < 0) {
					if (intent.hasExtra("index")) {
						index = intent.getIntExtra("index", 0);
						AppSettings.setWidgetClickCount(index);
					}
				} else {
					index++;
					AppSettings.setWidgetClickCount(index);
				}
				adItem = gameContext.getAppAt(index);
				if (adItem != null) {
					// Widget launches use only the portrait image, and only when it is cached; a
					// miss nulls the path so the activity closes.
					adImagePath = adItem.imagePrefix + "_portrait.jpg";
					Bitmap bitmap = ImageCache.getBitmap(ImageCache.md5(adImagePath));
					if (bitmap == null) {
						adImagePath = null;
					}
				}
				// Widget launches get no timeout, and the default regions replace the fields.
				duration = -1;
				noRegion = new Rect(defaultNoRegion[0], defaultNoRegion[1], defaultNoRegion[2],
						defaultNoRegion[3]);
				okRegion = new Rect(defaultOkRegion[0], defaultOkRegion[1], defaultOkRegion[2],
						defaultOkRegion[3]);
			} else {
				if (intent.hasExtra("pname")) {
					String pname = intent.getStringExtra("pname");
					// A package not in the list falls back to getOrCreateApp.
					adItem = gameContext.findAppByPackage(pname);
					if (adItem == null) {
						adItem = gameContext.getOrCreateApp(pname);
					}
				}
				if (intent.hasExtra("adImg")) {
					adImagePath = intent.getStringExtra("adImg");
				}
				if (intent.hasExtra("duration")) {
					// The builders send milliseconds, and 6000 matches the field default.
					duration = intent.getIntExtra("duration", 6000);
				}
				if (intent.hasExtra("ok")) {
					int[] okl = intent.getIntArrayExtra("ok");
					if (okl != null && okl.length >= 4) {
						okRegion = new Rect(okl[0], okl[1], okl[2], okl[3]);
					}
				}
				if (intent.hasExtra("no")) {
					int[] nol = intent.getIntArrayExtra("no");
					if (nol != null && nol.length >= 4) {
						noRegion = new Rect(nol[0], nol[1], nol[2], nol[3]);
					}
				}
			}
			if (adItem != null)
				Logger.trace("adItem:" + adItem.packageName);
			Logger.trace("duration:" + duration);
			Logger.trace("adImg:" + adImagePath);
			Logger.trace("ok:" + okRegion.left + "," + okRegion.top + "," + okRegion.right + ","
					+ okRegion.bottom);
			Logger.trace("no:" + noRegion.left + "," + noRegion.top + "," + noRegion.right + ","
					+ noRegion.bottom);
		}
		// Also reached when the intent is null. finish only schedules closing, so onCreate still
		// builds the view after this returns.
		if (adItem == null || adImagePath == null) {
			finish();
			if (fromWidget) {
				ActivityAdHelper.openMoreActivity(this);
			}
		}
	}

	@Override
	public void onBackPressed() {
		action = "back";
		reportEvent(false);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readIntentExtras();

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		String adImage = ImageCache.md5(adImagePath);

		// GIFs play only when isFlashFeature is on; the file is read from dataDir under the same
		// MD5 name the bitmap cache uses.
		if (adImagePath != null && adImagePath.toLowerCase().endsWith(".gif")
				&& AppSettings.isFlashFeature()) {
			GifView gifView = new GifView(this);
			String filePath = AppSettings.dataDir + File.separator + adImage;
			try {
				gifView.setGifImage(new FileInputStream(filePath));
				adView = gifView;
				adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
				layout.addView(adView);
			} catch (Exception e) {
				e.printStackTrace();
				adView = null;
			}
		}

		if (adView == null) {
			Bitmap bitmap = ImageCache.getBitmap(adImage);
			adView = new ImageView(this);
			adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			layout.addView(adView);
			adView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		this.setContentView(layout);

		// 由于广告数据是基于320x480设置的，所以需要按实际屏幕尺寸进行缩放，让button也对应起来
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Example: a 720x1280 screen gives scaleX 2.25 and scaleY about 2.667, so a tap at
		// 180,1200 maps to 80,450, inside the field default okRegion.
		scaleX = metrics.widthPixels / 320.0f;
		scaleY = metrics.heightPixels / 480.0f;

		// Widget launches and random-builder intents carry -1, so the splash stays until it is
		// tapped or backed out of.
		if (duration > 0) {
			new Handler().postDelayed(new SplashTimeoutTask(this), duration);
		}

		ActivityAdHelper.onActivityCreate(this);
	}

	@Override
	public void onDestroy() {
		action = "";
		adItem = null;
		adImagePath = null;
		super.onDestroy();
		ActivityAdHelper.onActivityDestroy(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityAdHelper.onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityAdHelper.onActivityResume(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		int x = (int) (event.getX() / scaleX);
		int y = (int) (event.getY() / scaleY);
		// The dismiss region is tested first, so a point in both counts as no; taps outside both
		// only pass to the superclass.
		if (noRegion.contains(x, y)) {
			action = "no";
			reportEvent(false);
			this.finish();
		} else if (okRegion.contains(x, y)) {
			action = "yes";
			reportEvent(true);
			this.finish();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void configureChanged(List items) {
	}

	@Override
	public void configureChanged(JSONObject pa) {
		Map<String, String> basic = Utils.parseParamMap(com.umeng.a.a.a(this, "logic_basic"));

		if (basic != null && basic.size() > 0) {
			String dataVersion = basic.get("data_version");

			BaseGameContext gameContext = (BaseGameContext) getApplication();
			String localDataVersion = gameContext.getSdkHelper().getDataVersion();

			if (!TextUtils.isEmpty(dataVersion)) {
				Logger.debug("dataVersion:" + dataVersion + ",local:" + localDataVersion);
				if (!localDataVersion.equals(dataVersion)) {
					String url = basic.get("data_url");
					if (!TextUtils.isEmpty(url) && !"http://localhost".equalsIgnoreCase(url.trim())) {
						ServiceAction act = AdScheduler.newResultTask(url, dataVersion);
						gameContext.getCoreManager().enqueue(act);
					}
				}
			}
		}
	}

}
