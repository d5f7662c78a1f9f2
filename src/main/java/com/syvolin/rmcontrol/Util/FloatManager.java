/*
 * Posts a SetFloatBean on the default EventBus instead of touching a window, so callers need no
 * reference to it. The window changes only if a subscriber for SetFloatBean is registered when the
 * event is posted.
 */
package com.syvolin.rmcontrol.Util;

import com.syvolin.rmcontrol.Bean.InitFloatBean;
import com.syvolin.rmcontrol.Bean.SetFloatBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks MyApp to show or hide a float window.
 */
public class FloatManager {

    public static void show(InitFloatBean.FloatType floatType) {
        EventBus.getDefault().post(new SetFloatBean(floatType, true));
    }

    public static void hide(InitFloatBean.FloatType floatType) {
        EventBus.getDefault().post(new SetFloatBean(floatType, false));
    }
}
