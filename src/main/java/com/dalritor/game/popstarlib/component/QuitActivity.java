/*
 * Exit dialog with quit, cancel, share, rate and more buttons and an optional promotional banner
 * image. handleExitAction records an exit event with the action and the banner's package, then
 * opens the banner app, the rating page, sharing or the more-apps screen for "view", "rate",
 * "share" and "more". Any other action, such as "back", is only recorded. Which buttons show
 * depends on AppSettings and on network state at creation. Each creation takes the next app from a
 * static cursor as its banner. If that app's image isn't cached, a download is queued and no
 * banner shows.
 */
package com.dalritor.game.popstarlib.component;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.ActivityAdHelper;
import com.dalritor.game.popstarlib.AppSettings;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.core.AdScheduler;
import com.dalritor.game.popstarlib.core.ServiceAction;
import com.dalritor.game.popstarlib.util.ConfigListener;
import com.dalritor.game.popstarlib.util.ImageCache;
import com.dalritor.game.popstarlib.util.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QuitActivity extends Activity implements ConfigListener {
	private BaseGameContext gameContext;
	private AdItem banner;
	/**
	 * Static, so it persists across dialog instances within the process and moves forward by one
	 * on each onCreate.
	 */
	private static int bannerCursor = 0;

	final void handleExitAction(String action) {
		Map data = gameContext.collectDeviceInfo();

		data.put("action", action);
		// With no banner, pname includes the action; for example "no-ad[back]".
		data.put("pname", banner == null ? "no-ad[" + action + "]"
				: banner.packageName);

		com.umeng.a.a.a(this, "exit_event", data);

		if ("view".equals(action))
			gameContext.openApp(this, banner);
		else if ("rate".equals(action))
			ActivityAdHelper.openRatingPage(this);
		else if ("share".equals(action))
			ActivityAdHelper.shareGame(this);
		else if ("more".equals(action))
			ActivityAdHelper.openMoreActivity(this);
	}

	/**
	 * "0000" always shows the banner; any other value is passed to Utils.isInTimeWindow.
	 */
	private boolean shouldShowBanner() {
		String jsonConfig = com.umeng.a.a.a(this, "logic_basic");
		Map params = Utils.parseParamMap(jsonConfig);
		String timeslot = (String) params.get("banner_time");

		return ("0000".equals(timeslot)) || (Utils.isInTimeWindow(timeslot));
	}

	@Override
	public void onBackPressed() {
		handleExitAction("back");
		// The event is recorded before super handles the back press.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.gameContext = ((BaseGameContext) getApplication());

		setContentView(R.layout.quit);

		findViewById(R.id.btn_quit_yes).setOnClickListener(
				new QuitQuitClickListener(this));
		findViewById(R.id.btn_quit_no).setOnClickListener(
				new QuitCancelClickListener(this));
		findViewById(R.id.popimg).setOnClickListener(
				new QuitViewClickListener(this));
		findViewById(R.id.btn_quit_share).setOnClickListener(
				new QuitShareClickListener(this));
		findViewById(R.id.btn_quit_rate).setOnClickListener(
				new QuitRateClickListener(this));
		findViewById(R.id.btn_quit_more).setOnClickListener(
				new QuitMoreClickListener(this));

		// Read once here, so visibility does not follow later network changes.
		boolean isConnected = Utils.isNetworkConnected(this);

		// The rate button appears only when Google is active, rating is not yet done and the
		// device is connected.
		if (AppSettings.isGoogleActive()) {
			// When rating is already done, rate is hidden, share is shown, and more is hidden only
			// while offline.
			if (AppSettings.isRateApp()) {
				findViewById(R.id.btn_quit_rate).setVisibility(View.GONE);

				if (isConnected) {
					findViewById(R.id.btn_quit_share).setVisibility(View.GONE);
					findViewById(R.id.btn_quit_share).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.btn_quit_share).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_quit_more).setVisibility(View.GONE);
				}
			} else {
				// Not rated yet: online, rate is the only one of the three shown; offline, only
				// share is shown.
				if (isConnected) {
					findViewById(R.id.btn_quit_rate).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_quit_share).setVisibility(View.GONE);
					findViewById(R.id.btn_quit_more).setVisibility(View.GONE);
				} else {
					findViewById(R.id.btn_quit_rate).setVisibility(View.GONE);
					findViewById(R.id.btn_quit_share).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_quit_more).setVisibility(View.GONE);
				}
			}
		} else {
			// Without Google active, rate is always hidden and more is hidden when offline.
			findViewById(R.id.btn_quit_rate).setVisibility(View.GONE);
			if (isConnected) {
				findViewById(R.id.btn_quit_share).setVisibility(View.GONE);
				findViewById(R.id.btn_quit_share).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.btn_quit_share).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_quit_more).setVisibility(View.GONE);
			}
		}

		findViewById(R.id.quit_tip).setOnClickListener(
				new QuitSecretClickListener(this));

		// Post-increment: this dialog uses the current index and the next dialog uses the
		// following one, e.g. 0 then 1.
		banner = gameContext.getAppAt(bannerCursor++);

		if (banner != null) {
			// For example, imagePrefix 12 gives "12_banner.png"; the cache key is the md5 of that
			// name.
			String bannerFile = banner.imagePrefix + "_banner.png";
			Bitmap bitmap = ImageCache.getBitmap(ImageCache.md5(bannerFile));

			if (bitmap == null) {
				// Cleared so that taps and events report "no-ad[...]" until the image has been
				// downloaded.
				banner = null;

				// Banner image not cached yet: schedule its download
				ServiceAction action = AdScheduler.newTask(bannerFile);
				gameContext.getCoreManager().enqueue(action);
			} else if (shouldShowBanner()) {
				// If the banner is cached but outside its window, the field stays set and the image
				// stays hidden.
				ImageView bannerView = (ImageView) findViewById(R.id.popimg);
				bannerView.setVisibility(View.VISIBLE);
				bannerView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void configureChanged(List dataList) {
	}

	@Override
	public void configureChanged(JSONObject data) {
	}
}
