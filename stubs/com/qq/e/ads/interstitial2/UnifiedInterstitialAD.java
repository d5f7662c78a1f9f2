// Stand-in for the Tencent ad SDK's interstitial ad (an ad service, not rebuilt here): every
// load reports that there is no ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener mListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        mListener.onNoAD(new AdError(5004, "没有广告"));
    }

    public void show() {
    }

    public void showAsPopupWindow() {
    }
}
