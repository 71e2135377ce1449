/*
 * Runs one timed session screen for a connected ring device. It starts a game record on the
 * server, fetches a looping music track and a session length, and while the countdown runs it
 * turns ring sample broadcasts into socket packets, gauge text and a scrolling two-line chart.
 * Broadcasts from the ring layer drive the rest: power readings, disconnect and reconnect
 * handling, and the acknowledgement of the close command. The back key, back arrow, stop button,
 * timer end, device power-off and toy disconnect all end through exitClose. exitClose stops the
 * music, closes the ring, turns its LED on and calls overGameHttp, whose result picks a reward
 * dialog, a no-network dialog or the report screen. Shared flags such as isStartSendSocket,
 * isManual and isConnectSuccess decide which broadcasts act and whether a disconnect starts a
 * reconnect.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ModelDetailMedBinding;
import com.sellelia.focusapp.home.listener.BleReconnectListener;
import com.sellelia.focusapp.home.listener.ToyDisconnctListener;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.sellelia.focusapp.train.view.fragment.HpTrainFragment;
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

public class DetailMedActivity extends BaseActivity<ModelDetailMedBinding> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, OnChartValueSelectedListener {
    private static final String TAG = "DetailMedActivity";
    /**
     * Chart model built by initChartData. dataSet is backed by values and sits at index 0 of data,
     * where it holds the relaxation line. addEntry adds the anxiety set at index 1 the first time
     * it runs.
     */
    private LineDataSet dataSet;
    private ArrayList<Entry> values;
    private ArrayList<ILineDataSet> dataSets;
    private LineData data;
    /**
     * Text size for value labels, used by both createSet and initChartData.
     */
    private final float TextSize = 9f;
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Created in initData. It sends one packet per ring sample while isStartSendSocket is set, and
     * it is closed on each overGameHttp outcome before the screen leaves.
     */
    private ServerUtil serverUtil;
    /**
     * Read from the launching intent. The value 10 turns on the toy power row, the toy power query
     * on every third countdown tick, and the exit on toy disconnect.
     */
    int device_id = 0;
    private int toyPower = 0;
    private int study_type = 0;
    private int course_id = 0;
    /**
     * Stays false until the music response arrives, so ring samples received before then are
     * ignored completely. onDestroy clears it again.
     */
    boolean isStartSendSocket = false;
    private String game_record_id;//游戏开始，服务器返回的id
    /**
     * When true, a DEVICE_DISCONNECT_ACTION broadcast does not start a reconnect. exitClose and
     * the ten-second no-data check set it, so the disconnects they cause themselves are not
     * treated as drops.
     */
    private boolean isManual = false;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Created once, in the music response. time is the session length in seconds taken from that
     * response, and it is also passed to httpOverGame.
     */
    CountDownTimer countDownTimer;
    int time;
    private int musicTime = 0;
    /**
     * Counts countdown ticks between toy power queries and wraps back to 0 at 3.
     */
    int powerCount = 0;
    /**
     * Whole seconds elapsed in the session. onTick derives it and onFinish sets it to time.
     */
    int currentTime = 0;
    private int courseType = 1;
    private SharedPreferences sharedPreferences;
    /**
     * 蓝牙连接成功后判断是否已经断开连接
     */
    private static volatile boolean isConnectSuccess;
    private BleReconnectListener bleReconnectListener;
    /**
     * Null whenever no reconnect countdown is running. A reconnect success and a reconnect failure
     * both cancel it and set it back to null.
     */
    private Timer reConnectTimer;            //计时器
    /**
     * Makes sure the countdown's onFinish calls exitClose(1) only once.
     */
    boolean isJump = false;
    private int section_id = 0;
    private AutoTimerTask mTask;
    /**
     * Seconds counted by the reconnect countdown. It is reset when a new timer is created and when
     * a failure is declared.
     */
    private int countTime = 0;
    /**
     * The low power dialog keeps appearing only until the user taps its back button, which clears
     * this flag.
     */
    private boolean isFirst = true;
    /**
     * Built in initData but not shown there. Only the ten-second no-data check shows it.
     */
    private Dialog noDataDialog;

    /**
     * Registered without a handler, so onReceive runs on the main thread and parseBigData can
     * touch views directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * Listens for nine actions. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from
     * inside the app. onDestroy unregisters the receiver.
     */
    private void regisBroadCastRecerver() {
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
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initSocket() {
        // Runs at startup and again whenever a DISCONNECT_NETWORK_RECONNECT_SOCKET broadcast
        // arrives.
        serverUtil.initSocket(this);
    }

    //开始游戏
    private void httpStartGame() {
        // The access token comes from the same preferences file that initData opens. If no token
        // is stored, requestUtil's default is used.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        String baby_id = SharedPreferencesUtil.getBobyId(getApplicationContext()) + "";
        Log.i(TAG, "httpStartGadme: babyid " + baby_id);
        // Asynchronous POST. Exceptions are only printed, and game_record_id stays null on failure
        // or on any status other than 1.
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", access_token)
                .addBodyPara("baby_id", baby_id)
                .addBodyPara("device_id", device_id)
                .addBodyPara("course_id", course_id)
                .setOnResponse(result -> {
                    String str = result.getBody().toString();
                    Log.i("开始游戏 responese", str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (code == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The id is kept in the field, which goes into every socket packet and
                            // into the ReportActivity intent, and it is also saved to preferences.
                            game_record_id = data.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .post();

    }

    /**
     * 监听过来的广播
     *
     * @param intent
     */
    private void parseBigData(Intent intent) {
        // Dispatches on the broadcast action. Each branch reads its own extras, and every missing
        // int extra defaults to 0.
        String ation = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(ation)) {
            // The *_websocketdata extras go to the socket unchanged. Of the plain band values, all
            // except low_gamma and middle_gamma are forwarded too; those two are only logged.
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

            // A non-zero okDai forces att and med to 0. The gauges then show zero relaxation and,
            // through the formula below, an anxiety of 100.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }

            // Nothing is sent or drawn before the music response sets this flag.
            if (isStartSendSocket) {
                // 紧张度由放松度推算
                int anxiety = (100 - med) * (100 - med) / 100;
                Log.i(TAG, "onTicdk: 开始传数据" + anxiety);
                // The argument order follows sendSocketData's parameter list. Before the
                // start-game response arrives, game_record_id + "" turns into the text null.
                serverUtil.sendSocketData(delta_websocketdata + "", theta_websocketdata + "", low_alpha_websocketdata + "",
                        high_alpha_websocketdata + "", low_beta_websocketdata + "", high_beta_websocketdata + "",
                        low_gamma_websocketdata + "", middle_gamma_websocketdata + "", theta + "", high_beta + "",
                        game_record_id + "", med + "",
                        amp + "", high_alpha + "", att + "",
                        low_beta + "", delta + "", low_alpha + "", anxiety + "");


                Log.i(TAG, "大包数据 " + "广播接收到数据 : " + "" + okDai + "__" + att + "__" + med + "__" + delta + "__" + theta + "__" + low_alpha + "__" + high_alpha + "__" + low_beta + "__" + high_beta + "__" + low_gamma + "__" + middle_gamma);
                // med goes into the att parameter and anxiety into the med parameter, so the
                // relaxation gauge shows med and the tension gauge shows anxiety.
                updateFangsongText(okDai, med, anxiety);
                // Adds one point to each chart line: relaxation in green and anxiety in the second
                // colour.
                addData(med, anxiety);
            }
        } else if ("TOY_POWER_ACTION_BROCAST".equals(ation)) {
            int toyPower = intent.getIntExtra("toyPower", 0);
            Log.i(TAG, "广播过来的教具电量: " + toyPower + "");
            // Readings above 100 are ignored and leave the toy power display unchanged.
            if (toyPower <= 100) {
                showToyPower(toyPower);
            }
        } else if ("RING_POWER_ACTION_BROCAST".equals(ation)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 " + "广播接收到数据 " + "电量" + " : " + ringPower);
            // Readings above 100 are ignored. A reading below 10 opens the low power dialog as
            // long as isFirst is still true.
            if (ringPower <= 100) {
                dataBindingUtil.detailCirclePowerTextView.setText(ringPower + "");
                dataBindingUtil.detailCirclePowerProgressBar.setProgress(ringPower);
                if (ringPower < 10) {
                    if (isFirst) {
                        powerLowDialog(getResources().getString(R.string.low_power_circle));
                    }
                }
            }
        } else if ("DEVICE_BLECONNECTSUCCESS_ACTION".equals(ation)) {
            Log.i("connecting", "蓝牙重连成功 ");
            dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect_success));
            dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
            // Written here on the main thread and read by the reconnect timer thread, which is why
            // the field is volatile.
            isConnectSuccess = true;
            // Cancelling the countdown here stops the 14th tick from declaring a failure after the
            // reconnect has already succeeded.
            if (reConnectTimer != null) {
                reConnectTimer.cancel();
                reConnectTimer = null;
            }

            // The success banner stays visible for one second.
            dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataBindingUtil.reconnectRoot.setVisibility(View.GONE);
                }
            }, 1000);
        } else if ("DEVICE_DISCONNECT_ACTION".equals(ation)) {
            // Only an unexpected drop starts a reconnect. Disconnects that this screen causes
            // itself are ignored because isManual is already set.
            if (!isManual) {  //不是手动断开   自动重连
                Log.i("connecting", "监听到断开 ");
                // Disconnects the ring before asking for a new connection. The overlay then shows
                // the reconnecting state, and the 14-second countdown starts.
                RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                bleReconnectListener.toReconnectBle(true);
                isConnectSuccess = false;
                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect));
                dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
                reConnectTimer();
            } else {                        //手动断开
                Log.i("connecting", "监听到断开11 ");
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(ation)) {
            // The ring reported that it was switched off, so the session ends with closure 0.
            MyToast.showModelToast1(DetailMedActivity.this, "星学霸脑机已关机");
            exitClose(0);
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(ation)) {//指令应答了
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            // The ring has acknowledged the close command. The LED-open command is sent now and
            // again after 200 ms. After 500 ms the ring is disconnected, the resend timer is
            // stopped, and the result is reported using the closure that exitClose stored.
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);
            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                    if (closeRingTimer != null) {
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer = null;
                    }
                    overGameHttp(overGameClosure);
                }
            }, 500);

        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(ation)) {
            // Rebuilds the socket when the network layer asks for a reconnect.
            initSocket();
        }
    }

    /**
     * Ticks once a second. If the ring has not reconnected by the 14th tick, the screen shows a
     * failure, cancels the timer and exits two seconds later. A successful reconnect also cancels
     * the timer.
     */
    private void reConnectTimer() {
        // countTime is reset only when a new timer is created.
        if (reConnectTimer == null) {
            countTime = 0;
            reConnectTimer = new Timer();
        }
        reConnectTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countTime++;
                // The first tick fires with no delay, so the 14th tick comes about 13 seconds
                // after the timer starts.
                if (countTime == 14) {
                    if (!isConnectSuccess) {
                        countTime = 0;
                        // TimerTask runs on the timer's own thread, so the view updates and the
                        // delayed exit are moved to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reConnectTimer != null) {
                                    reConnectTimer.cancel();
                                    reConnectTimer = null;
                                }
                                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.connect_disconnect));
                                dataBindingUtil.failIconImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_fail));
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
     * The dialog cannot be cancelled by the user, so its back button is the only way to dismiss
     * it, and tapping it also clears isFirst.
     */
    private void powerLowDialog(String message) {
        final Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(message);
        Button backButton = dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                dialog.dismiss();
            }
        });

    }

    /**
     * okDai 0 means the ring is reported as worn; any other value shows the wear warning.
     */
    private void updateFangsongText(int okDai, int att, int med) {
        if (okDai == 0) {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.already_wear_well));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_success));
        } else {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.please_wear_circle));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_warn));
        }
        // Text bands for the relaxation value: below 40, 40–59, 60–79, and 80 or more. For
        // example, 55 falls in the second band. Negative values match no band and leave the text
        // as it is.
        if (att >= 0 && att < 40) {
            dataBindingUtil.fangsongText.setText(getResources().getString(R.string.fangsongbuzu) + "");
        } else if (att >= 40 && att < 60) {
            dataBindingUtil.fangsongText.setText(getResources().getString(R.string.fangsongyiban) + "");
        } else if (att >= 60 && att < 80) {
            dataBindingUtil.fangsongText.setText(getResources().getString(R.string.fangsonggaodu) + "");
        } else if (att >= 80) {
            dataBindingUtil.fangsongText.setText(getResources().getString(R.string.fangsongsd) + "");
        }

        // Values above 100 leave the progress bar and the number unchanged.
        if (att <= 100) {
            dataBindingUtil.relaxCircularProgressBar.setProgress(att, true);
            dataBindingUtil.detailMedTextView.setText(att + "");
        }
        // Zero has its own text. The remaining bands are 1–39, 40–59 and 60–100.
        if (med == 0) {
            dataBindingUtil.anxietyText.setText(getResources().getString(R.string.qswy) + "");
        } else if (med > 0 && med < 40) {
            dataBindingUtil.anxietyText.setText(getResources().getString(R.string.qingweijinzhang) + "");
        } else if (med >= 40 && med < 60) {
            dataBindingUtil.anxietyText.setText(getResources().getString(R.string.yibanjinzhang) + "");
        } else if (med >= 60 && med <= 100) {
            dataBindingUtil.anxietyText.setText(getResources().getString(R.string.gaodujinzhang) + "");
        }

        //紧张
        if (med <= 100) {
            dataBindingUtil.nevousProgressBar.setProgress(med, true);
            dataBindingUtil.anxietyValue.setText(med + "");
        }
    }

    /**
     * jumpReport lets ReportActivity start at most once. The activity finishes whether or not the
     * report is started.
     */
    private void jumpReportActivity(int course_id, int complete) {
        Log.i(TAG, "resposde jumpReportActivity: " + complete);
        if (jumpReport){
            jumpReport = false;
            Intent intent = new Intent(DetailMedActivity.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode", course_id);
            intent.putExtra("complete", complete);
            startActivity(intent);
        }
        finish();
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        play();
    }

    /**
     * reset() clears any previous source so the same player can be set up again. prepare() runs
     * synchronously, and looping keeps the track repeating for the whole session. Any exception is
     * only printed.
     */
    private void initMediaPlayer(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(url));
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();//初始化播放器MediaPlayer
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key is consumed by returning true, so the activity does not close directly. Only
     * the dialog's OK button ends the session, through exitClose(0).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dialog dialog = MyDialog.nonCancelDialog(DetailMedActivity.this, R.layout.dialog_isover_game);
            TextView titleTextView = dialog.findViewById(R.id.titleTextView);
            titleTextView.setText(getResources().getString(R.string.is_over_mx) + "");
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
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showToyPower(int toyPower) {
        dataBindingUtil.detailToyPowerProgressBar.setProgress(toyPower);
        dataBindingUtil.detailToyPowerTextView.setText(toyPower + "");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            device_id = intent.getIntExtra("device_id", 0);
            toyPower = intent.getIntExtra("toyPower", 0);
        }
        // Device 10 shows the toy power row, starting from the toyPower value in the intent.
        if (device_id == 10) {
            dataBindingUtil.toyPowerLinearLayout.setVisibility(View.VISIBLE);
            showToyPower(toyPower);
        } else {
            dataBindingUtil.toyPowerLinearLayout.setVisibility(View.GONE);
        }
        // The matching removeOnDisconnectListener call is in onDestroy.
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);
        // Every session starts as connected and not manually disconnected.
        isConnectSuccess = true;
        isManual = false;
        bleReconnectListener = new BleReconnectListener(getApplicationContext());
        serverUtil = new ServerUtil();
        // mTask is created only if it is still null.
        if (mTask == null)
            mTask = new AutoTimerTask();
        // The access token is read from this preferences file in httpStartGame.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        // 初始化socket
        initSocket();
        regisBroadCastRecerver();

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = MyDialog.nonCancelDialog(DetailMedActivity.this, R.layout.dialog_isover_game);
                TextView titleTextView = dialog.findViewById(R.id.titleTextView);
                titleTextView.setText(getResources().getString(R.string.is_over_mx) + "");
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
                // Taps are ignored while the reconnect overlay is visible, so a session cannot be
                // ended during a reconnect attempt.
                if (dataBindingUtil.reconnectRoot.getVisibility() == View.VISIBLE) {
                    return;
                }
                Dialog dialog = MyDialog.nonCancelDialog(DetailMedActivity.this, R.layout.dialog_isover_game);
                TextView titleTextView = dialog.findViewById(R.id.titleTextView);
                titleTextView.setText(getResources().getString(R.string.is_over_mx) + "");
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
        // The chart must exist before samples arrive. Samples are only drawn once the music
        // response has set isStartSendSocket.
        initChar();
        httpGetMusic();
        httpStartGame();
        // The no-data dialog is built here but shown only by the check below.
        noDataDialog = MyDialog.showDataCatchDialog(this, R.layout.nodata_dialog, false);
        TextView back_btn = noDataDialog.findViewById(R.id.back_btn);
        // This button closes and disconnects the ring, stops the music and reports with closure 0
        // directly, without going through exitClose.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RingOperator.closeRing();
                RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                disMissNodataDialog();
                releasePlay();
                overGameHttp(0);
            }
        });
        Log.i(TAG, "showNodataDialog: 10秒");
        // Ten seconds after setup, this checks whether a ring device is present and what its
        // per-name flag says.
        dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RingOperator.getRing_Device() != null){
                    Log.i(TAG, "showNodataDialog: "+RingOperator.getRing_Device().getName()+"__"+RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                    // If the flag stored under the ring's name is false, the ring is closed and
                    // disconnected and the dialog is shown. isManual is set first so that this
                    // disconnect does not start a reconnect, and the flag is written back as
                    // false.
                    if (!RingOperator.getDataByMap(RingOperator.getRing_Device().getName())){
                        isManual = true;
                        RingOperator.setDataToMap(RingOperator.getRing_Device().getName(),false);
                        RingOperator.closeRing();
                        RingOperator.disconnectRing(dataBindingUtil.stopTimeTextView);
                        showNodataDialog();
                    }
                }
            }
        },10000);
    }
    private void showNodataDialog() {
        // Showing a dialog on a finishing activity is skipped.
        if (DetailMedActivity.this.isFinishing()) {
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }
        Log.i(TAG, "showNodataDialog: show");
        if (noDataDialog != null) {
            if (!noDataDialog.isShowing()) {
                noDataDialog.show();
            }
        }
    }
    /**
     * Safe to call when the dialog was never shown, because it dismisses only while the dialog is
     * showing.
     */
    private void disMissNodataDialog() {
        if (noDataDialog != null) {
            if (noDataDialog.isShowing()) {
                noDataDialog.dismiss();
            }
        }
    }
    /**
     * Closure value last passed to exitClose. Both the resend timer task and the acknowledgement
     * branch of parseBigData read it later, when they report the result.
     */
    private int overGameClosure = 0;

    /**
     * The countdown's onFinish passes 1, and every other caller passes 0. isManual is set so the
     * ring disconnect that follows does not start a reconnect, and the music player is released
     * right away.
     */
    final void exitClose(int overGameClosure) {
        Log.i(TAG, "结束游戏 led灯:打开 ");
        this.overGameClosure = overGameClosure;
        isManual = true;
        {
            releasePlay();
            // The first tick fires after 10 ms, so ticks 1 to 5 send five close commands before
            // the 6th tick gives up. closeRingCount is a field, reset only on that 6th tick.
            if (closeRingTimer != null) {
                // Resends the close command once a second until the ring acknowledges it. On the
                // 6th tick with no acknowledgement, the session ends anyway through the same LED,
                // disconnect and report steps, and the task stops itself. The timer is otherwise
                // cancelled only by the acknowledgement path or by onDestroy.
                closeRingTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        closeRingCount++;
                        Log.i(TAG, "关闭脑控应答指令 closeRingCount: " + closeRingCount);
                        if (closeRingCount == 6) {
                            Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                            closeRingCount = 0;
                            cancel();
                            // The give-up path does the same as the acknowledgement branch: LED
                            // open now and after 200 ms, then disconnect and report after 500 ms.
                            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "结束游戏 led灯:打开 ");
                                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                                }
                            }, 200);
                            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RingOperator.disconnectRing(dataBindingUtil.stopTimeTextView);
                                    overGameHttp(DetailMedActivity.this.overGameClosure);
                                }
                            }, 500);
                        } else {
                            Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                            RingOperator.closeRing();
                        }
                    }
                }, 10, 1000);
            } else {
                // This branch runs when the timer was already cancelled and set to null by an
                // earlier acknowledgement. No close command is sent: the LED-open command goes out
                // twice and the report follows after 500 ms, with no disconnect here.
                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "结束游戏 led灯:打开 ");
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                    }
                }, 200);
                dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overGameHttp(DetailMedActivity.this.overGameClosure);
                    }
                }, 500);
            }
        }
    }

    /**
     * Number of close commands sent without an acknowledgement. Only the resend task in exitClose
     * changes it.
     */
    private int closeRingCount = 0;
    /**
     * Created together with the activity, so exitClose normally takes the resend branch. The
     * acknowledgement branch and onDestroy cancel it and set it to null.
     */
    private Timer closeRingTimer = new Timer();

    /**
     * Reports the end of the session through RingOperator.httpOverGame with closure, study_type,
     * time and section_id. The callback moves to the UI thread before touching any views.
     */
    private void overGameHttp(int closure) {
        RingOperator.httpOverGame(getApplicationContext(), 0, closure, 0, study_type, time, 0, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(int complete, String ratio, String words, String quarts, String wisdom_ratio) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling the countdown here stops onFinish from calling exitClose
                        // again after the result has arrived.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // complete 1 opens the reward dialog, -1 opens the no-network dialog, and
                        // any other value goes straight to the report. Each outcome closes the
                        // socket before leaving.
                        if (complete == 1) {
                            Dialog dialog = MyDialog.nonCancelDialog(DetailMedActivity.this, R.layout.dialog_add_znxs);
                            dialog.show();
                            ImageView image_type = dialog.findViewById(R.id.image_type);
                            // isBaby picks the picture and whether growth points (ratio) or the
                            // wisdom ratio is shown.
                            if (RingOperator.isBaby == false) {
                                image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                            } else {
                                image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                            }
                            TextView renwu_add = dialog.findViewById(R.id.renwu_add);
                            // The task-reward text is filled in here, but the view is hidden a few
                            // lines below, so it never appears.
                            if (courseType == 3) {
                                Log.i(TAG, "getComplete: +10");

                                renwu_add.setText("任务奖励+10");
                            } else {
                                Log.i(TAG, "getComplete: +5");

                                renwu_add.setText("任务奖励+5");
                            }
                            renwu_add.setVisibility(View.GONE);
                            TextView quartsTextView = dialog.findViewById(R.id.quarts);
                            Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                            quartsTextView.setText("专注晶矿+" + quarts);
                            TextView ratios = dialog.findViewById(R.id.ratio);
                            if (RingOperator.isBaby) {
                                ratios.setText("成长积分+" + ratio);
                            } else {
                                ratios.setText("精智系数+" + wisdom_ratio);
                            }
                            TextView wordsETextView = dialog.findViewById(R.id.words);
                            wordsETextView.setText("" + words);
                            Button to_report = dialog.findViewById(R.id.to_report);
                            // Both buttons close the socket first. This one opens the report with
                            // mode 2.
                            to_report.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    serverUtil.closeSocket(DetailMedActivity.this);
                                    jumpReportActivity(2, complete);
                                }
                            });
                            Button finish = dialog.findViewById(R.id.finish);
                            finish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    serverUtil.closeSocket(DetailMedActivity.this);
                                    finish();
                                }
                            });
                        } else if (complete == -1) {
                            serverUtil.closeSocket(DetailMedActivity.this);
                            // The dialog cannot be cancelled by the user, so OK is the only way
                            // out, and it finishes the activity.
                            final Dialog dialog = MyDialog.nonCancelDialog(DetailMedActivity.this, R.layout.dialog_overgame_nonetwork);
                            dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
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
                            // Any other complete value goes straight to the report with mode 2.
                            serverUtil.closeSocket(DetailMedActivity.this);
                            jumpReportActivity(2, complete);
                        }
                    }
                });
            }
        });
    }

    /**
     * Acts only for device 10, where a toy disconnect ends the session with closure 0.
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isDisconnect) {
            if (device_id == 10) {
                MyToast.showModelToast(DetailMedActivity.this, getResources().getString(R.string.toy_disconnect));
                exitClose(0);
            }
        }
    };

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
     * Stops the player only if it is playing, then releases it, and prints any exception. After
     * release the player cannot be used again, and the field still points to the released
     * instance.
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
     * Each call interrupts the previous thread and replaces it with a new one.
     */
    private void addData(float focus, int anxiety) {
        if (thread != null) {
            thread.interrupt();
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addEntry(focus, anxiety);
            }
        };

        // The thread only posts addEntry to the UI thread, because the chart must be changed on
        // the main thread.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(runnable);
            }
        });

        thread.start();
    }

    private Thread thread;

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Appends one point to each line and scrolls the chart so the newest point is in view.
     */
    private void addEntry(float focus, float anxiety) {

        LineData data = this.data;

        if (data != null) {

            // initChartData already placed dataSet at index 0, so set1 is that green line.
            ILineDataSet set1 = data.getDataSetByIndex(0);
            // set.addEntry(...); // can be called as well

            if (set1 == null) {
                set1 = createSet(1);
                data.addDataSet(set1);
            }

            // The anxiety set does not exist until the first sample, so the first call creates it
            // with createSet(2).
            ILineDataSet set2 = data.getDataSetByIndex(1);
            // set.addEntry(...); // can be called as well

            if (set2 == null) {
                set2 = createSet(2);
                data.addDataSet(set2);
            }

            // The x value is the entry count before adding, so points land at 0, 1, 2 and so on.
            // For example, after three samples the next x is 3.
            data.addEntry(new Entry(set1.getEntryCount(), focus), 0);
            data.addEntry(new Entry(set2.getEntryCount(), anxiety), 1);

            data.notifyDataChanged();
            // let the chart know it's data has changed
            dataBindingUtil.mxMedLineChart.notifyDataSetChanged();

            // Setting the minimum and maximum to the same value pins the visible window to exactly
            // 50 points.
            dataBindingUtil.mxMedLineChart.setVisibleXRangeMinimum(50f);

            dataBindingUtil.mxMedLineChart.setVisibleXRangeMaximum(50f);

            // this automatically refreshes the chart (calls invalidate())
            dataBindingUtil.mxMedLineChart.moveViewToX(set1.getEntryCount());
        }
    }

    /**
     * Builds a bezier line set with transparent circles and 65 fill alpha. type selects the
     * colour: 1 green, 2 the cyan-like hex colour, 3 blue. Any other value keeps the library's
     * default colour.
     */
    private LineDataSet createSet(int type) {
        Log.i(TAG, "createSet: " + type);
        LineDataSet set2 = new LineDataSet(null, "");
        set2.setCircleColor(Color.TRANSPARENT);
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setLineWidth(1f);
        set2.setCircleRadius(1f);
        set2.setFillAlpha(65);

        if (type == 1) {
            Log.i(TAG, "createSet: type == 1");
            set2.setColor(Color.GREEN);
            set2.setFillColor(Color.GREEN);
            set2.setValueTextColor(Color.GREEN);
        } else if (type == 2) {
            Log.i(TAG, "createSet: type == 2");
            set2.setColor(Color.parseColor("#00CCFF"));
            set2.setFillColor(Color.parseColor("#00CCFF"));
            set2.setValueTextColor(Color.parseColor("#00CCFF"));
        } else if (type == 3) {
            Log.i(TAG, "createSet: type == 3");
            set2.setColor(Color.BLUE);
            set2.setFillColor(Color.BLUE);
            set2.setValueTextColor(Color.BLUE);
        }


        set2.setValueTextSize(TextSize);
        // Sets created here draw their values, while the initial dataSet has value drawing turned
        // off.
        set2.setDrawValues(true);

        return set2;
    }

    /**
     * 初始化图表
     */
    private void initChar() {
        dataBindingUtil.mxMedLineChart.setOnChartValueSelectedListener(this);
        // 设置图表的背景颜色
        dataBindingUtil.mxMedLineChart.setBackgroundColor(Color.TRANSPARENT);
        // 设置图表网格背景是否显示
        dataBindingUtil.mxMedLineChart.setDrawGridBackground(false);
        // 设置是否显示图表的描述
        dataBindingUtil.mxMedLineChart.getDescription().setEnabled(false);
        // 设置是否图表周围的边框
        dataBindingUtil.mxMedLineChart.setDrawBorders(false);
        // Y轴的规范不显示
        dataBindingUtil.mxMedLineChart.getAxisLeft().setEnabled(false);
        // 设置是否显示右侧Y轴的轴线
        dataBindingUtil.mxMedLineChart.getAxisRight().setDrawAxisLine(false);
        // 设置右侧Y轴的网格是否显示
        dataBindingUtil.mxMedLineChart.getAxisRight().setDrawGridLines(false);
        // 设置X轴的坐标轴是否显示
        dataBindingUtil.mxMedLineChart.getXAxis().setDrawAxisLine(false);
        // 设置X轴的网格是否显示
        dataBindingUtil.mxMedLineChart.getXAxis().setDrawGridLines(false);


        // 设置是否可以触摸
        dataBindingUtil.mxMedLineChart.setTouchEnabled(false);

        // 设置是否可以拖动图表
        dataBindingUtil.mxMedLineChart.setDragEnabled(true);
        // 设置是否缩放图表
        dataBindingUtil.mxMedLineChart.setScaleEnabled(true);
        // 设理X轴和Y轴是否可以同时放大缩小，false表示单独放大缩小。
        dataBindingUtil.mxMedLineChart.setPinchZoom(false);
        // 设置是否禁用X轴
        dataBindingUtil.mxMedLineChart.getXAxis().setEnabled(false);

        // 设置左侧Y轴样式
        YAxis yAxis = dataBindingUtil.mxMedLineChart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        // 设置字体颜色
        yAxis.setTextColor(Color.parseColor("#6D87C2"));
        // 设置Y轴的最大值和最小值
        yAxis.setAxisMaximum(100f);
        // Fixing the range to 0–100 keeps both lines on the scale of med and anxiety even though
        // the axis is hidden.
        yAxis.setAxisMinimum(0f);
        // 设置是否禁用Y轴
        yAxis.setEnabled(false);
        // 将右侧的Y轴设置为false
        dataBindingUtil.mxMedLineChart.getAxisRight().setEnabled(false);
        // The legend is configured here and then disabled below, so none of these settings show.
        Legend l = dataBindingUtil.mxMedLineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //设置显示类型，分为LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.RED);
        l.setDrawInside(false);

        l.setEnabled(false);

        // The chart data has to exist before addEntry runs, because addEntry does nothing when
        // data is null.
        initChartData();
    }

    private void initChartData() {
        dataSets = new ArrayList<>();
        values = new ArrayList<>();
        // values is the backing list of the relaxation line at index 0.
        dataSet = new LineDataSet(values, "DataSet ");
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(1f);
        dataSet.setDrawCircles(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //设置折线图颜色
        dataSet.setColor(Color.GREEN);
        //设置折线图上的数字显示的大小
        dataSet.setValueTextSize(TextSize);
        dataSet.setValueTextColor(Color.GREEN);
        dataSet.setCircleColor(Color.GREEN);

        dataSet.setDrawValues(false);
        dataSets.add(dataSet);
        // data starts with this single set; the anxiety set is added later by addEntry.
        data = new LineData(dataSets);
        data.notifyDataChanged();
        dataBindingUtil.mxMedLineChart.setData(data);
    }

    /**
     * GET request for the track, background image and session length. The callback sets up the
     * player and then the countdown, and this is where the session actually starts.
     */
    public void httpGetMusic() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getMUSIC_URL())
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    String str = result.getBody().toString();
                    Log.i(TAG, "initsData: " + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (code == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String music_url = data.getString("music_url");
                            String background_img = data.getString("background_img");
                            // Session length in seconds. It drives the countdown, the progress
                            // percentage and the report.
                            time = data.getInt("time");
                            Log.i(TAG, "initsData: "+time+"__"+music_url+"__"+background_img);

                            // The player is prepared before the UI runs, and playback starts from
                            // onPrepared.
                            initMediaPlayer(music_url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Loads the background image, showing the bundled drawable
                                    // until it arrives.
                                    Glide.with(getApplicationContext()).load(background_img).placeholder(R.drawable.ble_bg_mx).crossFade().into(dataBindingUtil.musicBgImageView);
                                    // Formats the length as m:ss. For example, 180 gives 3:00, 125
                                    // gives 2:05 and 95 gives 1:35.
                                    if (time % 60 == 0) {
                                        Log.i(TAG, "rund: 11:" + time);
                                        dataBindingUtil.maxProgress.setText(time / 60 + ":00");
                                    } else if (time % 60 < 10) {
                                        Log.i(TAG, "rund: 22:" + time);
                                        dataBindingUtil.maxProgress.setText(time / 60 + ":0" + time % 60);
                                    } else {
                                        Log.i(TAG, "rund: 33:" + time);
                                        dataBindingUtil.maxProgress.setText(time / 60 + ":" + time % 60);
                                    }
                                    // Ring samples start going to the socket and the chart from
                                    // this point on.
                                    isStartSendSocket = true;
                                    // The countdown is created only once. If it already exists, it
                                    // is started again.
                                    if (countDownTimer==null){
                                        countDownTimer = new CountDownTimer(time * 1000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // For device 10, every third tick sends a toy power
                                                // query; the reading comes back as a
                                                // TOY_POWER_ACTION_BROCAST broadcast.
                                                if (device_id == 10) {
                                                    Log.i(TAG, "onTick: ");
                                                    powerCount++;
                                                    if (powerCount == 3) {
                                                        powerCount = 0;
                                                        getToyPower();
                                                    }
                                                }
                                                // Elapsed whole seconds. For example, with time 300
                                                // and 297400 ms left, (300000 - 297400) / 1000 gives
                                                // 2.
                                                currentTime = (int) ((time * 1000 - millisUntilFinished) / 1000);
                                                Log.i(TAG, "onTicdk: " + millisUntilFinished + "__" + currentTime + "__" + time);
                                                if (currentTime % 60 == 0) {
                                                    dataBindingUtil.musicCurrentTime.setText(currentTime / 60 + ":00");
                                                } else if (currentTime % 60 < 10) {
                                                    dataBindingUtil.musicCurrentTime.setText(currentTime / 60 + ":0" + currentTime % 60);
                                                } else {
                                                    dataBindingUtil.musicCurrentTime.setText(currentTime / 60 + ":" + currentTime % 60);
                                                }
                                                // Percentage of the session elapsed. For example,
                                                // 150 of 300 seconds gives 50.
                                                dataBindingUtil.musicProgress.setProgress(currentTime * 100 / time);
                                            }

                                            @Override
                                            public void onFinish() {
                                                Log.i(TAG, "onTicdk: 完成");
                                                // Sets the display to the full length, because the
                                                // last tick can stop short of it.
                                                currentTime = time;
                                                Log.i(TAG, "onTicdk: " + currentTime + "__" + time);
                                                if (currentTime % 60 == 0) {
                                                    dataBindingUtil.musicCurrentTime.setText(currentTime / 60 + ":00");
                                                } else if (currentTime % 60 < 10) {
                                                    dataBindingUtil.musicCurrentTime.setText(currentTime / 60 + ":0" + currentTime % 60);
                                                } else {
                                                    dataBindingUtil.musicCurrentTime.setText(currentTime / 60 + ":" + currentTime % 60);
                                                }
                                                dataBindingUtil.musicProgress.setProgress(currentTime * 100 / time);
                                                // isJump makes this call exitClose(1) only once, and
                                                // 1 marks a session that ran its full length.
                                                if (isJump == false) {
                                                    isJump = true;
                                                    exitClose(1);
                                                }
                                            }
                                        };
                                        countDownTimer.start();
                                    }else {
                                        countDownTimer.start();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).setOnException(Throwable::printStackTrace)
                .get();

    }

    /* 获取星助手教具电量*/
    final void getToyPower() {
        // Sends the toy power query to the ring with the last argument false. Nothing is read back
        // in this method.
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.Get_Toy_CMD, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isJump = false;
        isStartSendSocket = false;
        if (thread != null) {
            thread.interrupt();
        }

        // Clears a static flag on HpTrainFragment.
        HpTrainFragment.isJump_DetailMed = false;
        // Stops the countdown, the reconnect timer and the close-resend timer so none of them fire
        // after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (reConnectTimer != null) {
            reConnectTimer.cancel();
        }
        if (closeRingTimer != null) {
            Log.i(TAG, "ondestroy 关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        // Disconnects the ring whichever way the screen closes.
        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
        if (mBroadcastReceiver != null) {
            // The receiver field is set when the object is created, so this unregisters the
            // receiver registered in initData.
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private boolean jumpReport = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSystemBar(this, R.color.rant);
        if (SharedPreferencesUtil.getLedStatus(MyApplication.getInstance())==1){
            Log.i(TAG, "发送led灯 开:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 开:");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            },200);
        }else {
            Log.i(TAG, "发送led灯 关:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 关:");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                }
            },200);
        }
    }

    /**
     * context is used only to resolve the colour resource.
     */
    public void initSystemBar(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // Both flags are needed for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, resId));
            View decorView = window.getDecorView();
            // The light navigation bar flag is ORed into the existing visibility bits, so other
            // flags already set are kept.
            int visibility = decorView.getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(visibility);
        }
    }

    /**
     * From API 21 the content is laid out behind a transparent status bar. On API 19 and 20 a
     * translucent status bar is used. Below 19 nothing changes.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // Unlike initSystemBar, this assignment replaces all existing visibility bits with
                // just these two.
                int option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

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

    @Override
    protected int getLayoutId() {
        // The window flags are set here, just before the layout id is handed back to the base
        // class.
        fullScreen(this);
        return R.layout.model_detail_med;
    }

    /**
     * From API 21, writes the layout flags and the status bar colour only when they differ from
     * what is already set.
     */
    public void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) { //Build.VERSION_CODES.LOLLIPOP
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (option != decorView.getSystemUiVisibility()) {
                decorView.setSystemUiVisibility(option);
            }
            if (color != activity.getWindow().getStatusBarColor()) {
                activity.getWindow().setStatusBarColor(color);
            }
        }

    }
}
