package com.sellelia.focusapp.train.view.activity;

import android.annotation.TargetApi;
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
import com.sellelia.focusapp.databinding.ActivityTrainsfigurationGameBoxBinding;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.listener.BleSwitchStatusListener;
import com.sellelia.focusapp.listener.OverTrainListener;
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

public class KechengTransfigurationGameActivity extends BaseActivity<ActivityTrainsfigurationGameBoxBinding> implements RingOperator.BleConnectDetail, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = "TransfigurationGameActi";
    /**
     * Created the first time startTimer runs and reused after that; onDestroy cancels it and sets
     * it back to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * webview
     */
    private WebSettings bianwebSettings;//设置
    /**
     * Filled from the is_play field of the user-info reply; when it is 0, the reply's msg is kept
     * in msg.
     */
    private int isPlay;//1 可以玩 0 不可以玩
    private final RequestUtil requestUtil = new RequestUtil();
    private BluetoothAdapter mBluetoothAdapter;//蓝牙开关
    /**
     * Request code sent with every system prompt that asks the user to turn Bluetooth on.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    /**
     * Builds the connect-success, progress and failure dialogs. Its methods reach into this
     * activity's views and flags, so they are only called once the views exist.
     */
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    /**
     * Both dialogs are built in initView. The BLE callbacks call methods on them directly, so a
     * scan must not start before initView has run.
     */
    private Dialog progressDialog;
    private Dialog failDialog;
    private RingOperator ringOperator;
    /**
     * Serial of the device to connect to, taken from the user-info reply. It stays empty until
     * that reply arrives, and while it is empty onScanning matches no device.
     */
    private String ringCode = "";
    private String msg = "";
    /**
     * Created in initData and passed to ResponseHandler with every notification. It is started 600
     * ms after a connection, stopped by the progress dialog's cancel button, and stopped and
     * cleared in onDestroy.
     */
    private AutoTimerTask mTask;
    /**
     * One-shot guard so the end of game runs only once, whether it is triggered by the page's end
     * message, the countdown finishing or the device powering off. It is volatile because the
     * JavaScript bridge runs on a WebView thread while the other triggers run on the main thread.
     */
    private volatile boolean isJump = false;//防止重复结束游戏
    /**
     * Becomes true once the server accepts the game start. From then on the back key and back
     * buttons play a hold-on sound instead of leaving. It is reset when onDestroy runs or when the
     * reward request fails.
     */
    private boolean gameOver = false; //游戏有没有开始
    /**
     * Empty until httpStartGame succeeds. While it is empty, a power-off only tears down the
     * connection instead of ending a game. It is also sent with every socket packet and passed to
     * the report screen.
     */
    private String game_record_id = ""; //开始训练game_record_id
    Dialog noDataDialog;
    /**
     * The defaults of type and game_type are replaced in initView by the intent extras, which fall
     * back to 0 when the extras are absent.
     */
    private int type = 2;
    private int game_type = 4;
    /**
     * Set to true whenever this screen ends the game or drops the connection on purpose. A
     * DEVICE_DISCONNECT_ACTION that arrives afterwards then does not start a silent reconnect.
     */
    boolean isManual = false;
    private String url = "";
    /**
     * Set to true by a drop-triggered reconnect. The next confirmed connection then only dismisses
     * the progress dialog instead of offering the start dialog again.
     */
    private boolean isReconnect = false;
    /**
     * Set by the progress dialog's cancel button, so the scan finishing afterwards does not pop up
     * the failure dialog.
     */
    private boolean isClickCancelKey = false;
    /**
     * Keeps the connect-success dialog from being built and shown twice for one connection. It is
     * cleared on connect failure, on disconnect, on cancel and when the user starts a new attempt.
     */
    private boolean isShowDialog = false;
    /**
     * Socket client set up in initData and set up again on DISCONNECT_NETWORK_RECONNECT_SOCKET.
     * parseBigData sends band data through it, and the end-of-game paths close it.
     */
    ServerUtil serverUtil;
    /**
     * Intent flag that switches overGameHttp to the alternative completion path, which adds the
     * reward through httpAddTrainXishuSenven.
     */
    private boolean isSenven = false;
    private int is_study = 0;
    /**
     * Stops a repeated isStart from the page from restarting the countdown.
     */
    private boolean isStarting = false;
    private SharedPreferences sharedPreferences;
    /**
     * shouldOverrideUrlLoading returns the default WebViewClient result (false), so navigations
     * stay inside this WebView and are only logged.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webtrace", "拦截url:" + url);
            return super.shouldOverrideUrlLoading(view, url);//返回false
        }


        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

    };
    /**
     * Answers JavaScript alerts itself: onJsAlert confirms the result at once and returns true, so
     * no alert dialog is shown and the page's alert call returns immediately.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //载入进度改变而触发

        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webtrace", "网页标题:" + title);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            result.confirm();
            return true;
        }
    };
    /**
     * Total question count reported by the page. It starts at 1, and every percentage calculation
     * first turns 0 into 1, so the division never divides by zero.
     */
    int count = 1;
    /**
     * Latest score from the page, used both as the numerator of the percentage and as the
     * correct-answer count sent when the game ends.
     */
    int right = 0;
    /**
     * Set by the progress dialog's cancel button and cleared when a new attempt starts. While it
     * is set, a disconnect broadcast does not reconnect.
     */
    private boolean isCancelConnect = false;

    /**
     * JavaScript bridge method, reachable from the page as android.android_message. Keys that are
     * missing keep their defaults: end and isStart default to -1 and mean "not sent". Example:
     * {"score":6,"totalCount":8,"end":1} gives 6*100/8 = 75 and calls overGameDetail(75, false, 1)
     * if the game has not ended yet. The method returns an empty string in every case, and a
     * malformed message is only logged.
     */
    @JavascriptInterface
    public String android_message(final String json) {
        Log.i(TAG, "android_message: " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("score")) {
                final int score = jsonObject.getInt("score");
                right = score;
                Log.i(TAG, "android_message:game_type " + score + "__" + (-1));
                // Bridge calls arrive on a WebView thread, so the score label is updated on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText(score + "分");
                    }
                });
            }
            int end = -1;
            if (jsonObject.has("end")) {
                end = jsonObject.getInt("end");
            }
            int isStart = -1;
            if (jsonObject.has("isStart")) {
                isStart = jsonObject.getInt("isStart");
            }

            if (jsonObject.has("totalCount")) {
                // count keeps its previous value until the page sends totalCount, so a score sent
                // first is divided by the last known count.
                count = jsonObject.getInt("totalCount");
            }

            if (isStart == 1) {
                if (!isStarting) {
                    Log.i(TAG, "android_message: 正在开始计时");
                    isStarting = true;
                    startTimer();
                }
            }
            String audioName = "";
            if (jsonObject.has("audio_name")) {
                audioName = jsonObject.getString("audio_name");
            }
            // Integer division truncates: right 7 and count 9 give 700/9 = 77.
            if (end == 1) {
                if (count == 0) {
                    count = 1;
                }
                int percent = right * 100 / count;
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 2222222");
                    overGameDetail(percent, false, 1);
                }
            } else {
                // A sound is played only for messages that do not end the game, so the final
                // message's audio_name is ignored.
                if (!TextUtils.isEmpty(audioName)) {
                    playMedia(toPlayAudio(audioName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    private MediaPlayer mediaPlayer;

    /**
     * Stops and releases the previous player before creating a new one, so only one player holds
     * audio resources at a time. MediaPlayer.create returns null when the resource cannot be
     * prepared, and then nothing plays. Playback is one-shot, and any exception is only logged.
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

            mediaPlayer = MediaPlayer.create(getApplicationContext(), id);
            if (null != mediaPlayer) {
                mediaPlayer.setLooping(false);
            }
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playMedia(int id) {
        initMediaPlayer(id);
    }

    // 根据 audio_name 选择音效资源，未知名称时播放 wrong
    private int toPlayAudio(String audioName) {
        int resId = R.raw.wrong;
        switch (audioName) {
            case "right":
                resId = R.raw.right;
                break;
            case "button":
                resId = R.raw.button;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * The scan-start, connect-start and notify-result callbacks are left empty. Progress is driven
     * by onScanning, the connect success and failure callbacks, and onCharacteristicChanged.
     */
    @Override
    public void onLeScan(BleDevice bleDevice, int deviceType) {

    }

    @Override
    public void onStartConnect(int deviceType) {

    }

    /**
     * Dismisses the progress dialog and shows the failure dialog with its retry button, but only
     * while Bluetooth is still on. isShowDialog is cleared so the next successful connection can
     * show the start dialog again.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int deviceType, BleException exception) {

        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        isShowDialog = false;
    }


    @Override
    public void onConnectSuccess(BleDevice bleDevice, int deviceType, BluetoothGatt gatt, int status) {
        // Only callbacks for device type 11 are handled; this is the type that startScan and
        // reConnectBle scan with.
        if (deviceType == 11) {
            Log.i(TAG, "onConnectSuccess: " + deviceType + "___" + getString(R.string.connect_success));
            //开启所有通知
            boolean isNotifyChar = RingOperator.checkChar(deviceType);
            if (isNotifyChar) {
                bleDeviceNotify(deviceType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + this.getString(R.string.fail_find_notify));
            }
            // The 600 ms delay starts mTask after the second notification request, which
            // bleDeviceNotify schedules at 300 ms.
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


    @Override
    public void onDisConnected(boolean isActiveDisConnected, int deviceType, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        if (deviceType == 11) {
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            isShowDialog = false;
        }
    }

    @Override
    public void onScanStarted(boolean success, int deviceType) {

    }

    @Override
    public void onScanning(BleDevice bleDevice, int deviceType) {
        if (deviceType == 11) {
            if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(ringCode)) {
                if (bleDevice.getName().equals(ringCode)) {
                    Log.i(TAG, "onScanning: ");
                    RingOperator.setRing_Device(bleDevice);
                    BleManager.getInstance().cancelScan();
                    connect(bleDevice, deviceType);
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

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int deviceType) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int deviceType) {

    }

    @Override
    public void onCharacteristicChanged(
            final BleDevice bleDevice,
            final byte[] data,
            final int deviceType) {
        if (deviceType == 11) {
            if (!BleManager.getInstance().isConnected(bleDevice)) {
                return;
            }
            String hex = HexUtil.formatHexString(data);
            Log.i(TAG, "onCharacteristicChanged: 收到11：" + hex);
            ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice, deviceType, hex, mTask, new ResponseHandler.BleCmdListener() {
                @Override
                public void okConnect(boolean ok, int command, int other) {
                    Log.i(TAG, "okConnectf: " + ok);
                    if (!mBluetoothAdapter.isEnabled()) {
                        if (successDialog != null) {
                            successDialog.dismiss();
                        }
                        // isManual is set before disconnecting, so the drop that follows is not
                        // treated as an unexpected loss.
                        isManual = true;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The close command goes out first and the link is dropped 200 ms later,
                        // giving the command time to be sent.
                        RingOperator.closeRing();
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RingOperator.disconnectRing(dataBindingUtil.startGame);
                            }
                        }, 200);
                    } else {
                        if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                            //提示没有网络
                            Log.i(TAG, "没有网络，不能开始训练 ");
                            MyToast.showModelToast(KechengTransfigurationGameActivity.this, getResources().getString(R.string.train_nonetwork));
                            isManual = true;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            RingOperator.closeRing();
                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                                }
                            }, 200);
                            // finish runs at 400 ms, after the disconnect posted for 200 ms.
                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 400);

                        } else {
                            if (ok) {
                                // After a silent reconnect the game is already running, so only
                                // the progress dialog is closed.
                                if (!isReconnect) {

                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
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
                    }
                }
            });
        }
    }


    /**
     * Delegates to RingOperator, which sets up the device's services and connects; the results
     * come back through the BleConnectDetail callbacks.
     */
    private void connect(BleDevice bleDevice, int deviceType) {
        Log.i(TAG, "connect: " + deviceType + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, deviceType);
    }

    /**
     * Enables the first notify characteristic at once and a second one 300 ms later, if
     * RingOperator reports one. The device, service and first UUID are read once and reused in the
     * delayed call.
     */
    private void bleDeviceNotify(int deviceType) {
        final BleDevice device = RingOperator.getRing_Device();
        final String serviceUuid = RingOperator.getServiceUUID();
        final String notifyUuid = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(device, serviceUuid, notifyUuid, deviceType);

        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                final String notifyUuid = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUuid)) {
                    //不为空
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(device, serviceUuid, notifyUuid, deviceType);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }


    /**
     * Asks the user to turn Bluetooth on if it is off, but shows the progress dialog and starts
     * the scan either way. Matching against ringCode relies on the scan rule the caller set just
     * before.
     */
    private void startScan(int deviceType) {
        if (!mBluetoothAdapter.isEnabled()) {
            //打开下蓝牙设备
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 113");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(deviceType);
    }

    /**
     * When the device has no Bluetooth adapter, a toast is shown and mBluetoothAdapter stays null.
     * Otherwise the user is prompted to turn Bluetooth on if it is off.
     */
    private void initBluetooth() {
        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 114");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * 捕获系统按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回键的操作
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


    private int train_id;

    @Override
    protected void initData() {
        initBluetooth();
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);
        overTrainListener = new OverTrainListener(getApplicationContext());
        regisBroadCastRecerver();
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

        // Unlike back1, this button also calls overTrainListener.toOver(0) before closing when no
        // game is running.
        dataBindingUtil.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameOver) {
                    Log.i(TAG, "onClickd: 111");
                    initMediaPlayer(R.raw.holdon);
                } else {
                    Log.i(TAG, "onClickd: 333");
                    overTrainListener.toOver(0);
                    finish();
                }
            }
        });
        // Each press resets the cancel flags, so a fresh attempt may reconnect again. It then
        // opens the ready dialog, whose OK button either asks to turn Bluetooth on or limits the
        // scan to ringCode and starts scanning for type 11.
        ToolUtil.throttleClick(dataBindingUtil.startGame, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isCancelConnect = false;
                isClickCancelKey = false;
                final Dialog dialog = MyDialog.cancelableDialog(KechengTransfigurationGameActivity.this, R.layout.dialog_ble_ready_ring);
                Button okButton = (Button) dialog.findViewById(R.id.okButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mBluetoothAdapter.isEnabled()) {
                            Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                            dialog.dismiss();
                        } else {
                            isShowDialog = false;
                            dialog.dismiss();
                            Log.i(TAG, "onClicdk: " + ringCode);
                            RingOperator.setScanRule(ringCode);
                            startScan(11);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent1 = getIntent();
        if (intent1 != null) {
            isSenven = intent1.getBooleanExtra("isSenven", false);
            type = intent1.getIntExtra("type", 0);
            game_type = intent1.getIntExtra("game_type", 0);
            is_study = intent1.getIntExtra("is_study", 0);
            course_id = intent1.getIntExtra("course_id", 0);
            section_id = intent1.getIntExtra("section_id", 0);
            train_id = intent1.getIntExtra("train_id", 0);
        }
        url = "http://testgame.example" + "/7";
        initBianWebview(url);
        // Returning true consumes every touch on the background image, so touches do not reach
        // views beneath it.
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
     * The page loads with JavaScript on, the bridge registered as "android" and caching off, so
     * every load fetches a fresh copy. The WebView starts disabled and not clickable; the
     * connect-success start button turns it on.
     */
    private void initBianWebview(String url) {
        dataBindingUtil.webview.loadUrl(url);
        dataBindingUtil.webview.addJavascriptInterface(this, "android");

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

    /**
     * Converts dp to pixels and rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 +
     * 0.5 = 28.
     */
    protected int dp2px(float dpValue) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Fetches the user record with the saved access token, or the default token if none is saved.
     * Any nonzero status is treated as success. The loop keeps the last sn in equipment.brain, so
     * ["A","B"] leaves ringCode as "B", and an empty array leaves it unchanged. getString on
     * message throws when the key is absent, which sends the whole reply to the catch.
     */
    private void requestUserInfo() {
        final String USER_TOKEN = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        this.requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", USER_TOKEN)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        jsonObject.getString("message");
                        if (status != 0) {
                            final JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject userInfo = data.getJSONObject("userInfo");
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
                                JSONArray brainArr = equipment.getJSONArray("brain");
                                if (brainArr != null) {
                                    ArrayList<String> macs = DataOperator.transJsonArrToArrList(brainArr, "sn");
                                    for (int i = 0; i < macs.size(); i++) {
                                        ringCode = macs.get(i);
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
     * Restarts the scan limited to ringCode. The silent reconnect after a drop passes false, and
     * the failure dialog's retry passes true to show progress.
     */
    private void reConnectBle(boolean isShow) {
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (isShow) {
            progressDialog.show();
        }
    }

    /**
     * Unlike startScan, it neither checks the Bluetooth switch nor shows the progress dialog.
     */
    private void reStartScan(int deviceType) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(deviceType);

    }


    /**
     * Counts down 3*60*1000 = 180000 ms in 1 s ticks and shows mm:ss. The seconds are rounded up:
     * 125400 ms gives ceil(125.4) = 126, which is 2 min 6 s and shows "02:06". The leading "0" on
     * the minutes is fine because they never exceed 3. Calling start again on the existing timer
     * restarts it from the full three minutes.
     */
    private void startTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onTickd:currentTime*** " + millisUntilFinished + "__" + (millisUntilFinished / 1000) + "__" + (millisUntilFinished / 1000.0));
                            int currentTime = (int) Math.ceil((millisUntilFinished / 1000.0));
                            Log.i(TAG, "onTickd:currentTime__ " + currentTime);
                            int trainSec = currentTime % 60;
                            if (trainSec == 0) {
                                dataBindingUtil.countTime.setText("0" + (currentTime / 60) + ":" + "00");
                            } else {
                                if (trainSec < 10) {
                                    dataBindingUtil.countTime.setText("0" + (currentTime / 60) + ":" + "0" + trainSec);
                                } else {
                                    dataBindingUtil.countTime.setText("0" + (currentTime / 60) + ":" + trainSec);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFinish() {
                    if (count == 0) {
                        count = 1;
                    }
                    int percent = right * 100 / count;
                    Log.i(TAG, "onTickd onFinidsh: " + percent);
                    if (!isJump) {
                        isJump = true;
                        Log.i(TAG, "onTickd: 33333333");
                        overGameDetail(percent, false, 1);
                    }
                }
            };
        }
        countDownTimer.start();
    }


    /**
     * Registers the game start with the baby id, course id and a fixed device_id. Status 1 marks
     * the game as running, keeps game_record_id in the field and in preferences, and swaps the
     * connect layout for the game layout. Any other status shows the server message and closes; a
     * parse error or request failure shows the no-network text and closes.
     */
    private void httpStartGame() {
        final String USER_TOKEN = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: " + bobyId);
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", USER_TOKEN)
                .addBodyPara("baby_id", bobyId)
                .addBodyPara("device_id", 7)
                .addBodyPara("course_id", course_id)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("开始游戏 responese", body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            gameOver = true;
                            JSONObject data = jsonObject.getJSONObject("data");
                            game_record_id = data.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //隐藏连接界面,开始显示游戏画面
                                    dataBindingUtil.layoutConnect.setVisibility(View.GONE);
                                    dataBindingUtil.layoutGame.setVisibility(View.VISIBLE);
                                    dataBindingUtil.gameRL.setVisibility(View.VISIBLE);
                                    dataBindingUtil.webview.setVisibility(View.GONE);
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
                }).post();
    }

    /**
     * Sets isManual before closing, so a disconnect that arrives meanwhile does not start a
     * reconnect.
     */
    private void startGameFailed(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isManual = true;
                MyToast.showModelToast(KechengTransfigurationGameActivity.this, text);
                finish();
            }
        });
    }

    /**
     * Does nothing while noDataDialog is null or the activity is finishing, and does not show the
     * dialog twice.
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
        if (noDataDialog != null && noDataDialog.isShowing()) {
            noDataDialog.dismiss();
        }
    }

    /**
     * Applies the full-screen window flags each time the layout id is requested, then returns the
     * layout.
     */
    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.activity_trainsfiguration_game_box;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
        if (closeRingTimer != null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }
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
        RingOperator.disconnectRing(dataBindingUtil.startGame);

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }


    /**
     * Dismisses the failure, progress and success dialogs when the listener reports true; a false
     * report is ignored.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isSwitchEnabled) {
            if (isSwitchEnabled) {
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


    /**
     * Broadcast receivers run on the main thread, so parseBigData can touch views directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };


    Dialog successDialog;
    OverTrainListener overTrainListener;
    ToFreshListener toFreshListener;

    /**
     * Registers the six device, data and socket actions. RECEIVER_NOT_EXPORTED limits delivery to
     * broadcasts from inside this app.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 处理脑波图片
     *
     * @param okDai
     */
    private void updateRingUi(int okDai) {
        if (okDai == 0) {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
        } else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
        }
    }

    /**
     * One-shot flag so only one ReportActivity is started even if both dialog buttons or paths
     * fire.
     */
    private boolean jumpReport = true;

    /**
     * Handles each device-layer broadcast by its action. Missing int extras read as 0, which for
     * the battery reading counts as low.
     */
    private void parseBigData(Intent intent) {
        final String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {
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
            // A nonzero okDai zeroes att and med before sending; the band values are forwarded
            // unchanged.
            if (okDai != 0) {
                //说明没有佩戴好
                att = 0;
                med = 0;
            }

            // The arguments are positional and their order differs from the order they are read
            // in. For example, game_record_id is the 11th argument and low_alpha the 18th, so
            // moving any of them changes what the server receives. low_gamma and middle_gamma are
            // only logged. Before the game starts, the record id sent is empty.
            serverUtil.sendSocketDataNoAnxiety(delta_websocketdata + "",
                    theta_websocketdata + "",
                    low_alpha_websocketdata + "",
                    high_alpha_websocketdata + "",
                    low_beta_websocketdata + "",
                    high_beta_websocketdata + "",
                    low_gamma_websocketdata + "",
                    middle_gamma_websocketdata + "",
                    theta + "",
                    high_beta + "",
                    game_record_id + "",
                    med + "",
                    amp + "",
                    high_alpha + "",
                    att + "",
                    low_beta + "",
                    delta + "",
                    low_alpha + "");
            Log.i(TAG, "大包数据 广播接收到数据 : " + okDai + "__"
                    + att + "__"
                    + med + "__"
                    + delta + "__"
                    + theta + "__"
                    + low_alpha + "__"
                    + high_alpha + "__"
                    + low_beta + "__"
                    + high_beta + "__"
                    + low_gamma + "__"
                    + middle_gamma
            );
            updateRingUi(okDai);

        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            int power = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + power);
            // The percentage text is shown for any value up to 100, while the icon changes only
            // for 1–100. Example: 65 falls in 50–69 and shows game_power5; 0, negative values and
            // values above 100 keep the previous icon.
            if (power <= 100){
                dataBindingUtil.powerText.setText(power+"%");
            }
            if (power > 0 && power < 20) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power9));
            } else if (power >= 20 && power < 30) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power8));
            } else if (power >= 30 && power < 40) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power7));
            } else if (power >= 40 && power < 50) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power6));
            } else if (power >= 50 && power < 70) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power5));
            } else if (power >= 70 && power < 80) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power4));
            } else if (power >= 80 && power < 90) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power3));
            } else if (power >= 90 && power < 100) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power2));
            } else if (power == 100) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power1));
            }
            // The low-power dialog is shown once, on the first reading below 10, and a missing
            // ringPower extra reads as 0 and also triggers it.
            if (power < 10 && isFirst) {
                //第一次提示,低于10%
                isFirst = false;
                powerLowDialog(getResources().getString(R.string.low_power_circle));
            }
        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            //断开连接
            if (!isManual) {
                if (!isCancelConnect) {
                    //重连
                    Log.i(TAG, "去chong连接: ");
                    isReconnect = true;
                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                    reConnectBle(false);
                }
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            //关机则强制结束训练
            MyToast.showModelToast1(this, "星学霸脑机已关机");
            //断开连接
            if (TextUtils.isEmpty(game_record_id)) {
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
                    if (count == 0) {
                        count = 1;
                    }
                    int percent = right * 100 / count;
                    overGameDetail(percent, true, 0);//是否关机关闭
                }
            }
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {//关闭脑控 应答指令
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
                    overGameHttp(overGameClosure, false, 1); //去结束游戏
                }
            }, 500);

        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            // Sets up the socket again after a network reconnect, so band data can still be
            // forwarded.
            initSocket();
        }
    }

    /**
     * 跳转到reportActivity
     */
    final void jumpReportActivity(int mode, int complete) {
        Log.i(TAG, "resposde jumpReportActivity: " + complete);
        if (jumpReport) {
            jumpReport = false;
            Intent intent = new Intent(KechengTransfigurationGameActivity.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode", mode);
            intent.putExtra("complete", complete);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Drives the close-command retries in overGameDetail. It is nulled after the close
     * acknowledgement or in onDestroy, after which overGameDetail falls back to the branch without
     * retries.
     */
    private Timer closeRingTimer = new Timer();
    private int closeRingCount = 0;
    /**
     * Score percentage kept by overGameDetail for the delayed runnables and for the
     * close-acknowledgement broadcast, which reports it later.
     */
    private int overGameClosure = 0;


    /**
     * Keeps the score, sets isManual so the coming disconnect is not reconnected, and stops any
     * sound. isClosure 0 sends LED-on twice and reports after 500 ms. Otherwise, while the Timer
     * exists, a task runs 10 ms from now and then every second: runs 1–5 send the close command,
     * and run 6 (about 5 s in) gives up, sends LED-on, then disconnects and reports. A close
     * acknowledgement before that cancels the Timer and reports from parseBigData instead.
     */
    private void overGameDetail(int totalScore, boolean isCloseAutomatic, int isClosure) {
        overGameClosure = totalScore;
        Log.i(TAG, "onTickd overGameDetail: " + totalScore);
        isManual = true;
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
                    overGameHttp(overGameClosure, isCloseAutomatic, isClosure);
                }
            }, 500);

        } else {
            if (closeRingTimer != null) {
                // 每秒重发关闭脑控指令，第6次时直接结束游戏
                closeRingTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        closeRingCount++;
                        Log.i(TAG, "关闭脑控应答指令 closeRingCount: " + closeRingCount);
                        if (closeRingCount == 6) {
                            Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                            closeRingCount = 0;
                            // This cancels the TimerTask, stopping further runs; the Timer itself
                            // is not cancelled here. View.postDelayed may be called from the Timer
                            // thread.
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
                                    overGameHttp(overGameClosure, isCloseAutomatic, 1);

                                }
                            }, 500);
                        } else {
                            Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                            RingOperator.closeRing();//关闭脑控应答指令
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
                        overGameHttp(overGameClosure, isCloseAutomatic, 1);
                    }
                }, 500);
            }
        }
    }


    /**
     * 结束游戏，接口
     */
    final void overGameHttp(int current, boolean isCloseAutomatic, int isClosure) {
        RingOperator.httpOverGameByTransGame(getApplicationContext(), type, isClosure, game_type, 0, is_study, current, count, right, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(final int complete, final String ratio, final String words, final String quarts, final String wisdomRatio) {
                if (isSenven) {
                    serverUtil.closeSocket(KechengTransfigurationGameActivity.this);
                    Log.i(TAG, "httpOverGameByGame: " + current + "__" + complete + "__" + isCloseAutomatic);
                    if (!isCloseAutomatic && complete == 1) {
                        //加习书
                        httpAddTrainXishuSenven();
                    } else {
                        if (complete == -1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final Dialog dialog = MyDialog.nonCancelDialog(KechengTransfigurationGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                    dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                    if (!dialog.isShowing()) {
                                        dialog.show();
                                    }
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    overTrainListener.toOver(0);
                                    finish();
                                }
                            });
                        }

                    }
                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (complete == 1) {
                                if (is_study == 0 && isClosure == 1) {
                                    httpAddTrainXishu(complete, ratio, words, quarts, wisdomRatio);
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            final Dialog dialog = MyDialog.nonCancelDialog(KechengTransfigurationGameActivity.this, R.layout.dialog_add_znxs);
                                            dialog.show();
                                            ImageView imageView = (ImageView) dialog.findViewById(R.id.image_type);
                                            // RingOperator.isBaby picks which reward image the
                                            // dialog shows.
                                            if (!RingOperator.isBaby) {
                                                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                            } else {
                                                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                            }
                                            TextView addJinbiTextView = (TextView) dialog.findViewById(R.id.renwu_add);
                                            // The extra-coins line is hidden; the dialog shows
                                            // quarts, ratio and words from the end-of-game reply.
                                            addJinbiTextView.setVisibility(View.GONE);
                                            TextView quartsTV = (TextView) dialog.findViewById(R.id.quarts);
                                            Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                                            quartsTV.setText("专注晶矿+" + quarts);
                                            TextView ratioTV = (TextView) dialog.findViewById(R.id.ratio);
                                            ratioTV.setText("成长积分+" + ratio);

                                            TextView wordsTV = (TextView) dialog.findViewById(R.id.words);
                                            wordsTV.setText("" + words);

                                            Button toReport = (Button) dialog.findViewById(R.id.to_report);
                                            toReport.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    toFreshListener.toFresh(true);
                                                    serverUtil.closeSocket(KechengTransfigurationGameActivity.this);
                                                    jumpReportActivity(1, complete);
                                                }
                                            });

                                            Button finish = (Button) dialog.findViewById(R.id.finish);
                                            finish.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    toFreshListener.toFresh(true);
                                                    serverUtil.closeSocket(KechengTransfigurationGameActivity.this);
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                }
                            } else if (complete == -1) {
                                serverUtil.closeSocket(KechengTransfigurationGameActivity.this);
                                final Dialog dialog = MyDialog.nonCancelDialog(KechengTransfigurationGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            } else {
                                serverUtil.closeSocket(KechengTransfigurationGameActivity.this);
                                jumpReportActivity(1, complete);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 增加习书接口
     */
    private void httpAddTrainXishu(final int complete, final String ratio, final String words, final String quarts, final String wisdomRatio) {
        final String USER_TOKEN = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN())
                .addHeader("access-token", USER_TOKEN)
                .addBodyPara("baby_id", "" + bobyId)
                .addBodyPara("course_id", "" + course_id)
                .addBodyPara("section_id", "" + section_id)
                .addBodyPara("train_id", "" + train_id)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("httpAddTrainXishu", body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        jsonObject.getString("message");
                        if (status == 1) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    final Dialog dialog = MyDialog.nonCancelDialog(KechengTransfigurationGameActivity.this, RingOperator.isBaby ? R.layout.dialog_addxishu : R.layout.dialog_add_znxs);
                                    dialog.show();
                                    ImageView imageView = (ImageView) dialog.findViewById(R.id.image_type);
                                    if (!RingOperator.isBaby) {
                                        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                    } else {
                                        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                    }
                                    TextView addJinbiTextView = (TextView) dialog.findViewById(R.id.renwu_add);
                                    addJinbiTextView.setVisibility(View.GONE);
                                    TextView quartsTV = (TextView) dialog.findViewById(R.id.quarts);
                                    Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                                    quartsTV.setText("专注晶矿+" + quarts);
                                    TextView ratioTV = (TextView) dialog.findViewById(R.id.ratio);
                                    ratioTV.setText("成长积分+" + ratio);

                                    TextView wordsTV = (TextView) dialog.findViewById(R.id.words);
                                    wordsTV.setText("" + words);

                                    Button toReport = (Button) dialog.findViewById(R.id.to_report);
                                    toReport.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            toFreshListener.toFresh(true);
                                            serverUtil.closeSocket(KechengTransfigurationGameActivity.this);
                                            jumpReportActivity(1, complete);
                                        }
                                    });

                                    Button finish = (Button) dialog.findViewById(R.id.finish);
                                    finish.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            toFreshListener.toFresh(true);
                                            serverUtil.closeSocket(KechengTransfigurationGameActivity.this);
                                            finish();
                                        }
                                    });
                                }
                            });
                        } else {
                            gameOver = false;
                        }
                    } catch (JSONException e) {
                        gameOver = false;
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    gameOver = false;
                    e.printStackTrace();
                }).post();
    }


    /**
     * isSenven 时结束游戏后增加习书
     */
    private void httpAddTrainXishuSenven() {
        final String USER_TOKEN = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN())
                .addHeader("access-token", USER_TOKEN)
                .addBodyPara("baby_id", "" + bobyId)
                .addBodyPara("course_id", "" + course_id)
                .addBodyPara("section_id", "" + section_id)
                .addBodyPara("train_id", "" + train_id)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("httpAddTrainXishu", body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        jsonObject.getString("message");
                        if (status == 1) {
                            //习书添加成功
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(KechengTransfigurationGameActivity.this, "习书添加成功");
                                    new KechengTransfigurationGameActivity$25(KechengTransfigurationGameActivity.this).run();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(KechengTransfigurationGameActivity.this, "习书添加失败");
                                    overTrainListener.toOver(-1);
                                    finish();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        gameOver = false;
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    gameOver = false;
                    e.printStackTrace();
                }).post();
    }


    /**
     * Stops and frees the current player and drops the reference, so a later initMediaPlayer
     * starts from scratch. isPlaying and stop throw on a player in a bad state, and that is only
     * logged.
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


    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }


    @TargetApi(19)
    // 用于设置沉浸模式
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0 全透明实现
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                //4.4 全透明状态栏
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }


    /**
     * Also called from the socket-reconnect broadcast, so it may run more than once per screen.
     */
    private void initSocket() {
        serverUtil.initSocket(this);
    }


    class DialogShowUtil {
        /**
         * 蓝牙连接成功提示框
         */
        public Dialog initConnectSuccessDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(KechengTransfigurationGameActivity.this, R.layout.dialog_ble_connectsuccess);
            Button startButton = (Button) dialog.findViewById(R.id.startButton);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        //提示没有网络
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(KechengTransfigurationGameActivity.this, getResources().getString(R.string.train_nonetwork));
                        isManual = true;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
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
                    } else {
                        dataBindingUtil.webview.setClickable(true);
                        dataBindingUtil.webview.setEnabled(true);
                        //显示游戏webview
                        dataBindingUtil.webview.setVisibility(View.VISIBLE);
                        // JavaScript was already enabled when the page was first set up; it is set
                        // again before play begins.
                        bianwebSettings.setJavaScriptEnabled(true);
                        int ledStatus = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
                        if (ledStatus == 1) {
                            Log.i(TAG, "发送led灯 开:");
                            //开启
                            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "发送led灯 开:");
                                    //开启
                                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                                }
                            }, 200);

                        } else {
                            Log.i(TAG, "发送led灯 关:");
                            //关闭
                            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "发送led灯 关:");
                                    //关闭
                                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                                }
                            }, 200);

                        }
                        httpStartGame();
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }


        /**
         * 蓝牙连接进度等待圈
         *
         * @return
         */
        public Dialog initProcessDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(KechengTransfigurationGameActivity.this, R.layout.dialog_ble_connecting);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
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
         * 蓝牙连接失败对话框
         *
         * @return
         */
        public Dialog initFailDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(KechengTransfigurationGameActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            Button retryButton = (Button) dialog.findViewById(R.id.retryButton);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingOperator.closeRing();
                    //断开连接
                    RingOperator.disconnectRing(cancelButton);
                    dialog.dismiss();
                }
            });
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击重试
                    dialog.dismiss();
                    //断开连接
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(retryButton);
                    //重新发起连接，scan,connect
                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reConnectBle(true);
                        }
                    }, 100);
                }
            });
            return dialog;
        }
    }


    /**
     * Shows a non-cancelable notice that only its button closes. The button also clears isFirst,
     * which the caller has already cleared.
     */
    private void powerLowDialog(String text) {
        final Dialog dialog = MyDialog.nonCancelDialog(KechengTransfigurationGameActivity.this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerHintText = (TextView) (dialog.findViewById(R.id.lowPowerTextView));
        Button knowButton = (Button) dialog.findViewById(R.id.backButton);
        lowPowerHintText.setText(text);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                dialog.dismiss();
            }
        });

    }

    /**
     * Set to false after the first low-battery warning, so later readings below 10 do not show it
     * again.
     */
    private boolean isFirst = true;
    private int course_id;//课程id
    private int section_id;//小节id

}
