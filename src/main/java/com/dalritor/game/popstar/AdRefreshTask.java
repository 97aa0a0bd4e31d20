/*
 * Runnable posted to the UI thread after a config change. It empties adContainer and asks
 * ActivityAdHelper for a fresh banner, and it skips both steps while the container is still null.
 */
package com.dalritor.game.popstar;

import com.dalritor.game.popstarlib.ActivityAdHelper;

class AdRefreshTask implements Runnable {
	final PopStarActivity activity;
	
	AdRefreshTask(PopStarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(activity.adContainer != null){
			activity.adContainer.removeAllViews();
			ActivityAdHelper.showBanner(activity, activity.adContainer);
		}
	}
}
