/*
 * Covers the permission page and the web page. The permission page is built once with nothing
 * granted, and each row is clicked to check where it leads. Then all three permissions are granted
 * and a fresh page is built to read the new states. The web page is started with title and url
 * extras, as the settings entries do.
 */
package com.syvolin.rmcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mylhyl.acp.AcpActivity;
import com.syvolin.rmcontrol.Activity.PermissionActivity;
import com.syvolin.rmcontrol.Activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

public class OtherScreensTest extends AppTest {

    /**
     * Same as the base class's text, but looked up on an activity.
     */
    private static String text(PermissionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void permissionPageShowsStatesAndOpensSettings() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals("无障碍权限：未开启", text(activity, R.id.id_as));
        assertEquals("悬浮窗权限：未开启", text(activity, R.id.id_float));
        assertEquals("相机权限：未开启", text(activity, R.id.id_camera));
        // Each row opens its matching place: accessibility settings, overlay settings, or the
        // camera permission request activity.
        activity.findViewById(R.id.id_as).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextActivity().getAction());
        activity.findViewById(R.id.id_float).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextActivity().getAction());
        activity.findViewById(R.id.id_camera).performClick();
        assertEquals(AcpActivity.class.getName(), nextActivity().getComponent().getClassName());

        // Creating the accessibility service counts as turning it on for this page.
        accessibilityOn();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals("无障碍权限：已开启", text(activity, R.id.id_as));
        assertEquals("悬浮窗权限：已开启", text(activity, R.id.id_float));
        assertEquals("相机权限：已开启", text(activity, R.id.id_camera));
    }

    @Test
    public void webPageShowsTitleAndUrlAndBackCloses() {
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("title", "《隐私政策》").putExtra("url", "file:///android_asset/private.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup titleBar = activity.findViewById(R.id.id_title_bar);
        // Child 1 of the title bar shows the title extra, and the WebView loads the url extra.
        assertEquals("《隐私政策》", ((TextView) titleBar.getChildAt(1)).getText().toString());
        assertEquals("file:///android_asset/private.html", shadowOf((WebView) activity.findViewById(R.id.id_webview)).getLastLoadedUrl());
        // Child 0 of the title bar closes the page.
        titleBar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
