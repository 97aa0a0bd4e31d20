/*
 * Handles the quit screen's rate button. It reports the "rate" action, records in the app settings
 * that the user chose to rate, sets result code 5, and closes the screen.
 */
package com.dalritor.game.popstarlib.component;

import android.view.View;

import com.dalritor.game.popstarlib.AppSettings;

class QuitRateClickListener implements View.OnClickListener {
    final QuitActivity activity;

    QuitRateClickListener( QuitActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.handleExitAction("rate");
        AppSettings.setRateApp(true);
        activity.setResult(5);
        activity.finish();
    }
}
