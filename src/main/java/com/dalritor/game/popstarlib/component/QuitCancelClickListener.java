/*
 * Handles the quit screen's cancel button. It reports the "cancel" action to the activity, sets
 * result code 2, and closes the screen.
 */
package com.dalritor.game.popstarlib.component;

import android.view.View;

class QuitCancelClickListener implements View.OnClickListener {
    final QuitActivity activity;

    QuitCancelClickListener( QuitActivity activity ) {
        this.activity = activity;
    }


    public void onClick(View v) {
        activity.handleExitAction("cancel");
        // Each quit-screen button sets its own code (quit 1, cancel 2, view 3, share 4, rate 5,
        // more 6), so the caller can tell which one was pressed.
        activity.setResult(2);
        activity.finish();
    }
}
