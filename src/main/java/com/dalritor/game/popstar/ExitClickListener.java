package com.dalritor.game.popstar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

class ExitClickListener implements DialogInterface.OnClickListener {
	final PopStarActivity activity;
	ExitClickListener(PopStarActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Sets RUN_TIMES to 0 in the STUDIO_POPSTAR store that PopStarGame counts it in. The
		// activity then closes regardless.
		SharedPreferences settings = activity.getApplicationContext()
				.getSharedPreferences("STUDIO_POPSTAR",
						Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putInt("RUN_TIMES", 0).commit();
		activity.rateDialog.dismiss();
		activity.finish();
	}
}
