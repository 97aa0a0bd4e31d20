// Stand-in for the LeadBolt ad SDK: only logs the calls.
package com.pad.android.xappad;

import android.content.Context;
import android.util.Log;

public class AdController {
	private final String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadIcon() {
		Log.d("AdController", "loadIcon " + sectionId);
	}

	public void loadNotification() {
		Log.d("AdController", "loadNotification " + sectionId);
	}
}
