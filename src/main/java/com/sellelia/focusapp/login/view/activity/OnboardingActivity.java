/*
 * Shows onboarding slides in a ViewPager, with a row of dot indicators and either a skip button or
 * a final button. onCreate prepares the shared dot layout parameters, wires both buttons to open
 * EnterActivity, attaches the adapter and draws the first dot. On each page change the listener
 * redraws the dots. On the last page it hides the skip button and the dots and shows the final
 * button instead.
 */
package com.sellelia.focusapp.login.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.login.controller.OnboardingAdapter;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;

import rx.functions.Action1;

public class OnboardingActivity extends AppCompatActivity {

    private ViewPager mSlideViewPager;
    private LinearLayout mDotLayout;
    private Button skipbtn, finalbtn;

    private TextView[] dots;
    private OnboardingAdapter viewPagerAdapter;

    /**
     * A single LayoutParams object is shared by every dot, giving each dot dot_margin pixels on
     * the left and right.
     */
    private LinearLayout.LayoutParams lp;
    /**
     * These are pixel values, because setWidth, setHeight and setMargins take pixels.
     */
    final int dot_width = 35;
    final int dot_height = 10;
    final int dot_margin = 15;

    @Override
    public Resources getResources() {
        // A default Configuration is reapplied on every call, which keeps the font scale at 1 so
        // text ignores the system font-size setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        //设置状态栏颜色
        window.setStatusBarColor(Color.parseColor("#F0F4F3"));
        View decorView = window.getDecorView();
        //设置状态栏字体黑色
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_onboarding);

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dot_margin, 0, dot_margin, 0);


        skipbtn = findViewById(R.id.skipButton);
        finalbtn = findViewById(R.id.finalButton);


        ToolUtil.throttleClick(skipbtn, new Action1<Void>() {
            @Override
            public void call(Void v) {
                Intent intent = new Intent(OnboardingActivity.this, EnterActivity.class);
                startActivity(intent);
                // Both buttons store false through saveFirstSkipBool and then finish, so pressing
                // back from EnterActivity does not return to the slides.
                SharedPreferencesUtil.saveFirstSkipBool(getApplicationContext(), false);
                finish();
            }
        });
        ToolUtil.throttleClick(finalbtn, new Action1<Void>() {
            @Override
            public void call(Void v) {
                Intent intent = new Intent(OnboardingActivity.this, EnterActivity.class);
                startActivity(intent);
                SharedPreferencesUtil.saveFirstSkipBool(getApplicationContext(), false);
                finish();
            }
        });

        mSlideViewPager = (ViewPager) findViewById(R.id.slideViewPager);
        mDotLayout = (LinearLayout) findViewById(R.id.indicator_layout);

        viewPagerAdapter = new OnboardingAdapter(this);

        mSlideViewPager.setAdapter(viewPagerAdapter);
        // Draws the dots with page 0 highlighted, because no page change has fired yet.
        setUpIndicator(0);
        mSlideViewPager.addOnPageChangeListener(viewListener);
    }

    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setUpIndicator(position);

            // dots always has 3 entries, so position 2 counts as the last page: the skip button
            // and dots are hidden and the final button is shown. Positions 0 and 1 show the
            // opposite.
            if(position == dots.length - 1){
                skipbtn.setVisibility(View.INVISIBLE);
                finalbtn.setVisibility(View.VISIBLE);
                mDotLayout.setVisibility(View.INVISIBLE);
            }else{
                skipbtn.setVisibility(View.VISIBLE);
                finalbtn.setVisibility(View.INVISIBLE);
                mDotLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void setUpIndicator(int position) {

        // All three dots are rebuilt on each call. removeAllViews clears the previous set first so
        // old dots don't pile up in the layout.
        dots = new TextView[3];
        mDotLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setWidth(dot_width);
            dots[i].setHeight(dot_height);
            dots[i].setBackgroundResource(R.drawable.model_shape_inactive);
            dots[i].setLayoutParams(lp);
            mDotLayout.addView(dots[i]);
        }

        // position must be 0, 1 or 2, the only indexes in the three-entry array.
        dots[position].setBackgroundResource(R.drawable.model_shape_roundbtn_blue);
    }
}
