/*
 * Handles the quit screen's "more" button. It reports the "more" action, sets result code 6 for
 * the caller, and closes the quit screen.
 */
package com.dalritor.game.popstarlib.component;

import android.view.View;

class QuitMoreClickListener implements View.OnClickListener {
    final QuitActivity activity;

    QuitMoreClickListener( QuitActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.handleExitAction("more");
        activity.setResult(6);
        activity.finish();
    }
}
