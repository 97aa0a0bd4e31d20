/*
 * Click handler for the "Yes,sure!" button in showDownloadDialog. It opens the stored URL with a
 * view intent in a new task, whichever dialog or button is passed in.
 */
package com.dalritor.game.popstarlib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final BaseGameContext context;
	private final String url;
	private final Activity activity;

	 DownloadClickListener(BaseGameContext context, String url,Activity activity) {
		 this.context = context;
		 this.url = url;
		 this.activity = activity;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

}
