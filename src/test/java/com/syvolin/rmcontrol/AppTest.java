/*
 * Base class for the Robolectric tests of the app. Subclasses start MainActivity through startApp,
 * can create the accessibility service first, and drive the main looper with idle or await while
 * MyApp's background work posts results back. After every test, resetProcess undoes the static and
 * singleton state that startApp and the face feature leave behind, so the next test starts from
 * scratch.
 */
package com.syvolin.rmcontrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.SDK.GoldSDK;
import com.syvolin.intentsdklibrary.SDK.Action.Accessibility;
import com.syvolin.rmcontrol.Activity.MainActivity;
import com.syvolin.rmcontrol.App.MyApp;
import com.syvolin.rmcontrol.Util.DataUtil;
import com.yhao.floatwindow.FloatWindow;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Helpers of the tests: the app as it starts, and the reset of what a process keeps between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The application Robolectric built for this test; its shadow holds granted permissions and
     * the activities started.
     */
    protected final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    /**
     * Kept so resetProcess can destroy the service; stays null in tests that never call
     * accessibilityOn.
     */
    private ServiceController<Accessibility> accessibility;

    @After
    public void resetProcess() {
        // Only tests that ran startApp leave MyApp registered; unregistering it lets the next
        // MainActivity register it again.
        if (EventBus.getDefault().isRegistered(app)) EventBus.getDefault().unregister(app);
        // The float window, the face service and isStartHead outlive the test, so without this a
        // later test would find face control still running.
        FloatWindow.destroy("actionView");
        GoldSDK.getInstance().stopFaceService();
        DataUtil.isStartHead = false;
        // Ends the accessibility service that accessibilityOn created.
        if (accessibility != null) accessibility.destroy();
    }

    protected MainActivity startApp() {
        // setup runs create, start and resume; idle then runs what those steps posted to the main
        // looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected Accessibility accessibilityOn() {
        // Only create is run, which is enough for the app to see accessibility as turned on.
        accessibility = Robolectric.buildService(Accessibility.class).create();
        return accessibility.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as work of MyApp's threads reaches it. */
    protected static void await(BooleanSupplier condition) {
        // A 20 s deadline; the condition is checked before any wait, so one that already holds
        // returns without idling.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Each round sleeps 20 ms so other threads can progress, then runs what they posted to
            // the main looper.
            idle();
        }
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Removes and returns the oldest activity intent the app started, or null when none is queued,
     * so each call sees a new one.
     */
    protected Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }
}
