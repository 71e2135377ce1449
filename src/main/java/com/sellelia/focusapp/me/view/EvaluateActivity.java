/*
 * Shows the evaluation layout; initView is empty and initData only calls initWebview, whose body
 * is empty.
 */
package com.sellelia.focusapp.me.view;

import android.os.Bundle;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.EvaluateActivityBinding;

/**
 * 评价
 */
public class EvaluateActivity extends BaseActivity<EvaluateActivityBinding> {

    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 200;

    @Override
    protected int getLayoutId() {
        return R.layout.evaluate_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        initWebview();

    }

    /**
     * Empty body, so opening the screen sets up no content beyond the layout.
     */
    private void initWebview() {
    }

}
