/*
 * Plain holder filled field by field. isValid accepts an item only when packageName is non-empty,
 * e.g. an item with just a title is invalid.
 */
package com.dalritor.game.popstarlib.ad;

import android.text.TextUtils;

/** One promoted app from the app list; imagePrefix is the icon URL without its extension. */
public class AdItem {
    public String packageName;
    public String title;
    public String description;
    public String imageUrl;
    public String imagePrefix;
    public String marketUrl;
    public String downloadUrl;
    public String category;
    public int f;

    public boolean isValid() {
        return !TextUtils.isEmpty(packageName);
    }
}
