/*
 * Shows a training report for one record and lets the user share a picture of it. initData reads
 * record_id, mode and complete from the launching intent and the stored access token, and builds
 * one report URL from them. If complete is nonzero, that URL is loaded into two WebViews, wvDoc
 * for reading and webviewShare for capture; otherwise only a text view is shown. requestShareCount
 * fetches an average and rank to fill the progress widget. getSnapshot joins a render of topView
 * with a render of webviewShare into shareFile, which the share dialog then hands to the WeChat
 * SDK. The write-permission dialog must be built before requestPermission runs, and grant results
 * return through EasyPermissions, which stores a flag read on the next check.
 */
package com.sellelia.focusapp.home.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ReportActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.view.JointBitmapView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Receives EasyPermissions callbacks because onRequestPermissionsResult forwards the system result
 * to EasyPermissions with this activity as the listener.
 */
public class ReportActivity extends BaseActivity<ReportActivityBinding> implements EasyPermissions.PermissionCallbacks {
    private static final String TAG="ReportActivity";
    /**
     * Taken from the "record_id" intent extra; getStringExtra gives null when the extra is absent,
     * and string concatenation then writes the text "null" into the URL and the rank query.
     */
    private String record_id = "";

    /**
     * Both mode and complete come from int extras that default to 0; complete == 0 means the
     * report pages are not loaded at all.
     */
    private int mode = 0;
    private String token = "";
    private int complete = 0;
    private final RequestUtil requestUtil= new RequestUtil();
    private String  url = "";
    private SharedPreferences sharedPreferences;

    /**
     * Fallback figures shown only when the rank request answers with a status other than 1.
     */
    float cpvValue=56.3f;
    int chaoguoValue=25;
    /**
     * Written by getSnapshot and read by the share dialog's options, which call exists() on it
     * before sharing.
     */
    private File shareFile;
    /**
     * Sent with the permission request in initPermissDialog and returned to
     * onRequestPermissionsResult, which passes it on to EasyPermissions.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 200; // 请求码
    /**
     * Built in initData before requestPermission runs, because requestPermission shows it only
     * when it is non-null.
     */
    private Dialog permissionDialog;

    /**
     * Records the grant in shared preferences so that requestPermission will not show the
     * explanation dialog again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted");
        boolean okPermission = SharedPreferencesUtil.getOkPermission(MyApplication.getInstance());
        if(!okPermission){
            SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(),true);
            Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted111");
        }
    }

    /**
     * Clears the stored flag, so the explanation dialog is offered again on the next visit.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //拒绝权限
        SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(),false);
        // When the user has chosen "don't ask again", the system prompt can no longer be shown, so
        // this dialog points to the app settings page instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i(TAG, "toCheckPeimission onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开文件存储权限后再使用")
                    .build().show();
        }
        else{
            Log.i(TAG, "toCheckPeimission onPermissionsDendied: 22");
        }
    }

    //覆写用户自定义 授权回调结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission names are only logged; the actual dispatch to onPermissionsGranted or
        // onPermissionsDenied happens in the EasyPermissions call after this loop.
        for (String permission : permissions){
            Log.i(TAG, "toCheckPeimission onRequestPermissionsResult: "+permission);
        }
        //交给 EasyPermissions 分发到回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Back first walks the report page's own history, and leaves the activity only when wvDoc has
     * nothing to go back to.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open after an in-page step back.
        if (keyCode == KeyEvent.KEYCODE_BACK && dataBindingUtil.wvDoc.canGoBack()) {
            dataBindingUtil.wvDoc.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Renders a view through its drawing cache and returns a copy, or null when no cache bitmap is
     * available.
     */
    private Bitmap viewTobitmap(View v){
        //开启#CacheDrawing
        v.setDrawingCacheEnabled(true);
        //设置缓存质量
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //得到对应的bitmap对象
        Bitmap snapshot = v.getDrawingCache();
        Bitmap bmp=null;
        // The copy is needed because destroyDrawingCache below frees the cached bitmap, and any
        // reference to it would become unusable.
        if (snapshot != null && !snapshot.isRecycled()) {
            //复制一份，缓存释放后仍可使用
            bmp =  Bitmap.createBitmap(snapshot, 0, 0, v.getWidth(), v.getHeight());
        }
        //释放cache，否则会一直占用内存
        v.destroyDrawingCache();
        // Turning the cache off again keeps later draws of the view from holding a second
        // full-size bitmap.
        v.setDrawingCacheEnabled(false);
        return  bmp;
    }

    /**
     * Captures the whole report as one image, stores it in shareFile, and then opens the share
     * dialog even if saving failed.
     */
    private void getSnapshot() {
        Bitmap snapshot = viewTobitmap(dataBindingUtil.topView);
        float scale = dataBindingUtil.webviewShare.getScale();//webview的缩放比例
        // Content height is given in CSS pixels, so it is scaled to screen pixels and rounded; for
        // example, 333 at scale 1.5 gives 499.5 + 0.5 = 500.
        int webviewHeight = (int) (dataBindingUtil.webviewShare.getContentHeight() * scale + 0.5);// webview的高度
        Bitmap bitmap = Bitmap.createBitmap(dataBindingUtil.webviewShare.getWidth(), webviewHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        dataBindingUtil.webviewShare.draw(canvas);
        try {
            // The timestamped name puts each capture in a new file under the app cache directory;
            // this JPEG, at quality 70, holds only the web part.
            String fileName=this.getCacheDir().toString()+"/"+System.currentTimeMillis()+".jpg";
            Log.i(TAG, "getSnapshot: "+fileName);
            FileOutputStream out = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.close();
            // The header snapshot and the web render are joined into one bitmap, and that bitmap
            // is what gets saved as the shared file.
            Bitmap joinBitmap= JointBitmapView.newBitmap(snapshot,bitmap);

            // Any exception before this assignment leaves shareFile holding whatever value it had
            // before.
            shareFile=ToolUtil.saveBitmapToFile(getApplicationContext(), joinBitmap,System.currentTimeMillis()+".jpg", Bitmap.CompressFormat.JPEG);
        } catch (Exception e) {
            Log.i(TAG, "getSnapshot: exception");
            Log.e(TAG, e.getMessage());
        }
        Log.i(TAG, "getSnapshot: 结束");
        // This call sits outside the try, so the dialog opens whether or not the capture
        // succeeded.
        showShareDialog();
    }
    /**
     * type is passed straight to ToolUtil.shareWeixin; the share dialog sends 1 for the weixin
     * option and 2 for the weixin_line option.
     */
    private void toShare(int type,File file){
        Log.i(TAG, "toShare: ");
        // When the app is not installed, isWxAppInstalled has already shown a toast, so this path
        // only returns.
        if(!isWxAppInstalled(this)){
            Log.i(TAG, "toShare: 返回");
            return;
        }
        ToolUtil.shareWeixin(this,type,file);
    }
    /**
     * Registers the app with the SDK and asks whether the client app is installed, showing a toast
     * as a side effect when it is not.
     */
    public boolean isWxAppInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null); //初始化 微信api
        api.registerApp("YOUR_WECHAT_APP_ID"); //注册appid  appid可以在开发平台获取
        boolean installed = api.isWXAppInstalled();//判断 微信是否安装
        if (!installed)
            MyToast.showModelToast1(ReportActivity.this,"请先安装微信");
        return installed;
    }

    /**
     * Order matters here: the permission dialog is created first, then the permission check runs,
     * then the intent extras are read, and the URL is built from them.
     */
    @Override
    protected void initData() {
        permissionDialog=initPermissDialog(MyApplication.getInstance().getResources().getString(R.string.write_title),
                MyApplication.getInstance().getResources().getString(R.string.write_detail));
        // On API 23 and above this may show the dialog, whose OK button triggers the system
        // request.
        requestPermission();
        Intent intent = getIntent();

        if (intent != null) {
            record_id=intent.getStringExtra("record_id");
            mode = intent.getIntExtra("mode",0);
            complete = intent.getIntExtra("complete",0);
            Log.i(TAG, "resposde initDatad: "+record_id+"__"+mode);
        }

        sharedPreferences  = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // A stored access_token takes priority; if none has been saved, the RequestUtil default is
        // used in both the URL and the rank request header.
        token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

          // One URL serves both WebViews, so the page the user reads and the page that gets
          // captured are the same report.
          url = "http://report.focus-training.example?mode="+mode+"&token="+token+"&record_id="+record_id;

        Log.i(TAG, "initDafta: mode="+mode+"&record_id="+record_id);
        // With complete == 0, both web containers stay hidden and no page is requested, but the
        // rank request below still runs.
        if(complete==0){
            dataBindingUtil.wvDocRoot.setVisibility(View.GONE);
            dataBindingUtil.webviewRoot.setVisibility(View.GONE);
            dataBindingUtil.completeText.setVisibility(View.VISIBLE);
        }else{
            dataBindingUtil.wvDocRoot.setVisibility(View.VISIBLE);
            dataBindingUtil.completeText.setVisibility(View.GONE);
            // The drawing cache is prepared on the visible WebView as well as the share WebView.
            dataBindingUtil.wvDoc.setDrawingCacheEnabled(true);
            dataBindingUtil.wvDoc.buildDrawingCache();

            //设置 WebView 属性
            WebSettings settings = dataBindingUtil.wvDoc.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            dataBindingUtil.wvDoc.requestFocusFromTouch();

            //保证网页（超链接）在WebView中打开
            dataBindingUtil.wvDoc.setWebViewClient(new WebViewClient(){

                // Older WebView versions call this String overload: it loads the link in the same
                // view and returns true, so no external browser opens.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    Log.i(TAG, "onPageFinished: shouldOverrideUrlLoading");
                    return true;
                }


                // Newer WebView versions call this overload instead; returning false lets the
                // WebView load the request itself.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.i(TAG, "onPageFinished: shouldOverrideUrlLoading");
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.i(TAG, "onPageStarted: ");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Either WebView finishing hides the shared loading view, so it can disappear
                    // before the other page is done.
                    dataBindingUtil.loadView.setVisibility(View.GONE);
                    Log.i(TAG, "onPageFinished: 完成");
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                    Log.i(TAG, "onPageFinished: onPageCommitVisible");
                }
            });
            // The page is requested only after the client is set, so the first load already goes
            // through these callbacks.
            dataBindingUtil.wvDoc.loadUrl(url);

            Log.i(TAG, "rudn: laile");

            if(complete==0){
                dataBindingUtil.shareIma.setVisibility(View.GONE);
            }else{
                dataBindingUtil.shareIma.setVisibility(View.VISIBLE);
            }
            // The share WebView gets the same settings and client as wvDoc; its page is what
            // getSnapshot draws onto a Canvas.
            dataBindingUtil.webviewShare.setDrawingCacheEnabled(true);
            dataBindingUtil.webviewShare.buildDrawingCache();

            //设置 WebView 属性
            WebSettings shareSettings = dataBindingUtil.webviewShare.getSettings();
            shareSettings.setJavaScriptEnabled(true);
            shareSettings.setSupportZoom(true);
            dataBindingUtil.webviewShare.requestFocusFromTouch();

            //保证网页（超链接）在WebView中打开
            dataBindingUtil.webviewShare.setWebViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    Log.i(TAG, "onPageFinished: shouldOverrideUrlLoading");
                    return true;
                }


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.i(TAG, "onPageFinished: shouldOverrideUrlLoading");
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.i(TAG, "onPageStarted: ");
                    // Only this view switches to a software layer, on every page start, before the
                    // page is captured.
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dataBindingUtil.loadView.setVisibility(View.GONE);
                    Log.i(TAG, "onPageFinished: 完成");
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                    Log.i(TAG, "onPageFinished: onPageCommitVisible");
                }
            });
            dataBindingUtil.webviewShare.loadUrl(url);
        }


        // The share icon opens ReportActivity2 with the same three extras; record_id is prefixed
        // with "" so it is always sent as a string.
        ToolUtil.throttleClick(dataBindingUtil.shareIma, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent mainIntent = new Intent(ReportActivity.this, ReportActivity2.class);
                mainIntent.putExtra("record_id", ""+record_id);
                mainIntent.putExtra("mode", mode);
                mainIntent.putExtra("complete", complete);
                startActivity(mainIntent);
            }
        });

        // The loading view is shown unconditionally here and hidden by onPageFinished, so with
        // complete == 0 it stays visible.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the rank request last, after all views and listeners are set up.
        requestShareCount();


    }
    /**
     * Asynchronous GET for the record's average and rank; the token is sent in the access-token
     * header.
     */
    private void  requestShareCount(){
        requestUtil.http_v4.async(requestUtil.getGetrank()+"?game_record_id="+record_id)
                .addHeader("access-token",token)
                .setOnResponse(result -> {
                    // The reply arrives off the UI thread, which is why both branches post their
                    // view updates through runOnUiThread.
                    String res = result.getBody().toString();
                    Log.i("requestShareCount ", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // "data" is read before status is checked, so a reply without a data
                        // object throws into the catch and leaves the widgets unchanged, without
                        // the fallback values.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (status == 1) {
                            String att_average = dataObject.getString("att_average");
                            String rank = dataObject.getString("rank");
                            // Both branches set up the progress widget the same way; only the
                            // numbers differ.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.cpv.setShowTick(false);//是否显示完成的标记小勾
                                    dataBindingUtil.cpv.setLabelTextSize(50);//标记字体大小
                                    dataBindingUtil.cpv.setLabelTextColor(Color.TRANSPARENT);//标记字体颜色
                                    dataBindingUtil.cpv.setProgressColor(Color.parseColor("#2C79EF"));
                                    // The progress is truncated to an int while the label keeps
                                    // two decimals; for example, "73.456" gives progress 73 and
                                    // text "73.46".
                                    dataBindingUtil.cpv.setProgress((int) Float.parseFloat(att_average));
                                    dataBindingUtil.cpvValue.setText(""+String.format("%.2f", Float.parseFloat(att_average)));
                                    dataBindingUtil.chaoguoValue.setText("你本次训练的专注力平均值超过"+rank+"%的系统用户");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.cpv.setShowTick(false);//是否显示完成的标记小勾
                                    dataBindingUtil.cpv.setLabelTextSize(50);//标记字体大小
                                    dataBindingUtil.cpv.setLabelTextColor(Color.TRANSPARENT);//标记字体颜色
                                    dataBindingUtil.cpv.setProgressColor(Color.parseColor("#2C79EF"));
                                    // Fallback display: progress 56, label "56.3" and 25 in the
                                    // rank sentence.
                                    dataBindingUtil.cpv.setProgress((int) cpvValue);
                                    dataBindingUtil.cpvValue.setText(""+cpvValue);
                                    dataBindingUtil.chaoguoValue.setText("你本次训练的专注力平均值超过"+chaoguoValue+"%的系统用户");
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .setOnException(e -> {
                    e.printStackTrace();
                })
                .get();
    }

    /**
     * Builds a bottom sheet with two share options and a cancel button; each option closes the
     * sheet before sharing.
     */
    private void showShareDialog(){
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View inflate = View.inflate(this, R.layout.dialog_share, null);
        LinearLayout weixinLayout = inflate.findViewById(R.id.weixin);
        LinearLayout weixinLineLayout = inflate.findViewById(R.id.weixin_line);
        TextView cancelButton = inflate.findViewById(R.id.cancel_button);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width and wrap-content height with bottom gravity make the dialog sit along the
        // bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sharing is skipped silently when the capture file is not on disk.
                if(shareFile.exists()) {
                    toShare(1,shareFile);
                }
            }
        });
        weixinLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(shareFile.exists()) {
                    toShare(2,shareFile);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * checkSdkVersion runs here, before the layout id is returned; whole-document drawing only
     * takes effect if it is enabled before any WebView is created.
     */
    @Override
    protected int getLayoutId() {
        checkSdkVersion();
        return R.layout.report_activity;
    }

    /**
     * Only sets the status bar colour; all content setup happens in initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.report_barcolor));//状态栏背景色
    }

    //android 5.0 以上开启整页绘制，以便截取完整网页
    private void checkSdkVersion() {
        // Without this call, a WebView draws only its visible part, and getSnapshot would capture
        // a cut-off page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }

    }

    /**
     * The dialog is created with MyDialog.nonCancelDialog, and its OK button is the route by which
     * the system permission prompt is raised.
     */
    public Dialog initPermissDialog(String title,String content){
        final Dialog dialog =MyDialog.nonCancelDialog(this, R.layout.dialog_init_permission);
        TextView detailTv = dialog.findViewById(R.id.detail_text);
        detailTv.setText(content);
        TextView title_text= (TextView) dialog.findViewById(R.id.permission_title);
        title_text.setText(title);
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        ToolUtil.throttleClick(okButton, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
                // The dialog is dismissed before the request so that the system prompt is not
                // stacked on top of it.
                ActivityCompat.requestPermissions(ReportActivity.this,new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                Log.i(TAG, "申请权限: 99");
            }
        });
        return dialog;
    };

    /**
     * Checks storage permission and either saves the granted flag or shows the explanation dialog.
     */
    private void requestPermission() {
        // Runtime permissions exist only from API 23, so older devices skip the whole check.
        if (Build.VERSION.SDK_INT > 22) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                boolean ok = SharedPreferencesUtil.getOkPermission(MyApplication.getInstance());
                Log.i(TAG, "toCheckPeimission: 111"+ok);
                // The flag is refreshed to true whenever the permission is already held, whatever
                // was stored before.
                SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(),true);
            }
            else {
                boolean ok = SharedPreferencesUtil.getOkPermission(MyApplication.getInstance());
                if(permissionDialog!=null) {
                    // The dialog appears only while the stored flag is false, and
                    // onPermissionsDenied resets it to false, so a denial brings the dialog back
                    // on the next visit.
                    if(!ok){
                        Log.i(TAG, "toCheckPeimission: 333弹框");
                        permissionDialog.show();
                    }
                }
                Log.i(TAG, "toCheckPeimission: 333"+ok);
            }

        }
    }
}
