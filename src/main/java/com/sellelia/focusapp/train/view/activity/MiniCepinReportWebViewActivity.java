/*
 * Shows an evaluation report web page inside a WebView. initView reads type, eval_id, record_id
 * and type_name from the launching Intent, and reads the access token from shared preferences.
 * initData depends on those fields to build the report URL, set the title, show the loading view
 * and start the WebView. initFiveWebview loads that URL, attaches the page-event clients and
 * exposes this activity to page scripts as "android", so scripts can call android_message. The
 * loading view stays visible until the WebViewClient reports a finished page, and onDestroy tears
 * the WebView down.
 */
package com.sellelia.focusapp.train.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.MiniCepinReportWebviewActivityBinding;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONObject;

public class MiniCepinReportWebViewActivity extends BaseActivity<MiniCepinReportWebviewActivityBinding> {
    private final static String TAG = "MiniCepinReportWebViewA";
    /**
     * url stays empty unless initData recognises type, and token is only filled in by initView,
     * which has to run before initData reads it.
     */
    private String url = "", token;
    private int type, eval_id, record_id;
    private SharedPreferences sharedPreferences;
    private WebSettings fiveWebSettings;
    private final RequestUtil requestUtil = new RequestUtil();
    private String typeName = "";

    @Override
    protected void initData() {
        // Only type 0 and type 3 map to report hosts; for any other type url stays "" and that
        // empty string is what gets loaded. Both URLs carry eval_id and token as query parameters,
        // e.g. eval_id 12 gives ...?eval_id=12&token= followed by the stored token.
        if (type == 0) {
            url = "https://report.vendor.example?eval_id=" + eval_id + "&token=" + token;
        } else if (type == 3) {
            url = "https://mpreport.vendor.example?eval_id=" + eval_id + "&token=" + token;
            Log.i(TAG, "initDadta: " + url);
        }
        Log.i(TAG, "initdData: " + url);

        // Appending "" turns a null typeName, from an Intent without a type_name extra, into the
        // text "null".
        dataBindingUtil.title.setText(typeName + "");
        // 开始加载webview
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        initFiveWebview();

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initwebview() {
        fiveWebSettings = dataBindingUtil.miniWebview.getSettings();
        fiveWebSettings.setAppCacheEnabled(true);
        fiveWebSettings.setDomStorageEnabled(true);
        fiveWebSettings.supportMultipleWindows();
        fiveWebSettings.setAllowContentAccess(true);
        fiveWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        fiveWebSettings.setUseWideViewPort(true);
        fiveWebSettings.setLoadWithOverviewMode(true);
        fiveWebSettings.setSavePassword(true);
        fiveWebSettings.setSaveFormData(true);
        fiveWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        fiveWebSettings.setLoadsImagesAutomatically(true);

        dataBindingUtil.miniWebview.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView is released after the activity's
        // own teardown.
        if (dataBindingUtil.miniWebview != null) {
            Log.i(TAG, "onDestroy onKeyDown: 不能ngoback");
            dataBindingUtil.miniWebview.removeAllViews();
            dataBindingUtil.miniWebview.destroy();
        }
    }

    private void initFiveWebview() {
        dataBindingUtil.miniWebview.loadUrl(url);
        Log.i(TAG, "initFiveWebview: " + url);
        dataBindingUtil.miniWebview.setWebChromeClient(webChromeClient);
        dataBindingUtil.miniWebview.setWebViewClient(webViewClient);
        fiveWebSettings = dataBindingUtil.miniWebview.getSettings();
        // Exposes this activity object to page scripts under the name "android"; only methods
        // marked @JavascriptInterface, here android_message, can be called from script.
        dataBindingUtil.miniWebview.addJavascriptInterface(MiniCepinReportWebViewActivity.this, "android");
        fiveWebSettings.setJavaScriptEnabled(true);
        // No cache, so each opening fetches the report fresh rather than showing a stored copy.
        fiveWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许缩放
        fiveWebSettings.setSupportZoom(true);
        //原网页基础上缩放
        fiveWebSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fiveWebSettings.setMixedContentMode(0);
        }
        fiveWebSettings.setDomStorageEnabled(true);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the loading view made visible in initData once the WebView reports the page as
            // finished.
            dataBindingUtil.loadView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted: ");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "ansen拦截url:" + url);
            // Deferring to the default keeps links loading inside this WebView; the override
            // itself only logs the URL.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            handler.cancel();
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.i(TAG, "onJsAlert: ");
            // Confirming and returning true handles the alert here, so no alert dialog is shown
            // and the page script carries on at once.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i(TAG, "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "onProgressChanged: " + newProgress);
        }
    };

    /**
     * JS调用android的方法
     */
    @JavascriptInterface//仍然必不可少
    public String android_message(String message) {
        // Called by page script on a WebView background thread, not the UI thread. The message is
        // parsed as JSON only to be logged, malformed input is logged through the catch, and the
        // return value is always an empty string.
        try {
            JSONObject jsonObject = new JSONObject(message);
            Log.i(TAG, "android_message: " + jsonObject.toString());
        } catch (Exception e) {
            Log.i(TAG, "android_message: " + e.toString());
            e.printStackTrace();
        }

        return "";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0, so an Intent without type loads the type 0 report.
            type = intent.getIntExtra("type", 0);
            eval_id = intent.getIntExtra("eval_id", 0);
            record_id = intent.getIntExtra("record_id", 0);
            typeName = intent.getStringExtra("type_name");
            Log.i(TAG, "initViews: " + type + "__" + eval_id + "__" + record_id);
        }
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // Falls back to RequestUtil's default token when no access_token has been stored.
        token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

    }

    @Override
    protected int getLayoutId() {
        // Sets a blue status bar with the light-status-bar flag, which gives dark icons, as a side
        // effect before handing back the layout id.
        getWindow().setStatusBarColor(Color.parseColor("#4870EE"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.mini_cepin_report_webview_activity;
    }
}
