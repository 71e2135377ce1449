/*
 * Lets a user record a photo, video or audio clip with external apps and uploads each result to
 * Qiniu storage. onClick, bound in initData, starts the camera after a permission check, the video
 * recorder or the sound recorder, and onActivityResult picks up each result by its request code. A
 * photo is captured into a fixed file in external storage, cropped into a second fixed file, and
 * uploaded only if the cropped image can be read back as a bitmap. Every upload first fetches a
 * token from the app server using the stored access token, then puts the file under a key made
 * from the current time.
 */
package com.sellelia.focusapp.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.databinding.CompleteActivityBinding;
import com.sellelia.focusapp.utils.PhotoUtils;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound layout must contain camera, btn_recorder and start_record_btn, since initData attaches
 * onClick to all three.
 */
public class CompleteWorkActivity3 extends BaseActivity<CompleteActivityBinding> implements View.OnClickListener {
    private static final String TAG = "CompleteWorkActivity";
    /**
     * Uri the camera writes the photo to; set when the camera is launched and read again as the
     * crop source on request 169.
     */
    public Uri imageUri;
    /**
     * Built when the activity is constructed, at the root of external storage; each capture
     * overwrites the same file.
     */
    public File fileUri =new File(Environment.getExternalStorageDirectory().getPath() + "/student_work.jpg");
    public Uri cropImageUri;
    /**
     * Crop destination, also fixed at the external storage root; the 153 branch uploads its path.
     */
    public File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_student_work.jpg");
    /**
     * Request code for video capture, handled by its own case in onActivityResult.
     */
    public final int WORK_RECORDER_CODE = 161;
    /**
     * Request code for the sound recorder, handled by its own case in onActivityResult.
     */
    public final int REQUEST_RECORDER = 166;
    private Uri mVideoUri;
    /**
     * Filled in initData and read by getQIniuToken for the access token, so initData must run
     * before any upload.
     */
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil=new RequestUtil();

    @Override
    public void onClick(View v) {
        // Views with any other id fall through without action.
        if(v.getId()==R.id.btn_recorder){
            // 创建录像的意图
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 设置视频录制的质量为高质量
            startActivityForResult(intent, WORK_RECORDER_CODE); // 启动录像功能
        }else if (v.getId()==R.id.camera){
            autoObtainCameraPermission();
        }else if (v.getId()==R.id.start_record_btn){
            // 开始录音
            audio();
        }
    }

    private void audio() {

        // Without RECORD_AUDIO the method only asks for it; the recorder opens only in the else
        // branch, when the permission is already granted.
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            // Returns true after an earlier denial that still allows prompting, so the toast
            // appears only then; the request follows regardless.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.RECORD_AUDIO)){

                MyToast.showModelToast(CompleteWorkActivity3.this,"您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO},136);
        }else{
            Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            // Checking first prevents ActivityNotFoundException from startActivityForResult when
            // no installed app accepts RECORD_SOUND_ACTION.
            if(isAvailable(getApplicationContext(),intent)){
                startActivityForResult(intent,REQUEST_RECORDER);
            }else {
                MyToast.showModelToast(CompleteWorkActivity3.this,"系统不存在录音机");
            }
        }
    }

    /**
     * 检查是否有能处理该意图的Activity
     */
    public static boolean isAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits matches to CATEGORY_DEFAULT activities, which is what an
        // implicit launch uses; no matches means false.
        final PackageManager mgr = context.getPackageManager();
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        sharedPreferences= getSharedPreferences(
                "com.sellelia.focusapp",
                Context.MODE_PRIVATE
        );
        // Until these listeners are set, clicks on the three buttons do nothing.
        dataBindingUtil.camera.setOnClickListener(this);
        dataBindingUtil.btnRecorder.setOnClickListener(this);
        dataBindingUtil.startRecordBtn.setOnClickListener(this);
    }

    private void autoObtainCameraPermission() {

        // A single missing permission triggers a request for both, and this call does not open the
        // camera; capture happens only when both are already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ||  ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                MyToast.showModelToast(CompleteWorkActivity3.this,"您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    },
                    3
            );

        } else {

                if (ToolUtil.hasSdcard()) {//将file对象转换成uri对象
                    imageUri = Uri.fromFile(fileUri);
                    if (Build.VERSION.SDK_INT >= 24) { // 针对Android7.0，需要通过FileProvider封装过的路径，提供给外部调用
                        imageUri = FileProvider.getUriForFile(
                                this,
                                "com.sellelia.focusapp.fileProvider",
                                fileUri
                        );
                    }
                    // Request code 169 routes the photo result to the first case of
                    // onActivityResult.
                    PhotoUtils.takePicture(this, imageUri, 169);
                } else {
                    MyToast.showModelToast(CompleteWorkActivity3.this,"设备没有SD卡");
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "getQIniuToken onActivityResult: 回调"+requestCode+"__"+resultCode);
        // Results other than RESULT_OK are ignored whatever the request code.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 169: //拍照完成回调
                    Log.i(TAG, "onActivityResulted: "+(data != null ? data.getData() : null));
                    // cropImageUri is rebuilt from fileCropUri on each photo result; the 153
                    // branch depends on it being set here first.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // imageUri is only assigned when the camera is launched, so it is rebuilt from
                    // fileUri here if the activity was recreated in the meantime.
                    if (imageUri == null) {
                        imageUri = Build.VERSION.SDK_INT >= 24
                                ? FileProvider.getUriForFile(this, "com.sellelia.focusapp.fileProvider", fileUri)
                                : Uri.fromFile(fileUri);
                    }
                    Log.i(TAG, "getQIniuToken onActiydResult:相机剪切后的路径 "+new File(cropImageUri.getPath()).toString()+"_原路径_"+new File(imageUri.getPath()).toString());

                    // The crop result returns with request code 153.
                    PhotoUtils.cropImageUri(this,
                            imageUri, // 如果是用Android7.0 封装的uri方式拍照，生成cropImageUri 这里也需要使用 Android7.0 封装的uri方式
                            cropImageUri, 1, 1, 480,480, 153);
                    break;
                case 153: //剪切完成回调
                    //确认剪切后的图片可读取，再上传至七牛
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    Log.i(TAG, "getQIniuToken:最后剪切的路径 "+cropImageUri.getPath());
                    if(bitmap != null){
                        Log.i(TAG, "getQIniuToken: bitmap不为空");
                        getQIniuToken(cropImageUri.getPath(),1);
                    }else{
                        Log.i(TAG, "getQIniuToken: bitmap==null");
                    }
                    break;
                case REQUEST_RECORDER:
                    // A recorder that returns no data Uri causes only a log line; nothing is
                    // uploaded.
                    if(data != null && data.getData() != null){
                        Uri voiceUri = data.getData();
                        // An unresolvable Uri gives "", which makes getQIniuToken return before
                        // contacting the server.
                        String voiceUrl = getAudioPathFromURI(getApplicationContext(),voiceUri);
                        Log.i(TAG, "getQIniuToken 音频文件: "+voiceUri.toString()+"__"+voiceUrl);



                        getQIniuToken(voiceUrl,3); //3音频
                    }else {
                        Log.i(TAG, "getQIniuToken: data == null");
                    }
                    break;
                case WORK_RECORDER_CODE:
                    if(data != null && data.getData() != null){
                        mVideoUri = data.getData();
                        // Video paths use the same lookup as images; if the provider has no DATA
                        // column, getColumnIndexOrThrow throws.
                        String videoUri= getRealPathFromURI(getApplicationContext(),mVideoUri);
                        getQIniuToken(videoUri,2); //2视频文件
                        Log.i(TAG, "getQIniuToken 视频文件: "+mVideoUri.toString()+"__"+videoUri);
                    }else {
                        Log.i(TAG, "getQIniuToken: data == null");

                    }
                    break;
            }
        }
    }

    // 获取Uri对应的真实文件路径
    public String getRealPathFromURI(Context context, Uri contentUri) {
        // Remains "" for schemes other than content and file, and when the query finds no row; ""
        // means no upload downstream.
        String path="";
        if (contentUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the DATA column is
                // absent.
                int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                path= cursor.getString(idx);
                cursor.close();
            }
        }else if(contentUri.getScheme().equals(ContentResolver.SCHEME_FILE)){
            path=contentUri.getPath();
        }
        return path;

    }
    /**
     * Same lookup as getRealPathFromURI but against the audio DATA column; "" again signals
     * failure.
     */
    public String getAudioPathFromURI(Context context, Uri voiceUri) {

        String audioPath="";

        if (voiceUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            Cursor cursor = context.getContentResolver().query(voiceUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
                audioPath= cursor.getString(idx);
                cursor.close();
            }
        }else if(voiceUri.getScheme().equals(ContentResolver.SCHEME_FILE)){
            audioPath=voiceUri.getPath();
        }
        return audioPath;
    }
    private void getQIniuToken(String imagePath,int fileType) {
        // A null or empty path ends the call before any request is sent.
        if(TextUtils.isEmpty(imagePath)){
            return;
        }
        // Falls back to RequestUtil's default token when no access_token has been saved.
        String token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());

        requestUtil.http_v2.async(requestUtil.getTOKEN())
                .addHeader("access-token",token)
                .setOnResponse(result -> {
                    String response =result.getBody().toString();
                    Log.i(TAG, "getQIniuToken: response received");
                    try {
                        JSONObject response_obj=new JSONObject(response);
                        int code=response_obj.getInt("status");
                        String messages=response_obj.getString("message");
                        // Only status 1 continues to the upload; other statuses are silently
                        // dropped, and bad JSON or a missing field is caught and printed.
                        if(code==1){
                            JSONObject data_obj=response_obj.getJSONObject("data");
                            // The upload token comes from data under the key qiuniu_token.
                            String qiniuToken=data_obj.getString("qiuniu_token");
                            Log.i(TAG, "getQIniuToken: token received");
                            uploadImageToQiniu(imagePath,qiniuToken,fileType);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .get();
    }

    private void uploadImageToQiniu(String imagePath,String qiniuToken,int fileType) {
        //创建上传对象
        UploadManager uploadManager=RequestUtil.uploadManager();
        //创建上传的Key（唯一值）
        String key="";
        // The key is the millisecond time plus an extension per type: 1 .jpg, 2 .mp4, 3 .amr,
        // anything else an empty key; at 987654321 ms a type 3 clip becomes 987654321.amr.
        key=fileType==1?System.currentTimeMillis()+".jpg"
                :fileType==2?System.currentTimeMillis()+".mp4"
                :fileType==3?(System.currentTimeMillis()+".amr")
                :"";

        Log.i(TAG, "getQIniuToken:filePath "+imagePath );
        String finalKey = key;
        // Passing null as the last argument uses default upload options; the handler is called
        // once the put completes.
        uploadManager.put(imagePath, finalKey, qiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //上传结束回调
                Log.i("getQIniuToken 链接 ", key);
                // An empty key stops the callback before the file's address is logged.
                if(TextUtils.isEmpty(key)){
                    return;
                }
                // The address is RequestUtil.qiniuyunUrl with the key appended.
                Log.i("getQIniuToken 路径 ", RequestUtil.qiniuyunUrl+key);
            }
        }, null);

    }


    /**
     * Both activities of this kind inflate complete_activity, so its views must match the ids used
     * in onClick.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.complete_activity;
    }
}
