/*
 * Runs one live brain-ring training session and shows its readings as they arrive. The launching
 * Intent supplies the session parameters, and the start request stores the server's game record id
 * and starts the session countdown. Readings come in as local broadcasts. parseBigData forwards
 * each reading over the socket, updates the attention and relaxation gauges, and adds points to
 * two scrolling line charts. RingOperator reports BLE events under connect tag 6: after a
 * disconnect the activity did not cause (isManual false) it rescans for ringCode and reconnects.
 * Ending the session goes through exitClose, which retries a close command until a response
 * broadcast arrives or six ticks pass, and then overGameHttp picks a result dialog, the report
 * screen or finish.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.github.mikephil.charting.components.Description;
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
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.listener.OverTrainListener;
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

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Implements BleConnectDetail because initData registers this activity with
 * ringOperator.setOnConnectDetailListener, so scan, connect, notify and data callbacks all land
 * here. Both charts register the OnChartValueSelectedListener methods, but those methods do
 * nothing.
 */
public class TrainDetailConcentratiorActivity extends BaseActivity<TrainDetailConcentrationBinding> implements OnChartValueSelectedListener, RingOperator.BleConnectDetail {
    private static final String TAG = "TrainDetailConcentratio";
    private SharedPreferences sharedPreferences;
    int powerCount = 0;
    /**
     * True while the detail panels (dot colours, basic waves and the two cards) are collapsed; the
     * shoufang click handler flips it and the icon together.
     */
    private boolean isShoufang = true;
    /**
     * Exact device name that onScanning compares against during a rescan. It also feeds the scan
     * rule in reConnectBle. A null or empty value makes onScanning drop every result.
     */
    private String ringCode = "";
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Created in initData and started with argument 11 600 ms after a tag-6 connect. It is handed
     * to ResponseHandler with each notification, stopped on the toy-connect-fail broadcast, and
     * stopped and cleared in onDestroy.
     */
    private AutoTimerTask mTask;

    /**
     * Seconds of play read from the Intent. It is passed unchanged to RingOperator.httpOverGame
     * when the session ends.
     */
    int playTime = 0;
    int currentTime = 0;
    /**
     * Set from the Intent; when true, initView shows the toy battery row and picks the toy picture
     * from toyCode.
     */
    private boolean isToy = false;
    /**
     * Chooses the first branch of overGameHttp, which reports the outcome through
     * overTrainListener instead of showing this screen's reward dialog.
     */
    private boolean isSenven = false;
    private int toyPower = 0;
    private String toyCode = "";
    /**
     * Filled asynchronously by toyUuid from the server response. It stays null until that reply
     * arrives, and it is passed as it stands to ResponseHandler for every notification.
     */
    private String toy_Uuid;
    /**
     * Sent as device_id in the start-game request; 7 is used both here and when the Intent has no
     * value.
     */
    private int device_id = 7;
    private int is_study = 0;
    private int course_id = 0;
    private int section_id;
    private int train_id;
    /**
     * Value-text size for every data set; the sets also turn value drawing off, so it matters only
     * if that is re-enabled.
     */
    private final float TextSize = 9f;
    private RingOperator ringOperator;
    private ServerUtil serverUtil;
    /**
     * Handle to the last short-lived thread started by addSixRingData; a new reading interrupts
     * the previous one before replacing it.
     */
    private Thread sixThread;
    /**
     * Same role as sixThread for the three-series attention chart, kept by
     * addThreeConcentrationData.
     */
    private Thread threeThread;
    private Dialog failDialog;
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    OverTrainListener overTrainListener;
    int courseType = 1;
    boolean isJump = false;
    /**
     * Marks disconnects as intended. While true, onDisConnected and the DEVICE_DISCONNECT_ACTION
     * branch skip the rescan. initData resets it to false; exitClose and the 10 s no-data check
     * set it to true before closing the ring.
     */
    private boolean isManual = false;
    private int study_type = 0;

    /**
     * Null until httpStartGame gets status 1. Every socket packet appends it with "" +
     * game_record_id, so packets sent before that reply carry the text "null".
     */
    private String game_record_id; //游戏记录Id

    /**
     * Watchdog for a reconnect attempt. It is created lazily in reConnectTimer, then cancelled and
     * cleared when the reconnect-success broadcast arrives or in onDestroy.
     */
    private Timer reConnectTimer;
    /**
     * One-second ticks counted by the reconnect watchdog; reset when a new timer is created and
     * when the watchdog gives up at 14.
     */
    private int countTime = 0;
    /**
     * Written on the main thread by parseBigData and initData, and read on the watchdog's Timer
     * thread, so volatile makes the write visible there. Being static, one value is shared by
     * every instance of this activity.
     */
    private static volatile boolean isConnectSuccess = false;

    /**
     * Set to false only by the low-power dialog's back button.
     */
    private boolean isFirst = true;
    /**
     * Largest band maximum seen so far in this session. It never decreases, so the wave chart's y
     * range and its four label texts only grow.
     */
    private int tempMax = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.train_detail_concentration;

    }

    /**
     * Does nothing while the activity is finishing, or when the dialog is not built yet or already
     * showing, so repeated calls show it at most once.
     */
    private void showNodataDialog() {
        if (isFinishing()) {
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }
        if (null != noDataDialog && !noDataDialog.isShowing()) {
            noDataDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it twice is harmless.
     */
    private void disMissNodataDialog() {
        if (null != noDataDialog && noDataDialog.isShowing()) {
            noDataDialog.dismiss();
        }
    }

    /**
     * Built in initData with the nodata_dialog layout; its back button closes the ring and ends
     * the game with isClose 0.
     */
    private Dialog noDataDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(getResources().getColor(R.color.game_page_bg));
        // Index into RingOperator.toyImageId. It stays 0 when toyCode matches none of the
        // substrings below.
        int device_type = 0;
        Intent intent = getIntent();
        if (null != intent) {
            isSenven = intent.getBooleanExtra("isSenven", false);
            isToy = intent.getBooleanExtra("isToy", false);
            toyCode = intent.getStringExtra("toyCode");
            ringCode = intent.getStringExtra("ring_code");
            toyPower = intent.getIntExtra("toyPower", 0);
            device_id = intent.getIntExtra("device_id", 7);
            study_type = intent.getIntExtra("study_type", 0);
            playTime = intent.getIntExtra("playTime", 0);
            is_study = intent.getIntExtra("is_study", 0);
            course_id = intent.getIntExtra("course_id", 0);
            section_id = intent.getIntExtra("section_id", 0);
            train_id = intent.getIntExtra("train_id", 0);
            Log.i(TAG, "onClickd:  " + device_id + "__" + is_study);
        }
        // The toy battery reading passed in the Intent is shown as received, without the 100 cap
        // that parseBigData applies to later broadcasts.
        if (isToy) {
            dataBindingUtil.toyPowerLinearLayout.setVisibility(View.VISIBLE);
            Log.i(TAG, "传递过来 教具电量: " + toyPower);
            showToyPower(toyPower);
            if (!TextUtils.isEmpty(toyCode)) {
                Log.i(TAG, "initVdiew: " + toyCode);
                // The first substring found wins, in this order. For example, a code containing
                // both "SW" and "SC" maps to 0, and a code containing only "QM" maps to 7.
                if (toyCode.contains("SW")) {
                    device_type = 0;
                } else if (toyCode.contains("SC")) {
                    device_type = 1;
                } else if (toyCode.contains("SU")) {
                    device_type = 2;
                } else if (toyCode.contains("UF")) {
                    device_type = 3;
                } else if (toyCode.contains("PP")) {
                    device_type = 4;
                } else if (toyCode.contains("KL")) {
                    device_type = 5;
                } else if (toyCode.contains("JM")) {
                    device_type = 6;
                } else if (toyCode.contains("QM")) {
                    device_type = 7;
                } else if (toyCode.contains("ZQ")) {
                    device_type = 8;
                }
                // Uses device_type as an array index, so toyImageId must hold at least nine
                // entries for the "ZQ" case (index 8).
                dataBindingUtil.toyImageView.setBackground(getDrawable(RingOperator.toyImageId[device_type]));
            }
        } else {
            dataBindingUtil.toyPowerLinearLayout.setVisibility(View.GONE);
        }
        // The first tap expands the four detail panels and swaps the arrow icon. A second tap
        // hides them again; the panels start hidden because isShoufang starts true.
        dataBindingUtil.shoufang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShoufang) {
                    isShoufang = false;
                    dataBindingUtil.shoufang.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_down));
                    dataBindingUtil.dotColorRoot.setVisibility(View.VISIBLE);
                    dataBindingUtil.basicRoot.setVisibility(View.VISIBLE);
                    dataBindingUtil.maCardview1.setVisibility(View.VISIBLE);
                    dataBindingUtil.maCardview2.setVisibility(View.VISIBLE);
                    // Posting defers the scroll until after this click handler returns, so it runs
                    // once the four visibility changes have been applied.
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
        // The LED preference is 1 for on; any other value sends the off command. Each command goes
        // to the current ring device at once, and a second copy goes out 200 ms later through the
        // view's handler.
        int ledStatus = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
        if (ledStatus == 1) {
            Log.i(TAG, "发送led灯 开:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 开:");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);
        } else {
            Log.i(TAG, "发送led灯 关:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 关:");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                }
            }, 200);

        }

    }


    /**
     * Drives both the bar and the number from the same value. Only the parseBigData path caps it
     * at 100.
     */
    private void showToyPower(int toyQuantity) {
        dataBindingUtil.detailToyPowerProgressBar.setProgress(toyQuantity);
        dataBindingUtil.detailToyPowerTextView.setText("" + toyQuantity);
    }


    private void setNoWearWarn(boolean isVisble) {
        if (isVisble) {
            dataBindingUtil.noWearWarnConstraintLayout.setVisibility(View.VISIBLE);
        } else {
            dataBindingUtil.noWearWarnConstraintLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Builds the non-cancellable BLE failure dialog once, in initData. The result is kept in
     * failDialog, and the toy-connect-fail broadcast only shows it again, so its listeners are
     * attached a single time.
     */
    class DialogShowUtil {

        public Dialog initFailDialog() {
            Dialog failDialog = MyDialog.nonCancelDialog(TrainDetailConcentratiorActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = failDialog.findViewById(R.id.cancelButton);
            Button retryButton = failDialog.findViewById(R.id.retryButton);


            // Leaving from the failure dialog closes and disconnects the ring, then finishes
            // without calling overGameHttp, so no end-game request is sent from this path.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                    failDialog.dismiss();
                    finish();
                }
            });
            // Retrying tears the ring connection down first and waits 100 ms before reConnectBle
            // starts a fresh scan for ringCode.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    failDialog.dismiss();
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(retryButton);
                    dataBindingUtil.toyImageView.postDelayed(new Runnable() {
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


    /**
     * Connection progress callbacks that only log; all the work is in onConnectSuccess,
     * onDisConnected, onScanning and onCharacteristicChanged.
     */
    public void onStartConnect(int connectTag) {
        Log.i(TAG, "onStartConnect: ");
    }

    public void onConnectFail(BleDevice bleDevice, int connectTag, BleException exception) {
        Log.i(TAG, "onConnectFail: ");
    }

    /**
     * Handles connect tag 6 only. The success broadcast loops back into parseBigData, which shows
     * the reconnect-success banner and cancels the watchdog.
     */
    public void onConnectSuccess(final BleDevice bleDevice, final int connectTag, BluetoothGatt gatt, int status) {
        if (connectTag == 6) {
            Log.i(TAG, "onConnectSuccess: " + connectTag + "___" + getString(R.string.connect_success));
            sendBroadcast(new Intent("DEVICE_BLECONNECTSUCCESS_ACTION"));

            // Notifications are enabled only when RingOperator.checkChar accepts this tag;
            // otherwise the failure is only logged and no data will arrive.
            if (RingOperator.checkChar(connectTag)) {
                bleDeviceNotify(connectTag);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
            // Starts the task 600 ms after the connect, which leaves time for bleDeviceNotify's
            // second subscription (300 ms) to be issued first. mTask may already be null if the
            // activity was destroyed.
            dataBindingUtil.powerConstraintLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mTask) {
                        mTask.start(11, null, null, null);
                    }
                }
            }, 600);
        }
    }

    /**
     * An unplanned drop broadcasts DEVICE_DISCONNECT_ACTION and rescans directly. That broadcast's
     * branch in parseBigData also calls reConnectBle, shows the reconnect banner and starts the
     * watchdog. While isManual is true, only a log is written.
     */
    public void onDisConnected(boolean isActiveDisConnected, int connectTag, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        if (!isManual) {
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            Log.i(TAG, "onDisConnected: 11_");
            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
            reConnectBle();
        } else {
            Log.i(TAG, "onDisConnected: 22_");
        }
    }

    public void onScanStarted(boolean success, int connectTag) {
        Log.i(TAG, "onScanStarted: ");
    }

    public void onLeScan(BleDevice bleDevice, int connectTag) {
        Log.i(TAG, "onLeScan: ");
    }

    /**
     * Handles scan results under tag 6 and connects to the first device whose name equals ringCode
     * exactly.
     */
    public void onScanning(final BleDevice bleDevice, final int connectTag) {

        //开始扫描脑机
        if (connectTag == 6) {
            // Unnamed devices and an empty ringCode are skipped early, which also keeps equals
            // from running on a null name.
            if (TextUtils.isEmpty(bleDevice.getName()) || TextUtils.isEmpty(ringCode)) {
                Log.i(TAG, "onScanning: kong");
                return;
            }
            if (bleDevice.getName().equals(ringCode)) {
                Log.i(TAG, getString(R.string.find_Brain_circle_success));
                RingOperator.setRing_Device(bleDevice);
                // Stores the match as the shared ring device before connecting, because
                // bleDeviceNotify later reads it back through RingOperator.getRing_Device.
                BleManager.getInstance().cancelScan();
                connect(bleDevice, 6);
            } else {
                Log.i(TAG, "onScanning: kong");
            }
        }
    }

    public void onScanFinished(List<BleDevice> scanResultList, int connectTag) {
        Log.i(TAG, "onScanFinished: ");
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int connectTag) {

    }

    public void onNotifyFailure(BleException exception, int connectTag) {
        Log.i(TAG, "onNotifyFailure: ");
    }

    /**
     * Raw notification bytes from the ring, formatted as a hex string, go to ResponseHandler
     * together with toy_Uuid, toyCode and mTask. The okConnect callback passed there ignores its
     * result.
     */
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int connectTag) {
        if (connectTag == 6) {
            // Bytes arriving after the device reports disconnected are dropped.
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String hex = HexUtil.formatHexString(data);
                Log.i(TAG, "onCharacteristicChanged: 收到6：" + hex);
                ResponseHandler.detectResponseForToy(MyApplication.getInstance(), bleDevice, connectTag, hex, toy_Uuid, toyCode, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean isOkConnect, int connectTag, int powerWare) {

                    }
                });
            }
        }
    }


    /**
     * GET request to the device endpoint with toyCode appended to the path. If no token is stored,
     * requestUtil's default token is used.
     */
    private void toyUuid() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "uuid toyCode: " + toyCode);
        requestUtil.http
                .async(requestUtil.ADD_DEVICE() + toyCode)
                .addHeader("access-token", token)
                .setOnResponse(httpGetUserWall -> {
                    String response = httpGetUserWall.getBody().toString();
                    Log.i("res", response);

                    try {
                        JSONObject result = new JSONObject(response);
                        int status = result.getInt("status");
                        String message = result.getString("message");
                        // The UUID is read when status is nonzero; a status of 0, a JSON error or
                        // a network exception leaves toy_Uuid unchanged and only prints the stack
                        // trace.
                        if (status != 0) {
                            JSONObject data = result.getJSONObject("data");
                            toy_Uuid = data.getString("UUID");
                            Log.i(TAG, "获取到教具uuid :" + toy_Uuid);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(exception -> {
                    exception.printStackTrace();
                })
                .get();
    }


    /**
     * Subscribes to the main notify characteristic at once and to a second one 300 ms later. The
     * second subscription is made only when RingOperator provides a non-empty second UUID.
     */
    private void bleDeviceNotify(int connectTag) {
        BleDevice ring_device = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();

        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_device, serviceUUID, notifyUUID, connectTag);
        // ring_device and serviceUUID are captured now, so the delayed call uses the same device
        // even if the shared one changes in those 300 ms.
        dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
            @Override
            public void run() {

                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_device, serviceUUID, notifyUUID1, connectTag);

                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    /**
     * Hands the device to RingOperator for service setup and connection; results come back through
     * onConnectSuccess or onConnectFail with the same tag.
     */
    private void connect(BleDevice bleDevice, int connectTag) {
        Log.i(TAG, "connect: " + connectTag + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, connectTag);
    }


    /**
     * Single entry point for every broadcast this screen registers for, dispatched on the action
     * string. Because the receiver is registered without a handler, it runs on the main thread and
     * can touch views directly.
     */
    private void parseBigData(Intent intent) {
        final String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {

            // The *_websocketdata extras feed only the socket packet, while the plain band extras
            // feed the log and the wave chart. Any missing extra reads as 0.
            int delta_websocketdata = intent.getIntExtra("delta_websocketdata", 0);
            int theta_websocketdata = intent.getIntExtra("theta_websocketdata", 0);
            int low_alpha_websocketdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int high_alpha_websocketdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int low_beta_websocketdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int high_beta_websocketdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int low_gamma_websocketdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middle_gamma_websocketdata = intent.getIntExtra("middle_gamma_websocketdata", 0);

            int wearStatus = intent.getIntExtra("okDai", 0);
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

            // Any nonzero wear status means the ring is not worn properly. Attention and
            // relaxation are then forced to 0, so the socket packet, gauges and chart all show 0
            // rather than the device's numbers.
            if (wearStatus != 0) {
                med = 0;
                att = 0;
            }
            // All values are sent as strings, in the exact positional order
            // sendSocketDataNoAnxiety expects. That order mixes the websocket bands, the plain
            // bands, the record id, med, amp and att, so reordering an argument changes the
            // meaning of the packet.
            serverUtil.sendSocketDataNoAnxiety("" + delta_websocketdata, "" + theta_websocketdata, "" + low_alpha_websocketdata,
                    "" + high_alpha_websocketdata, "" + low_beta_websocketdata, "" + high_beta_websocketdata, "" + low_gamma_websocketdata,
                    "" + middle_gamma_websocketdata, "" + theta, "" + high_beta, "" + game_record_id, "" + med, "" + amp, "" + high_alpha, "" + att, "" + low_beta, "" + delta, "" + low_alpha);
            Log.i(TAG, "大包数据 广播接收到数据 : " + wearStatus + "__" + att + "__" + med + "__" + delta + "__" + theta + "__" + low_alpha + "__" + high_alpha + "__" + low_beta + "__" + high_beta + "__" + low_gamma + "__" + middle_gamma);
            updateFangsongText(wearStatus, med);
            updateConcentrationText(att);
            addThreeConcentrationData(att, med, amp);
            // The value derived from the six plain bands becomes the candidate for tempMax in
            // addDeltaToBeta, which scales the wave chart's y axis.
            int arrayMaxData = ToolUtil.getArrayMaxData(new int[]{delta, low_alpha, low_beta, theta, high_alpha, high_beta});
            addSixRingData(delta, low_alpha, low_beta, theta, high_alpha, high_beta, arrayMaxData);
        } else if ("TOY_POWER_ACTION_BROCAST".equals(action)) {
            int toyPower = intent.getIntExtra("toyPower", 0);
            Log.i(TAG, "广播过来的教具电量: " + toyPower);
            // Readings above 100 are ignored so the bar and text keep their last value; zero and
            // negative values still pass.
            if (toyPower <= 100) {
                showToyPower(toyPower);
            }
        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            // The same cap of 100 applies to the ring battery, which drives its own text and
            // progress bar.
            if (ringPower <= 100) {
                Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
                dataBindingUtil.detailCirclePowerTextView.setText("" + ringPower);
                dataBindingUtil.detailCirclePowerProgressBar.setProgress(ringPower);
            }
        } else if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            // Shows the shared failure dialog at most once and stops mTask. The dialog's buttons
            // then decide between leaving and rescanning.
            if (null != failDialog && !failDialog.isShowing()) {
                failDialog.show();
            }
            if (null != mTask) {
                mTask.stop();

            }
        } else if ("DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            // Success banner: the flag is set first so the watchdog thread sees it, then the
            // watchdog is cancelled and the banner hides itself after one second.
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
            // Unless the disconnect was intended, the ring is disconnected explicitly and a rescan
            // begins. The flag is cleared, and a 14-second watchdog starts that exits the game if
            // no reconnect arrives.
            Log.i(TAG, "断开连接: ");
            if (!isManual) {
                Log.i(TAG, "重新连接: ");
                RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                isConnectSuccess = false;
                reConnectBle();
                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect));
                dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
                reConnectTimer();
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            // The ring reported it was switched off; the game ends as a user exit, with isClose 0.
            MyToast.showModelToast1(this, "星学霸脑机已关机");
            exitClose(0);
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            // The ring answered the close command. Cancelling and nulling closeRingTimer stops
            // exitClose's retries, and a later exitClose returns before scheduling. The game is
            // then ended with the isClose value exitClose stored.
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
            if (null != closeRingTimer) {
                Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                closeRingTimer.cancel();
                closeRingTimer = null;
            }
            overGameHttp(overGameClosure);
        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            // Rebuilds the socket when another component reports that the network dropped; later
            // packets go through the new connection.
            initSocket();
        }
    }

    /**
     * Reconnect watchdog. Its task runs first at delay 0 and then once per second, so tick 14
     * lands about 13 s after start. If no success broadcast has set isConnectSuccess by then, the
     * task shows the failure text and icon and calls exitClose(0) 2 s later, about 15 s in all.
     */
    private void reConnectTimer() {
        // A timer that already exists is reused without resetting countTime, and the new task is
        // added to it.
        if (reConnectTimer == null) {
            countTime = 0;
            reConnectTimer = new Timer();
        }
        reConnectTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countTime++;
                if (countTime == 14) {
                    // At tick 14 with a live connection the task keeps running, but the success
                    // branch normally cancels the whole timer before this point.
                    if (!isConnectSuccess) {

                        countTime = 0;
                        cancel();
                        // View work is moved to the main thread because this runs on the Timer's
                        // own thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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
     * The scan rule is set to ringCode before scanning so the scan can filter by that name;
     * onScanning then performs the exact name match under tag 6.
     */
    private void reConnectBle() {
        Log.i(TAG, "reConnectBle: " + ringCode);
        RingOperator.setScanRule(ringCode);
        startScanByToy();
    }

    private void startScanByToy() {
        Log.i(TAG, "startScanByToy: 开始扫描");
        ringOperator.setBleDeviceScan(6);
    }

    /**
     * Queues a wave-chart update on the main thread through a short-lived thread whose only work
     * is posting the runnable. Interrupting the previous thread does not cancel a runnable it has
     * already posted, so every reading is still added in arrival order.
     */
    private void addSixRingData(int delta, int low_alpha, int low_beta, int theta, int high_alpha, int high_beta, int max) {
        Log.i(TAG, "addSixRingData: " + delta + "__" + low_alpha + "__" + low_beta + "__" + theta + "__" + high_alpha + "__" + high_beta + "__" + max);
        if (null != sixThread) {
            sixThread.interrupt();
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addDeltaToBeta(delta, low_alpha, low_beta, theta, high_alpha, high_beta, max);

            }
        };
        //启动线程
        sixThread = new Thread(new Runnable() {
            public void run() {
                //向主线程中添加数据
                runOnUiThread(runnable);
            }
        });
        sixThread.start();


    }

    private void powerLowDialog(String msg) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(msg);

        Button backButton = dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirst = false;
                dialog.dismiss();
            }
        });


    }

    /**
     * Appends one point to each of the six band series and rescales the y axis from the running
     * maximum. The method does nothing until initDeltaToBetaChar has built deltaToBetaData.
     */
    private void addDeltaToBeta(int delta, int low_alpha, int low_beta, int theta, int high_alpha, int high_beta, int max) {
        // Keeps the largest maximum seen, so one spike raises the scale for the rest of the
        // session.
        if (max > tempMax) {
            tempMax = max;
        }

        if (deltaToBetaData != null) {
            // Index 0 already holds the set that initDeltaToBetaData added, so delta is drawn with
            // that set's style. Only indexes 1 to 5 are created here, on the first call.
            ILineDataSet deltaToBetaSet = deltaToBetaData.getDataSetByIndex(0);
            if (deltaToBetaSet == null) {
                deltaToBetaSet = createDeltaToBetaSet(0);
                deltaToBetaData.addDataSet(deltaToBetaSet);
            }

            ILineDataSet deltaToBetaSet1 = deltaToBetaData.getDataSetByIndex(1);
            if (deltaToBetaSet1 == null) {
                deltaToBetaSet1 = createDeltaToBetaSet(1);
                deltaToBetaData.addDataSet(deltaToBetaSet1);
            }
            ILineDataSet deltaToBetaSet2 = deltaToBetaData.getDataSetByIndex(2);
            if (deltaToBetaSet2 == null) {
                deltaToBetaSet2 = createDeltaToBetaSet(2);
                deltaToBetaData.addDataSet(deltaToBetaSet2);
            }

            ILineDataSet deltaToBetaSet3 = deltaToBetaData.getDataSetByIndex(3);
            if (deltaToBetaSet3 == null) {
                deltaToBetaSet3 = createDeltaToBetaSet(3);
                deltaToBetaData.addDataSet(deltaToBetaSet3);
            }

            ILineDataSet deltaToBetaSet4 = deltaToBetaData.getDataSetByIndex(4);
            if (deltaToBetaSet4 == null) {
                deltaToBetaSet4 = createDeltaToBetaSet(4);
                deltaToBetaData.addDataSet(deltaToBetaSet4);
            }
            ILineDataSet deltaToBetaSet5 = deltaToBetaData.getDataSetByIndex(5);
            if (deltaToBetaSet5 == null) {
                deltaToBetaSet5 = createDeltaToBetaSet(5);
                deltaToBetaData.addDataSet(deltaToBetaSet5);
            }
            // Each series uses its own current entry count as x, so the n-th reading lands at x =
            // n-1 in all six series and they stay aligned.
            deltaToBetaData.addEntry(new Entry(deltaToBetaSet.getEntryCount(), delta), 0);
            deltaToBetaData.addEntry(new Entry(deltaToBetaSet1.getEntryCount(), low_alpha), 1);
            deltaToBetaData.addEntry(new Entry(deltaToBetaSet2.getEntryCount(), low_beta), 2);
            deltaToBetaData.addEntry(new Entry(deltaToBetaSet3.getEntryCount(), theta), 3);
            deltaToBetaData.addEntry(new Entry(deltaToBetaSet4.getEntryCount(), high_alpha), 4);
            deltaToBetaData.addEntry(new Entry(deltaToBetaSet5.getEntryCount(), high_beta), 5);
            deltaToBetaData.notifyDataChanged();


            // Headroom of a quarter above the running maximum, in integer maths. For example,
            // tempMax 400 gives an axis maximum of 500; tempMax 0 gives a 0 to 0 range.
            dataBindingUtil.basicWaveLineChart.getAxisLeft().setAxisMaximum(tempMax + tempMax / 4);
            dataBindingUtil.basicWaveLineChart.getAxisLeft().setAxisMinimum(0);
            dataBindingUtil.textMax1.setText("" + (tempMax + tempMax / 4));
            // The axis itself is disabled, so these TextViews act as its labels. With tempMax 400
            // the four texts read 500, 375, 250 and 125; integer division truncates small values
            // (tempMax 10 gives 12, 9, 6 and 3).
            dataBindingUtil.textMax2.setText("" + tempMax * 15 / 16);
            dataBindingUtil.textMax3.setText("" + tempMax * 5 / 8);
            dataBindingUtil.textMax4.setText("" + tempMax * 5 / 16);


            dataBindingUtil.basicWaveLineChart.notifyDataSetChanged();
            // Setting both minimum and maximum to 50 fixes the window at 50 points, and
            // moveViewToX keeps the newest point in view.
            dataBindingUtil.basicWaveLineChart.setVisibleXRangeMinimum(50);
            dataBindingUtil.basicWaveLineChart.setVisibleXRangeMaximum(50);

            dataBindingUtil.basicWaveLineChart.moveViewToX(deltaToBetaSet.getEntryCount());


        }


    }


    /**
     * Same posting pattern as addSixRingData for the attention, relaxation and amp series; the
     * ints widen to float in addConcentration.
     */
    private void addThreeConcentrationData(int att, int med, int amp) {
        Log.i(TAG, "addDdata: " + att + "__" + med + "___" + amp);
        if (null != threeThread) {
            threeThread.interrupt();
        }


        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addConcentration(att, med, amp);
            }
        };
        //启动线程
        threeThread = new Thread(new Runnable() {
            public void run() {
                //向主线程中添加数据
                runOnUiThread(runnable);
            }
        });
        threeThread.start();
    }

    /**
     * Appends one point each to attention, relaxation and amp and scrolls the 50-point window. The
     * method does nothing until initConcentrationChar has built concentrationData.
     */
    private void addConcentration(float att, float med, float amp) {
        if (concentrationData != null) {
            // Index 0 is the orange set from initConcentrationData, so attention uses that style
            // and createConcentrationSet(1) is not reached while that set exists. Types 2 and 3
            // are created for relaxation and amp on the first call.
            ILineDataSet concentrationSet = concentrationData.getDataSetByIndex(0);
            if (concentrationSet == null) {
                concentrationSet = createConcentrationSet(1);
                concentrationData.addDataSet(concentrationSet);
            }


            ILineDataSet concentrationSet1 = concentrationData.getDataSetByIndex(1);
            if (concentrationSet1 == null) {
                concentrationSet1 = createConcentrationSet(2);
                concentrationData.addDataSet(concentrationSet1);
            }
            ILineDataSet concentrationSet2 = concentrationData.getDataSetByIndex(2);
            if (concentrationSet2 == null) {
                concentrationSet2 = createConcentrationSet(3);
                concentrationData.addDataSet(concentrationSet2);
            }
            // Series index order is attention 0, relaxation 1 and amp 2. The y axis keeps the
            // fixed 0 to 100 range set in initConcentrationChar.
            concentrationData.addEntry(new Entry(concentrationSet.getEntryCount(), att), 0);
            concentrationData.addEntry(new Entry(concentrationSet1.getEntryCount(), med), 1);
            concentrationData.addEntry(new Entry(concentrationSet2.getEntryCount(), amp), 2);

            concentrationData.notifyDataChanged();

            dataBindingUtil.brainStatusLineChart.notifyDataSetChanged();
            dataBindingUtil.brainStatusLineChart.setVisibleXRangeMinimum(50);
            dataBindingUtil.brainStatusLineChart.setVisibleXRangeMaximum(50);
            dataBindingUtil.brainStatusLineChart.moveViewToX(concentrationSet.getEntryCount());


        }
    }

    /**
     * Builds one empty band series. type picks the colour (0 to 5 in the order of addDeltaToBeta's
     * series). Any other type keeps the chart library's default colour, while the other styling is
     * shared by all series.
     */
    private LineDataSet createDeltaToBetaSet(int type) {
        Log.i(TAG, "createDeltaToBetaSet: " + type);
        LineDataSet concentrationSet = new LineDataSet(null, "");
        concentrationSet.setCircleColor(Color.TRANSPARENT);
        concentrationSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        concentrationSet.setLineWidth(1f);
        concentrationSet.setCircleRadius(1f);
        concentrationSet.setFillAlpha(65);
        if (type == 0) {
            Log.i(TAG, "addSixRingData: type=" + type);
            concentrationSet.setColor(Color.RED);
            concentrationSet.setFillColor(Color.RED);
            concentrationSet.setValueTextColor(Color.RED);
        } else if (type == 1) {
            Log.i(TAG, "addSixRingData: type=" + type);
            concentrationSet.setColor(Color.parseColor("#38FF49"));
            concentrationSet.setFillColor(Color.parseColor("#38FF49"));
            concentrationSet.setValueTextColor(Color.parseColor("#38FF49"));

        } else if (type == 2) {
            Log.i(TAG, "addSixRingData: type=" + type);
            concentrationSet.setColor(Color.parseColor("#0060F1"));
            concentrationSet.setFillColor(Color.parseColor("#0060F1"));
            concentrationSet.setValueTextColor(Color.parseColor("#0060F1"));
        } else if (type == 3) {
            Log.i(TAG, "addSixRingData: type=" + type);
            concentrationSet.setColor(Color.parseColor("#FFE838"));
            concentrationSet.setFillColor(Color.parseColor("#FFE838"));
            concentrationSet.setValueTextColor(Color.parseColor("#ff0000"));

        } else if (type == 4) {
            Log.i(TAG, "addSixRingData: type=" + type);
            concentrationSet.setColor(Color.parseColor("#00AD0E"));
            concentrationSet.setFillColor(Color.parseColor("#00AD0E"));
            concentrationSet.setValueTextColor(Color.parseColor("#00AD0E"));
        } else if (type == 5) {
            Log.i(TAG, "addSixRingData: type=" + type);
            concentrationSet.setColor(Color.parseColor("#00CCFF"));
            concentrationSet.setFillColor(Color.parseColor("#00CCFF"));
            concentrationSet.setValueTextColor(Color.parseColor("#00CCFF"));
        }

        concentrationSet.setValueTextSize(TextSize);
        concentrationSet.setDrawValues(false);

        return concentrationSet;
    }


    /**
     * Builds one empty series for the attention chart. Types 1 to 3 pick red, green or the pink
     * shade; any other value keeps the library's default colour.
     */
    private LineDataSet createConcentrationSet(int type) {
        Log.i(TAG, "createConcentrationSet: " + type);
        LineDataSet concentrationSet = new LineDataSet(null, "");
        concentrationSet.setCircleColor(Color.TRANSPARENT);
        concentrationSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        concentrationSet.setLineWidth(1f);
        concentrationSet.setCircleRadius(1f);
        concentrationSet.setFillAlpha(65);
        if (type == 1) {
            concentrationSet.setColor(Color.RED);
            concentrationSet.setFillColor(Color.RED);
            concentrationSet.setValueTextColor(Color.RED);
        } else if (type == 2) {
            concentrationSet.setColor(Color.GREEN);
            concentrationSet.setFillColor(Color.GREEN);
            concentrationSet.setValueTextColor(Color.GREEN);
        } else if (type == 3) {
            concentrationSet.setColor(Color.parseColor("#D4327A"));
            concentrationSet.setFillColor(Color.parseColor("#D4327A"));
            concentrationSet.setValueTextColor(Color.parseColor("#D4327A"));
        }

        concentrationSet.setValueTextSize(TextSize);
        concentrationSet.setDrawValues(false);

        return concentrationSet;
    }


    /**
     * Maps attention to a message band: 1-39, 40-59, 60-79, and 80 or more. A value of 0
     * (including the not-worn case) or below leaves the previous message in place. The gauge and
     * number update for any value up to 100, so att 0 still shows 0.
     */
    private void updateConcentrationText(int att) {

        Log.i(TAG, "updateConcentrationText: " + att);


        // For example, att 55 selects the yibanzhuanzhu text and sets the gauge to 55.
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
            dataBindingUtil.attCircularProgressBar.setProgress(att, true);
            dataBindingUtil.detailAttTextView.setText("" + att);
        }

    }

    /**
     * Wear status 0 shows the already-worn text with the success icon; any other value shows the
     * please-wear text with the warning icon. parseBigData has already zeroed med in that case.
     */
    private void updateFangsongText(int wearStatus, int med) {
        if (wearStatus == 0) {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.already_wear_well));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_success));
        } else {
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.please_wear_circle));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_icon_warn));
        }

        // Unlike attention, relaxation 0 falls in the lowest band, so a not-worn reading shows the
        // lowest relaxation message. Negative values leave the message unchanged.
        if (med >= 0 && med < 40) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongbuzu));
        } else if (med >= 40 && med < 60) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongyiban));
        } else if (med >= 60 && med < 80) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsonggaodu));
        } else if (med >= 80) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongshendu));
        }
        // Values above 100 leave the relaxation gauge and number at their last value.
        if (med <= 100) {
            dataBindingUtil.relaxCircularProgressBar.setProgress(med, true);
            dataBindingUtil.detailMedTextView.setText("" + med);
        }
    }

    /**
     * Registers mBroadcastReceiver for the session actions listed here. The filter and
     * parseBigData's branches must be kept in step: an action added to only one side is never
     * handled.
     */
    private void regisBroadCastRecerver() {
        final IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("RING_ACTION_BROCAST");
        myIntentFilter.addAction("RING_POWER_ACTION_BROCAST");
        myIntentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        myIntentFilter.addAction("DEVICE_BLECONNECTFIAL_ACTION");
        myIntentFilter.addAction("DEVICE_BLECONNECTSUCCESS_ACTION");
        myIntentFilter.addAction("TOY_POWER_ACTION_BROCAST");
        myIntentFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        myIntentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        myIntentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        myIntentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        // From API 33 the platform call takes the export flag directly, and ContextCompat covers
        // older versions. In both cases the receiver is not exported, so broadcasts from other
        // apps are not delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mBroadcastReceiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Forwards every matching broadcast to parseBigData; onDestroy unregisters it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };


    /**
     * Setup order matters here. mTask, ringOperator and serverUtil must exist before any callback
     * or broadcast can use them. sharedPreferences must be assigned before httpStartGame and the
     * delayed toyUuid read the access token. The charts must be built before readings can be
     * plotted.
     */
    @Override
    protected void initData() {
        // Cleared so that disconnects early in the session trigger a rescan.
        isManual = false;
        if (null == mTask) {
            mTask = new AutoTimerTask();

        }
        // Receives the outcome in the isSenven path of overGameHttp and httpAddTrainXishuSenven.
        overTrainListener = new OverTrainListener(getApplicationContext());
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        failDialog = dialogShowUtil.initFailDialog();
        serverUtil = new ServerUtil();
        // Starts as connected, so the watchdog only reports a failure after a disconnect broadcast
        // has cleared the flag.
        isConnectSuccess = true;//蓝牙是否连接成功
        // The toy disconnect listener is static-style registration, which is why onDestroy removes
        // it again.
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);
        initSocket();

        // The stop button is ignored while the reconnect banner is visible. Otherwise it asks for
        // confirmation and ends the session as a user exit (isClose 0).
        dataBindingUtil.stopTimeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBindingUtil.reconnectRoot.getVisibility() == View.VISIBLE) {
                    return;
                }
                Dialog dialog = MyDialog.nonCancelDialog(TrainDetailConcentratiorActivity.this, R.layout.dialog_isover_game);
                dialog.show();
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        exitClose(0);
                    }
                });
            }
        });
        // The back arrow shows the same confirmation but is not blocked by the reconnect banner.
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = MyDialog.nonCancelDialog(TrainDetailConcentratiorActivity.this, R.layout.dialog_isover_game);
                dialog.show();
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        exitClose(0);
                    }
                });
            }
        });

        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        // Registered before the charts are built, but both happen in this same main-thread call,
        // and the add methods' null checks cover the order anyway.
        regisBroadCastRecerver();
        initConcentrationChar();
        initDeltaToBetaChar();
        // Starts the game on the server; its reply supplies game_record_id and starts the
        // countdown.
        httpStartGame();
        // The toy UUID request is deferred 100 ms, after the start-game request has been issued.
        dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                toyUuid();
            }
        }, 100);

        // The no-data dialog is created up front but only shown by the 10 s check below.
        noDataDialog = MyDialog.showDataCatchDialog(this, R.layout.nodata_dialog, false);

        TextView back_btn = noDataDialog.findViewById(R.id.back_btn);
        // Closing from the no-data dialog shuts and disconnects the ring itself, then reports the
        // game as a user exit (isClose 0) directly, without exitClose's retry loop.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RingOperator.closeRing();
                RingOperator.disconnectRing(back_btn);
                disMissNodataDialog();
                overGameHttp(0);
            }
        });

        // After 10 s, checks the flag RingOperator keeps per ring name. If it is false, the
        // session is treated as having received no data.
        dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RingOperator.getRing_Device() != null) {
                    Log.i(TAG, "showNodataDialog: " + RingOperator.getRing_Device().getName() + "__" + RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                    // isManual is set before disconnecting so onDisConnected does not start a
                    // rescan. The map entry is written back as false before the no-data dialog
                    // opens.
                    if (!RingOperator.getDataByMap(RingOperator.getRing_Device().getName())) {
                        isManual = true;
                        RingOperator.setDataToMap(RingOperator.getRing_Device().getName(), false);
                        RingOperator.closeRing();
                        RingOperator.disconnectRing(dataBindingUtil.stopTimeLinearLayout);
                        showNodataDialog();
                    }
                }
            }
        }, 10000);

    }

    /**
     * A toy disconnect reported through ToyDisconnctListener shows a toast and ends the game as a
     * user exit.
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isDisConnect) {
            MyToast.showModelToast(TrainDetailConcentratiorActivity.this, getResources().getString(R.string.toy_disconnect));
            exitClose(0);
        }
    };

    /**
     * Consumes the back key and asks for confirmation; only the OK button calls exitClose(0).
     * Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_isover_game);
            dialog.show();
            dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    exitClose(0);
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ensures at most one ReportActivity is started even if several dialogs or paths reach
     * jumpReportActivity.
     */
    boolean jumpReport = true;

    /**
     * Passes the record id, win as mode and getGift as complete to the report screen, on the first
     * call only. Every call then finishes this activity.
     */
    final void jumpReportActivity(int win, int getGift) {
        if (jumpReport) {
            jumpReport = false;
            Intent intent = new Intent(TrainDetailConcentratiorActivity.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode", win);
            intent.putExtra("complete", getGift);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Opens the socket that parseBigData writes every reading to. The network-reconnect broadcast
     * calls it again.
     */
    private void initSocket() {

        serverUtil.initSocket(TrainDetailConcentratiorActivity.this);
    }


    /**
     * Ends the session in three steps. The LED-on command is sent at once and repeated after 200
     * ms. After 500 ms, isClose is stored and the close command is retried once per second until
     * the response broadcast arrives or six ticks pass. isClose becomes overGameHttp's isClose:
     * the countdown passes 1, and the user exit paths pass 0.
     */
    final void exitClose(int isClose) {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
        dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "结束游戏 led灯:打开 ");
                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);

            }
        }, 200);
        // isManual is set here so the disconnect that follows the close command does not start a
        // rescan.
        dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                overGameClosure = isClose;
                isManual = true;
                // A null timer means the close response was already handled or the activity was
                // destroyed, so no retries are scheduled.
                if (closeRingTimer == null) {
                    return;
                }
                // The first tick comes after 10 ms, then one every 1000 ms. Ticks 1 to 5 send
                // closeRing. Tick 6, about 5 s in, gives up: it disconnects and reports the game.
                // This runs on the Timer thread, so overGameHttp moves its own UI work to the main
                // thread.
                closeRingTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        closeRingCount++;
                        Log.i(TAG, "关闭脑控应答指令 closeRingCount: " + closeRingCount);
                        if (closeRingCount == 6) {
                            Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                            cancel();
                            closeRingCount = 0;
                            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                            overGameHttp(overGameClosure);
                        } else {
                            // The response broadcast cancels the whole timer, so a reply between
                            // ticks stops these repeats.
                            Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                            RingOperator.closeRing();
                        }

                    }
                }, 10, 1000);

            }
        }, 500);
    }

    /**
     * Reports the game end through RingOperator.httpOverGame, then branches on the returned
     * complete code. 1 means completed, -1 means the request could not reach the network, and any
     * other value is treated as not completed. The branches differ between the isSenven flow and
     * the normal flow.
     */
    private void overGameHttp(int isClose) {
        RingOperator.httpOverGame(getApplicationContext(), 1, isClose, 0, study_type, playTime, is_study, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(int complete, String ratio, String words, String quarts, String wisdom_ratio) {
                // isSenven flow: the countdown and socket are stopped first. Only a countdown
                // finish (isClose 1) with complete 1 records the training; -1 shows the no-network
                // dialog, and anything else reports 0 to overTrainListener and finishes.
                if (isSenven) {
                    if (null != countDownTimer) {
                        countDownTimer.cancel();
                    }
                    serverUtil.closeSocket(TrainDetailConcentratiorActivity.this);
                    if (isClose == 1 && complete == 1) {
                        httpAddTrainXishuSenven();

                    } else if (complete == -1) {
                        serverUtil.closeSocket(TrainDetailConcentratiorActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Dialog dialog = MyDialog.nonCancelDialog(TrainDetailConcentratiorActivity.this, R.layout.dialog_overgame_nonetwork);
                                View okButton = dialog.findViewById(R.id.okButton);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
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
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                overTrainListener.toOver(0);
                                finish();
                            }
                        });
                    }

                } else {
                    //完成
                    if (complete == 1) {
                        // Normal flow on completion: the countdown and socket are stopped. A
                        // non-study game that ran to time (is_study 0 and isClose 1) records the
                        // training through httpAddTrainXishu, which shows its own dialog. Every
                        // other completed case shows the reward dialog here.
                        if (null != countDownTimer) {
                            countDownTimer.cancel();
                        }
                        serverUtil.closeSocket(TrainDetailConcentratiorActivity.this);
                        //正常游戏
                        if (is_study == 0) {
                            if (isClose == 1) {
                                httpAddTrainXishu(complete, isClose, ratio, words, quarts, wisdom_ratio);
                                return;
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Dialog dialog = MyDialog.nonCancelDialog(TrainDetailConcentratiorActivity.this, R.layout.dialog_add_znxs);
                                dialog.show();
                                ImageView image_type = dialog.findViewById(R.id.image_type);
                                // isBaby selects both the icon and which reward line is shown:
                                // growth points from ratio, or the coefficient from wisdom_ratio.
                                if (!RingOperator.isBaby) {
                                    image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                } else {
                                    image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                }
                                TextView renwu_add = dialog.findViewById(R.id.renwu_add);
                                // The task-progress line is hidden here; only httpAddTrainXishu's
                                // dialog shows it.
                                renwu_add.setVisibility(View.GONE);
                                TextView quarts_tv = dialog.findViewById(R.id.quarts);
                                Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                                quarts_tv.setText("专注晶矿+" + quarts);
                                TextView ratio_tv = dialog.findViewById(R.id.ratio);
                                if (RingOperator.isBaby) {
                                    ratio_tv.setText("成长积分+" + ratio);
                                } else {
                                    ratio_tv.setText("精智系数+" + wisdom_ratio);
                                }
                                TextView words_tv = dialog.findViewById(R.id.words);
                                words_tv.setText(words + "");
                                Button to_report = dialog.findViewById(R.id.to_report);
                                //去查看报表
                                to_report.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // Opens the report with mode 1 and the complete code, and
                                        // closes this screen.
                                        jumpReportActivity(1, complete);

                                    }
                                });
                                Button finish = dialog.findViewById(R.id.finish);
                                finish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            }
                        });

                    } else if (complete == -1) {
                        //需要把socket连接关闭
                        if (null != countDownTimer) {
                            // Without network the countdown and socket are stopped, and the only
                            // way out is the dialog's OK button, which finishes without a report.
                            countDownTimer.cancel();
                        }
                        serverUtil.closeSocket(TrainDetailConcentratiorActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Dialog dialog = MyDialog.nonCancelDialog(TrainDetailConcentratiorActivity.this, R.layout.dialog_overgame_nonetwork);
                                View okButton = dialog.findViewById(R.id.okButton);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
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
                        //失败
                        serverUtil.closeSocket(TrainDetailConcentratiorActivity.this);
                        // Not completed: the report opens directly with the complete code instead
                        // of the reward dialog.
                        jumpReportActivity(1, complete);

                    }
                }

            }
        });
    }


    /**
     * Records a finished training step by posting the baby, course, section and train ids. On
     * status 1 it shows the reward dialog with the task-progress line. Any other status, or a
     * parse or network error, shows nothing and leaves the screen open. The complete code is kept
     * for the report link.
     */
    private void httpAddTrainXishu(int complete, int isClose, String ratio, String words, String quarts, String wisdom_ratio) {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http
                .async(requestUtil.getTRAIN())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", "" + bobyId)
                .addBodyPara("course_id", "" + course_id)
                .addBodyPara("section_id", "" + section_id)
                .addBodyPara("train_id", "" + train_id)
                .setOnResponse(httpGetUserWall -> {
                    String response = httpGetUserWall.getBody().toString();
                    Log.i("httpAddTrainXishu", response);
                    try {
                        JSONObject result = new JSONObject(response);
                        int status = result.getInt("status");
                        String message = result.getString("message");
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Dialog dialog = MyDialog.nonCancelDialog(TrainDetailConcentratiorActivity.this, R.layout.dialog_add_znxs);
                                    dialog.show();
                                    ImageView image_type = dialog.findViewById(R.id.image_type);
                                    if (!RingOperator.isBaby) {
                                        image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                    } else {
                                        image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                    }
                                    TextView renwu_add = dialog.findViewById(R.id.renwu_add);
                                    // This method is only reached with is_study 0, so the counter
                                    // reads 1/1.
                                    renwu_add.setText("任务训练" + (is_study + 1) + "/" + (is_study + 1));
                                    renwu_add.setVisibility(View.VISIBLE);
                                    TextView quarts_tv = dialog.findViewById(R.id.quarts);
                                    Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                                    quarts_tv.setText("专注晶矿+" + quarts);
                                    TextView ratio_tv = dialog.findViewById(R.id.ratio);
                                    if (RingOperator.isBaby) {
                                        ratio_tv.setText("成长积分+" + ratio);
                                    } else {
                                        ratio_tv.setText("精智系数+" + wisdom_ratio);
                                    }
                                    TextView words_tv = dialog.findViewById(R.id.words);
                                    words_tv.setText(words + "");
                                    Button to_report = dialog.findViewById(R.id.to_report);
                                    to_report.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                            jumpReportActivity(1, complete);
                                        }
                                    });
                                    Button finish = dialog.findViewById(R.id.finish);
                                    finish.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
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
                .setOnException(exception -> {
                    exception.printStackTrace();
                })
                .post();
    }


    /**
     * Same training record request for the isSenven flow. Status 1 reports 1 to overTrainListener
     * and any other status reports 0, after finishing this screen in both cases. A parse or
     * network error reports nothing.
     */
    private void httpAddTrainXishuSenven() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http
                .async(requestUtil.getTRAIN())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", "" + bobyId)
                .addBodyPara("course_id", "" + course_id)
                .addBodyPara("section_id", "" + section_id)
                .addBodyPara("train_id", "" + train_id)
                .setOnResponse(httpGetUserWall -> {
                    String response = httpGetUserWall.getBody().toString();
                    Log.i("httpAddTrainXishu", response);
                    try {
                        JSONObject result = new JSONObject(response);
                        int status = result.getInt("status");
                        String message = result.getString("message");
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    overTrainListener.toOver(1);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    overTrainListener.toOver(0);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(exception -> {
                    exception.printStackTrace();
                })
                .post();
    }

    /**
     * Cancelled in overGameHttp and onDestroy whenever it is non-null.
     */
    CountDownTimer countDownTimer;

    /**
     * Starts the game on the server via http_v2 with the baby, device and course ids. Only status
     * 1 stores game_record_id (in the field and in preferences) and starts the session countdown
     * on the main thread. Any other reply leaves no record id and no countdown.
     */
    private void httpStartGame() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http_v2
                .async(requestUtil.getStartGames())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId)
                .addBodyPara("device_id", device_id)
                .addBodyPara("course_id", course_id)
                .setOnResponse(httpGetUserWall -> {
                    String response = httpGetUserWall.getBody().toString();
                    Log.i("开始游戏 responese", response);
                    try {
                        JSONObject result = new JSONObject(response);
                        int status = result.getInt("status");
                        String message = result.getString("message");
                        if (status == 1) {

                            JSONObject data = result.getJSONObject("data");

                            game_record_id = data.getString("game_record_id");
                            // Saved to preferences as well, so other screens can read the current
                            // record id.
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isToy) {
                                        Log.i(TAG, "run: " + "isToy : " + isToy + "__toyCode" + toyCode);
                                    }

                                    // The session counts down its playTime seconds and ends with exitClose(1).
                                    new TrainDetailConcentratiorActivity$26(TrainDetailConcentratiorActivity.this).run();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(exception -> {
                    exception.printStackTrace();
                })
                .post();
    }

    /**
     * Close-command ticks counted by exitClose's task; reset to 0 when the task gives up at 6.
     */
    private int closeRingCount = 0;
    /**
     * Created with the activity so exitClose can schedule retries. The close-response broadcast
     * and onDestroy cancel it and set it to null, after which exitClose schedules nothing.
     */
    private Timer closeRingTimer = new Timer();
    /**
     * Carries exitClose's isClose value to whichever path finally calls overGameHttp: the response
     * broadcast or the sixth tick.
     */
    private int overGameClosure = 0;

    final void getToyPower() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.Get_Toy_CMD, false);
    }


    /**
     * Fetches the music settings and logs time and music_url when status is 1; no field is set
     * from the reply.
     */
    public void httpGetMusic() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http
                .async(requestUtil.getMUSIC_URL())
                .addHeader("access-token", token)
                .setOnResponse(httpGetUserWall -> {
                    String response = httpGetUserWall.getBody().toString();
                    Log.i(TAG, "initsData: " + response);
                    try {
                        JSONObject result = new JSONObject(response);
                        int status = result.getInt("status");
                        String message = result.getString("message");
                        if (status == 1) {
                            JSONObject data = result.getJSONObject("data");
                            String time = data.getString("time");
                            String musicUrl = data.getString("music_url");
                            Log.i(TAG, "httpStartGame : " + time + "__" + musicUrl);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(exception -> {
                    exception.printStackTrace();
                })
                .get();
    }

    /**
     * Chart selection callbacks are required by the interface, but touch is disabled on both
     * charts.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Creates the wave chart's data with one pink series at index 0, which addDeltaToBeta then
     * uses for delta. That series is styled with a cubic curve, while the five series added later
     * use the horizontal bezier from createDeltaToBetaSet.
     */
    private void initDeltaToBetaData() {
        deltaToBeTaDataSets = new ArrayList<>();
        deltaToBetaValues = new ArrayList<>();
        deltaToBetaLineDataSet = new LineDataSet(deltaToBetaValues, "DataSet ");
        deltaToBetaLineDataSet.setLineWidth(1f);
        deltaToBetaLineDataSet.setCircleRadius(1f);
        deltaToBetaLineDataSet.setDrawCircles(false);
        deltaToBetaLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        int parseColor = Color.parseColor("#FF77B3");
        deltaToBetaLineDataSet.setColor(parseColor);
        deltaToBetaLineDataSet.setValueTextSize(TextSize);
        deltaToBetaLineDataSet.setValueTextColor(Color.parseColor("#FF77B3"));

        deltaToBetaLineDataSet.setCircleColor(parseColor);
        deltaToBetaLineDataSet.setDrawValues(false);

        deltaToBeTaDataSets.add(deltaToBetaLineDataSet);
        deltaToBetaData = new LineData(deltaToBeTaDataSets);
        deltaToBetaData.notifyDataChanged();
        dataBindingUtil.basicWaveLineChart.setData(deltaToBetaData);
        dataBindingUtil.basicWaveLineChart.notifyDataSetChanged();
        dataBindingUtil.basicWaveLineChart.invalidate();


    }

    /**
     * Creates the attention chart's data with one orange series at index 0, which addConcentration
     * uses for attention.
     */
    private void initConcentrationData() {
        concentrationDataSets = new ArrayList<>();
        concentrationValues = new ArrayList<>();
        concentrationLineDataSet = new LineDataSet(concentrationValues, "DataSet ");
        concentrationLineDataSet.setLineWidth(1f);
        concentrationLineDataSet.setCircleRadius(1f);
        concentrationLineDataSet.setDrawCircles(false);
        concentrationLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        int parseColor = Color.parseColor("#FFB400");
        concentrationLineDataSet.setColor(parseColor);

        concentrationLineDataSet.setValueTextSize(TextSize);
        concentrationLineDataSet.setValueTextColor(Color.parseColor("#FFB400"));
        concentrationLineDataSet.setCircleColor(parseColor);
        concentrationLineDataSet.setDrawValues(false);


        // create a data object with the data sets
        concentrationDataSets.add(concentrationLineDataSet);
        concentrationData = new LineData(concentrationDataSets);
        concentrationData.notifyDataChanged();
        dataBindingUtil.brainStatusLineChart.setData(concentrationData);
        dataBindingUtil.brainStatusLineChart.notifyDataSetChanged();
        dataBindingUtil.brainStatusLineChart.invalidate();


    }

    /**
     * Configures the band chart: transparent, with no borders, grid, axes or legend, and touch
     * off. The 500 axis maximum applies only until the first reading, when addDeltaToBeta sets its
     * own scale.
     */
    private void initDeltaToBetaChar() {
        dataBindingUtil.basicWaveLineChart.setOnChartValueSelectedListener(this);
        dataBindingUtil.basicWaveLineChart.setBackgroundColor(Color.TRANSPARENT);

        dataBindingUtil.basicWaveLineChart.setDrawGridBackground(false);

        Description description = dataBindingUtil.basicWaveLineChart.getDescription();
        description.setEnabled(false);
        dataBindingUtil.basicWaveLineChart.setDrawBorders(false);
        dataBindingUtil.basicWaveLineChart.getAxisLeft().setEnabled(false);
        dataBindingUtil.basicWaveLineChart.getAxisRight().setDrawAxisLine(false);
        dataBindingUtil.basicWaveLineChart.getAxisRight().setDrawGridLines(false);
        dataBindingUtil.basicWaveLineChart.getXAxis().setDrawAxisLine(false);
        dataBindingUtil.basicWaveLineChart.getXAxis().setDrawGridLines(false);
        dataBindingUtil.basicWaveLineChart.setTouchEnabled(false);
        dataBindingUtil.basicWaveLineChart.setDragEnabled(true);
        dataBindingUtil.basicWaveLineChart.setScaleEnabled(true);
        dataBindingUtil.basicWaveLineChart.setPinchZoom(false);
        dataBindingUtil.basicWaveLineChart.getXAxis().setEnabled(false);

        YAxis leftAxis = dataBindingUtil.basicWaveLineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.GRAY);//设置 左边 左右两个y轴上的刻度文字的颜色
        leftAxis.setAxisMaximum(500f);
        leftAxis.setAxisMinimum(0);
        leftAxis.setEnabled(false);
        YAxis rightAxis = dataBindingUtil.basicWaveLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        // modify the legend ...
        Legend legend = dataBindingUtil.basicWaveLineChart.getLegend(); //设置表格左下角展示的数据
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//垂直靠上
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);//水平居中
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);  //水平方向
        legend.setForm(Legend.LegendForm.LINE);  //标签样式 线形
        legend.setTextColor(Color.GRAY);  //文字颜色
        legend.setDrawInside(false);

        legend.setEnabled(false);

        initDeltaToBetaData();

    }

    /**
     * Configures the attention chart the same way as the band chart, with a fixed 0 to 100 y range
     * that addConcentration never changes.
     */
    private void initConcentrationChar() {
        dataBindingUtil.brainStatusLineChart.setOnChartValueSelectedListener(this);
        dataBindingUtil.brainStatusLineChart.setBackgroundColor(Color.TRANSPARENT);

        dataBindingUtil.brainStatusLineChart.setDrawGridBackground(false);

        Description description = dataBindingUtil.brainStatusLineChart.getDescription();
        description.setEnabled(false);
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
        leftAxis.setTextColor(Color.parseColor("#6D87C2"));//设置 左边 左右两个y轴上的刻度文字的颜色
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0);
        leftAxis.setEnabled(false);
        YAxis rightAxis = dataBindingUtil.brainStatusLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // modify the legend ...
        Legend legend = dataBindingUtil.brainStatusLineChart.getLegend(); //设置表格左下角展示的数据
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//垂直靠上
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);//水平居中
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);  //水平方向
        legend.setForm(Legend.LegendForm.LINE);  //标签样式 线形
        legend.setTextColor(Color.RED);  //文字颜色
        legend.setDrawInside(false);

        legend.setEnabled(false);//隐藏左下角标签

        initConcentrationData();


    }

    /**
     * Chart state is created by the init methods on the main thread and only read or appended to
     * by the add methods. The LineData fields stay null until initData reaches the chart setup.
     */
    private ArrayList<ILineDataSet> deltaToBeTaDataSets;
    private ArrayList<Entry> deltaToBetaValues;
    private LineDataSet deltaToBetaLineDataSet;
    private LineData deltaToBetaData;
    private ArrayList<ILineDataSet> concentrationDataSets;
    private ArrayList<Entry> concentrationValues;
    private LineDataSet concentrationLineDataSet;
    private LineData concentrationData;

    /**
     * Tears down everything the session started: both timers, the ring connection, the static jump
     * flags, mTask, the toy listener, the receiver, the posting threads and the countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isJump = false;
        // Cancelling the Timers stops their threads, so no watchdog or close retry runs against
        // the destroyed activity.
        if (reConnectTimer != null) {
            reConnectTimer.cancel();
            reConnectTimer = null;
        }
        if (closeRingTimer != null) {
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }
        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);

        // Clears the static isJump_TrainDetailConcentration flags held by ReadyToyActivity and
        // SevenGameReadActivity once this screen is gone.
        ReadyToyActivity.isJump_TrainDetailConcentration = false;
        SevenGameReadActivity.isJump_TrainDetailConcentration = false;

        if (mTask != null) {
            mTask.stop();
            // Removes every queued callback and message from mTask before dropping the reference.
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }

        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        if (mBroadcastReceiver != null) {
            // mBroadcastReceiver is assigned at construction, so this check always passes and the
            // receiver registered in initData is always removed.
            unregisterReceiver(mBroadcastReceiver);
        }
        if (null != threeThread) {
            threeThread.interrupt();
        }
        if (null != sixThread) {
            sixThread.interrupt();
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }


    }

}
