/*
 * Item click listener for MoreActivity's list: it takes the AdItem at the clicked position in
 * adList and passes it to launchAd.
 */
package com.dalritor.game.popstarlib.component;

import android.view.View;
import android.widget.AdapterView;

import com.dalritor.game.popstarlib.ad.AdItem;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MoreActivity activity;

	ItemClickListener(MoreActivity moreactivity) {
		activity = moreactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long id) {
		AdItem adItem = (AdItem) activity.adList.get(i);
		activity.launchAd(adItem);
	}
}
