/*
 * Runs a timed, three-minute block game shown in a WebView while a Bluetooth head device streams
 * readings, and reports the result to the server at the end. The user-info request supplies the
 * device name to scan for, and the start button leads through scan, connect, notify setup and a
 * handshake in ResponseHandler to a success dialog whose button starts the page and the server
 * game record. Page script calls android_message with score, start and end events, and the
 * countdown or a device power-off can also end the game. Device readings arrive as local
 * broadcasts and go out over the socket. Flags such as isJump, isManual and isReconnect are shared
 * by these paths and decide which one ends the game and whether a disconnect is followed by an
 * automatic reconnect.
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
import com.sellelia.focusapp.databinding.ActivityTrainsfigurationGameBoxBinding;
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

public class TransfigurationGameActivity extends BaseActivity<ActivityTrainsfigurationGameBoxBinding> implements RingOperator.BleConnectDetail, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "TransfigurationGameActi";
    /**
     * Shared by requestUserInfo and httpStartGame for both the request builders and the default
     * token.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    private ToFreshListener toFreshListener;
    private SharedPreferences sharedPreferences;
    private String url ="";
    private RingOperator ringOperator;
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    private Dialog progressDialog;
    Dialog successDialog;
    /**
     * Device name to match while scanning; requestUserInfo fills it with the last "sn" in the
     * equipment brain list. While it is empty, onScanning connects to nothing and the scan ends in
     * the fail dialog.
     */
    private String ringCode = "";
    private Dialog failDialog;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Created in initData and started 600 ms after a connection succeeds; the cancel button and
     * onDestroy stop it, and onDestroy also clears its queued messages.
     */
    private AutoTimerTask mTask;
    private String msg = "";
    /**
     * Volatile because it is read and set from the page-script thread, the countdown callback and
     * the broadcast receiver; whichever path flips it first ends the game and the others skip
     * their end step.
     */
    private volatile   boolean isJump = false;
    /**
     * Set from the user-info response; when it is 0 the server's "msg" text is kept in msg,
     * otherwise msg is cleared.
     */
    private int isPlay;
    private MediaPlayer mediaPlayer;
    /**
     * Becomes true only after the server accepts the game start; from then on the back key and
     * back buttons play the hold-on sound instead of leaving. onDestroy resets it.
     */
    private boolean gameOver = false;
    /**
     * Empty until httpStartGame succeeds. While it is empty, a device power-off only tears the
     * connection down; once set, a power-off ends and settles the game. It is also sent with every
     * socket frame.
     */
    private String game_record_id = "";
    /**
     * When the launch intent is present, initView overwrites this and game_type from extras with a
     * default of 0, so these field values only hold without an intent.
     */
    private int type=2;
    private int game_type = 4;
    /**
     * True whenever this activity itself ends the connection (no network, Bluetooth off, game
     * over, start failure); a DEVICE_DISCONNECT_ACTION broadcast then does not trigger a
     * reconnect.
     */
    boolean isManual = false;
    /**
     * True while an automatic reconnect runs; okConnect then only hides the progress dialog
     * instead of showing the success dialog again.
     */
    private boolean isReconnect = false;
    private int courseType = 1;
    /**
     * Set by the progress dialog's cancel button so onScanFinished does not show the fail dialog
     * after the user gave up; the start button clears it.
     */
    private boolean isClickCancelKey = false;
    /**
     * Stops a second success dialog from being stacked when okConnect fires more than once;
     * cleared by connect failure, disconnect and cancel.
     */
    private boolean isShowDialog = false;
    /**
     * Sent as course_id in the start request; nothing in this class changes it from 0.
     */
    private int course_id = 0;
    /**
     * Keeps repeated isStart messages from the page from starting the countdown more than once.
     */
    private boolean isStarting = false;
    public static final int REQUEST_ENABLE_BT = 102;
    /**
     * Total question count reported by the page; denominator of the result percent, replaced by 1
     * when it is 0 to avoid division by zero.
     */
    int count = 1;
    /**
     * Latest score from the page; numerator of the result percent and also sent as the right count
     * when the game ends.
     */
    int right=0;
    /**
     * Passed to the game-over request; it stays 0 in this class.
     */
    private int section_id=0;
    private ServerUtil serverUtil;
    /**
     * Set by the progress dialog's cancel button; while true a disconnect broadcast does not start
     * a reconnect.
     */
    private boolean isCancelConnect = false;
    /**
     * Kept so the success dialog's start button can switch JavaScript on again on the same
     * settings object.
     */
    private WebSettings bianwebSettings;

    /***
     * 初始化 方块webview
     * @param url
     */
    private void initBianWebview(String url) {

        dataBindingUtil.webview.loadUrl(url);
        // Exposes this activity to page script under the name "android", which is how the page
        // reaches android_message.
        dataBindingUtil.webview.addJavascriptInterface(this,"android");
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient) ;
        // The game view starts unclickable and disabled; the success dialog's start button enables
        // it once the device is connected.
        dataBindingUtil. webview.setClickable(false);
        dataBindingUtil. webview.setEnabled(false);
        bianwebSettings = dataBindingUtil.webview.getSettings();
        bianwebSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each launch fetch the page from the network instead of a cached
        // copy.
        bianwebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        bianwebSettings.setSupportZoom(true);          //支持缩放，默认为true。是下面那个的前提。
        bianwebSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
    }
    /***
     * 方块游戏 请求之后返回的结果
     * @param message
     */
    @JavascriptInterface
    public String android_message(String message) {
        // Page script passes a JSON string; the keys read are score, end, isStart, totalCount and
        // audio_name, and any missing key leaves its local at -1 or empty. This runs on the
        // WebView's script thread, not the UI thread, so view changes go through runOnUiThread;
        // any parse error is printed and ignored.
        Log.i(TAG, "android_message: "+message);
        try {
            //进行对数据的处理
            //分数，游戏的开始，总次数，完成
            JSONObject jsonObject = new JSONObject(message);
            // Only isStart gets the -1 initializer; score and end are set in the branches below.
            int score ,end,isStart = -1;
            if(jsonObject.has("score")) {
                score = jsonObject.getInt("score");
                // The score replaces right rather than adding to it, so right holds the last score
                // the page reported.
                right = score;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText(""+score+"分");
                    }
                });

            } else {
                score = -1;
            }
            if(jsonObject.has("end")) {
                end = jsonObject.getInt("end");
            } else {
                end = -1;
            }
            if(jsonObject.has("isStart")) {
                isStart = jsonObject.getInt("isStart");
            }

            if(jsonObject.has("totalCount")) {
                // count keeps its last value across messages, so an end message without totalCount
                // uses the earlier total.
                count = jsonObject.getInt("totalCount");
            }
            // The first message with isStart equal to 1 starts the three-minute countdown; later
            // ones are ignored through isStarting.
            if(isStart ==1 && !isStarting) {
                Log.i(TAG, "android_message: 正在开始计时");
                isStarting = true;
                startTimer();
            }

            Log.i(TAG, "android_message:game_type "+score +"__"+end);
            String audioName =""  ;
            if(jsonObject.has("audio_name")) {
                audioName = jsonObject.getString("audio_name");
            } else {
                audioName = "";
            }
            // An end message settles the game. Example: right 7 and count 10 give 100*7/10 = 70;
            // integer division truncates, so right 2 and count 3 give 66.
            if(end ==1) {
                // 游戏结束
                if(count==0){
                    count = 1;
                }
                int percent =  100*right/(count);
                // The same isJump guard is used by the countdown's onFinish and the power-off
                // broadcast, so only the first of the three reaches overGameDetail.
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 2222222");
                    // The second argument 1 selects the path that keeps asking the device to close
                    // before reporting.
                    overGameDetail(percent,1);
                }
            } else {
                //根据audioName判断播放哪个音频

                if(!TextUtils.isEmpty(audioName)) {
                    int toPlayAudio = toPlayAudio(audioName);
                    playMedia(toPlayAudio);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page always gets an empty string back.
        return "";
    }

    /***
     * 开始播放声音
     * @param toPlayAudio
     */
    private void playMedia(int toPlayAudio) {
        initMediaPlayer(toPlayAudio);
    }

    /***
     * 根据音频名称取对应的资源id
     * @param audioName
     * @return
     */
    private int toPlayAudio(String audioName) {
        // Any name other than the three cases below falls back to the wrong sound.
        int resId = R.raw.wrong;
        // audio_name  right 正确  wront 错误 button 按钮
        switch (audioName){
            case "right":
                resId = R.raw.right;
                break;
            case "wrong":
                resId = R.raw.wrong;
                break;
            case "button":
                resId = R.raw.button;
                break;
        }
        return resId;
    }

    /***
     * 开始播放音频
     * @param resId
     */
    private void initMediaPlayer(int resId) {
        try {
            // The previous player is stopped and released before a new one is made, so a new sound
            // cuts off the old one and only one player is held at a time.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i(TAG, "initMediaPlayer: 222");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            // MediaPlayer.create returns null when the resource cannot be prepared, which is why
            // start is guarded below; any exception here is printed and the sound is skipped.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), resId);
            mediaPlayer.setLooping(false);//播放完成一遍之后是否重新循环播放
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面加载监听
     */
    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //在跳转链接时强制在当前webview中加载
            Log.i("webuser","拦截url:"+url);
            // Returning the base result lets the WebView load the link itself instead of handing
            // it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //页面加载完成
        }
    };
    /**
     * 辅助web页面加载
     */
    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webuser","网页标题:"+title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts from the page are confirmed at once and reported as handled, so no dialog
            // appears and the page script continues.
            result.confirm();
            return true;
        }
    };
    /**
     * Registered in initView and removed in onDestroy; when Bluetooth is switched off it hides the
     * fail, progress and success dialogs so none stays on screen for a dead link.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isOff) {
            if(isOff) {
                Log.i(TAG, "toOffSwitch: ");
                if(failDialog!=null) {
                    failDialog.dismiss();
                }
                if(progressDialog!=null) {
                    progressDialog.dismiss();
                }
                if(successDialog!=null) {
                    successDialog.dismiss();
                }
            }
        }
    };



    @Override
    public void onStartConnect(int deviceType) {
    }

    @Override
    public void onConnectFail(final BleDevice bleDevice, int deviceType, BleException exception) {
        // progressDialog is created in initView, so this assumes a connection attempt comes after
        // it.
        progressDialog.dismiss();
        // The fail dialog only appears while Bluetooth is on; with it off, the switch listener has
        // already cleared the dialogs.
        if(mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        // Cleared so a later successful connection may show the success dialog again.
        isShowDialog = false;
    }

    @Override
    public void onConnectSuccess(final BleDevice bleDevice, int deviceType, BluetoothGatt gatt,
                                 int status) {
        // Only device type 11 is handled here, the same type passed to every scan this activity
        // starts.
        if (deviceType == 11) {

            Log.i(TAG, "onConnectSuccess: "+deviceType+"___"+getString(R.string.connect_success));
            // When checkChar fails, notifications are not set up and the failure is only logged.
            if (RingOperator.checkChar(deviceType)) {
                bleDeviceNotify(deviceType);
            } else {
                //此处应该弹出通用对话框 提示
                Log.i(TAG, "onConnectSuccess: "+getString(R.string.fail_find_notify));

            }

            // mTask starts 600 ms after connecting, later than the 300 ms second subscription in
            // bleDeviceNotify.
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
        if(deviceType ==11 ) {
            // This broadcast reaches this activity's own receiver, where parseBigData decides
            // whether to reconnect.
            Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
            sendBroadcast(intent);
            if(progressDialog!=null) {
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
        // A device is chosen only when its advertised name equals ringCode exactly; it is stored
        // in RingOperator, scanning stops and the connection begins.
        if (deviceType == 11) {
            if(!TextUtils.isEmpty(bleDevice.getName())) {
                if(!TextUtils.isEmpty(ringCode) ){
                    if(bleDevice.getName().equals(ringCode)) {
                        Log.i(TAG, "onScanning: ");
                        RingOperator.setRing_Device(bleDevice);
                        BleManager.getInstance().cancelScan();
                        connect(bleDevice, deviceType);
                    }
                }

            }

        }
    }

    @Override
    public void onScanFinished(List<BleDevice> bleDevices, int deviceType) {
        // Runs only when no device was stored during the scan; an activity that is finishing shows
        // nothing.
        if(RingOperator.getRing_Device()==null) {
            Log.i(TAG, "99999: 000000");
            if(!isFinishing()) {
                progressDialog.dismiss();
                // A scan cancelled by the user ends quietly, and with Bluetooth off no fail dialog
                // is shown either.
                if(!isClickCancelKey) {
                    if(mBluetoothAdapter.isEnabled()) {
                        failDialog.show();
                    }

                }
            }
        }
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int deviceType) {

    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int deviceType) {
        if (deviceType == 11) {
            // Incoming bytes are turned into a hex string and handed with mTask to
            // ResponseHandler, which calls back okConnect when the handshake result is known.
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String formatHexString = HexUtil.formatHexString(data);
                Log.i(TAG, "onCharacteristicChanged: 收到11："+formatHexString);
                ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice,deviceType, formatHexString, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean okConnect,int command, int powerLevel) {
                        Log.i(TAG, "okConnectf: "+okConnect);
                        // A false result is ignored; the dialogs stay as they are.
                        if(okConnect) {
                            //有网的话弹出成功弹窗，无网提示后断开并退出
                            if(!isReconnect) {
                                if(progressDialog!=null) {
                                    progressDialog.dismiss();
                                }
                                // If Bluetooth went off meanwhile, the device is told to close and
                                // is disconnected 200 ms later; isManual keeps the resulting
                                // disconnect from starting a reconnect.
                                if (!mBluetoothAdapter.isEnabled()) {
                                    //蓝牙已关闭，关闭脑机并断开连接
                                    if(successDialog!=null) {
                                        successDialog.dismiss();
                                    }
                                    isReconnect = false;
                                    isManual = true;
                                    RingOperator.closeRing();
                                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RingOperator.disconnectRing(dataBindingUtil.startGame);
                                        }
                                    }, 200);
                                } else {
                                    // Without network the game cannot start: the device is closed,
                                    // disconnected at 200 ms, and the activity finishes at 400 ms,
                                    // after the disconnect has been posted.
                                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                        Log.i(TAG, "没有网络，不能开始训练 ");
                                        MyToast.showModelToast(TransfigurationGameActivity.this,getResources().getString(R.string.train_nonetwork));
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
                                        },400);
                                    } else {
                                        // isShowDialog keeps repeated handshake results from
                                        // stacking success dialogs.
                                        if(!isShowDialog) {
                                            isShowDialog = true;
                                            successDialog = dialogShowUtil.initConnectSuccessDialog();
                                            successDialog.show();
                                        }

                                    }

                                }
                            } else {
                                if(progressDialog!=null) {
                                    progressDialog.dismiss();
                                }

                            }
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int deviceType) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int deviceType) {

    }


    private void connect(BleDevice bleDevice, int deviceType) {
        Log.i(TAG, "connect: "+deviceType+"__"+bleDevice.getMac());
        // Connection results come back through onConnectSuccess or onConnectFail on this listener.
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, deviceType);
    }

    private void bleDeviceNotify(final int type) {
        // Both subscriptions use the device and service UUID stored in RingOperator by the scan
        // and connection.
        final BleDevice ring_device = RingOperator.getRing_Device();
        final String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_device,serviceUUID,notifyUUID,type);
        // The second notify UUID is subscribed 300 ms after the first and only when RingOperator
        // has one; the view is used only for its UI-thread delay.
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if(!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_device,serviceUUID,notifyUUID1,type);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        },300);

    }
    /**
     * Repeats the close command at game end in overGameDetail; onDestroy and the close-response
     * broadcast cancel it and set it to null, after which overGameDetail takes its fallback path.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Counts close-command ticks; the sixth tick gives up waiting and ends the game.
     */
    private int closeRingCount = 0;
    private void startScan(int type) {
        // With Bluetooth off, the enable request is shown, but the progress dialog and scan start
        // right away without waiting for the user's answer.
        if(!mBluetoothAdapter.isEnabled()) {//判断蓝牙是否开启
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 119");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(type);
    }

    private void initBluetooth() {
        BluetoothManager bluetoothManager = (BluetoothManager)getApplicationContext().getSystemService(BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // A null adapter means the device has no Bluetooth; a toast is shown and nothing else is
        // set up.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        //如果没打开蓝牙，就开启
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 130");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back matches the two back buttons: after the server started the game it plays the
        // hold-on sound and stays, before that it finishes. Returning true consumes the key.
        if(keyCode == KeyEvent.KEYCODE_BACK){//监控/拦截/屏蔽返回键
            //退出提示
            if(gameOver) {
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
    protected void initData() {
        // The adapter is fetched first because the click handlers and BLE callbacks below read it.
        initBluetooth();
        // The receiver is registered before the socket and BLE setup so readings, power and
        // disconnect broadcasts are caught from the start.
        regisBroadCastRecerver();
        toFreshListener = new ToFreshListener(getApplicationContext());
        // mTask is only created when absent, so a repeat call keeps the existing one.
        if(mTask==null) {
            mTask = new AutoTimerTask();
        }
        isManual = false;
        serverUtil = new ServerUtil();
        initSocket();
        ringOperator = new RingOperator(MyApplication.getInstance());
        // The listener is set before any scan, since every scan and connection result comes back
        // through the methods of this activity.
        ringOperator.setOnConnectDetailListener(this);
        RingOperator.initBle(getApplication());
        Log.i(TAG, "onClickd: 进来了");
        dataBindingUtil.back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gameOver) {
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
                if(gameOver) {
                    Log.i(TAG, "onClickd: 111");
                    initMediaPlayer(R.raw.holdon);
                } else {
                    Log.i(TAG, "onClickd: 333");
                    finish();
                }
            }
        });
        // throttleClick limits repeated taps on the start button; each tap clears both cancel
        // flags and opens the ready dialog.
        ToolUtil.throttleClick(dataBindingUtil.startGame, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isClickCancelKey = false;
                isCancelConnect = false;
                final Dialog dialog = MyDialog.cancelableDialog(TransfigurationGameActivity.this, R.layout.dialog_ble_ready_ring);
                Button okButton = (Button) dialog.findViewById(R.id.okButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With Bluetooth off, the user is asked to enable it and the dialog
                        // closes; the start button has to be tapped again afterwards.
                        if(!mBluetoothAdapter.isEnabled()) {
                            //去打开蓝牙开关
                            Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                            dialog.dismiss();

                        } else {
                            dialog.dismiss();
                            // Without network the device is closed and then disconnected 200 ms
                            // later instead of scanning.
                            if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                MyToast.showModelToast(TransfigurationGameActivity.this,getResources().getString(R.string.train_nonetwork));
                                RingOperator.closeRing();
                                dataBindingUtil.startGame.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RingOperator.disconnectRing(okButton);
                                    }
                                }, 200);
                            } else {
                                Log.i(TAG, "onClicdk: " + ringCode);
                                // The scan rule and the name check in onScanning both use
                                // ringCode, so an empty ringCode yields no connection.
                                RingOperator.setScanRule(ringCode);
                                startScan(11);
                            }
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
        Intent intent = getIntent();
        if (intent!=null) {
            // Missing extras give type and game_type 0 and courseType 1.
            type  = intent.getIntExtra("type", 0);
            courseType = intent.getIntExtra("courseType",1);
            game_type = intent.getIntExtra("game_type",0);
        }

        // The page address is built from a base and the path segment "7", matching the device_id
        // sent in httpStartGame.
        url = "http://game-server.example"+"/7";
        initBianWebview(url);
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);
        // The background image consumes every touch, so taps on it do not reach the views beneath.
        dataBindingUtil.imageBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Log.i(TAG, "url: "+url);
        // The request is asynchronous, so ringCode stays empty until its response arrives.
        requestUserInfo();
        // The progress and fail dialogs are built once here; the BLE callbacks show and dismiss
        // these same instances.
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
    }

    protected int dp2px(float dp){
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.0, 10.3 dp gives
        // 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (dp * scale + 0.5f);
    }


    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }


    /**
     * An inner class, so the dialogs it builds use this activity as their context and change its
     * fields directly.
     */
    class DialogShowUtil {

        public Dialog initConnectSuccessDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(TransfigurationGameActivity.this, R.layout.dialog_ble_connectsuccess);
            Button startButton = (Button) dialog.findViewById(R.id.startButton);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start button checks network again; without it the same close, 200 ms
                    // disconnect and 400 ms finish happen as in okConnect.
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(TransfigurationGameActivity.this,getResources().getString(R.string.train_nonetwork));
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
                        },400);
                    } else {
                        // The game view is enabled and shown only now, so the page cannot be
                        // played before the device is ready.
                        dataBindingUtil.webview.setClickable(true);
                        dataBindingUtil.webview.setEnabled(true);
                        dataBindingUtil.webview.setVisibility(View.VISIBLE);
                        bianwebSettings.setJavaScriptEnabled(true);
                        // A saved LED status of 1 sends the open command and anything else sends
                        // the close command; each is sent twice, 200 ms apart.
                        int ledStatus = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
                        if(ledStatus ==1) {
                            Log.i(TAG, "发送led灯 开:");
                            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD,RingOperator.OPENLED_CMD_SWITCH_OPEN,true);
                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "发送led灯 开:");
                                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD,RingOperator.OPENLED_CMD_SWITCH_OPEN,true);
                                }
                            },200);
                        } else {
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

                        // The server start request runs after the LED commands; its success sets
                        // gameOver and the game record id.
                        httpStartGame();
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }

        public Dialog initProcessDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(TransfigurationGameActivity.this, R.layout.dialog_ble_connecting);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling stops the scan, closes the device and disconnects it 200 ms
                    // later; the dialog itself closes at 400 ms.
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
                    },400);

                    // Both flags are set so onScanFinished shows no fail dialog and a disconnect
                    // broadcast does not reconnect.
                    isClickCancelKey = true;
                    isCancelConnect = true;
                    if(mTask!=null) {
                        mTask.stop();
                    }

                }
            });
            return dialog;
        }

        public Dialog initFailDialog() {
            final Dialog dialog = MyDialog.nonCancelDialog(TransfigurationGameActivity.this, R.layout.dialog_ble_fail);
            final Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            final Button retryButton = (Button) dialog.findViewById(R.id.retryButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes and disconnects right away without a delay, unlike the other
                    // teardown paths.
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(cancelButton);
                    dialog.dismiss();
                }
            });
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry closes and disconnects first, then starts a new scan with the progress
                    // dialog 100 ms later.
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
    private void reConnectBle(boolean isShowProgress) {
        // Shared by the retry button, which shows the progress dialog, and the automatic reconnect
        // after a disconnect, which does not.
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (isShowProgress) {
            progressDialog.show();
        }
    }

    private void reStartScan(int type) {
        Log.i(TAG, "99999: 222222");
        // Unlike startScan, this neither checks Bluetooth nor shows the progress dialog.
        ringOperator.setBleDeviceScan(type);
    }
    private void requestUserInfo() {
        // The saved token is used when present, otherwise the request utility's default token.
        String defToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", defToken)
                .setOnResponse(result -> {
                        String res = result.getBody().toString();
                        Log.i(TAG, "requestUserInfo: "+res);
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int code = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            // Any non-zero status is treated as success here.
                            if(code!=0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject baby = data.getJSONObject("userInfo");
                                try {
                                    // The inner try means a missing is_play, msg or equipment key
                                    // leaves the fields at whatever was set before it, without
                                    // affecting the outer parse.
                                    isPlay = baby.getInt("is_play");
                                    Log.i(TAG, "requestUserInfo: isPlay:"+isPlay);
                                    if(isPlay==0) {
                                        msg = baby.getString("msg");
                                        Log.i(TAG, "requestUserInfo: msg:"+msg);
                                    } else {
                                        msg = "";
                                        Log.i(TAG, "requestUserInfo: msg:"+msg);
                                    }
                                    JSONObject equipment = data.getJSONObject("equipment");
                                    JSONArray brain = equipment.getJSONArray("brain");
                                    if(brain!=null) {
                                        ArrayList<String> snlist = DataOperator.transJsonArrToArrList(brain, "sn");
                                        // The loop leaves ringCode at the last serial number in
                                        // the list; an empty list keeps the previous value.
                                        for (int i=0;i<snlist.size();i++) {
                                            ringCode = snlist.get(i);
                                        }
                                        Log.i(TAG, "requestUserInfo: ringCode:"+ringCode);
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
    private CountDownTimer countDownTimer;
    private void startTimer() {
        // The timer is created once and reused; it runs for 180000 ms and ticks every 1000 ms.
        if(countDownTimer ==null) {
            countDownTimer  = new CountDownTimer(180000,1000) {
                @Override
                public void onTick(final long currentTime) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onTickd:currentTime*** "+currentTime+"__"+currentTime/1000+"__"+currentTime/1000.0);
                            // Remaining time is rounded up to whole seconds. Example: 125400 ms
                            // gives 126 s, so 2 minutes and k = 6, shown as "02:06"; 120000 ms
                            // gives k = 0 and "02:00".
                            int ceil = (int)Math.ceil(currentTime / 1000.0);
                            Log.i(TAG, "onTickd:currentTime__ "+ceil);
                            int k = ceil % 60;
                            if(k==0) {
                                // Minutes always get a leading "0", which fits because the total
                                // never exceeds three minutes.
                                dataBindingUtil.countTime.setText("0"+ceil/60+":00");
                            } else if(k<10) {
                                dataBindingUtil.countTime.setText("0"+ceil/60+":"+"0"+k);
                            } else {
                                dataBindingUtil.countTime.setText("0"+ceil/60+":"+k);
                            }
                        }
                    });
                }

                @Override
                public void onFinish() {
                    // When time runs out, the same percent formula and isJump guard as the page's
                    // end message apply.
                    if(count==0){
                        count = 1;
                    }
                    int percent =  100*right/(count);
                    Log.i(TAG, "onTickd onFinidsh: "+percent);
                    if (!isJump) {
                        isJump = true;
                        Log.i(TAG, "onTickd: 33333333");
                        overGameDetail(percent,1);
                    }


                }
            };
        }

        countDownTimer.start();
    }

    private void httpStartGame() {
        // The start request sends the saved baby id, device id 7 and course_id.
        String defToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: "+bobyId);
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", defToken)
                .addBodyPara("baby_id",bobyId)
                .addBodyPara("device_id", 7)
                .addBodyPara("course_id",course_id).setOnResponse(result -> {

                String body = result.getBody().toString();
                Log.i("开始游戏 responese", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // Status 1 marks the game as running on the server and stores its record id,
                    // both here and in shared preferences; "this" inside the lambda is the
                    // activity.
                    if(code ==1) {
                        gameOver = true;
                        JSONObject data = jsonObject.getJSONObject("data");
                        game_record_id = data.getString("game_record_id");
                        SharedPreferencesUtil.saveGameRecordId(getApplicationContext(),game_record_id);
                        runOnUiThread(new NoDataDialogRunnable(this));
                    } else {
                        // Any other status ends the activity with the server's message.
                        startGameFailed(message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error or a failed request ends the activity with the no-network
                    // text.
                    startGameFailed(getResources().getString(R.string.train_nonetwork));
                }

        }).setOnException(e -> {
            e.printStackTrace();
            startGameFailed(getResources().getString(R.string.train_nonetwork));
        }).post();
    }

    private void startGameFailed(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isManual is set first so the disconnect that follows finishing does not trigger
                // a reconnect.
                isManual = true;
                MyToast.showModelToast(TransfigurationGameActivity.this,text);
                finish();
            }
        });
    }




    final void showNodataDialog(){
        // Nothing is shown once the activity is finishing, and a dialog already on screen is not
        // shown twice.
        if(isFinishing()){
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }
        if(noDataDialog!=null) {
            if(!noDataDialog.isShowing()) {
                    noDataDialog.show();
            }
        }
    }
    Dialog noDataDialog;
    final void  disMissNodataDialog(){
        // Dismisses only when the dialog exists and is showing.
        if(noDataDialog!=null){
            if(noDataDialog.isShowing()){
                noDataDialog.dismiss();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The close-command timer is cancelled first so no retry fires after the activity is gone.
        if(closeRingTimer !=null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }
        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
        gameOver = false;
        isShowDialog =false;

        if(countDownTimer !=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Clearing the task's messages drops anything it still had queued.
        if(mTask!=null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        // The device is told to close and then disconnected, matching the teardown used elsewhere
        // but without a delay.
        RingOperator.closeRing();
        RingOperator.disconnectRing(dataBindingUtil.startGame);
        if(mBroadcastReceiver!=null) {
            this.unregisterReceiver(mBroadcastReceiver);
        }
    }
    private void regisBroadCastRecerver(){
        IntentFilter filter = new IntentFilter(); filter.addAction("RING_ACTION_BROCAST");
        filter.addAction("RING_POWER_ACTION_BROCAST");
        filter.addAction("DEVICE_DISCONNECT_ACTION");
        filter.addAction("DEVICE_RING_POWER_CLOSE");
        filter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        filter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app, including the
        // disconnect broadcast sent by onDisConnected.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };
    private void updateRingUi(int isWearRing) {
        // A worn-state value of 0 shows image_game3; any other value shows image_game_fail.
        if(isWearRing ==0) {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
        } else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
        }
    }

    /**
     * Guards jumpReportActivity so ReportActivity is started at most once.
     */
    boolean jumpReport = true;
    private void parseBigData(Intent intent){
        String action = intent.getAction();
        // 监听脑机各项数据
        if ("RING_ACTION_BROCAST".equals(action)) {
            // Every value defaults to 0 when its extra is missing.
            int wsDelta = intent.getIntExtra("delta_websocketdata", 0);
            int wsTheta = intent.getIntExtra("theta_websocketdata", 0);
            int wsLowAlpha = intent.getIntExtra("low_alpha_websocketdata", 0);
            int wsHighAlpha = intent.getIntExtra("high_alpha_websocketdata", 0);
            int wsLowBeta = intent.getIntExtra("low_beta_websocketdata", 0);
            int wsHighBeta = intent.getIntExtra("high_beta_websocketdata", 0);
            int wsLowGamma = intent.getIntExtra("low_gamma_websocketdata", 0);
            int wsMiddleGamma = intent.getIntExtra("middle_gamma_websocketdata", 0);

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
            int amp = intent.getIntExtra("amp", 0);
            // A non-zero worn-state value zeroes att and med before they are sent.
            if(okDai!=0){
                att=0;
                med=0;
            }
            // The argument order is fixed by sendSocketDataNoAnxiety; before the game starts the
            // record id is sent as an empty string.
            serverUtil.sendSocketDataNoAnxiety(wsDelta+"",wsTheta+"",wsLowAlpha+"",wsHighAlpha+"",wsLowBeta+"",wsHighBeta+"",wsLowGamma+"",wsMiddleGamma+"",theta+"",highBeta+"",game_record_id+"",med+"",amp+"",highAlpha+"",att+"",lowBeta+"",delta+"",lowAlpha+"");
            Log.i(TAG, "大包数据 广播接收到数据 : "+okDai+"__"+att+"__"+med+"__"+delta+"__"+theta+"__"+lowAlpha+"__"+highAlpha+"__"+lowBeta+"__"+highBeta+"__"+lowGamma+"__"+middleGamma);
            updateRingUi(okDai);
        }
        // 监听脑机电量
        else if("RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : "+ringPower);
            // The text only changes for values up to 100.
            if(ringPower<=100) {
                dataBindingUtil.powerText.setText(ringPower+"%");
            }
            // Each band picks one image; for example 65 falls in 50 to 69 and shows game_power5. A
            // value of 0 matches no band and leaves the image as it was.
            if(ringPower>0 && ringPower<20) {
                 dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power9));
            }else if (ringPower >=20 &&  ringPower<30) {
                 dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power8));
            } else if (ringPower >=30 &&  ringPower<40) {
                 dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power7));
            } else if (ringPower >=40 &&  ringPower<50) {
                 dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power6));
            } else if (ringPower >=50 &&  ringPower<70) {
                 dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power5));
            }  else if (ringPower >=70 &&  ringPower<80) {
                 dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power4));
            }  else if (ringPower >=80 &&  ringPower<90) {
                 dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power3));
            }  else if (ringPower >=90 &&  ringPower<100) {
                 dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power2));
            } else if(ringPower==100) {
                 dataBindingUtil.gamePower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power1));
            }
            // The first reading under 10 shows the low-power dialog once; isFirst stays false
            // afterwards.
            if(ringPower<10 &&isFirst) {
                isFirst = false;
                powerLowDialog(getResources().getString(R.string.low_power_circle));
            }
        }
        //监听脑机断开数据
        else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            // A disconnect reconnects only when this activity did not close the link itself and
            // the user did not cancel; isReconnect makes the next handshake skip the success
            // dialog.
            if(!isManual) {
                if (!isCancelConnect) {
                    Log.i(TAG, "去chong连接: ");
                    isReconnect = true;
                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                    reConnectBle(false);
                }
            }

        }else if("DEVICE_RING_POWER_CLOSE".equals(action)) {
            MyToast.showModelToast1(TransfigurationGameActivity.this,"星学霸脑机已关机");
            //判断gamerecordid是否为空,
            //不为空的话去结束
            if(TextUtils.isEmpty(game_record_id)){
                isReconnect = false;
                isManual =true;
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                if(successDialog!=null){
                    successDialog.dismiss();
                }


                RingOperator.sendCmdDisConnect(RingOperator.getRing_Device());
                dataBindingUtil.startGame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RingOperator.disconnectRing(dataBindingUtil.startGame);
                    }
                }, 200);
            }else {
                //去结算页面
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 111111111");
                    if(count==0){
                        count = 1;
                    }
                    int percent =  100*right/(count);
                    overGameDetail(percent,0);
                }
            }


        }else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            // The device answered the close command: the LED open command is sent twice, 200 ms
            // apart, and at 500 ms the link drops, the close timer stops and the result is
            // reported.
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
                    if(closeRingTimer !=null) {
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer = null;
                    }
                    // overGameClosure holds the percent stored by overGameDetail, since this
                    // broadcast carries no score.
                    overGameHttp(overGameClosure,1);
                }
            }, 500);
        } else if("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            // Rebuilds the socket when told the network came back.
            initSocket();
        }

    }
    /**
     * Holds the percent stored by overGameDetail so delayed tasks and the close-response broadcast
     * report the same value.
     */
    private int overGameClosure = 0 ;

    private void jumpReportActivity(int linkType,int isComplete) {
        Log.i(TAG, "resposde jumpReportActivity: "+isComplete);
        // The activity finishes whether or not the report screen was started this time.
        if(jumpReport) {
            jumpReport = false;
            Intent intent = new Intent(TransfigurationGameActivity.this, ReportActivity.class);
            intent.putExtra("record_id",game_record_id);
            intent.putExtra("mode",linkType);
            intent.putExtra("complete",isComplete);
            startActivity(intent);
        }
        finish();
    }
    private void overGameDetail(final int percent, final int isLocalOver) {
        Log.i(TAG, "onTickd overGameDetail: "+percent+"__"+isLocalOver);
        // isManual is set so the coming disconnect does not reconnect, and any playing sound is
        // stopped.
        overGameClosure = percent;
        isManual = true;
        releasePlay();
        // isLocalOver 0 is the power-off path: the LED open command goes out twice and the result
        // is reported at 500 ms without waiting for the device.
        if(isLocalOver ==0) {
            //如果本地关闭或者断开了连接直接调用后台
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
                    overGameHttp(overGameClosure,0);
                }
            },500);
        } else  {
            if(closeRingTimer!=null) {
                // The task first runs after 10 ms and then every 1000 ms; ticks one to five resend
                // the close command, so without a response the sixth tick, about 5 s in, stops
                // retrying, sends the LED commands, and at 500 ms disconnects and reports. A
                // close-response broadcast that arrives first cancels this timer and reports
                // instead.
                closeRingTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        closeRingCount++;
                        Log.i(TAG, "关闭脑控应答指令 closeRingCount: "+closeRingCount);
                        if(closeRingCount ==6) {
                            Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                            cancel();
                            closeRingCount = 0;
                            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD,RingOperator.OPENLED_CMD_SWITCH_OPEN,true);
                            // The timer task runs off the UI thread; postDelayed hands the delayed
                            // steps to the view's UI thread.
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
                                    overGameHttp(overGameClosure,1);
                                }
                            }, 500);

                        } else {
                            Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                            RingOperator.closeRing();
                        }

                    }
                },10,1000);
            } else {
                // With the timer already cancelled, the game ends without the close-command
                // retries.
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
                        overGameHttp(overGameClosure,1);
                    }
                }, 500);
            }

        }

    }

    final void overGameHttp( final int percent,int isClosure) {
        // The request carries type, isClosure, game_type, two zeros, the percent, count, right and
        // section_id; the listener result is handled on the UI thread.
        RingOperator.httpOverGameByTransGame(getApplicationContext(), type, isClosure, game_type, 0, 0, percent, count, right, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(final int complete, final String ratio, final String words, final String quarts, String pause) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A complete value of 1 shows the reward dialog with the points, crystal
                        // count and words returned by the server.
                        if(complete==1) {
                            final Dialog dialog = MyDialog.nonCancelDialog(TransfigurationGameActivity.this, R.layout.dialog_add_znxs);
                            dialog.show();
                            ImageView imageView = (ImageView) dialog.findViewById(R.id.image_type);
                            if (!RingOperator.isBaby) {
                                // 成人
                                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                            } else {
                                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                            }
                            TextView renwu_add = (TextView) dialog.findViewById(R.id.renwu_add);
                            // The "+10" task reward line is shown only when the game ended through
                            // the close path and courseType is 3.
                            if(isClosure==1) {
                                if(courseType==3) {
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
                            TextView quaryView = (TextView) dialog.findViewById(R.id.quarts);
                            Log.i(TAG, "getComplete: 专注晶矿+"+quarts);
                            quaryView.setText("专注晶矿+"+quarts);
                            ((TextView) dialog.findViewById(R.id.ratio)).setText("成长积分+"+ratio);
                            ((TextView) dialog.findViewById(R.id.words)).setText(""+words);
                            ((Button) dialog.findViewById(R.id.to_report)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Both buttons refresh through toFreshListener and close the
                                    // socket before leaving; this one opens the report.
                                    toFreshListener.toFresh(true);
                                    serverUtil.closeSocket(TransfigurationGameActivity.this);
                                    jumpReportActivity(1,complete);
                                }
                            });
                            ((Button) dialog.findViewById(R.id.finish)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    toFreshListener.toFresh(true);
                                    serverUtil.closeSocket(TransfigurationGameActivity.this);
                                    finish();
                                }
                            });
                        } else {
                            // A value of -1 shows the no-network dialog, whose button finishes the
                            // activity.
                            if(complete==-1) {
                                //无网络，
                                serverUtil.closeSocket(TransfigurationGameActivity.this);
                                final Dialog dialog = MyDialog.nonCancelDialog(TransfigurationGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                if(!dialog.isShowing()) {
                                    dialog.show();
                                }
                            } else {
                                serverUtil.closeSocket(TransfigurationGameActivity.this);
                                // Any other value goes straight to the report with that value as
                                // the complete flag.
                                jumpReportActivity(1,complete);
                            }

                        }
                    }
                });
            }
        });


    }
    private void releasePlay() {
        try {

            // Stops and releases the current sound; exceptions are logged and ignored.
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
     * True until the low-power dialog has been shown once.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        // The window flags are applied when the base class asks for the layout id.
        fullScreen(this);
        return R.layout.activity_trainsfiguration_game_box;
    }

    private void fullScreen(Activity activity) {
        // From Lollipop the layout extends under a transparent status bar; on KitKat the status
        // bar is made translucent instead, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(1040);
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
    private void initSocket() {
        // Called at setup and again whenever the network-reconnect broadcast arrives.
        serverUtil.initSocket(TransfigurationGameActivity.this);
    }

    private void powerLowDialog(String content) {
        // The dialog is shown before its text is set; its button only dismisses it and keeps
        // isFirst false.
        final Dialog dialog = MyDialog.nonCancelDialog(TransfigurationGameActivity.this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = (TextView) dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(content);
        Button backButton = (Button) dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirst = false;
                dialog.dismiss();
            }
        });
    }


}
