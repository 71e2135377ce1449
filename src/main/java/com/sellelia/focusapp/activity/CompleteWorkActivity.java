/*
 * Shows a homework web page in a WebView and acts as the page's native bridge for capturing and
 * uploading media. The page sends JSON messages through the "android" interface, and codes 2, 3
 * and 4 start a photo, an audio recording or a video recording. The result returns in
 * onActivityResult, where it is turned into a local file path. The code then fetches an upload
 * token from the app server and uploads the file with the Qiniu UploadManager. The public URL goes
 * back to the page through window.listenFromNative. The same numbers 2, 3 and 4 tag the media type
 * through every step: the upload key's extension and the callback string.
 */
package com.sellelia.focusapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HttpResult;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.databinding.CompleteActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Acts as the click listener for the camera, video and audio buttons that initData wires up, so
 * those buttons and the page's codes reach the same three capture methods.
 */
public class CompleteWorkActivity extends BaseActivity<CompleteActivityBinding> implements View.OnClickListener{
    private static final String TAG = "CompleteWorkActivity";

    /**
     * Supplies the default token, the token endpoint, the HTTP client and the upload manager used
     * in this class.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Filled in initData from shared preferences. It is sent both as the page URL's token
     * parameter and as the access-token header of the upload-token request.
     */
    private String token = "";
    private SharedPreferences sharedPreferences;
    /**
     * Request code for the system sound recorder. onActivityResult matches it to upload the result
     * as media type 3.
     */
    public final int REQUEST_RECORDER = 1666;
    /**
     * Set to a prepared file URI when a photo is requested. It is not put on the capture intent,
     * so the camera returns its picture in the "data" extra. Here it is read only for logging.
     */
    private Uri mUri;
    /**
     * Request code for the camera. Its result is uploaded as media type 2.
     */
    private final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1668;

    /**
     * Request code for the video recorder. Its result is uploaded as media type 4.
     */
    public final int WORK_RECORDER_CODE = 1667;
    /**
     * work_id, course_level and work_sort come from intent extras in initView and default to 0.
     * They select the homework page URL.
     */
    private int work_id;
    private int course_level;
    private int work_sort;//作业序号
    private String url = "";

    private Uri mVideoUri;

    @Override
    public void onClick(View view) {

        // Each button calls the same method that the page triggers with codes 4, 2 and 3 in
        // android_message.
        if(view.getId() == R.id.btn_recorder){
           recorder();
        }else if(view.getId() == R.id.camera){
            autoObtainCameraPermission();
        }else if(view.getId() == R.id.start_record_btn){
            audio();
        }
    }

    private void recorder() {
        //录制视频  录制动作使用 MediaStore.ACTION_VIDEO_CAPTURE。
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //设置视频清晰度
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // MediaStore reads quality 1 as high quality. The recorded video returns under
        // WORK_RECORDER_CODE.
        startActivityForResult(intent,WORK_RECORDER_CODE);
    }

    private void audio() {
        // When the permission is missing, this path only asks for it with request code 136 and
        // starts no recorder, so the user must trigger recording again after granting.
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED){
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                //进入到这里代表之前取消过权限申请
                MyToast.showModelToast(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 136);
        }else {
            Intent recordAudioIntent = new Intent(Media.RECORD_SOUND_ACTION);
            // Checking first means the activity is started only when some app handles
            // RECORD_SOUND_ACTION. Otherwise a toast is shown.
            if(isAvailable(getApplicationContext(), recordAudioIntent)){
                startActivityForResult(recordAudioIntent, REQUEST_RECORDER);
            }else {
                MyToast.showModelToast(this, "系统不存在录音机");
            }
        }
    }

    /**
     * Returns true when at least one activity resolves the intent. MATCH_DEFAULT_ONLY counts only
     * activities that accept CATEGORY_DEFAULT, which is what startActivity needs.
     */
    public static boolean isAvailable(Context context, Intent intent) {
        final PackageManager mPackageManager = context.getPackageManager();
        List<ResolveInfo> mResolveInfo = mPackageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return mResolveInfo.size() > 0;
    }


    @Override
    protected void initData() {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());

        dataBindingUtil.camera.setOnClickListener(this);
        dataBindingUtil.btnRecorder.setOnClickListener(this);
        dataBindingUtil.startRecordBtn.setOnClickListener(this);
        // Reads the baby id kept by SharedPreferencesUtil in the application context. It becomes
        // the URL's baby parameter.
        int bobyId = SharedPreferencesUtil.getBobyId(MyApplication.getInstance());
        // With course_level 2, work_sort 3 and work_id 10, the path is /app_homework/2-3/?id=10
        // followed by the baby and token parameters. These fields must already hold the intent
        // values, or the URL uses 0 for them.
        url = "https://homework.example" + "/app_homework/" + course_level + "-" + work_sort + "/?id=" + work_id + "&baby=" + bobyId +"&token=" + token;
        // Hidden before loading, and hidden again in onPageFinished.
        dataBindingUtil.loadView.setVisibility(View.GONE);
        initWebview(url);
    }
    private void autoObtainCameraPermission() {
        // Asks for CAMERA and READ_EXTERNAL_STORAGE together with request code 3. Like audio(),
        // this branch does not open the camera.
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                //进入到这里代表之前取消过权限申请
                MyToast.showModelToast(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, 3);
        } else {
            // The camera starts only when ToolUtil reports external storage.
            if(ToolUtil.hasSdcard()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Evaluates to null when the picture directory cannot be created. The capture
                // still starts, because the intent does not use it.
                mUri = getOutputMediaFileUri(1);
                startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            }else {
                MyToast.showModelToast(this,"设备没有SD卡");
            }
        }
    }
    private Uri getOutputMediaFileUri(int mediaTypeImage) {
        File mediaFile = getOutputMediaFile(mediaTypeImage);
        if(mediaFile == null){
            return null;
        }
        Uri uri = Uri.fromFile(mediaFile);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return  FileProvider.getUriForFile(this,"com.sellelia.focusapp.fileProvider",mediaFile);
        }else {
            return uri;
        }
    }
    /**
     * Builds a path under the public Pictures/MyCameraApp directory and creates the directory if
     * needed. The file itself is not created. Only mediaType 1 yields a file, and any other value,
     * or a failed mkdirs, yields null.
     */
    private static File getOutputMediaFile(int mediaType){
        File mediaStorageDir = null;
        try {
            mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "MyCameraApp");
            Log.i("W3", "Successfully created mediaStorageDir: "+ mediaStorageDir);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("W3", "Error in Creating mediaStorageDir: " + mediaStorageDir);
        }
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.i("W3", "failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission" );
                return null;
            }
        }
        // The name uses local time to the second, so a capture at 14:05:09 ends in _140509.jpg.
        // Two captures within the same second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (mediaType == 1){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "getQIniuToken onActivityResult: 回调" + requestCode +"__" + resultCode);
        // Cancelled or failed captures come back without RESULT_OK and are ignored, so nothing is
        // uploaded and the page gets no callback.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE://调用系统相机之后回调这里的量bitmap
                    if(data != null) {
                        Log.i(TAG, "onActiyResult: " + data.toString());
                        // Without EXTRA_OUTPUT, the camera puts a small preview bitmap in the
                        // "data" extra. That bitmap is what gets shown, saved and uploaded.
                        if(data.hasExtra("data")){//用data拿到bitmap
                            Bitmap bitmap = data.getParcelableExtra("data");
                            dataBindingUtil.image.setImageBitmap(bitmap);
                            //如果设置的照片压缩，那么可以先把bitmap保存到本地
                            File file = new File(getApplicationContext().getCacheDir(), System.currentTimeMillis()+".jpg");
                            Log.i(TAG, "onActiyResult saveBitmap: " + file.toString());
                            FileOutputStream out;
                            try {
                                out = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                Log.i(TAG, "saveBitmap: 888");
                                out.close();
                            } catch (IOException e) {
                                Log.i(TAG, "saveBitmap: 99");
                                e.printStackTrace();
                            }
                            //然后把路径回传给web，作为参数
                            getQIniuToken(file.getPath(),2);
                            Log.i(TAG, "getQIniuToken onActiyResult: "+ file.toString());
                        }
                    }else {
                        Log.i(TAG, "onActiyResult: " + (mUri != null ? mUri.getPath() : null));

                    }
                    break;
                case REQUEST_RECORDER:
                    // The recorder returns a URI. It is resolved to a file path, and an empty path
                    // makes getQIniuToken return without uploading.
                    if(data != null && data.getData() != null) {
                        Uri dataUri = data.getData();
                        String audioPathFromURI = getAudioPathFromURI(getApplicationContext(), dataUri);
                        Log.i(TAG, "getQIniuToken 音频文件: "+ dataUri.toString() + "__" + audioPathFromURI);
                        getQIniuToken(audioPathFromURI, 3);
                    }else {
                        Log.i(TAG, "getQIniuToken: "+ "data == null");
                    }
                    break;
                case WORK_RECORDER_CODE:
                    if(data != null && data.getData() != null) {
                        // Kept in a field, though only the resolved path is used for the type-4
                        // upload.
                        mVideoUri = data.getData();
                        String realPathFromURI = getRealPathFromURI(getApplicationContext(), mVideoUri);
                        getQIniuToken(realPathFromURI, 4);
                        Log.i(TAG, "getQIniuToken 视频文件: " + mVideoUri.toString() + "__" + realPathFromURI);

                    }else {
                        Log.i(TAG, "getQIniuToken: "+ "data == null");
                    }
                    break;
            }
        }

    }
    /**
     * For a content URI, reads the _data column of the first row. For a file URI, returns its
     * path. Any other scheme, an empty query or a null cursor gives "". getColumnIndexOrThrow
     * throws IllegalArgumentException when the provider has no such column.
     */
    public String getRealPathFromURI(Context context, Uri uri) {
        String result = "";
        //"content"代表是通过content provider得到的Uri
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    result = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else {
            //"file"代表是直接操作的文件路径
            if (uri.getScheme().equals("file")) {
                result = uri.getPath();
            }
        }
        return result;
    }
    /**
     * Works the same way as getRealPathFromURI. The audio and video DATA constants both name the
     * _data column, so the two methods differ only in the constant they pass.
     */
    public String getAudioPathFromURI(Context context, Uri uri) {
        String result = "";
        //"content"代表是通过content provider得到的Uri
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    result = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else {
            //"file"代表是直接操作的文件路径
            if (uri.getScheme().equals("file")) {
                result = uri.getPath();
            }
        }
        return result;
    }



    /**
     * Step one of the upload. An empty path stops here. Otherwise it makes an asynchronous GET to
     * the token endpoint with the access-token header and, on status 1, passes data.qiuniu_token
     * to uploadImageToQiniu. Any other status, a JSON error or a network exception ends the flow
     * with nothing more than a printed stack trace.
     */
    private void getQIniuToken(String filePath, int mediaType) {
        if(TextUtils.isEmpty(filePath)){
            return;
        }
        AHttpTask aHttpTask = requestUtil.http_v2.async(requestUtil.getTOKEN())
                .addHeader("access-token", token);
        aHttpTask.setOnResponse((HttpResult result) -> {
            String body = result.getBody().toString();
            try {
                JSONObject json = new JSONObject(body);
                int status = json.getInt("status");
                // The result is discarded, but a missing message field throws JSONException and so
                // drops the whole response, even when the status is 1.
                json.getString("message");
                if(status == 1){
                    //data 字段 qiuniu_token 取值，就是获取到的云七牛token
                    JSONObject jsonObject = json.getJSONObject("data");
                    String qiuniu_token = jsonObject.getString("qiuniu_token");
                    // 获取七牛云的token成功后，调用上传文件方法的api
                    uploadImageToQiniu(filePath,qiuniu_token, mediaType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }).setOnException(e ->{
            e.printStackTrace();
        }).get();
    }
    /**
     * Step two. The key is the current millis plus an extension chosen by type: 2 gives .jpg, 3
     * gives .amr and 4 gives .mp4, so millis 12345 with type 3 gives 12345.amr. Any other type
     * leaves the key as "".
     */
    private void uploadImageToQiniu(String filePath, String qiuniuToken, int mediaType) {
        //初始化七牛云的上传工具
        UploadManager uploadManager = RequestUtil.uploadManager();

        String key = "";
        if(mediaType == 2){
            key = System.currentTimeMillis()+".jpg";
        }else if(mediaType == 3){
            key = System.currentTimeMillis()+".amr";
        }else if(mediaType == 4){
            key = System.currentTimeMillis()+".mp4";
        }
        Log.i(TAG, "getQIniuToken:filePath " + filePath);
        //异步上传
        uploadManager.put(filePath, key, qiuniuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.i("getQIniuToken 链接 ",  key);
                        // An empty key, a missing info object or a failed upload returns quietly,
                        // so the page never hears about failures.
                        if(TextUtils.isEmpty(key) || info == null || !info.isOK()){
                            return;
                        }
                        //将路径回调js
                        Log.i("getQIniuToken 路径 ",  RequestUtil.qiniuyunUrl + key);
                        // Passes a single string of the form "type,url", for example "3," followed
                        // by qiniuyunUrl and "12345.amr". The page's listenFromNative must split
                        // it at the first comma.
                        dataBindingUtil.workWebview.evaluateJavascript("javascript:window.listenFromNative('"+mediaType+","+ RequestUtil.qiniuyunUrl+key+"')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {//js执行结果的回调
                                Log.i(TAG, "android_message onReceiveValue: " + value);
                            }
                        });
                    }
                }, null);
    }

    /**
     * On API 21 and up, removes translucency so the given color resource paints the status bar. It
     * ORs the light-navigation flag into the existing UI flags instead of replacing them.
     */
    public void initSystemBar(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, resId));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }



    /**
     * Reads the three homework extras into fields. Missing extras, or a null intent, leave them at
     * 0.
     */
    @Override
    protected void initView(Bundle bundle) {
        //将系统状态栏变成比较淡的颜色
        int resId = R.color.rant;
        initSystemBar(this,resId);
        Intent intent = getIntent();
        if(intent != null){
            work_id = intent.getIntExtra("work_id", 0);
            course_level = intent.getIntExtra("course_level", 0);
            work_sort = intent.getIntExtra("work_sort",0);
        }
    }

    @Override
    protected int getLayoutId() {
        // Has a side effect: the window is switched to a transparent full-screen status bar as the
        // layout id is requested.
        fullScreen(this);
        return R.layout.complete_activity;
    }
    /**
     * 全屏显示，状态栏透明。
     */
    private void fullScreen(Activity activity) {
        // On API 21 and up, the content is laid out behind a transparent status bar.
        // setSystemUiVisibility replaces the existing flags here rather than adding to them. API
        // 19 and 20 use the translucent-status flag instead, and older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * The load starts before the interface, the clients and the settings are applied, but the
     * calls are on the same thread, so they take effect before the page runs.
     */
    private void initWebview(String url) {
        dataBindingUtil.workWebview.loadUrl(url);
        // Exposes this activity to page scripts as window.android. Only methods marked
        // @JavascriptInterface, here android_message, can be called.
        dataBindingUtil.workWebview.addJavascriptInterface(this, "android");
        dataBindingUtil.workWebview.setWebChromeClient(webChromeClient);
        dataBindingUtil.workWebview.setWebViewClient(webViewClient);
        dataBindingUtil.workWebview.setClickable(false);
        dataBindingUtil.workWebview.requestFocus(View.FOCUS_DOWN);
        dataBindingUtil.workWebview.setEnabled(true);
        webSettings = dataBindingUtil.workWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持js
        // LOAD_NO_CACHE reloads the page from the network each time, so this screen needs a
        // connection.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存：
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//显示缩放按钮

    }
    private WebSettings webSettings;
    /**
     * Only logs, and hides the loading view when a page finishes. Returning the default from
     * shouldOverrideUrlLoading keeps link navigation inside this WebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted: ");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished: ");
            //此时页面加载完成，可以调用js相应接口进行交互
            dataBindingUtil.loadView.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "ansen拦截url:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Logs progress and titles, and answers script alerts without showing anything.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "onProgressChanged: " + newProgress);
        }

        /**
         * 当WebView加载之后，返回 title 。
         * 这个方法会在WebView 接收到网页标题title的时候调用 。
         * @param webView
         * @param title
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            Log.i(TAG, "网页标题:" + title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.i(TAG, "onJsAlert: ");
            // Confirming and returning true makes alert() return at once with no dialog, so the
            // page's alert messages are never seen.
            result.confirm();
            return true;
        }
    };

    /**
     * WebView calls this on a background thread, which is why the dialog steps post to
     * runOnUiThread. Input such as {"code":3} starts audio. A message with no code counts as -1
     * and always shows the no-network dialog, code 0 shows it only when offline, and other codes
     * are ignored. Malformed JSON is caught and logged, and the return value is always "".
     */
    @JavascriptInterface//特别注意  如果targetSdkVersion>=17 一定不要忘记了这个注解 来保证安全性
    public String android_message(String message) {
        Log.i(TAG, "android_message: 接收到"+ message);
        int code = -1;
        try {
            JSONObject json = new JSONObject(message);
            if(json.has("code")){
                code = json.getInt("code");
            }
            if(code == 1){//code 取1，关闭当前页面
                finish();
            }else if(code == 2){//拍照
                autoObtainCameraPermission();
            }else if(code == 3){//录制 音频
                audio();
            }else if(code == 4){//摄像 拍摄 视频
                recorder();
            }else if(code == -1){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNoNetWorkDialog();
                    }
                });
            }else if(code == 0){
                if(!ToolUtil.isNetworkConnected(getApplicationContext())){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoNetWorkDialog();
                        }
                    });
                }
            }
            Log.i(TAG, "android_message: " + json.toString());

        } catch (Exception e) {
            Log.i(TAG, "android_message: " + e.toString());
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Builds a fresh dialog on each call, so repeated calls can stack dialogs. It cannot be
     * dismissed by back or by outside taps. Its cancel button closes the activity and the dialog
     * together.
     */
    private void showNoNetWorkDialog() {
        Dialog successTaskDialog = new Dialog(this);
        successTaskDialog.setContentView(R.layout.no_network_dialog);
        //获取Dialog所在的窗体
        Window win = successTaskDialog.getWindow();
        //设置Dialog的背景为透明
        win.setBackgroundDrawable(new ColorDrawable(0));
        successTaskDialog.setCancelable(false);
        successTaskDialog.setCanceledOnTouchOutside(false);
        successTaskDialog.findViewById(R.id.cancel_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭按钮，直接结束当前activity
                finish();
                successTaskDialog.dismiss();
            }
        });
        if(!successTaskDialog.isShowing()){
            successTaskDialog.show();
        }
    }
}
