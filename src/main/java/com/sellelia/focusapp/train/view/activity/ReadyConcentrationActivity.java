/*
 * Prepares a concentration training session: it copies the session settings from the launching
 * intent, shows the title, text, length and picture, and connects to a Bluetooth ring before
 * moving on to a detail screen. Tapping readConnect opens a prompt that either asks for Bluetooth
 * to be switched on or starts a type-8 scan through RingOperator. A device whose name equals
 * ringCode is connected, its notify characteristics are enabled and mTask starts the handshake.
 * Replies go to ResponseHandler, and a successful okConnect opens a detail activity. Scan, connect
 * and broadcast failures all end at failDialog, whose retry button scans again.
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
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityTrainReadyQuizBinding;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.listener.BleSwitchStatusListener;
import com.sellelia.focusapp.nicevideo.NiceUtil;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

import java.util.List;

import xyz.doikki.dkplayer.app.MyApplication;

public class ReadyConcentrationActivity extends BaseActivity<ActivityTrainReadyQuizBinding> implements RingOperator.BleConnectDetail {

    /**
     * Request code used by every startActivityForResult call here that asks the system to switch
     * Bluetooth on.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    private static final String TAG = "ReadyConcen";
    /**
     * Copied from the intent and forwarded unchanged to either detail screen.
     */
    private int is_study = 0;
    private Dialog progressDialog;
    private BluetoothAdapter mBluetoothAdapter;
    private RingOperator ringOperator;
    private Dialog failDialog;     //连接失败
    /**
     * Name that a scanned device must match in onScanning; getStringExtra may replace this default
     * with null, and the isEmpty checks there cover both cases.
     */
    private String ringCode = "";
    private String consult_img;//图片地址
    /**
     * Created in initData, handed to ResponseHandler, started after a connect, stopped on failure
     * or cancel, and released and nulled in onDestroy.
     */
    private AutoTimerTask mTask;
    /**
     * Minutes: shown as "15 min" and forwarded as seconds, so 15 becomes 900.
     */
    private int duration;//时长
    private String music;//音乐地址
    /**
     * A value of 2 selects OfflineDetailConcentrationActivity; any other value selects
     * OfflineDetailConcentrationActivity1.
     */
    private int is_music;
    private String train_content;
    private int music_time;
    private String learn_description = "";
    private int course_id;
    private int section_id;
    private int train_id;
    private String videoUrl = "";
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    /**
     * Set when the user presses cancel in the scanning dialog, so the failure broadcast and
     * onScanFinished do not pop up failDialog afterwards; each readConnect tap clears it again.
     */
    private boolean isClickCancelKey = false;
    /**
     * Picks the title (3, 20, anything else) and is forwarded to the detail screen.
     */
    private int game_type;

    //保证只跳转一次页面，主线程子线程通信
    public static volatile boolean isJump_OfflineDetailConcentration = false;

    /**
     * Registered in regisBroadCastRecerver and unregistered in onDestroy; reacts only to the
     * connect-fail action.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(intent.getAction())) {
                // The fail dialog is shown only if it is not already up and the user has not
                // cancelled; the progress dialog closes and mTask stops regardless, so the
                // handshake timer does not keep running after a failure.
                if (failDialog != null && !failDialog.isShowing() && !isClickCancelKey)
                    failDialog.show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.i(TAG, "ble响应 TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST: ");
                if (mTask != null) {
                    Log.i(TAG, "ble响应 mTask!=null");
                    mTask.stop();
                } else
                    Log.i(TAG, "ble响应 mTask==null");
            }
        }
    };

    /**
     * When Bluetooth is switched off, both dialogs are dismissed so neither the scanning nor the
     * retry prompt stays on screen.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isOff) {
            if (isOff) {
                Log.i(TAG, "toOffSwitch: ");
                if (failDialog != null) {
                    failDialog.dismiss();
                }
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }
    };

    @Override
    public void onStartConnect(int type) {

    }

    /**
     * Dismisses the progress dialog at once and shows failDialog 200 ms later, but only while the
     * adapter is still enabled; with Bluetooth off, only the progress dialog closes.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int type, BleException exception) {//连接失败
        Log.i("connecting", "onConnectFail: ");
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            dataBindingUtil.readConnect.postDelayed(new Runnable() {
                @Override
                public void run() {
                    failDialog.show();//弹出连接失败提示
                }
            }, 200);
        }
    }

    /**
     * Acts only for type 8, the type startScan requests. It broadcasts
     * DEVICE_BLECONNECTSUCCESS_ACTION, enables notifications if the characteristics were found,
     * and then starts mTask 600 ms later. That delay falls after the 300 ms second-notify step
     * posted in bleDeviceNotify.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt gatt, int status) {
        if (type == 8) {
            Log.i("connecting", "onConnectSuccess: " + type + "___" + getString(R.string.connect_success));
            sendBroadcast(new Intent("DEVICE_BLECONNECTSUCCESS_ACTION"));
            //发现特征 ，notify特征
            if (RingOperator.checkChar(type)) {
                //成功发现特征，打开通知
                bleDeviceNotify(type);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
            //硬件握手指令
            dataBindingUtil.readConnect.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onDestroy nulls mTask, so this delayed run does nothing if the screen is
                    // already gone.
                    if (mTask != null)
                        mTask.start(11, null, null, null);
                }
            }, 600);
        }
    }

    /**
     * Reads the ring device and UUIDs from RingOperator's static state. It enables the first
     * notify characteristic immediately and the optional second one 300 ms later, only when
     * getNotifyUUID1 returns a non-empty value.
     */
    private void bleDeviceNotify(int type) {
        final BleDevice ring_Device = RingOperator.getRing_Device();
        final String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, type);

        //存在第二个notify特征时也打开通知
        dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID1, type);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    /**
     * The broadcast is sent whatever isActiveDisConnected says, so a requested disconnect and an
     * unexpected one look the same to receivers.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int type, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        Log.i("connecting", "蓝牙重连: 蓝牙断开");
        //发广播
        Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
        MyApplication.getInstance().sendBroadcast(intent);
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int type) {

    }

    @Override
    public void onScanStarted(boolean success, int type) {

    }

    /**
     * Only type-8 results are considered, and devices without a name are skipped. The first name
     * equal to ringCode wins: for example, with ringCode "R01", a device named "R01" is stored in
     * RingOperator, the scan is cancelled and connect runs, while "r01" or "R01-x" are ignored.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int type) {
        if (type == 8) {
            Log.i("connecting", "startScan: 正在扫描");
            if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(ringCode) && bleDevice.getName().equals(ringCode)) {
                Log.i(TAG, "startScan: 扫描到了");
                RingOperator.setRing_Device(bleDevice);
                BleManager.getInstance().cancelScan();
                connect(bleDevice, type);
            }
        }
    }



    @Override
    public void onNotifyFailure(BleException exception, int type) {

    }

    //扫描完成结果
    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int type) {
        // A null ring device after the scan ends means no scanned name matched ringCode, since
        // onScanning is the only place here that sets it.
        if (RingOperator.getRing_Device() == null) {
            Log.i("connecting", "99999: 000000");
            // Skips dialog work once the activity is finishing; the 200 ms delay lets the progress
            // dialog close before the fail dialog appears.
            if (!ReadyConcentrationActivity.this.isFinishing()) {
                progressDialog.dismiss();
                if (!isClickCancelKey && mBluetoothAdapter.isEnabled()) {
                    dataBindingUtil.readConnect.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            failDialog.show();//弹出连接失败提示
                        }
                    }, 200);
                }
            }
        }
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int type) {

    }

    /**
     * RECEIVER_NOT_EXPORTED keeps this receiver from getting broadcasts sent by other apps; it
     * must stay paired with the unregister in onDestroy.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Hands the device to RingOperator to set up services and connect; the outcome comes back
     * through onConnectSuccess or onConnectFail.
     */
    private void connect(BleDevice bleDevice, int type) {
        Log.i(TAG, "connect: " + type + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, type);
    }


    /**
     * Turns each notification's bytes into hex text and lets ResponseHandler interpret it together
     * with mTask; the decision to move on arrives through okConnect.
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] values, int type) {//当订阅的特征的值有变化，会回调这一句
        if (type == 8) {
            // Notifications from a device that is no longer connected are ignored.
            if (BleManager.getInstance().isConnected(bleDevice)) {
                Log.i("connecting", "onCharacteristicChanged: ");
                String bleCode = HexUtil.formatHexString(values);
                ResponseHandler.detectResponseOffline(MyApplication.getInstance(), bleDevice, type, bleCode, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean result, int hadTime, int toyEleTimes) {
                        // The network is checked first, so the result is only used while online;
                        // offline, the session is torn down instead.
                        if (ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                            Log.i(TAG,"okConnectf: "+ result);
                            if (!isJump_OfflineDetailConcentration) {
                                // A false result leaves the flag clear and the screen waiting, so
                                // a later successful response still opens the detail screen.
                                if (result){
                                    isJump_OfflineDetailConcentration = true;
                                    if (progressDialog!=null){
                                        progressDialog.dismiss();
                                    }
                                    ringOperator.showBleSuccessToast(ReadyConcentrationActivity.this);
                                    // The two targets get different extras: the is_music == 2
                                    // branch sends video_url, while the other sends music,
                                    // learn_description and is_music instead.
                                    if (is_music ==2){
                                        Intent intent = new Intent(ReadyConcentrationActivity.this, OfflineDetailConcentrationActivity.class);
                                        intent.putExtra("music_time", music_time);
                                        intent.putExtra("ring_code", ringCode);
                                        intent.putExtra("study_type", 0);
                                        intent.putExtra("device_id", 7);
                                        // duration is in minutes here, so it is multiplied by 60
                                        // to send seconds.
                                        intent.putExtra("duration", duration * 60);
                                        intent.putExtra("course_id", course_id);
                                        intent.putExtra("section_id", section_id);
                                        intent.putExtra("train_id", train_id);
                                        intent.putExtra("is_study", is_study);
                                        intent.putExtra("video_url", videoUrl);
                                        intent.putExtra("game_type", game_type);
                                        startActivity(intent);
                                        // finish removes this screen, so going back from the
                                        // detail screen does not return to the connect prompt.
                                        finish();
                                    }else {
                                        Intent intent = new Intent(ReadyConcentrationActivity.this, OfflineDetailConcentrationActivity1.class);
                                        intent.putExtra("music",music);
                                        intent.putExtra("learn_description",learn_description);
                                        intent.putExtra("is_music",is_music);
                                        Log.i(TAG, "httpStartGame okConnect: "+music_time);
                                        intent.putExtra("music_time", music_time);
                                        intent.putExtra("ring_code", ringCode);
                                        intent.putExtra("study_type", 0);
                                        intent.putExtra("device_id", 7);
                                        intent.putExtra("duration", duration * 60);
                                        intent.putExtra("course_id",course_id);
                                        intent.putExtra("section_id",section_id);
                                        intent.putExtra("train_id",train_id);
                                        intent.putExtra("is_study",is_study);
                                        intent.putExtra("game_type", game_type);
                                        startActivity(intent);
                                        finish();
                                    }

                                }
                            }
                        } else {//当前界面无网络，无法开始训练
                            // The ring is closed at once, disconnected after 200 ms and the screen
                            // finished after 400 ms, so the disconnect is posted before the
                            // activity goes away.
                            Log.i(TAG, "没有网络，不能开始训练 ");
                            MyToast.showModelToast(ReadyConcentrationActivity.this, getResources().getString(R.string.train_nonetwork));
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            RingOperator.closeRing();
                            dataBindingUtil.readConnect.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RingOperator.disconnectRing(dataBindingUtil.readConnect);
                                }
                            }, 200);
                            dataBindingUtil.readConnect.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 400);
                        }
                    }

                });
            }
        }
    }

    /**
     * Sets up everything onDestroy later releases: the fail receiver, the RingOperator with this
     * activity as its callback, both dialogs, and the Bluetooth switch listener.
     */
    @Override
    protected void initData() {
        regisBroadCastRecerver();
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);//蓝牙的回调
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);

        // mTask is created only if it does not already exist, so repeated calls keep one task.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Checks Bluetooth, copies the intent extras and fills the views. Missing int extras default
     * to 0, so a missing game_type shows the third title.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initBluetooth();
        Intent intent = getIntent();
        if (intent != null) {
            ringCode = intent.getStringExtra("ring_code");
            duration = intent.getIntExtra("duration", 0);
            consult_img = intent.getStringExtra("consult_img");
            Log.i(TAG, "initVidew: " + consult_img);
            train_content = intent.getStringExtra("train_content");
            music = intent.getStringExtra("music");
            is_music = intent.getIntExtra("is_music", 0);
            music_time = intent.getIntExtra("music_time", 0);
            learn_description = intent.getStringExtra("learn_description");
            is_study = intent.getIntExtra("is_study", 0);
            course_id = intent.getIntExtra("course_id", 0);
            section_id = intent.getIntExtra("section_id", 0);
            train_id = intent.getIntExtra("train_id", 0);
            videoUrl = intent.getStringExtra("video_url");
            game_type = intent.getIntExtra("game_type", 0);
        }
        dataBindingUtil.duration.setText(duration + " min");

        //标题
        if(game_type==3) {
            dataBindingUtil.titleTextView.setText(getResources().getString(R.string.quiz_ready));
        }else if(game_type==20){
            dataBindingUtil.titleTextView.setText(getResources().getString(R.string.jiyidatiaozhanxunlian));
        }else{
            dataBindingUtil.titleTextView.setText(getResources().getString(R.string.senghuoqianyixunlian));
        }

        //介绍
        Log.i(TAG, "initViewd: " + train_content);
        // The regex matches a literal backslash followed by n, and the replacement inserts a real
        // line break. For example, text holding "step1\nstep2" as characters is shown on two
        // lines.
        String content = train_content.replaceAll("\\\\n", "\\\n");
        dataBindingUtil.content.setText("" + content);
        //图片
        Glide.with(getApplicationContext()).load(consult_img).crossFade().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                    glideAnimation) {
                int mScreenWidth = NiceUtil.getScreenWidth(getApplicationContext());
                // The variable is reused to hold the height that keeps the image's proportions at
                // full screen width. For example, with a 1080 screen width and a drawable 400 wide
                // and 300 tall, 300 * 1080 / 400 = 810; multiplying before dividing avoids integer
                // truncation of the ratio.
                mScreenWidth = resource.getMinimumHeight() * mScreenWidth / resource.getMinimumWidth();
                dataBindingUtil.image.getLayoutParams().height = mScreenWidth;
                dataBindingUtil.image.setImageDrawable(resource);
            }
        });

        // Each tap clears the cancel flag and builds a new prompt dialog.
        dataBindingUtil.readConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickCancelKey = false;
                Dialog toyConnectDialog = dialogShowUtil.initRingConnectToyDialog();
                toyConnectDialog.show();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        // The status bar colour is set here as a side effect before the layout id is returned.
        getWindow().setStatusBarColor(Color.parseColor("#2f3966"));
        return R.layout.activity_train_ready_quiz;
    }

    //4：注册蓝牙
    private void initBluetooth() {
        //先获取手机是否支持蓝牙
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is null on devices without Bluetooth; the method then only shows a toast and
        // returns.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        //如果手机不支持蓝牙,提示并返回
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        //如果手机支持蓝牙,但蓝牙没有打开则跳出对话框请求打开蓝牙权限
        if (!mBluetoothAdapter.isEnabled()) {
            // Only asks the system to enable Bluetooth; no scan starts from here.
            Intent intentBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 116");
            startActivityForResult(intentBluetooth, REQUEST_ENABLE_BT);
        }


    }

    //5.开启蓝牙扫描
    private void startScan(boolean isOpenBleSwitch) {
        // With isOpenBleSwitch true, the user is asked to enable Bluetooth if it is off, but the
        // scan is still requested either way. The progress dialog appears after 200 ms, and the
        // scan uses type 8, the type the callbacks filter on.
        if (isOpenBleSwitch && !mBluetoothAdapter.isEnabled()) {
            Intent intentBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 117");
            startActivityForResult(intentBluetooth, REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "startScanByToy");
        dataBindingUtil.readConnect.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();//显示扫描过程
            }
        }, 200);
        ringOperator.setBleDeviceScan(8);
    }

    //6.直接重连
    private void reConnectBle() {//重连
        // Sets the scan rule to ringCode before scanning and passes false, so a retry never opens
        // the enable-Bluetooth request.
        RingOperator.setScanRule(ringCode);
        startScan(false);
    }

    //7.释放定时任务、广播和蓝牙开关监听
    @Override
    protected void onDestroy() {
        // Releases what initData set up: mTask, the broadcast receiver and the switch listener.
        super.onDestroy();
        Log.i(TAG, "onDdestroy: e3");
        if (mTask!=null){
            mTask.stop();
            // Drops all pending posts on mTask before nulling it, so delayed callbacks from the
            // task cannot run after destroy.
            mTask.removeCallbacksAndMessages(null);
            mTask=null;
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
    }

    //-----------------------------------------------------------------------------------

    //5.弹窗工具类
    class DialogShowUtil {
        //5.1 搜索戒指的dialog
        public Dialog initProcessDialog() {
            // Cancel sets the flag first, so later failure callbacks stay silent. It then stops
            // the scan, closes the ring, disconnects after 200 ms, closes the dialog after 400 ms
            // and stops mTask.
            Dialog dialog = MyDialog.nonCancelDialog(ReadyConcentrationActivity.this, R.layout.dialog_ble_connecting);
            Button cancelButton = dialog.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isClickCancelKey = true;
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
                    if (mTask != null) {
                        mTask.stop();
                    }
                }
            });
            return dialog;
        }

        //5.2 搜索失败的dialog
        public Dialog initFailDialog() {
            // Cancel closes and disconnects the ring and hides the dialog. Retry does the same,
            // then after 100 ms calls reConnectBle to scan again.
            Dialog connectDeviceFail = MyDialog.nonCancelDialog(ReadyConcentrationActivity.this, R.layout.dialog_ble_fail);
            Button cancelButton = connectDeviceFail.findViewById(R.id.cancelButton);
            Button retryButton = connectDeviceFail.findViewById(R.id.retryButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(dataBindingUtil.imageView5);
                    connectDeviceFail.dismiss();
                }
            });
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    connectDeviceFail.dismiss();
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(retryButton);
                    dataBindingUtil.readConnect.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reConnectBle();//重连
                        }
                    }, 100);
                }
            });
            return connectDeviceFail;
        }


        //5.3 去打开蓝牙按钮，的dialog
        public Dialog initRingConnectToyDialog() {
            // If Bluetooth is off, OK requests that it be enabled and closes the dialog without
            // scanning. Otherwise it closes the dialog and starts the scan.
            Dialog dialog = MyDialog.cancelableDialog(ReadyConcentrationActivity.this, R.layout.dialog_ble_ready_ring);
            Button okButton = dialog.findViewById(R.id.okButton);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                        Intent intentBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intentBluetooth, REQUEST_ENABLE_BT);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        startScan(true);
                    }
                }
            });
            return dialog;
        }

    }
}
