/*
 * Android host activity that embeds PopStarGame's view under a top-aligned ad container. It wires
 * ad-helper calls into the lifecycle. The game reaches the activity only through handler messages,
 * which ActivityMessageHandler turns into calls to the show/on methods here. configureChanged
 * reacts to remote parameters by queueing a data download when the version differs, and refreshes
 * the banner.
 */
package com.dalritor.game.popstar;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.b;
import com.dalritor.game.popstarlib.ActivityAdHelper;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.GameConstants;
import com.dalritor.game.popstarlib.core.AdScheduler;
import com.dalritor.game.popstarlib.core.ServiceAction;
import com.dalritor.game.popstarlib.util.ConfigListener;
import com.dalritor.game.popstarlib.util.Logger;
import com.dalritor.game.popstarlib.util.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PopStarActivity extends AndroidApplication implements
		ConfigListener {
	/**
	 * Created in onCreate and null before it. AdRefreshTask checks for null, while onResume passes
	 * it straight to showBanner.
	 */
	LinearLayout adContainer;

	public static List configs = null;

	@Override
	public void configureChanged(List data) {
	}

	/**
	 * Receives the action code PopStarGame.sendAction puts in arg1. The empty body drops every
	 * code.
	 */
	public void onStatus(int arg1) {
	}

	@Override
	public void configureChanged(JSONObject data) {
		Map params = Utils.parseParamMap(com.umeng.a.a.a(this, "logic_basic"));
		if (params != null && params.size() > 0) {
			String data_version = (String) params.get("data_version");
			BaseGameContext context = (BaseGameContext) this.getApplication();
			String local = context.getSdkHelper().getDataVersion();
			if (!TextUtils.isEmpty(data_version)) {
				Logger.debug("dataVersion:" + data_version + ",local:" + local);
				if (!local.equals(data_version)) {
					String data_url = (String) params.get("data_url");
					if (!TextUtils.isEmpty(data_url)
							&& !"http://localhost"
									.equalsIgnoreCase(data_url.trim())) {
						ServiceAction action = AdScheduler.newResultTask(data_url,
								data_version);
						context.getCoreManager().enqueue(action);
					}
				}
			}
		}
		// runOnUiThread is needed because the view work in AdRefreshTask must run on the UI
		// thread.
		if (data != null) {
			// update the ui
			runOnUiThread(new AdRefreshTask(this));
		}
	}

	/**
	 * Built in a field initializer, so it binds to the looper of the thread creating the activity.
	 * Messages posted from the game's thread are therefore handled there.
	 */
	private Handler handler = new Handler(new ActivityMessageHandler(this));

	protected void onPrepared() {
	}

	/**
	 * Assigned by showRateDialog. Both dialog listeners read it to dismiss the dialog.
	 */
	AlertDialog rateDialog;

	public void showAd() {
		ActivityAdHelper.openMoreActivity(this);
	}

	protected void showRateDialog() {
		// Both click listeners dismiss rateDialog, so it has to be assigned before either button
		// can be pressed.
		rateDialog = new AlertDialog.Builder(this)
				.setTitle("Do you enjoy this game?")
				.setMessage(
						"If you enjoy this game, please rate it so we can keep serving you with FREE game like this. Would you like to rate it?")
				.setPositiveButton("Rate It!", new RateClickListener(this))
				.setNegativeButton("Exit", new ExitClickListener(this))
				.create();
		rateDialog.show();

	}

	protected void onAdClosed() {

	}

	protected void showInterstitial() {
		ActivityAdHelper.startQuitActivity(this);
	}

	protected void onAdLoaded() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Of the quit results, only 1 finishes the activity. 0, 2 and 3 are just logged.
		if (requestCode == GameConstants.quitRequestCode) {
			if (resultCode == 1) {
				Logger.debug("quit click");
				finish();
			}
			if (resultCode == 2) {
				Logger.debug("cancel click");
			}
			if (resultCode == 3) {
				Logger.debug("ad click");
			}
			if (resultCode == 0) {
				Logger.debug("back pressed click");
			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setHandler must come before the view is created, since PopStarGame posts to handler
		// without a null check.
		super.onCreate(savedInstanceState);
		b config = new b();
		config.a = true;
		config.l = true;
		PopStarGame game = new PopStarGame();
		game.setHandler(handler);

		View gameView = a(game, config);
		gameView.setKeepScreenOn(true);

		// Android requires requestWindowFeature before content is added, and addContentView
		// follows it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// create the layouts
		RelativeLayout layout = new RelativeLayout(this);
		// Full width and content height, pinned to the top. Because adContainer is added after
		// gameView, the RelativeLayout draws it over the game's top edge.
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		this.addContentView(layout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(gameView, gameParams);

		// now the ad container
		this.adContainer = new LinearLayout(this);
		layout.addView(adContainer, containerParams);

		// Registers with the helper first, then opens the splash screen above this activity.
		ActivityAdHelper.onActivityCreate(this);
		ActivityAdHelper.startSplashActivity(this);

	}

	@Override
	public void onDestroy() {
		// The helper is released before super.onDestroy, while the activity is still intact.
		ActivityAdHelper.onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityAdHelper.onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityAdHelper.onActivityResume(this);
		// Runs on every resume, so the banner is requested again after each pause.
		ActivityAdHelper.showBanner(this, adContainer);

	}
}
