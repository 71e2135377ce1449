/*
 * Runs a web game in a WebView and, alongside it, manages a Bluetooth LE ring, then reports the
 * finished game's result to the server. initView chooses the game page by the child's age, loads
 * it and fetches the user's profile, which supplies the ring name to scan for. initData then wires
 * Bluetooth, a broadcast receiver, a timer task, the ring operator and the start button. The page
 * reports load state, sounds, score and end through the JavaScript bridge android_message, and
 * RingOperator reports scan, connect and data events through the callbacks below. Both paths can
 * end the game through overGameDetail, which isJump lets run only once; it posts the score and
 * shows a result dialog.
 */
package com.sellelia.focusapp.train.view.activity;

import android.annotation.SuppressLint;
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
import com.sellelia.focusapp.databinding.ActivityFireGameBoxNoringBinding;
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
 * Receives RingOperator's scan, connect, notify and data events as its BleConnectDetail listener.
 * It also registers as a MediaPlayer completion and prepared listener, though both of those bodies
 * are empty.
 */
public class FireGameNoRingActivity extends BaseActivity<ActivityFireGameBoxNoringBinding> implements RingOperator.BleConnectDetail, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Game page address, set once in initView from childAge.
     */
    private String url = "";
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    /**
     * Shown when a connect attempt fails, or a scan ends without a match, while Bluetooth is on;
     * it is built once in initView.
     */
    private Dialog failDialog;
    /**
     * Created on first use by showLoadDialog and reused after that; it holds the spinning image
     * while the page is still loading.
     */
    private Dialog loadDialog;
    private ImageView imageView;
    /**
     * The "connecting" dialog, built in initView. onConnectFail and onScanFinished dismiss it
     * without a null check, so initView must have run before any scan starts.
     */
    private Dialog progressDialog;
    /**
     * Rebuilt each time the ring handshake succeeds while isShowDialog is false, so only the
     * newest instance is kept here.
     */
    Dialog successDialog;
    private static final String TAG = "FireGameActivity";
    /**
     * Device name that onScanning must match exactly; requestUserInfo sets it to the last "sn" in
     * the profile's brain list.
     */
    private String ringCode = "";
    private int isPlay;
    private BluetoothAdapter mBluetoothAdapter;
    private String msg = "";
    /**
     * Created in initData, started 600 ms after a type-11 connection, passed to ResponseHandler,
     * and stopped and set to null in onDestroy.
     */
    private AutoTimerTask mTask;
    private MediaPlayer mediaPlayer;
    /**
     * Written from the JavaScript bridge thread and from broadcasts on the main thread, hence
     * volatile. It lets only the first game end reach overGameDetail.
     */
    private volatile boolean isJump = false;
    /**
     * Becomes true only when the start request returns status 1. From then on, back presses play a
     * hold-on clip instead of leaving.
     */
    private boolean gameOver = false; //游戏是否已开始
    public static final int REQUEST_ENABLE_BT = 102;
    /**
     * Stays empty until the start request succeeds. The power-off broadcast uses this to choose
     * between a quiet disconnect and ending the game.
     */
    private String game_record_id = "";
    private SharedPreferences sharedPreferences;
    /**
     * Overwritten in initView by the "type" extra, which gives 0 when the extra is absent.
     */
    private int type = 2;
    /**
     * Sent as the game type in the end-of-game request; the intent extra gives 0 when it is
     * absent.
     */
    private int game_type = 5;
    private RingOperator ringOperator;
    /**
     * True once a disconnect is intended, such as a user cancel, power off, no network or game
     * end. A following DEVICE_DISCONNECT_ACTION then starts no reconnect.
     */
    private boolean isManual = false;
    /**
     * True while an automatic reconnect is under way. okConnect then only closes the progress
     * dialog and does not open the success dialog again.
     */
    private boolean isReconnect = false;
    private Animation rotateAnimation;
    private int courseType = 1;
    /**
     * Set by the connecting dialog's cancel button so that onScanFinished shows no failure dialog
     * afterwards.
     */
    private boolean isClickCancelKey = false; //是否点击取消键
    /**
     * Keeps the success dialog from being built twice. It is cleared on connect failure, on
     * disconnect, on cancel and in onDestroy.
     */
    private boolean isShowDialog = false;
    private Dialog noDataDialog;
    /**
     * Sent as course_id in the start request.
     */
    private int course_id = 0;
    private int section_id = 0;
    /**
     * A value of 6 or less selects the first game variant; a missing extra counts as 0.
     */
    private int childAge;
    private boolean isStarting = false;
    /**
     * Total taps reported by the page as totalCount, or -1 when that key is absent. It starts at
     * 1, so the accuracy division has a non-zero divisor before the first report.
     */
    private int count = 1; //点击的总次数
    /**
     * Correct hits reported by the page as score, or -1 when that key is absent. The value is sent
     * to the server and shown in the result dialog.
     */
    private int right = 0; //游戏点对的拍拍鱼次数
    /**
     * Set by the cancel button in the connecting dialog; while it is true, disconnect broadcasts
     * trigger no reconnect.
     */
    private boolean isCancelConnect = false;
    private ToFreshListener toFreshListener;


    /**
     * Loads the page first and then registers this activity under the name "android", so the page
     * calls window.android.android_message. The page has caching off so each load fetches it
     * fresh. The WebView starts disabled and unclickable; toStart or the success dialog's start
     * button turns it on.
     */
    @SuppressLint("JavascriptInterface")
    private void initBianWebview(String url) {
        dataBindingUtil.webview.loadUrl(url);
        //添加js调用 window.android.android_message()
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
     * Logs each URL and then falls back to the default decision; the page-start and page-finish
     * hooks do nothing.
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
     * Logs page titles. onJsAlert confirms at once and returns true, so a page alert() shows no
     * dialog and returns straight away.
     */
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
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }
    };

    /**
     * Runs on the WebView's bridge thread, so UI work is posted with runOnUiThread. The JSON may
     * hold score, end, totalCount, audio_name and loaded. A missing score, end or totalCount
     * becomes -1, and a parse error is logged and ignored. Worked case:
     * {"score":7,"totalCount":10,"end":1} gives accuracy 7*100/10 = 70 and calls
     * overGameDetail(70, 1). The method always returns an empty string.
     */
    @JavascriptInterface
    public String android_message(String str) {
        Log.i(TAG, "android_message: " + str);
        int end;

        try {

            JSONObject objectReply = new JSONObject(str);
            if (objectReply.has("score")) {
                right = objectReply.getInt("score");
            } else {
                right = -1;
            }
            if (objectReply.has("end")) {
                end = objectReply.getInt("end");
            } else {
                end = -1;
            }
            if (objectReply.has("totalCount")) {
                count = objectReply.getInt("totalCount");
            } else {
                count = -1;
            }
            String audio_name = "";
            if (objectReply.has("audio_name")) {
                audio_name = objectReply.getString("audio_name");
            }
            // loaded is kept in a field so that the start button, tapped later, can see the page
            // is ready.
            if (objectReply.has("loaded")) {
                loaded = objectReply.getInt("loaded");
            }
            // If the user tapped start before the page finished loading, the spinner is closed and
            // the game starts now. If start has not been tapped yet, the click handler calls
            // toStart itself, because loaded is already 1.
            if (objectReply.has("loaded") && loaded == 1) {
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
            // Only an end value of 1 finishes the game. Any other message only plays its sound, if
            // it names one.
            if (end == 1) {
                // A reported total of 0 is raised to 1 so the division below has a non-zero
                // divisor; with score 0 the accuracy is then 0.
                if (count == 0) {
                    count = 1;
                }
                // Integer arithmetic truncates: 2 right out of 3 gives 200/3 = 66.
                int accuracy = right * 100 / count;
                // The page may report end more than once, or a power-off broadcast may already
                // have ended the game; isJump passes only the first of these.
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 2222222");
                    overGameDetail(accuracy, 1);

                }

            } else {
                // Messages that are not end messages and carry an audio_name play the clip mapped
                // by toPlayAudio.
                if (!TextUtils.isEmpty(audio_name)) {
                    playMedia(toPlayAudio(audio_name));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Maps a clip name sent by the page to a raw sound resource. The names handled are right,
     * wrong and fish_0 to fish_62 in steps of 2. Any other name, including an empty one, falls
     * back to the right clip.
     */
    private int toPlayAudio(String audio_name) {
        int toPlaySorce = R.raw.right;
        switch (audio_name) {
            case "right":
                toPlaySorce = R.raw.right;
                break;
            case "wrong":
                toPlaySorce = R.raw.wrong;
                break;
            case "fish_0":
                toPlaySorce = R.raw.fish_0;
                break;
            case "fish_2":
                toPlaySorce = R.raw.fish_2;
                break;
            case "fish_4":
                toPlaySorce = R.raw.fish_4;
                break;
            case "fish_6":
                toPlaySorce = R.raw.fish_6;
                break;
            case "fish_8":
                toPlaySorce = R.raw.fish_8;
                break;
            case "fish_10":
                toPlaySorce = R.raw.fish_10;
                break;
            case "fish_12":
                toPlaySorce = R.raw.fish_12;
                break;
            case "fish_14":
                toPlaySorce = R.raw.fish_14;
                break;
            case "fish_16":
                toPlaySorce = R.raw.fish_16;
                break;
            case "fish_18":
                toPlaySorce = R.raw.fish_18;
                break;
            case "fish_20":
                toPlaySorce = R.raw.fish_20;
                break;
            case "fish_22":
                toPlaySorce = R.raw.fish_22;
                break;
            case "fish_24":
                toPlaySorce = R.raw.fish_24;
                break;
            case "fish_26":
                toPlaySorce = R.raw.fish_26;
                break;
            case "fish_28":
                toPlaySorce = R.raw.fish_28;
                break;
            case "fish_30":
                toPlaySorce = R.raw.fish_30;
                break;
            case "fish_32":
                toPlaySorce = R.raw.fish_32;
                break;
            case "fish_34":
                toPlaySorce = R.raw.fish_34;
                break;
            case "fish_36":
                toPlaySorce = R.raw.fish_36;
                break;
            case "fish_38":
                toPlaySorce = R.raw.fish_38;
                break;
            case "fish_40":
                toPlaySorce = R.raw.fish_40;
                break;
            case "fish_42":
                toPlaySorce = R.raw.fish_42;
                break;
            case "fish_44":
                toPlaySorce = R.raw.fish_44;
                break;
            case "fish_46":
                toPlaySorce = R.raw.fish_46;
                break;
            case "fish_48":
                toPlaySorce = R.raw.fish_48;
                break;
            case "fish_50":
                toPlaySorce = R.raw.fish_50;
                break;
            case "fish_52":
                toPlaySorce = R.raw.fish_52;
                break;
            case "fish_54":
                toPlaySorce = R.raw.fish_54;
                break;
            case "fish_56":
                toPlaySorce = R.raw.fish_56;
                break;
            case "fish_58":
                toPlaySorce = R.raw.fish_58;
                break;
            case "fish_60":
                toPlaySorce = R.raw.fish_60;
                break;
            case "fish_62":
                toPlaySorce = R.raw.fish_62;
                break;

        }
        return toPlaySorce;
    }

    /**
     * Stops and releases any earlier player before it creates a new one, so only the latest clip
     * sounds. Each call builds a fresh non-looping player, and any exception is logged and
     * dropped.
     */
    private void initMediaPlayer(int sound) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i(TAG, "initMediaPlayer: 222");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            // MediaPlayer.create returns an already prepared player, so start can follow at once
            // without onPrepared.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), sound);
            mediaPlayer.setLooping(false);//不循环
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Logs only; the connecting dialog is shown by whoever started the scan.
     */
    @Override
    public void onStartConnect(int bleType) {
        Log.i(TAG, "onStartConnect: ");
    }

    /**
     * Closes the connecting dialog. The failure dialog shows only while Bluetooth is on, because
     * with Bluetooth off the switch listener has already cleared the dialogs. isShowDialog is
     * reset so a later success can show its dialog.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int bleType, BleException exception) {
        Log.i(TAG, "onConnectFail: ");
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        isShowDialog = false;

    }

    /**
     * Handles only ring type 11. If the notify characteristic is present, it subscribes to
     * notifications.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int bleType, BluetoothGatt gatt, int status) {
        if (bleType == 11) {
            Log.i(TAG, "onConnectSuccess: " + bleType + "___" + getString(R.string.connect_success));
            boolean isCharOK = RingOperator.checkChar(bleType);
            if (isCharOK) {//确认通知通道是否存在
                bleDeviceNotify(bleType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
            // The 600 ms wait is longer than the 300 ms gap before the second notify subscription,
            // so mTask starts with type 11 only after both subscribe calls have been issued.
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
     * For type 11, sends DEVICE_DISCONNECT_ACTION. This activity's own receiver turns that into a
     * reconnect unless isManual or isCancelConnect is set. The connecting dialog is closed and
     * isShowDialog reset.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int bleType, BleDevice device, BluetoothGatt gatt, int status) {
        if (bleType == 11) {
            Log.i(TAG, "onDisConnected: ");
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            isShowDialog = false;
        }
    }

    @Override
    public void onScanStarted(boolean success, int bleType) {
        Log.i(TAG, "onScanStarted: ");
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int bleType) {
        Log.i(TAG, "onLeScan: ");
    }

    /**
     * Ignores devices with an empty name, and scans made before ringCode arrived from the profile
     * request. On an exact name match it stores the device in RingOperator, stops scanning and
     * connects.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int bleType) {
        if (bleType == 11) {
            Log.i(TAG, "onScanning: ");
            if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(ringCode)) {
                if (bleDevice.getName().equals(ringCode)) {
                    Log.i(TAG, "onScanning: ");
                    RingOperator.setRing_Device(bleDevice);
                    BleManager.getInstance().cancelScan();
                    connect(bleDevice, bleType);
                }
            }
        }

    }

    /**
     * A null stored device means the scan ended without a name match. The activity then closes the
     * connecting dialog and, unless the user cancelled or Bluetooth is off, shows the failure
     * dialog. Nothing is shown if the activity is finishing.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int bleType) {
        if (RingOperator.getRing_Device() == null) {
            Log.i(TAG, "onScanFinished: ");
            if (!isFinishing()) {
                progressDialog.dismiss();
                if (!isClickCancelKey && mBluetoothAdapter.isEnabled()) {
                    failDialog.show();
                }
            }
        }
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int bleType) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int bleType) {
        Log.i(TAG, "onNotifyFailure: ");
    }

    /**
     * Drops data from a device that is no longer connected. The bytes are formatted as a hex
     * string and passed, with mTask, to ResponseHandler, which calls back okConnect after the
     * handshake.
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] datas, int bleType) {
        if (bleType == 11) {
            Log.i(TAG, "onCharacteristicChanged: ");
            boolean isConnected = BleManager.getInstance().isConnected(bleDevice);
            if (!isConnected) {
                return;
            }
            String detectMessage = HexUtil.formatHexString(datas);
            Log.i(TAG, "onCharacteristicChanged: 收到11：" + detectMessage);

            ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice, bleType, detectMessage, mTask, new ResponseHandler.BleCmdListener() {
                @Override
                public void okConnect(boolean okConnect, int extra1, int extra2) {
                    Log.i(TAG, "okConnectf: " + okConnect);
                    // On a first connection there are three outcomes: Bluetooth off leads to a
                    // quiet disconnect, no network leads to disconnecting and closing the
                    // activity, and otherwise the success dialog opens once. On a reconnect only
                    // the connecting dialog is closed.
                    if (okConnect) {
                        if (!isReconnect) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (!mBluetoothAdapter.isEnabled()) {
                                if (successDialog != null) {
                                    successDialog.dismiss();
                                }
                                // isManual is set before closing, so the disconnect broadcast that
                                // follows starts no reconnect.
                                isReconnect = false;
                                isManual = true;
                                RingOperator.closeRing();
                                // The close command goes first and the link is dropped 200 ms
                                // later, which leaves the command time to be sent.
                                dataBindingUtil.startGame.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RingOperator.disconnectRing(dataBindingUtil.webview);
                                    }
                                }, 200);

                                return;
                            } else {
                                // Training needs the network for the start and end requests.
                                // Without it, the ring is closed, the link is dropped after 200 ms
                                // and the activity finishes after 400 ms.
                                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                    Log.i(TAG, "没有网络，不能开始训练 ");
                                    MyToast.showModelToast(FireGameNoRingActivity.this, getResources().getString(R.string.train_nonetwork));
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
                                            FireGameNoRingActivity.this.finish();
                                        }
                                    }, 400);
                                    return;
                                }
                                // isShowDialog keeps repeated okConnect callbacks from stacking
                                // several success dialogs.
                                if (!isShowDialog) {
                                    isShowDialog = true;
                                    successDialog = dialogShowUtil.initConnectSuccessDialog();
                                    successDialog.show();
                                }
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

    /**
     * Hands the matched device to the ring operator, which sets up its service and connects.
     * Results come back through onConnectSuccess or onConnectFail.
     */
    private void connect(BleDevice bleDevice, int bleType) {
        Log.i(TAG, "connect: " + bleType + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, bleType);
    }

    /**
     * Subscribes to the main notify UUID at once. After 300 ms it subscribes to the second notify
     * UUID as well, if RingOperator has one, so the two requests are not issued together.
     */
    private void bleDeviceNotify(final int type) {
        final BleDevice ring_device = RingOperator.getRing_Device();
        final String serviceUUID = RingOperator.getServiceUUID();
        final String notifyUUID = RingOperator.getNotifyUUID();

        ringOperator.setBleDeviceNotify(ring_device, serviceUUID, notifyUUID, type);
        // 延时后再打开第二个通知通道
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_device, serviceUUID, notifyUUID1, type);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);

    }

    /**
     * If Bluetooth is off, this asks the user to enable it with the system request, but the scan
     * still starts at once. The connecting dialog opens before scanning.
     */
    private void startScan(int type) {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 103");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(type);
    }


    /**
     * Gets the adapter from the system Bluetooth service. A null adapter means the device has no
     * Bluetooth, and only a toast reports it.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends every action registered in regisBroadCastRecerver to parseBigData.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }

    };
    /**
     * Cancelled and set to null either when the close-ring response arrives or in onDestroy. The
     * null checks stop a second cancel.
     */
    private Timer closeRingTimer = new Timer();
    private int closeRingCount = 0;


    private void playMedia(int sound) {

        initMediaPlayer(sound);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    /**
     * Always consumes the back key. Before the game starts it finishes the activity; after that it
     * only replays the hold-on clip.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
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
     * Spins the view endlessly around its centre, one linear turn every 1500 ms. The animation is
     * kept in rotateAnimation.
     */
    private Animation rotate(View view) {
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnimation);
        return rotateAnimation;
    }

    private void cancelRotate(View view) {

        view.clearAnimation();
    }

    /**
     * Clears the spin on the image before dismissing, and does nothing when the dialog is absent
     * or hidden.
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
     * Reuses one dialog. setContentView replaces its layout on every call, so the image is looked
     * up again before spinning. isCancel decides whether back and outside touches close it.
     */
    private void showLoadDialog(int resId, boolean isCancel) {
        if (loadDialog == null) {
            loadDialog = new Dialog(FireGameNoRingActivity.this);
        }
        loadDialog.setContentView(resId);
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

    /**
     * When Bluetooth is switched off, closes the failure, connecting and success dialogs. Any of
     * them that has not been built yet is skipped.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isOff) {
            if (isOff) {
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
     * Stays -1 until the page reports loaded; 1 means the page is ready.
     */
    private int loaded = -1;
    /**
     * Set by the start button; it lets a later "loaded" message start the game on its own.
     */
    private boolean clickStart = false;

    /**
     * Setup order: Bluetooth adapter, broadcast receiver, refresh listener, timer task, and the
     * ring operator with this activity as its listener. Then come the Bluetooth switch listener,
     * BLE initialisation and the click handlers. isManual is cleared so disconnects start
     * reconnects.
     */
    @Override
    protected void initData() {
        initBluetooth();
        regisBroadCastRecerver();
        toFreshListener = new ToFreshListener(getApplicationContext());
        // An existing task is kept; a new one is created only if none exists.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        isManual = false;
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);

        RingOperator.initBle(getApplication());
        Log.i(TAG, "onClickd: 进来了");
        // Both back buttons behave like the hardware back key.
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
                    initMediaPlayer(R.raw.holdon);
                } else {
                    Log.i(TAG, "onClickd: 333");
                    finish();

                }
            }
        });

        // If the page has not reported loaded=1 yet, this shows a spinner that cannot be cancelled
        // and leaves the start to android_message. Otherwise it starts at once. clickStart is set
        // in both cases.
        ToolUtil.throttleClick(dataBindingUtil.startGame,
                new Action1<Void>() {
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
     * Enables and shows the WebView, then asks the server to start a game record. gameOver and the
     * record id change only if that request returns status 1.
     */
    private void toStart() {
        dataBindingUtil.webview.setClickable(true);
        dataBindingUtil.webview.setEnabled(true);
        dataBindingUtil.webview.setVisibility(View.VISIBLE);
        bianwebSettings.setJavaScriptEnabled(true);
        httpStartGame();
    }


    /**
     * Reads the launch extras; a missing type or game_type becomes 0 and a missing courseType
     * becomes 1. Example: child_age 7 is above 6, so the page path ends in 6 and the second
     * illustration is shown. A missing child_age counts as 0 and gives the path ending in 5.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            courseType = intent.getIntExtra("courseType", 1);
            game_type = intent.getIntExtra("game_type", 0);
            childAge = intent.getIntExtra("child_age", 0);
        }
        if (childAge <= 6) {
            url = "https://webgame.example" + "/" + 5;
            dataBindingUtil.gameIllu.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fire_game_center1));
        } else {
            url = "https://webgame.example" + "/" + 6;
            dataBindingUtil.gameIllu.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fire_game_center2));
        }



        Log.i(TAG, "initVdiew: " + childAge + "__" + url);
        initBianWebview(url);
        // Returning true consumes every touch, so the cover blocks input until httpStartGame hides
        // it.
        dataBindingUtil.imageBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Log.i(TAG, "url: " + url);
        requestUserInfo();
        // The dialogs are built here, before any scan or connect callback, because those callbacks
        // use them.
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();

    }

    /**
     * Applies the window flags as a side step when the layout id is requested, then returns the
     * layout.
     */
    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.activity_fire_game_box_noring;
    }

    /**
     * From Lollipop on, lays the content out behind a transparent status bar and asks for a light
     * navigation bar. On KitKat only, it sets the translucent status flag. On older versions it
     * changes nothing.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 状态栏透明和间距处理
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
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    protected int dp2px(float value) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Sends an asynchronous GET with the saved token, or the default token if none is saved. Any
     * status other than 0 is treated as success, and is_play and msg are read. ringCode takes the
     * brain equipment's sn value; errors inside are logged and ignored.
     */
    private void requestUserInfo() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String data = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status != 0) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            JSONObject jsonUserInfo = jsonData.getJSONObject("userInfo");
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
                                JSONObject jsonEquipment = jsonData.getJSONObject("equipment");

                                JSONArray brainRingArray = jsonEquipment.getJSONArray("brain");
                                if (brainRingArray != null) {
                                    ArrayList<String> brainRingCode = DataOperator.transJsonArrToArrList(brainRingArray, "sn");
                                    // Each pass overwrites ringCode, so with two brain entries the
                                    // second one's sn is used.
                                    for (int i = 0; i < brainRingCode.size(); i++) {
                                        ringCode = brainRingCode.get(i);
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
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                }).get();
    }

    /**
     * Sets the scan rule to ringCode and scans again for type 11, skipping the Bluetooth-enable
     * request. The connecting dialog appears only for a retry by the user, not for a silent
     * automatic reconnect.
     */
    private void reConnectBle(boolean isConnect) {
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        Log.i(TAG, "reConnectBle: 重试");
        if (isConnect) {
            progressDialog.show();
        }

    }

    /**
     * Starts a scan without showing a dialog or checking the adapter; results arrive in onScanning
     * and onScanFinished.
     */
    private void reStartScan(int type) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(type);
    }

    private WebSettings bianwebSettings;


    /**
     * Posts the baby id, device id 7 and course_id with the saved token. Only status 1 stores
     * game_record_id, both in the field and in shared preferences, and sets gameOver. It then
     * disables the start button and hides the cover on the UI thread. Other statuses and errors
     * leave the state as it was.
     */
    private void httpStartGame() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int user_id = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: " + user_id);
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", user_id)
                .addBodyPara("device_id", 7)
                .addBodyPara("course_id", course_id)
                .setOnResponse((HttpResult result) -> {
                    String data = result.getBody().toString();
                    Log.i("开始游戏 responese", data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            game_record_id = jsonData.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                            gameOver = true;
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
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .post();
    }

    /**
     * Skipped while the activity is finishing, and shows the dialog only if it exists and is
     * hidden.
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

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    private void disMissNodataDialog() {
        if (noDataDialog != null && noDataDialog.isShowing()) {
            noDataDialog.dismiss();
        }
    }


    /**
     * Stops the timer task and drops its pending messages. It then sends the close command, drops
     * the link and unregisters the receiver. It also cancels the close-ring timer and unregisters
     * from the static switch listener list, so no later callback reaches this destroyed activity.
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
     * RECEIVER_NOT_EXPORTED lets only broadcasts from this app reach the receiver. This includes
     * the DEVICE_DISCONNECT_ACTION that onDisConnected sends itself.
     */
    private void regisBroadCastRecerver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("RING_ACTION_BROCAST");
        filter.addAction("RING_POWER_ACTION_BROCAST");
        filter.addAction("DEVICE_DISCONNECT_ACTION");//自定义的连接断开通知
        filter.addAction("DEVICE_RING_POWER_CLOSE");//脑机关机通知
        filter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    /**
     * Called with the okDai extra: 0 shows the worn image, and any other value shows the failure
     * image.
     */
    private void updateRingUi(int signal) {
        if (signal == 0) {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
        } else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));

        }


    }

    /**
     * Builds the three connection dialogs, each wired to this activity's fields and RingOperator's
     * static methods.
     */
    class DialogShowUtil {
        /**
         * The start button leaves in the same way as okConnect when there is no network. Otherwise
         * it enables the page and sends the LED on or off command chosen by the saved LED setting.
         * It then requests a game start and dismisses the dialog.
         */
        public Dialog initConnectSuccessDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(FireGameNoRingActivity.this, R.layout.dialog_ble_connectsuccess);
            Button startButton = (Button) dialog.findViewById(R.id.startButton);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(FireGameNoRingActivity.this, getResources().getString(R.string.train_nonetwork));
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
                                FireGameNoRingActivity.this.finish();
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
                        // The same LED command is sent once now and again 200 ms later.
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
         * Cancel stops the scan, closes the ring, drops the link after 200 ms and dismisses after
         * 400 ms. The flags it sets keep onScanFinished from showing failure and keep disconnect
         * broadcasts from starting a reconnect. The timer task is stopped too.
         */
        public Dialog initProcessDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(FireGameNoRingActivity.this, R.layout.dialog_ble_connecting);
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
         * Cancel closes and disconnects the ring. Retry does the same and then, after 100 ms,
         * scans again with the connecting dialog showing.
         */
        public Dialog initFailDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(FireGameNoRingActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            Button retryButton = (Button) dialog.findViewById(R.id.retryButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(dataBindingUtil.webview);
                    dialog.dismiss();
                }
            });
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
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

    //处理脑机相关的广播
    private void parseBigData(Intent intent) {
        // Dispatches on the action; actions not listed below are ignored.
        final String action = intent.getAction();
        // Signal packets: the band values and the *_websocketdata extras are read and logged only.
        // The UI uses okDai alone.
        if ("RING_ACTION_BROCAST".equals(action)) {
            int daiDeOrTuoLi = 0;
            int med = 0;
            int att = 0;
            int delta = 0;
            int theta = 0;
            int lowAlpha = 0;
            int highAlpha = 0;
            int amp = 0;
            int lowBeta = 0;
            int highBeta = 0;
            int lowGamma = 0;
            int middleGamma = 0;

            int deltaBig = intent.getIntExtra("delta_websocketdata", 0);
            int thetaBig = intent.getIntExtra("theta_websocketdata", 0);
            int lowAlphaBig = intent.getIntExtra("low_alpha_websocketdata", 0);
            int highAlphaBig = intent.getIntExtra("high_alpha_websocketdata", 0);
            int lowBetaBig = intent.getIntExtra("low_beta_websocketdata", 0);
            int highBetaBig = intent.getIntExtra("high_beta_websocketdata", 0);
            int lowGammaBig = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middleGammaBig = intent.getIntExtra("middle_gamma_websocketdata", 0);

            int bleRing_wearDaiMessage = intent.getIntExtra("okDai", 0);
            att = intent.getIntExtra("att", 0);
            med = intent.getIntExtra("med", 0);
            delta = intent.getIntExtra("delta", 0);
            theta = intent.getIntExtra("theta", 0);
            lowAlpha = intent.getIntExtra("low_alpha", 0);
            highAlpha = intent.getIntExtra("high_alpha", 0);
            lowBeta = intent.getIntExtra("low_beta", 0);
            highBeta = intent.getIntExtra("high_beta", 0);
            lowGamma = intent.getIntExtra("low_gamma", 0);
            middleGamma = intent.getIntExtra("middle_gamma", 0);

            amp = intent.getIntExtra("amp", 0);

            // A non-zero okDai clears med and zeroes the reading, which otherwise takes att; both
            // values are used only in the log line.
            if (bleRing_wearDaiMessage != 0) {
                med = 0;
                daiDeOrTuoLi = 0;
            } else {
                daiDeOrTuoLi = att;
            }

            Log.i(TAG, "大包数据 广播接收到数据 : " + bleRing_wearDaiMessage + "__" + daiDeOrTuoLi + "__" + med + "__" +
                    delta + "__" + theta + "__" + lowAlpha + "__" + highAlpha + "__" + lowBeta + "__" + highBeta + "__"
                    + lowGamma + "__" + middleGamma);

            updateRingUi(bleRing_wearDaiMessage);

        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {

            // Battery level: the text shows any value up to 100. The icon uses bands; for example,
            // 45 falls in 40 to 49 and shows game_power6. A level of 0 or above 100 leaves the
            // icon unchanged.
            int ringPowerCapacity = intent.getIntExtra("ringPower", 0);
            if (ringPowerCapacity <= 100) {
                Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPowerCapacity);
                dataBindingUtil.powerText.setText(ringPowerCapacity + "%");
            }
            if (ringPowerCapacity > 0 && ringPowerCapacity < 20) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power9));
            } else if (ringPowerCapacity >= 20 && ringPowerCapacity < 30) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power8));
            } else if (ringPowerCapacity >= 30 && ringPowerCapacity < 40) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power7));
            } else if (ringPowerCapacity >= 40 && ringPowerCapacity < 50) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power6));
            } else if (ringPowerCapacity >= 50 && ringPowerCapacity < 70) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power5));
            } else if (ringPowerCapacity >= 70 && ringPowerCapacity < 80) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power4));
            } else if (ringPowerCapacity >= 80 && ringPowerCapacity < 90) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power3));
            } else if (ringPowerCapacity >= 90 && ringPowerCapacity < 100) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power2));
            } else if (ringPowerCapacity == 100) {
                dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power1));
            }

            // The low-power dialog opens once per activity, at the first reading below 10; for
            // example, 5 shows it and isFirst then stays false.
            if (ringPowerCapacity < 10 && isFirst) {
                isFirst = false;
                powerLowDialog(getResources().getString(R.string.low_power_circle));
            }
        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            // A link lost without intent leads to a silent reconnect. isReconnect makes okConnect
            // skip the success dialog when the ring answers again.
            if (!isManual) {
                if (!isCancelConnect) {
                    Log.i(TAG, "去chong连接: ");
                    isReconnect = true;
                    RingOperator.disconnectRing(dataBindingUtil.webview);
                    reConnectBle(false);
                }
            }


        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            // Ring powered off. Before a game record exists it closes the dialogs, marks the
            // disconnect as intended, sends the disconnect command and drops the link 200 ms
            // later. Once a game is running it ends the game with accuracy 0, unless it has
            // already ended.
            MyToast.showModelToast1(FireGameNoRingActivity.this, "星学霸脑机已关机");
            if (TextUtils.isEmpty(game_record_id)) {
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
                    overGameDetail(0, 0);
                }
            }

        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            // Close-ring response: the LED on command is sent twice, 200 ms apart. After 500 ms
            // the link is dropped, the timer cancelled and the result posted with the last stored
            // accuracy.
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
                    RingOperator.disconnectRing(dataBindingUtil.webview);
                    if (closeRingTimer != null) {
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer = null;
                    }
                    overGameHttp(overGameClosure, 1);
                }
            }, 500);
        }


    }

    /**
     * Builds a new dialog that cannot be cancelled on each call; its only button closes the
     * activity.
     */
    private void showNoNetWorkDialog() {
        final Dialog dialog = new Dialog(FireGameNoRingActivity.this);
        dialog.setContentView(R.layout.no_network_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.cancel_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireGameNoRingActivity.this.finish();
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }


    }

    /**
     * Asks the listener to refresh, then shows the result dialog. The caller passes the accuracy
     * as correct_rate, shown with %, and the correct-hit count as accuracy, shown as the score.
     * record_levels 1 shows the new-record image, and best_record -1 shows a placeholder text
     * instead of a number.
     */
    private void showLocalDialog(int record_levels, int best_record, int correct_rate, int accuracy) {
        toFreshListener.toFresh(true);
        final Dialog dialog = new Dialog(FireGameNoRingActivity.this);
        dialog.setContentView(R.layout.local_game_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ImageView record = dialog.findViewById(R.id.new_record_img);
        TextView trainingScore = (TextView) dialog.findViewById(R.id.training_score);
        TextView history = dialog.findViewById(R.id.history);
        TextView accuracyTextView = dialog.findViewById(R.id.accuracy);
        if (record_levels == 1) {
            record.setVisibility(View.VISIBLE);
        } else {
            record.setVisibility(View.GONE);
        }


        trainingScore.setText("" + accuracy);
        accuracyTextView.setText(correct_rate + "%");

        if (best_record != -1) {
            history.setText("" + best_record);
        } else {
            history.setText("无");
        }

        dialog.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireGameNoRingActivity.this.finish();
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Last accuracy handed to overGameDetail; the close-ring response posts this value again.
     */
    private int overGameClosure = 0;

    /**
     * Marks the disconnect as intended so the ring dropping after the game starts no reconnect. It
     * stops sound and posts the result.
     */
    private void overGameDetail(int cloure, int type) {
        overGameClosure = cloure;
        isManual = true;
        releasePlay();
        overGameHttp(overGameClosure, type);

    }

    /**
     * Sends the game type, accuracy, count and right values. A callback of -1 for both values
     * shows the no-network dialog, and anything else shows the result dialog. Both are posted to
     * the UI thread because the callback's thread is not known here.
     */
    private void overGameHttp(int closure, int finishType) {
        Log.i(TAG, "overGameHttp: " + closure);
        RingOperator.httpOverGameNoRing(getApplicationContext(), game_type, closure, count, right, new RingOperator.OverGameNoRingListener() {
            @Override
            public void callBackPara(int record_levels, int best_record) {
                FireGameNoRingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (record_levels == -1 && best_record == -1) {
                            showNoNetWorkDialog();
                        } else {
                            showLocalDialog(record_levels, best_record, closure, right);

                        }
                    }
                });
            }
        });

    }


    /**
     * Stops and releases the current player; errors are logged and dropped.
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

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    /**
     * Shows the dialog first and then fills in the text and the back button; pressing back keeps
     * isFirst false.
     */
    private void powerLowDialog(String msg) {
        final Dialog dialog;
        dialog = MyDialog.nonCancelDialog(FireGameNoRingActivity.this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(msg);
        Button backButton = dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirst = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * True until the first low-power dialog; this limits that dialog to one per activity.
     */
    private boolean isFirst = true;
}
