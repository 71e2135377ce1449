/*
 * Runs a feedback form: the user picks a problem type from a three-column grid, writes a
 * description capped at 500 weighted units, and may attach cropped photos taken with the camera or
 * picked from the gallery. Submitting with photos fetches one upload token, then uploads the files
 * one after another on worker threads, collecting their public URLs in keyLists. The comma-joined
 * URLs, the type and the text are then posted to the feedback endpoint. Without photos, that post
 * is made directly. The fields type, contentInput and filePath decide the submit button colour and
 * whether leaving asks for confirmation, while flag and index coordinate the upload chain.
 */
package com.sellelia.focusapp.me.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.bean.Opinion;
import com.sellelia.focusapp.databinding.OpinionActivityBinding;
import com.sellelia.focusapp.me.view.fragment.adapter.OpinDetailAdapter;
import com.sellelia.focusapp.me.view.fragment.adapter.OpinIconAdapter;
import com.sellelia.focusapp.utils.PhotoUtils;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.viewmodel.OpinIonViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Implements EasyPermissions.PermissionCallbacks so that results forwarded from
 * onRequestPermissionsResult arrive in onPermissionsGranted and onPermissionsDenied below.
 */
public class OpinIonActivity extends BaseActivity<OpinionActivityBinding> implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "OpinIonActivity";

    /**
     * Stays at -1 until a type tile is tapped; after that it is the adapter position plus one and
     * is sent as problem_type.
     */
    int type = -1;
    private SharedPreferences sharedPreferences;

    private OpinIonViewModel opinIonViewModel;
    private InputMethodManager imm;
    private Animation rotateAnimation;
    /**
     * Holds the latest description that was within the 500-unit limit; uploadInfo sends this value
     * rather than the raw edit box text.
     */
    private String content = "";

    /**
     * True while the edit box holds any text; together with type and filePath it drives the submit
     * button colour and the discard prompt on leaving.
     */
    boolean contentInput = false;

    private OpinIconAdapter opinIconAdapter;
    private OpinDetailAdapter opinDetailAdapter;

    /**
     * Set in onActivityResult for request 1024 to whether all-files access is now granted; while
     * false on Android 11 and above, the camera tile shows the settings prompt instead of the
     * photo picker.
     */
    private boolean isRefuse = false;

    public static final int REQUEST_CODE_OPEN_GPS = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which turns it into calls to
        // onPermissionsGranted or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "申请权限 onRequestPermissionsResult: " + permissions.toString());
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限监听
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Stores the granted flag only the first time, so the camera tile skips the explanation
        // dialog on later taps; if the flag is already set, the grant is only logged.
        if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())){
            Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted11");
            SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(),true);
        }else {
            Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted22");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial clears the stored flag, so the next camera tile tap shows the explanation
        // dialog again; a permanent denial also opens the dialog that leads the user to the system
        // settings for the app.
        SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(),false);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i(TAG, "申请权限 toCheckPeimission onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build().show();

        }else {
            Log.i(TAG, "申请权限 toCheckPeimission onPermissionsDendied: 22");

        }
    }
    /**
     * Request code passed to EasyPermissions for the permission set asked for from the camera
     * tile.
     */
    public static final int RC_CAMERA_AND_LOCATION = 100;
    // 拍照的照片存储位置
    public static File fileUri;
    // 图片的URI地址
    public static Uri imageUri;
    /**
     * File URI of fileCropUri, captured when the crop screen is launched and read again when
     * result 165 arrives, so later changes to fileCropUri do not affect it.
     */
    public static Uri cropImageUri;
    public static File fileCropUri;//裁剪后图片的存储地址
    @Override
    protected void onResume() {
        // Fresh file names are picked on every resume; Android delivers onActivityResult before
        // onResume, so a result handler still sees the paths chosen before the external screen
        // opened.
        super.onResume();
        Log.i("onActiydResult", "onResume: " );
        fileUri = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/" + System.currentTimeMillis() + ".jpg");

        fileCropUri = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves at once only when there is no text, no chosen type and no attached photo;
        // otherwise a non-cancelable dialog asks whether to discard the edit, where cancelButton
        // discards and finishes and okButton only closes the dialog. The key is consumed in both
        // cases.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (!contentInput && type == -1 && filePath.size() <= 0){
                finish();
            }else {
                Dialog dialog = MyDialog.nonCancelDialog(OpinIonActivity.this, R.layout.dialog_isover_opinion);
                TextView view = dialog.findViewById(R.id.titleTextView);
                view.setText("是否放弃当前编辑内容？");
                dialog.show();
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Supplies the two HTTP clients used here: http_v2 for the token GET and http_v4 for the
     * feedback POST, plus the endpoint getters and the fallback token.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    @Override
    protected void initData() {
        // This preferences file provides the access_token header for both requests; when it is
        // absent, DEFAULT_TOKEN is used.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        opinIonViewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(OpinIonViewModel.class);
        // Seeds the counter text shown before anything is typed.
        opinIonViewModel.initIndexData("0/500");

        // The on-screen back arrow applies the same leave-or-confirm rule as the hardware back key
        // in onKeyDown.
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!contentInput && type == -1 && filePath.size() <= 0){
                    finish();
                }else {
                    Dialog dialog = MyDialog.nonCancelDialog(OpinIonActivity.this, R.layout.dialog_isover_opinion);
                    TextView view = dialog.findViewById(R.id.titleTextView);
                    view.setText("是否放弃当前编辑内容？");
                    dialog.show();
                    dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(OpinIonActivity.this, 3);
        dataBindingUtil.typeList.setLayoutManager(gridLayoutManager);
        opinIconAdapter = new OpinIconAdapter(OpinIonActivity.this);
        dataBindingUtil.typeList.setAdapter(opinIconAdapter);
        opinIconAdapter.setOnItemClickListener(new OpinIconAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Types are 1-based: tapping the third tile (position 2) sets type 3. The button
                // turns blue only if text is also present, and the keyboard is hidden so the grid
                // stays visible.
                type = position + 1;
                opinIconAdapter.setCurrentPosition(position);
                if (contentInput && type != -1){
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_train_blue);
                }else {
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_opinion_grand);
                }
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(dataBindingUtil.editContent.getApplicationWindowToken(), 0);
                }
            }
        });
        // Loads the type labels into contentData; the observer below pushes each new list into the
        // grid adapter.
        opinIonViewModel.initTypeData(getApplicationContext());
        opinIonViewModel.getContentData().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> datas) {
                opinIconAdapter.setData(datas);
            }
        });
        opinIonViewModel.getContentIndex().observe(OpinIonActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                dataBindingUtil.setContentIndex("" + s);
            }
        });
        dataBindingUtil.editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The selection is read before any deletion so that, when the limit is exceeded,
                // the character just before the cursor can be removed.
                int editStart = dataBindingUtil.editContent.getSelectionStart();
                int editEnd = dataBindingUtil.editContent.getSelectionEnd();

                // If the text exceeds 500 weighted units, the character before the cursor is
                // deleted, the keyboard is hidden, and the counter turns red. For example, 1001
                // ASCII letters weigh 500.5, which rounds to 501, so the last one typed is
                // removed. Because s is the live Editable, the checks below see the shortened
                // text.
                if (calculateLength(s.toString()) > 500) {
                    ((Editable) s).delete(editStart -1, editEnd);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(dataBindingUtil.editContent.getApplicationWindowToken(), 0);
                    }
                    Log.i(TAG, "onTextChanged: 11");
                    dataBindingUtil.indexText.setTextColor(Color.parseColor("#ff0000"));
                    MyToast.showModelToast(OpinIonActivity.this,"描述超过字数上限");
                }else {
                    dataBindingUtil.indexText.setTextColor(Color.parseColor("#969696"));
                }
                // contentInput uses the raw character count, so a single space already counts as
                // filled in for the submit checks.
                if (s.toString().length() > 0){
                    contentInput = true;
                }else {
                    contentInput = false;
                }
                if (contentInput && type != -1){
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_train_blue);
                }else {
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_opinion_grand);
                }
                // The counter and the saved content use the same weighted length checked above.
                if (calculateLength(s.toString()) <= 500){
                    // Only text within the limit is kept in content and shown in the counter;
                    // over-limit text never replaces the last accepted value.
                    content = s.toString();
                    opinIonViewModel.getContentIndex().setValue(calculateLength(s.toString()) + "/500");
                }else {
                    dataBindingUtil.indexText.setTextColor(Color.parseColor("#ff0000"));
                    MyToast.showModelToast(OpinIonActivity.this,"描述超过字数上限");
                    Log.i(TAG, "onTextChanged: 33");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Loads the initial attachment tiles into fileDatas. Every later change to that LiveData,
        // including re-setting the same list, is redrawn by opinDetailAdapter.
        opinIonViewModel.initOpinionData(getApplicationContext());
        opinIonViewModel.getFileDatas().observe(this, new Observer<List<Opinion>>() {
            @Override
            public void onChanged(List<Opinion> opinions) {
                Log.i(TAG, "onDeleteClick onChanged: " + opinions.size());
                opinDetailAdapter.setData(opinions);
            }
        });

        // Four tiles per row, with vertical scrolling turned off so the grid lays out inside the
        // page instead of scrolling on its own.
        GridLayoutManager gridLayoutTypeManager = new GridLayoutManager(OpinIonActivity.this, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dataBindingUtil.typeDetail.setLayoutManager(gridLayoutTypeManager);
        opinDetailAdapter = new OpinDetailAdapter(OpinIonActivity.this);
        dataBindingUtil.typeDetail.setAdapter(opinDetailAdapter);
        //图片点击与删除回调
        opinDetailAdapter.setOnItemClickListener(new OpinDetailAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //调起权限
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(dataBindingUtil.editContent.getApplicationWindowToken(), 0);
                }
                // Only a tile whose Opinion type is 0 opens the photo flow; tapping any other tile
                // only logs.
                if (opinIonViewModel.getFileDatas().getValue().get(position).getType() == 0){
                    Log.i(TAG, "onClick: 相机");
                    // On Android 11 and above, while all-files access is neither granted in this
                    // session (isRefuse) nor already held, a dialog sends the user to the
                    // all-files access settings page with request 1024, and the tap ends there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        //Android 11 需要获取所有文件的访问权限，没有获取则引导用户去获取
                        if (!isRefuse && !Environment.isExternalStorageManager()) {
                            Dialog dialogs = MyDialog.nonCancelDialog(OpinIonActivity.this, R.layout.dialog_init_permission);
                            TextView textView = dialogs.findViewById(R.id.detail_text);
                            textView.setText(MyApplication.getInstance().getResources().getString(R.string.camera_detail));
                            TextView permiss_title = dialogs.findViewById(R.id.permission_title);
                            permiss_title.setText(MyApplication.getInstance().getResources().getString(R.string.camera_title1));
                            Button sureButton = dialogs.findViewById(R.id.okButton);
                            ToolUtil.throttleClick(sureButton, new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    dialogs.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, 1024);
                                }
                            });
                            dialogs.show();
                            return;
                        }
                    }
                    // Without the stored granted flag, an explanation dialog is shown first and
                    // its button requests PERMISSIONS_12 on API 31 and above or PERMISSIONS below;
                    // with the flag, the camera or gallery chooser opens directly.
                    if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())){
                        Dialog dialog = MyDialog.nonCancelDialog(OpinIonActivity.this, R.layout.dialog_init_permission);
                        TextView textView = dialog.findViewById(R.id.detail_text);
                        textView.setText(MyApplication.getInstance().getResources().getString(R.string.permiss_detail));
                        TextView permiss_title = dialog.findViewById(R.id.permission_title);
                        permiss_title.setText(MyApplication.getInstance().getResources().getString(R.string.permiss_title));
                        Button sureButton = dialog.findViewById(R.id.okButton);
                        ToolUtil.throttleClick(sureButton, new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                dialog.dismiss();
                                if (Build.VERSION.SDK_INT >= 31) {
                                    EasyPermissions.requestPermissions(OpinIonActivity.this, getString(R.string.camera_and_location_rationale),
                                            RC_CAMERA_AND_LOCATION, ToolUtil.PERMISSIONS_12);
                                    Log.i(TAG, "申请权限: 77");
                                }else {
                                    Log.i(TAG, "申请权限: 88");
                                    EasyPermissions.requestPermissions(OpinIonActivity.this, getString(R.string.camera_and_location_rationale),
                                            RC_CAMERA_AND_LOCATION, ToolUtil.PERMISSIONS);
                                }
                            }
                        });
                        dialog.show();
                    }else {
                        imageUploadDialog();
                    }
                }else {
                    Log.i(TAG, "onClick: 照片");
                }
            }

            @Override
            public void onDeleteClick(int position) {
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(dataBindingUtil.editContent.getApplicationWindowToken(), 0);
                }
                Log.i(TAG, "onDeleteClick: " + position);
                List<Opinion> value = opinIonViewModel.getFileDatas().getValue();
                value.remove(position);
                // Setting the same list instance again makes LiveData notify the observer, which
                // refreshes the adapter after the in-place removal.
                opinIonViewModel.getFileDatas().setValue(opinIonViewModel.getFileDatas().getValue());
                filePath.remove(position);
                dataBindingUtil.photoNum.setText("("+ filePath.size()+"/4)");
                // When fewer than 11 tiles remain and none has type 0, the view model adds the
                // camera tile back so more photos can be attached.
                if (value.size() < 11){
                    boolean flag = false;
                    for (Opinion opinion : value) {
                        if (opinion.getType() == 0) flag = true;
                    }
                    if (!flag){
                        opinIonViewModel.addOpinionDataByRemoveCamera(getApplicationContext());
                    }
                }
                if (contentInput && type != -1){
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_train_blue);
                }else {
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_opinion_grand);
                }
            }
        });
        // The layout's data binding calls EventClickListener.onViewClick for the submit action.
        dataBindingUtil.setEventListener(new EventClickListener());
    }
    /**
     * Weighs text as the form's limit sees it: characters from 1 to 126 count half and every other
     * character counts one, then the sum is rounded half up. For example, "ab中" gives 0.5 + 0.5 +
     * 1 = 2, and "abc" gives 1.5, which rounds to 2.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int charLength = getCharLength(c.charAt(i));
            if (charLength == 1) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * Returns 1 only for chars 1 through 126, the ASCII letters, digits and punctuation; char 0,
     * DEL (127) and all non-ASCII chars return 2.
     */
    private int getCharLength(char mChar) {
        if (mChar > 0 && mChar < 127) // 英文以及英文标点字符
        {
            return 1;
        }
        return 2;
    }

    /**
     * 选择拍照或相册的弹窗
     */
    private void imageUploadDialog(){
        // Builds a full-width dialog anchored to the bottom with camera, gallery and cancel rows;
        // tapping outside also closes it, and each row dismisses it before acting.
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView camera = view.findViewById(R.id.camera);
        TextView photo = view.findViewById(R.id.photo);
        TextView cancel_button = view.findViewById(R.id.cancel_button);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // MATCH_PARENT 占据整个屏幕的宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // WRAP_CONTENT 自适应高度
        layoutParams.gravity = Gravity.BOTTOM;

        window.setAttributes(layoutParams);
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                autoObtainCameraPermission();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                autoObtainStoragePermission();
            }
        });
        dialog.show();
    }

    /**
     * Proceeds only if both CAMERA and READ_EXTERNAL_STORAGE are granted; otherwise it requests
     * both with code 5 and the user must tap again after granting. On Android N and above the file
     * URI is replaced with a FileProvider content URI, because plain file URIs cannot be handed to
     * another app there. The capture result comes back as 164.
     */
    private void autoObtainCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            //有调用相机内存权限
            if(ToolUtil.hasSdcard()){//判断是sd卡是否存在

                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this,"com.sellelia.focusapp.fileProvider",fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, 164);
            }else {
                MyToast.showModelToast(this,"设备没有SD卡");
            }

        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                MyToast.showModelToast(this,"您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, 5);//请求权限
        }
    }

    /**
     * Requests READ_EXTERNAL_STORAGE with code 6 when missing; once it is granted, the gallery
     * opens and reports back with 163.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);//请求权限 从相册中选择
        }else{
            PhotoUtils.openPic(this, 163);//直接进入相册
        }
    }
    /**
     * True while no photo upload chain is running. It is cleared when a photo submit starts and
     * set again when all uploads finish, when the failure dialog is dismissed, or after a
     * successful post.
     */
    boolean flag = true;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i(TAG, "onActiydResult: " + requestCode);
        // Records whether the user granted all-files access on the settings page opened with 1024.
        if (requestCode == 1024 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                Log.i(TAG, "onActiydResult: " + "授权");
                isRefuse = true;
            } else {
                Log.i(TAG, "onActiydResult: " + "拒绝");
                isRefuse = false;
            }
        } else if (requestCode == 164) {
            cropImageUri = Uri.fromFile(fileCropUri);
            Log.i(TAG, "onActiydResult:相机剪切后的路径 " + new File(cropImageUri.getPath()).toString() + "_原路径_" + new File(imageUri.getPath()).toString());
            PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, 480, 480, 165);//裁剪图片
        }else if (requestCode == 163){//相册
            // Gallery result: an empty intent or missing URI ends quietly. Otherwise the picked
            // URI is resolved to a file path, and on Android N and above it is wrapped back into a
            // FileProvider URI before cropping with the same 480 by 480 settings.
            if(data == null){
                return;
            }
            if(data.getData() == null){
                return;
            }
            if(ToolUtil.hasSdcard()){
                cropImageUri = Uri.fromFile(fileCropUri);
                Uri newUri = Uri.parse(PhotoUtils.getPath(this,data.getData()));
                Log.i(TAG, "onActiydResult:相册剪切后的路径 " + new File(cropImageUri.getPath()).toString() + "_原路径_" + new File(newUri.getPath()).toString());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    newUri = FileProvider.getUriForFile(this, "com.sellelia.focusapp.fileProvider", new File(newUri.getPath()));
                }
                PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, 480, 480,165);//裁剪图片

            }else {
                MyToast.showModelToast(this,"设备没有SD卡！");
            }

        }else if (requestCode == 165){
            // Crop result: only a decodable bitmap adds its path to filePath and a tile to the
            // view model, keeping the counter, the tiles and the paths in step.
            Bitmap bit = PhotoUtils.getBitmapFromUri(cropImageUri,this);
            Log.i(TAG, "onActiydResult:最后剪切的路径 " + cropImageUri.getPath());
            if(bit != null){
                filePath.add(cropImageUri.getPath());
                dataBindingUtil.photoNum.setText("("+ filePath.size()+"/4)");
                Log.i(TAG, "onActiydResult: " + bit.toString());
                opinIonViewModel.addOpinionDataYijian(getApplicationContext(),bit);
                if (contentInput && type != -1){
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_train_blue);
                }else {
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_opinion_grand);
                }

            }
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Besides returning the layout, this sets a light status bar colour with dark status icons as
     * a side effect when the base class asks for the layout.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        //设置状态栏颜色
        window.setStatusBarColor(Color.parseColor("#" + "f5f5f5"));
        //设置状态栏字体颜色，此方式设置的颜色为灰色，有深浅模式之分
        window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.opinion_activity;
    }
    /**
     * Spins animImage endlessly around its centre, one turn per 1.5 s at constant speed; a new
     * animation is built on each call and only cancelRotate stops it.
     */
    private void rotate() {
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setFillAfter(true);// 停留在动画结束的位置
        rotateAnimation.setDuration(1500);//执行时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);// 动画的重复次数
        rotateAnimation.setInterpolator(new LinearInterpolator());
        dataBindingUtil.animImage.startAnimation(rotateAnimation);
    }


    /**
     * Validation runs in a fixed order: a missing type is reported first, then missing text. With
     * photos, the upload chain starts; without them, the feedback is posted directly with an empty
     * image list.
     */
    public class EventClickListener{
        public void onViewClick(View view){
            //提交
            if (type == -1){
                MyToast.showModelToast1(OpinIonActivity.this,"请选择问题类型");
                return;
            }
            if (!contentInput){
                MyToast.showModelToast1(OpinIonActivity.this,"请填写补充说明");
                return;
            }
            if (filePath.size() > 0){
                // The flag check keeps a second tap from starting another chain while uploads are
                // running.
                if (flag){
                    flag = false;
                    Log.i(TAG, "calld: 可以提交" + content.toString() + "__" + filePath.toString());
                    dataBindingUtil.uploadAnim.setVisibility(View.VISIBLE);
                    rotate();
                    // The chain starts from the first file and is given the total count of
                    // selected files.
                    index = 0;
                    getQIniuToken(filePath.get(index),filePath.size());
                }
            }else {
                Log.i(TAG, "calld: ");
                dataBindingUtil.uploadAnim.setVisibility(View.VISIBLE);
                rotate();
                uploadInfo("");
            }
        }
    }
    /**
     * An empty path shows the failure dialog and stops. Otherwise the token endpoint is queried
     * with the access-token header; status 1 stores data.qiuniu_token and starts uploading the
     * given file. Any other status, a JSON error or a network exception shows a failure dialog
     * posted to the UI thread.
     */
    private void getQIniuToken(String filePath,int size){
        if (TextUtils.isEmpty(filePath)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFailUploadDialog("文件路径为空，请稍后重试!");
                }
            });
            MyToast.showModelToast(this,"没有图片");
            return;
        }
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2
                .async(requestUtil.getTOKEN())
                .addHeader("access-token",token)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i(TAG, "getQIniuToken: " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if(status == 1){
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The token is kept in a field so that the remaining files in the
                            // chain reuse it instead of fetching a new one.
                            qiniuyuToken = data.getString("qiuniu_token");
                            Log.i(TAG, "getQIniuToken: token received");
                            uploadImageToQiniu(filePath,qiniuyuToken,size);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showFailUploadDialog("请求超时，请稍后重试!");
                                }
                            });
                        }
                    } catch (JSONException e) {
                        Log.i(TAG, "getQIniuToken: " + e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showFailUploadDialog("请求超时，请稍后重试!");
                            }
                        });
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    Log.i(TAG, "getQIniuToken:netw " + e.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFailUploadDialog("没有网络，请检查网络!");
                        }
                    });
                    e.printStackTrace();
                })
                .get();
    }
    /**
     * 弹出上传失败提示
     */
    final  void showFailUploadDialog(String str){
        // Clearing keyLists here means a retry after a failure starts with no URLs left over from
        // the failed attempt; the spinner and flag are reset only when the user taps the dialog
        // button.
        keyLists.clear();
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_network);
        dialog.show();
        TextView tv = dialog.findViewById(R.id.net_text);
        tv.setText(str);
        TextView tv_button = dialog.findViewById(R.id.sure_button);
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                flag = true;
                dataBindingUtil.uploadAnim.setVisibility(View.GONE);
                cancelRotate();
            }
        });
    }
    /**
     * 取消动画
     */
    final void cancelRotate(){

        dataBindingUtil.animImage.clearAnimation();
    }
    /**
     * Upload token from the last successful token request, reused by every file of the current
     * chain.
     */
    private String qiniuyuToken = "";

    /**
     * Local paths of the cropped images in the order they were attached; its size feeds the
     * "(n/4)" counter and the leave-confirmation check.
     */
    private List<String> filePath = new ArrayList<>();
    /**
     * Public URLs (qiniuyunUrl plus key) of the files uploaded so far, in completion order;
     * cleared on failure and whenever the feedback post returns.
     */
    private ArrayList<String> keyLists = new ArrayList<>();

    /**
     * Uploads one file on a new thread under a key made from the current milliseconds, then chains
     * to the next file from its completion callback using index. With 3 files, index goes 0 to 1
     * (upload file 1), 1 to 2 (upload file 2), then 2 to 3, which reaches totals and triggers the
     * feedback post. A failed upload shows the failure dialog and skips the remaining files.
     */
    private void uploadImageToQiniu(String file_path,String token,int totals){
        UploadManager uploadManager = RequestUtil.uploadManager();
        final String key = System.currentTimeMillis() + ".jpg";//七牛云图片名称
        Log.i(TAG, "getQIniuToken:filePath " + file_path.toString() + "___" + key);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                uploadManager.put(file_path, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()){//上传成功
                            // A successful upload that reports an empty key still counts toward
                            // totals but adds no URL.
                            if (!TextUtils.isEmpty(key)){
                                keyLists.add(RequestUtil.qiniuyunUrl + key);//上传成功就加入key
                                Log.i(TAG, "completde: " + key + "__" + info.toString() + "__" + response.toString());
                            }
                            index++;
                            // After the last file, index is reset for the next submit, the spinner
                            // is stopped on the UI thread, and the collected URLs are posted.
                            if (index >= totals){
                                index = 0;
                                flag = true;//上传全部完成
                                Log.i(TAG, "getQIniuToken: 所有图片上传完成...");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_opinion_grand);
                                        dataBindingUtil.uploadAnim.setVisibility(View.GONE);
                                        cancelRotate();
                                    }
                                });
                                uploadImageToMyYun();//提交反馈及图片地址
                            }else {
                                // Continuing needs the stored token; if it is empty, the chain
                                // stops with a failure dialog.
                                if(!TextUtils.isEmpty(qiniuyuToken)){
                                    Log.i(TAG, "getQIniuToken: 正在继续上传..." + filePath.get(index));
                                    uploadImageToQiniu(filePath.get(index),qiniuyuToken,totals);
                                }else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showFailUploadDialog("token为空，请稍后重试!");
                                        }
                                    });
                                    MyToast.showModelToast(OpinIonActivity.this,"token为空");
                                }
                            }

                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.uploadAnim.setVisibility(View.GONE);
                                    showFailUploadDialog("上传失败，请稍后重试!");
                                }
                            });
                        }
                    }
                }, null);

            }
        });
        thread.start();
    }
    /**
     * Index into filePath of the file being uploaded in the current chain; set to 0 at submit
     * start and after the last file.
     */
    private int index = 0;
    /**
     * 上传用户反馈信息
     */
    public void uploadInfo(String url){
        if (TextUtils.isEmpty(url)){
            Log.i(TAG, "getQIniuToken: 无照片  " + type + "__" + content);
            String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
            String feedback2 = requestUtil.getFEEDBACK();
            requestUtil.http_v4.async(feedback2).addHeader("access-token",token).addBodyPara("problem_type","" + type)
                    .addBodyPara("content","" + content).addBodyPara("img_url","")//图片地址，多个以符号“,”隔开
                    .setOnResponse(result -> {
                        String body = result.getBody().toString();
                        Log.i(TAG, "getQIniuToken: " + body);
                        // keyLists is cleared as soon as any response body arrives, before the
                        // status is checked.
                        keyLists.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            // On success, the edit state is reset before finish(), and the
                            // response callback moves to the UI thread first. Any other status
                            // shows the failure dialog.
                            if(status == 1){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentInput = false;
                                        type = -1;
                                        flag = true;
                                        cancelRotate();
                                        dataBindingUtil.uploadAnim.setVisibility(View.GONE);
                                        MyToast.showModelToast1(OpinIonActivity.this,"感谢您的反馈建议");
                                        finish();
                                    }
                                });

                            }else {
                                showFailOnUi("请求超时，请稍后重试!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showFailOnUi("请求超时，请稍后重试!");
                        }
                    }).setOnException(e -> {
                        e.printStackTrace();
                        showFailOnUi("没有网络，请检查网络!");
                    }).post();
        }else {
            Log.i(TAG, "getQIniuToken: 有照片 " + type + "__" + content);
            String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
            String feedback2 = requestUtil.getFEEDBACK();
            requestUtil.http_v4.async(feedback2).addHeader("access-token",token).addBodyPara("problem_type","" + type)
                    .addBodyPara("content","" + content).addBodyPara("img_url","" + url)//图片地址，多个以符号“,”隔开
                    .setOnResponse(result -> {
                        String body = result.getBody().toString();
                        Log.i(TAG, "getQIniuToken: " + body);
                        keyLists.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            if(status == 1){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Resetting contentInput and type before finish() keeps
                                        // the state of this screen consistent with a form that has
                                        // been sent.
                                        contentInput = false;
                                        type = -1;
                                        dataBindingUtil.uploadAnim.setVisibility(View.GONE);
                                        cancelRotate();
                                        MyToast.showModelToast1(OpinIonActivity.this,"感谢您的反馈建议");
                                        flag = true;
                                        finish();
                                    }
                                });

                            }else {
                                showFailOnUi("请求超时，请稍后重试!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showFailOnUi("请求超时，请稍后重试!");
                        }
                    }).setOnException(e -> {
                        e.printStackTrace();
                        showFailOnUi("没有网络，请检查网络!");
                    }).post();
        }
    }

    /**
     * Response and exception callbacks are not assumed to run on the UI thread, so the dialog is
     * posted through runOnUiThread.
     */
    private void showFailOnUi(String str){
        runOnUiThread(() -> showFailUploadDialog(str));
    }


    /**
     * Joins keyLists with commas and no trailing comma: [u1, u2, u3] gives "u1,u2,u3". If no URL
     * was collected, the result is empty and uploadInfo takes its no-photo branch.
     */
    private void uploadImageToMyYun(){
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keyLists.size(); i++) {
            if(i == keyLists.size() - 1){
                builder.append(keyLists.get(i));
            }else {
                builder.append(keyLists.get(i) + ",");
            }
        }
        uploadInfo(builder.toString());
    }
}
