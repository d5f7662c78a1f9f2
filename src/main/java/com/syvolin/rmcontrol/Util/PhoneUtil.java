package com.syvolin.rmcontrol.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class PhoneUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The device code: made once for this install and kept, with the app's name in front.
     */
    public static String getIMEI(Context context) {
        SharedPreferences prefs = DataUtil.prefs(context);
        String imei = prefs.getString("imei", null);
        if (imei == null) {
            imei = "rmcontrol" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("imei", imei).apply();
        }
        return imei;
    }
}
