/*
 * Opens the settings screen from the quit screen on every tenth click and closes the quit screen
 * behind it.
 */
package com.dalritor.game.popstarlib.component;

import android.content.Intent;
import android.view.View;

class QuitSecretClickListener implements View.OnClickListener {
    private int clickCount;
    final QuitActivity activity;

    QuitSecretClickListener( QuitActivity activity ) {
        this.activity = activity;
        clickCount = 0;
    }


    @Override
    public void onClick(View view) {
        clickCount++;
        if(clickCount % 10 == 0) {
            // The count goes back to zero on each trigger, so every opening needs ten fresh clicks
            // and the counter stays small.
            clickCount = 0;
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
            // Unlike the quit screen's buttons, this path sets no result code and reports no
            // action before finishing.
            activity.finish();
        }
    }
}
