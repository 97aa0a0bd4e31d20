/*
 * Holds app-wide settings as static state: the screen size and density, a data directory on
 * external storage, and many flags, counters and timestamps kept in the default SharedPreferences.
 * The constructor must run before any static accessor, because it assigns the shared prefs that
 * every getter and setter reads; a call made earlier dereferences a null prefs. Each setter writes
 * one key and commits synchronously. isGoogleEnabled, isGoogleActive and isNonChineseLocale first
 * read a string override key and use it in place of the stored boolean or the device locale when
 * it holds one of the values they recognise.
 */
package com.dalritor.game.popstarlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalritor.game.popstarlib.util.Logger;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class AppSettings {
    public static int screenWidth;
    public static int screenHeight;
    public static double density;

    /**
     * The constructor sets this to <external storage>/Android/.droidgame, or to null when
     * ensureDataDir reports failure; ImageCache builds its file paths from it.
     */
    public static String dataDir = "";

    protected static SharedPreferences prefs = null;
    /**
     * Static, so the id cached by the first getUdid call is shared by every instance.
     */
    protected static String udid = null;
    protected int sdkVersion = 0;

    public AppSettings(Context context) {
        // This must come first: getUdid and setFlashFeature below both write through prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());


        File sdcard = Environment.getExternalStorageDirectory();
        dataDir = sdcard.getPath() + File.separator + "Android" + File.separator + ".droidgame";

        try {
            if (!ensureDataDir()) dataDir = null;

            // The result is discarded; the call is made for its side effect, which on first run
            // creates and stores the id and installTime.
            getUdid();

            // An exception anywhere in this try block sets sdkVersion to 0, and any steps after
            // the one that failed are skipped.
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {
            sdkVersion = 0;
        }

        // The metrics must be read before the size check below, which uses screenWidth and
        // screenHeight.
        initDisplayMetrics(context);

        // For example, 480x800 gives 800, so flash_feature is stored as true. 320x480 gives 480,
        // which leaves the stored value unchanged rather than resetting it to false.
        int maxdimen = Math.max(screenWidth, screenHeight);
        if (maxdimen >= 800) {
            setFlashFeature(true);
            Logger.trace("resolution[x:" + screenWidth + ",y:" + screenHeight + "] so flash support is true");
        }
    }

    public static long getInstallTime() {
        // Stays -1 until getUdid first generates an id, because that is the only place that writes
        // installTime.
        return prefs.getLong("installTime", -1);
    }

    public static void setNotifyId(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("notify_id", value);
        editor.commit();
    }

    public static void setNotifyLastTime(long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("notify_lasttime", value);
        editor.commit();
    }

    private void initDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static void setRateApp(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rate_app", value);
        editor.commit();
    }

    public static void setNotifyCount(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("notify_count", value);
        editor.commit();
    }

    public static void setAirpushLastTime(long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("airpush_lasttime", value);
        editor.commit();
    }

    public static void setGoogleEnable(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("google_enable", value);
        editor.commit();
    }

    public static void setAirpushCount(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("airpush_count", value);
        editor.commit();
    }

    public static void setLeadboltLastTime(long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("leadbolt_lasttime", value);
        editor.commit();
    }

    public static void setGoogleActive(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("google_active", value);
        editor.commit();
    }

    public static void setLeadboltCount(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("leadbolt_count", value);
        editor.commit();
    }

    public static void setFlashFeature(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("flash_feature", value);
        editor.commit();
    }

    public static void setWidgetClickCount(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("widget_click_count", value);
        editor.commit();
    }

    public static int getNotifyId() {
        return prefs.getInt("notify_id", -1);
    }

    public static long getNotifyLastTime() {
        return prefs.getLong("notify_lasttime", -1);
    }

    public static int getNotifyCount() {
        return prefs.getInt("notify_count", 0);
    }

    public static long getAirpushLastTime() {
        return prefs.getLong("airpush_lasttime", -1);
    }

    public static int getAirpushCount() {
        return prefs.getInt("airpush_count", 0);
    }

    public static int getAirpushDialog() {
        return prefs.getInt("airpush_dialog", 0);
    }

    /**
     * Reads the current count (0 if absent) and stores it plus one, so a stored 2 becomes 3.
     */
    public static void incrementAirpushDialog() {
        int old = getAirpushDialog();
        ++old;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("airpush_dialog", old);
        editor.commit();
    }

    public static long getLeadboltLastTime() {
        return prefs.getLong("leadbolt_lasttime", -1);
    }

    public static int getLeadboltCount() {
        return prefs.getInt("leadbolt_count", 0);
    }

    public static boolean isRateApp() {
        return prefs.getBoolean("rate_app", false);
    }

    /**
     * google_status decides the result. "Active" and "Unused" give true and "None" gives false.
     * "Default", an absent key, or any other value falls back to google_enable, which defaults to
     * false.
     */
    public static boolean isGoogleEnabled() {

        boolean active = true;
        String status = prefs.getString("google_status", "Default");
        if ("Default".equals(status)) {
            active = prefs.getBoolean("google_enable", false);
        } else if ("Active".equals(status) || "Unused".equals(status)) {
            active = true;
        } else if ("None".equals(status)) {
            active = false;
        } else {
            active = prefs.getBoolean("google_enable", false);
        }

        return active;
    }

    /**
     * This mirrors isGoogleEnabled, except that "Unused" gives false here. So a status of "Unused"
     * counts as enabled but not active.
     */
    public static boolean isGoogleActive() {
        boolean result = false;

        String status = prefs.getString("google_status", "Default");
        if ("Default".equals(status)) {
            result = prefs.getBoolean("google_active", false);
        } else if ("Active".equals(status)) {
            result = true;
        } else if ("Unused".equals(status) || "None".equals(status)) {
            result = false;
        } else {
            result = prefs.getBoolean("google_active", false);
        }

        return result;
    }

    /**
     * device_language overrides the device: "en_US" gives true and "zh_CN" gives false. Any other
     * value compares the default locale with Locale.CHINA exactly, so a zh_TW device counts as
     * non-Chinese. Any exception gives true.
     */
    public static boolean isNonChineseLocale() {
        boolean isNonChinese = false;

        try {
            String localeName = prefs.getString("device_language", "Default");
            if ("Default".equals(localeName)) {
                isNonChinese = (Locale.getDefault().equals(Locale.CHINA) == false);
            } else if ("en_US".equals(localeName)) {
                isNonChinese = true;
            } else if ("zh_CN".equals(localeName)) {
                isNonChinese = false;
            } else {
                isNonChinese = (Locale.getDefault().equals(Locale.CHINA) == false);
            }
        } catch (Exception e) {
            isNonChinese = true;
        }

        return isNonChinese;
    }

    public static boolean isChineseLocale() {
        return isNonChineseLocale() == false;
    }

    public static boolean isDebugMode() {
        return prefs.getBoolean("debug_mode", false);
    }

    public static boolean isAdsDisabled() {
        return prefs.getBoolean("adsDisable", false);
    }

    public static boolean isFlashFeature() {
        return prefs.getBoolean("flash_feature", false);
    }

    public static int getWidgetClickCount() {
        // The default of -1 tells a value that was never set apart from a stored zero.
        return prefs.getInt("widget_click_count", -1);
    }

    /**
     * Returns false only when an exception is thrown while building or creating the directory. The
     * return value of mkdirs does not affect the result.
     */
    private boolean ensureDataDir() {
        boolean created = false;
        try {
            File dir = new File(dataDir);
            if (dir.exists() == false) {
                dir.mkdirs();
            }
            created = true;
        } catch (Exception e) {
            created = false;
        }

        return created;
    }

    public void setDataVersion(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("data_version", value);
        editor.commit();
    }

    public String getDataDir() {
        return dataDir;
    }

    /**
     * Checks the in-memory copy first, then prefs, and only then generates a random UUID. The UUID
     * and installTime are stored in a single commit, so both appear together and every later call
     * returns the same id.
     */
    public String getUdid() {
        String udid = this.udid;
        if (udid == null) {
            udid = prefs.getString("udid", null);
            if (udid == null) {
                SharedPreferences.Editor editor = prefs.edit();
                udid = UUID.randomUUID().toString();
                editor.putString("udid", udid);
                editor.putLong("installTime", System.currentTimeMillis());
                editor.commit();
            }
            this.udid = udid;
        }
        return udid;
    }

    public int getAppStarts() {
        return prefs.getInt("appStarts", 0);
    }

    public void incrementAppStarts() {
        SharedPreferences.Editor editor = prefs.edit();
        // A stored 4 becomes 5, and an absent key becomes 1.
        editor.putInt("appStarts", getAppStarts() + 1);
        editor.commit();
    }

    public String getDataVersion() {
        return prefs.getString("data_version", "0.0");
    }

    public String getDefaultPackage() {
        return prefs.getString("default_package", "");
    }

}
