// Stand-in for the AdMob ad size: only BANNER (320x50 dp).
package com.google.ads;

import android.content.Context;

public class g {
	public static final g b = new g();

	public int a(Context context) {
		return Math.round(320 * context.getResources().getDisplayMetrics().density);
	}

	public int b(Context context) {
		return Math.round(50 * context.getResources().getDisplayMetrics().density);
	}
}
