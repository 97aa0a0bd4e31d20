/*
 * Preference screen that shows the app, plugin and data versions in the "versions" entry. It wires
 * five test and debug entries to click listeners in this package. The ad helper gets its lifecycle
 * calls, and a banner fills the ad area on resume.
 */
package com.dalritor.game.popstarlib.component;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.LinearLayout;

import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.ActivityAdHelper;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.GameConstants;

public class SettingsActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityAdHelper.onActivityCreate(this);
		// The custom layout must hold the ListView with id android:id/list that PreferenceActivity
		// fills, plus the ad_area used in onResume.
		setContentView(R.layout.preference);
		addPreferencesFromResource(R.xml.settings);

		BaseGameContext context = (BaseGameContext) getApplication();
		Preference pref = findPreference("versions");

		// For example, an app version of 3 gives the title "version=3", and the summary adds the
		// plugin version and the SDK helper's data version.
		pref.setTitle("version=" + GameConstants.appVersion);
		pref.setSummary("pv=" + GameConstants.pluginVersion + ", dv="
				+ context.getSdkHelper().getDataVersion());

		// Each key must exist in R.xml.settings, because findPreference returns null for a missing
		// key.
		findPreference("debug_mode").setOnPreferenceClickListener(
				new SettingsSyncPreferenceListener(this));
		findPreference("test_push").setOnPreferenceClickListener(
				new SettingsResetPreferenceListener(this));
		findPreference("test_splash").setOnPreferenceClickListener(
				new SettingsSplashPreferenceListener(this));
		findPreference("test_more").setOnPreferenceClickListener(
				new SettingsLocalMorePreferenceListener(this));
		findPreference("test_server_more").setOnPreferenceClickListener(
				new SettingsMorePreferenceListener(this));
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
}
