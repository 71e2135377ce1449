/*
 * Runs one offline training session: it plays a course video while a Bluetooth device streams
 * brain readings, which arrive as local broadcasts. Each reading is forwarded over the socket with
 * game_record_id, plotted on a rolling three-line chart and shown as progress rings and labels. A
 * start-game request must succeed before playback begins. When the link drops and isManual is
 * false, the device is rescanned by ring_code and a 14-tick reconnect countdown starts. Most
 * endings run through exitClose, guarded by isJump, which resends the close command, turns the LED
 * on, disconnects and reports through overGameHttp; the server's result then picks the next
 * screen.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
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
import com.sellelia.focusapp.databinding.OfflineDetailConcentrationBinding;
import com.sellelia.focusapp.home.listener.BleReconnectListener;
import com.sellelia.focusapp.home.listener.ToyDisconnctListener;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.utils.AppExecutors;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;
import xyz.doikki.dkplayer.util.Utils;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * Serves as the chart's selection listener and as RingOperator's connection callback target. The
 * Bluetooth callbacks that do work act only when state is 8, the mode reConnectBle passes to the
 * scan, so callbacks from other modes are ignored here.
 */
public class OfflineDetailConcentrationActivity extends BaseActivity<OfflineDetailConcentrationBinding> implements OnChartValueSelectedListener,
        RingOperator.BleConnectDetail {
    private static final String TAG = "OfflineDetailConcentrat";

    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    private boolean isEnterFullScreen = false;
    /**
     * Set true only when the player reports STATE_PLAYBACK_COMPLETED. Every exit path that calls
     * exitClose reads it to choose closure 1 (video finished) or 0 (ended early).
     */
    private boolean isPlayOneComplete = false;
    int counter = 0;
    /**
     * Field default is 3, but initView overwrites it from the intent extra "game_type", which
     * falls back to 0, and overGameHttp sends it to the server.
     */
    private int game_type = 3;
    String videoUrl = "";
    private final RequestUtil requestUtil = new RequestUtil();
    private LineDataSet concentrationLineDataSet, deltaToBetaLineDataSet;
    private ArrayList<ILineDataSet> concentrationDataSets, deltaToBeTaDataSets;
    private Timer timer;
    /**
     * Backing list of the first, yellow data set built in initConcentrationData, which lands at
     * index 0 of concentrationData.
     */
    private ArrayList<Entry> concentrationValues, deltaToBetaValues; //x,y数据
    private LineData concentrationData, deltaToBetaData;
    /**
     * Started 600 ms after a successful reconnect and handed to ResponseHandler with every
     * notified packet, so it must exist before the first notification arrives; initData creates it
     * once.
     */
    private AutoTimerTask mTask;
    /**
     * Number of one-second ticks of the reconnect countdown; it is reset to 0 only when a new
     * reconnect timer is created or when the countdown gives up.
     */
    private int countTime = 0;
    /**
     * One-shot guard: the first exit trigger sets it and later triggers (disconnect listener,
     * device shutdown, buttons, back key, reconnect timeout) skip exitClose, so the close sequence
     * and report run once.
     */
    private boolean isJump = false;
    /**
     * Only read in this class: it gates the toy-disconnect listener and the power request on every
     * third clock tick.
     */
    private boolean isToy = false;
    /**
     * Default 7 is replaced by the intent extra "device_id" (fallback 0) in initView and sent with
     * the start-game request.
     */
    private int device_id = 7;
    private int is_study = 0;
    /**
     * Static and volatile because the broadcast receiver writes it on the main thread while the
     * reconnect TimerTask reads it on the timer thread; being static, initData resets it to true
     * for each new screen.
     */
    private static volatile boolean isConnectSuccess;
    /**
     * elapsedRealtime captured when startTimer runs; the clock shows whole seconds since this
     * point, so wall-clock changes do not affect it.
     */
    private long baseTimer;
    private final float TextSize = 9f;
    private ServerUtil serverUtil;
    /**
     * Filled from the start-game response; every socket packet, the report screen and the camera
     * upload screen carry it, so it is null until that response succeeds.
     */
    private String game_record_id;
    private TextView text_power;
    private ImageView ring_power;
    private ImageView ring_image;
    /**
     * Counts clock ticks while isToy is true; on the third tick it resets to 0 and a power request
     * is sent, so the request goes out every three seconds.
     */
    private int powerCount = 0;
    /**
     * Last wear flag from the device. Nonzero forces att and med to 0 before they are sent or
     * drawn, and picks the warning icons.
     */
    private int okDai;
    /**
     * Last battery percentage received. Values above 100 are not written as text, and no icon band
     * matches them, so the previous icon stays.
     */
    private int ringPower;
    private int study_type = 0;
    private int duration;
    private Dialog noDataDialog;
    private int music_time = 10;
    int courseType = 1;
    private boolean isFirst = true;
    /**
     * Null while no reconnect countdown is running; both the success broadcast and the timeout
     * cancel it and set it back to null.
     */
    private Timer reConnectTimer;
    private SharedPreferences sharedPreferences;
    private BleReconnectListener bleReconnectListener;
    /**
     * Static flag set when this screen itself closes or disconnects the device (exitClose, the
     * no-data check). While true, disconnect events do not start a rescan or the reconnect
     * countdown.
     */
    private static volatile boolean isManual;
    private RingOperator ringOperator;
    /**
     * Exact device name that onScanning compares against during a reconnect scan; it comes from
     * the intent.
     */
    private String ring_code;
    private int course_id, section_id;
    private int train_id;

    //three数据
    private Thread threeThread;
    //六条曲线数据
    private Thread sixThread;
    /**
     * Thumbnail ImageView inside the preparePlay layout; both thumbnail loaders write into it, so
     * it must be bound in initData before playback completes.
     */
    private ImageView mThumb;

    /**
     * Registered in regisBroadCastRecerver with the main thread as its handler thread, so
     * parseBigData may touch views directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * Acts only when isToy is true and no exit has started yet, then ends the session with the
     * closure chosen by playback state.
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean disconnected) {
            if (isToy && !isJump) {
                isJump = true;
                if (isPlayOneComplete) { //播放结束---->结束游戏
                    exitClose(1);
                } else {
                    exitClose(0);
                }
            }
        }
    };


    /**
     * Besides returning the layout, sets a black status bar and the light-navigation-bar flag;
     * initView later replaces the status bar colour with game_page_bg.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#000000"));
        View decorView = window.getDecorView();
        int options = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decorView.setSystemUiVisibility(options);
        return R.layout.offline_detail_concentration;
    }


    /**
     * Central dispatcher for every action registered in regisBroadCastRecerver. Actions with no
     * branch here, such as DEVICE_BLECONNECTFIAL_ACTION, fall through and do nothing.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {
            // The *_websocketdata extras are forwarded to the socket as they are; the unsuffixed
            // band values below are a second set, some of which are also sent. A missing extra
            // becomes 0.
            int delta_websocketdata = intent.getIntExtra("delta_websocketdata", 0);
            int theta_websocketdata = intent.getIntExtra("theta_websocketdata", 0);
            int lowAlpha_websocketdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int highAlpha_websocketdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int lowBeta_websocketdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int highBeta_websocketdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int lowGamma_websocketdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middleGamma_websocketdata = intent.getIntExtra("middle_gamma_websocketdata", 0);
            okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med", 0);
            //大脑情况发送
            int delta = intent.getIntExtra("delta", 0); //0
            int theta = intent.getIntExtra("theta", 0); //1
            int lowAlpha = intent.getIntExtra("low_alpha", 0); //2
            int highAlpha = intent.getIntExtra("high_alpha", 0);//3
            int lowBeta = intent.getIntExtra("low_beta", 0);//4
            int highBeta = intent.getIntExtra("high_beta", 0);//5
            int lowGamma = intent.getIntExtra("low_gamma", 0);//6
            int middleGamma = intent.getIntExtra("middle_gamma", 0);//7
            //amp
            int amp = intent.getIntExtra("amp", 0);//amp
            // A nonzero okDai zeroes att and med before they are sent, drawn or used for labels,
            // so every consumer sees the same zeroed values.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }
            // ServerUtil takes these values by position as strings, so the argument order here
            // must match its parameter list; game_record_id is sent as "null" until the start-game
            // request succeeds.
            serverUtil.sendSocketDataNoAnxiety(delta_websocketdata + "", theta_websocketdata + "", lowAlpha_websocketdata + "", highAlpha_websocketdata + ""
                    , lowBeta_websocketdata + "", highBeta_websocketdata + "", lowGamma_websocketdata + "", middleGamma_websocketdata + "", theta + ""
                    , highBeta + "", game_record_id + "", med + "", amp + "", highAlpha + "", att + "", lowBeta + "", delta + "", lowAlpha + "");

            Log.i(TAG, "大包数据 广播接收到数据 :okDai: " + okDai + "__" + att + "__" + med + "__" + delta + "__" + theta + "__" + lowAlpha + "__"
                    + highAlpha + "__" + lowBeta + "__" + highBeta + "__" + lowGamma + "__" + middleGamma);
            // Labels and rings update first, then the chart sample is queued; the chart update
            // runs later on the main thread through addThreeConcentrationData.
            updateFangsongText(okDai, med);
            updateConcentrationText(att);
            addThreeConcentrationData(att, med, amp);
        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            // Text is skipped above 100, while negative values are still written as text but match
            // no icon band below.
            if (ringPower <= 100) {
                dataBindingUtil.ringPower.setText(ringPower + "");
            }
            if (text_power != null) {
                if (ringPower <= 100) {
                    text_power.setText(ringPower + "");
                }
            }
            // Maps the percentage to one of nine icons, for both the main layout and the video
            // title bar. For example, 65 falls in 50 to 69 and picks game_power5, and exactly 100
            // picks game_power1. ring_power is created in initVideoView, which initData calls
            // before the receiver is registered.
            if (ringPower >= 0 && ringPower < 20) {
                dataBindingUtil.ringPowerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power9));
                ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power9));
            } else if (ringPower >= 20 && ringPower < 30) {
                dataBindingUtil.ringPowerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power8));
                ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power8));
            } else if (ringPower >= 30 && ringPower < 40) {
                dataBindingUtil.ringPowerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power7));
                ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power7));
            } else if (ringPower >= 40 && ringPower < 50) {
                dataBindingUtil.ringPowerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power6));
                ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power6));
            } else if (ringPower >= 50 && ringPower < 70) {
                dataBindingUtil.ringPowerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power5));
                ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power5));
            } else if (ringPower >= 70 && ringPower < 80) {
                dataBindingUtil.ringPowerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power4));
                ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power4));
            } else if (ringPower >= 80 && ringPower < 90) {
                dataBindingUtil.ringPowerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power3));
                ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power3));
            } else if (ringPower >= 90 && ringPower < 100) {
                dataBindingUtil.ringPowerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power2));
                ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power2));
            } else if (ringPower == 100) {
                dataBindingUtil.ringPowerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power1));
                ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power1));
            }
        } else if ("DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            //连接成功
            Log.i("connecting", "蓝牙重连成功 ");
            // Shows the success banner, stops the failure countdown so it cannot end the session,
            // and hides the banner one second later.
            dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect_success));
            dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
            isConnectSuccess = true;
            if (reConnectTimer != null) {
                reConnectTimer.cancel();//关闭定时器
                reConnectTimer = null;
            }
            dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataBindingUtil.reconnectRoot.setVisibility(View.GONE);
                }
            }, 1000);
        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            //连接断开
            if (!isManual) {
                // Only for drops the app did not cause: disconnect cleanly, rescan for ring_code,
                // show the reconnect banner and start the countdown that ends the session if the
                // link does not return.
                RingOperator.disconnectRing(dataBindingUtil.backOffline);
                isConnectSuccess = false;
                reConnectBle();
                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect));
                dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
                reConnectTimer();
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            // The device reported it was switched off, so the session ends through the same
            // guarded exit as the stop button.
            MyToast.showModelToast1(OfflineDetailConcentrationActivity.this, "星学霸脑机已关机");
            if (!isJump) {
                isJump = true;
                if (isPlayOneComplete) {
                    exitClose(1);
                } else {
                    exitClose(0);
                }
            }

        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            // Acknowledgement of the close command. The LED-on command is sent twice, 200 ms
            // apart. At 500 ms the device is disconnected and closeRingTimer is cancelled so the
            // retry ticks in exitClose stop. Then the report is sent with the closure value
            // exitClose stored.
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.startTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);

            dataBindingUtil.startTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RingOperator.disconnectRing(dataBindingUtil.backOffline);
                    if (closeRingTimer != null) {
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();  //关闭定时器
                        closeRingTimer = null;
                    }
                    overGameHttp(overGameClosure);
                }
            }, 500);


        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {  //网络重连socket
            // The network came back, so the socket is reopened; later packets go through the new
            // connection.
            initSocket();
        }

    }

    /**
     * Created as a field on the main thread, so it runs on the main looper and can update
     * startTime for ticks posted from the Timer thread. msg.obj holds elapsed seconds shown as
     * mm:ss with hours dropped: 3725 gives 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, so "02:05".
     */
    final Handler startTimehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int time = (int) msg.obj;
            DecimalFormat df = new DecimalFormat("00");
            String minute = df.format(time % 3600 / 60);
            String second = df.format(time % 60);
            String timeText = new String(minute + ":" + second);
            Log.i(TAG, "handleMessdage: 推送过来");
            if (isToy) {
                powerCount++;
                if (powerCount == 3) {
                    powerCount = 0;
                    getToyPower();
                }
            }
            dataBindingUtil.startTime.setText(timeText);
        }
    };

    /**
     * Shows a non-cancelable low-power dialog with the given text; only its back button closes it,
     * and that also clears isFirst.
     */
    private void powerLowDialog(String msg) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView msgTextView = dialog.findViewById(R.id.lowPowerTextView);
        msgTextView.setText(msg);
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
     * Each sample gets a new short-lived thread that posts addConcentration to the main thread, so
     * chart entries are added on the UI thread in broadcast order. Interrupting the previous
     * thread only flags it; a runnable it has already posted still runs.
     */
    private void addThreeConcentrationData(int att, int med, int amp) {
        Log.i(TAG, "addDdata: " + att + "__" + med + "___" + amp);
        if (threeThread != null) {
            threeThread.interrupt();  //打断运行
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // att, med and amp widen from int to float for the chart entries.
                addConcentration(att, med, amp);
            }
        };
        threeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(runnable);
            }
        });
        threeThread.start();
    }

    /**
     * Appends one point to each of three series at indices 0, 1 and 2, creating any missing series
     * first. getDataSetByIndex returns null past the end, which is how a missing series is found.
     * Index 0 already holds the yellow set from initConcentrationData, so normally only the med
     * and amp series are created, on the first sample. Does nothing if the chart data is not built
     * yet.
     */
    private void addConcentration(float att, float med, float amp) {
        if (concentrationData != null) {
            ILineDataSet attSet = concentrationData.getDataSetByIndex(0);
            if (attSet == null) {
                attSet = createConcentrationSet(1);
                concentrationData.addDataSet(attSet);
            }
            ILineDataSet medSet = concentrationData.getDataSetByIndex(1);
            if (medSet == null) {
                medSet = createConcentrationSet(2);
                concentrationData.addDataSet(medSet);
            }
            ILineDataSet ampSet = concentrationData.getDataSetByIndex(2);
            if (ampSet == null) {
                ampSet = createConcentrationSet(3);
                concentrationData.addDataSet(ampSet);
            }

            // Each series uses its own current entry count as x, so after n samples the points sit
            // at x = 0 to n-1 and the three series stay aligned.
            concentrationData.addEntry(new Entry(attSet.getEntryCount(), att), 0);
            Log.i(TAG, "addEntry1: ");
            concentrationData.addEntry(new Entry(medSet.getEntryCount(), med), 1);
            concentrationData.addEntry(new Entry(ampSet.getEntryCount(), amp), 2);
            concentrationData.notifyDataChanged();
            dataBindingUtil.brainStatusLineChart.notifyDataSetChanged();
            // Setting the minimum and maximum visible range to 50 fixes the window at 50 x-units,
            // and moveViewToX then scrolls toward the newest sample.
            dataBindingUtil.brainStatusLineChart.setVisibleXRangeMinimum(50f);
            dataBindingUtil.brainStatusLineChart.setVisibleXRangeMaximum(50);
            // 滚动
            dataBindingUtil.brainStatusLineChart.moveViewToX(attSet.getEntryCount());
        }
    }

    /**
     * Builds an empty series for addConcentration: state 1 is red, 2 green, 3 #D4327A, and any
     * other value keeps the library's default colour. Circles are transparent and value labels are
     * hidden, so only the smoothed line shows.
     */
    private LineDataSet createConcentrationSet(int state) {
        Log.i(TAG, "createConcentrationSet: " + state);
        LineDataSet deltaSet = new LineDataSet(null, "");
        deltaSet.setCircleColor(Color.TRANSPARENT);
        deltaSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        deltaSet.setLineWidth(1f);
        deltaSet.setCircleRadius(1f);
        deltaSet.setFillAlpha(65);
        if (state == 1) {
            deltaSet.setColor(Color.RED);
            deltaSet.setFillColor(Color.RED);
            deltaSet.setValueTextColor(Color.RED);
        } else if (state == 2) {
            deltaSet.setColor(Color.GREEN);
            deltaSet.setFillColor(Color.GREEN);
            deltaSet.setValueTextColor(Color.GREEN);
        } else if (state == 3) {
            deltaSet.setColor(Color.parseColor("#D4327A"));
            deltaSet.setFillColor(Color.parseColor("#D4327A"));
            deltaSet.setValueTextColor(Color.parseColor("#D4327A"));
        }
        deltaSet.setValueTextSize(9f);
        deltaSet.setDrawValues(false);
        return deltaSet;
    }

    /**
     * The label has four bands: above 0 to 39, 40 to 59, 60 to 79, and 80 and up. A value of 0
     * leaves the previous label in place, but the ring and number still show 0. Above 100, the
     * label takes the top band while the ring and number keep their old values. For example, 45
     * selects the second band string and sets the ring to 45.
     */
    private void updateConcentrationText(int att) {
        Log.i(TAG, "updateConcentrationText: " + att);
        if (att > 0 && att < 40) {
            dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.zhuanzhulibuzu));
        } else if (att >= 40 && att < 60) {
            dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.yibanzhuanzhu));
        } else if (att >= 60 && att < 80) {
            dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.gaoduzhuanzhu));
        } else if (att >= 80) {
            dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.shenduzhuanzhu));
        }
        if (att <= 100) {
            dataBindingUtil.attCircularProgressBar.setProgress(att);
            dataBindingUtil.detailAttTextView.setText(att + "");
        }
    }

    /**
     * ok equal to 0 shows image_game3 in the layout and, once the title view exists, in the video
     * title bar; any other value shows image_game_fail. Unlike the att bands, a med of 0 already
     * falls in the first band, and values above 100 update the label only.
     */
    private void updateFangsongText(int ok, int med) {
        if (ok == 0) {
            Log.i(TAG, "updateFangsongText: 11");
            dataBindingUtil.wearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
            if (ring_image != null) {
                ring_image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game3));
            }
        } else {
            Log.i(TAG, "updateFangsongText: 22");
            dataBindingUtil.wearView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
            if (ring_image != null) {
                ring_image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_game_fail));
            }
        }
        if (med >= 0 && med < 40) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongbuzu));
        } else if (med >= 40 && med < 60) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongyiban));
        } else if (med >= 60 && med < 80) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsonggaodu));
        } else if (med >= 80) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongshendu));
        }
        if (med <= 100) {
            dataBindingUtil.relaxCircularProgressBar.setProgress(med);
            dataBindingUtil.detailMedTextView.setText(med + "");
        }
    }

    /* * 注册所有的广播
     * */
    private void regisBroadCastRecerver() {
        // Every action parseBigData handles must be added here, or its broadcasts never arrive.
        // Registration is non-exported: the platform flag on API 33 and up, ContextCompat below
        // that.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTFIAL_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTSUCCESS_ACTION");
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Order matters. The static flags are reset because a previous screen may have left them set.
     * The video view is built before the socket and before the receiver, because power broadcasts
     * write to title-bar views it creates. sharedPreferences must be assigned before httpStartGame
     * reads the access token from it.
     */
    @Override
    protected void initData() {
        isManual = false;
        isConnectSuccess = true;
        serverUtil = new ServerUtil();
        bleReconnectListener = new BleReconnectListener(getApplicationContext());
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        // Created only once per activity; the reconnect callback starts it and ResponseHandler
        // receives it.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }

        initVideoView();
        initSocket();
        // Throttled so repeated taps do not stack dialogs. While the reconnect banner is visible
        // the stop button is ignored, so a session cannot be ended in the middle of a reconnect
        // from this button.
        ToolUtil.throttleClick(dataBindingUtil.stopOffline, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (dataBindingUtil.reconnectRoot.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Confirming runs the guarded exit; cancelling just closes the dialog and the
                // session continues.
                Dialog dialog = MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity.this, R.layout.dialog_isover_game);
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
                        if (!isJump) {
                            isJump = true;
                            if (isPlayOneComplete) { //播放结束---->结束游戏
                                Log.i(TAG, "onCompdlete: 11");
                                exitClose(1);
                            } else {
                                Log.i(TAG, "onCompdlete: 22");
                                exitClose(0);
                            }
                        }
                    }
                });
            }
        });

        // Same confirmation flow as the stop button, but without throttling and without the
        // reconnect-banner check.
        dataBindingUtil.backOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity.this, R.layout.dialog_isover_game);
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
                        if (!isJump) {
                            isJump = true;
                            if (isPlayOneComplete) { //播放结束---->结束游戏
                                exitClose(1);
                            } else {
                                exitClose(0);
                            }
                        }
                    }
                });
            }
        });

        // Private preferences file that holds the access token used by all three HTTP requests.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        regisBroadCastRecerver(); //注册广播接收器
        httpStartGame();
        initConcentrationChar();

        mThumb = dataBindingUtil.preparePlay.findViewById(R.id.thumb);
        // The no-data dialog is built in advance. Its back button closes and disconnects the
        // device and reports closure 0 directly, bypassing exitClose and its isJump guard.
        noDataDialog = MyDialog.showDataCatchDialog(this, R.layout.nodata_dialog, false);
        TextView backBtn = noDataDialog.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RingOperator.closeRing();
                RingOperator.disconnectRing(dataBindingUtil.backOffline);
                disMissNodataDialog();
                overGameHttp(0);
            }
        });
        Log.i(TAG, "showNodataDialog: 开始游戏");
        // Ten seconds after start, RingOperator's per-device-name flag is checked. If no data has
        // been recorded for the device, isManual is set first so the forced disconnect does not
        // trigger a reconnect; then the device is closed and disconnected and the no-data dialog
        // is shown. With no device at all, only a log line is written.
        dataBindingUtil.startTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RingOperator.getRing_Device() != null) {
                    Log.i(TAG, "showNodataDialog: " + RingOperator.getRing_Device().getName() + "__" + RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                    if (!RingOperator.getDataByMap(RingOperator.getRing_Device().getName())) {
                        isManual = true;
                        RingOperator.setDataToMap(RingOperator.getRing_Device().getName(), false);
                        RingOperator.closeRing();
                        RingOperator.disconnectRing(dataBindingUtil.startTime);
                        //展示的是未收到数据
                        showNodataDialog();
                    }
                } else {
                    Log.i(TAG, "showNodataDialog: 空");
                }
            }
        }, 10 * 1000);
    }


    /**
     * Returns early while the activity is finishing, since a dialog shown on a finishing window
     * can fail; the isShowing check keeps it from being shown twice.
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

    private void disMissNodataDialog() {
        if (noDataDialog != null && noDataDialog.isShowing()) {
            noDataDialog.dismiss();
        }
    }

    /**
     * The back key is consumed and opens the same end-session confirmation; other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dialog dialog = MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity.this, R.layout.dialog_isover_game);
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
                    if (!isJump) {
                        isJump = true;
                        if (isPlayOneComplete) { //播放结束---->结束游戏
                            exitClose(1);
                        } else {
                            exitClose(0);
                        }
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One-shot flag so only the first call starts ReportActivity, even if several dialogs offer
     * the report button.
     */
    boolean jumpReport = true;

    /**
     * Passes game_record_id, the mode and the server's complete value to the report screen. finish
     * is called on every call, including repeated ones that start nothing.
     */
    final void jumpReportActivity(int state, int complete) {
        if (jumpReport) {
            jumpReport = false;
            Intent intent = new Intent(OfflineDetailConcentrationActivity.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode", state);
            intent.putExtra("complete", complete);
            startActivity(intent);
        }
        finish();
    }

    private void initSocket() {
        serverUtil.initSocket(this);
    }

    /**
     * The TimerTask posts elapsed whole seconds to startTimehandler once per second, starting
     * immediately. For example, 2500 ms after baseTimer the task sends 2. The Timer thread never
     * touches views itself.
     */
    final void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        baseTimer = SystemClock.elapsedRealtime();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                int currentUseTime = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);
                Message msg = new Message();
                msg.obj = currentUseTime;
                startTimehandler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    /**
     * Passes the matched device and the scan mode on, so the later callbacks arrive with the same
     * state value.
     */
    private void connect(BleDevice bleDevice, int state) {
        Log.i(TAG, "connect: " + state + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, state);
    }

    /**
     * Enables notifications on the main characteristic at once. A second notify UUID, if
     * RingOperator has one, is enabled 300 ms later so the two requests are not sent at the same
     * moment; with an empty second UUID only a log line is written.
     */
    private void bleDeviceNotify(int state) {
        BleDevice bleDevice = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUID, state);
        dataBindingUtil.stopOffline.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUID1, state);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);

    }

    /**
     * Limits the scan to the ring_code name and starts it in mode 8, which onScanning and
     * onConnectSuccess check before acting.
     */
    private void reConnectBle() {
        RingOperator.setScanRule(ring_code);
        ringOperator.setBleDeviceScan(8);
    }

    /**
     * Reports the finished session and routes on the server's complete value. Complete 1 with
     * closure 1 opens CameraUploadActivity with the reward fields and ids. Complete 1 with closure
     * 0 shows a reward dialog. Complete -1 shows a no-network dialog that finishes the screen. Any
     * other value goes to the report screen. For example, an early exit (closure 0) answered with
     * complete 0 ends in jumpReportActivity(1, 0).
     */
    private void overGameHttp(int is_closure) {
        RingOperator.httpOverGame(getApplicationContext(), 1, is_closure, game_type, study_type, duration, is_study, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(int complete, String ratio, String words, String quarts, String wisdom_ratio) {
                // The socket is closed and the session clock stopped before any branch runs, so no
                // further packets or ticks follow the report.
                serverUtil.closeSocket(OfflineDetailConcentrationActivity.this);
                if (timer != null) {
                    timer.cancel();
                }
                if (complete == 1 && is_closure == 1) {
                    Intent intent = new Intent(OfflineDetailConcentrationActivity.this, CameraUploadActivity.class);
                    intent.putExtra("is_study", is_study);
                    intent.putExtra("is_closure", is_closure);
                    intent.putExtra("complete", complete);
                    intent.putExtra("ratio", ratio);
                    intent.putExtra("words", words);
                    intent.putExtra("quarts", quarts);
                    intent.putExtra("wisdom_ratio", wisdom_ratio);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("section_id", section_id);
                    intent.putExtra("train_id", train_id);
                    intent.putExtra("game_record_id", game_record_id);
                    startActivity(intent);
                    finish();
                } else if (complete == 1 && is_closure == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Dialog dialog = MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity.this, R.layout.dialog_add_znxs);
                            dialog.show();
                            ImageView imageView = dialog.findViewById(R.id.image_type);
                            // RingOperator.isBaby picks both the image and which value line is
                            // shown: ratio as growth points, or wisdom_ratio.
                            if (!RingOperator.isBaby) {
                                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                            } else {
                                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                            }
                            TextView textView = dialog.findViewById(R.id.renwu_add);
                            textView.setVisibility(View.GONE);
                            TextView quarts_view = dialog.findViewById(R.id.quarts);
                            Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                            quarts_view.setText("专注晶矿+" + quarts);
                            TextView ratio_view = dialog.findViewById(R.id.ratio);
                            if (RingOperator.isBaby) {
                                ratio_view.setText("成长积分+" + ratio);
                            } else {
                                ratio_view.setText("精智系数+" + wisdom_ratio);
                            }

                            TextView word_view = dialog.findViewById(R.id.words);
                            word_view.setText("" + words);
                            Button jumpReportButton = dialog.findViewById(R.id.to_report);
                            jumpReportButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    jumpReportActivity(1, complete);
                                }
                            });
                            Button finishButton = dialog.findViewById(R.id.finish);
                            finishButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    });

                } else if (complete == -1) {
                    serverUtil.closeSocket(OfflineDetailConcentrationActivity.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog's OK button finishes the screen; the report screen is not
                            // opened on this path.
                            Dialog dialog = MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity.this, R.layout.dialog_overgame_nonetwork);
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
                        }
                    });
                } else {
                    jumpReportActivity(1, complete);
                }
            }
        });
    }

    /**
     * Posts the baby, course, section and train ids. When status is 1 it shows the same reward
     * dialog as overGameHttp, switching between ratio and wisdom_ratio on RingOperator.isBaby.
     * Other statuses, malformed JSON and transport errors are only logged.
     */
    private void httpAddTrainXishu(int complete, String ratio, String words, String quarts, String wisdom_ratio) {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int baby_id = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN())
                .addHeader("access-token", access_token)  //请求头
                .addBodyPara("baby_id", baby_id + "")
                .addBodyPara("course_id", course_id + "")
                .addBodyPara("section_id", section_id + "")
                .addBodyPara("train_id", train_id + "")
                .setOnResponse(result -> {
                    String responese = result.getBody().toString();
                    Log.i("httpAddTrainXishu", responese);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(responese);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Dialog dialog = MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity.this, R.layout.dialog_add_znxs);
                                    dialog.show();
                                    TextView quarts_view = dialog.findViewById(R.id.quarts);
                                    quarts_view.setText("专注晶矿+" + quarts);
                                    TextView ratio_view = dialog.findViewById(R.id.ratio);
                                    if (RingOperator.isBaby) {
                                        ratio_view.setText("成长积分+" + ratio);
                                    } else {
                                        ratio_view.setText("精智系数+" + wisdom_ratio);
                                    }
                                    TextView word_view = dialog.findViewById(R.id.words);
                                    word_view.setText("" + words);
                                    Button jumpReportButton = dialog.findViewById(R.id.to_report);
                                    jumpReportButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            jumpReportActivity(1, complete);
                                        }
                                    });
                                    Button finishButton = dialog.findViewById(R.id.finish);
                                    finishButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                })
                .post();
    }

    /**
     * The video only starts after the server returns game_record_id, which later socket packets
     * and the report rely on. If the request fails, loadView is hidden, a toast is shown and
     * nothing plays.
     */
    private void httpStartGame() {
        // The loading overlay covers the screen until the start request answers; onStartGameFailed
        // hides it on every failure path.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int baby_id = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpGame: start device_id: " + device_id + "_bobyId_" + baby_id);
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", access_token)
                .addBodyPara("baby_id", baby_id)
                .addBodyPara("device_id", device_id)
                .addBodyPara("course_id", course_id)
                .setOnResponse(result -> {
                    String responese = result.getBody().toString();
                    Log.i("开始游戏 responese", responese);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(responese);
                        int status = jsonObject.getInt("status");
                        String messageString = jsonObject.getString("message");
                        if (status == 1) {
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            // Kept in the field for socket packets and the report, and also
                            // persisted through SharedPreferencesUtil.
                            game_record_id = dataJson.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                            Log.i(TAG, "httpStartGame: " + game_record_id + "::" + duration + "__" + music_time);
                            // Playback is posted to the main thread because the response callback
                            // may run on another thread.
                            runOnUiThread(new PlayVideoRunnable(OfflineDetailConcentrationActivity.this));
                        } else {
                            onStartGameFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onStartGameFailed();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                    onStartGameFailed();
                })
                .post();
    }

    /**
     * Covers a status other than 1, unparseable JSON and transport exceptions alike; it switches
     * to the main thread because the HTTP callbacks may not run on it.
     */
    private void onStartGameFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataBindingUtil.loadView.setVisibility(View.GONE);
                MyToast.showModelToast1(OfflineDetailConcentrationActivity.this, "开始游戏失败");
            }
        });
    }

    /**
     * Called from the clock handler every third tick while isToy is true; unlike the LED commands,
     * the last argument here is false.
     */
    private void getToyPower() {
        //电量请求指令
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.Get_Toy_CMD, false);
    }


    /**
     * 请求背景音乐
     */
    public void httpGetMusic() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getMUSIC_URL())
                .addHeader("access-token", access_token)  //请求头
                .setOnResponse(result -> {
                    String responese = result.getBody().toString();
                    Log.i(TAG, "initsData: " + responese);
                    try {
                        JSONObject jsonObject = new JSONObject(responese);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            String music_url = dataJson.getString("music_url");
                            String time = dataJson.getString("time");
                            Log.i(TAG, "httpStartGame : " + time + "__" + music_url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .setOnException(e -> {
                    e.printStackTrace();
                })
                .get();
    }

    /**
     * Creates the first series (yellow #FFB400, no circles, cubic bezier) and attaches the
     * LineData to the chart. addConcentration returns early until this has run, and treats this
     * set as index 0.
     */
    private void initConcentrationData() {
        this.concentrationDataSets = new ArrayList<>();
        this.concentrationValues = new ArrayList<Entry>();
        this.concentrationLineDataSet = new LineDataSet(concentrationValues, "DataSet ");
        concentrationLineDataSet.setLineWidth(1f);
        concentrationLineDataSet.setCircleRadius(1f);
        concentrationLineDataSet.setDrawCircles(false);
        concentrationLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        concentrationLineDataSet.setColor(Color.parseColor("#FFB400"));
        concentrationLineDataSet.setValueTextSize(TextSize);
        concentrationLineDataSet.setValueTextColor(Color.parseColor("#FFB400"));
        concentrationLineDataSet.setCircleColor(Color.parseColor("#FFB400"));
        concentrationLineDataSet.setDrawValues(false);
        concentrationDataSets.add(concentrationLineDataSet);

        this.concentrationData = new LineData(concentrationDataSets);
        concentrationData.notifyDataChanged(); //数据刷新
        dataBindingUtil.brainStatusLineChart.setData(concentrationData); //数据更新
        dataBindingUtil.brainStatusLineChart.notifyDataSetChanged();
        dataBindingUtil.brainStatusLineChart.invalidate();
    }

    /**
     * Configures the chart as a bare live plot: no description, borders, grid, axes or legend. The
     * left axis range is pinned to 0 to 100 even though the axis is hidden, so lines keep a fixed
     * vertical scale instead of rescaling to each new value. With touch disabled, the view moves
     * only through moveViewToX in addConcentration.
     */
    private void initConcentrationChar() {
        dataBindingUtil.brainStatusLineChart.setOnChartValueSelectedListener(this);
        dataBindingUtil.brainStatusLineChart.setBackgroundColor(Color.TRANSPARENT);
        dataBindingUtil.brainStatusLineChart.setDrawGridBackground(false);
        // no description text
        dataBindingUtil.brainStatusLineChart.getDescription().setEnabled(false);
        dataBindingUtil.brainStatusLineChart.setDrawBorders(false);
        dataBindingUtil.brainStatusLineChart.getAxisLeft().setEnabled(false);
        dataBindingUtil.brainStatusLineChart.getAxisRight().setDrawAxisLine(false); //右侧的y轴
        dataBindingUtil.brainStatusLineChart.getAxisRight().setDrawGridLines(false);
        dataBindingUtil.brainStatusLineChart.getXAxis().setDrawAxisLine(false); //x轴
        dataBindingUtil.brainStatusLineChart.getXAxis().setDrawGridLines(false);
        dataBindingUtil.brainStatusLineChart.setTouchEnabled(false);
        // enable scaling and dragging
        dataBindingUtil.brainStatusLineChart.setDragEnabled(true);
        dataBindingUtil.brainStatusLineChart.setScaleEnabled(true);
        dataBindingUtil.brainStatusLineChart.setPinchZoom(false);
        dataBindingUtil.brainStatusLineChart.getXAxis().setEnabled(false);
        YAxis leftAxis = dataBindingUtil.brainStatusLineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.parseColor("#6D87C2"));
        leftAxis.setAxisMaximum(100f); //设置最大值
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        dataBindingUtil.brainStatusLineChart.getAxisRight().setEnabled(false);
        Legend Llegend = dataBindingUtil.brainStatusLineChart.getLegend();
        Llegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        Llegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        Llegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        Llegend.setForm(Legend.LegendForm.LINE);
        Llegend.setTextColor(Color.RED);
        Llegend.setDrawInside(false);
        Llegend.setEnabled(false);
        // Data is attached last, after all styling is in place.
        initConcentrationData();
    }


    /**
     * Required by OnChartValueSelectedListener; touch is disabled on the chart, and selections do
     * nothing here.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * The empty callbacks below exist because RingOperator.BleConnectDetail requires them; this
     * screen reacts only to scanning, connect, disconnect and characteristic changes.
     */
    public void onStartConnect(int state) {

    }

    public void onLeScan(BleDevice bleDevice, int state) {
    }

    /**
     * During a reconnect scan (mode 8), the first device whose name equals ring_code exactly is
     * stored as the ring device. The scan is cancelled before connecting. A device with an empty
     * name, or an empty ring_code, never matches.
     */
    public void onScanning(BleDevice result, int state) {
        if (state == 8) {
            Log.i(TAG, "startScan: 正在扫描");
            if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(ring_code)) {
                if (result.getName().equals(ring_code)) { //相等
                    Log.i(TAG, "startScan: 扫描到了");
                    RingOperator.setRing_Device(result);
                    BleManager.getInstance().cancelScan();
                    connect(result, state);
                }
            }
        }


    }

    public void onScanFinished(List<BleDevice> scanResultList, int state) {
    }

    public void onScanStarted(boolean success, int state) {
    }

    /**
     * After a reconnect, the success broadcast lets parseBigData cancel the countdown and show the
     * success banner. Notifications are enabled when RingOperator finds the expected
     * characteristic, and mTask is started 600 ms later with 10.
     */
    public void onConnectSuccess(BleDevice bleDevice, int state, BluetoothGatt bluetoothGatt, int status) {
        if (state == 8) {
            Log.i(TAG, "onConnectSuccess: " + state + "___" + getString(R.string.connect_success));
            sendBroadcast(new Intent("DEVICE_BLECONNECTSUCCESS_ACTION"));
            if (RingOperator.checkChar(state)) {
                bleDeviceNotify(state);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
            dataBindingUtil.startTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTask != null) {
                        mTask.start(10, null, null, null);
                    }
                }
            }, 600);
        }
    }

    public void onConnectFail(BleDevice bleDevice, int state, BleException exception) {
    }


    /**
     * For unplanned drops, the broadcast makes parseBigData show the banner and start the
     * countdown, and this callback also disconnects and rescans. When isManual is set, the drop is
     * expected and only logged.
     */
    public void onDisConnected(boolean isActiveDisConnected, int state, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        if (!isManual) {
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            Log.i(TAG, "onDisConnected: 11_");
            RingOperator.disconnectRing(dataBindingUtil.backOffline);
            reConnectBle();
        } else {
            Log.i(TAG, "onDisConnected: 22_");
        }

    }

    /**
     * Hex-formats each notified packet and hands it, with mTask, to ResponseHandler, but only in
     * mode 8 and only while BleManager still reports the device connected; the result listener
     * does nothing.
     */
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int state) {
        if (state == 8 && BleManager.getInstance().isConnected(bleDevice)) {
            String resultData = HexUtil.formatHexString(data);
            ResponseHandler.detectResponseOffline(MyApplication.getInstance(), bleDevice, state, resultData, mTask, new ResponseHandler.BleCmdListener() {
                @Override
                public void okConnect(boolean state, int trueOrFalse, int offOn) {
                }
            });
        }
    }

    public void onNotifySuccess(BleDevice bleDevice, int state) {
    }

    public void onNotifyFailure(BleException exception, int state) {
    }

    /**
     * Closure value saved by exitClose so the delayed report paths, including the acknowledgement
     * branch in parseBigData, send the same value.
     */
    private int overGameClosure = 0;
    /**
     * Created with the activity and set to null once the close sequence or onDestroy cancels it;
     * exitClose checks for null to choose between the retry path and the immediate path.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Counts retry ticks of the close command; it returns to 0 when tick 6 is reached.
     */
    private int closeRingCount = 0;

    /**
     * isManual is set first so the disconnect this sequence causes does not start a reconnect.
     * With the timer still present, the close command is resent about every second from 10 ms on,
     * and the fallback report runs around 5.5 s unless the device's acknowledgement ends it sooner
     * through parseBigData. Without the timer, only the LED commands and the report run.
     */
    private void exitClose(int exitClosure) {
        overGameClosure = exitClosure;
        Log.i(TAG, "exitClose: " + exitClosure);
        isManual = true;
        if (closeRingTimer != null) {
            closeRingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    closeRingCount++;
                    Log.i(TAG, "关闭脑控应答指令 closeRingCount: " + closeRingCount);
                    // On ticks 1 to 5 closeRing is resent. Tick 6 resets the count and stops
                    // this task, and the timer itself is cancelled before reporting.
                    if (closeRingCount == 6) {
                        Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                        closeRingCount = 0;
                        cancel();
                        // On the final tick the LED-on command is sent, then sent again 200 ms
                        // later through the view's handler, as in the acknowledgement branch.
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        dataBindingUtil.startTime.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "结束游戏 led灯:打开 ");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            }
                        }, 200);
                        // At 500 ms the timer is discarded, the device disconnected and the
                        // session reported; overGameClosure is read at this point.
                        dataBindingUtil.startTime.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (closeRingTimer != null) {
                                    closeRingTimer.cancel();  //关闭定时器
                                    closeRingTimer = null;
                                }
                                RingOperator.disconnectRing(dataBindingUtil.startTime);
                                overGameHttp(overGameClosure);
                            }
                        }, 500);
                    } else {
                        Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                        RingOperator.closeRing();
                    }
                }
            }, 10, 1000);
        } else {
            // Immediate path when closeRingTimer is already gone: the LED-on command is sent twice
            // 200 ms apart, and the report goes out at 500 ms without resending the close command
            // or disconnecting.
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.startTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);
            dataBindingUtil.startTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overGameHttp(overGameClosure);
                }
            }, 500);
        }
    }

    /***
     * 重连蓝牙的展示
     * */
    private void reConnectTimer() {
        // countTime is reset only when a new Timer is created, and the task is scheduled on
        // whichever timer is present.
        if (reConnectTimer == null) {

            countTime = 0;
            reConnectTimer = new Timer();
        }
        // The task runs at once and then every second, so countTime reaches 14 about 13 seconds
        // after the drop. If isConnectSuccess is still false then, the timer is cancelled on the
        // main thread, the failure text and icon are shown, and after 2 s the session ends through
        // the guarded exit. A successful reconnect cancels the timer before this point.
        reConnectTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countTime++;
                if (countTime == 14) {
                    if (!isConnectSuccess) { //重连失败
                        countTime = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reConnectTimer != null) {
                                    reConnectTimer.cancel();//关闭定时器
                                    reConnectTimer = null;
                                }
                                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.connect_disconnect));
                                dataBindingUtil.failIconImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_fail));
                                dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isJump) {
                                            isJump = true;
                                            if (!isPlayOneComplete) {  //没有播放完成
                                                exitClose(0);
                                            } else {
                                                exitClose(1);
                                            }
                                        }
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
     * Shows the video's first frame. A frame cached for this url is used at once; otherwise the
     * frame at time 0 is read on the network executor, then shown and cached on the main thread.
     * Errors are only logged, and the retriever is released in every case.
     */
    public void getVideoImageThumb(final String url) {
        Bitmap bitmap = SharedPreferencesUtil.getStartBitmap(getApplicationContext(), url);
        if (bitmap != null) {
            Log.i(TAG, "getVideoImageThumb: 开始帧不为空 ");
            mThumb.setImageBitmap(bitmap);
        } else {
            Log.i(TAG, "getVideoImageThumb: 开始帧为空 ");
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        //获得第一帧图片
                        retriever.setDataSource(url, new HashMap());
                        Bitmap bitmap = retriever.getFrameAtTime(0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mThumb.setImageBitmap(bitmap);
                                SharedPreferencesUtil.putStartBitmap(getApplicationContext(), url, bitmap);
                            }
                        });
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            retriever.release();
                        } catch (RuntimeException | java.io.IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    /**
     * Shows a frame once playback completes, using its own cache separate from the first-frame
     * cache. An empty url returns at once. On a cache miss the frame is read on the network
     * executor with OPTION_CLOSEST_SYNC, and only a non-null bitmap is shown and cached.
     */
    public void loadVideo_Thumb(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bitmap bitmap = SharedPreferencesUtil.getBitmap(getApplicationContext(), url);
        if (bitmap != null) {
            Log.i(TAG, "loadVideo_Thumb: 最后帧不为空");
            mThumb.setImageBitmap(bitmap);
        } else {
            Log.i(TAG, "loadVideo_Thumb: 11111");
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(url, new HashMap());
                        Bitmap bitmap = retriever.getFrameAtTime(System.currentTimeMillis(), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (bitmap != null) {//url不可用的时候，拿不到bitmap
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mThumb.setImageBitmap(bitmap);
                                    Log.i(TAG, "loadVideo_Thumb: 显示");
                                }
                            });

                            // Caching runs on the worker thread right after posting the display,
                            // so the next call for this url skips extraction.
                            SharedPreferencesUtil.putBitmap(getApplicationContext(), url, bitmap);
                        }
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            retriever.release();
                        } catch (RuntimeException | java.io.IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sets the status bar colour for this screen. Each extra missing from the intent becomes 0
        // (or null for strings), which replaces the field defaults such as game_type 3, device_id
        // 7 and music_time 10.
        getWindow().setStatusBarColor(getResources().getColor(R.color.game_page_bg));
        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("video_url");
            music_time = intent.getIntExtra("music_time", 0);
            ring_code = intent.getStringExtra("ring_code");
            study_type = intent.getIntExtra("study_type", 0);
            device_id = intent.getIntExtra("device_id", 0);
            duration = intent.getIntExtra("duration", 0);
            is_study = intent.getIntExtra("is_study", 0);
            course_id = intent.getIntExtra("course_id", 0);
            section_id = intent.getIntExtra("section_id", 0);
            train_id = intent.getIntExtra("train_id", 0);
            game_type = intent.getIntExtra("game_type", 0);
        }
        // The saved LED setting (1 means on) decides which command is sent; it is sent once now
        // and again 200 ms later, matching the double-send used at the end of the session.
        if (SharedPreferencesUtil.getLedStatus(MyApplication.getInstance()) == 1) {  //打开灯控
            Log.i(TAG, "发送led灯 开:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);//打开
            dataBindingUtil.startTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 开:");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);//打开
                }
            }, 200);

        } else {
            Log.i(TAG, "发送led灯 关:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);//关闭
            dataBindingUtil.startTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 关:");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);//关闭
                }
            }, 200);
        }
    }


    /**
     * Builds the player and controller once. When the player returns to STATE_IDLE it is removed
     * from its parent, and on completion isPlayOneComplete is set and the last-frame thumbnail
     * loaded. text_power, ring_power and ring_image are taken from the title view here, before
     * updatevideoFullScreenUi reads them and before broadcasts can write to them.
     */
    protected void initVideoView() {
        mVideoView = new VideoView(this);
        mVideoView.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                Log.i(TAG, "onPlayStateChanged: " + playState);
                //监听VideoViewManager释放，重置状态
                if (playState == VideoView.STATE_IDLE) {
                    Log.i(TAG, "onPlayStateChanged: STATE_IDLE");
                    Utils.removeViewFormParent(mVideoView);
                } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    Log.i(TAG, "onPlayStateChanged: 完成");
                    isPlayOneComplete = true;
                    loadVideo_Thumb(videoUrl);
                }
            }
        });
        mVideoView.setScreenScaleType(1);
        mController = new StandardVideoController(this);
        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        LinearLayout linearLayout = mTitleView.findViewById(R.id.line_ring);
        linearLayout.setVisibility(View.VISIBLE);
        text_power = mTitleView.findViewById(R.id.text_power);
        ring_power = mTitleView.findViewById(R.id.image_power);
        ring_image = mTitleView.findViewById(R.id.wear_image);
        updatevideoFullScreenUi();
        mController.addControlComponent(mTitleView);

        VodControlView vodControlView = new VodControlView(this);
        mController.addControlComponent(vodControlView);
        // The seek bar is made invisible, so the user cannot scrub through the video from the
        // controller.
        vodControlView.findViewById(R.id.seekBar).setVisibility(View.INVISIBLE);
        mController.addControlComponent(new GestureView(this));
        // Rotation-driven orientation changes and gestures on the controller are turned off.
        mController.setEnableOrientation(false);
        //竖屏控制手势
        mController.setGestureEnabled(false);
        mVideoView.setVideoController(mController);
    }


    //更新全屏状态下的UI
    private void updatevideoFullScreenUi() {
        if (ringPower <= 100) {
            text_power.setText("" + ringPower);
        }
        Log.i(TAG, "updatevideoFullScredenUi: " + ringPower);
        if (ringPower >= 0 && ringPower < 20) {
            ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power9));
        } else if (ringPower >= 20 && ringPower < 30) {
            ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power8));
        } else if (ringPower >= 30 && ringPower < 40) {
            ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power7));
        } else if (ringPower >= 40 && ringPower < 50) {
            ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power6));
        } else if (ringPower >= 50 && ringPower < 70) {
            ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power5));
        } else if (ringPower >= 70 && ringPower < 80) {
            ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power4));
        } else if (ringPower >= 80 && ringPower < 90) {
            ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power3));
        } else if (ringPower >= 90 && ringPower < 100) {
            ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power2));
        } else if (ringPower == 100) {
            ring_power.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_power1));
        }

        if (okDai == 0) {
            Log.i(TAG, "updateFangsongText: 11");
            ring_image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_success));
        } else {
            Log.i(TAG, "updateFangsongText: 22");
            ring_image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_warn));
        }
    }

    /**
     * Sets url and title, adds the preparePlay layout as a controller component, then moves the
     * player into prepareRoot at index 0, under the other children. It is detached from any
     * previous parent first, because a view can have only one parent. The player is registered
     * with VideoViewManager under the tag "list" and starts only when autoStart is true.
     */
    final void startPlay(boolean autoStart, String url, String title) {
        mVideoView.setUrl(url);
        mTitleView.setTitle(title);
        mController.addControlComponent(dataBindingUtil.preparePlay, true);
        Utils.removeViewFormParent(mVideoView);
        dataBindingUtil.prepareRoot.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");
        if (autoStart) {
            mVideoView.start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Tears down everything this screen started: close and reconnect timers, the device
     * connection, the toy listener, the receiver registered in initData, helper threads, queued
     * clock messages, the clock timer and the player. It also clears
     * ReadyConcentrationActivity.isJump_OfflineDetailConcentration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeRingTimer != null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();  //关闭定时器
            closeRingTimer = null;
        }
        if (reConnectTimer != null) {
            reConnectTimer.cancel();//关闭定时器
            reConnectTimer = null;
        }
        RingOperator.disconnectRing(dataBindingUtil.backOffline);
        ReadyConcentrationActivity.isJump_OfflineDetailConcentration = false;
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);//解绑广播
        }
        if (threeThread != null) {
            threeThread.interrupt();  //打断运行
        }
        if (startTimehandler != null) {
            // Passing null removes all pending clock messages, so no tick reaches the handler
            // after the views are gone.
            startTimehandler.removeCallbacksAndMessages(null); //删除全部
        }
        if (sixThread != null) {
            sixThread.interrupt();  //打断运行
        }
        if (timer != null) {
            timer.cancel();
        }
        releaseVideoView();

    }

    /**
     * Activity不可见时，视频的播放也暂停
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Pauses rather than releases, so playback can resume; full-screen is left and portrait
        // restored so the screen is in its normal layout when it returns.
        mVideoView.pause();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Releases the player, leaves full-screen and restores portrait orientation if the player
     * changed it.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }
}
