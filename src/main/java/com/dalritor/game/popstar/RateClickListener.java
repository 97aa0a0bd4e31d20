/*
 * Handles the rate dialog's positive button. It opens the store page for this package, records
 * RATE_IT = 1 so requestRate stops offering the dialog, then dismisses it and closes the activity.
 */
package com.dalritor.game.popstar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateClickListener implements DialogInterface.OnClickListener {
	final PopStarActivity activity;
	
	RateClickListener(PopStarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ activity.getPackageName()));
		// If no app can open the market link, the exception is swallowed and the rating is still
		// recorded.
		try {
			activity.startActivity(intent);
		} catch (final ActivityNotFoundException e) { // if market is not
														// installed
		}

		SharedPreferences settings = activity.getSharedPreferences(
				"STUDIO_POPSTAR",
				Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before finish tears the activity
		// down.
		settings.edit().putInt("RATE_IT", 1).commit();
		activity.rateDialog.dismiss();
		activity.finish();
	}
}
