/*
 * Shows one of three bundled HTML pages and its title, chosen by the int extra "type". A missing
 * or out-of-range value falls back to 1. getLayoutId also sets a light status bar, because
 * BaseActivity calls it inside onCreate before it binds the layout.
 */
package com.sellelia.focusapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.databinding.PrivacyActivityBinding;

/**
 * Shows one of the documents shipped in assets, chosen by the int extra "type":
 * 1 用户协议, 2 隐私政策, 3 儿童隐私政策.
 */
public class PrivacyActivity extends BaseActivity<PrivacyActivityBinding> {

    /**
     * Indexed by type - 1, so the length of this array sets the accepted range of type.
     */
    private static final String[] TITLES = {"用户协议", "隐私政策", "儿童隐私政策"};

    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.privacy_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        int type = getIntent().getIntExtra("type", 1);
        // Example: type 0 or 7 becomes 1, so TITLES[0] and privacy_1.html are shown; without this
        // clamp TITLES[type - 1] would throw.
        if (type < 1 || type > TITLES.length) type = 1;
        dataBindingUtil.backArrowImageView.setOnClickListener(v -> finish());
        dataBindingUtil.titleTextView.setText(TITLES[type - 1]);
        dataBindingUtil.webview.loadUrl("file:///android_asset/privacy_" + type + ".html");
    }
}
