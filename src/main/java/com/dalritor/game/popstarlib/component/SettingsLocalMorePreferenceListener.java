/*
 * Opens the local more-games screen when its preference is clicked. Returning false marks the
 * click as unhandled, so the preference's default click handling still runs.
 */
package com.dalritor.game.popstarlib.component;

import android.content.Intent;
import android.preference.Preference;

class SettingsLocalMorePreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    SettingsLocalMorePreferenceListener( SettingsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity, LocalMoreActivity.class);
        activity.startActivity(intent);
        return false;
    }
}
