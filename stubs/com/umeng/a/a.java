// Stand-in for the Umeng analytics/online-config SDK: parameters come from files/online_config.json.
package com.umeng.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

public class a {
	private static d listener;

	public static void a(d l) {
		listener = l;
	}

	/** Stores each parameter of the JSON file, then posts the listener callback to the main Looper. */
	public static void e(Context context) {
		try {
			// Reads the parameters from a local app file, whereas the Umeng SDK fetches online
			// parameters from its servers.
			Scanner in = new Scanner(context.openFileInput("online_config.json"), "UTF-8");
			final JSONObject json = new JSONObject(in.useDelimiter("\\A").next());
			in.close();
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			for (Iterator<String> it = json.keys(); it.hasNext();) {
				String key = it.next();
				editor.putString(key, json.getString(key));
			}
			editor.commit();
			final d l = listener;
			if (l != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.a(json);
				}
			});
		} catch (Exception e) {
			Log.d("umeng", "no online config: " + e);
		}
	}

	public static String a(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	/**
	 * Only logs the event, unlike the Umeng SDK, which reports it to its analytics service.
	 */
	public static void a(Context context, String eventId, Map<String, String> data) {
		Log.d("umeng", eventId + " " + data);
	}

	public static void a(boolean debug) {
	}

	public static void a(long interval) {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
