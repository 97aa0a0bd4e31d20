/*
 * Lists the application's apps, with a header that is hidden while the list is empty. Config
 * callbacks post their list and ad updates through runOnUiThread, and icon downloads report back
 * through refreshHandler. Back opens a quit activity, and that activity's result decides whether
 * this one finishes.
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
import com.dalritor.game.popstarlib.GameConstants;
import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.core.AdScheduler;
import com.dalritor.game.popstarlib.core.ServiceAction;
import com.dalritor.game.popstarlib.util.ConfigListener;
import com.dalritor.game.popstarlib.util.Logger;
import com.dalritor.game.popstarlib.util.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The more activity view.
 * 
 */
public class TestFeatureActivity extends Activity implements ConfigListener {

	/**
	 * Starts as the very list the application returns. FeatureListUpdater clears and refills it in
	 * place, so the application's list changes too, and FeatureAdapter reads it directly.
	 */
	List items;

	FeatureAdapter adapter;

	private ListView listView;

	private View featureGamesView;

	/**
	 * Its messages are the ones FeatureAdapter attaches to icon download tasks.
	 */
	Handler refreshHandler = new TestFeatureIconHandler(this);

	/**
	 * Needs featureGamesView, which is set only in onCreate; null or empty items hide the header.
	 */
	final void updateFeatureVisibility() {
		if (items == null || items.size() == 0) {
			featureGamesView.setVisibility(View.GONE);
		} else {
			featureGamesView.setVisibility(View.VISIBLE);
		}
	}

	final void openAd(AdItem adItem) {
		BaseGameContext context = (BaseGameContext) getApplication();
		Map<String, String> map = context.collectDeviceInfo();
		map.put("pname", adItem != null ? adItem.packageName : "no-ad");
		com.umeng.a.a.a(this, "more_event", map);
		context.openApp(this, adItem);
	}

	@Override
	public void configureChanged(List items) {
		runOnUiThread(new FeatureListUpdater(this, items));
	}

	/**
	 * Queues a result task for data_url when logic_basic's data_version is non-empty and differs
	 * from the local version, skipping empty or localhost URLs. A non-null config also refreshes
	 * the ad area on the UI thread.
	 */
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

		if (pa != null) {
			runOnUiThread(new TestFeatureAdRefresher(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 ends this activity; the other codes are just logged.
		if (requestCode == GameConstants.quitRequestCode) {
			if (resultCode == 1) {
				Logger.debug("quit click");
				this.finish();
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
	public void onBackPressed() {
		// Back never finishes directly; the quit activity's result is handled in onActivityResult.
		ActivityAdHelper.startQuitActivity(this);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		ActivityAdHelper.onActivityCreate(this);

		setContentView(R.layout.more);

		items = ((BaseGameContext) getApplication()).getAppList();
		listView = (ListView) findViewById(R.id.list);
		featureGamesView = findViewById(R.id.feature_games);
		updateFeatureVisibility();
		listView.setOnItemClickListener(new TestFeatureItemClickListener(this));
		featureGamesView.setOnClickListener(new TestFeatureSecretClickListener(this));
		adapter = new FeatureAdapter(this);
		listView.setAdapter(adapter);

		ActivityAdHelper.startSplashActivity(this);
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
		// The banner is requested on every resume, not only once in onCreate.
		ActivityAdHelper.showBanner(this, (LinearLayout) findViewById(R.id.ad_area));
	}

}
