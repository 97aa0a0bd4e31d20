/*
 * Click listener that opens SettingsActivity on every tenth click of its view, counting clicks for
 * as long as the listener lives.
 */
package com.dalritor.game.popstarlib.component;

import android.content.Intent;
import android.view.View;

class SettingsTrigger implements View.OnClickListener {

    private int clickCount;
    final LocalMoreActivity activity;

    SettingsTrigger(LocalMoreActivity localmoreactivity) {
        activity = localmoreactivity;
        clickCount = 0;
    }

    @Override
    public void onClick(View view) {
        clickCount = 1 + clickCount;
        // The count never resets, so clicks 10, 20, 30 and so on each open settings.
        if (clickCount % 10 == 0) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        }
    }
}
