/*
 * Exercises face control end to end. startFace grants camera and overlay permission and presses
 * the start button. frame then feeds synthetic tracked frames into GoldSDK, and MyApp applies them
 * to the float window "actionView" and, through a shadowed accessibility service, turns them into
 * dispatched gestures and global actions. That work runs off the main thread, so assertions on it
 * wait with await. floatView, floatColor, start and act read back the window, its colour, a
 * gesture's first point and what one bound action sent to the service.
 */
package com.syvolin.rmcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.PointF;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SDK.GoldSDK;
import com.mylhyl.acp.AcpActivity;
import com.syvolin.intentsdklibrary.SDK.Action.Accessibility;
import com.syvolin.rmcontrol.Activity.HistoryActivity;
import com.syvolin.rmcontrol.Activity.MainActivity;
import com.syvolin.rmcontrol.App.MyApp;
import com.syvolin.rmcontrol.Bean.HistoryBeanSqlUtil;
import com.syvolin.rmcontrol.Util.DataUtil;
import com.syvolin.rmcontrol.Util.StateBarUtil;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Native graphics make the drawing in floatColor and the PNG and JPEG encoding produce real pixels
 * and files.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceTest extends AppTest {
    /**
     * Shared zero point for every landmark that frame does not move.
     */
    private static final PointF P = new PointF(0, 0);
    /**
     * Current nose position, starting at 100,100 in each test instance; frame adds deltas to it,
     * so movement is judged against the previous frame.
     */
    private float mFaceX = 100;
    private float mFaceY = 100;

    private MainActivity startFace() {
        // Both grants are needed before the click: without camera a permission request opens
        // instead, and without overlay permission a warning and the overlay settings page appear.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = startApp();
        activity.findViewById(R.id.id_face_start).performClick();
        idle();
        return activity;
    }

    /** A tracked frame from the camera, the nose moved by dx from the last one. */
    private void frame(boolean mouthOpen, float dx, float dy) {
        mFaceX += dx;
        mFaceY += dy;
        // Mouth state and nose point go to GoldSDK as one tracked frame; the other landmarks stay
        // at P.
        GoldSDK.getInstance().track(mouthOpen, P, P, new PointF(mFaceX, mFaceY), P, P);
    }

    private View floatView() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            // The float window is recognised by containing the id_float view; null means it is not
            // shown, which the stop check relies on.
            if (view.findViewById(R.id.id_float) != null) return view;
        }
        return null;
    }

    /** The colour at the centre of the float window's face image: green open, red closed. */
    private int floatColor() {
        ImageView image = floatView().findViewById(R.id.id_float);
        // The image must already be laid out, since a bitmap of zero width or height cannot be
        // created.
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        return bitmap.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    private static void click(Dialog dialog, String text) {
        ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
        List<View> found = new java.util.ArrayList<>();
        // The cast works because found is built as an ArrayList; the first match is clicked, and a
        // missing text fails with an index error.
        layout.findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void faceTabStartsStopsAndSetsWhatMyAppReads() {
        MainActivity activity = startFace();
        assertTrue(DataUtil.isStartHead);
        assertEquals("关闭人脸控制", ((TextView) activity.findViewById(R.id.id_face_start)).getText().toString());
        View window = floatView();
        assertTrue("float window shown", window != null);

        activity.findViewById(R.id.id_bind_type).performClick();
        // Choosing the OCR entry in the bind type dialog stores "ocr" and updates the button
        // label.
        click(ShadowDialog.getLatestDialog(), "文字识别");
        assertEquals("ocr", DataUtil.getBindType(app));
        assertEquals("张嘴动作：文字识别", ((TextView) activity.findViewById(R.id.id_bind_type)).getText().toString());

        // Each switch flips from its default: voice off, auto move on, float lock on.
        activity.findViewById(R.id.id_voice).performClick();
        activity.findViewById(R.id.id_auto_move).performClick();
        activity.findViewById(R.id.id_lock_float).performClick();
        assertFalse(DataUtil.getShowVoice(app));
        assertTrue(DataUtil.getAutoMove(app));
        assertTrue(DataUtil.getLockFloatFace(app));

        ((SeekBar) activity.findViewById(R.id.id_float_big)).setProgress(60);
        assertEquals(60, FloatUtil.getFloatBig(app));
        assertEquals("30 dp", 30 * (int) app.getResources().getDisplayMetrics().density, window.getLayoutParams().width);
        ((SeekBar) activity.findViewById(R.id.id_float_alpha)).setProgress(37);
        assertEquals(0.4f, window.findViewById(R.id.id_float).getAlpha(), 0.001f);

        activity.findViewById(R.id.id_history).performClick();
        assertEquals(HistoryActivity.class.getName(), nextActivity().getComponent().getClassName());

        // A second click on the same button stops face control.
        activity.findViewById(R.id.id_face_start).performClick();
        idle();
        assertFalse(DataUtil.isStartHead);
        assertEquals("关闭成功！", toast());
        assertNull("float window hidden", floatView());
        // A frame sent after stopping moves the nose by 10, but the window's x must stay at its
        // start of 0.
        frame(true, 10, 0);
        assertEquals("no frames reach MyApp once stopped", 0, FloatWindow.get("actionView").getX());
    }

    @Test
    public void faceMovesFloatWindowWithinScreenUnlessLocked() {
        startFace();
        // The first frame sets the reference point; the 5 px step that follows shifts the window
        // by 50, ten times the step.
        frame(false, 0, 0);
        frame(false, 5, 0);
        assertEquals(50, FloatWindow.get("actionView").getX());
        // With no vertical move the window sits at the status bar height.
        assertEquals(StateBarUtil.getStatusBarHeight(app), FloatWindow.get("actionView").getY());
        // A 3 px step is ignored while 5 px was acted on, so the jitter threshold lies between
        // them.
        frame(false, 3, 0);
        assertEquals("a 3 px move is jitter", 50, FloatWindow.get("actionView").getX());
        frame(false, 100, 0);
        // A 100 px step would carry the window far past the right edge, so x is clamped to the
        // screen width minus 100.
        assertEquals(MyApp.mWidth - 100, FloatWindow.get("actionView").getX());
        frame(false, 0, 100);
        // The same clamp applies vertically, at the screen height minus 100.
        assertEquals(MyApp.mHeight - 100, FloatWindow.get("actionView").getY());
        // Once locked, a step back by 20 on both axes leaves the window where it was.
        DataUtil.setLockFloatFace(app, true);
        frame(false, -20, -20);
        assertEquals(MyApp.mWidth - 100, FloatWindow.get("actionView").getX());
        assertEquals(MyApp.mHeight - 100, FloatWindow.get("actionView").getY());
    }

    @Test
    public void autoMoveSwipesEvenWhenLocked() {
        // The service is created before startFace so that gestures have somewhere to go.
        ShadowAccessibilityService service = shadowOf(accessibilityOn());
        startFace();
        DataUtil.setAutoMove(app, true);
        DataUtil.setLockFloatFace(app, true);
        frame(false, 0, 0);
        // With auto move on, a -5 step becomes a swipe starting at three quarters of the width,
        // the same start as the "left" action, while the lock keeps x at 0.
        frame(false, -5, 0);
        // Gestures are dispatched from MyApp's threads, so the count is polled.
        await(() -> service.getGesturesDispatched().size() == 1);
        assertEquals("swipe left", MyApp.mWidth * 3 / 4, start(service.getGesturesDispatched().get(0).description()).x, 1);
        assertEquals(0, FloatWindow.get("actionView").getX());
    }

    private static PointF start(GestureDescription gesture) {
        Path path = gesture.getStroke(0).getPath();
        float[] pos = new float[2];
        // getPosTan at distance 0 fails when the path has no length, as for a tap drawn as a
        // single point; the top-left of its bounds is then that point.
        if (!new PathMeasure(path, false).getPosTan(0, pos, null)) {
            RectF tap = new RectF();
            path.computeBounds(tap, true);
            return new PointF(tap.left, tap.top);
        }
        return new PointF(pos[0], pos[1]);
    }

    /** Opens the mouth with the given bind type and tells what reached the accessibility service. */
    private String act(ShadowAccessibilityService service, String bindType) {
        // Set before the mouth opens, since the opening frame triggers the bound action.
        DataUtil.setBindType(app, bindType);
        // Counts taken before the action let the new gesture or global action be told apart from
        // those of earlier calls.
        int gestures = service.getGesturesDispatched().size();
        int actions = service.getGlobalActionsPerformed().size();
        // Open then close, so the next call's open counts as a new mouth opening.
        frame(true, 0, 0);
        frame(false, 0, 0);
        await(() -> service.getGesturesDispatched().size() > gestures || service.getGlobalActionsPerformed().size() > actions);
        if (service.getGesturesDispatched().size() > gestures) {
            GestureDescription gesture = service.getGesturesDispatched().get(gestures).description();
            PointF point = start(gesture);
            // Summary as stroke count x first stroke duration @ start point, for example
            // "1x50@50,top" for a single click.
            return gesture.getStrokeCount() + "x" + gesture.getStroke(0).getDuration() + "@" + (int) point.x + "," + (int) point.y;
        }
        if (bindType.equals("clear")) {
            // clear performs two global actions, and the second can arrive after the first has
            // already ended the wait above.
            await(() -> service.getGlobalActionsPerformed().size() == actions + 2);
        }
        // The new global actions in order, as a list string.
        return service.getGlobalActionsPerformed().subList(actions, service.getGlobalActionsPerformed().size()).toString();
    }

    @Test
    public void openMouthRunsBoundActionOnceThroughAccessibility() {
        ShadowAccessibilityService service = shadowOf(accessibilityOn());
        startFace();
        // Closed then open: the open frame turns the face image green.
        frame(false, 0, 0);
        frame(true, 0, 0);
        await(() -> floatColor() == Color.rgb(67, 160, 71));
        // Keeping the mouth open for a second frame must not act again; closing turns the image
        // red.
        frame(true, 0, 0);
        frame(false, 0, 0);
        await(() -> floatColor() == Color.rgb(229, 57, 53));
        // The default bound action sends one gesture, and one tone plays.
        assertEquals("a mouth kept open acts once", 1, service.getGesturesDispatched().size());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // Taps land 50,50 from the window's top-left at x 0 and y the status bar height; swipes
        // start a quarter from one edge and halfway along the other axis, so with a width of 1000,
        // left starts at x 750.
        int w = MyApp.mWidth, h = MyApp.mHeight, top = 50 + StateBarUtil.getStatusBarHeight(app);
        assertEquals("1x50@50," + top, act(service, "click"));
        assertEquals("2x50@50," + top, act(service, "double_click"));
        assertEquals("1x1000@50," + top, act(service, "long_click"));
        assertEquals("1x300@" + w * 3 / 4 + "," + h / 2, act(service, "left"));
        assertEquals("1x300@" + w / 4 + "," + h / 2, act(service, "right"));
        assertEquals("1x300@" + w / 2 + "," + h * 3 / 4, act(service, "up"));
        assertEquals("1x300@" + w / 2 + "," + h / 4, act(service, "down"));
        assertEquals("[" + AccessibilityService.GLOBAL_ACTION_BACK + "]", act(service, "back"));
        assertEquals("[" + AccessibilityService.GLOBAL_ACTION_HOME + "]", act(service, "home"));
        assertEquals("[" + AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN + "]", act(service, "lock"));
        assertEquals("[" + AccessibilityService.GLOBAL_ACTION_POWER_DIALOG + "]", act(service, "long_power"));
        // clear goes home and then opens recents.
        assertEquals("[" + AccessibilityService.GLOBAL_ACTION_HOME + ", " + AccessibilityService.GLOBAL_ACTION_RECENTS + "]", act(service, "clear"));
    }

    @Test
    public void accessibilityOffWarnsAndOpensItsSettings() {
        // No accessibilityOn here, so the service is off when the mouth opens.
        startFace();
        frame(false, 0, 0);
        frame(true, 0, 0);
        await(() -> "请先打开无障碍！".equals(toast()));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextActivity().getAction());
    }

    @Test
    public void cameraDeniedOpensAppSettings() {
        MainActivity activity = startApp();
        // Without camera permission the click starts the permission request activity, whose intent
        // is replayed to build it.
        activity.findViewById(R.id.id_face_start).performClick();
        Intent request = nextActivity();
        AcpActivity acp = Robolectric.buildActivity(AcpActivity.class, request).setup().get();
        // The denial is delivered straight to that activity with request code 1.
        acp.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(app.getString(R.string.dfa), toast());
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextActivity().getAction());
        // Face control is not marked as started after the denial.
        assertFalse(DataUtil.isStartHead);
    }

    @Test
    public void withoutOverlayPermissionFaceServiceReports202() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Camera is granted but overlay permission is not, so starting stops at the overlay check.
        startApp().findViewById(R.id.id_face_start).performClick();
        idle();
        assertEquals("未申请悬浮圈权限", toast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextActivity().getAction());
    }

    @Test
    public void screenshotIsSharedThroughChooser() {
        startFace();
        DataUtil.setBindType(app, "cut_full");
        frame(false, 0, 0);
        frame(true, 0, 0);
        // A one-element array lets the lambda keep the intent it pulls; nextActivity removes each
        // intent, so the first non-null one must be stored.
        Intent[] chooser = new Intent[1];
        await(() -> (chooser[0] = nextActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream points at a screenshot file that exists on disk.
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());
    }

    @Test
    public void ocrStoresTextOfCapturedRegionInHistory() throws Exception {
        // The picture OCR should read: text in the default paint colour on a white 600x160 image.
        Bitmap bitmap = Bitmap.createBitmap(600, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(72);
        paint.setAntiAlias(true);
        new Canvas(bitmap).drawText("HELLO 2026", 20, 110, paint);
        File image = new File(app.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared in finally so the property does not reach later tests in the same JVM.
        System.setProperty("shortcut.image", image.getPath());
        try {
            startFace();
            DataUtil.setBindType(app, "ocr");
            frame(false, 0, 0);
            frame(true, 0, 0);
            // The OCR result is stored as one history record from MyApp's threads, so the count is
            // polled.
            await(() -> HistoryBeanSqlUtil.getInstance().searchAll().size() == 1);
            assertTrue(new File(HistoryBeanSqlUtil.getInstance().searchAll().get(0).getImgPath()).exists());
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            ListView list = history.findViewById(R.id.id_listview);
            // The list row shows the recognised text as the record's detail.
            assertEquals("HELLO 2026", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.id_detail)).getText().toString());
            await(() -> "HELLO 2026".equals(toast()));
        } finally {
            System.clearProperty("shortcut.image");
        }
    }
}
