/*
 * Reads the height of the platform's "status_bar_height" dimension and uses it as a view's top
 * padding, so content drawn under the status bar is pushed below it.
 */
package com.syvolin.rmcontrol.Util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class StateBarUtil {

    /**
     * Pads the top of the view by the status bar's height.
     */
    public static void setPadding(Activity activity, View view) {
        // Replaces only the top padding and keeps the other three, so calling this twice does not
        // add the height twice.
        view.setPadding(view.getPaddingLeft(), getStatusBarHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the dimension was not found, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
