/*
 * Shows one evaluation report page in a WebView. initView reads type, eval_id, record_id and the
 * display name from the launching Intent, along with the stored access token. initData then builds
 * the report URL from eval_id and the token, shows the loading view and sets up the WebView, so it
 * depends on initView having run first. The WebViewClient hides the loading view when a page
 * finishes. The WebChromeClient confirms alerts without a dialog and only logs titles and
 * progress. The page's script can call back into android_message.
 */
package com.sellelia.focusapp.train.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.CepinFourtwoWebviewActivityBinding;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONObject;

public class CepinFourTwoWebViewActivity extends BaseActivity<CepinFourtwoWebviewActivityBinding> {

    private static final String TAG = "CepinFourTwo";
    private SharedPreferences sharedPreferences;
    /**
     * Read from preferences in initView, or RequestUtil's default when none is stored; it is
     * passed to the server as a query parameter of the report URL.
     */
    private String token;
    private WebSettings fourtwotwoWebSettings;
    private String fourtwourl = "";
    private  int type,eval_id,record_id;
    private final RequestUtil requestUtil = new RequestUtil();
    private String typeName =  "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        fourtwourl = "https://report.example/v2?eval_id="+eval_id+"&token="+token;
        Log.i(TAG, "initDaadta: eval_id="+eval_id);
        dataBindingUtil.title.setText(""+typeName);

        // Stays visible until onPageFinished in webViewClient hides it.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        initFiveFiveTwoWebview();

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFiveFiveTwoWebview() {
        dataBindingUtil.fourtowWebview.loadUrl(fourtwourl);
        // Exposes this activity to page script as window.android; only methods annotated with
        // @JavascriptInterface, here android_message, can be called from it.
        dataBindingUtil.fourtowWebview.addJavascriptInterface(this, "android");
        dataBindingUtil.fourtowWebview.setWebChromeClient(webChromeClient);
        dataBindingUtil.fourtowWebview.setWebViewClient(webViewClient);
        dataBindingUtil.fourtowWebview.setClickable(true);
        dataBindingUtil.fourtowWebview.setEnabled(false);
        fourtwotwoWebSettings = dataBindingUtil.fourtowWebview.getSettings();
        // Needed for the report page's own script and for its calls into the android interface.
        fourtwotwoWebSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the report from the network on each load instead of from the
        // WebView cache.
        fourtwotwoWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        fourtwotwoWebSettings.setSupportZoom(true);
        fourtwotwoWebSettings.setBuiltInZoomControls(true);
    }



    // Called from the report page's JavaScript through the "android" interface
    @JavascriptInterface
    public String android_message(String data){
        // Parses the payload only to log it; a string that is not JSON is caught and logged, and
        // the page gets an empty string back in both cases.
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "android_message: "+json.toString());
        }catch (Exception e){
            Log.i(TAG, "android_message: "+e.toString());
            e.printStackTrace();
        }

        return "";
    }

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished: ");
            // Runs for every page that finishes loading, including later navigations inside the
            // WebView.
            dataBindingUtil.loadView.setVisibility(View.GONE);
        }

        @SuppressLint("NewApi")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted: ");

        }

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "jordan拦截url:" + url);
            // The base implementation returns false, so each link is logged and then loaded inside
            // this same WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.i(TAG, "onJsAlert: ");
            // Confirming and returning true means no dialog is shown and the page script continues.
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
            // Progress from 0 to 100 is only logged; no progress bar is updated.
            Log.i(TAG, "onProgressChanged: "+newProgress);
        }

    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent!=null){
            // Missing int extras default to 0; eval_id feeds the report URL built in initData.
            type = intent.getIntExtra("type",0);
            eval_id = intent.getIntExtra("eval_id",0);
            record_id = intent.getIntExtra("record_id",0);
            typeName = intent.getStringExtra("type_name");
            Log.i(TAG, "initViews: "+type+"__"+eval_id+"__"+record_id);
        }

        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // Same preference file and key that the report history screen uses for its request header.
        token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());

    }

    @Override
    protected int getLayoutId() {
        // Sets the status bar colour and dark status bar icons before returning the layout
        // resource.
        getWindow().setStatusBarColor(Color.parseColor("#4870EE"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.cepin_fourtwo_webview_activity;
    }

}
