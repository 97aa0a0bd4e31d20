/*
 * Reports and opens the currently shown ad on click, or only logs when no ad has loaded yet.
 */
package com.dalritor.game.popstarlib.ext.view;

import android.view.View;

import com.dalritor.game.popstarlib.util.Logger;

class BannerClickListener implements View.OnClickListener {
	
	final AdBanner banner;
	
	BannerClickListener(AdBanner banner){
		this.banner = banner;
	}
	
	@Override
	public void onClick(View v) {
		if (banner.adData != null){
			Logger.debug("banner click..." + banner.adData.packageName);
			banner.reportClick();
		} else {
			Logger.debug("banner data wrong(" + banner.adData + ")...");
		}
	}
}
