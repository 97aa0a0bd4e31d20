/*
 * Static helpers for parsing strings with fallback values, for calendar-day and hour-of-day
 * checks, for trimming file paths, and for testing network status. None of them keeps state except
 * the shared date format.
 */
package com.dalritor.game.popstarlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class Utils {
    /**
     * A day-level pattern: formatting a time and then parsing it back truncates it to midnight in
     * the default time zone.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");


    /**
     * The value is trimmed first, so " 42 " gives 42, while null or text such as "4x" returns
     * defaultValue.
     */
    public static int parseIntOr(String value, int defaultValue) {
        if (value != null) {
            try {
                defaultValue = Integer.parseInt(value.trim());
            } catch (Exception e) {
            }
        }

        return defaultValue;
    }


    public static long parseLongOr(String value, long defaultValue) {
        if (value != null) {
            try {
                defaultValue = Long.parseLong(value.trim());
            } catch (Exception e) {
            }
        }

        return defaultValue;
    }

    /**
     * "{a=1} x {b = 2}" gives a="1" and b="2". Text outside braces is ignored, a pair with no '='
     * or a leading '=' is skipped, and a later duplicate key overwrites an earlier one.
     */
    public static Map parseParamMap(String str) {
        Map result = new HashMap();
        if (str == null || "".equals(str.trim())) return result;

        str = str.trim();
        int startPos, endPos;
        while (true) {
            startPos = str.indexOf('{');
            if (startPos < 0) break;

            endPos = str.indexOf('}', startPos);
            // Parsing ends when no '}' follows the '{'.
            if (endPos <= 0) break;

            ++startPos;
            String temp = str.substring(startPos, endPos);
            if (temp != null) {
                int sep = temp.indexOf("=");
                if (sep > 0) {
                    result.put(temp.substring(0, sep).trim(), temp.substring(sep + 1).trim());
                }
            }

            // Continues scanning after the closing brace of this pair.
            str = str.substring(endPos + 1);
        }

        return result;
    }

    /**
     * Compares calendar dates in the default time zone, not elapsed time: 23:59 one day to 00:01
     * the next counts as passed, also across a daylight-saving change. A future time or any error
     * gives false.
     */
    public static boolean isOneDayPassed(long then) {
        try {
            String thenDay = dateFormat.format(new Date(then));
            String today = dateFormat.format(new Date());

            long diff = (dateFormat.parse(today).getTime() - dateFormat.parse(thenDay).getTime());
            if (diff > 0)
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns true as soon as any network reports CONNECTED.
        NetworkInfo[] infos = cm.getAllNetworkInfo();
        if (infos != null) {
            for (NetworkInfo info : infos) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (value != null) {
            // Any non-null value replaces the default: only "on", "1" or "true" (ignoring case)
            // give true, so "yes" gives false.
            defaultValue = "on".equalsIgnoreCase(value) || "1".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
        }

        return defaultValue;
    }

    /**
     * Cuts at the last dot anywhere in the string, so "icon.png" gives "icon", but "a/b.c/d" gives
     * "a/b".
     */
    public static String stripExtension(String s) {
        String result = null;
        if (s == null) return result;

        result = s;
        int extIndex = s.lastIndexOf('.');
        if (extIndex != -1) result = s.substring(0, extIndex);
        return result;

    }

    /**
     * "a/b/c.png" gives "a/b"; a string with no slash is returned unchanged.
     */
    public static String parentPath(String s) {
        String result = null;
        if (s == null) return result;

        result = s;
        int slashIndex = s.lastIndexOf('/');
        if (slashIndex != -1) result = s.substring(0, slashIndex);
        return result;
    }

    /**
     * time is a comma list of "start-end" or single hours, compared with the current hour of the
     * day. "9-12,18" matches from 9:00 through 12:59 and from 18:00 through 18:59. A range whose
     * start is greater than its end matches no hour.
     */
    public static boolean isInTimeWindow(String time) {
        if (TextUtils.isEmpty(time)) return false;

        String[] timePairs = TextUtils.split(time, ",");
        if (timePairs == null || timePairs.length <= 0) return false;

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < timePairs.length; ++i) {
            String[] timePair = timePairs[i].split("-");
            if (timePair.length == 2) {
                int start = Utils.parseIntOr(timePair[0], -1);
                int end = Utils.parseIntOr(timePair[1], -1);
                // The end hour is inclusive, so "9-12" still matches at 12:30.
                if (hour >= start && hour <= end) return true;
            } else if (timePair.length == 1) {
                int start = Utils.parseIntOr(timePair[0], -1);
                // A single hour matches only that hour: "18" covers 18:00 through 18:59.
                if (hour >= start && hour < (start + 1)) return true;
            }
        }

        return false;
    }
}
