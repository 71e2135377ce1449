/*
 * Hosts the app's main screen: four fragments behind a bottom navigation bar, plus the
 * profile-photo upload chain, Bluetooth and GPS prompts, and timed reminder overlays. initData
 * builds the fragment list, registers a receiver and two jump listeners, loads preferences and
 * fetches user info; onDestroy undoes the registrations. A cropped photo travels onActivityResult
 * → getQIniuToken → uploadImageToQiniu → editImage, and HeadPhotoListener receives the bitmap at
 * the end. Each network step reads the access token from sharedPreferences, so that field must be
 * set before any request runs. setFragmentPosition switches fragments, and lastIndex records which
 * one is shown.
 */
package com.sellelia.focusapp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.clj.fastble.BleManager;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.course.view.fragment.HpCourseFragment;
import com.sellelia.focusapp.databinding.ActivityHpBinding;
import com.sellelia.focusapp.dialog.CommonDialog1;
import com.sellelia.focusapp.listener.BleSwitchStatusListener;
import com.sellelia.focusapp.listener.HeadPhotoListener;
import com.sellelia.focusapp.listener.SenvenToCourseJumpListener;
import com.sellelia.focusapp.listener.XxbJumpListener;
import com.sellelia.focusapp.me.view.fragment.HpMeFragment;
import com.sellelia.focusapp.me.view.fragment.HpStudentWorkFragment;
import com.sellelia.focusapp.me.view.fragment.bean.MyBean;
import com.sellelia.focusapp.train.view.fragment.HpTrainFragment;
import com.sellelia.focusapp.utils.GpsUtil;
import com.sellelia.focusapp.utils.PhotoUtils;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import xyz.doikki.dkplayer.app.MyApplication;

public class HpActivity extends BaseActivity<ActivityHpBinding> implements EasyPermissions.PermissionCallbacks {
    public static final int RC_CAMERA_AND_LOCATION = 100;
    public static final int REQUEST_CODE_OPEN_GPS = 101;

    /**
     * Holds the last GPS check result; checkGpsIsOpen writes it just before reading it.
     */
    private boolean isOpen = false;
    /**
     * Copy of the stored preference that allows the GPS prompt; once the user cancels the prompt
     * it is saved as false and the prompt stops appearing.
     */
    private boolean isFirstGPS = true;

    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Index into mFragments of the fragment now shown; setFragmentPosition hides this one before
     * showing the next.
     */
    private int lastIndex = 0;
    /**
     * Positions 0 to 3 match the bottom navigation items train, course, student work and me, in
     * the order initView adds them.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private BluetoothAdapter mBluetoothAdapter;

    private final static String TAG = "HpActivity";
    private BleSwitchStatusListener bleSwitchStatusListener;
    private SharedPreferences sharedPreferences;


    /**
     * Registered in initData and removed in onDestroy. Selecting the train item runs the
     * navigation listener, so the fragment switches as if the user had tapped the item.
     */
    XxbJumpListener.JumpListener jumpListener = new XxbJumpListener.JumpListener() {
        @Override
        public void toJump(boolean isJump) {
            dataBindingUtil.bottomNavigationView.setSelectedItemId(R.id.trainFragment);
        }
    };

    /**
     * Same pattern as jumpListener, but it selects the course tab (position 1).
     */
    SenvenToCourseJumpListener.JumpToCourseListener jumpToCourseListener=new SenvenToCourseJumpListener.JumpToCourseListener() {
        @Override
        public void toJumpCourse(boolean isJump) {
            dataBindingUtil.bottomNavigationView.setSelectedItemId(R.id.courseFragment);
        }
    };

    /**
     * Handles the camera, gallery and crop steps of the profile photo. Only RESULT_OK is acted on,
     * so a cancelled camera, picker or crop ends the chain without any notice. Codes 160 and 161
     * both start a 1:1 crop to 480×480 px, and that crop returns as 162.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                Log.i(TAG, "申请权限 onActivityResult: 回调" + requestCode + "__" + resultCode);
                switch (requestCode) {
                    //相机
                    case 161:
                        // The crop output is a file Uri built from the file that HpMeFragment
                        // prepared. HpMeFragment.imageUri must already point at the photo the
                        // camera wrote.
                        HpMeFragment.cropImageUri = Uri.fromFile(HpMeFragment.fileCropUri);
                        Log.i(TAG, "onActivityResult onActiydResult:相机剪切后的路径 " + (new File(HpMeFragment.cropImageUri.getPath()).toString()) + "_原路径_" + (new File(HpMeFragment.imageUri.getPath()).toString()));

                        PhotoUtils.cropImageUri(HpActivity.this, HpMeFragment.imageUri, HpMeFragment.cropImageUri, 1, 1, 480, 480, 162);
                        break;
                    //相册
                    case 160:
                        // A picker that returns no Intent or no data Uri ends the flow quietly.
                        if (data == null) {
                            return;
                        }
                        if (data.getData() == null) {
                            return;
                        }
                        if (ToolUtil.hasSdcard()) {
                            HpMeFragment.cropImageUri = Uri.fromFile(HpMeFragment.fileCropUri);
                            // PhotoUtils.getPath turns the picked content Uri into a file path,
                            // and that path is parsed back into a Uri so it can be re-wrapped
                            // below.
                            Uri newUri = Uri.parse(PhotoUtils.getPath(HpActivity.this, data.getData()));
                            Log.i(TAG, "onActivityResult onActiydResult:相册剪切后的路径 " + (new File(HpMeFragment.cropImageUri.getPath()).toString()) + "_原路径_" + (new File(newUri.getPath()).toString()));


                            PhotoUtils.cropImageUri(HpActivity.this, (Build.VERSION.SDK_INT >= 24) ?
                                    FileProvider.getUriForFile(HpActivity.this, "com.sellelia.focusapp.fileProvider", new File(newUri.getPath())) : newUri, HpMeFragment.cropImageUri, 1, 1, 480, 480, 162);
                        } else {
                            MyToast.showModelToast(HpActivity.this, "设备没有SD卡！");
                        }
                        break;
                    case 162:
                        // The bitmap is decoded from the crop file and may be null. getQIniuToken
                        // is still called, and the null check happens later in editImage, after
                        // the upload has already run.
                        Bitmap bitmap = PhotoUtils.getBitmapFromUri(HpMeFragment.cropImageUri, HpActivity.this);
                        Log.i(TAG, "onActivityResult getQIniuToken:最后剪切的路径 " + HpMeFragment.cropImageUri.getPath());
                        getQIniuToken(HpMeFragment.cropImageUri.getPath(), bitmap);

                        if (bitmap != null) {
                            Log.i(TAG, "getQIniuToken: bitmap不为空");
                        } else {
                            Log.i(TAG, "getQIniuToken: bitmap==null");
                        }
                        break;
                    default:
                        Log.i(TAG, "onActivityResult: default");
                }

                break;
        }
    }


    /**
     * First step of the upload: fetches an upload token, then hands the path and bitmap to
     * uploadImageToQiniu. An empty path returns before any request. Any response whose status is
     * not 1 is dropped without a message, and JSON errors are only printed.
     */
    private void getQIniuToken(String imagePath, Bitmap bitmap) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        // Falls back to requestUtil.DEFAULT_TOKEN() when no token is stored.
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        requestUtil.http_v2.async(requestUtil.getTOKEN())
                .addHeader("access-token", accessToken)
                .setOnResponse(result -> {
                    String response = result.getBody().toString();
                    Log.i(TAG, "getQIniuToken: " + response);
                    try {
                        JSONObject object = new JSONObject(response);
                        int state = object.getInt("status");
                        String message = object.getString("message");
                        if (state == 1) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            // The field name is read exactly as spelled here and must match the
                            // server's JSON key, or getString throws JSONException.
                            String qiniu_token = jsonObject.getString("qiuniu_token");
                            Log.i(TAG, "getQIniuToken: ");

                            uploadImageToQiniu(imagePath, qiniu_token, bitmap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException(e -> e.printStackTrace()).get();
    }

    /**
     * Last step of the upload: stores the uploaded image URL as the user's portrait with a PUT to
     * the user-info endpoint plus "/" and the user id. It aborts when HpMeFragment.userId is still
     * -1 or the bitmap failed to decode. On status 1 the listener shows the new bitmap; otherwise
     * the server's message is shown in a toast. Both paths go through runOnUiThread so the UI work
     * runs on the main thread.
     */
    private void editImage(String url, Bitmap bitmap) {

        if (HpMeFragment.userId == -1 || bitmap == null) {
            Log.i(TAG, "getQIniuToken: userid为空");
            return;
        }

        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "getQIniuToken: " + HpMeFragment.userId + "__" + url);
        requestUtil.http_v2.async(requestUtil.getUSERINFO() + "/" + HpMeFragment.userId)
                .addHeader("access-token", accessToken)
                .addBodyPara("portrait", url)
                .setOnResponse(result -> {
                    String responseStr = result.getBody().toString();
                    Log.i("getQIniuToken repose", responseStr);
                    try {
                        JSONObject object = new JSONObject(responseStr);
                        int state = object.getInt("status");
                        String message = object.getString("message");
                        if (state == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    headPhotoListener.toSetPhoto(bitmap);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(HpActivity.this, message);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "getQIniuToken: 异常");
                        e.printStackTrace();
                    }
                }).setOnException(e -> e.printStackTrace()).put();
    }

    /**
     * Created in initData. editImage calls toSetPhoto on it after a successful portrait update.
     */
    HeadPhotoListener headPhotoListener;

    /**
     * Uploads the file at path under a key made from the current millisecond time plus ".jpg".
     * When the upload finishes, the key passed to the completion callback, which shadows the local
     * one, is joined to RequestUtil.qiniuyunUrl to form the public URL for editImage. An empty key
     * in the callback stops the chain.
     */
    private void uploadImageToQiniu(String path, String qiniu_token, Bitmap bitmap) {
        UploadManager uploadManager = RequestUtil.uploadManager();
        // 设置图片名字
        String key = System.currentTimeMillis() + ".jpg";
        Log.i(TAG, "getQIniuToken:filePath " + (path.toString()) + "___" + key);
        uploadManager.put(path, key, qiniu_token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.i("getQIniuToken 链接 ", key);
                        if (TextUtils.isEmpty(key)) {
                            return;
                        }

                        editImage(RequestUtil.qiniuyunUrl + key, bitmap);
                    }
                }, null);
    }

    /**
     * Encodes the bitmap losslessly as PNG into a byte array; the quality argument of 100 has no
     * effect for PNG.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Setup order matters here: sharedPreferences is assigned before getUserInfo, because every
     * request reads the access token from it. The receiver registered here and the two jump
     * listeners are released in onDestroy.
     */
    @Override
    protected void initData() {
        initView();

        // 第三个参数为SDK调试模式开关
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        headPhotoListener = new HeadPhotoListener(getApplicationContext());
        bleSwitchStatusListener=new BleSwitchStatusListener(getApplicationContext());

        registReceiver();
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        XxbJumpListener.addOnJumpListener(jumpListener);
        SenvenToCourseJumpListener.addOnJumpListener(jumpToCourseListener);

        getUserInfo();

    }

    /**
     * Fetches the user profile. On status 1 it parses the response with Gson and saves
     * light_status as the LED setting through SharedPreferencesUtil. Failures and other statuses
     * are only logged.
     */
    private void getUserInfo() {
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        requestUtil.http_v2.async(requestUtil.getUSERINFO())
                .addHeader("access-token", accessToken)
                .setOnResponse(result -> {
                    String responseStr = result.getBody().toString();
                    Log.i("getUserInfo repose", responseStr);
                    try {
                        JSONObject object = new JSONObject(responseStr);
                        int state = object.getInt("status");
                        String message = object.getString("message");

                        if (state == 1) {
                            MyBean myBean = new Gson().fromJson(responseStr, MyBean.class);
                            int light_status = myBean.getData().getLight_status();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferencesUtil.saveLedStatus(MyApplication.getInstance(),light_status);
                                }
                            });


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }).setOnException(e -> e.printStackTrace()).get();
    }

    /**
     * On API 21 and later, clears the translucent-status flag so setStatusBarColor can take
     * effect, then sets the color. OR-ing the light-status-bar flag into the existing visibility
     * keeps the other flags set.
     */
    public void initSystemBar(Context context, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, color));
            View decorView = window.getDecorView();

            int systemUiVisibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //设置状态栏中字体的颜色为黑色
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSystemBar(HpActivity.this, R.color.rant);
        initBluetooth();
        checkGpsIsOpen();
    }

    /**
     * Lets content lay out behind the status bar. On API 21+ this uses layout-fullscreen/stable
     * flags and a transparent bar; on API 19–20 it falls back to the translucent-status window
     * flag. Below API 19 it does nothing.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Runs as a side effect of getLayoutId, so the full-screen flags are set whenever the base
        // class asks for the layout.
        fullScreen(this);
        return R.layout.activity_hp;
    }


    /**
     * Ends the activity when the device lacks BLE support or has no Bluetooth adapter. Either case
     * shows the same not-supported toast.
     */
    private void initBluetooth() {
        // 检查设备是否支持蓝牙4.0
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(getApplicationContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }

        // Initializes a Bluetooth adapter. For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * On API 23+ this opens the system screen for granting draw-over-other-apps permission when it
     * is not yet granted, with request code 88. That permission is what the overlay window in
     * startTimeDialog relies on.
     */
    private void requestOverLays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(HpActivity.this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 88);
            }
        }
    }

    /**
     * Starts DialogActivityDemo from the application context. A non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    private void showOverlayWindow() {//广播悬浮窗
        Intent intent = new Intent(MyApplication.getInstance(), DialogActivityDemo.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * EasyPermissions calls this after onRequestPermissionsResult forwards the result. It records
     * the grant and then runs the GPS check again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("hpactivity 申请权限", "onPermissionsGranted: ");
        SharedPreferencesUtil.saveOkPermission(HpActivity.this,true);
        checkGpsIsOpen();
    }

    /**
     * Records the denial. If any permission was denied with "don't ask again", it shows a dialog
     * that sends the user to app settings, since the system will no longer prompt.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i("申请权限", "onPermissionsDenied: ");

        SharedPreferencesUtil.saveOkPermission(HpActivity.this,false);

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i("申请权限", "onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();
        } else {
            Log.i("申请权限", "onPermissionsDendied: 22");
        }
    }

    /**
     * Forwards the raw result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "申请权限 onRequestPermissionsResult: " + (permissions.toString()));
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveState: 来了");
    }

    private Timer timer;
    /**
     * Volatile because the timer thread reads and clears it while the UI thread sets it back.
     * false means a reminder is on screen, which blocks another one until it is closed or times
     * out.
     */
    private volatile boolean isShowOverLay = true;  //是否显示定时广播的悬浮框

    /**
     * Shows a reminder as an overlay window added straight to the WindowManager. time 1, 2 and 3
     * pick the morning, afternoon and night string and text color; any other value leaves the
     * layout's default text. The overlay is removed when the close icon is tapped or after 5000
     * ms, and both paths set isShowOverLay back to true.
     */
    public void startTimeDialog(int time) {
        Log.i(TAG, "timeTrigger: 定时广播" + time);
        final WindowManager mWindowManager = HpActivity.this.getWindowManager();
        final Window window = HpActivity.this.getWindow();
        window.setWindowAnimations(R.style.dialogOpenAnimation);
        window.setStatusBarColor(Color.TRANSPARENT);
        LayoutInflater inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View mDialogView = inflate.inflate(R.layout.time_dialog, null);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.gravity = Gravity.TOP | Gravity.TOP;
        wmParams.windowAnimations = R.style.dialogOpenAnimation;
        // API 26 and later accept only TYPE_APPLICATION_OVERLAY for app overlays; earlier versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.i(TAG, "onReceivde: Build.VERSION_CODES.O");
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            Log.i(TAG, "onReceivde: !Build.VERSION_CODES.O");
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        ImageView dialogCloseIv = mDialogView.findViewById(R.id.image_view);//关闭
        dialogCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindowManager.removeView(mDialogView);
                isShowOverLay = true;
            }
        });
        TextView notifiTV = mDialogView.findViewById(R.id.text);
        if (time == 1) {
            notifiTV.setText(getResources().getString(R.string.moring) + "");
            notifiTV.setTextColor(Color.parseColor("#006F7E"));
        } else if (time == 2) {
            notifiTV.setText(getResources().getString(R.string.after) + "");
            notifiTV.setTextColor(Color.parseColor("#6A4D00"));
        } else if (time == 3) {
            notifiTV.setText(getResources().getString(R.string.night) + "");
            notifiTV.setTextColor(Color.parseColor("#FFFFFF"));
        }
        mWindowManager.addView(mDialogView, wmParams);//5s后自动隐藏
        // The delay is posted on a view, so it runs on the main thread, where WindowManager
        // changes must happen.
        dataBindingUtil.bottomNavigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowOverLay = true;
                // 可能已被用户点击关闭
                if (mDialogView.isAttachedToWindow()) {
                    mWindowManager.removeView(mDialogView);
                }
            }
        }, 5000);
    }

    /**
     * 定时触发函数
     */
    private void timeTrigger() {
        // The timer is created lazily as a daemon. It checks the clock 100 ms after start and then
        // every 50 s. The time string has no zero padding, so 8:00 gives "8:0" and matches the
        // morning reminder, while 8:05 gives "8:5" and matches nothing. The flag is cleared on the
        // timer thread before posting to the UI thread, so one tick cannot queue two dialogs.
        if (timer == null) {
            timer = new Timer(true);
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String sTime = getCurrentTime();
                if (sTime.equals("8:0")) {
                    if (isShowOverLay) {
                        isShowOverLay = false;
                        HpActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startTimeDialog(1);
                            }
                        });
                    }
                } else if (sTime.equals("13:0")) {
                    if (isShowOverLay) {
                        isShowOverLay = false;
                        HpActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startTimeDialog(2);
                            }
                        });
                    }
                } else if (sTime.equals("21:0")) { // 21:00:00
                    if (isShowOverLay) {
                        isShowOverLay = false;
                        HpActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startTimeDialog(3);
                            }
                        });
                    }
                }
            }
        }, 100, 50000);
    }

    /**
     * @return 当前时间
     */
    private String getCurrentTime() {
        // Builds "hour:minute" on a 24-hour clock without padding, for example 13:07 gives "13:7".
        // timeTrigger compares against this exact format.
        Calendar instance = Calendar.getInstance();
        String sTime = "";
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        sTime = hour + ":" + minute;
        Log.i(TAG, "timeTrigger getCurrentTime: " + sTime);
        return sTime;
    }

    /**
     * Handles two actions. TIME_ALARM shows the morning reminder. Bluetooth state changes are
     * logged, and STATE_TURNING_OFF also tears down the ring connection. A missing state extra
     * defaults to 0 and falls to the default branch.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TIME_ALARM.equals(intent.getAction())) {
                startTimeDialog(1);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {

                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_ON:
                        Log.i(TAG, "蓝牙开关已打开: ");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.i(TAG, "TimerTask 蓝牙开关已关闭: ");

                        // The toast appears only if the ring was connected when Bluetooth began
                        // turning off. The disconnect and the switch-off notice run either way.
                        if (BleManager.getInstance().isConnected(RingOperator.getRing_Device())){
                            MyToast.showModelToast(HpActivity.this,"蓝牙已断开，连接失败");
                        }else {
                            Log.i(TAG, "TimerTask : 蓝牙没连接");
                        }
                        RingOperator.disconnectRing(dataBindingUtil.fragmentContainerView);
                        bleSwitchStatusListener.toOffSwitch(true);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.i(TAG, "蓝牙开关正在打开: ");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.i(TAG, "蓝牙开关正在关闭: ");
                        break;
                    default:
                        break;
                }


            }
        }
    };


    public static final String TIME_ALARM = "com.action.BC_ACTION.alarm";

    /**
     * Registers the receiver for the alarm action and Bluetooth state changes.
     * RECEIVER_NOT_EXPORTED means only broadcasts from this app, or from the system, reach it.
     * onDestroy unregisters it.
     */
    private void registReceiver() {
        IntentFilter filter = new IntentFilter(TIME_ALARM);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    /**
     * Prompts only when location is off and the stored flag still allows prompting. Confirming
     * opens the system location settings with REQUEST_CODE_OPEN_GPS. Cancelling saves false, so
     * later calls, including the one after a permission grant, stay silent.
     */
    private void checkGpsIsOpen() {
        Log.i(TAG, "checkGpsIsOpen: ");
        isOpen = GpsUtil.isOPen(getApplicationContext());
        isFirstGPS = SharedPreferencesUtil.getGps(getApplicationContext());
        if (!isOpen && isFirstGPS) {

            CommonDialog1 dialog = new CommonDialog1(this);
            dialog.setMessage(getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(getResources().getString(R.string.cancel))
                    .setTitle(getResources().getString(R.string.notifyTitle))
                    .setSingle(false)
                    .setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                            SharedPreferencesUtil.saveGps(getApplicationContext(), false);
                        }
                    }).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onStop: ");
    }

    @Override
    public void onDetachedFromWindow() {
        Log.i(TAG, "onDetachedFromWindow: ");
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        Log.i(TAG, "onAttachedToWindow: ");
        super.onAttachedToWindow();
    }

    /**
     * Unregisters the receiver, cancels the timer and removes both jump listeners. Without the
     * removal, the static listener registries would keep referring to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        XxbJumpListener.removeOnJumpListener(jumpListener);
        SenvenToCourseJumpListener.removeOnJumpListener(jumpToCourseListener);
    }

    /**
     * Rebuilds the four fragments in navigation order, shows position 0 and wires the bottom bar.
     * Clearing first avoids duplicate entries if this runs again.
     */
    private void initView() {
        if (mFragments.size() > 0) {
            mFragments.clear();
        }
        mFragments.add(new HpTrainFragment());
        mFragments.add(new HpCourseFragment());
        mFragments.add(new HpStudentWorkFragment());
        mFragments.add(new HpMeFragment());

        setFragmentPosition(0);

        initBottomNavigation();
    }

    /**
     * A null tint list keeps the menu icons in their own colors. rootImage is hidden for three
     * tabs and, for the me tab only, shows a background image 320 dp tall across the full width.
     */
    private void initBottomNavigation() {
        dataBindingUtil.bottomNavigationView.setItemIconTintList(null);
        dataBindingUtil.bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.trainFragment:
                        setFragmentPosition(0);
                        dataBindingUtil.rootImage.setVisibility(View.GONE);
                        break;
                    case R.id.courseFragment:
                        setFragmentPosition(1);
                        dataBindingUtil.rootImage.setVisibility(View.GONE);
                        break;
                    case R.id.studentWorkFragment:
                        Log.i(TAG, "onNavigationItemSelected: 来了");
                        setFragmentPosition(2);
                        dataBindingUtil.rootImage.setVisibility(View.GONE);
                        break;
                    case R.id.meFragment:
                        setFragmentPosition(3);
                        dataBindingUtil.rootImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mev2_bg));

                        ConstraintLayout.LayoutParams imageViewLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, dp2px(320));
                        dataBindingUtil.rootImage.setLayoutParams(imageViewLp);
                        dataBindingUtil.rootImage.setVisibility(View.VISIBLE);

                        break;
                }

                // Returning true marks the item as selected in the bar.
                return true;
            }
        });
    }

    /**
     * Converts dp to pixels with the display density, truncating the result; 320 dp at density 2.0
     * gives 640 px.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Hides the previously shown fragment and shows the requested one in a single transaction,
     * adding it to fragmentContainerView the first time. On the first call both indices are 0, so
     * the same fragment is hidden and then shown. Switching from 0 to 3 hides train, adds and
     * shows me, and sets lastIndex to 3. Commits allow state loss, so a switch made after the
     * state is saved is not lost to an exception.
     */
    private void setFragmentPosition(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = mFragments.get(position);
        Fragment lastFragment = mFragments.get(lastIndex);
        lastIndex = position;
        fragmentTransaction.hide(lastFragment);
        if (!currentFragment.isAdded()) {
            // A separate remove transaction is committed at once, before the add is queued in the
            // main transaction.
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitNowAllowingStateLoss();
            fragmentTransaction.add(R.id.fragmentContainerView, currentFragment);
        }
        fragmentTransaction.show(currentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


}
