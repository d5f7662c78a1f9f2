package com.syvolin.rmcontrol.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.syvolin.rmcontrol.App.MyApp;
import com.syvolin.rmcontrol.R;

/**
 * Registers each screen with MyApp until it is destroyed, so that exit() finishes it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }

    /**
     * The screen's title bar without its menu; its back part closes the screen.
     */
    protected LmiotTitleBar setBackTitleBar() {
        LmiotTitleBar titleBar = findViewById(R.id.id_title_bar);
        titleBar.showIvMenu(false);
        titleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
            }

            @Override
            public void onTitleClick(View v) {
            }
        });
        return titleBar;
    }
}
