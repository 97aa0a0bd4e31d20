/*
 * Empties the activity's ad_area container, then asks the ad helper to show a banner there, so
 * views left from an earlier run are removed first.
 */
package com.dalritor.game.popstarlib.component;

import android.widget.LinearLayout;

import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.ActivityAdHelper;

class AdAreaRefresher implements Runnable {
    final LocalMoreActivity activity;

    AdAreaRefresher(LocalMoreActivity localmoreactivity) {
        activity = localmoreactivity;
    }

    @Override
    public void run() {
        ((LinearLayout) activity.findViewById(R.id.ad_area)).removeAllViews();
        ActivityAdHelper.showBanner(activity, (LinearLayout) activity.findViewById(R.id.ad_area));
    }
}
