// Stand-in for the face engine's face feature type; the camera and its face engine are a
// device, so no feature is ever filled in here.
package com.arcsoft.facerecognition;

public class AFR_FSDKFace {
}
