/*
 * Handles the quit screen's share button. It reports the "share" action, sets result code 4 for
 * the caller, and closes the quit screen.
 */
package com.dalritor.game.popstarlib.component;

import android.view.View;

class QuitShareClickListener implements View.OnClickListener {
    final QuitActivity activity;

    QuitShareClickListener( QuitActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.handleExitAction("share");
        activity.setResult(4);
        activity.finish();
    }
}
