/*
 * Shows a report page for one record. initData reads the record id and a completion flag from the
 * launching intent, then builds a report URL from those and the stored access token. A flag of 0
 * shows a completion text view. Any other value shows a web view that loads the URL and hides a
 * loading view once the page becomes visible. getLayoutId also makes the window draw under a
 * transparent status bar before returning the layout, and each branch of initData then sets its
 * own status bar look.
 */
package com.sellelia.focusapp.home.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ReportAdultActivityBinding;
import com.sellelia.focusapp.utils.network.RequestUtil;

public class ReportAdultActivity extends BaseActivity<ReportAdultActivityBinding> {
    private static final String TAG = "ReportActivity";
    private String record_id = "";
    /**
     * Zero selects the text view; any non-zero value loads the report page.
     */
    private int complete = 0;
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();

    @Override
    protected void initData() {

        //拿到传过来的参数
        Intent intent = getIntent();
        if (intent != null) {
            record_id = intent.getStringExtra("record_id");
            complete = intent.getIntExtra("complete", 0);
            Log.i(TAG, "resposde initDatad: " + record_id + "___" + complete);
        }


        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // When no token has been saved, the fallback from requestUtil.DEFAULT_TOKEN() is sent
        // instead.
        String token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "initDafta: " + record_id);
        // Plain concatenation with no encoding, so token "abc" and record "42" give the query
        // ?token=abc&record_id=42.
        url = "http://report.example/adult/?token=" + token + "&record_id=" + record_id;

        if (complete == 0) {
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            // setSystemUiVisibility replaces every flag, so the fullscreen layout and light
            // navigation flags set by fullScreen are dropped and only dark status bar icons
            // remain.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            dataBindingUtil.wvDocRoot.setVisibility(View.GONE);
            dataBindingUtil.completeText.setVisibility(View.VISIBLE);
        } else {
            // Unlike the other branch, this ORs a flag onto the existing system UI flags, so the
            // fullscreen layout from fullScreen is kept.
            initSystemBar(this, R.color.rant);
            dataBindingUtil.wvDocRoot.setVisibility(View.VISIBLE);
            dataBindingUtil.completeText.setVisibility(View.GONE);

            // Both shouldOverrideUrlLoading overloads return false so the web view follows links
            // itself; the String overload is the one older platform versions call.
            dataBindingUtil.wvDoc.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.i(TAG, "wvDoc shouldOverrideUrlLoading: ");
                    return false;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.i(TAG, "wvDoc shouldOverrideUrlLoading: ");
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Log.i(TAG, "wvDoc onPageFinished: ");
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {

                    Log.i(TAG, "wvDoc onPageCommitVisible: ");
                    // Hides the loading view as soon as the first frame of the new page can be
                    // drawn, rather than waiting for onPageFinished.
                    dataBindingUtil.loadView.setVisibility(View.GONE);
                    super.onPageCommitVisible(view, url);
                }
            });


            Log.i(TAG, "initDafta: " + record_id);

            dataBindingUtil.wvDoc.loadUrl(url);

        }


        // Page callbacks arrive later on the main thread, so this runs before onPageCommitVisible
        // can hide the view again.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);


        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        dataBindingUtil.backArrowImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Set only in initData; it stays empty until then.
     */
    private String url = "";

    @Override
    protected int getLayoutId() {
        // Window flags are changed here, as a side effect of supplying the layout id.
        fullScreen(this);
        return R.layout.report_adult_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * color is a color resource id, resolved through ContextCompat. The translucent status flag is
     * cleared because setStatusBarColor has no visible effect while it is set.
     */
    public void initSystemBar(Context context, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置此FLAG后会在系统状态栏背景上绘制由WindowManager管理的透明彩色背景，此FLAG可通过属性配置或在代码里设置，优先使用android:statusBarColor
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 给状态栏设置颜色
            getWindow().setStatusBarColor(ContextCompat.getColor(context, color));
            // 导航栏浅色模式
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * On Lollipop and later the content is laid out under a status bar made fully transparent
     * (color 0). On KitKat only the translucent status flag is available. Below KitKat nothing
     * changes.
     */
    private void fullScreen(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
//让 ContentView 延伸到状态栏下方
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(option);
//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
//    状态栏透明
                window.setStatusBarColor(0);

            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // ORing keeps the window's existing flags and adds only the translucent status
                // bit.
                attributes.flags = attributes.flags | flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }
}
