/*
 * Builds a bottom menu in code: one TextView row per entry in a vertical white layout, in a window
 * pinned to the bottom of the screen at full width. A tap on an entry row closes the dialog and
 * then reports that entry's index in the list; the cancel row only closes it. The shared instance
 * holds no state.
 */
package com.syvolin.rmcontrol.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class EditDialogUtil {
    private static final EditDialogUtil instance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return instance;
    }

    /**
     * A menu at the bottom of the screen, a row of icon and name for each entry; a tap closes it
     * and reports the entry's position. isSystem shows it as an overlay window; showCancel adds a
     * cancel row.
     */
    public void buttomMenuDialog(Context context, List<MenuBean> list, final OnMenuClickListener listener, boolean isSystem, boolean showCancel) {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < list.size(); i++) {
            // A final copy of i for the anonymous listener, so each row reports its own position
            // and not the loop's last value.
            final int pos = i;
            row(layout, list.get(i).icon, list.get(i).name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, so the listener never has to
                    // dismiss it.
                    dialog.dismiss();
                    listener.click(pos);
                }
            });
        }
        if (showCancel) {
            // The cancel row is added after the entries and has no position, so reported positions
            // always match indexes in the list.
            row(layout, 0, "取消").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isSystem) {
            // TYPE_APPLICATION_OVERLAY exists from Android 8.0 and needs the draw-over-apps
            // permission; it lets the menu show from a context that is not an Activity.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    private TextView row(LinearLayout layout, int icon, String name) {
        TextView view = new TextView(layout.getContext());
        view.setText(name);
        view.setTextSize(16);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is given in raw pixels, not dp, so rows look taller on low-density screens than
        // on high-density ones.
        view.setPadding(40, 30, 40, 30);
        view.setCompoundDrawablePadding(30);
        // An icon of 0 sets no left drawable, which the cancel row relies on.
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        layout.addView(view);
        return view;
    }

    public static class MenuBean {
        private int icon;
        private String name;
        /**
         * Kept with each entry, though row only reads the icon and name.
         */
        private String detail;

        public MenuBean(int icon, String name, String detail) {
            this.icon = icon;
            this.name = name;
            this.detail = detail;
        }
    }

    public interface OnMenuClickListener {
        void click(int pos);
    }
}
