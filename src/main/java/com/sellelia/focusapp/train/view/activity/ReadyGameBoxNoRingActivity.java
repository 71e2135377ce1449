/*
 * Runs a web-based training game in one of two WebViews and pairs it with a Bluetooth LE device
 * whose advertised name must equal the serial number from the user-info request. initView chooses
 * the game from intent extras and loads its page. The start button waits for the page to report
 * loaded, then posts a start-game request; a successful reply starts a one-second timer. The page
 * calls android_message with scores, sound cues and an end signal, and the end leads to
 * overGameHttp, which reports the result and shows a result dialog. RingOperator callbacks and
 * in-app broadcasts carry connection, wear, battery and power-off events, and the flags isManual,
 * isCancelConnect and isReconnect decide whether a disconnect triggers a silent rescan.
 */
package com.sellelia.focusapp.train.view.activity;

import android.annotation.SuppressLint;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.sellelia.focusapp.databinding.ActivityTrainReadyGameBoxNoringBinding;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Receives scan, connect, notify and data events from the RingOperator instance through
 * BleConnectDetail. Several of these callbacks act only when type is 11. The MediaPlayer listener
 * methods are empty; each sound is played by building a fresh player in initMediaPlayer.
 */
public class ReadyGameBoxNoRingActivity extends BaseActivity<ActivityTrainReadyGameBoxNoringBinding>
        implements RingOperator.BleConnectDetail, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Supplies the endpoints, the default token and the async HTTP clients for both the user-info
     * request and the start-game request.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Opened in initView and read for the access_token header of each request.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Chosen in initView from game_type and childAge; it stays empty when game_type is neither 1
     * nor 2.
     */
    private String url = "";
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();

    /**
     * Spinner image inside loadDialog. showLoadDialog looks it up again on every call, so
     * dismissLoadDialog clears the animation on the latest one.
     */
    private ImageView imageView;
    private MediaPlayer mediaPlayer;
    private WebSettings fangwebSettings;
    private WebSettings bianwebSettings;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Created lazily in startTimer and cancelled both in the result callback and in onDestroy.
     */
    private Timer timer;
    /**
     * Start instant from SystemClock.elapsedRealtime, which is monotonic, so changing the wall
     * clock does not shift the elapsed time shown.
     */
    private long baseTimer;
    private Animation rotateAnimation;

    /**
     * is_play from the user-info reply; when it is 0, msg is filled from the same object.
     */
    private int isPlay;
    /**
     * Cancelled and set to null both in the close-ring response path and in onDestroy; the null
     * checks there keep a second cancel from running.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Serial of the last entry in equipment.brain. onScanning connects only to a device whose name
     * equals it, so while it is empty no device matches.
     */
    private String ringCode = "";
    private String msg = "";
    /**
     * Set true by startTimer and back to false only in onDestroy, so it marks a running session.
     * While it is true, back plays a hold-on sound, ring broadcasts update the UI and the start
     * button ignores presses.
     */
    private boolean gameOver = false;
    /**
     * Empty until the start request succeeds. The power-off broadcast uses its emptiness to choose
     * between disconnecting and ending the game.
     */
    private String game_record_id = "";
    /**
     * Allows the low-battery prompt at most once: it is cleared just before the prompt opens.
     */
    private boolean isFirst = true;
    /**
     * Set when the user cancels the connecting dialog, and it then blocks the automatic rescan on
     * DEVICE_DISCONNECT_ACTION.
     */
    private boolean isCancelConnect = false;
    /**
     * Overwritten by the intent extra "type" (default 0) and only logged. The BLE callbacks and
     * connect take a parameter of the same name, which hides this field inside them.
     */
    int type = 2;
    Dialog successDialog;
    /**
     * 1 drives the Fang views and the "/3" pages; 2 drives the Bian views and the "/4" page. A
     * missing extra gives 0, which matches neither branch.
     */
    int game_type = 1;
    /**
     * Instance used for scanning, connecting and notify setup; closing and disconnecting go
     * through RingOperator's static methods.
     */
    private RingOperator ringOperator;
    /**
     * Created in initData, started 600 ms after a connect succeeds, passed to ResponseHandler with
     * each notification, and stopped on cancel and in onDestroy.
     */
    private AutoTimerTask mTask;
    /**
     * Set true whenever a disconnect is intended (game end, no network, Bluetooth off, device
     * power-off) so the DEVICE_DISCONNECT_ACTION handler does not rescan.
     */
    private boolean isManual = false;
    private int closeRingCount = 0;

    private Dialog noDataDialog;
    /**
     * True while an automatic reconnect runs; okConnect then only dismisses the progress dialog
     * and does not show the success dialog again.
     */
    private boolean isReconnect = false;
    /**
     * Connecting dialog built in initView; the scan, connect and disconnect callbacks dismiss it
     * without a null check, so it must exist before they fire.
     */
    private Dialog progressDialog;
    private Dialog failDialog;

    /**
     * One Dialog reused for every load wait and created on the first showLoadDialog call.
     */
    private Dialog loadDialog;
    private int courseType = 1;

    /**
     * Set by the cancel button so that onScanFinished does not show the fail dialog after the user
     * gave up.
     */
    private boolean isClickCancelKey = false;
    /**
     * Keeps okConnect from opening a second success dialog for the same link. It is reset on
     * disconnect, on connect failure, on cancel and in onDestroy.
     */
    private boolean isShowDialog = false;
    /**
     * From the intent extra "child_age"; a missing extra reads 0, which falls in the six-and-under
     * branch.
     */
    private int childAge;
    /**
     * toFresh(true) is called on it each time a result dialog opens.
     */
    private ToFreshListener toFreshListener;

    /**
     * Sent as course_id in the start-game request.
     */
    private int course_id = 0;
    private int section_id = 0;

    public static final int REQUEST_ENABLE_BT = 102;
    private static final String TAG = "ReadyGameBoxActivity";

    /**
     * Shared by both WebViews. The page callbacks are empty, so the only behaviour is logging
     * intercepted URLs.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The super call returns false, so the WebView itself loads the URL in place rather
            // than handing it to another app.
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
     * Shared by both WebViews; it logs titles and handles JavaScript alerts.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // 拦截js弹窗，不弹出系统对话框
            result.confirm();
            // Returning true marks the alert as handled. Because result.confirm() has already run,
            // the page's alert() call returns at once instead of waiting for a user.
            return true;
        }

    };

    /**
     * Loads the grid page and exposes this activity to it as the JavaScript object "android",
     * through which the page calls android_message. The view starts disabled and unclickable;
     * toStart or the success dialog enables it. LOAD_NO_CACHE makes each load fetch from the
     * network.
     */
    private void initFangWebview(String html) {
        dataBindingUtil.webviewFang.loadUrl(html);
        dataBindingUtil.webviewFang.addJavascriptInterface(this, "android");
        dataBindingUtil.webviewFang.setWebChromeClient(webChromeClient);
        dataBindingUtil.webviewFang.setWebViewClient(webViewClient);
        dataBindingUtil.webviewFang.setClickable(false);
        dataBindingUtil.webviewFang.setEnabled(false);
        fangwebSettings = dataBindingUtil.webviewFang.getSettings();
        fangwebSettings.setJavaScriptEnabled(true);
        fangwebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        fangwebSettings.setSupportZoom(true);
        fangwebSettings.setBuiltInZoomControls(true);
    }

    /**
     * Same setup as initFangWebview, applied to the Bian view and its settings.
     */
    private void initBianWebview(String html) {
        dataBindingUtil.webviewBian.loadUrl(html);
        dataBindingUtil.webviewBian.addJavascriptInterface(this, "android");
        dataBindingUtil.webviewBian.setWebChromeClient(webChromeClient);
        dataBindingUtil.webviewBian.setWebViewClient(webViewClient);
        dataBindingUtil.webviewBian.setClickable(false);
        dataBindingUtil.webviewBian.setEnabled(false);
        bianwebSettings = dataBindingUtil.webviewBian.getSettings();
        bianwebSettings.setJavaScriptEnabled(true);
        bianwebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        bianwebSettings.setSupportZoom(true);
        bianwebSettings.setBuiltInZoomControls(true);
    }

    /**
     * Latest score from the page; written on the JavaScript bridge thread and read when the end
     * signal arrives.
     */
    int score = 0;
    /**
     * Called by page script on the WebView's background bridge thread, not the main thread, which
     * is why UI work goes through runOnUiThread and the end is posted to startTimehandler. The
     * argument is JSON with optional score, loaded, end and audio_name. For example, {"score":12}
     * in game 2 shows 12; {"end":1,"score":18} ends the game 500 ms later with 18;
     * {"audio_name":"right"} plays the right sound. Parse errors are printed, and the method
     * returns "" in every case.
     */
    @JavascriptInterface
    public String android_message(String msg) {
        Log.i(TAG, "android_message: "+msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // -1 stands for "no end key", so any message without end==1 falls through to the sound
            // branch.
            int end = -1;
            String audio_name = "";
            if (jsonObject.has("score")) {
                score = jsonObject.getInt("score");
                Log.i(TAG, "android_message: "+score+"__-1");
                if (game_type == 2) {
                    Log.i(TAG, "android_message:game_type2 " + score + "__-1");
                    // Copying the field to a local freezes the value for the Runnable, so a later
                    // message cannot change what is displayed.
                    int finalScore = score;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.bianScore.setText(finalScore + "");
                        }
                    });
                } else {
                    Log.i(TAG, "android_message:game_type1 " + score + "__-1");
                }
            }

            if (jsonObject.has("loaded")) {
                loaded = jsonObject.getInt("loaded");
            }
            if (jsonObject.has("end")) {
                end = jsonObject.getInt("end");
            }
            if (jsonObject.has("audio_name")) {
                audio_name = jsonObject.getString("audio_name");
            }

            // Starts only if the user has already pressed start and no session is running.
            // Otherwise the start button starts the game later, when it finds loaded equal to 1.
            if (jsonObject.has("loaded") && loaded == 1) {
                //开始游戏
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (clickStart && !gameOver) {
                            dismissLoadDialog();
                            toStart();

                        }
                    }
                });

            }
            // The end is delayed 500 ms on startTimehandler, so it runs on the main thread, and
            // onDestroy can still drop it through removeCallbacksAndMessages. A message with
            // end==1 never plays a sound.
            if (end == 1) {
                //结束游戏，获取 score
                int finalScore = score;
                startTimehandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overGameDetail(finalScore,1);
                    }
                },500);
            } else {
                //播放音效
                if (!TextUtils.isEmpty(audio_name)) {
                    // Runs on the bridge thread, so the player is created and started off the main
                    // thread.
                    playMedia(toPlayAudio(audio_name));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps a cue name to a raw sound. "right" gives R.raw.right and every other name gives
     * R.raw.wrong: "wrong" and an unknown name such as "bonus" both play the wrong sound.
     */
    private int toPlayAudio(String audio_name) {
        int src = -1;
        switch (audio_name) {
            case "right":
                src = R.raw.right;
                break;
            case "wrong":
                src = R.raw.wrong;
                break;
        }
        // This also turns the -1 left by an unmatched name into R.raw.wrong, so the method never
        // returns -1.
        if (src != R.raw.right) {
            src = R.raw.wrong;
        }
        return src;
    }

    /**
     * -1 until the page sends a loaded value; only the value 1 lets the game start.
     */
    private int loaded = -1;
    /**
     * Set by the start button and never cleared, so a later loaded==1 message can start the game
     * without a second press.
     */
    private boolean clickStart = false;
    /**
     * Volatile because the main thread sets it and the HTTP callback thread clears it. It is true
     * from the start request until a failure; after a success it stays true alongside gameOver.
     */
    private volatile boolean startPending = false;

    /**
     * Stops and releases any previous player before creating a new one, so at most one sound
     * plays. The new player plays the raw resource once, without looping. Any exception is logged
     * and swallowed, so a failed sound never interrupts the game.
     */
    private void initMediaPlayer(int rawId) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i(TAG, "initMediaPlayer: 222");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            //重新设置要播放的音频
            mediaPlayer = MediaPlayer.create(getApplicationContext(), rawId);
            mediaPlayer.setLooping(false);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception ex) {
            Log.i(TAG, "initMediaPlayer异常: " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing unless the dialog is showing. It stops the spinner animation before dismissing,
     * so the next show starts a fresh rotation.
     */
    private void dismissLoadDialog() {
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                if (imageView != null) {
                    cancelRotate(imageView);
                }
                loadDialog.dismiss();
            }
        }
    }

    /**
     * Resets the content view on each call, then finds and starts the spinner again. isCanel sets
     * whether back or an outside touch can cancel; the start button passes false, so the user
     * waits until the page reports loaded.
     */
    private void showLoadDialog(int layoutId, boolean isCanel) {
        //初始化
        if (loadDialog == null) {
            loadDialog = new Dialog(this);
        }
        loadDialog.setContentView(layoutId);
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageView = loadDialog.findViewById(R.id.anim_image);
        rotate(imageView);

        if (isCanel) {
            loadDialog.setCancelable(true);
            loadDialog.setCanceledOnTouchOutside(true);
        } else {
            loadDialog.setCancelable(false);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        // Showing only when not already visible keeps a repeated start press from calling show()
        // on an open dialog.
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    /**
     * One full turn around the view's centre every 1500 ms, repeated until clearAnimation. The
     * linear interpolator keeps the speed constant.
     */
    private void rotate(View view) {
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());//设置匀速旋转
        view.startAnimation(rotateAnimation);//开始动画
    }

    /**
     * 取消动画
     */
    private void cancelRotate(View view) {
        view.clearAnimation();
    }


    /**
     * Does not check type. The fail dialog appears only while the adapter is enabled, and
     * isShowDialog is reset so a later link can show the success dialog.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int type, BleException exception) {
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        isShowDialog = false;
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt gatt, int status) {
        if (type == 11) {
            Log.i(TAG, "onConnectSuccess: " + type + "___" + getString(R.string.connect_success));
            if (RingOperator.checkChar(type)) {
                bleDeviceNotify(type);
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

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int type, BleDevice device, BluetoothGatt gatt, int status) {
        if (type == 11) {
            Log.i(TAG, "onDisConnected: ");
            Intent mintent = new Intent();
            mintent.setAction("DEVICE_DISCONNECT_ACTION");
            sendBroadcast(mintent);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            isShowDialog = false;
        }
    }

    @Override
    public void onStartConnect(int type) {
    }

    @Override
    public void onScanStarted(boolean success, int type) {
        Log.i(TAG, "onScanStarted: ");
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int type) {
        Log.i(TAG, "onLeScan: ");
    }

    @Override
    public void onScanning(BleDevice bleDevice, int type) {
        if (type == 11) {
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                if (!TextUtils.isEmpty(ringCode)) {
                    if (bleDevice.getName().equals(ringCode)) {
                        Log.i(TAG, "onScanning: ");
                        RingOperator.setRing_Device(bleDevice);
                        BleManager.getInstance().cancelScan();
                        connect(bleDevice, type);
                    }
                }
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int type) {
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
     * 接收数据
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int type) {
        if (type == 11) {
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String text = HexUtil.formatHexString(data);
                Log.i(TAG, "okConnectf: 收到11：" + text);
                ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice, type, text,
                        mTask, new ResponseHandler.BleCmdListener() {
                            @Override
                            public void okConnect(boolean b, int cmd, int result1) {
                                Log.i(TAG, "okConnectf:isOk " + b);
                                if (b) {
                                    Log.i(TAG, "okConnectf:isOk: 为true");
                                    //1.重连的提示弹框关闭
                                    //2.成功的弹框显示出来
                                    if (!isReconnect) {
                                        Log.i(TAG, "okConnectf:isReconnect: " + isReconnect);
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        //蓝牙已关闭
                                        if (!mBluetoothAdapter.isEnabled()) {
                                            // The adapter reports off although data arrived. The
                                            // link is shut down deliberately, with isManual set,
                                            // so the disconnect broadcast does not trigger a
                                            // rescan.
                                            if (successDialog != null) {
                                                successDialog.dismiss();
                                            }
                                            isReconnect = false;
                                            isManual = true;
                                            RingOperator.closeRing();
                                            // Disconnect is deferred 200 ms so that it follows the
                                            // close command sent just before.
                                            dataBindingUtil.relativeLayout.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RingOperator.disconnectRing(dataBindingUtil.relativeLayout);
                                                }
                                            }, 200);
                                            return;
                                        }
                                        // A network connection is required because starting the
                                        // game needs the start request.
                                        if (ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                            if (!isShowDialog) {
                                                Log.i(TAG, "okConnectf:isShowDialog: " + isShowDialog);
                                                // The flag is set before showing, so any further
                                                // okConnect for this link finds it true and skips
                                                // the dialog.
                                                isShowDialog = true;
                                                successDialog = dialogShowUtil.initConnectSuccessDialog();
                                                successDialog.show();
                                            } else {
                                                Log.i(TAG, "okConnectf:isShowDialog为true: ");
                                            }
                                        } else {
                                            Log.i(TAG, "没有网络，不能开始训练 ");
                                            MyToast.showModelToast(ReadyGameBoxNoRingActivity.this, getResources().getString(R.string.train_nonetwork));
                                            // Same teardown as the Bluetooth-off case, followed by
                                            // finish() at 400 ms, after the 200 ms disconnect has
                                            // been queued.
                                            isReconnect = false;
                                            isManual = true;
                                            RingOperator.closeRing();
                                            dataBindingUtil.relativeLayout.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RingOperator.disconnectRing(dataBindingUtil.relativeLayout);
                                                }
                                            }, 200);
                                            dataBindingUtil.relativeLayout.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 400);
                                            return;
                                        }
                                    } else {
                                        // Reconnect finished; the success dialog shown earlier is
                                        // not opened again.
                                        Log.i(TAG, "okConnectf:isReconnect 为true: ");
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                } else {
                                    Log.i(TAG, "okConnectf:isOk 为false");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Inner class, so its dialogs read and write the activity's fields. Each method builds a
     * non-cancellable dialog through MyDialog and wires its buttons.
     */
    class DialogShowUtil {
        /**
         * The start button checks the network again at click time. With a network it shows the
         * view for the current game, sends the LED command and then calls httpStartGame. Without
         * one it closes the ring, disconnects after 200 ms and finishes after 400 ms.
         */
        public Dialog initConnectSuccessDialog() {
            View.OnClickListener onClickListener = null;
            Dialog dialog = MyDialog.nonCancelDialog(ReadyGameBoxNoRingActivity.this, R.layout.dialog_ble_connectsuccess);
            Button startButton = dialog.findViewById(R.id.startButton);
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        if (game_type == 1) {
                            dataBindingUtil.webviewFang.setClickable(true);
                            dataBindingUtil.webviewFang.setEnabled(true);
                            dataBindingUtil.webviewFang.setVisibility(View.VISIBLE);
                            dataBindingUtil.webviewFangRoot.setClickable(true);
                            dataBindingUtil.webviewFangRoot.setEnabled(true);
                            dataBindingUtil.webviewFangRoot.setVisibility(View.VISIBLE);
                            fangwebSettings.setJavaScriptEnabled(true);

                            dataBindingUtil.webviewBian.setClickable(false);
                            dataBindingUtil.webviewBian.setEnabled(false);
                            dataBindingUtil.webviewBian.setVisibility(View.GONE);
                            dataBindingUtil.webviewBianRoot.setClickable(false);
                            dataBindingUtil.webviewBianRoot.setEnabled(false);
                            dataBindingUtil.webviewBianRoot.setVisibility(View.GONE);
                        } else if (game_type == 2) {
                            dataBindingUtil.webviewFang.setClickable(false);
                            dataBindingUtil.webviewFang.setEnabled(false);
                            dataBindingUtil.webviewFang.setVisibility(View.GONE);
                            dataBindingUtil.webviewFangRoot.setClickable(false);
                            dataBindingUtil.webviewFangRoot.setEnabled(false);
                            dataBindingUtil.webviewFangRoot.setVisibility(View.GONE);
                            bianwebSettings.setJavaScriptEnabled(true);

                            dataBindingUtil.webviewBian.setClickable(true);
                            dataBindingUtil.webviewBian.setEnabled(true);
                            dataBindingUtil.webviewBian.setVisibility(View.VISIBLE);
                            dataBindingUtil.webviewBianRoot.setClickable(true);
                            dataBindingUtil.webviewBianRoot.setEnabled(true);
                            dataBindingUtil.webviewBianRoot.setVisibility(View.VISIBLE);
                        }
                        dataBindingUtil.detailWearStatusTextView.setText("" + ReadyGameBoxNoRingActivity.this.getResources().getString(R.string.already_wear_well));
                        dataBindingUtil.detailWearStatusImageView.setVisibility(View.VISIBLE);
                        //发送 led 灯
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
                    } else {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(ReadyGameBoxNoRingActivity.this, getResources().getString(R.string.train_nonetwork));
                        isReconnect = false;
                        isManual = true;
                        RingOperator.closeRing();
                        dataBindingUtil.relativeLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RingOperator.disconnectRing(dataBindingUtil.relativeLayout);
                            }
                        }, 200);
                        dataBindingUtil.relativeLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 400);
                        return;
                    }

                    //这里有网络
                    httpStartGame();
                    // The request runs asynchronously, so the dialog closes without waiting for
                    // the reply.
                    dialog.dismiss();


                }
            };
            startButton.setOnClickListener(onClickListener);
            return dialog;
        }


        /**
         * Cancel cancels the scan, closes the ring and disconnects 200 ms later. It also sets
         * isCancelConnect against automatic rescans and isClickCancelKey against the fail dialog,
         * then dismisses after 400 ms and stops mTask.
         */
        public Dialog initProcessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(ReadyGameBoxNoRingActivity.this, R.layout.dialog_ble_connecting);
            Button cancelButton = dialog.findViewById(R.id.cancelButton);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BleManager.getInstance().cancelScan();
                    RingOperator.closeRing();
                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RingOperator.disconnectRing(dataBindingUtil.startGame);
                        }
                    },200);
                    isShowDialog = false;
                    isCancelConnect = true;
                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 400);
                    isClickCancelKey = true;
                    if (mTask != null) {
                        mTask.stop();
                    }

                }
            };
            cancelButton.setOnClickListener(onClickListener);
            return dialog;
        }

        /**
         * Cancel closes and disconnects at once. Retry dismisses the dialog, closes and
         * disconnects, then after 100 ms calls reConnectBle(true), which rescans and shows the
         * connecting dialog.
         */
        public Dialog initFailDialog() {
            View.OnClickListener onClickListener = null;
            Dialog dialog = MyDialog.nonCancelDialog(ReadyGameBoxNoRingActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = dialog.findViewById(R.id.cancelButton);
            Button retryButton = dialog.findViewById(R.id.retryButton);
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(cancelButton);
                    dialog.dismiss();
                }
            };
            cancelButton.setOnClickListener(onClickListener);
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    //先断开，再重新扫描连接
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(retryButton);
                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //启动连接重连机制
                            reConnectBle(true);
                        }
                    }, 100);
                }
            };
            retryButton.setOnClickListener(onClickListener);
            return dialog;
        }
    }

    /**
     * 连接设备
     */
    private void connect(BleDevice bleDevice, int type) {
        Log.i(TAG, "connect: " + type + "__" + bleDevice.getMac());
        // ringOperator reports the outcome through onConnectSuccess or onConnectFail.
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, type);
    }

    /**
     * Subscribes to the primary notify characteristic, then, 300 ms later, to a second one if
     * RingOperator provides it. The delay spaces the two subscription requests apart.
     */
    private void bleDeviceNotify(int type) {
        BleDevice bleDevice;
        String serviceUUID;
        String notifyUUID;
        bleDevice = RingOperator.getRing_Device();
        serviceUUID = RingOperator.getServiceUUID();
        notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUID, type);
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUID1, type);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    /**
     * 开始扫描
     */
    private void startScan(int type) {
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(type);
    }

    /**
     * 重连蓝牙
     */
    private void reConnectBle(boolean showProgress) {
        // The scan rule is set to ringCode before scanning type 11. showProgress is true from the
        // retry button and false for the silent automatic reconnect.
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (showProgress) {
            progressDialog.show();
        }
    }

    /**
     * Starts a type scan without touching the progress dialog.
     */
    private void reStartScan(int type) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(type);
    }

    /**
     * The adapter is fetched from the system BluetoothManager.
     */
    private void initBluetooth() {
        // Initializes a Bluetooth adapter through BluetoothManager.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            // A missing adapter only produces a toast and leaves mBluetoothAdapter null.
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every sound goes through initMediaPlayer, which replaces the current player.
     */
    private void playMedia(int rawId) {
        initMediaPlayer(rawId);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int type) {

    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int type) {

    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        Log.i(TAG, "startTimer: ");
        // From here on the session counts as running, even though the start request's UI update
        // may still be queued on the main thread.
        gameOver = true;
        if (timer == null) {
            timer = new Timer();
        }
        baseTimer = SystemClock.elapsedRealtime();
        // The first tick fires at once and later ones every 1000 ms. The task runs on the Timer
        // thread, so the text is handed to startTimehandler.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Whole seconds since baseTimer, shown as minutes and seconds only. For example,
                // 125 s gives "02:05", and because hours are not shown 3725 s also gives "02:05".
                int usedTime = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);
                String hh = new DecimalFormat("00").format(usedTime / 3600);
                String mm = new DecimalFormat("00").format(usedTime % 3600 / 60);
                String ss = new DecimalFormat("00").format(usedTime % 60);
                String timeFormat = new String(mm + ":" + ss);
                Message msg = new Message();
                msg.obj = timeFormat;
                startTimehandler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    //开始游戏
    private void httpStartGame() {
        // Marked pending before the request goes out, so a second start press is ignored. It is
        // cleared on a status other than 1, on unreadable JSON and on a transport exception.
        startPending = true;
        // With no saved access_token, requestUtil's default token is sent.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int baby_id = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: " + baby_id);
        // The body carries the baby id from SharedPreferencesUtil, a fixed device_id of 7 and
        // course_id. The reply arrives on a background thread.
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", baby_id)
                .addBodyPara("device_id", 7)
                .addBodyPara("course_id", course_id)
                .setOnResponse((HttpResult httpResult) -> {
                    String body = httpResult.getBody().toString();
                    Log.i("开始游戏 responese", body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Only status 1 counts as a started game. The record id is saved, the
                        // timer starts, and then the start button is disabled and the covers
                        // hidden on the main thread.
                        if (status == 1) {
                            Log.i(TAG, "httpStartGame: status==1");
                            JSONObject data = jsonObject.getJSONObject("data");
                            game_record_id = data.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                            //开始计时
                            startTimer();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.startGame.setClickable(false);
                                    dataBindingUtil.startGame.setEnabled(false);
                                    dataBindingUtil.startGame.setBackgroundResource(R.drawable.shape_roundbtn_gad);
                                    dataBindingUtil.imageFangRoot.setVisibility(View.GONE);
                                    dataBindingUtil.imageBianRoot.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            Log.i(TAG, "httpStartGame: status==0");
                            startPending = false;
                        }
                    } catch (JSONException e) {
                        startPending = false;
                        e.printStackTrace();
                    }
                }).setOnException(e -> {
                    startPending = false;
                    e.printStackTrace();
                }).post();
    }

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

    /**
     * Registers the broadcast receiver and the Bluetooth switch listener, both of which are
     * removed in onDestroy. It also creates mTask and the RingOperator that reports to this
     * activity, initialises BLE, and wires the back and start buttons.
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
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        RingOperator.initBle(getApplication());
        Log.i(TAG, "onClickd: 进来了");
        dataBindingUtil.backActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a session runs, back plays the hold-on sound and stays; otherwise the
                // activity finishes.
                if (gameOver) {
                    Log.i(TAG, "onClickd: 111");
                    initMediaPlayer(R.raw.holdon);
                } else {
                    Log.i(TAG, "onClickd: 333");
                    finish();
                }
            }
        });
        dataBindingUtil.startGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the loaded check so that a page finishing later can start the game
                // itself. Until then, a spinner dialog that cannot be cancelled covers the screen.
                clickStart = true;
                if (loaded != 1) {
                    showLoadDialog(R.layout.game_load_dialog, false);
                    return;
                }
                // A second press while the start request is pending or training runs does nothing.
                if (!gameOver && !startPending) {
                    toStart();
                }
            }
        });
    }

    /**
     * Shows and enables the view for the current game, hides the other, marks the device as worn,
     * then calls httpStartGame. The start button and the loaded message call it.
     */
    private void toStart() {
        if (game_type == 1) {
            dataBindingUtil.webviewFang.setClickable(true);
            dataBindingUtil.webviewFang.setEnabled(true);
            dataBindingUtil.webviewFang.setVisibility(View.VISIBLE);
            dataBindingUtil.webviewFangRoot.setClickable(true);
            dataBindingUtil.webviewFangRoot.setEnabled(true);
            dataBindingUtil.webviewFangRoot.setVisibility(View.VISIBLE);
            fangwebSettings.setJavaScriptEnabled(true);

            dataBindingUtil.webviewBian.setClickable(false);
            dataBindingUtil.webviewBian.setEnabled(false);
            dataBindingUtil.webviewBian.setVisibility(View.GONE);
            dataBindingUtil.webviewBianRoot.setClickable(false);
            dataBindingUtil.webviewBianRoot.setEnabled(false);
            dataBindingUtil.webviewBianRoot.setVisibility(View.GONE);
        } else if (game_type == 2) {
            dataBindingUtil.webviewFang.setClickable(false);
            dataBindingUtil.webviewFang.setEnabled(false);
            dataBindingUtil.webviewFang.setVisibility(View.GONE);
            dataBindingUtil.webviewFangRoot.setClickable(false);
            dataBindingUtil.webviewFangRoot.setEnabled(false);
            dataBindingUtil.webviewFangRoot.setVisibility(View.GONE);
            bianwebSettings.setJavaScriptEnabled(true);

            dataBindingUtil.webviewBian.setClickable(true);
            dataBindingUtil.webviewBian.setEnabled(true);
            dataBindingUtil.webviewBian.setVisibility(View.VISIBLE);
            dataBindingUtil.webviewBianRoot.setClickable(true);
            dataBindingUtil.webviewBianRoot.setEnabled(true);
            dataBindingUtil.webviewBianRoot.setVisibility(View.VISIBLE);
        }
        dataBindingUtil.detailWearStatusTextView.setText("" + ReadyGameBoxNoRingActivity.this.getResources().getString(R.string.already_wear_well));
        dataBindingUtil.detailWearStatusImageView.setVisibility(View.VISIBLE);
        httpStartGame();
    }

    /**
     * Reads game_type, type, courseType and child_age from the intent, picks and loads the page,
     * sets titles and texts, and shows the matching cover. It then fetches user info for ringCode
     * and builds the connecting and fail dialogs.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            game_type = intent.getIntExtra("game_type", 0);
            type = intent.getIntExtra("type", 0);
            courseType = intent.getIntExtra("courseType", 1);
            childAge = intent.getIntExtra("child_age", 0);
            Log.i(TAG, "initdView: " + type + "__" + game_type);
        }

        if (game_type == 1) {
            // A child age of 6 or below, including a missing extra read as 0, loads the "/3v2"
            // page with its own image and text.
            if (childAge <= 6) {
                //6岁及以下的方格游戏
                url = "https://game.example" + "/3v2";
                dataBindingUtil.imageFang.setBackgroundResource(R.drawable.fangge_forth);
                dataBindingUtil.trainDetailtext.setText("" + getResources().getString(R.string.srt_info_age));
            } else {
                url = "https://game.example" + "/3";
                dataBindingUtil.imageFang.setBackgroundResource(R.drawable.train_img_game_box);
                dataBindingUtil.trainDetailtext.setText("" + getResources().getString(R.string.srt_info));

            }
            initFangWebview(url);
            dataBindingUtil.titleTextView.setText("" + getResources().getString(R.string.train_setbox_title));
            dataBindingUtil.linearLayout14.setVisibility(View.VISIBLE);
            dataBindingUtil.linearLayout15.setVisibility(View.GONE);
            dataBindingUtil.imageFangRoot.setVisibility(View.VISIBLE);
            dataBindingUtil.webviewBian.setVisibility(View.GONE);
            dataBindingUtil.webviewFang.setVisibility(View.VISIBLE);
            //将事件消费掉
            dataBindingUtil.imageFangRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });


            dataBindingUtil.imageBianRoot.setVisibility(View.GONE);
            dataBindingUtil.webviewBianRoot.setVisibility(View.GONE);

        } else if (game_type == 2) {
            url = "https://game.example" + "/4";
            initBianWebview(url);
            dataBindingUtil.titleTextView.setText("" + getResources().getString(R.string.train_bsds_title));
            dataBindingUtil.trainDetailtext.setText("" + getResources().getString(R.string.bsds_info));
            dataBindingUtil.linearLayout14.setVisibility(View.GONE);
            dataBindingUtil.linearLayout15.setVisibility(View.VISIBLE);
            dataBindingUtil.imageFangRoot.setVisibility(View.GONE);
            dataBindingUtil.imageBianRoot.setVisibility(View.VISIBLE);
            dataBindingUtil.webviewBian.setVisibility(View.VISIBLE);
            dataBindingUtil.webviewFang.setVisibility(View.GONE);
            // Same touch-swallowing cover for game 2, hidden by the same start success.
            dataBindingUtil.imageBianRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        Log.i(TAG, "url: " + url);
        // The dialogs are built here because the BLE callbacks and the fail-dialog retry dismiss
        // or show them without null checks.
        requestUserInfo();
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5
     * = 28.0, which is 28.
     */
    protected int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse((HttpResult httpResult) -> {
                    String body = httpResult.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status != 0) {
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
                                //判断是否有bluetooth设备
                                JSONObject equipment = data.getJSONObject("equipment");
                                JSONArray brain = equipment.getJSONArray("brain");
                                if (brain != null) {
                                    ArrayList<String> list = DataOperator.transJsonArrToArrList(brain, "sn");
                                    // Each pass overwrites ringCode, so the last serial in the
                                    // list is kept; an empty list leaves ringCode empty.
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
                })
                .setOnException(e -> e.printStackTrace()).get();
    }

    /**
     * Besides returning the layout, it sets the status bar colour.
     */
    @Override
    protected int getLayoutId() {
        //设置状态栏颜色
        getWindow().setStatusBarColor(Color.parseColor("#2f3966"));
        return R.layout.activity_train_ready_game_box_noring;
    }

    /**
     * Count of timer ticks handled; game 1 reports it as its score.
     */
    private int ssTime = 0;

    /**
     * Created on the main thread during construction, so the no-argument Handler uses the main
     * looper. It handles the timer ticks and the delayed end of game.
     */
    @SuppressLint("HandlerLeak")
    private final Handler startTimehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessdage: " + (String) msg.obj);
            // The tick at 0 s makes it 1, so after ticks at 0, 1 and 2 s it is 3: one more than
            // the whole seconds elapsed.
            ssTime++;
            dataBindingUtil.countTime.setText((String) msg.obj);
        }
    };

    /**
     * The back key follows the same rule as the back button and is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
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
     * Cancels both timers, clears queued ticks and any pending end-of-game Runnable, and stops
     * mTask. It also closes and disconnects the ring and removes the receiver and the switch
     * listener added in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeRingTimer != null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }

        gameOver = false;
        isShowDialog = false;
        if (startTimehandler != null) {
            startTimehandler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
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
        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
    }


    /**
     * Listens for the ring data, battery, disconnect, power-off, close-response and
     * socket-reconnect actions. RECEIVER_NOT_EXPORTED keeps other apps from delivering them.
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

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * A signal of 0 shows the worn text and success icon; any other value shows the please-wear
     * text and warning icon.
     */
    private void updateRingUi(int signal) {
        Log.i(TAG, "updateRingUi: ");
        if (signal == 0) {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.already_wear_well));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_success));
        } else {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.please_wear_circle));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_warn));
        }
    }


    /**
     * When the callback reports true, the fail, connecting and success dialogs are dismissed. The
     * false case does nothing.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isOpen) {
            if (isOpen) {
                //关闭失败、连接中和连接成功的弹框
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
     * 解析广播数据
     *
     * @param intent
     */
    private void parseBigData(Intent intent) {
        // Dispatches on the broadcast action. DISCONNECT_NETWORK_RECONNECT_SOCKET is registered
        // but matches no branch here.
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {
            // Many band values are read, but only okDai changes the UI; the rest are only logged.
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
            int deltaDai = intent.getIntExtra("delta", 0);
            int thetaDai = intent.getIntExtra("theta", 0);
            int alphaLDai = intent.getIntExtra("low_alpha", 0);
            int alphaHDai = intent.getIntExtra("high_alpha", 0);
            int betaLDai = intent.getIntExtra("low_beta", 0);
            int betaHDai = intent.getIntExtra("high_beta", 0);
            int gammaLDai = intent.getIntExtra("low_gamma", 0);
            int gammaMDai = intent.getIntExtra("middle_gamma", 0);
            int amp = intent.getIntExtra("amp", 0);

            // A non-zero okDai zeroes att and med, which are then only logged.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }
            Log.i(TAG, "大包数据 广播接收到数据 : " + okDai + "__" + att + "__" + med + "__" + deltaDai + "__" + thetaDai + "__" + alphaLDai + "__" + alphaHDai + "__" + betaLDai + "__" + betaHDai + "__" + gammaLDai + "__" + gammaMDai);

            // The wear indicator changes only while a session runs.
            if (gameOver) {
                updateRingUi(okDai);
            }

        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            if (gameOver) {
                // Battery level, used only while a session runs; a missing extra reads 0.
                int property = intent.getIntExtra("ringPower", 0);
                Log.i(TAG, "大包数据 广播接收到数据 电量 : " + property);
                // Readings above 100 are ignored. The low-power prompt appears below 10 only while
                // isFirst is true, and only once.
                if (property <= 100) {
                    dataBindingUtil.powerText.setText(property + "");
                    dataBindingUtil.power.setProgress(property);

                    //电量低于10时提示
                    if (property < 10 && isFirst) {
                        isFirst = false;
                        powerLowDialog(getResources().getString(R.string.low_power_circle));
                    }
                }
            }
        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            //蓝牙连接断开 广播
            if (!isManual && !isCancelConnect) {
                // No intended disconnect and no cancel, so the link is dropped and a rescan starts
                // without the progress dialog. isReconnect makes the next okConnect skip the
                // success dialog.
                Log.i(TAG, "去chong连接: ");
                isReconnect = true;
                RingOperator.disconnectRing(dataBindingUtil.startGame);
                reConnectBle(false);
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            // The device reported power-off.
            MyToast.showModelToast1(ReadyGameBoxNoRingActivity.this, "星学霸脑机已关机");
            //设备已关机
            if (TextUtils.isEmpty(game_record_id)) {
                // No game started yet: the link is torn down without a rescan, the dialogs close
                // and a disconnect command is sent, followed 200 ms later by the disconnect.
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
                // A game was started, so it ends with score 0. Game 1 still reports ssTime,
                // because overGameHttp replaces the score.
                overGameDetail(0, 0);

            }
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            // Sends the LED-open command twice, 200 ms apart. At 500 ms it cancels closeRingTimer
            // and reports overGameClosure, which holds the last end score or 0.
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
     * Builds a result dialog that cannot be cancelled and whose back button finishes the activity.
     * Game 1 shows seconds; other games show score and accuracy. A best_record of -1 is shown as
     * "无".
     */
    private void showLocalDialog(int isBest, int best_record, int score) {
        toFreshListener.toFresh(true);
        Dialog dialog = new Dialog(this);
        if (game_type == 1) {
            dialog.setContentView(R.layout.local_game_fangge_dialog);
            ImageView newImg = dialog.findViewById(R.id.new_record_img);
            TextView trainRecords = dialog.findViewById(R.id.training_records);
            TextView history = dialog.findViewById(R.id.history);
            if (isBest == 1) {
                newImg.setVisibility(View.VISIBLE);

            } else {
                newImg.setVisibility(View.GONE);
            }
            trainRecords.setText(score + "秒");
            if (best_record != -1) {
                history.setText(best_record + "秒");
            } else {
                history.setText("无");
            }
        } else {
            dialog.setContentView(R.layout.local_game_dialog);
            ImageView newImg = dialog.findViewById(R.id.new_record_img);
            TextView trainRecords = dialog.findViewById(R.id.training_score);
            TextView history = dialog.findViewById(R.id.history);
            TextView accuracyTextView = dialog.findViewById(R.id.accuracy);
            if (isBest == 1) {
                newImg.setVisibility(View.VISIBLE);

            } else {
                newImg.setVisibility(View.GONE);
            }
            trainRecords.setText(score + "");
            // The same value fills score and accuracy; game 2 scores arrive already multiplied by
            // 5, so 18 shows as 90 and 90%.
            accuracyTextView.setText(score+"%");
            if (best_record != -1) {
                history.setText(best_record + "");
            } else {
                history.setText("无");
            }
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View back = dialog.findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity finishes first; the dialog is then dismissed so its window is not
                // left behind.
                finish();
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Last score passed to overGameHttp; the close-ring response reports it again.
     */
    private int overGameClosure = 0;

    /**
     * Game 2 scores are multiplied by 5 (score 18 becomes 90), and game 1 passes its score
     * through. isManual is set so the following disconnect does not rescan, and any sound is
     * stopped before reporting.
     */
    private void overGameDetail(int score, int type) {
        if (game_type == 2) {
            overGameClosure = score * 5;
        } else {
            overGameClosure = score;
        }
        isManual = true;
        releasePlay();
        overGameHttp(overGameClosure, type);
    }

    /**
     * Game 1 reports ssTime, the elapsed ticks, in place of the page score; type1 is only logged.
     * The callback may arrive off the main thread, so the timer is stopped and the dialog chosen
     * on the UI thread.
     */
    private void overGameHttp(int score, int type1) {
        Log.i(TAG, "overGameHttp: " + score + "__" + type1);
        int trueScore = score;
        if (game_type == 1) {
            trueScore = ssTime;
        }
        int finalScore = trueScore;
        RingOperator.httpOverGameNoRing(getApplicationContext(), game_type, trueScore,
                0, 0, new RingOperator.OverGameNoRingListener() {
                    @Override
                    public void callBackPara(int is_best, int best_record) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != timer) {
                                    timer.cancel();
                                }
                                // Both values -1 is treated as a failed report and shows the
                                // no-network dialog instead of a result.
                                if (is_best == -1 && best_record == -1) {
                                    showNoNetWorkDialog();
                                } else {
                                    showLocalDialog(is_best, best_record, finalScore);
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Non-cancellable notice whose button finishes the activity.
     */
    private void showNoNetWorkDialog() {
        Dialog dialog = new Dialog(ReadyGameBoxNoRingActivity.this);
        dialog.setContentView(R.layout.no_network_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View back = dialog.findViewById(R.id.cancel_Button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 释放mediaplayer对象
     */
    private void releasePlay() {
        // Stops a playing sound and releases the player at game end; errors are logged and
        // swallowed.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Exception ex) {
            Log.i(TAG, "releasePlay: exception");
            ex.printStackTrace();
        }
    }

    /**
     * 电量低提示，点击确定后不再提示
     */
    private void powerLowDialog(String content) {
        // Shows the message at once. Its button clears isFirst again, although the broadcast
        // handler has already cleared it before opening this dialog.
        Dialog dialog = MyDialog.nonCancelDialog(ReadyGameBoxNoRingActivity.this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView powerLowText = dialog.findViewById(R.id.lowPowerTextView);
        powerLowText.setText(content);
        Button backButton = dialog.findViewById(R.id.backButton);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不再提示
                isFirst = false;
                dialog.dismiss();
            }
        };
        backButton.setOnClickListener(onClickListener);
    }
}
