// Stand-in for the face tracker's service (a camera and its face engine, a device): the
// callback through which tracked frames and errors are reported.
package com.stmapi;

import android.graphics.PointF;

import com.arcsoft.facerecognition.AFR_FSDKFace;

public class DetecterService {

    public interface TrackCallBack {
        void onResult(boolean mIsCropping, boolean hasError, AFR_FSDKFace face, String faceInfo, String faceError, boolean leftOrRight, boolean mouthOpen, boolean leftEyeOpen, boolean rightEyeOpen,
                      boolean brow, boolean blink, String mCurBabyId, String mCurBabyNam, PointF facePoint0,
                      PointF facePoint1,
                      PointF facePoint2,
                      PointF facePoint3,
                      PointF facePoint4);

        void onError(int errorCode);
    }
}
