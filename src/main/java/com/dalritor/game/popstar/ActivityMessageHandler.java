/*
 * Turns the numeric codes PopStarGame posts into PopStarActivity calls on the handler's looper
 * thread. The codes are 0 showAd, 1 showRateDialog, 2 onAdClosed, 3 onPrepared, 4
 * showInterstitial, 5 onAdLoaded and 6 onStatus with arg1.
 */
package com.dalritor.game.popstar;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler implements Handler.Callback {
	final PopStarActivity activity;

	ActivityMessageHandler(PopStarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.showAd();
			break;
		case 1:
			activity.showRateDialog();
			break;
		case 2:
			activity.onAdClosed();
			break;
		case 3:
			activity.onPrepared();
			break;
		case 4:
			activity.showInterstitial();
			break;
		case 5:
			activity.onAdLoaded();
			break;
		case 6:
			activity.onStatus(msg.arg1);
			break;
		}
		// Returning false lets the Handler fall through to its own handleMessage, which does
		// nothing for a plain Handler.
		return false;
	}
}
