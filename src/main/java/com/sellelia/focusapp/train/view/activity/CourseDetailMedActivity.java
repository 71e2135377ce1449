/*
 * Runs one timed relaxation-training session against a head-worn ring and, for one device type, a
 * second toy device. Ring readings arrive as in-app broadcasts and are routed by action in
 * parseBigData. Each reading's med value yields an anxiety score; both are streamed over the
 * socket held by serverUtil, shown on gauges and appended to a two-line chart. A CountDownTimer
 * drives the progress display and looping background music. Every exit path goes through
 * exitClose, which waits for the ring to acknowledge a close command or gives up after six
 * attempts, then calls overGameHttp to show a reward dialog or open the report. initData sets up
 * the socket and receiver, and the first onResume starts the chart, timer and start-game request.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.course.view.fragment.CourseMuluFragment;
import com.sellelia.focusapp.databinding.ModelDetailMedBinding;
import com.sellelia.focusapp.home.listener.BleReconnectListener;
import com.sellelia.focusapp.home.listener.ToyDisconnctListener;
import com.sellelia.focusapp.home.view.activity.ReportAdultActivity;
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

public class CourseDetailMedActivity extends BaseActivity<ModelDetailMedBinding> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, OnChartValueSelectedListener {
    private static final String TAG = "CourseDetailMedActivity";

    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Comes from the launching intent; the value 10 switches on the toy-power row, polling for toy
     * power and the toy-disconnect exit.
     */
    private int device_id = 0;
    private int course_id = -1;//-1 代表v1 课程
    private int toyPower = 0;
    /**
     * Set only after a nonzero course time starts the countdown; until then ring readings are
     * neither sent over the socket nor drawn.
     */
    private boolean isStartSendSocket = false;

    /**
     * Built in initChartData and placed at index 0 of the chart data, so addEntry treats it as the
     * med line.
     */
    private LineDataSet dataSet;
    private ArrayList<ILineDataSet> dataSets;
    private ArrayList<Entry> values;
    private LineData data;
    private final float TextSize = 9f;

    private BleReconnectListener bleReconnectListener;
    /**
     * Static and volatile because the broadcast handler writes it on the main thread while the
     * reconnect TimerTask reads it on the timer thread.
     */
    private static volatile boolean isConnectSuccess = false;
    private int study_type = 0;//游戏类型
    private int time;//时长
    private String background_img;
    private String music_url;

    /**
     * When true, a DEVICE_DISCONNECT broadcast is taken as expected and no reconnect starts;
     * exitClose and the no-data check set it before disconnecting the ring themselves.
     */
    private boolean isManual = false;


    private SharedPreferences sharedPreferences;
    private Timer reConnectTimer;
    private ServerUtil serverUtil;
    /**
     * Only the most recent helper thread from addData is kept, so it can be interrupted when the
     * next reading arrives or on destroy.
     */
    private Thread thread;

    /**
     * Created once with the activity; releasePlay releases it without replacing it, so later calls
     * go to a released player.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private int courseType = 1;
    /**
     * Counts countdown ticks so toy power is requested on every third one-second tick.
     */
    private int powerCount = 0;
    private int currentTime = 0;
    /**
     * Guards onFinish so the timed-out session calls exitClose(1) at most once.
     */
    private boolean isJump = false;

    private int section_id = 0;
    /**
     * Seconds counted by the reconnect task; reset only when a new reconnect Timer is created or
     * when the 14-count limit is hit.
     */
    private int countTime = 0;
    /**
     * Stays true until the user dismisses a low-power dialog, which stops further low-power
     * dialogs for this screen.
     */
    private boolean isFirst = true;
    /**
     * Makes the setup in onResume run on the first resume only, so returning from another screen
     * does not restart the timer or create a second game record.
     */
    private boolean isSessionStarted = false;

    private Dialog noDataDialog;


    /**
     * Every action parseBigData handles is registered here, so a new action needs both a line here
     * and a branch there.
     */
    private void regisBroadCastRecerver() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTFIAL_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTSUCCESS_ACTION");
        intentFilter.addAction("TOY_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        // Registered as not exported, so only broadcasts from this app reach parseBigData.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Called from initData and again when the network-restored broadcast arrives, so the socket
     * can be rebuilt after a network drop.
     */
    private void initSocket() {
        //建立长连接;
        serverUtil.initSocket(this);

    }

    /**
     * Filled by the start-game response and sent with every socket frame and to the report screen;
     * it is still null until that response arrives.
     */
    private String game_record_id;

    /**
     * Posts a start-game request through one of two clients depending on course_id. Both branches
     * parse the same reply: a status of 1 stores data.game_record_id in the field and in shared
     * preferences; any other status is ignored, and JSON or network errors are only printed.
     */
    private void httpStartGame() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "httpStartGame: babyid " +SharedPreferencesUtil.getBobyId(getApplicationContext())+"__"+course_id);
        // A course_id of -1 uses the older client and leaves course_id out of the body; any other
        // id uses http_v2 and sends it.
        if(course_id==-1){
            //v1
            Log.i(TAG, "httpStartGame: v1接口 "+course_id);
            requestUtil.http.async(requestUtil.getStartGames())
                    .addHeader("access-token", token)
                    .addBodyPara("baby_id","0")
                    .addBodyPara("device_id",device_id)
                    .setOnResponse(result -> {
                        String responese = result.getBody().toString();
                        Log.i("httpStartGame responese", responese);
                        try {
                            JSONObject object = new JSONObject(responese);
                            int status = object.getInt("status");
                            String message = object.getString("message");
                            if (status == 1) {
                                //成功
                                JSONObject data = object.getJSONObject("data");
                                game_record_id = data.getString("game_record_id");

                                SharedPreferencesUtil.saveGameRecordId(getApplicationContext(),game_record_id);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setOnException(e -> e.printStackTrace())
                    .post();
        }else{
            Log.i(TAG, "httpStartGame: v2接口："+course_id+"__"+device_id);
            //v2
            requestUtil.http_v2.async(requestUtil.getStartGames())
                    .addHeader("access-token", token)
                    .addBodyPara("baby_id","0")
                    .addBodyPara("device_id",device_id)
                    .addBodyPara("course_id",course_id)
                    .setOnResponse(result -> {
                        String responese = result.getBody().toString();
                        Log.i("开始游戏 responese", responese);
                        try {
                            JSONObject object = new JSONObject(responese);
                            int status = object.getInt("status");
                            String message = object.getString("message");
                            if (status == 1) {
                                //成功
                                JSONObject data = object.getJSONObject("data");
                                game_record_id = data.getString("game_record_id");

                                SharedPreferencesUtil.saveGameRecordId(getApplicationContext(),game_record_id);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setOnException(e -> e.printStackTrace())
                    .post();
        }
    }

    /**
     * Dispatches every registered broadcast by action string; actions not matched here fall
     * through and are ignored. Runs on the main thread, so the UI updates below need no
     * runOnUiThread.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {//大包数据
            int delta_websocketdata = intent.getIntExtra("delta_websocketdata", 0);
            int theta_websocketdata = intent.getIntExtra("theta_websocketdata", 0);
            int low_alpha_websocketdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int high_alpha_websocketdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int low_beta_websocketdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int high_beta_websocketdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int low_gamma_websocketdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middle_gamma_websocketdata = intent.getIntExtra("middle_gamma_websocketdata", 0);
            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);//专注力
            int med = intent.getIntExtra("med", 0); //放松度
            int delta = intent.getIntExtra("delta", 0); //
            int theta = intent.getIntExtra("theta", 0); //
            int low_alpha = intent.getIntExtra("low_alpha", 0); //
            int high_alpha = intent.getIntExtra("high_alpha", 0); //
            int low_beta = intent.getIntExtra("low_beta", 0); //
            int high_beta = intent.getIntExtra("high_beta", 0); //
            int low_gamma = intent.getIntExtra("low_gamma", 0); //
            int middle_gamma = intent.getIntExtra("middle_gamma", 0); //
            // When okDai is nonzero the ring is reported as not worn, so att and med are forced to
            // 0 before any use; the anxiety then becomes 100.
            int amp = intent.getIntExtra("amp", 0);
            //如果 okdai==0 证明佩戴好 可以计算 att 和 med
            if (okDai != 0) {
                //未佩戴，att med全部置0
                att = 0;//专注力
                med = 0;//放松度
            }
            if(isStartSendSocket){
                // Anxiety uses integer maths: med 70 gives 30*30/100 = 9, med 45 gives 3025/100 =
                // 30, med 0 gives 100 and med 100 gives 0.
                int anxiety =0;// 焦虑度  焦虑度是(100-放松度)*(100-放松度)/100
                //计算焦虑度
                anxiety = (100 - med) * (100 - med) / 100;
                // The argument order is fixed by the receiving method's parameter list, so it must
                // not be rearranged to match the reads above.
                serverUtil.sendSocketData(delta_websocketdata+"",
                        theta_websocketdata+"",
                        low_alpha_websocketdata+"",
                        high_alpha_websocketdata+"",
                        low_beta_websocketdata+"",
                        high_beta_websocketdata+"",
                        low_gamma_websocketdata+"",
                        middle_gamma_websocketdata+"",
                        theta+"",
                        high_beta+"",
                        game_record_id+"",
                        med+"",
                        amp+"",
                        high_alpha+"",
                        att+"",
                        low_beta+"",
                        delta+"",
                        low_alpha+"",
                        anxiety+"");

                Log.i(TAG, "大包数据 广播接收到数据 : " + okDai + "__" + att + "__" + med + "__" + delta + "__" + theta + "__" + low_alpha + "__" + high_alpha + "__" + low_beta + "__" + high_beta + "__" + low_gamma + "__" + middle_gamma);
                updateFangsongText(okDai, med, anxiety);
                // The same med and anxiety values drive both the text gauges and the chart, so the
                // two stay in step.
                addData(med, anxiety);
            }
        } else if("TOY_POWER_ACTION_BROCAST".equals(action)){
            //教具的电量
            int toyPower = intent.getIntExtra("toyPower",0);
            Log.i(TAG, "广播过来的教具电量: "+toyPower);
            // Readings above 100 are dropped so the progress bar and label never show an
            // out-of-range percentage.
            if(toyPower <= 100){
                showToyPower(toyPower);
            }
        }
        else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            updateRingPower(ringPower);
        } else if ("DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            Log.i("connecting", "蓝牙重连成功 ");
            dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect_success));
            dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);

            isConnectSuccess = true;

            if (reConnectTimer != null) {
                reConnectTimer.cancel();
                reConnectTimer = null;
            }

            dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataBindingUtil.reconnectRoot.setVisibility(View.GONE);
                }
            }, 1000);
        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            //主动断开的不能重连
            if(!isManual){
                // An unexpected disconnect tears down the current link, asks BleReconnectListener
                // to reconnect, marks the link down and starts the 14-tick watchdog that exits the
                // session if no success broadcast arrives in time.
                Log.i("connecting", "监听到断开 ");
                RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                bleReconnectListener.toReconnectBle(true);
                isConnectSuccess = false;
                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect));
                dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);

                reConnectTimer();

            }else{
                Log.i("connecting", "监听到断开11 ");
            }
        } else if("DEVICE_RING_POWER_CLOSE".equals(action)){
            //头环关机了
            Log.i(TAG, "parseBigData: 脑环关机");
            // A ring power-off ends the session through the same exitClose path as a user exit,
            // with closure 0.
            MyToast.showModelToast1(CourseDetailMedActivity.this,"星学霸脑机已关机");
            exitClose(0);
        } else if("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)){
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            // The ring has acknowledged the close command: the LED-open command is sent now and
            // repeated at 200 ms, then at 500 ms the ring is disconnected, the retry timer from
            // exitClose is stopped and the end-game request goes out with the closure saved by
            // exitClose.
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);

                    //关闭定时器
                    if (closeRingTimer != null) {
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer = null;
                    }
                    //结束游戏
                    overGameHttp(overGameClosure);
                }
            }, 500);
        } else if("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)){
            //出现网络异常 断开socket 现在网络连接上了 重新建立socket
            initSocket();
        }
    }

    /**
     * Values above 100 are ignored entirely; a value of 0 to 9 also opens the low-power dialog
     * while isFirst is true.
     */
    private void updateRingPower(int ringPower) {
        if (ringPower <= 100) {
            dataBindingUtil.detailCirclePowerTextView.setText(ringPower + "");
            dataBindingUtil.detailCirclePowerProgressBar.setProgress(ringPower);

            //电量低于10% 显示电量弹窗
            if (ringPower < 10 && isFirst) {
                // Each reading under 10 that arrives before the user taps back opens another
                // dialog, since isFirst changes only in that button's handler.
                powerLowDialog(getResources().getString(R.string.low_power_circle));
            }
        }
    }



    /**
     * Task runs once a second starting immediately, so countTime reaches 14 on the fourteenth run,
     * about 13 s after scheduling. If the link is still down then, the task cancels itself, shows
     * the failure icon and exits 2 s later with closure 0. If the link is up at that moment
     * nothing happens, and later counts never equal 14 again.
     */
    private void reConnectTimer() {
        // An existing Timer is reused without resetting countTime, so a second disconnect before
        // success adds a second task to the same counter.
        if (reConnectTimer == null) {
            countTime = 0;
            reConnectTimer = new Timer();
        }
        reConnectTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countTime++;
                if (countTime == 14) {
                    if (!isConnectSuccess) {
                        //断开
                        countTime = 0;
                        cancel();
                        // The TimerTask runs on the Timer's own thread, so view changes are posted
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.connect_disconnect));
                                dataBindingUtil.failIconImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ble_icon_fail));
                                dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        exitClose(0);
                                    }
                                }, 2000);
                            }
                        });
                    }

                }
            }
        }, 0, 1000);
    }

    /**
     * Uses a non-cancelable dialog, so only the back button inside it can close it.
     */
    private void powerLowDialog(String ringPower) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView mtext = (TextView) dialog.findViewById(R.id.lowPowerTextView);
        mtext.setText(ringPower);
        Button backButton = (Button) dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * Wear status follows okDai (0 means worn). The med text has four bands: 0–39, 40–59, 60–79
     * and 80 or more; a negative med leaves the text unchanged. Gauges are updated only for values
     * up to 100.
     */
    private void updateFangsongText(int okDai, int med, int anxiety) {
        if (okDai == 0) {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.already_wear_well));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ble_icon_success));
        } else {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.please_wear_circle));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ble_icon_warn));
        }
        if (med >= 0 && med < 40) {
            dataBindingUtil.fangsongText.setText("" + getResources().getString(R.string.fangsongbuzu));

        } else if (med >= 40 && med < 60) {
            dataBindingUtil.fangsongText.setText("" + getResources().getString(R.string.fangsongyiban));

        } else if (med >= 60 && med < 80) {
            dataBindingUtil.fangsongText.setText("" + getResources().getString(R.string.fangsonggaodu));

        } else if (med >= 80) {
            dataBindingUtil.fangsongText.setText("" + getResources().getString(R.string.fangsongsd));

        }


        if (med <= 100) {
            dataBindingUtil.relaxCircularProgressBar.setProgress(med, true);
            dataBindingUtil.detailMedTextView.setText(med + "");
        }

        // Anxiety bands: exactly 0, 1–39, 40–59 and 60–100; a value above 100 (possible only when
        // med is negative) matches none and leaves the text and bar as they were.
        if (anxiety == 0) {
            dataBindingUtil.anxietyText.setText("" + getResources().getString(R.string.qswy));
        } else if (anxiety > 0 && anxiety < 40) {
            dataBindingUtil.anxietyText.setText("" + getResources().getString(R.string.qingweijinzhang));
        } else if (anxiety >= 40 && anxiety < 60) {
            dataBindingUtil.anxietyText.setText("" + getResources().getString(R.string.yibanjinzhang));

        } else if (anxiety >= 60 && anxiety <= 100) {
            dataBindingUtil.anxietyText.setText("" + getResources().getString(R.string.gaodujinzhang));
        }

        if (anxiety <= 100) {
            dataBindingUtil.nevousProgressBar.setProgress(anxiety, true);
            dataBindingUtil.anxietyValue.setText("" + anxiety);
        }
    }

    //完成游戏 跳转 诊断报告
    private boolean jumpReport = true;

    /**
     * jumpReport lets only the first call start the report screen; finish() runs on every call, so
     * later calls just close this screen.
     */
    private void jumpReportActivity(int complete) {
        Log.i(TAG, "resposde jumpReportActivity: "+complete);
        if(jumpReport){
            jumpReport = false;
            Intent intent = new Intent(CourseDetailMedActivity.this, ReportAdultActivity.class);
            // The report screen receives whatever game_record_id holds now, which is null if the
            // start-game request never succeeded.
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("complete", complete);
            startActivity(intent);
        }

        finish();
    }

    //-------------------------------------音乐-----------------------------------
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback begins only through this callback; play() starts the player unless it is
        // already playing.
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * Resets the shared player before loading, so it can be called again for a new URL. Any
     * failure, including a null or unreadable URL, is caught and logged and leaves the player
     * silent.
     */
    private void initMediaPlayer(String url) {
        try {
            Log.i(TAG, "okConndect initMediaPlayer: ");

            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(url));
            mediaPlayer.setLooping(true);
            // prepare() is synchronous, so this blocks the calling thread, here the UI thread from
            // onResume, until the source is ready or fails.
            mediaPlayer.prepare();//准备播放

            // The listeners are attached after prepare() has returned.
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.i(TAG, "okConndect initMediaPlayer:exception " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is handled with the same confirm dialog as the on-screen back
        // arrow, and confirming goes through exitClose(0).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_isover_game);
            TextView titleTextView = (TextView) dialog.findViewById(R.id.titleTextView);
            titleTextView.setText(""+ getResources().getString(R.string.is_over_mx));
            dialog.show();

            dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    exitClose(0);
                }
            });
            // Returning true consumes the key, so the default back handling never finishes the
            // activity without the end-game sequence.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called with broadcast values already checked to be at most 100, and with the raw intent
     * value from initData.
     */
    private void showToyPower(int toyPower){
        dataBindingUtil.detailToyPowerProgressBar.setProgress(toyPower);
        dataBindingUtil.detailToyPowerTextView.setText(""+toyPower);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs only on the first resume, so the chart, countdown and game record are set up
        // once per session.
        if (isSessionStarted) {
            return;
        }
        isSessionStarted = true;
        initChar();
        initTimeAndMusic();
        //开始游戏
        httpStartGame();
        //显示设备连接
        noDataDialog = MyDialog.showDataCatchDialog(this, R.layout.nodata_dialog, false);
        // The dialog is built now but shown only by the 10-second check; its back button closes
        // and disconnects the ring and calls overGameHttp(0) directly, skipping exitClose and its
        // music release and retry timer.
        TextView back_btn = noDataDialog.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RingOperator.closeRing();
                RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                disMissNodataDialog();
                overGameHttp(0);
            }
        });

        //10秒后判断是否有数据
        dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ten seconds after the first resume, if the ring device exists but getDataByMap
                // reports no data for its name, the session is stopped.
                if(RingOperator.getRing_Device()!=null){
                    Log.i(TAG, "showNodataDialog: "+RingOperator.getRing_Device().getName()+"__"+RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                    if(!RingOperator.getDataByMap(RingOperator.getRing_Device().getName())){
                        //如果没有数据了 就设置isManual true
                        isManual = true;
                        // isManual is set first so the disconnect broadcast that follows is not
                        // treated as a dropout and does not start a reconnect.
                        RingOperator.setDataToMap(RingOperator.getRing_Device().getName(),false);
                        RingOperator.closeRing();
                        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);

                        showNodataDialog();
                    }
                }
            }
        },10000);
    }

    /**
     * Skipped while the activity is finishing so no dialog is attached to a closing window; also
     * never shows the dialog twice.
     */
    private void showNodataDialog(){
        if(isFinishing()){
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }
        if(noDataDialog!=null && !noDataDialog.isShowing()){
            noDataDialog.show();
        }
    }

    private void disMissNodataDialog(){
        if(noDataDialog!=null && noDataDialog.isShowing()){
            noDataDialog.dismiss();
        }
    }

    @Override
    protected void initData() {
        // Reads the session settings from the launching intent, with defaults: device 0, time 0,
        // course_id -1, type 1. Then it connects the socket, registers the receiver and wires both
        // exit controls to a confirm dialog whose OK calls exitClose(0).
        Intent intent = getIntent();

        if (intent != null) {
            device_id = intent.getIntExtra("device_id", 0);
            toyPower = intent.getIntExtra("toyPower", 0);
            time = intent.getIntExtra("time", 0);
            background_img = intent.getStringExtra("museImage");
            music_url = intent.getStringExtra("musicUrl");
            course_id = intent.getIntExtra("course_id",-1);
            courseType = intent.getIntExtra("type", 1);
            //是4
            typeisForth = intent.getBooleanExtra("typeisForth",false);
            Log.i(TAG, "initdData: " + device_id + "__" + toyPower + "__" + time + "___" + background_img + "__" + music_url);
        }

        // Only device 10 shows the toy-power row, seeded with the power value passed in the
        // intent.
        if (device_id  == 10) {
            dataBindingUtil.toyPowerLinearLayout.setVisibility(View.VISIBLE);
            Log.i(TAG,"传递过来 教具电量: "+toyPower);
            showToyPower(toyPower);
        } else {
            dataBindingUtil.toyPowerLinearLayout.setVisibility(View.GONE);
        }

        // Removed again in onDestroy; the listener ends the session only when device_id is 10.
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);


        // A fresh session starts as connected and not manually closed, which resets the static
        // flag left by an earlier instance.
        isConnectSuccess = true;
        isManual = false;
        bleReconnectListener = new BleReconnectListener(getApplicationContext());
        serverUtil = new ServerUtil();

        // sharedPreferences must be set here before onResume, because httpStartGame reads the
        // access token from it.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", 0);
        initSocket();

        //注册广播
        regisBroadCastRecerver();

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = MyDialog.nonCancelDialog(CourseDetailMedActivity.this, R.layout.dialog_isover_game);

                TextView titleTextView = (TextView) dialog.findViewById(R.id.titleTextView);
                titleTextView.setText("" + getResources().getString(R.string.is_over_mx));
                dialog.show();

                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        exitClose(0);
                    }
                });
            }
        });

        dataBindingUtil.stopTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重连时不能关闭
                if(dataBindingUtil.reconnectRoot.getVisibility()==View.VISIBLE){
                    // Ignores the tap while the reconnect banner is showing, so the user cannot
                    // end the session mid-reconnect.
                    return;
                }
                Dialog dialog = MyDialog.nonCancelDialog(CourseDetailMedActivity.this, R.layout.dialog_isover_game);

                TextView titleTextView = (TextView) dialog.findViewById(R.id.titleTextView);
                titleTextView.setText("" + getResources().getString(R.string.is_over_mx));
                dialog.show();

                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        exitClose(0);
                    }
                });
            }
        });

    }

    /**
     * Holds the closure value between exitClose and the overGameHttp call that runs later from a
     * Timer task or a posted runnable.
     */
    private int overGameClosure = 0;

    //游戏结束接口
    private void overGameHttp(int closure) {
        // complete is 6 when the intent flag typeisForth is set, otherwise 0; it is sent with the
        // end-game request and also decides below whether the task-reward line is shown.
        int complete = typeisForth? 6 :0;
        // study_type, time and section_id are passed as they stand; the callback may arrive off
        // the UI thread, so all handling below is posted with runOnUiThread.
        RingOperator.httpOverGame(getApplicationContext(), complete, closure, 0, study_type, time, 0, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(int type, String ratio, String words, String quarts, String wisdom_ratio) {
                Log.i(TAG, "getCgomplete: " + type + "__" + ratio + "__" + words + "__" + quarts);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The countdown is stopped first so onFinish cannot start a second end
                        // sequence while a dialog is up.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // type 1 shows the reward dialog; -1 shows a no-network notice and just
                        // finishes; any other value closes the socket and goes straight to the
                        // report with that type as the completion value.
                        if (type == 1) {
                            Dialog dialog = MyDialog.nonCancelDialog(CourseDetailMedActivity.this, R.layout.dialog_add_znxs);
                            dialog.show();
                            ImageView image_type = (ImageView) dialog.findViewById(R.id.image_type);
                            if(!RingOperator.isBaby){
                                image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.flower));
                            }else{
                                image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.xishu));
                            }

                            LinearLayout zhuanzhu_root = (LinearLayout) dialog.findViewById(R.id.zhuanzhu_root);
                            if(!RingOperator.isBaby){
                                zhuanzhu_root.setVisibility(View.GONE);
                            }


                            TextView renwu_add = (TextView) dialog.findViewById(R.id.renwu_add);
                            // A courseType of 3 labels the reward +10; any other type gets +5.
                            if(courseType==3){
                                Log.i(TAG, "getComplete: +10");
                                renwu_add.setText("任务奖励+10");
                            }else{
                                Log.i(TAG, "getComplete: +5");

                                renwu_add.setText("任务奖励+5");
                            }
                            // With complete 0, meaning typeisForth was false, the reward line is
                            // hidden whichever text it was given.
                            if (complete == 0) {
                                renwu_add.setVisibility(View.GONE);
                            }else{
                                renwu_add.setVisibility(View.VISIBLE);

                            }

                            TextView quarts_text = (TextView) dialog.findViewById(R.id.quarts);
                            Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                            quarts_text.setText("专注晶矿+" + quarts);

                            TextView ratio_text = (TextView) dialog.findViewById(R.id.ratio);
                            // isBaby picks both the label and which value is shown: ratio for
                            // true, wisdom_ratio for false.
                            if(RingOperator.isBaby){
                                ratio_text.setText("成长积分+" + ratio);
                            }else{
                                ratio_text.setText("精智系数+" + wisdom_ratio);
                            }

                            TextView words_text = (TextView) dialog.findViewById(R.id.words);
                            words_text.setText("" + words);

                            Button to_report = (Button) dialog.findViewById(R.id.to_report);
                            to_report.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    serverUtil.closeSocket(CourseDetailMedActivity.this);
                                    // Both buttons close the socket before leaving; the report
                                    // button passes type (1 here) as the completion value.
                                    jumpReportActivity(type);
                                }
                            });
                            Button finish = (Button) dialog.findViewById(R.id.finish);
                            finish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    serverUtil.closeSocket(CourseDetailMedActivity.this);
                                    finish();
                                }
                            });
                        } else if (type == -1) {
                            serverUtil.closeSocket(CourseDetailMedActivity.this);
                            Dialog dialog = MyDialog.nonCancelDialog(CourseDetailMedActivity.this, R.layout.dialog_overgame_nonetwork);
                            dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            if(!dialog.isShowing()){
                                dialog.show();
                            }
                        } else {
                            serverUtil.closeSocket(CourseDetailMedActivity.this);
                            jumpReportActivity(type);
                        }

                    }
                });

            }
        });
    }

    /**
     * Ends the session in a fixed order: save the closure for the later end-game call, mark the
     * coming disconnect as manual, stop the music, then either go straight to the LED and end-game
     * steps or retry the close command until the ring answers. The end-game request therefore
     * always goes out after a delay, never in this call.
     */
    private void exitClose(int closure) {
        overGameClosure = closure;
        // Must be set before any ring disconnect so the disconnect broadcast does not start a
        // reconnect.
        isManual = true;
        releasePlay();

        //给脑环发送结束游戏指令
        if( closeRingTimer == null){
            //closeRingTimer 已关闭 直接打开led灯并结束游戏
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            // The LED-open command is sent twice, 200 ms apart, and the end-game call waits 500 ms
            // so both commands go out before it.
            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);
            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overGameHttp(overGameClosure);
                }
            }, 500);
        }
        else{
            // Retry loop: first run after 10 ms, then once a second. Runs 1 to 5 each resend
            // closeRing; if the acknowledging broadcast arrives first, that branch cancels this
            // Timer. Run 6, about 5 s in, gives up and finishes the same way the acknowledgement
            // would.
            closeRingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    closeRingCount++;
                    Log.i(TAG, "关闭脑控应答指令 closeRingCount: "+ closeRingCount);
                    if(closeRingCount==6){//第六次
                        Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                        closeRingCount = 0;
                        // cancel() stops only this task; closeRingTimer stays non-null, so a later
                        // exitClose would schedule on the same Timer again.
                        cancel();
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "结束游戏 led灯:打开 ");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            }
                        }, 200);
                        dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                                overGameHttp(overGameClosure);
                            }
                        }, 500);
                    }else{
                        Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                        RingOperator.closeRing();
                    }
                }
            }, 10,1000);
        }


    }

    /**
     * Hops through a short-lived thread that only posts addEntry back to the UI thread, so the
     * chart is still updated on the main thread in arrival order.
     */
    private void addData(float med, float anxiety) {
        // Interrupting the previous helper does not remove a runnable it has already posted, so no
        // reading is dropped.
        if (thread != null) {
            thread.interrupt();
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addEntry(med, anxiety);
            }
        };

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(runnable);
            }
        });

        thread.start();
    }

    /**
     * Does nothing until initChartData has created data. Each point's x is the current entry count
     * of its line, so x runs 0, 1, 2… per reading.
     */
    private void addEntry(float med, float anxiety) {
        Log.i(TAG, "addEntdry: " + med + "__" + anxiety);
        if (data != null) {

            // Index 0 is the dataSet from initChartData, so the null branch normally matters only
            // for index 1, which is created on the first reading.
            ILineDataSet set1 = data.getDataSetByIndex(0);
            if (set1 == null) {
                set1 = createSet(1);
                data.addDataSet(set1);
            }

            ILineDataSet set2 = data.getDataSetByIndex(1);
            if (set2 == null) {
                set2 = createSet(2);
                data.addDataSet(set2);
            }

            //放松度
            data.addEntry(new Entry(set1.getEntryCount(), med), 0);
            //焦虑度
            data.addEntry(new Entry(set2.getEntryCount(), anxiety), 1);

            data.notifyDataChanged();

            dataBindingUtil.mxMedLineChart.notifyDataSetChanged();
            // Equal minimum and maximum fix the window at 50 x units, and moveViewToX scrolls so
            // the newest reading stays in view.
            dataBindingUtil.mxMedLineChart.setVisibleXRangeMinimum(50);
            dataBindingUtil.mxMedLineChart.setVisibleXRangeMaximum(50);
            dataBindingUtil.mxMedLineChart.moveViewToX(set1.getEntryCount());
        }
    }

    /**
     * Colour depends on type: 1 is green, 2 is #00CCFF and 3 is blue; any other type keeps the
     * library defaults. Each set starts with no entries.
     */
    private LineDataSet createSet(int type) {
        Log.i(TAG, "createSet: " + type);
        LineDataSet set = new LineDataSet(null, "");

        set.setCircleColor(Color.TRANSPARENT);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setLineWidth(1f);
        set.setCircleRadius(1f);
        set.setFillAlpha(65);
        if (type == 1) {//放松度
            Log.i(TAG, "createSet: " + "type == 1");
            set.setColor(Color.GREEN);
            set.setFillColor(Color.GREEN);
            set.setValueTextColor(Color.GREEN);

        } else if (type == 2) {//焦虑度
            Log.i(TAG, "createSet: " + "type == 2");
            set.setColor(Color.parseColor("#00CCFF"));
            set.setFillColor(Color.parseColor("#00CCFF"));
            set.setValueTextColor(Color.parseColor("#00CCFF"));

        } else if (type == 3) {
            Log.i(TAG, "createSet: " + "type == 3");
            set.setColor(Color.BLUE);
            set.setFillColor(Color.BLUE);
            set.setValueTextColor(Color.BLUE);

        }

        set.setValueTextSize(TextSize);
        set.setDrawValues(true);

        return set;
    }

    /**
     * Sets up a chart with touch, axes, grid, legend and description switched off; the left axis
     * is fixed to 0–100 before being hidden, which keeps both lines on that scale. Ends by
     * building the chart data.
     */
    private void initChar() {
        dataBindingUtil.mxMedLineChart.setOnChartValueSelectedListener(this);
        // background color
        dataBindingUtil.mxMedLineChart.setBackgroundColor(Color.TRANSPARENT);
        dataBindingUtil.mxMedLineChart.setDrawGridBackground(false);
        // disable description text
        dataBindingUtil.mxMedLineChart.getDescription().setEnabled(false);
        dataBindingUtil.mxMedLineChart.setDrawBorders(false);
        dataBindingUtil.mxMedLineChart.getAxisLeft().setEnabled(false);
        dataBindingUtil.mxMedLineChart.getAxisRight().setDrawAxisLine(false);
        dataBindingUtil.mxMedLineChart.getAxisRight().setDrawGridLines(false);
        dataBindingUtil.mxMedLineChart.getXAxis().setDrawAxisLine(false);
        dataBindingUtil.mxMedLineChart.getXAxis().setDrawGridLines(false);

        // disable touch gestures
        dataBindingUtil.mxMedLineChart.setTouchEnabled(false);
        // enable scaling and dragging
        dataBindingUtil.mxMedLineChart.setDragEnabled(true);
        dataBindingUtil.mxMedLineChart.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        dataBindingUtil.mxMedLineChart.setPinchZoom(false);
        XAxis xAxis = dataBindingUtil.mxMedLineChart.getXAxis();
        xAxis.setEnabled(false);

        YAxis leftAxis = dataBindingUtil.mxMedLineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.parseColor("#6D87C2"));
        // Fixing the left axis to 0–100 matches the range of both med and anxiety, so line heights
        // do not rescale as readings arrive.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        YAxis rightAxis = dataBindingUtil.mxMedLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        Legend l = dataBindingUtil.mxMedLineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.RED);
        l.setDrawInside(false);
        l.setEnabled(false);

        initChartData();


    }

    /**
     * Creates the empty green line that becomes index 0 and hands the LineData to the chart;
     * addEntry relies on this having run first.
     */
    private void initChartData() {

        dataSets = new ArrayList<>();
        values = new ArrayList<>();

        dataSet = new LineDataSet(values, "DataSet ");
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(1f);
        dataSet.setDrawCircles(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setColor(Color.GREEN);
        dataSet.setValueTextSize(TextSize);
        dataSet.setValueTextColor(Color.GREEN);
        dataSet.setCircleColor(Color.GREEN);
        dataSet.setDrawValues(false);
        dataSets.add(dataSet);

        data = new LineData(dataSets);
        data.notifyDataChanged();

        dataBindingUtil.mxMedLineChart.setData(data);
    }


    /**
     * Loads the background image, formats the total time as m:ss, starts the countdown and loads
     * the music. With a time of 0 it stops after the image, so no countdown or music runs and
     * isStartSendSocket stays false.
     */
    public void initTimeAndMusic() {
        Glide.with(getApplicationContext())
                .load(background_img)
                .placeholder(R.drawable.ble_bg_mx)
                .crossFade()
                .into(dataBindingUtil.musicBgImageView);
        if (time == 0) {
            return;
        }

        // Examples: 600 s gives "10:00", 125 s gives "2:05" through the zero-pad branch, and 75 s
        // gives "1:15".
        if (time % 60 == 0) {
            Log.i(TAG, "rund: " + "11:" + time);
            dataBindingUtil.maxProgress.setText((time / 60) + ":00");
        } else {

            if ((time % 60 < 10)) {
                Log.i(TAG, "rund: " + "22:" + time);
                dataBindingUtil.maxProgress.setText((time / 60) + ":0" + (time % 60));
            } else {
                Log.i(TAG, "rund: " + "33:" + time);
                dataBindingUtil.maxProgress.setText((time / 60) + ":" + (time % 60));
            }
        }

        // From here on, ring readings are sent over the socket and charted.
        isStartSendSocket = true;
        if(countDownTimer==null){
            // CountDownTimer takes milliseconds, so a 300-second course becomes 300000 ms ticking
            // once per second. The timer is built and started once per activity, on the first
            // onResume.
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Every third tick on device 10 asks the ring for toy power; the answer comes
                    // back as a TOY_POWER broadcast.
                    if (device_id  == 10) {
                        //每3秒请求一次教具电量
                        powerCount++;
                        if(powerCount==3){
                            powerCount = 0;
                            getToyPower();
                        }
                    }

                    // Elapsed whole seconds: with time 300 and 150000 ms left, (300000 - 150000) /
                    // 1000 = 150. The first tick comes at start, so the display begins near 0:00.
                    currentTime =(int) ((time *1000-millisUntilFinished)/1000);
                    if(currentTime%60==0){
                        dataBindingUtil.musicCurrentTime.setText((currentTime/60)+":00");
                    }else{
                        if (currentTime%60<10){
                            dataBindingUtil.musicCurrentTime.setText((currentTime/60)+":0"+currentTime%60);
                        }else{
                            dataBindingUtil.musicCurrentTime.setText((currentTime/60)+":"+currentTime%60);
                        }
                    }

                    // Percent elapsed by integer division: 150 s of 300 gives 50.
                    int progress =currentTime*100 / time;
                    dataBindingUtil.musicProgress.setProgress(progress);


                }

                @Override
                public void onFinish() {
                    // onFinish forces the display to the full time and 100%, since the last tick
                    // can stop short of it.
                    currentTime = time;
                    Log.i(TAG, "onTicdk: "+currentTime+"__"+time);

                    if(currentTime%60==0){
                        dataBindingUtil.musicCurrentTime.setText((currentTime/60)+":00");
                    }else{
                        if (currentTime%60<10){
                            dataBindingUtil.musicCurrentTime.setText((currentTime/60)+":0"+currentTime%60);
                        }else{
                            dataBindingUtil.musicCurrentTime.setText((currentTime/60)+":"+currentTime%60);
                        }
                    }


                    int progress =currentTime*100 / time;
                    dataBindingUtil.musicProgress.setProgress(progress);

                    //跳转结束游戏 界面
                    if (!isJump) {
                        // A closure of 1 marks a session that ran to the end; every other exit in
                        // this screen passes 0.
                        isJump = true;
                        exitClose(1);
                    }
                }
            };

        }
        // start() is also reached for an existing timer, though onResume lets this method run only
        // once.
        countDownTimer.start();
        initMediaPlayer(music_url);
        Log.i(TAG, "okConndect: 345");
    }

    private CountDownTimer countDownTimer;

    /**
     * Fire-and-forget: nothing is returned, and the reply is handled by the
     * TOY_POWER_ACTION_BROCAST branch in parseBigData.
     */
    private void getToyPower(){
        Log.i(TAG, "getToyPower: 3秒一次教具电量获取");
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.Get_Toy_CMD, false);
    }

    private void play() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    private void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
        }
    }

    /**
     * Stops the player if it is playing, then releases it; any exception, such as from a player
     * already released, is logged and swallowed.
     */
    private void releasePlay() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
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
    protected void onDestroy() {
        super.onDestroy();
        // These resets stop late broadcasts or ticks from sending data or starting another exit
        // while the activity tears down.
        isJump = false;
        isStartSendSocket = false;
        if (thread != null) {
            thread.interrupt();
        }
        // Clears a static flag that belongs to CourseMuluFragment.
        CourseMuluFragment.isJump_CourseMulu = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (reConnectTimer != null) {
            reConnectTimer.cancel();
        }

        if (closeRingTimer != null) {
            Log.i(TAG, "关闭脑控应答指令 ondestory: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        // Disconnects the ring on every destroy, whether or not an end sequence already did so.
        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
        if(mBroadcastReceiver!=null){
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Sets the status bar colour, then sends the ring an LED on or off command from the saved LED
     * setting, repeating it after 200 ms; a stored value of 1 means on, any other value means off.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initSystemBar(this, R.color.rant);
        int time = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
        if(time==1){
            Log.i(TAG, "发送led灯 开:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 开:");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            },200);
        }else{
            Log.i(TAG, "发送led灯 关:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 关:");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                }
            },200);
        }

    }

    /**
     * Applies only on Lollipop and later: drops translucent status, lets the window draw the bar
     * background and sets the bar to the given colour resource.
     */
    public void initSystemBar(Context activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, color));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x10);
        }
    }

    /**
     * 全面屏异形
     * @param activity
     */
    private void fullScreen(Activity activity) {
        // On Lollipop and later the layout extends under a transparent status bar; on KitKat only
        // the translucent-status flag is added; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | 0x10);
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

    @Override
    protected int getLayoutId() {
        // fullScreen runs here because this is called while the layout is being set up, before
        // initView applies its own status bar colour.
        fullScreen(this);
        return R.layout.model_detail_med;
    }

    /**
     * Required by OnChartValueSelectedListener; selection does nothing, and touch is disabled in
     * initChar anyway.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Writes the system UI flags and the colour only when they differ from the current values, so
     * repeat calls are no-ops.
     */
    public void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (option != decorView.getSystemUiVisibility()) {
                decorView.setSystemUiVisibility(option);
            }
            if (color != activity.getWindow().getStatusBarColor()) {
                activity.getWindow().setStatusBarColor(color);
            }
        }
    }


    /**
     * Counts close-command attempts in exitClose's retry loop; it is reset to 0 when the sixth run
     * gives up.
     */
    private int closeRingCount = 0;
    /**
     * Created with the activity, so the first exitClose always takes the retry branch unless the
     * acknowledgement path or onDestroy has already nulled this.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Filled from the intent in initData; decides whether overGameHttp reports 6 or 0 as complete.
     */
    private boolean typeisForth;

    /**
     * All registered actions are routed to parseBigData; the receiver is unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * Notifications for other device types are ignored; for device 10 a toy disconnect shows a
     * toast and ends the session with closure 0.
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isDisconnect) {
            if (device_id  == 10) {
                //断开连接退出页面
                MyToast.showModelToast(CourseDetailMedActivity.this, getResources().getString(R.string.toy_disconnect));
                exitClose(0);
            }
        }
    };
}
