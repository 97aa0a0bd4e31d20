/*
 * Ends the splash screen when it runs. If no action was recorded yet, it first stores "auto" and
 * reports the event. An action already chosen by the user is kept as it is.
 */
package com.dalritor.game.popstarlib.component;

import android.text.TextUtils;

class SplashTimeoutTask implements Runnable {
    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        if(TextUtils.isEmpty(activity.action)) {
            activity.action = "auto";
            activity.reportEvent(false);
        }

        activity.finish();
    }
}
