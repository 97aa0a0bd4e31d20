/*
 * Feeds the more-games list view from the activity's shared ad list, turning each ad item into a
 * row with an icon, a title and a description. Row views are recycled through a view holder stored
 * in each row's tag. Icons come from an image cache. On a miss, the row shows a default icon, and
 * a download task is queued on the application's core manager along with a message taken from the
 * activity's handler.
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

class MoreItemAdapter extends BaseAdapter {
    final MoreActivity activity;

    MoreItemAdapter(MoreActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.adList.size();
    }

    public Object getItem(int position) {
        return activity.adList.get(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so an id only names the same item for as long as the list keeps
        // its order.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AdItem item = (AdItem) activity.adList.get(position);
        MoreItemViewHolder viewHolder = null;

        // A null convertView means there is no recycled row. A new row is inflated, and its three
        // child views are looked up once and kept in a holder set as the row's tag. A recycled row
        // reuses that holder instead.
        if(convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.more_item, parent, false);
            viewHolder = new MoreItemViewHolder(activity);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.name);
            viewHolder.description = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MoreItemViewHolder) convertView.getTag();
        }

        // Icons are cached under the md5 of the image URL, as the download saves them.
        String imageKey = ImageCache.md5(item.imageUrl);
        Bitmap bitmap = ImageCache.getBitmap(imageKey);
        if(bitmap != null) {
            viewHolder.icon.setImageBitmap(bitmap);
        } else {
            // The message is obtained from the activity's handler and passed with the task, so the
            // download can report back through that handler.
            Message downloadImageMessage = activity.handler.obtainMessage();
            // Setting the default icon on a miss stops a recycled row from showing the icon of the
            // item it last displayed.
            viewHolder.icon.setImageResource(R.drawable.icon_default);
            ServiceAction task = AdScheduler.newTask(
                    item.imageUrl, downloadImageMessage);
            BaseGameContext app = (BaseGameContext) activity.getApplication();
            app.getCoreManager().enqueue(task);
        }

        // Text is set on every call, whether or not the icon was cached, so recycled rows always
        // show the current item's title and description.
        viewHolder.title.setText(item.title);
        viewHolder.description.setText(item.description);
        return convertView;
    }
}
