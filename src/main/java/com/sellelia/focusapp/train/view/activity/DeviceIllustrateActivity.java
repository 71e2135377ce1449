/*
 * Guides the user through finding and connecting one BLE toy device, then opens the concentration
 * detail screen once the device answers correctly. initView reads the profile, device serials and
 * stored token, and initData sets up Bluetooth, dialogs, a failure receiver and a timer task, then
 * posts the profile to the server to get user and baby ids. The start button shows a ready dialog
 * whose OK starts a scan for device type 6. A name match with ai_sn leads to connect, then
 * notifications and the timer, and incoming data goes to ResponseHandler, whose successful
 * okConnect launches the next screen. Scan, connect and broadcast failures replace the progress
 * dialog with a fail dialog that offers retry.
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
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.DeviceIllustrateActivityBinding;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.train.listener.CepinPageFinishListener;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;

public class DeviceIllustrateActivity extends BaseActivity<DeviceIllustrateActivityBinding> implements RingOperator.BleConnectDetail {
    /**
     * Created at field initialisation, but its dialogs are built in initData, once the layout
     * binding they use exists.
     */
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    private static final String TAG = "DeviceIllustrateActivit";
    private RequestUtil requestUtil = new RequestUtil();
    /**
     * Filled together with userid by the getCepinId response; until that reply arrives, both stay
     * 0, and 0 is what gets forwarded to the detail screen.
     */
    private int baby_id;
    private int userid;
    private Dialog progressDialog;
    private Dialog failDialog;
    private RingOperator ringOperator;
    /**
     * Request code passed with the system enable-Bluetooth prompt from the start button and from
     * startScanByToy.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    /**
     * Created once in initData, started with code 11 after a connection, and stopped on failure,
     * on cancel and in onDestroy; it is also handed to ResponseHandler with each notification.
     */
    private AutoTimerTask mTask;
    private SharedPreferences sharedPreferences;
    private String token;
    private String phone;
    private String name;
    private String sex="";
    /**
     * Static and volatile, so it is shared by every instance of this screen; initData resets it,
     * and okConnect sets it to make later successful results return early instead of opening the
     * detail screen again.
     */
    public static volatile boolean isJump_TrainDetailConcentration;
    private String sw_uuid;
    private String sw_sn;
    private String ai_sn;
    /**
     * Sent to the server together with age_year as year.month, so "7" and "3" produce "7.3".
     */
    private String age_month;
    private String age_year;
    /**
     * Becomes true when the user cancels the progress dialog, and then stops the broadcast
     * receiver and onScanFinished from showing the fail dialog; the start button resets it to
     * false.
     */
    private boolean isClickCancelKey=false;

    private BluetoothAdapter mBluetoothAdapter;


    /**
     * Shows a toast when the feature is missing or no adapter exists; the adapter read here is
     * later used by the start button and startScanByToy.
     */
    private void initBluetooth() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(getApplicationContext(), R.string.ble_not_supported,
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        // 初始化一个适配器
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 检查设备是否支持蓝牙
        if (mBluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }


    //点击返回键时弹出确认对话框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and replaced by a confirmation dialog: cancelButton leaves the
        // screen and okButton only closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dialog dialogUtil=MyDialog.nonCancelDialog(this,R.layout.dialog_isover_illu);
            dialogUtil.show();
            dialogUtil.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogUtil.dismiss();
                    finish();
                }
            });
            dialogUtil.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogUtil.dismiss();
                }
            });

            // Returning true stops the default back handling, so the activity closes only through
            // the dialog's cancelButton.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }




    /**
     * 注册一个广播，广播接收的类型：玩具连接失败
     */
    private void regisBroadCastRecerver() {

        final IntentFilter intentFilter = new IntentFilter();
        // This is the only action the receiver listens for, and it is sent from elsewhere in the
        // app when the toy connection fails.
        intentFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this broadcast; the matching
        // unregister happens in onDestroy.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
                // The fail dialog is shown only if it is not already visible and the user has not
                // cancelled; the progress dialog and timer are then stopped either way.
                if (failDialog != null && !failDialog.isShowing()&&!isClickCancelKey)
                    failDialog.show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (mTask !=null)
                mTask.stop();

            }
        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDdestroy: e3");


        // Stops the timer and clears its queued callbacks, so no tick runs after the screen is
        // gone; setting it to null makes the later null checks skip it.
        if (mTask != null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        // Removes the listener added in initData, so a later page-finish event does not call
        // finish on a destroyed activity.
        CepinPageFinishListener.removeOnFinishListener(pageFinishListener);

    }

    /**
     * 开始扫描，需要时请求打开蓝牙
     */
    private void startScanByToy(boolean isPic) {


        // Only the ready dialog passes true; retry passes false and scans without prompting. The
        // scan starts right away either way, without waiting for the user's answer.
        if (isPic&&!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 113");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "startScanByToy");

        // Posted 200 ms later on the button's message queue, so it runs after the ready dialog
        // dismissed in the same click has gone.
        dataBindingUtil.startConnect.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();

            }
        }, 200);

        // Type code 6 is the only value that onScanning, onConnectSuccess and
        // onCharacteristicChanged act on.
        ringOperator.setBleDeviceScan(6);
    }


    /**
     * 连接失败
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int flag, BleException exception) {
        Log.i(TAG, "onConnectFail: ");


        // The progress dialog closes at once and the fail dialog appears 200 ms later, the same
        // spacing used when a scan finds nothing.
        progressDialog.dismiss();
        dataBindingUtil.startConnect.postDelayed(new Runnable() {
            @Override
            public void run() {
                failDialog.show();
            }
        }, 200);

    }

    @Override
    public void onStartConnect(int ring_or_toy) {

    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int ring_or_toy, BluetoothGatt mBluetoothGatt, int status) {
        // Callbacks for any other device type are ignored.
        if (ring_or_toy == 6) {

            Log.i(TAG, "onConnectSuccess: " + ring_or_toy + "___" + this.getString(R.string.connect_success));

            Intent intent = new Intent("DEVICE_BLECONNECTSUCCESS_ACTION");
            // Announces the connection through a global broadcast before notifications are set up.
            sendBroadcast(intent);

            // Notifications are opened only when checkChar confirms the characteristic exists;
            // otherwise the failure is only logged and the timer still starts.
            if (RingOperator.checkChar(ring_or_toy)) {
                bleDeviceNotify(6);

            } else {
                Log.i(TAG, "onConnectSuccess: " + this.getString(R.string.fail_find_notify));
            }
            // The timer starts with code 11 600 ms after the first notify call, after the second
            // notify at 300 ms; so with the first at 0 ms, the second runs at 300 ms and the timer
            // at 600 ms.
            dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //启动玩具定时任务
                    if (mTask != null) {
                        mTask.start(11, null, null, null);
                    }
                }
            }, 600);
        }

    }

    /**
     * 打开通知
     */
    private void bleDeviceNotify(int char_int) {
        // Device and UUIDs come from RingOperator's static state, which was filled when the device
        // was found and connected.
        final BleDevice ring_Device = RingOperator.getRing_Device();
        final String serviceUUID = RingOperator.getServiceUUID();
        final String notifyUUID = RingOperator.getNotifyUUID();
        // The primary notify UUID is subscribed first; the optional second one follows 300 ms
        // later so the two subscriptions do not overlap.
        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, char_int);

        dataBindingUtil.startConnect.postDelayed(new Runnable() {
            public void run() {
                final String notifyUUID1 = RingOperator.getNotifyUUID1();

                // The second subscription happens only if a second notify UUID was found; an empty
                // or null value skips it.
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: " + "不为空");
                    ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID1, char_int);

                } else {
                    Log.i(TAG, "bleDeviceNotify: " + "为空不打开通知");

                }
            }
        }, 300);
    }

    /**
     * 断开连接时发送广播
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int toyOrRing, BleDevice device, BluetoothGatt gatt, int status) {
        Log.i(TAG, "onDisConnected: ");
        // Sent through the application context, so it still goes out if this activity is
        // finishing.
        Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
        MyApplication.getInstance().sendBroadcast(intent);


    }

    @Override
    public void onLeScan(BleDevice bleDevice, int rssi) {

    }

    /**
     * 扫描时启动
     */
    @Override
    public void onScanning(BleDevice bleDevice, int toyOrRing) {
        if (toyOrRing == 6) {

            Log.i(TAG, "startScanByToy: " + "正在扫描");
            // Only a device whose advertised name equals ai_sn exactly counts; an empty name or
            // empty ai_sn never matches, so without a serial nothing connects.
            if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(ai_sn) && bleDevice.getName().equals(ai_sn)) {
                Log.i(TAG, "onScanning6: zhaodao"+ai_sn+'_'+'_'+sw_sn);
                Log.i("连接脑环", this.getString(R.string.find_Brain_circle_success));
                Log.i(TAG, "startScanByToy: 扫描到了");
                //找到设备
                RingOperator.setRing_Device(bleDevice);
                //停止扫描
                BleManager.getInstance().cancelScan();

                //连接设备
                connect(bleDevice, 6);
            }


        }

    }

    /**
     * 扫描结束
     */
    @Override
    public void onScanFinished(List<BleDevice> results, int toyOrRing) {
        //判断是否找到设备
        if (RingOperator.getRing_Device() == null) {
            // No stored device means no advertised name matched ai_sn during the scan.
            Log.i(TAG, "99999: 000000");

            //没有找到
            if (!isFinishing()) {
                progressDialog.dismiss();
                // After a user cancel the fail dialog is skipped, because the progress dialog's
                // cancel already ended the attempt.
                if (!isClickCancelKey)
                    dataBindingUtil.startConnect.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            failDialog.show();

                        }
                    }, 200);

            }

        }
    }

    @Override
    public void onScanStarted(boolean success, int toyOrRing) {

    }

    @Override
    public void onCharacteristicChanged(final BleDevice device, final byte[] data, int ring_or_toy) {

        if (ring_or_toy == 6) {
            // Data is handled only for type 6 and only while the device still reports as
            // connected; the bytes become a hex string with one pair per byte.
            if (BleManager.getInstance().isConnected(device)) {
                String toyOrRingChar = HexUtil.formatHexString(data);
                Log.i(TAG, "onCharacteristicChanged: 收到6：" + toyOrRingChar);

                // ResponseHandler reads the hex reply together with the device serial, UUID and
                // timer, and reports the result through okConnect.
                ResponseHandler.detectResponseForToy(MyApplication.getInstance(), device, ring_or_toy, toyOrRingChar,sw_uuid,sw_sn,mTask,
                        new ResponseHandler.BleCmdListener(){

                    @Override
                    public void okConnect(boolean okToy_Ring, int toyPower, int ringPower) {
                        Log.i(TAG, "okConnectf: " + okToy_Ring);
                        if (isJump_TrainDetailConcentration) {
                            return;
                        }
                        // The flag is set only on a successful result, so a false result does not
                        // block a later successful result from starting the detail screen.

                        if (okToy_Ring) {
                            // The flag is set before startActivity, so a second success arriving
                            // before navigation returns early at the guard above.
                            isJump_TrainDetailConcentration = true;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                            ringOperator.showBleSuccessToast(DeviceIllustrateActivity.this);

                            // ids go as strings; device_id and playTime are fixed values. Joining
                            // name, phone and sex with "" turns a missing value into the text null
                            // instead of a null extra.
                            Intent intent = new Intent(DeviceIllustrateActivity.this, CepinTrainDetailConcentratiorActivity.class);
                            intent.putExtra("isToy", true);
                            intent.putExtra("device_id", 1);
                            intent.putExtra("toyCode", sw_sn);
                            intent.putExtra("ring_code", ai_sn);
                            intent.putExtra("toyPower", toyPower);
                            intent.putExtra("baby_id", "" + baby_id);
                            intent.putExtra("userid", "" + userid);
                            intent.putExtra("playTime", 120);

                            intent.putExtra("name", "" + name);
                            intent.putExtra("phone", "" + phone);
                            intent.putExtra("sex", "" + sex);
                            intent.putExtra("age_year", age_year);
                            intent.putExtra("age_month", age_month);

                            startActivity(intent);
                        }
                    }
                });

            }

        }
    }

    @Override
    public void onNotifySuccess(BleDevice device, int ring_or_toy) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int ring_or_toy) {

    }

    private void connect(BleDevice bleDevice, int ring_or_toy) {
        Log.i("connectding...", "connect: " + ring_or_toy + "__" + bleDevice.getMac());

        // RingOperator connects the device and reports back through onConnectSuccess,
        // onConnectFail or onDisConnected.
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, ring_or_toy);

    }


    /**
     * 重新连接
     */
    private void reConnectBle() {
        // The scan filter is reset to ai_sn before rescanning; passing false skips the
        // enable-Bluetooth prompt on retry.
        RingOperator.setScanRule(ai_sn);
        startScanByToy(false);
    }


    @Override
    protected void initData() {
        // Runs first so that mBluetoothAdapter is set before the start button can read it.
        initBluetooth();
        // Reset here because the static flag may still be true from an earlier visit to this
        // screen.
        isJump_TrainDetailConcentration = false;
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);

        // Both dialogs are built before the receiver is registered, so a failure broadcast finds
        // them ready.
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
        //注册广播
        regisBroadCastRecerver();

        if (mTask == null) {
            mTask = new AutoTimerTask();


        }

        // The back arrow is throttled against repeated taps and shows the same leave-confirmation
        // dialog as the back key.
        ToolUtil.throttleClick(dataBindingUtil.backArrowImageView, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Dialog dialogUtil=MyDialog.nonCancelDialog(DeviceIllustrateActivity.this,R.layout.dialog_isover_illu);
                dialogUtil.show();
                dialogUtil.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogUtil.dismiss();
                        finish();
                    }
                });
                dialogUtil.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogUtil.dismiss();
                    }
                });

            }
        });


        ToolUtil.throttleClick(dataBindingUtil.startConnect, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Bluetooth being off triggers the enable prompt, but the ready dialog is shown
                // anyway; the cancel flag is cleared for the new attempt.
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    Log.i(TAG, "initBluetoodth: 108");
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
                isClickCancelKey=false;
                dialogShowUtil.initReadyConnectRingAndToyDialog(sw_sn).show();
            }
        });

        // The request runs asynchronously, so the ids stay 0 until the reply arrives.
        getCepinId();
        // Registered so another screen can close this one through finishDeviceIllustrate(true).
        CepinPageFinishListener.addOnFinishListener(pageFinishListener);


    }

    private void getCepinId() {

        Log.i(TAG, "getCepinId: "+phone+"__"+name+"__"+sex);
        // Posts the profile with the stored access token; the age field combines year and month
        // with a dot.
        requestUtil.http_v4.async(requestUtil.getGETUSER())
                .addHeader("access-token", token)
                .addBodyPara("phone", ""+phone)
                .addBodyPara("name", "" + name)
                .addBodyPara("age", age_year + "." + age_month)
                .addBodyPara("sex", "" + sex)
                .setOnResponse((HttpResult result) -> {
                        final HttpResult.Body body = result.getBody();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(body.toString());
                            Log.i(TAG, "getCepinId: "+jsonObject.toString());
                            final String message = jsonObject.getString("message");

                            // Only status 1 updates the ids, read from the data object; any other
                            // status shows the server message instead.
                            if (jsonObject.getInt("status") == 1) {

                                jsonObject = jsonObject.getJSONObject("data");
                                userid = jsonObject.getInt("user_id");
                                baby_id = jsonObject.getInt("baby_id");


                            } else {
                                // The toast is posted to the UI thread, because this response
                                // callback is not assumed to run there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showModelToast(DeviceIllustrateActivity.this, message);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            // Missing fields or a body that is not JSON end here, leaving userid
                            // and baby_id unchanged.
                            e.printStackTrace();

                        }


                }).setOnException(e -> {
                    e.printStackTrace();

        }).post();
    }

    private CepinPageFinishListener.PageFinishListener pageFinishListener = new CepinPageFinishListener.PageFinishListener() {

        @Override
        public void finishInfomation(boolean isfinish) {

        }

        @Override
        public void finishDeviceIllustrate(boolean isfinish) {
            // Only a true flag closes this screen; false is ignored.
            if (isfinish) {
                finish();
            }
        }

    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        //信息获取
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        // Falls back to RequestUtil's default token when no access_token is stored.
        token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing extra, which also replaces sex's
            // empty-string default.
            phone = intent.getStringExtra("phone");
            name = intent.getStringExtra("name");
            sex = intent.getStringExtra("sex");
            age_month = intent.getStringExtra("age_month");
            age_year = intent.getStringExtra("age_year");

            sw_uuid = intent.getStringExtra("sw_uuid");
            sw_sn = intent.getStringExtra("sw_sn");
            ai_sn = intent.getStringExtra("ai_sn");
            Log.i(TAG, "initView: "+phone+"__"+name+"__"+sex+"__"+age_year+"__"+age_month+"__"+sw_uuid+"__"+sw_sn+"__"+ai_sn);
        }

    }

    @Override
    protected int getLayoutId() {
        // Sets a white status bar with dark icons before the layout id is handed back to
        // BaseActivity.
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.device_illustrate_activity;
    }

    /**
     * Non-static inner class, so its dialogs can reach the activity's fields, the binding and
     * startScanByToy.
     */
    class DialogShowUtil {

        /**
         * 准备连接戒指+玩具的对话框
         */
        public Dialog initReadyConnectRingAndToyDialog(String toyCode) {

            // Unlike the other dialogs this one can be dismissed by the user, and it shows the
            // first toy icon from RingOperator.toyImage_icon.
            final Dialog dialogUtil=MyDialog.cancelableDialog(DeviceIllustrateActivity.this,R.layout.dialog_ble_ready_ringandtoy);
            Button okButton=(Button)dialogUtil.findViewById(R.id.okButton);
            ImageView toyIconImageView=(ImageView) dialogUtil.findViewById(R.id.toyIconImageView);
            toyIconImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), RingOperator.toyImage_icon[0]));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogUtil.dismiss();
                    //通知连接
                    startScanByToy(true);
                }
            });

            return dialogUtil;
        }


        /**
         * 连接中对话框
         */
        public Dialog initProcessDialog() {
            // Built once in initData and shown again on each attempt, so its cancel handler must
            // leave it reusable.
            final Dialog dialog=MyDialog.nonCancelDialog(DeviceIllustrateActivity.this,R.layout.dialog_ble_connecting);
            Button cancelButton=(Button)dialog.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel steps: scan stop and closeRing at 0 ms, disconnectRing at 200 ms,
                    // dialog dismiss at 400 ms; the cancel flag stops later failure callbacks from
                    // showing the fail dialog.
                    BleManager.getInstance().cancelScan();
                    RingOperator.closeRing();
                    dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                        }
                    }, 200);
                    dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 400);

                    isClickCancelKey=true;

                    if (mTask!=null)
                    mTask.stop();
                }
            });

            return dialog;

        }


        /**
         * 连接失败后对话框
         */
        public Dialog initFailDialog() {
            // The dialog is not cancelable, so the user must choose cancel or retry; both close
            // and disconnect the device first.
            final Dialog dialog=MyDialog.nonCancelDialog(DeviceIllustrateActivity.this,R.layout.dialog_ble_fail);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            Button retryButton = (Button) dialog.findViewById(R.id.retryButton);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                    dialog.dismiss();
                }
            });

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    RingOperator.closeRing();
                    RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);

                    // The rescan runs 100 ms after disconnectRing, and reConnectBle resets the
                    // scan rule and starts a scan without the enable prompt.
                    dataBindingUtil.startConnect.postDelayed(new Runnable() {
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
}
