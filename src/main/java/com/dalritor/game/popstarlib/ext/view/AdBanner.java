/*
 * Image banner, 320 by 50 dp, that rotates ad images. The constructor sends message 1002, and the
 * handler then starts a once-per-second check timer. That check starts a load timer firing every
 * 10 s while the activity has focus, cancels it when focus is lost, and stops everything once the
 * activity is finishing. Each load picks an ad and, if its image is cached, sends 1000 so the
 * handler shows it with the next of eight entry animations; otherwise it enqueues a download whose
 * result returns as 1001. A click reports the shown ad and opens it.
 */
package com.dalritor.game.popstarlib.ext.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.core.AdScheduler;
import com.dalritor.game.popstarlib.core.ServiceAction;
import com.dalritor.game.popstarlib.util.ImageCache;
import com.dalritor.game.popstarlib.util.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AdBanner extends RelativeLayout{

	/**
	 * Package of one fixed ad; when empty, loadAd cycles through the app list by animIndex
	 * instead.
	 */
	private String adKey;
	private String bannerUrl;
	/**
	 * Package-private so BannerCheckTask can cancel and null it on focus loss; null means no load
	 * timer is running.
	 */
	Timer loadTimer;
	private Timer checkTimer;
	
	private ImageView imageView;
	private int bannerHeight;
	private int bannerWidth;
	Activity activity;
	private float density;
	/**
	 * Grows on each shown banner and on each skipped missing one; it picks the next animation (mod
	 * 8) and, in rotation mode, the next app index.
	 */
	int animIndex;
	/**
	 * The ad currently shown; the click listener and the 1000 message both check it for null.
	 */
	AdItem adData;
	Handler handler;

	/**
	 * Packages whose banner download came back missing, shared by all banners. It is synchronized
	 * because loadAd reads it on a Timer thread while the handler writes it on its own thread.
	 */
	static Map<String,Boolean> missingBanners = Collections.synchronizedMap(new HashMap<String, Boolean>());
	/**
	 * One set of eight entry animations, built once at class load and picked by animIndex % 8.
	 */
	private static Animation[] animations = new Animation[8];
	static {
		initAnimations();
	}

	public AdBanner(Activity context, String adkey, String bannerUrl){
		super(context);
		this.adKey = adkey;
		this.bannerUrl = bannerUrl;
		handler = new AdBannerHandler(this);
		
		activity = context;
		density = getResources().getDisplayMetrics().density;
		Logger.debug("fDensity:" + density);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int)(320 * density), (int)(50 * density));
		
		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView, params);
		setBackgroundColor(Color.TRANSPARENT);
		
		// Starts the check timer from the handler's queue, after the constructor has returned.
		handler.sendEmptyMessage(1002);
		setOnClickListener(new BannerClickListener(this));
	}

	private static void initAnimations(){
		AnimationSet zoomRotate = new AnimationSet(true);
		// Grows from nothing to 1.4 by 0.6 of the view while turning from -45 degrees to upright,
		// both about the center.
		ScaleAnimation zoom = new ScaleAnimation(0, 1.4f, 0, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		zoom.setDuration(300);
		zoom.setFillAfter(false);
		RotateAnimation rotate = new RotateAnimation(-45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(300);
		rotate.setFillAfter(false);
		zoomRotate.setInterpolator(new AccelerateInterpolator());
		zoomRotate.addAnimation(zoom);
		zoomRotate.addAnimation(rotate);
		animations[0] = zoomRotate;

		Animation revealX = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		revealX.setDuration(300);
		animations[1] = revealX;

		Animation revealY = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		revealY.setDuration(300);
		animations[2] = revealY;

		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(300);
		animations[3] = fadeIn;

		// Starts one own height lower and slides up into place.
		Animation fromUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		fromUp.setDuration(300);
		animations[4] = fromUp;

		// Starts one own height higher and slides down into place.
		Animation fromDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		fromDown.setDuration(300);
		animations[5] = fromDown;

		// Starts one own width to the right and slides left into place.
		Animation fromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		fromRight.setDuration(300);
		animations[6] = fromRight;

		// Starts one own width to the left and slides right into place.
		Animation fromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		fromLeft.setDuration(300);
		animations[7] = fromLeft;
	}
	
	/**
	 * Adds the ad's package to the device info map, logs it as a banner event, then asks the game
	 * context to open the ad; adData must be non-null.
	 */
	final void reportClick(){
		BaseGameContext gameContext = ((BaseGameContext)activity.getApplication());
		Map<String,String> logMap = gameContext.collectDeviceInfo();
		logMap.put("pname", adData.packageName);
		com.umeng.a.a.a(activity, "banner_event", logMap);
		gameContext.openApp(activity, adData);
	}

	final void showBanner(){

		// Copies the spec size captured in the last onMeasure into its own layout params before
		// the image changes.
		this.getLayoutParams().width = bannerWidth;
		this.getLayoutParams().height = bannerHeight;
		this.setLayoutParams(this.getLayoutParams());

		// Cache key: a constructor-given bannerUrl wins over imagePrefix + "_banner.png"; with
		// neither, md5 stays null.
		String md5 = null;
		if (adData.imagePrefix != null){
			md5 = ImageCache.md5(adData.imagePrefix + "_banner.png");
		}
		if (!TextUtils.isEmpty(bannerUrl)) {
			md5 = ImageCache.md5(bannerUrl);
		}

		Bitmap bmp = ImageCache.getBitmap(md5);
		// If the image is not cached, nothing changes and animIndex stays put.
		if (bmp != null){
			imageView.setBackgroundResource(R.drawable.ad_bg);
			imageView.setImageBitmap(bmp);
			Logger.debug("iAnim:" + (animIndex % 8));
			imageView.startAnimation(animations[animIndex % 8]);
			animIndex ++;
		}
	}

	/**
	 * Runs on the load timer's thread, so it touches the view only through handler messages.
	 * Without adKey, it tries the app at animIndex. With adKey, it tries that one ad and stops the
	 * banner (1003) once the ad's image is known to be missing.
	 */
	final void loadAd(){
		String imageName = null;
		BaseGameContext gameContext = (BaseGameContext)getContext().getApplicationContext();
		if (TextUtils.isEmpty(adKey)){
			// A null banner or null prefix leaves animIndex unchanged, so the next tick retries
			// the same index.
			AdItem banner = gameContext.getAppAt(animIndex);
			if (banner != null && banner.imagePrefix != null){
				if (ImageCache.getBitmap(ImageCache.md5(banner.imagePrefix + "_banner.png")) != null){
					adData = banner;
					handler.sendEmptyMessage(1000);
				} else {
					Boolean missing = missingBanners.get(banner.packageName);
					if (Boolean.TRUE.equals(missing)) {
						animIndex ++;
						return;
					}
					// The download task carries this message back with the package name in obj;
					// the handler marks the package missing when arg1 is 404.
					Message msg = handler.obtainMessage(1001);
					msg.obj = banner.packageName;
					ServiceAction sa = AdScheduler.newTask(banner.imagePrefix + "_banner.png", msg);
					gameContext.getCoreManager().enqueue(sa);
				}
			}
		} else {
			// Once the advertised package is installed, adKey is cleared, so later ticks use the
			// rotation branch.
			if (gameContext.isPackageInstalled(adKey)){
				adKey = null;
				return;
			}

			AdItem banner = gameContext.getOrCreateApp(adKey);
			if (banner != null){
				String md5Key = null;
				if (banner.imagePrefix != null) {
					imageName = banner.imagePrefix + "_banner.png";
					md5Key = ImageCache.md5(imageName);
				}

				if (!TextUtils.isEmpty(bannerUrl)) {
					imageName = bannerUrl;
					md5Key = ImageCache.md5(imageName);
				}

				if (md5Key != null) {
					if (ImageCache.getBitmap(md5Key) != null) {
						adData = banner;
						handler.sendEmptyMessage(1000);
					} else if (!TextUtils.isEmpty(imageName)) {
						Boolean missing = missingBanners.get(adKey);
						if (Boolean.TRUE.equals(missing)) {
							Logger.debug(imageName + " is not exists so stop ad now....");
							// In single-ad mode, a missing image ends the banner: 1003 cancels
							// both timers and removes the image view.
							handler.sendEmptyMessage(1003);
							return;
						}
						Message msg = handler.obtainMessage(1001);
						msg.obj = adKey;
						ServiceAction sa = AdScheduler.newTask(imageName, msg);
						gameContext.getCoreManager().enqueue(sa);
					}
				}
			}
		}
	}

	final void startCheckTimer(){
		checkTimer = new Timer();
		TimerTask tt = new BannerCheckTask(this);
		// First run immediately, then every 1000 ms.
		checkTimer.schedule(tt, 0, 1000);
	}

	final void startLoadTimer(){
		// The null check keeps one load timer, even though the check task calls this every second
		// while the activity is focused.
		if (loadTimer == null){
			Logger.debug("start ad...");
			loadTimer = new Timer();
			TimerTask tt = new BannerLoadTask(this);
			// Fixed rate: the first load runs at once, then every 10 000 ms.
			loadTimer.scheduleAtFixedRate(tt, 0, 10000);
		}
	}

	final void stopAd(){
		Logger.debug("stop ad");
		if (checkTimer != null){
			checkTimer.cancel();
			checkTimer = null;
		}
		if (loadTimer != null){
			loadTimer.cancel();
			loadTimer = null;
		}
		this.removeAllViews();
		System.gc();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Records the spec sizes themselves, not the measured result, for showBanner.
		bannerWidth = MeasureSpec.getSize(widthMeasureSpec);
		bannerHeight = MeasureSpec.getSize(heightMeasureSpec);
		Logger.debug("iWidth:" + bannerWidth + ",iHeight:" + bannerHeight);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
