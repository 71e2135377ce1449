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
import android.view.Window;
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
 * onConnectSuccess, onDisConnected, onScanning and onCharacteristicChanged act only for type 11,
 * the code this screen passes to startScan and reStartScan; onConnectFail and onScanFinished react
 * whatever the type.
 */
public class KechengReadyGameBoxActivity extends BaseActivity<ActivityTrainReadyGameBoxBinding>
        implements RingOperator.BleConnectDetail ,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    private int time = 0;
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    private String url = "";
    /**
     * When true, overGameHttp takes the alternate ending: it closes the socket and, on a normal
     * completion, calls httpAddTrainXishuSenven instead of showing the reward dialog. Set from the
     * "isSenven" extra, false if absent.
     */
    private boolean isSenven = false;

    /**
     * Holds userInfo.is_play from requestUserInfo and stays -1 until a response parses; when it is
     * 0 the server's text is kept in msg, otherwise msg is cleared.
     */
    private int isPlay = -1;

    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();

    /**
     * Exact advertised Bluetooth name that onScanning compares against and that the scan rule is
     * built from. Empty until requestUserInfo parses at least one equipment.brain entry; with
     * several entries the last sn wins. While it is empty no scanned device can match.
     */
    private String ringCode = "";
    private String msg = "";
    private boolean gameOver =false;
    /**
     * Empty until httpStartGame succeeds. Whether it is empty tells the device power-off branch if
     * a game is under way; it is also sent with every socket packet and passed to the report
     * screen.
     */
    private String game_record_id="";

    /**
     * Set by the progress dialog's cancel button so onScanFinished doesn't open the failure dialog
     * after the user has given up; cleared on the next press of start.
     */
    private boolean isClickCancelKey = false;

    /**
     * These four come from intent extras, 0 when absent, and are sent to the server when the game
     * ends or the training is recorded.
     */
    private int is_study = 0;
    private int course_id;
    private int section_id;
    private int train_id;
    /**
     * Overwritten from the "type" extra whenever an intent exists, so it becomes 0, not 2, when
     * that extra is missing; it is passed through to RingOperator.httpOverGameByGame.
     */
    int type = 2;
    /**
     * 1 selects the page in webviewFang, 2 the page in webviewBian, which also shows a live score
     * and has its final score multiplied by 5. initView reads it with default 0, and 0 matches
     * neither branch there.
     */
    int game_type = 1;
    /**
     * True means the next link loss is expected (game ending, start refused, no network, Bluetooth
     * off, power-off before start), so the DEVICE_DISCONNECT_ACTION branch won't start a
     * reconnect.
     */
    boolean isManual = false;
    /**
     * Set when an unexpected drop triggers a reconnect; afterwards okConnect only hides the
     * progress dialog instead of offering the start-game dialog again. Nothing in this class sets
     * it back to false.
     */
    private boolean isReconnect = false;


    private MediaPlayer mediaPlayer;
    /**
     * Lets the low-battery dialog appear at most once per screen; cleared on the first power
     * reading under 10.
     */
    private boolean isFirst =true;
    private int childAge;
    Dialog noDataDialog;

    private  boolean isShowDialog =false;//连接对话框是否显示
    private  boolean isCancelConnect =false;//是否手动取消蓝牙连接
    /**
     * When Bluetooth is switched off, closes whichever of the three connection dialogs exist so
     * none is left on screen. Registered in initData and removed in onDestroy.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isOff) {
            if (isOff){
                Log.i(TAG, "toOffSwitch: " );
                if (failDialog!=null){
                    failDialog.dismiss();
                }
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
                if (successDialog!=null){
                    successDialog.dismiss();
                }
            }
        }
    };


    private WebSettings fangwebSettings;
    private WebSettings bianwebSettings;
    private void initFangWebview(String url){
        dataBindingUtil.webviewFang.loadUrl(url);
        dataBindingUtil.webviewFang.addJavascriptInterface(this, "android");
        dataBindingUtil.webviewFang.setWebChromeClient(webChromeClient );
        dataBindingUtil.webviewFang.setWebViewClient( webViewClient );
         fangwebSettings = dataBindingUtil.webviewFang.getSettings();
        fangwebSettings.setJavaScriptEnabled( true );
        fangwebSettings.setCacheMode( 2 );
        //支持缩放按钮
        fangwebSettings.setSupportZoom(true);
        //启用内置缩放装置
        fangwebSettings.setBuiltInZoomControls(true);
    }

    /**
     * Same setup as initFangWebview for the second game's WebView; both views share the same
     * webViewClient and webChromeClient, and the settings object is kept in a field so the
     * start-game button can turn JavaScript on again.
     */
    private void initBianWebview(String url){
        dataBindingUtil.webviewBian.loadUrl(url);
        dataBindingUtil.webviewBian.addJavascriptInterface(this, "android");
        dataBindingUtil.webviewBian.setWebChromeClient(webChromeClient );
        dataBindingUtil.webviewBian.setWebViewClient( webViewClient );
         bianwebSettings = dataBindingUtil.webviewBian.getSettings();
        bianwebSettings.setJavaScriptEnabled( true );
        bianwebSettings.setCacheMode( 2 );
        //支持缩放按钮
        bianwebSettings.setSupportZoom(true);
        //启用内置缩放装置
        bianwebSettings.setBuiltInZoomControls(true);
    }

    /**
     * Returning super.shouldOverrideUrlLoading keeps the default WebView navigation; the overrides
     * here only log or do nothing.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webview", "拦截url:" + url);
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    };



    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webview","网页标题:"+title);
        }

        // Confirms every JavaScript alert at once and returns true, so no native dialog appears
        // and the page's script continues as if OK had been pressed.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }
    };

    /**
     * Entry point the page calls; WebView runs bridge methods on its own background thread, which
     * is why UI work goes through runOnUiThread or startTimehandler. The payload is a JSON object
     * with optional "score", "end" and "audio_name". For example {"score":3,"end":1} schedules
     * overGameDetail(3,false,1) 500 ms later, and {"audio_name":"right"} plays the right-answer
     * sound. A missing score stays -1, malformed JSON is caught and printed, and the return value
     * is always an empty string.
     */
    @JavascriptInterface
    public String android_message(String data) {      //这个名称一定要和h5里的自定义名称一致
        Log.i(TAG, "android_message: "+data);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            int score = -1;
            if (jsonObject.has("score")) {
                score = jsonObject.getInt("score");
                Log.i(TAG, "android_message: " + score +"__"+"-1");
                // Only the second game shows its running score on screen; the first only logs it.
                if (game_type ==2) {
                    Log.i(TAG, "android_message:game_type2 " + score +"__"+"-1");
                    int finalScore = score;
                    runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          dataBindingUtil.bianScore.setText("" + finalScore);
                                      }
                                  }
                    );
                }else {
                    Log.i(TAG, "android_message:game_type1 " + score +"__"+"-1");
                }
            }
            int end = -1;
            if (jsonObject.has("end")) {
                end = jsonObject.getInt("end");
            }
            String rightWrong ="";
            if (jsonObject.has("audio_name")) {
                rightWrong = jsonObject.getString("audio_name");
            }
            // An end message ends the game and plays no sound even if audio_name is also present;
            // the score captured is whatever this same message carried, or -1 if it had none.
            if (end==1){
                int finalScore1 = score;
                // startTimehandler was created on the main thread, so the delayed end-of-game call
                // runs there; onDestroy clears this handler's callbacks, so leaving within the 500
                // ms drops the call.
                startTimehandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overGameDetail(finalScore1,false,1);
                    }
                },500);

            }else {
                if (!TextUtils.isEmpty(rightWrong)){
                    int toPlayAudio = toPlayAudio(rightWrong);
                    playMedia(toPlayAudio);
                }
            }
        } catch (Exception e) {
            // 异常处理
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Maps the page's audio name to a raw sound: "right" picks the right sound, while "wrong" or
     * any other text, for example "ok", picks the wrong sound.
     */
    private int toPlayAudio(String rightWrong) {
        //right:答对；wrong:答错
        int resource = -1;
        switch (rightWrong){
            case "right":
                resource = R.raw.right;
                break;
            case "wrong":
                resource = R.raw.wrong;
                break;
            default:
                resource = R.raw.wrong;
                break;
        }
        return resource;
    }

    private void playMedia(int raw) {
        initMediaPlayer(raw);
    }

    /**
     * Created while the activity is constructed, so it delivers on the main thread. The Timer
     * thread sends it "mm:ss" strings as msg.obj to show in countTime, and android_message posts
     * its delayed end call through it.
     */
    final Handler startTimehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dataBindingUtil.countTime.setText((String) msg.obj);
        }
    };


    private RingOperator ringOperator;
    private Dialog failDialog;
    private Dialog progressDialog;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code given to startActivityForResult whenever this screen asks the system to turn
     * Bluetooth on.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    private static final String TAG = "KechengReadyGameBoxActi";

     /**
      * Started 600 ms after a type 11 connection and handed to ResponseHandler with each
      * notification; stopped when the user cancels connecting and torn down in onDestroy.
      */
     private AutoTimerTask mTask;

    @Override
    public void onStartConnect(int type) {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice,int type,BleException exception) {

        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()){
            failDialog.show();
        }
        isShowDialog =false;
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice,int type,BluetoothGatt gatt, int status) {

        if (type == 11) {
            Log.i(TAG, "onConnectSuccess: "+type+"___"+getString(R.string.connect_success));
            boolean status1 = RingOperator.checkChar(type);
            if (status1) {
                bleDeviceNotify(type);
            } else {
                Log.i(TAG, "onConnectSuccess: "+getString(R.string.fail_find_notify));
            }
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTask!=null){
                        mTask.start(11,null,null,null);
                    }

                }
            },600);

        }
    }

    /**
     * The broadcast sent here comes back through this activity's own receiver, where it becomes a
     * silent reconnect unless isManual or isCancelConnect is set.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected,int type,
                               BleDevice bleDevice,
                               BluetoothGatt gatt,
                               int status) {

        if (type == 11) {
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog!=null){
                progressDialog.dismiss();
            }
            isShowDialog =false;
        }
    }

    /**
     * Compares each scanned device's advertised name with ringCode; on an exact match it stores
     * the device in RingOperator, stops the scan and connects. Devices with no name, and any
     * device while ringCode is empty, are ignored.
     */
    @Override
    public void onScanning(BleDevice bleDevice,int type) {
        if (type == 11) {
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                if (!TextUtils.isEmpty(ringCode)) {
                    if (bleDevice.getName().equals(ringCode)) {
                        Log.i(TAG, "onScanning: ");
                        RingOperator.setRing_Device(bleDevice);
                        BleManager.getInstance().cancelScan();
                        connect(bleDevice,type);
                    }
                }
            }
        }
    }

    @Override
    public void onLeScan(BleDevice bleDevice,int type) {

    }

    @Override
    public void onScanStarted(boolean success,int type) {

    }

    /**
     * A scan that ends with no device stored in RingOperator counts as a failure: the progress
     * dialog closes and, unless the user pressed cancel or Bluetooth is off, the retry dialog
     * opens. The isFinishing check keeps dialogs off a closing window.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList,int type) {

        if (RingOperator.getRing_Device() == null) {
            Log.i(TAG, "99999: 000000");
            if (!isFinishing()) {
                progressDialog.dismiss();
                if(!isClickCancelKey){
                    if (mBluetoothAdapter.isEnabled()){
                        failDialog.show();
                    }
                }

            }
        }

    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice,int type) {

    }

    @Override
    public void onNotifyFailure(BleException exception,int type) {

    }

    /**
     * Each notification is turned into a hex string and handed to ResponseHandler together with
     * mTask; ResponseHandler calls okConnect back with its verdict. Data from a device no longer
     * connected is dropped.
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data,int type) {
        if (type == 11) {
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String result = HexUtil.formatHexString(data);

                ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice,type, result,mTask, new ResponseHandler.BleCmdListener() {

                    @Override
                    public void okConnect(boolean itCan,int type,int flag) {
                        Log.i(TAG, "okConnectf: "+itCan);
                        // Bluetooth was turned off while connecting: the device is closed and
                        // disconnected 200 ms later, with isManual set first so the resulting
                        // disconnect broadcast doesn't start a reconnect.
                        if (!mBluetoothAdapter.isEnabled()) {
                            if (successDialog!=null){
                                successDialog.dismiss();
                            }
                            isManual = true;
                            if (progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            RingOperator.closeRing();
                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                                }
                            },200);

                            return;
                        }

                    // Without network the game can't be recorded, so the same teardown runs and
                    // the screen finishes at 400 ms, after the disconnect posted for 200 ms.
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                            Log.i(TAG, "没有网络，不能开始训练 ");
                            MyToast.showModelToast(KechengReadyGameBoxActivity.this, getResources().getString(R.string.train_nonetwork));
                            isManual = true;
                            if (progressDialog!=null){
                                progressDialog.dismiss();
                            }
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



                        // itCan false does nothing here. On the first connection the start-game
                        // dialog is built and shown once, guarded by isShowDialog; after an
                        // automatic reconnect only the progress dialog is hidden so the running
                        // game simply continues.
                        if (itCan) {
                    if (!isReconnect){
                              if (progressDialog!=null){
                                  progressDialog.dismiss();
                              }
                            if (!isShowDialog){
                                isShowDialog =true;
                                successDialog = dialogShowUtil.initConnectSuccessDialog();
                                successDialog.show();
                            }

                            }else {
                        if (progressDialog!=null){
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
     * Hands the matched device and its type to RingOperator, which reports back through
     * onConnectSuccess or onConnectFail.
     */
    private void connect(BleDevice bleDevice,int type) {
        Log.i(TAG, "connect: "+type+"__"+bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice,type);
    }

    /**
     * Subscribes to the main notify characteristic, then 300 ms later to a second one if
     * RingOperator reports one, so the two subscription requests are not issued back to back.
     */
    private void bleDeviceNotify(int type) {
        BleDevice ring_device = RingOperator.getRing_Device();
        String sServiceUUID = RingOperator.getServiceUUID();
        String sCharacteristicUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_device, sServiceUUID, sCharacteristicUUID,type);
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
               String notifyUUID1I = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1I)){
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_device, sServiceUUID, notifyUUID1I,type);
                }else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        },300);
    }

    /**
     * If Bluetooth is off it asks the system to enable it but does not wait for the answer: the
     * progress dialog and the scan start straight away.
     */
    private void startScan(int code) {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 110");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(code);
    }

    /**
     * On a device with no Bluetooth adapter the user gets a toast and mBluetoothAdapter stays
     * null; otherwise a disabled adapter triggers the system enable request.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 检查设备上是否支持蓝牙
        if (mBluetoothAdapter == null) {//此设备不支持蓝牙
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                Log.i(TAG, "initBluetoodth: 111");
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    /**
     * During a game (gameOver true) back plays the hold-on sound and stays; otherwise it finishes.
     * Unlike the on-screen back button it doesn't call overTrainListener.toOver(0) first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameOver){
                Log.i(TAG, "onClickd: 111");
                initMediaPlayer(R.raw.holdon);
            }else {
                Log.i(TAG, "onClickd: 333");
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bluetooth is set up first because the click handlers and callbacks read mBluetoothAdapter.
     * The receiver, socket, mTask and RingOperator listener are all in place before a scan can be
     * started, since connection results and readings arrive through them.
     */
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
        isManual =false;
        serverUtil = new ServerUtil();
        initSocket();
        // 初始化BlueTooth架构
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener((RingOperator.BleConnectDetail) this);
        RingOperator.initBle(getApplication());
        Log.i(TAG, "onClickd: 进来了");
        // On-screen back: during a game it plays the hold-on sound; otherwise it tells
        // overTrainListener with 0 and finishes.
        dataBindingUtil.backActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameOver){
                    Log.i(TAG, "onClickd: 111");
                    initMediaPlayer(R.raw.holdon);
                }else {
                    Log.i(TAG, "onClickd: 333");
                    overTrainListener.toOver(0);
                    finish();
                }
            }
        });
        dataBindingUtil.startGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Clearing both cancel flags lets automatic reconnects and the failure dialog
                    // work again after an earlier cancel.
                    isCancelConnect = false;
                    isClickCancelKey = false;
                    // requestUserInfo answers asynchronously, so a ringCode it fetches is
                    // available to whichever scan runs after the response arrives, not necessarily
                    // to this click.
                    if (TextUtils.isEmpty(ringCode)){
                        requestUserInfo();
                    }
                    Dialog dialog = MyDialog.cancelableDialog(KechengReadyGameBoxActivity.this, R.layout.dialog_ble_ready_ring);
                    Button okButton = dialog.findViewById(R.id.okButton);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With Bluetooth off the user is sent to the system prompt and has to
                            // press start again; no scan begins from this click.
                            if (!mBluetoothAdapter.isEnabled()) {
                                Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                dialog.dismiss();
                            }else {
                                isShowDialog =false;
                                dialog.dismiss();
                                Log.i(TAG, "onClicdk: " + ringCode);
                                // Sets the scan filter to ringCode before scanning with code 11,
                                // the type the connection callbacks act on.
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
     * Extras default to 0, so a missing game_type, type or child_age becomes 0. For game 1 the
     * page depends on age: child_age 6 loads the "/3v2" page with its own picture and text, 7
     * loads "/3". Game 2 loads "/4". Only the chosen game's WebView and panels are made visible.
     * The user-info request and the progress and failure dialogs come last; the connect-success
     * dialog is built later, on the first successful connection.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = this.getIntent();
        if (intent != null) {
            isSenven = intent.getBooleanExtra("isSenven", false);
            game_type = intent.getIntExtra("game_type", 0);
            type = intent.getIntExtra("type", 0);
            childAge = intent.getIntExtra("child_age", 0);
            is_study = intent.getIntExtra("is_study", 0);
            Log.i(TAG, "initdView: "+type+"__"+game_type+"__"+is_study);
            course_id = intent.getIntExtra("course_id", 0);
            section_id = intent.getIntExtra("section_id", 0);
            train_id = intent.getIntExtra("train_id", 0);
        }
        if (game_type==1){
            if (childAge<=6){
                url = "http://testgame.example"+"/3v2";
                dataBindingUtil.imageFang.setBackgroundResource(R.drawable.fangge_forth);
                dataBindingUtil.trainDetailtext.setText(""+getResources().getString(R.string.srt_info_age));
            }else {
                url = "http://testgame.example"+"/3";
                dataBindingUtil.imageFang.setBackgroundResource(R.drawable.train_img_game_box);
                dataBindingUtil.trainDetailtext.setText(""+getResources().getString(R.string.srt_info));
            }
            initFangWebview(url);
            dataBindingUtil.titleTextView.setText(""+getResources().getString(R.string.train_setbox_title));
            dataBindingUtil.linearLayout14.setVisibility(View.VISIBLE);
            dataBindingUtil.linearLayout15.setVisibility(View.GONE);
            dataBindingUtil.imageFangRoot.setVisibility(View.VISIBLE);
            dataBindingUtil.webviewBian.setVisibility(View.GONE);
            dataBindingUtil.webviewFang.setVisibility(View.VISIBLE);

            // Returning true consumes every touch on this view, so taps on it go nowhere else;
            // imageBianRoot gets the same listener for game 2.
            dataBindingUtil.imageFangRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            dataBindingUtil.imageBianRoot.setVisibility(View.GONE);
            dataBindingUtil.webviewBianRoot.setVisibility(View.GONE);

        }else if(game_type==2){
            url = "http://testgame.example"+"/4";
            initBianWebview(url);
            dataBindingUtil.titleTextView.setText(""+getResources().getString(R.string.train_bsds_title));
            dataBindingUtil.trainDetailtext.setText(""+getResources().getString(R.string.bsds_info));
            dataBindingUtil.linearLayout14.setVisibility(View.GONE);
            dataBindingUtil.linearLayout15.setVisibility(View.VISIBLE);
            dataBindingUtil.imageFangRoot.setVisibility(View.GONE);
            dataBindingUtil.imageBianRoot.setVisibility(View.VISIBLE);
            dataBindingUtil.webviewBian.setVisibility(View.VISIBLE);
            dataBindingUtil.webviewFang.setVisibility(View.GONE);
            dataBindingUtil.imageBianRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

        }
        requestUserInfo();
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
     */
    protected int dp2px(float dp) {
        return (int) (dp * this.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Reads the token from preferences, falling back to requestUtil's default, and GETs the user
     * endpoint. Any nonzero status is treated as success here. userInfo.is_play and msg are read,
     * then each element of equipment.brain contributes its "sn", leaving the last one in ringCode.
     * A missing key inside data is caught by the inner try and keeps the earlier values; an empty
     * brain array leaves ringCode unchanged.
     */
    private void requestUserInfo(){
        String token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        requestUtil.http
                .async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String response = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: "+response);
                    try {
                        JSONObject jsonObject= new JSONObject(response);
                        int status=jsonObject.getInt("status");
                        String message=jsonObject.getString("message");
                        if(status!=0){
                             //成功
                            JSONObject data=jsonObject.getJSONObject("data");
                            JSONObject userInfo=data.getJSONObject("userInfo");

                            try{
                                 isPlay=userInfo.getInt("is_play");
                                Log.i(TAG, "requestUserInfo: isPlay:"+isPlay);

                                if(isPlay==0){
                                    msg=userInfo.getString("msg");
                                    Log.i(TAG, "requestUserInfo: msg:"+msg);
                                }else{
                                    msg="";
                                    Log.i(TAG, "requestUserInfo: msg:"+msg);
                                }
                                JSONObject equipment=data.getJSONObject("equipment");
                                JSONArray brain=equipment.getJSONArray("brain");
                                if(brain!=null){
                                    ArrayList<String> brain_list = DataOperator.transJsonArrToArrList(brain,"sn");
                                    for (int i = 0; i < brain_list.size(); i++) {
                                        ringCode =brain_list.get(i);
                                    }
                                    Log.i(TAG, "requestUserInfo: ringCode:"+ringCode);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException((e) -> {
            e.printStackTrace();
        }).get();
    }


    /**
     * Besides returning the layout, colours the status bar to match the screen.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#2f3966"));
        return R.layout.activity_train_ready_game_box;
    }

    /**
     * Rescans for the same ringCode; the automatic reconnect after a drop passes false so it
     * happens without a dialog, while the failure dialog's retry passes true to show progress.
     */
    private void reConnectBle(boolean isUseProgressDialog) {
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (isUseProgressDialog) {
            progressDialog.show();
        }
    }

    /**
     * Unlike startScan it neither checks the adapter nor shows the progress dialog.
     */
    private void reStartScan(int code) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(code);
    }

    private Timer timer;
    private long baseTimer;
    /**
     * Marks the game as running and updates the clock once a second on the Timer's thread.
     * elapsedRealtime is monotonic, so changing the wall clock doesn't disturb the count. The text
     * is sent to startTimehandler because the Timer thread can't touch views.
     */
    private void  startTimer(){
        gameOver = true;
        if (timer==null){
            timer =new Timer();
        }
        baseTimer = SystemClock.elapsedRealtime();
        timer.scheduleAtFixedRate(new TimerTask() {
                                      @Override
                                      public void run() {

                                          // Whole seconds since the start. For 3725 s: hours "01",
                                          // minutes 3725 % 3600 / 60 = 2 giving "02", seconds
                                          // "05"; the shown string is "02:05", since hours are
                                          // computed but not displayed.
                                          int time = (int) ((SystemClock.elapsedRealtime() - baseTimer)/1000);
                                          String hours= new DecimalFormat("00").format(time / 3600);
                                          String minutes= new DecimalFormat("00").format(time % 3600 / 60);
                                          String seconds= new DecimalFormat("00").format(time % 60);
                                          String strTime = new String(minutes+":"+seconds);
                                          Message message = new Message();
                                          message.obj = strTime;
                                          startTimehandler.sendMessage(message);
                                      }
                                  },
                0,
                1000);
    }

    /**
     * POSTs baby_id, device_id 7 and course_id to the start-games endpoint. Only status 1 counts:
     * the record id is kept in memory and in preferences, the clock starts, and the score icon is
     * chosen by RingOperator.isBaby. Any other status, an unparsable body or a failed request ends
     * in startGameFailed, which closes the screen.
     */
    private void  httpStartGame(){
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: "+bobyId);
        requestUtil.http_v2
                .async(requestUtil.getStartGames())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId)
                .addBodyPara("device_id", 7)
                .addBodyPara("course_id", course_id)

                .setOnResponse((result) -> {
                    String response = result.getBody().toString();
                    Log.i("开始游戏 responese", response);
                    try {
                        JSONObject jsonObject, data;
                        jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            data = jsonObject.getJSONObject("data");
                            game_record_id = data.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(),game_record_id);
                            startTimer();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!RingOperator.isBaby) {
                                        dataBindingUtil.scoreImage.setBackgroundResource(R.drawable.growth_icon);
                                    }else {
                                        dataBindingUtil.scoreImage.setBackgroundResource(R.drawable.coats_icon);
                                    }
                                }
                            });
                        }else {
                            startGameFailed(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        startGameFailed(getResources().getString(R.string.train_nonetwork));
                    }

                }).setOnException((e) -> {
            e.printStackTrace();
            startGameFailed(getResources().getString(R.string.train_nonetwork));
        }).post();
    }

    /**
     * Sets isManual before finishing so the device disconnect during teardown is not taken for a
     * drop; runs on the UI thread because the toast and finish need it.
     */
    private void  startGameFailed(String text){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isManual = true;
                MyToast.showModelToast(KechengReadyGameBoxActivity.this, text);
                finish();
            }
        });
    }


    /**
     * Does nothing while the activity is finishing or when no dialog exists, and won't show one
     * that is already showing.
     */
    final void showNodataDialog(){
        if (this.isFinishing()){
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }
        if (noDataDialog!=null) {
            if (!noDataDialog.isShowing()){
                noDataDialog.show();
            }
        }
    }

    final void disMissNodataDialog(){
        if (noDataDialog!=null){
            if (noDataDialog.isShowing()) {
                noDataDialog.dismiss();
            }
        }
    }



    /**
     * Stops each source of later work: the close-retry timer, the clock timer, pending handler
     * messages including a queued end-of-game call, and mTask. It then closes and disconnects the
     * device and unregisters the receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeRingTimer!=null){
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer =null;
        }
        gameOver =false;
        isShowDialog =false;
        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
        if (startTimehandler!=null){
            startTimehandler.removeCallbacksAndMessages(null);
        }
        if (timer!=null){
            timer.cancel();
        }
        if (mTask!=null){
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        RingOperator.closeRing();
        RingOperator.disconnectRing(dataBindingUtil.startGame);

        if (mBroadcastReceiver!=null){
            unregisterReceiver(mBroadcastReceiver);
        }

    }


    /**
     * RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app, such as
     * the one onDisConnected sends.
     */
    private void  regisBroadCastRecerver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");//连接断开
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE");//星学霸脑机关机
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");//关闭脑控应答指令关闭广播
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * okDai 0 means the device is worn correctly and shows the success icon; any other value shows
     * the warning icon and the wear prompt.
     */
    private void updateRingUi(int okDai) {
        Log.i(TAG, "updateRingUi: ");
        if (okDai==0){
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.already_wear_well));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_success));
        }else {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.please_wear_circle));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_warn));
        }
    }

    ServerUtil serverUtil;


    /**
     * Dispatches on the broadcast action; the receiver was registered without a handler, so each
     * branch runs on the main thread and may touch views directly.
     */
    private void parseBigData(Intent intent) {
        final String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {
            // Two sets of values are read: the *_websocketdata fields and the plain band values.
            // Any missing extra reads as 0.
            int delta_websocketdata = intent.getIntExtra("delta_websocketdata", 0);
            int theta_websocketdata = intent.getIntExtra("theta_websocketdata", 0);
            int low_alpha_websocketdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int high_alpha_websocketdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int low_beta_websocketdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int high_beta_websocketdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int low_gamma_websocketdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middle_gamma_websocketdata = intent.getIntExtra("middle_gamma_websocketdata", 0);


            int theta = intent.getIntExtra("theta", 0);
            int high_beta = intent.getIntExtra("high_beta", 0);
            int low_beta = intent.getIntExtra("low_beta", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med",0);
            int delta = intent.getIntExtra("delta", 0);
            int low_alpha = intent.getIntExtra("low_alpha", 0);
            int high_alpha = intent.getIntExtra("high_alpha", 0);
            int low_gamma = intent.getIntExtra("low_gamma", 0);
            int middle_gamma = intent.getIntExtra("middle_gamma", 0);
            int amp = intent.getIntExtra("amp", 0);
            int okDai = intent.getIntExtra("okDai", 0);

            // 没戴好时专注度和放松度都归零
            if (okDai != 0) {
                att = 0;
                med = 0;
            }
            // Every packet is forwarded, even before the game starts while game_record_id is still
            // empty. The arguments are positional, so their order has to follow ServerUtil's
            // parameter list; the plain low_gamma and middle_gamma values appear only in the log.
            serverUtil.sendSocketDataNoAnxiety(delta_websocketdata + "",
                    theta_websocketdata + "",
                    low_alpha_websocketdata + "",
                    high_alpha_websocketdata + "",
                    low_beta_websocketdata + "",
                    high_beta_websocketdata + "",
                    low_gamma_websocketdata + "",
                    middle_gamma_websocketdata + "",theta+"",high_beta+"",game_record_id + "",
                    med + "", amp + "", high_alpha+"", att + "", low_beta + "", delta + "",low_alpha + "");
            Log.i(TAG, "大包数据 广播接收到数据 : "+okDai+"__"+att+"__"+med+"__"+delta+"__"+theta+"__"+low_alpha+"__"+high_alpha+"__"+low_beta+"__"+high_beta+"__"
                    +low_gamma+"__"+middle_gamma);
            // The wear status on screen changes only while a game runs.
            if (gameOver){
                updateRingUi(okDai);
            }
        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            // Readings above 100 are ignored; a reading of 9 shows "9", sets the bar to 9 and, the
            // first time, opens the low-battery dialog.
            if (gameOver) {
                int ring_power = intent.getIntExtra("ringPower", 0);
                Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ring_power);
                if (ring_power <= 100) {
                    dataBindingUtil.powerText.setText("" + ring_power);
                    dataBindingUtil.power.setProgress(ring_power);
                    //电量低于10%提示用户脑控电量过低
                    if (ring_power < 10) {
                        if (isFirst){
                            isFirst = false;
                            powerLowDialog(getResources().getString(R.string.low_power_circle));
                        }

                    }
                }
            }
        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)){
            // Reconnects only when the drop was neither planned (isManual) nor the result of the
            // user cancelling; setting isReconnect makes the next okConnect keep the game going
            // instead of offering the start dialog again.
            if (!isManual){
                if (!isCancelConnect) {
                    Log.i(TAG, "去chong连接: ");
                    isReconnect = true;
                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                    reConnectBle(false);
                }
            }
        }else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            MyToast.showModelToast1(this,"星学霸脑机已关机");
            // With no record the game never started, so the dialogs are closed and the device is
            // disconnected without reporting. Once started, the game ends with score 0,
            // isCloseAuto true and isClosure 0, which skips the close-retry loop.
            if (TextUtils.isEmpty(game_record_id)){
                if (successDialog !=null){//无训练小极限情况
                    successDialog.dismiss();
                }
                isManual = true;
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
                // The disconnect command goes to the device first, and the local disconnect
                // follows 200 ms later.
                RingOperator.sendCmdDisConnect(RingOperator.getRing_Device());
                dataBindingUtil.startGame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RingOperator.disconnectRing(dataBindingUtil.startGame);
                    }
                },200);
            }else {
                overGameDetail(0,true,0);
            }

        }else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)){
            // The device answered the close command, so this branch ends the retry loop started by
            // overGameDetail: it turns the LED on twice, 200 ms apart, then at 500 ms disconnects,
            // cancels and drops closeRingTimer and reports with isCloseAuto false and isClosure 1.
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            },200);
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                    if (closeRingTimer!=null){
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer =null;
                    }
                    overGameHttp(overGameClosure,false,1);
                }
            },500);
        }else  if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)){
            // Rebuilds the socket when a broadcast asks for it after the network came back.
            initSocket();
        }
    }


    /**
     * Non-cancelable, so only its back button closes it; the message text comes from the caller.
     */
    private void powerLowDialog(String context) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(context);
        Button backButton = dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst =false;
                dialog.dismiss();
            }
        });
    }



    /**
     * Every action registered in regisBroadCastRecerver is handled by parseBigData.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };
    OverTrainListener overTrainListener;

    Dialog successDialog;
    ToFreshListener toFreshListener;
    /**
     * Makes sure only one ReportActivity is started even if a report button fires twice; finish
     * happens either way.
     */
    boolean jumpReport = true;




    /**
     * Used for the close-command retries. Set to null when cancelled in onDestroy or by the
     * close-response broadcast, after which overGameDetail takes its branch without retries; the
     * null check matters because a cancelled Timer throws IllegalStateException on schedule.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Counts close-retry ticks; reset to 0 when the loop gives up on the sixth tick.
     */
    private int closeRingCount=0;
    /**
     * Score sent when the game ends, computed in overGameDetail and read later by the delayed
     * report calls.
     */
    private int overGameClosure =0;
    /**
     * complete is the page's score; the second game reports it times 5, so 4 becomes 20, the first
     * reports it unchanged. isManual is set and the sound released before the device is touched.
     * isClosure 0 turns the LED on twice, 200 ms apart, and reports at 500 ms. isClosure 1 keeps
     * sending the close command until the device answers through
     * CLOSE_RING_RESPONSE_ACTION_BROCAST or the sixth tick gives up.
     */
    private void overGameDetail(int complete,boolean isCloseAuto,int isClosure){
        if (game_type == 2) {
            overGameClosure =complete*5;
        }else {
            overGameClosure =complete;
        }
        isManual = true;
        releasePlay();
        if (isClosure==0){
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            },200);
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overGameHttp(overGameClosure,isCloseAuto,isClosure);
                }
            },500);
        }else {//0否 1是
            if (closeRingTimer!=null){
                // First tick after 10 ms, then every second. Ticks 1 to 5 resend closeRing; tick
                // 6, about 5 s in, resets the count, cancels only this task (the Timer stays
                // usable), turns the LED on and disconnects and reports 500 ms later.
                closeRingTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        closeRingCount++;
                        Log.i(TAG, "关闭脑控应答指令 closeRingCount: "+closeRingCount);
                        if (closeRingCount==6){
                            Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                            closeRingCount=0;
                            cancel();
                            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "结束游戏 led灯:打开 ");
                                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                                }
                            },200);
                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                                    overGameHttp(overGameClosure,isCloseAuto,isClosure);
                                }
                            },500);
                        }else {
                            Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                            RingOperator.closeRing();
                        }
                    }
                },10,1000);

            }else {
                // With closeRingTimer already gone the LED and report steps run directly, just as
                // in the isClosure 0 case.
                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                dataBindingUtil.startGame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "结束游戏 led灯:打开 ");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                    }
                },200);
                dataBindingUtil.startGame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overGameHttp(overGameClosure,isCloseAuto,isClosure);
                    }
                },500);
            }
        }

    }

    /**
     * Passes record_id, mode (the startcode) and complete to the report screen.
     */
    final void jumpReportActivity (int startcode,int complete){
        Log.i(TAG, "resposde jumpReportActivity: "+complete);
        if (jumpReport){
            jumpReport = false;
            Intent intent = new Intent(this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode",startcode);
            intent.putExtra("complete",complete);
            startActivity(intent);
        }
        finish();
    }


    /**
     * POSTs the ids as strings to the training endpoint. On status 1 it shows the completion
     * dialog, with icon and label chosen by RingOperator.isBaby; both buttons refresh through
     * toFreshListener and close the socket, one then opening the report and the other finishing.
     * Any failure sets gameOver false, so back leaves the screen again.
     */
    private void  httpAddTrainXishu(int complete,String train_numberdd,String words,String quart,String wisdom_ratio){
        String token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());

        requestUtil.http
                .async(requestUtil.getTRAIN())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId+"")
                .addBodyPara("course_id", course_id+"")
                .addBodyPara("section_id", section_id+"")
                .addBodyPara("train_id", train_id+"")

                .setOnResponse((result) -> {
                    String response = result.getBody().toString();
                    Log.i("httpAddTrainXishu", response);
                    try {
                        JSONObject jsonObject;

                        jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if(status ==1){
                            // 成功
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    //显示训练完成界面
                                    Dialog overTrainQuartsDialog = MyDialog.nonCancelDialog(KechengReadyGameBoxActivity.this, R.layout.dialog_add_znxs_learning);
                                    overTrainQuartsDialog.show();
                                    ImageView image_type = overTrainQuartsDialog.findViewById(R.id.image_type);
                                    TextView textView5 =overTrainQuartsDialog.findViewById(R.id.textView5);
                                    if (!RingOperator.isBaby){
                                        image_type.setImageBitmap(BitmapFactory.decodeResource(KechengReadyGameBoxActivity.this.getResources(), R.drawable.growth_tiara));
                                        textView5.setText("完成进度");
                                    }else {
                                        image_type.setImageBitmap(BitmapFactory.decodeResource(KechengReadyGameBoxActivity.this.getResources(), R.drawable.xishu));
                                        textView5.setText("专注晶矿");

                                    }
                                    TextView train_number = overTrainQuartsDialog.findViewById(R.id.train_number);

                                    // With complete 0 the sign decides: "5" shows "+5", "-3" shows
                                    // "-3", and "0" keeps the layout's own text. overGameHttp
                                    // calls this only with complete 1, where the plus-sign branch
                                    // runs.
                                    if (complete==0){
                                        int ratio_int = Integer.parseInt(train_numberdd);
                                        if (ratio_int>0){
                                            train_number.setText("+"+train_numberdd);
                                        }else if (ratio_int<0){
                                            train_number.setText(""+train_numberdd);
                                        }
                                    }else {
                                        train_number.setText("+"+train_numberdd);
                                    }

                                    Button to_report = overTrainQuartsDialog.findViewById(R.id.to_report);
                                    to_report.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            overTrainQuartsDialog.dismiss();
                                            toFreshListener.toFresh(true);
                                            serverUtil.closeSocket(KechengReadyGameBoxActivity.this);
                                            jumpReportActivity(1,complete);
                                        }
                                    });
                                    Button finish = overTrainQuartsDialog.findViewById(R.id.finish);
                                    finish.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            overTrainQuartsDialog.dismiss();
                                            toFreshListener.toFresh(true);
                                            serverUtil.closeSocket(KechengReadyGameBoxActivity.this);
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
                }).setOnException((e) -> {
            gameOver = false;
            e.printStackTrace();
        }).post();
    }


    /**
     * Same request as httpAddTrainXishu, used on the isSenven path; success shows a dialog whose
     * continue button runs ReadyOverSuccessTask, while failure shows a retry toast and sets
     * gameOver false.
     */
    private void  httpAddTrainXishuSenven(){
        String token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());

        requestUtil.http
                .async(requestUtil.getTRAIN())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId+"")
                .addBodyPara("course_id", course_id+"")
                .addBodyPara("section_id", section_id+"")
                .addBodyPara("train_id", train_id+"")

                .setOnResponse((result) -> {
                    String response = result.getBody().toString();
                    Log.i("httpAddTrainXishu", response);
                    try {
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if(status ==1){
                            // 成功
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Dialog successOverGame =MyDialog.nonCancelDialog(KechengReadyGameBoxActivity.this, R.layout.dialog_overgame_success);
                                    Button continueButton = successOverGame.findViewById(R.id.continueButton);
                                    continueButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            successOverGame.dismiss();
                                            new ReadyOverSuccessTask(KechengReadyGameBoxActivity.this).run();
                                        }
                                    });
                                    successOverGame.show();
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showCenterToast1(KechengReadyGameBoxActivity.this, "结束训练失败,请稍后重试");
                                }
                            });
                            gameOver = false;
                        }
                    } catch (JSONException e) {
                        gameOver = false;
                        e.printStackTrace();
                    }
                }).setOnException((e) -> {
            gameOver = false;
            e.printStackTrace();
        }).post();
    }
    /**
     * Sends the end-of-game data through RingOperator.httpOverGameByGame with system_running 0;
     * the complete value given to getComplete steers what follows, with -1 handled as no network.
     * Example: game 2 ends with page score 4, overGameDetail passes 20 with isClosure 1; if
     * isSenven is false, is_study is 0 and complete comes back 1, httpAddTrainXishu records the
     * training.
     */
    final void overGameHttp(int startCode,boolean isCloseAuto,int isClosure) {
        int system_running = 0;
        RingOperator.httpOverGameByGame(getApplicationContext(), type, isClosure,game_type, system_running, is_study, startCode, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(int complete, String train_numberdd, String wordss, String quart,String wisdom_ratio) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closing the socket first stops further readings from being sent once the
                        // result is in. On this path only a completion the user reached (not
                        // isCloseAuto) records training; an auto-closed completion falls through
                        // to toOver(0) and finish.
                        if (isSenven){
                            serverUtil.closeSocket(KechengReadyGameBoxActivity.this);
                            Log.i(TAG, "httpOverGameByGame: "+startCode+"__"+complete+"__"+isCloseAuto);
                            if (!isCloseAuto && complete==1){
                                httpAddTrainXishuSenven();
                            }else if (complete==-1) {
                                //无网络处理方式继续弹框跳转
                                serverUtil.closeSocket(KechengReadyGameBoxActivity.this);
                                Dialog dialog = MyDialog.nonCancelDialog(KechengReadyGameBoxActivity.this,R.layout.dialog_overgame_nonetwork);
                                Button okButton =dialog.findViewById(R.id.okButton);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });

                                if (!dialog.isShowing()) {

                                    dialog.show();
                                }
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        overTrainListener.toOver(0);
                                        finish();
                                    }
                                });
                            }

                        }else {
                            // complete 1 either records the training (is_study 0 and the close
                            // handshake used) or shows the reward dialog with the values
                            // getComplete returned.
                            if (complete == 1){

                                if (is_study==0&&isClosure==1){
                                    Log.i(TAG, "rundd: 来了--"+isClosure);
                                    httpAddTrainXishu(complete,train_numberdd, wordss, quart,wisdom_ratio);
                                }else {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i(TAG, "rundd: 来了***"+isClosure);
                                            // The reward dialog shows quart and train_numberdd as
                                            // plain text after fixed labels and hides the task
                                            // line; its two buttons mirror the completion
                                            // dialog's.
                                            Dialog dialog = MyDialog.nonCancelDialog(KechengReadyGameBoxActivity.this, R.layout.dialog_add_znxs);
                                            dialog.show();
                                            ImageView image_type = dialog.findViewById(R.id.image_type);
                                            if (!RingOperator.isBaby){
                                                image_type.setImageBitmap(BitmapFactory.decodeResource(KechengReadyGameBoxActivity.this.getResources(), R.drawable.flower));
                                            }else {
                                                image_type.setImageBitmap(BitmapFactory.decodeResource(KechengReadyGameBoxActivity.this.getResources(), R.drawable.xishu));
                                            }
                                            TextView renwu_add= dialog.findViewById(R.id.renwu_add);
                                            renwu_add.setVisibility(View.GONE);
                                            TextView train_numbers= dialog.findViewById(R.id.quarts);
                                            Log.i(TAG, "getComplete: 专注晶矿+"+quart);
                                            train_numbers.setText("专注晶矿+"+quart);
                                            TextView ratio= dialog.findViewById(R.id.ratio);
                                            ratio.setText("成长积分+"+train_numberdd);
                                            TextView words= dialog.findViewById(R.id.words);
                                            words.setText(""+wordss);
                                            Button to_report = dialog.findViewById(R.id.to_report);
                                            to_report.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    toFreshListener.toFresh(true);
                                                    serverUtil.closeSocket(KechengReadyGameBoxActivity.this);
                                                    jumpReportActivity(1,complete);
                                                }
                                            });
                                            Button finish = dialog.findViewById(R.id.finish);

                                            finish.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    toFreshListener.toFresh(true);
                                                    serverUtil.closeSocket(KechengReadyGameBoxActivity.this);
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                }

                            }else if (complete == -1) {

                                //无网络处理方式继续跳转
                                serverUtil.closeSocket(KechengReadyGameBoxActivity.this);
                                // The no-network dialog can't be cancelled; its OK button is the
                                // only way out and finishes the screen.
                                Dialog dialog = MyDialog.nonCancelDialog(KechengReadyGameBoxActivity.this,R.layout.dialog_overgame_nonetwork);
                                Button okButton =dialog.findViewById(R.id.okButton);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                if (!dialog.isShowing()) {

                                    dialog.show();
                                }
                            }else {
                                // Any other complete value goes straight to the report screen.
                                serverUtil.closeSocket(KechengReadyGameBoxActivity.this);
                                jumpReportActivity(1,complete);
                            }

                        }

                    }
                });
            }
        });
    }
    

    private void initSocket(){
        serverUtil.initSocket(this);
    }

    /**释放播放器*/
    private void releasePlay() {
        // Clearing mediaPlayer lets the next initMediaPlayer start fresh; an error from stopping a
        // player in a bad state is logged and ignored.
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


    /**
     * Builds the three connection dialogs; its listeners read and change the activity's fields and
     * views directly.
     */
    class DialogShowUtil {

        /**
         * Built anew on each first connection. The start button re-checks the network and tears
         * the link down if it is gone; otherwise it enables only the chosen game's WebView, marks
         * the device as worn, sends the stored LED setting, calls httpStartGame and closes the
         * dialog.
         */
        public Dialog initConnectSuccessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(KechengReadyGameBoxActivity.this, R.layout.dialog_ble_connectsuccess);
            // 开始游戏
            Button startButton = dialog.findViewById(R.id.startButton);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(KechengReadyGameBoxActivity.this, getResources().getString(R.string.train_nonetwork));
                        isManual = true;
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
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
                    if (game_type==1){
                        dataBindingUtil.webviewFang.setClickable(true);
                        dataBindingUtil.webviewFang.setEnabled(true);
                        dataBindingUtil.webviewFang.setVisibility(View.VISIBLE);
                        dataBindingUtil.webviewFangRoot.setClickable(true);
                        dataBindingUtil.webviewFangRoot.setEnabled(true);
                        dataBindingUtil.webviewFangRoot.setVisibility(View.VISIBLE);
                        fangwebSettings.setJavaScriptEnabled( true );
                        dataBindingUtil.webviewBian.setClickable(false);
                        dataBindingUtil.webviewBian.setEnabled(false);
                        dataBindingUtil.webviewBian.setVisibility(View.GONE);
                        dataBindingUtil.webviewBianRoot.setClickable(false);
                        dataBindingUtil.webviewBianRoot.setEnabled(false);
                        dataBindingUtil.webviewBianRoot.setVisibility(View.GONE);
                    }else if (game_type==2){
                        dataBindingUtil.webviewFang.setClickable(false);
                        dataBindingUtil.webviewFang.setEnabled(false);
                        dataBindingUtil.webviewFang.setVisibility(View.GONE);
                        dataBindingUtil.webviewFangRoot.setClickable(false);
                        dataBindingUtil.webviewFangRoot.setEnabled(false);
                        dataBindingUtil.webviewFangRoot.setVisibility(View.GONE);
                        bianwebSettings.setJavaScriptEnabled( true );
                        dataBindingUtil.webviewBian.setClickable(true);
                        dataBindingUtil.webviewBian.setEnabled(true);
                        dataBindingUtil.webviewBian.setVisibility(View.VISIBLE);
                        dataBindingUtil.webviewBianRoot.setClickable(true);
                        dataBindingUtil.webviewBianRoot.setEnabled(true);
                        dataBindingUtil.webviewBianRoot.setVisibility(View.VISIBLE);
                    }
                    dataBindingUtil.detailWearStatusTextView.setText(""+getResources().getString(R.string.already_wear_well));
                    dataBindingUtil.detailWearStatusImageView.setVisibility(View.VISIBLE);
                    // A stored LED setting of 1 sends the open command; any other value sends
                    // close. Each command is sent twice, 200 ms apart.
                    int ledStatus = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
                    if (ledStatus ==1){
                        Log.i(TAG, "发送led灯 开:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "发送led灯 开:");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            }
                        },200);
                    }else {
                        Log.i(TAG, "发送led灯 关:");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        dataBindingUtil.startGame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "发送led灯 关:");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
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
         * The cancel button stops scanning, closes the device and disconnects it at 200 ms, hides
         * the dialog at 400 ms, and sets isCancelConnect, which blocks the automatic reconnect,
         * and isClickCancelKey, which keeps onScanFinished from showing the failure dialog. mTask
         * is stopped as well.
         */
        public Dialog initProcessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(KechengReadyGameBoxActivity.this, R.layout.dialog_ble_connecting);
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
                    },200);
                    isShowDialog =false;
                    dataBindingUtil.startGame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    },400);
                    isCancelConnect = true;//已经取消连接
                    isClickCancelKey = true;
                    if (mTask!=null){
                        mTask.stop();
                    }
                }
            });
            return dialog;
        }

        /**
         * Cancel closes and disconnects the device. Retry does the same and 100 ms later rescans
         * with the progress dialog shown; it leaves isCancelConnect as it was.
         */
        public Dialog initFailDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(KechengReadyGameBoxActivity.this, R.layout.dialog_ble_fail);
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
                    },100);

                }
            });
            return dialog;
        }

    }
    /**
     * Stops and releases any previous player first, so only one sound plays at a time. Exceptions
     * are printed and leave the screen silent.
     */
    private void initMediaPlayer(int raw) {
        try {
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying()){
                    Log.i(TAG, "initMediaPlayer: 222");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(), raw);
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
}
