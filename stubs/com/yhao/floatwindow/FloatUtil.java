// Stand-in for the FloatWindow library's FloatUtil: whether the window may be dragged, and
// the stored size and alpha percentages of the float window.
package com.yhao.floatwindow;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatUtil {
    private static boolean sEdit;

    public static void setEdit(boolean edit) {
        sEdit = edit;
    }

    public static boolean isEdit() {
        return sEdit;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("float_window", Context.MODE_PRIVATE);
    }

    public static int getFloatBig(Context context) {
        return prefs(context).getInt("float_big", 100);
    }

    public static void setFloatBig(Context context, int big) {
        prefs(context).edit().putInt("float_big", big).apply();
    }

    public static int getFloatAlaph(Context context) {
        return prefs(context).getInt("float_alaph", 100);
    }

    public static void setFloatAlaph(Context context, int alaph) {
        prefs(context).edit().putInt("float_alaph", alaph).apply();
    }
}
