/*
 * Static getters and setters over one private SharedPreferences file named "data", each key with
 * its own default. It also holds two flags that live only in memory and start as false in each new
 * process. Setters use apply, so the disk write is asynchronous, but a getter called right after
 * already sees the new value.
 */
package com.syvolin.rmcontrol.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in SharedPreferences.
 */
public class DataUtil {
    /**
     * Hides the service agreement and support entries of the settings screen.
     */
    public static boolean isGDT = false;
    /**
     * Whether face control is running.
     */
    public static boolean isStartHead = false;

    /**
     * Package-private so that PhoneUtil can keep its device code in the same preferences file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public static boolean getShowSearch(Context context) {
        return prefs(context).getBoolean("showSearch", false);
    }

    public static void setShowSearch(Context context, boolean show) {
        prefs(context).edit().putBoolean("showSearch", show).apply();
    }

    public static String getBindType(Context context) {
        // The default "click" is the first entry of FaceFragment's bind list, so an unset choice
        // shows as 点击.
        return prefs(context).getString("bindType", "click");
    }

    public static void setBindType(Context context, String bindType) {
        prefs(context).edit().putString("bindType", bindType).apply();
    }

    public static boolean getShowVoice(Context context) {
        // The sound defaults to on, while the other switches default to off.
        return prefs(context).getBoolean("showVoice", true);
    }

    public static void setShowVoice(Context context, boolean show) {
        prefs(context).edit().putBoolean("showVoice", show).apply();
    }

    public static boolean getAutoMove(Context context) {
        return prefs(context).getBoolean("autoMove", false);
    }

    public static void setAutoMove(Context context, boolean autoMove) {
        prefs(context).edit().putBoolean("autoMove", autoMove).apply();
    }

    public static boolean getLockFloatFace(Context context) {
        return prefs(context).getBoolean("lockFloatFace", false);
    }

    public static void setLockFloatFace(Context context, boolean lock) {
        prefs(context).edit().putBoolean("lockFloatFace", lock).apply();
    }
}
