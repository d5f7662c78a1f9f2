/*
 * Loads one interstitial ad per call and shows it, full screen or as a popup, once it arrives,
 * then reports the outcome through OnADFinishListener. Each call builds its own ad object, and the
 * shared instance keeps no state between calls.
 */
package com.syvolin.rmcontrol.AD.SDK;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.syvolin.rmcontrol.Util.LogUtil;

/**
 * Shows Tencent's interstitial ad.
 */
public class ADSDK {
    private static final String TAG = "ADSDK";
    public static final String G_APPID = "YOUR_GDT_APPID";
    private static final String G_INTERSTITIAL_ID = "YOUR_GDT_POSID";
    private static final ADSDK instance = new ADSDK();

    public static ADSDK getInstance() {
        return instance;
    }

    /**
     * Loads an ad and shows it, as a popup when asked; result(true) once it is closed,
     * result(false) when there is none to show.
     */
    public void chosADShow(Context context, final boolean popup, final OnADFinishListener listener) {
        // The one-element array lets the anonymous listener reach an ad object that is only
        // assigned after the listener is built; the callbacks read it only after loadAD starts.
        final UnifiedInterstitialAD[] ad = new UnifiedInterstitialAD[1];
        // The context is cast to Activity, so a caller must pass an Activity and not an
        // application context.
        ad[0] = new UnifiedInterstitialAD((Activity) context, G_INTERSTITIAL_ID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (popup) {
                    ad[0].showAsPopupWindow();
                } else {
                    ad[0].show();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtil.d(TAG, "onNoAD: " + error.getErrorCode() + " " + error.getErrorMsg());
                listener.result(false);
            }

            @Override
            public void onADClosed() {
                // result(true) comes only from the close callback, so a shown ad reports nothing
                // until the user dismisses it.
                listener.result(true);
            }
        });
        ad[0].loadAD();
    }

    public interface OnADFinishListener {
        void result(boolean show);
    }
}
