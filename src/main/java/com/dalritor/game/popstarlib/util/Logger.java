/*
 * A switch for debug logging: both methods write to Log.d under the package tag, but only while
 * enabled is true, and it is false by default.
 */
package com.dalritor.game.popstarlib.util;

import android.util.Log;

public class Logger {
    public static boolean enabled = false;

    public static void debug(String s) {
        if (enabled) {
            Log.d("com.dalritor.game.popstarlib", s);
        }
    }

    public static void trace(String s) {
        if (enabled) {
            Log.d("com.dalritor.game.popstarlib", s);
        }
    }
}
