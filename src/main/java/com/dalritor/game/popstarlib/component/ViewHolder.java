/*
 * Holds one list row's icon, name and description views, stored in the row's tag.
 */
package com.dalritor.game.popstarlib.component;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	final TestFeatureActivity activity;
	ImageView icon;

	TextView name;
	TextView desc;

	ViewHolder(TestFeatureActivity testfeatureactivity) {
		activity = testfeatureactivity;
	}
}
