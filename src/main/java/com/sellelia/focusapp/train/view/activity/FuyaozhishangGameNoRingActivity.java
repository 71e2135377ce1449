/*
 * Hosts a scored web game in a WebView and pairs it with a Bluetooth headset device handled
 * through RingOperator. Setup loads the game page, fetches the user's device serial into ringCode,
 * and wires the dialogs, broadcast receiver and click handlers. The page reports progress through
 * android_message, which updates the score, starts a three-minute countdown and plays feedback
 * sounds. The game ends on the page's end flag, on the countdown finishing, or on a device
 * power-off broadcast, and the isJump flag lets only the first of these submit the result. Device
 * scan, connect, notify and disconnect callbacks drive the connecting, failure and success dialogs
 * and the automatic reconnect.
 */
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
import android.graphics.drawable.ColorDrawable;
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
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
import com.ejlchina.okhttps.AHttpTask;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityFuyaozhishangGameBoxNoringBinding;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.listener.BleSwitchStatusListener;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Receives the RingOperator scan and connect callbacks and the MediaPlayer callbacks itself, and
 * is passed to the WebView as the "android" JavaScript object, so the page calls android_message
 * on it directly.
 */
public class FuyaozhishangGameNoRingActivity extends BaseActivity<ActivityFuyaozhishangGameBoxNoringBinding> implements RingOperator.BleConnectDetail, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = "TransfigurationGameActi";
    private final RequestUtil requestUtil = new RequestUtil();
    private String url = "";
    private Dialog loadDialog;//加载游戏的等待提示框
    private Dialog noDataDialog;//获取游戏数据加载框
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    Dialog  successDialog;
    private String ringCode = "";
    private String msg = "";
    /**
     * This flag is written from the JavaScript bridge thread, the countdown and the broadcast
     * handler, which is why it is volatile. Whichever end path sets it first calls overGameDetail,
     * and every later path sees true and skips.
     */
    private volatile boolean isJump = false;//游戏是否已结束
    /**
     * Becomes true once the server accepts the game start. While it is true, the back key and both
     * back buttons play the hold-on clip instead of closing the screen. onDestroy resets it.
     */
    private boolean gameOver = false;

    /**
     * Empty until httpStartGame succeeds. The power-off broadcast uses emptiness to tell "game not
     * started yet", which means disconnect only, from "game running", which means submit the
     * score.
     */
    private String game_record_id = ""; //游戏开始时服务器返回的game_record_id
    private int type = 2;
    private int game_type = 4; //游戏类型
    private ImageView imageView;

    private boolean isManual = false; //是否手动断开ble
    private boolean isReconnect = false;//是否正在重连
    private int courseType = 1; //课程类型
    private boolean isClickCancelKey = false; //是否点击了取消连接
    private boolean isShowDialog = false; //是否已经弹过连接成功dialog,避免状态重复回调时重复弹出
    private int course_id = 0;
    private AutoTimerTask mTask;
    //webview设置
    private WebSettings bianwebSettings;
    private int childAge; //孩子的年龄
    /**
     * Starts at 1 and is overwritten by the page's totalCount. Every score calculation divides by
     * it after turning 0 into 1.
     */
    private int count =1;//传过来的总数
    //游戏得分
    private int right = 0;// 正确的总数
    /**
     * Keeps the countdown from being started twice if the page sends isStart=1 more than once.
     */
    private boolean isStarting = false;
    private int section_id = 0;
    private boolean isCancelConnect = false;//是否手动取消连接
    private int isPlay;
    //语音播放
    private MediaPlayer mediaPlayer;
    private ToFreshListener toFreshListener;
    private CountDownTimer countDownTimer; //定时器.
    private RingOperator ringOperator;
    private SharedPreferences sharedPreferences;
    private BluetoothAdapter mBluetoothAdapter;
    public static final int REQUEST_ENABLE_BT = 102;
    private Dialog progressDialog;
    private Dialog failDialog;
    private Animation rotateAnimation;

    /**
     * Logs each navigation and leaves it to the default handling, so links load inside this
     * WebView. The page start and finish hooks are empty on purpose of doing nothing extra.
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

    /**
     * Logs the page title and silences JavaScript alerts. The result is confirmed so the page's
     * script keeps running without a native dialog.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
            Log.i("ansen", "网页标题:" + s);
        }

        // Returning true after confirm() tells the WebView the alert was handled, so no system
        // dialog appears.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            //不弹出网页的alert
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    /**
     * Page load state reported by the game: -1 until the page sends a "loaded" key. The start
     * button and the message handler both check for the value 1 before starting the game.
     */
    private  int loaded = -1;

    /**
     * Called by page script as android.android_message(json) on a WebView background thread. For
     * that reason every view change here goes through runOnUiThread. Each key in the JSON is
     * optional and handled on its own. Any parse failure is caught and logged, and the method
     * always returns an empty string.
     */
    @JavascriptInterface
    public String android_message(String param) {
        Log.i(TAG, "android_message: "+param);
        try {
            final JSONObject jsonObject = new JSONObject(param);
            // The on-screen score is set to the page's value followed by the "分" suffix. For
            // example, score 7 shows "7分".
            if (jsonObject.has("score")){
                final int finalScore = jsonObject.getInt("score");
                right = finalScore;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText(finalScore+"分");

                    }
                });
            }
            if (jsonObject.has("loaded")){
                loaded = jsonObject.getInt("loaded");
            }
            // Handles the case where the user pressed start before the page was ready. The start
            // click set clickStart and opened the loading dialog, so this message closes the
            // dialog and begins the game. If the page loads first, the start click calls toStart
            // directly instead.
            if (jsonObject.has("loaded") && loaded == 1 ){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (clickStart){
                            dismissLoadDialog();
                            toStart();
                        }
                    }
                });

            }
            int end = -1;
            if (jsonObject.has("end")){
                end = jsonObject.getInt("end");
            }
            int isStart = -1;
            if (jsonObject.has("isStart")){
               isStart = jsonObject.getInt("isStart");
            }
            if (jsonObject.has("totalCount")){
                count = jsonObject.getInt("totalCount");
            }
            // Shows the timer area and starts the countdown the first time the page reports
            // isStart=1. isStarting blocks restarts.
            if (isStart == 1 &&!isStarting){
                Log.i(TAG, "android_message: 正在开始计时");
                isStarting = true;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.timeRoot.setVisibility(View.VISIBLE);
                    }
                });
                startTimer();
            }
            String audioName = "";
            if (jsonObject.has("audio_name")){
                audioName = jsonObject.getString("audio_name");
            }
            // An end message submits a percentage score instead of playing audio. For example,
            // right=7 and count=10 give 100*7/10 = 70. Integer division rounds down, so 2 of 3
            // gives 66. A totalCount of 0 is treated as 1 to avoid dividing by zero.
            if (end == 1){
                if (count == 0){
                    count = 1;
                }
                int finalScore = 100*right/count;
                if (!isJump){
                    isJump = true;
                    Log.i(TAG, "onTickd: 2222222");
                   overGameDetail(finalScore,1);
                }
            }else {
                // Audio plays only on messages that are not end messages and that carry a
                // non-empty audio_name.
                if (!TextUtils.isEmpty(audioName)){
                    int resultId = toPlayAudio(audioName);
                    playMedia(resultId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void playMedia(int resultId) {
        initMediaPlayer(resultId);
    }

    /**
     * Maps the page's audio name to a raw sound. Only "right" selects R.raw.right, and every other
     * name, including unknown ones, selects R.raw.wrong.
     */
    private int toPlayAudio(String audioName) {
        int result = -1;
        switch (audioName){
            case "right":
                result = 0;
                break;
            case "wrong":
                result = 1;
                break;
        }
        return result == 0 ? R.raw.right : R.raw.wrong;
    }

    /**
     * Keeps a single player. Any clip still playing is stopped and released before a new one is
     * created, so a quick run of answers cuts off the previous sound rather than overlapping it.
     * Creation or playback errors are caught and logged.
     */
    private void initMediaPlayer(int audioId){
       try {
           if (mediaPlayer != null) {
               if (mediaPlayer.isPlaying()){
                   Log.i(TAG, "initMediaPlayer: 222");
                   mediaPlayer.stop();
               }
               mediaPlayer.release();
           }
           mediaPlayer = MediaPlayer.create(getApplicationContext(), audioId);
           mediaPlayer.setLooping(false);
           if (mediaPlayer != null) {
               mediaPlayer.start();
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Completion and preparation need no handling. MediaPlayer.create returns a prepared player,
     * and a finished clip is released on the next play or on game end.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    /**
     * Only onScanning reacts to found devices. The raw scan and scan-start callbacks do nothing.
     */
    @Override
    public void onLeScan(BleDevice bleDevice, int deviceType) {

    }

    @Override
    public void onScanStarted(boolean success, int deviceType) {

    }

    @Override
    public void onScanning(BleDevice bleDevice, int deviceType) {
        // Only device type 11 is handled. Devices without a name are ignored, and nothing matches
        // until requestUserInfo has filled ringCode.
        if (deviceType == 11) {
            if (TextUtils.isEmpty(bleDevice.getName()))
                return;
            if (TextUtils.isEmpty(ringCode))
                return;
            // The first device whose advertised name equals the user's serial is stored as the
            // shared device. Scanning stops before connecting, so later matches cannot start a
            // second connection.
            if (bleDevice.getName().equals(ringCode)) {

                Log.i(TAG, "onScanning: ");
                RingOperator.setRing_Device(bleDevice);
                BleManager.getInstance().cancelScan();
                connect(bleDevice, deviceType);
            }
        }
    }


    private void connect(BleDevice bleDevice, int deviceType) {
        Log.i(TAG, "connect: "+deviceType+"__"+bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, deviceType);
    }

    /**
     * A scan that ends without a stored device counts as failure. The connecting dialog closes,
     * and the failure dialog appears only if the user did not press cancel and Bluetooth is still
     * on.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int deviceType) {
        // 扫描结束
        if (RingOperator.getRing_Device() == null) {
            Log.i(TAG, "99999: 000000");
            if (!isFinishing()){
                progressDialog.dismiss();
                if (!isClickCancelKey){//手动取消后不再弹失败框
                    if (mBluetoothAdapter.isEnabled()) {
                        failDialog.show();
                    }
                }

            }
        }
    }

    @Override
    public void onStartConnect(int deviceType) {

    }

    /**
     * A failed connection shows the retry dialog only while Bluetooth is on. isShowDialog is
     * cleared so the next successful handshake can show the success dialog again.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int deviceType, BleException exception) {
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }//蓝牙开启时才弹失败框
        isShowDialog = false;//重置弹框标记
    }

    /**
     * After connecting, notifications are enabled if the expected characteristics exist. 600 ms
     * later mTask is started with type 11; its replies come back through onCharacteristicChanged
     * and ResponseHandler.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int deviceType, BluetoothGatt gatt, int status) {
        if (deviceType == 11) {
            Log.i(TAG, "onConnectSuccess: " + deviceType + "___" + getString(R.string.connect_success));
            if (RingOperator.checkChar(deviceType)) {
                bleDeviceNotify(deviceType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
            // startGame is used only as a handler to post delayed work on the UI thread. Its
            // visibility and state do not affect these calls.
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTask != null) {
                        Log.i(TAG, "connecting: onNotifySuccess");
                        mTask.start(11, null, null, null);
                    }
                }
            }, 600);//连接成功后延时发送数据
        }
    }

    /**
     * A disconnect of type 11 is rebroadcast as DEVICE_DISCONNECT_ACTION. parseBigData then
     * decides whether to reconnect. Dialog state is reset here.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int deviceType, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        if (deviceType == 11) { //Ring断开连接
            //通知断开

            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            isShowDialog = false;//重置弹框标记
        }
    }


    @Override
    public void onNotifySuccess(BleDevice bleDevice, int deviceType) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int deviceType) {

    }

    /**
     * Subscribes to the main notify characteristic right away. The optional second one is
     * requested 300 ms later, and only when RingOperator reports a non-empty UUID for it.
     */
    private void bleDeviceNotify(final int deviceType) {
        final BleDevice mRing_Device = RingOperator.getRing_Device();
        final String service_uuid_string = RingOperator.getServiceUUID();
        final String notify_uuid_string = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(mRing_Device, service_uuid_string, notify_uuid_string, deviceType);
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notify_uuid_string_1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notify_uuid_string_1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(mRing_Device, service_uuid_string, notify_uuid_string_1, deviceType);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    /**
     * Incoming bytes from a connected type-11 device are turned into a hex string and passed to
     * ResponseHandler together with mTask. Its okConnect callback decides what the user sees next.
     */
    @Override
    public void onCharacteristicChanged(final BleDevice bleDevice, byte[] data, final int deviceType) {
        if (deviceType == 11) {
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String receiveHexString = HexUtil.formatHexString(data);
                Log.i(TAG, "onCharacteristicChanged: 收到11：" + receiveHexString);
                // On a confirmed handshake during a first connection there are three outcomes.
                // With Bluetooth on and network up, the success dialog opens once. With no
                // network, the device is closed, disconnected after 200 ms, and the screen
                // finishes at 400 ms. With Bluetooth off, the device is closed and disconnected.
                // During a reconnect, only the connecting dialog is dismissed.
                ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice, deviceType, receiveHexString, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean isOked, int first, int state) {
                        Log.i(TAG, "okConnectf: " + isOked);
                        if (isOked) {

                            if (!isReconnect) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                if (mBluetoothAdapter.isEnabled()) {
                                    // isManual is set before disconnecting so the disconnect
                                    // broadcast does not trigger an automatic reconnect while the
                                    // screen closes.
                                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                        Log.i(TAG, "没有网络，不能开始训练 ");
                                        MyToast.showModelToast(FuyaozhishangGameNoRingActivity.this, FuyaozhishangGameNoRingActivity.this.getResources().getString(R.string.train_nonetwork));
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
                                                FuyaozhishangGameNoRingActivity.this.finish();// 返回上一级
                                            }
                                        }, 400);

                                    } else {
                                        // The handshake reply can arrive more than once.
                                        // isShowDialog keeps a second success dialog from stacking
                                        // on the first.
                                        if (!isShowDialog){
                                            isShowDialog = true;
                                            successDialog  = dialogShowUtil.initConnectSuccessDialog();
                                            successDialog.show();
                                        }
                                    }
                                } else {
                                    //蓝牙已关闭,断开头环
                                    if (successDialog != null) {
                                        successDialog.dismiss();
                                    }
                                    isReconnect = false;
                                    isManual = true;
                                    RingOperator.closeRing();

                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RingOperator.disconnectRing(dataBindingUtil.webview);
                                        }
                                    }, 200);
                                }
                            } else {
                                // During a reconnect the game is already running, so only the
                                // connecting dialog is closed and no start dialog is shown.
                                if (progressDialog != null){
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
     * If Bluetooth is off, this asks the system to enable it. The connecting dialog is shown and
     * the scan is issued either way, without waiting for the user's answer.
     */
    private void startScan(int deviceType) {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 119");
            startActivityForResult(intent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(deviceType);
    }

    /**
     * Back is always consumed. Once the game has started on the server it plays the hold-on clip,
     * and before that it closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameOver) {
                Log.i(TAG, "onClickd: 111");
                initMediaPlayer(R.raw.holdon);
                return true;
            } else {
                Log.i(TAG, "onClickd: 333");
                finish();

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the game page with JavaScript on and caching off. The view stays disabled and
     * unclickable until toStart or the success dialog's start button turns it on.
     */
    private void initBianWebview(String url) {
        dataBindingUtil.webview.loadUrl(url);
        // The bridge name "android" is the object the page script uses to reach android_message.
        dataBindingUtil.webview.addJavascriptInterface(this, "android"); //注入对象
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);
        dataBindingUtil.webview.setClickable(false);
        dataBindingUtil.webview.setEnabled(false);
        bianwebSettings = dataBindingUtil.webview.getSettings();
        //如果访问的页面中有Javascript,则webView必须设置支持Javascript
        bianwebSettings.setJavaScriptEnabled(true);
        bianwebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置不用缓存
        //设置其他属性
        bianwebSettings.setSupportZoom(true);
        bianwebSettings.setBuiltInZoomControls(true);
    }

    /**
     * Sets up Bluetooth, the broadcast receiver, the Bluetooth on/off listener, the auto task and
     * the device operator, then wires the two back buttons and the throttled start button.
     */
    protected void initData() {
        initBluetooth();
        //注册广播
        regisBroadCastRecerver();
        toFreshListener = new ToFreshListener(getApplicationContext());
        // The listener added here is removed in onDestroy. Without that, the static registry would
        // keep calling into a destroyed activity.
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }

        isManual = false;
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        RingOperator.initBle(getApplication());
        Log.i(TAG, "onClickd: 进来了");
        dataBindingUtil.back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
            public void onClick(View v) {

                if (gameOver) {
                    Log.i(TAG, "onClickd: 111");
                    initMediaPlayer(R.raw.holdon);
                } else {
                    Log.i(TAG, "onClickd: 333");
                    finish();

                }
            }
        });
        // Start is throttled by ToolUtil so quick taps do not start twice. If the page has not
        // reported loaded=1, a non-cancelable loading dialog waits for android_message to call
        // toStart.
        ToolUtil.throttleClick(dataBindingUtil.startGame, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                clickStart = true;
                if (loaded != 1){
                    showLoadDialog(R.layout.game_load_dialog,false);
                }else {
                    toStart();
                }
            }
        });

    }


    /**
     * Set by the start button so that a later loaded=1 message from the page knows the user is
     * waiting and starts the game.
     */
    private boolean clickStart = false;
    /**
     * Makes the WebView visible and interactive, then asks the server to open a game record.
     */
    private void toStart() {
        dataBindingUtil.webview.setClickable(true);
        dataBindingUtil.webview.setEnabled(true);
        dataBindingUtil.webview.setVisibility(View.VISIBLE);
        bianwebSettings.setJavaScriptEnabled(true);
        httpStartGame();
    }
    //关闭加载dialog
    private void dismissLoadDialog(){
        // Stops the spinner before dismissing. The dialog is reused, so the animation would
        // otherwise keep running on a hidden view.
        if (loadDialog != null){
            if (loadDialog.isShowing()){
                if (imageView != null) {
                    cancelRotate(imageView);
                }
                loadDialog.dismiss();
            }
        }
    }

    //弹出加载dialog 参数 布局
    private void showLoadDialog(int layoutId, boolean isReCharge) {
        // One dialog instance is reused across calls, and its content is reset each time. With
        // isReCharge false, the back key and outside touches cannot close it.
        if (loadDialog == null){
            loadDialog = new Dialog(this);
        }
        loadDialog.setContentView(layoutId);

        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageView = (ImageView) loadDialog.findViewById(R.id.anim_image);
        rotate(imageView);
        if (isReCharge) {
            loadDialog.setCancelable(true);
            loadDialog.setCanceledOnTouchOutside(true);
        } else {
            loadDialog.setCancelable(false);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        if (loadDialog != null) {
            if (!loadDialog.isShowing()) {
                loadDialog.show();
            }
        }
    }



    //加载图标旋转动画
    private void rotate(View v) {
        // Spins the view one full turn every 1500 ms around its own center, at constant speed and
        // without end, until cancelRotate clears it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);//设置动画执行完是否停留在执行后状态
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());/*保持旋转过程中的匀速*/
        v.startAnimation(rotateAnimation);
    }

    /**
     * Removes whatever animation rotate attached, which stops the infinite spin.
     */
    private void cancelRotate(View v) {
        /*取消动画*/
        v.clearAnimation();
    }

    /**
     * Builds the three connection dialogs. The connecting and failure dialogs are created once in
     * initView; the success dialog is rebuilt each time it is shown.
     */
    class DialogShowUtil {
        /**
         * The start button re-checks the network because it can be pressed long after the
         * handshake. With no network, it tears the device down and finishes just like the
         * handshake path does.
         */
        public Dialog initConnectSuccessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(FuyaozhishangGameNoRingActivity.this, R.layout.dialog_ble_connectsuccess);
            Button startButton = dialog.findViewById(R.id.startButton);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(FuyaozhishangGameNoRingActivity.this, FuyaozhishangGameNoRingActivity.this.getResources().getString(R.string.train_nonetwork));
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
                                FuyaozhishangGameNoRingActivity.this.finish();// 返回上一级
                            }
                        }, 400);
                        return;
                    }

                    // Enables the game view and sends the LED on or off command according to the
                    // saved preference. The same command is sent again 200 ms later. After that
                    // the server game record is requested and the dialog closes.
                    dataBindingUtil.webview.setClickable(true);
                    dataBindingUtil.webview.setEnabled(true);
                    dataBindingUtil.webview.setVisibility(View.VISIBLE);
                    bianwebSettings.setJavaScriptEnabled(true);

                    // A saved LED status of 1 selects the open command. Any other value selects
                    // the close command.
                    if (SharedPreferencesUtil.getLedStatus(MyApplication.getInstance()) == 1){
                        Log.i(TAG, "发送led灯 开:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "发送led灯 开:");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            }
                        },200);
                    }else {
                        Log.i(TAG, "发送led灯 关:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "发送led灯 关:");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                            }
                        },200);
                    }
                    //开始游戏
                    httpStartGame();
                    dialog.dismiss();
                }
            });
            return dialog;
        }
        /**
         * The cancel button stops the scan, closes the device, disconnects after 200 ms and
         * dismisses at 400 ms. It also sets flags so that onScanFinished shows no failure dialog
         * and the disconnect broadcast does not reconnect.
         */
        public Dialog initProcessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(FuyaozhishangGameNoRingActivity.this, R.layout.dialog_ble_connecting);
            Button cancelButton = dialog.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BleManager.getInstance().cancelScan();
                    RingOperator.closeRing();

                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RingOperator.disconnectRing(dataBindingUtil.startGame);
                        }
                    },200);

                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    },400);

                    // isCancelConnect stays true from here on. parseBigData checks it, so after
                    // one cancel no later disconnect reconnects automatically.
                    isShowDialog = false;//重置弹框标记
                    isClickCancelKey = true;
                    isCancelConnect = true;//手动点击取消
                    if (mTask != null){
                        mTask.stop();
                    }
                }
            });

            return dialog;
        }

        /**
         * Cancel only closes and disconnects the device. Retry does the same and then, 100 ms
         * later, rescans with the connecting dialog shown.
         */
        public Dialog initFailDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(FuyaozhishangGameNoRingActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            Button retryButton = (Button) dialog.findViewById(R.id.retryButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(cancelButton);

                    dialog.dismiss();
                }
            });
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(retryButton);

                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reConnectBle(true);
                        }
                    },100);

                }
            });
            return dialog;
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    protected int dp2px(float dpValue) {
        float density = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5F);
    }

    /**
     * Applies the full-screen window flags before returning the layout, so they are in place when
     * the content is set.
     */
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.activity_fuyaozhishang_game_box_noring;
    }

    /**
     * Reads the launch extras. Missing extras give type 0, courseType 1, game_type 0 and child age
     * 0. It then loads the page, blocks touches on the background image, starts the user info
     * request and builds the connecting and failure dialogs.
     */
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", 0);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            courseType = intent.getIntExtra("courseType", 1);
            game_type = intent.getIntExtra("game_type", 0);
            childAge = intent.getIntExtra("child_age", 0);
        }


        // The page address is fixed here and does not depend on the extras read above.
        url = "http://testgame.example" + "/8";
        dataBindingUtil.startgameBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fuyaozhishang_bg));
        //初始化webview
        initBianWebview(url);

        // Returning true consumes every touch on the background image, so taps do not reach the
        // views behind it before the game starts.
        dataBindingUtil.imageBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                //禁用屏幕点击事件
                return true;
            }
        });
        Log.i(TAG, "url: " + url);
        requestUserInfo();


        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
    }

    /**
     * Reads the saved token, falling back to the default one, and fetches user and equipment data
     * asynchronously. A non-zero status is treated as success. Parse errors are logged and leave
     * ringCode unchanged.
     */
    private void requestUserInfo() {     //获取用户及设备信息
        String localToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        AHttpTask task = requestUtil.http.async(requestUtil.USER()).addHeader("access-token", localToken);
        task.setOnResponse(respond -> {
            String responseStr = respond.getBody().toString();
            Log.i(TAG, "requestUserInfo: " + responseStr);
            try {
                JSONObject jsonObject = new JSONObject(responseStr);
                int status = jsonObject.getInt("status");
                jsonObject.getString("message");

                if (status != 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject userInfoJson = data.getJSONObject("userInfo");
                    try {
                        isPlay = userInfoJson.getInt("is_play");
                        Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);
                        // msg keeps the server's explanation only when is_play is 0. Otherwise it
                        // is cleared.
                        if (isPlay == 0) {
                            msg = userInfoJson.getString("msg");
                            Log.i(TAG, "requestUserInfo: msg:" + msg);

                        } else {
                            msg = "";
                            Log.i(TAG, "requestUserInfo: msg:" + msg);

                        }
                        JSONArray brain = data.getJSONObject("equipment").getJSONArray("brain");
                        if (brain != null) {
                            ArrayList<String> brainArr = DataOperator.transJsonArrToArrList(brain, "sn");
                            // Every serial in the brain array overwrites ringCode, so the last one
                            // wins. For example, ["A","B"] leaves "B", and an empty array leaves
                            // the previous value.
                            for (int i = 0; i < brainArr.size(); i++) {
                                String sn = brainArr.get(i);
                                ringCode = sn;
                            }
                            Log.i(TAG, "requestUserInfo: ringCode:" + ringCode);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(Throwable::printStackTrace).get();
    }

    /**
     * @param isNeedShowDialog true:代表是手动点击重连按钮的
     *                         false:就是连接过程中断开,就直接搜索,不需要弹连接蓝牙中dialog
     */
    private void reConnectBle(boolean isNeedShowDialog) {
        // The scan filter is narrowed to the user's serial before scanning. The connecting dialog
        // is shown only for a manual retry, not for a silent reconnect after a drop.
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (isNeedShowDialog)
            progressDialog.show();
    }


    /**
     * Same as startScan but without the Bluetooth enable request or the dialog, for use while a
     * game may be running.
     */
    private void reStartScan(int deviceType){
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(deviceType);
    }

    /**
     * If the device has no Bluetooth adapter, a toast is shown and mBluetoothAdapter stays null.
     */
    private void initBluetooth() {
        BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 检查设备上是否支持蓝牙
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the countdown only once and starts it. The timer ticks every second for three
     * minutes, and when it finishes it ends the game with the same percentage formula as the
     * page's end message.
     */
    private void startTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {//3分钟倒计时,每秒回调
                @Override
                public void onTick(final long millisUntilFinished) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onTickd:currentTime*** " + millisUntilFinished + "__" + millisUntilFinished / 1000 + "__" + millisUntilFinished / 1000.0);
                            // Rounds the remaining time up to whole seconds, so 179400 ms shows as
                            // 180 s and the display does not drop a second early.
                            int currentTime = (int) Math.ceil(millisUntilFinished / 1000.0); //剩余秒数
                            Log.i(TAG, "onTickd:currentTime__ " + currentTime);
                            // Formats mm:ss with a hard-coded leading "0", which fits minutes 0 to
                            // 3. For example, 126 s gives 126/60 = 2 and 126%60 = 6, so the
                            // display reads "02:06". 180 s reads "03:00".
                            int lastTime = currentTime % 60;
                            if (lastTime == 0) {
                                dataBindingUtil.countTime.setText("0" + currentTime / 60 + ":00");
                            } else if (lastTime < 10) {
                                dataBindingUtil.countTime.setText("0" + currentTime / 60 + ":0" + lastTime);
                            } else {
                                dataBindingUtil.countTime.setText("0" + currentTime / 60 + ":" + lastTime);
                            }
                        }
                    });

                }

                // A timeout submits the score unless the page or a power-off has already ended the
                // game. For example, right=3 and count=4 give 75.
                @Override
                public void onFinish() {
                    if (count == 0) {
                        count = 1;
                    }
                    int finalScore = 100 * right / count;
                    Log.i(TAG, "onTickd onFinidsh: " + finalScore);
                    if (!isJump) {
                        isJump = true;
                        Log.i(TAG, "onTickd: 33333333");
                        overGameDetail(finalScore, 1);
                    }
                }
            };
        }
        countDownTimer.start();

    }
    /**
     * Posts the child id from preferences, device id 7 and course_id to the start endpoint. Only
     * status 1 counts as started. In that case gameOver locks the back key, the record id is
     * stored, and the start button is disabled so it cannot start a second record.
     */
    private void httpStartGame() {
        String localToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: " + bobyId);
        AHttpTask task = requestUtil.http_v2.async(requestUtil.getStartGames()).addHeader("access-token", localToken).
                addBodyPara("baby_id", bobyId).addBodyPara("device_id", 7).addBodyPara("course_id", course_id);
        task.setOnResponse(httpResult -> {
            String result = httpResult.getBody().toString();
            Log.i("开始游戏 responese", result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                int status = jsonObject.getInt("status");
                jsonObject.getString("message");
                if (status == 1) {
                    gameOver = true;
                    JSONObject data = jsonObject.getJSONObject("data");
                    game_record_id = data.getString("game_record_id");
                    SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                    //防重复点击
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.startGame.setClickable(false);
                            dataBindingUtil.startGame.setEnabled(false);
                            dataBindingUtil.imageBg.setVisibility(View.GONE);
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }).setOnException(Throwable::printStackTrace).post();
    }
    /**
     * Shows the no-data dialog only if it has been created, is not already visible, and the
     * activity is not finishing.
     */
    private void showNodataDialog() {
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

    /**
     * Dismisses the no-data dialog if it exists and is showing. Otherwise it does nothing.
     */
    private void disMissNodataDialog() {
        if (noDataDialog != null) {
            if (noDataDialog.isShowing()) {
                noDataDialog.dismiss();
            }
        }
    }


    /**
     * When Bluetooth is switched off, every connection dialog is closed, because none of them can
     * complete without the adapter.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isOff) {
            if (isOff) {
                Log.i(TAG, "toOffSwitch: ");
                if (failDialog != null){
                    failDialog.dismiss();
                }
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                if (successDialog != null){
                    successDialog.dismiss();
                }
            }
        }

    };

    /**
     * Cancelled and set to null either in onDestroy or in the close-response handler. Both places
     * check for null, so cancelling happens at most once.
     */
    private Timer closeRingTimer = new Timer();//关闭Ring定时器
    private int closeRingCount = 0;
    /**
     * Cleanup order: the timer, the Bluetooth listener, the countdown, then the auto task and its
     * queued messages, then closing and disconnecting the device, and last the receiver registered
     * in regisBroadCastRecerver.
     */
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
     * Every action registered in regisBroadCastRecerver is passed to parseBigData on the main
     * thread.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //广播接收的数据
            parseBigData(intent);
        }
    };

    /**
     * Listens for device data, battery, disconnect, power-off, close-response and network
     * reconnect actions. The receiver is not exported, so only this app's broadcasts reach it.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");//断开网络,自动重连socket
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
        private boolean isFirst = true; //低电量提示是否尚未被关闭
    /**
     * A wear flag of 0 shows the normal device image. Any other value shows the failure image.
     */
    private void updateRingUi(int connect) {
        if (connect == 0) {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
        } else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
        }
    }

    /**
     * Handles every action of the receiver, choosing by action string. Unmatched actions,
     * including the network reconnect one, are ignored.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)){
            intent.getIntExtra("delta_websocketdata", 0);
            intent.getIntExtra("theta_websocketdata", 0);
            intent.getIntExtra("low_alpha_websocketdata", 0);
            intent.getIntExtra("high_alpha_websocketdata", 0);
            intent.getIntExtra("low_beta_websocketdata", 0);
            intent.getIntExtra("high_beta_websocketdata", 0);
            intent.getIntExtra("low_gamma_websocketdata", 0);
            intent.getIntExtra("middle_gamma_websocketdata", 0);


            // okDai is the wear status that drives updateRingUi. When it is non-zero, the
            // attention and meditation values are zeroed before logging.
            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med", 0);
            int delta = intent.getIntExtra("delta", 0);
            int theta = intent.getIntExtra("theta", 0);
            int lowAlpha = intent.getIntExtra("low_alpha", 0);
            int highAlpha = intent.getIntExtra("high_alpha", 0);
            int lowBeta = intent.getIntExtra("low_beta", 0);
            int highBeta = intent.getIntExtra("high_beta", 0);
            int lowGamma = intent.getIntExtra("low_gamma", 0);
            int middleGamma = intent.getIntExtra("middle_gamma", 0);
            intent.getIntExtra("amp", 0);
            if (okDai != 0) {
                att = 0;
                med = 0;
            }
            Log.i(TAG, "大包数据 广播接收到数据 : "
                    + okDai + "__"
                    + att + "__"
                    + med + "__"
                    + delta + "__"
                    + theta + "__"
                    + lowAlpha + "__"
                    + highAlpha + "__"
                    + lowBeta + "__"
                    + highBeta + "__"
                    + lowGamma + "__"
                    + middleGamma);
            updateRingUi(okDai);
        }else if ("RING_POWER_ACTION_BROCAST".equals(action)){
            // A missing extra reads as 0. The percent text is written only for values up to 100.
            int ringPower = intent.getIntExtra("ringPower",0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            if (ringPower <= 100)
                dataBindingUtil.powerText.setText(ringPower + "%");

            // Chooses a battery icon by range. For example, 45 falls in 40 to 49 and selects
            // game_power6. Both 0 and values above 100 match no branch and keep the current icon.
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

            // The low-battery dialog appears for readings under 10, at most once per screen,
            // because isFirst is cleared before it is shown.
            if (ringPower < 10&&isFirst){
                isFirst = false;
                powerLowDialog(this.getResources().getString(R.string.low_power_circle));

            }
        }else if ("DEVICE_DISCONNECT_ACTION".equals(action)){

            // Reconnects silently after a drop unless the game ended, the device was shut down on
            // purpose, or the user pressed cancel. isReconnect tells the handshake callback to
            // skip the start dialog.
            if (!isManual&&!isCancelConnect){//如果是手动断开,就不重连
                Log.i(TAG, "去chong连接: ");
                isReconnect = true;
                RingOperator.disconnectRing(dataBindingUtil.startGame);
                reConnectBle(false);
            }

        }else if ("DEVICE_RING_POWER_CLOSE".equals(action)){//Ring关机
            MyToast.showModelToast1(this, "星学霸脑机已关机");
            // Before a game record exists, a power-off just tears the connection down and blocks
            // reconnects. Once the game is running, the game ends once with type 0 and the current
            // percentage.
            if (TextUtils.isEmpty(game_record_id)) {
                if (successDialog != null) {
                    successDialog.dismiss();
                }
                isReconnect = false;//断开连接,不能再进行操作
                isManual = true;//断开连接,不能再进行操作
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
            }else {
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 111111111");
                    if (count == 0) {
                        count = 1;
                    }
                    int realClosure = 100 * right / count; //需要获取到对应的闭环值
                    overGameDetail(realClosure,0);
                }
            }

        }else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)){
            // After the device acknowledges a close, the LED open command is sent twice, 200 ms
            // apart. At 500 ms the device is disconnected, the close timer is stopped, and the
            // last stored score is submitted with type 1.
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            //打开小灯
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

                    overGameHttp(overGameClosure,1);

                }
            }, 500);
        }
    }

    /**
     * Non-cancelable dialog whose only button closes the screen. It is used when the result could
     * not be submitted.
     */
    private void showNoNetWorkDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.no_network_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View backBtn = dialog.findViewById(R.id.cancel_Button);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Tells toFreshListener to refresh, then shows the result. is_hsit 1 shows the new-record
     * badge, baifenbi appears as a percent, currentRecord as the score, and a historyScore of -1
     * shows "无".
     */
    private void showLocalDialog(int is_hsit, int historyScore, int baifenbi, int currentRecord) {
        toFreshListener.toFresh(true);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.local_game_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View backBtn = dialog.findViewById(R.id.back_button);
        ImageView newRecordImg = dialog.findViewById(R.id.new_record_img);

        TextView trainingScore = dialog.findViewById(R.id.training_score);
        TextView history = dialog.findViewById(R.id.history);
        TextView accuracy = dialog.findViewById(R.id.accuracy);

        if (is_hsit == 1) {
            newRecordImg.setVisibility(View.VISIBLE);
        } else {
            newRecordImg.setVisibility(View.GONE);
        }
        trainingScore.setText(currentRecord + "");
        accuracy.setText(baifenbi + "%");
        if (historyScore != -1) {
            history.setText(historyScore + "");
        } else {
            history.setText("无");
        }


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The last score passed to overGameDetail. The close-response handler submits it again after
     * the device acknowledges shutdown.
     */
    private int overGameClosure = 0;//闭环值
    /**
     * Stores the score, marks the disconnect as intentional so no reconnect follows, stops any
     * sound, and submits the result.
     */
    private void overGameDetail(int finalScore,int type) {
        Log.i(TAG, "onTickd overGameDetail: "+finalScore+"__"+type);
        overGameClosure = finalScore;
        isManual = true;
        releasePlay();
        overGameHttp(overGameClosure,type);
    }
    /**
     * RingOperator reports back with isBest and historyScore. The pair (-1, -1) means submission
     * failed and opens the no-network dialog. Any other pair opens the result dialog, showing
     * closure as accuracy and right as the score.
     */
    private void overGameHttp(int closure,int type) {
        Log.i(TAG, "overGameHttp: "+closure);
        RingOperator.httpOverGameNoRing(getApplicationContext(), game_type,closure,count, right, new RingOperator.OverGameNoRingListener() {
            @Override
            public void callBackPara(final int isBest, final int historyScore) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isBest == -1 && historyScore == -1) {
                            showNoNetWorkDialog();
                        } else {
                            showLocalDialog(isBest, historyScore, closure, right);
                        }
                    }
                });


            }
        });

    }
    /**
     * Stops and releases the current clip, logging any exception from a player in a bad state.
     */
    private void releasePlay() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {
            Log.i(TAG, "releasePlay: exception");
            e.printStackTrace();
        }
    }

    /**
     * Shows the warning text in a non-cancelable dialog whose button only closes it. isFirst stays
     * false so the warning does not come back.
     */
    private void powerLowDialog(String rightWord) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(rightWord);
        Button backButton = dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                dialog.dismiss();
            }
        });

    }

    /**
     * From Lollipop on, content is laid out under a transparent status bar with light navigation
     * bar icons. KitKat only gets a translucent status bar, and older versions are left unchanged.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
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

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }


}
