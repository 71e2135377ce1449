/*
 * Lists the user's rings and toys fetched from the server and drives a Bluetooth LE connection to
 * one ring, either on its own or as the link to a chosen toy. A row click sets ringCode and a scan
 * rule. RingOperator then scans with type 1 (ring) or 2 (toy), and its callbacks here match the
 * advertised name, connect, subscribe to notifications and start AutoTimerTask. Each notification
 * reaches ResponseHandler as hex text: its ack checks move the task from one repeated command to
 * the next, and its data parsing fills the shared readings and broadcasts them. The selection
 * fields, the readings and RingOperator's static device are shared by all these parts, and
 * resetAllWhenStop or resetForRetry clears them.
 */
package com.sellelia.focusapp.home.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.sellelia.focusapp.App;
import com.sellelia.focusapp.coupon.view.activity.CouponCenterActivity;
import com.sellelia.focusapp.externals.ble.ObserverManager;
import com.sellelia.focusapp.home.model.Ring;
import com.sellelia.focusapp.home.model.Toy;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.record.view.activity.RecordActivity;
import com.sellelia.focusapp.train.view.activity.DetailMedActivity;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.TimeFormater;
import com.sellelia.focusapp.utils.comm.viewshared.LineChartUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.comm.viewshared.ViewChanger;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.vip.view.activity.VipCenterActivity;
import com.sellelia.focusapp.dialog.CommonDialog;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every BleConnectDetail callback branches on its type argument, the same 1 or 2 this class hands
 * to RingOperator when scanning and connecting, so one instance serves both flows. The callbacks
 * show and dismiss progressDialog and failDialog, so they rely on onCreateView having built those
 * dialogs first.
 */
public class HpBleFragment1 extends Fragment implements RingOperator.BleConnectDetail {
    private static final String TAG = "HpBleFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static, so the value is shared by every instance of this fragment and outlives any one of
     * them. detectResponse sets it to true before opening the detail screen, and nothing in this
     * class sets it back.
     */
    public static volatile boolean isJump_DetailMed;

    private String mParam1;
    private String mParam2;

    private ListView ringListView;
    private ListView toyListView;
    private Dialog progressDialog;
    private Dialog failDialog;
    private Dialog disconnectDialog;
    /**
     * getBaby's response fills name and sex, and requestUserInfo's UI update reads them. The two
     * requests run independently, so the header shows whatever getBaby has stored by then: a null
     * name, and with sex still 0 the portrait keeps its layout default.
     */
    String name;
    int sex;
    private int babyId;
    /**
     * Code of the ring being looked for. onScanning connects only to a device whose advertised
     * name equals it exactly, so it must be set before the scan starts; it is emptied by
     * resetAllWhenStop and kept by resetForRetry.
     */
    private String ringCode;
    private String toyCode;
    private String toyType;
    /**
     * Hex UUID text received by toyUuid for the chosen toy and read by sendToyUUidCmd in step 2 of
     * the command loop; both reset methods empty it.
     */
    private String Toy_Uuid;
    private String Ring_Mac;
    private String[] orders; //存储命令内容

    //记录脑环电量 和 脑环佩戴情况
    private int ringPower = 0;
    /**
     * Set from byte 4 of each big data packet in getBigData. The ring list rows read it whenever
     * they are redrawn to choose between the two wear messages.
     */
    private int okDai = 0;//检测脑环有无佩戴正确

    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    JSONObject userInfoJsonObj;//用户信息

    LinearLayout noDeviceLinearLayout; // 无设备视图
    LinearLayout ringLinearLayout; // 显示 根据用户信息计算出 脑环
    LinearLayout toyLinearLayout; // 显示 根据用户信息计算出 玩具
    JSONArray brainJsonArr;
    JSONArray toyJsonArr;
    TextView nameTextView;
    TextView playTimeTextView;
    TextView experienceTextView;
    TextView validityTextView;
    TextView levelNameTextView;
    TextView couponTextView;
    TextView ratioTextView;

    JSONObject userdataJsonObj;
    ImageView portraitImageView;

    private ActivityResultLauncher<Intent> launchScannerActivity;
    private CommonDialog dialog;

    private final int ringIndex = 0;

    /**
     * Adapter position of the toy in use, or -1 when none. The toy view-type delegates compare row
     * positions against it, and the ready dialog uses it to find the toy's row, so it must stay in
     * step with toyArrayList.
     */
    private int current_toy_index = -1;
    /**
     * Code of the ring that reached a successful connection. It is set in onConnectSuccess and
     * emptied in onDisConnected, and a ring row shows live power and wear only when its code
     * equals this value.
     */
    private String connectedRingCode = "";

    /**
     * Indexed 0 to 5 by the code-fragment match in requestUserInfo, in the order SW, SC, SU, UF,
     * PP, KL. Index 0 is also used when no fragment matches.
     */
    int[] toyImageId = new int[]{R.drawable.ble_img_sw, R.drawable.ble_img_racecar,
            R.drawable.ble_img_suv, R.drawable.ble_img_ufo, R.drawable.ble_img_ppc, R.drawable.ble_img_dinosaur};
    /**
     * Set to true when a toy's start button is clicked and to false by the ring dialog's top
     * choice. detectResponse and retryForGame pick the toy flow or the ring flow by it.
     */
    private boolean isToy = false;//判断是否是玩具接入方式

    /**
     * Plain code and type strings from the server, replaced wholesale by requestUserInfo. Element
     * 0 of ringCodeArrList is the ring used for every toy connection.
     */
    ArrayList<String> ringCodeArrList = new ArrayList<>();
    ArrayList<String> toyCodeArrList = new ArrayList<>();
    ArrayList<String> toyTypeArrList = new ArrayList<>();

    /**
     * Final and refilled in place, because the adapters built from them keep a reference to these
     * exact lists.
     */
    final ArrayList<Ring> ringArrayList = new ArrayList<>();
    final ArrayList<Toy> toyArrayList = new ArrayList<>();
    private RingOperator ringOperator;
    /**
     * MAC address of the device whose notification subscription succeeded in the toy flow.
     */
    private String mac =""; // 保存绑定的设备 MAC 地址

    /**
     * Request code passed when onPermissionGranted opens the system location settings.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    /**
     * The helpers are inner classes, so they read and write this fragment's fields directly. Their
     * dialog builders call getActivity, so they are only used once the fragment is attached.
     */
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    private final ResponseHandler responseHandler = new ResponseHandler();
    private final ToyGameDetail toyGameDetail = new ToyGameDetail();


    @Override
    public void onLeScan(BleDevice bleDevice,int type) {
    }

    @Override
    public void onScanStarted(boolean success,int type) {
        // Both flows show the same progress dialog. It stays up until the first notification data,
        // a connect failure, a failed scan, a disconnect, or its cancel button closes it.
        if(type == 1){
            progressDialog.show();// 显示设备搜索进度
        }else if(type == 2){
            progressDialog.show();;// 显示设备搜索进度
        }
    }

    @Override
    public void onScanning(BleDevice result,int type) {
        if(type == 1){
            if(!TextUtils.isEmpty(result.getName())){
                Log.i(TAG, "onScanning1: " + result.getName());
            }
            if(!TextUtils.isEmpty(ringCode)){
                Log.i(TAG, "onScanning2: " + ringCode);
            }

            // Matches the advertised name exactly against the selected ring code, cancels the
            // scan, and connects. Type 1 is the ring-only flow and type 2 is the toy flow.
            if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(ringCode) && result.getName().equals(ringCode)){
                Log.i(TAG, "onScanning3: zhaodao");
                Log.i("连接脑环",getString(R.string.find_Brain_circle_success));
                // The match is stored before the scan is cancelled and the connection started,
                // because connect reads the device back from RingOperator and onScanFinished
                // treats a stored device as a found ring.
                RingOperator.setRing_Device(result);
                BleManager.getInstance().cancelScan();
                connect();
            }
        }else if(type == 2){
            if(!TextUtils.isEmpty(result.getName())){
                Log.i(TAG, "onScanning1: " + result.getName());
            }
            if(!TextUtils.isEmpty(ringCode)){
                Log.i(TAG, "onScanning2: " + ringCode);
            }

            if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(ringCode) && result.getName().equals(ringCode)){
                Log.i(TAG, "onScanning3: zhaodao");
                Log.i("连接脑环",getString(R.string.find_Brain_circle_success));
                RingOperator.setRing_Device(result);
                BleManager.getInstance().cancelScan();
                // Same name match as the ring flow, but connectByJoy passes type 2, so the later
                // connect, notify and data callbacks take the toy branch.
                connectByJoy();
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList,int type) {
        // The result list is never consulted; success depends only on whether onScanning stored a
        // device.
        if(type == 1){
            Log.i(TAG, "onScanFinished: ");
            // Failure is shown only when no device was stored during the scan. A device left from
            // an earlier session would suppress it, which is why the reset methods clear it.
            if(RingOperator.getRing_Device() == null){ // 特定UUID的设备未找到
                progressDialog.dismiss();
                Log.i("连接脑环",getString(R.string.find_Brain_circle_fail));
                failDialog.show();
            }
        }else if(type == 2){
            if(RingOperator.getRing_Device() == null){
                progressDialog.dismiss();
                Log.i("连接脑环",getString(R.string.find_Brain_circle_fail));
                failDialog.show();
            }
        }
    }

    @Override
    public void onStartConnect(int type){}

    @Override
    public void onConnectFail(BleDevice bleDevice,int type,BleException exception) {
        // Both flows end the attempt the same way, replacing the progress dialog with the fail
        // dialog, whose buttons either reset everything or retry the scan.
        if(type == 1){
            progressDialog.dismiss();
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.connect_fail));
            failDialog.show();
        }else if(type == 2){
            progressDialog.dismiss();
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.connect_fail));
            failDialog.show();
        }
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice,int type,BluetoothGatt gatt, int status) {
            if(type == 1){
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.connect_success));

                // Notification is subscribed only when the expected service and characteristics
                // are present. Otherwise the progress dialog stays up.
                if (RingOperator.checkChar(type)) { // 如果服务和特征存在，则订阅脑环通知并且向作为发送命令通道的特征中写入命令
                    connectedRingCode = ringCode; // 成功连接的时候将脑环编号 添加进去
                    // Subscribing is the next step; onNotifySuccess then starts the command
                    // sequence for this flow.
                    bleDeviceNotify(1);
                } else {
                    Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
                }
            }else if (type == 2) {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.connect_success));
                if (RingOperator.checkChar(type)) { // 如果服务和特征存在，则订阅脑环通知并且向作为发送命令通道的特征中写入命令
                    connectedRingCode = ringCode; // 成功连接的时候将脑环编号 添加进去
                    bleDeviceNotify(2);
                } else {
                    Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
                }
            }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int type,BleDevice device, BluetoothGatt gatt, int status) {
        if(type == 1){
            connectedRingCode = "";
            progressDialog.dismiss(); // 设备断开时，隐藏设备连接进度



            // The broadcast goes out on every disconnect of either flow, before the active or
            // passive check, so listeners elsewhere always receive it.
            Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
            getActivity().sendBroadcast(intent);
            Log.i(TAG, "onDisConnected: duankai");
            // An active disconnect only logs. A passive one also toasts, notifies observers, and
            // resets the game state.
            if (isActiveDisConnected) { // 设备是主动断开连接的
                Log.i("断开连接", getString(R.string.active_disconnected));
            } else {

                MyToast.showModelToast(getActivity(), getString(R.string.disconnected));
                ObserverManager.getInstance().notifyObserver(device);
                // Rebinds both lists to their plain adapters and runs the full disconnect and
                // reset, which also empties the stored device before the next scan.
                changeWhenStopGame();
            }
        }else if(type == 2){
            connectedRingCode = "";
            progressDialog.dismiss(); // 设备断开时，隐藏设备连接进度
            Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
            getActivity().sendBroadcast(intent);
            Log.i(TAG, "onDisConnected: duankai");
            if (isActiveDisConnected) { // 设备是主动断开连接的
                Log.i("断开连接", getString(R.string.active_disconnected));
            } else {

                MyToast.showModelToast(getActivity(), getString(R.string.disconnected));
                ObserverManager.getInstance().notifyObserver(device);
                changeWhenStopGame();
            }
        }

    }

    @Override
    public void onNotifySuccess(BleDevice mac,int type) {
        // In ring-only mode the subscription alone starts step 1, the ring activation command,
        // which repeats every 200 ms until its ack stops it.
        if(type == 1){
            Log.i(TAG, "detectResponse: 订阅成功");
            if(mTask != null){
                Log.i(TAG, "detectResponse: 继续发指令");
                mTask.start(1);
            }
        }else if(type == 2){
            //存储mac地址
            this.mac = mac.getMac();
            Log.i(TAG, "mac地址: " + this.mac);

            // In toy mode the command loop is not started here. toyUuid asks the server for the
            // toy's UUID, and only its successful response starts step 2.
            toyUuid();
        }
    }

    @Override
    public void onNotifyFailure(BleException exception,int type) {
        Log.i(TAG, "onNotifySuccess: " + getString(R.string.fail_subscribe_notify));
    }

    @Override
    public void onCharacteristicChanged(BleDevice result,byte[] data,int type) {
        if(type == 1) {
            // Data from a device that is no longer connected is dropped. Otherwise the bytes
            // become hex text for detectResponse, which compares them against the lowercase hex
            // constants in ResponseHandler.
            if (BleManager.getInstance().isConnected(result)) {

                progressDialog.dismiss(); // 收到数据时，隐藏设备连接进度

                String dataStr = HexUtil.formatHexString(data);
                responseHandler.detectResponse(getActivity(),dataStr);
            }
        }else if(type == 2){
            if (BleManager.getInstance().isConnected(result)) {

                progressDialog.dismiss(); // 收到数据时，隐藏设备连接进度

                String dataStr = HexUtil.formatHexString(data);
                responseHandler.detectResponse(getActivity(),dataStr);
            }
        }
    }

    /**
     * Standard fragment factory: the two strings travel in the arguments Bundle, which the
     * framework keeps across recreation, and onCreate reads them back.
     */
    public static HpBleFragment1 newInstance(String param1, String param2) {
        HpBleFragment1 fragment = new HpBleFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar colour of the hosting activity's window once, when the fragment is
        // created.
        getActivity().getWindow().setStatusBarColor(Color.parseColor("#6086FF"));
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // 初始化脑环操作助手，负责管理脑环连接状态、通信和数据解析
        ringOperator = new RingOperator(App.getContext());

        // 设置连接详情回调监听器，接收连接过程中的状态通知
        ringOperator.setOnConnectDetailListener(this);

        // 初始化蓝牙环境，准备进行蓝牙操作
        RingOperator.initBle(getActivity().getApplication());

        //扫码销毁时会返回此处并匹配扫码结果
        launchScannerActivity = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The launcher is registered in onCreate because the Activity Result API
                        // requires registration before the fragment is started. A result other
                        // than OK, such as the user backing out of the scanner, adds nothing.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            //取扫码结果的后10位作为设备编号
                            String ringCode = result.getData() == null ? null : result.getData().getStringExtra("scanResult");
                            if (ringCode == null) {
                                return;
                            }
                            // Math.max keeps short results whole: a 14-character scan keeps
                            // characters 4 to 13, and an 8-character scan stays as it is instead
                            // of making substring throw.
                            ringCode = ringCode.substring(Math.max(0, ringCode.length()-10));
                            Log.i(TAG, "onDecoded code: " + ringCode);
                            // The trimmed code is registered with the server, and a successful
                            // response reloads the user info so the new ring appears in the list.
                            addDevice(ringCode);
                        }
                    }
                });

        // 获取应用SharedPreferences首选项存储对象
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        // 获取宝宝信息
        getBaby();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and clears the command loop so no posted run sends BLE commands after the fragment
        // is gone.
        if(mTask != null){
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            // Setting the field to null matters because the ack handlers and onNotifySuccess check
            // for null before restarting the task.
            mTask = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hp_ble, container, false);
        nameTextView = (TextView) view.findViewById(R.id.nameTextView);
        playTimeTextView = (TextView) view.findViewById(R.id.playTimeTextView);
        experienceTextView = (TextView) view.findViewById(R.id.experienceTextView);
        validityTextView = (TextView) view.findViewById(R.id.validityTextView);
        levelNameTextView = (TextView) view.findViewById(R.id.levelNameTextView);
        couponTextView = (TextView) view.findViewById(R.id.couponTextView);
        ratioTextView = (TextView) view.findViewById(R.id.ratioTextView);
        portraitImageView = (ImageView) view.findViewById(R.id.portraitImageView);
        noDeviceLinearLayout = (LinearLayout) view.findViewById(R.id.noDeviceLinearLayout);
        ringLinearLayout = (LinearLayout) view.findViewById(R.id.ringLinearLayout);
        toyLinearLayout = (LinearLayout) view.findViewById(R.id.toyLinearLayout);
        ringListView = (ListView) view.findViewById(R.id.ringListView);
        toyListView = (ListView) view.findViewById(R.id.toyListView);

        // The dialogs need the activity, so they are built here rather than when the fields are
        // initialised. Each is created once per view and reused by every callback.
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
        disconnectDialog = dialogShowUtil.initDisconnectDialog();


        //点击会员跳转到 会员中心
        LinearLayout toVipLinearLayout = (LinearLayout) view.findViewById(R.id.toVipLinearlayout);
        toVipLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewChanger.toPage(getActivity(), VipCenterActivity.class);
            }
        });

        //点击优惠券会跳转到优惠券中心
        LinearLayout toCouponLinearLayout = (LinearLayout)view.findViewById(R.id.toCouponLinearlayout);
        toCouponLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewChanger.toPage(getActivity(), CouponCenterActivity.class);
            }
        });

        //点击去往 游戏记录页面
        TextView toRecordTextView = (TextView)view.findViewById(R.id.toRecordTextView);
        toRecordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewChanger.toPage(getActivity(), RecordActivity.class);
            }
        });

        //扫码添加脑环
        TextView addDeviceTextView = (TextView)view.findViewById(R.id.addDeviceTextView);
        addDeviceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera permission the click only requests it, and the scanner is not
                // opened. The user has to tap again after granting it.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission
                        .CAMERA) != PackageManager.PERMISSION_GRANTED){
                    String[] perms = {Manifest.permission.CAMERA};
                    requestPermissions(perms, 1);
                }else{
                    Intent intent = new Intent(getActivity(), ScannerActivity.class);
                    launchScannerActivity.launch(intent);
                }
            }
        });

        //检查用户拥有的装备
        requestUserInfo();

        // The task is created once per fragment and survives view recreation; onDestroy stops it
        // and clears it.
        if(mTask == null){
            mTask = new AutoTimerTask();
        }

        return view;
    }


    private void checkPermissions() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is null on devices without Bluetooth. When Bluetooth is off, this method
        // returns before any permission check.
        if (!adapter.isEnabled()) {
            MyToast.showModelToast(getActivity(), getString(R.string.please_open_blue));
            return;
        }

        // Only fine location is checked. When it is granted, the flow continues at once; when it
        // is missing, it is requested through the activity, so the permission result goes to the
        // activity rather than to this fragment.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> needRequestList = new ArrayList<>();
        for (String perm : permissions) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(getActivity(), perm);
            if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(perm);
            } else {
                needRequestList.add(perm);
            }
        }

        if (!needRequestList.isEmpty()) {
            String[] strings = needRequestList.toArray(new String[needRequestList.size()]);
            ActivityCompat.requestPermissions(getActivity(), strings, REQUEST_CODE_PERMISSION_LOCATION);
        }
    }


    /**
     * A granted location permission leads to the ready-to-connect toy dialog. When location
     * services are off, the user is first offered the system settings.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // Location services must be on to scan here. Cancelling finishes the whole
                // activity rather than just the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.notifyTitle)
                            .setMessage(R.string.gpsNotifyMsg)
                            .setNegativeButton(R.string.text_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            getActivity().finish();
                                        }
                                    })
                            .setPositiveButton(R.string.setting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                        }
                                    })

                            .setCancelable(false)
                            .show();
                } else {
                    dialogShowUtil.initReadyConnectToyDialog().show();
                }
                break;
        }
    }


    /**
     * Checks only the GPS provider. A null LocationManager counts as off, which leads to the
     * settings dialog.
     */
    private boolean checkGPSIsOpen() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null)
            return false;
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * The number passed here is the type that the scan callbacks branch on: 1 is the ring flow,
     * and startScanByToy below passes 2.
     */
    private void startScan() {
        ringOperator.setBleDeviceScan(1);
    }

    private void startScanByToy() {
        ringOperator.setBleDeviceScan(2);
    }

    /**
     * Reads the device back from RingOperator's static slot, where onScanning stored it, so it
     * must run only after a name match.
     */
    private void connect() {
        BleDevice ring_Device = RingOperator.getRing_Device();
        ringOperator.setBleDeviceServiceAndConnect(ring_Device,1);

    }

    private void connectByJoy() {
        BleDevice ring_Device = RingOperator.getRing_Device();
        ringOperator.setBleDeviceServiceAndConnect(ring_Device,2);
    }

    /**
     * Uses the service and notify UUIDs held by RingOperator, and is called only after
     * checkChar(type) has returned true for the connected device.
     */
    private void bleDeviceNotify(int type) {
        BleDevice ring_Device = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();

        ringOperator.setBleDeviceNotify(ring_Device,serviceUUID,notifyUUID,type);
    }

    //游戏开始时 刷新脑环和玩具列表的显示
    public void changeWhenStartGame() {
        // Switches both lists to multi-type adapters. Ring row 0 draws with live power, and the
        // toy at current_toy_index draws with the stop button and its data area.
        responseHandler.setIsGaming(true);
        progressDialog.dismiss();
        showBleSuccessToast();

        MultiItemTypeAdapter ringAdapter = new MultiItemTypeAdapter<Ring>(getActivity(),ringArrayList);
        ringAdapter.addItemViewDelegate(new RingNormalItemDelagate());
        ringAdapter.addItemViewDelegate(new RingConnectedItemDelagate());
        ringListView.setAdapter(ringAdapter);

        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<Toy>(getActivity(),toyArrayList);
        adapter.addItemViewDelegate(new ToyNormalItemDelagate());
        adapter.addItemViewDelegate(new ToyConnectedItemDelagate());
        toyListView.setAdapter(adapter);

    }


    //将全局信息和UI 复原
    private void resetAllWhenStop(){
        // After this, ringCode is empty, so onScanning can match no advertised name until a row or
        // dialog sets the code again. current_toy_index at -1 makes every toy row draw as normal.
        current_toy_index = -1;
        toyCode = "";
        toyType = "";
        Toy_Uuid = "";
        Ring_Mac = "";
        orders = null;
        ringCode = "";

        responseHandler.setWriteStatus(-1);
        responseHandler.setOrderTimes(0);
        responseHandler.setIsGaming(false);
        responseHandler.setRingPower(0);
        responseHandler.setToyPower(0);
        responseHandler.setAtt(0);
        responseHandler.setMed(0);
        responseHandler.setDelta(0);
        responseHandler.setTheta(0);
        responseHandler.setLow_alpha(0);
        responseHandler.setHigh_alpha(0);
        responseHandler.setLow_beta(0);
        responseHandler.setHigh_beta(0);

        RingOperator.setRing_Device(null);
        RingOperator.setWrite_Char(null);

    }

    /**
     * Keeps ringCode and the toy selection so the retry scan looks for the same ring.
     */
    private void resetForRetry(){
        Toy_Uuid = "";
        Ring_Mac = "";
        orders = null;

        responseHandler.setWriteStatus(-1);
        responseHandler.setOrderTimes(0);
        RingOperator.setRing_Device(null);
        RingOperator.setWrite_Char(null);

    }

    //低电量退出 益智游戏
    public void quitWhenLowPower(){
        // Sends the stop command, then disconnects, then clears all state. The reset comes last
        // because it empties RingOperator's stored device and write characteristic.
        RingOperator.closeRingCmd();
        RingOperator.disconnectRing();
        resetAllWhenStop();
    }

    //只断开脑环连接 不退出 益智游戏  用于连接失败和没连接成功断开脑环等
    public void quitJustDisconnectRing(){
        // Used by the cancel buttons and by changeWhenStopGame. No stop command is sent, only the
        // disconnect and the full reset.
        RingOperator.disconnectRing();
        resetAllWhenStop();
    }

    public void retryForGame(){
        // Disconnects and resets, then rescans for the same ring code in the mode of the failed
        // attempt: toy mode (type 2) for a toy connection, otherwise ring-only mode (type 1).
        RingOperator.disconnectRing();
        resetForRetry();
        RingOperator.setScanRule(ringCode);
        if (isToy) {
            startScanByToy();
        } else {
            startScan();
        }
    }

    // 连接成功提示
    public void showBleSuccessToast() {
        // The toast layout is inflated with the activity's access_success_dialog view as its
        // parent, and the toast shows centred on screen for the short duration.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View toastView = inflater.inflate(R.layout.dialog_ble_success,
                (ViewGroup)getActivity().findViewById(R.id.access_success_dialog));
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    //显示断开提示框 并发送停止指令
    private void stopControlToy(){
        // The disconnect dialog has no buttons, so it stays up until changeWhenStopGame dismisses
        // it. That happens when onDisConnected reports a disconnect the app did not start itself.
        disconnectDialog.show();
        RingOperator.closeRingCmd();
    }

    //停止游戏 各种初始化
    public void changeWhenStopGame() {
        // Plain single-layout adapters replace the multi-type ones, so no toy row draws as
        // connected. The rows are drawn on a later layout pass, after the reset below has cleared
        // the device and index.
        setRingListAdapter();
        setToyListAdapter();
        responseHandler.setIsGaming(false);
        quitJustDisconnectRing();
        if (disconnectDialog.isShowing()) {
            disconnectDialog.dismiss();
        }

    }

    //ListView框架写法
    final void setToyListAdapter() {
        // Every toy row uses the same layout, and the start button's listener captures the row's
        // position when the row is bound.
        toyListView.setAdapter(new CommonAdapter<Toy>(getActivity(), R.layout.model_item_ble_toy, toyArrayList) {
            @Override
            protected void convert(ViewHolder holder, Toy o, int position) {
                holder.setImageResource(R.id.toyImageView,o.getImageId())
                        .setText(R.id.toyCodeTextView, o.getCode())
                        .setOnClickListener(R.id.startToyTextView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // A toy needs at least one ring entry, because the connection goes
                                // through the first ring. The index is set after the permission
                                // check, so a synchronous permission path would still read -1.
                                if(ringListView.getCount() > 0){
                                    isToy = true;
                                    checkPermissions();
                                    current_toy_index = position;
                                }else{
                                    MyToast.showModelToast(getActivity(),getString(R.string.add_circle_first));
                                }


                            }
                        });

            }
        });
    }

    /**
     * Each ring row's start button opens a shared two-choice dialog, and either choice leads to
     * the ring-ready dialog for this row's position.
     */
    final void setRingListAdapter() {
        Log.i(TAG, "setRingListAdapter: ");
        ringListView.setAdapter(new CommonAdapter<Ring>(getActivity(), R.layout.item_ble_ring, ringArrayList) {
            @Override
            protected void convert(ViewHolder holder, Ring o, int position) {
                // These locals shadow the fields with the same names. The power shown comes from
                // responseHandler.getRingPower, which reads the fragment's field.
                String wearStatus = "";
                int ringPower = 0;

                boolean wearStatusVisibility = false;
                boolean connectedDotVisibility = false;
                boolean ringPowerLayoutVisibility = false;

                // A row shows live power and wear state only when the shared ring device is
                // connected and its code matches the row. connectedRingCode is set on connect
                // success and cleared on disconnect.
                if (RingOperator.getRing_Device() != null && BleManager.getInstance().isConnected(RingOperator.getRing_Device()) && connectedRingCode.equals(o.getCode())) {

                    ringPower = responseHandler.getRingPower();
                    int ok = okDai;

                    // okDai == 0 is shown as worn well here.
                    if (ok == 0) {
                        wearStatus = getResources().getString(R.string.already_wear_well);
                    } else {
                        wearStatus = getResources().getString(R.string.please_wear_circle);
                    }

                    Log.i(TAG, "convesrt: 显示电量" + ringPower + "__" + ok);

                    wearStatusVisibility = true;
                    connectedDotVisibility = true;
                    ringPowerLayoutVisibility = true;
                } else {
                    Log.i(TAG, "convesrt: 不显示");
                }
                Log.i(TAG, "convesrt: " + connectedRingCode + "————" + o.getCode() + "__" + position);

                // The progress bar's visibility follows the connected-dot flag and its surrounding
                // layout follows ringPowerLayoutVisibility; the code above sets all three flags
                // together.
                holder.setProgress(R.id.ringPowerProgressBar,ringPower)
                        .setVisible(R.id.ringPowerProgressBar,connectedDotVisibility)
                        .setVisible(R.id.ringPowerLinearLayout, ringPowerLayoutVisibility)//统一决定第一个框中下面两个控件
                        .setVisible(R.id.wearStatusTextView,wearStatusVisibility)
                        .setText(R.id.ringPowerTextView,""+ringPower)
                        .setText(R.id.wearStatusTextView,wearStatus)
                        .setVisible(R.id.ringConnectedDotView,connectedDotVisibility)
                        .setText(R.id.ringCodeTextView, o.getCode())
                        .setOnClickListener(R.id.startRingTextView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // One dialog is reused across rows; its listener is replaced on
                                // each click so the latest position wins.
                                if(dialog == null){
                                    dialog = new CommonDialog(getActivity());
                                }
                                dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void ontop() {
                                        // Only the top choice clears isToy. The bottom choice
                                        // leaves it as it was, so a later retry uses whichever
                                        // mode was last set.
                                        isToy = false;
                                        Dialog dialogRing = dialogShowUtil.initRingConnectToyDialog(0,ringArrayList,position);
                                        dialogRing.show();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onbottom() {
                                        Dialog dialogRing = dialogShowUtil.initRingConnectToyDialog(1,ringArrayList,position);
                                        dialogRing.show();
                                        dialog.dismiss();
                                    }
                                }).show();

                            }
                        });
            }
        });
    }

    /**
     * The multi-type adapter asks each delegate's isForViewType and uses the one that answers
     * true. This pair splits on position 0, so exactly one delegate matches each row.
     */
    class RingNormalItemDelagate implements ItemViewDelegate<Ring> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_ble_ring;
        }

        /**
         * Row 0 always uses the connected layout, whichever ring is actually connected.
         */
        @Override
        public boolean isForViewType(Ring o, int position) {
            return position != 0;
        }

        @Override
        public void convert(ViewHolder holder, Ring o, int position) {
            // Normal rows set only the code and the inactive button background; this delegate
            // attaches no click listener.
            holder.setText(R.id.ringCodeTextView,o.getCode())
                    .setBackgroundRes(R.id.startRingTextView,R.drawable.model_shape_inactive);
        }
    }

    class RingConnectedItemDelagate implements ItemViewDelegate<Ring> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_ble_ring;
        }

        @Override
        public boolean isForViewType(Ring o, int position) {
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, Ring o, int position) {
            // Power is drawn on a 0 to 100 bar, with the value and its text both taken from
            // responseHandler at bind time, so they change only when the row is rebound.
            holder.setText(R.id.ringCodeTextView,o.getCode())
                    .setBackgroundRes(R.id.startRingTextView,R.drawable.model_shape_inactive)
                    .setVisible(R.id.ringConnectedDotView,true)
                    .setVisible(R.id.wearStatusTextView,true)
                    .setMax(R.id.ringPowerProgressBar,100)
                    .setProgress(R.id.ringPowerProgressBar,responseHandler.getRingPower())
                    .setVisible(R.id.ringPowerLinearLayout, true)
                    .setText(R.id.ringPowerTextView,String.valueOf(responseHandler.getRingPower()));
        }
    }

    public class ToyNormalItemDelagate implements ItemViewDelegate<Toy> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.model_item_ble_toy;
        }

        /**
         * Which toy row draws as connected follows current_toy_index; it is -1 when nothing is
         * selected, so then every row is normal.
         */
        @Override
        public boolean isForViewType(Toy o, int position) {
            return position != current_toy_index;
        }

        @Override
        public void convert(ViewHolder holder, Toy o, int position) {
                holder.setImageResource(R.id.toyImageView,o.getImageId())
                        .setText(R.id.toyCodeTextView, o.getCode())
                        .setBackgroundRes(R.id.startToyTextView,R.drawable.model_shape_inactive);
        }

    }

    class ToyConnectedItemDelagate implements ItemViewDelegate<Toy> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.model_item_ble_toy;
        }

        @Override
        public boolean isForViewType(Toy o, int position) {
            // Exactly one toy row answers true when current_toy_index is a valid position. None
            // does when it is -1 or past the end, and then the normal delegate draws every row.
            return position == current_toy_index;
        }

        @Override
        public void convert(ViewHolder holder, Toy o, int position) {
           // The stop button sends the stop command through stopControlToy, and the arrow opens
           // the full-screen detail built by ToyGameDetail.
           holder.setImageResource(R.id.toyImageView,o.getImageId())
                   .setText(R.id.toyCodeTextView, o.getCode())
                   .setVisible(R.id.dataLayout,true)
                   .setBackgroundRes(R.id.startToyTextView,R.drawable.model_shape_roundbtn_red)
                   .setText(R.id.startToyTextView,getString(R.string.btn_stop_train))
                   .setVisible(R.id.connectedDotView,true)
                   .setVisible(R.id.connectedLinearlayout,true)
                   .setVisible(R.id.toyPowerLinearLayout,true)
                   .setText(R.id.toyPowerTextView,String.valueOf(responseHandler.getToyPower()))
                   .setMax(R.id.toyPowerProgressBar,100)
                   .setProgress(R.id.toyPowerProgressBar,responseHandler.getToyPower())
                    // 点击停止按钮停止玩具
                   .setOnClickListener(R.id.startToyTextView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            stopControlToy();
                        }
                    })
                   .setOnClickListener(R.id.rightClickImageView, new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           toyGameDetail.initFullScreenDialog().show();
                       }
                   });
        }

    }


    /**
     * Full-screen detail of the current session. initFullScreenDialog builds it from the latest
     * readings, handleResponse refreshes it while it is open, and the dialog field is null
     * whenever it is closed.
     */
    class ToyGameDetail{

        /**
         * These constants repeat the packet marker and the type codes in ResponseHandler, and must
         * stay equal to them for both classes to sort packets alike.
         */
        private final String dataSign = "5555";
        private final String SIGN_RING_POWER = "02";
        private final String SIGN_BIG_DATA = "20";

        private Dialog dialog;

        private ImageView backArrow;

        private TextView ringPowerText;
        private ProgressBar ringPowerBar;

        private TextView wearStatusText;
        private ImageView wearStatusIcon;

        private TextView attText;
        private ProgressBar attBar;
        private TextView attMsg;
        private TextView medText;
        private ProgressBar medBar;
        private TextView medMsg;

        private LineChart brainStatusChart;
        private LineChart basicWaveChart;

        private LinearLayout stopTimeBtn;

        private TextView toyPowerText;
        private ProgressBar toyPowerBar;

        public Dialog initFullScreenDialog(){
            // Each call builds a fresh dialog and rebinds every view field, so handleResponse
            // always updates the most recently opened dialog.
            dialog = MyDialog.fullScreenDialog(getActivity(), R.layout.model_detail_att);

            backArrow = dialog.findViewById(R.id.backArrowImageView);

            ringPowerBar = dialog.findViewById(R.id.detailCirclePowerProgressBar);
            ringPowerText = dialog.findViewById(R.id.detailCirclePowerTextView);

            wearStatusText = dialog.findViewById(R.id.detailWearStatusTextView);
            wearStatusIcon = dialog.findViewById(R.id.detailWearStatusImageView);

            attBar = dialog.findViewById(R.id.attCircularProgressBar);
            attText = dialog.findViewById(R.id.detailAttTextView);
            attMsg = dialog.findViewById(R.id.attMsg);
            medBar = dialog.findViewById(R.id.relaxCircularProgressBar);
            medText = dialog.findViewById(R.id.detailMedTextView);
            medMsg = dialog.findViewById(R.id.medMsg);

            brainStatusChart = dialog.findViewById(R.id.brainStatusLineChart);
            basicWaveChart = dialog.findViewById(R.id.basicWaveLineChart);

            stopTimeBtn = dialog.findViewById(R.id.stopTimeLinearLayout);

            toyPowerBar = dialog.findViewById(R.id.detailToyPowerProgressBar);
            toyPowerText = dialog.findViewById(R.id.detailToyPowerTextView);

            toyPowerBar.setMax(100);
            ringPowerBar.setMax(100);
            attBar.setMax(100);
            medBar.setMax(100);

            //设置数据
            toyPowerText.setText(String.valueOf(responseHandler.getToyPower()));
            ringPowerText.setText(String.valueOf(responseHandler.getRingPower()));

            toyPowerBar.setProgress(responseHandler.getToyPower());
            ringPowerBar.setProgress(responseHandler.getRingPower());
            attBar.setProgress(responseHandler.getAtt());
            medBar.setProgress(responseHandler.getMed());

            attText.setText(String.valueOf(responseHandler.getAtt()));
            medText.setText(String.valueOf(responseHandler.getMed()));

            attMsg.setText(DataOperator.getAttMsg(responseHandler.getAtt()));
            medMsg.setText(DataOperator.getAttMsg(responseHandler.getMed()));

            LineChartUtil.initLineChart(getActivity(), brainStatusChart);
            LineChartUtil.initLineChart(getActivity(), basicWaveChart);
            //设置事件

            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            stopTimeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopControlToy();
                    dialog.dismiss();
                }
            });

            //防止更新集合时访问已销毁的dialog
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog = null;
                }
            });

            return dialog;
        }

        //浮窗已打开才允许更新
        public void handleResponse(String dataStr){
            // Reads values ResponseHandler has already parsed, so detectResponse must run first
            // for the same packet; the hex only decides which views to refresh. For example,
            // "555502…" refreshes ring power, and "555520…" refreshes attention, relaxation and
            // wear.
            if(dialog != null){
                if(dataStr.length() < 8){
                    return;
                }
                if (dataStr.substring(0, 4).equals(dataSign)) {
                    String dataType = dataStr.substring(4,6);
                    if(dataType.equals(SIGN_RING_POWER)){
                        ringPowerBar.setProgress(responseHandler.getRingPower());
                        ringPowerText.setText(String.valueOf(responseHandler.getRingPower()));
                    }else if(dataType.equals(SIGN_BIG_DATA)){
                        attBar.setProgress(responseHandler.getAtt());
                        attText.setText(String.valueOf(responseHandler.getAtt()));
                        attMsg.setText(DataOperator.getAttMsg(responseHandler.getAtt()));
                        medBar.setProgress(responseHandler.getMed());
                        medText.setText(String.valueOf(responseHandler.getMed()));
                        medMsg.setText(DataOperator.getAttMsg(responseHandler.getMed()));

                        // detectIsWearWell reads byte 4 of the same packet. "00" there shows the
                        // not-worn text and hides the icon, and any other byte shows the worn text
                        // and the icon.
                        if(responseHandler.detectIsWearWell(dataStr)){
                            //佩戴正确的UI和数据显示
                            wearStatusText.setText(R.string.already_wear_well);
                            wearStatusIcon.setVisibility(View.VISIBLE);
                        }else{
                            wearStatusText.setText(R.string.no_wear);
                            wearStatusIcon.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            }
        }
    }

    //自动判断和分发  各种响应结果回调内容 和数据 给对应的函数
    class ResponseHandler{
        /**
         * Holds the command-protocol state (which command index was sent and how many tries it
         * had) and the latest readings. detectResponse is its entry point from
         * onCharacteristicChanged. Each ack constant is the prefix aadd followed by the matching
         * SIGN_ code, and is compared against the first six hex characters of a response.
         */
        private final String ackOpenRing = "aadd07";
        private final String errorSign = "aaee";
        private final String dataSign = "5555";
        private final String SIGN_CLOSE_POWER = "09";
        private final String SIGN_SEND_UUID = "8e";
        private final String SIGN_SEND_TYPE = "0a";
        private final String SIGN_OPEN_RING = "07";
        private final String SIGN_TOY_POWER = "8a";
        private final String SIGN_RING_POWER = "02";
        private final String SIGN_LITTLE_DATA = "04";
        private final String SIGN_BIG_DATA = "20";
        private final String SIGN_WAVE_DATA = "0418";

        /**
         * A power level at or below this value blocks a start in estimatePowerBeforeStart.
         */
        private final int LOWEST_POWER = 10;//最低电量

        private final int MAX_SEND_TIMES = 3;//最大发送次数


        private final String ackToyOneToOne = "aadd0a";
        private final String ackSendToyUuid = "aadd8e";
        private final String ackToyPower = "aadd8a";


        /**
         * Index into the command array of the last command sent. sendOrderIfHave increments it
         * before sending, so the first command sent is index 0, and detectAadd treats any value
         * above its own index as that command answered.
         */
        private int WriteStatus = -1;//记录已发送指令的下标 起始为 -1
        /**
         * Number of tries of the current command. detectAadd counts it up, and it goes back to
         * zero when the command is answered or abandoned.
         */
        private int orderTimes = 0;
        private boolean isGaming = false;

        private int toyPower = 0;
        private int att = 0;//精神
        private int med = 0;//放松
        private int delta = 0;//δ波
        private int theta = 0;//θ波
        private int low_alpha = 0;//低频α波
        private int high_alpha = 0;//高频α
        private int low_beta = 0;//低频β
        private int high_beta = 0;//高频β
        private int low_gamma = 0;//低频γ波
        private int middle_gamma = 0; //中频γ

        public volatile int noOk = 0;
        public volatile boolean isReSend = true;

        /**
         * Hex responses must be at least 8 characters, four bytes, because every branch below
         * slices the first 6 characters and data packets are read at offsets 4 to 10. The ack
         * checks are independent ifs rather than else-ifs, so each packet is tested against every
         * prefix, and each mismatch also writes a "nook" log line.
         */
        public void detectResponse(Context context,String dataStr) {
            if(dataStr.length() < 8){
                return;
            }

            Log.i(TAG, "detectResponse 收到连接命令:" + dataStr);

            // The first three bytes identify an ack and the first two a data packet; the length
            // check above guarantees both substrings exist. For example, "aadd07ff" gives "aadd07"
            // and "aadd".
            String aaddResponse = dataStr.substring(0, 6);
            String dataResponse = dataStr.substring(0, 4);

            // An open-ring ack stops the repeating command task. In toy mode it restarts the task
            // on step 4 to poll toy power. In ring-only mode it opens the detail screen, and only
            // once, because the static flag stays true after the first jump.
            if (aaddResponse.equals(ackOpenRing)) {
                Log.i(TAG, "detectResponse:开启脑控 ok响应");		//开启脑控OK响应时
                if(mTask != null){
                    mTask.stop();
                }

                if(isToy){
                    if(mTask != null){
                        mTask.stop();
                        mTask.start(4);//获取教具电量
                    }
                }else{
                    if(!isJump_DetailMed){
                        isJump_DetailMed = true;
                        showBleSuccessToast();
                        setRingListAdapter();
                        Intent intent = new Intent(getActivity(), DetailMedActivity.class);
                        startActivity(intent);
                    }
                }


            } else {//开启脑控 没收到ok情况
                Log.i(TAG, "detectResponse:开启脑控  nook响应");
            }

            // Each ack moves the repeating task to the next step. The toy chain is uuid (2), then
            // ack, then one-to-one (3), then ack, then activate (1), then ack, then power (4),
            // then ack, then stop.
            if (aaddResponse.equals(ackSendToyUuid)) {
                Log.i(TAG, "detectResponse:教具uuid和mac地址 ok响应");		//发送教具UUID ok响应
                if(mTask != null){
                    mTask.stop();
                    mTask.start(3);
                }

            } else {
                Log.i(TAG, "detectResponse:教具uuid和mac地址  nook响应");
            }

            if (aaddResponse.equals(ackToyOneToOne)) {
                Log.i(TAG, "detectResponse:连接教具一对一连接 ok响应");		//连接教具一对一连接 ok响应
                if(mTask != null){
                    mTask.stop();
                    mTask.start(1);
                }

            } else {
                Log.i(TAG, "detectResponse:连接教具一对一连接  nook响应");
            }

            if (aaddResponse.equals(ackToyPower)) {
                Log.i(TAG, "detectResponse:获取教具电量 ok响应");			//获取教具电量OK响应
                if(mTask != null){
                    mTask.stop();
                }


            } else {
                Log.i(TAG, "detectResponse:获取教具电量  nook响应");
            }

            if (dataResponse.equals(dataSign)) { // 判断是否是数据包
                // Byte 2 selects the packet kind. For example, "555502004b" has type "02" and
                // power byte "4b", which is 75.
                String dataType = dataStr.substring(4,6);
                Log.i(TAG, "收到脑环数据: ");
                if(dataType.equals(SIGN_RING_POWER)){//脑环电量
                    // Ring power is the single byte at chars 8-10, read as unsigned hex, so it
                    // ranges from 0 to 255. The power bars assume a max of 100.
                    ringPower = Integer.parseInt(dataStr.substring(8, 10), 16);
                    Log.i(TAG, "脑环电量: " + ringPower);

                    // The value is broadcast under RING_POWER_ACTION_BROCAST so other screens can
                    // show it. This branch does not redraw the ring list here.
                    Intent powerIntent = new Intent("RING_POWER_ACTION_BROCAST");
                    powerIntent.putExtra("ringPower",ringPower);
                    getActivity().sendBroadcast(powerIntent);

                }else if(dataType.equals(SIGN_BIG_DATA)){//大包数据
                    Log.i(TAG, "大包数据: " + dataStr);
                    getBigData(dataStr);
                }else if(dataType.equals(SIGN_LITTLE_DATA)){//小包数据 暂不处理
                }
            }
        }

        //单独检测 aadd 响应 最多尝试三次
        private void detectAadd(String[] ss, int status){
            // Every call, whether a first send or a resend, adds one try and starts its own
            // 3-second timer that checks once a second. With no ack, the first send makes
            // orderTimes 1, a resend after 3 s makes it 2 and another makes it 3. When that timer
            // ends, 3 is not below MAX_SEND_TIMES, so the count resets and the command is dropped
            // after three sends in total.
            orderTimes ++;
            new CountDownTimer(3000,1000){
                @Override
                public void onTick(long l) {
                    // An answer is seen only as WriteStatus moving past status, which happens when
                    // sendOrderIfHave is called for the next command. A reset to -1 makes neither
                    // branch match, so the timer simply ends.
                    if(WriteStatus > status){//根据改变的状态值和记录的状态值判断
                        cancel();
                        orderTimes = 0;
                    }
                }

                @Override
                public void onFinish() {
                    //如果所要求的响应没到
                    if(WriteStatus > status){
                       orderTimes = 0;
                    }else if(WriteStatus == status){
                        if(orderTimes < MAX_SEND_TIMES){
                            repeatOrder(ss,status);
                        }else{
                            orderTimes = 0;
                            // This only builds the fail dialog and never shows it, so running out
                            // of retries leaves no visible sign.
                            dialogShowUtil.initFailDialog();
                        }
                    }
                }
            }.start();
        }


        //判断是否有下条指令 有则发送
        public void sendOrderIfHave(String[] ss) {
            // Example with two commands: starting from -1, the first call sends index 0 and the
            // second sends index 1. A third call finds 2 out of range and sends nothing, which
            // leaves WriteStatus at 2.
            WriteStatus += 1;
            if (WriteStatus >= 0 && WriteStatus < ss.length) {
                RingOperator.sendOrder(ss[WriteStatus]);
                detectAadd(ss,WriteStatus);
            }
        }

        //重发指令 并继续检测响应
        public void repeatOrder(String[] ss,int status){
            // status comes from an earlier detectAadd call made for an index that was in range, so
            // ss[status] exists.
            RingOperator.sendOrder(ss[status]);
            detectAadd(ss,status);
        }

        //在玩具列表项中显示精神和放松数据
        private void changeToyAttDataShow(){
            // getChildAt indexes the visible rows, not the adapter positions, so current_toy_index
            // only lines up when the list is not scrolled; it returns null otherwise.
            View itemView = toyListView.getChildAt(current_toy_index);
            TextView attDataTextView = (TextView) itemView.findViewById(R.id.attDataTextView);
            TextView medDataTextView = (TextView) itemView.findViewById(R.id.medDataTextView);
            TextView ampDataTextView = (TextView) itemView.findViewById(R.id.ampDataTextView);
            attDataTextView.setText(String.valueOf(att));
            medDataTextView.setText(String.valueOf(med));
        }

        //非佩戴情况下的UI显示
        private void changeUiIfNotWear(){

        }

        //佩戴情况下的UI显示
        private void changeUiIfWearWell(){

        }

        //查看佩戴状态
        public boolean detectIsWearWell(String dataHex){
            // The wear flag is byte 4 of the big packet. In this method any non-zero value counts
            // as worn. The ring list elsewhere treats okDai == 0 as "worn well", the opposite
            // reading of the same byte.
            boolean isWear;
            // For example, a byte of "00" gives false, and "01" or any other value gives true.
            int ok = Integer.parseInt(dataHex.substring(8, 10), 16);
            if (ok != 0) {//大包数据中判断 脑环是否按规定位置佩戴 可以 捕捉到 玩耍过程中偶尔脱落的情况
                isWear = true;
            } else {
                isWear = false;
            }
            return isWear;
        }

        /**
         * Parses a big data packet in hex text form: byte 4 (chars 8-10) is the wear flag, byte 6
         * (chars 12-14) is attention and byte 8 (chars 16-18) is relaxation. The band values are
         * read relative to the first occurrence of the wave marker, so the marker must be present
         * and followed by at least 48 hex chars, or indexOf returns -1 and the offsets point at
         * the packet head instead.
         */
        private void getBigData(String dataHex){
            // For example, if the wave marker starts at index 20, delta comes from characters 24
            // to 30, theta from 30 to 36, and so on up to middle_gamma at 66 to 72, so the text
            // must be at least 72 characters long.
            int begin = dataHex.indexOf(SIGN_WAVE_DATA);
            // The same byte that detectIsWearWell reads. It is stored in the fragment's field for
            // the ring list and broadcast below as okDai.
            okDai = Integer.parseInt(dataHex.substring(8, 10), 16);

            // For example, "3c" at characters 12 to 14 gives an attention value of 60, and the
            // relaxation byte at 16 to 18 is read the same way.
            att = Integer.parseInt(dataHex.substring(12, 14), 16); // 这是注意力的数据
            med = Integer.parseInt(dataHex.substring(16, 18), 16); //  这是放松度的数据

            // Each band is three consecutive bytes added together, not combined as a 24-bit value;
            // for example bytes 01, 02, 03 give delta = 1 + 2 + 3 = 6, never 0x010203.
            int one = Integer.parseInt(dataHex.substring(begin + 4, begin + 6), 16);
            int two = Integer.parseInt(dataHex.substring(begin + 6, begin + 8), 16);
            int three = Integer.parseInt(dataHex.substring(begin + 8, begin + 10), 16);
            delta = one + two + three;
            Log.i(TAG, "大包数据 delta: "+ one + "__" + two + "__" + three + "__" + delta);

            int four = Integer.parseInt(dataHex.substring(begin + 10, begin + 12), 16);
            int five = Integer.parseInt(dataHex.substring(begin + 12, begin + 14), 16);
            int six = Integer.parseInt(dataHex.substring(begin + 14, begin + 16), 16);
            theta = four + five + six;
            Log.i(TAG, "大包数据 theta: "+ four + "__" + five + "__" + six + "__" + theta);

            int a = Integer.parseInt(dataHex.substring(begin + 16, begin + 18), 16);
            int b = Integer.parseInt(dataHex.substring(begin + 18, begin + 20), 16);
            int c = Integer.parseInt(dataHex.substring(begin + 20, begin + 22), 16);
            low_alpha = a + b + c;
            Log.i(TAG, "大包数据 low_alpha: "+ a + "__" + b + "__" + c + "__" + low_alpha);

            int A = Integer.parseInt(dataHex.substring(begin + 22, begin + 24), 16);
            int B = Integer.parseInt(dataHex.substring(begin + 24, begin + 26), 16);
            int C = Integer.parseInt(dataHex.substring(begin + 26, begin + 28), 16);
            high_alpha = A + B + C;
            Log.i(TAG, "大包数据 high_alpha: "+ A + "__" + B + "__" + C + "__" + high_alpha);

            int q = Integer.parseInt(dataHex.substring(begin + 28, begin + 30), 16);
            int w = Integer.parseInt(dataHex.substring(begin + 30, begin + 32), 16);
            int e = Integer.parseInt(dataHex.substring(begin + 32, begin + 34), 16);
            low_beta = q + w + e;
            Log.i(TAG, "大包数据 low_beta: "+ q + "__" + w + "__" + e + "__" + low_beta);

            int Q = Integer.parseInt(dataHex.substring(begin + 34, begin + 36), 16);
            int W = Integer.parseInt(dataHex.substring(begin + 36, begin + 38), 16);
            int E = Integer.parseInt(dataHex.substring(begin + 38, begin + 40), 16);
            high_beta = Q + W + E;
            Log.i(TAG, "大包数据 high_beta: "+ Q + "__" + W + "__" + E + "__" + high_beta);

            int z = Integer.parseInt(dataHex.substring(begin + 40, begin + 42), 16);
            int x = Integer.parseInt(dataHex.substring(begin + 42, begin + 44), 16);
            int v = Integer.parseInt(dataHex.substring(begin + 44, begin + 46), 16);
            low_gamma = z + x + v;
            Log.i(TAG, "大包数据 low_gamma: "+ z + "__" + x + "__" + v + "__" + low_gamma);

            int Z = Integer.parseInt(dataHex.substring(begin + 46, begin + 48), 16);
            int X = Integer.parseInt(dataHex.substring(begin + 48, begin + 50), 16);
            int V = Integer.parseInt(dataHex.substring(begin + 50, begin + 52), 16);
            middle_gamma = Z + X + V;
            Log.i(TAG, "大包数据 middle_gamma: "+ Z + "__" + X + "__" + V + "__" + middle_gamma);

            // The parsed values go out as a broadcast, so any screen listening for this action
            // receives them, not just this fragment.
            Intent intent = new Intent("RING_ACTION_BROCAST");
            intent.putExtra("okDai",okDai);
            intent.putExtra("att",att);
            intent.putExtra("med",med);
            intent.putExtra("delta",delta);
            intent.putExtra("theta",theta);
            intent.putExtra("low_alpha",low_alpha);
            intent.putExtra("high_alpha",high_alpha);
            intent.putExtra("low_beta",low_beta);
            intent.putExtra("high_beta",high_beta);
            intent.putExtra("low_gamma",low_gamma);
            intent.putExtra("middle_gamma",middle_gamma);
            getActivity().sendBroadcast(intent);
        }

        private void getLittleData(String dataHex){
        }


        /**
         * Reads the fragment's ringPower field rather than a field of this class, so it returns
         * whatever the power branch of detectResponse last stored.
         */
        public int getRingPower(){
            return ringPower;
        }

        public int getToyPower(){
            return toyPower;
        }

        public int getLowestPower(){
            return LOWEST_POWER;
        }


        public boolean getIsGaming(){
            return isGaming;
        }

        public int getAtt(){
            return att;
        }

        public int getMed(){
            return med;
        }

        public void setIsGaming(boolean isGaming){
            this.isGaming = isGaming;
        }

        public void setWriteStatus(int writeStatus){
            this.WriteStatus = writeStatus;
        }

        public void setOrderTimes(int orderTimes){
            this.orderTimes = orderTimes;
        }

        /**
         * Writes the outer fragment field, the same one the power packet branch writes, so
         * resetAllWhenStop zeroes the value the lists display.
         */
        public void setRingPower(int ringPower){
            HpBleFragment1.this.ringPower = ringPower;
        }

        public void setToyPower(int toyPower){
            this.toyPower = toyPower;
        }

        public void setAtt(int att){
            this.att = att;
        }

        public void setMed(int med){
            this.med = med;
        }

        public void setDelta(int delta) {
            this.delta = delta;
        }

        public void setTheta(int theta) {
            this.theta = theta;
        }

        public void setLow_alpha(int low_alpha) {
            this.low_alpha = low_alpha;
        }

        public void setHigh_alpha(int high_alpha) {
            this.high_alpha = high_alpha;
        }

        public void setLow_beta(int low_beta) {
            this.low_beta = low_beta;
        }

        public void setHigh_beta(int high_beta) {
            this.high_beta = high_beta;
        }

        /**
         * Both levels must be strictly above LOWEST_POWER (10) to start. A value of exactly 10
         * counts as low. Any low case sends the stop order and disconnects before it returns
         * false.
         */
        public boolean estimatePowerBeforeStart(){
            // For example, ring 50 and toy 10 takes the first branch with the low-toy message;
            // ring 10 and toy 10 takes the third; ring 11 and toy 11 returns true.
            if (ringPower > LOWEST_POWER && toyPower <= LOWEST_POWER) {
                dialogShowUtil.initLowPowerDialog(getString(R.string.low_power_toy)).show();
                quitWhenLowPower();
                return false;
            }else if(ringPower <= LOWEST_POWER && toyPower > LOWEST_POWER){
                dialogShowUtil.initLowPowerDialog(getString(R.string.low_power_circle)).show();
                quitWhenLowPower();
                return false;
            }else if (ringPower <= LOWEST_POWER && toyPower <= LOWEST_POWER) {
                dialogShowUtil.initLowPowerDialog(getString(R.string.low_power_both)).show();
                quitWhenLowPower();
                return false;
            }
            return true;
        }

    }

    //弹窗集合
    class DialogShowUtil{

        //from: 0 或 1，两种入口目前执行相同的连接逻辑
        public Dialog initRingConnectToyDialog(int from,ArrayList<Ring> ringArrayList,int position){
            // The row position and the list are captured by the OK listener, so the code read is
            // the one at that position when OK is pressed. Both entries start a type 1 scan, the
            // ring-only flow.
            Dialog dialog = MyDialog.cancelableDialog(getActivity(),R.layout.dialog_ble_ready_ring);
            Button okButton = (Button) dialog.findViewById(R.id.okButton);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches are identical; from only selects which button opened the
                    // dialog.
                    if(from == 0){
                        dialog.dismiss();
                        // ringCode is set before setScanRule and the scan because onScanning
                        // compares advertised names against this field.
                        ringCode = ringArrayList.get(position).getCode();
                        RingOperator.setScanRule(ringCode); // 搜索脑环，并自动连接
                        startScan();
                    }else if(from == 1){
                        dialog.dismiss();
                        ringCode = ringArrayList.get(position).getCode();
                        RingOperator.setScanRule(ringCode); // 搜索脑环，并自动连接
                        startScan();
                    }
                }
            });


            return dialog;
        }


        public Dialog initReadyConnectToyDialog(){
            // Entry to the toy flow: the toy code comes from the chosen row, its type from
            // DataOperator, and the ring is always the first one the user owns.
            Dialog dialog = MyDialog.cancelableDialog(getActivity(),R.layout.dialog_ble_ready_ring);
            Button okButton = (Button) dialog.findViewById(R.id.okButton);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Reads the toy code from the row view at current_toy_index, offset by the
                    // first visible position, so it depends on that row being on screen.
                    View toyItemView = toyListView.getChildAt(current_toy_index - toyListView.getFirstVisiblePosition());

                    // For example, with current_toy_index 3 and the list scrolled so that position
                    // 1 is the first visible row, child 2 is read.
                    TextView toyCodeTextView = (TextView) toyItemView.findViewById(R.id.toyCodeTextView);
                    toyCode = toyCodeTextView.getText().toString();
                    toyType = DataOperator.getToyType(toyCode);
                    ringCode = ringCodeArrList.get(0);//只取第一个脑环进行连接
                    Log.i(TAG, "onClicka: " + toyCode + "__" + toyType + "__" + ringCode);

                    RingOperator.setScanRule(ringCode); // 搜索脑环，并自动连接
                    startScanByToy();

                }
            });

            return dialog;
        }

        public Dialog initProcessDialog() {
            // Non-cancelable, so back presses and outside taps do not close it. Only this button
            // or the connection callbacks dismiss it.
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(),R.layout.dialog_ble_connecting);
            Button cancelButton = (Button)dialog.findViewById(R.id.cancelButton);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling during connection fully disconnects and resets the session.
                    quitJustDisconnectRing();
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        public Dialog initFailDialog() {
            // Each call builds a new dialog. The failDialog field holds the one made in
            // onCreateView, and that is the one the scan and connect callbacks show.
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(),R.layout.dialog_ble_fail);
            Button cancelButton = (Button)dialog.findViewById(R.id.cancelButton);
            Button retryButton = (Button)dialog.findViewById(R.id.retryButton);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    quitJustDisconnectRing();
                    dialog.dismiss();
                }
            });

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    retryForGame();
                }
            });

            return dialog;
        }

        //低电量可退出
        public Dialog initLowPowerDialog(String msg){
            // Only informs the user. The caller in estimatePowerBeforeStart disconnects and resets
            // right after showing it, so Back just closes the dialog.
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(),R.layout.dialog_ble_low_power);
            TextView msgTextView = (TextView) dialog.findViewById(R.id.lowPowerTextView);
            Button backButton = (Button) dialog.findViewById(R.id.backButton);

            msgTextView.setText(msg);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        //等待消息回调后关闭
        public Dialog initDisconnectDialog() {
            // No buttons are bound, so changeWhenStopGame is what closes it.
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(),R.layout.dialog_ble_disconnect);
            return dialog;
        }
    }

    /**
     * Created in onCreateView and set to null in onDestroy; the ack handlers in ResponseHandler
     * and onNotifySuccess check it for null before use.
     */
    private AutoTimerTask mTask;
    /**
     * This Handler is built on the thread that creates it, onCreateView, so runs happen on the
     * main looper. run() reposts itself every 200 ms until stop() is called, so each step resends
     * its command until an ack handler calls stop().
     */
    class AutoTimerTask extends Handler implements Runnable {
        /**
         * Current step. start replaces it before the next run, so a step change takes effect on
         * the first run after the switch.
         */
        int type = 1;

        //1 是激活|2 是教具uuid mac地址|3是连接教具一对一 | 4 获取教具电量
        public void start(int type){
            // For example, calling start(3) while step 2 is repeating removes the pending step-2
            // run. Step 3 then first runs 100 ms later and again every 200 ms after that.
            this.type=type;
            stop();
            postDelayed(this,100);
        }

        /**
         * Removes only pending posts of this runnable; onDestroy also clears any other messages.
         */
        public void stop(){
            removeCallbacks(this);
        }

        @Override
        public void run() {
            // Step 1 sends the ring activation command; step 2 sends the toy UUID; step 3 sends
            // the toy pairing command; step 4 requests toy power. Any other type posts again
            // without sending anything.
            if(type == 1){
                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.Ring_CMD,false);
            }else if(type == 2){
                sendToyUUidCmd();
            }else if(type == 3){
                sendToyOneToOneConnectCmd();
            }else if(type == 4){
               getToyPower();
            }

            // The repost happens no matter which step ran, so a step keeps sending until stop is
            // called.
            postDelayed(this, 200); // 延时200毫秒再次执行
        }
    }

    //获取教具的电量
    private void getToyPower() {
        // Step 4 of the task; ResponseHandler stops the loop when the matching ack arrives.
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.Get_Toy_CMD,true);
    };

    // 组装教具UUID指令数据
    private void sendToyUUidCmd() {
        // The UUID hex is split into byte pairs and copied from index 2 of a 13-byte buffer. A
        // UUID longer than 22 hex chars would overflow it, and an odd length throws in substring.
        // This method builds the buffer but never sends it.
        if (!TextUtils.isEmpty(Toy_Uuid)) {
            byte sendData[] = new byte[13];
            List<Integer> list = new ArrayList();
            // The loop advances i inside the substring call, so each pass takes the next two
            // characters; "0a1b" becomes 10 and 27.
            for (int i = 0; i < Toy_Uuid.length();) {
                list.add(Integer.parseInt(Toy_Uuid.substring(i, i += 2), 16));
            }
            for (int i = 0; i < Toy_Uuid.length()/2; i++) {
                sendData[i + 2] = (byte) (list.get(i) & 0xFF);
            }
        }
    }

    private void sendToyOneToOneConnectCmd() {

        // Defaults to the SW command when no known code fragment matches. The checks run in order,
        // so a code containing both "SW" and another fragment is treated as SW.
        byte cmdInfo[] = RingOperator.SW_CMD;
        if (toyCode.contains("SW")) {
            cmdInfo = RingOperator.SW_CMD;
        } else if (toyCode.contains("SC")) {
            cmdInfo = RingOperator.SC_CMD;
        } else if (toyCode.contains("SU")) {
            cmdInfo = RingOperator.SUV_CMD;
        } else if (toyCode.contains("UF")) {
            cmdInfo = RingOperator.UFO_CMD;
        } else if (toyCode.contains("PP")) {
            cmdInfo = RingOperator.PP_CMD;
        } else if (toyCode.contains("KL")) {
            cmdInfo = RingOperator.KL_CMD;
        }

        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, cmdInfo,true);

    }

    // 获取脑环mac地址
    private void ringMac(){
        // Requests send the stored access token, or RequestUtil's default token when none is
        // saved.
        String access_token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        // Loads the ring's device_id into Ring_Mac from the same device endpoint used for toys.
        // Nothing in this class calls this method.
        requestUtil.http.async(requestUtil.ADD_DEVICE() + ringCode)
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {

                    String res = result.getBody().toString();
                    Log.i("mac地址 res", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");
                        if (status == 0) {
                            try {
                                MyToast.showModelToast(getActivity(), msg);
                            } catch (Exception e1) {
                                // Falls back to a plain toast posted to the main thread when the
                                // custom toast fails off the main thread.
                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show());
                            }
                        } else {
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            Ring_Mac = jsonObjectData.getString("device_id");
                            Log.i("mac地址", Ring_Mac);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .get();

    }


    //获取教具uuid
    private void toyUuid() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "uuid toyCode: " + toyCode);
        // Uses the same device endpoint as addDevice, but with GET, for the toy code chosen in the
        // ready dialog. A status of 0 carries only a message to show.
        requestUtil.http.async(requestUtil.ADD_DEVICE() + toyCode)
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {

                    String res = result.getBody().toString();
                    Log.i("res", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");
                        if (status == 0) {
                            try {
                                // MyToast is tried directly from the response callback. If it
                                // throws, the message is posted to the main looper as a plain
                                // Toast instead.
                                MyToast.showModelToast(getActivity(), msg);
                            } catch (Exception e1) {
                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show());
                            }
                        } else {
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            Toy_Uuid = jsonObjectData.getString("UUID");
                            Log.i("教具uuid", Toy_Uuid);
                            // Stores the UUID and starts step 2, the UUID send loop. This only
                            // happens after the server returns a non-zero status.
                            mTask.start(2);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .get();

    }

    // 添加设备
    private void addDevice(String code) {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // PUT registers the scanned code. Status 0 carries only a message, shown on the UI thread
        // while the fragment is attached; any other status reloads the user info so the lists pick
        // up the new device.
        requestUtil.http.async(requestUtil.ADD_DEVICE() + code)
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {

                    String res = result.getBody().toString();
                    Log.i(TAG, "addDevice: " + res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");
                        if (status == 0) {
                            if (getActivity() == null){
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(getActivity(), msg);
                                }
                            });

                        } else {
                            requestUserInfo();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            })
            .setOnException(Throwable::printStackTrace)
            .put();
    }

    //请求用户信息 检查用户拥有某些装备 后 视图显示
    private void requestUserInfo() {
        // The lists are cleared right away, but they are refilled later on the UI thread after the
        // response arrives. A list redrawn in between shows empty.
        ringCodeArrList.clear();
        toyCodeArrList.clear();
        toyTypeArrList.clear();
        ringArrayList.clear();
        toyArrayList.clear();

        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The JSON parsing and the preference write run in the response callback itself, and only
        // the view updates are posted with runOnUiThread.
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", access_token)
                    .setOnResponse(result -> {
                        String res = result.getBody().toString();
                        Log.i("res", res);
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("message");
                            Log.i(TAG, "requestUserInfo: " + jsonObject.toString());
                            // Status 0 only shows the server message; the user data is read for
                            // any other status.
                            if (status == 0) {
                                try {
                                    MyToast.showModelToast(getActivity(), msg);
                                } catch (Exception e1) {
                                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show());
                                }
                            } else {
                                userInfoJsonObj = jsonObject.getJSONObject("data");
                                userdataJsonObj = userInfoJsonObj.getJSONObject("userInfo");//嵌套了userInfo

                                //获取用户拥有的脑环列表
                                try {
                                    // When the equipment object or the brain array is missing, the
                                    // exception is logged and the field keeps its earlier value,
                                    // which is null until some response supplies one.
                                    brainJsonArr = userInfoJsonObj.getJSONObject("equipment").getJSONArray("brain");
                                    Log.i(TAG, "requestUserIndfo 脑怀: " + brainJsonArr.toString());
                                } catch (Exception e) {
                                    Log.i("脑环", "没有噢");
                                }

                                //获取用户拥有的教具列表
                                try {
                                    toyJsonArr = userInfoJsonObj.getJSONObject("equipment").getJSONArray("toys");
                                    Log.i(TAG, "requestUserIndfo: " + toyJsonArr.toString());
                                } catch (Exception e) {
                                    Log.i("教具", "没有噢");
                                }

                                // The user info is stored before the activity check, so the stored
                                // copy is updated even if the fragment has detached.
                                sharedPreferences.edit().putString("userInfoJsonObj", userInfoJsonObj.toString()).apply();
                                if (getActivity() == null){
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // name and sex come from getBaby: sex 2 picks the girl
                                            // portrait, 1 the boy portrait, and any other value
                                            // leaves the image as it is.
                                            nameTextView.setText(name);
                                            playTimeTextView.setText(userdataJsonObj.getString("play_time"));
                                            experienceTextView.setText(String.valueOf(userdataJsonObj.getInt("experience")));
                                            // validity_identity is read as a long and formatted by
                                            // TimeFormater.getYMD for display.
                                            validityTextView.setText(TimeFormater.getYMD(userdataJsonObj.getLong("validity_identity")));
                                            levelNameTextView.setText(userdataJsonObj.getString("levelName"));
                                            if(sex == 2){
                                                portraitImageView.setImageResource(R.drawable.baby_portrait_girl);
                                            }else if(sex == 1){
                                                portraitImageView.setImageResource(R.drawable.baby_portrait_boy);
                                            }

                                            couponTextView.setText(String.valueOf(userInfoJsonObj.getInt("coupon")));
                                            ratioTextView.setText(String.valueOf(userInfoJsonObj.getInt("ratio")));

                                            // Either list being present hides the no-device
                                            // layout; when both are absent, it stays visible.
                                            if(brainJsonArr != null){
                                                noDeviceLinearLayout.setVisibility(View.GONE);
                                                ringLinearLayout.setVisibility(View.VISIBLE);
                                                // The field is replaced with a new list rather than
                                                // filled in place. initReadyConnectToyDialog reads
                                                // element 0, so a user with no rings makes that call
                                                // throw.
                                                ringCodeArrList = DataOperator.transJsonArrToArrList(brainJsonArr,"sn");
                                                for (int i = 0; i < ringCodeArrList.size(); i++) {
                                                    Ring ring = new Ring();
                                                    ring.setCode(ringCodeArrList.get(i));
                                                    ringArrayList.add(ring);
                                                }
                                                setRingListAdapter();
                                            }

                                            if(toyJsonArr!=null ){
                                                noDeviceLinearLayout.setVisibility(View.GONE);
                                                toyLinearLayout.setVisibility(View.VISIBLE);
                                                toyCodeArrList = DataOperator.transJsonArrToArrList(toyJsonArr,"sn");
                                                toyTypeArrList = DataOperator.transJsonArrToArrList(toyJsonArr,"type");
                                                for (int i = 0; i < toyCodeArrList.size(); i++) {
                                                    // Maps the code fragment to an index in toyImageId,
                                                    // in the same order as the commands in
                                                    // sendToyOneToOneConnectCmd. An unmatched code falls
                                                    // back to index 0.
                                                    int imageID = 0;
                                                    if(toyCodeArrList.get(i).contains("SW")){
                                                        imageID = 0;
                                                    }else if(toyCodeArrList.get(i).contains("SC")){
                                                        imageID = 1;
                                                    }else if(toyCodeArrList.get(i).contains("SU")){
                                                        imageID = 2;
                                                    }else if(toyCodeArrList.get(i).contains("UF")){
                                                        imageID = 3;
                                                    }else if(toyCodeArrList.get(i).contains("PP")){
                                                        imageID = 4;
                                                    }else if(toyCodeArrList.get(i).contains("KL")){
                                                        imageID = 5;
                                                    }
                                                    Toy toy = new Toy();
                                                    toy.setCode(toyCodeArrList.get(i));
                                                    toy.setImageId(toyImageId[imageID]);
                                                    toyArrayList.add(toy);
                                                }
                                                // The toy list is bound with the plain adapter, so
                                                // after a reload no toy row draws as connected.
                                                setToyListAdapter();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }); // run on ui thread end

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                .setOnException(Throwable::printStackTrace)
                .get();
    }

    /**
     * Sends the stored token in the access-token header, like the other requests.
     */
    private void getBaby() {
        String einfo = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.FILL_BABY())
                .addHeader("access-token", einfo)
                .setOnResponse(result -> {
                    String res = result.getBody().toString();
                    Log.i("resd",res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");
                        if (status == 0) {
                            try {
                                MyToast.showModelToast(getActivity(), msg);
                            } catch (Exception e1) {
                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show());
                            }
                        }else {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Uses only the first baby entry. An empty data array throws
                            // JSONException, which is caught and logged.
                            JSONObject jsonData = jsonArray.getJSONObject(0);
                            // Name, sex and id are taken only when the first entry's status is 1,
                            // and the id is also saved through SharedPreferencesUtil.
                            if (jsonData.getInt("status") == 1) {
                                sex = jsonData.getInt("sex");
                                name = jsonData.getString("name");
                                babyId = jsonData.getInt("id");
                                SharedPreferencesUtil.saveBobyId(getContext(),babyId);
                                Log.i(TAG, "getBaby: " + sex + "__" + name);
                            }else {
                                Log.i(TAG, "getBaby1: ");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .get();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs. Nothing is refreshed on resume; the lists reload only when the view is
        // created again.
        Log.i(TAG, "onResumse: ");
    }
}
