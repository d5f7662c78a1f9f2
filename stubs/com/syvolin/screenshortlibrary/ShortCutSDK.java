// Stand-in for the maker's screenshot library: capturing the screen is the device's part.
// The "captured" picture is the image file that the system property shortcut.image names, or
// else a blank screen-sized one; it is written as <id>.png in the app's files and reported.
package com.syvolin.screenshortlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class ShortCutSDK {
    private static final ShortCutSDK sInstance = new ShortCutSDK();

    public static ShortCutSDK getInstance() {
        return sInstance;
    }

    public void cutFull(Context context, String id, OnCutFullListener listener) {
        File file = capture(context, id);
        listener.result(file != null, file == null ? null : file.getAbsolutePath());
    }

    /**
     * The user's choice of region belongs to the device's screen; the whole picture stands in.
     */
    public void cutByRect(Context context, String id, OnCutRectListener listener) {
        File file = capture(context, id);
        listener.result(file != null, file == null ? null : file.getAbsolutePath());
    }

    private File capture(Context context, String id) {
        File file = new File(context.getFilesDir(), id + ".png");
        try {
            String image = System.getProperty("shortcut.image");
            if (image != null) {
                Files.copy(new File(image).toPath(), file.toPath());
            } else {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface OnCutFullListener {
        void result(boolean complete, String path);
    }

    public interface OnCutRectListener {
        void result(boolean complete, String path);
    }
}
