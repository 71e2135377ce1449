/*
 * Runs one timed meditation session with a BLE headband. A tap scans for the device named by the
 * intent's ring code and connects to it, then enables notifications; the first handshake reply
 * starts the countdown, the music and a server game record. Sample values then arrive as app
 * broadcasts, which parseBigData streams to the socket, shows on gauges and appends to a two-line
 * chart. The flags isStartMed, isManual, isAutoReconnect and isConnectSuccess are shared by BLE
 * callbacks, broadcasts and timer threads, and they decide whether an event reconnects, warns or
 * is ignored. exitClose ends a session by resending the close command until the headband answers
 * or five sends pass, and overGameHttp then reports the outcome.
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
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
import com.sellelia.focusapp.databinding.ModelDetailMedBinding;
import com.sellelia.focusapp.home.listener.BleReconnectListener;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.listener.BleSwitchStatusListener;
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * RingOperator.BleConnectDetail callbacks carry a type code, and every handler here that does work
 * acts only on type 7, the value passed to startScan and reStartScan. The chart listener methods
 * and onCompletion are left empty.
 */
public class TrainDetailMedActivity extends BaseActivity<ModelDetailMedBinding> implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, OnChartValueSelectedListener,
        RingOperator.BleConnectDetail {

    /**
     * Assigned in initBluetooth from the system BluetoothManager and stays null on hardware
     * without Bluetooth. It is read before each scan and before the fail dialog is shown, so a
     * fail dialog appears only while the radio is on.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code passed with each ACTION_REQUEST_ENABLE intent started from initBluetooth,
     * startScan and the start button.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    private static final String TAG = "TrainDetailMedActivity";

    /**
     * Both dialogs are built once in initView by DialogShowUtil. progressDialog is shown while
     * scanning and dismissed on connect failure, disconnect, an empty scan or the first handshake;
     * failDialog is shown 200 ms after a failure that was not part of an automatic reconnect.
     */
    private Dialog progressDialog, failDialog;
    private ServerUtil serverUtil;
    /**
     * Set from the start-game response. Until that asynchronous reply arrives the field is null,
     * and the string concatenation in parseBigData sends the text "null" in its place.
     */
    private String game_record_id;
    private SharedPreferences sharedPreferences;
    /**
     * Only read, never reassigned in this class, so the start-game request always sends device_id
     * 0.
     */
    private int device_id = 0;

    /**
     * Last helper thread started by addData; it is interrupted before the next one starts and
     * again in onDestroy.
     */
    private Thread thread;
    /**
     * Chart model set on mxMedLineChart in initChartData; data set 0 holds relax values and data
     * set 1 holds anxiety values, the second created on the first sample.
     */
    private LineData data;
    private LineDataSet lineDataSet;
    private ArrayList<ILineDataSet> dataSets;
    /**
     * Backs lineDataSet, the data set at index 0, so entries added through data.addEntry(..., 0)
     * land in this list.
     */
    private ArrayList<Entry> values;
    /**
     * Created lazily by startTimerCount, cancelled when the game ends and set to null in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Both strings start empty but are overwritten in initView with getStringExtra, which can
     * yield null; initMediaPlayer and Glide receive whatever ends up here.
     */
    private String music_url = "";
    private String background_img = "";
    /**
     * Becomes true on the first successful handshake and false when the session ends or cannot
     * start. While it is true, samples are uploaded and drawn, back actions ask for confirmation
     * and close-command replies are acted on.
     */
    boolean isStartMed;
    /**
     * One player for the whole activity. releasePlay releases it without replacing it, so it
     * cannot be prepared again afterwards.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Whole seconds elapsed in the countdown, recomputed on each tick from the remaining
     * milliseconds.
     */
    private int currentTime;

    /**
     * Value-label text size applied to both chart data sets.
     */
    private final float TextSize = 9f;
    private BleReconnectListener bleReconnectListener;
    /**
     * Created in the field initializer, so it already exists when initView asks it for the two
     * dialogs.
     */
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    /**
     * Instance used for scanning, connecting and enabling notifications; commands, the stored
     * device and disconnects go through RingOperator's static methods instead.
     */
    private RingOperator ringOperator;
    /**
     * True while a scan was started by an unexpected disconnect. onConnectFail and onScanFinished
     * then stay silent and leave failure reporting to reConnectTimer. The start button's manual
     * scan resets it to false.
     */
    private boolean isAutoReconnect = false;
    private final RequestUtil requestUtil = new RequestUtil();

    /**
     * Headband name to match in onScanning. An empty or null value matches nothing, because that
     * method requires a non-empty name on both sides.
     */
    private String ringCode = "";
    /**
     * is_study, course_id, section_id and train_id come from the intent with 0 as default and are
     * forwarded to the start-game, end-game and reward requests; study_type is never reassigned
     * here and is sent as 0.
     */
    private int is_study = 0;
    private int study_type = 0;
    private int course_id = 0;
    private int section_id = 0;
    private int train_id = 0;
    
    /**
     * Started with argument 11 600 ms after a type-7 connection and handed to ResponseHandler. The
     * progress dialog's cancel stops it, and onDestroy stops it, clears its pending callbacks and
     * drops it.
     */
    private AutoTimerTask mTask;
    /**
     * Volatile because the reConnectTimer task reads it on a Timer thread while broadcasts and
     * callbacks set it on others. It is static, so its value survives into the next instance of
     * this activity.
     */
    private static volatile boolean isConnectSuccess;
    /**
     * Marks a disconnect that the activity itself caused (cancel, no network, no data, exit). A
     * DEVICE_DISCONNECT_ACTION broadcast then skips the automatic reconnect. initData and the
     * start button reset it to false.
     */
    private volatile boolean isManual = false;

    /**
     * Timer that drives the 14-tick reconnect deadline; cancelled and nulled on reconnect success,
     * on timeout and in onDestroy.
     */
    private Timer reConnectTimer;

    /**
     * Built, but not shown, on the first handshake; showNodataDialog displays it when the device
     * reports no data after 10 s.
     */
    private Dialog noDataDialog;
    /**
     * Never reassigned here, so the reward dialog takes the "+5" branch rather than the courseType
     * 3 branch.
     */
    int courseType = 1;
    /**
     * In practice it guards exitClose(1) in the countdown's onFinish so that it runs at most once;
     * onDestroy resets it.
     */
    private boolean isJump = false;//冥想结束是否跳转到报告页的标志
    /**
     * Set by the progress dialog's cancel button and cleared on each start-button tap; while set,
     * an empty scan result shows no fail dialog.
     */
    private boolean isClickCancelKey = false;  //点击过取消链接标志

    @Override
    public void onStartConnect(int type) {
        Log.i("connecting", "onStartConnect: ");
    }

    @Override
    public void onConnectFail(BleDevice ble, int type, BleException e) {

        // During an automatic reconnect a failure is not reported here; reConnectTimer shows the
        // error when its deadline passes.
        if (!isAutoReconnect) {
            Log.i(TAG, "onConnectFail: ");
            progressDialog.dismiss();
            if (mBluetoothAdapter.isEnabled()) {
                // Posting the show to the view runs it on the UI thread 200 ms after the progress
                // dialog was dismissed, and only if Bluetooth is still on.
                dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        failDialog.show();
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onConnectSuccess(BleDevice ble, int type, BluetoothGatt gatt, int status) {
        if (type == 7) {
            Log.i("connecting", "onConnectSuccess: " + type + "___" + getString(R.string.connect_success));
            // The app's own receiver picks this up in parseBigData, which hides the reconnect
            // banner, sets isConnectSuccess and cancels reConnectTimer.
            sendBroadcast(new Intent("DEVICE_BLECONNECTSUCCESS_ACTION"));
            // Notifications are enabled only when RingOperator.checkChar accepts the type;
            // otherwise only a failure is logged and no sample data will arrive.
            if (RingOperator.checkChar(type)) {
                bleDeviceNotify(type);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }

            // The AutoTimerTask is started 600 ms after connection, after the notify setup in
            // bleDeviceNotify has begun; a null mTask after onDestroy is skipped.
            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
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
    public void onDisConnected(boolean isActiveDisConnected, int type, BleDevice ble,
                               BluetoothGatt gatt, int status) {
        Log.i(TAG, "connecting:onDisConnected " + type);

        if (type == 7) {
            // parseBigData handles this broadcast and starts an automatic reconnect unless
            // isManual marks the disconnect as intentional.
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onScanStarted(boolean success, int type) {
        Log.i("connecting", "onScanStarted: ");
    }

    @Override
    public void onScanning(BleDevice result, int type) {
        if (type == 7) {
            // Only an exact name match with ringCode counts; devices without a name are skipped.
            if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(ringCode) &&
                    result.getName().equals(ringCode)) {
                Log.i("connecting", "onScanning: ");
                // The device is stored before the scan is cancelled, so onScanFinished, if it runs
                // afterwards, finds a non-null ring device and shows no fail dialog.
                RingOperator.setRing_Device(result);
                BleManager.getInstance().cancelScan();
                connect(result, type);
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int type) {
        // A null stored device means the scan ended without a name match. The fail dialog
        // additionally needs a live activity, a manual scan, no earlier cancel tap and Bluetooth
        // still enabled.
        if (RingOperator.getRing_Device() == null) {
            Log.i("connecting", "onScanFinished: ");
            if (!this.isFinishing() && !isAutoReconnect && !isClickCancelKey) {   //点击取消未连接，点击连接找不到设备不出失败弹框的标志
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (mBluetoothAdapter.isEnabled()) {
                    dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            failDialog.show();
                        }
                    }, 200);
                }
            }
        }
    }

    @Override
    public void onNotifySuccess(BleDevice result, int type) {
    }

    @Override
    public void onNotifyFailure(BleException exception, int type) {
        Log.i("connecting", "onNotifyFailure: ");
    }

    /**
     * Gates the low-power dialog and is cleared when the user closes that dialog. Inside okConnect
     * the parameter of the same name shadows this field.
     */
    private boolean isFirst = true;

    @Override
    public void onCharacteristicChanged(BleDevice result, byte[] data, int type) {

        if (type == 7) {
            if (BleManager.getInstance().isConnected(result)) {
                // The raw notification bytes are turned into a hex string, and ResponseHandler
                // interprets it; its okConnect callback is the only one handled here.
                String ble_value = HexUtil.formatHexString(data);
                ResponseHandler.detectResponse(MyApplication.getInstance(), result, type, ble_value,mTask,
                        new ResponseHandler.BleCmdListener() {
                            @Override
                            public void okConnect(boolean isFirst, int status, int assign_id) {
                                // Only the first handshake reply, and only before a session is
                                // running, starts the session, so repeated replies cannot restart
                                // the countdown or the game record.
                                if (isFirst) {
                                    Log.i("connecting", "okConnectf: " + isFirst);
                                    if (!isStartMed) {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }

                                        // Starting requires network access because the session
                                        // creates a server record and streams samples over the
                                        // socket; without it the else branch aborts.
                                        if (ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                            Log.i(TAG, "okCondnect: 开始倒计时");
                                            startTimerCount();

                                            //根据保存的状态打开关闭LED灯
                                            int led_status = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
                                            // The saved LED status picks between the open and
                                            // close command, and the chosen command is sent twice,
                                            // 200 ms apart.
                                            if (led_status == 1) {
                                                Log.i(TAG, "发送led灯 开:");
                                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),
                                                        RingOperator.HEAD,
                                                        RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                                                dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Log.i(TAG, "发送led灯 开:");
                                                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),
                                                                RingOperator.HEAD,
                                                                RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                                                    }
                                                }, 200);
                                            } else {
                                                Log.i(TAG, "发送led灯 关:");
                                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),
                                                        RingOperator.HEAD,
                                                        RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                                                dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Log.i(TAG, "发送led灯 关:");
                                                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(),
                                                                RingOperator.HEAD,
                                                                RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                                                    }
                                                }, 200);
                                            }

                                            // The game record request is asynchronous, so samples
                                            // uploaded before its reply carry no record id.
                                            httpStartGame();
                                            isConnectSuccess = true;
                                            isStartMed = true;
                                            ringOperator.showBleSuccessToast(TrainDetailMedActivity.this);
                                            dataBindingUtil.stopTimeTextView.setText("" + getResources().getString(R.string.btn_stop_train).toString());
                                            dataBindingUtil.detailWearStatusImageView.setVisibility(View.VISIBLE);
                                            dataBindingUtil.detailWearStatusTextView.setText("" + getResources().getString(R.string.already_wear_well));
                                            // The dialog is prepared now so that the 10 s check
                                            // below can show it at once. Its back button closes
                                            // and disconnects the headband and finishes the
                                            // activity.
                                            noDataDialog = MyDialog.showDataCatchDialog(TrainDetailMedActivity.this, R.layout.nodata_dialog, false);
                                            TextView back_btn = noDataDialog.findViewById(R.id.back_btn);
                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    RingOperator.closeRing();
                                                    RingOperator.disconnectRing(back_btn);
                                                    disMissNodataDialog();
                                                    finish();
                                                }
                                            });
                                            // Ten seconds after the session starts, a false entry
                                            // in RingOperator's map for this device name ends the
                                            // session as a no-data case. isManual is set first so
                                            // the resulting disconnect does not trigger an
                                            // automatic reconnect.
                                            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (RingOperator.getRing_Device() != null) {
                                                        Log.i(TAG, "showNodataDialog: " + RingOperator.getRing_Device().getName() + "__" + RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                                                        if (!RingOperator.getDataByMap(RingOperator.getRing_Device().getName())) {
                                                            isManual = true;
                                                            RingOperator.setDataToMap(RingOperator.getRing_Device().getName(), false);
                                                            RingOperator.closeRing();
                                                            //走数据为空的流程
                                                            RingOperator.disconnectRing(dataBindingUtil.stopTimeTextView);
                                                            showNodataDialog();
                                                        }

                                                    }
                                                }
                                            }, 10 * 1000);

                                        } else {
                                            //断网时，不能开始训练，断开蓝牙，直退
                                            Log.i(TAG, "没有网络，不能开始训练 ");
                                            // The no-network abort stops the session in order:
                                            // close command at once, disconnect at 200 ms, finish
                                            // at 400 ms. isManual stops the disconnect broadcast
                                            // from starting a reconnect.
                                            MyToast.showModelToast(TrainDetailMedActivity.this, getResources().getString(R.string.train_nonetwork));
                                            isStartMed = false;
                                            isManual = true;
                                            RingOperator.closeRing();
                                            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RingOperator.disconnectRing(dataBindingUtil.stopTimeTextView);
                                                }
                                            }, 200);
                                            dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 400);
                                        }
                                    }

                                }
                            }
                        });
            }
        }
    }


    /**
     * 显示没有数据的dialog
     */
    private void showNodataDialog() {

        // Showing a dialog on a finishing activity would fail, so the call returns early.
        if (TrainDetailMedActivity.this.isFinishing()) {
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }

        // noDataDialog is null until the first handshake builds it, and a dialog already showing
        // is not shown again.
        if (noDataDialog != null) {
            if (!noDataDialog.isShowing()) {
                noDataDialog.show();
            }
        }
    }

    private void disMissNodataDialog() {
        if (noDataDialog != null) {
            if (noDataDialog.isShowing()) {
                noDataDialog.dismiss();
            }
        }
    }

    /**
     * Connection runs inside RingOperator; results come back through the BleConnectDetail
     * callbacks above.
     */
    private void connect(BleDevice bleDevice, int type) {
        Log.i("connecting", "connect: " + type + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, type);
    }

    /**
     * The primary notify characteristic is enabled at once. A second characteristic, if
     * RingOperator reports one, is enabled 300 ms later for the device captured at call time.
     */
    private void bleDeviceNotify(int type) {
        BleDevice ring_device = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_device, serviceUUID, notifyUUID, type);
        dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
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
     * Every registered action goes through parseBigData on the main thread.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            parseBigData(intent);
        }
    };

    /**
     * Eight app-defined actions are registered as not exported, so only broadcasts from this app
     * reach the receiver; onDestroy unregisters it.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTFIAL_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTSUCCESS_ACTION");
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Called from initData and again on DISCONNECT_NETWORK_RECONNECT_SOCKET, so the socket is
     * rebuilt after network loss.
     */
    private void initSocket() {
        serverUtil.initSocket(this);
    }

    /**
     * 开始游戏
     */
    private void httpStartGame() {

        // The token falls back to RequestUtil's default when none is saved; the body sends the
        // member id, device_id and course_id.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int memberId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: " + memberId);
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", access_token)
                .addBodyPara("baby_id", memberId)
                .addBodyPara("device_id", device_id)
                .addBodyPara("course_id", course_id)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("开始游戏 responese", body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Only status 1 yields a record id, which is kept in the field for uploads
                        // and the report and saved to preferences; other statuses and JSON errors
                        // leave the previous value.
                        if (status == 1) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            game_record_id = dataObject.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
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
     * Posts the reward request; on status 1 it shows the reward dialog, including the task-bonus
     * line, through runOnUiThread. The complete argument is kept for the report button.
     */
    private void httpAddTrainXishu(final int complete, int is_closure, final String ratio,
                                   final String words, final String quarts, final String wisdom_ratio) {

        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int assign_id = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN())
                .addHeader("access-token", access_token)
                .addBodyPara("baby_id", assign_id + "")
                .addBodyPara("course_id", course_id + "")
                .addBodyPara("section_id", section_id + "")
                .addBodyPara("train_id", train_id + "")
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("httpAddTrainXishu", body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");

                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final Dialog dialog = MyDialog.nonCancelDialog(TrainDetailMedActivity.this, R.layout.dialog_add_znxs);
                                    dialog.show();
                                    ImageView image_type = dialog.findViewById(R.id.image_type);
                                    // isBaby picks both the image and the value shown: when true,
                                    // xishu and ratio; otherwise flower and wisdom_ratio.
                                    if (!RingOperator.isBaby) {
                                        image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                    } else {
                                        image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                    }
                                    TextView renwu_add = dialog.findViewById(R.id.renwu_add);
                                    if (courseType == 3) {
                                        renwu_add.setText("任务奖励+10");
                                    } else {
                                        renwu_add.setText("任务奖励+5");
                                    }
                                    renwu_add.setVisibility(View.VISIBLE);

                                    TextView quarts_text = dialog.findViewById(R.id.quarts);
                                    quarts_text.setText("专注晶矿+" + quarts);

                                    TextView ratio_text = dialog.findViewById(R.id.ratio);
                                    if (RingOperator.isBaby) {
                                        ratio_text.setText("成长积分+" + ratio);
                                    } else {
                                        ratio_text.setText("精智系数+" + wisdom_ratio);
                                    }

                                    TextView words_text = dialog.findViewById(R.id.words);
                                    words_text.setText("" + words);
                                    Button to_report = dialog.findViewById(R.id.to_report);
                                    to_report.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Clearing isStartMed before leaving means a late
                                            // close-command reply is ignored by parseBigData.
                                            isStartMed = false;
                                            dialog.dismiss();
                                            jumpReportActivity(2, complete);
                                        }
                                    });

                                    Button finish = dialog.findViewById(R.id.finish);
                                    finish.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            isStartMed = false;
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
     * Dispatches on the broadcast action. Sample extras default to 0 when absent, so a missing
     * value reads as zero rather than failing.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {

            int ws_delta_value = intent.getIntExtra("delta_websocketdata", 0);
            int ws_theta_value = intent.getIntExtra("theta_websocketdata", 0);
            int ws_lowAlpha_value = intent.getIntExtra("low_alpha_websocketdata", 0);
            int ws_highAlpha_value = intent.getIntExtra("high_alpha_websocketdata", 0);
            int ws_lowBeta_value = intent.getIntExtra("low_beta_websocketdata", 0);
            int ws_highBeta_value = intent.getIntExtra("high_beta_websocketdata", 0);
            int ws_lowGamma_value = intent.getIntExtra("low_gamma_websocketdata", 0);
            int ws_midGamma_value = intent.getIntExtra("middle_gamma_websocketdata", 0);
            int wearStatus = intent.getIntExtra("okDai", 0);
            int attv = intent.getIntExtra("att", 0);
            int medv = intent.getIntExtra("med", 0);
            int delta = intent.getIntExtra("delta", 0);
            int theta = intent.getIntExtra("theta", 0);
            int lowalpha = intent.getIntExtra("low_alpha", 0);
            int highalpha = intent.getIntExtra("high_alpha", 0);
            int lowbeta = intent.getIntExtra("low_beta", 0);
            int highbeta = intent.getIntExtra("high_beta", 0);
            int lowgamma = intent.getIntExtra("low_gamma", 0);
            int midgamma = intent.getIntExtra("middle_gamma", 0);
            int amp = intent.getIntExtra("amp", 0);


            // A non-zero wear status zeroes both the meditation and attention values, so a poorly
            // worn headband shows zero relaxation.
            if (wearStatus != 0) {
                medv = 0;
                attv = 0;
            }

            // Integer math gives (100-medv)²/100. For example medv 70 gives 30*30/100 = 9, medv 0
            // (also when not worn) gives 100, and medv 100 gives 0.
            int anxietyValue = (100 - medv) * (100 - medv) / 100;

            //开始游戏才会传输数据
            if (isStartMed) {
                Log.i(TAG, "okCondnect: 开始传数据");

                // Argument order must match ServerUtil.sendSocketData: the eight websocket values,
                // then theta, high beta, record id, med, amp, high alpha, att, low beta, delta,
                // low alpha and anxiety. The raw low and middle gamma values are not sent.
                serverUtil.sendSocketData("" + ws_delta_value, "" + ws_theta_value, "" + ws_lowAlpha_value,
                        "" + ws_highAlpha_value, "" + ws_lowBeta_value, "" + ws_highBeta_value,
                        "" + ws_lowGamma_value, "" + ws_midGamma_value, "" + theta, "" + highbeta, "" + game_record_id,
                        "" + medv, "" + amp, "" + highalpha, "" + attv, "" + lowbeta, "" + delta, "" + lowalpha, anxietyValue + "");
                Log.i(TAG, "大包数据 广播接收到数据 : " + wearStatus + "__" + attv + "__" + medv + "__" + delta + "__" + theta + "__"
                        + lowalpha + "__" + highalpha + "__" + lowbeta + "__" + highbeta + "__" + lowgamma + "__" + midgamma);

                updateFangsongText(wearStatus, medv, anxietyValue);
                addData(medv, anxietyValue);
            } else {
                Log.i(TAG, "okCondnect: 还没开始传数据");
            }

        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {


            //接收电量数据
            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            //设置电量
            if (ringPower <= 100) {
                // Readings above 100 are ignored. For example power 8 updates the text and bar
                // and, while isFirst is set, opens the low-power dialog.
                dataBindingUtil.detailCirclePowerTextView.setText("" + ringPower);
                dataBindingUtil.detailCirclePowerProgressBar.setProgress(ringPower);
                if (ringPower < 10) {
                    if (isFirst) {
                        String low_power = getResources().getString(R.string.low_power_circle);
                        powerLowDialog(low_power);
                    }
                }
            }

        } else if ("DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {

            // Before a session the banner is hidden at once; during a session it briefly shows the
            // success text. Either way the delayed post hides it after 1 s.
            if (!isStartMed) {
                Log.i("connecting", "蓝牙重连成功 show");
                dataBindingUtil.reconnectText.setText("" + getResources().getString(R.string.reconnect_success));
                dataBindingUtil.reconnectRoot.setVisibility(View.GONE);
            } else {
                Log.i("connecting", "蓝牙重连成功 hide");
                dataBindingUtil.reconnectText.setText("" + getResources().getString(R.string.reconnect_success));
                dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
            }

            // Setting the flag and cancelling the timer stops the 14-tick deadline from declaring
            // a failure.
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

            // An unexpected disconnect tears down the old connection, marks the session as
            // disconnected and auto-reconnecting, scans again without the progress dialog, shows
            // the banner and starts the deadline timer.
            if (!isManual) {
                Log.i("connecting", "去重连: ");
                //断开连接，并断开监听
                RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                isConnectSuccess = false;
                isAutoReconnect = true;
                reConnectBle();

                dataBindingUtil.reconnectText.setText("" + getResources().getString(R.string.reconnect));
                dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
                reConnectTimer();

            } else {
                Log.i("connecting", "没有去重连: ");
            }


        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            MyToast.showModelToast1(this, "星学霸脑机已关机");
            // A power-off from the headband ends the session as interrupted, with is_closure 0.
            exitClose(0);
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            // Replies outside a running session are dropped. Otherwise the LED is reopened twice,
            // then at 500 ms the headband is disconnected and the retry timer from exitClose is
            // cancelled before the game is closed on the server.
            if (!isStartMed) {
                return;
            }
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

                    // Cancelling and nulling the timer stops exitClose's retry task, and a later
                    // exitClose then takes its branch without a timer.
                    if (closeRingTimer != null) {
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer = null;
                    }
                    overGameHttp(overGameClosure);
                }
            }, 500);

        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            initSocket();
        }
    }

    /**
     * Tick counter of the reconnect deadline, incremented on the Timer thread and reset when a new
     * timer is made or the deadline fires.
     */
    private int countTime = 0;

    /**
     * A fresh Timer and a zeroed counter are created only when none exists. The first tick runs at
     * once and then one per second, so tick 14 lands about 13 s later; if no connection succeeded
     * by then, the UI shows the failure and exitClose(0) follows 2 s after.
     */
    private void reConnectTimer() {
        if (reConnectTimer == null) {
            countTime = 0;
            reConnectTimer = new Timer();
        }
        reConnectTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countTime += 1;
                if (countTime == 14) {
                    if (!isConnectSuccess) {
                        //14秒之后还没有连接成功，报错
                        countTime = 0;
                        // Views can only be changed on the UI thread, so the timeout handling is
                        // posted there from the Timer thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reConnectTimer != null) {
                                    reConnectTimer.cancel();
                                    reConnectTimer = null;
                                }
                                dataBindingUtil.reconnectText.setText("" + getResources().getString(R.string.connect_disconnect));
                                dataBindingUtil.failIconImageView.setImageBitmap(BitmapFactory.
                                        decodeResource(getResources(), R.drawable.ble_icon_fail));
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
     * 电量低的弹框
     */
    private void powerLowDialog(String msg) {
        // A non-cancelable dialog; its back button is the only way out and it clears isFirst so
        // the warning is not raised again.
        final Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText("" + msg);
        Button backButton = dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                dialog.dismiss();
            }
        });
    }

    private void updateFangsongText(int wearStatus, int medv, int anxietyValue) {
        //wearStatus : 0 表示正常
        if (wearStatus != 0) {
            dataBindingUtil.detailWearStatusTextView.setText("" + this.getResources().getString(R.string.please_wear_circle));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.
                    decodeResource(getResources(), R.drawable.ble_icon_warn));
        } else {
            dataBindingUtil.detailWearStatusTextView.setText("" + this.getResources().getString(R.string.already_wear_well));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.
                    decodeResource(getResources(), R.drawable.ble_icon_success));
        }

        // Relax bands use half-open ranges: [0,40), [40,60), [60,80) and 80 and above. For example
        // medv 70 selects fangsonggaodu; a negative value leaves the text unchanged.
        if (medv >= 0 && medv < 40) {
            dataBindingUtil.fangsongText.setText("" + this.getResources().getString(R.string.fangsongbuzu));
        } else if (medv >= 40 && medv < 60) {
            dataBindingUtil.fangsongText.setText("" + this.getResources().getString(R.string.fangsongyiban));
        } else if (medv >= 60 && medv < 80) {
            dataBindingUtil.fangsongText.setText("" + this.getResources().getString(R.string.fangsonggaodu));
        } else if (medv >= 80) {
            dataBindingUtil.fangsongText.setText("" + this.getResources().getString(R.string.fangsongsd));
        }

        // Values above 100 update neither the ring progress nor the number, which keeps the gauge
        // within its range.
        if (medv <= 100) {
            dataBindingUtil.relaxCircularProgressBar.setProgress(medv, true);
            dataBindingUtil.detailMedTextView.setText("" + medv);
        }

        // Anxiety bands: exactly 0, (0,40), [40,60) and [60,100]. For example anxiety 9 (from medv
        // 70) selects qingweijinzhang.
        if (anxietyValue == 0) {
            dataBindingUtil.anxietyText.setText("" + this.getResources().getString(R.string.qswy));
        } else if (anxietyValue > 0 && anxietyValue < 40) {
            dataBindingUtil.anxietyText.setText("" + this.getResources().getString(R.string.qingweijinzhang));
        } else if (anxietyValue >= 40 && anxietyValue < 60) {
            dataBindingUtil.anxietyText.setText("" + this.getResources().getString(R.string.yibanjinzhang));
        } else if (anxietyValue >= 60 && anxietyValue <= 100) {
            dataBindingUtil.anxietyText.setText("" + this.getResources().getString(R.string.gaodujinzhang));
        }
        if (anxietyValue <= 100) {
            dataBindingUtil.nevousProgressBar.setProgress(anxietyValue, true);
            dataBindingUtil.anxietyValue.setText("" + anxietyValue);
        }
    }

    /**
     * One-shot guard so that several paths ending the session start at most one ReportActivity.
     */
    boolean jumpReport = true;

    /**
     * Passes the record id, mode and completion flag to ReportActivity. finish runs on every call,
     * even when the guard skips the launch.
     */
    final void jumpReportActivity(int mode, int complete) {
        Log.i(TAG, "getComplete: 跳转到报告页");
        if (jumpReport) {
            jumpReport = false;

            Intent intent = new Intent(TrainDetailMedActivity.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode", mode);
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
        // Playback starts only after the asynchronous prepare completes, since start on an
        // unprepared player is not valid.
        play();
    }

    /**
     * The player is prepared asynchronously, starts once prepared and loops. An empty URL leaves it unprepared, so the
     * session runs without music. Failures are only logged.
     */
    private void initMediaPlayer(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // reset returns the player to its idle state, the only state where setDataSource is
            // allowed. On a player that releasePlay has already released these calls throw, and
            // the catch only prints the error.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(url));
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * During a session, back opens the end-session confirmation instead of leaving, and returning
     * true consumes the key; outside a session the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isStartMed) {
                final Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_isover_game);
                TextView titleTextView = dialog.findViewById(R.id.titleTextView);
                String text = getResources().getString(R.string.is_over_mx);
                titleTextView.setText("" + text);
                dialog.show();
                View cancelButton = dialog.findViewById(R.id.cancelButton);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                View okButton = dialog.findViewById(R.id.okButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //退出，断开心想，打开LED等
                        exitClose(0);
                    }
                });

                return true;
            }

            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Order matters: serverUtil and sharedPreferences must exist before initSocket and any
     * request, the receiver must be registered before broadcasts can arrive, and the chart is
     * built before any sample is added. The time and background values used by httpGetMusic are
     * read from the intent in initView.
     */
    @Override
    protected void initData() {

        isManual = false;

        // Registered here and removed in onDestroy; it closes the connect dialogs when Bluetooth
        // is switched off.
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);
        dataBindingUtil.stopTimeTextView.setText(getResources().getString(R.string.start_train_btn));
        dataBindingUtil.detailWearStatusTextView.setText("" + getResources().getString(R.string.no_wear_ring));
        dataBindingUtil.detailWearStatusImageView.setVisibility(View.GONE);

        //注册蓝牙断开重连的监听器
        Log.i(TAG, "initddData: ");
        // mTask is created only when absent and is handed to ResponseHandler with each
        // notification.
        bleReconnectListener = new BleReconnectListener(getApplicationContext());
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }

        serverUtil = new ServerUtil();
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        RingOperator.initBle(getApplication());

        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        initSocket();
        regisBroadCastRecerver();
        // Same behavior as the back key: confirmation during a session, immediate finish
        // otherwise.
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStartMed) {
                    final Dialog dialog = MyDialog.nonCancelDialog(TrainDetailMedActivity.this, R.layout.dialog_isover_game);
                    TextView titleTextView = dialog.findViewById(R.id.titleTextView);
                    String text = getResources().getString(R.string.is_over_mx);
                    titleTextView.setText("" + text);
                    dialog.show();
                    View cancelButton = dialog.findViewById(R.id.cancelButton);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    View okButton = dialog.findViewById(R.id.okButton);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            exitClose(0);
                        }
                    });
                } else {
                    finish();
                }
            }
        });

        // Throttled taps do nothing while the reconnect banner is visible. During a session they
        // ask to end it. Otherwise they request Bluetooth if it is off and open the ready dialog,
        // whose OK scans for ringCode with type 7 once Bluetooth is on.
        ToolUtil.throttleClick(dataBindingUtil.stopTimeTextView, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (dataBindingUtil.reconnectRoot.getVisibility() == View.VISIBLE) {
                    return;
                }
                isClickCancelKey = false;
                if (isStartMed) {
                    final Dialog dialog = MyDialog.nonCancelDialog(TrainDetailMedActivity.this, R.layout.dialog_isover_game);
                    TextView titleTextView = dialog.findViewById(R.id.titleTextView);
                    String text = getResources().getString(R.string.is_over_mx);
                    titleTextView.setText("" + text);
                    dialog.show();
                    View cancelButton = dialog.findViewById(R.id.cancelButton);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    View okButton = dialog.findViewById(R.id.okButton);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            exitClose(0);
                        }
                    });

                } else {
                    // The enable request is started before the ready dialog; the dialog's OK
                    // checks again so a scan never starts with the radio off.
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        Log.i(TAG, "initBluetoodth: 108");
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }

                    isManual = false;
                    //链接脑机
                    final Dialog dialog = MyDialog.cancelableDialog(TrainDetailMedActivity.this, R.layout.dialog_ble_ready_ring);
                    Button okButton = dialog.findViewById(R.id.okButton);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!mBluetoothAdapter.isEnabled()) {
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                Log.i(TAG, "initBluetoodth: 108");
                                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Log.i(TAG, "onClicdk: " + ringCode);
                                // Scanning uses ringCode as its rule, and isAutoReconnect is
                                // cleared so that failures of this manual attempt raise the fail
                                // dialog.
                                RingOperator.setScanRule(ringCode);
                                startScan(7);
                                isAutoReconnect = false;
                            }
                        }
                    });

                    dialog.show();
                }
            }
        });
        initChar();
        httpGetMusic();
    }

    /**
     * 开始扫描蓝牙
     */
    private void reStartScan(int type) {
        Log.i(TAG, "99999: 222222");
        ringOperator.setBleDeviceScan(type);
    }

    /**
     * 开始扫描蓝牙
     */
    private void startScan(int type) {

        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 117");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        //开始扫描蓝牙，显示等待连接
        Log.i(TAG, "99999: 222222");
        dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        }, 200);
        ringOperator.setBleDeviceScan(type);
    }

    /**
     * 判断手机设备是否支持蓝牙，没有开启蓝牙开启蓝牙
     * 初始化蓝牙
     **/
    private void initBluetooth() {

        final BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 118");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Carries exitClose's is_closure across the delayed and timer paths to overGameHttp: 1 when
     * the countdown finished, 0 on a user or forced exit.
     */
    private int overGameClosure = 0;

    /**
     * Stops the music and marks the disconnect as intentional. While closeRingTimer exists it
     * resends the close command every second from 10 ms; tick 6 (about 5 s, after five sends)
     * gives up, reopens the LED, disconnects and closes the game. An earlier close-command reply
     * cancels the timer instead. Without the timer the LED is reopened and the game closed at
     * once.
     */
    private void exitClose(int is_closure) {
        overGameClosure = is_closure;
        releasePlay();
        isManual = true;
        if (closeRingTimer != null) {
            closeRingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    closeRingCount += 1;
                    Log.i(TAG, "关闭脑控应答指令 closeRingCount: " + closeRingCount);
                    if (closeRingCount == 6) {
                        Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                        closeRingCount = 0;
                        // Cancelling only this task stops further resends; the shared Timer itself
                        // stays alive.
                        cancel();
                        //关机指令未发送成功，退出，断开心想，打开LED等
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
                    overGameHttp(overGameClosure);
                }
            }, 500);
        }
    }

    /**
     * Reports the end through RingOperator.httpOverGame. complete 1 closes the socket and shows a
     * reward dialog, with the task bonus only when is_study is 0 and is_closure is 1; -1 shows the
     * no-network dialog; any other value goes straight to the report.
     */
    private void overGameHttp(int is_closure) {
        Log.i(TAG, "结束游戏 led灯:打开 ");

        RingOperator.httpOverGame(getApplicationContext(), 1, is_closure, 0,
                study_type, time, is_study, section_id, new RingOperator.OverGameListener() {
                    @Override
                    public void getComplete(int complete, String ratio, String words, String quarts, String wisdom_ratio) {

                        //判断是否为完成的1，还是中断的0，成功的弹框
                        if (complete == 1) {
                            Log.i(TAG, "结束游戏 getComplete:1 " + complete + "___" + is_closure);
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            //断开Socket链接
                            serverUtil.closeSocket(TrainDetailMedActivity.this);

                            // Only a non-study session that ran the full countdown requests the
                            // extra reward; other completions show the same dialog with the bonus
                            // line hidden.
                            if (is_study == 0 && is_closure == 1) {
                                Log.i(TAG, "getComplete: we");
                                httpAddTrainXishu(complete, is_closure, ratio, words, quarts, wisdom_ratio);
                            } else {
                                Log.i(TAG, "getComplete: pe");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Dialog dialog = MyDialog.nonCancelDialog(TrainDetailMedActivity.this, R.layout.dialog_add_znxs);
                                        dialog.show();
                                        ImageView image_type = dialog.findViewById(R.id.image_type);
                                        if (!RingOperator.isBaby) {
                                            image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                        } else {
                                            image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                        }
                                        TextView room_add = dialog.findViewById(R.id.renwu_add);
                                        room_add.setVisibility(View.GONE);

                                        TextView quarts_text = dialog.findViewById(R.id.quarts);
                                        quarts_text.setText("专注晶矿+" + quarts);

                                        TextView ratio_text = dialog.findViewById(R.id.ratio);
                                        if (RingOperator.isBaby) {
                                            ratio_text.setText("成长积分+" + ratio);
                                        } else {
                                            ratio_text.setText("精智系数+" + wisdom_ratio);
                                        }

                                        TextView words_text = dialog.findViewById(R.id.words);
                                        words_text.setText("" + words);

                                        Button to_report = dialog.findViewById(R.id.to_report);
                                        to_report.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                isStartMed = false;
                                                dialog.dismiss();
                                                jumpReportActivity(2, complete);
                                            }
                                        });

                                        Button finish = dialog.findViewById(R.id.finish);
                                        finish.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                isStartMed = false;
                                                dialog.dismiss();
                                                finish();
                                            }
                                        });
                                    }
                                });
                            }

                        } else if (complete == -1) {

                            isStartMed = false;
                            //断开Socket链接
                            serverUtil.closeSocket(TrainDetailMedActivity.this);

                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final Dialog dialog = MyDialog.nonCancelDialog(TrainDetailMedActivity.this, R.layout.dialog_overgame_nonetwork);
                                    View okButton = dialog.findViewById(R.id.okButton);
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
                                }
                            });
                        } else {
                            //中断，结束游戏
                            Log.i(TAG, "结束游戏 getComplete:0 " + complete + "___" + is_closure);
                            isStartMed = false;
                            //断开Socket链接
                            serverUtil.closeSocket(TrainDetailMedActivity.this);

                            jumpReportActivity(2, complete);
                        }
                    }
                });
    }

    /**
     * Counts the ticks of exitClose's close-command task; shared with the closeRingTimer created
     * alongside this field and cancelled on a close reply or in onDestroy.
     */
    private int closeRingCount = 0;//记录发送关闭脑控指令执行的次数

    //关闭脑机定时器
    private Timer closeRingTimer = new Timer();

    /**
     * Each sample starts a short thread that only posts addEntry back to the UI thread, so chart
     * updates stay on the UI thread in arrival order.
     */
    private void addData(float effect, int anxietyValue) {

        if (thread != null)
            thread.interrupt();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addEntry(effect, anxietyValue);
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
     * Data set 0 exists from initChartData, and set 1 is created on the first sample;
     * getDataSetByIndex returns null for a missing index. Each x is the set's entry count, so the
     * first sample lands at x 0 in both sets. A fixed 50-point window then scrolls to the newest
     * entry.
     */
    private void addEntry(float effect, float anxietyValue) {
        if (data != null) {
            ILineDataSet set = data.getDataSetByIndex(0);
            if (set == null) {
                set = createSet(1);
                data.addDataSet(set);
            }
            ILineDataSet set1 = data.getDataSetByIndex(1);
            if (set1 == null) {
                set1 = createSet(2);
                data.addDataSet(set1);
            }

            data.addEntry(new Entry(set.getEntryCount(), effect), 0);
            data.addEntry(new Entry(set1.getEntryCount(), anxietyValue), 1);

            data.notifyDataChanged();
            dataBindingUtil.mxMedLineChart.notifyDataSetChanged();
            dataBindingUtil.mxMedLineChart.setVisibleXRangeMinimum(50);
            dataBindingUtil.mxMedLineChart.setVisibleXRangeMaximum(50);
            dataBindingUtil.mxMedLineChart.moveViewToX(set.getEntryCount());
        }
    }

    /**
     * Builds a transparent-dot bezier line with visible value labels. Type 1 is green, type 2 is
     * #00CCFF and type 3 is blue; any other type keeps the library's default colour.
     */
    private LineDataSet createSet(int type) {
        Log.i(TAG, "createSet: " + type);
        LineDataSet set = new LineDataSet(null, "");
        set.setCircleColor(Color.TRANSPARENT);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setLineWidth(1f);
        set.setCircleRadius(1f);
        set.setFillAlpha(65);
        if (type == 1) {
            /**
             * 放松度
             */
            Log.i(TAG, "createSet: type == 1");
            int color = Color.GREEN;
            set.setColor(color);
            set.setFillColor(color);
            set.setValueTextColor(color);
        } else if (type == 2) {
            /**
             * 焦虑值
             */
            Log.i(TAG, "createSet: type == 2");
            int color = Color.parseColor("#00CCFF");
            set.setColor(color);
            set.setFillColor(color);
            set.setValueTextColor(color);
        } else if (type == 3) {
            Log.i(TAG, "createSet: type == 3");
            int color = Color.BLUE;
            set.setColor(color);
            set.setFillColor(color);
            set.setValueTextColor(color);
        }

        set.setValueTextSize(TextSize);
        set.setDrawValues(true);
        return set;
    }

    /**
     * 初始化图表
     */
    private void initChar() {
        dataBindingUtil.mxMedLineChart.setOnChartValueSelectedListener(this);
        dataBindingUtil.mxMedLineChart.setBackgroundColor(Color.TRANSPARENT);  //设置背景透明
        dataBindingUtil.mxMedLineChart.setDrawGridBackground(false);
        dataBindingUtil.mxMedLineChart.getDescription().setEnabled(false);  // 设置描述文本
        dataBindingUtil.mxMedLineChart.setDrawBorders(false);

        dataBindingUtil.mxMedLineChart.getAxisLeft().setEnabled(false);
        dataBindingUtil.mxMedLineChart.getAxisRight().setDrawAxisLine(false);
        dataBindingUtil.mxMedLineChart.getAxisRight().setDrawGridLines(false);
        dataBindingUtil.mxMedLineChart.getXAxis().setDrawAxisLine(false);
        dataBindingUtil.mxMedLineChart.getXAxis().setDrawGridLines(false);

        // 是否有触摸事件
        dataBindingUtil.mxMedLineChart.setTouchEnabled(false);

        // 是否可以拖动
        dataBindingUtil.mxMedLineChart.setDragEnabled(true);
        // 是否可以缩放
        dataBindingUtil.mxMedLineChart.setScaleEnabled(true);

        // 是否双指缩放
        dataBindingUtil.mxMedLineChart.setPinchZoom(false);

        XAxis xAxis = dataBindingUtil.mxMedLineChart.getXAxis();
        //  X轴值
        xAxis.setEnabled(false);
        //  y轴坐标
        YAxis leftAxis = dataBindingUtil.mxMedLineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.parseColor("#6D87C2"));
        //设置y轴最大值
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        dataBindingUtil.mxMedLineChart.getAxisRight().setEnabled(false);

        Legend l = dataBindingUtil.mxMedLineChart.getLegend();

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.RED);
        l.setDrawInside(false);//是否在框里
        l.setEnabled(false);

        initChartData();

    }

    /**
     * Creates the initial data set at index 0 with no entries, a green cubic line and value labels
     * turned off, and attaches it to the chart.
     */
    private void initChartData() {
        dataSets = new ArrayList<>();
        // values 是数据，画折线数据，原理类似按顺序连接每一个点，X轴为values的序号，Y轴为values的value
        values = new ArrayList<>();
        lineDataSet = new LineDataSet(values, "DataSet ");
        lineDataSet.setLineWidth(1f);  // 折线的宽度
        lineDataSet.setCircleRadius(1f);
        lineDataSet.setDrawCircles(false);  // 转角不画实心圆点
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER); // 折线的类型  有CUBIC_BEZIER  STEPPED  HORIZONTAL_BEZIER
        lineDataSet.setColor(Color.GREEN); // 折线的颜色
        lineDataSet.setValueTextSize(TextSize);  //曲线图上文字大小
        lineDataSet.setValueTextColor(Color.GREEN);  //曲线文字大小颜色
        lineDataSet.setCircleColor(Color.GREEN); // 转角的实心圆颜色
        lineDataSet.setDrawValues(false); // 是否绘制转角上值
        dataSets.add(lineDataSet);
        data = new LineData(dataSets);
        data.notifyDataChanged();
        dataBindingUtil.mxMedLineChart.setData(data);
    }

    /**
     * Session length in seconds from the intent, default 0. It drives the countdown, the progress
     * bar and the total-time label, and is sent when the game ends.
     */
    private int time;

    /**
     * The timer is built once and runs for time seconds with 1 s ticks. For example, with time 300
     * and 245300 ms left, currentTime is 54, the label reads "0:54" and progress is 54*100/300 =
     * 18. With time 0, CountDownTimer finishes at once and onFinish runs exitClose(1). Music
     * starts right after the countdown.
     */
    private void startTimerCount() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    currentTime = (int) (((time * 1000) - millisUntilFinished) / 1000);//转化为秒
                    Log.i(TAG, "onTicdk: " + currentTime + "__" + time);
                    //显示时间
                    if (currentTime % 60 == 0) {
                        //正好是分钟，显示00秒，如1:00
                        dataBindingUtil.musicCurrentTime.setText("" + currentTime / 60 + ":" + "00");
                    } else {
                        // Seconds below 10 get a leading zero, so 61 s shows as "1:01" and 600 s
                        // as "10:00".
                        if (currentTime % 60 < 10) {
                            dataBindingUtil.musicCurrentTime.setText("" + currentTime / 60 + ":" + "0" + currentTime % 60);
                        } else {
                            dataBindingUtil.musicCurrentTime.setText("" + currentTime / 60 + ":" + currentTime % 60);
                        }
                    }
                    //设置进度条
                    int current_time_100 = currentTime * 100 / time;
                    dataBindingUtil.musicProgress.setProgress(current_time_100);
                }

                @Override
                public void onFinish() {
                    Log.i(TAG, "onTicdk: 完成");
                    // onFinish runs exitClose(1) only once, marking the session as completed in
                    // full.
                    if (!isJump) {
                        isJump = true;
                        exitClose(1);
                    }
                }
            };
        }

        countDownTimer.start();
        initMediaPlayer(music_url);
    }

    /**
     * Makes no request: loads the background image with a placeholder and writes the total length
     * as m:ss. For example time 605 gives "10:05", 600 gives "10:00" and 615 gives "10:15".
     */
    public void httpGetMusic() {

        Log.i(TAG, "onClickd: " + background_img + "__" + time + "__" + music_url);
        Glide.with(getApplicationContext()).load(background_img)
                .placeholder(R.drawable.ble_bg_mx)
                .crossFade()
                .into(dataBindingUtil.musicBgImageView);
        if (time % 60 == 0) {
            Log.i(TAG, "rund: 11:" + time);
            dataBindingUtil.maxProgress.setText("" + time / 60 + ":00");
        } else {
            if (time % 60 < 10) {
                Log.i(TAG, "rund: 22:" + time);
                dataBindingUtil.maxProgress.setText("" + time / 60 + ":" + "0" + time % 60);
            } else {
                Log.i(TAG, "rund: 33:" + time);
                dataBindingUtil.maxProgress.setText("" + time / 60 + ":" + time % 60);
            }
        }
    }

    private void play() {
        // start is called only when the player is not already playing; the looping flag set in
        // initMediaPlayer keeps it going afterwards.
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
            // Stopping here uses reset, which returns the player to idle and drops its data
            // source, so playing again needs a new prepare.
            mediaPlayer.reset();
        }
    }

    /**
     * The field is never set to null, so a second call, such as onDestroy after exitClose, hits a
     * released player; isPlaying then throws and the catch only logs it.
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
     * Timers are cancelled and nulled first so that no scheduled task touches the activity
     * afterwards; then the player, BT switch listener, helper thread, countdown and mTask are shut
     * down, the headband is disconnected and the receiver unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (closeRingTimer != null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }

        if (reConnectTimer != null) {
            reConnectTimer.cancel();
            reConnectTimer = null;
        }

        releasePlay();

        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);

        if (thread != null) {
            thread.interrupt();
        }

        isJump = false;

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (mTask != null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }

        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }


    /**
     * When Bluetooth is switched off, both connect dialogs are closed so that neither waits for a
     * scan that cannot complete.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isToOff) {

            if (isToOff) {
                Log.i(TAG, "toOffSwitch: ");
                if (failDialog != null)
                    failDialog.dismiss();
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }
    };

    /**
     * Runs the Bluetooth check, creates both dialogs before any BLE callback can use them and
     * reads every session parameter from the launching intent; absent extras leave the numbers at
     * 0.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initSystemBar(this, R.color.rant);
        initBluetooth();
        isStartMed = false;
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();

        Intent intent = getIntent();
        if (intent != null) {
            ringCode = intent.getStringExtra("ring_code");
            is_study = intent.getIntExtra("is_study", 0);
            course_id = intent.getIntExtra("course_id", 0);
            section_id = intent.getIntExtra("section_id", 0);
            train_id = intent.getIntExtra("train_id", 0);
            music_url = intent.getStringExtra("music_url");
            background_img = intent.getStringExtra("background_img");
            time = intent.getIntExtra("time", 0);
        }
    }

    /**
     * On API 21 and above it clears translucency, lets the window draw the bar background with the
     * given colour resource and adds the light-status-bar flag for dark icons.
     */
    public void initSystemBar(Context activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, color));
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        }
    }

    /**
     * Sets layout-fullscreen and layout-stable together and the given colour, writing each only
     * when it differs from the current value.
     */
    public void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (option != decorView.getSystemUiVisibility()) {
                decorView.setSystemUiVisibility(option);
            }
            if (statusColor != window.getStatusBarColor()) {
                window.setStatusBarColor(statusColor);  //设置状态栏颜色
            }
        }
    }


    /**
     * On API 21 and above it draws under a transparent status bar with dark icons; on API 19 and
     * 20 it sets the translucent-status flag instead.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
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
     * Applies fullScreen as a side effect before returning the layout.
     */
    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.model_detail_med;
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int type) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * 重连蓝牙
     */
    private void reConnectBle() {
        RingOperator.setScanRule(ringCode);
        reStartScan(7);
    }

    /**
     * Inner class so that its dialog handlers can reach the activity's fields, views and reconnect
     * method.
     */
    class DialogShowUtil {
        /**
         * Cancel stops scanning and closes the headband, disconnects at 200 ms and dismisses at
         * 400 ms. It also stops mTask and sets isManual and isClickCancelKey, so neither a
         * reconnect nor a fail dialog follows.
         */
        public Dialog initProcessDialog() {

            final Dialog progressDialog = MyDialog.nonCancelDialog(TrainDetailMedActivity.this, R.layout.dialog_ble_connecting);
            Button cancelButton = progressDialog.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //停止扫描、断开重连
                    BleManager.getInstance().cancelScan();
                    //关闭脑机
                    RingOperator.closeRing();
                    //取消连接
                    dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RingOperator.disconnectRing(dataBindingUtil.stopTimeTextView);
                        }
                    }, 200);
                    dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    }, 400);
                    //连接蓝牙取消
                    if (mTask != null) {
                        mTask.stop();
                    }
                    isManual = true;

                    isClickCancelKey = true;
                }
            });
            return progressDialog;
        }

        /**
         * Cancel closes and disconnects the headband. Retry tears down the connection, shows the
         * progress dialog and scans for ringCode again 100 ms later without resetting the
         * reconnect flags.
         */
        public Dialog initFailDialog() {

            final Dialog failDialog = MyDialog.nonCancelDialog(TrainDetailMedActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = failDialog.findViewById(R.id.cancelButton);
            Button retryButton = failDialog.findViewById(R.id.retryButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭脑机
                    RingOperator.closeRing();
                    //取消重连
                    RingOperator.disconnectRing(cancelButton);
                    failDialog.dismiss();
                }
            });
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failDialog.dismiss();
                    //关闭脑机
                    RingOperator.closeRing();
                    //重试
                    RingOperator.disconnectRing(retryButton);
                    progressDialog.show();
                    dataBindingUtil.stopTimeTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reConnectBle();
                        }
                    }, 100);
                }
            });

            return failDialog;
        }
    }
}
