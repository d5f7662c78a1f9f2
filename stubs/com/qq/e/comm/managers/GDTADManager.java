// Stand-in for the Tencent ad SDK (an ad service, not rebuilt here): it takes the app id and
// has no ad to show.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager sInstance = new GDTADManager();
    private String mAppId;

    public static GDTADManager getInstance() {
        return sInstance;
    }

    public boolean initWith(Context context, String appId) {
        mAppId = appId;
        return true;
    }
}
