/*
 * Shows a simple about screen. getLayoutId first gives the window a light status bar and then
 * returns the layout. initData makes the back arrow close the screen and fills in the title, the
 * app label taken from the package manager, and a version line built from ToolUtil's version name.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.AboutActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;

/**
 * 关于我们: the app's name and version name.
 */
public class AboutActivity extends BaseActivity<AboutActivityBinding> {

    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        // The light-status-bar flag asks for dark status bar icons, so they stay readable on the
        // light bar colour set just above.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.about_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        dataBindingUtil.backArrowImageView.setOnClickListener(v -> finish());
        dataBindingUtil.titleTextView.setText("关于我们");
        dataBindingUtil.appName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        dataBindingUtil.versionName.setText("版本号 V" + ToolUtil.getAppVersionName(getApplicationContext()));
    }
}
