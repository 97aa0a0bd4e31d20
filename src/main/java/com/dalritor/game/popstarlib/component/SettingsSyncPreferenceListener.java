/*
 * Copies the debug-mode setting into the logger's global enabled flag when the preference is
 * clicked, so logging matches that setting afterwards. The click is reported as unhandled.
 */
package com.dalritor.game.popstarlib.component;

import android.preference.Preference;

import com.dalritor.game.popstarlib.AppSettings;
import com.dalritor.game.popstarlib.util.Logger;

class SettingsSyncPreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    SettingsSyncPreferenceListener( SettingsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Logger.enabled = AppSettings.isDebugMode();
        return false;
    }
}
