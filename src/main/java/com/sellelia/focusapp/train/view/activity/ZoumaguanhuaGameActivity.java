/*
 * Runs one session of a web-based attention game driven by a Bluetooth ring device: a WebView page
 * plays the game and reports score, end and sound events back through android_message, while the
 * ring's brainwave broadcasts are forwarded to a socket server. initView picks the game page and
 * requests the user's device serial; the start button then leads through scan, connect, notify and
 * a handshake whose success dialog starts the game on the server and stores its record id. The
 * page's isStart message starts a three-minute countdown. The game ends when the page sends end,
 * when the countdown finishes, or when the ring reports power-off; isJump lets only the first of
 * these call overGameDetail, which shuts the ring down and posts the result through overGameHttp.
 * The isManual, isCancelConnect and isReconnect flags decide whether a dropped link is rescanned
 * automatically or left down.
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
import com.sellelia.focusapp.databinding.ActivityZoumaguanhuaGameBoxBinding;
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
 * Receives every scan, connect and notify callback from RingOperator for this screen; the two
 * MediaPlayer listener methods are left empty, and the players built here never register them.
 */
public class ZoumaguanhuaGameActivity extends BaseActivity<ActivityZoumaguanhuaGameBoxBinding> implements RingOperator.BleConnectDetail,MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener {
    /**
     * Request code used by each prompt that asks the user to turn Bluetooth on.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    private static final String TAG = "TransfigurationGameActi";
    /**
     * Opened in initView; both HTTP requests read the access token from it, so it must exist
     * before requestUserInfo or httpStartGame runs.
     */
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();
    private WebSettings bianwebSettings;
    /**
     * Chosen in initView from the child's age and loaded once into the WebView.
     */
    private String url = "";
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();

    /**
     * Device serial from the user-info response; scanning matches it against advertised names, so
     * while it is empty no device is ever matched and the scan ends with the failure dialog.
     */
    private String ringCode = "";
    private String msg = "";
    /**
     * Written from the JavaScript bridge thread, the countdown callback and the broadcast
     * receiver; it is set before overGameDetail runs, so only the first end trigger reaches it.
     */
    private volatile boolean isJump = false;
    /**
     * Becomes true only after the start-game request succeeds; from then on Back plays a hold-on
     * sound instead of closing the screen.
     */
    private boolean gameOver = false;

    /**
     * Set from the start-game response; while empty no game exists, which decides how the
     * power-off broadcast is handled and tags the brainwave samples sent to the socket.
     */
    private String game_record_id = "";

    /**
     * Both defaults are replaced in initView whenever an intent exists, with 0 if the extra is
     * missing; the values go unchanged into the game-over request.
     */
    private int type = 2;
    private int game_type = 4;
    private int isPlay;
    /**
     * True when the link is being closed on purpose, so the disconnect broadcast must not trigger
     * an automatic rescan.
     */
    boolean isManual = false;
    /**
     * Set while an automatic reconnect runs after a dropped link; the handshake then only clears
     * the progress dialog and skips the success dialog, so a running game continues.
     */
    private boolean isReconnect = false;
    /**
     * A value of 3 makes the reward dialog show the extra task-reward line for a timed-out or
     * completed game.
     */
    private int courseType = 1;

    /**
     * Set by the progress dialog's cancel button so onScanFinished does not show the failure
     * dialog after a user cancel; reset at each start-button press.
     */
    private boolean isClickCancelKey = false;
    /**
     * Keeps the connect-success dialog from being created twice if the handshake reports success
     * again; cleared on connect failure, disconnect, cancel and destroy.
     */
    private boolean isShowDialog = false;
    private int course_id = 0;
    /**
     * Ensures repeated isStart messages from the page start the countdown only once.
     */
    private boolean isStarting = false;
    /**
     * Total number of questions reported by the page; it is the divisor of the percentage, so each
     * division site first turns 0 into 1.
     */
    int count = 1;
    /**
     * Latest score or right_count from the page; it is the dividend of the percentage and is also
     * sent as-is in the game-over request.
     */
    int right = 0;
    private int childAge;
    private int section_id = 0;

    private boolean isCancelConnect = false;
    /**
     * Only logs navigation; returning the super result leaves the WebView to load every URL
     * itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen", "拦截url:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

    };

    /**
     * Confirms every JavaScript alert at once and returns true, so no alert dialog ever appears
     * over the game.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Without confirm the page's alert call would stay blocked waiting for a result.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {//获取Web页中的标题
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }
    };

    /**
     * When called with true, closes all three connection dialogs so none is left over the screen
     * after a Bluetooth switch change; each is null-checked because the success dialog exists only
     * after a handshake.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isOn) {
            if (isOn){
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
     * Both dialogs are built in initView; scan and connect callbacks use them without null checks,
     * so a scan must not start before initView has run.
     */
    private Dialog progressDialog;
    private Dialog failDialog;

    /**
     * 初始化webview
     *
     * @param url 网址
     */
    private void initBianWebview(String url) {
        dataBindingUtil.webview.loadUrl(url);
        dataBindingUtil.webview.addJavascriptInterface(this, "android");

        //配置webview
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);

        dataBindingUtil.webview.setClickable(false);
        dataBindingUtil.webview.setEnabled(false);

        //接下来是webview的setting属性
        bianwebSettings = dataBindingUtil.webview.getSettings();

        bianwebSettings.setJavaScriptEnabled(true);
        // Always fetches the game page from the network instead of reusing a cached copy.
        bianwebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        bianwebSettings.setSupportZoom(true);
        bianwebSettings.setBuiltInZoomControls(true);
    }

    /**
     * At most one player is kept; initMediaPlayer replaces it, and releasePlay frees it when the
     * game ends.
     */
    private MediaPlayer mediaPlayer;

    //android中的方法
    @JavascriptInterface
    public String android_message(String message) {
        Log.i(TAG, "android_message: " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // If a message carries both keys, right_count wins because it is read second and
            // overwrites right.
            if (jsonObject.has("score")) {
                right = jsonObject.getInt("score");
                // Copied into a final local because the posted Runnable reads it later, after
                // right may have changed.
                final int score = right;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText(score + "分");
                    }
                });
            }
            if (jsonObject.has("right_count")) {
                right = jsonObject.getInt("right_count");
                final int rightCount = right;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText(rightCount + "分");
                    }
                });
            }

            // Stays -1 when the message has no end key, which sends control to the sound branch
            // below.
            int status = -1;
            if (jsonObject.has("end")) {
                status = jsonObject.getInt("end");
            }
            if (jsonObject.has("loaded")) {
                // Only the read is kept; a non-integer value throws and is caught below like any
                // bad message.
                jsonObject.getInt("loaded");
            }
            if (jsonObject.has("totalCount")) {
                count = jsonObject.getInt("totalCount");
            }

            int isStart = -1;
            if (jsonObject.has("isStart")) {
                isStart = jsonObject.getInt("isStart");
            }

            // The page may send isStart more than once; isStarting limits it to a single
            // startTimer call.
            if (isStart == 1){
                if (!isStarting){
                    Log.i(TAG, "android_message: 正在开始计时");
                    isStarting = true;
                    startTimer();
                }
            }

            String audio_name = "";
            if (jsonObject.has("audio_name")) {
                audio_name = jsonObject.getString("audio_name");
            }
            // An end message plays no sound and finishes the game as completed (mode 1) with the
            // integer percentage, e.g. right 5 and count 7 gives 500/7 = 71.
            if (status == 1) {
                if (count == 0){
                    count = 1;
                }
                int closure = right * 100 / count;
                // The countdown finish and the power-off broadcast use the same guard, so
                // whichever comes first ends the game and the others are ignored.
                if (!isJump) {
                    isJump = true;
                    overGameDetail(closure, 1);
                }
            } else {
                // Sound is played only for non-end messages that name an audio clip.
                if (!TextUtils.isEmpty(audio_name)) {
                    playMedia(toPlayAudio(audio_name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private void playMedia(int resource) {
        initMediaPlayer(resource);
    }

    /**
     * Only the exact string "right" maps to the correct-answer sound; any other name, including
     * unknown ones, plays the wrong-answer sound.
     */
    private int toPlayAudio(String status) {
        // 除 "right" 以外都播放答错音效
        switch (status) {
            case "right":
                return R.raw.right;
            default:
                return R.raw.wrong;
        }
    }

    /**
     * Stops and releases the previous player before creating the next, so quickly repeated answers
     * never overlap or leak players; any exception during playback is caught and logged.
     */
    private void initMediaPlayer(int id) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i(TAG, "initMediaPlayer: 222");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            // MediaPlayer.create returns an already prepared player (or null on failure), so start
            // can be called without a prepare step.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), id);
            mediaPlayer.setLooping(false);
            if (null != mediaPlayer) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int bleType) {

    }

    /**
     * Only type 11 with a non-empty name is considered; the first device whose advertised name
     * equals ringCode exactly is stored in RingOperator, and the scan is cancelled before
     * connecting so no second match starts another connection.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int bleType) {
        if (bleType == 11 && !TextUtils.isEmpty(bleDevice.getName())) {
            if (!TextUtils.isEmpty(ringCode)) {
                if (bleDevice.getName().equals(ringCode)) {
                    Log.i(TAG, "onScanning: ");
                    RingOperator.setRing_Device(bleDevice);
                    BleManager.getInstance().cancelScan();//  关闭扫描
                    connect(bleDevice, bleType);
                }
            }
        }
    }

    /**
     * Treated as failure only if no device was stored during the scan; the failure dialog is
     * skipped when the screen is closing, the user cancelled, or Bluetooth is now off.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int bleType) {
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

    @Override
    public void onScanStarted(boolean success, int bleType) {

    }

    @Override
    public void onStartConnect(int bleType) {

    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int bleType) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int bleType) {

    }

    /**
     * Shows the retry dialog only while Bluetooth is on, and clears isShowDialog so a later
     * successful handshake can show the success dialog again.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int bleType, BleException exception) {
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        isShowDialog = false;
    }

    /**
     * For type 11, subscribes to notifications if RingOperator finds the expected characteristic,
     * then 600 ms later starts the timer task that drives the handshake, whose answers arrive in
     * onCharacteristicChanged.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int bleType, BluetoothGatt gatt, int i) {
        if (bleType == 11) {
            Log.i(TAG, "onConnectSuccess: " + bleType + "___" + getString(R.string.connect_success));
            if (RingOperator.checkChar(bleType)) {
                bleDeviceNotify(bleType);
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
            }, 600);
        }
    }

    /**
     * Broadcasts DEVICE_DISCONNECT_ACTION, which this activity's own receiver turns into an
     * automatic rescan unless the disconnect was manual or cancelled.
     */
    @Override
    public void onDisConnected(boolean b, int bleType, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int i) {
        if (bleType == 11) {
            Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
            sendBroadcast(intent);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            isShowDialog = false;
        }
    }

    private void connect(BleDevice bleDevice, int bleType) {
        Log.i(TAG, "connect: " + bleType + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, bleType);
    }

    /**
     * Enables the main notify characteristic at once and, 300 ms later, a second one if
     * RingOperator supplies it, so the two subscription requests are not issued back to back.
     */
    private void bleDeviceNotify(int bleType) {
        final BleDevice ring_Device = RingOperator.getRing_Device();
        final String serviceUUID = RingOperator.getServiceUUID();
        final String characterUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, characterUUID, bleType);

        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notify_1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notify_1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notify_1, bleType);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    /**
     * Reacts only to type 11 data while the device is still connected; the bytes are hex-formatted
     * and handed to ResponseHandler together with mTask, and its okConnect callback decides what
     * happens after the handshake.
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int bleType) {
        if (bleType == 11) {
            boolean isConnected = BleManager.getInstance().isConnected(bleDevice);
            if (isConnected) {
                String result = HexUtil.formatHexString(data);
                Log.i(TAG, "onCharacteristicChanged: 收到11：" + result);
                // 处理通知数据
                ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice, bleType, result, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean isOk, int command, int extracted) {
                        Log.i(TAG, "okConnectf: " + isOk);
                        // First successful handshake: before offering the start dialog it checks
                        // that Bluetooth is still on and that the network is reachable, because
                        // starting a game needs both.
                        if (isOk) {
                            if (!isReconnect) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // Bluetooth went off meanwhile: marks the disconnect as manual,
                                // sends the close command, and drops the link 200 ms later so the
                                // command goes out first.
                                if (!mBluetoothAdapter.isEnabled()) {
                                    isReconnect = false;
                                    isManual = true;
                                    RingOperator.closeRing();
                                    if (successDialog != null) {
                                        successDialog.dismiss();
                                    }

                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RingOperator.disconnectRing(dataBindingUtil.startGame);
                                        }
                                    }, 200);
                                    return;
                                }
                                // Without network the game record cannot be created, so the ring
                                // is closed, disconnected after 200 ms and the screen closed after
                                // 400 ms, in that order.
                                boolean connected = ToolUtil.isNetworkConnected(MyApplication.getInstance());
                                if (!connected) {
                                    Log.i(TAG, "没有网络，不能开始训练 ");
                                    MyToast.showModelToast(ZoumaguanhuaGameActivity.this, ZoumaguanhuaGameActivity.this.getResources().getString(R.string.train_nonetwork));
                                    isReconnect = false;
                                    isManual = true;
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
                                            finish();
                                        }
                                    }, 400);
                                    return;
                                }
                                // isShowDialog keeps a repeated success report from stacking a
                                // second start dialog.
                                if (!isShowDialog) {
                                    isShowDialog = true;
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

    private RingOperator ringOperator;

    /**
     * If Bluetooth is off it asks the user to enable it but still shows the progress dialog and
     * starts scanning; results arrive through onScanning and onScanFinished.
     */
    private void startScan(int bleType) {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 119");
            startActivityForResult(intent, REQUEST_ENABLE_BT);

        }
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(bleType);
    }

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * If the device has no Bluetooth adapter it shows a toast and returns early with
     * mBluetoothAdapter left null; otherwise it asks the user to enable Bluetooth if it is off.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (null == mBluetoothAdapter) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 130");
            startActivityForResult(intent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Builds the three connection dialogs and wires their buttons to this activity's state; all
     * are non-cancelable, so they close only through those buttons or the code.
     */
    class DialogShowUtil {
        /**
         * Start button of the connect-success dialog: checks the network again, unlocks and shows
         * the WebView, sends the saved LED preference, then requests a new game record.
         */
        public Dialog initConnectSuccessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(ZoumaguanhuaGameActivity.this, R.layout.dialog_ble_connectsuccess);
            Button startBtn = dialog.findViewById(R.id.startButton);
            startBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 没有网络时提示用户开启网络后再开始训练
                    boolean connected = ToolUtil.isNetworkConnected(MyApplication.getInstance());
                    if (!connected) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(ZoumaguanhuaGameActivity.this, ZoumaguanhuaGameActivity.this.getResources().getString(R.string.train_nonetwork));
                        isReconnect = false;
                        isManual = true;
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
                                finish();
                            }
                        }, 400);
                        return;
                    }
                    // These lines undo the disabled state set in initBianWebview, so the page
                    // accepts input only from here on.
                    dataBindingUtil.webview.setClickable(true);
                    dataBindingUtil.webview.setEnabled(true);
                    dataBindingUtil.webview.setVisibility(View.VISIBLE);
                    bianwebSettings.setJavaScriptEnabled(true);

                    //按设置发送led灯开关
                    int ledStatus = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
                    if (ledStatus == 1) {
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
                    httpStartGame();
                    dialog.dismiss();
                }
            });

            return dialog;
        }

        /**
         * Cancel during connecting: stops the scan, closes and 200 ms later disconnects the ring,
         * then closes the dialog at 400 ms; both cancel flags stop the failure dialog and the
         * automatic reconnect from firing, and the handshake task is stopped.
         */
        public Dialog initProcessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(ZoumaguanhuaGameActivity.this, R.layout.dialog_ble_connecting);
            Button cancelBtn = dialog.findViewById(R.id.cancelButton);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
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
                    isShowDialog = false;
                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 400);
                    isClickCancelKey = true;
                    isCancelConnect = true;
                    if (mTask != null) {
                        mTask.stop();
                    }
                }
            });
            return dialog;
        }

        /**
         * Failure dialog: Cancel closes and drops the ring; Retry does the same and 100 ms later
         * rescans for ringCode with the progress dialog shown.
         */
        public Dialog initFailDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(ZoumaguanhuaGameActivity.this, R.layout.dialog_ble_fail);
            Button cancelBtn = dialog.findViewById(R.id.cancelButton);
            Button reConnBtn = dialog.findViewById(R.id.retryButton);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(cancelBtn);
                    dialog.dismiss();
                }
            });
            reConnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(reConnBtn);
                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //在这里重新连接蓝牙
                            reConnectBle(true);
                        }
                    }, 100);
                }
            });
            return dialog;
        }
    }

    /**
     * Created once in initData, started by onConnectSuccess, passed to ResponseHandler, stopped on
     * cancel, and stopped, cleared and nulled in onDestroy.
     */
    private AutoTimerTask mTask;

    /**
     * Consumes Back by returning true and follows the same rule as the two back buttons: after the
     * game has started it plays a sound, before that it closes the screen.
     */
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

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    /**
     * Rescans for ringCode without the Bluetooth prompt of startScan; automatic reconnects pass
     * false so no progress dialog covers a running game.
     */
    private void reConnectBle(boolean showProgress) {
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (showProgress) {
            progressDialog.show();
        }
    }

    private void reStartScan(int bleType) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(bleType);
    }

    /**
     * Applies the full-screen window settings as a side effect each time the layout id is
     * requested.
     */
    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.activity_zoumaguanhua_game_box;
    }


    /**
     * On API 21 and later it sets decor flags and a transparent status bar; on API 19 and 20 it
     * uses the translucent-status flag; below 19 it changes nothing.
     */
    private void fullScreen(Activity activity) {  /////全屏代码//////////////////////////////////////////////////////////////////////////////////////
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(1040);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Bluetooth and the broadcast receiver are set up first, then the socket, and then the ring
     * operator with this activity as its listener, so device callbacks have their dialogs and
     * handlers ready.
     */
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
        serverUtil = new ServerUtil();
        initSocket();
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

        // Throttled so rapid taps do not open several ready dialogs; each attempt resets both
        // cancel flags so failure dialogs and automatic reconnects work again.
        ToolUtil.throttleClick(dataBindingUtil.startGame, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isClickCancelKey = false;
                isCancelConnect = false;
                Dialog notBleDeviceDialog = MyDialog.cancelableDialog(ZoumaguanhuaGameActivity.this, R.layout.dialog_ble_ready_ring);
                Button okButton = notBleDeviceDialog.findViewById(R.id.okButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With Bluetooth off it only asks to enable it and closes the dialog; the
                        // user has to press start again afterwards.
                        if (!mBluetoothAdapter.isEnabled()) {
                            Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(intent, REQUEST_ENABLE_BT);
                            notBleDeviceDialog.dismiss();
                            return;
                        }
                        notBleDeviceDialog.dismiss();
                        Log.i(TAG, "onClicdk: " + ringCode);
                        // Without network it closes and 200 ms later disconnects the ring instead
                        // of scanning, since the game record could not be created anyway.
                        boolean connected = ToolUtil.isNetworkConnected(MyApplication.getInstance());
                        if (!connected) {
                            MyToast.showModelToast(ZoumaguanhuaGameActivity.this, ZoumaguanhuaGameActivity.this.getResources().getString(R.string.train_nonetwork));
                            RingOperator.closeRing();
                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                                }
                            }, 200);
                            return;
                        }
                        RingOperator.setScanRule(ringCode);
                        startScan(11);
                    }
                });
                notBleDeviceDialog.show();
            }
        });
    }

    /**
     * Reads the launch extras; an intent without them sets type and game_type to 0 and childAge to
     * 0, replacing the field defaults.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            courseType = intent.getIntExtra("courseType", 1);
            game_type = intent.getIntExtra("game_type", 0);
            childAge = intent.getIntExtra("child_age", 0);
        }
        // Ages up to 6, including a missing age of 0, get the first game page and background;
        // older children get the second.
        if (childAge <= 6) {
            url = "http://testgame.example" + "/9";
            dataBindingUtil.startgameBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zoumaguanhua_center_bg));
        }else {
            url = "http://testgame.example" + "/9v2";
            dataBindingUtil.startgameBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zoumaguanhua_center_seven_bg));
        }
        initBianWebview(url);
        // Returning true consumes every touch on the overlay image so nothing underneath reacts
        // until httpStartGame hides it.
        dataBindingUtil.imageBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        Log.i(TAG, "url: " + url);
        // Runs asynchronously; ringCode stays empty until its response arrives, so a scan started
        // before then cannot match a device.
        requestUserInfo();

        // Created here once and reused for every scan attempt.
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
    }

    /**
     * Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    protected int dp2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Treats any status other than 0 as success; reads is_play and, when it is 0, the message,
     * then takes the sn values from equipment.brain. When there are several, the loop leaves
     * ringCode at the last one; an empty list leaves it unchanged, and parse errors are only
     * logged.
     */
    private void requestUserInfo() {
        String token = sharedPreferences.getString("access_token",
                requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String response = result.getBody().toString();

                    Log.i(TAG, "requestUserInfo: " + response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        jsonObject.getString("message");

                        if (status != 0) {
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            JSONObject JSONObject_user_Info = jsonObjectData.getJSONObject("userInfo");

                            try {
                                isPlay = JSONObject_user_Info.getInt("is_play");
                                Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);
                                if (isPlay == 0) {
                                    msg = JSONObject_user_Info.getString("msg");
                                    Log.i(TAG, "requestUserInfo: msg:" + msg);

                                } else {
                                    msg = "";
                                    Log.i(TAG, "requestUserInfo: msg:" + msg);
                                }

                                JSONObject jsonObjectEqu = jsonObjectData.getJSONObject("equipment");
                                JSONArray JSONArray_brain = jsonObjectEqu.getJSONArray("brain");

                                if (JSONArray_brain != null) {
                                    ArrayList<String> list = DataOperator.transJsonArrToArrList(JSONArray_brain, "sn");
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

                }).setOnException(e -> {
            e.printStackTrace();
        }).get();
    }

    private CountDownTimer countDownTimer;

    /**
     * Builds a 180,000 ms countdown with one-second ticks once and reuses it; isStarting keeps
     * this method from running twice in a session.
     */
    private void startTimer() {
        Log.i(TAG, "startTimer: 11");
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(180000, 1000) {
                @Override
                public void onTick(long currentTime) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onTickd:currentTime*** " + currentTime+"__"+currentTime / 1000+"__"+currentTime/1000.0);
                            // Rounds up so the display starts at the full time, e.g. 179,980 ms
                            // becomes 180 and shows "03:00", and 65,400 ms becomes 66 and shows
                            // "01:06".
                            int currentTimeNum = (int)Math.ceil(currentTime / 1000.0);
                            Log.i(TAG, "onTickd:currentTime__ " + currentTimeNum);
                            Log.i(TAG, "startTimer:22 " + currentTimeNum);
                            int leave = currentTimeNum % 60;

                            // The leading "0" assumes the minutes have one digit, which holds for
                            // the 3-minute total.
                            if (leave == 0) {
                                dataBindingUtil.countTime.setText("0" + currentTimeNum / 60 + ":00");
                            } else if (leave < 10) {
                                dataBindingUtil.countTime.setText("0" + currentTimeNum / 60 + ":0" + leave);
                            } else {
                                dataBindingUtil.countTime.setText("0" + currentTimeNum / 60 + ":" + leave);
                            }
                        }
                    });
                }

                // Time running out ends the game as completed (mode 1) with the current
                // percentage, through the same isJump guard as the page's end message.
                @Override
                public void onFinish() {
                    if (count == 0){
                        count = 1;
                    }
                    int closure = right * 100 / count;
                    Log.i(TAG, "onTickd onFinidsh: "+closure);
                    if (!isJump) {
                        isJump = true;
                        Log.i(TAG, "onTickd: 33333333");
                        overGameDetail(closure, 1);
                    }
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Cancels the close-ring retry timer and the countdown, stops the handshake task, closes and
     * disconnects the ring, and unregisters the receiver registered in initData.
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
     * Posts the baby id, device id and course id to create a game record; status 1 stores the
     * record id, marks the game started, hides the overlay and prepares the no-data dialog. Any
     * other status, a parse error or a network failure goes to startGameFailed, which closes the
     * screen.
     */
    private void httpStartGame() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int babyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: " + babyId);
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", babyId)
                .addBodyPara("device_id", 7)
                .addBodyPara("course_id", course_id)
                .setOnResponse((result) -> {
                    String response = result.getBody().toString();
                    Log.i("开始游戏 responese", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            gameOver = true;
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            game_record_id = jsonObjectData.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    dataBindingUtil.startGame.setClickable(false);
                                    dataBindingUtil.startGame.setEnabled(false);
                                    dataBindingUtil.imageBg.setVisibility(View.GONE);
                                    // Built now but shown only by showNodataDialog, when the ring
                                    // has produced no data.
                                    noDataDialog = MyDialog.showDataCatchDialog(ZoumaguanhuaGameActivity.this, R.layout.nodata_dialog, false);
                                    TextView backButton = noDataDialog.findViewById(R.id.back_btn);
                                    backButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            RingOperator.closeRing();
                                            RingOperator.disconnectRing(backButton);
                                            disMissNodataDialog();
                                            // Leaving from the no-data dialog posts the result as
                                            // mode 0 with the percentage reached so far.
                                            if (count == 0) {
                                                count = 1;
                                            }
                                            int closure = right * 100 / count;
                                            overGameHttp(closure, 0);
                                        }
                                    });
                                    Log.i(TAG, "showNodataDialog: 开始游戏");
                                    // Ten seconds after the start, a false data flag stored in
                                    // RingOperator for this device name is treated as no data: the
                                    // link is closed on purpose and the no-data dialog is shown.
                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != RingOperator.getRing_Device()) {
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
                                    }, 10000);
                                }
                            });
                        } else {
                            startGameFailed(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        startGameFailed(getResources().getString(R.string.train_nonetwork));
                    }
                }).setOnException(e -> {
            e.printStackTrace();
            startGameFailed(getResources().getString(R.string.train_nonetwork));
        }).post();
    }

    /**
     * Marks the coming disconnect as manual so it does not trigger a reconnect, shows the reason,
     * and closes the screen on the UI thread.
     */
    private void startGameFailed(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isManual = true;
                MyToast.showModelToast(ZoumaguanhuaGameActivity.this, text);
                finish();
            }
        });
    }

    Dialog noDataDialog;

    /**
     * Does nothing while the screen is closing, before the dialog is built, or when it is already
     * showing.
     */
    final void showNodataDialog() {
        if (isFinishing()) {
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }
        if (noDataDialog != null && !noDataDialog.isShowing()) {
            noDataDialog.show();
        }
    }

    final void disMissNodataDialog() {
        if (noDataDialog != null && noDataDialog.isShowing()) {
            noDataDialog.dismiss();
        }
    }

    private ServerUtil serverUtil;
    private ToFreshListener toFreshListener;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * Registers the six ring, power, disconnect and socket actions as not exported, so only
     * broadcasts from this app reach parseBigData.
     */
    private void regisBroadCastRecerver() {
        IntentFilter bigDataIntentFilter = new IntentFilter();
        bigDataIntentFilter.addAction("RING_ACTION_BROCAST");
        bigDataIntentFilter.addAction("RING_POWER_ACTION_BROCAST");
        bigDataIntentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        bigDataIntentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        bigDataIntentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        bigDataIntentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, bigDataIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * okDai 0 shows the normal wear image; any other value shows the failure image.
     */
    private void updateRingUi(int status) {
        if (status == 0) {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
        } else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
        }
    }

    boolean jumpReport = true;

    /**
     * Dispatches on the broadcast action: brainwave samples, battery level, link loss, device
     * power-off, the ring's close acknowledgement, and a socket reconnect request.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {
            /** 脑波值 **/
            int delta_websocketdata = intent.getIntExtra("delta_websocketdata", 0);
            int theta_websocketdata = intent.getIntExtra("theta_websocketdata", 0);
            int low_alpha_websocketdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int high_alpha_websocketdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int low_beta_websocketdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int high_beta_websocketdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int low_gamma_websocketdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middle_gamma_websocketdata = intent.getIntExtra("middle_gamma_websocketdata", 0);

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
            int amp = intent.getIntExtra("amp", 0);

            // A nonzero okDai zeroes att and med before they are sent.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }
            // Everything is sent as strings in the fixed argument order of
            // sendSocketDataNoAnxiety; samples received before the game starts carry an empty
            // record id.
            serverUtil.sendSocketDataNoAnxiety(delta_websocketdata + "", theta_websocketdata + "", low_alpha_websocketdata + "", high_alpha_websocketdata + "", low_beta_websocketdata + "", high_beta_websocketdata + "",
                    low_gamma_websocketdata + "", middle_gamma_websocketdata + "", theta + "", high_beta + "", game_record_id + "", med + "", amp + "",
                    high_alpha + "", att + "", low_beta + "", delta + "", low_alpha + "");

            Log.i(TAG, "大包数据 广播接收到数据 : " + okDai + "__" + att + "__" + med + "__" + delta + "__" + theta + "__" + low_alpha + "__" + high_alpha + "__" + low_beta + "__" + high_beta + "__" + low_gamma + "__" + middle_gamma);
            updateRingUi(okDai);
        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            // Values above 100 leave the text unchanged; the icon steps by range, e.g. 45 shows
            // game_power6, while 0 or anything above 100 leaves the icon as it was.
            if (ringPower <= 100) {
                dataBindingUtil.powerText.setText(ringPower + "%");
            }
            if (ringPower > 0 && ringPower < 20) {
                //电量最少
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power9));
            } else if (ringPower >= 20 && ringPower < 30) {
                //电量少
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power8));
            } else if (ringPower >= 30 && ringPower < 40) {
                //电量有一点
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power7));
            } else if (ringPower >= 40 && ringPower < 50) {
                //电量有一点多
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power6));
            } else if (ringPower >= 50 && ringPower < 70) {
                //电量一半
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power5));
            } else if (ringPower >= 70 && ringPower < 80) {
                //电量有一点多
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power4));
            } else if (ringPower >= 80 && ringPower < 90) {
                //电量有多
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power3));
            } else if (ringPower >= 90 && ringPower < 100) {
                //电量接近满
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power2));
            } else if (ringPower == 100) {
                //电量满
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power1));

            }

            // isFirst makes the low-power warning appear once per screen, the first time the level
            // is below 10.
            if (ringPower < 10 && isFirst) {
                isFirst = false;
                powerLowDialog(getResources().getString(R.string.low_power_circle));
            }
        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            // Unplanned link loss: marks the reconnect so the handshake skips the start dialog,
            // drops the old link, and rescans without a progress dialog.
            if (!isManual && !isCancelConnect) {
                Log.i(TAG, "去chong连接: ");
                isReconnect = true;
                RingOperator.disconnectRing(dataBindingUtil.webview);
                reConnectBle(false);
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            MyToast.showModelToast1(ZoumaguanhuaGameActivity.this, "星学霸脑机已关机");
            // Power-off before any game record: closes the dialogs, sends the disconnect command
            // and drops the link 200 ms later. After the game has started it ends the game as not
            // completed (mode 0).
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
                }, 200);
            } else {
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 111111111");
                    if (count == 0){
                        count = 1;
                    }
                    int closure = right * 100 / count;
                    overGameDetail(closure, 0);
                }
            }
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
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
                    overGameHttp(closeRingClosure, 1);
                }
            }, 500);
        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            initSocket();
        }
    }

    /**
     * Created with the activity and used only by the completed-game path of overGameDetail;
     * nulling it after the acknowledgement or in onDestroy makes that path skip the retries and
     * post at once.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Counts close-command retries on the timer thread; reset to 0 when the sixth tick gives up.
     */
    private int closeRingCount = 0;
    /**
     * Saved so the result posted later, from delayed tasks, the timer or the acknowledgement
     * broadcast, uses the percentage at the moment the game ended.
     */
    private int closeRingClosure = 0;

    /**
     * jumpReport makes a repeated call open the report only once, but each call closes this
     * screen.
     */
    private void jumpReportActivity(int mode, int complete) {
        Log.i(TAG, "resposde jumpReportActivity: " + complete);
        if (jumpReport) {
            jumpReport = false;
            Intent intent = new Intent(ZoumaguanhuaGameActivity.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode", mode);
            intent.putExtra("complete", complete);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Ends the game in one of two ways. Mode 0 (power-off) turns the LED on and posts the result
     * 500 ms later. Mode 1 resends the close command every second, starting after 10 ms; the
     * acknowledgement broadcast normally cancels the timer, and otherwise the sixth tick gives up
     * after five sends, turns the LED on, drops the link and posts the result.
     */
    private void overGameDetail(int closure, int mode) {
        Log.i(TAG, "onTickd overGameDetail: " + closure + "__" + mode);
        closeRingClosure = closure;
        // Marked before shutdown so the disconnects that follow do not start an automatic
        // reconnect.
        isManual = true;
        // Stops any answer sound so it does not play over the result dialogs.
        releasePlay();
        if (mode == 0) {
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
                    overGameHttp(closeRingClosure, 0);
                }
            }, 500);

        } else {
            if (closeRingTimer != null) {
                closeRingTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        closeRingCount++;
                        Log.i(TAG, "关闭脑控应答指令 closeRingCount: " + closeRingCount);
                        if (closeRingCount == 6) {
                            Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                            closeRingCount = 0;
                            cancel();
                            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            // The timer runs on its own thread, so the LED resend and the final
                            // disconnect are posted to the UI thread through the view.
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
                                    overGameHttp(closeRingClosure, 1);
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
                        overGameHttp(closeRingClosure, 1);
                    }
                }, 500);
            }
        }
    }

    /**
     * Sends the result with the launch type, mode, game type, percentage, count, right and
     * section. complete 1 shows the reward dialog; -1 shows a network-error dialog that closes the
     * screen; any other value opens the report at once. The socket is closed on each path.
     */
    final void overGameHttp(int closure, int mode) {
        Log.i(TAG, "结束游戏 led灯:打开 ");
        RingOperator.httpOverGameByTransGame(getApplicationContext(), type, mode, game_type, 0, 0, closure, count, right, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(int complete, String ratio, String words, String quarts,String extra) {
                // The listener may run off the UI thread, so dialog work is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (complete) {
                            case 1:
                                Dialog success = MyDialog.nonCancelDialog(ZoumaguanhuaGameActivity.this, R.layout.dialog_add_znxs);
                                success.show();
                                ImageView iv = success.findViewById(R.id.image_type);
                                if (!RingOperator.isBaby) {
                                    iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                } else {
                                    iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                }
                                TextView addView = success.findViewById(R.id.renwu_add);
                                // The task-reward line appears only for a completed game (mode 1)
                                // in course type 3.
                                if (mode == 1) {
                                    if (courseType == 3) {
                                        Log.i(TAG, "getComplete: +10");
                                        addView.setText("任务奖励+10");
                                        addView.setVisibility(View.VISIBLE);
                                    } else {
                                        Log.i(TAG, "getComplete: +5");
                                        addView.setVisibility(View.GONE);
                                    }
                                } else {
                                    addView.setVisibility(View.GONE);
                                }

                                TextView textViewQuarts = success.findViewById(R.id.quarts);
                                Log.i(TAG, "getComplete: 专注晶矿"+"+"+quarts);
                                textViewQuarts.setText("专注晶矿"+"+"+quarts);

                                TextView textViewRatio = success.findViewById(R.id.ratio);
                                textViewRatio.setText("成长积分"+"+"+ratio);

                                TextView textViewWords = success.findViewById(R.id.words);
                                textViewWords.setText(words+"");
                                Button toReport = success.findViewById(R.id.to_report);
                                // Both buttons close the socket first; View Report then opens the
                                // report screen, while Finish just closes.
                                toReport.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        success.dismiss();
                                        toFreshListener.toFresh(true);
                                        serverUtil.closeSocket(ZoumaguanhuaGameActivity.this);
                                        jumpReportActivity(1,complete);
                                    }
                                });
                                Button btnFinish = success.findViewById(R.id.finish);
                                btnFinish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        success.dismiss();
                                        toFreshListener.toFresh(true);
                                        serverUtil.closeSocket(ZoumaguanhuaGameActivity.this);
                                        finish();
                                    }
                                });
                                break;

                            case -1:
                                serverUtil.closeSocket(ZoumaguanhuaGameActivity.this);
                                Dialog nonExp = MyDialog.nonCancelDialog(ZoumaguanhuaGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                View nonExpBtduon = nonExp.findViewById(R.id.okButton);
                                nonExpBtduon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        nonExp.dismiss();
                                        finish();
                                    }
                                });

                                if (!nonExp.isShowing()) {
                                    nonExp.show();
                                }
                                break;

                            default:
                                serverUtil.closeSocket(ZoumaguanhuaGameActivity.this);
                                jumpReportActivity(1,complete);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops any sound that is playing and frees the player, catching and logging any exception.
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
     * Also called again when the DISCONNECT_NETWORK_RECONNECT_SOCKET broadcast arrives.
     */
    private void initSocket() {
        serverUtil.initSocket(this);
    }

    /**
     * Shows a non-cancelable warning with the given text; its button only closes it and keeps
     * isFirst false so it is not shown again.
     */
    private void powerLowDialog(String titleString) {
        Dialog lowDialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        lowDialog.show();
        TextView lowPowerTextView = lowDialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(titleString);
        Button backButton = lowDialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirst = false;
                lowDialog.dismiss();
            }
        });
    }

    private boolean isFirst = true;

    /**
     * Assigned at the first successful handshake; the Bluetooth switch listener and the power-off
     * broadcast close it if it is still open.
     */
    Dialog successDialog;
}
