/*
 * Opens the settings screen from the more-games activity on every tenth click of the view this
 * listener is attached to. Clicks are counted in a field kept per listener.
 */
package com.dalritor.game.popstarlib.component;

import android.content.Intent;
import android.view.View;

class MoreActivitySecretClickListener implements View.OnClickListener {
    private int clickCount;
    final MoreActivity activity;

    MoreActivitySecretClickListener( MoreActivity activity ) {
        this.activity = activity;
        clickCount = 0;
    }


    @Override
    public void onClick(View view) {
        clickCount++;
        // The count is never reset here, so clicks 10, 20, 30 and so on each open settings, and
        // the activity stays open underneath.
        if(clickCount % 10 == 0) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        }
    }
}
