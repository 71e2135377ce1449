/*
 * Runs a ring-driven training game inside a WebView. A start tap scans for the BLE ring whose
 * advertised name equals the serial fetched from the user-info request, then connects and enables
 * notifications. The success dialog's button starts the game on the server and unlocks the
 * WebView. The game script calls android_message to play sounds and to report the end;
 * overGameDetail then stops the ring and overGameHttp submits the result before a reward dialog or
 * ReportActivity. Ring readings and device events arrive as broadcasts in parseBigData. Flags such
 * as isManual, isCancelConnect, isJump and jumpReport decide whether a disconnect reconnects and
 * keep the end and the report jump to one run each.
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
import com.sellelia.focusapp.databinding.ActivityFireGameBoxBinding;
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
 * Activity for one game session. It implements RingOperator.BleConnectDetail, so it gets its own
 * scan, connect and notify callbacks once initData registers it with ringOperator. The MediaPlayer
 * listener interfaces are implemented with empty bodies.
 */
public class FireGameActivity extends BaseActivity<ActivityFireGameBoxBinding>
        implements RingOperator.BleConnectDetail, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    private static final String TAG = "FireGameActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Game page address, chosen in initView from childAge and loaded once into the WebView.
     */
    private String url = "";
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    private RingOperator ringOperator;
    /**
     * Serial of the user's ring, filled in asynchronously by requestUserInfo. It is used both as
     * the scan rule and as the exact device-name match in onScanning, so while it is empty no
     * scanned device is ever connected.
     */
    private String ringCode = "";
    /**
     * Socket helper created in initData. It forwards every ring data broadcast and is closed when
     * the game result dialog is handled.
     */
    private ServerUtil serverUtil;
    /**
     * Set in initBluetooth. Scan, connect and dialog handlers check isEnabled() on it to choose
     * between asking the user to enable Bluetooth and showing the failure dialog.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code passed with the system enable-Bluetooth prompt by initBluetooth, startScan and
     * the start dialog.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    /**
     * Shown while scanning or connecting. It is dismissed on connect failure, disconnect, scan end
     * without a device, a confirmed connection, or when Bluetooth is switched off.
     */
    private Dialog progressDialog;
    /**
     * Offered when a scan ends without finding the ring or a connect fails while Bluetooth is on;
     * its retry button rescans.
     */
    private Dialog failDialog;
    private WebSettings bianwebSettings;
    /**
     * Holds the server's userInfo msg when is_play is 0, and is cleared to empty otherwise.
     */
    private String msg = "";
    private MediaPlayer mediaPlayer;
    private SharedPreferences sharedPreferences;
    /**
     * Volatile because android_message runs on the WebView's JavaScript bridge thread while
     * broadcasts run on the main thread. The first path to set it is the only one that calls
     * overGameDetail, so a game end and a ring power-off cannot both finish the game.
     */
    private volatile boolean isJump = false;
    /**
     * Becomes true once the server accepts the game start. While it is true, both back buttons and
     * the hardware back key play the hold-on sound instead of finishing.
     */
    private boolean gameOver = false;
    /**
     * Record id returned by the start-game request. It is sent in every socket frame and in the
     * report intent. While it is empty, a ring power-off tears the connection down instead of
     * ending a game.
     */
    private String game_record_id = "";
    /**
     * Overwritten in initView by the "type" extra, which defaults to 0 when the intent lacks it.
     * It is passed unchanged to httpOverGameByTransGame.
     */
    private int type = 2;
    /**
     * Overwritten in initView by the "game_type" extra (default 0) and sent with the game result.
     */
    private int game_type = 5;
    /**
     * Age from the intent. A value of 6 or less selects the first game page and illustration;
     * anything larger selects the second.
     */
    private int childAge;
    private ToFreshListener toFreshListener;
    /**
     * Timer task started with type 11 600 ms after a connection and passed to ResponseHandler. It
     * is stopped when the user cancels connecting and is stopped and nulled in onDestroy.
     */
    private AutoTimerTask mTask;
    /**
     * True when the activity itself is tearing the connection down (game end, no network, failed
     * start, no data). While it is true, DEVICE_DISCONNECT_ACTION does not trigger an automatic
     * rescan.
     */
    boolean isManual = false;
    /**
     * True while reconnecting after an unexpected disconnect. In okConnect it makes a confirmed
     * connection only dismiss the progress dialog instead of offering the start dialog again.
     */
    private boolean isReconnect = false;
    /**
     * From the "courseType" extra (default 1). The value 3 shows the extra task-reward line after
     * a completed game.
     */
    private int courseType = 1;
    /**
     * Set by the progress dialog's cancel button so onScanFinished shows no failure dialog after a
     * cancelled scan. It is reset on each start tap.
     */
    private boolean isClickCancelKey = false;
    /**
     * Keeps okConnect from building more than one success dialog per connection attempt. It is
     * cleared on failure, disconnect, cancel, destroy and each new start confirmation.
     */
    private boolean isShowDialog = false;
    /**
     * Sent as course_id in the start-game request; section_id below is sent with the result.
     */
    private int course_id = 0;
    private int section_id = 0;
    private boolean isStarting = false;
    /**
     * Built when the server accepts the start. It is shown only if the ring has reported no data
     * after 10 seconds; its back button ends the game with score 0.
     */
    Dialog noDataDialog;
    /**
     * Total question count reported by the game script. It is the divisor for the percentage and
     * is also sent with the result. It starts at 1.
     */
    private int count = 1;
    /**
     * Latest score reported by the game script, also sent with the result.
     */
    private int right = 0;
    /**
     * Set when the user cancels the connecting dialog so a following disconnect broadcast does not
     * start a reconnect. It is reset on each start tap.
     */
    private boolean isCancelConnect = false;
    /**
     * Passes every navigation back to the default handling after logging it, so the WebView loads
     * links itself. The page-start and page-finish hooks do nothing.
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
     * Progress and title callbacks only log.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        // 当接收到加载网页的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        // Confirms every JavaScript alert at once and reports it handled, so the game script never
        // blocks on an alert and no native dialog appears.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }
    };

    /**
     * Called by BleSwitchStatusListener. When Bluetooth is switched off, it dismisses the fail,
     * progress and success dialogs so none stays on screen for a connection that can no longer
     * exist.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isNotOpen) {
            if (isNotOpen) {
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
     * Applies the full-screen window flags as a side effect before returning the layout, so they
     * are in place whenever the layout id is requested.
     */
    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.activity_fire_game_box;
    }

    /**
     * On Lollipop and newer, lets the layout extend under a transparent status bar and requests a
     * light navigation bar. On KitKat it only sets the translucent-status flag, and below KitKat
     * it changes nothing.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //5.0及以上--设置透明状态栏（关键属性：表示当前window栈的状态，就类似于隐藏了状态栏）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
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
     * Loads the game page and exposes this activity to JavaScript under the name "android", so the
     * script calls android.android_message. The WebView starts disabled and unclickable; only the
     * success dialog's start button enables it, and imageBg covers it until the server accepts the
     * start.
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

    // 定义一个供游戏Js调用的方法
    @JavascriptInterface
    public String android_message(String message) {
        Log.i(TAG, "android_message: " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            int score = -1;
            if (jsonObject.has("score")) {
                score = jsonObject.getInt("score");
            }
            this.right = score;
            int end = -1;
            if (jsonObject.has("end")) {
                end = jsonObject.getInt("end");
            }
            String audioName = "";
            int totalCount = -1;
            if (jsonObject.has("totalCount")) {
                totalCount = jsonObject.getInt("totalCount");
            }
            this.count = totalCount;
            if (jsonObject.has("audio_name")) {
                audioName = jsonObject.getString("audio_name");
            }
            if (end == 1) {
                // A reported total of 0 would divide by zero, so it is treated as 1. With score 3
                // the percentage then becomes 300.
                if (count == 0) {
                    count = 1;
                }
                // Integer percentage truncated toward zero: 2 of 3 gives 200 / 3 = 66.
                int tempRight = right * 100 / count;
                // A repeated end message, or one arriving after a ring power-off has already ended
                // the game, is ignored.
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 2222222");
                    overGameDetail(tempRight, 1);
                }
            } else {
                // Sounds are only played for messages that do not end the game, and only when a
                // name was sent.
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
     * Maps a sound name from the game script to a raw resource. Names not listed, including any
     * odd-numbered fish name, fall back to the "right" sound because rawId starts with it. The
     * listed fish names run in steps of 2 from fish_0 to fish_62.
     */
    private int toPlayAudio(String audioName) {
        int rawId = R.raw.right;
        switch (audioName) {
            case "right":
                rawId = R.raw.right;
                break;

            case "wrong":
                rawId = R.raw.wrong;
                break;

            case "fish_0":
                rawId = R.raw.fish_0;
                break;

            case "fish_2":
                rawId = R.raw.fish_2;
                break;

            case "fish_4":
                rawId = R.raw.fish_4;
                break;

            case "fish_6":
                rawId = R.raw.fish_6;
                break;

            case "fish_8":
                rawId = R.raw.fish_8;
                break;

            case "fish_10":
                rawId = R.raw.fish_10;
                break;

            case "fish_12":
                rawId = R.raw.fish_12;
                break;

            case "fish_14":
                rawId = R.raw.fish_14;
                break;

            case "fish_16":
                rawId = R.raw.fish_16;
                break;

            case "fish_18":
                rawId = R.raw.fish_18;
                break;

            case "fish_20":
                rawId = R.raw.fish_20;
                break;

            case "fish_22":
                rawId = R.raw.fish_22;
                break;

            case "fish_24":
                rawId = R.raw.fish_24;
                break;

            case "fish_26":
                rawId = R.raw.fish_26;
                break;

            case "fish_28":
                rawId = R.raw.fish_28;
                break;

            case "fish_30":
                rawId = R.raw.fish_30;
                break;

            case "fish_32":
                rawId = R.raw.fish_32;
                break;

            case "fish_34":
                rawId = R.raw.fish_34;
                break;

            case "fish_36":
                rawId = R.raw.fish_36;
                break;

            case "fish_38":
                rawId = R.raw.fish_38;
                break;

            case "fish_40":
                rawId = R.raw.fish_40;
                break;

            case "fish_42":
                rawId = R.raw.fish_42;
                break;

            case "fish_44":
                rawId = R.raw.fish_44;
                break;

            case "fish_46":
                rawId = R.raw.fish_46;
                break;

            case "fish_48":
                rawId = R.raw.fish_48;
                break;

            case "fish_50":
                rawId = R.raw.fish_50;
                break;

            case "fish_52":
                rawId = R.raw.fish_52;
                break;

            case "fish_54":
                rawId = R.raw.fish_54;
                break;

            case "fish_56":
                rawId = R.raw.fish_56;
                break;

            case "fish_58":
                rawId = R.raw.fish_58;
                break;

            case "fish_60":
                rawId = R.raw.fish_60;
                break;

            case "fish_62":
                rawId = R.raw.fish_62;
                break;
        }

        return rawId;
    }

    /**
     * Stops and releases any previous player before creating a new one, so only one sound plays at
     * a time and each new sound cuts off the last. Looping is turned off, so each clip plays once.
     * Exceptions are printed rather than thrown, so a sound problem never interrupts the game or
     * the back-press handling.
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

    private void playMedia(int resId) {
        initMediaPlayer(resId);
    }

    /**
     * is_play flag from the user-info response. When it is 0, the accompanying msg is kept.
     */
    private int isPlay;

    @Override
    public void onStartConnect(int connectType) {
        Log.i(TAG, "onStartConnect: ");
    }

    /**
     * Dismisses the progress dialog and offers retry only while Bluetooth is still on. With
     * Bluetooth off, bleSwitchListener has already cleared the dialogs. Resetting isShowDialog
     * lets the next successful connection show the start dialog.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int connectType, BleException exception) {
        Log.i(TAG, "onConnectFail: ");
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        isShowDialog = false;
    }

    /**
     * Only connection type 11, the ring, is handled. Notifications are enabled when RingOperator
     * finds the needed characteristics. mTask starts 600 ms later, after bleDeviceNotify's second
     * request at 300 ms has been issued.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int connectType, final BluetoothGatt gatt, int status) {
        if (connectType == 11) {
            Log.i(TAG, "onConnectSuccess: " + connectType + "___" + getString(R.string.connect_success));
            if (RingOperator.checkChar(connectType)) {
                bleDeviceNotify(connectType);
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
     * Hands the matched device to RingOperator, which sets its service and connects. The result
     * comes back through onConnectSuccess or onConnectFail.
     */
    private void connect(final BleDevice bleDevice, int connectType) {
        Log.i(TAG, "connect: " + connectType + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, connectType);
    }

    /**
     * For the ring, this sends DEVICE_DISCONNECT_ACTION, which this activity's own receiver
     * handles in parseBigData to decide whether to reconnect. It also clears the progress dialog
     * and the success-dialog guard.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int connectType, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        if (connectType == 11) {
            Log.i(TAG, "onDisConnected: ");
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            isShowDialog = false;
        }
    }

    @Override
    public void onScanStarted(boolean success, int connectType) {
        Log.i(TAG, "onScanStarted: ");
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int connectType) {
        Log.i(TAG, "onLeScan: ");
    }

    /**
     * Connects only when the advertised name equals ringCode exactly, and ignores devices without
     * a name. On a match it records the device in RingOperator, stops the scan so no second match
     * connects, and then connects.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int connectType) {
        if (connectType == 11) {
            Log.i(TAG, "onScanning: ");
            if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(ringCode)) {
                if (bleDevice.getName().equals(ringCode)) {
                    Log.i(TAG, "onScanning: ");
                    RingOperator.setRing_Device(bleDevice);
                    BleManager.getInstance().cancelScan();
                    connect(bleDevice, connectType);
                }
            }
        }
    }

    /**
     * Turns on notifications for the main notify UUID at once. It then asks RingOperator for a
     * second notify UUID 300 ms later and subscribes to it too if one exists. The delay keeps the
     * two GATT requests from overlapping, since the BLE stack processes one at a time.
     */
    private void bleDeviceNotify(int connectType) {
        BleDevice bleDevice = RingOperator.getRing_Device();
        String serverUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(bleDevice, serverUUID, notifyUUID, connectType);
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyuuid = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyuuid)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(bleDevice, serverUUID, notifyuuid, connectType);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    /**
     * If Bluetooth is off, it asks the user to enable it but still shows the progress dialog and
     * starts the scan. A scan that then finds nothing ends in onScanFinished.
     */
    private void startScan(int connectType) {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 103");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(connectType);
    }

    /**
     * Reports failure only when the scan ended without a ring device recorded. The activity must
     * not be finishing, the user must not have cancelled, and Bluetooth must still be on, so a
     * cancelled scan or one cut off by Bluetooth being switched off leaves no fail dialog.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int connectType) {
        if (RingOperator.getRing_Device() == null) {
            Log.i(TAG, "onScanFinished: ");
            if (!this.isFinishing()) {
                progressDialog.dismiss();
                if (!isClickCancelKey && mBluetoothAdapter.isEnabled()) {
                    failDialog.show();
                }
            }
        }
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int connectType) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int connectType) {
        Log.i(TAG, "onNotifyFailure: ");
    }

    /**
     * Formats each ring packet as a hex string and passes it to ResponseHandler together with
     * mTask. The okConnect callback then decides the next UI step. On a first connection it checks
     * Bluetooth, then the network, and only then offers the start dialog once. On a reconnection
     * it just removes the progress dialog.
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int connectType) {
        if (connectType == 11) {
            Log.i(TAG, "onCharacteristicChanged: ");
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String dataString12 = HexUtil.formatHexString(data);
                Log.i(TAG, "onCharacteristicChanged: 收到11：" + dataString12);
                ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice,
                        connectType, dataString12, mTask, new ResponseHandler.BleCmdListener() {
                            @Override
                            public void okConnect(boolean isConnect, int should, int isSuccess) {
                                Log.i(TAG, "okConnectf: " + isConnect);
                                if (isConnect) {
                                    if (!isReconnect) {

                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        // Bluetooth went off between connecting and confirmation,
                                        // so the ring is stopped and isManual keeps the resulting
                                        // disconnect from triggering a rescan.
                                        if (!mBluetoothAdapter.isEnabled()) {
                                            if (successDialog != null) {
                                                successDialog.dismiss();
                                            }
                                            isReconnect = false;
                                            isManual = true;
                                            // The close command goes out first and the disconnect
                                            // follows 200 ms later, so the command is sent while
                                            // the link is still up.
                                            RingOperator.closeRing();
                                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RingOperator.disconnectRing(dataBindingUtil.webview);
                                                }
                                            }, 200);
                                            return;
                                        }
                                        // Without network the game cannot be recorded. After a
                                        // toast, the ring is closed, disconnected at 200 ms and
                                        // the activity finished at 400 ms, which is after the
                                        // disconnect has been posted.
                                        if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                            Log.i(TAG, "没有网络，不能开始训练 ");
                                            MyToast.showModelToast(FireGameActivity.this, getResources().getString(R.string.train_nonetwork));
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
                                                    finish();
                                                }
                                            }, 400);
                                            return;
                                        }

                                        // A repeated confirmation for the same connection attempt
                                        // does not stack a second start dialog.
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
     * Rescans for the ring by its serial. The progress dialog appears only for a user-requested
     * retry from the fail dialog; an automatic reconnect after a drop scans silently.
     */
    private void reConnectBle(boolean isShowProgressDialog) {
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        Log.i(TAG, "reConnectBle: 重试");
        if (isShowProgressDialog) {
            progressDialog.show();
        }
    }

    /**
     * Unlike startScan, this neither checks Bluetooth nor shows the progress dialog; the caller
     * decides about the dialog.
     */
    private void reStartScan(int connectType) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(connectType);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    /**
     * Posts the start request with the baby id from preferences, device_id 7 and course_id. Status
     * 1 stores the record id, sets gameOver and schedules the UI changes with runOnUiThread, since
     * the response may arrive off the main thread. Any other status, a JSON error or a request
     * exception goes to startGameFailed, which closes the activity.
     */
    private void httpStartGame() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: " + bobyId);
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", access_token)
                .addBodyPara("baby_id", bobyId)
                .addBodyPara("device_id", 7)
                .addBodyPara("course_id", course_id)
                .setOnResponse(result -> {
                    String str = result.getBody().toString();
                    Log.i("开始游戏 responese", str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int check = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (check == 1) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            game_record_id = jsonObject1.getString("game_record_id");
                            // The record id is also saved to preferences as well as kept in the
                            // game_record_id field.
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                            gameOver = true;


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The start button is disabled so a running game cannot be
                                    // started twice.
                                    dataBindingUtil.startGame.setClickable(false);
                                    dataBindingUtil.startGame.setEnabled(false);
                                    // imageBg swallows all touches (see initView), so hiding it is
                                    // what lets taps reach the game page.
                                    dataBindingUtil.imageBg.setVisibility(View.GONE);
                                    // The no-data dialog is only built here. It appears only if
                                    // the 10-second check below finds no data from the ring.
                                    noDataDialog = MyDialog.showDataCatchDialog(FireGameActivity.this, R.layout.nodata_dialog, false);
                                    TextView backTextView = noDataDialog.findViewById(R.id.back_btn);
                                    // Leaving from the no-data dialog stops and disconnects the
                                    // ring and submits a failed result with score 0 and closure 0.
                                    backTextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            RingOperator.closeRing();
                                            RingOperator.disconnectRing(dataBindingUtil.webview);
                                            disMissNodataDialog();
                                            overGameHttp(0, 0);
                                        }
                                    });
                                    Log.i(TAG, "showNodataDialog: 开始游戏");
                                    // Ten seconds after the start, if RingOperator has no data
                                    // recorded for this ring's name, the game is treated as dead.
                                    // The ring is stopped with isManual set and the no-data dialog
                                    // is shown. If no ring device is recorded, the check only
                                    // logs.
                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (RingOperator.getRing_Device() != null) {
                                                Log.i(TAG, "showNodataDialog: " + RingOperator.getRing_Device().getName() + "__" + RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                                                if (!RingOperator.getDataByMap(RingOperator.getRing_Device().getName())) {
                                                    isManual = true;
                                                    RingOperator.setDataToMap(RingOperator.getRing_Device().getName(), false);
                                                    RingOperator.closeRing();
                                                    RingOperator.disconnectRing(dataBindingUtil.webview);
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
                })
                .post();
    }

    /**
     * Runs on the UI thread because it is called from the network callback. isManual is set first
     * so the disconnect caused by leaving does not start a rescan.
     */
    private void startGameFailed(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isManual = true;
                MyToast.showModelToast(FireGameActivity.this, text);
                finish();
            }
        });
    }

    /**
     * Does nothing while the activity is finishing, since showing a dialog on a finishing activity
     * would attach a window to a dying token. It also skips a dialog that is already visible or
     * was never built.
     */
    final void showNodataDialog() {
        if (this.isFinishing()) {
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }
        if (noDataDialog != null && !noDataDialog.isShowing()) {
            noDataDialog.show();
        }
    }

    /**
     * Tolerates a dialog that was never created or is already hidden.
     */
    final void disMissNodataDialog() {
        if (noDataDialog != null) {
            if (noDataDialog.isShowing()) {
                noDataDialog.dismiss();
            }
        }
    }

    /**
     * Ends the session: clears the game and dialog flags, stops and drops mTask, stops and
     * disconnects the ring, unregisters the receiver, cancels the close-retry timer and removes
     * the Bluetooth switch listener. It runs even when the game never started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        gameOver = false;
        isShowDialog = false;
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
        if (closeRingTimer != null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }
        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
    }

    /**
     * Registered without a handler, so each broadcast is delivered on the main thread and handled
     * by parseBigData.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * Listens for ring data, battery, disconnect, power-off, close-acknowledge and
     * socket-reconnect actions. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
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
     * okDai value 0 shows the normal game image; any other value shows the failure image.
     */
    private void updateRingUi(int check) {
        if (check == 0) {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
        } else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
        }

    }

    /**
     * Dispatches on the broadcast action. The cases are ring readings to the socket, battery
     * display, automatic reconnect after a drop, ring power-off, the ring's acknowledgement of the
     * close command, and socket re-initialisation.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {
            // The socket frame uses the separate *_websocketdata extras for its first eight
            // fields, not the display values read below. Missing extras become 0.
            int deltaForWebsocket = intent.getIntExtra("delta_websocketdata", 0);
            int thetaForWebsocket = intent.getIntExtra("theta_websocketdata", 0);
            int low_alphaForWebsocket = intent.getIntExtra("low_alpha_websocketdata", 0);
            int high_alphaForWebsocket = intent.getIntExtra("high_alpha_websocketdata", 0);
            int low_betaForWebsocket = intent.getIntExtra("low_beta_websocketdata", 0);
            int high_betaForWebsocket = intent.getIntExtra("high_beta_websocketdata", 0);
            int low_gammaForWebsocket = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middle_gammaForWebsocket = intent.getIntExtra("middle_gamma_websocketdata", 0);

            int check = intent.getIntExtra("okDai", 0);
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

            // 未佩戴好时不上报专注度和放松度
            if (check != 0) {
                att = 0;
                med = 0;
            }
            // The argument order is fixed by sendSocketDataNoAnxiety. After the eight socket band
            // values come mixed display values, with game_record_id in the eleventh position. The
            // plain low_gamma and middle_gamma values are only logged.
            serverUtil.sendSocketDataNoAnxiety(deltaForWebsocket + "", thetaForWebsocket + "",
                    low_alphaForWebsocket + "", high_alphaForWebsocket + "",
                    low_betaForWebsocket + "", high_betaForWebsocket + "",
                    low_gammaForWebsocket + "", middle_gammaForWebsocket + "",
                    theta + "", high_beta + "", game_record_id + "", med + "",
                    amp + "", high_alpha + "", att + "", low_beta + "", delta + "", low_alpha + "");
            Log.i(TAG, "大包数据 广播接收到数据 : " + check + "__" + att + "__" + med + "__" + delta + "__" + theta + "__" + low_alpha + "__"
                    + high_alpha + "__" + low_beta + "__" + high_beta + "__" + low_gamma + "__" + middle_gamma);
            updateRingUi(check);
        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            // The text is updated only for values up to 100. The icon uses buckets: 1-19 power9,
            // 20-29 power8, 30-39 power7, 40-49 power6, 50-69 power5, 70-79 power4, 80-89 power3,
            // 90-99 power2 and exactly 100 power1. For example, 45 shows game_power6, while 0 or
            // anything above 100 leaves the icon unchanged.
            int ringPower = intent.getIntExtra("ringPower", 0);
            if (ringPower <= 100) {
                Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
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
            // The low-battery warning appears once per activity, the first time the level drops
            // below 10. A level of 0 also counts.
            if (ringPower < 10 && isFirst) {
                String textMsg = getResources().getString(R.string.low_power_circle);
                isFirst = false;
                powerLowDialog(textMsg);
            }

        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            // Reconnects only after a drop the activity did not cause itself and the user did not
            // cancel. isReconnect keeps okConnect from offering the start dialog again. The stale
            // connection is closed before the silent rescan.
            if (!isManual && !isCancelConnect) {
                Log.i(TAG, "去chong连接: ");
                isReconnect = true;
                RingOperator.disconnectRing(dataBindingUtil.webview);
                reConnectBle(false);
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            MyToast.showModelToast1(this, "星学霸脑机已关机");
            // Before a game record exists, the power-off just tears the connection down, with
            // isManual preventing a reconnect. Once a game is running, it ends the game as a
            // failure with score 0, unless the game has already ended.
            if (TextUtils.isEmpty(game_record_id)) {
                if (successDialog != null) {
                    successDialog.dismiss();
                }
                isReconnect = false;
                isManual = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Sends the disconnect command to the ring and drops the link 200 ms later.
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
                    overGameDetail(0, 0);
                }
            }
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                    RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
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
                    RingOperator.disconnectRing(dataBindingUtil.webview);
                    if (closeRingTimer != null) {
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer = null;
                    }
                    overGameHttp(overGameClosure, 1);
                }
            }, 500);
        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            initSocket();
        }
    }

    /**
     * Bluetooth is initialised before anything reads mBluetoothAdapter, and the receiver is
     * registered before the socket and ring are set up so no broadcast is missed. mTask is created
     * only if none exists. isManual is reset so drops during this session reconnect.
     */
    @Override
    protected void initData() {
        initBluetooth();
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
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);
        RingOperator.initBle(getApplication());
        Log.i(TAG, "onClickd: 进来了");
        // Both back buttons behave like the hardware back key: during a started game they only
        // play the hold-on sound, otherwise they leave.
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
                    initMediaPlayer(R.raw.holdon);
                } else {
                    Log.i(TAG, "onClickd: 333");
                    finish();
                }
            }
        });
        // The start button is throttled so quick repeat taps open one ready dialog. Each tap
        // clears the cancel flags from any earlier attempt.
        ToolUtil.throttleClick(dataBindingUtil.startGame, new Action1<Void>() {

            @Override
            public void call(Void unused) {
                isCancelConnect = false;
                isClickCancelKey = false;
                final Dialog dialog = MyDialog.cancelableDialog(FireGameActivity.this, R.layout.dialog_ble_ready_ring);
                Button yesButton = (Button) dialog.findViewById(R.id.okButton);
                yesButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // 如果蓝牙没有打开，要去打开蓝牙
                        if (!mBluetoothAdapter.isEnabled()) {
                            Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                            dialog.dismiss();
                            return;
                        }
                        isShowDialog = false;
                        dialog.dismiss();
                        Log.i(TAG, "onClicdk: " + ringCode);
                        // With no network, the ring is closed and disconnected 200 ms later
                        // instead of scanning, because the game could not be recorded.
                        if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                            MyToast.showModelToast(FireGameActivity.this, getResources().getString(R.string.train_nonetwork));
                            RingOperator.closeRing();
                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RingOperator.disconnectRing(dataBindingUtil.webview);
                                }
                            }, 200);
                        } else {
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
     * Reads the launch extras (type and game_type default 0, courseType 1, child_age 0). It then
     * picks the game page and illustration by age and loads the WebView. It requests user info,
     * which supplies ringCode asynchronously, and builds the progress and fail dialogs used by the
     * scan callbacks.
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
        if (childAge <= 6) {
            url = "https://game.example" + "/5";
            dataBindingUtil.gameIllu.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fire_game_center1));
        } else {
            url = "https://game.example" + "/6";
            dataBindingUtil.gameIllu.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fire_game_center2));
        }
        Log.i(TAG, "initVdiew: " + childAge + "__" + url);
        initBianWebview(url);
        // Consumes every touch on the overlay so the game page cannot be played until
        // httpStartGame hides it.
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
     * On a device without Bluetooth it shows a toast and leaves mBluetoothAdapter null. Otherwise
     * it asks the user to enable Bluetooth if it is off.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 104");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Converts dp to pixels rounded to nearest. For example, 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.0, which becomes 28.
     */
    protected int dp2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Fetches the user record with the stored token. For any non-zero status it reads is_play and
     * msg, then collects the "sn" values of equipment.brain. The loop overwrites ringCode each
     * time, so with several rings listed only the last serial is scanned for. Because both reads
     * share one inner try, a missing is_play also leaves ringCode unset.
     */
    private void requestUserInfo() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    String str = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int check = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (check != 0) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            JSONObject jsonUserInfo = jsonObject1.getJSONObject("userInfo");
                            try {
                                isPlay = jsonUserInfo.getInt("is_play");
                                Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);
                                if (isPlay == 0) {
                                    msg = jsonUserInfo.getString("msg");
                                    Log.i(TAG, "requestUserInfo: msg:" + msg);
                                } else {
                                    msg = "";
                                    Log.i(TAG, "requestUserInfo: msg:" + msg);
                                }
                                JSONObject jsonEquipment = jsonObject1.getJSONObject("equipment");
                                JSONArray jsonArray = jsonEquipment.getJSONArray("brain");
                                if (jsonArray != null) {
                                    ArrayList<String> strings = DataOperator.transJsonArrToArrList(jsonArray, "sn");
                                    for (int i = 0; i < strings.size(); i++) {
                                        ringCode = strings.get(i);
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

    /**
     * Connects the socket helper for this activity. It is called from initData and again whenever
     * the network-reconnect broadcast arrives.
     */
    private void initSocket() {
        serverUtil.initSocket(this);
    }

    /**
     * Builds the connection dialogs. The progress and fail dialogs are built once in initView and
     * reused, while a new success dialog is built for each confirmed connection.
     */
    class DialogShowUtil {
        /**
         * The start button rechecks the network; without it the ring is torn down and the activity
         * finishes at 400 ms. Otherwise it enables the WebView and sends the saved LED setting (1
         * means on, anything else off) twice, 200 ms apart, before asking the server to start the
         * game.
         */
        public Dialog initConnectSuccessDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(FireGameActivity.this, R.layout.dialog_ble_connectsuccess);
            Button yesButton = (Button) dialog.findViewById(R.id.startButton);
            yesButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(FireGameActivity.this, getResources().getString(R.string.train_nonetwork));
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
                                finish();
                            }
                        }, 400);
                        return;
                    }
                    dataBindingUtil.webview.setClickable(true);
                    dataBindingUtil.webview.setEnabled(true);
                    dataBindingUtil.webview.setVisibility(View.VISIBLE);
                    bianwebSettings.setJavaScriptEnabled(true);
                    if (SharedPreferencesUtil.getLedStatus(MyApplication.getInstance()) == 1) {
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
         * Cancelling stops the scan, closes the ring, disconnects at 200 ms and hides the dialog
         * at 400 ms. The flags ensure no failure dialog follows the scan end and no reconnect
         * follows the disconnect. mTask is stopped but kept.
         */
        public Dialog initProcessDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(FireGameActivity.this, R.layout.dialog_ble_connecting);
            Button yesButton = (Button) dialog.findViewById(R.id.cancelButton);
            yesButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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
                            dialog.dismiss();
                        }
                    }, 400);
                    isShowDialog = false;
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
         * Cancel only tears down the ring. Retry tears down, then rescans 100 ms later with the
         * progress dialog, giving the disconnect a head start.
         */
        public Dialog initFailDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(FireGameActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            Button retryButton = (Button) dialog.findViewById(R.id.retryButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(dataBindingUtil.webview);
                    dialog.dismiss();
                }
            });
            retryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(dataBindingUtil.webview);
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
     * Consumes the back key in both cases. During a started game it only plays the hold-on sound;
     * otherwise it finishes.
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

    /**
     * Built per connection in okConnect, and dismissed when Bluetooth is switched off, the ring
     * powers off before a game, or Bluetooth is lost before confirmation.
     */
    Dialog successDialog;

    /**
     * Lets only the first caller start ReportActivity; later calls just finish.
     */
    boolean jumpReport = true;

    /**
     * The "mode" extra gets the status argument and the "complete" extra gets the mode argument,
     * the completion code from the server. The activity finishes whether or not the report was
     * started.
     */
    private void jumpReportActivity(int status, int mode) {
        Log.i(TAG, "resposde jumpReportActivity: " + mode);
        if (jumpReport) {
            jumpReport = false;
            Intent intent = new Intent(FireGameActivity.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode", status);
            intent.putExtra("complete", mode);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Drives the repeated close commands after a completed game. It is cancelled when the ring
     * acknowledges (CLOSE_RING_RESPONSE_ACTION_BROCAST) or in onDestroy. When it is null,
     * overGameDetail submits without waiting.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Number of close attempts so far, counted on the timer thread and reset to 0 when the sixth
     * tick gives up.
     */
    private int closeRingCount = 0;
    /**
     * Holds the score passed to overGameDetail so the delayed submissions, including the
     * acknowledgement path in parseBigData, send the same value.
     */
    private int overGameClosure = 0;

    /**
     * Stores the score, marks the teardown as manual and stops audio. Closure 0 (power-off or no
     * data) turns the LED on and submits 500 ms later without closing the ring first.
     */
    private void overGameDetail(int score, int closure) {
        this.overGameClosure = score;
        isManual = true;
        releasePlay();
        if (closure == 0) {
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
                    overGameHttp(overGameClosure, closure);
                }
            }, 500);
        } else {
            if (closeRingTimer != null) {
                // 每秒重发关闭脑控指令，第6次仍未收到应答则直接结束游戏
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
                                    RingOperator.disconnectRing(dataBindingUtil.webview);
                                    overGameHttp(overGameClosure, closure);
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
                        overGameHttp(overGameClosure, closure);
                    }
                }, 500);
            }

        }

    }

    /**
     * Submits the result: type, closure, game_type, two zeros, score, count, right and section_id.
     * The answer is handled on the UI thread. Complete 1 shows the reward dialog, -1 reports lost
     * network and finishes, and any other code goes straight to the report.
     */
    final void overGameHttp(int score, int closure) {
        Log.i(TAG, "结束游戏 led灯:打开 ");
        RingOperator.httpOverGameByTransGame(getApplicationContext(), type, closure, game_type, 0, 0, score, count, right, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(int complete, String growth, String words, String quarts, String levelUp) {
                FireGameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (complete) {
                            case 1:
                                final Dialog dialog = MyDialog.nonCancelDialog(FireGameActivity.this, R.layout.dialog_add_znxs);
                                dialog.show();
                                ImageView flower = (ImageView) dialog.findViewById(R.id.image_type);
                                // RingOperator.isBaby picks which reward image is shown.
                                if (!RingOperator.isBaby) {
                                    flower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                } else {
                                    flower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                }
                                TextView isRenwu = dialog.findViewById(R.id.renwu_add);
                                // The task-reward line appears only for a completed game (closure
                                // 1) in course type 3; otherwise it is hidden.
                                if (closure == 1) {
                                    //成功了
                                    if (courseType == 3) {
                                        Log.i(TAG, "getComplete: +10");
                                        isRenwu.setText("任务奖励+10");
                                        isRenwu.setVisibility(View.VISIBLE);
                                    } else {
                                        Log.i(TAG, "getComplete: +5");
                                        isRenwu.setVisibility(View.GONE);
                                    }
                                } else {
                                    isRenwu.setVisibility(View.GONE);
                                }
                                TextView quarts1 = (TextView) dialog.findViewById(R.id.quarts);
                                Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                                quarts1.setText("专注晶矿+" + quarts);
                                TextView text = (TextView) dialog.findViewById(R.id.ratio);
                                text.setText("成长积分+" + growth);
                                TextView words1 = (TextView) dialog.findViewById(R.id.words);
                                words1.setText("" + words);
                                Button btBack = (Button) dialog.findViewById(R.id.to_report);
                                btBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        // Both reward-dialog buttons ask listeners to refresh and
                                        // close the socket. This one then opens the report, while
                                        // the finish button below just leaves.
                                        dialog.dismiss();
                                        toFreshListener.toFresh(true);
                                        serverUtil.closeSocket(FireGameActivity.this);
                                        jumpReportActivity(1, complete);
                                    }
                                });
                                Button btFinish = (Button) dialog.findViewById(R.id.finish);
                                btFinish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dialog.dismiss();
                                        toFreshListener.toFresh(true);
                                        serverUtil.closeSocket(FireGameActivity.this);
                                        finish();
                                    }
                                });
                                break;
                            case -1:
                                //断网了
                                serverUtil.closeSocket(FireGameActivity.this);
                                final Dialog noNetdialog = MyDialog.nonCancelDialog(FireGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                View okbutton = noNetdialog.findViewById(R.id.okButton);
                                okbutton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noNetdialog.dismiss();
                                        finish();
                                    }
                                });
                                if (!noNetdialog.isShowing()) {
                                    noNetdialog.show();
                                }
                                break;
                            default:
                                //不成功
                                serverUtil.closeSocket(FireGameActivity.this);
                                jumpReportActivity(1, complete);
                                break;
                        }
                    }
                });
            }

        });
    }

    /**
     * Becomes false after the first low-battery warning, so it is shown at most once per activity.
     */
    private boolean isFirst = true;

    /**
     * Shows the given low-battery text in a dialog that can only be closed with its back button.
     */
    private void powerLowDialog(String textMsg) {
        final Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView textViewError = (TextView) dialog.findViewById(R.id.lowPowerTextView);
        textViewError.setText(textMsg);
        Button noButton = (Button) dialog.findViewById(R.id.backButton);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isFirst = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * Stops and releases the current player when the game ends. Errors are only logged, so ending
     * the game is never blocked by audio cleanup.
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
}
