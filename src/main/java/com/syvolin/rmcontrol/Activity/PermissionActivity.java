/*
 * Lists the three permissions face control depends on (accessibility, overlay and camera) and
 * opens the matching setting or request on a tap. The labels are refilled by showState in
 * onResume, so returning from a system settings screen refreshes them. They are refilled again
 * after the camera request answers, whether it was granted or not.
 */
package com.syvolin.rmcontrol.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.syvolin.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.syvolin.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.syvolin.rmcontrol.R;

import java.util.List;

/**
 * The permissions that face control needs, each with its state; a tap opens its setting.
 */
public class PermissionActivity extends BaseActivity implements View.OnClickListener {
    private TextView mIdAs;
    private TextView mIdFloat;
    private TextView mIdCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        setBackTitleBar();
        mIdAs = findViewById(R.id.id_as);
        mIdFloat = findViewById(R.id.id_float);
        mIdCamera = findViewById(R.id.id_camera);
        mIdAs.setOnClickListener(this);
        mIdFloat.setOnClickListener(this);
        mIdCamera.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The accessibility and overlay settings are changed in other screens, and coming back to
        // this one is the only point where the labels can pick up the change.
        showState();
    }

    private void showState() {
        mIdAs.setText("无障碍权限：" + state(ActionAsSDK.getInstance().checkAs(this)));
        mIdFloat.setText("悬浮窗权限：" + state(Settings.canDrawOverlays(this)));
        mIdCamera.setText("相机权限：" + state(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED));
    }

    private String state(boolean on) {
        return on ? "已开启" : "未开启";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_as:
                ActionNormalSDK.getInstance().gotoAssibilityPermissionSetting(this);
                break;
            case R.id.id_float:
                ActionNormalSDK.getInstance().gotoFloatPermissionSetting(this);
                break;
            case R.id.id_camera:
                // Camera is the only permission requested here at runtime through Acp; the other
                // two are only reachable through their system settings screens.
                Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Both outcomes re-read the state from the system rather than trusting the
                        // callback, so the label always shows what the system reports.
                        showState();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        showState();
                    }
                });
                break;
        }
    }
}
