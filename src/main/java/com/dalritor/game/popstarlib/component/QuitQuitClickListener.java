/*
 * Handles the quit screen's quit button. It reports the "quit" action, sets result code 1 for the
 * caller, and closes the quit screen.
 */
package com.dalritor.game.popstarlib.component;

import android.view.View;

class QuitQuitClickListener implements View.OnClickListener {
    final QuitActivity activity;

    QuitQuitClickListener( QuitActivity activity ) {
        this.activity = activity;
    }


    public void onClick(View v) {
        activity.handleExitAction("quit");
        activity.setResult(1);
        activity.finish();
    }
}
