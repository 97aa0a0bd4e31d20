// Stand-in for the Airpush ad SDK: only logs the calls.
package com.cfsic.KMAWF126038;

import android.content.Context;
import android.util.Log;

public class Airpush {
	public Airpush(Context context) {
	}

	public void startIconAd() {
		Log.d("Airpush", "startIconAd");
	}

	public void startPushNotification(boolean test) {
		Log.d("Airpush", "startPushNotification " + test);
	}
}
