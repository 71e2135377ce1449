/*
 * Shows an evaluation report in two stacked WebViews that share one JavaScript bridge and one
 * progress bar. initView reads the report ids, the type name and the access token, and initData
 * then builds both report URLs from those fields, so initData depends on initView having run
 * first. A Timer moves a read-only seekbar toward 90 until the page calls android_message with
 * load_finished=1. A message with loaded=1 swaps the first view for the second one plus the
 * backLook button, and clicking backLook swaps them back.
 */
package com.sellelia.focusapp.train.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.CepinReportWebviewActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import rx.functions.Action1;

public class CepinReportWebViewActivity extends BaseActivity<CepinReportWebviewActivityBinding> {
    private static final String TAG = "CepinWebViewActivity";
    private SharedPreferences sharedPreferences;
    /**
     * Both settings objects are filled in only when their WebView is initialised in initData.
     */
    private WebSettings fiveWebSettings,towWebSettings;
    private Timer timer;
    private String token;

    /**
     * Stays empty unless type is 1 or 2, because only those branches in initData assign it.
     */
    private String fiveurl = "";
    private String towurl = "";
    /**
     * type, eval_id and record_id default to 0 when the intent lacks the extra.
     */
    private int type;
    private int eval_id;
    private int record_id;
    private final RequestUtil requestUtil = new RequestUtil();
    private String typeName = "";

    /**
     * Cancels and clears the progress Timer so that no tick runs after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected int getLayoutId() {
        // The window colours are set here, before the layout id is returned, so they are in place
        // when the content is inflated.
        getWindow().setStatusBarColor(Color.parseColor("#4870EE"));
        // 是否亮色状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.cepin_report_webview_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            eval_id = intent.getIntExtra("eval_id", 0);
            record_id = intent.getIntExtra("record_id", 0);
            typeName = intent.getStringExtra("type_name");
            Log.i(TAG, "initViews: " + type + "__" + eval_id + "__" + record_id);
        }
        sharedPreferences = this.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // Falls back to requestUtil.DEFAULT_TOKEN() when no access_token has been stored.
        token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
    }
    @Override
    protected void initData() {
        // Type 2 adds record_id to the same query that type 1 uses. For example, eval_id=7 and
        // record_id=3 yield eval_id=7, then the token, then record_id=3.
        if(type == 1){
            fiveurl = "https://eval.vendor.example/app_report/?eval_id="+eval_id+"&token="+token;
            // Concatenating with an empty string turns a null type_name into the text "null"
            // rather than throwing.
            dataBindingUtil.title.setText(typeName + "");
        }else if(type == 2){
            fiveurl = "https://eval.vendor.example/app_report/?eval_id="+eval_id+"&token="+token+"&record_id="+record_id;
            dataBindingUtil.title.setText(typeName + "");
        }
        // Built whatever the type is, with mode=1, the token and record_id.
        towurl = "https://report.vendor.example?mode=1&token="+token+"&record_id="+record_id;
        initFiveWebview();
        initTwoWebview();
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Undoes what a loaded=1 message does: it shows the first view again and hides the second
        // root and backLook itself.
        ToolUtil.throttleClick(dataBindingUtil.backLook, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dataBindingUtil.fiveWebview.setVisibility(View.VISIBLE);
                dataBindingUtil.towWebviewRoot.setVisibility(View.GONE);
                dataBindingUtil.backLook.setVisibility(View.GONE);
            }
        });
           if(timer == null){
               timer = new Timer();
           }
        // First tick after 100 ms and then every 1000 ms on the Timer's own thread. progress goes
        // 10, 20, … and is held at 90 from the ninth tick on. Only load_finished=1 sets the bar to
        // 100.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                progress += 10;
                if(progress >= 90){
                    progress = 90;
                    dataBindingUtil.seekbar.setProgress(progress);
                }else{
                    dataBindingUtil.seekbar.setProgress(progress);
                }
            }
        },100,1000);
        // Returning true consumes every touch, so the user cannot drag the bar.
        dataBindingUtil.seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
    }
    /**
     * Shared by both WebViews; it only logs, and URL loading falls through to the default
     * handling.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String s) {
            Log.i(TAG, "onPageFinished: ");
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Log.i(TAG, "onPageStarted: ");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "lumen拦截url:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            Log.i(TAG, "onJsAlert: ");
            // Confirms the JsResult at once and returns true, so page alerts are never shown.
            jsResult.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i(TAG, "网页标题:" + title);
        }

        // Only logs; the page's own load progress is not fed into the seekbar.
        @Override
        public void onProgressChanged(WebView webView, int i) {
            Log.i(TAG, "onProgressChanged: " + i);
        }
    };
    private void initTwoWebview() {
        dataBindingUtil.towWebview.loadUrl(towurl);
        // Registers this activity under the name "android", so page scripts reach android_message
        // through that object.
        dataBindingUtil.towWebview.addJavascriptInterface(this, "android");
        dataBindingUtil.towWebview.setWebChromeClient(webChromeClient);
        dataBindingUtil.towWebview.setWebViewClient(webViewClient);
        dataBindingUtil.towWebview.setClickable(true);
        dataBindingUtil.towWebview.setEnabled(false);
        towWebSettings = dataBindingUtil.towWebview.getSettings();
        towWebSettings.setJavaScriptEnabled(true);
        //不缓存
        towWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //可以缩放
        towWebSettings.setSupportZoom(true);
        //出现缩放工具
        towWebSettings.setBuiltInZoomControls(true);
    }

    private void initFiveWebview() {
        dataBindingUtil.fiveWebview.loadUrl(fiveurl);
        dataBindingUtil.fiveWebview.addJavascriptInterface(this, "android");
        dataBindingUtil.fiveWebview.setWebChromeClient(webChromeClient);
        dataBindingUtil.fiveWebview.setWebViewClient(webViewClient);
        dataBindingUtil.fiveWebview.setClickable(true);
        dataBindingUtil.fiveWebview.setEnabled(false);
        fiveWebSettings = dataBindingUtil.fiveWebview.getSettings();
        fiveWebSettings.setJavaScriptEnabled(true);
        //不缓存
        fiveWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //可以缩放
        fiveWebSettings.setSupportZoom(true);
        //出现缩放工具
        fiveWebSettings.setBuiltInZoomControls(true);
    }

    /**
     * Written only by the Timer task; the bridge sets the bar to 100 directly without touching
     * this field.
     */
    private int progress = 0;
    /**
     * Called by page JavaScript on a WebView thread rather than the UI thread, which is why the
     * view swaps are wrapped in runOnUiThread. The data string must be a JSON object, and both
     * keys are read from that one object. For example, {"loaded":1,"load_finished":1} swaps the
     * views and completes the bar. Malformed JSON or a non-integer value is caught and logged. The
     * method always returns an empty string.
     */
    @JavascriptInterface
    public String android_message(String data) {
        // This local shadows the type field; -1 stands for a missing key.
        int type = -1;
        int load = -1;
        try {
            JSONObject jsonObject = new JSONObject(data);
            Log.i(TAG, "android_message: " + jsonObject.toString());
            if (jsonObject.has("loaded")) {
                type = jsonObject.getInt("loaded");
            }
            if (type == 1) {
                ((BaseActivity) CepinReportWebViewActivity.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.fiveWebview.setVisibility(View.GONE);
                        dataBindingUtil.towWebviewRoot.setVisibility(View.VISIBLE);
                        dataBindingUtil.backLook.setVisibility(View.VISIBLE);
                    }
                });
            }
            if (jsonObject.has("load_finished")) {
                load = jsonObject.getInt("load_finished");
            }
            if(load == 1){
                Log.i(TAG, "android_message: 消失进度");
                dataBindingUtil.seekbar.setProgress(100);
                // lineLoad disappears 200 ms after the bar reaches 100, so the full bar is briefly
                // visible.
                dataBindingUtil.seekbar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) CepinReportWebViewActivity.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.lineLoad.setVisibility(View.GONE);
                            }
                        });
                    }
                },200);
                // The Timer is cancelled but not cleared. onDestroy cancels it again, which a
                // Timer ignores once it is already cancelled.
                if(timer != null){
                    timer.cancel();
                }
            }

        } catch (Exception e) {
            Log.i(TAG, "android_message: " + e.toString());
            e.printStackTrace();
        }
        return "";
    }
}
