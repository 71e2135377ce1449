/*
 * Runs a web-based quiz game inside a WebView and links it to a BLE ring device, a server session
 * and a result screen. The page talks back through the JavaScript bridge `android_message`, which
 * reports the score, load state, start, end and sounds to play. Connection runs through
 * `reConnectBle`, `onScanning`, `connect` and the `RingOperator` callbacks, and
 * `ResponseHandler.okConnect` then opens the start dialog. Pressing start calls `httpStartGame`,
 * and the page's start signal runs a 180-second `CountDownTimer`. The page's end signal, the timer
 * running out or the ring powering off each lead once, guarded by `isJump`, to `overGameDetail`,
 * which uploads the percentage and shows a result or no-network dialog. Broadcast receivers
 * registered here carry ring data, battery level, disconnects and close responses back into the UI
 * and the reconnect logic.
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
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityTrainsfigurationGameBoxNoringBinding;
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
 * Implements the ring callbacks from RingOperator. Only device type 11 is acted on in the connect,
 * disconnect and data callbacks.
 */
public class TransfigurationGameNoRingActivity extends BaseActivity<ActivityTrainsfigurationGameBoxNoringBinding> implements RingOperator.BleConnectDetail, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "TransfigurationGameActi";
    private final RequestUtil requestUtil = new RequestUtil();
    private String url = "";
    private WebSettings bianwebSettings;
    private ToFreshListener toFreshListener;
    private Dialog loadDialog; //加载dialog
    private Dialog noDataDialog;

    private Animation rotateAnimation;
    private ImageView imageView;
    private RingOperator ringOperator;
    private Dialog progressDialog; //正在连接dialog
    private Dialog failDialog; //连接失败dialog

    private BluetoothAdapter mBluetoothAdapter;
    public static final int REQUEST_ENABLE_BT = 102;

    private int isPlay; //是否可以玩
    private String msg = ""; //不可以玩的理由

    /**
     * Written from the JavaScript bridge, the timer's onFinish and the broadcast receiver, so it
     * is volatile. The first path that flips it to true is the only one that calls overGameDetail.
     */
    private volatile boolean isJump = false; //是否已进入结束流程 用于防止重复结束
    private CountDownTimer countDownTimer; //计时器
    /**
     * Becomes true only after the start-game request succeeds. While true, the back key and both
     * back buttons play a sound instead of closing the screen.
     */
    private boolean gameOver = false;
    private MediaPlayer mediaPlayer;


    /**
     * Stays empty until the start request returns a record id. An empty value tells the ring
     * power-off broadcast that no game has begun, so the ring is just disconnected and no result
     * is uploaded.
     */
    private String game_record_id = "";

    private SharedPreferences sharedPreferences;
    private int type = 2;
    /**
     * Read from the launching intent, falling back to 0 there. Passed to httpOverGameNoRing when
     * results are uploaded.
     */
    private int game_type = 4;

    /**
     * When true, a DEVICE_DISCONNECT_ACTION broadcast does not start a reconnect. It is set before
     * every deliberate disconnect and when the game ends.
     */
    private boolean isManual = false; //是否手动断开

    private AutoTimerTask mTask;

    /**
     * Set by the disconnect broadcast before reconnecting. While true, a successful handshake only
     * closes the progress dialog, so the start dialog is not shown again mid-session.
     */
    private boolean isReconnect = false; //是否是自动重连

    private int courseType = 1;


    private boolean isClickCancelKey = false; //是否点击 取消连接

    /**
     * Keeps okConnect from stacking several start dialogs when more than one handshake response
     * arrives. It is cleared when the cancel button is pressed, on disconnect, on connect failure
     * and in onDestroy.
     */
    private boolean isShowDialog = false; //是否显示dialog
    /**
     * Bluetooth name that a scanned device must equal exactly before a connection is made. It is
     * filled from the user-info response, and while empty no device matches.
     */
    private String ringCode = "";

    private int course_id = 0;
    private int section_id = 0;


    Dialog successDialog;

    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();

    /**
     * Builds the three connection dialogs. Each is non-cancelable and wired to the activity's ring
     * state and flags.
     */
    class DialogShowUtil {


        /**
         * Dialog shown once the ring handshake succeeds. Its start button checks the network,
         * enables the WebView, sets the ring LED from the saved preference and then asks the
         * server to start a game.
         */
        public Dialog initConnectSuccessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(TransfigurationGameNoRingActivity.this, R.layout.dialog_ble_connectsuccess);
            Button startButton = dialog.findViewById(R.id.startButton);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //初始化game

                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(TransfigurationGameNoRingActivity.this,
                                getResources().getString(R.string.train_nonetwork));
                        isReconnect = false;
                        isManual = true;
                        RingOperator.closeRing();
                        dataBindingUtil.startGame.postDelayed(() -> RingOperator.disconnectRing(dataBindingUtil.startGame), 200);
                        dataBindingUtil.startGame.postDelayed(() -> finish(), 400);
                        return;
                    }

                    // The WebView stays unclickable and disabled from initBianWebview until this
                    // point.
                    dataBindingUtil.webview.setClickable(true);
                    dataBindingUtil.webview.setEnabled(true);
                    dataBindingUtil.webview.setVisibility(View.VISIBLE);
                    bianwebSettings.setJavaScriptEnabled(true);

                    //开始游戏 根据设置开关led灯
                    //首先获取数据 是否打开
                    if (SharedPreferencesUtil.getLedStatus(MyApplication.getInstance()) == 1) {
                        Log.i(TAG, "发送led灯 开:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        dataBindingUtil.startGame.postDelayed(() -> {
                            Log.i(TAG, "发送led灯 开:");
                            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        }, 200);
                    } else {
                        Log.i(TAG, "发送led灯 关:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        dataBindingUtil.startGame.postDelayed(() -> {
                            Log.i(TAG, "发送led灯 关:");
                            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }, 200);
                    }
                    httpStartGame();

                    dialog.dismiss();
                }
            });

            return dialog;
        }


        /**
         * Progress dialog shown while scanning or connecting. Its cancel button stops the scan,
         * closes the ring, disconnects 200 ms later and dismisses itself at 400 ms.
         */
        public Dialog initProcessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(TransfigurationGameNoRingActivity.this, R.layout.dialog_ble_connecting);
            Button button = dialog.findViewById(R.id.cancelButton);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BleManager.getInstance().cancelScan();
                    //调用disconnect
                    RingOperator.closeRing();
                    dataBindingUtil.startGame.postDelayed(() -> RingOperator.disconnectRing(dataBindingUtil.startGame), 200);
                    //取消ble连接
                    isShowDialog = false;

                    dataBindingUtil.startGame.postDelayed(() -> {
                        dialog.dismiss();
                    }, 400);
                    // isClickCancelKey stops onScanFinished from showing the fail dialog.
                    // isCancelConnect stops the disconnect broadcast from reconnecting. Stopping
                    // mTask halts the command task started in onConnectSuccess.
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
         * Dialog shown when scanning or connecting fails while Bluetooth is on. Cancel drops the
         * ring. Retry drops it too and then scans again.
         */
        public Dialog initFailDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(TransfigurationGameNoRingActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = dialog.findViewById(R.id.cancelButton);
            Button retryButton = dialog.findViewById(R.id.retryButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(cancelButton);
                    dialog.dismiss();
                }
            });
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(retryButton);
                    // The 100 ms delay lets the disconnect go out before a new scan starts.
                    // Passing true shows the progress dialog for the new attempt.
                    dataBindingUtil.startGame.postDelayed(() -> {
                        //重新连接
                        reConnectBle(true);
                    }, 100);


                }
            });
            return dialog;
        }
    }


    /**
     * Logs each URL the page navigates to and returns the default result, so the WebView loads
     * links itself. The page callbacks do nothing.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            Log.i("ansen", "拦截url:" + s);
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView webView, String s) {

        }
    };


    /**
     * Loads the game page and registers this activity as the JavaScript object "android", whose
     * android_message method the page calls. The view is left unclickable and disabled until the
     * game is started, and LOAD_NO_CACHE has the page fetched from the network each time.
     */
    private void initBianWebview(String url) {

        dataBindingUtil.webview.loadUrl(url);
        dataBindingUtil.webview.addJavascriptInterface(TransfigurationGameNoRingActivity.this, "android");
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
     * onJsAlert confirms the alert at once and returns true, so page alerts show no dialog and the
     * page's script carries on immediately.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            Log.i("ansen", "网页标题:" + s);
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s2, JsResult jsResult) {
            jsResult.confirm();
            return true;
        }
    };


    /**
     * When Bluetooth is switched off, closes whichever connection dialogs exist, so none stays on
     * screen for a link that can no longer work.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean off) {
            if (off) {
                //蓝牙关闭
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
     * Starts at 1 so the percentage math never divides by zero before the page reports totalCount.
     */
    private int count = 1; //题目的总个数
    /**
     * Holds the page's "score" value and is used as the number of correct answers. For example,
     * score 7 with totalCount 10 gives 7 * 100 / 10 = 70 percent.
     */
    private int right = 0; //正确个数

    /**
     * Receives a JSON string from the page. WebView calls bridge methods on a background thread,
     * which is why view updates here go through runOnUiThread. Any key may be missing, and
     * malformed JSON is caught and logged. The return value is always an empty string.
     */
    @JavascriptInterface
    public String android_message(final String string) {
        Log.i(TAG, "android_message: " + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.has("score")) {
                // The score both updates the on-screen label and replaces right. A later "end"
                // message therefore uses the latest score reported.
                int finalScore = right = jsonObject.getInt("score");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText(finalScore + "分");
                    }
                });

            }
            if (jsonObject.has("loaded")) {
                loaded = jsonObject.getInt("loaded");
            }
            // A missing end or isStart key leaves -1, which matches none of the branches below.
            int end = -1;
            if (jsonObject.has("end")) {
                end = jsonObject.getInt("end");
            }
            int isStart = -1;
            if (jsonObject.has("isStart")) {
                isStart = jsonObject.getInt("isStart");
            }

            if (jsonObject.has("totalCount")) {
                count = jsonObject.getInt("totalCount");
                Log.i(TAG, "android_message: ");
            }

            if (isStart == 1) {
                //游戏开始 显示计时
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.timeRoot.setVisibility(View.VISIBLE);
                    }
                });
            }


            // Load completion starts the game only if the start button was already pressed. If it
            // was not, loaded stays 1 and the button click calls toStart directly.
            if (jsonObject.has("loaded") && loaded == 1) {
                //加载完成
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (clickStart) {
                            dismissLoadDialog();
                            toStart();
                        }
                    }
                });

            }

            // isStarting keeps repeated isStart messages from calling startTimer again.
            if (isStart == 1 && !isStarting) {
                Log.i(TAG, "android_message: 正在开始计时");
                isStarting = true;
                startTimer();
            }
            String audioName = "";
            if (jsonObject.has("audio_name")) {
                audioName = jsonObject.getString("audio_name");
            }
            // With end set, the audio_name in the same message is not played. A totalCount of 0 is
            // raised to 1 before dividing, so 0 correct out of 0 gives 0 rather than an exception.
            if (end == 1) {
                if (count == 0) {
                    count = 1;
                }
                int closure = right * 100 / count;
                Log.i(TAG, "android_message:record " + closure + "__" + right + "__" + count);
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 2222222");
                    overGameDetail(closure, 1);

                }


            } else {
                // Sounds play only while the game has not ended, and each new sound replaces the
                // one that is still playing.
                if (!TextUtils.isEmpty(audioName)) {
                    playMedia(toPlayAudio(audioName));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * -1 until the page first reports "loaded". Only the value 1 counts as loaded, both here and
     * in the start button handler.
     */
    private int loaded = -1;

    /**
     * Maps a page sound name to a raw resource. Names other than "right" and "button", including
     * unknown ones, fall back to the wrong-answer sound.
     */
    private int toPlayAudio(String audioName) {
        int audioId = R.raw.wrong;
        switch (audioName) {
            case "right":
                audioId = R.raw.right;
                break;
            case "wrong":
                audioId = R.raw.wrong;
                break;
            case "button":
                audioId = R.raw.button;
                break;
        }
        return audioId;
    }

    private void playMedia(int id) {
        initMediaPlayer(id);
    }

    /**
     * Stops and releases any earlier player before creating one for resId, so only one sound plays
     * at a time. Each call builds a fresh non-looping player, and exceptions are logged and
     * swallowed.
     */
    private void initMediaPlayer(int resId) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i(TAG, "initMediaPlayer: 222");
                    mediaPlayer.stop();

                }
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(), resId);
            mediaPlayer.setLooping(false);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onConnectFail(BleDevice bleDevice, int deviceType, BleException exception) {
        progressDialog.dismiss();
        //连接失败或者断开连接  手机蓝牙如果是开的，就显示弹窗
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        isShowDialog = false;
    }

    private boolean clickStart = false;

    private boolean isStarting = false;

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int deviceType, BluetoothGatt gatt, int status) {
        // After a type-11 connection, notifications are enabled only when checkChar passes. The
        // command task starts 600 ms later, giving the notify setup in bleDeviceNotify time to run
        // first.
        if (deviceType == 11) {
            Log.i(TAG, "onConnectSuccess: " + deviceType + "___" + getString(R.string.connect_success));
            if (RingOperator.checkChar(deviceType)) {
                bleDeviceNotify(deviceType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }

            //延时后启动指令任务
            dataBindingUtil.startGame.postDelayed(() -> {
                if (mTask != null) {
                    mTask.start(11, null, null, null);
                }
            }, 600);
        }

    }

    @Override
    public void onStartConnect(int deviceType) {
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int deviceType, BleDevice device, BluetoothGatt gatt, int status) {
        if (deviceType == 11) {
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));


            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            isShowDialog = false;

        }


    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int deviceType) {
    }

    @Override
    public void onNotifyFailure(BleException exception, int deviceType) {
    }

    @Override
    public void onScanStarted(boolean success, int deviceType) {
    }

    @Override
    public void onScanning(BleDevice bleDevice, int deviceType) {
        //扫描到 ring 就执行连接方法
        if (deviceType == 11 && !TextUtils.isEmpty(bleDevice.getName()) &&
                !TextUtils.isEmpty(ringCode) && bleDevice.getName().equals(ringCode)) {
            Log.i(TAG, "onScanning: ");
            RingOperator.setRing_Device(bleDevice);
            BleManager.getInstance().cancelScan();
            connect(bleDevice, deviceType);

        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int deviceType) {
        if (RingOperator.getRing_Device() == null) {
            Log.i(TAG, "99999: 000000");
            //没有扫描到 ring
            if (!isFinishing()) {
                progressDialog.dismiss();
                //扫描未连上，如果没有手动取消 点击过 按钮，且 蓝牙是开的，就需要显示弹窗，提示连接失败
                if (!isClickCancelKey) {
                    if (mBluetoothAdapter.isEnabled()) {
                        failDialog.show();
                    }

                }

            }

        }
    }

    @Override
    public void onCharacteristicChanged(BleDevice device, byte[] data, int deviceType) {
        if (deviceType == 11) {
            if (BleManager.getInstance().isConnected(device)) {
                String msg = HexUtil.formatHexString(data);
                Log.i(TAG, "onCharacteristicChanged: 收到11：" + msg);
                //解析模板
                ResponseHandler.detectResponse(MyApplication.getInstance(), device, deviceType, msg, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean ok, int deviceType, int percent) {
                        Log.i(TAG, "okConnectf: " + ok);
                        if (ok) {
                            // On the first connection, the session is abandoned if Bluetooth has
                            // turned off or the network is down. Otherwise the start dialog is
                            // shown, at most once. On a reconnect only the progress dialog is
                            // closed.
                            if (!isReconnect) {

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                //先判断蓝牙开没有开？
                                if (!mBluetoothAdapter.isEnabled()) {
                                    if (successDialog != null) {
                                        successDialog.dismiss();
                                    }

                                    isReconnect = false;
                                    isManual = true;
                                    RingOperator.closeRing();
                                    dataBindingUtil.startGame.postDelayed(() -> RingOperator.disconnectRing(dataBindingUtil.startGame), 200);
                                    return;
                                }

                                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                    Log.i(TAG, "没有网络，不能开始训练 ");
                                    MyToast.showModelToast(TransfigurationGameNoRingActivity.this,
                                            getResources().getString(R.string.train_nonetwork));
                                    isReconnect = false;
                                    isManual = true;
                                    RingOperator.closeRing();
                                    dataBindingUtil.startGame.postDelayed(() -> RingOperator.disconnectRing(dataBindingUtil.startGame), 200);
                                    dataBindingUtil.startGame.postDelayed(() -> finish(), 400);
                                    return;
                                }

                                //直接弹窗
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

    /**
     * Hands the scanned device to RingOperator. Its outcome comes back through onConnectSuccess or
     * onConnectFail.
     */
    private void connect(BleDevice bleDevice, int deviceType) {
        Log.i(TAG, "connect: " + deviceType + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, deviceType);
    }


    /**
     * Enables notifications on the main notify characteristic, then 300 ms later on a second one
     * if RingOperator reports a non-empty UUID for it. Both use the same service and device, read
     * once at the start.
     */
    private void bleDeviceNotify(final int type) {
        final BleDevice ring_Device = RingOperator.getRing_Device();
        final String serviceUUID = RingOperator.getServiceUUID();
        final String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, type);
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //有第二个notify通道时也打开通知
                final String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID1, type);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);

    }

    /**
     * Asks the user to turn Bluetooth on when it is off, using REQUEST_ENABLE_BT, and still shows
     * the progress dialog and starts the scan without waiting for an answer.
     */
    private void startScan(int deviceType) {


        //先打开 蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 119");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "99999: 222222");
        //打开弹窗提示
        progressDialog.show();
        ringOperator.setBleDeviceScan(deviceType);
    }

    /**
     * Leaves mBluetoothAdapter null and only shows a toast on devices without Bluetooth. Later
     * code calls isEnabled on it without a null check.
     */
    private void initBluetooth() {
        //手机是否有蓝牙
        final BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();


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


    /**
     * Spins the view one full turn every 1500 ms around its own center, at constant speed and with
     * no end, until cancelRotate clears it.
     */
    private void rotate(View view) {
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lirea = new LinearInterpolator();
        rotateAnimation.setInterpolator(lirea);
        view.startAnimation(rotateAnimation);
    }

    private void cancelRotate(View view) {
        view.clearAnimation();
    }

    /**
     * Stops the spinner before hiding the dialog. Nothing happens if the dialog was never created
     * or is already hidden.
     */
    private void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            if (imageView != null) {
                cancelRotate(imageView);
            }
            loadDialog.dismiss();
        }
    }

    /**
     * Reuses one Dialog, resetting its layout each time, so findViewById returns the new layout's
     * anim_image, which is spun at once. isCancel chooses whether back or an outside touch can
     * close it. The game flow passes false, so the dialog stays until the page reports it has
     * loaded.
     */
    private void showLoadDialog(int resId, boolean isCancel) {
        if (loadDialog == null) {
            loadDialog = new Dialog(this);
        }
        loadDialog.setContentView(resId);
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageView = loadDialog.findViewById(R.id.anim_image);
        rotate(imageView);
        if (isCancel) {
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

    @Override
    protected void initData() {
        initBluetooth();
        regisBroadCastRecerver();
        toFreshListener = new ToFreshListener(getApplicationContext());
        // mTask is created only if absent. It is stopped and set to null in onDestroy.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        // Cleared so that, until a deliberate disconnect or the end of the game, a dropped link
        // triggers a reconnect.
        isManual = false;
        //初始化蓝牙连接
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        // The listener is attached before the ring library is set up, so callbacks from the first
        // operation reach this activity.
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
        // throttleClick damps repeated taps. If the page has not loaded, the click only records
        // clickStart and shows a blocking loader, and android_message calls toStart once "loaded"
        // is 1.
        ToolUtil.throttleClick(dataBindingUtil.startGame, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                clickStart = true;
                if (loaded != 1) {
                    showLoadDialog(R.layout.game_load_dialog, false);
                } else {
                    toStart();
                }

            }
        });
    }

    /**
     * Makes the WebView usable and requests a server game record. The ring LED step in the success
     * dialog's start button is not repeated here.
     */
    private void toStart() {

        dataBindingUtil.webview.setClickable(true);
        dataBindingUtil.webview.setEnabled(true);
        dataBindingUtil.webview.setVisibility(View.VISIBLE);
        bianwebSettings.setJavaScriptEnabled(true);
        //游戏进入
        httpStartGame();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            // Values missing from the intent fall back to 0 for type and game_type and to 1 for
            // courseType.
            type = intent.getIntExtra("type", 0);
            courseType = intent.getIntExtra("courseType", 1);
            game_type = intent.getIntExtra("game_type", 0);
        }
        url = "http://testgame.example" + "/" + 7;
        initBianWebview(url);

        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);

        // Returning true consumes every touch on the background image, so the views it covers get
        // no input until httpStartGame hides it.
        dataBindingUtil.imageBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Log.i(TAG, "url: " + url);
        requestUserInfo();

        //初始化dialog
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
    }


    @Override
    protected int getLayoutId() {
        // Runs before the layout id is returned, so the status-bar settings are in place when the
        // content is shown.
        fullScreen(this);
        return R.layout.activity_trainsfiguration_game_box_noring;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28 px.
     */
    protected int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Fetches the user profile with the stored token, or the default one if none is saved. A
     * status of 0 is ignored. Otherwise it stores is_play and its message, and sets ringCode from
     * the sn fields of the brain device list.
     */
    private void requestUserInfo() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        String url = requestUtil.USER();
        requestUtil.http.async(url).addHeader("access-token", token).setOnResponse(result -> {
            String response = result.getBody().toString();
            Log.i(TAG, "requestUserInfo: " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                if (status == 0) {
                    //返回有问题
                } else {
                    //返回成功
                    JSONObject jsonObjects = jsonObject.getJSONObject("data");
                    JSONObject userInfo = jsonObjects.getJSONObject("userInfo");

                    try {
                        isPlay = userInfo.getInt("is_play");
                        Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);
                        if (isPlay == 0) {
                            //孩子当前不可以玩
                            msg = userInfo.getString("msg");
                            Log.i(TAG, "requestUserInfo: msg:" + msg);


                        } else {
                            //可以玩
                            msg = "";
                            Log.i(TAG, "requestUserInfo: msg:" + msg);
                        }

                        //设备信息 取最后一个脑机的sn
                        JSONObject equipment = jsonObjects.getJSONObject("equipment");
                        JSONArray array = equipment.getJSONArray("brain");
                        if (array != null) {
                            ArrayList<String> datas = DataOperator.transJsonArrToArrList(array, "sn");

                            // Each pass overwrites ringCode, so the last entry wins. For example,
                            // sn values "A" and "B" leave "B". An empty list leaves ringCode
                            // unchanged.
                            for (int i = 0; i < datas.size(); i++) {
                                ringCode = datas.get(i);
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
     * Limits the scan to ringCode and starts it. The progress dialog is shown only for a retry the
     * user asked for, not for a silent reconnect after a dropped link.
     */
    private void reConnectBle(boolean isCancelable) {
        //重新连接
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (isCancelable) {
            progressDialog.show();
        }

    }

    private void reStartScan(int deviceType) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(deviceType);
    }


    /**
     * The timer is created once and reused. Each tick shows the rounded-up seconds as minutes and
     * seconds. For example, 125300 ms gives ceil(125.3) = 126, which shows "02:06", and 120000 ms
     * gives 120, which shows "02:00". The leading "0" fits minutes below 10, and the longest value
     * is 180, shown as "03:00".
     */
    private void startTimer() {
        //开启倒计时 180秒
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {//最多180秒

                @Override
                public void onTick(long millisUntilFinished) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onTickd:currentTime*** " + millisUntilFinished + "__" + millisUntilFinished / 1000 + "__" + millisUntilFinished / 1000.0);
                            int currentTime = (int) Math.ceil(millisUntilFinished / 1000.0d);
                            Log.i(TAG, "onTickd:currentTime__ " + currentTime);


                            int seconds = currentTime % 60;
                            if (seconds == 0) {
                                dataBindingUtil.countTime.setText("0" + currentTime / 60 + ":00");
                            } else {
                                if (seconds < 10) {
                                    dataBindingUtil.countTime.setText("0" + currentTime / 60 + ":0" + seconds);

                                } else {
                                    dataBindingUtil.countTime.setText("0" + currentTime / 60 + ":" + seconds);
                                }

                            }
                        }
                    });

                }

                @Override
                public void onFinish() {
                    //游戏超时 计算正确率
                    if (count == 0) {
                        count = 1;
                    }
                    int closure = right * 100 / count;
                    Log.i(TAG, "onTickd onFinidsh: " + closure);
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


    private boolean isFirst = true;
    /**
     * Set only by the progress dialog's cancel button. It keeps the disconnect broadcast from
     * reconnecting.
     */
    private boolean isCancelConnect = false; //是否点击取消连接的按钮

    /**
     * Posts the baby id, device id 7 and course id with the access token. Only status 1 counts as
     * success: it stores and saves game_record_id, sets gameOver and, on the UI thread, locks the
     * start button and removes the touch-blocking overlay. Other statuses and parse errors change
     * nothing.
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

                .setOnResponse(result -> {
                    String response = result.getBody().toString();
                    Log.i("开始游戏 responese", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            //开始游戏成功
                            gameOver = true;
                            JSONObject jsonObjects = jsonObject.getJSONObject("data");
                            game_record_id = jsonObjects.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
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


                }).setOnException(e -> e.printStackTrace()).post();

    }


    /**
     * Shows the no-data dialog only if it was created, is not already showing and the activity is
     * not finishing.
     */
    private void showNodataDialog() {
        if (isFinishing()) {
            Log.i(TAG, "showNodataDialog: finish");
            return;
        } else {
            if (noDataDialog != null && !noDataDialog.isShowing()) {
                noDataDialog.show();
            }
        }
    }

    private void disMissNodataDialog() {
        if (noDataDialog != null && noDataDialog.isShowing()) {
            noDataDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Tears down in this order: the close-ring timer, the Bluetooth-switch listener, the game
        // flags, the countdown and the command task. The ring is then closed and disconnected, and
        // finally the receiver registered in initData is removed.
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

        //断开ble  断开ring
        RingOperator.closeRing();
        RingOperator.disconnectRing(dataBindingUtil.startGame);
        //取消广播

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Registers the receiver for the app's ring, disconnect and network actions.
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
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

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * A value of 0 shows the normal wearing image, and any other value shows the failure image.
     */
    private void updateRingUi(int okDai) {
        if (okDai == 0) {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
        } else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
        }
    }


    /**
     * Sends each broadcast action to its handler. Missing extras read as 0.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {
            //大数据
            int delta = intent.getIntExtra("delta_websocketdata", 0);
            int theta = intent.getIntExtra("theta_websocketdata", 0);
            int lowAlpha = intent.getIntExtra("low_alpha_websocketdata", 0);
            int highAlpha = intent.getIntExtra("high_alpha_websocketdata", 0);
            int lowBeta = intent.getIntExtra("low_beta_websocketdata", 0);
            int highBeta = intent.getIntExtra("high_beta_websocketdata", 0);
            int lowGamma = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middleGamma = intent.getIntExtra("middle_gamma_websocketdata", 0);
            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int medit = intent.getIntExtra("med", 0);
            int meddle = intent.getIntExtra("delta", 0);
            int media = intent.getIntExtra("theta", 0);
            int mediu = intent.getIntExtra("low_alpha", 0);

            int mediy = intent.getIntExtra("high_alpha", 0);
            int media2 = intent.getIntExtra("low_beta", 0);
            int media3 = intent.getIntExtra("high_beta", 0);
            int media4 = intent.getIntExtra("low_gamma", 0);
            int media5 = intent.getIntExtra("middle_gamma", 0);


            int amp = intent.getIntExtra("amp", 0);

            // A nonzero okDai zeroes the attention and meditation values. Of all the values read
            // here, only okDai changes the screen, through updateRingUi.
            if (okDai != 0) {
                //戒指脱落
                att = 0;
                medit = 0;
            }


            Log.i(TAG, "大包数据 广播接收到数据 : " + okDai + "__" + att + "__" + medit + "__" + meddle + "__" + media + "__" + mediu + "__" + mediy + "__" + media2 + "__" + media3 + "__" + media4 + "__" + media5);
            updateRingUi(okDai);


        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            // Values above 100 leave the text unchanged. The icon bands are lower-inclusive: 45
            // shows power6, 60 shows power5 and exactly 100 shows power1. A value of 0, negative
            // values and values above 100 change no icon.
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


            // isFirst limits the low-battery warning to one per screen. A value of 0, including a
            // missing extra, also counts as below 10.
            if (ringPower < 10 && isFirst) {
                //弹窗提示电量低
                isFirst = false;
                powerLowDialog(getResources().getString(R.string.low_power_circle));
            }

        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            //主动通知的断开消息
            if (!isManual && !isCancelConnect) {
                //不是手动关闭，就需要重连
                Log.i(TAG, "去chong连接: ");
                isReconnect = true;
                RingOperator.disconnectRing(dataBindingUtil.startGame);
                reConnectBle(false);
            }

        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            MyToast.showModelToast1(this, "星学霸脑机已关机");
            //这里判断 游戏状态 没开始 不发送上传数据指令
            if (TextUtils.isEmpty(game_record_id)) {
                //没有开始游戏 断开脑机
                isReconnect = false;
                isManual = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (successDialog != null) {
                    successDialog.dismiss();
                }
                RingOperator.sendCmdDisConnect(RingOperator.getRing_Device());
                dataBindingUtil.startGame.postDelayed(() -> RingOperator.disconnectRing(dataBindingUtil.startGame), 200);
            } else {
                //已经开始游戏 要结束游戏 上传数据
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 111111111");
                    if (count == 0) {
                        count = 1;
                    }
                    int num = right * 100 / count;

                    overGameDetail(num, 0);

                }

            }


        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            //关闭脑机的应答
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            // The LED command goes out twice 200 ms apart. At 500 ms the ring is disconnected, the
            // close timer cancelled, and the last stored percentage uploaded with state 1.
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            //延迟200毫秒再次发送 打开led灯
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
            //网络断开连接
        }
    }

    /**
     * Created at construction and cancelled and set to null either in onDestroy or after the
     * close-ring response.
     */
    private Timer closeRingTimer = new Timer();
    private int closeRingCount = 0;
    /**
     * Percentage saved by overGameDetail, so the close-ring response can upload the same value
     * later.
     */
    private int overGameClosure = 0;


    /**
     * Builds a new non-cancelable dialog on each call. Its button closes the activity.
     */
    private void showNoNetWorkDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.no_network_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.cancel_Button).setOnClickListener(new View.OnClickListener() {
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
     * Asks toFreshListener to refresh, then shows the result: the new-record badge when isBest is
     * 1, the score, the accuracy as a percentage, and the best score or "无" when it is -1. The
     * only way out is the back button, which closes the activity.
     */
    private void showLocalDialog(int isBest, int best_Score, int accuracyRate, int score) {
        //刷新本地数据
        toFreshListener.toFresh(true);
        Dialog localDialog = new Dialog(this);
        localDialog.setContentView(R.layout.local_game_dialog);
        localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        localDialog.setCancelable(false);
        localDialog.setCanceledOnTouchOutside(false);
        ImageView newRecord = (ImageView) localDialog.findViewById(R.id.new_record_img);
        TextView trainScore = (TextView) localDialog.findViewById(R.id.training_score);
        TextView historyScore = (TextView) localDialog.findViewById(R.id.history);
        TextView accuracy = (TextView) localDialog.findViewById(R.id.accuracy);
        if (isBest == 1) {
            newRecord.setVisibility(View.VISIBLE);
        } else {
            newRecord.setVisibility(View.GONE);
        }
        trainScore.setText(score + "");
        accuracy.setText(accuracyRate + "%");
        if (best_Score != -1) {
            historyScore.setText(best_Score + "");
        } else {
            historyScore.setText("无");
        }

        localDialog.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                localDialog.dismiss();
            }
        });
        if (!localDialog.isShowing()) {
            localDialog.show();
        }
    }

    /**
     * Common end of game for the page end message, the timeout and the ring power-off. Setting
     * isManual stops the reconnect path, audio is released, and the result is uploaded.
     */
    private void overGameDetail(int closure, int state) {
        Log.i(TAG, "onTickd overGameDetail: " + closure + "__" + state);
        overGameClosure = closure;
        isManual = true;

        //停止 音频
        releasePlay();
        //发送上传训练数据接口
        overGameHttp(closure, state);


    }

    private void overGameHttp(int closure, int state) {
        Log.i(TAG, "overGameHttp: " + closure);
        // isBest and bestMark both -1 means the upload failed, and the no-network dialog is shown.
        // Any other pair opens the result dialog with the percentage as accuracy and right as the
        // score, on the UI thread.
        RingOperator.httpOverGameNoRing(getApplicationContext(), game_type, closure, count, right, new RingOperator.OverGameNoRingListener() {
            @Override
            public void callBackPara(int isBest, int bestMark) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isBest == -1 && bestMark == -1) {
                            //弹窗显示为网络错误
                            showNoNetWorkDialog();
                        } else {
                            //显示结果弹窗
                            showLocalDialog(isBest, bestMark, closure, right);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops and releases the current player. Any exception is logged and not rethrown, so the
     * upload in overGameDetail still runs.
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


    //弹窗提示电量低于10 需要充电
    private void powerLowDialog(String tip) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);

        dialog.show();
        TextView textView = dialog.findViewById(R.id.lowPowerTextView);
        textView.setText(tip);
        Button button = dialog.findViewById(R.id.backButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirst = false;
                dialog.dismiss();


            }
        });


    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int deviceType) {

    }

    /**
     * On API 21 and later the layout extends under a transparent status bar and asks for a light
     * navigation bar. On API 19 and 20 a translucent-status flag is added instead. Older versions
     * are left unchanged.
     */
    private void fullScreen(Activity activity) {
        //状态栏透明 布局延伸到状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int systemUi = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(systemUi);
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags =
                        (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }

        }
    }


}
