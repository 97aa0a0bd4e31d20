/*
 * On each received broadcast, checks whether any network reports CONNECTED. If one does and the
 * application object is a BaseGameContext, it asks that context's core manager to show and
 * schedule ads. Whether the broadcast was a package-added action is passed on to the two schedule
 * calls.
 */
package com.dalritor.game.popstarlib.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.util.Logger;

public class DataChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug("action:" + intent.getAction());
		
		boolean connected = false;

		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(
				Context.CONNECTIVITY_SERVICE);

		// A null array means no networks are known, which leaves connected false.
		NetworkInfo[] ninfos = cm.getAllNetworkInfo();
		if (ninfos != null) {
			for (NetworkInfo info : ninfos) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					connected = true;
					break;
				}
			}
		}
		// Nothing is shown or scheduled while no network is connected.
		if (!connected) return;

		if (context.getApplicationContext() instanceof BaseGameContext) {
			BaseGameContext bgc = (BaseGameContext)context.getApplicationContext();

			boolean addedApk = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
			Logger.debug("android.intent.action.PACKAGE_ADDED:" + addedApk);

			bgc.getCoreManager().showAirpush(context, false, true);
			bgc.getCoreManager().scheduleLeadbolt(context, addedApk);
			bgc.getCoreManager().scheduleWall(context, addedApk);
		}
	}

}
