/*
 * Tests the settings tab of MainActivity. settings starts the app, switches to that tab and
 * returns the fragment's root view, and it keeps activity for reading activities started for a
 * result. click and choose press a view or a dialog entry and then run the main looper. The tests
 * cover the device info rows, the isGDT switch, picking and cropping an avatar, and each entry's
 * page or action.
 */
package com.syvolin.rmcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvolin.rmcontrol.Activity.MainActivity;
import com.syvolin.rmcontrol.Activity.PermissionActivity;
import com.syvolin.rmcontrol.Activity.WebViewActivity;
import com.syvolin.rmcontrol.Util.DataUtil;
import com.syvolin.rmcontrol.Util.PhoneUtil;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Native graphics so the JPEG written for the avatar is really encoded and decoded.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingFragmentTest extends AppTest {
    /**
     * Set by settings(); null until it runs.
     */
    private MainActivity activity;

    private View settings() {
        activity = startApp();
        activity.findViewById(R.id.id_menu_setting).performClick();
        idle();
        // After the tab switch, the fragment in the main frame is the settings fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout).getView();
    }

    private View click(View settings, int id) {
        settings.findViewById(id).performClick();
        idle();
        return settings;
    }

    private static void choose(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole dialog window by visible text and clicks the first match; a missing
        // entry fails with an index error.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    @Test
    public void showsDeviceAndVersionAndCopiesCodeOnLongPress() {
        View settings = settings();
        assertEquals(Build.MODEL, text(settings, R.id.id_nickname));
        // The user id row shows the IMEI with "rmcontrol" removed, while a long press copies the
        // full IMEI.
        assertEquals(PhoneUtil.getIMEI(app).replace("rmcontrol", ""), text(settings, R.id.id_userid));
        assertEquals("当前版本：1.0", text(settings, R.id.id_version));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.id_server).getVisibility());
        settings.findViewById(R.id.id_userid).performLongClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PhoneUtil.getIMEI(app), clipboard.getText().toString());
        assertEquals(app.getString(R.string.cp), toast());
    }

    @Test
    public void isGDTHidesServiceAndSupportEntries() {
        // isGDT is static, so it is set before settings() builds the screen and restored in
        // finally for later tests.
        DataUtil.isGDT = true;
        try {
            View settings = settings();
            assertEquals(View.GONE, settings.findViewById(R.id.id_server).getVisibility());
            assertEquals(View.GONE, settings.findViewById(R.id.id_bt_face_line).getVisibility());
        } finally {
            DataUtil.isGDT = false;
        }
    }

    @Test
    public void avatarFromGalleryOrCameraIsCroppedAndShown() throws Exception {
        View settings = click(settings(), R.id.img_user_logo);
        choose("选择相册");
        // The gallery entry asks for content through startActivityForResult.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        // The pick result is handed to the fragment directly with request code 1001, which starts
        // the crop screen.
        fragment.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(UCropActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Camera permission is granted first so the camera entry goes straight to the capture
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(settings, R.id.img_user_logo);
        choose("前往拍照");
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content Uri rather than a file Uri.
        assertEquals("another app can write it", "content", output.getScheme());

        // The picture written through that Uri is shown when the screen comes back, sampled down to fit 200x200.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        fragment.onResume();
        // A 300 px side is over 200, so a sample size of 2 gives 150.
        assertEquals(150, ((ImageView) settings.findViewById(R.id.img_user_logo)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void entriesOpenTheirPagesAndActions() {
        View settings = click(settings(), R.id.id_bt_share);
        Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share chooser wraps a text intent that contains the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.syvolin.rmcontrol"));
        click(settings, R.id.id_private);
        Intent page = nextActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/private.html", page.getStringExtra("url"));
        click(settings, R.id.id_server);
        assertEquals("file:///android_asset/server.html", nextActivity().getStringExtra("url"));
        click(settings, R.id.id_permission);
        assertEquals(PermissionActivity.class.getName(), nextActivity().getComponent().getClassName());
        click(settings, R.id.id_bt_update);
        click(settings, R.id.id_bt_face);
        assertEquals("感谢支持！", toast());

        // From here on, starting an intent that nothing resolves fails, so the mail intent of the
        // question entry falls back to the pnsp toast.
        shadowOf(app).checkActivities(true);
        click(settings, R.id.id_bt_quetion);
        assertEquals("no mail app", app.getString(R.string.pnsp), toast());

        click(settings, R.id.id_bt_exit);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button only dismisses the exit dialog; the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
