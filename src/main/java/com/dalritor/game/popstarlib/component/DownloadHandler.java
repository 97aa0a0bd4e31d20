/*
 * Handler that ignores what a message holds: on any message it logs and tells MoreActivity's
 * adapter its data changed, so the list redraws.
 */
package com.dalritor.game.popstarlib.component;

import android.os.Handler;
import android.os.Message;

import com.dalritor.game.popstarlib.util.Logger;

class DownloadHandler extends Handler {

	final MoreActivity activity;

	DownloadHandler(MoreActivity moreactivity) {
		activity = moreactivity;
	}

	@Override
	public void handleMessage(Message message) {
		Logger.debug("handleMessage donwload icon success!");
		activity.adapter.notifyDataSetChanged();
	}
}
