/*
 * Turns a JSON object, whose keys are category names and whose values are arrays of app entries,
 * into one flat list of AdItem objects. parse() must run before getApps(). It walks the keys in
 * turn and hands each array to parseApps, which appends that category's valid items tagged with
 * the key. Malformed JSON is only printed, and the items parsed up to that point are kept.
 */
package com.dalritor.game.popstarlib.ad;

import android.text.TextUtils;

import com.dalritor.game.popstarlib.util.Logger;
import com.dalritor.game.popstarlib.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListParser {
    private String json;
    private List keys;
    private List apps;

    public AppListParser(String json) {
        this.json = json;
        keys = new ArrayList();
        apps = new ArrayList();
    }

    /**
     * Each entry copies whichever fields it has and is kept only if isValid() accepts it. A bad
     * entry throws JSONException and skips only itself.
     */
    private void parseApps(JSONArray json, String tag) {
        if (json == null) return;
        if (json.length() <= 0) return;

        String dlink = null;
        // Marks where this category's items begin in apps, so the download-link loop below touches
        // only them.
        int first = apps.size();
        for (int i = 0; i < json.length(); ++i) {
            try {
                JSONObject entry = (JSONObject) json.get(i);
                AdItem item = new AdItem();
                item.category = tag;
                if (entry.has("icon")) {
                    item.imageUrl = entry.getString("icon");
                    item.imagePrefix = Utils.stripExtension(item.imageUrl);
                }
                if (entry.has("name")) item.title = entry.getString("name");
                if (entry.has("desc")) item.description = entry.getString("desc");
                if (entry.has("pname")) item.packageName = entry.getString("pname");
                if (entry.has("url")) {
                    item.marketUrl = entry.getString("url");
                    if (TextUtils.isEmpty(item.packageName)
                            && item.marketUrl != null
                            && item.marketUrl.startsWith("market://details?id="))
                        item.packageName = item.marketUrl.substring("market://details?id=".length());
                }
                // The first non-empty dlink in the array becomes the base for the whole category,
                // even if it comes from an entry that is later dropped.
                dlink = TextUtils.isEmpty(dlink) && entry.has("dlink") ? entry.getString("dlink") : dlink;
                if (item.isValid()) apps.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This loop covers only this category's items; earlier categories keep their own link.
        // Base D and pname p give D/p.apk.
        if (!TextUtils.isEmpty(dlink)) {
            for (int i = first; i < apps.size(); ++i) {
                AdItem item = (AdItem) apps.get(i);
                item.downloadUrl = dlink + "/" + item.packageName + ".apk";
                Logger.trace(item.title + " download url=" + item.downloadUrl);
            }
        }
    }

    public List getApps() {
        return apps;
    }

    public void parse() {
        try {
            JSONObject json = new JSONObject(this.json);

            JSONArray names = json.names();
            // An empty object leaves apps empty.
            if (null == names || names.length() <= 0) return;
            String keyName;

            for (int i = 0; i < names.length(); ++i) {
                keyName = (String) names.get(i);
                if (TextUtils.isEmpty(keyName)) continue;

                keys.add(keyName);
                // getJSONArray throws if a value is not an array, which ends parsing at that key;
                // categories parsed before it stay in apps.
                parseApps(json.getJSONArray(keyName), keyName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
