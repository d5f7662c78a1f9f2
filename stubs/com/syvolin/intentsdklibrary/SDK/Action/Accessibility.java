// Stand-in for the maker's intent SDK: its accessibility service, declared in the app's
// manifest. While the user has it on, ActionAsSDK acts through it.
package com.syvolin.intentsdklibrary.SDK.Action;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class Accessibility extends AccessibilityService {
    static Accessibility sService;

    public enum ActionType {
        ActionBack, ActionHome, ActionRecent, ActionLockScreen, ActionLongPressPower
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sService = this;
    }

    @Override
    public void onDestroy() {
        sService = null;
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
