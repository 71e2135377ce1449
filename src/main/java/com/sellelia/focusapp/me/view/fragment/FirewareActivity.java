/*
 * Runs a firmware upgrade of a Bluetooth LE device from this screen. It downloads the firmware
 * image and fetches the device serial from the user account, then scans for a device whose name
 * matches that serial, connects and enables notifications. The image is then streamed in 224-byte
 * packets. Control moves through RingOperator callbacks: a successful connect leads to notify
 * setup, a successful notify to a data-open command, and a power report of at least 30 to the
 * start command. A start reply sends the first packet, each continue reply sends the next one
 * through the background handler, and a complete reply triggers reboot, a server report and the
 * finished view. The packet index and the flags isOkReponse, isUpdating and isUpgradeFinish are
 * shared by the BLE callbacks, the handler thread, a disk executor and a 40-second timer.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.FirmwareActivityBinding;
import com.sellelia.focusapp.dialog.DialogUtils;
import com.sellelia.focusapp.utils.AppExecutors;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * 固件升级
 */
public class FirewareActivity extends BaseActivity<FirmwareActivityBinding> implements RingOperator.BleConnectDetail {
    /**
     * Created in initData with this activity registered as its listener, so scan, connect, notify
     * and data callbacks for this screen all arrive through it.
     */
    private RingOperator ringOperator;
    private static final String TAG = "FirewareActivity";

    //蓝牙***************
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code passed to startActivityForResult in initBluetooth when the user is asked to
     * turn Bluetooth on.
     */
    public static final int REQUEST_ENABLE_BT = 102;

    //数据头
    public static final String $data = "5555";

    //指令 02电量
    public static final String SIGN_RING_POWER = "02";

    /**
     * Set in initView and read by requestUserInfo and toPutHttpUpgradeOver for the access token,
     * so it must be assigned before initData runs those requests.
     */
    private SharedPreferences sharedPreferences;


    /**
     * 超时定时器
     */
    private Timer timeOutTimer;

    //超时
    private final int TIME = 1;
    //更新
    private final int UPDATE = 2;
    //结束
    private final int OVERUPDATE = 3;

    /**
     * Bound to the "firmware" HandlerThread, so its messages and delayed runnables run off the
     * main thread; any view work posted from it has to go through runOnUiThread.
     */
    private Handler mHandler;

    /**
     * 1-based number of the packet being sent. It is reset to 1 on timeout, failure, disconnect
     * and completion, and UpdateTask treats a value still at 1 after 40 seconds as no progress.
     */
    private int mIndex = 1;

    /**
     * True from startUpdateCmd until completion, connect failure or disconnect; while true, back
     * and the back arrow ask for confirmation instead of closing.
     */
    private boolean isUpdating = false;

    /**
     * Type tag passed to the scan; every callback compares its type with this value and ignores
     * events for other types.
     */
    private int bleConnectType = 30;


    private Animation rotateAnimation;

    /**
     * Taken from the intent's "content" extra, shown in the content view and forwarded to
     * FirewareReadyActivity by the USB dialogs.
     */
    private String upgradeContent;

    /**
     * Filled by requestUserInfo. onScanning only accepts a device whose name equals it exactly, so
     * while it is empty no device can match.
     */
    private String ringCode = "";

    /**
     * http请求
     */
    private final RequestUtil requestUtil = new RequestUtil();

    /**
     * 失败的弹出框
     */
    private TextView titleTextView;
    /**
     * Built once in initFailDialog and reused by showFailDialog, which only swaps the text of
     * titleTextView before showing it.
     */
    private Dialog powerWarnDialog;

    /**
     * Digit table used by decode; a character's index in it is its value, so only lowercase digits
     * are recognised.
     */
    private static String hexString = "0123456789abcdef";
    /**
     * 升级开始指令响应
     */
    private final String RESPONSE_START = "aadd30";

    /**
     * Tested after RESPONSE_START in the else-if chain and only logged.
     */
    private final String RESPONSE_USB = "555502";
    /**
     * 固件数据继续下发指令响应
     */
    private final String RESPONSE_CONTINUE = "aadd31";
    /**
     * 升级取消指令应答
     */
    private final String RESPONSE_CANCEL = "aadd32";
    /**
     * 升级完成命令响应
     */
    private final String RESPONSE_COMPLETE = "aadd33";

    /**
     * Model命令响应
     */
    private final String RESPONSE_MODEL = "aadd02";
    /**
     * 软件版本命令响应
     */
    private final String RESPONSE_VERSION = "aadd03";
    /**
     * usb是否插入
     */
    private final String RESPONSE_USB_PLUG = "aadd25";
    /**
     * 重启机环
     */
    private final String RESPONSE_REBOOT = "aadd26";
    /**
     * 发送固件数据错误应答
     */
    private final String RESPONSE_ERROR = "aaee";

    /**
     * Set when the start reply arrives. It stops later power reports from sending the start
     * command again and stops a repeated start reply from restarting the packet stream.
     */
    private boolean isOkReponse = false;

    /**
     * Holds the array reference from RingOperator.firmUpgradeByte0; its first four bytes fill
     * positions 2 to 5 of the start command.
     */
    public static byte[] byte0;

    /**
     * Set on the complete reply. It makes the later disconnect show the finished view instead of
     * the failure dialog, and keeps UpdateTask from reporting failure.
     */
    private boolean isUpgradeFinish = false;

    /**
     * Downloaded image with its first RingOperator.payload bytes removed. It is written on the
     * disk executor by getFileStream and read by sendFileByteToRing, and stays null if the
     * download fails, in which case no packet is sent.
     */
    private byte[] bleFileData;

    /**
     * Sets up the screen in order: reads the intent text, checks Bluetooth, starts the user-info
     * request and the download, creates the RingOperator and the handler thread, then posts the
     * scan, fills the version texts and starts the spinner, the 40-second timer and the failure
     * dialog.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            upgradeContent = intent.getStringExtra("content");
        }
        initBluetooth();

        // Stores the reference for startUpdateCmd; RingOperator.firmUpgradeByte0 must already hold
        // at least four bytes by the time the start command is built.
        byte0 = RingOperator.firmUpgradeByte0;
        Log.i(TAG, "固件 initData: " + RingOperator.firmUpgradeByte0 + "__" + RingOperator.bytesToHex(byte0) + "__" + upgradeContent);

        /**
         * 请求用户信息
         */
        requestUserInfo();

        /**
         * 下载更新文件流
         */
        getFileStream();

        // First status text, shown while scanning; onConnectSuccess replaces it with the second
        // stage and the start reply with the third.
        progressText(getResources().getString(R.string.title1), getResources().getString(R.string.progress1));
        // The application context is passed, and the listener is registered before the scan is
        // posted further down, so the first scan callback already reaches this activity.
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);

        dataBindingUtil.backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Packet advancement, the finish command and the delayed connect and notify steps all run
        // on this single looper, one after another.
        HandlerThread handlerThread = new HandlerThread("firmware");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //超时
                    case TIME:
                        // Timeout resets the packet index and the start flag so a new start reply
                        // would begin again from packet 1.
                        mIndex = 1;
                        isOkReponse = false;
                        Log.i(TAG, "固件升级超时: " + mIndex);
                        break;
                    //升级
                    case UPDATE:
                        // The index is advanced before sending, so the continue reply that follows
                        // packet 1 makes sendFileByteToRing send packet 2.
                        mIndex += 1;
                        Log.i(TAG, "固件升级继续:从1开始  这是第 " + mIndex + "个包");
                        sendFileByteToRing();
                        break;
                    //升级完成
                    case OVERUPDATE:
                        // Reached when sendFileByteToRing finds no packet left; the index is reset
                        // and the finish command is sent, whose reply is RESPONSE_COMPLETE.
                        mIndex = 1;
                        isOkReponse = false;
                        Log.i(TAG, "固件升级完成: " + mIndex);
                        sendFileByteToRingOver();
                        break;

                }
            }
        };

        //回退
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While packets are in flight, leaving needs confirmation; okButton closes the
                // screen and onDestroy then disconnects.
                if (isUpdating) {
                    final Dialog fundipDialog = MyDialog.nonCancelDialog(FirewareActivity.this, R.layout.dialog_isover_game);
                    TextView titleTextView = fundipDialog.findViewById(R.id.titleTextView);
                    titleTextView.setText("" + getResources().getString(R.string.over_upgrade));
                    fundipDialog.show();
                    fundipDialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fundipDialog.dismiss();
                        }
                    });

                    //确认结束升级
                    fundipDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fundipDialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });
        // The scan starts 500 ms later on the handler thread, while the user-info request may
        // still be filling ringCode.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ringOperator.setBleDeviceScan(bleConnectType);
            }
        }, 500);

        // RingOperator.upgradeInfoDTO is read without a null check here, so it must be filled
        // before this screen opens.
        dataBindingUtil.versionTime.setText("当前版本：" + "V" + RingOperator.upgradeInfoDTO.getCurrent_version() + "丨"
                + " 更新时间：" + ToolUtil.firmtimeTODate(RingOperator.upgradeInfoDTO.getFirmware_time()));
        dataBindingUtil.firmVersion.setText("V" + RingOperator.upgradeInfoDTO.getVersion());
        dataBindingUtil.content.setText("" + upgradeContent);

        // initFailDialog runs last, so a failure reported before it finishes finds powerWarnDialog
        // null and showFailDialog shows nothing.
        rotate();
        timeOut();
        initFailDialog();

    }

    /**
     * Set when a device with the matching name is seen; onScanFinished reports failure while it is
     * still false. Disconnect and connect failure clear it.
     */
    boolean scanHaveRing = false;

    @Override
    public void onStartConnect(int type) {

    }

    /**
     * 连接失败
     *
     * @param bleDevice
     * @param type
     * @param exception
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int type, BleException exception) {
        // Resets the packet state, disconnects and shows the connect-failure text; showFailDialog
        // also stops the spinner.
        Log.i(TAG, "固件升级 onConnectFail: ");
        isUpdating = false;
        mIndex = 1;
        isOkReponse = false;
        scanHaveRing = false;
        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
        showFailDialog(getResources().getString(R.string.fire_connect_fail));
    }

    /**
     * 找到服务和通知通道，然后连接成功后再打开通知数据通道
     *
     * @param bleDevice
     * @param type
     * @param mBluetoothGatt
     * @param requestTimes
     */

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt mBluetoothGatt, int requestTimes) {
        // Kept so the complete reply and onDestroy can ask for balanced priority again.
        RingOperator.mBluetoothGatt = mBluetoothGatt;
        // setPreferredPhy needs API 26. High priority shortens the connection interval, and the
        // PHY arguments are the LE 2M mask for transmit and receive with no coding preference.
        if (Build.VERSION.SDK_INT >= 26) {
            Log.i(TAG, "onConnectSuccdess: e0");
            boolean mtuRequest1 = mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            Log.i(TAG, "onConnectSuccdess: e1:" + mtuRequest1);
            mBluetoothGatt.setPreferredPhy(2, 2, 0);
            Log.i(TAG, "onConnectSuccdess: e2");
        }
        // Waits two seconds on the handler thread before checking the characteristics; the status
        // text is posted to the UI thread because it touches views.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == bleConnectType) {
                    Log.i(TAG, "固件升级 onConnectSuccess: " + type + "___" + getResources().getString(R.string.connect_success));
                    // Notifications are enabled only when RingOperator confirms the
                    // characteristics exist; otherwise the flow stops here and only a log line is
                    // written.
                    if (RingOperator.checkChar(type)) {
                        bleDeviceNotify(type);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressText(getResources().getString(R.string.title2), getResources().getString(R.string.progress2));
                            }
                        });
                    } else {
                        Log.i(TAG, "onConnectSuccess: " + getResources().getString(R.string.fail_find_notify));
                    }
                }
            }
        }, 2000);
    }

    private void initFailDialog() {
        // The cancel button dismisses the dialog, disconnects the ring and closes the screen, so
        // every failure shown through it ends this session.
        powerWarnDialog = ToolUtil.initFireWareFailDialog(FirewareActivity.this);
        TextView cancel_Button = powerWarnDialog.findViewById(R.id.cancel_Button);
        titleTextView = powerWarnDialog.findViewById(R.id.titleTextView);
        cancel_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                powerWarnDialog.dismiss();
                RingOperator.disconnectRing(cancel_Button);
                finish();
            }
        });
    }

    private void showFailDialog(String msg) {
        // The spinner stops even when the activity is finishing. The isShowing check means several
        // failures in a row, such as timer, scan finish and disconnect, show a single dialog.
        cancelRotate();
        if (isFinishing()) {
            return;
        }
        if (powerWarnDialog != null && !powerWarnDialog.isShowing()) {
            titleTextView.setText("" + msg);
            powerWarnDialog.show();
        }
    }

    /**
     * 打开通知数据通道
     *
     * @param type
     */
    private void bleDeviceNotify(int type) {
        // Enables the first notify characteristic right away and a second one a second later, the
        // second only when RingOperator supplies a non-empty UUID for it.
        BleDevice bleDevice = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUID, type);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This local shadows the outer notifyUUID; the outer one was already used for the
                // first call.
                String notifyUUID = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUID, type);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 1000);
    }

    @Override
    public void onDisConnected(boolean isActiveDisconnect, int type, BleDevice bleDevice, BluetoothGatt mBluetoothGatt, int requestTime) {
        // Either branch resets the packet state and disconnects. isUpgradeFinish decides between
        // the finished view and the failure dialog.
        isUpdating = false;
        scanHaveRing = false;
        Log.i(TAG, "固件升级 onDisConnected: ");
        if (isUpgradeFinish) {
            mIndex = 1;
            isOkReponse = false;
            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
            //升级成功弹框
            dataBindingUtil.view.setText("" + getResources().getString(R.string.upgrade_complete));
            showOverUi();
        } else {
            mIndex = 1;
            isOkReponse = false;
            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
            showFailDialog(getResources().getString(R.string.ring_fire_fail));
        }
    }

    @Override
    public void onScanStarted(boolean success, int type) {

    }

    /**
     * 扫描回调
     *
     * @param bleDevice
     * @param type
     */
    @Override
    public void onScanning(BleDevice bleDevice, int type) {
        // Only the device whose advertised name equals ringCode is taken; devices with no name are
        // skipped before the comparison.
        if (type == bleConnectType) {
            Log.i(TAG, "固件升级 startScan: " + "正在扫描");
            if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(ringCode) && bleDevice.getName().equals(ringCode)) {
                scanHaveRing = true;
                Log.i(TAG, "固件升级 startScan: " + "扫描到了");
                RingOperator.setRing_Device(bleDevice);
                // The scan is cancelled before connecting, and the device is stored in
                // RingOperator so later commands can address it through getRing_Device.
                BleManager.getInstance().cancelScan();
                connect(bleDevice, type);
            }
        }
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int type) {

    }

    /**
     * Hands the device to RingOperator, which connects and answers through onConnectSuccess or
     * onConnectFail.
     */
    private void connect(BleDevice bleDevice, int type) {
        Log.i(TAG, "固件升级 connect: " + type + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, type);
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int type) {
        // When no matching device was seen during the scan, this is treated the same as a connect
        // failure.
        if (!scanHaveRing) {
            mIndex = 1;
            isOkReponse = false;
            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
            showFailDialog(getResources().getString(R.string.fire_connect_fail));
        }
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int type) {
        // Sends the data-open command 200 ms after notifications are on. The power report handled
        // in onCharacteristicChanged is what starts the upgrade.
        if (type == bleConnectType) {
            Log.i(TAG, "固件升级 onNotifySuccess: ");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openAllData();
                }
            }, 200);
        }
    }

    @Override
    public void onNotifyFailure(BleException exception, int type) {
        // Only logged, so the flow waits here until UpdateTask reports failure after 40 seconds.
        Log.i(TAG, "固件 onNotifyFailure: ");
    }

    @Override
    public void onCharacteristicChanged(BleDevice mDevice, byte[] dataValue, int type) {
        // Data is handled only for this screen's type and while the device is still connected.
        if (type == bleConnectType) {
            if (BleManager.getInstance().isConnected(mDevice)) {
                String data = HexUtil.formatHexString(dataValue);
                // Notifications shorter than four bytes, which is eight hex characters, are
                // ignored.
                if (data.length() < 8) {
                    return;
                }

                // In a power report, hex characters 8 and 9 hold the level. For example
                // "5555020064" gives 0x64 = 100, which is at least 30 and starts the upgrade. Any
                // value above 100 is forced to 0 and so fails the threshold.
                if (data.substring(0, 4).equals($data)) {
                    if (data.substring(4, 6).equals(SIGN_RING_POWER)) {
                        int power = Integer.parseInt(data.substring(8, 10), 16);
                        if (power > 100) {
                            Log.i(TAG, "固件升级 脑机电量: 电量异常");
                            power = 0;
                        }
                        Log.i(TAG, "固件升级 脑机电量: " + power + "__" + isOkReponse);
                        // At 30 or above the start command is sent once; below 30 the ring is
                        // disconnected and the low-power message is shown.
                        if (power >= 30) {
                            if (!isOkReponse) {
                                startUpdateCmd();
                            }
                        } else if (power < 30) {
                            Log.i(TAG, "固件升级 脑机电量: 断开连接");
                            //断开连接
                            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                            showFailDialog(getResources().getString(R.string.power_content));
                        }
                    }
                }

                // The whole hex string is searched for each reply marker and only the first
                // matching branch runs, so the order of this chain decides which marker wins.
                if (data.contains(RESPONSE_START) && !isOkReponse) {
                    isOkReponse = true;
                    Log.i(TAG, "固件升级 onCharacteristicChanged: 准备发送固件数据了" + data);
                    sendFileByteToRing();
                    progressText(getResources().getString(R.string.title3), getResources().getString(R.string.progress3));
                } else if (data.contains(RESPONSE_USB)) {
                    Log.i(TAG, "固件升级 onCharacteristicChanged: usb");
                } else if (data.contains(RESPONSE_CONTINUE)) {
                    Log.i(TAG, "固件升级 onCharacteristicChanged: 继续发送固件数据了");
                    // Continue is passed to the handler thread; UPDATE advances mIndex and sends
                    // the next packet, or the finish command when none are left.
                    mHandler.sendMessage(mHandler.obtainMessage(UPDATE));
                } else if (data.contains(RESPONSE_ERROR)) {
                    // An error reply stops the session: the loader is hidden, the ring is
                    // disconnected and the failure texts are shown.
                    Log.i(TAG, "固件升级 onCharacteristicChanged: 发送固件数据错误应答" + data);
                    isOkReponse = false;
                    dataBindingUtil.loadView.setVisibility(View.GONE);
                    RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                    progressText(getResources().getString(R.string.title4), getResources().getString(R.string.progress4));
                } else if (data.contains(RESPONSE_CANCEL)) {
                    Log.i(TAG, "固件升级 onCharacteristicChanged: 取消固件升级响应");
                    isOkReponse = false;
                } else if (data.contains(RESPONSE_COMPLETE)) {
                    Log.i(TAG, "固件升级 onCharacteristicChanged: 固件升级完成命令响应" + data);
                    // isUpgradeFinish is set before the reboot command, so the disconnect that
                    // follows shows the finished view.
                    isOkReponse = false;
                    //完成,再发送断开连接的 最后断开连接就会走断开回调的
                    isUpdating = false;
                    isUpgradeFinish = true;
                    //升级成功弹框
                    dataBindingUtil.view.setText("" + getResources().getString(R.string.upgrade_complete));
                    //在升级完成的时候设置，改为恢复正常连接间隔
                    if (RingOperator.mBluetoothGatt != null) {
                        RingOperator.mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
                    }
                    // Reboot is sent, the server is told the new version, then the spinner stops
                    // and the finished view replaces the progress view.
                    sendFileByteToRingReboot();
                    toPutHttpUpgradeOver();
                    cancelRotate();
                    showOverUi();
                } else if (data.contains(RESPONSE_MODEL)) {
                    Log.i(TAG, "固件升级 onCharacteristicChanged: model命令响应" + data);
                } else if (data.contains(RESPONSE_VERSION)) {
                    Log.i(TAG, "固件升级 onCharacteristicChanged: 版本命令响应" + data);
                } else if (data.contains(RESPONSE_USB_PLUG)) {
                    Log.i(TAG, "固件升级 onCharacteristicChanged: usb是否插入命令响应" + data);
                } else if (data.contains(RESPONSE_REBOOT)) {
                    Log.i(TAG, "固件升级 onCharacteristicChanged: 重启指令命令响应" + data);
                    // The reboot reply disconnects; with isUpgradeFinish set, onDisConnected shows
                    // the finished view.
                    RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                }
            } else {
                Log.i(TAG, "固件升级数据  onCharacteristicChanged: 未连接");
            }
        }
    }

    /**
     * Spinner for the upgrade image: one full turn every 1.5 s at constant speed, repeating until
     * cancelRotate clears it.
     */
    private void rotate() {
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        //动画结束后，保持动画信息
        rotateAnimation.setFillAfter(true);
        //动画时间 1500ms
        rotateAnimation.setDuration(1500);
        //无限循环
        rotateAnimation.setRepeatCount(-1);
        //匀速旋转
        rotateAnimation.setInterpolator(new LinearInterpolator());
        dataBindingUtil.animUpgrade.startAnimation(rotateAnimation);
    }

    private void cancelRotate() {
        dataBindingUtil.animUpgrade.clearAnimation();
    }

    /**
     * 固件升级结束
     */
    private void toPutHttpUpgradeOver() {
        /**
         * 领[token]
         */
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // PUT to the upgrade endpoint for this equipment id with software_version set from
        // sub_version. Status 1 is only logged; any other status shows the server message on the
        // UI thread, and JSON errors are printed.
        Log.i(TAG, "toPutHttpUpgradeOver: " + RingOperator.upgradeInfoDTO.getEquipment_id() + "__" + RingOperator.upgradeInfoDTO.getSub_version());
        requestUtil.http_v2.async(requestUtil.getUPGRADE() + "/" + RingOperator.upgradeInfoDTO.getEquipment_id())
                .addHeader("access-token", accessToken)
                .addBodyPara("software_version", "" + RingOperator.upgradeInfoDTO.getSub_version())
                .setOnResponse(httpResult -> {
                    final String stringBdody = httpResult.getBody().toString();
                    Log.i(TAG, "toPutHttpUpgradeOver: " + stringBdody);
                    try {
                        JSONObject jsonBody = new JSONObject(stringBdody);
                        int status = jsonBody.getInt("status");
                        final String message = jsonBody.getString("message");
                        if (status == 1) {
                            Log.i(TAG, "stringBdody: 11");
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "stringBdody: 00");
                                    MyToast.showModelToast(FirewareActivity.this, message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException(Throwable::printStackTrace).put();
    }

    private boolean isUsbDialogShow;

    /**
     * Shows the USB dialog: the view with id cancel_Button opens FirewareReadyActivity with the
     * same content and closes this screen, while ok_Button only dismisses it and clears
     * isUsbDialogShowv2.
     */
    private void showUsbDialogOnlyV2() {
        final Dialog dialogUsb = DialogUtils.initUsbDialog(FirewareActivity.this);
        dialogUsb.show();
        TextView okButton_usb = dialogUsb.findViewById(R.id.cancel_Button);
        okButton_usb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUsb.dismiss();
                Intent intent = new Intent(FirewareActivity.this, FirewareReadyActivity.class);
                intent.putExtra("content", upgradeContent);
                startActivity(intent);
                finish();
            }
        });

        TextView cancelUsb = dialogUsb.findViewById(R.id.ok_Button);
        cancelUsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUsb.dismiss();
                isUsbDialogShowv2 = false;
            }
        });
    }

    private boolean isUsbDialogShowOnly;

    /**
     * Same dialog and buttons as showUsbDialogOnlyV2, except that dismissing through ok_Button
     * changes no flag.
     */
    private void showUsbDialogOnly() {
        final Dialog dialogUsb = DialogUtils.initUsbDialog(FirewareActivity.this);
        dialogUsb.show();
        TextView okButton_usb = dialogUsb.findViewById(R.id.cancel_Button);
        okButton_usb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUsb.dismiss();
                Intent intent = new Intent(FirewareActivity.this, FirewareReadyActivity.class);
                intent.putExtra("content", upgradeContent);
                startActivity(intent);
                finish();
            }
        });

        TextView cancelUsb = dialogUsb.findViewById(R.id.ok_Button);
        cancelUsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUsb.dismiss();
            }
        });
    }

    /**
     * Cleared when the ok_Button of the dialog in showUsbDialogOnlyV2 is pressed.
     */
    private boolean isUsbDialogShowv2 = false;

    /**
     * 重启机环
     */
    private void sendFileByteToRingReboot() {
        // Fixed six-byte command sent with RingOperator.HEAD and the last flag false; its reply is
        // RESPONSE_REBOOT, which leads to the disconnect.
        byte[] byteReboot = new byte[6];
        byteReboot[0] = 0x03;
        byteReboot[1] = 0x00;
        byteReboot[2] = 0x00;
        byteReboot[3] = 0x00;
        byteReboot[4] = 0x26;
        byteReboot[5] = (byte) 0xd6;
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, byteReboot, false);
    }

    /**
     * model
     */
    private void getRingModel() {
        // Fixed six-byte command in the same layout as the reboot command; its RESPONSE_MODEL
        // reply is only logged.
        byte[] byteReboot = new byte[6];
        byteReboot[0] = 0x03;
        byteReboot[1] = 0x00;
        byteReboot[2] = 0x00;
        byteReboot[3] = 0x00;
        byteReboot[4] = 0x02;
        byteReboot[5] = (byte) 0xFA;
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, byteReboot, false);
    }

    /**
     * version
     */
    private void getRingVersion() {
        // Fixed six-byte command in the same layout; its RESPONSE_VERSION reply is only logged.
        byte[] byteReboot = new byte[6];
        byteReboot[0] = 0x03;
        byteReboot[1] = 0x00;
        byteReboot[2] = 0x00;
        byteReboot[3] = 0x00;
        byteReboot[4] = 0x3;
        byteReboot[5] = (byte) 0xF9;
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, byteReboot, false);
    }

    /**
     * usb是否插入
     */
    private void getRingUsb() {
        // Fixed six-byte command in the same layout; its RESPONSE_USB_PLUG reply is only logged.
        byte[] byteReboot = new byte[6];
        byteReboot[0] = 0x03;
        byteReboot[1] = 0x00;
        byteReboot[2] = 0x00;
        byteReboot[3] = 0x00;
        byteReboot[4] = 0x25;
        byteReboot[5] = (byte) 0xd7;
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, byteReboot, false);
    }

    /**
     * 开始升级
     */
    private void startUpdateCmd() {
        // Builds the 13-byte start command: 0x03, 0x30, four bytes of byte0, four bytes of
        // RingOperator.firmUpgradeCRC32, then three zero bytes. Both arrays must hold at least
        // four bytes. Its reply is RESPONSE_START.
        isUpdating = true;
        byte[] byteTen = new byte[13];
        Log.i(TAG, "固件升级 开始升级指令 : " + RingOperator.bytesToHex(byte0) + "__" + RingOperator.bytesToHex(RingOperator.firmUpgradeCRC32));
        byteTen[0] = 0x03;
        byteTen[1] = 0x30;
        byteTen[2] = byte0[0];
        byteTen[3] = byte0[1];
        byteTen[4] = byte0[2];
        byteTen[5] = byte0[3];
        byteTen[6] = RingOperator.firmUpgradeCRC32[0];
        byteTen[7] = RingOperator.firmUpgradeCRC32[1];
        byteTen[8] = RingOperator.firmUpgradeCRC32[2];
        byteTen[9] = RingOperator.firmUpgradeCRC32[3];
        byteTen[10] = 0x00;
        byteTen[11] = 0x00;
        byteTen[12] = 0x00;

        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, byteTen, true);
    }

    /**
     * The length parameter is an exclusive end index, not a count. For example off 224 and length
     * 448 copy bytes 224 to 447, which is 224 bytes.
     */
    private final byte[] subByte(byte[] b, int off, int length) {
        byte[] b1 = new byte[length - off];
        System.arraycopy(b, off, b1, 0, length - off);
        return b1;
    }

    /**
     * Turns pairs of hex digits into bytes and builds a String from them in the platform default
     * charset; the input must have even length and use lowercase digits.
     */
    public static String decode(String bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(
                bytes.length() / 2);
        // 将每2位16进制整数组装成一个字节
        for (int i = 0; i < bytes.length(); i += 2)
            baos.write((hexString.indexOf(bytes.charAt(i)) << 4
                    | hexString.indexOf(bytes.charAt(i + 1))));
        return new String(baos.toByteArray());
    }

    /**
     * Reads the whole response body on the disk executor and drops the first RingOperator.payload
     * bytes. If the body is shorter than payload, the negative array size is caught and
     * bleFileData stays null.
     */
    private void getFileStream() {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(RingOperator.upgradeInfoDTO.getUrl())) {
                        URL url = new URL(RingOperator.upgradeInfoDTO.getUrl());
                        HttpURLConnection ucon;
                        ucon = (HttpURLConnection) url.openConnection();
                        InputStream is = ucon.getInputStream();
                        BufferedSource source = Okio.buffer(Okio.source(is));
                        byte[] byteArray = source.readByteArray();
                        String content = RingOperator.bytesToHex(byteArray);
                        Log.i(TAG, "固件升级 数据大小: " + byteArray.length + "———————内容:" + content);
                        /**
                         * 截取后需要使用的数据,去掉前payload个字节
                         */
                        bleFileData = new byte[byteArray.length - RingOperator.payload];
                        Log.i(TAG, "固件升级 截取后文件大小: " + bleFileData.length + "__" + (int) RingOperator.payload);
                        System.arraycopy(byteArray, RingOperator.payload, bleFileData, 0, bleFileData.length);
                        String content1 = RingOperator.bytesToHex(bleFileData);
                        Log.i(TAG, "固件升级 需要传递的数据大小: " + bleFileData.length + "__" + content1);
                    } else {
                        Log.i(TAG, "固件升级: 地址为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Packet count is the image length divided by 224, rounded up. For a 1000-byte image that is 5
     * packets: packets 1 to 4 carry 224 bytes each, and packet 5 carries bytes 896 to 999, which
     * is 104 bytes.
     */
    private void sendFileByteToRing() {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bleFileData == null) {
                        Log.i(TAG, "固件升级: bleFileData为空");
                        return;
                    }
                    Log.i(TAG, "固件升级需要升级的文件大小: " + bleFileData.length);
                    //需要发送的包数
                    int filePacketsCount = (bleFileData.length % 224 == 0) ? (bleFileData.length / 224) : (bleFileData.length / 224 + 1);
                    Log.i(TAG, "固件升级:总共需要发送 " + filePacketsCount + "个包 ");
                    // Packets before the last always cover exactly 224 bytes, from (mIndex - 1) *
                    // 224 up to mIndex * 224.
                    if (mIndex < filePacketsCount) {
                        byte[] tempData = subByte(bleFileData, (mIndex - 1) * 224, mIndex * 224);
                        Log.i(TAG, "固件升级:数据 start " + ((mIndex - 1) * 224) + "__" + "end_" + (mIndex * 224) + " 数据:" + RingOperator.bytesToHex(tempData));
                        //更新
                        RingOperator.updateMCUByyuansheng(RingOperator.getRing_Device(), RingOperator.HEAD, mIndex, tempData);
                    } else if (mIndex == filePacketsCount) {
                        //最后一包
                        byte[] tempData = subByte(bleFileData, (mIndex - 1) * 224, bleFileData.length);
                        Log.i(TAG, "固件升级:数据 " + "最后 start " + ((mIndex - 1) * 224) + "_ " + "end _" + bleFileData.length + " 数据:" + RingOperator.bytesToHex(tempData));
                        /**
                         * 更新最后一包
                         */
                        RingOperator.updateMCUByyuansheng(RingOperator.getRing_Device(), RingOperator.HEAD, mIndex, tempData);
                    } else {
                        Log.i(TAG, "固件升级: 没有数据了");
                        mHandler.removeMessages(UPDATE);
                        mHandler.sendMessage(mHandler.obtainMessage(OVERUPDATE));
                        return;
                    }
                    int filePacketsCount1 = filePacketsCount;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Percent is mIndex * 100 / packet count in integer division, so
                            // packet 2 of 5 shows 40% and the last packet shows 100%.
                            updateProgress((mIndex * 100 / filePacketsCount1), "固件升级中...");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Five-byte finish command, 0x03 0x33 followed by three zero bytes, sent with the last flag
     * true; its reply is RESPONSE_COMPLETE.
     */
    private void sendFileByteToRingOver() {
        byte[] tempData = new byte[5];
        tempData[0] = 0x03;
        tempData[1] = 0x33;
        tempData[2] = 0x00;
        tempData[3] = 0x00;
        tempData[4] = 0x00;
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, tempData, true);
    }

    /**
     * 开启业务数据
     */
    private void openAllData() {
        // Sends RingOperator.OPEN_DATA_CMD after notifications are enabled, with the last flag
        // false.
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPEN_DATA_CMD, false);
    }

    /**
     * Shows the text followed by the percent, for example "固件升级中... 40%".
     */
    private void updateProgress(int i, String content) {
        dataBindingUtil.progress.setText(content + " " + i + "%");
        Log.i(TAG, "initData updateProgress: i_" + i + "___" + content);
    }

    /**
     * Sets the stage title and progress text together; the callers post it to the UI thread when
     * they are off it.
     */
    private void progressText(String title, String content) {
        dataBindingUtil.titleTextView.setText("" + title);
        dataBindingUtil.progress.setText("" + content);
    }

    /**
     * Runs once on the Timer thread 40 s after initData. If the first packet has not been passed
     * and the upgrade has not finished, it disconnects and shows the connect-failure dialog on the
     * UI thread.
     */
    private class UpdateTask extends TimerTask {
        @Override
        public void run() {
            if (mIndex == 1 && !isUpgradeFinish) {
                Log.i(TAG, "rund: 11");
                RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFailDialog(getResources().getString(R.string.fire_connect_fail));
                    }
                });
            } else {
                Log.i(TAG, "rund: 22");
            }
        }
    }

    /**
     * 升级完成
     */
    private void showOverUi() {
        // Hides the progress layout and shows the completion layout; both the complete reply and a
        // disconnect after completion call it.
        dataBindingUtil.dataRoot.setVisibility(View.GONE);
        dataBindingUtil.overRoot.setVisibility(View.VISIBLE);
    }

    private void timeOut() {
        // The null check makes the timer start only once for each timeOutTimer instance.
        if (timeOutTimer == null) {
            timeOutTimer = new Timer();
            timeOutTimer.schedule(new UpdateTask(), 40000);
        }
    }

    /**
     * 禁止返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. While isUpdating it asks for confirmation, otherwise it closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUpdating) {
                final Dialog fundipDialog = MyDialog.nonCancelDialog(FirewareActivity.this, R.layout.dialog_isover_game);
                TextView titleTextView = fundipDialog.findViewById(R.id.titleTextView);
                titleTextView.setText("" + getResources().getString(R.string.over_upgrade));
                fundipDialog.show();
                fundipDialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fundipDialog.dismiss();
                    }
                });

                //确认结束升级
                fundipDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fundipDialog.dismiss();
                        finish();
                    }
                });
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 初始化蓝牙
     */
    private void initBluetooth() {
        // With no adapter, a toast is shown and the method returns. When Bluetooth is off, the
        // system enable prompt is opened. Neither case stops initData from scheduling the scan.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // 检查设备上是否支持蓝牙
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }

        // 确保蓝牙在设备上可用，如果不可用则打开
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 66");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        /**
         * 领[token]
         */
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // Asynchronous GET of the user profile. The serial numbers under data.equipment.brain are
        // read from their "sn" field, and each one overwrites ringCode, so with two entries the
        // second one is the device searched for.
        requestUtil.http.async(requestUtil.USER()).addHeader("access-token", accessToken)
                .setOnResponse(httpResult -> {
                    final String stringBdody = httpResult.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + stringBdody);
                    try {
                        JSONObject jsonBody = new JSONObject(stringBdody);
                        int status = jsonBody.getInt("status");
                        final String message = jsonBody.getString("message");
                        if (status == 1) {
                            JSONObject data = jsonBody.getJSONObject("data");
                            try {
                                /**
                                 * 设备信息
                                 */
                                JSONObject equipment = data.getJSONObject("equipment");
                                // An empty equipment object leaves ringCode empty, so the scan
                                // finds nothing and onScanFinished shows the connect failure.
                                if (equipment.length() != 0) {
                                    JSONArray brain = equipment.getJSONArray("brain");
                                    if (brain != null) {
                                        String sn = "sn";
                                        ArrayList<String> brainList = DataOperator.transJsonArrToArrList(brain, sn);
                                        for (int i = 0; i < brainList.size(); i++) {
                                            ringCode = brainList.get(i);
                                            Log.i(TAG, "requestUserInfo: ringCode:" + ringCode);
                                        }
                                    }
                                } else {
                                    Log.i(TAG, "requestUserInfo: equipment为空");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(FirewareActivity.this, message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException(Throwable::printStackTrace).get();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Opens the preferences that hold access_token; it has to be set before requestUserInfo
        // reads from it in initData.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    protected int getLayoutId() {
        //状态栏白色调
        Window window = getWindow();
        // Sets a white status bar with dark icons before handing the layout id to BaseActivity.
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        //设置白色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.firmware_activity;
    }

    @Override
    protected void onDestroy() {
        // Asks for balanced priority again, disconnects the ring, drops every pending handler
        // message and runnable so delayed steps do not run after exit, and cancels the timeout
        // timer.
        super.onDestroy();
        isOkReponse = false;
        isUsbDialogShow = false;
        isUsbDialogShowOnly = false;
        /**
         * 退出时恢复正常连接间隔
         */
        if (RingOperator.mBluetoothGatt != null) {
            RingOperator.mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
        }
        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
    }
}
