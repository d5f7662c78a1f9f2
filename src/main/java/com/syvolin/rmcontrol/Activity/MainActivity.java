package com.syvolin.rmcontrol.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvolin.rmcontrol.App.MyApp;
import com.syvolin.rmcontrol.Bean.InitFloatBean;
import com.syvolin.rmcontrol.Fragment.FaceFragment;
import com.syvolin.rmcontrol.Fragment.SettingFragment;
import com.syvolin.rmcontrol.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the face and setting screens, switched by the bottom navigation bar.
 */
public class MainActivity extends BaseActivity {

    @Bind(R.id.id_main_framelayout)
    FrameLayout mIdMainFramelayout;
    @Bind(R.id.navigation)
    BottomNavigationView mNavigation;
    private FaceFragment mFaceFragment;
    private SettingFragment mSettingFragment;
    private Intent mIntent;
    private Dialog mDialog;
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startInit runs once per process: a re-created activity finds MyApp registered already.
        if (!EventBus.getDefault().isRegistered(MyApp.getInstance())) {
            MyApp.getInstance().startInit();
        }

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setMenu();

        // A plain post reaches only the subscribers registered at this moment.
        EventBus.getDefault().post(new InitFloatBean(InitFloatBean.FloatType.face));
    }

    private void setMenu() {
        // Each fragment is created once and reused, so switching tabs puts the same instance back
        // into the container.
        mFaceFragment = new FaceFragment(this);
        mSettingFragment = new SettingFragment(this);

        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.id_menu_face:
                        // Allows the switch even after state is saved, at the cost of that change
                        // being lost on restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mFaceFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSettingFragment).commitAllowingStateLoss();
                        break;
                }
                return true;
            }
        });

        // Called after the listener is set so that this selection fires it and places the face
        // fragment as the first screen.
        mNavigation.setSelectedItemId(R.id.id_menu_face);
    }
}
