/*
 * When its preference is clicked, builds a notification pusher on the application context rather
 * than the activity and pushes once. Both calls pass true. The click is then reported as
 * unhandled.
 */
package com.dalritor.game.popstarlib.component;

import android.preference.Preference;

import com.dalritor.game.popstarlib.core.NotificationPusher;

class SettingsResetPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    SettingsResetPreferenceListener( SettingsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        NotificationPusher np = new NotificationPusher(activity.getApplicationContext(), true);
        np.push(true);

        return false;
    }
}
