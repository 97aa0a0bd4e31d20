/*
 * Connects activities to the application-wide ad and promotion logic. The lifecycle hooks register
 * and unregister each activity with BaseGameContext, so only activities between resume and pause
 * receive config changes. showBannerWithMargins reads a banner config map and decides whether to
 * show anything. It tries an image banner first and falls back to one shared AdView, which is
 * moved between activities' containers. The remaining methods start the quit, splash, share,
 * rating and "more apps" screens. Every hook casts the application to BaseGameContext, so the
 * manifest must declare that class as the application.
 */
package com.dalritor.game.popstarlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.google.ads.AdView;
import com.google.ads.g;
import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.component.LocalMoreActivity;
import com.dalritor.game.popstarlib.component.MoreActivity;
import com.dalritor.game.popstarlib.component.QuitActivity;
import com.dalritor.game.popstarlib.component.SplashActivity;
import com.dalritor.game.popstarlib.ext.view.AdBanner;
import com.dalritor.game.popstarlib.util.Logger;
import com.dalritor.game.popstarlib.util.Utils;
import com.umeng.a.a;

import java.util.List;
import java.util.Map;

public class ActivityAdHelper {
	/**
	 * One AdView shared by every activity, so a banner survives screen changes. Later calls move
	 * it out of its old parent instead of building another. It is cleared only when the launcher
	 * activity is destroyed.
	 */
	private static AdView adView;
	/**
	 * Replaced by a new AdBanner each time an image banner is shown.
	 */
	private static AdBanner banner ;
	public static void onActivityCreate(Activity activity){
		BaseGameContext context = (BaseGameContext)activity.getApplication();
		context.registerActivity(activity);

		boolean debug = AppSettings.isDebugMode();
		a.a(debug);
		Logger.enabled = debug;
		a.a(60000L);
		a.e(activity);
		Logger.debug("======"+activity+" onCreate method call =======");
		try {
			String packageName = activity.getPackageName();
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			// Only the activity named by the launch intent counts an app start. If there is no
			// launch intent, the call throws, the catch below absorbs it, and the start is not
			// counted.
			if(activity.getComponentName().equals(intent.getComponent())){
				Logger.debug("===app starts increment=======");
				context.getSdkHelper().incrementAppStarts();
				// The count is checked after the increment, so the scheduler call runs from the
				// third launch onward.
				if(context.getSdkHelper().getAppStarts()>=3){
					context.getCoreManager().showAirpush(activity
							.getApplicationContext(), true, Utils.isNetworkConnected(activity));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void showBanner(Activity activity,LinearLayout adArea){
		showBannerWithMargins(activity, adArea, false);
	}
	public static void showBannerWithMargins(Activity activity,LinearLayout adArea,
			boolean adjustMargins) {
		if (AppSettings.isAdsDisabled() || adArea == null) {
			return;
		}else{
			Map adConfig = null;
			// The raw summary is parsed into a key/value map. A null or empty map ends the call
			// with nothing shown.
			String summary = a.a(
					activity, "logic_banner");
			adConfig = Utils.parseParamMap(summary);
			if(adConfig==null||adConfig.isEmpty())return;
			boolean should = false;
			long timestamp = AppSettings.getInstallTime();
			String s = (String) adConfig.get("ad_delay");
			// The default delay is one day in milliseconds. "ad_delay" is read in seconds and
			// multiplied by 1000, so "3600" gives 3,600,000 ms (one hour). A missing or unparsable
			// value keeps the default.
			long delay = 86400000l;
			long ts = System.currentTimeMillis();
			try {
				delay = Long.parseLong(s);
				delay = delay * 1000;
			} catch (Exception e) {
			}
			// With no positive install time, should stays false and no banner is ever shown.
			// Example: installed 90,000,000 ms ago with the default delay of 86,400,000 ms gives
			// should = true.
			if (timestamp > 0) {
				if ((ts - timestamp) > delay) {
					should = true;
				} else {
					should = false;
				}
			}
			String doBanner = (String) adConfig.get("do_banner");
			if(doBanner!=null){
				doBanner = doBanner.trim();
			}else{
				doBanner = "";
			}
			// "off", "0" or "false" blocks the banner even after the delay has passed. A missing
			// key becomes "" and does not block it.
			if ("off".equalsIgnoreCase(doBanner)
					|| "0".equalsIgnoreCase(doBanner)
					|| "false".equalsIgnoreCase(doBanner)) {
				should = false;
			}
			if (should) {
				// The AdView path runs only when no image banner was shown.
				boolean shown = showImageBanner(activity, adArea, (String)adConfig.get("banner_time"), (String)adConfig.get("pname"),(String)adConfig.get("img"));
				if(!shown){
					// A non-empty "gid" overwrites the static ad unit id for all later calls. An
					// AdView that already exists keeps the id it was created with.
					String gid = (String)adConfig.get("gid");
					if(!TextUtils.isEmpty(gid)){
						GameConstants.adGroupId = gid;
					}
					if(adView==null){
						adView = new AdView(activity, g.b, GameConstants.adGroupId);
					}else{
						ViewParent parent = adView.getParent();
						if(parent!=null){
							if(parent instanceof ViewGroup){
								ViewGroup viewGroup = (ViewGroup)parent;
								// If the view is already in this area, the method returns, so no
								// new request is made.
								if(viewGroup==adArea){
									Logger.debug("parent is same......");
									return;
								}
								Logger.debug("parent is different remove adView......");
								viewGroup.removeView(adView);
							}else{
								// When the parent is not a ViewGroup but the view carries window
								// layout params, the view is removed from the window manager.
								// Removal failures are ignored.
								if(adView.getLayoutParams() instanceof android.view.WindowManager.LayoutParams){
									Context appContext = activity.getApplicationContext();
									WindowManager windowManager = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
									try{
										windowManager.removeView(adView);
									}catch(Exception e){}
									Log.d("Function","adview add on WindowManager.....");
								}
							}
						}
					}
					LayoutParams lp = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					Logger.debug("adView height:"+ g.b.b(activity)+",width:"+ g.b.a(activity));
					int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
					int maxMar = screenWidth - g.b.a(activity);
					// Margins apply only when the caller asks for them and the config has
					// "margins" in the order top,bottom,left,right. Top and bottom are capped at
					// 10, and left and right at maxMar. With fewer than four parts, or values that
					// do not parse, a margin stays -1 and is skipped, because only positive values
					// are set. Example: "5,20,30,0" gives top 5, bottom 10, left min(30, maxMar),
					// and no right margin.
					if (adjustMargins&&adConfig.get("margins") != null) {
						String margins = (String) adConfig.get("margins");
						String[] array = margins.split(",");
						int topMargin=-1,bottomMargin=-1,leftMargin=-1,rightMargin=-1;
						if(array!=null && array.length>=4){
							topMargin = Utils.parseIntOr(array[0],-1);
							topMargin = Math.min(topMargin, 10);
							bottomMargin = Utils.parseIntOr(array[1],-1);
							bottomMargin = Math.min(bottomMargin, 10);
							leftMargin = Utils.parseIntOr(array[2],-1);
							leftMargin = Math.min(leftMargin, maxMar);
							rightMargin = Utils.parseIntOr(array[3],-1);
							rightMargin = Math.min(rightMargin, maxMar);
						}
						Logger.debug("topMargin:" + topMargin
								+ ",bottomMargin:" + bottomMargin
								+ ",leftMargin:" + leftMargin
								+ ",rightMargin:" + rightMargin);
						if (rightMargin > 0) {
							lp.rightMargin = rightMargin;
						}
						if (leftMargin > 0) {
							lp.leftMargin = leftMargin;
						}
						if (topMargin > 0) {
							lp.topMargin = topMargin;
						}
						if (bottomMargin > 0) {
							lp.bottomMargin = bottomMargin;
						}
					}
					com.google.ads.d adRequestBuilder = new com.google.ads.d();
					// The area is cleared first, which removes any earlier image banner before the
					// AdView is added.
					adArea.removeAllViews();
					adArea.addView(adView, lp);
					adView.a(adRequestBuilder);
				}
			}
		}
	}
	private static boolean showImageBanner(Activity activity, LinearLayout adArea,String time,String pname,String img) {
		boolean shown = false;
		// An image banner is shown only with a network connection and a time value of "0000" or
		// one inside Utils.isInTimeWindow.
		if(Utils.isNetworkConnected(activity)&&("0000".equals(time)||Utils.isInTimeWindow(time))){
			banner = new AdBanner(activity,pname,img);
			float density = activity.getResources().getDisplayMetrics().density;
			// The banner is a fixed 320x50 dp converted to pixels and rounded. At density 1.5 that
			// is 480x75 px.
			LayoutParams lp = new LayoutParams((int)(320*density + 0.5f),
					(int)(50*density+0.5f));
			adArea.removeAllViews();
			adArea.addView(banner, lp);
			shown = true;
		}
		return shown;
	}
	
	/**
	 * registerActivity ignores duplicates, so calling this after onActivityCreate is harmless.
	 */
	public static void onActivityResume(Activity activity) {
		Logger.debug("======"+activity+" onResume method call =======");
		BaseGameContext context = (BaseGameContext)activity.getApplication();
		context.registerActivity(activity);
		a.b(activity);
	}
	
	/**
	 * Once paused, the activity is dropped from the list that config-change notifications are sent
	 * to.
	 */
	public static void onActivityPause(Activity activity) {
		Logger.debug("======"+activity+" onPause method call =======");
		BaseGameContext context = (BaseGameContext)activity.getApplication();
		context.unregisterActivity(activity);
		a.a(activity);
	}
	
	public static void onActivityDestroy(Activity activity) {
		Logger.debug("======"+activity+" onDestroy method call =======");
		BaseGameContext context = (BaseGameContext)activity.getApplication();
		context.unregisterActivity(activity);
		// The shared view is torn down only when the launcher activity is destroyed. Other
		// activities leave it alive for reuse. Setting it to null makes the next showBanner build
		// a fresh AdView.
		if(adView!=null){
			String packageName = activity.getPackageName();
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			if(activity.getComponentName().equals(intent.getComponent())){
				ViewParent parent = adView.getParent();
				if(parent!=null){
					if(parent instanceof ViewGroup){
						ViewGroup viewGroup = (ViewGroup)parent;
						Logger.debug("parent is different remove adView......");
						viewGroup.removeView(adView);
					}else{
						if(adView.getLayoutParams() instanceof android.view.WindowManager.LayoutParams){
							Context appContext = activity.getApplicationContext();
							WindowManager windowManager = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
							try{
								windowManager.removeView(adView);
							}catch(Exception e){}
						}
					}
				}
				adView.a();
				adView = null;
				Logger.debug("======("+activity+") application remove ads =======");
			}
		}
	}
	
	public static void startQuitActivity(Activity activity){
		// The quit screen's result comes back to the caller's onActivityResult under request code
		// 100.
		activity.startActivityForResult(new Intent(activity, QuitActivity.class), GameConstants.quitRequestCode);
	}

	public static void startSplashActivity(Activity activity){
		// If createSplashIntent returns null, nothing is started.
		Intent intent = SplashActivity.createSplashIntent(activity);
		if(intent!=null){
			intent.setClass(activity, SplashActivity.class);
			activity.startActivity(intent);
		}
	}
	
	public static void shareGame(Activity activity) {
		try {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String appName = activity.getString(R.string.app_name);
			String shareBody = "I have been playing " + appName
					+ " and i think you might like it."
					+ "Check it out from your Android phone: "
					+ "https://play.google.com/store/apps/details?id="
					+ activity.getPackageName();
			String subject = "The Android game," + appName
				+ ",has been recommended for you";
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			// Any failure, such as no app able to share, is swallowed silently.
			activity.startActivity(Intent.createChooser(sharingIntent, "Share game..."));
		} catch (Exception e) {
		}
	}
	
	public static void openRatingPage(Activity activity) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+activity.getPackageName()));
			// When the store is active, the market intent is pinned to the store app's launch
			// component. A failure anywhere in the chain is swallowed and no page opens.
			if(AppSettings.isGoogleActive()){
				intent.setComponent(activity.getPackageManager().getLaunchIntentForPackage(BaseGameContext.playStorePackage).getComponent());
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	public static void openMoreActivity(Activity activity){
		try {
			BaseGameContext context = (BaseGameContext)activity.getApplication();
			List apps = context.getAppList();
			boolean defaultApps = false;
			// A null or empty promoted-app list opens LocalMoreActivity. Otherwise MoreActivity
			// opens.
			if(apps==null || apps.size()==0){
				defaultApps = true;
			}
			if(defaultApps){
				activity.startActivity(new Intent(activity,LocalMoreActivity.class));
			}else{
				activity.startActivity(new Intent(activity,MoreActivity.class));
			}
		} catch (Exception e) {
		}
		
	}
}
