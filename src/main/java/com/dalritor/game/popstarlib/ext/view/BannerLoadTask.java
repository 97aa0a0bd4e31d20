/*
 * Calls loadAd on the load timer's thread every 10 seconds while the activity is focused.
 */
package com.dalritor.game.popstarlib.ext.view;

import java.util.TimerTask;

import com.dalritor.game.popstarlib.util.Logger;

class BannerLoadTask extends TimerTask {
	
	final AdBanner banner;

	BannerLoadTask(AdBanner banner){
		super();
		this.banner = banner;
	}
	
	@Override
	public void run() {
		Logger.debug("loading ad...");
		banner.loadAd();
	}
}
