/*
 * Replaces the activity's shared ad list with a newly loaded list, updates feature visibility, and
 * then notifies the adapter so the list view redraws.
 */
package com.dalritor.game.popstarlib.component;

import java.util.List;

class MoreDataUpdater implements Runnable {
    private final List items;
    final MoreActivity activity;

    MoreDataUpdater(MoreActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        // Clearing and refilling the list keeps the same list object, which is the one the adapter
        // reads from.
        activity.adList.clear();
        activity.adList.addAll(items);
        activity.updateFeatureVisibility();
        activity.adapter.notifyDataSetChanged();
    }
}
