/*
 * Shows values passed in by the caller and a two-tab pager backed by VipTabAdapter. onCreate reads
 * five intent extras, picks which validity text to show and fills three text views. Two listeners
 * keep the TabLayout and ViewPager2 in step, one for each direction, with each tab position used
 * directly as a page index. A button opens MyOrderActivity.
 */
package com.sellelia.focusapp.vip.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.viewshared.ViewChanger;
import com.sellelia.focusapp.vip.MyOrderActivity;
import com.sellelia.focusapp.vip.controller.VipTabAdapter;

public class VipCenterActivity extends AppCompatActivity {

    private static final String TAG = "VipCenterActivity";
    private String playTime;
    private String experience;
    /**
     * getStringExtra replaces this empty default and may return null; the isEmpty check below
     * covers both cases.
     */
    private String coupon = "";
    /**
     * When it is non-empty, it takes priority over valid_Date.
     */
    private String validty_time;

    /**
     * Shown only when validty_time is empty. Because it is concatenated with "", a missing extra
     * appears as the text null.
     */
    private String valid_Date="";

    private TabLayout tabLayout;
    private ViewPager2 viewPager2;

    private VipTabAdapter vipTabAdapter;

    public void backToHome(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#28252A"));
        setContentView(R.layout.activity_vip_center);


        Intent intents = getIntent();
        if (intents != null) {
            playTime = intents.getStringExtra("playTime");
            experience = intents.getStringExtra("experience");
            coupon = intents.getStringExtra("coupon");
            valid_Date = intents.getStringExtra("valid_Date");
            validty_time = intents.getStringExtra("validty_time");
            Log.i(TAG, "onCreatsed: "+validty_time+"__"+valid_Date);

        }
        findViewById(R.id.order_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewChanger.toPage(VipCenterActivity.this, MyOrderActivity.class);
            }
        });

        // A non-empty validty_time hides time_text and shows the value itself. Both branches do
        // the same thing and differ only in their log tag. Otherwise time_text is shown together
        // with valid_Date.
        if (!TextUtils.isEmpty(validty_time)) {
            if (validty_time.equals("已过期")) {
                Log.i(TAG, "onCreated0: "+validty_time);
                ((TextView) findViewById(R.id.time_text)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.validty_time)).setText("" + validty_time);

            } else {
                Log.i(TAG, "onCreated1: "+validty_time);
                ((TextView) findViewById(R.id.time_text)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.validty_time)).setText("" + validty_time);

            }


        } else {

            ((TextView) findViewById(R.id.time_text)).setVisibility(View.VISIBLE);
            Log.i(TAG, "onCreated2: "+valid_Date);
            ((TextView) findViewById(R.id.validty_time)).setText("" + valid_Date);

        }
        // Empty or missing values leave the layout text in place.
        if (!TextUtils.isEmpty(playTime)) {
            ((TextView) findViewById(R.id.playTime)).setText("" + playTime);
        }
        if (!TextUtils.isEmpty(experience)) {
            ((TextView) findViewById(R.id.experience)).setText("" + experience);
        }
        if (!TextUtils.isEmpty(coupon)) {
            ((TextView) findViewById(R.id.coupon)).setText("" + coupon);
        }

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager2 = (ViewPager2) findViewById(R.id.viewPager2);
        // Built from this activity's fragment manager and lifecycle, so the page fragments follow
        // the activity's lifecycle.
        vipTabAdapter = new VipTabAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager2.setAdapter(vipTabAdapter);
        // Tabs are added by hand, and positions map one to one onto pages, so the tab order must
        // match the adapter's page order.
        tabLayout.addTab(tabLayout.newTab().setText("家庭VIP"));
        tabLayout.addTab(tabLayout.newTab().setText("专注时间包"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //当选择时展示位置
                viewPager2.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //监听viewPager
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Moves the selection from page to tab. Selecting the tab that is already selected
                // reaches onTabReselected, which is empty, so the two listeners do not call each
                // other in a loop.
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }


        });

    }
}
