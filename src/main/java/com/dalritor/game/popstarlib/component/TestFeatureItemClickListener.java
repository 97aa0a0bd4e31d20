/*
 * Opens the ad behind a tapped row of the test-feature list. The click position indexes the
 * activity's item list directly, so that list must stay in the same order as the adapter's rows.
 */
package com.dalritor.game.popstarlib.component;

import android.view.View;
import android.widget.AdapterView;

import com.dalritor.game.popstarlib.ad.AdItem;

class TestFeatureItemClickListener implements AdapterView.OnItemClickListener {
    final TestFeatureActivity activity;

    TestFeatureItemClickListener( TestFeatureActivity activity ) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdItem item = (AdItem) activity.items.get(position);
        activity.openAd(item);
    }
}
