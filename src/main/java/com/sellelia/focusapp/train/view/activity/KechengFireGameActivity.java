/*
 * Runs one game session with a Bluetooth LE ring device. It finds and connects the ring whose name
 * matches the serial read from the user profile, asks the server to open a game record, shows a
 * web page game, forwards sensor readings to a socket, and ends with a result upload and a reward
 * or report screen. Control goes from the startGame click to a type 11 scan, a name match in
 * onScanning, connect, the notify subscription, ResponseHandler's okConnect callback, the success
 * dialog and httpStartGame. Sensor, power, disconnect and close-acknowledge events arrive as
 * app-only broadcasts handled in parseBigData, and the page reports score and end through
 * android_message. Shared flags (isManual, isCancelConnect, isReconnect, isShowDialog, isJump,
 * gameOver) decide whether a disconnect is reconnected, whether dialogs reappear, and that the end
 * sequence starts only once.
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
import com.ejlchina.okhttps.AHttpTask;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityFireGameBoxBinding;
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
 * The activity is its own ring-event listener: RingOperator calls the BleConnectDetail methods
 * below, and the web page calls android_message through the JavaScript bridge. The two MediaPlayer
 * listener methods are empty.
 */
public class KechengFireGameActivity extends BaseActivity<ActivityFireGameBoxBinding> implements RingOperator.BleConnectDetail, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "KechengFireGameActivity";
    /**
     * Created in initData and opened by initSocket. parseBigData pushes every sensor packet
     * through it, and the end-of-game paths close it.
     */
    ServerUtil serverUtil;
    /**
     * Returns the layout id and also applies the full-screen window flags, so the window is styled
     * when the base class asks for the layout.
     */
    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.activity_fire_game_box;
    }

    // 沉浸式状态栏
    private void fullScreen(Activity activity) {
        // On Lollipop and later the content is laid out under a transparent status bar and light
        // navigation bar icons are requested. On KitKat the translucent-status flag is added to
        // the existing flags. Older versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Sets up everything the connect flow needs: the adapter, the broadcast receiver, the
     * Bluetooth switch listener, the auto timer task, the socket and the RingOperator callback
     * target. It then wires the two back buttons and the throttled start button.
     */
    @Override
    protected void initData() {
        // Runs first because the start dialog, startScan and several callbacks read
        // mBluetoothAdapter.isEnabled().
        initBluetooth();
        regisBroadCastRecerver();
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);
        overTrainListener = new OverTrainListener(this.getApplicationContext());
        toFreshListener = new ToFreshListener(this.getApplicationContext());
        // Kept if it already exists. The same AutoTimerTask is started after connect, handed to
        // ResponseHandler, and stopped on cancel or destroy.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        // Clears the intentional-disconnect marker, so an unexpected disconnect before the game
        // ends triggers a reconnect in parseBigData.
        isManual = false;
        serverUtil = new ServerUtil();
        initSocket();
        ringOperator = new RingOperator(MyApplication.getInstance());
        // Routes scan, connect, notify and data callbacks from this RingOperator into the
        // overrides of this activity.
        ringOperator.setOnConnectDetailListener(this);
        RingOperator.initBle(getApplication());
        Log.i(TAG, "onClickd: 进来了");

        // While a game record is open (gameOver is true) this button only plays the hold-on sound.
        // Before that it just finishes, without notifying overTrainListener.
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
        // Same guard as back1, but before the game starts it also reports toOver(0) to
        // overTrainListener before finishing.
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
        // ToolUtil.throttleClick limits rapid repeat taps, so only one ready dialog opens per
        // burst.
        ToolUtil.throttleClick(dataBindingUtil.startGame, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A new attempt clears both cancel markers. Otherwise an earlier cancel would
                // still block the fail dialog in onScanFinished and the auto-reconnect in
                // parseBigData.
                isClickCancelKey = false;
                isCancelConnect = false;
                Dialog dialog = MyDialog.cancelableDialog(KechengFireGameActivity.this, R.layout.dialog_ble_ready_ring);
                Button button = dialog.findViewById(R.id.okButton);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If Bluetooth is off, the user only gets the system enable request and
                        // must tap start again. No scan starts in this branch.
                        if (!mBluetoothAdapter.isEnabled()) {
                            Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(intent, REQUEST_ENABLE_BT);
                            dialog.dismiss();
                        }else {
                            // isShowDialog is reset so the first successful okConnect after this
                            // scan can show the connect-success dialog.
                            isShowDialog = false;
                            dialog.dismiss();
                            Log.i(TAG, "onClicdk: "+ringCode);
                            // The ring is matched by the name equal to ringCode, which
                            // requestUserInfo filled in. If that request has not finished,
                            // ringCode is still "" and onScanning never connects.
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
     * The page is loaded first, and then the bridge, clients and settings are attached. The view
     * starts disabled and unclickable; the success dialog's start button turns it on when the game
     * begins.
     */
    private void initBianWebview(String url) {
        dataBindingUtil.webview.loadUrl(url);//加载url
        // Exposes this activity to page script under the name "android". Only methods marked
        // @JavascriptInterface, here android_message, can be called from the page.
        dataBindingUtil.webview.addJavascriptInterface(this, "android");
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);
        dataBindingUtil.webview.setClickable(false);
        dataBindingUtil.webview.setEnabled(false);

        bianwebSettings = dataBindingUtil.webview.getSettings();
        //设置是否允许WebView使用JavaScript，默认为false。
        bianwebSettings.setJavaScriptEnabled(true);
        // 关闭webview中缓存
        bianwebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持缩放
        bianwebSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        bianwebSettings.setBuiltInZoomControls(true);
    }


    /**
     * Called by the page on the WebView's bridge thread, not the main thread. Missing keys become
     * -1, or "" for audio_name. A message with end == 1 closes the game; any other message may
     * name a sound to play. It always returns an empty string, and parse errors are only printed.
     */
    @JavascriptInterface
    public String android_message(String json) {
        Log.i(TAG, "android_message: "+json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // right and count are kept in fields because overGameHttp later uploads them as the
            // session's score and total.
            right = jsonObject.has("score") ? jsonObject.getInt("score") : -1;
            int end = jsonObject.has("end") ? jsonObject.getInt("end") : -1;
            count = jsonObject.has("totalCount") ? jsonObject.getInt("totalCount") : -1;
            String audio_name = jsonObject.has("audio_name") ? jsonObject.getString("audio_name") : "";
            if (end == 1) {
                // Guards the division below. A total of 0 is treated as 1, so score 3 with
                // totalCount 0 gives ratio 300.
                if (count == 0) {
                    count = 1;
                }
                // Integer percentage. For example score 7 and totalCount 9 gives 700 / 9 = 77,
                // because the fraction is dropped.
                int ratio = (right * 100) / count;
                // isJump is volatile and shared with the power-off branch of parseBigData.
                // Whichever end signal arrives first sets it, and later end messages are ignored.
                if (!isJump) {
                    isJump = true;
                    Log.i(TAG, "onTickd: 2222222");
                    // mode 1 selects the close-ring handshake in overGameDetail before the result
                    // is uploaded.
                    overGameDetail(ratio, false, 1);
                }
            } else {
                // Messages without end == 1 and with no audio_name only update right and count.
                if (!TextUtils.isEmpty(audio_name)) {
                    int num = toPlayAudio(audio_name);
                    playMedia(num);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps a page sound name to a raw resource. Only "right", "wrong" and the even fish_0 to
     * fish_62 names are listed. Any other name, such as "fish_3", falls back to R.raw.right.
     */
    private int toPlayAudio(String audioName) {
        int resId = R.raw.right;
        switch (audioName) {
            case "right":
                resId = R.raw.right;
                break;
            case "wrong":
                resId = R.raw.wrong;
                break;
            case "fish_0":
                resId = R.raw.fish_0;
                break;
            case "fish_2":
                resId = R.raw.fish_2;
                break;
            case "fish_4":
                resId = R.raw.fish_4;
                break;
            case "fish_6":
                resId = R.raw.fish_6;
                break;
            case "fish_8":
                resId = R.raw.fish_8;
                break;
            case "fish_10":
                resId = R.raw.fish_10;
                break;
            case "fish_12":
                resId = R.raw.fish_12;
                break;
            case "fish_14":
                resId = R.raw.fish_14;
                break;
            case "fish_16":
                resId = R.raw.fish_16;
                break;
            case "fish_18":
                resId = R.raw.fish_18;
                break;
            case "fish_20":
                resId = R.raw.fish_20;
                break;
            case "fish_22":
                resId = R.raw.fish_22;
                break;
            case "fish_24":
                resId = R.raw.fish_24;
                break;
            case "fish_26":
                resId = R.raw.fish_26;
                break;
            case "fish_28":
                resId = R.raw.fish_28;
                break;
            case "fish_30":
                resId = R.raw.fish_30;
                break;
            case "fish_32":
                resId = R.raw.fish_32;
                break;
            case "fish_34":
                resId = R.raw.fish_34;
                break;
            case "fish_36":
                resId = R.raw.fish_36;
                break;
            case "fish_38":
                resId = R.raw.fish_38;
                break;
            case "fish_40":
                resId = R.raw.fish_40;
                break;
            case "fish_42":
                resId = R.raw.fish_42;
                break;
            case "fish_44":
                resId = R.raw.fish_44;
                break;
            case "fish_46":
                resId = R.raw.fish_46;
                break;
            case "fish_48":
                resId = R.raw.fish_48;
                break;
            case "fish_50":
                resId = R.raw.fish_50;
                break;
            case "fish_52":
                resId = R.raw.fish_52;
                break;
            case "fish_54":
                resId = R.raw.fish_54;
                break;
            case "fish_56":
                resId = R.raw.fish_56;
                break;
            case "fish_58":
                resId = R.raw.fish_58;
                break;
            case "fish_60":
                resId = R.raw.fish_60;
                break;
            case "fish_62":
                resId = R.raw.fish_62;
                break;
        }
        return resId;
    }

    /**
     * Thin wrapper. Each call replaces whatever sound is playing through initMediaPlayer.
     */
    private void playMedia(int num) {
        initMediaPlayer(num);

    }

    /**
     * Reads the launch extras, chooses the game page and centre picture by child age, loads the
     * page, starts the profile request, and builds the progress and fail dialogs that the scan and
     * connect callbacks show later.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);

        Intent intent = getIntent();
        // When an intent exists, each extra defaults to 0, which also replaces the field defaults
        // of type (2) and game_type (5). Those defaults only survive without an intent.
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
        // Age 6 or below, including the default 0, picks the "/5" page and the first centre image.
        // Age 7 and up picks "/6" and the second image.
        if (childAge <= 6) {
            url = "http://minigame.example" + "/5";
            dataBindingUtil.gameIllu.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fire_game_center1));
        } else {
            url = "http://minigame.example" + "/6";
            dataBindingUtil.gameIllu.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fire_game_center2));
        }
        Log.i(TAG, "initVdiew: " + childAge + "__" + url);

        initBianWebview(url);
        // Returning true consumes every touch on imageBg, so views under it get no input. It is
        // hidden (GONE) once httpStartGame succeeds.
        dataBindingUtil.imageBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Log.i(TAG, "url: " + url);
        // Runs asynchronously. Until it answers, ringCode stays "" and no scanned device can
        // match.
        requestUserInfo();
        // Built once here and reused. The cancel button of progressDialog and the two buttons of
        // failDialog keep their listeners for the whole life of the activity.
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();


    }




    /**
     * Converts dp to pixels and rounds to the nearest value by adding 0.5 before truncating. For
     * example 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    protected int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /*
     *请求用户信息
     * */
    private void requestUserInfo() {
        // Falls back to requestUtil.DEFAULT_TOKEN() when no access_token has been saved.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        AHttpTask requestBuild = requestUtil.http.async(requestUtil.USER()).addHeader("access-token", token);
        requestBuild.setOnResponse(result -> {
            String response = result.getBody().toString();
            Log.i(TAG, "requestUserInfo: " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                // Any status other than 0 is read as success here. Errors inside the user section
                // are caught separately, so a missing field only stops the rest of that section.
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

                        // Reads the "sn" value of every entry in equipment.brain. The missing-key
                        // case throws a JSONException, which the inner catch handles.
                        JSONObject equipment = data.getJSONObject("equipment");
                        JSONArray brain = equipment.getJSONArray("brain");
                        if (brain != null) {
                            ArrayList<String> ring = DataOperator.transJsonArrToArrList(brain, "sn");
                            // Each pass overwrites ringCode, so the last serial in the list is
                            // used. With two entries ["A","B"] the scan looks for "B". An empty
                            // list leaves ringCode unchanged.
                            for (int i = 0; i < ring.size(); i++) {
                                ringCode = ring.get(i);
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
                }
        ).get();

    }

    /*dialog显示工具类*/
    class DialogShowUtil {

        /**
         * Builds the non-cancelable dialog shown after the ring confirms connection. Its start
         * button either aborts for lack of network or turns on the game view, sets the ring LED,
         * and calls httpStartGame.
         */
        public Dialog initConnectSuccessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(KechengFireGameActivity.this, R.layout.dialog_ble_connectsuccess);
            Button button = dialog.findViewById(R.id.startButton);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without network the session cannot open a record. isManual is set first, so
                    // the disconnect that follows is treated as intentional and not
                    // auto-reconnected.
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(KechengFireGameActivity.this, getResources().getString(R.string.train_nonetwork));
                        isManual = true;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        RingOperator.closeRing();
                        // The staggered delays order the teardown: the close command is sent right
                        // away, the disconnect 200 ms later, and finish at 400 ms.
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
                    // The page was disabled in initBianWebview. From this point it receives input
                    // and is shown.
                    dataBindingUtil.webview.setClickable(true);
                    dataBindingUtil.webview.setEnabled(true);
                    dataBindingUtil.webview.setVisibility(View.VISIBLE);
                    bianwebSettings.setJavaScriptEnabled(true);
                    // The LED command follows the saved LED setting, 1 meaning the open command.
                    // Each command is sent twice, 200 ms apart.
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
                    // The dialog is dismissed right after the request is queued. The success or
                    // failure of the start request is handled in its callbacks.
                    httpStartGame();
                    dialog.dismiss();
                }

            });
            return dialog;
        }

        /**
         * Builds the connecting dialog. Its cancel button stops scanning and closes and
         * disconnects the ring. It also sets the two cancel flags so the scan-end and disconnect
         * handlers stay silent.
         */
        public Dialog initProcessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(KechengFireGameActivity.this, R.layout.dialog_ble_connecting);
            Button button = dialog.findViewById(R.id.cancelButton);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scan is cancelled first, so onScanning cannot connect a device found
                    // while the cancel is running.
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
                    // isClickCancelKey keeps onScanFinished from showing failDialog.
                    // isCancelConnect keeps the DEVICE_DISCONNECT_ACTION branch from reconnecting.
                    // Both are cleared on the next start click.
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
         * Builds the fail dialog shown when no matching ring is found or the connect fails. Both
         * of its buttons first close and disconnect the ring.
         */
        public Dialog initFailDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(KechengFireGameActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = dialog.findViewById(R.id.cancelButton);
            Button retryButton = dialog.findViewById(R.id.retryButton);

            // Cancel only tears down the link. It sends the close command and the disconnect
            // without delay and then dismisses the dialog.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(cancelButton);
                    dialog.dismiss();
                }
            });

            // Retry dismisses the dialog, tears down the link, and 100 ms later scans again with
            // the progress dialog shown.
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
     * The ring name is set as the scan rule again before each rescan. isShowProgress is true for a
     * retry by the user and false for the silent reconnect started by parseBigData.
     */
    private void reConnectBle(boolean isShowProgress) {
        RingOperator.setScanRule(ringCode);
        reStartScan(11);
        if (isShowProgress) {
            progressDialog.show();
        }
    }

    /**
     * Unlike startScan, it neither checks that Bluetooth is enabled nor shows progressDialog.
     */
    private void reStartScan(int ring) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(ring);
    }


    /**
     * Only type 11 results with a non-empty name exactly equal to a non-empty ringCode are used.
     * Everything else is ignored.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int bleType) {
        if (bleType == 11) {
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                if (!TextUtils.isEmpty(ringCode)) {
                    if (bleDevice.getName().equals(ringCode)) {
                        Log.i(TAG, "onScanning: ");
                        RingOperator.setRing_Device(bleDevice);
                        // The scan is cancelled before connecting, so this callback does not fire
                        // again for the same device during the connect.
                        BleManager.getInstance().cancelScan();
                        //蓝芽设备连接
                        connect(bleDevice, bleType);
                    }
                }

            }
        }
    }




    /**
     * Acts only when no ring device is stored in RingOperator. A match in onScanning stores one
     * first, so a successful scan skips this block.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int bleType) {
        if (RingOperator.getRing_Device() == null) {
            Log.i(TAG, "99999: 000000");
            if (!isFinishing()) {
                progressDialog.dismiss();
                // The fail dialog is skipped when the user pressed cancel or Bluetooth is now off.
                // The switch listener handles dialogs in the second case.
                if (!isClickCancelKey) {
                    if (mBluetoothAdapter.isEnabled()) {
                        failDialog.show();
                    }
                }
            }
        }
    }


    /**
     * For type 11 it subscribes to notifications if RingOperator.checkChar finds the channel, and
     * otherwise only logs. In both cases it starts the auto timer task.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int bleType, BluetoothGatt gatt, int mtu) {


        if (bleType == 11) {
            Log.i(TAG, "onConnectSuccess: " + bleType + "___" + getString(R.string.connect_success));
            //蓝芽监听通道是否存在
            if (RingOperator.checkChar(bleType)) {
                bleDeviceNotify(bleType);
            } else {
                //监听通道不存在
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
            // mTask is started 600 ms after connect, whether or not the notify subscription was
            // set up.
            dataBindingUtil.powerText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTask != null)
                        mTask.start(11, null, null, null);
                }
            }, 600);
        }

    }



    /**
     * Only type 11 disconnects are handled. The dismiss and flag reset run after the broadcast is
     * sent.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int bleType, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        if (bleType == 11) {
            //断开后发送广播
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Cleared so a later okConnect after a reconnect can show the success dialog again.
            isShowDialog = false;
        }
    }

    /**
     * Not filtered by bleType. Any connect failure closes progress and, if Bluetooth is still on,
     * offers retry or cancel through failDialog.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int bleType, BleException exception) {
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
        isShowDialog = false;
    }

    /**
     * Handles notification bytes from a connected type 11 ring only. ResponseHandler parses them
     * and reports a connection check back through okConnect.
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] dataBytes, int bleType) {
        if (bleType == 11) {
            if (BleManager.getInstance().isConnected(bleDevice)) {
                // The bytes are turned into a hex string because ResponseHandler.detectResponse
                // takes the payload as text.
                String data = HexUtil.formatHexString(dataBytes);
                Log.i(TAG, "onCharacteristicChanged: 收到11：" + data);
                // mTask is passed along so the handler can work with the same timer that
                // onConnectSuccess started.
                ResponseHandler.detectResponse(MyApplication.getInstance(), bleDevice, bleType, data, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean isConnect, int deviceType, int viewId) {
                        Log.i(TAG, "okConnectf: " + isConnect);
                        if (mBluetoothAdapter.isEnabled()) {
                            // Same no-network abort as the success dialog's start button:
                            // isManual, then close, disconnect after 200 ms, and finish after 400
                            // ms.
                            if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                Log.i(TAG, "没有网络，不能开始训练 ");
                                MyToast.showModelToast(KechengFireGameActivity.this, getResources().getString(R.string.train_nonetwork));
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
                            // A false isConnect with Bluetooth on does nothing. A true one either
                            // opens the success dialog or, during a reconnect, only clears
                            // progress.
                            if (isConnect) {
                                if (!isReconnect) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    // isShowDialog keeps a burst of repeated confirmations from
                                    // stacking several success dialogs. onDisConnected and
                                    // onConnectFail reset it.
                                    if (!isShowDialog) {
                                        isShowDialog = true;
                                        successDialog = dialogShowUtil.initConnectSuccessDialog();
                                        successDialog.show();
                                    }
                                } else {
                                    // During a reconnect the game is already running, so only the
                                    // silent reconnect's progress dialog, if any, is closed.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }
                        } else {
                            // Bluetooth is off here. The session is marked manual, so the
                            // following disconnect does not auto-reconnect, and the ring is closed
                            // and disconnected 200 ms later.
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
                        }
                    }
                });


            }
        }
    }

    /**
     * RingOperator sets up the service for this device and starts the connect. The result comes
     * back in onConnectSuccess or onConnectFail.
     */
    private void connect(BleDevice bleDevice, int bleType) {
        Log.i(TAG, "connect: " + bleType + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, bleType);
    }

    /**
     * Subscribes to the main notify characteristic right away, then to a second one 300 ms later,
     * but only if RingOperator has a non-empty second notify UUID.
     */
    private void bleDeviceNotify(int bleType) {
        BleDevice ble_device = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ble_device, serviceUUID, notifyUUID, bleType);
        dataBindingUtil.titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ble_device, serviceUUID, notifyUUID1, bleType);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }

            }
        }, 300);
    }

    @Override
    public void onStartConnect(int bleType) {

    }





    /**
     * When Bluetooth is off it only launches the enable request and still goes on to show progress
     * and start the scan.
     */
    private void startScan(int bleType) {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 107");
            startActivityForResult(intent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "99999: 222222");
        progressDialog.show();
        ringOperator.setBleDeviceScan(bleType);
    }


    /**
     * Both dialogs are built in initView and reused. They are null until then, and several
     * callbacks check for null before dismissing.
     */
    private Dialog progressDialog;
    private Dialog failDialog;
    private RingOperator ringOperator;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code used with ACTION_REQUEST_ENABLE in initBluetooth, startScan and the ready
     * dialog.
     */
    public static final int REQUEST_ENABLE_BT = 102;

    /**
     * Gets the adapter from the system BluetoothManager. If Bluetooth is missing, it shows a toast
     * and leaves mBluetoothAdapter null.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getApplicationContext().getSystemService(BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            // Returns without asking to enable, since there is no adapter to turn on.
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                Log.i(TAG, "initBluetoodth: 108");
                startActivityForResult(intent, REQUEST_ENABLE_BT);
            }
        }
    }

    /**
     * Set in initView to one of two game page addresses chosen by childAge.
     */
    private String url = "";
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    private int childAge;
    private WebSettings bianwebSettings;
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    /**
     * Serial of the ring to connect. It is filled from the profile's equipment.brain list and used
     * both as the scan rule and as the exact name match in onScanning.
     */
    private String ringCode = "";
    private String msg = "";
    private boolean isSenven = false;
    /**
     * volatile because it is written on the WebView bridge thread in android_message and on the
     * main thread in parseBigData. It makes sure only the first end signal calls overGameDetail.
     */
    private volatile boolean isJump = false;

    /**
     * True once httpStartGame has a record id. While true, the back buttons and back key play a
     * sound instead of leaving. A failed train request, or onDestroy, sets it back to false.
     */
    private boolean gameOver = false;
    /**
     * Empty until the start request succeeds. It is sent with every socket packet and the report
     * intent, and an empty value tells the power-off branch that no game has started.
     */
    private String game_record_id = "";
    private int type = 2;
    private int game_type = 5;
    private int is_study = 0;
    /**
     * true marks any following disconnect as deliberate. parseBigData reconnects only while this
     * and isCancelConnect are both false.
     */
    boolean isManual = false;
    private int course_id;
    private int section_id;
    private int train_id;
    /**
     * Set when parseBigData starts an automatic reconnect, so okConnect only closes progress and
     * does not offer the start dialog again.
     */
    private boolean isReconnect = false;
    /**
     * Posts the start request with the saved token, the baby id from SharedPreferencesUtil,
     * device_id 7 and course_id. Status 1 opens the game. Any other status, a parse error or a
     * network error goes to startGameFailed, which finishes the activity.
     */
    private void httpStartGame() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(this.getApplicationContext());
        Log.i(TAG, "httpStartGadme: " + bobyId);
        AHttpTask requestBuild = requestUtil.http_v2.async(requestUtil.getStartGames()).addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId)
                .addBodyPara("device_id", 7)
                .addBodyPara("course_id", course_id);
        requestBuild.setOnResponse(result -> {
            String response = result.getBody().toString();
            Log.i("开始游戏 responese", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                // Only status 1 counts as success. The message text of other statuses is shown to
                // the user by startGameFailed.
                if (status == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    game_record_id = data.getString("game_record_id");
                    // The record id is saved both in the field and in shared preferences, so code
                    // outside this activity can read it.
                    SharedPreferencesUtil.saveGameRecordId(getApplicationContext(),game_record_id);
                    gameOver = true;
                    // The response callback is not assumed to run on the main thread, so all view
                    // changes are posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.startGame.setClickable(false);
                            dataBindingUtil.startGame.setEnabled(false);
                            dataBindingUtil.imageBg.setVisibility(View.GONE);
                            // The no-data dialog is built here but not shown. The 10 second check
                            // below shows it, and its back button ends the game with ratio 0,
                            // isCloseAuto true and closure 0.
                            noDataDialog = MyDialog.showDataCatchDialog(KechengFireGameActivity.this, R.layout.nodata_dialog, false);
                            TextView handCount = noDataDialog.findViewById(R.id.back_btn);
                            handCount.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RingOperator.closeRing();
                                    RingOperator.disconnectRing(v);
                                    disMissNodataDialog();
                                    overGameHttp(0, true, 0);
                                }
                            });
                            Log.i(TAG, "showNodataDialog: 开始游戏");
                            // Ten seconds after start, RingOperator.getDataByMap is checked for
                            // the ring's name. If it returns false, the ring is marked, closed and
                            // disconnected as a manual stop and the no-data dialog is shown.
                            // Without a stored ring device it only logs.
                            dataBindingUtil.startGame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (RingOperator.getRing_Device() != null) {
                                        Log.i(TAG, "showNodataDialog: " + RingOperator.getRing_Device().getName() + "__" + RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                                        if (!RingOperator.getDataByMap(RingOperator.getRing_Device().getName())) {
                                            isManual = true;
                                            RingOperator.setDataToMap(RingOperator.getRing_Device().getName(), false);
                                            RingOperator.closeRing();
                                            RingOperator.disconnectRing(dataBindingUtil.startGame);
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
                    // The server's message is passed through as the toast text.
                    startGameFailed(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                startGameFailed(getResources().getString(R.string.train_nonetwork));
            }

        }).setOnException(e -> {
                    e.printStackTrace();
                    startGameFailed(getResources().getString(R.string.train_nonetwork));
                }
        ).post();
    }

    /**
     * Runs on the UI thread because it is called from network callbacks. isManual is set so the
     * disconnect that follows during teardown does not start a reconnect.
     */
    private void startGameFailed(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isManual = true;
                MyToast.showModelToast(KechengFireGameActivity.this, text);
                finish();
            }
        });
    }

    /**
     * Created in httpStartGame after a successful start. The show and dismiss helpers below do
     * nothing while it is null.
     */
    Dialog noDataDialog;

    /**
     * Shows the dialog only if the activity is not finishing, the dialog exists, and it is not
     * already showing, so a repeated call has no effect.
     */
    final void showNodataDialog() {
        if (isFinishing()) {
            Log.i(TAG, "showNodataDialog: finish");
        } else {
            if (noDataDialog != null) {
                if (!noDataDialog.isShowing()) {
                    noDataDialog.show();
                }
            }
        }

    }

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    final void disMissNodataDialog() {
        if (noDataDialog != null) {
            if (noDataDialog.isShowing()) {
                noDataDialog.dismiss();
            }
        }
    }

    /**
     * Only logs intercepted URLs and keeps the default decision from the superclass. The page
     * start and finish hooks are empty.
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

        // Confirms every page alert right away and returns true, so no native alert dialog appears
        // and page script continues without waiting for the user.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    /**
     * Set from the profile's is_play. When it is 0, msg holds the profile's message text.
     */
    private int isPlay;

    /**
     * Both are created in initData. overTrainListener receives toOver(0) or toOver(1) when a
     * session ends without a report, and toFreshListener is told to refresh when a reward dialog
     * closes.
     */
    OverTrainListener overTrainListener;
    ToFreshListener toFreshListener;
    /**
     * Registers for the six ring and socket actions handled in parseBigData. RECEIVER_NOT_EXPORTED
     * limits delivery to this app's own broadcasts. onDestroy unregisters it.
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
     * Hold the last totalCount and score from the page, and are uploaded by overGameHttp. count
     * starts at 1 and right at 0 if the page never reports.
     */
    private int count = 1;
    private int right = 0;
    /**
     * Sends every received action to parseBigData on the main thread.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }

    };

    /**
     * okDai 0 shows the image_game3 picture. Any other value shows the failure picture.
     */
    private void updateRingUi(int okDai) {
        if (okDai == 0) {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
        } else {
            dataBindingUtil.detailWearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
        }
    }

    /**
     * Dispatches by action: sensor packets go to the socket, power levels update the battery view,
     * disconnects may reconnect, ring power-off ends or aborts the session, the close
     * acknowledgement finishes the end sequence, and a socket reset reopens the socket. Missing
     * int extras read as 0.
     */
    private void parseBigData(Intent intent) {

        if ("RING_ACTION_BROCAST".equals(intent.getAction())) {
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
            //未佩戴时专注和放松值置0
            if (okDai != 0) {
                att = 0;
                med = 0;
            }
            // Every value is sent as a decimal string. The socket receives the eight
            // *_websocketdata values first, then the processed values and the current
            // game_record_id in the order this method requires.
            serverUtil.sendSocketDataNoAnxiety(delta_websocketdata + "", theta_websocketdata + "", low_alpha_websocketdata + "", high_alpha_websocketdata + "",
                    low_beta_websocketdata + "", high_beta_websocketdata + "", low_gamma_websocketdata + "", middle_gamma_websocketdata + "",
                    theta + "", high_beta + "", game_record_id + "", med + "", amp + "", high_alpha + "", att + "", low_beta + "", delta + "", low_alpha + "");
            Log.i(TAG, "大包数据 广播接收到数据 : " + okDai + "__" + att + "__" + med + "__" + delta + "__" + theta + "__" + low_alpha + "__" + high_alpha + "__" + low_beta + "__" + high_beta + "__" + low_gamma + "__" + middle_gamma);
            updateRingUi(okDai);
        } else if ("RING_POWER_ACTION_BROCAST".equals(intent.getAction())) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            // Values above 100 leave the text unchanged, but 100 itself is shown.
            if (ringPower <= 100) {
                dataBindingUtil.powerText.setText(ringPower + "%");
            }
            // Buckets the level into icons. For example 35 gives game_power7 and 95 gives
            // game_power2. A value of 0, or anything above 100, leaves the icon unchanged.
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
            // isFirst makes the low-power warning appear once per activity. A level of 5 shows it
            // the first time and is ignored after that.
            if (ringPower < 10) {
                if (isFirst) {
                    isFirst = false;
                    powerLowDialog(getResources().getString(R.string.low_power_circle));
                }
            }

        } else if ("DEVICE_DISCONNECT_ACTION".equals(intent.getAction())) {
            //自动断开连接
            if (!isManual && !isCancelConnect) {
                // A disconnect that was neither manual nor cancelled is treated as a dropped link.
                // It disconnects fully and rescans without the progress dialog, with isReconnect
                // set so no new start dialog appears.
                Log.i(TAG, "去chong连接: ");
                isReconnect = true;
                RingOperator.disconnectRing(dataBindingUtil.webview);
                reConnectBle(false);

            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(intent.getAction())) {
            MyToast.showModelToast1(this, "星学霸脑机已关机");

            // With no record id the game never started, so the connection is just shut down as
            // manual. Otherwise the game ends once with ratio 0, isCloseAuto true and mode 0.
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
                // Shares the isJump guard with android_message, so a power-off after the page
                // already ended the game does not end it again.
                if (!isJump) {
                    isJump = true;
                    overGameDetail(0, true, 0);

                }
            }

        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(intent.getAction())) {
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");

            // The ring has acknowledged the close command. The LED open command is sent twice, 200
            // ms apart, before the disconnect at 500 ms.
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

                }
            }, 200);
            // Cancelling and nulling closeRingTimer stops the resend loop in overGameDetail. The
            // result is always uploaded with isCloseAuto false and closure 1.
            dataBindingUtil.startGame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RingOperator.disconnectRing(dataBindingUtil.startGame);
                    if (closeRingTimer != null) {
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer = null;
                    }
                    overGameHttp(overGameClosure, false, 1);

                }
            }, 500);
        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(intent.getAction())) {

            // Opens the socket again through serverUtil when that action is broadcast.
            initSocket();

        }
    }

    /**
     * Ensures the report screen is started at most once, even if two end paths reach
     * jumpReportActivity.
     */
    boolean jumpReport = true;

    /**
     * Starts ReportActivity with the record id, mode and complete only on the first call, and
     * finishes this activity on every call.
     */
    final void jumpReportActivity(int mode, int complete) {
        Log.i(TAG, "resposde jumpReportActivity: " + complete);
        if (jumpReport) {
            jumpReport = false;
            Intent intent = new Intent(KechengFireGameActivity.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode", mode);
            intent.putExtra("complete", complete);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Shared by the mode 1 end path and the close-acknowledge broadcast. Once cancelled and set to
     * null it is not recreated, so later mode 1 ends take the direct branch.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Holds the ratio from overGameDetail so the delayed uploads, including the one in the
     * close-acknowledge branch, send the same value.
     */
    private int overGameClosure = 0;
    /**
     * Counts timer ticks without an acknowledgement. It is reset to 0 when the sixth tick gives
     * up.
     */
    private int closeRingCount = 0;
    /**
     * Stores the ratio, marks the session manual so later disconnects are not reconnected, and
     * stops any sound. mode 0 skips the close-ring handshake. mode 1 resends the close command
     * until the ring acknowledges or the retries run out.
     */
    private void overGameDetail(int ratio_max, boolean isCloseAuto, int mode) {
        overGameClosure = ratio_max;
        isManual = true;
        releasePlay();
        // mode 0 comes from the power-off branch. The LED open command is sent twice and the
        // result is uploaded after 500 ms with closure 0.
        if (mode == 0) {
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
                    overGameHttp(overGameClosure, isCloseAuto, 0);
                }
            }, 500);
        } else {

            // Runs first after 10 ms and then every 1000 ms. Ticks 1 to 5 (at about 10, 1010,
            // 2010, 3010 and 4010 ms) resend closeRing. Tick 6, at about 5010 ms, stops the task,
            // sends the LED commands, and 500 ms later disconnects and uploads with closure 1. An
            // acknowledgement before that cancels the whole timer instead.
            if (closeRingTimer != null) {
                // 每秒重发关闭脑控指令，第6次仍无应答则直接结束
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
                                    overGameHttp(overGameClosure, isCloseAuto, 1);
                                }
                            }, 500);
                        } else {
                            Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                            RingOperator.closeRing();
                        }
                    }
                }, 10, 1000);
            } else {
                // Reached when the timer has already been cancelled. The result is uploaded after
                // the LED commands with closure 1, without waiting for a close acknowledgement.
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
                        overGameHttp(overGameClosure, isCloseAuto, 1);
                    }
                }, 500);
            }

        }
    }

    /*结束游戏*/
    final void overGameHttp(int ratio_max, boolean isCloseAuto, int closure) {
        Log.i(TAG, "httpOverGameByGame: record:" + ratio_max + "__" + isCloseAuto);
        // Uploads the session through RingOperator with the launch extras, the ratio, the page's
        // count and right, and the closure flag. getComplete then decides the next screen:
        // complete 1 means rewarded, -1 means upload failure, and other values go to the report or
        // the over listener.
        RingOperator.httpOverGameByTransGame(getApplicationContext(), type, closure, game_type, 0, is_study, ratio_max, count, right, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(int complete, String value, String wardsText, String crystalText, String wisdomText) {
                // When isSenven is set the socket is closed first. A complete result that did not
                // come from the power-off path then records training through
                // httpAddTrainXishuSenven, -1 shows the no-network dialog, and everything else
                // reports toOver(0).
                if (isSenven) {
                    //发送停止数据
                    serverUtil.closeSocket(KechengFireGameActivity.this);
                    Log.i(TAG, "httpOverGameByGame: " + ratio_max + "__" + complete + "__" + isCloseAuto);
                    if (!isCloseAuto && complete == 1) {
                        httpAddTrainXishuSenven();
                    } else if (complete == -1) {
                        // Closes the socket a second time before the no-network dialog.
                        serverUtil.closeSocket(KechengFireGameActivity.this);
                        KechengFireGameActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Dialog dialog = MyDialog.nonCancelDialog(KechengFireGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                Button button = dialog.findViewById(R.id.okButton);
                                button.setOnClickListener(new View.OnClickListener() {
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
                        // The listener callback is not assumed to run on the main thread, so
                        // toOver and finish are posted to it.
                        KechengFireGameActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                overTrainListener.toOver(0);
                                finish();
                            }
                        });
                    }
                } else {
                    KechengFireGameActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (complete == 1) {
                                // A non-study session that ended through the close-ring handshake
                                // (closure 1) also records training, and that dialog adds a task
                                // line. Every other complete result shows the reward dialog here
                                // with that line hidden.
                                if (is_study == 0 && closure == 1) {
                                    //添加智能习惯
                                    httpAddTrainXishu(complete, value, wardsText, crystalText, wisdomText);
                                } else {
                                    KechengFireGameActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Dialog dialog = MyDialog.nonCancelDialog(KechengFireGameActivity.this, R.layout.dialog_add_znxs);
                                            dialog.show();
                                            ImageView imageType = dialog.findViewById(R.id.image_type);
                                            // RingOperator.isBaby chooses between the xishu image
                                            // (true) and the flower image (false).
                                            if (!RingOperator.isBaby) {
                                                imageType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                            } else {
                                                imageType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                            }
                                            // The task reward line is hidden here. Only
                                            // httpAddTrainXishu shows it, after its request
                                            // succeeds.
                                            TextView handCount = dialog.findViewById(R.id.renwu_add);
                                            handCount.setVisibility(View.GONE);
                                            TextView quartView = dialog.findViewById(R.id.quarts);
                                            Log.i(TAG, "getComplete: 专注晶矿+" + crystalText);
                                            quartView.setText("专注晶矿+" + crystalText);
                                            TextView ratioView = dialog.findViewById(R.id.ratio);
                                            ratioView.setText("成长积分+" + value);
                                            TextView wardView = dialog.findViewById(R.id.words);
                                            wardView.setText("" + wardsText);
                                            Button to_report = dialog.findViewById(R.id.to_report);
                                            to_report.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    toFreshListener.toFresh(true);
                                                    serverUtil.closeSocket(KechengFireGameActivity.this);
                                                    jumpReportActivity(1, complete);
                                                }
                                            });
                                            Button finish = dialog.findViewById(R.id.finish);
                                            finish.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    toFreshListener.toFresh(true);
                                                    serverUtil.closeSocket(KechengFireGameActivity.this);
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                }
                            } else if (complete == -1) {
                                // An upload failure closes the socket and shows a dialog whose
                                // only button finishes the activity, without a report.
                                serverUtil.closeSocket(KechengFireGameActivity.this);
                                Dialog dialog = MyDialog.nonCancelDialog(KechengFireGameActivity.this, R.layout.dialog_overgame_nonetwork);
                                Button button = dialog.findViewById(R.id.okButton);
                                button.setOnClickListener(new View.OnClickListener() {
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
                                //发送关闭数据
                                serverUtil.closeSocket(KechengFireGameActivity.this);
                                // Results other than 1 and -1 still open the report, passing
                                // complete along.
                                jumpReportActivity(1, complete);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Posts the training record with all ids as strings. On status 1 it shows the reward dialog
     * with the "+5" task line and report or finish buttons. Any other status, a parse error or a
     * network error only sets gameOver back to false and shows nothing.
     */
    private void httpAddTrainXishu(int complete, String value, String wardsText, String crystalText, String wisdomText) {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(this.getApplicationContext());
        AHttpTask requestBuild = requestUtil.http.async(requestUtil.getTRAIN()).addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId + "")
                .addBodyPara("course_id", course_id + "")
                .addBodyPara("section_id", section_id + "")
                .addBodyPara("train_id", train_id + "");
        requestBuild.setOnResponse(result -> {
            String response = result.getBody().toString();
            Log.i("httpAddTrainXishu", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                // The dialog is built on the UI thread with the reward texts that getComplete
                // passed in.
                if (status == 1) {
                    KechengFireGameActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Dialog dialog = MyDialog.nonCancelDialog(KechengFireGameActivity.this, R.layout.dialog_add_znxs);
                            dialog.show();
                            ImageView imageType = dialog.findViewById(R.id.image_type);
                            if (!RingOperator.isBaby) {
                                imageType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                            } else {
                                imageType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                            }
                            TextView handCount = dialog.findViewById(R.id.renwu_add);
                            // This fixed line is what sets this dialog apart from the one in
                            // overGameHttp.
                            handCount.setText("任务奖励+5");
                            handCount.setVisibility(View.VISIBLE);
                            TextView quartView = dialog.findViewById(R.id.quarts);
                            Log.i(TAG, "getComplete: 专注晶矿+" + crystalText);
                            quartView.setText("专注晶矿+" + crystalText);
                            TextView ratioView = dialog.findViewById(R.id.ratio);
                            ratioView.setText("成长积分+" + value);
                            TextView wardView = dialog.findViewById(R.id.words);
                            wardView.setText("" + wardsText);
                            Button to_report = dialog.findViewById(R.id.to_report);
                            to_report.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    toFreshListener.toFresh(true);
                                    serverUtil.closeSocket(KechengFireGameActivity.this);
                                    jumpReportActivity(1, complete);
                                }
                            });
                            Button finish = dialog.findViewById(R.id.finish);
                            finish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    toFreshListener.toFresh(true);
                                    serverUtil.closeSocket(KechengFireGameActivity.this);
                                    finish();
                                }
                            });
                        }
                    });
                } else {
                    // Clearing gameOver lets the back buttons and back key leave the screen, since
                    // no dialog is shown on this path.
                    gameOver = false;
                }
            } catch (
                    JSONException e) {
                gameOver = false;
                e.printStackTrace();
            }

        })

                .setOnException(e ->

                        {
                            gameOver = false;
                            e.printStackTrace();
                        }

                ).post();

    }

    /**
     * The isSenven version posts the same training record. Status 1 reports toOver(1), any other
     * status reports toOver(0), and both finish on the UI thread. A parse or network error only
     * clears gameOver and leaves the activity open.
     */
    private void httpAddTrainXishuSenven() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(this.getApplicationContext());
        AHttpTask requestBuild = requestUtil.http.async(requestUtil.getTRAIN()).addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId + "")
                .addBodyPara("course_id", course_id + "")
                .addBodyPara("section_id", section_id + "")
                .addBodyPara("train_id", train_id + "");
        requestBuild.setOnResponse(result -> {
            String response = result.getBody().toString();
            Log.i("httpAddTrainXishu", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                if (status == 1) {
                    KechengFireGameActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            overTrainListener.toOver(1);
                            finish();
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
            } catch (
                    JSONException e) {
                // Unlike the status branches, this path neither notifies overTrainListener nor
                // finishes.
                gameOver = false;
                e.printStackTrace();
            }

        })

                .setOnException(e ->

                        {
                            gameOver = false;
                            e.printStackTrace();
                        }

                ).post();

    }

    /**
     * Tears down in this order: the close-ring timer, the switch listener, the flags, the auto
     * timer task, the ring link, the receiver, and finally the WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any close-ring resends still pending, so no timer task runs after the activity is
        // gone.
        if (closeRingTimer != null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }
        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
        gameOver = false;
        isShowDialog = false;

        // Besides stopping, it removes all of mTask's queued callbacks and messages, so none fire
        // after destroy.
        if (mTask != null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        //关闭脑控
        RingOperator.closeRing();
        // Disconnects on every destroy. isManual may still be false here, so the receiver may
        // still be registered when the disconnect event arrives.
        RingOperator.disconnectRing(dataBindingUtil.webview);
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        // removeAllViews comes before destroy, as WebView teardown requires.
        if (dataBindingUtil.webview != null) {
            Log.i(TAG, "onDestroy onKeyDown: 不能ngoback");
            dataBindingUtil.webview.removeAllViews();
            dataBindingUtil.webview.destroy();
        }
    }



    /**
     * Consumes the back key in both cases. While a record is open it only plays the hold-on sound.
     * Otherwise it finishes without notifying overTrainListener, unlike the back button.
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
     * Created in okConnect only while isShowDialog is false. The power-off branch, the
     * Bluetooth-off branch of okConnect and the switch listener dismiss it.
     */
    Dialog successDialog;

    /**
     * Shows a non-cancelable warning with the given text. parseBigData has already cleared
     * isFirst, so the button only closes the dialog.
     */
    private void powerLowDialog(String text) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(text);
        Button button = dialog.findViewById(R.id.backButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * true until the first level below 10 is reported. After that the low-power warning is not
     * shown again.
     */
    private boolean isFirst = true;

    /**
     * Stops and releases the current player when the game ends. Any exception is caught and
     * logged.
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
     * Delegates to serverUtil. It is called from initData and again on
     * DISCONNECT_NETWORK_RECONNECT_SOCKET.
     */
    private void initSocket() {
        serverUtil.initSocket(this);
    }

    /**
     * When Bluetooth is switched off, it closes the fail, progress and success dialogs, so no
     * connect-flow dialog stays on screen without a radio.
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
     * Holds the current sound. Each new sound releases the previous player and creates a new one.
     */
    private AutoTimerTask mTask;
    private MediaPlayer mediaPlayer;
    /**
     * Stops and releases any current player, then creates, sets to play once, and starts the given
     * raw resource. Any exception in the block is caught, so a sound problem does not stop the
     * calling flow.
     */
    private void initMediaPlayer(int audioId) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i(TAG, "initMediaPlayer: 222");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            // MediaPlayer.create returns null when the resource cannot be prepared.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), audioId);
            mediaPlayer.setLooping(false);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * isCancelConnect blocks auto-reconnect after cancel, isShowDialog prevents duplicate success
     * dialogs, and isClickCancelKey suppresses the fail dialog at scan end. The start button
     * clears the two cancel flags.
     */
    private boolean isCancelConnect = false;
    private boolean isShowDialog = false;
    private boolean isClickCancelKey = false;
    /**
     * These remaining interface callbacks are empty. Scan start, raw scan results, playback events
     * and notify results do not change this screen.
     */
    @Override
    public void onScanStarted(boolean success, int bleType) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int bleType) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int type) {

    }


    @Override
    public void onNotifyFailure(BleException exception, int type) {

    }


}
