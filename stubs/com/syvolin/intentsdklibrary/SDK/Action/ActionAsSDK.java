// Stand-in for the maker's intent SDK: taps, swipes and global actions done through its
// accessibility service, and views of the active window found by their view id.
package com.syvolin.intentsdklibrary.SDK.Action;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityNodeInfo;

import com.syvolin.intentsdklibrary.Bean.TextBean;

import java.util.ArrayList;
import java.util.List;

public class ActionAsSDK {
    private static final ActionAsSDK sInstance = new ActionAsSDK();
    private Context mContext;

    public static ActionAsSDK getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean checkAs(Context context) {
        return Accessibility.sService != null;
    }

    public void clickXY(int x, int y) {
        dispatch(stroke(x, y, x, y, 0, 50));
    }

    public void doubleClickXY(int x, int y) {
        dispatch(stroke(x, y, x, y, 0, 50), stroke(x, y, x, y, 150, 50));
    }

    public void longClickXY(int x, int y) {
        dispatch(stroke(x, y, x, y, 0, 1000));
    }

    public void swipeLeft(int duration) {
        DisplayMetrics m = metrics();
        dispatch(stroke(m.widthPixels * 3 / 4, m.heightPixels / 2, m.widthPixels / 4, m.heightPixels / 2, 0, duration));
    }

    public void swipeRight(int duration) {
        DisplayMetrics m = metrics();
        dispatch(stroke(m.widthPixels / 4, m.heightPixels / 2, m.widthPixels * 3 / 4, m.heightPixels / 2, 0, duration));
    }

    public void swipeUp(int duration) {
        DisplayMetrics m = metrics();
        dispatch(stroke(m.widthPixels / 2, m.heightPixels * 3 / 4, m.widthPixels / 2, m.heightPixels / 4, 0, duration));
    }

    public void swipeDown(int duration) {
        DisplayMetrics m = metrics();
        dispatch(stroke(m.widthPixels / 2, m.heightPixels / 4, m.widthPixels / 2, m.heightPixels * 3 / 4, 0, duration));
    }

    public void performAction(Accessibility.ActionType type) {
        Accessibility service = Accessibility.sService;
        if (service == null) return;
        switch (type) {
            case ActionBack:
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                break;
            case ActionHome:
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
                break;
            case ActionRecent:
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                break;
            case ActionLockScreen:
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                break;
            case ActionLongPressPower:
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                break;
        }
    }

    public List<TextBean> clickViewIDByLike(String viewId) {
        List<TextBean> list = new ArrayList<>();
        Accessibility service = Accessibility.sService;
        if (service != null && service.getRootInActiveWindow() != null) {
            find(service.getRootInActiveWindow(), viewId, list);
        }
        return list;
    }

    private void find(AccessibilityNodeInfo node, String viewId, List<TextBean> list) {
        String name = node.getViewIdResourceName();
        if (name != null && name.contains(viewId)) {
            Rect rect = new Rect();
            node.getBoundsInScreen(rect);
            list.add(new TextBean(rect.centerX(), rect.centerY()));
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) find(child, viewId, list);
        }
    }

    private DisplayMetrics metrics() {
        return mContext.getResources().getDisplayMetrics();
    }

    private GestureDescription.StrokeDescription stroke(int fromX, int fromY, int toX, int toY, long start, long duration) {
        Path path = new Path();
        path.moveTo(fromX, fromY);
        path.lineTo(toX, toY);
        return new GestureDescription.StrokeDescription(path, start, duration);
    }

    private void dispatch(GestureDescription.StrokeDescription... strokes) {
        Accessibility service = Accessibility.sService;
        if (service == null) return;
        GestureDescription.Builder builder = new GestureDescription.Builder();
        for (GestureDescription.StrokeDescription stroke : strokes) {
            builder.addStroke(stroke);
        }
        service.dispatchGesture(builder.build(), null, null);
    }
}
