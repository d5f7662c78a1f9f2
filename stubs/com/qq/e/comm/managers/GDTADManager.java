// Stand-in for the Tencent ad SDK (an ad service, not rebuilt here): it takes the app id and
// has no ad to show.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager sInstance = new GDTADManager();

    public static GDTADManager getInstance() {
        return sInstance;
    }

    public boolean initWith(Context context, String appId) {
        return true;
    }
}
