// Stand-in for the face tracking SDK (the camera and its face engine are a device): it keeps
// the callback while started and reports 201 when started before initFaceLib, 202 without the
// overlay permission. Whatever plays the camera hands it tracked frames through track().
package com.SDK;

import android.content.Context;
import android.graphics.PointF;
import android.provider.Settings;

import com.stmapi.DetecterService;

public class GoldSDK {
    private static final GoldSDK sInstance = new GoldSDK();
    private Context mContext;
    private DetecterService.TrackCallBack mCallBack;

    public static GoldSDK getInstance() {
        return sInstance;
    }

    public void initFaceLib(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Front camera or not, frame rate and smoothing belong to the camera, which is not here.
     */
    public void configFaceLib(Context context, boolean front, int fps, int smooth) {
    }

    public void startFaceService(DetecterService.TrackCallBack callBack) {
        if (mContext == null) {
            callBack.onError(201);
        } else if (!Settings.canDrawOverlays(mContext)) {
            callBack.onError(202);
        } else {
            mCallBack = callBack;
        }
    }

    public void stopFaceService() {
        mCallBack = null;
    }

    /**
     * One tracked frame: whether the mouth is open and the five face points (eyes, nose, mouth
     * corners).
     */
    public void track(boolean mouthOpen, PointF... points) {
        if (mCallBack != null) {
            mCallBack.onResult(true, false, null, "", "", false, mouthOpen, true, true, false, false, "", "",
                    points[0], points[1], points[2], points[3], points[4]);
        }
    }
}
