/*
 * Prepares a training session that pairs a brain-sensing ring with a toy. It reads the toy serial,
 * ring code, duration and course ids from the launching Intent, shows the matching toy picture and
 * name, and fetches the device-id list and the toy UUID from the server. A tap on start opens a
 * confirm dialog. A BLE scan of device type 6 then looks for a device whose name equals the ring
 * code; a match is stored in RingOperator's static slot, connected, and its notify characteristics
 * enabled. Each notification goes as hex text to ResponseHandler, and a successful connect reply
 * launches TrainDetailConcentratiorActivity with the session extras and closes this screen. The
 * two dialogs, the cancel flag and the static jump flag are shared by the scan, connect, broadcast
 * and dialog callbacks.
 */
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.AHttpTask;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityTrainReadyToyBinding;
import com.sellelia.focusapp.home.model.ToyDeviceIdBean;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.listener.BleSwitchStatusListener;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

public class ReadyToyActivity extends BaseActivity<ActivityTrainReadyToyBinding> implements RingOperator.BleConnectDetail {
    private static final String TAG = "ReadyToyActivity";
    /**
     * Toy serial from the "toy_sn" extra. Its two-letter codes pick the toy picture and name, it
     * is the path suffix of the UUID request, and it is matched against server serials to choose
     * the device id.
     */
    private String toySn1 = "";
    /**
     * Text from the "content" extra, shown in text1 after literal backslash-n sequences are
     * removed.
     */
    String content = "";
    private RingOperator ringOperator;//戒指蓝牙工具类
    private BluetoothAdapter mBluetoothAdapter;
    private Dialog progressDialog;//正在连接进度条对话框
    private Dialog failDialog;//连接失败对话框
    /**
     * Timer task handed to ResponseHandler and started with argument 11 after a connect. It is
     * stopped on cancel, on the fail broadcast and in onDestroy, where it is also set to null so
     * the delayed start in onConnectSuccess does nothing.
     */
    private AutoTimerTask mTask;
    public static final int REQUEST_ENABLE_BT = 102;//打开蓝牙


    /**
     * Supplies the HTTP client, the endpoint paths and the default token for both server requests.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    private SharedPreferences sharedPreferences;
    /**
     * Ring name from the "ring_code" extra. A scanned device counts as a match only when its name
     * equals this exactly, and an empty value never matches.
     */
    private String ringCode = "";


    /**
     * These study parameters are copied from the Intent in initView and passed on unchanged to the
     * training screen; each is 0 when its extra is missing.
     */
    private int is_study = 0;
    private int duration;
    private int course_id;
    private int section_id;
    private int train_id;

    /**
     * Device id sent to the training screen; it stays 7 unless a server entry's serial is found
     * inside toySn1.
     */
    private int tempDeviceID = 7;

    /**
     * Replaced by requestdeviceId when the server answers with status 1. While it is empty, the
     * default device id is sent.
     */
    private List<ToyDeviceIdBean.DataDTO> toyDeviceIdList = new ArrayList<>();

    /**
     * Set by the progress dialog's cancel button and cleared by the start button. While it is
     * true, onScanFinished and the fail broadcast do not show the fail dialog.
     */
    private boolean isClickCancelKey = false;


    /**
     * When the switch listener reports true, both connection dialogs are closed; a false report is
     * ignored.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean toSwitch) {
            if (toSwitch) {
                Log.i(TAG, "toOffSwitch: ");
                if (failDialog != null) {
                    failDialog.dismiss();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    };

    /**
     * Fetches the device list asynchronously with the stored access token, or RequestUtil's
     * default token if none is stored. The body must parse as JSON with "status" and "message"
     * keys; otherwise the JSONException skips the rest and the list keeps its previous contents.
     * Status 1 replaces toyDeviceIdList, and any other status shows the server message.
     */
    private void requestdeviceId() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "redeviceId: ");
        AHttpTask task = requestUtil.http.async(requestUtil.getDEVICES())
                .addHeader("access-token", access_token);
        task.setOnResponse(result -> {
            String res = result.getBody().toString();
            try {
                JSONObject jsonObject = new JSONObject(res);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                Log.i(TAG, "requestdeviceId: " + res);

                ToyDeviceIdBean toyDeviceId = new Gson().fromJson(res, ToyDeviceIdBean.class);
                if (toyDeviceId.getStatus() == 1) {

                    toyDeviceIdList = toyDeviceId.getData();
                    Log.i(TAG, "requestdeviceId: " + toyDeviceIdList.toString());
                } else {

                    // MyToast can throw when this callback runs off the main thread. The fallback
                    // posts the Toast to the UI thread.
                    try {
                        MyToast.showModelToast(ReadyToyActivity.this, toyDeviceId.getMessage());
                    } catch (Exception e) {
                        runOnUiThread(() -> Toast.makeText(ReadyToyActivity.this, toyDeviceId.getMessage(), Toast.LENGTH_SHORT).show());
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> e.printStackTrace()).get();
    }


    /**
     * Scan start and raw scan results need no handling here; matching happens in onScanning.
     */
    @Override
    public void onScanStarted(boolean success, int bleDeviceType) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int bleDeviceType) {

    }

    /**
     * Only type 6 results are examined. Example: with ringCode "R01", a device named "R01" is
     * stored as the ring, the scan is cancelled and a connect starts, while "R011" or an unnamed
     * device is skipped.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int bleDeviceType) {
        if (bleDeviceType == 6) {
            Log.i(TAG, "startScanByToy: 正在扫描");
            if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(ringCode)
                    && bleDevice.getName().equals(ringCode)) {
                Log.i(TAG, "onScanning6: zhaodao" + ringCode + "__" + toySn1);
                Log.i("连接脑环", getString(R.string.find_Brain_circle_success));
                Log.i(TAG, "startScanByToy: 扫描到了");
                RingOperator.setRing_Device(bleDevice);
                BleManager.getInstance().cancelScan();
                connect(bleDevice, bleDeviceType);
            }
        }
    }

    /**
     * Acts only when RingOperator's static slot holds no device; if any earlier match filled it,
     * nothing happens here. The isFinishing check keeps dialogs from being shown on a closing
     * activity. The fail dialog follows 200 ms after the progress dialog closes, and is skipped if
     * the user cancelled or Bluetooth is off.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int bleDeviceType) {
        if (RingOperator.getRing_Device() == null) {
            Log.i(TAG, "99999: 000000");
            if (!isFinishing()) {
                progressDialog.dismiss();
                if (!isClickCancelKey && mBluetoothAdapter.isEnabled()) {
                    dataBindingUtil.startToy.postDelayed(new Runnable() {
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
    public void onStartConnect(int bleDeviceType) {

    }

    /**
     * Closes the progress dialog and, if Bluetooth is still on, shows the fail dialog 200 ms
     * later; this path does not consult isClickCancelKey.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int bleDeviceType, BleException exception) {
        Log.i(TAG, "onConnectFail: ");
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            dataBindingUtil.startToy.postDelayed(new Runnable() {
                @Override
                public void run() {
                    failDialog.show();
                }
            }, 200);

        }

    }

    /**
     * Only type 6 connections are handled. The success broadcast goes out first, and notifications
     * are enabled only if RingOperator.checkChar passes. The timer task starts with argument 11 at
     * 600 ms, after the notify setup that finishes its second step at 300 ms.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int bleDeviceType, BluetoothGatt gatt, int status) {
        if (bleDeviceType == 6) {
            Log.i(TAG, "onConnectSuccess: " + bleDeviceType + "___" + getString(R.string.connect_success));
            sendBroadcast(new Intent("DEVICE_BLECONNECTSUCCESS_ACTION"));
            if (RingOperator.checkChar(bleDeviceType)) {
                bleDeviceNotify(6);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }

            dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTask != null) mTask.start(11, null, null, null);
                }
            }, 600);
        }
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int bleDeviceType) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int bleDeviceType) {

    }

    /**
     * Enables notifications on the service's main notify UUID at once. After 300 ms it enables the
     * second notify UUID too, if RingOperator has one, so the two requests are not issued back to
     * back.
     */
    private void bleDeviceNotify(int bleDeviceType) {
        BleDevice ring_Device = RingOperator.getRing_Device();
        String serivceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_Device, serivceUUID, notifyUUID, bleDeviceType);
        dataBindingUtil.startToy.postDelayed(new Runnable() {
            @Override
            public void run() {
                //有第二个通知特征时也打开它的通知
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_Device, serivceUUID, notifyUUID1, bleDeviceType);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }


            }
        }, 300);


    }

    //disConnect bledevice
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int bleDeviceType, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        // Every disconnect, active or not, is reported through a broadcast sent from the
        // application context; this screen changes no state of its own.
        Log.i(TAG, "onDisConnected: ");
        Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
        MyApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Data is handled only from a type 6 device that is still connected. The bytes become a hex
     * string for ResponseHandler, together with toy_Uuid (null until toyUuid's response arrives),
     * the toy serial and mTask.
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int bletoothtype) {

        if (bletoothtype == 6 && BleManager.getInstance().isConnected(bleDevice)) {
            String notify_result = HexUtil.formatHexString(data);
            Log.i(TAG, "onCharacteristicChanged: 收到6：" + notify_result);
            ResponseHandler.detectResponseForToy(MyApplication.getInstance(), bleDevice, bletoothtype, notify_result, toy_Uuid, toySn1, mTask, new ResponseHandler.BleCmdListener() {
                @Override
                public void okConnect(boolean isSucceessConnect, int toyPower, int toyPowerModel) {
                    Log.i(TAG, "okConnectf: " + isSucceessConnect);

                    // Without a network the session cannot start. The ring is closed, disconnected
                    // after 200 ms, and the activity finishes at 400 ms, so the disconnect runs
                    // before the screen goes away.
                    if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                        Log.i(TAG, "没有网络，不能开始训练 ");
                        MyToast.showModelToast(ReadyToyActivity.this, getResources().getString(R.string.train_nonetwork));
                        if (progressDialog != null) progressDialog.dismiss();
                        RingOperator.closeRing();

                        dataBindingUtil.startToy.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RingOperator.disconnectRing(dataBindingUtil.startToy);
                            }
                        }, 200);

                        dataBindingUtil.startToy.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 400);

                        return;
                    }

                    // Because the flag is static, once one launch has happened, later replies do
                    // nothing, including replies that reach another instance of this screen.
                    if (!isJump_TrainDetailConcentration) {

                        if (isSucceessConnect) {
                            // Set only on success, before any other work, so a failed callback
                            // does not block a later success and a second callback arriving
                            // during this block cannot start TrainDetailConcentratiorActivity twice.
                            isJump_TrainDetailConcentration = true;
                            if (progressDialog != null) progressDialog.dismiss();
                            // Chooses the device id by serial: each entry whose serial appears
                            // inside toySn1 overwrites tempDeviceID, so the last match wins.
                            // Example: toySn1 "KL0012" with entries ("KL", 3) then ("KL00", 9)
                            // gives 9; with no match the default 7 is sent.
                            if (toyDeviceIdList.size() > 0) {
                                for (ToyDeviceIdBean.DataDTO dto : toyDeviceIdList) {
                                    Log.i(TAG, "detectonsse: " + dto.getDevice_id() + "___" + dto.getSn() + "__" + toySn1);
                                    if (toySn1.contains(dto.getSn())) {
                                        tempDeviceID = dto.getDevice_id();
                                    }

                                }
                            }


                            ringOperator.showBleSuccessToast(ReadyToyActivity.this);
                            Intent intent = new Intent(ReadyToyActivity.this, TrainDetailConcentratiorActivity.class);
                            intent.putExtra("isSenven", false);//脑电工作方式
                            intent.putExtra("isToy", true);//是否是玩具训练
                            intent.putExtra("device_id", tempDeviceID);//传设备id
                            intent.putExtra("toyCode", toySn1);//传玩具编码
                            intent.putExtra("ring_code", ringCode);

                            intent.putExtra("toyPower", toyPower);//玩具电量
                            intent.putExtra("study_type", 0);
                            // Duration is in minutes, as the " min" label shows, and the training
                            // screen receives it times 60, so 15 becomes 900.
                            intent.putExtra("playTime", duration * 60);
                            intent.putExtra("course_id", course_id);
                            intent.putExtra("section_id", section_id);
                            intent.putExtra("train_id", train_id);
                            intent.putExtra("is_study", is_study);
                            // Calling finish right after startActivity removes this screen from
                            // the back stack, so leaving training does not return here.
                            startActivity(intent);
                            finish();
                        }

                    }

                }
            });

        }
    }

    /**
     * Delegates service setup and the connection itself to RingOperator for the given device type.
     */
    private void connect(BleDevice bleDevice, int bleDeviceType) {
        Log.i("connectding...", "connect: " + bleDeviceType + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, bleDeviceType);
    }

    /**
     * Registers the fail receiver as not exported, so only broadcasts from this app reach it;
     * onDestroy unregisters it.
     */
    private void regisBroadCastRecerver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * On the toy connect-fail broadcast, shows the fail dialog unless it is already showing or the
     * user cancelled. It also closes the progress dialog and stops the timer task.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
                if (failDialog != null && !failDialog.isShowing() && !isClickCancelKey) {
                    failDialog.show();
                }
                if (progressDialog != null) progressDialog.dismiss();
                if (mTask != null) mTask.stop();
            }
        }
    };

    /**
     * Toy UUID from the server. It is null until toyUuid's response sets it, and it is passed to
     * ResponseHandler with each notification.
     */
    private String toy_Uuid;

    /**
     * Requests the toy record by appending toySn1 to the ADD_DEVICE path. Status 0 shows the
     * server message and leaves toy_Uuid unset. Any other status reads data.UUID; if that key is
     * missing, the JSONException is only logged.
     */
    private void toyUuid() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        Log.i(TAG, "uuid toyCode: " + toySn1);
        AHttpTask task = requestUtil.http.async(requestUtil.ADD_DEVICE() + toySn1)
                .addHeader("access-token", access_token);
        task.setOnResponse(result -> {
            String res = result.getBody().toString();
            Log.i("res", res);
            try {
                JSONObject jsonObject = new JSONObject(res);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                if (status == 0) {//失败返回

                    try {
                        MyToast.showModelToast(ReadyToyActivity.this, message);
                    } catch (Exception e) {
                        runOnUiThread(() -> Toast.makeText(ReadyToyActivity.this, message, Toast.LENGTH_SHORT).show());
                    }
                } else {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    toy_Uuid = jsonObject1.getString("UUID");
                    Log.i(TAG, "获取到教具uuid :" + toy_Uuid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> e.printStackTrace()).get();
    }


    /**
     * Reads toySn1 and duration for the labels and picture, so it relies on initView having filled
     * them from the Intent first.
     */
    @Override
    protected void initData() {
        // RingOperator is built on the application context and reports every scan, connect and
        // data event to this activity through the callbacks above.
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);

        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();

        regisBroadCastRecerver();
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);

        // Created only once per instance; onDestroy stops it and sets it back to null.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }

        // Both network requests read the access token from these preferences, so they must be
        // opened before requestdeviceId and toyUuid run below.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        // The first two-letter code found in the serial, tested in this order, picks the picture
        // index; a serial with none of them keeps index 0. Example: "UF123" gives 3, and a serial
        // containing both "SC" and "KL" gives 1 because "SC" is tested first.
        int index = 0;
        dataBindingUtil.toySn.setText("" + toySn1);
        if (toySn1.contains("SW")) {//水舞
            index = 0;
        } else if (toySn1.contains("SC")) {//赛车
            index = 1;
        } else if (toySn1.contains("SU")) {//SUV
            index = 2;
        } else if (toySn1.contains("UF")) {//UFO
            index = 3;
        } else if (toySn1.contains("PP")) {//碰碰车
            index = 4;
        } else if (toySn1.contains("KL")) {//恐龙
            index = 5;
        } else if (toySn1.contains("JM")) {//动力积木
            index = 6;
        } else if (toySn1.contains("QM")) {//启蒙积木
            index = 7;
        } else if (toySn1.contains("ZQ")) {
            index = 8;
        }
        dataBindingUtil.duration.setText(duration + " min");
        dataBindingUtil.toyImage.setBackground(getDrawable(RingOperator.toyImage_icon[index]));
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tap clears the cancel flag before the confirm dialog opens, so a new attempt can
        // show the fail dialog again.
        dataBindingUtil.startToy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickCancelKey = false;
                dialogShowUtil.initReadyConnectRingAndToyDialog(toySn1).show();
            }
        });
        // The UUID request is posted 100 ms after the device-list request starts. Both are
        // asynchronous, so their responses can arrive in either order.
        requestdeviceId();
        dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                toyUuid();
            }
        }, 100);

    }

    /**
     * Runs initBluetooth first, which may open the system enable-Bluetooth prompt, then copies the
     * launch extras into fields.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initBluetooth();
        Intent intent = getIntent();
        if (intent != null) {//获取传过来的参数
            toySn1 = intent.getStringExtra("toy_sn");
            duration = intent.getIntExtra("duration", 0);
            ringCode = intent.getStringExtra("ring_code");
            content = intent.getStringExtra("content");
            is_study = intent.getIntExtra("is_study", 0);
            course_id = intent.getIntExtra("course_id", 0);
            section_id = intent.getIntExtra("section_id", 0);
            train_id = intent.getIntExtra("train_id", 0);

        }
        // The Java literal "\\n" is a backslash followed by n, so this strips those two-character
        // sequences, not real line breaks.
        dataBindingUtil.text1.setText("" + content.replace("\\n", ""));
        // Tests the codes in the same order as the picture index, but a "ZQ" serial, or one with
        // no known code, leaves toyText as the layout sets it.
        if (toySn1.contains("SW")) {//水舞
            dataBindingUtil.toyText.setText("星学霸脑机，智脑水舞");
        } else if (toySn1.contains("SC")) {//赛车
            dataBindingUtil.toyText.setText("星学霸脑机，智脑赛车");
        } else if (toySn1.contains("SU")) {//SUV
            dataBindingUtil.toyText.setText("星学霸脑机，智脑SUV");
        } else if (toySn1.contains("UF")) {//UFO
            dataBindingUtil.toyText.setText("星学霸脑机，智脑UFO");
        } else if (toySn1.contains("PP")) {//碰碰车
            dataBindingUtil.toyText.setText("星学霸脑机，智脑碰碰车");
        } else if (toySn1.contains("KL")) {//恐龙
            dataBindingUtil.toyText.setText("星学霸脑机，智脑恐龙");
        } else if (toySn1.contains("JM")) {//动力积木
            dataBindingUtil.toyText.setText("星学霸脑机，动力积木");
        } else if (toySn1.contains("QM")) {//启蒙积木
            dataBindingUtil.toyText.setText("星学霸脑机，启蒙积木");
        }
    }

    @Override
    protected int getLayoutId() {
        // Sets the status bar color as a side effect before returning the layout id.
        getWindow().setStatusBarColor(Color.parseColor("#2f3966"));
        return R.layout.activity_train_ready_toy;
    }

    //蓝牙初始化
    private void initBluetooth() {
        // With no Bluetooth adapter, a toast is shown and mBluetoothAdapter stays null. With
        // Bluetooth off, the system prompt opens with request code 102.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        // 系统弹窗申请打开蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 121");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    //检查是否打开蓝牙再扫描
    private void startScanByToy(boolean isCheckBleSwitch) {
        // With the check on, a disabled adapter opens the enable prompt, but the scan below still
        // starts without waiting for the answer. The progress dialog appears 200 ms after the scan
        // is requested.
        if (isCheckBleSwitch) {
            if (!mBluetoothAdapter.isEnabled()) {
                final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                Log.i(TAG, "initBluetoodth: 113");
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
        Log.i(TAG, "startScanByToy");
        dataBindingUtil.startToy.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        }, 200);

        ringOperator.setBleDeviceScan(6);
    }

    //连接失败点击重试
    private void reConnectBle() {
        // Sets the scan rule to the ring code before rescanning, and skips the Bluetooth switch
        // check.
        RingOperator.setScanRule(ringCode);
        startScanByToy(false);
    }

    /**
     * Builds the confirm, progress and fail dialogs of the connect flow; as an inner class, its
     * handlers use the activity's fields and methods directly.
     */
    class DialogShowUtil {
        public Dialog initReadyConnectRingAndToyDialog(String toySn) {
            Dialog dialog = MyDialog.cancelableDialog(ReadyToyActivity.this, R.layout.dialog_ble_ready_ringandtoy);

            Button okButton = dialog.findViewById(R.id.okButton);

            ImageView toyIconImageView = dialog.findViewById(R.id.toyIconImageView);
            // Uses the same serial-to-picture order as initData, so the dialog icon matches the
            // picture on the screen.
            int index = 0;
            if (toySn.contains("SW")) {//水舞
                index = 0;
            } else if (toySn.contains("SC")) {//赛车
                index = 1;
            } else if (toySn.contains("SU")) {//SUV
                index = 2;
            } else if (toySn.contains("UF")) {//UFO
                index = 3;
            } else if (toySn.contains("PP")) {//碰碰车
                index = 4;
            } else if (toySn.contains("KL")) {//恐龙
                index = 5;
            } else if (toySn.contains("JM")) {//动力积木
                index = 6;
            } else if (toySn.contains("QM")) {//启蒙积木
                index = 7;
            } else if (toySn.contains("ZQ")) {
                index = 8;
            }
            toyIconImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), RingOperator.toyImage_icon[index]));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击确认去打开蓝牙，连接，连接失败才显示连接失败提示，重试的对话框
                    if (!mBluetoothAdapter.isEnabled()) {
                        // With Bluetooth off, the tap only opens the enable prompt and closes the
                        // dialog; no scan starts until start is tapped again.
                        Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                        final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

                        dialog.dismiss();
                        return;
                    }
                    dialog.dismiss();
                    //开始扫描连接
                    startScanByToy(true);
                }
            });
            return dialog;
        }

        /**
         * The cancel button stops the scan and closes the ring. It disconnects the ring after 200
         * ms and dismisses the dialog at 400 ms. It then sets the cancel flag so a later scan end
         * or fail broadcast shows no fail dialog, and stops the timer.
         */
        public Dialog initProcessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(ReadyToyActivity.this, R.layout.dialog_ble_connecting);
            Button cancelButton = dialog.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //1.断电
                    BleManager.getInstance().cancelScan();
                    RingOperator.closeRing();

                    dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                        }
                    }, 200);
                    //2.关闭对话框
                    dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 400);
                    //3.标记已取消连接
                    isClickCancelKey = true;

                    if (mTask != null) mTask.stop();
                }
            });
            return dialog;
        }

        /**
         * Cancel closes and disconnects the ring, then leaves the screen. Retry does the same
         * teardown and rescans 100 ms later through reConnectBle.
         */
        public Dialog initFailDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(ReadyToyActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = dialog.findViewById(R.id.cancelButton);
            Button retryButton = dialog.findViewById(R.id.retryButton);
            //点击取消，取消retry对话框，关闭当前界面
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //1.断电
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(cancelButton);

                    dialog.dismiss();
                    finish();
                }
            });
            //点击重连按钮
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //1.断电
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(retryButton);

                    //2.重连
                    dataBindingUtil.startToy.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reConnectBle();
                        }
                    }, 100);
                }
            });
            return dialog;
        }
    }


    /**
     * Stops the timer and clears its pending callbacks and messages. It then removes the switch
     * listener and the receiver added in initData, so neither calls into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDdestroy: e3");

        if (mTask != null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
        if (mBroadcastReceiver != null) unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Static and volatile, so one value is shared by every instance of this screen and seen across
     * threads. This class reads it in okConnect and only ever sets it to true.
     */
    public static volatile boolean isJump_TrainDetailConcentration = false;


}
