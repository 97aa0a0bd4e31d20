/*
 * Runs AdBanner's view work on the thread that built it: 1000 shows the loaded banner, 1001
 * records a missing image, 1002 starts checking and 1003 stops the ad.
 */
package com.dalritor.game.popstarlib.ext.view;

import android.os.Handler;
import android.os.Message;

import com.dalritor.game.popstarlib.util.Logger;

class AdBannerHandler extends Handler {
	
	final AdBanner banner;
	
	AdBannerHandler(AdBanner banner){
		super();
		this.banner = banner;
	}
	
	@Override
	public void handleMessage(Message msg){
		if (msg.what == 1000 && banner.adData != null){
			banner.showBanner();
		}
		if (msg.what == 1001){
			String packageName = (String) msg.obj;
			if (msg.arg1 == 404) {
				Logger.debug(packageName + " has no " + packageName + "_banner.png");
				AdBanner.missingBanners.put(packageName, Boolean.TRUE);
				banner.animIndex ++;
			}
		}
		if (msg.what == 1002){
			banner.startCheckTimer();
		}
		if (msg.what == 1003){
			banner.stopAd();
		}
		super.handleMessage(msg);
	}

}
