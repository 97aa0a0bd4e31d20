/*
 * Holds the three child views of a more-games row, so the adapter can reuse them from the row's
 * tag instead of looking them up again.
 */
package com.dalritor.game.popstarlib.component;

import android.widget.ImageView;
import android.widget.TextView;

class MoreItemViewHolder {
    TextView description;
    ImageView icon;
    TextView title;
    final MoreActivity activity;

    MoreItemViewHolder( MoreActivity activity ) {
        this.activity = activity;
    }
}
