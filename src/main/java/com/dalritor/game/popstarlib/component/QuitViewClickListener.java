/*
 * Handles the quit screen's view button. It reports the "view" action, sets result code 3 for the
 * caller, and closes the quit screen.
 */
package com.dalritor.game.popstarlib.component;

import android.view.View;

class QuitViewClickListener implements View.OnClickListener {
    final QuitActivity activity;

    QuitViewClickListener( QuitActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.handleExitAction("view");
        activity.setResult(3);
        activity.finish();
    }
}
