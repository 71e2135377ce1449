/*
 * Builds the coupon screen: three labelled tabs sit over a ViewPager2 whose pages come from
 * CouponTabAdapter. onCreate tints the status bar, inflates the layout and attaches the adapter.
 * It then adds the tabs and wires two listeners: tapping a tab moves the pager, and swiping a page
 * selects the matching tab. Tab positions 0 to 2 are used directly as page indexes, so the tab
 * order must match the adapter's page order.
 */
package com.sellelia.focusapp.coupon.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.coupon.controller.CouponTabAdapter;

public class CouponCenterActivity extends AppCompatActivity {
    private ViewPager2 viewPager2;
    private CouponTabAdapter couponTabAdapter;
    private TabLayout tabLayout;
    private LinearLayout noData;

    /**
     * Takes a View, which is the signature an android:onClick attribute needs, and closes this
     * activity.
     */
    public void backToHome(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A white status bar is paired with the light-status-bar flag below, so the system draws
        // dark icons that stay visible against it.
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_coupon_center);
        noData = findViewById(R.id.no_data);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager2 = findViewById(R.id.viewPager2);
        couponTabAdapter = new CouponTabAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager2.setAdapter(couponTabAdapter);

        tabLayout.addTab(tabLayout.newTab().setText("未领取"));
        tabLayout.addTab(tabLayout.newTab().setText("已领取"));
        tabLayout.addTab(tabLayout.newTab().setText("已过期"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's position is passed straight to the pager as the page index.
                viewPager2.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the tab that is already selected goes to onTabReselected, which is
                // empty, so the two listeners do not keep calling each other.
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
