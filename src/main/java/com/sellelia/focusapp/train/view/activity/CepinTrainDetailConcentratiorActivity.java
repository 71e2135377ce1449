/*
 * Runs one timed concentration test: it drives a Bluetooth headband found by its ring code,
 * streams its brain-wave readings to a socket and to two live line charts, and ends the session
 * through a server call. Startup happens in initView, which reads the Intent extras, and then
 * initData, which wires the BLE callbacks, socket, receiver and charts, and posts httpStartGame. A
 * successful start arms a countdown of playTime seconds. Most device events reach the UI as
 * app-internal broadcasts that parseBigData dispatches by action. The session ends when the
 * countdown expires, the user stops it, or the headband switches off or stays disconnected. Each
 * ending goes through exitClose, or straight to overGameHttp, whose status picks the final dialog.
 * Shared flags (isManual, isJump, isConnectSuccess) and three timers (closeRingTimer,
 * reConnectTimer, countDownTimer) coordinate these paths and must be cancelled in onDestroy.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.HttpResult;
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
import com.sellelia.focusapp.databinding.TrainDetailConcentrationBinding;
import com.sellelia.focusapp.home.listener.ToyDisconnctListener;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.train.listener.CepinPageFinishListener;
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

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * 测评
 * 专注力界面
 */
public class CepinTrainDetailConcentratiorActivity extends BaseActivity<TrainDetailConcentrationBinding> implements OnChartValueSelectedListener, RingOperator.BleConnectDetail {
    private static final String TAG = "TrainDetailConcentratio";
    /**
     * Counts countdown ticks; every third tick asks the headband for the toy battery level and
     * resets to 0.
     */
    int powerCount = 0;
    /**
     * True while the extra chart sections are collapsed; the first tap on shoufang expands them.
     */
    private boolean isShoufang = true;
    /**
     * Advertised device name that onScanning must match exactly; it is also the scan rule for
     * every reconnect.
     */
    private String ringCode = ""; //ring_code
    /**
     * Stays null until the toyUuid request succeeds; onCharacteristicChanged passes whatever value
     * it holds at that moment.
     */
    private String toy_Uuid;
    /**
     * Opened in initData before httpStartGame and toyUuid run, because both read the access token
     * from it.
     */
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Created once in initData, started 600 ms after a type-6 connection, stopped on a toy-link
     * failure, and released in onDestroy.
     */
    private AutoTimerTask mTask;
    /**
     * Test length in seconds from the Intent (default 0); it sizes the countdown and is also
     * reported to httpOverGameByCepin.
     */
    int playTime = 0;
    /**
     * Seconds left on the countdown, refreshed each tick to format the clock text.
     */
    int currentTime = 0;
    /**
     * Read from the Intent with a default of true; it decides whether the toy battery row is
     * shown.
     */
    private boolean isToy = false;
    /**
     * Created at most once per activity and started when the start-game request succeeds; it is
     * cancelled by the back-arrow exit, by overGameHttp and by onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Profile values taken from the Intent; the ids go to the start-game request and the rest to
     * the report screen.
     */
    private String baby_id, userid, name, phone, sex, age_year;
    /**
     * Null until httpStartGame succeeds; before that, string concatenation sends the text "null"
     * in each socket packet.
     */
    private String game_record_id; //开始游戏获取到的id
    private String toyCode = "";
    /**
     * Defaults to 1 when the Intent has no device_id; it is sent with the start-game request.
     */
    private int device_id = 1;
    private int toyPower = 0;
    /**
     * Value text size for every chart data set, although each set also turns value drawing off.
     */
    private final float TextSize = 9f;
    /**
     * Built once in initData and reused, so repeated toy-link failures show the same dialog rather
     * than stacking new ones.
     */
    private Dialog failDialog;
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    /**
     * Hands every matching broadcast to parseBigData on the main thread, which is why the UI can
     * be touched there directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };
    /**
     * Created in initData before initSocket and before the receiver is registered, because
     * parseBigData sends each reading through it.
     */
    private ServerUtil serverUtil;
    private RingOperator ringOperator;
    /**
     * One-shot guard so the countdown finish and the headband power-off each call exitClose at
     * most once between them; onDestroy clears it again.
     */
    boolean isJump = false; //是否跳转
    //六个波折线图的数据
    private LineData deltaToBetaData;
    /**
     * Hold the most recent hand-off thread for each chart so the next reading can interrupt it
     * before starting a new one.
     */
    private Thread threeThread, sixThread;
    /**
     * Becomes data set 0 of the six-wave chart, so delta readings are drawn with its style.
     */
    private LineDataSet deltaToBetaLineDataSet;
    private ArrayList<ILineDataSet> deltaToBeTaDataSets;
    private ArrayList<Entry> deltaToBetaValues;
    //专注、放松折线图的数据
    private LineData concentrationData;
    /**
     * Becomes data set 0 of the attention chart, so attention readings are drawn with its style.
     */
    private LineDataSet concentrationLineDataSet;
    private ArrayList<Entry> concentrationValues;
    private ArrayList<ILineDataSet> concentrationDataSets;
    private String age_month = "";
    /**
     * Used only after a completed test, to close the device-illustrate screen before this one
     * finishes.
     */
    private CepinPageFinishListener cepinPageFinishListener;
    /**
     * 是否主动结束，主动结束后不再重连
     */
    private boolean isManual = false;
    /**
     * Watchdog for reconnection; a successful reconnect cancels and nulls it, so the next
     * disconnect builds a fresh Timer and resets countTime.
     */
    private Timer reConnectTimer = new Timer();
    /**
     * Seconds counted by the reconnect watchdog; only the exact value 14 triggers the give-up
     * path.
     */
    private int countTime = 0;
    /**
     * Static and volatile because the watchdog's Timer thread reads it while the receiver writes
     * it on the main thread; it is shared by every instance of this activity.
     */
    private static volatile boolean isConnectSuccess;
    /**
     * Only written, to false, by the low-power dialog's back button; nothing in this class reads
     * it.
     */
    private boolean isFirst = true;

    /**
     * This and the other empty or log-only BleConnectDetail callbacks exist to satisfy the
     * interface; only connection success, disconnection, scanning and characteristic changes do
     * work here.
     */
    @Override
    public void onStartConnect(int type) {
        Log.i(TAG, "onStartConnect: ");
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int type, BleException e) {
        Log.i(TAG, "onConnectFail: ");
    }

    /**
     * Type 6 is the only device type this screen handles: on success it broadcasts
     * DEVICE_BLECONNECTSUCCESS_ACTION, which the activity's own receiver picks up to clear the
     * reconnect banner and watchdog.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt gatt, int status) {
        if (type == 6) {
            Log.i(TAG, "onConnectSuccess: " + type + "___" + getString(R.string.connect_success));
            //广播通知连接成功
            sendBroadcast(new Intent("DEVICE_BLECONNECTSUCCESS_ACTION"));
            // Notifications are enabled only when RingOperator.checkChar accepts the type;
            // otherwise only a log line marks the missing characteristic.
            if (RingOperator.checkChar(type)) {
                bleDeviceNotify(type);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
            // mTask starts 600 ms later, after bleDeviceNotify has issued its first notify call;
            // the inner type check repeats the outer one.
            dataBindingUtil.powerConstraintLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (type == 6) {
                        if (mTask != null) {
                            Log.i(TAG, "onNotifySuccess: ");
                            mTask.start(11, null, null, null);
                        }
                    }
                }
            }, 600);
        }
    }

    /**
     * A disconnect after exitClose has set isManual is expected and ignored; otherwise the
     * broadcast it sends also reaches parseBigData, which shows the reconnect banner and starts
     * the watchdog.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int type, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        if (!isManual) {
            //广播通知断开连接
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            Log.i(TAG, "onDisConnected: 11_");
            // The old link is dropped before a fresh scan by ring code begins.
            RingOperator.disconnectRing(dataBindingUtil.divideLineView);
            /**
             * 重新连接
             */
            reConnectBle();
        } else {
            Log.i(TAG, "onDisConnected: 22_");
        }
    }

    @Override
    public void onScanStarted(boolean b, int type) {
        Log.i(TAG, "onScanStarted: ");
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int type) {
        Log.i(TAG, "onLeScan: ");
    }

    /**
     * Called per advertising device during a scan; a device is accepted only when both its name
     * and ringCode are non-empty and equal.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int type) {
        if (type == 6) {
            if (TextUtils.isEmpty(bleDevice.getName()) || TextUtils.isEmpty(ringCode) || !bleDevice.getName().equals(ringCode)) {
                Log.i(TAG, "onScanning: kong");
            } else {
                Log.i(TAG, getString(R.string.find_Brain_circle_success));
                // The device is stored globally before connecting because bleDeviceNotify and
                // getToyPower later read it back from RingOperator.
                RingOperator.setRing_Device(bleDevice);
                // The scan stops first so that only the matched device is connected to.
                BleManager.getInstance().cancelScan();
                connect(bleDevice, type);
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> list, int type) {
        Log.i(TAG, "onScanFinished: ");
    }

    @Override
    public void onNotifyFailure(BleException e, int type) {
        Log.i(TAG, "onNotifyFailure: ");
    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int type) {
        if (type == 6) {
            // Packets are dropped if the device is no longer connected when they arrive.
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String hex = HexUtil.formatHexString(data);//数据
                Log.i(TAG, "onCharacteristicChanged: 收到6：" + hex);
                // The callback required by ResponseHandler is a no-op here; only the parsing done
                // inside detectResponseForToy matters.
                ResponseHandler.BleCmdListener bleCmdListener = new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean isHadBinders, int type, int bluetoothIndex) {
                        //是否已绑定设备
                    }
                };
                // The raw hex text, toy_Uuid, toyCode and mTask are forwarded to the shared
                // parser; this screen never decodes packets itself.
                ResponseHandler.detectResponseForToy(MyApplication.getInstance(), bleDevice, type, hex, toy_Uuid, toyCode, mTask, bleCmdListener);
            }
        }
    }

    /**
     * Asynchronous GET of ADD_DEVICE() plus toyCode, with the stored token or the default token as
     * header; it runs 100 ms after initData and only fills toy_Uuid.
     */
    private void toyUuid() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "uuid toyCode: " + toyCode);
        requestUtil.http.async(requestUtil.ADD_DEVICE() + toyCode).addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String res = result.getBody().toString();
                    Log.i("res", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String messages = jsonObject.getString("message");
                        // Per this branch, any non-zero status is taken as having device data, and
                        // the UUID field of data becomes toy_Uuid.
                        if (status != 0) {
                            //获取到设备信息
                            JSONObject data = jsonObject.getJSONObject("data");
                            toy_Uuid = data.getString("UUID");
                            Log.i(TAG, "获取到教具uuid :" + toy_Uuid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .get();
    }

    /**
     * Subscribes to the headband's notify characteristic, then 300 ms later to a second notify
     * UUID when RingOperator reports one; the gap keeps the two subscribe calls from overlapping.
     */
    private void bleDeviceNotify(int type) {
        BleDevice ring_Device = RingOperator.getRing_Device();
        String serviceUuid = RingOperator.getServiceUUID();
        String notifyUuid = RingOperator.getNotifyUUID();
        //notify
        ringOperator.setBleDeviceNotify(ring_Device, serviceUuid, notifyUuid, type);
        //延迟 处理 特殊脑控的第二个notify
        dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //另一个通道的notify
                String notifyUuid1 = RingOperator.getNotifyUUID1();
                // An empty second UUID means the device has only one notify channel, so nothing
                // more is opened.
                if (!TextUtils.isEmpty(notifyUuid1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_Device, serviceUuid, notifyUuid1, type);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    /**
     * Connection goes through RingOperator, whose result arrives back in onConnectSuccess or
     * onConnectFail.
     */
    private void connect(BleDevice ring_Device, int type) {
        Log.i(TAG, "connect: " + type + "__" + ring_Device.getMac());
        ringOperator.setBleDeviceServiceAndConnect(ring_Device, type);
    }

    /**
     * Drives the repeated close command in exitClose; once cancelled it is set to null, and
     * exitClose schedules only while it is non-null.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Runs of the close task; the sixth run stops retrying and ends the game itself.
     */
    private int closeRingCount = 0;

    /**
     * Single dispatch point for every broadcast this screen listens to; each action has its own
     * branch, and actions with no branch do nothing.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        // Brain-wave packet: each extra defaults to 0 when missing; the _websocketdata values go
        // only to the socket, while the plain band values also feed the charts.
        if ("RING_ACTION_BROCAST".equals(action)) {
            int delta_websocketdata = intent.getIntExtra("delta_websocketdata", 0);
            int theta_websocketdata = intent.getIntExtra("theta_websocketdata", 0);
            int low_alpha_websocketdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int high_alpha_websocketdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int low_beta_websocketdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int high_beta_websocketdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int low_gamma_websocketdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middle_gamma_websocketdata = intent.getIntExtra("middle_gamma_websocketdata", 0);
            // okDai 0 means the headband is worn; any other value means it is not.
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
            /**
             * 佩戴 与否
             * 0 肯定是信号有值了--------------》有戴
             * 1 信号没信号 ------------------》未戴
             */
            if (okDai != 0) {
                // When the headband is not worn, attention and meditation are forced to 0 before
                // they reach the socket, the text, the dials and the charts.
                att = 0;
                med = 0;
            }
            // The socket packet mixes the eight websocket values with the plain readings, and its
            // order is fixed by sendSocketDataNoAnxiety.
            serverUtil.sendSocketDataNoAnxiety(delta_websocketdata + "", theta_websocketdata + "", low_alpha_websocketdata + "", high_alpha_websocketdata + "", low_beta_websocketdata + "", high_beta_websocketdata + "", low_gamma_websocketdata + "", middle_gamma_websocketdata + "", theta + "", high_beta + "", game_record_id + "", med + "", amp + "", high_alpha + "", att + "", low_beta + "", delta + "", low_alpha + "");
            Log.i(TAG, "大包数据 广播接收到数据 : " + okDai + "__" + att + "__" + med + "__" + delta + "__" + theta + "__" + low_alpha + "__" + high_alpha + "__" + low_beta + "__" + high_beta + "__" + low_gamma + "__" + middle_gamma);
            /**
             * 更新 佩戴、放松、专注状态
             */
            updateFangsongText(okDai, med);
            // Text and dial updates run synchronously here, while the chart updates below are
            // handed to the UI queue.
            updateConcentrationText(att);
            /**
             * 专注、放松、amp 折线图
             */
            addThreeConcentrationData(att, med, amp);
            /**
             * 6个波
             */
            int maxNum_1 = ToolUtil.getArrayMaxData(new int[]{delta, low_alpha, low_beta, theta, high_alpha, high_beta});
            // The argument order delta, low_alpha, low_beta, theta, high_alpha, high_beta fixes
            // which data set index each band uses.
            addSixRingData(delta, low_alpha, low_beta, theta, high_alpha, high_beta, maxNum_1);
        } else if ("TOY_POWER_ACTION_BROCAST".equals(action)) {
            int toyPower = intent.getIntExtra("toyPower", 0);
            Log.i(TAG, "广播过来的教具电量: " + toyPower);
            // Readings above 100 are ignored here, so showToyPower's clamp only matters for the
            // value passed in at start.
            if (toyPower <= 100) {
                showToyPower(toyPower);
            }
        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            // Headband battery readings above 100 are dropped; 0 to 100 update both the number and
            // the bar.
            if (ringPower <= 100) {
                Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
                dataBindingUtil.detailCirclePowerTextView.setText(ringPower + "");
                dataBindingUtil.detailCirclePowerProgressBar.setProgress(ringPower);
            }
        } else if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            // The shared fail dialog is shown only if it is not already visible, and mTask stops
            // so it issues no more work while the user chooses.
            if (failDialog != null) {
                if (!failDialog.isShowing()) {
                    failDialog.show();
                }
            }
            if (mTask != null) {
                mTask.stop();
            }
        } else if ("DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            Log.i("connecting", "蓝牙重连成功 ");
            // Reached after every successful type-6 connection, including the first one, since
            // onConnectSuccess sends this broadcast itself.
            dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect_success));
            dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
            // Setting this before the watchdog's next tick keeps its fourteenth run from ending
            // the game.
            isConnectSuccess = true;
            /**
             * 取消断连定时器
             */
            if (reConnectTimer != null) {
                // The timer is nulled as well as cancelled, because a cancelled java.util.Timer
                // cannot take new tasks and reConnectTimer only builds a new one when the field is
                // null.
                reConnectTimer.cancel();
                reConnectTimer = null;
            }
            // The success banner stays visible for one second and then hides.
            dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataBindingUtil.reconnectRoot.setVisibility(View.GONE);
                }
            }, 1000);
        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {//断开连接
            Log.i(TAG, "断开连接: ");
            // Sent by onDisConnected and possibly by other parts of the app; after a manual exit
            // it is ignored so the ending flow is not disturbed.
            if (!isManual) {
                Log.i(TAG, "重新连接: ");
                RingOperator.disconnectRing(dataBindingUtil.divideLineView);
                isConnectSuccess = false;
                reConnectBle();
                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect));
                dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
                /**
                 * 打开断连定时器
                 */
                reConnectTimer();
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) { //被关闭
            // Headband power-off ends the test with closure 0, so overGameHttp never shows the
            // completion dialog for this path.
            MyToast.showModelToast1(this, "星学霸脑机已关机");
            Log.i(TAG, "parseBigData: 关闭脑控");
            // isJump stops a power-off that arrives after the countdown has already ended from
            // calling exitClose a second time.
            if (!isJump) {
                Log.i(TAG, "parseBigData: 关闭脑控1");
                isJump = true;
                exitClose(0);
            }
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) { //关闭脑控 广播哦
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            // Reply to the close command: the link is dropped and the retry timer cancelled before
            // the game is ended, so the timer cannot also reach its sixth run.
            RingOperator.disconnectRing(dataBindingUtil.divideLineView);
            if (closeRingTimer != null) {
                Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                closeRingTimer.cancel();
                closeRingTimer = null;
            }
            // overGameClosure carries the value exitClose was given, so this path and the timer's
            // forced path end the game the same way.
            overGameHttp(overGameClosure);
        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            // Rebuilds the socket after a network drop; it needs serverUtil, which initData
            // creates before registering the receiver.
            initSocket();
        }
    }

    /**
     * Reconnect watchdog: ticks every second from the moment it is scheduled, and on its
     * fourteenth run (about 13 s later) gives up if no reconnect has succeeded.
     */
    private void reConnectTimer() {
        // A null field means the last watchdog was cancelled, so the count restarts from 0 on a
        // new Timer.
        if (reConnectTimer == null) {
            countTime = 0;
            reConnectTimer = new Timer();
        }
        // Runs on the Timer's own thread, so all view changes below are posted with runOnUiThread.
        reConnectTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countTime++;
                //14秒内仍未重连成功，关闭脑控并结束游戏
                if (countTime == 14) {
                    // If a reconnect succeeded in time nothing happens, and countTime keeps rising
                    // past 14.
                    if (!isConnectSuccess) {
                        countTime = 0;
                        // Example: disconnect at t=0; runs at t=0..13 raise countTime to 14; with
                        // isConnectSuccess still false, the failure banner shows, and 2 s later
                        // the headband is closed and the game ended.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.connect_disconnect));
                                dataBindingUtil.failIconImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_fail));
                                // The 2 s delay leaves the failure text and icon on screen before
                                // the session is torn down.
                                dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RingOperator.closeRing();
                                        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                                        // Closure 0 here means overGameHttp shows either the
                                        // no-network dialog or the invalid-data dialog, never the
                                        // completion dialog.
                                        overGameHttp(0);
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
     * 按脑控编码重新扫描连接
     */
    private void reConnectBle() {
        Log.i(TAG, "reConnectBle: " + ringCode);
        // The scan rule is set to ringCode first, so onScanning only connects when the device name
        // equals it.
        RingOperator.setScanRule(ringCode);
        startScanByToy();
    }

    private void startScanByToy() {
        Log.i(TAG, "startScanByToy: 开始扫描");
        // Type 6 matches the only type the BLE callbacks above act on.
        ringOperator.setBleDeviceScan(6);
    }

    //6个功率
    private void addSixRingData(int delta, int low_alpha, int low_beta, int theta, int high_alpha, int high_beta, int maxNum_1) {
        // Chart updates are handed to a short-lived thread whose only job is to post
        // addDeltaToBeta to the UI thread, so the drawing itself always runs on the main thread.
        Log.i(TAG, "addSixRingData: " + delta + "__" + low_alpha + "__" + low_beta + "__" + theta + "__" + high_alpha + "__" + high_beta + "__" + maxNum_1);
        // Interrupting the previous hand-off thread does not withdraw a runnable it has already
        // posted.
        if (sixThread != null) {
            sixThread.interrupt();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addDeltaToBeta(delta, low_alpha, low_beta, theta, high_alpha, high_beta, maxNum_1);//六个图
            }
        };
        // The runnable captures this packet's values, so each post draws exactly one reading.
        sixThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(runnable);
            }
        });
        sixThread.start();
    }


    /**
     * Builds a non-cancelable dialog with the given message; its only button dismisses it and
     * clears isFirst.
     */
    private void powerLowDialog(String message) {
        Dialog lowPoerDialog = MyDialog.nonCancelDialog(CepinTrainDetailConcentratiorActivity.this, R.layout.dialog_ble_low_power);
        lowPoerDialog.show();
        TextView lowPowerTextView = lowPoerDialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(message);
        Button back_button = lowPoerDialog.findViewById(R.id.backButton);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFirst is cleared before the dialog closes.
                isFirst = false;
                lowPoerDialog.dismiss();
            }
        });
    }

    /**
     * 更新折线图最大的上限
     */
    private int tempMax = 0;

    //刷新脑电数据
    private void addDeltaToBeta(int delta, int low_alpha, int low_beta, int theta, int high_alpha, int high_beta, int maxNum_1) {
        // tempMax only ever grows, so the axis never shrinks after a spike.
        if (maxNum_1 > tempMax) {
            tempMax = maxNum_1;
        }
        // Before initDeltaToBetaChar has run, this field is null and readings are dropped.
        if (deltaToBetaData != null) {
            // Index 0 already holds the set added in initDeltaToBetaData, so only indices 1 to 5
            // are created here, on the first reading, with the colours for types 1 to 5.
            ILineDataSet set = deltaToBetaData.getDataSetByIndex(0);
            if (set == null) {
                set = createDeltaToBetaSet(0);
                deltaToBetaData.addDataSet(set);
            }
            ILineDataSet set1 = deltaToBetaData.getDataSetByIndex(1);
            if (set1 == null) {
                set1 = createDeltaToBetaSet(1);
                deltaToBetaData.addDataSet(set1);
            }
            ILineDataSet set2 = deltaToBetaData.getDataSetByIndex(2);
            if (set2 == null) {
                set2 = createDeltaToBetaSet(2);
                deltaToBetaData.addDataSet(set2);
            }
            ILineDataSet set3 = deltaToBetaData.getDataSetByIndex(3);
            if (set3 == null) {
                set3 = createDeltaToBetaSet(3);
                deltaToBetaData.addDataSet(set3);
            }
            ILineDataSet set4 = deltaToBetaData.getDataSetByIndex(4);
            if (set4 == null) {
                set4 = createDeltaToBetaSet(4);
                deltaToBetaData.addDataSet(set4);
            }
            ILineDataSet set5 = deltaToBetaData.getDataSetByIndex(5);
            if (set5 == null) {
                set5 = createDeltaToBetaSet(5);
                deltaToBetaData.addDataSet(set5);
            }
            // Each entry's x is the current count of its set, so every reading moves x forward by
            // one per line; the six sets stay aligned because each gets one entry per call.
            deltaToBetaData.addEntry(new Entry(set.getEntryCount(), delta), 0);
            deltaToBetaData.addEntry(new Entry(set1.getEntryCount(), low_alpha), 1);
            deltaToBetaData.addEntry(new Entry(set2.getEntryCount(), low_beta), 2);
            deltaToBetaData.addEntry(new Entry(set3.getEntryCount(), theta), 3);
            deltaToBetaData.addEntry(new Entry(set4.getEntryCount(), high_alpha), 4);
            deltaToBetaData.addEntry(new Entry(set5.getEntryCount(), high_beta), 5);
            deltaToBetaData.notifyDataChanged();
            // The ceiling is tempMax plus a quarter in integer maths, for example 400 + 100 = 500,
            // or 7 + 1 = 8 for tempMax 7.
            dataBindingUtil.basicWaveLineChart.getAxisLeft().setAxisMaximum(tempMax + tempMax / 4);
            dataBindingUtil.basicWaveLineChart.getAxisLeft().setAxisMinimum(0f);
            // Label values follow the same integer maths; for tempMax 400 the four labels read
            // 500, 375, 250 and 125.
            dataBindingUtil.textMax1.setText((tempMax + tempMax / 4) + "");
            dataBindingUtil.textMax2.setText((tempMax * 15 / 16) + "");
            dataBindingUtil.textMax3.setText((tempMax * 5 / 8) + "");
            dataBindingUtil.textMax4.setText((tempMax * 5 / 16) + "");
            dataBindingUtil.basicWaveLineChart.notifyDataSetChanged();
            // Minimum and maximum visible range are both 50, which fixes the window at the latest
            // 50 readings.
            dataBindingUtil.basicWaveLineChart.setVisibleXRangeMinimum(50);
            dataBindingUtil.basicWaveLineChart.setVisibleXRangeMaximum(50);
            // Scrolling to the newest x keeps the window following the live data.
            dataBindingUtil.basicWaveLineChart.moveViewToX(set.getEntryCount());
        }
    }

    /**
     * Same hand-off pattern as addSixRingData, but for the attention, meditation and amp chart;
     * the int values widen to float in addConcentration.
     */
    private void addThreeConcentrationData(int att, int med, int amp) {
        Log.i(TAG, "addDdata: " + att + "__" + med + "___" + amp);
        if (threeThread != null) {
            //如果已存在需要重新启动的线程，停止当前线程，避免资源内存浪费，释放cpu
            threeThread.interrupt();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addConcentration(att, med, amp);
            }
        };
        // Only the most recent hand-off thread is kept, so onDestroy can interrupt just that one.
        threeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(runnable);
            }
        });
        threeThread.start();
    }

    //专注、放松、amp 折线
    private void addConcentration(float att, float med, float amp) {
        // Null before initConcentrationChar has run, in which case the reading is skipped.
        if (concentrationData != null) {
            // Index 0 is the set added in initConcentrationData, so the created sets are indices 1
            // and 2, using types 2 and 3.
            ILineDataSet set = concentrationData.getDataSetByIndex(0);
            if (set == null) {
                set = createConcentrationSet(1);
                concentrationData.addDataSet(set);
            }
            ILineDataSet set1 = concentrationData.getDataSetByIndex(1);
            if (set1 == null) {
                set1 = createConcentrationSet(2);
                concentrationData.addDataSet(set1);
            }
            ILineDataSet set2 = concentrationData.getDataSetByIndex(2);
            if (set2 == null) {
                set2 = createConcentrationSet(3);
                concentrationData.addDataSet(set2);
            }
            // Attention, meditation and amp go to indices 0, 1 and 2, each taking x equal to its
            // set's size before the add.
            concentrationData.addEntry(new Entry(set.getEntryCount(), att), 0);
            concentrationData.addEntry(new Entry(set1.getEntryCount(), med), 1);
            concentrationData.addEntry(new Entry(set2.getEntryCount(), amp), 2);
            concentrationData.notifyDataChanged();
            dataBindingUtil.brainStatusLineChart.notifyDataSetChanged();
            // The same fixed 50-point window as the six-wave chart, scrolled to the newest entry;
            // the Y axis stays at the 0 to 100 set in initConcentrationChar.
            dataBindingUtil.brainStatusLineChart.setVisibleXRangeMinimum(50);
            dataBindingUtil.brainStatusLineChart.setVisibleXRangeMaximum(50);
            dataBindingUtil.brainStatusLineChart.moveViewToX(set.getEntryCount());
        }
    }

    /**
     * Builds an empty, valueless Bézier line whose colour is picked by type 0 to 5; any other type
     * keeps the library's default colour.
     */
    private LineDataSet createDeltaToBetaSet(int type) {
        Log.i(TAG, "createDeltaToBetaSet: " + type);
        LineDataSet set = new LineDataSet(null, "");
        set.setCircleColor(Color.TRANSPARENT);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //设置线宽
        set.setLineWidth(1f);
        //设置圆点
        set.setCircleRadius(1f);
        set.setFillAlpha(65);
        // The type-to-colour mapping must follow the index order used in addDeltaToBeta, or the
        // lines will not match the colour key on screen.
        if (type == 0) {
            Log.i(TAG, "addSixRingData: type=" + type);
            set.setColor(Color.RED);
            set.setFillColor(Color.RED);
            set.setValueTextColor(Color.RED);
        } else if (type == 1) {
            Log.i(TAG, "addSixRingData: type=" + type);
            set.setColor(Color.parseColor("#38FF49"));
            set.setFillColor(Color.parseColor("#38FF49"));
            set.setValueTextColor(Color.parseColor("#38FF49"));
        } else if (type == 2) {
            Log.i(TAG, "addSixRingData: type=" + type);
            set.setColor(Color.parseColor("#0060F1"));
            set.setFillColor(Color.parseColor("#0060F1"));
            set.setValueTextColor(Color.parseColor("#0060F1"));
        } else if (type == 3) {
            Log.i(TAG, "addSixRingData: type=" + type);
            set.setColor(Color.parseColor("#FFE838"));
            set.setFillColor(Color.parseColor("#FFE838"));
            set.setValueTextColor(Color.parseColor("#ff0000"));
        } else if (type == 4) {
            Log.i(TAG, "addSixRingData: type=" + type);
            set.setColor(Color.parseColor("#00AD0E"));
            set.setFillColor(Color.parseColor("#00AD0E"));
            set.setValueTextColor(Color.parseColor("#00AD0E"));
        } else if (type == 5) {
            Log.i(TAG, "addSixRingData: type=" + type);
            set.setColor(Color.parseColor("#00CCFF"));
            set.setFillColor(Color.parseColor("#00CCFF"));
            set.setValueTextColor(Color.parseColor("#00CCFF"));
        }
        set.setValueTextSize(TextSize);
        // Values are never drawn on the curve, so the text size and colour above have no visible
        // effect.
        set.setDrawValues(false);
        return set;
    }

    /**
     * Like createDeltaToBetaSet but for types 1 to 3; any other number leaves the library's
     * default colour.
     */
    private LineDataSet createConcentrationSet(int type) {
        Log.i(TAG, "createConcentrationSet: " + type);
        LineDataSet set = new LineDataSet(null, "");
        set.setCircleColor(Color.TRANSPARENT);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //设置线宽
        set.setLineWidth(1f);
        //设置圆点
        set.setCircleRadius(1f);
        set.setFillAlpha(65);
        // Type 1 is red, 2 is green and 3 is the pink tone; addConcentration only asks for 2 and
        // 3.
        if (type == 1) {
            set.setColor(Color.RED);
            set.setFillColor(Color.RED);
            set.setValueTextColor(Color.RED);
        } else if (type == 2) {
            set.setColor(Color.GREEN);
            set.setFillColor(Color.GREEN);
            set.setValueTextColor(Color.GREEN);
        } else if (type == 3) {
            set.setColor(Color.parseColor("#D4327A"));
            set.setFillColor(Color.parseColor("#D4327A"));
            set.setValueTextColor(Color.parseColor("#D4327A"));
        }
        set.setValueTextSize(TextSize);
        set.setDrawValues(false);
        return set;
    }

    /**
     * 更新 专注
     *
     * @param att
     */
    private void updateConcentrationText(int att) {
        // Bands: 1 to 39, 40 to 59, 60 to 79, and 80 or above each select a message; an attention
        // of 0 or below leaves the previous message in place.
        Log.i(TAG, "updateConcentrationText: " + att);
        // Example: att 65 selects gaoduzhuanzhu and sets the dial and number to 65.
        if (att > 0 && att < 40) {
            dataBindingUtil.attMsg.setText(getResources().getString(R.string.zhuanzhulibuzu) + "");
        } else if (att >= 40 && att < 60) {
            dataBindingUtil.attMsg.setText(getResources().getString(R.string.yibanzhuanzhu) + "");
        } else if (att >= 60 && att < 80) {
            dataBindingUtil.attMsg.setText(getResources().getString(R.string.gaoduzhuanzhu) + "");
        } else if (att >= 80) {
            dataBindingUtil.attMsg.setText(getResources().getString(R.string.shenduzhuanzhu) + "");
        }
        // Values above 100 still choose the top message, but the dial and number keep their last
        // value.
        if (att <= 100) {
            dataBindingUtil.attCircularProgressBar.setProgress(att, true);
            dataBindingUtil.detailAttTextView.setText(att + "");
        }
    }

    /**
     * 更新 佩戴 放松
     *
     * @param okDai
     * @param med
     */
    private void updateFangsongText(int okDai, int med) {
        // okDai 0 shows the worn state and the success icon; any other value asks the user to put
        // the headband on.
        if (okDai == 0) {//佩戴
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.already_wear_well));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_success));
        } else {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.please_wear_circle));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_warn));
        }
        // Unlike attention, a meditation of 0 falls in the lowest band, so the first reading after
        // the headband comes off (forced to 0) still shows fangsongbuzu.
        if (med >= 0 && med < 40) {
            dataBindingUtil.medMsg.setText(getResources().getString(R.string.fangsongbuzu) + ""); //更改辅助文字
        } else if (med >= 40 && med < 60) {
            dataBindingUtil.medMsg.setText(getResources().getString(R.string.fangsongyiban) + ""); //更改辅助文字
        } else if (med >= 60 && med < 80) {
            dataBindingUtil.medMsg.setText(getResources().getString(R.string.fangsonggaodu) + ""); //更改辅助文字
        } else if (med >= 80) {
            dataBindingUtil.medMsg.setText(getResources().getString(R.string.fangsongshendu) + ""); //更改辅助文字
        }
        // Values above 100 leave the dial and number unchanged, matching updateConcentrationText.
        if (med <= 100) {
            dataBindingUtil.relaxCircularProgressBar.setProgress(med, true);
            dataBindingUtil.detailMedTextView.setText(med + "");
        }
    }

    /**
     * Every action string here must match a branch in parseBigData to have any effect.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTFIAL_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTSUCCESS_ACTION");
        intentFilter.addAction("TOY_POWER_ACTION_BROCAST");
        intentFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        // The receiver is registered as not exported (below Android 13 through ContextCompat), so
        // only broadcasts from inside this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void initData() {
        // Cleared at start so that disconnects before any ending trigger reconnection.
        isManual = false;
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        cepinPageFinishListener = new CepinPageFinishListener(getApplicationContext());
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        failDialog = dialogShowUtil.initFailDialog();
        serverUtil = new ServerUtil();
        // Reset because the static flag may still hold a value from an earlier session of this
        // screen.
        isConnectSuccess = true;
        //注册断联监听
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);

        /**
         * socket
         */
        initSocket();

        /**
         * 点击时间
         */
        dataBindingUtil.stopTimeLinearLayout.setVisibility(View.GONE);
        // The billing row and stop button start hidden; the stop button's listener is set anyway.
        dataBindingUtil.jifeimoshi.setVisibility(View.GONE);
        dataBindingUtil.costTypeTextView.setVisibility(View.GONE);
        dataBindingUtil.stopTimeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping is refused while the reconnect banner is visible, so it cannot race the
                // reconnection flow.
                if (dataBindingUtil.reconnectRoot.getVisibility() == View.VISIBLE) return;
                //终止游戏
                Dialog isOverDialog = MyDialog.nonCancelDialog(CepinTrainDetailConcentratiorActivity.this, R.layout.dialog_isover_illu);
                isOverDialog.show();
                // In this dialog layout, cancelButton is the one that ends the test, with closure
                // 0, and okButton only closes the dialog.
                isOverDialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isOverDialog.dismiss();
                        // Closure 0 means even a successful end call shows the invalid-data dialog
                        // rather than the report.
                        exitClose(0);
                    }
                });
                isOverDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isOverDialog.dismiss();
                    }
                });
            }
        });
        // The back arrow stays hidden until showStartGameFail reveals it, since the back key is
        // blocked.
        dataBindingUtil.backArrowImageView.setVisibility(View.GONE);
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出测评
                Dialog isOverDialog = MyDialog.nonCancelDialog(CepinTrainDetailConcentratiorActivity.this, R.layout.dialog_isover_illu);
                isOverDialog.show();
                isOverDialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isOverDialog.dismiss();
                        // Leaving this way skips exitClose and overGameHttp; only the countdown
                        // and the socket are stopped before finish.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        serverUtil.closeSocket(CepinTrainDetailConcentratiorActivity.this);
                        finish();
                    }
                });
                isOverDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isOverDialog.dismiss();
                    }
                });
            }
        });
        // Must come before httpStartGame and the delayed toyUuid call, both of which read the
        // token from here.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // Registered after serverUtil exists, since the first packet it handles already sends
        // through the socket.
        regisBroadCastRecerver();

        //放松   专注
        initConcentrationChar();
        //6个波
        initDeltaToBetaChar();

        // The countdown and game_record_id both depend on this request's reply, so the test clock
        // does not run until the server has answered.
        httpStartGame();

        // The UUID lookup runs 100 ms later, after the start-game request has been sent.
        dataBindingUtil.stopTimeLinearLayout.postDelayed(this::toyUuid, 100);
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is swallowed so the test can only end through the on-screen
        // controls or the ending paths.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //返回键
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * OnDisconnectListener
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        // Registered in initData and removed in onDestroy; a toy disconnect shows a toast and ends
        // the test with closure 0, without the isJump guard.
        @Override
        public void disconnect(boolean active) {
            //自定义处理逻辑
            MyToast.showModelToast(CepinTrainDetailConcentratiorActivity.this, getResources().getString(R.string.toy_disconnect));
            exitClose(0);
        }
    };

    /**
     * Used both at startup and when DISCONNECT_NETWORK_RECONNECT_SOCKET asks for a rebuild.
     */
    private void initSocket() {
        serverUtil.initSocket(this);
    }

    boolean jumpReport = true;

    /**
     * Remembers the closure flag from exitClose, because the game can be ended later from either
     * the timer or the close-reply broadcast.
     */
    private int overGameClosure = 0;

    /**
     * 退出关闭 方法
     */
    final void exitClose(int is_closure) {
        // The flag is stored before anything else so either ending path sees the right value.
        overGameClosure = is_closure;
        // From here on disconnects no longer trigger reconnection, because closing the headband is
        // expected to drop the link.
        isManual = true;
        if (closeRingTimer != null) {
            // First run after 10 ms, then every second: runs 1 to 5 send the close command, and
            // run 6 disconnects and ends the game, unless the close reply arrives first and
            // cancels the timer.
            closeRingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    closeRingCount++;
                    Log.i(TAG, "关闭脑控应答指令 closeRingCount: " + closeRingCount);
                    // Example: no reply ever arrives, so closeRing is sent at about 0, 1, 2, 3 and
                    // 4 s, and at about 5 s the task disconnects and calls overGameHttp.
                    if (closeRingCount == 6) {
                        Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                        closeRingCount = 0;
                        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                        overGameHttp(overGameClosure);
                    } else {
                        Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                        RingOperator.closeRing();
                    }
                }
            }, 10, 1000);
        }
    }

    /**
     * 结束游戏
     */
    private void overGameHttp(int is_closure) {
        // Reports the end of the test with playTime, then, whatever the result, stops both timers,
        // the countdown and the socket before choosing a dialog.
        Log.i(TAG, "overGameHttp: 关闭http");
        // The end request and its reply handling live in RingOperator; getComplete receives only a
        // status code.
        RingOperator.httpOverGameByCepin(getApplicationContext(), playTime, new RingOperator.OverGameCepinListener() {
            @Override
            public void getComplete(int status) {
                // Both timers are nulled after cancelling, so later checks and onDestroy treat
                // them as gone.
                if (closeRingTimer != null) {
                    closeRingTimer.cancel();
                    closeRingTimer = null;
                }
                if (reConnectTimer != null) {
                    reConnectTimer.cancel();
                    reConnectTimer = null;
                }
                Log.i(TAG, "overGameHttp getComplete: " + status);
                //关闭倒计时
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The socket closes before any dialog shows, so no further readings are sent
                // during the result dialogs.
                serverUtil.closeSocket(CepinTrainDetailConcentratiorActivity.this);
                // Only status 1 together with closure 1, which only the countdown finish passes,
                // leads to the report; status 1 with closure 0 falls through to the invalid-data
                // dialog.
                if (status == 1 && is_closure == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //测评完成
                            Dialog isOverDialog = MyDialog.nonCancelDialog(CepinTrainDetailConcentratiorActivity.this, R.layout.dialog_isover_cepin_game);
                            isOverDialog.show();
                            isOverDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isOverDialog.dismiss();
                                    //跳转
                                    Intent intent = new Intent(CepinTrainDetailConcentratiorActivity.this, NoDeviceIllustrateActivity.class);
                                    // The report screen gets type 2, the profile read in initView,
                                    // and game_record_id from httpStartGame.
                                    intent.putExtra("type", 2);
                                    intent.putExtra("name", "" + name);  //用户名
                                    intent.putExtra("phone", "" + phone);
                                    intent.putExtra("sex", "" + sex);
                                    intent.putExtra("age_year", age_year);
                                    intent.putExtra("age_month", age_month);
                                    intent.putExtra("game_record_id", game_record_id);
                                    startActivity(intent);
                                    //关闭设备讲解页并结束当前页
                                    cepinPageFinishListener.toFinishDeviceIllustrate(true);
                                    // The illustrate screen is told to finish before this one, so
                                    // both leave together once the report opens.
                                    finish();
                                }
                            });
                        }
                    });
                } else if (status == -1) {
                    // Status -1 stands for no network: a dialog whose only action finishes this
                    // screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //无网络
                            Dialog isOverDialog = MyDialog.nonCancelDialog(CepinTrainDetailConcentratiorActivity.this, R.layout.dialog_overgame_nonetwork);
                            // The click handler is attached before show is called, and show is
                            // skipped if the dialog is already visible.
                            isOverDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isOverDialog.dismiss();
                                    finish();
                                }
                            });
                            if (!isOverDialog.isShowing()) {
                                isOverDialog.show();
                            }
                        }
                    });
                } else {
                    // Every other outcome reuses the completion layout with its texts replaced,
                    // and its button only closes this screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //有效数据不足
                            Dialog isOverDialog = MyDialog.nonCancelDialog(CepinTrainDetailConcentratiorActivity.this, R.layout.dialog_isover_cepin_game);
                            isOverDialog.show();
                            TextView tishiTextView = isOverDialog.findViewById(R.id.tishi);
                            tishiTextView.setText("脑电反馈测评数据无效");
                            TextView title = isOverDialog.findViewById(R.id.titleTextView);
                            title.setText("获取的脑波有效数据不足以进行 测评分析，请保持脑机佩戴正常 并重新测评");
                            TextView okButton = isOverDialog.findViewById(R.id.okButton);
                            okButton.setText("重新测评");
                            okButton.setTextColor(Color.parseColor("#585B87"));
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isOverDialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 开始游戏
     */
    private void httpStartGame() {
        // POST to getEVALGAME with the user, baby and device ids as text; a null id is sent as the
        // text "null".
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v4.async(requestUtil.getEVALGAME())
                .addHeader("access-token", token)
                .addBodyPara("user_id", "" + userid)
                .addBodyPara("baby_id", "" + baby_id)
                .addBodyPara("device_id", "" + device_id)
                .setOnResponse((HttpResult result) -> {
                    String res = result.getBody().toString();
                    Log.i("开始游戏 httpStartGame", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String messages = jsonObject.getString("message");
                        // Only status 1 starts the test; any other status shows the server message
                        // and reveals the back arrow.
                        if (status == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            game_record_id = data.getString("game_record_id");
                            // The id is kept both in the field for the socket and the report, and
                            // in shared preferences for other screens.
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The null check keeps a second success reply from creating
                                    // another timer, although start is called again on the
                                    // existing one.
                                    if (countDownTimer == null) {
                                        // playTime seconds with one-second ticks; with playTime 0,
                                        // CountDownTimer.start calls onFinish straight away and
                                        // the test ends at once.
                                        countDownTimer = new CountDownTimer(playTime * 1000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // Toy battery is requested on every third tick,
                                                // roughly every three seconds.
                                                powerCount++;
                                                if (powerCount == 3) {
                                                    powerCount = 0;
                                                    getToyPower();
                                                }
                                                dataBindingUtil.jifeimoshi.setTextColor(Color.parseColor("#9FABDF"));
                                                // Example: 125 s left formats as "2:05", 120 s as
                                                // "2: 00", and 75 s as "1:15".
                                                currentTime = (int) (millisUntilFinished / 1000);
                                                if (currentTime % 60 == 0) {
                                                    dataBindingUtil.timeTextView.setText((currentTime / 60) + ": 00");
                                                } else if ((currentTime % 60) < 10) {
                                                    dataBindingUtil.timeTextView.setText((currentTime / 60) + ":0" + (currentTime % 60));
                                                } else {
                                                    dataBindingUtil.timeTextView.setText((currentTime / 60) + ":" + (currentTime % 60));
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                //关闭脑控
                                                dataBindingUtil.jifeimoshi.setTextColor(Color.WHITE);
                                                dataBindingUtil.timeTextView.setText("0: 00");
                                                // The countdown is the only path that passes closure
                                                // 1, which is what allows the report dialog.
                                                if (!isJump) {
                                                    isJump = true;
                                                    exitClose(1);
                                                }
                                            }
                                        };
                                    }
                                    countDownTimer.start();
                                }
                            });

                        } else {
                            // A non-1 status shows the server message as a toast, and no countdown
                            // is created.
                            showStartGameFail(messages);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparseable JSON passes null, so only the back arrow appears, with no
                        // toast.
                        showStartGameFail(null);
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                    // Network failure shows the no-network text and reveals the back arrow.
                    showStartGameFail(getString(R.string.train_nonetwork));
                })
                .post();
    }

    /**
     * Posted to the UI thread because HTTP callbacks call it; an empty or null message skips the
     * toast.
     */
    private void showStartGameFail(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    MyToast.showModelToast(CepinTrainDetailConcentratiorActivity.this, message);
                }
                // Revealing the back arrow gives the user the only way out once the test cannot
                // start.
                dataBindingUtil.backArrowImageView.setVisibility(View.VISIBLE);
            }
        });
    }

    final void getToyPower() {
        // Sends the toy-query command through the stored headband device; this screen does not
        // wait for the answer.
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.Get_Toy_CMD, false);
    }


    /**
     * 获取音乐地址和时长
     */
    public void httpGetMusic() {
        // Fetches a music URL and duration and, on status 1, only logs them; nothing is stored or
        // played.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getMUSIC_URL())
                .addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String res = result.getBody().toString();
                    Log.i(TAG, "initsData: " + res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String messages = jsonObject.getString("message");
                        // Any parse error, not just JSON errors, is caught and printed.
                        if (status == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String musicUrl = data.getString("music_url");
                            String audioTime = data.getString("time");
                            Log.i(TAG, "httpStartGame : " + audioTime + "__" + musicUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .get();
    }


    /**
     * Gives the six-wave chart an empty LineData whose single set becomes index 0, the delta line,
     * in addDeltaToBeta.
     */
    private void initDeltaToBetaData() {
        deltaToBeTaDataSets = new ArrayList<>();
        deltaToBetaValues = new ArrayList<>();
        // The list passed in is the set's own backing list for later entries.
        deltaToBetaLineDataSet = new LineDataSet(deltaToBetaValues, "DataSet ");
        deltaToBetaLineDataSet.setLineWidth(1f);
        deltaToBetaLineDataSet.setCircleRadius(1f);
        deltaToBetaLineDataSet.setDrawCircles(false);
        deltaToBetaLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        deltaToBetaLineDataSet.setColor(Color.parseColor("#FF77B3"));
        deltaToBetaLineDataSet.setValueTextSize(TextSize);
        deltaToBetaLineDataSet.setValueTextColor(Color.parseColor("#FF77B3"));
        deltaToBetaLineDataSet.setCircleColor(Color.parseColor("#FF77B3"));
        deltaToBetaLineDataSet.setDrawValues(false);
        deltaToBeTaDataSets.add(deltaToBetaLineDataSet);
        // addDeltaToBeta checks this field for null, so readings before this point are ignored.
        deltaToBetaData = new LineData(deltaToBeTaDataSets);
        deltaToBetaData.notifyDataChanged();
        dataBindingUtil.basicWaveLineChart.setData(deltaToBetaData);
        dataBindingUtil.basicWaveLineChart.notifyDataSetChanged();
        dataBindingUtil.basicWaveLineChart.invalidate();
    }

    /**
     * Same setup for the attention chart; its single set becomes index 0, the attention line.
     */
    private void initConcentrationData() {
        concentrationDataSets = new ArrayList<>();
        concentrationValues = new ArrayList<>();
        // Same backing-list setup as the six-wave chart.
        concentrationLineDataSet = new LineDataSet(concentrationValues, "DataSet ");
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
        concentrationData = new LineData(concentrationDataSets);
        concentrationData.notifyDataChanged();
        dataBindingUtil.brainStatusLineChart.setData(concentrationData);
        dataBindingUtil.brainStatusLineChart.notifyDataSetChanged();
        dataBindingUtil.brainStatusLineChart.invalidate();
    }

    /**
     * Styles the six-wave chart with axes, grid and legend hidden, then creates its data; initData
     * calls it after the attention chart.
     */
    private void initDeltaToBetaChar() {
        //折线图
        dataBindingUtil.basicWaveLineChart.setOnChartValueSelectedListener(this);
        dataBindingUtil.basicWaveLineChart.setBackgroundColor(Color.TRANSPARENT);
        dataBindingUtil.basicWaveLineChart.setDrawGridBackground(false);
        //关闭图表的描述
        dataBindingUtil.basicWaveLineChart.getDescription().setEnabled(false);
        dataBindingUtil.basicWaveLineChart.setDrawBorders(false);
        dataBindingUtil.basicWaveLineChart.getAxisLeft().setEnabled(false);
        dataBindingUtil.basicWaveLineChart.getAxisRight().setDrawAxisLine(false);
        dataBindingUtil.basicWaveLineChart.getAxisRight().setDrawGridLines(false);
        dataBindingUtil.basicWaveLineChart.getXAxis().setDrawAxisLine(false);
        dataBindingUtil.basicWaveLineChart.getXAxis().setDrawGridLines(false);
        //图表触摸交互
        dataBindingUtil.basicWaveLineChart.setTouchEnabled(false);
        //启用拖动图表
        dataBindingUtil.basicWaveLineChart.setDragEnabled(true);
        //启用图表缩放
        dataBindingUtil.basicWaveLineChart.setScaleEnabled(true);
        //关闭双指同时缩放
        dataBindingUtil.basicWaveLineChart.setPinchZoom(false);
        //禁用X轴
        dataBindingUtil.basicWaveLineChart.getXAxis().setEnabled(false);
        //获取左侧y轴
        YAxis leftAxis = dataBindingUtil.basicWaveLineChart.getAxisLeft();
        //左侧Y轴不显示Grid线
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.GRAY);
        //左侧Y轴设置最大值
        leftAxis.setAxisMaximum(500f);
        leftAxis.setAxisMinimum(0f);
        // The 500 ceiling is only the start value; addDeltaToBeta replaces it on every reading
        // using tempMax.
        leftAxis.setEnabled(false);
        dataBindingUtil.basicWaveLineChart.getAxisRight().setEnabled(false);
        //折线图下方的文字样式说明,虽然不显示
        Legend l = dataBindingUtil.basicWaveLineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.GRAY);
        l.setDrawInside(false);
        // The legend stays hidden; the colour key is the dotColorRoot section toggled in initView.
        l.setEnabled(false);
        // The data must exist before the first packet, or addDeltaToBeta skips readings.
        initDeltaToBetaData();
    }

    /**
     * Same styling for the attention, meditation and amp chart, with a fixed 0 to 100 axis that
     * matches the range of attention and meditation.
     */
    private void initConcentrationChar() {
        dataBindingUtil.brainStatusLineChart.setOnChartValueSelectedListener(this);
        dataBindingUtil.brainStatusLineChart.setBackgroundColor(Color.TRANSPARENT);
        dataBindingUtil.brainStatusLineChart.setDrawGridBackground(false);
        dataBindingUtil.brainStatusLineChart.getDescription().setEnabled(false);
        dataBindingUtil.brainStatusLineChart.setDrawBorders(false);
        dataBindingUtil.brainStatusLineChart.getAxisLeft().setEnabled(false);
        dataBindingUtil.brainStatusLineChart.getAxisRight().setDrawAxisLine(false);
        dataBindingUtil.brainStatusLineChart.getAxisRight().setDrawGridLines(false);
        dataBindingUtil.brainStatusLineChart.getXAxis().setDrawAxisLine(false);
        dataBindingUtil.brainStatusLineChart.getXAxis().setDrawGridLines(false);
        dataBindingUtil.brainStatusLineChart.setTouchEnabled(false);
        dataBindingUtil.brainStatusLineChart.setDragEnabled(true);
        dataBindingUtil.brainStatusLineChart.setScaleEnabled(true);
        dataBindingUtil.brainStatusLineChart.setPinchZoom(false);
        dataBindingUtil.brainStatusLineChart.getXAxis().setEnabled(false);
        YAxis leftAxis = dataBindingUtil.brainStatusLineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.parseColor("#6D87C2"));
        // Unlike the six-wave chart, this ceiling is never changed, so amp values above 100 are
        // drawn past the top.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        dataBindingUtil.brainStatusLineChart.getAxisRight().setEnabled(false);
        Legend l = dataBindingUtil.brainStatusLineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.RED);
        l.setDrawInside(false);
        l.setEnabled(false);
        // The data is created last, once the styling is in place.
        initConcentrationData();
    }


    /**
     * Both selection callbacks are empty; with touch disabled on both charts they are not expected
     * to fire.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Tears down everything the session started so no timer, thread or callback outlives the
     * screen.
     */
    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, and the cleanup below still uses dataBindingUtil and the
        // timers afterwards.
        super.onDestroy();
        this.isJump = false;
        if (closeRingTimer != null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }
        if (reConnectTimer != null) {
            reConnectTimer.cancel();
            reConnectTimer = null;
        }
        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
        // Resets the static flag on DeviceIllustrateActivity when this screen is destroyed.
        DeviceIllustrateActivity.isJump_TrainDetailConcentration = false;
        if (mTask != null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        // The receiver is always non-null and was registered in initData, so it is unregistered
        // once here.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (threeThread != null) {
            //如果已存在需要重新启动的线程，停止当前线程，避免资源内存浪费，释放cpu
            threeThread.interrupt();
        }
        if (sixThread != null) {
            //如果已存在需要重新启动的线程，停止当前线程，避免资源内存浪费，释放cpu
            sixThread.interrupt();
        }
        // The countdown is also nulled, so a recreated activity builds a fresh one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // initView runs before initData here, so the Intent values are ready when the requests and
        // the countdown use them.
        getWindow().setStatusBarColor(getResources().getColor(R.color.game_page_bg));
        Intent intent = getIntent();
        if (intent != null) {
            // isToy defaults to true, so the battery row shows unless the caller turns it off.
            isToy = intent.getBooleanExtra("isToy", true);
            device_id = intent.getIntExtra("device_id", 1);
            toyCode = intent.getStringExtra("toyCode");
            ringCode = intent.getStringExtra("ring_code");
            toyPower = intent.getIntExtra("toyPower", 0);
            baby_id = intent.getStringExtra("baby_id");
            userid = intent.getStringExtra("userid");
            // A missing playTime gives 0, which ends the test as soon as the countdown starts.
            playTime = intent.getIntExtra("playTime", 0);
            //测评结果所需信息
            name = intent.getStringExtra("name");
            phone = intent.getStringExtra("phone");
            sex = intent.getStringExtra("sex");
            age_year = intent.getStringExtra("age_year");
            age_month = intent.getStringExtra("age_month");
        }
        // The toy battery row uses the level passed by the caller until TOY_POWER broadcasts
        // arrive.
        if (isToy) {
            //显示电量
            this.dataBindingUtil.toyPowerLinearLayout.setVisibility(View.VISIBLE);
            Log.i(TAG, "传递过来 教具电量: " + toyPower);
            showToyPower(toyPower);
            //显示教具图标
            if (!TextUtils.isEmpty(toyCode)) {
                Log.i(TAG, "initVdiew: " + toyCode);
                //先取第一个图标
                this.dataBindingUtil.toyImageView.setBackground(getDrawable(RingOperator.toyImageId[0]));
            }
        } else {
            //不显示电量
            this.dataBindingUtil.toyPowerLinearLayout.setVisibility(View.GONE);
        }

        // Toggles the extra chart sections.
        dataBindingUtil.shoufang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding shows four sections and then scrolls to the bottom inside a post, so
                // the scroll happens after they are laid out; collapsing hides them again.
                if (isShoufang) {
                    isShoufang = false;
                    dataBindingUtil.shoufang.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_down));
                    dataBindingUtil.dotColorRoot.setVisibility(View.VISIBLE);
                    dataBindingUtil.basicRoot.setVisibility(View.VISIBLE);
                    dataBindingUtil.maCardview1.setVisibility(View.VISIBLE);
                    dataBindingUtil.maCardview2.setVisibility(View.VISIBLE);
                    //滚动到底部
                    dataBindingUtil.shoufang.post(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.scrollview.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    isShoufang = true;
                    dataBindingUtil.shoufang.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_up));
                    dataBindingUtil.dotColorRoot.setVisibility(View.GONE);
                    dataBindingUtil.basicRoot.setVisibility(View.GONE);
                    dataBindingUtil.maCardview1.setVisibility(View.GONE);
                    dataBindingUtil.maCardview2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 展示教具电量
     *
     * @param toyPower
     */
    private void showToyPower(int toyPower) {
        //显示电量
        if (toyPower > 100) {
            // Example: 130 is shown as 100; negative values are not clamped.
            toyPower = 100; //最高只显示100
        }
        // Both the bar and the number show the clamped value.
        this.dataBindingUtil.detailToyPowerProgressBar.setProgress(toyPower);
        this.dataBindingUtil.detailToyPowerTextView.setText(toyPower + "");
    }

    /**
     * Shows or hides the not-worn warning panel.
     */
    private void setNoWearWarn(boolean isShow) {
        if (isShow) {
            dataBindingUtil.noWearWarnConstraintLayout.setVisibility(View.VISIBLE);
        } else {
            dataBindingUtil.noWearWarnConstraintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Layout passed to BaseActivity, which binds it into dataBindingUtil.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.train_detail_concentration;
    }

    /**
     * Not used on this screen; notifications are set up in bleDeviceNotify without waiting for
     * this callback.
     */
    @Override
    public void onNotifySuccess(BleDevice bleDevice, int type) {

    }

    /**
     * Inner class so its listeners can reach this activity's fields and methods; it builds the
     * dialog shown when the toy link fails.
     */
    class DialogShowUtil {
        /**
         * Called once in initData; the returned dialog becomes failDialog and is shown by the
         * TOY_YIDUIYI failure branch.
         */
        public Dialog initFailDialog() {
            //连接失败的dialog
            Dialog failDialog = MyDialog.nonCancelDialog(CepinTrainDetailConcentratiorActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = failDialog.findViewById(R.id.cancelButton);
            Button retryButton = failDialog.findViewById(R.id.retryButton);
            // Giving up closes and disconnects the headband and finishes without calling the
            // end-game request.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                    failDialog.dismiss();
                    finish();
                }
            });
            // Retry closes and disconnects the headband too, then 100 ms later rescans by
            // ringCode; the delay lets the disconnect start first.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failDialog.dismiss();
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                    //延时重连
                    dataBindingUtil.toyImageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Rescans with ringCode, so only the same headband can be reconnected.
                            reConnectBle();
                        }
                    }, 100);
                }
            });
            return failDialog;
        }
    }
}
