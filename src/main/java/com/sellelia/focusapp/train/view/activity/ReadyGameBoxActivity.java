/*
 * Runs one session of a web-based training game that a Bluetooth head ring drives, from finding
 * the ring to showing the report. On start-up the activity picks the game page from game_type and
 * the child's age and loads it into a disabled WebView. It also fetches the user's profile to
 * learn the ring's serial. The start button leads to a scan filtered by that serial, then a
 * connection, notifications and the AutoTimerTask handshake; ResponseHandler confirms the
 * handshake, and the success dialog then opens the game and registers a record on the server. Ring
 * data arrives as broadcasts that are forwarded over the socket, and the page reports its score
 * and end through android_message. The end of the game goes through overGameDetail and
 * overGameHttp to a reward dialog or the report; the flags isManual, isReconnect, isShowDialog,
 * isCancelConnect and gameOver decide along the way whether to reconnect and which dialog may
 * appear.
 */
package com.sellelia.focusapp.train.view.activity;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.sellelia.focusapp.databinding.ActivityTrainReadyGameBoxBinding;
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
 * Gets connection, scan and notification callbacks from RingOperator through BleConnectDetail.
 * Every callback here acts only when ble_type is 11, the type this activity passes to every scan
 * and connect.
 */
public class ReadyGameBoxActivity extends BaseActivity<ActivityTrainReadyGameBoxBinding> implements RingOperator.BleConnectDetail, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private final static String TAG = "ReadyGameBoxActivity";
    private BluetoothAdapter mBluetoothAdapter;
    private AutoTimerTask mTask;
    /**
     * Request code for the system's enable-Bluetooth prompt. onActivityResult does not look at it,
     * so the user has to tap start again after turning Bluetooth on.
     */
    public static final int REQUEST_ENABLE_BT = 0x66;
    private SharedPreferences sharedPreferences;
    private Dialog progressDialog;
    private Dialog failDialog;
    /**
     * Serial of the user's ring, set by requestUserInfo. It stays empty until a response arrives,
     * and while it is empty onScanning never matches a device.
     */
    private String ringCode = "";
    private RingOperator ringOperator;
    WebSettings fangwebSettings;
    WebSettings bianwebSettings;
    Dialog noDataDialog;
    /**
     * Set by the cancel button of the connecting dialog and cleared by the start button. While it
     * is true, a DEVICE_DISCONNECT_ACTION broadcast does not start a reconnect.
     */
    private boolean isCancelConnect = false;
    private ToFreshListener toFreshListener;
    private long baseTimer;
    private Timer timer;
    private int time = 0;
    Dialog successDialog;
    /**
     * Passed unchanged to httpOverGameByGame. It comes from the intent, where a missing extra
     * gives 0.
     */
    int type = 2;
    /**
     * 1 and 2 select the two game pages and layouts. Any other value, including the 0 a missing
     * extra gives, leaves url empty and skips both WebView setups.
     */
    int game_type = 1;
    /**
     * True whenever a disconnect is intended, for example no network, a power-off, the no-data
     * timeout or the end of the game. The DEVICE_DISCONNECT_ACTION handler reconnects only while
     * this is false.
     */
    boolean isManual = false;
    /**
     * True while an automatic reconnect is under way. okConnect then only dismisses the progress
     * dialog and does not offer the success dialog a second time.
     */
    private boolean isReconnect = false;
    private final RequestUtil requestUtil = new RequestUtil();
    private ServerUtil serverUtil;
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    private String url = "";
    private int childAge;
    /**
     * Set when the user cancels scanning. onScanFinished then does not show the fail dialog for a
     * scan the user stopped.
     */
    private boolean isClickCancelKey = false;
    /**
     * Ensures at most one success dialog per connection attempt, since okConnect can report
     * success more than once. The start button, a failed or lost connection and cancelling all
     * reset it to false.
     */
    private boolean isShowDialog = false;
    /**
     * Neither id is assigned anywhere here, so course_id goes to the start-game request as 0 and
     * section_id goes to the end-of-game request as 0.
     */
    private int course_id = 0;
    private int section_id = 0;
    /**
     * Shared by both WebViews. It logs each navigation and leaves the decision to the default
     * client.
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
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        // Confirms every JavaScript alert at once and returns true, so no native dialog appears
        // and the page's alert() returns immediately.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }
    };
    /**
     * Registered in initData and removed in onDestroy. When called with true it dismisses the
     * fail, progress and success dialogs so none of them stays on screen; with false it does
     * nothing.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isEnabled) {
            if (isEnabled) {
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
    private MediaPlayer mediaPlayer;


    /**
     * Also paints the status bar before the layout id is handed back.
     */
    @Override
    protected int getLayoutId() {
        getWindow().setStatusBarColor(Color.parseColor("#2f3966"));
        return R.layout.activity_train_ready_game_box;
    }


    /**
     * Sets up Bluetooth, the broadcast receiver, the switch listener, the timer task, the socket
     * and the ring operator, then wires the back and start buttons. The receiver must be
     * registered here because RingOperator's own disconnect callback reaches this activity only as
     * a broadcast.
     */
    @Override
    protected void initData() {

        initBluetooth();
        regisBroadCastRecerver();

        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);

        toFreshListener = new ToFreshListener(getApplicationContext());
        // Only one AutoTimerTask exists per activity; onDestroy stops it and sets the field to
        // null.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }

        isManual = false;
        serverUtil = new ServerUtil();
        initSocket();

        ringOperator = new RingOperator((MyApplication.getInstance()));
        // The activity receives every connection event through the BleConnectDetail methods below.
        ringOperator.setOnConnectDetailListener(this);

        RingOperator.initBle(getApplication());

        Log.i(TAG, "onClickd: 进来了");
        // Once startTimer has set gameOver, the back button plays the hold-on sound and stays on
        // the screen. Before that, it closes the activity. onKeyDown applies the same rule to the
        // hardware back key.
        dataBindingUtil.backActivity.setOnClickListener(new View.OnClickListener() {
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

        // Starts a connection attempt. It resets both cancel flags, fetches the serial again if it
        // is still empty, and shows a confirmation dialog whose OK button starts the scan.
        dataBindingUtil.startGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isCancelConnect = false;
                isClickCancelKey = false;
                // The fetch is asynchronous, so the scan rule set by the OK button uses whatever
                // ringCode holds at the moment of the tap.
                if (TextUtils.isEmpty(ringCode)) {
                    requestUserInfo();
                }

                Dialog dialog1 = MyDialog.cancelableDialog(ReadyGameBoxActivity.this, R.layout.dialog_ble_ready_ring);
                Button btn_ok = dialog1.findViewById(R.id.okButton);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With Bluetooth off, the system prompt is shown and the dialog closes
                        // without scanning.
                        if (!mBluetoothAdapter.isEnabled()) {
                            Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

                            dialog1.dismiss();
                        } else {
                            isShowDialog = false;
                            dialog1.dismiss();
                            Log.i(TAG, "onClicdk: " + ringCode);
                            // With no network the ring is told to close and is disconnected 200 ms
                            // later, before any scan begins.
                            if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                MyToast.showModelToast(ReadyGameBoxActivity.this, getResources().getString(R.string.train_nonetwork));
                                RingOperator.closeRing();
                                dataBindingUtil.startGame.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RingOperator.disconnectRing(dataBindingUtil.startGame);
                                    }
                                }, 200);
                                return;
                            }
                            // Filters the scan by the ring's serial. startScan also shows the
                            // connecting dialog, and the scan results arrive in onScanning and
                            // onScanFinished.
                            RingOperator.setScanRule(ringCode);
                            startScan(11);
                        }
                    }
                });

                dialog1.show();

            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Holds the access_token that both HTTP requests send.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            game_type = intent.getIntExtra("game_type", 0);
            type = intent.getIntExtra("type", 0);
            courseType = intent.getIntExtra("courseType", 1);
            childAge = intent.getIntExtra("child_age", 0);
            Log.i(TAG, "initdView: " + type + "__" + game_type);
        }

        // An example of the age rule: childAge 6 loads the /3v2 page with the fangge_forth image,
        // and 7 loads /3 with the game box image.
        if (game_type == 1) {
            if (childAge <= 6) {
                url = "http://testgame.example" + "/3v2";
                dataBindingUtil.imageFang.setBackgroundResource(R.drawable.fangge_forth);
                dataBindingUtil.trainDetailtext.setText(getResources().getString(R.string.srt_info_age) + "");
            } else {
                url = "http://testgame.example" + "/3";
                dataBindingUtil.imageFang.setBackgroundResource(R.drawable.train_img_game_box);
                dataBindingUtil.trainDetailtext.setText(getResources().getString(R.string.srt_info) + "");
            }
            initFangWebview(url);
            dataBindingUtil.titleTextView.setText(getResources().getString(R.string.train_setbox_title) + "");
            dataBindingUtil.linearLayout14.setVisibility(View.VISIBLE);
            dataBindingUtil.linearLayout15.setVisibility(View.GONE);
            dataBindingUtil.imageFangRoot.setVisibility(View.VISIBLE);
            dataBindingUtil.imageBianRoot.setVisibility(View.GONE);
            dataBindingUtil.webviewFang.setVisibility(View.VISIBLE);
            dataBindingUtil.webviewBian.setVisibility(View.GONE);
            dataBindingUtil.webviewBianRoot.setVisibility(View.GONE);
            // Consumes every touch on the preview image so nothing beneath it responds before the
            // game starts.
            dataBindingUtil.imageFangRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else if (game_type == 2) {
            // The second game has a single page for all ages.
            url = "http://testgame.example" + "/4";
            initBianWebview(url);
            dataBindingUtil.titleTextView.setText(getResources().getString(R.string.train_bsds_title) + "");
            dataBindingUtil.trainDetailtext.setText(getResources().getString(R.string.bsds_info) + "");
            dataBindingUtil.linearLayout14.setVisibility(View.GONE);
            dataBindingUtil.linearLayout15.setVisibility(View.VISIBLE);
            dataBindingUtil.imageFangRoot.setVisibility(View.GONE);
            dataBindingUtil.imageBianRoot.setVisibility(View.VISIBLE);
            dataBindingUtil.webviewFang.setVisibility(View.GONE);
            dataBindingUtil.webviewBian.setVisibility(View.VISIBLE);
            dataBindingUtil.imageBianRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }


        Log.i(TAG, "url: " + url);
        // Fetches the ring serial early so that it is usually ready by the time the user taps
        // start.
        requestUserInfo();

        // Each dialog is built once and reused; only the success dialog is rebuilt on every
        // connection.
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();

    }

    private int courseType = 1;

    /**
     * Loads the page, registers this activity as the JavaScript object "android" so that the page
     * can call android_message, and enables JavaScript with no caching. The view stays disabled
     * until the success dialog's start button enables it.
     */
    private void initFangWebview(String url) {
        dataBindingUtil.webviewFang.loadUrl(url);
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
     * Same setup as initFangWebview, applied to the second game's WebView.
     */
    private void initBianWebview(String url) {
        dataBindingUtil.webviewBian.loadUrl(url);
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
     * Converts dp to pixels, rounding to the nearest integer. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    protected int dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Both are filled by requestUserInfo. When is_play is 0, msg holds the server's text;
     * otherwise msg is empty.
     */
    private int isPlay;
    private String msg = "";

    /**
     * Sends a GET request to the user endpoint with the stored token, or the default one. When
     * status is not 0 it reads userInfo.is_play, userInfo.msg and the sn values from
     * equipment.brain.
     */
    private void requestUserInfo() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse(res -> {

                    String str = res.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + str);

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // A status of 0 leaves isPlay, msg and ringCode unchanged.
                        if (status != 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject userInfo = data.getJSONObject("userInfo");
                            // The inner catch keeps the fields already parsed. For example, if
                            // is_play parses but equipment is missing, isPlay and msg are updated
                            // and ringCode keeps its old value.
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
                                JSONArray jsonArray = equipment.getJSONArray("brain");
                                if (jsonArray != null) {
                                    ArrayList<String> arrayList = DataOperator.transJsonArrToArrList(jsonArray, "sn");
                                    // Each pass overwrites ringCode, so it ends up holding the
                                    // last serial in the list. An empty list leaves it unchanged.
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        ringCode = arrayList.get(i);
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
                .setOnException(e -> {
                    e.printStackTrace();
                }).get();
    }


    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity. That
     * lets the Timer thread update the clock text through messages. android_message also posts the
     * end-of-game step here.
     */
    private final Handler startTimehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dataBindingUtil.countTime.setText((String) msg.obj);
        }
    };

    /**
     * The fail dialog appears only while the adapter is on; when Bluetooth is switched off, the
     * switch listener already clears the dialogs.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int ble_type, BleException exception) {
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        isShowDialog = false;
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int ble_type, BluetoothGatt gatt, int status) {
        if (ble_type == 11) {
            Log.i(TAG, "onConnectSuccess: " + ble_type + "___" + getString(R.string.connect_success));
            // Notifications are enabled only if the expected characteristic exists. The handshake
            // task starts in either case.
            if (RingOperator.checkChar(ble_type)) {
                bleDeviceNotify(ble_type);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
            // 600 ms after connecting, the handshake task starts with type 11. Its replies come
            // back through onCharacteristicChanged.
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
    public void onDisConnected(boolean isActiveDisConnected, int ble_type, BleDevice device, BluetoothGatt gatt, int status) {
        if (ble_type == 11) {
            Log.i(TAG, "onDisConnected: ");
            // Passes the disconnect on to this activity's own receiver, which decides in
            // parseBigData whether to reconnect.
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            isShowDialog = false;
        }
    }

    @Override
    public void onScanStarted(boolean success, int ble_type) {
        Log.i(TAG, "onScanStarted: ");
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int ble_type) {
        Log.i(TAG, "onLeScan: ");
    }

    @Override
    public void onScanning(BleDevice bleDevice, int ble_type) {
        if (ble_type == 11) {
            // Matches only a named device whose name equals ringCode exactly; an empty ringCode
            // matches nothing.
            if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(ringCode) && bleDevice.getName().equals(ringCode)) {
                Log.i(TAG, "onScanning: ");
                // Stores the device before the scan is cancelled, because onScanFinished checks
                // RingOperator's device to choose between failure and success.
                RingOperator.setRing_Device(bleDevice);
                BleManager.getInstance().cancelScan();
                connect(bleDevice, ble_type);
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int ble_type) {
        // When no device was stored, the scan failed. The fail dialog is then shown unless the
        // user cancelled, Bluetooth is off or the activity is closing.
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
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int ble_type) {
        if (ble_type == 11) {
            // Skips data from a device that is no longer connected. The hex form of the bytes goes
            // to ResponseHandler together with mTask.
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String formatHexStr = HexUtil.formatHexString(data);
                Log.i(TAG, "okConnectf: 收到11：" + formatHexStr);
                ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice, ble_type, formatHexStr, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean isok, int status, int ble_type) {
                        Log.i(TAG, "okConnectf:isOk " + isok);
                        if (isok) {
                            Log.i(TAG, "okConnectf:isOk: 为true");
                            // On a first connection the user gets the success dialog. On a
                            // reconnect the game simply continues.
                            if (!isReconnect) {
                                Log.i(TAG, "okConnectf:isReconnect: " + isReconnect);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                // If Bluetooth went off between the handshake and this reply, the
                                // connection is dropped on purpose: isManual is set so the
                                // disconnect does not trigger a reconnect.
                                if (!mBluetoothAdapter.isEnabled()) {
                                    if (successDialog != null) {
                                        successDialog.dismiss();
                                    }
                                    isReconnect = false;
                                    isManual = true;
                                    RingOperator.closeRing();
                                    dataBindingUtil.relativeLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RingOperator.disconnectRing(dataBindingUtil.relativeLayout);
                                        }
                                    }, 200);
                                    return;
                                }


                                // Without a network the ring is disconnected after 200 ms and the
                                // activity closes after 400 ms, so the disconnect is sent before
                                // finish runs.
                                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                    Log.i(TAG, "没有网络，不能开始训练 ");
                                    MyToast.showModelToast(ReadyGameBoxActivity.this, getResources().getString(R.string.train_nonetwork));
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

                                // Guards against a second success dialog when ResponseHandler
                                // reports success again for the same attempt.
                                if (!isShowDialog) {
                                    Log.i(TAG, "okConnectf:isShowDialog: " + isShowDialog);
                                    isShowDialog = true;
                                    successDialog = dialogShowUtil.initConnectSuccessDialog();
                                    successDialog.show();
                                } else {
                                    Log.i(TAG, "okConnectf:isShowDialog为true: ");
                                }
                            } else {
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
     * Hands the device to RingOperator, which reports the result through onConnectSuccess or
     * onConnectFail.
     */
    private void connect(BleDevice bleDevice, int ble_type) {
        Log.i(TAG, "connect: " + ble_type + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, ble_type);
    }

    /**
     * Turns on notifications for the main characteristic. 300 ms later it turns them on for the
     * second one, if RingOperator has one, so the two requests do not go out together.
     */
    private void bleDeviceNotify(int ble_type) {
        final BleDevice ring_Device = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();

        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, ble_type);

        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID1, ble_type);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    /**
     * Shows the connecting dialog and scans. reStartScan does the same scan without the dialog.
     */
    private void startScan(int bleType) {
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(bleType);
    }

    /**
     * The parameter hides the field of the same name and only decides whether the connecting
     * dialog is shown; the field is not changed.
     */
    private void reConnectBle(boolean isShowDialog) {
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (isShowDialog) {
            progressDialog.show();
        }
    }

    private void reStartScan(int bleType) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(bleType);
    }

    /**
     * When the device has no adapter, it shows a toast and returns with mBluetoothAdapter still
     * null. Otherwise it prompts the user to turn Bluetooth on if it is off.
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
            Log.i(TAG, "initBluetoodth: 119");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

    }

    /**
     * Set by startTimer once the server has accepted the game, and cleared in onDestroy. It gates
     * the back handling and the wear and battery display.
     */
    private boolean gameOver = false;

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

            // Returns true for back in both cases, so the default back handling never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stops and releases the player. The field keeps the released object, which initMediaPlayer
     * replaces on its next call.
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
     * Called by the page through the "android" object. It reads up to three keys: score, end and
     * audio_name. Because the WebView calls it on its own background thread, UI work goes through
     * runOnUiThread or startTimehandler. It always returns "", and malformed JSON is only logged.
     */
    @JavascriptInterface
    public String android_message(String msg) {
        Log.i(TAG, "android_message: " + msg);
        int ma = -1;
        int res = -1;
        String audio_name = "";
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("score")) {
                res = jsonObject.getInt("score");
                Log.i(TAG, "android_message: " + res + "__" + ma);
                int m = res;
                // Only the second game shows the live score natively; the first game only logs it.
                if (game_type == 2) {
                    Log.i(TAG, "android_message:game_type2 " + res + "__" + ma);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.bianScore.setText(m + "");
                        }
                    });
                } else {
                    Log.i(TAG, "android_message:game_type1 " + res + "__" + ma);
                }
            }

            // When end is missing it stays -1, so the message is treated as a sound request.
            int end = -1;
            if (jsonObject.has("end")) {
                end = jsonObject.getInt("end");
            }

            if (jsonObject.has("audio_name")) {
                audio_name = jsonObject.getString("audio_name");
            }

            // res is -1 when there is no score. Example: {"score":3,"end":1} calls
            // overGameDetail(3, 1) after 500 ms, and in game 2 that is stored as 15.
            int m = res;
            if (end == 1) {
                startTimehandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overGameDetail(m, 1);
                    }
                }, 500);
            } else {
                // The sound is played only for messages that are not the end; an end message plays
                // no sound.
                if (!TextUtils.isEmpty(audio_name)) {
                    int i = toPlayAudio(audio_name);
                    playMedia(i);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps the name to an index in two steps ("right" gives 0, anything else gives -1) and then to
     * a raw sound resource id.
     */
    private int toPlayAudio(String audio_name) {
        int i = -1;
        switch (audio_name) {
            case "right":
                i = 0;
                break;
            case "wrong":
                i = 1;
                break;
            default:
                break;
        }

        // anything other than "right" plays the wrong sound
        switch (i) {
            case 0:
                i = R.raw.right;
                break;
            default:
                i = R.raw.wrong;
                break;
        }
        return i;
    }

    private void playMedia(int resId) {
        initMediaPlayer(resId);
    }


    /**
     * Releases any current player before creating a new one, so only one sound plays at a time. A
     * new sound cuts off the one before. Any exception during creation or start is logged and the
     * sound is skipped.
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
            Log.i(TAG, "initMediaPlayer异常: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Called from the start-game response. It marks the game as running and ticks every second
     * from now. Elapsed time comes from elapsedRealtime rather than from counting ticks, so late
     * ticks do not make the clock drift.
     */
    private void startTimer() {
        gameOver = true;
        if (timer == null) {
            timer = new Timer();
        }

        baseTimer = SystemClock.elapsedRealtime();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {

                // Example: 3725 s gives mm = 3725 % 3600 / 60 = 2 and ss = 3725 % 60 = 5, shown as
                // "02:05". Hours are formatted but not shown, so the minutes restart after 59.
                int passTime = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);

                String hh = new DecimalFormat("00").format(passTime / 3600);
                String mm = new DecimalFormat("00").format(passTime % 3600 / 60);
                String ss = new DecimalFormat("00").format(passTime % 60);
                String timeFormat = new String(mm + ":" + ss);
                // The clock text goes to startTimehandler, because this runs on the Timer thread
                // and the TextView must be changed on the handler's thread.
                Message msg = new Message();
                msg.obj = timeFormat;
                startTimehandler.sendMessage(msg);
            }
        }, 0, 1000);

    }

    /**
     * Empty until the server accepts the game. The power-off handler uses this to tell "before the
     * game" from "during the game", and every socket packet carries it.
     */
    private String game_record_id = "";

    /**
     * Sends a POST with baby_id, a fixed device_id of 7 and course_id. On status 1 it stores the
     * record id, starts the clock and locks the start button. Any other status, a parse error or a
     * request failure closes the activity with a toast.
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
                .setOnResponse(res -> {
                    String result = res.getBody().toString();
                    Log.i("开始游戏 responese", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            Log.i(TAG, "httpStartGame: status==1");
                            JSONObject data = jsonObject.getJSONObject("data");
                            game_record_id = data.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                            // The clock starts on the response thread; only the view changes below
                            // go to the UI thread.
                            startTimer();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.startGame.setClickable(false);
                                    dataBindingUtil.startGame.setEnabled(false);
                                    dataBindingUtil.startGame.setBackgroundResource(R.drawable.shape_roundbtn_gad);

                                    dataBindingUtil.imageFangRoot.setVisibility(View.GONE);
                                    dataBindingUtil.imageBianRoot.setVisibility(View.GONE);

                                    // Built here but not shown. showNodataDialog shows it if the
                                    // 10-second check below finds no data.
                                    noDataDialog = MyDialog.showDataCatchDialog(ReadyGameBoxActivity.this, R.layout.nodata_dialog, false);
                                    TextView textView = noDataDialog.findViewById(R.id.back_btn);
                                    // Closes the game as not completed: the ring is disconnected
                                    // and the server gets score 0 with isClosure 0.
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            RingOperator.closeRing();
                                            RingOperator.disconnectRing(textView);
                                            disMissNodataDialog();
                                            overGameHttp(0, 0);
                                        }
                                    });


                                    // after 10 s without ring data, stop and show the no-data dialog
                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (RingOperator.getRing_Device() != null) {
                                                Log.i(TAG, "showNodataDialog: " + RingOperator.getRing_Device().getName() + "__" + RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                                                // When the ring's map entry is false, isManual is
                                                // set first so that the coming disconnect is not
                                                // treated as a dropped link.
                                                if (!RingOperator.getDataByMap(RingOperator.getRing_Device().getName())) {
                                                    isManual = true;
                                                    RingOperator.setDataToMap(RingOperator.getRing_Device().getName(), false);
                                                    RingOperator.closeRing();
                                                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                                                    showNodataDialog();
                                                }
                                            }

                                        }
                                    }, 10 * 1000);

                                }
                            });

                        } else {
                            Log.i(TAG, "httpStartGame: status==0");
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
     * Runs on the UI thread. isManual is set before finish so the ring's disconnect does not start
     * a reconnect.
     */
    private void startGameFailed(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isManual = true;
                MyToast.showModelToast(ReadyGameBoxActivity.this, text);
                finish();
            }
        });
    }

    final void showNodataDialog() {
        // Skips the dialog once the activity is closing, since its window would be gone.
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

    /**
     * Stops the close-retry timer, the clock and its pending messages, and the handshake task,
     * then closes and disconnects the ring. The receiver is unregistered last, so a disconnect
     * broadcast sent during teardown can still arrive; isManual decides whether it starts a
     * reconnect.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeRingTimer != null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }
        // Cleared so that a late ring broadcast stops updating the wear and battery views.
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
     * Sends every registered action to parseBigData on the main thread.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };


    /**
     * Registers the six actions parseBigData handles. RECEIVER_NOT_EXPORTED limits delivery to
     * broadcasts from this app, which includes the DEVICE_DISCONNECT_ACTION that onDisConnected
     * sends.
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
     * okDai 0 shows the well-worn text and success icon; any other value shows the wear prompt and
     * warning icon.
     */
    private void updateRingUi(int okDai) {
        Log.i(TAG, "updateRingUi: ");
        if (okDai == 0) {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.already_wear_well));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_success));
        } else {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.please_wear_circle));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_warn));
        }
    }

    /**
     * Handles each action: ring data, battery, disconnect, power-off, the ring's reply to the
     * close command, and a socket reconnect. Values missing from the intent default to 0.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        int att = 0;
        int med = 0;
        int delta = 0;
        int theta = 0;
        int low_alpha = 0;
        int high_alpha = 0;
        int low_beta = 0;
        int high_beta = 0;
        int low_gamma = 0;
        int middle_gamma = 0;
        int pad_power = 0;

        int delta_websocketdata = 0;
        int theta_websocketdata = 0;
        int low_alpha_websocketdata = 0;
        int high_alpha_websocketdata = 0;
        int low_beta_websocketdata = 0;
        int high_beta_websocketdata = 0;
        int low_gamma_websocketdata = 0;
        int middle_gamma_websocketdata = 0;
        int okDai = 0;

        // Ring data packets are forwarded whether or not the game has started, so packets sent
        // before the start carry an empty record id.
        if ("RING_ACTION_BROCAST".equals(action)) {
            delta_websocketdata = (int) intent.getIntExtra("delta_websocketdata", 0);
            theta_websocketdata = (int) intent.getIntExtra("theta_websocketdata", 0);
            low_alpha_websocketdata = (int) intent.getIntExtra("low_alpha_websocketdata", 0);
            high_alpha_websocketdata = (int) intent.getIntExtra("high_alpha_websocketdata", 0);
            low_beta_websocketdata = (int) intent.getIntExtra("low_beta_websocketdata", 0);
            high_beta_websocketdata = (int) intent.getIntExtra("high_beta_websocketdata", 0);
            low_gamma_websocketdata = (int) intent.getIntExtra("low_gamma_websocketdata", 0);
            middle_gamma_websocketdata = (int) intent.getIntExtra("middle_gamma_websocketdata", 0);
            okDai = (int) intent.getIntExtra("okDai", 0);

            att = (int) intent.getIntExtra("att", 0);
            med = (int) intent.getIntExtra("med", 0);
            delta = (int) intent.getIntExtra("delta", 0);
            theta = (int) intent.getIntExtra("theta", 0);
            low_alpha = (int) intent.getIntExtra("low_alpha", 0);
            high_alpha = (int) intent.getIntExtra("high_alpha", 0);
            low_beta = (int) intent.getIntExtra("low_beta", 0);
            high_beta = (int) intent.getIntExtra("high_beta", 0);
            low_gamma = (int) intent.getIntExtra("low_gamma", 0);
            middle_gamma = (int) intent.getIntExtra("middle_gamma", 0);
            pad_power = (int) intent.getIntExtra("amp", 0);

            // ring not worn properly: attention and meditation are reported as 0
            if (okDai != 0) {
                att = 0;
                med = 0;
            }

            // Sends 18 values as strings: the eight socket band values, then theta, high_beta, the
            // record id, med, amp, high_alpha, att, low_beta, delta and low_alpha. The low_gamma
            // and middle_gamma values are only logged.
            serverUtil.sendSocketDataNoAnxiety(delta_websocketdata + "", theta_websocketdata + "", low_alpha_websocketdata + "", high_alpha_websocketdata + "",
                    low_beta_websocketdata + "", high_beta_websocketdata + "", low_gamma_websocketdata + "", middle_gamma_websocketdata + "",
                    theta + "", high_beta + "", game_record_id + "", med + "", pad_power + "", high_alpha + "", att + "",
                    low_beta + "", delta + "", low_alpha + "");


            Log.i(TAG, "大包数据 广播接收到数据 : " + okDai + "__" + att + "__" + med + "__" + delta + "__" + theta + "__" + low_alpha + "__" + high_alpha + "__" + low_beta + "__" + high_beta + "__" + low_gamma + "__" + middle_gamma);

            // The wear indicator changes only after the game starts.
            if (gameOver) {
                updateRingUi(okDai);
            }

        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            if (gameOver) {
                int ringPower = (int) intent.getIntExtra("ringPower", 0);
                Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
                // Readings above 100 are ignored. Below 10, the warning appears only once per
                // activity, for example at 8 the first time, and not at a later 7.
                if (ringPower <= 100) {
                    dataBindingUtil.powerText.setText(ringPower + "");
                    dataBindingUtil.power.setProgress(ringPower);
                    if (ringPower < 10 && isFirst) {
                        isFirst = false;
                        powerLowDialog(getResources().getString(R.string.low_power_circle));
                    }
                }
            }

        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            // Reconnects only when the drop was neither intended nor cancelled by the user.
            // isReconnect makes okConnect skip the success dialog, and the scan runs without the
            // connecting dialog.
            if (!isManual && !isCancelConnect) {
                Log.i(TAG, "去chong连接: ");
                isReconnect = true;
                RingOperator.disconnectRing(dataBindingUtil.startGame);
                reConnectBle(false);
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            MyToast.showModelToast1(this, "星学霸脑机已关机");
            // Before the game, the connection is torn down and the activity stays open. During the
            // game, it ends at once with score 0 and isClosure 0.
            if (TextUtils.isEmpty(game_record_id)) {
                isReconnect = false;
                isManual = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (successDialog != null) {
                    successDialog.dismiss();
                }
                // The disconnect command goes to the device first, and the link is dropped 200 ms
                // later.
                RingOperator.sendCmdDisConnect(RingOperator.getRing_Device());

                dataBindingUtil.startGame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RingOperator.disconnectRing(dataBindingUtil.startGame);
                    }
                }, 200);
            } else {
                overGameDetail(0, 0);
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
                    overGameHttp(overGameClosure, 1);
                }
            }, 500);

        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            // The socket is opened again through the same path initData uses.
            initSocket();
        }
    }

    /**
     * Lets the report open at most once, even if two end paths reach jumpReportActivity. The
     * activity closes either way.
     */
    boolean jumpReport = true;

    private void jumpReportActivity(int mode, int complete) {
        Log.i(TAG, "resposde jumpReportActivity: " + complete);
        if (jumpReport) {
            jumpReport = false;
            Intent intent1 = new Intent(ReadyGameBoxActivity.this, ReportActivity.class);
            intent1.putExtra("record_id", game_record_id);
            intent1.putExtra("mode", mode);
            intent1.putExtra("complete", complete);
            startActivity(intent1);
        }
        finish();
    }

    /**
     * The close-retry timer. Once it has been cancelled and set to null, overGameDetail's
     * isClosure 1 branch skips the retries and reports straight away.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Counts the close attempts and is reset to 0 after the sixth.
     */
    private int closeRingCount = 0;

    /**
     * Stores the final score, multiplied by 5 for game 2; for example, 4 is stored as 20. It then
     * ends the session in one of two ways. With isClosure 0 it sends the LED command and reports
     * after 500 ms. With isClosure 1 it sends close commands until the ring answers or six ticks
     * pass.
     */
    private void overGameDetail(int closure, int isClosure) {
        if (game_type == 2) {
            overGameClosure = closure * 5;
        } else {
            overGameClosure = closure;
        }

        // Set before the ring is closed, so the disconnect that follows is not treated as a drop.
        isManual = true;
        // Stops any game sound still playing.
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
                    overGameHttp(overGameClosure, isClosure);
                }
            }, 500);
        } else {
            // The task runs at about 10 ms, 1.01 s, 2.01 s and so on. Ticks 1 to 5 send closeRing;
            // tick 6, at about 5 s, cancels only this task, sends the LED command and reports
            // after 500 ms. A reply from the ring before then is handled in parseBigData instead.
            if (closeRingTimer != null) {
                // resend the close command every second until the ring answers; give up on the sixth tick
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
                                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                                    overGameHttp(overGameClosure, isClosure);
                                }
                            }, 500);
                        } else {
                            Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                            RingOperator.closeRing();
                        }
                    }
                }, 10, 1000);
            } else {
                // The same shutdown as the isClosure 0 branch, used once the retry timer is gone.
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
                        overGameHttp(overGameClosure, isClosure);
                    }
                }, 500);
            }
        }

    }

    /**
     * Set only by overGameDetail. The close-response broadcast reads it when it reports the
     * result.
     */
    private int overGameClosure = 0;

    /**
     * Reports the result through RingOperator with type, isClosure, game_type, two zeros, the
     * score and section_id. complete 1 shows the reward dialog, -1 shows the no-network dialog,
     * and any other value opens the report directly. The socket is closed on every path before the
     * activity closes.
     */
    final void overGameHttp(int closure, int isClosure) {
        Log.i(TAG, "overGameHttp: " + closure + "__" + isClosure);
        RingOperator.httpOverGameByGame(getApplicationContext(), type, isClosure, game_type, 0, 0, closure, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(int complete, String add_quats, String words, String base_quats, String mean_attention) {
                // The dialog work runs through runOnUiThread, whatever thread the listener is
                // called on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (complete == 1) {
                            Dialog dialog = MyDialog.nonCancelDialog(ReadyGameBoxActivity.this, R.layout.dialog_add_znxs);
                            dialog.show();
                            ImageView image_type = dialog.findViewById(R.id.image_type);
                            // The image is chosen by RingOperator.isBaby: xishu when it is true,
                            // flower otherwise.
                            if (!RingOperator.isBaby) {
                                image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                            } else {
                                image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                            }

                            TextView renwu_add = dialog.findViewById(R.id.renwu_add);
                            // The task bonus line shows only for a finished game (isClosure 1)
                            // whose courseType from the intent is 3.
                            if (isClosure == 1) {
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

                            TextView quarst = dialog.findViewById(R.id.quarts);
                            Log.i(TAG, "getComplete: 专注晶矿+" + base_quats);
                            quarst.setText("专注晶矿+" + base_quats);
                            TextView ratio = dialog.findViewById(R.id.ratio);
                            ratio.setText("成长积分+" + add_quats);
                            TextView textView = dialog.findViewById(R.id.words);
                            textView.setText(words + "");
                            Button to_report = dialog.findViewById(R.id.to_report);
                            to_report.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both buttons ask the listener to refresh and close the
                                    // socket. This one then opens the report, while the other just
                                    // closes the activity.
                                    dialog.dismiss();
                                    toFreshListener.toFresh(true);
                                    serverUtil.closeSocket(ReadyGameBoxActivity.this);
                                    jumpReportActivity(1, complete);
                                }
                            });
                            Button finish = dialog.findViewById(R.id.finish);
                            finish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    toFreshListener.toFresh(true);
                                    serverUtil.closeSocket(ReadyGameBoxActivity.this);
                                    finish();
                                }
                            });
                        } else if (complete == -1) {
                            serverUtil.closeSocket(ReadyGameBoxActivity.this);
                            Dialog dialog = MyDialog.nonCancelDialog(ReadyGameBoxActivity.this, R.layout.dialog_overgame_nonetwork);
                            View btn_ok = dialog.findViewById(R.id.okButton);
                            btn_ok.setOnClickListener(new View.OnClickListener() {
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
                            serverUtil.closeSocket(ReadyGameBoxActivity.this);
                            jumpReportActivity(1, complete);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the connection dialogs. As an inner class it reads and sets the activity's flags and
     * views directly.
     */
    class DialogShowUtil {
        /**
         * Builds the dialog offered after the ring connects. Its start button checks the network,
         * shows and enables the selected game's WebView, sets the ring LED from the user's
         * setting, and asks the server to start the game.
         */
        public Dialog initConnectSuccessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(ReadyGameBoxActivity.this, R.layout.dialog_ble_connectsuccess);
            Button startButton = dialog.findViewById(R.id.startButton);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network the ring is disconnected after 200 ms and the activity
                    // closes after 400 ms, as in okConnect.
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(ReadyGameBoxActivity.this, getResources().getString(R.string.train_nonetwork));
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

                    // Shows and enables only the selected game's view and root, and hides the
                    // other pair.
                    if (game_type == 1) {
                        dataBindingUtil.webviewFang.setClickable(true);
                        dataBindingUtil.webviewFang.setEnabled(true);
                        dataBindingUtil.webviewFang.setVisibility(View.VISIBLE);
                        fangwebSettings.setJavaScriptEnabled(true);
                        dataBindingUtil.webviewBian.setClickable(false);
                        dataBindingUtil.webviewBian.setEnabled(false);
                        dataBindingUtil.webviewBian.setVisibility(View.GONE);

                        dataBindingUtil.webviewFangRoot.setClickable(true);
                        dataBindingUtil.webviewFangRoot.setEnabled(true);
                        dataBindingUtil.webviewFangRoot.setVisibility(View.VISIBLE);

                        dataBindingUtil.webviewBianRoot.setClickable(false);
                        dataBindingUtil.webviewBianRoot.setEnabled(false);
                        dataBindingUtil.webviewBianRoot.setVisibility(View.GONE);

                    } else if (game_type == 2) {
                        dataBindingUtil.webviewBian.setClickable(true);
                        dataBindingUtil.webviewBian.setEnabled(true);
                        dataBindingUtil.webviewBian.setVisibility(View.VISIBLE);
                        bianwebSettings.setJavaScriptEnabled(true);
                        dataBindingUtil.webviewFang.setClickable(false);
                        dataBindingUtil.webviewFang.setEnabled(false);
                        dataBindingUtil.webviewFang.setVisibility(View.GONE);
                        dataBindingUtil.webviewFangRoot.setClickable(false);
                        dataBindingUtil.webviewFangRoot.setEnabled(false);
                        dataBindingUtil.webviewFangRoot.setVisibility(View.GONE);

                        dataBindingUtil.webviewBianRoot.setClickable(true);
                        dataBindingUtil.webviewBianRoot.setEnabled(true);
                        dataBindingUtil.webviewBianRoot.setVisibility(View.VISIBLE);
                    }

                    dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.already_wear_well) + "");
                    dataBindingUtil.detailWearStatusImageView.setVisibility(View.VISIBLE);

                    // A stored LED setting of 1 sends the open command and any other value sends
                    // the close command; each is sent twice, 200 ms apart.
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

                    // The game and clock start only when this request succeeds, and the dialog
                    // closes right away either way.
                    httpStartGame();
                    dialog.dismiss();

                }
            });

            return dialog;
        }

        /**
         * Builds the connecting dialog. Its cancel button stops the scan, closes the ring and
         * disconnects it 200 ms later, closes the dialog after 400 ms and stops the handshake
         * task.
         */
        public Dialog initProcessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(ReadyGameBoxActivity.this, R.layout.dialog_ble_connecting);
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
                    }, 200);

                    // isCancelConnect stops the coming disconnect from starting a reconnect, and
                    // isClickCancelKey stops onScanFinished from showing the fail dialog.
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
            });
            return dialog;
        }

        /**
         * Builds the fail dialog. Cancel drops the link, and retry drops it and scans again 100 ms
         * later, showing the connecting dialog.
         */
        public Dialog initFailDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(ReadyGameBoxActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = dialog.findViewById(R.id.cancelButton);
            Button retryButton = dialog.findViewById(R.id.retryButton);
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
                    }, 100);
                }
            });
            return dialog;
        }
    }

    /**
     * Limits the low-battery warning to once per activity; it is never set back to true.
     */
    private boolean isFirst = true;

    /**
     * Builds and shows a new dialog on each call; isFirst keeps this to one call.
     */
    private void powerLowDialog(String content) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(content);
        Button btn_ok = dialog.findViewById(R.id.backButton);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onStartConnect(int ble_type) {

    }


    /**
     * The result of the enable-Bluetooth prompt is not acted on; the user starts again with the
     * start button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Called on start-up and again for each DISCONNECT_NETWORK_RECONNECT_SOCKET broadcast.
     */
    private void initSocket() {
        serverUtil.initSocket(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onNotifySuccess(BleDevice device, int notifyType) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int notifyType) {

    }


}
