/*
 * Gives short feedback for a face action: a 50 ms vibration, or a 150 ms beep at volume 80 of 100
 * on the music stream.
 */
package com.syvolin.rmcontrol.Util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class ClickUtils {

    /**
     * A short vibration.
     */
    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    /**
     * A short beep.
     */
    public static void showVoice(Context context) {
        new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }
}
