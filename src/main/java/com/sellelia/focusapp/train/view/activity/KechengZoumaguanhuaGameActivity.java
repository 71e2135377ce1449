/*
 * Runs one timed game session that pairs a web page with a Bluetooth head ring. The page, loaded
 * into a WebView, reports scores and progress through a JavaScript bridge, while ring readings
 * arrive as local broadcasts that are forwarded over a socket and drive the wearing and battery
 * indicators. Control moves in order: the user-info request fills ringCode, Start leads to scan,
 * connect and notify, the handshake shows a success dialog, and that dialog's button posts the
 * start request that yields game_record_id. The game ends by the page's end flag, the countdown
 * finishing, or the ring powering off; isJump lets only the first of these run the end flow, which
 * lights the LED, may resend the close command, reports the result and then shows a reward dialog,
 * opens the report screen or finishes. The flags isManual, isCancelConnect and isReconnect decide
 * whether a dropped link triggers a silent reconnect or a fresh success dialog.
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
import com.sellelia.focusapp.databinding.ActivityZoumaguanhuaGameBoxBinding;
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
 * Implements RingOperator.BleConnectDetail so scan, connect, notify and data callbacks from
 * ringOperator land here, and each of them acts only for the id 11. The MediaPlayer listener
 * methods have empty bodies, and the players built in initMediaPlayer are not registered with
 * them.
 */
public class KechengZoumaguanhuaGameActivity extends BaseActivity<ActivityZoumaguanhuaGameBoxBinding> implements RingOperator.BleConnectDetail,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "KechengFireGameActivity";
    /**
     * Shared client for the user-info, start-game and reward requests; each request reads the
     * access token from sharedPreferences and falls back to requestUtil.DEFAULT_TOKEN() when none
     * is stored.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Both progressDialog and failDialog are built once in initView and reused for every scan,
     * retry and reconnect.
     */
    private Dialog progressDialog;
    private Dialog failDialog;
    /**
     * Rebuilt by initConnectSuccessDialog each time a handshake succeeds while isShowDialog is
     * false, so this field holds the most recent instance, which the Bluetooth-off listener and
     * the power-off branch dismiss.
     */
    Dialog successDialog;

    /**
     * Set in initView from the child's age, and loaded into the WebView once.
     */
    private String url = "";
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();//弹出框

    private RingOperator ringOperator;
    /**
     * Serial the scan looks for, taken from the user-info response; while it is empty, onScanning
     * never matches a device, and a scan can end only through onScanFinished.
     */
    private String ringCode = "";
    /**
     * Filled from userInfo.msg when is_play is 0 and cleared otherwise.
     */
    private String msg = "";

    private MediaPlayer mediaPlayer;
    private CountDownTimer countDownTimer;
    private SharedPreferences sharedPreferences;

    /**
     * Request code passed with ACTION_REQUEST_ENABLE in both startScan and initBluetooth.
     */
    public static final int REQUEST_ENABLE_BT = 102;//开启蓝牙的请求码
    private BluetoothAdapter mBluetoothAdapter;
    private int isPlay;

    private int childAge;
    /**
     * Read from the intent; when true, overGameHttp takes the course-practice branch, which closes
     * the socket first and uses httpAddTrainXishuSenven instead of the reward dialog.
     */
    private boolean isSenven = false;//是否是启蒙早教课程
    /**
     * Written from the JavaScript bridge thread, the countdown callback and the broadcast handler,
     * so it is volatile; whichever end trigger reads it as false first sets it and runs
     * overGameDetail.
     */
    private volatile boolean isJump = false;
    /**
     * Despite its name, this becomes true only when the start-game request succeeds, and from then
     * on both back buttons and the back key play the hold-on clip instead of leaving; onDestroy
     * clears it.
     */
    private boolean gameOver = false;
    /**
     * Empty until httpStartGame succeeds; the ring power-off branch uses that emptiness to choose
     * between a plain disconnect and ending the game.
     */
    private String game_record_id = "";

    /**
     * These defaults only survive when getIntent() returns null; otherwise initView overwrites
     * each of them with its extra or 0.
     */
    private int type = 2;
    private int game_type = 5;
    private int is_study = 0;
    private int course_id;
    private int section_id;
    private int train_id;

    /**
     * True once leaving is deliberate (game end, start failure, no network, Bluetooth off during
     * handshake); while true, a DEVICE_DISCONNECT_ACTION broadcast does not start a reconnect.
     */
    boolean isManual = false;
    /**
     * Set by the first automatic reconnect and not cleared anywhere here, so every later
     * successful handshake only dismisses progressDialog instead of offering the start dialog
     * again.
     */
    private boolean isReconnect = false;
    /**
     * Set by the progress dialog's cancel button so onScanFinished does not follow the cancelled
     * scan with the fail dialog; each Start press clears it.
     */
    private boolean isClickCancelKey = false;
    /**
     * Keeps to one success dialog per connection attempt, because okConnect can fire several times
     * for the same link; it is reset on Start, cancel, connect failure and disconnect.
     */
    private boolean isShowDialog = false;
    /**
     * Set together with isClickCancelKey on cancel so the resulting disconnect broadcast is not
     * taken as a dropped link to reconnect.
     */
    private boolean isCancelConnect = false;
    /**
     * Lets only the first isStart=1 message start the countdown; later ones are ignored because
     * nothing resets this flag.
     */
    private boolean isStarting = false;

    /**
     * Total question count from the page, used as the divisor of the pass rate; it starts at 1 and
     * a reported 0 is replaced by 1 before dividing.
     */
    private int count = 1;
    /**
     * Latest value of either score or right_count from the page, and it is also sent as the right
     * count in overGameHttp.
     */
    private int right = 0;

    /**
     * Passed to ResponseHandler with each notification and started 600 ms after a connect; cancel
     * and onDestroy stop it.
     */
    private AutoTimerTask mTask;

    /**
     * Exposes this activity to the page under the name "android", so page scripts call
     * android_message on it; the view starts disabled and non-clickable and is enabled only by the
     * success dialog's start button.
     */
    private void initBianWebview(String webUrl) {//初始化webview

        dataBindingUtil.webview.loadUrl(webUrl);
        dataBindingUtil.webview.addJavascriptInterface(KechengZoumaguanhuaGameActivity.this, "android");
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);

        dataBindingUtil.webview.setClickable(false);//不使能
        dataBindingUtil.webview.setEnabled(false);

        bianwebSettings = dataBindingUtil.webview.getSettings();// 设置与Js交互的权限,设置js
        bianwebSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch the page from the network rather than reuse a cached
        // copy.
        bianwebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不缓存
        bianwebSettings.setSupportZoom(true);// 设置出现缩放工具
        bianwebSettings.setBuiltInZoomControls(true);
    }

    /**
     * Kept so the success dialog's start button can turn JavaScript on again on the same settings
     * object.
     */
    private WebSettings bianwebSettings;

    /**
     * Called by page script on the WebView's bridge thread rather than the main thread, which is
     * why label updates go through runOnUiThread. The JSON may carry score or right_count (stored
     * in right), totalCount, isStart, end and audio_name; a final message ends the game, any other
     * plays the named clip. Malformed JSON or a non-numeric value is caught and logged, any keys
     * already handled stay applied, and the return value is always an empty string.
     */
    @JavascriptInterface
    public String android_message(String data) {
        Log.i(TAG, "android_message: " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);

            if (jsonObject.has("score")) {
                int score = jsonObject.getInt("score");
                right = score;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText("" + score + "分");
                    }
                });
            }
            // Handled after score, so when a message carries both keys right ends up with
            // right_count and the label shows that value.
            if (jsonObject.has("right_count")) {
                int right_count = jsonObject.getInt("right_count");
                right = right_count;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.bianScore.setText("" + right_count + "分");
                    }
                });
            }
            // -1 stands for an absent key, so only an explicit 1 counts as the last question.
            int end = -1;
            if (jsonObject.has("end")) {
                end = jsonObject.getInt("end");
            }

            if (jsonObject.has("totalCount")) {//{"totalCount":"5","isStart":"0"}
                count = jsonObject.getInt("totalCount");
            }

            //开启计时器
            int isStart = -1;
            // getInt also accepts numeric strings, so both "1" and 1 reach the start check; a
            // value that is not a number throws into the catch and skips the rest of the message.
            if (jsonObject.has("isStart")) {
                isStart = jsonObject.getInt("isStart");
            }
            // Starts the three-minute countdown only once per activity, even if the page sends
            // isStart=1 again.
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
            // Pass rate as an integer percentage: right=4 and count=5 give 400/5=80, while right=2
            // and count=3 give 200/3=66 because integer division drops the fraction. No clip is
            // played for the final message.
            if (end == 1) {//最后一题
                if (count == 0) {
                    count = 1;
                }
                int complete = right * 100 / count;//判断通过率

                // The countdown's onFinish and the power-off branch use the same guard, so only
                // the first end trigger reaches overGameDetail; closeRemind 1 selects the path
                // that keeps resending the close command.
                if(!isJump){
                    isJump = true;
                    Log.i(TAG, "onTickd: 2222222");
                    overGameDetail(complete, false, 1);
                }

            } else {
                //播放答题音频
                if (!TextUtils.isEmpty(audioName)) {//不为空播放音频
                    // Reached only for non-final messages that name a clip, such as feedback after
                    // each answer.
                    playMedia(toPlayAudio(audioName));//播放音频
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps "right" and "wrong" to their clips; any other name falls back to the right clip.
     */
    private int toPlayAudio(String audio) {
        int raw = R.raw.right;
        switch (audio) {
            case "right":
                raw = R.raw.right;
                break;
            case "wrong":
                raw = R.raw.wrong;
                break;
            default:
                raw = R.raw.right;
                break;
        }
        return raw;
    }

    /**
     * Each call stops the clip in progress, so quick successive answers cut each other off instead
     * of overlapping.
     */
    private void playMedia(int raw) {
        initMediaPlayer(raw);
    }

    /**
     * Stops and releases any previous player before creating the next one, so at most one player
     * is held at a time. If MediaPlayer.create fails and returns null, the setLooping call throws
     * into the catch and nothing plays.
     */
    private void initMediaPlayer(int raw) {//1.初始化音乐
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i(TAG, "initMediaPlayer: 222");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(), raw);
            mediaPlayer.setLooping(false); //不循环
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onJsAlert confirms at once and returns true, so page alert() calls return immediately and no
     * dialog is shown.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            result.confirm();
            return true;
        }
    };
    /**
     * shouldOverrideUrlLoading returns the default result, so the WebView itself loads any
     * navigated URL after it is logged.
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
     * Registered in initData and removed in onDestroy; when the Bluetooth switch goes off and
     * useBle is true, it dismisses all three connection dialogs so none is left waiting on a radio
     * that is off.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean useBle) {//蓝牙开关关闭了,取消弹出框
            if (useBle) {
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
     * Built in initData; back and the course-practice end path call toOver(0) before finishing.
     */
    OverTrainListener overTrainListener;
    /**
     * toFresh(true) runs before the reward dialog's buttons leave the screen.
     */
    ToFreshListener toFreshListener;

    /**
     * Order matters: the adapter must be fetched before any click or callback reads
     * mBluetoothAdapter, serverUtil must exist before initSocket uses it, and ringOperator must
     * have its listener before Start can scan.
     */
    @Override
    protected void initData() {
        initBluetooth();
        regisBroadCastRecerver();
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);

        //结束训练监听类
        overTrainListener = new OverTrainListener(getApplicationContext());
        //通知更新列表类
        toFreshListener = new ToFreshListener(getApplicationContext());

        if (mTask == null) {
            mTask = new AutoTimerTask();
        }

        // Cleared here so that a link dropping before the game ends triggers the automatic
        // reconnect in parseBigData.
        isManual = false;
        serverUtil = new ServerUtil();
        initSocket();

        // The instance receives this activity as its connect-detail listener, while scan rules,
        // the current device and the ring commands are reached through RingOperator's static
        // members.
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        RingOperator.initBle(getApplication());

        Log.i(TAG, "onClickd: 进来了");
        // Unlike back, this button finishes without calling overTrainListener.toOver.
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

        // Before the game starts this reports toOver(0) and leaves; once it has started, the press
        // only plays the hold-on clip.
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


        //开始游戏
        ToolUtil.throttleClick(dataBindingUtil.startGame, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // A new attempt clears both cancel flags so the fail dialog and the automatic
                // reconnect work again after an earlier cancel.
                isClickCancelKey = false;
                isCancelConnect = false;

                final Dialog dialog_ready_ring = MyDialog.cancelableDialog(KechengZoumaguanhuaGameActivity.this, R.layout.dialog_ble_ready_ring);
                Button okButton = (Button) dialog_ready_ring.findViewById(R.id.okButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With Bluetooth off, this only asks the system to enable it and closes
                        // the prompt; scanning starts only on a later press of Start and OK.
                        if (!mBluetoothAdapter.isEnabled()) {
                            Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                            dialog_ready_ring.dismiss();
                            return;
                        }

                        // Cleared so this attempt's handshake can show a success dialog.
                        isShowDialog = false;
                        dialog_ready_ring.dismiss();//点击搜索手环
                        Log.i(TAG, "onClicdk: " + ringCode);
                        // Uses ringCode as the scan rule; it is empty if the user-info response
                        // has not arrived or had status 0.
                        RingOperator.setScanRule(ringCode);
                        startScan(11);
                    }
                });
                dialog_ready_ring.show();
            }
        });
    }




    /**
     * Lets the low-battery dialog appear once per activity; the first reading under 10 clears it.
     */
    private boolean isFirst = true;

    /**
     * Extras missing from the intent become 0, so an absent child_age picks the first game
     * variant. The WebView is loaded before the user-info request is sent, and the two dialogs
     * that scan callbacks rely on are built here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        Intent intent = getIntent();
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
        // Boundary example: child_age 6 gets the first page and background, 7 gets the second
        // pair.
        if (childAge <= 6) {
            url = "http://game.example" + "/9";
            dataBindingUtil.startgameBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zoumaguanhua_center_bg));
        } else {
            url = "http://game.example" + "/9v2";
            dataBindingUtil.startgameBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zoumaguanhua_center_seven_bg));
        }

        initBianWebview(url);

        // Returning true consumes every touch on the background image, so taps there never reach
        // the views beneath it.
        dataBindingUtil.imageBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        Log.i(TAG, "url: " + url);

        //请求用户信息
        requestUserInfo();

        progressDialog = dialogShowUtil.initProcessDialog();//初始化弹出框界面
        failDialog = dialogShowUtil.initFailDialog();//初始化弹出框失败
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, then 28.
     */
    protected int dp2px(float dp) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 请求用户 用户信息接口
     */
    private void requestUserInfo() {//请求个人用户信息
        // The response is parsed inside the callback, so ringCode and isPlay stay at their initial
        // values until it arrives.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER()).addHeader("access-token", token).setOnResponse(result -> {
            String json = result.getBody().toString();
            Log.i(TAG, "requestUserInfo: " + json);
            try {
                JSONObject allInfoObj = new JSONObject(json);
                int status = allInfoObj.getInt("status");
                String message = allInfoObj.getString("message");
                // Status 0 is ignored and any other status is read as success; a JSON error in the
                // outer parse is logged and leaves ringCode unchanged.
                switch (status) {
                    case 0:

                        break;
                    default:
                        JSONObject data = allInfoObj.getJSONObject("data");
                        JSONObject userInfo = data.getJSONObject("userInfo");
                        // Errors here are caught separately, so a missing is_play, equipment or
                        // brain key stops the rest of this block, ringCode included, without
                        // breaking the outer parse.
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
                            JSONObject equipmentObj = data.getJSONObject("equipment");
                            JSONArray brainObj = equipmentObj.getJSONArray("brain");
                            if (brainObj != null) {
                                ArrayList<String> brainArr = DataOperator.transJsonArrToArrList(brainObj, "sn");
                                // The loop keeps only the last serial: a brain list with sn values
                                // A then B leaves ringCode as B, and an empty list keeps the
                                // previous value.
                                for (int i = 0; i < brainArr.size(); i++) {
                                    ringCode = brainArr.get(i);
                                }
                                Log.i(TAG, "requestUserInfo: ringCode:" + ringCode);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(Throwable::printStackTrace).
                get();
    }

    /**
     * Retry passes true to show the progress dialog, while the automatic reconnect passes false so
     * the game screen stays free of dialogs.
     */
    private void reConnectBle(boolean showDialog) {
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (showDialog) {
            progressDialog.show();
        }
    }

    /**
     * Unlike startScan, this neither checks the Bluetooth switch nor shows the progress dialog.
     */
    private void reStartScan(int bluetoothId) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(bluetoothId);
    }

    /**
     * Posts baby_id, the fixed device_id 7 and course_id. On status 1 the returned game_record_id
     * is kept in the field and in preferences and the back buttons switch to the hold-on clip; any
     * other status, a parse error or a network failure ends in startGameFailed.
     */
    private void httpStartGame() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: " + bobyId);
        requestUtil.http_v2.async(requestUtil.getStartGames()).addHeader("access-token", token).
                addBodyPara("baby_id", bobyId).addBodyPara("device_id", 7).
                addBodyPara("course_id", course_id).setOnResponse(result -> {
                    String data = result.getBody().toString();
                    Log.i("开始游戏 responese", data);
                    try {
                        JSONObject startGameObj = new JSONObject(data);
                        int status = startGameObj.getInt("status");
                        String message = startGameObj.getString("message");
                        switch (status) {
                            case 1:
                                JSONObject dataObj = startGameObj.getJSONObject("data");
                                // From here on, socket frames and the final report carry this id,
                                // and the power-off branch ends the game instead of just
                                // disconnecting.
                                game_record_id = dataObj.getString("game_record_id");
                                SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                                gameOver = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i(TAG, "run: 开始游戏");
                                    }
                                });
                                break;
                            default:
                                // The server's message is shown to the user as it stands.
                                startGameFailed(message);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        startGameFailed(getResources().getString(R.string.train_nonetwork));
                    }
                }).setOnException(e -> {
                    e.printStackTrace();
                    startGameFailed(getResources().getString(R.string.train_nonetwork));
                }).
                post();

    }

    /**
     * Sets isManual before finishing so the disconnect that follows is not treated as a dropped
     * link.
     */
    private void startGameFailed(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isManual = true;
                MyToast.showModelToast(KechengZoumaguanhuaGameActivity.this, text);
                finish();
            }
        });
    }

    Dialog noDataDialog;

    /**
     * Does nothing while the activity is finishing or while the dialog is null or already showing.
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

    /**
     * Builds the three-minute, one-second-tick timer only once and reuses it; android_message
     * reaches this method only once, because of isStarting.
     */
    private void startTimer() {

        //倒计时定时器
        Log.i(TAG, "startTimer: 11");
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(180000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onTickd:currentTime*** " + millisUntilFinished + "__" + (millisUntilFinished / 1000) + "__" + (millisUntilFinished / 1000.0));
                            // Rounds up so the first tick reads as whole minutes: 179 990 ms gives
                            // 179.99, then 180, and the label shows 03:00, while 65 400 ms gives
                            // 66 and shows 01:06.
                            int currentTime = (int) Math.ceil((millisUntilFinished / 1000.0));
                            Log.i(TAG, "onTickd:currentTime__ " + currentTime);
                            Log.i(TAG, "startTimer:22 " + currentTime);
                            // The leading "0" before the minutes assumes fewer than ten minutes,
                            // which holds since the count starts at 180 seconds; seconds under ten
                            // are padded, for example 125 gives 02:05.
                            int seconds = currentTime % 60;
                            if (seconds == 0) {
                                dataBindingUtil.countTime.setText("0" + (currentTime / 60) + ":" + "00");
                            } else if (seconds < 10) {
                                dataBindingUtil.countTime.setText("0" + (currentTime / 60) + ":" + "0" + seconds);
                            } else {
                                dataBindingUtil.countTime.setText("0" + (currentTime / 60) + ":" + (seconds));
                            }
                        }
                    });
                }

                @Override
                public void onFinish() {
                    if (count == 0) {
                        count = 1;
                    }
                    int complete = right * 100 / count;//判断通过率
                    Log.i(TAG, "onTickd onFinidsh: " + complete);

                    if(!isJump){
                        isJump = true;
                        Log.i(TAG, "onTickd: 33333333");
                        overGameDetail(complete, false, 1);
                    }
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Applies the window flags whenever the layout id is requested, as a side effect of the
     * lookup.
     */
    @Override
    protected int getLayoutId() {
        fullScreen(KechengZoumaguanhuaGameActivity.this);
        return R.layout.activity_zoumaguanhua_game_box;
    }

    /**
     * API 21 and above lay content out behind a transparent status bar and ask for a light
     * navigation bar; API 19 and 20 set the translucent-status flag; older versions are left
     * unchanged.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {

                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;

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
     * Inner helper that builds the connection dialogs against this activity; each call creates a
     * new dialog, so callers keep the instance they need.
     */
    class DialogShowUtil {
        /**
         * The start button either aborts when there is no network or enables the WebView, sets the
         * ring LED from the saved preference and sends the start-game request.
         */
        public Dialog initConnectSuccessDialog() {//初始化连接成功对话框
            final Dialog dialog = MyDialog.nonCancelDialog(KechengZoumaguanhuaGameActivity.this, R.layout.dialog_ble_connectsuccess);
            Button startButton = (Button) dialog.findViewById(R.id.startButton);//开始训练蓝牙
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断网络
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(KechengZoumaguanhuaGameActivity.this, getResources().getString(R.string.train_nonetwork));
                        isManual = true;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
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

                    // From here the page can take touches, since initBianWebview left the view
                    // disabled.
                    dataBindingUtil.webview.setClickable(true);
                    dataBindingUtil.webview.setEnabled(true);
                    dataBindingUtil.webview.setVisibility(View.VISIBLE);
                    bianwebSettings.setJavaScriptEnabled(true);

                    // A stored LED status of 1 turns the light on and any other value turns it
                    // off; each command is sent twice, 200 ms apart.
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

                    // The request completes asynchronously after the dialog is gone; failure
                    // finishes the activity through startGameFailed.
                    httpStartGame();
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        /**
         * Cancel stops the scan, closes the ring, disconnects it after 200 ms and dismisses at 400
         * ms. Both cancel flags are set so the scan-finished callback skips the fail dialog and
         * the disconnect broadcast is not reconnected, and mTask is stopped.
         */
        public Dialog initProcessDialog() {//初始化连接过程中界面
            final Dialog dialog = MyDialog.nonCancelDialog(KechengZoumaguanhuaGameActivity.this, R.layout.dialog_ble_connecting);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BleManager.getInstance().cancelScan();//取消扫描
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
         * Cancel closes and disconnects the ring right away and dismisses. Retry does the same,
         * then after 100 ms scans again with the progress dialog shown.
         */
        public Dialog initFailDialog() {//初始化连接失败界面
            final Dialog dialog = MyDialog.nonCancelDialog(KechengZoumaguanhuaGameActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            Button retryButton = (Button) dialog.findViewById(R.id.retryButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    {
                        RingOperator.closeRing();
                        RingOperator.disconnectRing(cancelButton);
                        dialog.dismiss();
                    }
                }
            });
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

    @Override
    public void onStartConnect(int bluetoothId) {

    }

    /**
     * The fail dialog appears only while Bluetooth is on, because with the switch off
     * bleSwitchListener has just cleared the dialogs.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int bluetoothId, BleException e) {//连接失败
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();//蓝牙是开启的才显示
        }
        isShowDialog = false;
    }

    /**
     * Turns on notifications only when RingOperator.checkChar accepts the link. mTask starts 600
     * ms later either way, so its start does not depend on notifications being enabled.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int bluetoothId, BluetoothGatt gatt, int status) {
        if (bluetoothId == 11) {
            Log.i(TAG, "onConnectSuccess: " + bluetoothId + "___" + getString(R.string.connect_success));
            if (RingOperator.checkChar(bluetoothId)) {
                bleDeviceNotify(bluetoothId);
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
     * Sends the broadcast that this activity's own receiver handles in parseBigData, where the
     * decision to reconnect is made; the progress dialog is dismissed and a later handshake may
     * show the success dialog again.
     */
    @Override
    public void onDisConnected(boolean b, int bluetoothId, BleDevice bleDevice, BluetoothGatt gatt, int status) {//蓝牙断开连接
        if (bluetoothId == 11) {
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            isShowDialog = false;
        }
    }

    @Override
    public void onScanStarted(boolean b, int bluetoothId) {//手环扫描开启
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int bluetoothId) {
    }

    /**
     * A device is accepted only when its name exactly equals ringCode; nameless devices and an
     * empty ringCode are skipped. The scan is cancelled before connecting so the device is not
     * matched twice.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int bluetoothId) {//找到手环
        if (bluetoothId == 11 && !TextUtils.isEmpty(bleDevice.getName())
                && !TextUtils.isEmpty(ringCode) && bleDevice.getName().equals(ringCode)) {
            Log.i(TAG, "onScanning: ");
            RingOperator.setRing_Device(bleDevice);
            BleManager.getInstance().cancelScan();
            connect(bleDevice, bluetoothId);
        }
    }

    /**
     * The fail dialog appears only when RingOperator holds no device after the scan, the activity
     * is still alive, the user did not cancel, and Bluetooth is on.
     */
    @Override
    public void onScanFinished(List<BleDevice> list, int bluetoothId) {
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
    public void onNotifySuccess(BleDevice bleDevice, int bluetoothId) {
    }

    @Override
    public void onNotifyFailure(BleException e, int bluetoothId) {

    }

    /**
     * Every notification is hex-encoded and passed to ResponseHandler together with mTask, and
     * okConnect may run more than once per connection, so the checks below must tolerate repeats.
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] bytes, int bluetoothId) {//处理蓝牙传送数据 可能收多次
        if (bluetoothId == 11 && BleManager.getInstance().isConnected(bleDevice)) {
            String uid = HexUtil.formatHexString(bytes);
            Log.i(TAG, "onCharacteristicChanged: 收到11：" + uid);
            ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice, bluetoothId, uid, mTask, new ResponseHandler.BleCmdListener() {
                @Override
                public void okConnect(boolean b, int voiceTime, int voiceEnd) {
                    Log.i(TAG, "okConnectf: " + b);
                    //判断网络
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(KechengZoumaguanhuaGameActivity.this, getResources().getString(R.string.train_nonetwork));
                        isManual = true;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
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

                    // With Bluetooth off the handshake is dropped without finishing: dialogs are
                    // closed, isManual blocks the reconnect, and the ring is disconnected after
                    // 200 ms.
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
                                RingOperator.disconnectRing(dataBindingUtil.webview);
                            }
                        }, 200);
                        return;
                    }
                    // On the first connection this shows the success dialog once, guarded by
                    // isShowDialog; after an automatic reconnect it only clears the progress
                    // dialog so the running game continues.
                    if (b) {
                        if (!isReconnect) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (!isShowDialog) {
                                isShowDialog = true;
                                successDialog = dialogShowUtil.initConnectSuccessDialog();//初始化弹出连接成功框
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

    /**
     * Lets jumpReportActivity open the report screen once, even if several buttons or callbacks
     * reach it.
     */
    boolean jumpReport = true;

    /**
     * Listens for ring data, battery, disconnect, power-off, close acknowledgement and
     * socket-reconnect actions; RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching
     * this receiver.
     */
    private void regisBroadCastRecerver() {//接受数据广播接受
        IntentFilter intent = new IntentFilter();
        intent.addAction("RING_ACTION_BROCAST");
        intent.addAction("RING_POWER_ACTION_BROCAST");
        intent.addAction("DEVICE_DISCONNECT_ACTION");
        intent.addAction("DEVICE_RING_POWER_CLOSE");
        intent.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intent.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intent, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Every action goes to parseBigData, so the handling order there decides what each broadcast
     * does.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };
    /**
     * Drives the once-per-second resend of the close command during the end flow. A Timer cannot
     * be scheduled again after cancel(), which is why every cancel also sets it to null and the
     * end flow checks for null.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Counts ticks of the close resend; it is reset to 0 when it reaches 6.
     */
    private int closeRingCount = 0;

    /**
     * Pass rate saved by overGameDetail, so the close acknowledgement can report the same value
     * later.
     */
    private int overGameClosure = 0;

    /**
     * okDai 0 shows the correct-wearing image; any other value shows the failure image.
     */
    private void updateRingUi(int mindDetail) {
        if (mindDetail == 0) {//头环佩戴ok
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
        } else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
        }
    }

    /**
     * Each branch handles one of the registered actions. Ring readings are forwarded to the socket
     * and shown as the wearing state, battery updates change the label and icon, disconnects may
     * reconnect, power-off ends or abandons the session, and the close acknowledgement completes
     * the end flow.
     */
    private void parseBigData(Intent intent) {//解析大数据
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

            int okDai = intent.getIntExtra("okDai", 0);// 0 佩戴正确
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
            int seaker = intent.getIntExtra("amp", 0);

            // Bad wearing zeroes att and med, so the socket receives 0 for both instead of
            // readings from a misplaced ring.
            if (okDai != 0) {//佩戴有问题
                att = 0;
                med = 0;
            }

            // game_record_id is empty until the start request succeeds, so frames sent during the
            // handshake carry an empty record id.
            serverUtil.sendSocketDataNoAnxiety(delta_websocketdata + "", theta_websocketdata + "", low_alpha_websocketdata + "", high_alpha_websocketdata + "",
                    low_beta_websocketdata + "", high_beta_websocketdata + "", low_gamma_websocketdata + "", middle_gamma_websocketdata + "",
                    theta + "", high_beta + "", game_record_id + "", med + "", seaker + "", high_alpha + "", att + "", low_beta + "",
                    delta + "", low_alpha + "");

            Log.i(TAG, "大包数据 广播接收到数据 : " + okDai + "__" + att + "__" + med + "__" + delta + "__" + theta + "__" + low_alpha + "__" + high_alpha + "__" + low_beta + "__" + high_beta + "__" + low_gamma + "__" + middle_gamma);
            updateRingUi(okDai);

        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            // The text is shown only up to 100. In the icon ladder, 45 falls in the 40–49 band, 55
            // and 65 share the 50–69 band, and 0 or values over 100 leave the icon unchanged.
            if (ringPower <= 100) {
                dataBindingUtil.powerText.setText(ringPower + "%");
            }
            //电量图标显示
            if (ringPower > 0 && ringPower < 20) {//电量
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
            // Any reading below 10, including 0, opens the low-battery dialog the first time only.
            if (ringPower < 10 && isFirst == true) {
                isFirst = false;
                powerLowDialog(getResources().getString(R.string.low_power_circle));
            }
        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {//手环断开回调
            // Reconnects only when the drop was neither deliberate nor a user cancel; isReconnect
            // makes the next handshake skip the success dialog so the running game continues.
            if (isManual == false && isCancelConnect == false) {
                Log.i(TAG, "去chong连接: ");
                isReconnect = true;
                RingOperator.disconnectRing(dataBindingUtil.webview);
                reConnectBle(false);
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            MyToast.showModelToast1(KechengZoumaguanhuaGameActivity.this, "星学霸脑机已关机");
            // Before the game started there is nothing to report, so the ring is told to
            // disconnect and dropped after 200 ms. Once started, the game ends with a pass rate of
            // 0, isResetReport true and closeRemind 0, which skips resending the close command.
            if (TextUtils.isEmpty(game_record_id)) {
                //没有返回关闭,直接断开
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
                if(!isJump){
                    isJump = true;
                    //直接停止测量
                    overGameDetail(0, true, 0);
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
                    Log.i(TAG, "结束游戏 led灯:打开 ");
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
            initSocket();//初始化socket
        }
    }

    //跳转报告页面
    final void jumpReportActivity(int type, int complete) {
        // The report receives record_id, mode and complete; finish() runs on every call, even when
        // the report screen has already been opened.
        Log.i(TAG, "resposde jumpReportActivity: " + complete);
        if (jumpReport) {
            jumpReport = false;
            Intent intent = new Intent(KechengZoumaguanhuaGameActivity.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode", type);
            intent.putExtra("complete", complete);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Marks the exit as manual and stops audio first. closeRemind 0 only lights the LED twice and
     * reports at 500 ms with overOrder 0. closeRemind 1 keeps resending the close command until
     * the ring acknowledges it or the sixth tick; if the timer is already gone, it lights the LED
     * and reports with overOrder 1 at once.
     */
    private void overGameDetail(int complete, boolean isResetReport, int closeRemind) {
        this.overGameClosure = complete;
        isManual = true;
        releasePlay();
        if (closeRemind == 0) {
            //灯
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
                    overGameHttp(overGameClosure, isResetReport, 0);
                }
            }, 500);
        } else {
            if (closeRingTimer != null) {
                // 每秒重发关闭指令,第6次时直接断开并上报
                closeRingTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Starts 10 ms after scheduling and then runs every second on the Timer's
                        // thread: ticks 1 to 5 resend the close command, tick 6 resets the count,
                        // cancels this task and falls back to disconnect and report. The
                        // close-acknowledgement broadcast cancels the whole timer before that if
                        // it arrives first.
                        closeRingCount++;
                        Log.i(TAG, "关闭脑控应答指令 closeRingCount: " + closeRingCount);
                        if (closeRingCount == 6) {
                            Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                            closeRingCount = 0;
                            // Cancels only this task; the Timer object stays non-null here.
                            cancel();
                            //灯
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
                                    overGameHttp(overGameClosure, isResetReport, 1);
                                }
                            }, 500);
                        } else {
                            Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                            RingOperator.closeRing();
                        }
                    }
                }, 10, 1000);
            } else {
                //灯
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
                        overGameHttp(overGameClosure, isResetReport, 1);
                    }
                }, 500);
            }
        }
    }

    //socket请求
    ServerUtil serverUtil;

    /**
     * Sends the result through RingOperator, then branches on the returned complete: 1 leads to a
     * reward, -1 to a no-network notice, and any other value to leaving. Example for the
     * course-practice case: complete 1 with isResetReport true falls through to toOver and finish
     * instead of the completion request.
     */
    final void overGameHttp(int record, boolean isResetReport, int overOrder) {
        Log.i(TAG, "httpOverGameByGame: record:" + record + "__" + isResetReport);

        RingOperator.httpOverGameByTransGame(getApplicationContext(), type, overOrder, game_type, 0, is_study, record,
                count, right, section_id, new RingOperator.OverGameListener() {
                    @Override
                    public void getComplete(int complete, String ratio, String words, String quarts, String wisdom_ratio) {
                        // The socket is closed before any branch, so no further frames go out once
                        // the result has been returned.
                        if (isSenven) {//启蒙课程练习
                            serverUtil.closeSocket(KechengZoumaguanhuaGameActivity.this);
                            Log.i(TAG, "httpOverGameByGame: " + record + "__" + complete + "__" + isResetReport);
                            if (isResetReport == false && complete == 1) {
                                httpAddTrainXishuSenven();
                            } else if (complete == -1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Dialog overnoteDialog = MyDialog.nonCancelDialog(KechengZoumaguanhuaGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                        overnoteDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                overnoteDialog.dismiss();
                                                finish();
                                            }
                                        });
                                        if (!overnoteDialog.isShowing()) {
                                            overnoteDialog.show();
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
                            // The callback's thread is not assumed, so every branch wraps its UI
                            // work in runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The reward request is sent only for a non-study session that
                                    // went through the close-command path (overOrder 1); otherwise
                                    // the reward dialog is shown at once from the values returned
                                    // here.
                                    if (complete == 1) {
                                        if (is_study == 0 &&
                                                overOrder == 1) {//加习惯点
                                            httpAddTrainXishu(complete, ratio, words, quarts, wisdom_ratio);
                                        } else {
                                            // Already on the UI thread, so this inner
                                            // runOnUiThread runs its body immediately.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Dialog overBleConnect = MyDialog.nonCancelDialog(KechengZoumaguanhuaGameActivity.this, R.layout.dialog_add_znxs);
                                                    overBleConnect.show();

                                                    ImageView imageView = (ImageView) overBleConnect.findViewById(R.id.image_type);
                                                    // RingOperator.isBaby selects which reward image is
                                                    // shown.
                                                    if (!RingOperator.isBaby) {
                                                        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                                    } else {
                                                        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                                    }
                                                    TextView renwu = (TextView) overBleConnect.findViewById(R.id.renwu_add);
                                                    // This dialog hides the task line, while the dialog
                                                    // in httpAddTrainXishu leaves it as the layout
                                                    // defines it.
                                                    renwu.setVisibility(View.GONE);
                                                    TextView quartsView = (TextView) overBleConnect.findViewById(R.id.quarts);
                                                    Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                                                    quartsView.setText("专注晶矿+" + quarts);
                                                    TextView ratio_add = (TextView) overBleConnect.findViewById(R.id.ratio);
                                                    ratio_add.setText("成长积分+" + ratio);
                                                    TextView textView = (TextView) overBleConnect.findViewById(R.id.words);
                                                    textView.setText("" + words);

                                                    Button toReport = (Button) overBleConnect.findViewById(R.id.to_report);
                                                    toReport.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            overBleConnect.dismiss();
                                                            toFreshListener.toFresh(true);
                                                            serverUtil.closeSocket(KechengZoumaguanhuaGameActivity.this);
                                                            jumpReportActivity(1, complete);
                                                        }
                                                    });
                                                    Button finishBtn = (Button) overBleConnect.findViewById(R.id.finish);
                                                    finishBtn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            overBleConnect.dismiss();
                                                            toFreshListener.toFresh(true);
                                                            serverUtil.closeSocket(KechengZoumaguanhuaGameActivity.this);
                                                            finish();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    } else if (complete == -1) {
                                        // Without a network result, the user can only acknowledge
                                        // and leave; no report screen is opened.
                                        serverUtil.closeSocket(KechengZoumaguanhuaGameActivity.this);
                                        final Dialog overnoteDialog = MyDialog.nonCancelDialog(KechengZoumaguanhuaGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                        overnoteDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                overnoteDialog.dismiss();
                                                finish();
                                            }
                                        });
                                        if (!overnoteDialog.isShowing()) {
                                            overnoteDialog.show();
                                        }
                                    } else {
                                        //跳转报告界面
                                        serverUtil.closeSocket(KechengZoumaguanhuaGameActivity.this);
                                        // Any other complete value goes straight to the report
                                        // screen with that value.
                                        jumpReportActivity(1, complete);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    //智能习惯加减
    private void httpAddTrainXishu(int complete, String ratio, String words, String quarts, String wisdom_ratio) {
        // Posts the ids as strings. Status 1 shows the reward dialog with the values from the
        // end-game response; any other status, a parse error or a network failure goes to
        // rewardFailed, so the report screen is still reached.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN()).addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId + "")
                .addBodyPara("course_id", course_id + "").addBodyPara("section_id", section_id + "").
                addBodyPara("train_id", train_id + "").setOnResponse(result -> {
            String data = result.getBody().toString();
            Log.i("httpAddTrainXishu", data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                switch (status) {
                    case 1:
                        //加减习惯点成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Dialog overBleConnect = MyDialog.nonCancelDialog(KechengZoumaguanhuaGameActivity.this, R.layout.dialog_add_znxs);
                                overBleConnect.show();
                                ImageView imageView = (ImageView) overBleConnect.findViewById(R.id.image_type);
                                if (!RingOperator.isBaby) {
                                    imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                } else {
                                    imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                }

                                TextView quartsView = (TextView) overBleConnect.findViewById(R.id.quarts);
                                quartsView.setText("专注晶矿+" + quarts);

                                TextView ratio_add = (TextView) overBleConnect.findViewById(R.id.ratio);
                                ratio_add.setText("成长积分+" + ratio);
                                TextView textView = (TextView) overBleConnect.findViewById(R.id.words);
                                textView.setText("" + words);

                                Button toReport = (Button) overBleConnect.findViewById(R.id.to_report);
                                toReport.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        overBleConnect.dismiss();
                                        toFreshListener.toFresh(true);
                                        serverUtil.closeSocket(KechengZoumaguanhuaGameActivity.this);
                                        jumpReportActivity(1, complete);
                                    }
                                });
                                Button finishBtn = (Button) overBleConnect.findViewById(R.id.finish);
                                finishBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        overBleConnect.dismiss();
                                        toFreshListener.toFresh(true);
                                        serverUtil.closeSocket(KechengZoumaguanhuaGameActivity.this);
                                        finish();
                                    }
                                });
                            }
                        });


                        break;
                    default:
                        rewardFailed(complete);
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
                rewardFailed(complete);
            }
        }).setOnException(e -> {
            e.printStackTrace();
            rewardFailed(complete);
        }).
                post();
    }

    /**
     * The report is opened even when the reward could not be recorded, so the session result is
     * not lost to the user.
     */
    private void rewardFailed(int complete) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                serverUtil.closeSocket(KechengZoumaguanhuaGameActivity.this);
                jumpReportActivity(1, complete);
            }
        });
    }

    /**
     * Posts the same fields as httpAddTrainXishu for the course-practice path; status 1 shows a
     * success toast, while any other outcome goes to senvenFailed, which finishes without a report
     * screen.
     */
    private void httpAddTrainXishuSenven() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN()).addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId + "")
                .addBodyPara("course_id", course_id + "").addBodyPara("section_id", section_id + "").
                addBodyPara("train_id", train_id + "").setOnResponse(result -> {
            String data = result.getBody().toString();
            Log.i("httpAddTrainXishu", data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                switch (status) {
                    case 1:
                        //加减习惯点成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.showModelToast(getApplicationContext(), "启蒙课完成成功");
                                new KechengZoumaguanhuaGameActivity$26(KechengZoumaguanhuaGameActivity.this).run();
                            }
                        });
                        break;
                    default:
                        senvenFailed();
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
                senvenFailed();
            }
        }).setOnException(e -> {
            e.printStackTrace();
            senvenFailed();
        }).
                post();
    }

    /**
     * Shows the failure toast and leaves.
     */
    private void senvenFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showModelToast(getApplicationContext(), "启蒙课完成失败,重新上报,请检查网络");
                finish();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }


    /**
     * Unlike initMediaPlayer, this also nulls the field so a later call does nothing; an exception
     * from a player in an illegal state is logged and skipped.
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

    /**
     * Hands the matched device to ringOperator, which connects and reports back through
     * onConnectSuccess, onConnectFail or onDisConnected.
     */
    private void connect(final BleDevice bleDevice, int bluetoothId) {
        Log.i(TAG, "connect: " + bluetoothId + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, bluetoothId);
    }

    /**
     * The first notify UUID is enabled at once and the optional second one 300 ms later;
     * titleTextView only supplies the delayed post, and an empty second UUID means one channel
     * only.
     */
    private void bleDeviceNotify(int bluetoothId) {//处理数据 可能会收到多次数据
        BleDevice bleDevice = RingOperator.getRing_Device();
        String serviceUuid = RingOperator.getServiceUUID();
        String notifyUuid = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(bleDevice, serviceUuid, notifyUuid, bluetoothId);
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUuid1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUuid1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(bleDevice, serviceUuid, notifyUuid1, bluetoothId);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    /**
     * If Bluetooth is off this asks to enable it but still shows the progress dialog and starts
     * the scan, which then ends through the scan callbacks.
     */
    private void startScan(int bluetoothId) {//扫描设备
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 107");
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(bluetoothId);
    }

    private void initBluetooth() {
        //获取蓝牙适配器
        BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // A null adapter means the device has no Bluetooth; a toast is shown and the field stays
        // null.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        //判断设备是否支持蓝牙
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        //判断蓝牙是否开启，如果未开启，则打开蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            // Asks the system to turn Bluetooth on as soon as the screen opens, before the user
            // presses Start.
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 108");
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * The back key is always consumed: before the game starts it finishes without toOver, after
     * that it only plays the hold-on clip.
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
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ServerUtil manages the socket; parseBigData sends through it, and the
     * DISCONNECT_NETWORK_RECONNECT_SOCKET broadcast calls this again.
     */
    private void initSocket() {
        serverUtil.initSocket(KechengZoumaguanhuaGameActivity.this);
    }

    /**
     * Non-cancelable, so only the back button closes it; isFirst is already false by then, so
     * setting it again changes nothing.
     */
    private void powerLowDialog(String text) {
        Dialog dialog = MyDialog.nonCancelDialog(KechengZoumaguanhuaGameActivity.this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView powerTextView = (TextView) dialog.findViewById(R.id.lowPowerTextView);
        powerTextView.setText(text);
        Button backButton = (Button) dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirst = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * Stops the close-resend timer and the countdown first so neither can start the end flow or
     * send commands after teardown, then stops mTask, closes and disconnects the ring, unregisters
     * the receiver and destroys the WebView.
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

        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
        if (countDownTimer != null) {
            // Cancelling here keeps onFinish from firing and calling overGameDetail on a destroyed
            // activity.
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
        if (dataBindingUtil.webview != null) {
            Log.i(TAG, "onDestroy onKeyDown: 不能ngoback");
            dataBindingUtil.webview.removeAllViews();
            dataBindingUtil.webview.destroy();
        }
    }
}
