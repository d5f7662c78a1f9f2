package com.syvolin.rmcontrol.Util;

import com.syvolin.rmcontrol.Bean.MyToastBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a toast for MyApp to show on the main thread, so it may be called from any thread.
 */
public class ToastUtil {

    public static void info(String value) {
        EventBus.getDefault().post(new MyToastBean(MyToastBean.TyEum.INFO, value));
    }

    public static void warning(String value) {
        EventBus.getDefault().post(new MyToastBean(MyToastBean.TyEum.WARNING, value));
    }

    public static void success(String value) {
        EventBus.getDefault().post(new MyToastBean(MyToastBean.TyEum.SUCCESS, value));
    }

    public static void err(String value) {
        EventBus.getDefault().post(new MyToastBean(MyToastBean.TyEum.ERR, value));
    }
}
