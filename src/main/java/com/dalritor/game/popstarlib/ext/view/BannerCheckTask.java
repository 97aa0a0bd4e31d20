/*
 * Runs every second to keep the load timer in step with the activity: it starts the timer while
 * focused, cancels it on focus loss, and stops the ad once the activity is finishing.
 */
package com.dalritor.game.popstarlib.ext.view;

import java.util.TimerTask;

import com.dalritor.game.popstarlib.util.Logger;

class BannerCheckTask extends TimerTask {
	
	final AdBanner banner;

	BannerCheckTask(AdBanner banner){
		super();
		this.banner = banner;
	}
	
	@Override
	public void run() {
		if (!banner.activity.isFinishing() && banner.activity.hasWindowFocus()){
			banner.startLoadTimer();
		} else {
			if (banner.activity.isFinishing()) { 
				banner.handler.sendEmptyMessage(1003); 
				return;}
			// 失去焦点时暂停加载
			if (!banner.activity.hasWindowFocus() && banner.loadTimer != null){
				banner.loadTimer.cancel();
				banner.loadTimer = null;
				Logger.debug("pause ad");
				
			}
		}
	}
}
