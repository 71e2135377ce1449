/*
 * Shows a training report page in a WebView and shares a screenshot of it through WeChat. initData
 * reads the record id and mode from the intent and the token from shared preferences, then builds
 * the report URL and loads it. It also starts a rank request that fills the progress view, and
 * schedules a capture three seconds later. getSnapshot draws the top view and the whole WebView,
 * saves the joined image into shareFile, and then always opens the bottom share dialog. Its two
 * share options pass shareFile to toShare, and its cancel button closes the activity.
 */
package com.sellelia.focusapp.home.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ejlchina.okhttps.AHttpTask;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ReportActivity2Binding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.view.JointBitmapView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Screens are wired through BaseActivity: getLayoutId supplies the layout, initView styles the
 * window, and initData does all loading, capture and networking on the binding held in
 * dataBindingUtil.
 */
public class ReportActivity2 extends BaseActivity<ReportActivity2Binding> {
    private static final String TAG = "ReportActivity2";
    /**
     * Filled from the "record_id" intent extra and used both in the report URL and in the rank
     * query.
     */
    private String record_id = "";
    private int mode = 0;
    /**
     * Access token read from shared preferences in initData; it is sent as a URL query parameter
     * to the report page and as a header to the rank request.
     */
    private String token = "";
    private SharedPreferences sharedPreferences;
    private int complete = 0;
    /**
     * Ties the request made by the permission dialog's OK button to the check in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 200;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the WebView's own history first, and only leaves the activity when
        // there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && dataBindingUtil.wvDoc.canGoBack()) {
            dataBindingUtil.wvDoc.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 生成bitmap
    private Bitmap viewTobitmap(View v) {
// 不加，bitmap可能为null
        v.setDrawingCacheEnabled(true);
// 设置此属性绘制比较细腻
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
// 获取cache bitmap
        Bitmap cacheBitmap = v.getDrawingCache();
        // Stays null when the drawing cache could not be built, so callers must accept a null
        // result.
        Bitmap bitmap = null;
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            // The cache is copied at the view's current size so the copy outlives the cache that
            // is destroyed below.
            bitmap = Bitmap.createBitmap(cacheBitmap, 0, 0, v.getWidth(), v.getHeight());
        }

        // Releasing the cache right after the copy keeps the cache from holding memory; the
        // returned bitmap is independent of it.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * Written only by the capture methods and read by the share dialog's click handlers; it stays
     * null if every capture attempt fails.
     */
    private File shareFile;


    private void getFileShare() {
        // Capture is skipped while the page has no rendered content or the view has not been laid
        // out, since a zero dimension would make createBitmap fail.
        if (dataBindingUtil.wvDoc.getContentHeight() > 0 && dataBindingUtil.wvDoc.getWidth() > 0) {

            Log.i(TAG, "getFileSdhare: ");
            float scale = dataBindingUtil.wvDoc.getScale();
            //webview的高度
            double webViewHeight1 = dataBindingUtil.wvDoc.getContentHeight() * scale + 0.5;

            int webViewHeight = (int) webViewHeight1;


            //适配
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(dataBindingUtil.wvDoc.getWidth(),
                    webViewHeight, android.graphics.Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            dataBindingUtil.wvDoc.draw(canvas);
            try {


                shareFile = ToolUtil.saveBitmapToFile(getApplicationContext(), bitmap,
                        System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
                Log.i(TAG, "getFileShare: " + shareFile.toString());
            } catch (Exception e) {
                Log.i(TAG, "getFileSdhare: exception");
                Log.e(TAG, e.getMessage());
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResumsde: onresume");
        // Re-applies hardware layering each time the screen comes back to the foreground.
        dataBindingUtil.wvDoc.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
    }


    /**
     * 截取webview，与顶部视图拼接后弹出分享框
     */
    private void getSnapshot() {
        // May be null if the top view's drawing cache is unavailable; it is passed on as is to the
        // joining step.
        Bitmap ccBitmap = viewTobitmap(dataBindingUtil.topView);
        float scale = dataBindingUtil.wvDoc.getScale();
        //webview的高度
        double webViewHeight1 = dataBindingUtil.wvDoc.getContentHeight() * scale + 0.5;

        int webViewHeight = (int) webViewHeight1;


        // When the page has not rendered yet, the height is 0 and createBitmap throws, so control
        // jumps to the catch and shareFile keeps its previous value (null on the first run).
        try {
            //适配（页面未渲染出来时高度为0，创建失败，不生成分享图）
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(dataBindingUtil.wvDoc.getWidth(),
                    webViewHeight, android.graphics.Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            dataBindingUtil.wvDoc.draw(canvas);
            // A separate JPEG at quality 70 is written to the app cache directory, apart from the
            // joined image that is saved for sharing below.
            String fileName = getCacheDir().toString() + "/" + System.currentTimeMillis() + ".jpg";

            Log.i(TAG, "getSnapshot: " + fileName);
            FileOutputStream fout = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fout);
            fout.close();

            // 拼接
            Bitmap result = JointBitmapView.newBitmap(ccBitmap, bitmap);
            shareFile = ToolUtil.saveBitmapToFile(getApplicationContext(), result,
                    System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);

        } catch (Exception e) {
            Log.i(TAG, "getSnapshot: exception");
            Log.e(TAG, e.getMessage());
        }
        Log.i(TAG, "getSnapshot: 结束");
        // The dialog opens even when capture failed; each share option then checks shareFile
        // before doing anything.
        showShareDialog();

    }

    private final RequestUtil requestUtil = new RequestUtil();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResdult: " + requestCode + "__" + resultCode);
        // Returning from any activity started with request code 6000 also closes this screen.
        if (requestCode == 6000) {
            finish();
        }
    }

    /**
     * i is passed unchanged to ToolUtil.shareWeixin: the weixin option sends 1 and the weixin_line
     * option sends 2. Nothing is shared when WeChat is missing.
     */
    private void toShare(int i, File file) {

        Log.i(TAG, "toShare: " + file.toString());


        boolean weiXinState = isWxAppInstalled(this);

        if (!weiXinState) {
            Log.i(TAG, "toShare: 返回");
            return;
        }

        ToolUtil.shareWeixin(this, i, file);

    }

    /**
     * 判断是否安装微信
     */
    public boolean isWxAppInstalled(Context context) {
        // The API object is created without an app id and registered afterwards. Only its
        // installed check is used here, and a toast asks the user to install WeChat when the check
        // fails.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null); // 自己的appid
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        boolean inst = iwxapi.isWXAppInstalled();
        if (!inst) {
            MyToast.showModelToast1(this, "请先安装微信");
        }
        return inst;
    }


    Dialog permissionDialog;


    private String shareUrl = "";

    @Override
    protected void initData() {

        // The dialog is built up front from string resources, but it is only shown by
        // requestPermission.
        permissionDialog = initPermissDialog(MyApplication.getInstance().getResources().getString(R.string.write_title),
                MyApplication.getInstance().getResources().getString(R.string.write_detail));



        //拿到传过来的参数
        Intent intent = getIntent();
        if (intent != null) {
            record_id = intent.getStringExtra("record_id");
            // mode and complete default to 0 when the extras are absent.
            mode = intent.getIntExtra("mode", 0);
            complete = intent.getIntExtra("complete", 0);
            Log.i(TAG, "resposde initDatad: " + record_id + "__" + mode + "___" + complete);
        }


        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // Falls back to the default token from RequestUtil when no login token has been stored.
        token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        // The page is chosen by mode and record id and authenticated by the token in the query
        // string.
        shareUrl = "http://report.example?mode=" + mode + "&token=" + token + "&record_id=" + record_id;


        //获取webview截图
        dataBindingUtil.wvDoc.setDrawingCacheEnabled(true);
        dataBindingUtil.wvDoc.buildDrawingCache();
        WebSettings webSettings = dataBindingUtil.wvDoc.getSettings();
        // JavaScript must be on for the report page to render its content.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);


        dataBindingUtil.wvDoc.requestFocusFromTouch();


        // The client keeps every navigation inside this WebView; the page callbacks below only
        // log.
        dataBindingUtil.wvDoc.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL manually and returning true keeps links from opening in an
                // external browser.
                view.loadUrl(url);
                Log.i(TAG, "webviewShare wvDoc: shouldOverrideUrlLoading");
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i(TAG, "webviewShare wvDoc onPageStarted: ");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG, "webviewShare wvDoc : onPageFinished");
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                Log.i(TAG, "webviewShare wvDoc : onPageCommitVisible");
            }
        });

        dataBindingUtil.wvDoc.loadUrl(shareUrl);

        // The snapshot runs after a fixed 3000 ms delay rather than from onPageFinished. A page
        // that is still loading at that moment yields a zero-height capture that fails.
        dataBindingUtil.wvDoc.postDelayed(new Runnable() {
            @Override
            public void run() {
                dataBindingUtil.loadView.setVisibility(View.GONE);
                getSnapshot();
            }
        }, 3000);


        // The loading overlay is shown at once and hidden only by the delayed snapshot task above.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Runs alongside the page load; its result only affects the native progress view and text,
        // not the web content.
        requestShareCount();


    }

    /**
     * Fallback values displayed when the rank request returns a status other than 1.
     */
    float cpvValue = 56.3f;
    int chaoguoValue = 25;

    private void requestShareCount() {
        // The record id goes in the query string and the token in the access-token header of an
        // asynchronous GET.
        AHttpTask aHttpTask = requestUtil.http_v4.async(requestUtil.getGetrank() + "?game_record_id=" + record_id).addHeader("access-token", token);
        // The response arrives through a callback, so view updates are posted with runOnUiThread
        // instead of touching views directly.
        aHttpTask.setOnResponse(result -> {

            String json = result.getBody().toString();

            Log.i("requestShareCount ", "" + json);
            try {
                JSONObject jsObj = new JSONObject(json);
                int status = jsObj.getInt("status");
                jsObj.getString("message");

                // data is read before status is checked, so a reply without a data object throws,
                // and neither branch runs; the exception is only printed.
                JSONObject data = jsObj.getJSONObject("data");

                if (status == 1) {

                    String attAverage = data.getString("att_average");
                    String rank = data.getString("rank");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.cpv.setShowTick(false);
                            dataBindingUtil.cpv.setLabelTextSize(50);
                            dataBindingUtil.cpv.setLabelTextColor(Color.TRANSPARENT);
                            dataBindingUtil.cpv.setProgressColor(Color.parseColor("#2C79EF"));
                            // The progress bar takes the truncated integer, while the label shows
                            // two decimals: "78.456" gives progress 78 and text "78.46".
                            dataBindingUtil.cpv.setProgress((int) Float.parseFloat(attAverage));
                            dataBindingUtil.cpvValue.setText("" + String.format("%.2f", Float.parseFloat(attAverage)));
                            dataBindingUtil.chaoguoValue.setText("你本次训练的专注力平均值超过" + rank + "%的系统用户");
                        }
                    });

                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.cpv.setShowTick(false);
                            dataBindingUtil.cpv.setLabelTextSize(50);
                            dataBindingUtil.cpv.setLabelTextColor(Color.TRANSPARENT);
                            dataBindingUtil.cpv.setProgressColor(Color.parseColor("#2C79EF"));
                            // With the fallback of 56.3f, the progress is 56 and the label reads
                            // "56.3".
                            dataBindingUtil.cpv.setProgress((int) cpvValue);
                            dataBindingUtil.cpvValue.setText("" + cpvValue);
                            dataBindingUtil.chaoguoValue.setText("你本次训练的专注力平均值超过" + chaoguoValue + "%的系统用户");
                        }
                    });

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }).setOnException(e -> {
            e.printStackTrace();

        }).get();//发送异步get请求
    }

    /**
     * 底部分享弹窗
     */
    private void showShareDialog() {
        // Creating a dialog on a finishing activity would fail to attach a window, so the dialog
        // is skipped when the snapshot task fires after the user has left.
        if (isFinishing()) {
            Log.i(TAG, "showShareDialog: 界面结束了");
            return;
        }
        Dialog dialog = new Dialog(this,
                R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_share, null);
        LinearLayout weChatLayout = (LinearLayout) view.findViewById(R.id.weixin);
        LinearLayout weChatFriendLayout = (LinearLayout) view.findViewById(R.id.weixin_line);
        TextView goBack = (TextView) view.findViewById(R.id.cancel_button);
        dialog.setContentView(view);
        // Outside touches and the back key are disabled, so the dialog closes only through its
        // three buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width, content height and bottom gravity make the dialog sit as a bottom sheet.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        weChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A missing or deleted file only logs, and the dialog is already dismissed, so the
                // user stays on the report.
                if (shareFile != null && shareFile.exists()) {
                    toShare(1, shareFile);
                } else {
                    Log.i(TAG, "getFileShare: 不存在");
                }
            }
        });
        weChatFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (shareFile != null && shareFile.exists()) {
                    toShare(2, shareFile);
                }
            }
        });
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also ends the activity, not just the dialog.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sets the status bar to the report color before data loading begins.
        getWindow().setStatusBarColor(getResources().getColor(R.color.report_barcolor));

    }

    private void checkSdkVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.i(TAG, "getFileShare enableSlowWholeDocumentDraw: ");
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    public Dialog initPermissDialog(String title, String detail) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_init_permission);
        TextView detailText = (TextView) dialog.findViewById(R.id.detail_text);
        detailText.setText(detail);
        TextView permissTitle = (TextView) dialog.findViewById(R.id.permission_title);
        permissTitle.setText(title);
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        // The OK button goes through a throttled click handler, so rapid taps do not fire several
        // permission requests.
        ToolUtil.throttleClick(okButton, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                dialog.dismiss();
                ActivityCompat.requestPermissions(ReportActivity2.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                Log.i(TAG, "申请权限: 99");
            }
        });
        return dialog;
    }


    private void requestPermission() {
        // Runtime permission checks apply only from API 23 upward. Below that, the permission is
        // granted at install time.
        if (Build.VERSION.SDK_INT > 22) {
            Log.i(TAG, "getFileShare requestPermission: ");
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (permissionDialog != null) {
                    permissionDialog.show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // An empty result array, for example when the request is interrupted, counts as not
            // granted; the outcome is only logged.
            boolean writeAcceped = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Log.d(TAG, "writeAcceped--" + writeAcceped);
        }
    }


    @Override
    protected int getLayoutId() {
        // The platform requires enableSlowWholeDocumentDraw before any WebView is created, so it
        // is called here, when the layout id is requested.
        checkSdkVersion();
        return R.layout.report_activity2;
    }
}
