/*
 * Because it is bound to the main looper, messages sent from GifFrameThread end in invalidate on
 * the UI thread; the message contents are ignored.
 */
package com.dalritor.game.popstarlib.ext.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Redraws its GifView on the main thread for every message.
 */
class GifHandler extends Handler {

	private final GifView view;

	GifHandler(GifView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.invalidate();
	}

}
