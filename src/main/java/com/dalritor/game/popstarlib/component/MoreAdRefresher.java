/*
 * Rebuilds the banner in the more-games activity's ad area. The container is emptied first, so a
 * refresh replaces the old banner rather than adding a second one.
 */
package com.dalritor.game.popstarlib.component;

import android.widget.LinearLayout;

import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.ActivityAdHelper;

class MoreAdRefresher implements Runnable {
    final MoreActivity activity;
    MoreAdRefresher(MoreActivity activity ) {
        this.activity = activity;
    }
    public void run() {
        LinearLayout adArea = (LinearLayout) activity.findViewById(R.id.ad_area);
        adArea.removeAllViews();
        ActivityAdHelper.showBanner(activity, (LinearLayout) activity.findViewById(R.id.ad_area));
    }
}
