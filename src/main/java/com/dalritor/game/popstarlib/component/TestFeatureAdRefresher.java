/*
 * Rebuilds the banner in the test-feature activity's ad area. The container is emptied before the
 * ad helper fills it, so a refresh replaces the old banner instead of adding another beside it.
 */
package com.dalritor.game.popstarlib.component;

import android.widget.LinearLayout;

import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.ActivityAdHelper;

class TestFeatureAdRefresher implements Runnable {
    final TestFeatureActivity activity;

    TestFeatureAdRefresher( TestFeatureActivity activity ) {
        this.activity = activity;
    }

    public void run() {
        LinearLayout adArea = (LinearLayout)activity.findViewById(R.id.ad_area);
        adArea.removeAllViews();
        ActivityAdHelper.showBanner(activity, (LinearLayout)activity.findViewById(R.id.ad_area));
    }
}
