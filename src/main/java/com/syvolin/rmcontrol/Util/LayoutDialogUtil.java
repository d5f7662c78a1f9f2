package com.syvolin.rmcontrol.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

public class LayoutDialogUtil {

    /**
     * A confirm dialog. The sure button reports result(true), the cancel button (shown when
     * showCancel) result(false). cancelable lets back and an outside tap close it; isSystem shows
     * it as an overlay window, for a caller that has no Activity.
     */
    public static void showSureDialog(Context context, String title, String message, boolean showCancel, boolean cancelable,
                                      String cancelText, String sureText, final OnResultClickListener listener, boolean isSystem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        AlertDialog dialog = builder.create();
        if (isSystem) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    public interface OnResultClickListener {
        void result(boolean sure);
    }
}
