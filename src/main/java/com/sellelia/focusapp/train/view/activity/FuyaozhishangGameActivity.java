package com.sellelia.focusapp.train.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityFuyaozhishangGameBoxBinding;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.listener.BleSwitchStatusListener;
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.train.listener.ToFreshListener;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * initData registers the activity as ringOperator's connection-detail listener, so every scan,
 * connect, notify and data callback below arrives through that object; both MediaPlayer listener
 * methods have empty bodies.
 */
public class FuyaozhishangGameActivity extends BaseActivity<ActivityFuyaozhishangGameBoxBinding> implements
        RingOperator.BleConnectDetail, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "TransfigurationGameActi";
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Set once in initView and loaded into the WebView straight away.
     */
    private String url = "";
    private SharedPreferences sharedPreferences;
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    /**
     * Device serial from the user-info response. onScanning compares scanned device names to it
     * exactly, so while it is empty no device can match and the scan ends in the failure dialog.
     */
    private String ringCode = "";
    /**
     * Filled from userInfo.msg only when is_play is 0; otherwise set to the empty string.
     */
    private String msg = "";
    private int isPlay;

    /**
     * Created by httpStartGame after a successful start but not shown then; the 10-second no-data
     * check or showNodataDialog brings it up.
     */
    Dialog noDataDialog;

    /**
     * The only assignments set it to true, and it is never reset, so at most one of the three end
     * paths (page end flag, countdown finish, device power-off) can run overGameDetail for each
     * activity instance.
     */
    private volatile boolean isJump = false;//防止多线程同时进入，导致跳转两次的问题
    /**
     * Becomes true once the start request succeeds; from then on the hardware back key and both
     * back buttons play the hold-on sound instead of closing the screen. onDestroy sets it back to
     * false.
     */
    private boolean gameOver = false;

    /**
     * Built lazily on the first start signal from the page; onDestroy cancels it and drops the
     * reference.
     */
    private CountDownTimer countDownTimer;
    /**
     * Empty until the start request returns a record id. The power-off broadcast uses this
     * emptiness to tell "connected but not started" from "game running", and the id is sent with
     * every socket frame and passed to the report screen.
     */
    private String game_record_id = "";
    /**
     * initView overwrites this with the "type" extra, which falls back to 0, not 2, when the extra
     * is missing.
     */
    private int type = 2;
    /**
     * A value of 3 makes the reward dialog show the extra task-reward line after a qualified
     * finish.
     */
    private int courseType = 1;

    /**
     * Set to true on every deliberate shutdown path (power-off before start, missing network,
     * failed start, game end); only the DEVICE_DISCONNECT_ACTION branch reads it.
     */
    boolean isManual = false;//是否手动关闭--不用再进行断线重连

    /**
     * True while a connection comes from an automatic reconnect after an unexpected disconnect;
     * okConnect then only dismisses the progress dialog instead of offering the start dialog
     * again.
     */
    private boolean isReconnect = false;

    private boolean isClickCancelKey = false;//是否点击取消按钮
    /**
     * Set when the success dialog is created, and cleared on connect failure, disconnect, cancel
     * and onDestroy, so the next fresh connection can show the dialog again.
     */
    private boolean isShowDialog = false;//解决  取消连接之后   还连接上 弹窗
    /**
     * Never changed here, so the start request always sends 0 as course_id.
     */
    private int course_id = 0;

    private ToFreshListener toFreshListener;

    /**
     * Never changed here; passed to the end-of-game request as is.
     */
    private int section_id = 0;

    /**
     * Set by the progress dialog's cancel button and cleared by the next start click; while true a
     * disconnect broadcast does not trigger a reconnect scan.
     */
    private boolean isCancelConnect = false;

    /**
     * Registered in initData and removed in onDestroy. When the callback arrives with true it
     * dismisses every connection dialog that exists, so no stale progress, failure or success
     * prompt stays on screen.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isStatus) {
            if (isStatus) {
                Log.i(TAG, "toOffSwitch: ");
                if (failDialog != null) {
                    failDialog.dismiss();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (successDialog != null) {
                    successDialog.dismiss();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.activity_fuyaozhishang_game_box;
    }

    /**
     * On API 21 and later the content draws under a transparent status bar with a light navigation
     * bar; on API 19–20 only the translucent-status flag is added; below API 19 nothing changes.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                //让应用的主体内容占用系统状态栏的空间，并使用浅色导航栏
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5 = 28.0, so 28 px.
     */
    protected int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Kept as a field so the success dialog's start button can switch JavaScript on again when it
     * enables the WebView.
     */
    private WebSettings bianwebSettings;

    /**
     * The JavaScript bridge is registered under the name "android", which exposes android_message
     * to the page. The WebView is left disabled and not clickable here; only the success dialog's
     * start button enables input.
     */
    private void initBianWebview(String urls) {
        dataBindingUtil.webview.loadUrl(urls);
        dataBindingUtil.webview.addJavascriptInterface(this, "android");
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);
        dataBindingUtil.webview.setClickable(false);
        dataBindingUtil.webview.setEnabled(false);
        bianwebSettings = dataBindingUtil.webview.getSettings();
        bianwebSettings.setJavaScriptEnabled(true);//启用JS脚本
        // Skips the HTTP cache so each load fetches the game page from the network.
        bianwebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        bianwebSettings.setSupportZoom(true);
        bianwebSettings.setBuiltInZoomControls(true);//support zoom
    }

    /**
     * Only logs each URL; returning the superclass result keeps the WebView's default navigation.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen", "拦截url:" + url);
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

    };

    /**
     * Called by page script through the bridge on a WebView background thread, which is why the
     * score label is updated through runOnUiThread. Reads the optional keys score, end, isStart,
     * totalCount and audio_name; any parse error is only logged, and the return value is always
     * the empty string.
     */
    @JavascriptInterface
    public String android_message(String params) {
        Log.i(TAG, "android_message: " + params);
        try {
            JSONObject jsonObject = new JSONObject(params);
            int score = 0;

            if (jsonObject.has("score")) {
                score = jsonObject.getInt("score");
                // The page sends an absolute score, not an increment; it is stored as the number
                // of right answers used by every score percentage below.
                right = score;

                final int finalScore = score;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText(finalScore + "分");
                    }
                });
            }
            int endFlag = -1;//结束标志 1 表示结束 其他表示没有结束
            int isStart = -1;

            if (jsonObject.has("end")) {
                endFlag = jsonObject.getInt("end");
            }

            if (jsonObject.has("isStart")) {
                isStart = jsonObject.getInt("isStart");
            }

            if (jsonObject.has("totalCount")) {
                // totalCount replaces count, the divisor of every final score.
                count = jsonObject.getInt("totalCount");
            }
            // isStarting lets only the first start signal begin the countdown; later ones are
            // ignored.
            if (isStart == 1) {
                if (!isStarting) {
                    Log.i(TAG, "android_message: 正在开始计时");
                    isStarting = true;
                    startTimer();//开始计时
                }
            }
            String audio_name = "";
            if (jsonObject.has("audio_name")) {
                audio_name = jsonObject.getString("audio_name");
            }
            // End path with isClosure 1. A count of 0 is raised to 1 to avoid dividing by zero.
            // Example: right 7 and totalCount 10 give 7 * 100 / 10 = 70; right 3 with count 0
            // gives 300.
            if (endFlag == 1) {
                if (count == 0) {
                    count = 1;
                }
                score = right * 100 / count;
                // Guard check and set are two steps, so isJump is volatile to keep the bridge
                // thread and the timer thread seeing the same value.
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 2222222");
                    overGameDetail(score, 1);
                }

            } else {
                // Sound cues play only while the game has not ended.
                if (!TextUtils.isEmpty(audio_name)) {
                    playMedia(toPlayAudio(audio_name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private void playMedia(int rawID) {
        initMediaPlayer(rawID);
    }

    /**
     * Maps the cue name to a raw resource: "right" gives the right sound, and every other name,
     * unknown ones included, falls through to the wrong sound, so the -1 start value is never
     * returned.
     */
    private int toPlayAudio(String audioFile) {
        int rawID = -1;
        switch (audioFile) {
            case "right":
                rawID = R.raw.right;
                break;
            case "wrong":
            default:
                rawID = R.raw.wrong;
                break;
        }
        return rawID;
    }

    //初始化mediaplayer
    private void initMediaPlayer(int rawID) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i(TAG, "initMediaPlayer: 222");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();

            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(), rawID);
            mediaPlayer.setLooping(false);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onStartConnect(int deviceType) {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int deviceType, BleException exception) {
        progressDialog.dismiss();//连接失败
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        isShowDialog = false;
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int deviceType, BluetoothGatt gatt, int status) {
        if (deviceType == 11) {
            Log.i(TAG, "onConnectSuccess: " + deviceType + "___" + getString(R.string.connect_success));
            if (RingOperator.checkChar(deviceType)) {
                bleDeviceNotify(deviceType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }

            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTask != null) {
                        Log.i(TAG, "connecting: onNotifySuccess");
                        // mTask drives the follow-up commands whose replies arrive in
                        // onCharacteristicChanged and reach okConnect.
                        mTask.start(11, null, null, null);
                    }
                }
            }, 600);
        }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int deviceType, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        if (deviceType == 11) {
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog != null) {
                progressDialog.dismiss();//连接失败
            }
            isShowDialog = false;
        }
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int deviceType) {

    }

    @Override
    public void onScanStarted(boolean success, int deviceType) {
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int deviceType) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int deviceType) {

    }

    @Override
    public void onScanning(BleDevice result, int deviceType) {
        //判断取号
        if (deviceType == 11) {
            if (!TextUtils.isEmpty(result.getName())) {
                if (!TextUtils.isEmpty(ringCode)) {
                    if (result.getName().equals(ringCode)) {
                        Log.i(TAG, "onScanning: ");
                        //连接--发现符合的了
                        RingOperator.setRing_Device(result);
                        BleManager.getInstance().cancelScan();
                        connect(result, deviceType);
                    }
                }
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int deviceType) {
        BleDevice ringDevice = RingOperator.getRing_Device();
        if (ringDevice == null) {
            Log.i(TAG, "99999: 000000");
            if (!isFinishing()) {
                progressDialog.dismiss();
                if (!isClickCancelKey) {
                    if (mBluetoothAdapter.isEnabled()) {
                        failDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int deviceType) {
        if (deviceType == 11) {
            boolean ringConnect = BleManager.getInstance().isConnected(bleDevice);
            if (ringConnect) {
                String ringValue = HexUtil.formatHexString(data);
                Log.i(TAG, "onCharacteristicChanged: 收到11：" + ringValue);
                ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice, deviceType, ringValue, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean isConnect, int okStatus, int okDai) {
                        Log.i(TAG, "okConnectf: " + isConnect);
                        // For a first connection there are three outcomes: Bluetooth off shuts the
                        // link down, no network shuts it down and closes the screen, otherwise the
                        // success dialog appears once.
                        if (isConnect) {
                            if (!isReconnect) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                // isManual is set before disconnecting so the resulting disconnect
                                // broadcast does not start a reconnect scan.
                                if (!mBluetoothAdapter.isEnabled()) {
                                    if (successDialog != null) {
                                        successDialog.dismiss();
                                    }
                                    isReconnect = false;
                                    isManual = true;
                                    RingOperator.closeRing();
                                    // The close command is sent first and the disconnect is posted
                                    // 200 ms later, keeping close before disconnect.
                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RingOperator.disconnectRing(dataBindingUtil.webview);
                                        }
                                    }, 200);
                                    return;
                                }


                                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                    Log.i(TAG, "没有网络，不能开始训练 ");
                                    MyToast.showModelToast(FuyaozhishangGameActivity.this, getResources().getString(R.string.train_nonetwork));
                                    isReconnect = false;
                                    isManual = true;
                                    RingOperator.closeRing();
                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RingOperator.disconnectRing(dataBindingUtil.webview);
                                        }
                                    }, 200);
                                    // Finishing at 400 ms comes after the 200 ms disconnect,
                                    // keeping the order close, disconnect, finish.
                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            FuyaozhishangGameActivity.this.finish();
                                        }
                                    }, 400);

                                    return;
                                }

                                // isShowDialog keeps repeated handshake replies from stacking
                                // several success dialogs.
                                if (!isShowDialog) {
                                    isShowDialog = true;
                                    successDialog = dialogShowUtil.initConnectSuccessDialog();
                                    successDialog.show();
                                }

                            } else {
                                // Reconnect after an unexpected drop: only the progress dialog is
                                // closed, and the running game carries on.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 连接ble
     *
     * @param bleDevice
     * @param deviceType
     */
    private void connect(BleDevice bleDevice, int deviceType) {
        Log.i(TAG, "connect: " + deviceType + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, deviceType);
    }


    /**
     * Every registered action is handled by parseBigData; registration happens in initData and
     * removal in onDestroy.
     */
    final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * Null when the device has no Bluetooth adapter, in which case initBluetooth only shows a
     * toast.
     */
    private BluetoothAdapter mBluetoothAdapter;
    public static final int REQUEST_ENABLE_BT = 102;
    private RingOperator ringOperator;
    /**
     * progressDialog and failDialog are built once in initView and reused; successDialog is
     * rebuilt for each new connection in okConnect.
     */
    private Dialog progressDialog;
    private Dialog failDialog;
    private Dialog successDialog;
    /**
     * Created once in initData, started 600 ms after a connect, stopped by the progress cancel
     * button, and stopped and cleared in onDestroy.
     */
    private AutoTimerTask mTask;

    /**
     * 設置Notify
     */
    private void bleDeviceNotify(int deviceType) {
        BleDevice ringDevice = RingOperator.getRing_Device();
        String ringServiceUUID = RingOperator.getServiceUUID();
        String ringNotifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ringDevice, ringServiceUUID, ringNotifyUUID, deviceType);
        //第二个通知
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String ringNotifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(ringNotifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ringDevice, ringServiceUUID, ringNotifyUUID1, deviceType);

                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);

    }

    /**
     * If Bluetooth is off it asks the user to turn it on, but still shows the progress dialog and
     * starts the scan without waiting for the answer.
     */
    private void startScan(int deviceType) {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 119");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(deviceType);
    }

    /**
     * Only looks up the adapter and asks the user to enable Bluetooth when it is off; it does not
     * wait for the result.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 130");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameOver) {

                Log.i(TAG, "onClickd: 111");
                initMediaPlayer(R.raw.holdon);

            } else {

                Log.i(TAG, "onClickd: 333");
                finish();
            }
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initData() {

        initBluetooth();
        regisBroadCastRecerver();

        toFreshListener = new ToFreshListener(getApplicationContext());
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }

        isManual = false;

        serverUtil = new ServerUtil();
        initSocket();
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        RingOperator.initBle(getApplication());
        Log.i(TAG, "onClickd: 进来了");
        // The start button is wrapped by ToolUtil.throttleClick so repeated taps are limited
        // before a prepare-device dialog opens.
        ToolUtil.throttleClick(dataBindingUtil.startGame, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With Bluetooth off the click only asks for it to be enabled; the user must tap
                // start again afterwards.
                if (!mBluetoothAdapter.isEnabled()) {
                    Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }


                // Clearing both cancel flags lets this attempt show failure dialogs and reconnect
                // after a drop again.
                isClickCancelKey = false;
                isCancelConnect = false;
                Dialog dialog = MyDialog.cancelableDialog(FuyaozhishangGameActivity.this, R.layout.dialog_ble_ready_ring);
                Button okButton = dialog.findViewById(R.id.okButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Log.i(TAG, "onClicdk: " + ringCode);
                        //连接灵戒


                        if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {

                            MyToast.showModelToast(FuyaozhishangGameActivity.this, getResources().getString(R.string.train_nonetwork));
                            RingOperator.closeRing();
                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RingOperator.disconnectRing(dataBindingUtil.detailWearView);
                                }
                            }, 200);
                            return;
                        }
                        // Scanning is limited to the serial from the user-info request; startScan
                        // also shows the progress dialog.
                        RingOperator.setScanRule(ringCode);
                        startScan(11);
                    }
                });
                dialog.show();


            }
        });

        // back1 and back act the same as the hardware back key.
        dataBindingUtil.back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameOver) {

                    Log.i(TAG, "onClickd: 111");
                    initMediaPlayer(R.raw.holdon);

                } else {

                    Log.i(TAG, "onClickd: 333");
                    finish();

                }
            }
        });

        dataBindingUtil.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameOver) {

                    Log.i(TAG, "onClickd: 111");
                    initMediaPlayer(R.raw.holdon);

                } else {

                    Log.i(TAG, "onClickd: 333");
                    finish();

                }
            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            courseType = intent.getIntExtra("courseType", 1);
            gameType = intent.getIntExtra("game_type", 0);
            childAge = intent.getIntExtra("child_age", 0);
        }
        url = "http://testgame.example" + "/8";
        dataBindingUtil.startgameBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fuyaozhishang_bg));

        initBianWebview(url);

        // Returning true consumes every touch event on imageBg.
        dataBindingUtil.imageBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Log.i(TAG, "url: " + url);
        requestUserInfo();


        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
    }

    /**
     * Fetches the user profile with the saved token, or the default one. Status 0 changes nothing,
     * so ringCode stays empty; otherwise is_play, msg and the equipment serials are read, and any
     * parse error is only logged. Example: brain [{sn:"A"},{sn:"B"}] leaves ringCode "B".
     */
    private void requestUserInfo() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String contents = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + contents);
                    try {
                        //处理返回的用户信息
                        JSONObject jsonObject = new JSONObject(contents);
                        int status = jsonObject.getInt("status");
                        // The value is not kept, but a missing "message" key throws and skips the
                        // rest of the parsing.
                        jsonObject.getString("message");
                        switch (status) {
                            case 0:
                                //获取失败
                                break;
                            default:

                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject userInfo = data.getJSONObject("userInfo");
                                //获取数据
                                try {
                                    isPlay = userInfo.getInt("is_play");
                                    Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);
                                    if (isPlay == 0) {
                                        msg = userInfo.getString("msg");
                                        Log.i(TAG, "requestUserInfo: msg:" + msg);
                                    } else {
                                        msg = "";

                                        Log.i(TAG, "requestUserInfo: msg:" + msg);
                                    }

                                    JSONObject equipment = data.getJSONObject("equipment");
                                    JSONArray brain = equipment.getJSONArray("brain");
                                    if (brain != null) {
                                        ArrayList<String> brains = DataOperator.transJsonArrToArrList(brain, "sn");
                                        // Each pass overwrites ringCode, so only the last serial
                                        // in the list is scanned for.
                                        for (int i = 0; i < brains.size(); i++) {
                                            ringCode = brains.get(i);
                                        }
                                        Log.i(TAG, "requestUserInfo: ringCode:" + ringCode);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> e.printStackTrace())
                .get();
    }

    /**
     * @param isReconnect 是否重新弹窗
     */
    private void reConnectBle(boolean isReconnect) {
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (isReconnect) {
            progressDialog.show();
        }
    }

    /**
     * Unlike startScan, neither checks Bluetooth nor shows the progress dialog; reConnectBle
     * decides about the dialog.
     */
    private void reStartScan(int deviceType) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(deviceType);
    }

    /**
     * Three minutes is 180,000 ms with a tick every 1,000 ms. Calling start on an existing timer
     * restarts it from the full length.
     */
    private void startTimer() {
        if (countDownTimer == null) {

            countDownTimer = new CountDownTimer(60 * 3 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onTickd:currentTime*** " + millisUntilFinished + "__" + millisUntilFinished / 1000 + "__" + millisUntilFinished / 1000.0);
                            // Rounding up keeps the first tick at full minutes: 179,990 ms gives
                            // 180 s, shown as "03:00"; 125,000 ms gives "02:05"; 59,000 ms gives
                            // "00:59". Minutes get a single leading "0", which fits the
                            // three-minute limit.
                            int currentTime = (int) Math.ceil(millisUntilFinished / 1000.0);
                            Log.i(TAG, "onTickd:currentTime__ " + currentTime);
                            int second = currentTime % 60;
                            if (second == 0) {
                                dataBindingUtil.countTime.setText("0" + currentTime / 60 + ":" + "00");
                            } else if (second < 10) {
                                dataBindingUtil.countTime.setText("0" + currentTime / 60 + ":" + "0" + second);
                            } else {
                                dataBindingUtil.countTime.setText("0" + currentTime / 60 + ":" + second);
                            }
                        }
                    });
                }

                // Countdown end path, with the same zero-count guard and score formula as the page
                // end flag and isClosure 1, guarded by the same isJump flag.
                public void onFinish() {
                    if (count == 0) {
                        count = 1;
                    }

                    int score = right * 100 / count;
                    Log.i(TAG, "onTickd onFinidsh: " + score);
                    if (!isJump) {
                        isJump = true;
                        Log.i(TAG, "onTickd: 33333333");
                        overGameDetail(score, 1);
                    }
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Posts baby id, device id and course id. On status 1 the game counts as started: the record
     * id is stored, the start button is disabled, the touch cover is removed and the no-data
     * dialog is prepared. Any other status, a parse error or a request failure goes to
     * startGameFailed, which closes the screen.
     */
    private void httpStartGame() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: " + bobyId);
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId)
                .addBodyPara("device_id", 7)
                .addBodyPara("course_id", course_id)
                .setOnResponse(result -> {
                    String contents = result.getBody().toString();
                    Log.i("开始游戏 responese", contents);
                    try {
                        JSONObject jsonObject = new JSONObject(contents);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {

                            // Set before the UI work so back presses switch to the hold-on sound
                            // right away.
                            gameOver = true;
                            JSONObject data = jsonObject.getJSONObject("data");
                            game_record_id = data.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.startGame.setClickable(false);
                                    dataBindingUtil.startGame.setEnabled(false);
                                    dataBindingUtil.imageBg.setVisibility(View.GONE);
                                    noDataDialog = MyDialog.showDataCatchDialog(FuyaozhishangGameActivity.this, R.layout.nodata_dialog, false);
                                    final TextView view = noDataDialog.findViewById(R.id.back_btn);
                                    // Leaving from the no-data dialog closes and disconnects the
                                    // device and sends the result as not qualified (0) directly,
                                    // bypassing overGameDetail and the isJump guard.
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            RingOperator.closeRing();
                                            RingOperator.disconnectRing(view);
                                            disMissNodataDialog();
                                            if (count == 0) {
                                                count = 1;
                                            }
                                            int score = right * 100 / count;
                                            overGameHttp(score, 0);

                                        }
                                    });
                                    Log.i(TAG, "showNodataDialog: 开始游戏");

                                    // After 10 seconds, if the ring layer has no data flag for the
                                    // connected device name, the device is marked, closed and
                                    // disconnected with isManual set, and the no-data dialog
                                    // appears; with no stored device it only logs.
                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (RingOperator.getRing_Device() != null) {
                                                Log.i(TAG, "showNodataDialog: " + RingOperator.getRing_Device().getName() + "__" + RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                                                if (!RingOperator.getDataByMap(RingOperator.getRing_Device().getName())) {
                                                    isManual = true;
                                                    RingOperator.setDataToMap(RingOperator.getRing_Device().getName(), false);
                                                    RingOperator.closeRing();
                                                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                                                    showNodataDialog();
                                                }
                                            } else {
                                                Log.i(TAG, "showNodataDialog: 空");
                                            }

                                        }
                                    }, 10 * 1000);
                                }
                            });
                        } else {
                            startGameFailed(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        startGameFailed(getResources().getString(R.string.train_nonetwork));
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                    startGameFailed(getResources().getString(R.string.train_nonetwork));
                })
                .post();
    }

    /**
     * isManual is set so the disconnect that follows finishing is not taken as a drop to reconnect
     * from; the message toast is shown and the activity finishes.
     */
    private void startGameFailed(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isManual = true;
                MyToast.showModelToast(FuyaozhishangGameActivity.this, text);
                finish();
            }
        });
    }


    /**
     * Does nothing while the activity is finishing, and never shows the dialog twice.
     */
    final void showNodataDialog() {
        if (isFinishing()) {
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }
        if (noDataDialog != null) {
            if (!noDataDialog.isShowing()) {
                noDataDialog.show();
            }
        }
    }

    final void disMissNodataDialog() {
        if (noDataDialog != null) {
            if (noDataDialog.isShowing()) {
                noDataDialog.dismiss();

            }
        }
    }

    private ServerUtil serverUtil;


    /**
     * Overwritten in initView by the "game_type" extra.
     */
    private int gameType = 4;
    private int childAge;
    /**
     * Divisor of every final score, replaced by the page's totalCount; each end path raises 0 to 1
     * before dividing.
     */
    private int count = 1;
    /**
     * Last score reported by the page, used as the number of right answers.
     */
    private int right = 0;
    /**
     * Set by the first start signal so the countdown starts only once.
     */
    private boolean isStarting = false;//是否已开始计时


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (closeRingTimer != null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }

        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
        gameOver = false;
        isShowDialog = false;

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (mTask != null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        RingOperator.closeRing();
        RingOperator.disconnectRing(dataBindingUtil.webview);

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Listens for six actions; the receiver is registered as not exported, so broadcasts from
     * other apps are not delivered to it.
     */
    private void regisBroadCastRecerver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("RING_ACTION_BROCAST");
        filter.addAction("RING_POWER_ACTION_BROCAST");
        filter.addAction("DEVICE_DISCONNECT_ACTION");
        filter.addAction("DEVICE_RING_POWER_CLOSE");
        filter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        filter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * okStatus 0 shows the normal wearing image; any other value shows the failure image.
     */
    private void updateRingUi(int okStatus) {
        if (okStatus == 0) {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
        } else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
        }

    }

    /**
     * 解析大包信息
     *
     * @param intent
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {
            int websocket_delta_ = intent.getIntExtra("delta_websocketdata", 0);
            int websocket_theta_ = intent.getIntExtra("theta_websocketdata", 0);
            int websocket_low_alpha_ = intent.getIntExtra("low_alpha_websocketdata", 0);
            int websocket_high_alpha_ = intent.getIntExtra("high_alpha_websocketdata", 0);
            int websocket_low_beta_ = intent.getIntExtra("low_beta_websocketdata", 0);
            int websocket_high_beta_ = intent.getIntExtra("high_beta_websocketdata", 0);
            int websocket_low_gamma_ = intent.getIntExtra("low_gamma_websocketdata", 0);
            int websocket_middle_gamma_ = intent.getIntExtra("middle_gamma_websocketdata", 0);

            int ok_dai = intent.getIntExtra("okDai", 0);

            int attValue = intent.getIntExtra("att", 0);
            int medValue = intent.getIntExtra("med", 0);
            int delta_value = intent.getIntExtra("delta", 0);
            int theta_value = intent.getIntExtra("theta", 0);
            int low_alpha_value = intent.getIntExtra("low_alpha", 0);
            int high_alpha_value = intent.getIntExtra("high_alpha", 0);
            int low_beta_value = intent.getIntExtra("low_beta", 0);
            int high_beta_value = intent.getIntExtra("high_beta", 0);
            int low_gamma_value = intent.getIntExtra("low_gamma", 0);
            int middel_gamma_value = intent.getIntExtra("middle_gamma", 0);
            int amp_value = intent.getIntExtra("amp", 0);


            // A non-zero okDai zeroes attention and meditation before they are forwarded over the
            // socket.
            if (ok_dai != 0) {
                attValue = 0;
                medValue = 0;
            }
            // Arguments follow sendSocketDataNoAnxiety's parameter order, not the order they are
            // read above; low and middle gamma are only logged, not sent.
            serverUtil.sendSocketDataNoAnxiety(websocket_delta_ + "", websocket_theta_ + "", websocket_low_alpha_ + "",
                    websocket_high_alpha_ + "", websocket_low_beta_ + "", websocket_high_beta_ + "",
                    websocket_low_gamma_ + "", websocket_middle_gamma_ + "", theta_value + "", high_beta_value + "",
                    game_record_id + "", medValue + "", amp_value + "", high_alpha_value + "", attValue + "",
                    low_beta_value + "", delta_value + "", low_alpha_value + "");

            Log.i(TAG, "大包数据 广播接收到数据 : " + ok_dai + "__" +
                    attValue + "__" +
                    medValue + "__" +
                    delta_value + "__" +
                    theta_value + "__" +
                    low_alpha_value + "__" +
                    high_alpha_value + "__" +
                    low_beta_value + "__" +
                    high_beta_value + "__" +
                    low_gamma_value + "__" +
                    middel_gamma_value);
            updateRingUi(ok_dai);


        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {


            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);

            // The percent text is shown only for values up to 100. Icons go by bands: 45 falls in
            // 40–49 and shows game_power6, exactly 100 shows game_power1, and 0 or anything above
            // 100 leaves the icon as it is.
            if (ringPower <= 100) {

                dataBindingUtil.powerText.setText(ringPower + "%");
            }
            if (ringPower > 0 && ringPower < 20) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power9));

            } else if (ringPower >= 20 && ringPower < 30) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power8));

            } else if (ringPower >= 30 && ringPower < 40) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power7));

            } else if (ringPower >= 40 && ringPower < 50) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power6));

            } else if (ringPower >= 50 && ringPower < 70) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power5));

            } else if (ringPower >= 70 && ringPower < 80) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power4));

            } else if (ringPower >= 80 && ringPower < 90) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power3));

            } else if (ringPower >= 90 && ringPower < 100) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power2));

            } else if (ringPower == 100) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power1));

            }

            // isFirst limits the low-battery warning to once per screen, even though battery
            // broadcasts keep arriving.
            if (ringPower < 10) {
                if (isFirst) {
                    isFirst = false;
                    powerLowDialog(getResources().getString(R.string.low_power_circle));
                }
            }

        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            // An unexpected drop, with isManual and isCancelConnect both false, marks the next
            // connection as a reconnect, disconnects the old link and rescans without the progress
            // dialog.
            if (!isManual) {
                if (!isCancelConnect) {
                    Log.i(TAG, "去chong连接: ");
                    isReconnect = true;
                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                    reConnectBle(false);
                }
            }

        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            MyToast.showModelToast1(this, "星学霸脑机已关机");
            // Before a game starts (no record id) the power-off just tears the connection down,
            // with isManual set so no reconnect follows. During a game it ends the game as
            // power-off (isClosure 0), once, through the isJump guard.
            if (TextUtils.isEmpty(game_record_id)) {//点击连接游戏--点击关闭
                if (successDialog != null) {
                    successDialog.dismiss();
                }
                isReconnect = false;
                isManual = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                RingOperator.sendCmdDisConnect(RingOperator.getRing_Device());
                dataBindingUtil.startGame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RingOperator.disconnectRing(dataBindingUtil.startGame);
                    }
                }, 200);
            } else {
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 111111111");
                    if (count == 0) {
                        count = 1;
                    }
                    // Same zero-count guard and score formula as the other end paths, for example
                    // right 4 and count 8 give 50.
                    int score = right * 100 / count;
                    overGameDetail(score, 0);
                }
            }


        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            //关闭定时器
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            // Reply to the repeated close command: the LED command is sent now and again 200 ms
            // later, and at 500 ms the link is dropped, the retry timer is cancelled and the saved
            // score is posted as qualified, ending the retry loop from overGameDetail early.
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

                }
            }, 200);
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {

                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                    if (closeRingTimer != null) {
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer = null;
                    }
                    overGameHttp(overGameClosure, 1);
                }
            }, 500);
        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            // Rebuilds the socket connection when the network layer asks for it.
            initSocket();
        }
    }

    /**
     * Only the first call opens the report screen; every call finishes this activity.
     */
    boolean jumpReport = true;

    /**
     * mode and isQualified are passed to ReportActivity as "mode" and "complete" together with the
     * record id.
     */
    private void jumpReportActivity(int mode, int isQualified) {
        Log.i(TAG, "resposde jumpReportActivity: " + isQualified);
        if (jumpReport) {
            jumpReport = false;
            Intent intent = new Intent(FuyaozhishangGameActivity.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode", mode);
            intent.putExtra("complete", isQualified);
            startActivity(intent);
        }
        finish();
    }


    /**
     * Score saved by overGameDetail so the delayed runnables, the timer task and the close-reply
     * broadcast all post the same value.
     */
    private int overGameClosure = 0;

    /**
     * 结束游戏
     *
     * @param score
     */
    private void overGameDetail(final int score, int isClosure) {
        Log.i(TAG, "onTickd overGameDetail: " + score + "__" + isClosure);
        overGameClosure = score;
        // The device disconnects during the ending, and isManual keeps that from triggering a
        // reconnect scan.
        isManual = true;//手动关闭--系统断开为非手动重连
        releasePlay();

        if (isClosure == 0) {
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

                }
            }, 200);

            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overGameHttp(overGameClosure, 0);
                }
            }, 500);
        } else {//关闭脑控指令--给脑电发循环指令
            // onDestroy cancels and clears closeRingTimer, so after that the else branch below
            // skips the retries and finishes at once.
            if (closeRingTimer != null) {
                // First run after 10 ms, then every 1,000 ms: ticks 1 to 5 (about 10, 1010, 2010,
                // 3010, 4010 ms) each send the close command, and tick 6 at about 5010 ms gives
                // up, sends the LED command twice, disconnects and posts the result. The
                // close-reply broadcast cancels the whole timer earlier.
                closeRingTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        closeRingCount++;
                        Log.i(TAG, "关闭脑控应答指令 closeRingCount: " + closeRingCount);
                        if (closeRingCount == 6) {
                            Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                            closeRingCount = 0;
                            // Cancels only this task and resets the counter, so a later schedule
                            // on the same timer starts again from 0.
                            cancel();
                            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "结束游戏 led灯:打开 ");
                                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

                                }
                            }, 200);

                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                                    overGameHttp(overGameClosure, 1);
                                }
                            }, 500);

                        } else {

                            Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                            RingOperator.closeRing();
                        }
                    }
                }, 10, 1000);
            } else {
                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

                dataBindingUtil.startGame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "结束游戏 led灯:打开 ");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

                    }
                }, 200);

                dataBindingUtil.startGame.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        overGameHttp(overGameClosure, 1);
                    }
                }, 500);
            }

        }

    }

    //循环发送关闭脑控指令的定时器
    private Timer closeRingTimer = new Timer();

    /**
     * Counts ticks of the close-command task; written only from the timer thread and reset to 0
     * when the sixth tick gives up.
     */
    private int closeRingCount = 0;

    /**
     * Posts the result through the ring layer with type, qualification, game type, score, count
     * and right answers. The callback's complete value picks the ending: 1 shows the reward
     * dialog, -1 shows the network-failure dialog, and any other value goes straight to the report
     * screen; every branch closes the socket first.
     */
    final void overGameHttp(int score, int isQualifed) {
        Log.i(TAG, "结束游戏 led灯:打开 ");
        RingOperator.httpOverGameByTransGame(getApplicationContext(), type, isQualifed, gameType, 0, 0, score, count, right, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(final int complete, String ratio, final String words, final String quarts, String rwRatio) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reward dialog: the image depends on RingOperator.isBaby, and the
                        // task-reward line shows only for a qualified finish in course type 3.
                        // Both buttons refresh via toFreshListener and close the socket; one opens
                        // the report screen, the other only finishes.
                        if (complete == 1) {
                            final Dialog dialog = MyDialog.nonCancelDialog(FuyaozhishangGameActivity.this, R.layout.dialog_add_znxs);
                            dialog.show();
                            ImageView imageView = dialog.findViewById(R.id.image_type);
                            if (!RingOperator.isBaby) {
                                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                            } else {
                                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                            }

                            TextView renwu_add = dialog.findViewById(R.id.renwu_add);
                            if (isQualifed == 1) {
                                if (courseType == 3) {
                                    Log.i(TAG, "getComplete: +10");
                                    renwu_add.setText("任务奖励+10");
                                    renwu_add.setVisibility(View.VISIBLE);
                                } else {
                                    Log.i(TAG, "getComplete: +5");
                                    renwu_add.setVisibility(View.GONE);
                                }
                            } else {
                                renwu_add.setVisibility(View.GONE);
                            }


                            TextView quartsTextView = dialog.findViewById(R.id.quarts);
                            Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                            quartsTextView.setText("专注晶矿+" + quarts);
                            ((TextView) dialog.findViewById(R.id.ratio)).setText("成长积分+" + ratio);
                            ((TextView) dialog.findViewById(R.id.words)).setText("" + words);
                            Button toReport = dialog.findViewById(R.id.to_report);
                            toReport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    toFreshListener.toFresh(true);
                                    serverUtil.closeSocket(FuyaozhishangGameActivity.this);
                                    jumpReportActivity(1, complete);

                                }
                            });
                            Button finishButton = dialog.findViewById(R.id.finish);
                            finishButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    toFreshListener.toFresh(true);
                                    serverUtil.closeSocket(FuyaozhishangGameActivity.this);
                                    finish();
                                }
                            });
                        } else {
                            // Any complete value other than 1 or -1 opens the report screen
                            // directly.
                            if (complete != -1) {
                                serverUtil.closeSocket(FuyaozhishangGameActivity.this);
                                jumpReportActivity(1, complete);
                            } else {//网络不好
                                // Network failure at the end: the user can only confirm, which
                                // finishes the screen without a report.
                                serverUtil.closeSocket(FuyaozhishangGameActivity.this);
                                final Dialog dialog = MyDialog.nonCancelDialog(FuyaozhishangGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                View okButton = dialog.findViewById(R.id.okButton);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Unlike initMediaPlayer it also clears the reference, so a later initMediaPlayer starts
     * fresh; any exception is only logged.
     */
    private void releasePlay() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            Log.i(TAG, "releasePlay: exception");
            e.printStackTrace();
        }
    }

    private void initSocket() {
        serverUtil.initSocket(this);
    }

    /**
     * Cleared the first time the battery falls below 10, so the warning appears only once.
     */
    private boolean isFirst = true;


    /**
     * The dialog cannot be cancelled from outside; only its back button closes it.
     */
    private void powerLowDialog(String text) {
        Dialog dialog = MyDialog.nonCancelDialog(FuyaozhishangGameActivity.this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(text);

        Button backButton = dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirst = false;
                dialog.dismiss();
            }
        });

    }

    private MediaPlayer mediaPlayer;

    /**
     * Builds the three connection dialogs; as an inner class its listeners read and write the
     * activity's flags and views directly.
     */
    class DialogShowUtil {

        /**
         * The start button checks the network again with the same close, disconnect and finish
         * sequence as okConnect. Otherwise it enables WebView input and JavaScript, sends the
         * saved LED setting, and posts the start-game request before closing the dialog.
         */
        public Dialog initConnectSuccessDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(FuyaozhishangGameActivity.this, R.layout.dialog_ble_connectsuccess);
            Button startButton = dialog.findViewById(R.id.startButton);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //进行判断网络 ---没有网络 --不能开始训练
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(FuyaozhishangGameActivity.this, getResources().getString(R.string.train_nonetwork));

                        isReconnect = false;
                        isManual = true;
                        RingOperator.closeRing();
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RingOperator.disconnectRing(dataBindingUtil.webview);
                            }
                        }, 200);

                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FuyaozhishangGameActivity.this.finish();
                            }
                        }, 400);

                        return;
                    }

                    dataBindingUtil.webview.setClickable(true);
                    dataBindingUtil.webview.setEnabled(true);
                    dataBindingUtil.webview.setVisibility(View.VISIBLE);
                    bianwebSettings.setJavaScriptEnabled(true);

                    int ledStatus_ = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
                    // Saved LED status 1 sends the open command and any other value the close
                    // command; each is sent now and again 200 ms later.
                    if (ledStatus_ == 1) {
                        Log.i(TAG, "发送led灯 开:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "发送led灯 开:");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

                            }
                        }, 200);
                    } else {
                        Log.i(TAG, "发送led灯 关:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "发送led灯 关:");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);

                            }
                        }, 200);
                    }

                    //开始游戏
                    httpStartGame();
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        //进度ing
        public Dialog initProcessDialog() {
            final Dialog processDialog = MyDialog.nonCancelDialog(FuyaozhishangGameActivity.this, R.layout.dialog_ble_connecting);
            Button cancel = processDialog.findViewById(R.id.cancelButton);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BleManager.getInstance().cancelScan();
                    RingOperator.closeRing();
                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RingOperator.disconnectRing(dataBindingUtil.startGame);
                        }
                    }, 200);

                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            processDialog.dismiss();
                        }
                    }, 400);

                    isShowDialog = false;//点击取消连接 --无论连接还是扫描广播都返回界面
                    isClickCancelKey = true;
                    isCancelConnect = true;

                    if (mTask != null) {//需关闭
                        mTask.stop();
                    }

                }
            });
            return processDialog;
        }

        //2.连接失败的dialog    可以重连or返回首页
        public Dialog initFailDialog() {
            final Dialog failDialog = MyDialog.nonCancelDialog(FuyaozhishangGameActivity.this, R.layout.dialog_ble_fail);
            //返回
            Button back = failDialog.findViewById(R.id.cancelButton);
            Button reConnect = failDialog.findViewById(R.id.retryButton);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(back);
                    failDialog.dismiss();
                }
            });
            reConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //重连，进行扫描--连接
                    failDialog.dismiss();
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(reConnect);
                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reConnectBle(true);
                        }
                    }, 100);
                }
            });
            return failDialog;
        }
    }
}
