/*
 * Chains a region screenshot, text recognition and history storage inside the screenshot callback,
 * then shows the recognised text as a toast. A failed capture shows only an error toast and stores
 * nothing. The image path the capture returns becomes the history record's key.
 */
package com.syvolin.rmcontrol.OCR;

import android.text.TextUtils;

import com.syvolin.ocrlibrary.OCRSDK;
import com.syvolin.rmcontrol.App.MyApp;
import com.syvolin.rmcontrol.Bean.HistoryBean;
import com.syvolin.rmcontrol.Bean.HistoryBeanSqlUtil;
import com.syvolin.rmcontrol.Util.TimeUtils;
import com.syvolin.rmcontrol.Util.ToastUtil;
import com.syvolin.screenshortlibrary.ShortCutSDK;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OCRUtils {

    /**
     * Captures a region of the screen, reads its text, stores both in the history and tells the
     * user the text.
     */
    public static void cutImg() {
        // Each capture is given a fresh ID from TimeUtils.createID; a path repeated by two
        // captures would leave only one history record, because add replaces on the key.
        ShortCutSDK.getInstance().cutByRect(MyApp.getContext(), TimeUtils.createID(), new ShortCutSDK.OnCutRectListener() {
            @Override
            public void result(boolean complete, String path) {
                if (!complete) {
                    ToastUtil.err("截图失败");
                    return;
                }
                String text = OCRSDK.getInstance().getText(path);
                // Stored as local-time text with second precision, which is what the TEXT column
                // in the history table holds.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                // The record is stored before the text is checked, so a capture with no text still
                // enters the history, with an empty or null result.
                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(path, time, text));
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.warning("没有识别到文字");
                } else {
                    ToastUtil.info(text);
                }
            }
        });
    }
}
