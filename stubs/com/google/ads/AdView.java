// Stand-in for the AdMob banner view: a plain View that requests no ads.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, g size, String unitId) {
		super(activity);
	}

	public void a(d request) {
	}

	public void a() {
	}
}
