/*
 * Shows a randomly chosen splash screen on demand from settings. The factory may return null, in
 * which case nothing starts. Otherwise the intent's target is set explicitly to the splash
 * activity before it is launched.
 */
package com.dalritor.game.popstarlib.component;

import android.content.Intent;
import android.preference.Preference;

class SettingsSplashPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    SettingsSplashPreferenceListener( SettingsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = SplashActivity.createRandomSplashIntent(activity);
        if(intent != null) {
            // Whatever target the factory set, the intent is pointed at the splash activity here.
            intent.setClass(activity, SplashActivity.class);
            activity.startActivity(intent);
        }

        return false;
    }
}
