/*
 * Runs a timed game page inside a WebView and manages a Bluetooth device through RingOperator,
 * which reports connection, signal and battery data. The page reports back through
 * android_message. That method tracks the score and total count, starts a three-minute countdown,
 * plays right or wrong sounds and ends the game. The page's end flag, the countdown finishing and
 * a device power-off broadcast all lead to overGameDetail, and isJump makes sure only the first of
 * them submits a result. Device events arrive from RingOperator callbacks and from broadcasts
 * handled in parseBigData; they drive the progress, fail and success dialogs and the automatic
 * reconnect. Starting a game posts to the server for a game record id, and finishing posts the
 * percentage and shows a result dialog or a no-network dialog.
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
import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityZoumaguanhuaGameBoxNoringBinding;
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

public class ZoumaguanhuaGameNoRingActivity extends BaseActivity<ActivityZoumaguanhuaGameBoxNoringBinding>implements RingOperator.BleConnectDetail,MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener {
    private static final String TAG = "TransfigurationGameActi";
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    private String url = "";
    private Dialog progressDialog;
    private Dialog failDialog;
    /**
     * Single helper instance that builds the progress, fail and connect-success dialogs; initView
     * builds progressDialog and failDialog through it.
     */
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    /**
     * Name a scanned device must have to be connected. requestUserInfo fills it from the "sn"
     * values of equipment.brain. It stays empty until that async request returns, and while it is
     * empty onScanning matches nothing.
     */
    private String ringCode = "";
    private RingOperator ringOperator;
    private String msg = "";
    private BluetoothAdapter mBluetoothAdapter;
    public static final int REQUEST_ENABLE_BT = 102;
    private Dialog loadDialog;
    private Dialog noDataDialog;
    Dialog successDialog;
    /**
     * Set once by whichever path ends the game first: page end flag, countdown finish or device
     * power-off. This lets overGameDetail run only once. It is volatile because android_message
     * runs on the WebView's JavaScript bridge thread, while the other paths run on the main
     * thread.
     */
    private volatile boolean isJump = false;
    private int childAge;
    /**
     * Becomes true only when the start-game request returns status 1. While it is true, the back
     * key and both back buttons play the hold-on clip instead of closing the screen.
     */
    private boolean gameOver = false;
    private Animation rotateAnimation;
    private int isPlay;
    private WebSettings bianwebSettings;
    private String game_record_id = "";
    private int type = 2;
    private int game_type = 4;
    /**
     * When true, a DEVICE_DISCONNECT_ACTION broadcast does not start an automatic reconnect. It is
     * set whenever the code itself drops the device or the game ends, and initData resets it to
     * false.
     */
    private boolean isManual = false;
    /**
     * True while an automatic reconnect runs; in that state a successful handshake only closes the
     * progress dialog and does not show the success dialog again.
     */
    private boolean isReconnect = false;
    private int courseType = 1;
    /**
     * Set by the progress dialog's cancel button so that onScanFinished does not show the failure
     * dialog after the user has given up.
     */
    private boolean isClickCancelKey = false;
    /**
     * Keeps the connect-success dialog from being created more than once per connection. It is
     * reset on connect failure, disconnect, cancel and destroy.
     */
    private boolean isShowDialog = false;
    private ToFreshListener toFreshListener;
    private int course_id = 0;
    /**
     * Keeps the countdown from being started again when the page sends isStart=1 more than once.
     */
    private boolean isStarting = false;
    /**
     * Total item count reported by the page as totalCount. It is the divisor of the percentage and
     * is replaced by 1 whenever it is 0 at that point.
     */
    private int count = 1;
    /**
     * Points reported by the page. When one message carries both score and right_count,
     * right_count wins because it is read second.
     */
    private int right = 0;
    private int section_id = 0;
    /**
     * Set by the progress dialog's cancel button and never cleared here. It blocks the automatic
     * reconnect in parseBigData for the rest of this screen's life.
     */
    private boolean isCancelConnect = false;
    private AutoTimerTask mTask;
    private MediaPlayer mediaPlayer;
    /**
     * Only logs intercepted URLs; otherwise the WebView keeps its default loading behaviour.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            Log.i("webview","拦截url:"+s);
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webview","网页标题:"+title);

        }

        // Confirms every JavaScript alert at once and returns true, so no alert dialog appears and
        // the page's script continues without waiting for the user.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }
    };


    /**
     * The page's script calls this as android.android_message with a JSON string. WebView runs it
     * on its JavaScript bridge thread, so every view change is posted with runOnUiThread. Keys are
     * independent and may arrive together: score and right_count update the shown points, loaded
     * and totalCount are stored, isStart starts the clock, end=1 finishes the game, and otherwise
     * audio_name plays a sound. Malformed JSON or wrong value types are caught and logged, and an
     * empty string is always returned.
     */
    @JavascriptInterface
    public String android_message(String message) {
        Log.i(TAG, "android_message: "+message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.has("score")){
                final int finalScore = jsonObject.getInt("score");
                right = jsonObject.getInt("score");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText(finalScore+"分");
                    }
                });
            }
            if(jsonObject.has("right_count")){
                right =  jsonObject.getInt("right_count");
                final int finalRightCount = right;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText(finalRightCount+"分");
                    }
                });
            }
            // end stays -1 unless the message carries it, so only an explicit end=1 ends the game.
            int end = -1;
            if (jsonObject.has("end")){
                end = jsonObject.getInt("end");
            }
            if (jsonObject.has("loaded")){
                loaded = jsonObject.getInt("loaded");
            }
            if (jsonObject.has("totalCount")){
                count = jsonObject.getInt("totalCount");
            }
            // If the user already tapped start while the page was loading (clickStart), the
            // loading dialog closes and the game starts now. Otherwise the stored loaded value
            // lets a later start tap begin at once.
            if (jsonObject.has("loaded") && loaded == 1){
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
            int isStart = -1;
            if (jsonObject.has("isStart")){
                isStart = jsonObject.getInt("isStart");
            }
            if (isStart == 1 && !isStarting){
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
            String name = "";
            if (jsonObject.has("audio_name")){
                name = jsonObject.getString("audio_name");
            }
            // Percentage example: right 7 and count 10 give 7*100/10 = 70. Integer division
            // truncates, so 2 of 3 gives 66. A count of 0 is turned into 1, which makes the result
            // right*100.
            if (end == 1){
                if (count == 0){
                    count =1;
                }
                int per = right*100/count;
                if (!isJump) {
                    isJump = true;
                    overGameDetail(per,1);
                }

            }else {
                // Sounds play only for messages without end=1, so a clip named in the final
                // message that also carries the end flag is not played.
                if (!TextUtils.isEmpty(name)) {
                    playMedia(toPlayAudio(name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void  playMedia(int audio){
        initMediaPlayer(audio);
    }
    /**
     * Maps "right" to the right clip; "wrong" and any other name fall back to the wrong clip.
     */
    private int toPlayAudio(String string){
        int audio = R.raw.wrong;
        switch (string){
            case "right":
                audio = R.raw.right;
                break;
            case "wrong":
                audio = R.raw.wrong;
                break;

        }
        return audio;
    }

    private void initBianWebview(String url) {
        dataBindingUtil.webview.loadUrl(url);
        dataBindingUtil.webview.addJavascriptInterface(this, "android");//给网页设置一个可以回调的对象。其中js代码中的window上的属性或方法可以调用该对象中的方法
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);
        dataBindingUtil.webview.setClickable(false);
        dataBindingUtil.webview.setEnabled(false);
        bianwebSettings = dataBindingUtil.webview.getSettings();
        bianwebSettings.setJavaScriptEnabled(true);
        bianwebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        bianwebSettings.setSupportZoom(true);
        bianwebSettings.setBuiltInZoomControls(true);

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int deviceType, BleException e) {
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        isShowDialog = false;
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int deviceType, BluetoothGatt gatt, int status) {
        // Only device type 11 is handled; other types are ignored.
        if (deviceType == 11) {
            Log.i(TAG, "onConnectSuccess: " + deviceType + "___" + getString(R.string.connect_success));

            /**
             * 开始通知
             */
            if (RingOperator.checkChar(deviceType)) {
                bleDeviceNotify(deviceType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));

            }
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTask != null) {
                        mTask.start(11, null, null, null);
                    }
                }
            },600);
        }

    }

    @Override
    public void onDisConnected(boolean b, int deviceType, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        if (deviceType == 11) {
            // Sends the loss as a broadcast so that parseBigData's DEVICE_DISCONNECT_ACTION branch
            // decides whether to reconnect.
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            isShowDialog = false;
        }

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int deviceType) {

    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int deviceType) {

    }

    @Override
    public void onNotifyFailure(BleException e, int deviceType) {

    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] bytes, int characterType) {
        // Decodes only type-11 notifications from a device that is still connected. The bytes
        // become a hex string that ResponseHandler reads; it reports the handshake result through
        // okConnect.
        if (characterType == 11) {

            if (BleManager.getInstance().isConnected(bleDevice)) {
                String hexString = HexUtil.formatHexString(bytes);
                Log.i(TAG, "onCharacteristicChanged: 收到11：" + hexString);
                ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice, characterType, hexString, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean ok, int okDai, int att) {
                        Log.i(TAG, "okConnectf: " + ok);
                        if (ok) {
                            // On a first connection (not a reconnect) there are three outcomes.
                            // Bluetooth switched off stops and disconnects the device. No network
                            // shows a toast, disconnects and leaves the screen. Otherwise the
                            // success dialog appears once. A reconnect only closes the progress
                            // dialog.
                            if (!isReconnect) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                if (!mBluetoothAdapter.isEnabled()) {
                                    isReconnect = false;
                                    isManual = true;
                                    // closeRing runs first and the disconnect is posted 200 ms
                                    // later, so it happens after closeRing. isManual keeps the
                                    // resulting disconnect broadcast from starting a reconnect.
                                    RingOperator.closeRing();
                                    if (successDialog != null){
                                        successDialog.dismiss();
                                    }
                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RingOperator.disconnectRing(dataBindingUtil.startGame);
                                        }
                                    },200);
                                    return;
                                }
                                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())){
                                    Log.i(TAG, "没有网络，不能开始训练 ");
                                    MyToast.showModelToast(ZoumaguanhuaGameNoRingActivity.this,getResources().getString(R.string.train_nonetwork));
                                    isReconnect = false;
                                    isManual = true;
                                    RingOperator.closeRing();
                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RingOperator.disconnectRing(dataBindingUtil.startGame);
                                        }
                                    },200);
                                    // finish is posted at 400 ms, after the disconnect posted at
                                    // 200 ms.
                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    },400);
                                    return;
                                }
                                if (!isShowDialog) {
                                    isShowDialog = true;
                                    //连接正常
                                    successDialog = dialogShowUtil.initConnectSuccessDialog();
                                    successDialog.show();
                                }
                            } else {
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
     * 开始连接设备
     */
    private void connect(BleDevice rigsDevice, int type) {
        Log.i(TAG, "connect: " + type + "__" + rigsDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(rigsDevice, type);
    }

    /**
     * 开启通知
     */
    private void bleDeviceNotify(int type) {
        BleDevice ringDevice = RingOperator.getRing_Device();
        String SERVICE_UID = RingOperator.getServiceUUID();
        String NOTIFY_UID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ringDevice, SERVICE_UID, NOTIFY_UID, type);
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String NOTIFY_UID1 = RingOperator.getNotifyUUID1();
                //NotifyUUID 不为空就再开启
                if (!TextUtils.isEmpty(NOTIFY_UID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ringDevice, SERVICE_UID, NOTIFY_UID1, type);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    @Override
    public void onScanStarted(boolean b, int deviceType) {

    }

    @Override
    public void onStartConnect(int deviceType) {

    }

    @Override
    public void onScanning(BleDevice rigsDevice, int deviceType) {
        if (deviceType == 11) {
            if (!TextUtils.isEmpty(rigsDevice.getName())) {
                if (!TextUtils.isEmpty(ringCode)){
                    if (rigsDevice.getName().equals(ringCode)){
                        Log.i(TAG, "onScanning: ");
                        RingOperator.setRing_Device(rigsDevice);
                        BleManager.getInstance().cancelScan();
                        connect(rigsDevice,deviceType);
                    }
                }
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int deviceType) {

        if (RingOperator.getRing_Device() == null) {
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

    /**
     * If Bluetooth is off, asks the system to enable it, but still shows the progress dialog and
     * starts scanning right away.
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
     * Stops and releases any previous player before creating a new one, so at most one clip plays
     * at a time and the old player's resources are freed. Looping is off, so each clip plays once.
     * Exceptions from the player are caught and logged.
     */
    private void initMediaPlayer(int audio) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i(TAG, "initMediaPlayer: 222");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(), audio);
            mediaPlayer.setLooping(false);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    private void initBluetooth() {
        // Has to run before any Bluetooth callback, since those read mBluetoothAdapter. On
        // hardware without Bluetooth the adapter is null and only a toast is shown.
        BluetoothManager mBluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameOver) {
                Log.i(TAG, "onClickd: 111");
                initMediaPlayer(R.raw.holdon);
            } else {
                Log.i(TAG, "onClickd: 333");
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void rotate(View target) {
        // Spins the view endlessly around its centre at a steady speed, one full turn every 1.5 s.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        target.startAnimation(rotateAnimation);
    }

    private void cancelRotate(View target) {
        target.clearAnimation();
    }

    /**
     * Stops the spinner before dismissing the dialog so the animation does not keep running. Does
     * nothing if the dialog is not showing.
     */
    private void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            if (imageView != null) {
                cancelRotate(imageView);
            }
            loadDialog.dismiss();
        }
    }

    private ImageView imageView;

    /**
     * Reuses one Dialog and resets its layout on each call. imageView is rebound to the new
     * spinner so dismissLoadDialog stops the right one. With canceAble false, only code can close
     * it, which happens in dismissLoadDialog once the page reports loaded=1.
     */
    private void showLoadDialog(int layoutId, boolean canceAble) {
        if (loadDialog == null) {
            loadDialog = new Dialog(this);
        }
        loadDialog.setContentView(layoutId);
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageView = loadDialog.findViewById(R.id.anim_image);
        rotate(imageView);
        if (canceAble) {
            loadDialog.setCancelable(true);
            loadDialog.setCanceledOnTouchOutside(true);
        } else {
            loadDialog.setCancelable(false);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.show();
        }
    }
    /**
     * When the listener reports true, closes the fail, progress and success dialogs that exist. It
     * is registered in initData and removed in onDestroy.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean b) {
            if (b){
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

    @Override
    protected void initData() {
        initBluetooth();
        regisBroadCastRecerver();
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);
        toFreshListener = new ToFreshListener(getApplicationContext());
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        isManual = false;
        ringOperator = new RingOperator(MyApplication.getInstance());
        /**
         * 设置监听
         */
        ringOperator.setOnConnectDetailListener(this);
        RingOperator.initBle(getApplication());

        Log.i(TAG, "onClickd: 进来了");
        // back1 and back behave like the back key: hold-on clip during a started game, otherwise
        // close the screen.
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
     * Remembers a start tap made before the page finished loading, so android_message can start
     * the game when loaded=1 arrives.
     */
    private boolean clickStart = false;
    /**
     * Unlocks the WebView for input and asks the server for a game record. The start button is
     * disabled only after that request succeeds.
     */
    private void toStart(){
        dataBindingUtil.webview.setClickable(true);
        dataBindingUtil.webview.setEnabled(true);
        dataBindingUtil.webview.setVisibility(View.VISIBLE);
        bianwebSettings.setJavaScriptEnabled(true);
        httpStartGame();
    }
    /**
     * Stays -1 until the page sends loaded; only the value 1 lets the start button start the game
     * immediately.
     */
    private int loaded = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Activity.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            courseType = intent.getIntExtra("courseType", 1);
            game_type = intent.getIntExtra("game_type", 0);
            childAge = intent.getIntExtra("child_age",0);
        }
        if (childAge <= 6){
            url = "http://testgame.example" + "/9";
            dataBindingUtil.startgameBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zoumaguanhua_center_bg));

        }else {
            url = "http://testgame.example" + "/9v2";
            dataBindingUtil.startgameBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zoumaguanhua_center_seven_bg));
        }
        initBianWebview(url);
        dataBindingUtil.imageBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        Log.i(TAG, "url: "+url);
        requestUserInfo();
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 7 dp at density 1.5 gives 10.5 + 0.5 =
     * 11.0, so 11.
     */
    protected int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 全屏显示，内容延伸到状态栏
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(option);
                Window window = activity.getWindow();
                //需要设置这个flag contentView才能延伸到状态栏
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
    protected int getLayoutId() {
        /**
         * 设置屏幕全屏
         */
        fullScreen(this);
        return R.layout.activity_zoumaguanhua_game_box_noring;
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER()).addHeader("access-token", access_token).setOnResponse((HttpResult result) -> {
                String responese = result.getBody().toString();
                Log.i(TAG, "requestUserInfo: " + responese);
                try {
                    JSONObject jsonObject = new JSONObject(responese);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    if (status != 0) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("userInfo");
                        try {
                            isPlay = jsonObject2.getInt("is_play");
                            Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);
                            if (isPlay == 0) {
                                msg = jsonObject2.getString("msg");
                                Log.i(TAG, "requestUserInfo: msg:" + msg);
                            } else {
                                msg = "";
                                Log.i(TAG, "requestUserInfo: msg:" + msg);
                            }
                            JSONObject jsonObject3 = jsonObject1.getJSONObject("equipment");
                            JSONArray jArr = jsonObject3.getJSONArray("brain");
                            if (jArr!= null) {
                                ArrayList<String> list = DataOperator.transJsonArrToArrList(jArr, "sn");
                                for (int i = 0; i < list.size(); i++) {
                                    ringCode = list.get(i);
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
        }).setOnException(e -> e.printStackTrace()).get();
    }

    /**
     * Builds the connection dialogs with MyDialog.nonCancelDialog; their buttons act directly on
     * the activity's fields and on RingOperator.
     */
    class DialogShowUtil {

        /**
         * The start button works like okConnect when there is no network: disconnect, then leave
         * the screen. Otherwise it unlocks the WebView and sends the saved LED setting twice, 200
         * ms apart (1 means open, any other value means close). It then requests a new game and
         * closes the dialog.
         */
        public Dialog initConnectSuccessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(ZoumaguanhuaGameNoRingActivity.this, R.layout.dialog_ble_connectsuccess);
            Button button = dialog.findViewById(R.id.startButton);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())){
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(ZoumaguanhuaGameNoRingActivity.this,getResources().getString(R.string.train_nonetwork));
                        isReconnect = false;
                        isManual = true;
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
                                finish();
                            }
                        },400);
                        return;
                    }

                    dataBindingUtil.webview.setClickable(true);
                    dataBindingUtil.webview.setEnabled(true);
                    dataBindingUtil.webview.setVisibility(View.VISIBLE);
                    bianwebSettings.setJavaScriptEnabled(true);
                    if (SharedPreferencesUtil.getLedStatus(MyApplication.getInstance())==1){
                        Log.i(TAG, "发送led灯 开:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD,RingOperator.OPENLED_CMD_SWITCH_OPEN,true);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                    Log.i(TAG, "发送led灯 开:");
                                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD,RingOperator.OPENLED_CMD_SWITCH_OPEN,true);
                            }
                        },200);
                    }else {
                        Log.i(TAG, "发送led灯 关:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD,RingOperator.OPENLED_CMD_SWITCH_CLOSE,true);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                    Log.i(TAG, "发送led灯 关:");
                                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD,RingOperator.OPENLED_CMD_SWITCH_CLOSE,true);
                            }
                        },200);
                    }
                    httpStartGame();
                    dialog.dismiss();
                }
            });

            return dialog;
        }

        /**
         * Cancel stops scanning, closes the device, disconnects it 200 ms later and dismisses the
         * dialog at 400 ms. isClickCancelKey and isCancelConnect keep the fail dialog and the
         * auto-reconnect from following, and mTask is stopped.
         */
        public Dialog initProcessDialog() {
            Dialog processDialog = MyDialog.nonCancelDialog(ZoumaguanhuaGameNoRingActivity.this, R.layout.dialog_ble_connecting);
            Button cancelButton = processDialog.findViewById(R.id.cancelButton);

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
                    isShowDialog = false;
                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            processDialog.dismiss();
                        }
                    },400);
                    isClickCancelKey = true;
                    isCancelConnect = true;
                    if (mTask != null) {
                        mTask.stop();
                    }
                }
            });
            return processDialog;
        }

        /**
         * Cancel only closes and disconnects the device. Retry does the same and, 100 ms later,
         * starts a fresh scan with the progress dialog showing.
         */
        public Dialog initFailDialog() {
            Dialog failDialog = MyDialog.nonCancelDialog(ZoumaguanhuaGameNoRingActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = failDialog.findViewById(R.id.cancelButton);
            Button retryButton = failDialog.findViewById(R.id.retryButton);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(cancelButton);
                    failDialog.dismiss();
                }
            });

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failDialog.dismiss();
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

            return failDialog;
        }
    }

    /**
     * 去重连
     */
    private void reConnectBle(boolean isFirst) {
            String rule = ringCode;
            RingOperator.setScanRule(rule);
            reStartScan(11);
            if (isFirst) {
                progressDialog.show();
            }
    }

    /**
     * 开始扫描
     */
    private void reStartScan(int type) {
        // Unlike startScan, this neither checks the Bluetooth switch nor shows a dialog.
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(type);
    }
    /**
     * Created once and reused by later startTimer calls; onDestroy cancels it and clears the
     * field.
     */
    private CountDownTimer countDownTimer;
    /**
     * Three-minute countdown that ticks every second. Example: 125400 ms left gives ceil(125.4) =
     * 126 s, which is 2 minutes and 6 seconds, shown as "02:06". 120000 ms gives 120 s, shown as
     * "02:00". The fixed leading "0" fits because minutes never exceed 3. When time runs out the
     * game ends with the current percentage, unless another path already ended it.
     */
    private void startTimer() {
        Log.i(TAG, "startTimer: 11");
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(180000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onTickd:currentTime*** " + millisUntilFinished+"__"+millisUntilFinished/1000L+"__"+millisUntilFinished / 1000.0);
                            int currentTime = (int) Math.ceil(millisUntilFinished / 1000.0);
                            Log.i(TAG, "onTickd:currentTime__ " + currentTime);
                            Log.i(TAG, "startTimer:22 " + currentTime);
                            int lastTime = currentTime % 60;

                            if (lastTime == 0) {
                                dataBindingUtil.countTime.setText("0" + currentTime / 60 + ":" + "00");
                            } else if (lastTime < 10) {
                                dataBindingUtil.countTime.setText("0" + (currentTime / 60) + ":" + "0" + (lastTime));
                            } else {
                                dataBindingUtil.countTime.setText("0" + (currentTime / 60) + ":" + (lastTime));
                            }
                        }
                    });
                }

                @Override
                public void onFinish() {
                    if (count == 0){
                        count = 1;
                    }
                    int per = right*100/count;
                    Log.i(TAG, "onTickd onFinidsh: "+per);
                    if (!isJump) {
                        isJump = true;
                        Log.i(TAG, "onTickd: 33333333");

                        overGameDetail(per, 1);
                    }
                }
            };
        }
        countDownTimer.start();
    }
    /**
     * Cancelled and set to null both in onDestroy and in the close-response branch of
     * parseBigData; the null checks stop the second cancel from running.
     */
    private Timer closeRingTimer = new Timer();
    private int closeRingCount = 0;

    /**
     * 开始游戏
     */
    private void httpStartGame() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: "+bobyId);
        requestUtil.http_v2.async(requestUtil.getStartGames()).addHeader("access-token", access_token)
                .addBodyPara("baby_id",bobyId)
                .addBodyPara("device_id",7)
                .addBodyPara("course_id",course_id)
                .setOnResponse((HttpResult result) -> {
                        String response = result.getBody().toString();
                        Log.i("开始游戏 responese",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            if (status == 1) {
                                gameOver = true;
                                JSONObject data = jsonObject.getJSONObject("data");
                                game_record_id = data.getString("game_record_id");
                                SharedPreferencesUtil.saveGameRecordId(getApplicationContext(),game_record_id);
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
                }).setOnException(e -> {
            e.printStackTrace();
        }).post();
    }

    /**
     * Does nothing while the activity is finishing; otherwise shows the dialog only if it exists
     * and is not already visible.
     */
    private void showNodataDialog() {
        if (isFinishing()) {
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }
        if (noDataDialog != null && !noDataDialog.isShowing()) {
            noDataDialog.show();
        }
    }

    private void disMissNodataDialog() {
        if (noDataDialog != null && noDataDialog.isShowing()) {
            noDataDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeRingTimer != null){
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
        if (mBroadcastReceiver != null){
            unregisterReceiver(mBroadcastReceiver);
        }
    }
    /**
     * Registers for the five device actions. RECEIVER_NOT_EXPORTED keeps broadcasts from other
     * apps out. The DEVICE_DISCONNECT_ACTION sent in onDisConnected is one of these actions.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);//注册监听广播;
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            parseBigData(intent);
        }
    };
    /**
     * A nonzero okDai shows the failure image; zero shows the normal one.
     */
    private void updateRingUi(int okDai){
        if (okDai != 0){
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.image_game_fail));
        }else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.image_game3));
        }
    }

    /**
     * Dispatches on the intent action. For RING_ACTION_BROCAST only okDai changes the screen; att
     * and med are set to 0 for the log line when okDai is nonzero.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {
            intent.getIntExtra("delta_websocketdata", 0);
            intent.getIntExtra("theta_websocketdata", 0);
            intent.getIntExtra("low_alpha_websocketdata", 0);
            intent.getIntExtra("high_alpha_websocketdata", 0);
            intent.getIntExtra("low_beta_websocketdata", 0);
            intent.getIntExtra("high_beta_websocketdata", 0);
            intent.getIntExtra("low_gamma_websocketdata", 0);
            intent.getIntExtra("middle_gamma_websocketdata", 0);


            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med", 0);
            int delta = intent.getIntExtra("delta", 0);
            int theta = intent.getIntExtra("theta", 0);
            int low_alpha = intent.getIntExtra("low_alpha", 0);
            int high_alpha = intent.getIntExtra("high_alpha", 0);
            int low_beta = intent.getIntExtra("low_beta", 0);
            int high_beta = intent.getIntExtra("high_beta", 0);
            int low_gamma = intent.getIntExtra("low_gamma", 0);
            int middle_gamma = intent.getIntExtra("middle_gamma", 0);
            intent.getIntExtra("amp", 0);
            if (okDai != 0) {
                att = 0;
                med = 0;
            }
            Log.i(TAG, "大包数据 广播接收到数据 : " + okDai+"__"+att+"__"+med+"__"+delta+"__"+theta+"__"+low_alpha+"__"+high_alpha+"__"+low_beta+"__"+high_beta+"__"+low_gamma+"__"+middle_gamma);
            updateRingUi(okDai);
        }else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
        int ringPower = intent.getIntExtra("ringPower", 0);
        Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            if (ringPower <= 100){
                dataBindingUtil.powerText.setText(ringPower+"%");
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
        }else if (ringPower == 100){
            dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power1));
        }
            if (ringPower < 10) {
                if (isFirst) {
                    isFirst = false;
                    powerLowDialog(getResources().getString(R.string.low_power_circle));
                }
            }
    }else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            if (!isManual && !isCancelConnect) {
                Log.i(TAG, "去chong连接: ");
                isReconnect = true;
                RingOperator.disconnectRing(dataBindingUtil.webview);
                reConnectBle(false);
            }

        }else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            MyToast.showModelToast1(ZoumaguanhuaGameNoRingActivity.this,"星学霸脑机已关机");
            if (TextUtils.isEmpty(game_record_id)) {
                isReconnect = false;
                isManual = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (successDialog != null) {
                    successDialog.dismiss();
                }
                RingOperator.sendCmdDisConnect(RingOperator.getRing_Device());
                dataBindingUtil.startGame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RingOperator.disconnectRing(dataBindingUtil.startGame);
                    }
                },200);
            } else {
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 111111111");
                    if (count == 0){
                        count =1;
                    }
                    int per = right*100/count;
                    overGameDetail(per,0);
                }
            }

        }else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)){
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD,RingOperator.OPENLED_CMD_SWITCH_OPEN,true);
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD,RingOperator.OPENLED_CMD_SWITCH_OPEN,true);
                }
            },200);
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                    if (closeRingTimer != null){
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer = null;
                    }
                    overGameHttp(overGameClosure,1);
                }
            },500);
        }
    }
    /**
     * Shown when the result submission reports -1 for both values; its only button closes the
     * screen.
     */
    private void showNoNetWorkDialog() {
        Dialog noNetWorkDialog = new Dialog(this);

        noNetWorkDialog.setContentView(R.layout.no_network_dialog);
        noNetWorkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noNetWorkDialog.setCancelable(false);
        noNetWorkDialog.setCanceledOnTouchOutside(false);
        View view = noNetWorkDialog.findViewById(R.id.cancel_Button);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                noNetWorkDialog.dismiss();
            }
        });
        if (!noNetWorkDialog.isShowing()) {
            noNetWorkDialog.show();
        }
    }

    /**
     * Triggers a refresh through toFreshListener, then shows the score and the accuracy as a
     * percent. A new-record badge appears when isBest is 1, and the best record is shown, or "无"
     * when it is -1. The dialog cannot be cancelled; its back button finishes the activity.
     */
    private void showLocalDialog(final int isBest,final int bestRecord, final int accuracy,final int score) {
        toFreshListener.toFresh(true);
        Dialog localGameDialog;
        localGameDialog = new Dialog(this);
        localGameDialog.setContentView(R.layout.local_game_dialog);
        localGameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        localGameDialog.setCancelable(false);
        localGameDialog.setCanceledOnTouchOutside(false);
        ImageView newRecord = localGameDialog.findViewById(R.id.new_record_img);
        TextView training_score_text_view = localGameDialog.findViewById(R.id.training_score);
        TextView history_text_view = localGameDialog.findViewById(R.id.history);
        TextView accuracy_text_view = localGameDialog.findViewById(R.id.accuracy);

        if (isBest == 1){
            newRecord.setVisibility(View.VISIBLE);
        }else {
            newRecord.setVisibility(View.GONE);
        }
        training_score_text_view.setText(score+"");
        accuracy_text_view.setText(accuracy+"%");
        if(bestRecord != -1){
            history_text_view.setText(bestRecord+"");
        }else {
            history_text_view.setText("无");
        }

        View view = localGameDialog.findViewById(R.id.back_button);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                localGameDialog.dismiss();
            }
        });
        if (!localGameDialog.isShowing()) {
            localGameDialog.show();
        }
    }
    /**
     * Last percentage passed to overGameDetail, kept for the close-response broadcast that submits
     * it again.
     */
    private int overGameClosure = 0;
    /**
     * Ends the game. It stores the percentage, sets isManual so the coming disconnect does not
     * reconnect, stops any clip and submits the result with the given flag: 1 for page end or time
     * up, 0 for device power-off.
     */
    private void overGameDetail(int closure,int flag) {
        Log.i(TAG, "onTickd overGameDetail: "+closure+"__"+flag);
            overGameClosure = closure;
            isManual = true;
            releasePlay();
            overGameHttp(overGameClosure,flag);
    }
    /**
     * Sends game_type, the percentage, count and right through RingOperator. If is_best and
     * best_record are both -1 it shows the no-network dialog; any other values show the result
     * dialog. The callback is moved to the UI thread before any dialog is created.
     */
    private void overGameHttp(int closure,int flag) {
        Log.i(TAG, "overGameHttp: "+closure);
        RingOperator.httpOverGameNoRing(getApplicationContext(), game_type, closure, count, right,new RingOperator.OverGameNoRingListener() {
            @Override
            public void callBackPara(int is_best, int best_record) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (is_best == -1&&best_record == -1){
                            showNoNetWorkDialog();
                        }else {
                            showLocalDialog(is_best,best_record,closure,right);
                        }
                    }
                });
            }
        });
    }
    /**
     * Limits the low-power dialog to a single appearance per screen.
     */
    private boolean isFirst = true;

    /**
     * Sets the field to null after release, so initMediaPlayer does not touch a released player.
     */
    private void releasePlay() {
        try {
            if (mediaPlayer != null){
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }  catch (Exception e) {
            Log.i(TAG, "releasePlay: exception");
            e.printStackTrace();
        }
    }

    /**
     * Shows the non-cancelable low-power dialog with the given text; its back button only closes
     * the dialog.
     */
    private void powerLowDialog(String content) {
        Dialog powerLowDialog = MyDialog.nonCancelDialog(ZoumaguanhuaGameNoRingActivity.this, R.layout.dialog_ble_low_power);
        powerLowDialog.show();
        TextView textView = powerLowDialog.findViewById(R.id.lowPowerTextView);
        textView.setText(content);
        Button backButton = powerLowDialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                powerLowDialog.dismiss();
            }
        });
    }
}
