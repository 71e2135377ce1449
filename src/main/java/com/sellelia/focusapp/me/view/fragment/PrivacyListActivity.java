/*
 * Menu screen that links to three privacy documents. Each of the three rows starts PrivacyActivity
 * with an int extra named type set to 1, 2 or 3, and that value is the only difference between
 * them. The back arrow closes this screen.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.activity.PrivacyActivity;
import com.sellelia.focusapp.databinding.PrivacyListActivityBinding;

public class PrivacyListActivity extends BaseActivity<PrivacyListActivityBinding> {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        //返回按钮监听
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The value each row sends is fixed in its listener here, so reordering rows in the layout
        // does not change which type a row opens.
        dataBindingUtil.privacy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PrivacyListActivity.this, PrivacyActivity.class);
                intent.putExtra("type", 1 );
                startActivity(intent);
            }
        });
        dataBindingUtil.privacy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PrivacyListActivity.this, PrivacyActivity.class);
                intent.putExtra("type", 2 );
                startActivity(intent);
            }
        });
        dataBindingUtil.privacy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PrivacyListActivity.this, PrivacyActivity.class);
                intent.putExtra("type", 3 );
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        // The pale #f5f5f5 bar is paired with the light-status-bar flag, which asks for dark icons
        // that stay visible on a light background. Assigning the visibility outright drops any
        // other system UI flags.
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.privacy_list_activity;
    }

}
