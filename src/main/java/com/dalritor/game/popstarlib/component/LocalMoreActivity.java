/*
 * Shows a bundled HTML page of other apps in a WebView, above a banner ad area, and lets the
 * page's script open an app's market page by calling back into this activity. When the config
 * changes, it compares a remote data version with the local one and queues a download when they
 * differ. It then refreshes the ad area on the UI thread. Lifecycle callbacks are passed on to
 * ActivityAdHelper.
 */
package com.dalritor.game.popstarlib.component;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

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

public class LocalMoreActivity extends Activity implements ConfigListener {
	private BaseGameContext gameContext;
	private View featureGamesView;
	private WebView webView;

	@Override
	public void configureChanged(List dataList) {

	}

	@Override
	public void configureChanged(JSONObject data) {
		// The string returned for key "logic_basic" is parsed into a map, and a null or empty map
		// skips the whole version check.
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
							&& !"http://localhost".equalsIgnoreCase(dataUrl
									.trim())) {
						// The task gets both the URL and the new version, and the core manager's
						// queue runs it.
						ServiceAction action = AdScheduler.newResultTask(dataUrl, newDataVersion);
						context.getCoreManager().enqueue(action);
					}
				}
			}
		}

		// A null argument skips only the refresh, not the version check above; runOnUiThread runs
		// the refresher at once on the UI thread and posts it otherwise.
		if (data != null) {
			runOnUiThread(new AdAreaRefresher(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.locale_more);

		featureGamesView = findViewById(R.id.feature_games);

		featureGamesView.setOnClickListener(new SettingsTrigger(this));

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// The layout behind the page shows through.
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Set here because launchShopDetails reads it whenever the page calls in.
		gameContext = (BaseGameContext) getApplication();

		// Registered before loadUrl so the page's script sees this activity as window.Android;
		// only methods marked @JavascriptInterface are reachable on newer platforms.
		webView.addJavascriptInterface(this, "Android");

		webView.loadUrl("file:///android_asset/localmore/apps.html");
		ActivityAdHelper.onActivityCreate(this);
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

	@Override
	public void onDestroy() {
		ActivityAdHelper.onActivityDestroy(this);
		super.onDestroy();
	}

	@android.webkit.JavascriptInterface
	public void launchShopDetails(String packageName) {
		AdItem item = new AdItem();
		Map data = gameContext.collectDeviceInfo();

		item.packageName = packageName;

		Logger.debug("pname:" + packageName);

		data.put("pname", packageName);

		com.umeng.a.a.a(this, "local_more_event", data);

		item.marketUrl = ("market://details?id=" + item.packageName);

		gameContext.openApp(this, item);
	}
}
