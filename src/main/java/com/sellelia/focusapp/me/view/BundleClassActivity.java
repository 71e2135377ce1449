/*
 * Shows the class-binding layout; both initView and initData are empty, so the screen sends no
 * request and handles no input.
 */
package com.sellelia.focusapp.me.view;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.BundleClassActivityBinding;
import com.sellelia.focusapp.utils.network.RequestUtil;

/**
 * 绑定班级
 */
public class BundleClassActivity extends BaseActivity<BundleClassActivityBinding> {

    private static final String TAG = "BundleClassActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;

    @Override
    protected int getLayoutId() {
        return R.layout.bundle_class_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }
}
