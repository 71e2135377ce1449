/*
 * Hosts the login and registration pages as two tabs over a ViewPager2, and shows an agreement
 * dialog each time the activity is created. onCreate attaches the adapter to the pager and lets
 * TabLayoutMediator label the tabs from titles. It also registers the activity as the click
 * listener for the background, the title and the tab strip, so onClick can close the soft
 * keyboard. In the dialog, the three content links open PrivacyActivity with type 1, 2 or 3, and
 * declining finishes the activity.
 */
package com.sellelia.focusapp.login.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.PrivacyActivity;
import com.sellelia.focusapp.dialog.DialogUtils;
import com.sellelia.focusapp.login.controller.EnterTabAdapter;
import com.sellelia.focusapp.utils.ToolUtil;

import rx.functions.Action1;

public class EnterActivity1 extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private EnterTabAdapter loginAdapter;
    /**
     * The mediator callback reads these labels by pager position, so the adapter's pages must map
     * onto these two entries.
     */
    private String[] titles = {"账户登录", "账户注册"};


    @Override
    public void onClick(View v) {
        // The tab strip is registered as a listener too, but its clicks are skipped here, so only
        // taps on the background or the title close the keyboard.
        if (v.getId() != R.id.login_tab_layout) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // isAcceptingText is true only while an input field is connected, so taps made with no
            // keyboard open do nothing. Clearing focus on the pager takes focus away from the
            // field inside the current page.
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(tabLayout.getWindowToken(), 0);
                viewPager2.clearFocus();
            }
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // setToDefaults gives a font scale of 1. Applying it every time resources are fetched
        // keeps text sizes fixed whatever the system font-size setting is.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 初始化view
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        //设置状态栏颜色
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        View decorView = window.getDecorView();
        //设置状态栏字体黑色
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_enter);

        View backgroundLayout = findViewById(R.id.backgroundLayout);
        TextView loginTitle = findViewById(R.id.login_title);

        tabLayout = findViewById(R.id.login_tab_layout);
        viewPager2 = findViewById(R.id.login_view_pager);
        //设置adapter
        loginAdapter = new EnterTabAdapter(this);
        viewPager2.setAdapter(loginAdapter);
        //设置viewpager2一次加载数量
        viewPager2.setOffscreenPageLimit(2);

        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(titles[position])).attach();

        //设置可点击区域
        backgroundLayout.setOnClickListener(this);
        loginTitle.setOnClickListener(this);
        tabLayout.setOnClickListener(this);

        // This runs on every onCreate, so the dialog shows again whenever the activity is created
        // again.
        showAgreeDialog();

    }

    private void showAgreeDialog() {
        // The dialog's layout must contain the agree, unagree and content1–3 views, because each
        // one found below has a listener set on it.
        final Dialog dialog = DialogUtils.initAgreeDialog(this);

        TextView agreeView = dialog.findViewById(R.id.agree);
        TextView content1 = dialog.findViewById(R.id.content1);
        TextView content2 = dialog.findViewById(R.id.content2);
        TextView content3 = dialog.findViewById(R.id.content3);
        TextView unagreeView = dialog.findViewById(R.id.unagree);

        // Each content link opens PrivacyActivity with a type extra of 1, 2 or 3, which tells it
        // which of the three links was tapped.
        ToolUtil.throttleClick(content1, new Action1<Void>() {
            @Override
            public void call(Void v) {
                Intent intent = new Intent(EnterActivity1.this, PrivacyActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        ToolUtil.throttleClick(content2, new Action1<Void>() {
            @Override
            public void call(Void v) {
                Intent intent = new Intent(EnterActivity1.this, PrivacyActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        ToolUtil.throttleClick(content3, new Action1<Void>() {
            @Override
            public void call(Void v) {
                Intent intent = new Intent(EnterActivity1.this, PrivacyActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Declining dismisses the dialog first and then finishes the activity, so the login screen
        // cannot be used without accepting.
        unagreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }


}
