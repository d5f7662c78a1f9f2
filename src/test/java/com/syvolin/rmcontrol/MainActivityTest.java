/*
 * Checks MainActivity's start, its two tabs in the main frame layout, the toasts from ToastUtil
 * and the monitor window that MyApp shows. shown returns whichever fragment fills the frame, so
 * tab switches are checked by its type.
 */
package com.syvolin.rmcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.syvolin.rmcontrol.Activity.MainActivity;
import com.syvolin.rmcontrol.Fragment.FaceFragment;
import com.syvolin.rmcontrol.Fragment.SettingFragment;
import com.syvolin.rmcontrol.Util.ToastUtil;
import com.syvolin.rmcontrol.View.MonitorView;
import com.yhao.floatwindow.FloatWindow;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

public class MainActivityTest extends AppTest {

    private Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }

    @Test
    public void startShowsFaceTabFirstAndBottomBarSwitchesTabs() {
        MainActivity activity = startApp();
        // Starting the app registers MyApp on EventBus and builds the float window.
        assertTrue(EventBus.getDefault().isRegistered(app));
        assertNotNull("InitFloatBean built the float window", FloatWindow.get("actionView"));
        assertTrue(shown(activity) instanceof FaceFragment);

        // Bottom bar items swap the fragment in the frame; idle lets the pending transaction run.
        activity.findViewById(R.id.id_menu_setting).performClick();
        idle();
        assertTrue(shown(activity) instanceof SettingFragment);
        activity.findViewById(R.id.id_menu_face).performClick();
        idle();
        assertTrue(shown(activity) instanceof FaceFragment);

        // A second MainActivity in the same process must not register MyApp again (EventBus throws).
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        // Both screens are rebuilt by the system when the activity is recreated, as after rotation.
        again.recreate();
        again.get().findViewById(R.id.id_menu_setting).performClick();
        idle();
        again.recreate();
        // Even though settings was picked before the second recreate, the recreated activity shows
        // the face tab.
        assertTrue(shown(again.get()) instanceof FaceFragment);
    }

    @Test
    public void toastsOfEveryTypeShowTheirText() {
        startApp();
        // Each type is checked right after its call, so a type that did not show its text would
        // leave the previous toast and fail.
        ToastUtil.info("信息");
        assertEquals("信息", toast());
        ToastUtil.warning("警告");
        assertEquals("警告", toast());
        ToastUtil.success("成功");
        assertEquals("成功", toast());
        ToastUtil.err("错误");
        assertEquals("错误", toast());
    }

    @Test
    public void monitorWindowShowsAndHidesOnClick() {
        startApp();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // showWindow adds the monitor as the newest window, last in the window manager's list, as
        // an application overlay.
        app.showWindow();
        List<View> views = windows.getViews();
        View monitor = views.get(views.size() - 1);
        assertTrue(monitor instanceof MonitorView);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) monitor.getLayoutParams()).type);
        // Clicking the monitor removes it from the window manager.
        monitor.performClick();
        assertFalse(windows.getViews().contains(monitor));
    }
}
