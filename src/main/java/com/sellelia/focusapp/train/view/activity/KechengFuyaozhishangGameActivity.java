/*
 * Runs one timed brain-ring training game. A ring found over Bluetooth LE by its server-supplied
 * name is connected and confirmed through ResponseHandler, and then a success dialog lets the
 * child start: the WebView game is enabled, LED commands go to the ring, and a game record is
 * opened on the server. The page reports score, start, end and sound cues through android_message,
 * which starts a three-minute countdown, while ring data arrives as local broadcasts forwarded to
 * the socket. Any ending runs overGameDetail, which shuts the ring down and calls overGameHttp to
 * submit results and pick a reward dialog or the report screen.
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

/**
 * Serves as RingOperator's connect-detail listener, so scan, connect, notify and characteristic
 * callbacks land here. It is also the object the page reaches under the JavaScript name "android".
 * Both MediaPlayer listener methods are empty.
 */
public class KechengFuyaozhishangGameActivity extends BaseActivity<ActivityFuyaozhishangGameBoxBinding> implements RingOperator.BleConnectDetail, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "KechengFireGameActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    private int childAge;
    /**
     * Request code for the system Bluetooth-enable prompt, which can be launched from
     * initBluetooth, startScan and the ready dialog's OK button.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    ServerUtil serverUtil;
    private MediaPlayer mediaPlayer;
    /**
     * Game page address, assigned once in initView and loaded by initBianWebview.
     */
    private String url = "";
    /**
     * Builds the connecting, failure and connect-success dialogs; its methods capture this
     * activity's fields and views.
     */
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    private BluetoothAdapter mBluetoothAdapter;
    private Dialog progressDialog;
    private SharedPreferences sharedPreferences;
    /**
     * Device name the scan must match in onScanning. It is filled asynchronously by
     * requestUserInfo, and while it is still empty no scanned device is accepted.
     */
    private String ringCode = "";
    /**
     * Holds the server message returned when is_play is 0; it is cleared when is_play is anything
     * else.
     */
    private String msg = "";
    private int isPlay;
    /**
     * Read from the launch intent. When true, overGameHttp closes the socket and follows the
     * httpAddTrainXishuSenven path instead of the reward or report dialogs.
     */
    private boolean isSenven = false;
    private Dialog failDialog;
    /**
     * Guards the single hand-off into overGameDetail. The page bridge, the countdown's onFinish
     * and the power-off broadcast can each try to end the game, and the first one to set this
     * wins; volatile because the bridge calls arrive off the UI thread.
     */
    private volatile boolean isJump = false;
    /**
     * Set true only after the start-game request returns a record id. While true, the back key and
     * both back buttons play the "hold on" clip instead of leaving; a failed reward request or
     * onDestroy sets it false again.
     */
    private boolean gameOver = false;
    private RingOperator ringOperator;
    /**
     * Server id for this play session, sent with every socket frame and the report intent. If it
     * is still empty when the ring powers off, the screen tears the connection down instead of
     * ending a game.
     */
    private String game_record_id = "";
    private int course_id;
    private int section_id;
    private int train_id;
    /**
     * These defaults are replaced by the launch intent in initView, where a missing extra becomes
     * 0.
     */
    private int type = 2;
    private int game_type = 5;
    private int is_study = 0;
    /**
     * Once true, a DEVICE_DISCONNECT_ACTION broadcast no longer triggers an automatic reconnect.
     * It is set on every deliberate teardown: no Bluetooth, no network, start failure and game
     * end.
     */
    boolean isManual = false;
    /**
     * Set by the disconnect broadcast before a silent rescan. When the ring answers again,
     * okConnect only hides the progress dialog instead of showing the start dialog a second time.
     */
    private boolean isReconnect = false;
    /**
     * Set when the user presses Cancel in the connecting dialog, so onScanFinished does not follow
     * the cancel with a failure dialog.
     */
    private boolean isClickCancelKey = false;
    /**
     * Keeps okConnect from building and showing more than one connect-success dialog, since the
     * confirmation can arrive repeatedly. It is cleared whenever a new connection attempt or
     * teardown begins.
     */
    private boolean isShowDialog = false;
    /**
     * Blocks the automatic reconnect after the user cancelled the connecting dialog. The start
     * button clears it again.
     */
    private boolean isCancelConnect = false;
    /**
     * Handed to ResponseHandler and started 600 ms after a successful connect. Cancel and
     * onDestroy stop it, and onDestroy also clears its queued messages.
     */
    private AutoTimerTask mTask;
    private WebSettings bianwebSettings;
    Dialog successDialog;
    /**
     * Makes sure only the first isStart=1 message from the page starts the countdown.
     */
    private boolean isStarting = false;
    /**
     * Number of items reported by the page as totalCount. It starts at 1, and both scoring paths
     * turn a reported 0 back into 1 before dividing.
     */
    private int count = 1;
    /**
     * Last score reported by the page. It is shown as points and used with count for the
     * completion percentage.
     */
    private int right = 0;
    Dialog noDataDialog;
    OverTrainListener overTrainListener;
    ToFreshListener toFreshListener;
    /**
     * Three-minute game countdown, created lazily by startTimer and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Loads the game page and registers this activity as the JavaScript bridge. The view is left
     * disabled and non-clickable so the game cannot be touched until the connect-success dialog's
     * start button enables it.
     */
    private void initBianWebview(String url) {
        dataBindingUtil.webview.loadUrl(url);
        // Exposes the @JavascriptInterface methods of this activity to the page as window.android,
        // which is how android_message receives game events.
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
     * Entry point for the page's JSON messages. It can hold score, isStart, end, totalCount and
     * audio_name, each optional. WebView calls interface methods on a background thread, so UI
     * changes are posted with runOnUiThread. A parse error is only logged, and the page always
     * gets back an empty string.
     */
    @JavascriptInterface
    public String android_message(String json) {
        Log.i(TAG, "android_message: " + json);
        try {
            JSONObject objectWebview = new JSONObject(json);
            if (objectWebview.has("score")) {
                // Score is stored before anything else, so an end message that carries a final
                // score uses it in the percentage below.
                right = objectWebview.getInt("score");
                int finalScore = right;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText(finalScore + "分");
                    }
                });
            }
            // -1 marks "key absent", so only an explicit value of 1 starts the timer or ends the
            // game.
            int isStart = -1;
            if (objectWebview.has("isStart")) {
                isStart = objectWebview.getInt("isStart");
            }
            int end = -1;
            if (objectWebview.has("end")) {
                end = objectWebview.getInt("end");
            }
            if (objectWebview.has("totalCount")) {
                count = objectWebview.getInt("totalCount");
            }
            // Only the first start message starts the countdown; later ones are ignored through
            // isStarting.
            if (isStart == 1) {
                if (!isStarting) {
                    Log.i(TAG, "android_message: 正在开始计时");
                    isStarting = true;
                    startTimer();
                }
            }
            String audioName = "";
            if (objectWebview.has("audio_name")) {
                audioName = objectWebview.getString("audio_name");
            }
            // End message: the percentage is right*100/count in integer math. For example, score 7
            // with totalCount 10 gives 70, and score 7 with totalCount 0 is treated as count 1 and
            // gives 700.
            if (end == 1) {
                if (count == 0) {
                    count = 1;
                }
                int completeNum = right * 100 / count;
                // Only the first ending source gets through; a timer finish or power-off that
                // arrives later sees isJump already set.
                if (!isJump) {
                    isJump = true;
                    overGameDetail(completeNum, false
                            , 1);
                }
            }else {
                // Sound cues are played only on messages that do not end the game, because
                // overGameDetail releases the player.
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
     * Maps the page's cue name to a raw sound: "right" to R.raw.right and "wrong" to R.raw.wrong.
     * Any other name, including an empty one, also yields R.raw.right.
     */
    private int toPlayAudio(String audioName) {
        int rightIV = -1;
        switch (audioName){
            case "right":
                rightIV = 0;
                break;
            case "wrong":
                rightIV = 1;
                break;
        }
        int toPlayInt = R.raw.right;
        if (rightIV==0) {
            toPlayInt = R.raw.right;
        }else if (rightIV==1) {
            toPlayInt = R.raw.wrong;
        }
        return toPlayInt;
    }

    private void playMedia(int toPlayInt) {
        initMediaPlayer(toPlayInt);
    }
    /**
     * Plays one clip at a time. Any clip still playing is stopped and its player released before a
     * new one is created for the given raw resource. Exceptions are caught and only printed, so a
     * playback failure does not end the game.
     */
    private void initMediaPlayer(int music) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i(TAG, "initMediaPlayer: 222");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            // MediaPlayer.create prepares the player synchronously, so start can follow
            // immediately without the onPrepared callback.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), music);
            mediaPlayer.setLooping(false);
            if (mediaPlayer != null) mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartConnect(int type) {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int type, BleException exception) {
        // The failure dialog is skipped when the adapter is off, since turning Bluetooth off is
        // handled by bleSwitchListener dismissing the dialogs.
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        isShowDialog = false;
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt bluetoothGatt, int status) {
        // Type 11 is the only scan/connect type this screen starts, through startScan(11) and
        // reStartScan(11).
        if (type == 11) {
            Log.i(TAG, "onConnectSuccess: "+ type+"___" +  getString(R.string.connect_success));
            // If the expected characteristic is missing, notifications are not enabled, but the
            // delayed mTask start below still runs.
            if (RingOperator.checkChar(type)) {
                bleDeviceNotify(type);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
            // Starts mTask 600 ms after connecting, which leaves room for bleDeviceNotify's two
            // notify setups (the second one is posted after 300 ms).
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
    public void onDisConnected(boolean isActive, int type, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
        if (type == 11) {
            // Re-broadcasts the loss as DEVICE_DISCONNECT_ACTION. This activity's own receiver
            // catches it in parseBigData and decides whether to rescan.
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            isShowDialog = false;
        }
    }

    @Override
    public void onScanStarted(boolean success, int type) {
    }

    @Override
    public void onScanning(BleDevice bleDevice, int type) {
        // Accepts a device only when it has a name and that name equals ringCode exactly; unnamed
        // devices and all devices seen before ringCode is loaded are skipped.
        if (type == 11) {
            if (TextUtils.isEmpty(bleDevice.getName())) {
            } else {
                if (TextUtils.isEmpty(ringCode)) {

                } else {
                    if (bleDevice.getName().equals(ringCode)) {
                        Log.i(TAG, "onScanning: ");
                        RingOperator.setRing_Device(bleDevice);
                        // Scanning is stopped before connecting so no second match can start a
                        // parallel connection.
                        BleManager.getInstance().cancelScan();
                        connect(bleDevice,type);
                    }
                }
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int type) {
        // Reaching the end of a scan with no ring device stored means nothing matched. The
        // progress dialog is closed unless the activity is finishing, and the failure dialog
        // follows unless the user cancelled or Bluetooth is off.
        if (RingOperator.getRing_Device() == null) {
            Log.i(TAG, "99999: 000000");
            if (!isFinishing()) {
                progressDialog.dismiss();
                if (!isClickCancelKey && mBluetoothAdapter.isEnabled()) {
                    failDialog.show();
                }
            }
        }
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int type) {
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int type) {
    }

    @Override
    public void onNotifyFailure(BleException exception, int type) {
    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int type) {
        if (type == 11) {
            // Ring replies are decoded only while the device is still connected. They are logged
            // as a hex string, and ResponseHandler interprets them and calls back okConnect once
            // the ring has answered.
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String hexStr = HexUtil.formatHexString(data);
                Log.i(TAG, "onCharacteristicChanged: " + "收到" + type + "：" + hexStr);
                ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice, type, hexStr, mTask, new ResponseHandler.BleCmdListener() {

                    @Override
                    public void okConnect(boolean isConnect, int detailMode, int wordNum) {
                        Log.i(TAG, "okConnectf: " + isConnect);


                        // Bluetooth was switched off between the connect and the reply. The
                        // dialogs are closed, isManual is set so the coming disconnect is not
                        // retried, and the ring is told to close 200 ms before the link is
                        // dropped.
                        if (!mBluetoothAdapter.isEnabled()) {
                            if (successDialog != null) {
                                successDialog.dismiss();
                            }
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
                            return;
                        }

                        // The game needs the network for its record and results. Without it the
                        // ring is closed and disconnected as above, and the screen finishes 400 ms
                        // later, after the disconnect has been posted.
                        if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                            Log.i(TAG, "没有网络，不能开始训练 ");
                            MyToast.showModelToast(KechengFuyaozhishangGameActivity.this, getResources().getString(R.string.train_nonetwork));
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
                            return;
                        }


                        // A false isConnect leaves every dialog as it is. A true one either asks
                        // to start the game (first connect) or silently resumes (automatic
                        // reconnect).
                        if (isConnect) {
                            if (!isReconnect) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // isShowDialog stops repeated confirmations from stacking more
                                // start dialogs.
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
     * Receives the app-wide Bluetooth switch event. When Bluetooth is forced off, any failure,
     * progress or start dialog is closed so nothing stays on screen for a link that is gone.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isOff) {
            if (isOff) {
                //蓝牙强制关闭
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
     * Hands the matched device to RingOperator, which sets up the service and connects. The result
     * comes back through onConnectSuccess or onConnectFail.
     */
    private void connect(BleDevice bleDevice,int type) {
        Log.i(TAG, "connect: "+type+"__"+bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, type);
    }

    /**
     * Enables notifications on the ring's main notify characteristic right away. A second,
     * optional characteristic is enabled 300 ms later, and only if RingOperator reports a
     * non-empty UUID for it.
     */
    private void bleDeviceNotify(int type) {
        BleDevice ring_Device = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, type);

        // The 300 ms delay spaces the two notify requests apart; the view is only used as a
        // handler to post on.
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID1, type);
                }else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    /**
     * The scan starts even when the enable prompt had to be shown. The progress dialog goes up
     * before the scan so that cancel, failure and scan-finished all have a dialog to dismiss.
     */
    private void startScan(int type) {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 107");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(type);
    }

    /**
     * Fetches the Bluetooth adapter and asks the user to turn it on if needed. On a device with no
     * adapter it shows a "not supported" toast and returns, leaving mBluetoothAdapter null.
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
            Log.i(TAG, "initBluetoodth: 108");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * The hardware back key follows the same rule as the back1 button: while a game record is
     * active it plays the "hold on" clip and stays, otherwise it finishes. Either way the key is
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameOver) {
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

    /**
     * Wires the screen together: Bluetooth check, broadcast receiver, Bluetooth switch listener,
     * end-of-training and refresh listeners, the auto task, the socket, RingOperator with this as
     * its listener, then the button handlers.
     */
    @Override
    protected void initData() {
        initBluetooth();
        regisBroadCastRecerver();
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);

        overTrainListener = new OverTrainListener(getApplicationContext());
        toFreshListener = new ToFreshListener(getApplicationContext());

        // Keeps any existing task, so calling this again reuses the same AutoTimerTask instance.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        // Re-arms automatic reconnects for the new session.
        isManual = false;
        serverUtil = new ServerUtil();
        initSocket();

        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        RingOperator.initBle(this.getApplication());

        Log.i(TAG, "onClickd: 进来了");
        // back1 leaves without notifying overTrainListener, unlike the back button below, which
        // calls toOver(0) first.
        dataBindingUtil.back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameOver) {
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
                    overTrainListener.toOver(0);
                    finish();
                }
            }
        });
        // ToolUtil.throttleClick is used so rapid taps do not open several ready dialogs at once.
        ToolUtil.throttleClick(dataBindingUtil.startGame, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A fresh attempt clears the cancel flags so scan failures and disconnects are
                // handled normally again.
                isClickCancelKey = false;
                isCancelConnect = false;
                Dialog dialog = MyDialog.cancelableDialog(KechengFuyaozhishangGameActivity.this, R.layout.dialog_ble_ready_ring);
                Button okButton = (Button) dialog.findViewById(R.id.okButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With Bluetooth off, the OK button only launches the enable prompt and
                        // closes the dialog; the user must press start again to scan.
                        if (!mBluetoothAdapter.isEnabled()) {
                            Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                            dialog.dismiss();
                        } else {
                            // Clearing isShowDialog lets okConnect show the start dialog for this
                            // new connection.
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

    /**
     * Reads the launch parameters, sets the background, loads the game page, starts the user-info
     * request, and builds the two reusable connection dialogs.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = this.getSharedPreferences("com.sellelia.focusapp",
                Context.MODE_PRIVATE);
        //读取启动本页面时传入的参数
        Intent intent = getIntent();
        // Each extra falls back to 0 or false, which replaces the field defaults (type 2,
        // game_type 5) whenever the intent lacks them.
        if (intent != null) {
            isSenven = intent.getBooleanExtra("isSenven", false);
            type = intent.getIntExtra("type", 0);
            game_type = intent.getIntExtra("game_type", 0);
            childAge = intent.getIntExtra("child_age", 0);
            is_study = intent.getIntExtra("is_study", 0);
            course_id = intent.getIntExtra("course_id", 0);
            section_id = intent.getIntExtra("section_id", 0);
            train_id = intent.getIntExtra("train_id", 0);
        }
        // Fixed game page address with the game number appended as a path segment.
        url = "http://game-host.example" + "/8";
        dataBindingUtil.startgameBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fuyaozhishang_bg));
        Log.i(TAG, "initVdiew: " + childAge + "__" + url);
        initBianWebview(url);

        // Consumes every touch on the background image so touches there do not reach the views
        // behind it.
        dataBindingUtil.imageBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        Log.i(TAG, "url: " + url);
        // Runs asynchronously, so ringCode can still be empty if the user taps start before the
        // response arrives.
        requestUserInfo();
        // Both dialogs are created once here and reused by every scan, failure and retry.
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
    }

    /**
     * Only logs intercepted URLs and otherwise keeps WebView's default loading behaviour.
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

        // Confirms page alerts at once and returns true, so an alert() from the game page shows
        // nothing and does not block the script.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }
    };

    /**
     * Converts dp to pixels with rounding. For example, 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28.0, truncated to 28.
     */
    protected int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Loads the user profile with the stored access token, falling back to the default token. The
     * response sets isPlay and msg and takes ringCode from the "brain" equipment list. Parse
     * errors are only printed.
     */
    private void requestUserInfo() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    String res = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // A status of 0 leaves isPlay, msg and ringCode untouched.
                        if (status == 0)
                            return;
                        JSONObject data = jsonObject.getJSONObject("data");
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
                            JSONObject object = data.getJSONObject("equipment");
                            // Each "sn" value overwrites ringCode, so the last ring in the list is
                            // the one scanned for; an empty list keeps the previous value.
                            JSONArray jsonArray = object.getJSONArray("brain");
                            if (jsonArray != null) {
                                ArrayList<String> code = DataOperator.transJsonArrToArrList(jsonArray, "sn");
                                for (int n = 0; n < code.size(); n++) {
                                    ringCode = code.get(n);
                                }
                                Log.i(TAG, "requestUserInfo: ringCode:" + ringCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> e.printStackTrace())
                .get();
    }

    /**
     * Rescans for the same ringCode. isShow is true for the failure dialog's retry and false for
     * the silent reconnect after a disconnect broadcast.
     */
    private void reConnectBle(boolean isShow) {
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (isShow) {
            progressDialog.show();
        }
    }

    /**
     * Unlike startScan, this does not check the adapter or show the progress dialog itself.
     */
    private void reStartScan(int type) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(type);
    }

    /**
     * Opens a game record on the server for this baby and course; the device_id value is fixed. On
     * success it stores game_record_id and sets gameOver. Any failure closes the screen through
     * startGameFailed with the server message or the no-network text.
     */
    private void httpStartGame() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int body_id = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: " + body_id);
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", access_token)
                .addBodyPara("baby_id", body_id)
                .addBodyPara("device_id", 7)
                .addBodyPara("course_id", course_id)
                .setOnResponse(result -> {
                    String res = result.getBody().toString();
                    Log.i("开始游戏 responese", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Any status other than 1 is treated as a refusal, and the server's
                        // message is shown.
                        if (status != 1) {
                            startGameFailed(message);
                            return;
                        }
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The record id is also saved in preferences, and gameOver is raised so
                        // back presses no longer leave the game.
                        game_record_id = data.getString("game_record_id");
                        SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                        gameOver = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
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
     * Marks the teardown as deliberate so the disconnect that follows is not retried, shows the
     * text, and finishes on the UI thread, since it is called from the HTTP callback.
     */
    private void startGameFailed(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isManual = true;
                MyToast.showModelToast(KechengFuyaozhishangGameActivity.this, text);
                finish();
            }
        });
    }

    /**
     * Sets up the full-screen window before the layout id is returned.
     */
    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.activity_fuyaozhishang_game_box;
    }


    /**
     * Draws the layout behind a transparent status bar. On API 21 and above this uses system bar
     * background drawing with light navigation bar and layout-fullscreen flags; on 19–20 it uses
     * the translucent status flag. Below 19 nothing changes.
     */
    private void fullScreen(Activity activity) {
        // 当前Android版本大于等于4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 当前版本大于等于5.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                // 添加Flag把状态栏设为可绘制模式
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 设置状态栏颜色为透明
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // 当前版本大于等于4.4小于5.0，状态栏设为透明
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }

        }
    }

    /**
     * Shows the no-data dialog if it exists and is not already showing; nothing is shown once the
     * activity is finishing.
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

    /**
     * Dismisses the no-data dialog only when one exists and is on screen, so it can be called
     * repeatedly.
     */
    final void disMissNodataDialog() {
        if (noDataDialog != null) {
            if (noDataDialog.isShowing()) {
                noDataDialog.dismiss();
            }
        }
    }

    /**
     * Counts down 180 seconds in one-second ticks, updating the mm:ss label. When the time runs
     * out it ends the game with the current score percentage, unless another ending already set
     * isJump.
     */
    private void startTimer() {
        // The timer object is built only once; the isStarting flag in android_message keeps start
        // from being called again.
        if (countDownTimer == null) {
            //开始训练游戏设置成3分钟
            long duration = 180 * 1000;
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long currentTime) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onTickd:currentTime*** " + currentTime + "__" + ((currentTime / 1000) * 1) + "__" + ((currentTime * 1.0) / 1000));
                            // Rounds the remaining milliseconds up to whole seconds. For example,
                            // 179998 ms becomes 180 and shows "03:00", and 65000 ms shows "01:05".
                            double resTime = Math.ceil(((currentTime * 1.0) / 1000));
                            Log.i(TAG, "onTickd:currentTime__ " + (int) resTime);
                            int currentInt = (int) resTime;
                            // The minute part is always prefixed with "0", which fits because the
                            // countdown never exceeds 3 minutes. The seconds are zero-padded below
                            // 10, so 42 s shows "00:42".
                            int showSencond = ((currentInt) % 60);
                            if (showSencond == 0) {
                                dataBindingUtil.countTime.setText("0" + (currentInt) / 60 + ":00");
                            } else if (showSencond < 10) {
                                dataBindingUtil.countTime.setText("0" + (currentInt) / 60 + ":0" + showSencond);
                            } else {
                                dataBindingUtil.countTime.setText("0" + (currentInt) / 60 + ":" + showSencond);
                            }
                        }
                    });
                }

                // Time-out ending: it uses the same right*100/count formula and zero guard as the
                // page's end message, and isJump keeps it from running after another ending.
                @Override
                public void onFinish() {
                    if (count == 0) {
                        count = 1;
                    }
                    int completeNum = right * 100 / count;
                    Log.i(TAG, "onTickd onFinidsh: " + completeNum);
                    if (!isJump) {
                        isJump = true;
                        Log.i(TAG, "onTickd: 33333333");
                        overGameDetail(completeNum, false
                                , 1);
                    }
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Inner class so the dialog handlers can reach the activity's flags, views and request methods
     * directly.
     */
    class DialogShowUtil {
        /**
         * Builds the non-cancelable "connected" dialog. Its start button is the only place the
         * game view is enabled and httpStartGame is called.
         */
        public Dialog initConnectSuccessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(KechengFuyaozhishangGameActivity.this, R.layout.dialog_ble_connectsuccess);
            Button startButton = (Button) dialog.findViewById(R.id.startButton);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeats the network check at the moment of starting: without a network the
                    // ring is closed, disconnected 200 ms later, and the screen finishes after 400
                    // ms.
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(KechengFuyaozhishangGameActivity.this, getResources().getString(R.string.train_nonetwork));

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
                        return;
                    }
                    // Makes the game page interactive for the first time; it was disabled in
                    // initBianWebview.
                    dataBindingUtil.webview.setClickable(true);
                    dataBindingUtil.webview.setEnabled(true);
                    dataBindingUtil.webview.setVisibility(View.VISIBLE);
                    bianwebSettings.setJavaScriptEnabled(true);
                    // The user's stored LED setting picks open (1) or close (any other value). The
                    // same command is sent twice, 200 ms apart.
                    if (SharedPreferencesUtil.getLedStatus(MyApplication.getInstance()) == 1) {
                        Log.i(TAG, "发送led灯 开:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),
                                RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "发送led灯 开:");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),
                                        RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            }
                        }, 200);
                    } else {
                        Log.i(TAG, "发送led灯 关:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),
                                RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "发送led灯 关:");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),
                                        RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                            }
                        }, 200);
                    }
                    // Starts the server record; the dialog is dismissed right away without waiting
                    // for the response.
                    httpStartGame();
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        /**
         * Builds the non-cancelable connecting dialog. Its cancel button stops the scan, closes
         * the ring, disconnects after 200 ms, dismisses after 400 ms, and stops mTask.
         */
        public Dialog initProcessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(KechengFuyaozhishangGameActivity.this, R.layout.dialog_ble_connecting);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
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
                    // These flags stop onScanFinished from showing the failure dialog and stop the
                    // disconnect broadcast from starting a reconnect.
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
         * Builds the failure dialog. Cancel just closes and disconnects the ring; retry does the
         * same and then rescans with the progress dialog shown.
         */
        public Dialog initFailDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(KechengFuyaozhishangGameActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            Button retryButton = (Button) dialog.findViewById(R.id.retryButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(cancelButton);
                    dialog.dismiss();
                }
            });
            // The rescan is posted 100 ms after the disconnect request rather than started in the
            // same step.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(retryButton);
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
     * Releases everything this session started: the ring-close timer, the Bluetooth switch
     * listener, the auto task, the countdown, the ring connection, the broadcast receiver and the
     * WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and nulling the timer also means any later overGameDetail call takes its
        // non-timer branch.
        if (closeRingTimer!=null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }
        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
        gameOver = false;
        isShowDialog = false;
        if (mTask != null) {
            mTask.stop();
            // Dropping queued messages keeps delayed AutoTimerTask work from running after the
            // screen is gone.
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Tells the ring to close before the link is dropped, the same order used everywhere else
        // in this file.
        RingOperator.closeRing();
        RingOperator.disconnectRing(dataBindingUtil.startGame);
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (dataBindingUtil.webview != null) {
            Log.i(TAG, "onDestroy onKeyDown: 不能ngoback");
            // Child views are removed before destroy so the WebView can be released with the
            // activity.
            dataBindingUtil.webview.removeAllViews();
            dataBindingUtil.webview.destroy();
        }
    }

    /**
     * Subscribes to the ring data, battery, disconnect, power-off, close-response and
     * socket-reconnect actions. All of them are handled by parseBigData.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, including the
        // DEVICE_DISCONNECT_ACTION this activity sends itself.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * okDai 0 shows the normal wearing image; any other value shows the failure image.
     */
    private void updateRingUi(int okDai) {
        if (okDai == 0) {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
        } else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
        }
    }

    /**
     * Passes every received broadcast to parseBigData, which branches on the action.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };
    /**
     * Makes sure the report screen is started at most once, even if several dialog buttons lead to
     * it.
     */
    boolean jumpReport = true;
    /**
     * Drives the repeated ring-close commands at game end. It is created with the activity and set
     * to null once cancelled, because a cancelled Timer cannot schedule again.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Counts close attempts; it reaches 6 before the timer gives up and is then reset to 0.
     */
    private int closeRingCount = 0;

    /**
     * Handles each ring and socket broadcast by action name: wave data goes to the socket, battery
     * updates the icons, and the remaining actions reconnect, tear down or end the game. Unknown
     * actions are ignored.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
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
            // A non-zero okDai forces att and med to 0 before sending, so the socket does not get
            // attention or meditation values from a ring that is not worn.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }
                //发送数据到socket
                serverUtil.sendSocketDataNoAnxiety(""+delta_websocketdata, ""+theta_websocketdata, ""+low_alpha_websocketdata, ""+high_alpha_websocketdata,
                        ""+low_beta_websocketdata ,""+high_beta_websocketdata , ""+low_gamma_websocketdata , ""+middle_gamma_websocketdata,
                ""+theta ,
                        ""+high_beta,
                        "" + game_record_id,
                        "" + med,
                        amp + "",
                        "" + high_alpha,
                        "" + att,
                        "" + low_beta,
                        "" + delta,
                        "" + low_alpha);
            Log.i(TAG, "大包数据 广播接收到数据 : " + okDai + "__" + att + "__" + med + "__" + delta + "__" + theta + "__" + low_alpha + "__" + high_alpha + "__" + low_beta + "__" + high_beta + "__" + low_gamma + "__" + middle_gamma);
            // Each data frame also refreshes the wearing image, so it follows okDai continuously.
            updateRingUi(okDai);
        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            // Values above 100 leave the percentage text unchanged.
            if (ringPower <= 100) {
                dataBindingUtil.powerText.setText(ringPower + "%");
            }
            // The battery icon is picked by range. For example, 35 falls in 30–39 and shows
            // game_power7, and exactly 100 shows game_power1. A value of 0 or above 100 leaves the
            // icon unchanged.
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
            // Below 10 percent the low-power dialog appears once; isFirst blocks it on later
            // updates.
            if (ringPower < 10) {
                if (isFirst) {
                    isFirst = false;
                    powerLowDialog(getResources().getString(R.string.low_power_circle));
                }
            }
        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            // An unplanned disconnect is retried with a silent rescan unless the session ended on
            // purpose (isManual) or the user cancelled connecting.
            if (!isManual) {
                if (!isCancelConnect) {
                    Log.i(TAG, "去chong连接: ");
                    isReconnect = true;
                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                    reConnectBle(false);
                }
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            // Tells the user the ring has powered off.
            MyToast.showModelToast1(KechengFuyaozhishangGameActivity.this, "星学霸脑机已关机");
            // No game record yet: closes the dialogs, marks the teardown as deliberate, sends the
            // ring a disconnect command, and drops the link 200 ms later.
            if (TextUtils.isEmpty(game_record_id)) {
                if (successDialog != null) {
                    successDialog.dismiss();
                }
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
                // During a game the power-off ends it with a closure value of 0, marked as a
                // manual ending, using HTTP mode 0, which skips the repeated close commands.
                if (!isJump) {
                    isJump = true;
                    overGameDetail( 0, true, 0);
                }
            }
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            //点击结束游戏最后给脑机的响应指令
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");

            // The ring has acknowledged the close. The LED-open command is sent twice, 200 ms
            // apart, and after 500 ms the link is dropped, the close timer is cancelled so it
            // stops retrying, and the results are submitted with HTTP mode 1.
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                    RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG,"结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                            RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);

            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //主机关闭成功， 调用断开蓝牙
                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                    if (closeRingTimer != null) {
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer = null;
                    }
                    overGameHttp(overGameClosure, false, 1);
                }
            }, 500);

        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            //连接socket
            initSocket();
        }
    }

    /**
     * Starts the report screen with the record id, mode and completion flag at most once. The
     * activity then finishes whether or not the report was started.
     */
    final void jumpReportActivity(int isResport, int isComplete) {
        Log.i(TAG, "resposde jumpReportActivity: " + isComplete);
        if (jumpReport) {
            jumpReport = false;
            Intent intent = new Intent(KechengFuyaozhishangGameActivity.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode", isResport);
            intent.putExtra("complete", isComplete);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Closure value passed from overGameDetail to the delayed overGameHttp calls, including the
     * one in the close-response broadcast branch.
     */
    private int overGameClosure = 0;

    /**
     * Ends a game. It records the closure value, blocks reconnects, and releases the sound player.
     * Mode 0 skips the close handshake: it sends LED-open twice and submits after 500 ms.
     * Otherwise it repeats the ring-close command on closeRingTimer, or goes straight to LED and
     * submission if the timer is already gone.
     */
    private void overGameDetail( int closureMode, boolean isClickByHand, int httpMode) {
        this.overGameClosure = closureMode;
        isManual = true;

        releasePlay();
        //主动关闭脑控发送最后一条指令

        if (httpMode==0) {
            // Power-off path: the ring cannot answer a close request, so only the LED command is
            // sent before the results are submitted with mode 0.
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                    RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG,"结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                            RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overGameHttp( overGameClosure, isClickByHand,httpMode);
                }
            }, 500);
            return;
        }


        // Runs 10 ms after scheduling and then every second. Runs 1–5 send closeRing. Run 6, about
        // 5 seconds in, stops retrying, sends LED-open twice, and after 500 ms disconnects and
        // submits. A CLOSE_RING_RESPONSE broadcast that arrives earlier cancels this timer and
        // submits instead.
        if (closeRingTimer != null) {
            //每1秒重复发送关闭脑控指令，第6次时结束游戏
            closeRingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    closeRingCount++;
                    Log.i(TAG, "关闭脑控应答指令 closeRingCount: " + closeRingCount);
                    if (closeRingCount == 6) {
                        Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                        closeRingCount = 0;
                        // cancel() here belongs to the TimerTask, so only this task stops; the
                        // Timer itself is cancelled later by the response broadcast or onDestroy.
                        cancel();
                        //主动关闭或者自动关闭发送最后一条指令
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "结束游戏 led灯:打开 ");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                                        RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            }
                        }, 200);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //主机关闭成功， 调用断开蓝牙
                                RingOperator.disconnectRing(dataBindingUtil.startGame);
                                overGameHttp(overGameClosure, isClickByHand, 1);
                            }
                        }, 500);
                    } else {
                        Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                        RingOperator.closeRing();
                    }
                }
            }, 10, 1000);
        } else {
            // The timer was already cancelled and nulled, so it cannot schedule again. LED-open is
            // sent twice and the results are submitted after 500 ms with mode 1.
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                    RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG,"结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                            RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overGameHttp(overGameClosure, isClickByHand, 1);
                }
            }, 500);
        }

    }

    /**
     * Submits the session through RingOperator with the score (right out of count), the closure
     * value and the HTTP mode. The callback then chooses a screen: the seven-day flow when
     * isSenven is set; otherwise a reward dialog for isComplete 1, a no-network dialog for -1, or
     * the report screen for any other value.
     */
    final void overGameHttp(int closureMode, boolean isClickByHand,int isCloseHttpMode) {
        Log.i(TAG, "httpOverGameByGame: record:" + closureMode + "__" + isClickByHand);
        RingOperator.httpOverGameByTransGame(getApplicationContext(), type, isCloseHttpMode, game_type, 0, is_study, closureMode,
                count, right, section_id, new RingOperator.OverGameListener() {
                    @Override
                    public void getComplete(int isComplete, String ratio, String words, String quarts
                    , String wisdom_ratio
                    ) {
                        // In the isSenven flow the socket is closed first. Only an automatic
                        // ending with isComplete 1 earns the flower request, -1 shows the
                        // no-network dialog, and any other result ends training and finishes.
                        if (isSenven) {
                            serverUtil.closeSocket(KechengFuyaozhishangGameActivity.this);
                            Log.i(TAG, "httpOverGameByGame: " + closureMode + "__" + isComplete + "__" + isClickByHand);
                            if (!isClickByHand && isComplete == 1) {
                                httpAddTrainXishuSenven();
                            } else if (isComplete == -1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Dialog noAccountDialog = MyDialog.nonCancelDialog(KechengFuyaozhishangGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                        View cancelView = noAccountDialog.findViewById(R.id.okButton);
                                        cancelView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                noAccountDialog.dismiss();
                                                finish();
                                            }
                                        });
                                        if (!noAccountDialog.isShowing()) {
                                            noAccountDialog.show();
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
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Normal flow: the callback may come from a background thread,
                                    // so the dialogs are built on the UI thread.
                                    if (isComplete == 1) {
                                        // Only non-study sessions submitted with HTTP mode 1 go
                                        // through httpAddTrainXishu. Power-off endings (mode 0)
                                        // and study sessions show the reward dialog directly from
                                        // the result values.
                                        if (is_study == 0&&isCloseHttpMode==1) {
                                            httpAddTrainXishu(isComplete, ratio, words, quarts,wisdom_ratio);
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Dialog successDialog = MyDialog.nonCancelDialog(KechengFuyaozhishangGameActivity.this, R.layout.dialog_add_znxs);
                                                    successDialog.show();
                                                    ImageView imageView = (ImageView)successDialog.findViewById(R.id.image_type);
                                                    // The reward image depends on RingOperator.isBaby:
                                                    // flower when false, xishu when true. The renwu_add
                                                    // line is hidden in this dialog.
                                                    if (!RingOperator.isBaby) {
                                                        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                                    }else {
                                                        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                                    }
                                                    TextView znxs = (TextView) successDialog.findViewById(R.id.renwu_add);
                                                    znxs.setVisibility(View.GONE);
                                                    TextView quartsTextview = (TextView) successDialog.findViewById(R.id.quarts);
                                                    Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                                                    quartsTextview.setText("专注晶矿+" + quarts);
                                                    TextView ratioTextView = (TextView) successDialog.findViewById(R.id.ratio);
                                                    ratioTextView.setText("成长积分+" +  ratio);

                                                    TextView wordsTextView = (TextView) successDialog.findViewById(R.id.words);
                                                    wordsTextView.setText("" + words);
                                                    Button toReport = (Button) successDialog.findViewById(R.id.to_report);
                                                    toReport.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            successDialog.dismiss();
                                                            toFreshListener.toFresh(true);
                                                            serverUtil.closeSocket(KechengFuyaozhishangGameActivity.this);
                                                            // Both buttons refresh the listeners and close the
                                                            // socket; this one goes on to the report screen,
                                                            // which also finishes the activity.
                                                            jumpReportActivity(1, isComplete);
                                                        }
                                                    });
                                                    Button finish = (Button) successDialog.findViewById(R.id.finish);
                                                    finish.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            successDialog.dismiss();
                                                            toFreshListener.toFresh(true);
                                                            serverUtil.closeSocket(KechengFuyaozhishangGameActivity.this);
                                                            finish();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    } else if (isComplete == -1) {
                                        // isComplete -1 gets a dialog whose OK button finishes
                                        // without a report.
                                        serverUtil.closeSocket(KechengFuyaozhishangGameActivity.this);
                                        Dialog noAccountDialog = MyDialog.nonCancelDialog(KechengFuyaozhishangGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                        View cancelView = noAccountDialog.findViewById(R.id.okButton);
                                        cancelView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                noAccountDialog.dismiss();
                                                finish();
                                            }
                                        });
                                        if (!noAccountDialog.isShowing()) {
                                            noAccountDialog.show();
                                        }
                                    } else {
                                        // Any other completion value skips the reward and goes
                                        // straight to the report.
                                        serverUtil.closeSocket(KechengFuyaozhishangGameActivity.this);
                                        jumpReportActivity(1, isComplete);
                                    }
                                }
                            });
                    }
                }
        });
    }

    /**
     * Posts the training record for this baby, course, section and train. On status 1 it shows the
     * reward dialog with the crystal, score and words text from overGameHttp. A failure or parse
     * error only sets gameOver false, so the back controls leave the screen again.
     */
    private void httpAddTrainXishu(int isComplete, String ratio, String words,String quarts,String wisdomRatio) {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int body_id = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN())
                .addHeader("access-token", access_token)
                .addBodyPara("baby_id", "" + body_id)
                .addBodyPara("course_id", "" + course_id)
                .addBodyPara("section_id", "" + section_id)
                .addBodyPara("train_id", "" + train_id)
                .setOnResponse(result -> {
                    String res = result.getBody().toString();
                    Log.i("httpAddTrainXishu", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status != 1) {
                            gameOver = false;
                            return;
                        }
                        // The HTTP callback is not on the UI thread, so the dialog is built
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Dialog successDialog = MyDialog.nonCancelDialog(KechengFuyaozhishangGameActivity.this, R.layout.dialog_add_znxs);
                                successDialog.show();
                                TextView znxs = (TextView) successDialog.findViewById(R.id.quarts);
                                znxs.setText("专注晶矿+" + quarts);
                                TextView znmm = (TextView) successDialog.findViewById(R.id.ratio);
                                znmm.setText("成长积分+" + ratio);
                                TextView wordsTextView = (TextView) successDialog.findViewById(R.id.words);
                                wordsTextView.setText("" + words);
                                Button toReport = (Button) successDialog.findViewById(R.id.to_report);
                                toReport.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        successDialog.dismiss();
                                        toFreshListener.toFresh(true);
                                        serverUtil.closeSocket(KechengFuyaozhishangGameActivity.this);
                                        jumpReportActivity(1, isComplete);
                                    }
                                });
                                Button finish = (Button) successDialog.findViewById(R.id.finish);
                                finish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        successDialog.dismiss();
                                        toFreshListener.toFresh(true);
                                        serverUtil.closeSocket(KechengFuyaozhishangGameActivity.this);
                                        finish();
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        gameOver = false;
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    gameOver = false;
                    e.printStackTrace();
                })
                .post();
    }

    /**
     * Same training request as httpAddTrainXishu, but for the isSenven flow. A non-1 status shows
     * the no-network dialog that finishes the screen, and success shows the flower dialog and
     * refreshes the listeners at once.
     */
    private void httpAddTrainXishuSenven() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int body_id = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN())
                .addHeader("access-token", access_token)
                .addBodyPara("baby_id", "" + body_id)
                .addBodyPara("course_id", "" + course_id)
                .addBodyPara("section_id", "" + section_id)
                .addBodyPara("train_id", "" + train_id)
                .setOnResponse(result -> {
                    String res = result.getBody().toString();
                    Log.i("httpAddTrainXishu", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status != 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Dialog noAccountDialog = MyDialog.nonCancelDialog(KechengFuyaozhishangGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                    View cancelView = noAccountDialog.findViewById(R.id.okButton);
                                    cancelView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            noAccountDialog.dismiss();
                                            finish();
                                        }
                                    });
                                    if (!noAccountDialog.isShowing()) {
                                        noAccountDialog.show();
                                    }
                                }
                            });

                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Dialog successDialog = MyDialog.nonCancelDialog(KechengFuyaozhishangGameActivity.this, R.layout.dialog_senven_add_flower);
                                successDialog.show();
                                toFreshListener.toFresh(true);
                                Button finish = (Button) successDialog.findViewById(R.id.finish);
                                finish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        successDialog.dismiss();
                                        serverUtil.closeSocket(KechengFuyaozhishangGameActivity.this);
                                        // The finish button closes the socket and then runs
                                        // FuyaoOverSuccessTask directly on the UI thread with this
                                        // activity.
                                        new FuyaoOverSuccessTask(KechengFuyaozhishangGameActivity.this).run();
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        gameOver = false;
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    gameOver = false;
                    e.printStackTrace();
                })
                .post();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //播放停止时的监听器
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        //播放准备时的监听器
    }

    /**
     * Stops and releases the current clip. The field is not cleared, so a later initMediaPlayer
     * call still releases the same instance inside its try block.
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
     * Opens the socket connection; it is also called again on DISCONNECT_NETWORK_RECONNECT_SOCKET
     * broadcasts.
     */
    private void initSocket() {
        serverUtil.initSocket(this);
    }

    /**
     * Allows the low-power warning once per activity; the first warning clears it.
     */
    private boolean isFirst = true;

    //低电量对话框
    private void powerLowDialog(String warn) {
        // Shows the given warning in a non-cancelable dialog that only its back button closes.
        Dialog lowPowerDialog = com.sellelia.focusapp.utils.comm.viewshared.MyDialog.nonCancelDialog(KechengFuyaozhishangGameActivity.this, R.layout.dialog_ble_low_power);
        lowPowerDialog.show();
        TextView lowPowerTextView = (TextView) lowPowerDialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(warn);
        Button backButton = (Button) lowPowerDialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag was already cleared before the dialog opened; clearing it again on
                // close has no further effect.
                isFirst = false;
                lowPowerDialog.dismiss();

            }
        });
    }


}
