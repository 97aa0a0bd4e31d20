/*
 * Runs on the UI thread. It refills the activity's items list in place, the same object the
 * adapter reads, then updates the header visibility and redraws the list.
 */
package com.dalritor.game.popstarlib.component;

import java.util.List;

class FeatureListUpdater implements Runnable {

	final TestFeatureActivity activity;
	private final List newItems;

	FeatureListUpdater(TestFeatureActivity testfeatureactivity, List list) {
		activity = testfeatureactivity;
		newItems = list;
	}

	@Override
	public void run() {
		activity.items.clear();
		activity.items.addAll(newItems);
		activity.updateFeatureVisibility();
		activity.adapter.notifyDataSetChanged();
	}
}
