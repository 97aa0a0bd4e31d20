/*
 * List adapter whose rows come from the activity's shared items list, one AdItem each. getView
 * reuses a row through the ViewHolder kept in the view's tag. If the icon is already cached it is
 * shown. Otherwise a default icon is shown and a download task is queued on the application's core
 * manager, carrying a message obtained from the activity's refreshHandler.
 */
package com.dalritor.game.popstarlib.component;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.core.AdScheduler;
import com.dalritor.game.popstarlib.core.ServiceAction;
import com.dalritor.game.popstarlib.util.ImageCache;

class FeatureAdapter extends BaseAdapter {

	final TestFeatureActivity activity;

	FeatureAdapter(TestFeatureActivity testfeatureactivity) {
		activity = testfeatureactivity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int i) {
		return activity.items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position is the id, since the items provide no id of their own.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		AdItem adItem = (AdItem) activity.items.get(i);
		ViewHolder holder;

		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.more_item, viewgroup, false);
			holder = new ViewHolder(activity);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.desc = (TextView) view.findViewById(R.id.desc);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Icons are looked up by the MD5 of their URL; a miss falls through to the download
		// branch.
		String md5 = ImageCache.md5(adItem.imageUrl);
		Bitmap bitmap = ImageCache.getBitmap(md5);
		if (bitmap != null) {
			holder.icon.setImageBitmap(bitmap);
		} else {
			// The message comes from the activity's refreshHandler and is handed to the queued
			// task together with the URL.
			Message msg = activity.refreshHandler.obtainMessage();
			holder.icon.setImageResource(R.drawable.icon_default);
			ServiceAction act = AdScheduler.newTask(adItem.imageUrl, msg);
			BaseGameContext gameContext = (BaseGameContext) activity.getApplication();
			gameContext.getCoreManager().enqueue(act);
		}
		holder.name.setText(adItem.title);
		holder.desc.setText(adItem.description);

		return view;
	}
}
