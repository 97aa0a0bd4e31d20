/*
 * Lists the application's apps in a ListView with a feature entry and a banner ad area, and opens
 * the app that is picked. If it is launched from a widget while there are no apps, it hands off to
 * ActivityAdHelper.openMoreActivity and finishes. A list update posts MoreDataUpdater to the UI
 * thread. A JSON update runs the data-version check and download queueing, then posts
 * MoreAdRefresher.
 */
package com.dalritor.game.popstarlib.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.ActivityAdHelper;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.core.AdScheduler;
import com.dalritor.game.popstarlib.core.ServiceAction;
import com.dalritor.game.popstarlib.util.ConfigListener;
import com.dalritor.game.popstarlib.util.Logger;
import com.dalritor.game.popstarlib.util.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MoreActivity extends Activity implements ConfigListener {
	/**
	 * Package-private, so the helper classes in this package that are built with this activity can
	 * read the adapter and list.
	 */
	MoreItemAdapter adapter;

	List adList;

	Handler handler = new DownloadHandler(this);

	private View featureGamesView;

	private ListView listView;

	/**
	 * A null app is recorded with pname "no-ad" under key "more_event" and is still passed to
	 * openApp.
	 */
	final void launchAd(AdItem app) {
		BaseGameContext context = (BaseGameContext) getApplication();
		Map data = context.collectDeviceInfo();

		data.put("pname", app == null ? "no-ad" : app.packageName);

		com.umeng.a.a.a(this, "more_event", data);

		context.openApp(this, app);
	}

	final void updateFeatureVisibility() {
		// The feature entry is hidden while there are no apps to list.
		if (adList == null || adList.size() == 0)
			featureGamesView.setVisibility(View.GONE);
		else
			featureGamesView.setVisibility(View.VISIBLE);
	}

	/**
	 * The "widget" extra counts as false when the intent is null or the extra is absent.
	 */
	public void handleWidgetLaunch() {
		Intent intent = getIntent();
		boolean isWidget = false;
		BaseGameContext context = (BaseGameContext) getApplication();

		if ((intent != null) && (intent.hasExtra("widget"))) {
			isWidget = intent.getBooleanExtra("widget", false);
		}

		Logger.debug("------------MoreActivity From Widget:" + isWidget);

		if (isWidget) {
			List appList = context.getAppList();
			if (appList == null || appList.size() == 0) {
				// finish() does not stop onCreate, so the layout and list are still set up before
				// the activity closes.
				ActivityAdHelper.openMoreActivity(this);
				finish();
			}
		}
	}

	@Override
	public void configureChanged(List dataList) {
		Logger.trace("configureChanged..." + dataList);

		// The new list is handed to the updater, which runs on the UI thread.
		runOnUiThread(new MoreDataUpdater(this, dataList));
	}

	@Override
	public void configureChanged(JSONObject data) {
		String jsonConfig = com.umeng.a.a.a(this, "logic_basic");
		Map params = Utils.parseParamMap(jsonConfig);

		if (params != null && params.size() > 0) {
			String newDataVersion = (String) params.get("data_version");
			BaseGameContext context = (BaseGameContext) getApplication();
			String ver = context.getSdkHelper().getDataVersion();

			if (!TextUtils.isEmpty(newDataVersion)) {
				Logger.debug("dataVersion:" + newDataVersion + ",local:" + ver);

				// Fetch new data when the remote version differs from the local one
				if (!ver.equals(newDataVersion)) {
					String dataUrl = (String) params.get("data_url");

					if (!TextUtils.isEmpty(dataUrl)
							&& !"http://localhost".equals(dataUrl.trim())) {
						ServiceAction action = AdScheduler.newResultTask(dataUrl, newDataVersion);
						context.getCoreManager().enqueue(action);
					}
				}
			}
		}

		if (data != null) {
			runOnUiThread(new MoreAdRefresher(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handleWidgetLaunch();

		ActivityAdHelper.onActivityCreate(this);
		setContentView(R.layout.more);
		// The list is read once here; later changes arrive through configureChanged(List).
		adList = ((BaseGameContext) getApplication()).getAppList();

		listView = ((ListView) findViewById(R.id.list));
		featureGamesView = findViewById(R.id.feature_games);

		// Must come after featureGamesView is looked up, since it sets that view's visibility.
		updateFeatureVisibility();

		listView.setOnItemClickListener(new ItemClickListener(this));

		featureGamesView
				.setOnClickListener(new MoreActivitySecretClickListener(this));

		adapter = new MoreItemAdapter(this);

		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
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
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_area);

		ActivityAdHelper.showBanner(this, layout);
	}
}
