/*
 * Runs one evaluation or game page in a WebView and closes itself when the page reports that it
 * has ended. initView reads the child profile extras and the stored token. initData builds the URL
 * from those fields, loads it, starts the same timed progress bar as the report screen and creates
 * the CepinPageFinishListener. After that, the page drives the screen through android_message:
 * load_finished=1 completes the bar, and end=1 leads 5 s later to toFinishInfomation(true) and
 * finish. The back key is swallowed, so leaving depends on that end message.
 */
package com.sellelia.focusapp.train.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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
import com.sellelia.focusapp.databinding.CepinWebviewActivityBinding;
import com.sellelia.focusapp.train.listener.CepinPageFinishListener;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

public class CepinWebViewActivity extends BaseActivity<CepinWebviewActivityBinding> {
    private static final String TAG = "CepinWebViewActivity";
    private String phone = "";
    private String name = "";
    private String sex = "";
    /**
     * age_year and age_month are joined with a dot in the URL. For example, "5" and "3" give
     * age=5.3, and a missing extra becomes the text "null".
     */
    private String age_month = "";
    private String age_year = "";
    private int type;
    private int baby_id;
    private int user_id;
    /**
     * Sent only in the non-evaluation branch of initData.
     */
    String game_record_id;

    private final RequestUtil requestUtil = new RequestUtil();
    private WebSettings webSettings;
    private String url = "";
    private Timer timer;
    private int progress = 0;
    private String token = "";
    private SharedPreferences sharedPreferences;

    /**
     * Created at the end of initData and used only when an end=1 message arrives.
     */
    private CepinPageFinishListener cepinPageFinishListener;

    /**
     * Consuming KEYCODE_BACK means the hardware back key never closes this screen; every other key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops any further progress ticks once the activity is destroyed.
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
        // A white status bar combined with the light-status-bar flag, so that the status icons are
        // drawn dark.
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        // 是否亮色状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.cepin_webview_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            name = intent.getStringExtra("name");
            sex = intent.getStringExtra("sex");
            age_month = intent.getStringExtra("age_month");
            age_year = intent.getStringExtra("age_year");
            type = intent.getIntExtra("type", 0);
            baby_id = intent.getIntExtra("baby_id", 0);
            user_id = intent.getIntExtra("user_id", 0);
            game_record_id = intent.getStringExtra("game_record_id");
            Log.i(TAG, "initDatad: " + phone + "__" + name + "__" + sex + "__" + age_year + "__" + age_month + "__" + type + "__" + baby_id + "__" + user_id + "__" + game_record_id);
        }
        // Reads the same preferences file name as the report screen, but through the MyApplication
        // instance rather than this activity.
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

    }

    @Override
    protected void initData() {

        // Any type other than 1, including the default 0, takes the game branch, which adds
        // game_record_id.
        if (type == 1) {
            //测评
            url = "https://eval.vendor.example/app?token=" + token + "&baby_id=" + baby_id + "&type=" + type + "&user_id=" + user_id + "&age=" + age_year+"."+age_month;
        } else {
            //游戏
            url = "https://eval.vendor.example/app?token=" + token + "&baby_id=" + baby_id + "&type=" + type + "&user_id=" + user_id + "&game_record_id=" + game_record_id+"&age="+age_year+"."+age_month;
        }
        // the url carries the access token, so it is not logged
        Log.i(TAG, "initDatad: type=" + type);
        // The page load starts before the Timer and the listener exist.
        initFiveWebview();
        if (timer == null) {
            timer = new Timer();
        }
        // Same schedule as the report screen: 10 more every second after 100 ms, held at 90 until
        // load_finished=1 arrives.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                progress += 10;
                if (progress >= 90) {
                    progress = 90;
                    dataBindingUtil.seekbar.setProgress(progress);
                } else {
                    dataBindingUtil.seekbar.setProgress(progress);
                }
            }
        }, 100, 1000);
        // Always returns true, which blocks user dragging of the bar.
        dataBindingUtil.seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
        cepinPageFinishListener = new CepinPageFinishListener(getApplicationContext());
    }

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

        @Override
        public void onProgressChanged(WebView webView, int i) {
            Log.i(TAG, "onProgressChanged: " + i);
        }
    };

    private void initFiveWebview() {
        dataBindingUtil.webview.loadUrl(url);
        // The activity is exposed to page scripts as "android"; android_message is the only
        // bridged method.
        dataBindingUtil.webview.addJavascriptInterface(this, "android");
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);
        dataBindingUtil.webview.setClickable(true);
        dataBindingUtil.webview.setEnabled(false);
        webSettings = dataBindingUtil.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //不缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //可以缩放
        webSettings.setSupportZoom(true);
        //出现缩放工具
        webSettings.setBuiltInZoomControls(true);
    }

    /**
     * Runs on a WebView thread. Both keys are parsed before either is acted on, so a single
     * message can both complete the bar and end the session. Parse errors are caught and logged,
     * and the method always returns an empty string.
     */
    @JavascriptInterface
    public String android_message(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Log.i(TAG, "android_message: " + jsonObject.toString());
            int end = -1;
            int loadFinished = -1;
            if (jsonObject.has("end")) {
                end = jsonObject.getInt("end");
            }
            if (jsonObject.has("load_finished")) {
                loadFinished = jsonObject.getInt("load_finished");
            }
            if (loadFinished == 1) {
                // The bar is set to 100 and lineLoad is hidden 100 ms later.
                dataBindingUtil.seekbar.setProgress(100);
                dataBindingUtil.seekbar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) CepinWebViewActivity.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.lineLoad.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 100);
                if (timer != null) {
                    timer.cancel();
                }
            }
            // Each end=1 message schedules its own delayed close. The 5000 ms wait runs on the
            // WebView's handler; after it, the listener is told to finish with true and the
            // activity closes.
            if (end == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.webview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cepinPageFinishListener.toFinishInfomation(true);
                                finish();
                            }
                        },5000);
                    }
                });
            }
        } catch (Exception e) {
            Log.i(TAG, "android_message: " + e.toString());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The bar-hiding flags are applied again on every resume, not only on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideBottomUIMenu();
    }

    /**
     * 隐藏虚拟按键
     * 使用后不用显示
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);

        } else if (Build.VERSION.SDK_INT >= 19) {

            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
