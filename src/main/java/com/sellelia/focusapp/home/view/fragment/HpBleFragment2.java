/*
 * Shows the user's profile, lists the rings and toys registered to the account, and connects a
 * ring over BLE either alone (ble_type 1) or as the link to a toy (ble_type 2). A tap or a dialog
 * button sets ringCode and a scan rule, then RingOperator reports scan, connect, notify and packet
 * events back through the BleConnectDetail callbacks below, which branch on ble_type. After notify
 * succeeds, AutoTimerTask resends one command every 200 ms. ResponseHandler reads each
 * acknowledgement and either stops the task or moves it to the next command, and it parses data
 * packets into broadcasts and socket messages. Fragment fields such as ringCode, toyCode,
 * Toy_Uuid, isToy, isFocus and ringPower are shared by all the inner classes. The two reset
 * methods return these fields to their starting values.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.sellelia.focusapp.App;
import com.sellelia.focusapp.coupon.view.activity.CouponCenterActivity;
import com.sellelia.focusapp.externals.ble.ObserverManager;
import com.sellelia.focusapp.home.model.Ring;
import com.sellelia.focusapp.home.model.Toy;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.home.adapter.RingAdapter1;
import com.sellelia.focusapp.home.adapter.ToyAdapter2;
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
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RingOperator calls this fragment back for each BLE event, and every callback branches on
 * ble_type. Instances are meant to be built through newInstance, which stores the two strings in
 * the argument Bundle so that onCreate can read them again when Android re-creates the fragment.
 */
public class HpBleFragment2 extends Fragment implements RingOperator.BleConnectDetail {

    /**
     * newInstance writes under these Bundle keys and onCreate reads from them. The two must stay
     * identical or mParam1 and mParam2 come back null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Passed to startActivityForResult when the user is sent to the location settings screen in
     * onPermissionGranted.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    /**
     * Passed with the location permission request in checkPermissions. Because that request goes
     * through the activity, the result is delivered to the activity, not to this fragment.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    /**
     * Because the field is static, it outlives this fragment instance. detectResponse sets it to
     * true just before it starts DetailMedActivity and checks it first, so a second relax-mode
     * open ack does not start the activity again.
     */
    public static volatile boolean isJump_DetailMed;
    private String mParam1;
    private String mParam2;
    /**
     * These views are filled inside the runOnUiThread block of requestUserInfo once the user
     * request succeeds. nameTextView is the exception: it takes the name field that getBaby sets.
     */
    TextView nameTextView, playTimeTextView, experienceTextView, validityTextView, levelNameTextView, couponTextView, ratioTextView;
    ImageView portraitImageView;
    private SharedPreferences sharedPreferences;
    //判断是否存在设备
    LinearLayout noDeviceLinearLayout;
    /**
     * Both start hidden behind noDeviceLinearLayout. Each is shown only when its JSON array from
     * the user request is non-null.
     */
    LinearLayout ringLinearLayout, toyLinearLayout;
    //设备列表
    private RecyclerView ringListView, toyListView;

    /**
     * Built in onCreateView. setFocusVisible on both adapters is always called with the current
     * ringCode, not with the code of the row that was tapped.
     */
    private RingAdapter1 ringAdapter;
    private ToyAdapter2 toyAdapter;

    //状态变量
    private int ringPower = 0;
    /**
     * ringCode is the ring being connected. It becomes the scan rule and the exact name onScanning
     * compares against, so it must be set before any scan starts. toyType is filled from
     * DataOperator.getToyType when a toy is chosen.
     */
    private String ringCode, toyType;
    /**
     * Set from the tapped toy in initReadyConnectToyDialog. toyUuid uses it to build the request
     * path, and sendToyOneToOneConnectCmd uses it to pick a command.
     */
    private String toyCode;
    /**
     * Filled from the "UUID" field of the toyUuid response. sendToyUUidCmd reads it two hex
     * characters at a time.
     */
    private String Toy_Uuid;
    /**
     * Filled from the "device_id" field of the ringMac response. Both reset methods clear it to an
     * empty string.
     */
    private String Ring_Mac;
    /**
     * Holds the wear byte from the latest big data packet. It is broadcast under the extra name
     * "okDai".
     */
    private int okDai = 0;
    /**
     * Created in onCreateView, which replaces any earlier instance each time the view is built.
     * onDestroy closes its socket.
     */
    private ServerUtil serverUtil;
    /**
     * Set from the start-game response. Until that response arrives the field is null, and the
     * string concatenation in getBigData then sends the text "null" as game_record_id.
     */
    private String game_record_id;
    /**
     * Created in onCreate with this fragment as its listener. That is how every callback above
     * reaches this class.
     */
    private RingOperator ringOperator;
    /**
     * A single instance serves every HTTP call in this fragment. Each call reads the access token
     * again from sharedPreferences, falling back to DEFAULT_TOKEN.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    //定时发送连接指令
    private AutoTimerTask mTask;
    /**
     * Set to true when a toy row is tapped, and to false by the top button of the ring choice
     * dialog. It decides what the 07 open ack does and which scan type retryForGame restarts.
     */
    private boolean isToy = false;
    /**
     * Set only in initRingConnectToyDialog: false for index 0 and true for index 1. When it is
     * true, the open ack starts a game record and getBigData uploads each packet over the socket.
     */
    private boolean isFocus = false;

    //dialog
    private CommonDialog dialog;
    /**
     * All three are built once in onCreateView and reused by the BLE callbacks, which show and
     * dismiss the same instances.
     */
    private Dialog progressDialog, failDialog, disconnectDialog;

    String name;
    private static final String TAG = "HpBleFragment";
    //当前点击的教具位置
    private int current_toy_index;

    /**
     * Always 0. It is passed as the dialog index from the top button, so that button selects relax
     * mode.
     */
    private final int ringIndex = 0;
    /**
     * Set to ringCode only after a connect whose characteristics check passes. Both disconnect
     * branches clear it to an empty string.
     */
    private String connectedRingCode;
    /**
     * Taken from the device reported in the toy-flow notify success and logged there.
     */
    private String mac;
    /**
     * userInfoJsonObj is the "data" object from the user response, and userdataJsonObj is its
     * nested "userInfo" object.
     */
    JSONObject userInfoJsonObj, userdataJsonObj;
    /**
     * These arrays are not cleared between requests. If a later response has no "equipment" entry,
     * the earlier array stays in place and its rows are built again.
     */
    JSONArray brainJsonArr, toyJsonArr;
    /**
     * Filled by getBaby. A value of 2 shows the girl portrait and 1 shows the boy portrait. Any
     * other value leaves the image as it was.
     */
    int sex;
    /**
     * These are parallel lists of the serial codes and types from the user response.
     * requestUserInfo clears them and then replaces them with the lists that DataOperator returns.
     */
    ArrayList<String> ringCodeArrList = new ArrayList<>(), toyCodeArrList = new ArrayList<>(), toyTypeArrList = new ArrayList<>();
    /**
     * This list and toyArrayList are final because the adapters are given these same instances
     * through setData. requestUserInfo empties and refills them instead of replacing them.
     */
    final ArrayList<Ring> ringArrayList = new ArrayList<>();
    final ArrayList<Toy> toyArrayList = new ArrayList<>();

    /**
     * The position of each image here must match the index chosen from the code markers in
     * requestUserInfo. For example, a code containing "UF" uses index 3, which is the fourth
     * entry.
     */
    int [] toyImageId = new int[]{
            R.drawable.ble_img_sw,
            R.drawable.ble_img_racecar,
            R.drawable.ble_img_suv,
            R.drawable.ble_img_ufo,
            R.drawable.ble_img_ppc,
            R.drawable.ble_img_dinosaur
    };
    /**
     * The helper objects are inner classes, so they read and write this fragment's fields
     * directly. For example, ResponseHandler changes ringPower, and DialogShowUtil sets ringCode
     * and isFocus.
     */
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    private final ResponseHandler responseHandler = new ResponseHandler();
    private final ToyGameDetail toyGameDetail = new ToyGameDetail();
    /**
     * Registered in onCreate, because a Fragment must register for activity results before it is
     * started. The add-device button launches ScannerActivity through it.
     */
    private ActivityResultLauncher<Intent> launchScannerActivity;

    {
        // Runs before the constructor body, so every instance starts with no toy selected and with
        // empty strings instead of null for connectedRingCode and mac.
        current_toy_index = -1;
        connectedRingCode = "";
        mac = "";
    }

    @Override
    public void onScanStarted(boolean success, int ble_type) {
        // ble_type 1 is the direct ring connection and 2 is the ring-to-toy flow. The two flows
        // share callbacks but branch here.
        if(ble_type == 1) {
            // 开始扫描时只显示进度条，不建立连接
            progressDialog.show();
        } else if(ble_type == 2) {
            // 开始扫描时只显示进度条，不建立连接
            progressDialog.show();
        }
    }

    @Override
    public void onScanning(BleDevice bleDevice, int ble_type) {
        if(ble_type == 1) {
            if(!TextUtils.isEmpty(bleDevice.getName()))
                Log.i(TAG, "onScanning1: " + bleDevice.getName());
            if(!TextUtils.isEmpty(ringCode))
                Log.i(TAG, "onScanning2: " + ringCode);
            // A device matches only if its advertised name equals ringCode exactly. Scanning is
            // cancelled before connecting, so only the first match is used.
            if (
                    !TextUtils.isEmpty(bleDevice.getName()) &&
                            !TextUtils.isEmpty(ringCode) &&
                            bleDevice.getName().equals(ringCode)
            ) {
                Log.i(TAG, "onScanning3: zhaodao");
                Log.i("连接脑环",getString(R.string.find_Brain_circle_success));
                // The match is stored in RingOperator's static slot. connect and connectByJoy read
                // it back from there, and onScanFinished checks it to decide whether the scan
                // failed.
                RingOperator.setRing_Device(bleDevice);
                BleManager.getInstance().cancelScan();
                connect();
            }
        } else if(ble_type == 2) {
            if(!TextUtils.isEmpty(bleDevice.getName()))
                Log.i(TAG, "onScanning1: " + bleDevice.getName());
            if(!TextUtils.isEmpty(ringCode))
                Log.i(TAG, "onScanning2: " + ringCode);
            // The match test is the same as in the direct flow. The only difference is that a
            // match continues with connectByJoy, which connects with ble_type 2.
            if (
                    !TextUtils.isEmpty(bleDevice.getName()) &&
                            !TextUtils.isEmpty(ringCode) &&
                            bleDevice.getName().equals(ringCode)
            ) {
                Log.i(TAG, "onScanning3: zhaodao");
                Log.i("连接脑环",getString(R.string.find_Brain_circle_success));
                RingOperator.setRing_Device(bleDevice);
                BleManager.getInstance().cancelScan();
                connectByJoy();
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> bleDeviceList, int ble_type) {
        if(ble_type == 1) {
            Log.i(TAG, "onScanFinished: ");
            // Failure is reported only if no device was found during the scan.
            if (RingOperator.getRing_Device() == null) {
                progressDialog.dismiss();
                Log.i("连接脑环", getString(R.string.find_Brain_circle_fail));
                failDialog.show();
            }
        } else if(ble_type == 2) {
            if (RingOperator.getRing_Device() == null) {
                progressDialog.dismiss();
                Log.i("连接脑环", getString(R.string.find_Brain_circle_fail));
                failDialog.show();
            }
        }
    }

    @Override
    public void onStartConnect(int ble_type) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int ble_type) {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int ble_type, BleException e) {
        if(ble_type == 1) {
            progressDialog.dismiss();
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.connect_fail));
            failDialog.show();
        } else if(ble_type == 2) {
            progressDialog.dismiss();
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.connect_fail));
            failDialog.show();
        }
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int ble_type, BluetoothGatt bluetoothGatt, int status) {
        if(ble_type == 1) {
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.connect_success));
            // notify is set up only if the expected characteristics exist, and connectedRingCode
            // is recorded only in that case.
            if (RingOperator.checkChar(ble_type)) {
                connectedRingCode = ringCode;
                //设置notify
                bleDeviceNotify(1);
            } else
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
        } else if(ble_type == 2) {
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.connect_success));
            if (RingOperator.checkChar(ble_type)) {
                connectedRingCode = ringCode;
                bleDeviceNotify(2);
            } else
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
        }
    }

    @Override
    public void onDisConnected(boolean b, int ble_type, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int i1) {
        if(ble_type == 1) {
            connectedRingCode = "";
            progressDialog.dismiss();
            // 创建并发送广播
            Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
            App.getContext().sendBroadcast(intent);
            Log.i(TAG, "onDisConnected: duankai");
            // When b is true the disconnect is only logged. Otherwise the user is told, observers
            // are notified and all state is reset.
            if (b)
                Log.i("断开连接", App.getContext().getString(R.string.active_disconnected));
            else {
                MyToast.showModelToast(getActivity(), getString(R.string.disconnected));
                ObserverManager.getInstance().notifyObserver(bleDevice);
                // Refreshes the lists, disconnects, clears the connection state through
                // quitJustDisconnectRing, and closes the disconnect dialog if it is open.
                changeWhenStopGame();
            }
        } else if(ble_type == 2) {
            connectedRingCode = "";
            progressDialog.dismiss();
            Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
            App.getContext().sendBroadcast(intent);
            Log.i(TAG, "onDisConnected: duankai");
            if (b)
                Log.i("断开连接", App.getContext().getString(R.string.active_disconnected));
            else {
                MyToast.showModelToast(getActivity(), getString(R.string.disconnected));
                ObserverManager.getInstance().notifyObserver(bleDevice);
                changeWhenStopGame();
            }
        }
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int ble_type) {
        if(ble_type == 1) {
            Log.i(TAG, "detectResponse: 订阅成功" + "__" + isFocus);
            //发送指令(脑环)
            if (mTask != null) {
                Log.i(TAG, "detectResponse: 继续发指令");
                // Starts the resend loop on the ring open command. In the direct flow this is the
                // whole handshake, since the 07 ack ends it.
                mTask.start(1);
            }
        } else if(ble_type == 2) {
            // In the toy flow, notify success first triggers an HTTP lookup of the toy UUID. The
            // timed sending starts only when that lookup succeeds.
            mac = bleDevice.getMac();
            Log.i(TAG, "mac地址: " + mac);
            //获取教具uuid
            toyUuid();
        }
    }

    @Override
    public void onNotifyFailure(BleException e, int ble_type) {
        Log.i(TAG, "onNotifyFailure: " + getString(R.string.fail_subscribe_notify));
    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] bytes, int ble_type) {
        if(ble_type == 1) {
            // Packets are handled only while the device is still connected, so late packets after
            // a disconnect are ignored.
            if (BleManager.getInstance().isConnected(bleDevice)) {
                progressDialog.dismiss();
                // The markers compared in detectResponse are lowercase, so they match only if this
                // conversion produces lowercase hex text.
                String res = HexUtil.formatHexString(bytes);
                //判断硬件信息，分别处理
                responseHandler.detectResponse(getActivity(), res);
            }
        } else if(ble_type == 2) {
            if (BleManager.getInstance().isConnected(bleDevice)) {
                progressDialog.dismiss();
                String res = HexUtil.formatHexString(bytes);
                //判断硬件信息，分别处理
                responseHandler.detectResponse(getActivity(), res);
            }
        }
    }

    /**
     * Both strings go into the argument Bundle instead of fields, so they survive when the system
     * re-creates the fragment.
     */
    public static HpBleFragment2 newInstance(String param1, String param2) {
        HpBleFragment2 fragment = new HpBleFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in this order: read the arguments, create the BLE operator, register the
        // scan launcher, open preferences, then request the baby profile.
        super.onCreate(savedInstanceState);
        //状态栏颜色
        getActivity().getWindow().setStatusBarColor(Color.parseColor("#6086FF"));
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
        // Built with the application context, and the fragment is set as its listener at once, so
        // no callback arrives before the listener exists.
        ringOperator = new RingOperator(App.getContext());
        ringOperator.setOnConnectDetailListener(this);
        RingOperator.initBle(getActivity().getApplication());
        //二维码回调
        launchScannerActivity = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            String result_str = data.getStringExtra("scanResult");
                            // Only the last 10 characters of the scanned text are used as the
                            // device code; a shorter scan result is used whole.
                            String str = result_str.substring(Math.max(0, result_str.length() - 10));
                            Log.i(TAG, "onDecoded code: " + str);
                            addDevice(str);
                        }
                    }
                }
        );
        //获取pref
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // This request and the user request from onCreateView run at the same time, and neither
        // waits for the other. Their responses can arrive in either order.
        getBaby();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The repeating task is stopped before the fragment goes, so no further commands are
        // posted to a ring that is about to be disconnected.
        if(mTask != null) {
            mTask.stop();
            // The null argument removes every message and runnable posted to this Handler, not
            // only the task itself.
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        // The ring is disconnected after the timer is stopped. Closing the socket comes last, and
        // only if onCreateView ever created it.
        RingOperator.disconnectRing();
        if(serverUtil != null) {
            serverUtil.closeSocket(getActivity());
        }

    }

    /**
     * The mode value is passed to ReportActivity unchanged, together with game_record_id from the
     * last successful start-game response.
     */
    private void jumpReportActivity(int mode) {
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        intent.putExtra("record_id", game_record_id);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_hp_ble, container, false);
        nameTextView = (TextView) v.findViewById(R.id.nameTextView);
        playTimeTextView = (TextView) v.findViewById(R.id.playTimeTextView);
        experienceTextView = (TextView) v.findViewById(R.id.experienceTextView);
        validityTextView = (TextView) v.findViewById(R.id.validityTextView);
        levelNameTextView = (TextView) v.findViewById(R.id.levelNameTextView);
        couponTextView = (TextView) v.findViewById(R.id.couponTextView);
        ratioTextView = (TextView) v.findViewById(R.id.ratioTextView);
        portraitImageView = (ImageView) v.findViewById(R.id.portraitImageView);

        noDeviceLinearLayout = (LinearLayout) v.findViewById(R.id.noDeviceLinearLayout);
        ringLinearLayout = (LinearLayout) v.findViewById(R.id.ringLinearLayout);
        toyLinearLayout = (LinearLayout) v.findViewById(R.id.toyLinearLayout);
        ringListView = (RecyclerView) v.findViewById(R.id.ringListView);
        toyListView = (RecyclerView) v.findViewById(R.id.toyListView);

        //socket
        serverUtil = new ServerUtil();
        // Each time the view is created, a new ServerUtil is made and its socket is opened, before
        // any list data is shown.
        initSocket();
        //展示数据
        LinearLayoutManager manager_ring = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        ringListView.setLayoutManager(manager_ring);
        // Both adapters start empty. They get their rows from refreshRingAdapter and
        // refreshToyAdapter once requestUserInfo parses the response.
        ringAdapter = new RingAdapter1(App.getContext());
        ringListView.setAdapter(ringAdapter);
        //item点击事件
        ringAdapter.setJumpClickListener(new RingAdapter1.OnItemJumpListener() {
            @Override
            public void onJumpClick(int code) {
            }
        });
        // When the ring is already connected, a tap stops the session instead of starting one. It
        // hides the focus markers and sends the close command. Any other state opens the relax or
        // focus choice.
        ringAdapter.setOnItemClickListener(new RingAdapter1.OnItemClickListener() {
            @Override
            public void onClick(int position, String code) {
                //判断脑环是否已连接
                if (RingOperator.getRing_Device() != null) {
                    if (BleManager.getInstance().isConnected(RingOperator.getRing_Device())) {
                        Log.i(TAG, "onClidck: 11");
                        ringAdapter.setFocusVisible(false, ringCode);
                        toyAdapter.setFocusVisible(false, ringCode);
                        //发送关闭指令
                        RingOperator.closeRingCmd();

                    } else {
                        //展示对话框
                        Log.i(TAG, "onClidck: 22");
                        if (dialog == null)
                            dialog = new CommonDialog(getActivity());
                        // The listener is replaced on each tap, so the two buttons always use the
                        // position of the most recent tap, even though the dialog object is
                        // reused.
                        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void ontop() {
                                isToy = false;
                                dialogShowUtil.initRingConnectToyDialog(ringIndex, ringArrayList, position).show();
                                dialog.dismiss();
                            }

                            @Override
                            public void onbottom() {
                                // The bottom button passes index 1, which selects focus mode.
                                // Unlike the top button, it leaves isToy unchanged.
                                dialogShowUtil.initRingConnectToyDialog(1, ringArrayList, position).show();
                                dialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    Log.i(TAG, "onClidck: 33");
                    if (dialog == null)
                        dialog = new CommonDialog(getActivity());
                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void ontop() {
                            isToy = false;
                            dialogShowUtil.initRingConnectToyDialog(ringIndex, ringArrayList, position).show();
                            dialog.dismiss();
                        }

                        @Override
                        public void onbottom() {
                            dialogShowUtil.initRingConnectToyDialog(1, ringArrayList, position).show();
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });

        LinearLayoutManager manager_toy = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        toyListView.setLayoutManager(manager_toy);
        toyAdapter = new ToyAdapter2(App.getContext());
        toyListView.setAdapter(toyAdapter);
        // A toy can be chosen only when at least one ring exists, because the toy flow connects
        // through the first ring in the list.
        toyAdapter.setOnItemClickListener(new ToyAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, String toyCode) {
                if (ringArrayList.size() > 0) {
                    isToy = true;
                    checkPermissions();
                    // The index is set after checkPermissions, but the ready dialog reads it only
                    // when its OK button is clicked later, so the value is in place by then.
                    current_toy_index = position;
                } else
                    MyToast.showModelToast(getActivity(), getString(R.string.add_circle_first));
            }
        });
        // The callbacks and the inner helpers use these dialogs, so they are built here, before
        // any scan can start.
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();
        disconnectDialog = dialogShowUtil.initDisconnectDialog();

        LinearLayout toVip = (LinearLayout) v.findViewById(R.id.toVipLinearlayout);
        LinearLayout toCoupon = (LinearLayout) v.findViewById(R.id.toCouponLinearlayout);
        TextView toRecordTextView = (TextView) v.findViewById(R.id.toRecordTextView);
        TextView add = (TextView) v.findViewById(R.id.addDeviceTextView);
        toVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewChanger.toPage(getActivity(), VipCenterActivity.class);
            }
        });
        toCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewChanger.toPage(getActivity(), CouponCenterActivity.class);
            }
        });
        toRecordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewChanger.toPage(getActivity(), RecordActivity.class);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //权限判断
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.CAMERA},
                            1
                    );
                } else {
                    Intent intent = new Intent(getActivity(), ScannerActivity.class);
                    launchScannerActivity.launch(intent);
                }
            }
        });
        //发送请求获取用户信息
        requestUserInfo();
        // The task is created only once per fragment instance and is kept across view re-creation.
        // onDestroy stops it and sets it back to null.
        if (mTask == null)
            mTask = new AutoTimerTask();
        return v;
    }

    private void initSocket() {
        serverUtil.initSocket(getActivity());
    }

    /**
     * Sends a POST that opens a game record for the stored baby id, with device_id fixed at 0.
     * Only a status of 1 stores the returned game_record_id in the field and in preferences.
     */
    private void httpStartGame() {
        // The stored access token is used if one is present; otherwise the RequestUtil default is
        // used.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // getBaby stores this id. If getBaby's response has not arrived, the value comes from
        // whatever SharedPreferencesUtil already holds.
        int baby_id = SharedPreferencesUtil.getBobyId(App.getContext());
        requestUtil.http.async(requestUtil.getStartGames())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", baby_id)
                .addBodyPara("device_id", 0)
                .setOnResponse((result) -> {
                    String res = result.getBody().toString();
                    Log.i("开始游戏 responese", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int nStatus = jsonObject.getInt("status");
                        String strMessage = jsonObject.getString("message");
                        // Any status other than 1 is ignored without a message, and game_record_id
                        // keeps its earlier value.
                        if (nStatus == 1) {
                            //成功
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            game_record_id = dataObj.getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(App.getContext(), game_record_id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .post();
    }

    /**
     * 判断是否有蓝牙权限
     */
    private void checkPermissions() {
        // With Bluetooth off, the flow stops after a toast, and no permission request or dialog
        // follows.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            MyToast.showModelToast(getActivity(), getString(R.string.please_open_blue));
            return;
        }
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        List<String> permissionDeniedList = new ArrayList<>();
        // A permission that is already granted is handled at once through onPermissionGranted.
        // Denied ones are collected and requested in a single call.
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), permission);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                permissionDeniedList.add(permission);
            }
        }
        if (!permissionDeniedList.isEmpty()) {
            String[] deniedPermissions = permissionDeniedList.toArray(new String[permissionDeniedList.size()]);
            ActivityCompat.requestPermissions(getActivity(), deniedPermissions, REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    /**
     * Only fine location is handled. Once it is granted and location is on, the toy-ready dialog
     * opens, and its OK button starts the toy scan.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // From API 23, BLE scanning needs location services switched on. Choosing cancel
                // finishes the whole activity.
                if (Build.VERSION.SDK_INT >= 23 && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.notifyTitle)
                            .setMessage(R.string.gpsNotifyMsg)
                            .setNegativeButton(R.string.text_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The dialog cannot be cancelled, so the user must
                                            // choose between these two buttons.
                                            getActivity().finish();
                                        }
                                    })
                            .setPositiveButton(R.string.setting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                        }
                                    })
                            .setCancelable(false)
                            .show();
                } else {
                    //已开启蓝牙和定位权限
                    dialogShowUtil.initReadyConnectToyDialog().show();
                }
                break;
        }
    }

    /**
     * Returns false when there is no LocationManager. Only the GPS provider is checked, so
     * network-only location counts as off.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager)
                getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    //开始扫描
    private void startScan() {
        ringOperator.setBleDeviceScan(1);
    }
    /**
     * Type 2 is the toy flow. Its callbacks end in connectByJoy and then in the UUID lookup.
     */
    private void startScanByToy() {
        ringOperator.setBleDeviceScan(2);
    }
    //扫描结束后，对指定设备进行连接
    private void connect() {
        BleDevice bleDevice = RingOperator.getRing_Device();
        //设定服务UUID，同时对设备连接
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, 1);
    }
    private void connectByJoy() {
        BleDevice bleDevice = RingOperator.getRing_Device();
        //设定服务UUID，同时对设备连接
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, 2);
    }
    /**
     * The service and notify UUIDs are read from RingOperator after the connection is made. The
     * ble_type given here reaches onNotifySuccess, which chooses the next step.
     */
    private void bleDeviceNotify(int ble_type) {
        BleDevice bleDevice = RingOperator.getRing_Device();
        String service_uuid = RingOperator.getServiceUUID();
        String notify_uuid = RingOperator.getNotifyUUID();
        //设定uuid的notify监听
        ringOperator.setBleDeviceNotify(bleDevice, service_uuid, notify_uuid, ble_type);
    }

    /**
     * This clears both the toy and ring state, including ringCode, so a later scan needs a new
     * selection.
     */
    private void resetAllWhenStop() {
        toyCode = "";
        toyType = "";
        Toy_Uuid = "";
        Ring_Mac = "";
        orders = null;
        ringCode = "";

        // With -1, the next sendOrderIfHave moves to index 0 and sends the first command again.
        responseHandler.setWriteStatus(-1);
        responseHandler.setOrderTimes(0);
        responseHandler.setIsGaming(false);

        // This setter writes the fragment's ringPower field, which the connected ring row and the
        // detail dialog both read.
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

        // Clearing the device lets onScanFinished report failure when a later scan finds nothing.
        RingOperator.setRing_Device(null);
        RingOperator.setWrite_Char(null);
    }
    /**
     * Unlike resetAllWhenStop, this keeps ringCode, toyCode and toyType, so retryForGame can scan
     * for the same ring.
     */
    private void resetForRetry() {
        Toy_Uuid = "";
        Ring_Mac = "";
        orders = null;

        responseHandler.setWriteStatus(-1);
        responseHandler.setOrderTimes(0);

        RingOperator.setRing_Device(null);
        RingOperator.setWrite_Char(null);
    }
    /**
     * Every value is sent as a JSON string, not a number. The parameter order differs from the
     * order of the property names, so callers must pass each value in its own position.
     */
    private void sendSocketData(String theta, String high_beta, String game_record_id, String line_med, String amp, String high_alpha, String line, String low_beta,
                                String delta, String low_alpha){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("theta", theta);
        jsonObject.addProperty("high_beta", high_beta);
        jsonObject.addProperty("game_record_id", game_record_id);
        jsonObject.addProperty("line_med", line_med);
        jsonObject.addProperty("amp", amp);
        jsonObject.addProperty("high_alpha", high_alpha);
        jsonObject.addProperty("line", line);
        jsonObject.addProperty("low_beta", low_beta);
        jsonObject.addProperty("delta", delta);
        jsonObject.addProperty("low_alpha", low_alpha);
        String msg = jsonObject.toString();
        Log.i("ServerUtil", "sendSocketData: " + msg);
        serverUtil.sendMessage(getActivity(), msg);
    }

    //=========特殊情况===================================================
    //低电量情况
    public void quitWhenLowPower() {
        RingOperator.closeRingCmd();
        RingOperator.disconnectRing();
        resetAllWhenStop();
    }
    //或直接断开连接
    public void quitJustDisconnectRing(){
        RingOperator.disconnectRing();
        resetAllWhenStop();
    }
    //重新进行游戏
    public void retryForGame() {
        RingOperator.disconnectRing();
        resetForRetry();
        RingOperator.setScanRule(ringCode);
        if (isToy)
            startScanByToy();
        else
            startScan();
    }
    //显示连接同步成功的toast
    public void showBleSuccessToast() {
        // Inflates the success layout into a custom view that is shown in the center of the screen
        // for a short time.
        View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.dialog_ble_success, (ViewGroup) getActivity().findViewById(R.id.access_success_dialog));
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
    /**
     * An array of command strings that sendOrderIfHave walks through by WriteStatus. Both reset
     * methods set it to null.
     */
    private String[] orders;
    /**
     * 停止控制教具
     */
    private void stopControlToy() {
        // The disconnect dialog has no buttons. changeWhenStopGame dismisses it once a disconnect
        // callback arrives with b false.
        disconnectDialog.show();
        RingOperator.closeRingCmd();
    }
    //断开
    public void changeWhenStopGame() {
        // The adapters are refreshed before the reset, while the lists still hold the devices.
        refreshRingAdapter();
        refreshToyAdapter();
        responseHandler.setIsGaming(false);
        quitJustDisconnectRing();
        if (disconnectDialog.isShowing())
            disconnectDialog.dismiss();
    }

    /**
     * Draws the first ring row in the connected style, with the power bar scaled to 100 and its
     * number taken from the fragment's ringPower.
     */
    class RingConnectedItemDelagate implements ItemViewDelegate<Ring> {
        @Override
        public int getItemViewLayoutId() { return R.layout.item_ble_ring; }
        /**
         * Position 0 is drawn as the connected ring with its power shown. Every other position
         * uses RingNormalItemDelagate.
         */
        @Override
        public boolean isForViewType(Ring item, int position) {
            if (position == 0) return true;
            else return false;
        }
        @Override
        public void convert(ViewHolder holder, Ring o, int position) {
            holder.setText(R.id.ringCodeTextView, o.getCode())
                    .setBackgroundRes(R.id.startRingTextView, R.drawable.model_shape_inactive)
                    .setVisible(R.id.ringConnectedDotView, true)
                    .setVisible(R.id.wearStatusTextView, true)
                    .setMax(R.id.ringPowerProgressBar, 100)
                    .setProgress(R.id.ringPowerProgressBar, responseHandler.getRingPower())
                    .setVisible(R.id.ringPowerLinearLayout, true)
                    .setText(R.id.ringPowerTextView, String.valueOf(responseHandler.getRingPower()));
        }
    }

    /**
     * Draws every ring row after the first with only its code and the inactive background.
     */
    class RingNormalItemDelagate implements ItemViewDelegate<Ring> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_ble_ring;
        }
        @Override
        public boolean isForViewType(Ring item, int position) {
            if (position == 0) return false;
            else return true;
        }
        @Override
        public void convert(ViewHolder holder, Ring o, int position) {
            holder.setText(R.id.ringCodeTextView, o.getCode())
                    .setBackgroundRes(R.id.startRingTextView, R.drawable.model_shape_inactive);
        }

    }

    /**
     * Passes the same list instance each time. Changes made to toyArrayList show only after this
     * call.
     */
    final void refreshToyAdapter() {
        toyAdapter.setData(toyArrayList);
    }
    final void refreshRingAdapter() {
        ringAdapter.setData(ringArrayList);
    }

    /**
     * 生命周期
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResumse: ");
    }

    /**
     * A GET for the baby profile. It reads only the first element of "data", and only when that
     * element has status 1. The sex, name and id it stores are used later by requestUserInfo and
     * httpStartGame.
     */
    private void getBaby() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.FILL_BABY())
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String res = result.getBody().toString();
                    Log.i("resd", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int nStatus = jsonObject.getInt("status");
                        String strMessage = jsonObject.getString("message");
                        // Status 0 means the server sent a message to show. Any other status is
                        // treated as success and parsed.
                        if (nStatus == 0) {
                            try {
                                MyToast.showModelToast(getActivity(), strMessage);
                            } catch (Exception e) {
                                // The fallback posts a plain toast to the main thread.
                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), strMessage, Toast.LENGTH_SHORT).show());
                            }
                        } else {
                            JSONArray array = jsonObject.getJSONArray("data");
                            // Throws JSONException when the array is empty, and the catch below
                            // then only logs it.
                            JSONObject obj = array.getJSONObject(0);
                            if (obj.getInt("status") == 1) {
                                sex = obj.getInt("sex");
                                name = obj.getString("name");
                                babyId = obj.getInt("id");
                                // httpStartGame reads this saved id to identify whom the game
                                // record belongs to.
                                SharedPreferencesUtil.saveBobyId(getContext(), babyId);
                                Log.i(TAG, "getBaby: " + sex + "__" + name);
                            } else {
                                Log.i(TAG, "getBaby1: ");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .get();
    }

    private int babyId;

    /**
     * Clears the local lists first, then runs a GET for the user. The response fills the profile
     * views and rebuilds both device lists on the UI thread.
     */
    private void requestUserInfo() {
        //清空集合的存储
        ringCodeArrList.clear();
        toyCodeArrList.clear();
        toyTypeArrList.clear();

        ringArrayList.clear();
        toyArrayList.clear();

        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String res = result.getBody().toString();
                    Log.i("res", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int nStatus = jsonObject.getInt("status");
                        String strMessage = jsonObject.getString("message");
                        Log.i(TAG, "requestUserInfo: " + jsonObject.toString());
                        if (nStatus == 0) {
                            try {
                                MyToast.showModelToast(getActivity(), strMessage);
                            } catch (Exception e) {
                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), strMessage, Toast.LENGTH_SHORT).show());
                            }
                        } else {
                            //用户访问成功,将JsonObject暂存sharePreference
                            //全部信息
                            userInfoJsonObj = jsonObject.getJSONObject("data");
                            //个人信息
                            userdataJsonObj = userInfoJsonObj.getJSONObject("userInfo");
                            try {
                                //脑环
                                brainJsonArr = userInfoJsonObj.getJSONObject("equipment").getJSONArray("brain");
                                Log.i(TAG, "requestUserIndfo 脑怀: " + brainJsonArr.toString());
                            } catch (Exception e) {
                                Log.i("脑环", "没有噢");
                            }
                            try {
                                //教具
                                toyJsonArr = userInfoJsonObj.getJSONObject("equipment").getJSONArray("toys");
                                Log.i(TAG, "requestUserIndfo: " + toyJsonArr.toString());
                            } catch (Exception e) {
                                Log.i("教具", "没有噢");
                            }
                            
                            // Stores the whole data object as text under "userInfoJsonObj" in the
                            // same preferences file.
                            sharedPreferences.edit().putString("userInfoJsonObj", userInfoJsonObj.toString()).apply();
                            //渲染界面(Ui线程)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // name comes from getBaby's separate request and may still
                                        // be null if that response has not arrived yet.
                                        nameTextView.setText(name);
                                        playTimeTextView.setText(userdataJsonObj.getString("play_time"));
                                        experienceTextView.setText(String.valueOf(userdataJsonObj.getInt("experience")));
                                        // validity_identity is read as a long and formatted by
                                        // TimeFormater.getYMD.
                                        validityTextView.setText(TimeFormater.getYMD(userdataJsonObj.getLong("validity_identity")));
                                        levelNameTextView.setText(userdataJsonObj.getString("levelName"));
                                        if (sex == 2) {
                                            portraitImageView.setImageResource(R.drawable.baby_portrait_girl);
                                        } else if (sex == 1) {
                                            portraitImageView.setImageResource(R.drawable.baby_portrait_boy);
                                        }
                                        // coupon and ratio are read from the top-level data
                                        // object, not from the nested userInfo object.
                                        couponTextView.setText(String.valueOf(userInfoJsonObj.getInt("coupon")));
                                        ratioTextView.setText(String.valueOf(userInfoJsonObj.getInt("ratio")));
                                        //脑环列表
                                        if(brainJsonArr != null) {
                                            noDeviceLinearLayout.setVisibility(View.GONE);
                                            ringLinearLayout.setVisibility(View.VISIBLE);
                                            //获取设备编码(List)
                                            ringCodeArrList = DataOperator.transJsonArrToArrList(brainJsonArr, "sn");
                                            // These add to lists that requestUserInfo clears
                                            // before the request, so a refresh replaces the
                                            // entries rather than duplicating them.
                                            for (int i = 0; i < ringCodeArrList.size(); i++) {
                                                //构建一个Ring实体类
                                                Ring ring = new Ring();
                                                ring.setCode(ringCodeArrList.get(i));
                                                ringArrayList.add(ring);
                                            }
                                            for(Ring ring : ringArrayList) {
                                                Log.i(TAG, "drun:ring " + ring.toString());
                                            }
                                            refreshRingAdapter();
                                        }
                                        //教具列表
                                        if(toyJsonArr != null) {
                                            noDeviceLinearLayout.setVisibility(View.GONE);
                                            toyLinearLayout.setVisibility(View.VISIBLE);
                                            //获取设备编码(List)
                                            toyCodeArrList = DataOperator.transJsonArrToArrList(toyJsonArr, "sn");
                                            // Types are read into a parallel list, but the loop
                                            // below chooses images only from the code.
                                            toyTypeArrList = DataOperator.transJsonArrToArrList(toyJsonArr, "type");
                                            for (int i = 0; i < toyCodeArrList.size(); i++) {
                                                // index defaults to 0, so a code with none of the
                                                // known markers shows the first toy image. The
                                                // indices must stay in line with the order of
                                                // toyImageId.
                                                int index = 0;
                                                String code = toyCodeArrList.get(i);
                                                //标题类型
                                                if (code.contains("SW")) {
                                                    index = 0;
                                                } else if (code.contains("SC")) {
                                                    index = 1;
                                                } else if (code.contains("SU")) {
                                                    index = 2;
                                                } else if (code.contains("UF")) {
                                                    index = 3;
                                                } else if (code.contains("PP")) {
                                                    index = 4;
                                                } else if (code.contains("KL")) {
                                                    index = 5;
                                                }
                                                //构建一个Toy实体类
                                                Toy toy = new Toy();
                                                toy.setCode(toyCodeArrList.get(i));toy.setImageId(toyImageId[index]);
                                                toyArrayList.add(toy);
                                            }
                                            for(Toy toy : toyArrayList) {
                                                Log.i(TAG, "drun:toy " + toy.toString());
                                            }
                                            refreshToyAdapter();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .get();
    }

    /**
     * Sends a PUT that registers the scanned code. Success reloads the whole user profile, so the
     * new device appears in the lists.
     */
    private void addDevice(String code) {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The device code is appended straight to the URL path. The same endpoint is also used by
        // toyUuid and ringMac to look up device data.
        requestUtil.http.async(requestUtil.ADD_DEVICE() + code)
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String res = result.getBody().toString();
                    Log.i(TAG, "addDevice: " + res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int nStatus = jsonObject.getInt("status");
                        String strMessage = jsonObject.getString("message");
                        // The error message is shown on the UI thread because this callback may
                        // run on another thread.
                        if (nStatus == 0) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(getActivity(), strMessage);
                                }
                            });
                        } else {
                            requestUserInfo();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .put();
    }

    /**
     * A GET on the same device path with toyCode, made once the toy flow's notify succeeds. On
     * success it starts command type 2, which sends the UUID.
     */
    private void toyUuid() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "uuid toyCode: " + toyCode);
        requestUtil.http.async(requestUtil.ADD_DEVICE() + toyCode)
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String res = result.getBody().toString();
                    Log.i("res", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int nStatus = jsonObject.getInt("status");
                        String strMessage = jsonObject.getString("message");

                        if (nStatus == 0) {
                            try {
                                MyToast.showModelToast(getActivity(), strMessage);
                            } catch (Exception e) {
                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), strMessage, Toast.LENGTH_SHORT).show());
                            }
                        } else {
                            JSONObject object = jsonObject.getJSONObject("data");
                            // Type 2 reads this value on every tick, so it must be set before
                            // mTask.start(2).
                            Toy_Uuid = object.getString("UUID");
                            Log.i("教具uuid", Toy_Uuid);
                            mTask.start(2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .get();
    }
    //请求获取教具电量
    private void getToyPower() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.Get_Toy_CMD, true);
    }
    //组装教具uuid指令
    private void sendToyUUidCmd() {
        if (!TextUtils.isEmpty(Toy_Uuid)) {
            byte[] arg = new byte[13];
            ArrayList<Integer> argMessage = new ArrayList<>();
            // The UUID is read as hex pairs, so its length must be even. For example, "A1B2" gives
            // 0xA1 and 0xB2.
            for (int i = 0; i < Toy_Uuid.length(); ) {
                String sub = Toy_Uuid.substring(i, i + 2);
                argMessage.add(Integer.parseInt(sub, 16));
                i += 2;
            }
            // Parsed bytes go in from arg[2] onward. With 13 slots this holds at most 11 UUID
            // bytes.
            for (int i = 0; i < Toy_Uuid.length() / 2; i++) {
                int a = argMessage.get(i);
                arg[i + 2] = (byte) (a & 0xff);
            }
        }
    }
    //脑环对教具实现一对一连接
    private void sendToyOneToOneConnectCmd() {
        // SW_CMD is the default, so a code matching none of the markers still gets a command. The
        // order of the contains checks decides the result if a code contains more than one marker.
        byte[] send_byte = RingOperator.SW_CMD;
        if (toyCode.contains("SW")) {
            send_byte = RingOperator.SW_CMD;
        } else if (toyCode.contains("SC")) {
            send_byte = RingOperator.SC_CMD;
        } else if (toyCode.contains("SU")) {
            send_byte = RingOperator.SUV_CMD;
        } else if (toyCode.contains("UF")) {
            send_byte = RingOperator.UFO_CMD;
        } else if (toyCode.contains("PP")) {
            send_byte = RingOperator.PP_CMD;
        } else if (toyCode.contains("KL")) {
            send_byte = RingOperator.KL_CMD;
        }
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, send_byte, true);
    }

    /**
     * A GET on the device path with ringCode that stores the returned device_id in Ring_Mac.
     * Status 0 shows the server message instead.
     */
    private void ringMac() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.ADD_DEVICE() + ringCode)
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String res = result.getBody().toString();
                    Log.i("mac地址 res", res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int nStatus = jsonObject.getInt("status");
                        String strMessage = jsonObject.getString("message");
                        if (nStatus == 0) {
                            try {
                                MyToast.showModelToast(getActivity(), strMessage);
                            } catch (Exception e) {
                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), strMessage, Toast.LENGTH_SHORT).show());
                            }
                        } else {

                            JSONObject object = jsonObject.getJSONObject("data");
                            Ring_Mac = object.getString("device_id");
                            Log.i("mac地址", Ring_Mac);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .get();
    }

    /**
     * Handles every packet from the ring. Ack markers stop or advance AutoTimerTask, and data
     * packets update power and wave values, which go out as broadcasts, to the ring adapter and
     * over the socket.
     */
    class ResponseHandler {
        /**
         * The markers are lowercase hex text. The ack markers are three bytes long, starting with
         * "aadd", and the data marker "5555" is two bytes.
         */
        private final String $ok07 = "aadd07", $ok0a = "aadd0a", $ok8e = "aadd8e", $ok8a = "aadd8a", $error = "aaee" ,
                $data = "5555", SIGN_CLOSE_POWER = "09", SIGN_SEND_UUID = "8e", SIGN_SEND_TYPE = "0a",
                SIGN_OPEN_RING = "07", SIGN_TOY_POWER = "8a", SIGN_RING_POWER = "02", SIGN_LITTLE_DATA = "04",
                SIGN_BIG_DATA = "20", SIGN_WAVE_DATA = "0418";
        /**
         * LOWEST_POWER is the limit used in estimatePowerBeforeStart. MAX_SEND_TIMES caps the
         * attempts in detectAadd.
         */
        private final int LOWEST_POWER = 10, MAX_SEND_TIMES = 3;
        /**
         * Index of the last command sent from the orders array. -1 means none has been sent yet.
         */
        private int WriteStatus;//发送的指令index
        private int orderTimes;//针对每条指令，重发3次
        private boolean isGaming;
        /**
         * The wave fields hold the latest parsed packet. ringPower is kept in the fragment
         * instead, so the delegates outside this class can read it.
         */
        private int toyPower, att, med, delta, theta, low_alpha, high_alpha, low_beta, high_beta, amp, low_gamma, middle_gamma;
        public volatile int noOk = 0;
        public volatile boolean isReSend = true;
        /**
         * Every counter starts at zero and WriteStatus at -1, which matches what resetAllWhenStop
         * restores.
         */
        ResponseHandler() {
            WriteStatus = -1;
            orderTimes = 0;
            isGaming = false;
            toyPower = 0;
            att = 0;
            med = 0;
            delta = 0;
            theta = 0;
            low_alpha = 0;
            high_alpha = 0;
            low_beta = 0;
            high_beta = 0;
            amp = 0;
            low_gamma = 0;
            middle_gamma = 0;
        }
        /**
         * 处理硬件响应
         */
        public void detectResponse(Context context, String response) {
            // Anything shorter than 8 hex characters (4 bytes) is ignored, so the fixed substrings
            // below cannot run past the end.
            if (response.length() < 8)
                return;
            Log.i(TAG, "detectResponse 收到连接命令:" + response);
            // The first three bytes identify an "aadd" acknowledgement and the first two bytes
            // identify a "5555" data packet. The checks below are separate ifs, not else-ifs, so
            // every one is tested for each response.
            String curResponse = response.substring(0, 6);
            String response4 = response.substring(0, 4);

            // Ack of the open command (07). It stops the resend loop, then picks the next step:
            // the toy flow polls toy power, relax mode opens the relax screen, and focus mode
            // starts a game record.
            if (curResponse.equals($ok07)) {
                Log.i(TAG, "detectResponse:开启脑控 ok响应");
                // The task is stopped first in every branch, so the open command stops repeating
                // as soon as its ack arrives.
                if (mTask != null)
                {
                    mTask.stop();
                }
                if(isToy) {
                    if (mTask != null) {
                        mTask.stop();
                        // In the toy flow the open ack is not the last step. The task switches to
                        // polling toy power until the 8a ack arrives.
                        mTask.start(4);//获取教具电量
                    }
                }else if (!isFocus) {
                    // Relax mode: the focus markers are hidden, because this mode moves to its own
                    // activity instead of starting a game record.
                    ringAdapter.setFocusVisible(false, ringCode);
                    toyAdapter.setFocusVisible(false, ringCode);
                    // isJump_DetailMed is static and is set before the activity starts, so
                    // repeated 07 acks open DetailMedActivity only once until something clears the
                    // flag.
                    if (!isJump_DetailMed) {
                        //跳转到放松训练模式详情界面
                        isJump_DetailMed = true;
                        showBleSuccessToast();
                        refreshRingAdapter();
                        Intent intent = new Intent(getActivity(), DetailMedActivity.class);
                        startActivity(intent);
                    }


                }else {
                    // Focus mode: both adapters mark the ring as focused, then a game record is
                    // requested so that socket uploads carry its id.
                    ringAdapter.setFocusVisible(true, ringCode);
                    Log.i(TAG, "detectResponse: 开始游戏");
                    toyAdapter.setFocusVisible(true, ringCode);
                    httpStartGame();
                }
            } else {
                Log.i(TAG, "detectResponse:开启脑控  nook响应");
            }
            // Ack of the toy UUID step (8e). The sequence then moves on to the one-to-one connect
            // command (type 3).
            if (curResponse.equals($ok8e)) {
                Log.i(TAG, "detectResponse:教具uuid和mac地址 ok响应");
                if (mTask != null) {
                    mTask.stop();
                    mTask.start(3);
                }
            } else {
                Log.i(TAG, "detectResponse:教具uuid和mac地址  nook响应");
            }
            // Ack of the one-to-one connect (0a). The sequence moves on to the open command (type
            // 1). The full toy chain is UUID (2) → connect (3) → open (1) → toy power (4).
            if (curResponse.equals($ok0a)) {
                Log.i(TAG, "detectResponse:连接教具一对一连接 ok响应");
                if (mTask != null) {
                    mTask.stop();
                    mTask.start(1);
                    //发送open指令
                }
            } else {
                Log.i(TAG, "detectResponse:连接教具一对一连接  nook响应");
            }
            // The toy power ack (8a) ends the timed sending. Nothing restarts it here.
            if (curResponse.equals($ok8a)) {
                Log.i(TAG, "detectResponse:获取教具电量 ok响应");
                if (mTask != null) {
                    mTask.stop();
                }
            } else {
                Log.i(TAG, "detectResponse:获取教具电量  nook响应");
            }
            // A data packet is told apart by its first two bytes. The third byte selects power,
            // big data or little data.
            if (response4.equals($data)) {
                String type = response.substring(4, 6);
                Log.i(TAG, "收到脑环数据: ");
                if (type.equals(SIGN_RING_POWER)) {
                    //脑环返回电量
                    ringPower = Integer.parseInt(response.substring(8, 10), 16);
                    Log.i(TAG, "脑环电量: " + ringPower);
                    Intent intent = new Intent("RING_POWER_ACTION_BROCAST");
                    intent.putExtra("ringPower", ringPower);
                    getActivity().sendBroadcast(intent);
                } else if (type.equals(SIGN_BIG_DATA)) {
                    //大包数据
                    Log.i(TAG, "大包数据: " + response);
                    // Only big packets update att, med and the wave bands. Little packets reach
                    // this branch and are left unread.
                    getBigData(response);
                } else if (type.equals(SIGN_LITTLE_DATA)) {
                    //小包数据
                }
            }
        }

        private void getLittleData(String response) {
        }

        /**
         * Allows 3 s for the command at index curWrite to be acknowledged, checking once per
         * second. If WriteStatus has moved past curWrite, the command counts as answered and the
         * retry count resets. Otherwise it is resent until MAX_SEND_TIMES (3) attempts have been
         * made.
         */
        private void detectAadd(String[] strings, int curWrite) {
            // orderTimes counts the attempts for the current command, including the first send.
            orderTimes++;
            // CountDownTimer calls onTick about once a second across the 3 s, then calls onFinish.
            // An ack that moves WriteStatus cancels it early.
            CountDownTimer r = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (WriteStatus > curWrite) {
                        cancel();
                        orderTimes = 0;
                    }
                }

                @Override
                public void onFinish() {
                    // A command counts as answered only when WriteStatus has moved past it. If
                    // WriteStatus was reset to -1, neither branch runs and nothing is resent.
                    if (WriteStatus > curWrite)
                        orderTimes = 0;
                    else if (WriteStatus == curWrite) {
                        if (orderTimes < MAX_SEND_TIMES)
                            repeatOrder(strings, curWrite);
                        else {
                            //重置状态变量
                            orderTimes = 0;
                            Dialog dialog = dialogShowUtil.initFailDialog();
                        }
                    }
                }
            };
            r.start();
        }

        /**
         * 发送指令
         */
        public void sendOrderIfHave(String[] orders) {
            // WriteStatus starts at -1, so the first call sends orders[0]. Each later call sends
            // the next command, and calls past the end send nothing.
            WriteStatus++;
            if (WriteStatus >= 0 && WriteStatus < orders.length) {
                // Sending and then starting the ack watch in that order means every send gets its
                // own 3 s window.
                RingOperator.sendOrder(orders[WriteStatus]);
                //检查是否有响应（重发机制）
                detectAadd(orders, WriteStatus);
            }
        }

        /**
         * The index is not bounds-checked here; callers pass an index that was already sent once.
         */
        public void repeatOrder(String[] orders, int index) {
            // Does not change WriteStatus, so detectAadd keeps watching the same index.
            RingOperator.sendOrder(orders[index]);
            //检查是否有响应
            detectAadd(orders, index);
        }

        /**
         * 状态变量获取
         */
        public boolean detectIsWearWell(String response) {
            // Wearing is judged from the fifth byte only: any non-zero value counts as worn.
            int NotZero = Integer.parseInt(response.substring(8, 10), 16);
            if (NotZero != 0)
                return true;
            else
                return false;
        }

        /**
         * Returns the fragment's field, which the power packet in detectResponse updates.
         */
        public int getRingPower() {
            return ringPower;
        }

        public int getToyPower() {
            return toyPower;
        }

        public boolean getIsGaming() {
            return isGaming;
        }

        public int getAtt() {
            return att;
        }

        public int getMed() {
            return med;
        }

        /**
         * 状态变量重置
         */
        public void setIsGaming(boolean isGaming) {
            this.isGaming = isGaming;
        }

        public void setWriteStatus(int status) {
            WriteStatus = status;
        }

        public void setOrderTimes(int times) {
            orderTimes = times;
        }

        public void setRingPower(int ringPower) {
            HpBleFragment2.this.ringPower = ringPower;
        }

        public void setToyPower(int toyPower) {
            this.toyPower = toyPower;
        }

        public void setAtt(int att) {
            this.att = att;
        }

        public void setMed(int med) {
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
         * 获取最低电量
         */
        public int getLowestPower() {
            return 10;
        }
        /**
         * 解析大包数据
         */
        private void getBigData(String response) {
            // Parses a "5555 20" packet; the response is the byte array as one hex string, so each
            // byte is two characters. The band values are located relative to the first byte-aligned
            // "0418" marker after the med byte, not at fixed offsets; without one the packet is skipped.
            int index = -1;
            // The search starts at character 18, just after the med byte, and moves two characters
            // at a time. A "0418" sequence that starts in the middle of a byte is therefore not
            // matched.
            for (int i = 18; i + 4 <= response.length(); i += 2) {
                if (response.startsWith(SIGN_WAVE_DATA, i)) {
                    index = i;
                    break;
                }
            }
            if (index < 0)
                return;
            // Hex characters 8–9 (the fifth byte) hold the wear value. Characters 12–13 hold att
            // and 16–17 hold med, all read as unsigned hex. For example, "46" gives 70.
            okDai = Integer.parseInt(response.substring(8, 10), 16);
            att = Integer.parseInt(response.substring(12, 14), 16);
            med = Integer.parseInt(response.substring(16, 18), 16);
            // amp is 0 when both att and med are 0. Otherwise it is 100 minus their distance, so
            // att 70 and med 40 give 100 - 30 = 70. This keeps amp in 1..100 for att and med in
            // 0..100.
            if (att == 0 && med == 0)
                amp = 0;
            else
                amp = 100 - Math.abs((att - med));
            // Java evaluates the arguments left to right, so index += 4 skips the 4-character
            // "0418" marker, and each later index += 2 steps one byte forward. Every band is the
            // sum of three consecutive bytes. For example, bytes 01 02 03 give delta = 6, and
            // index ends 6 characters further on.
            delta = Integer.parseInt(response.substring(index += 4, index += 2), 16) + Integer.parseInt(response.substring(index, index += 2), 16)
                    + Integer.parseInt(response.substring(index, index += 2), 16);
            // The log re-reads the same three bytes at index-6, index-4 and index-2, after index
            // has already moved past them.
            Log.i(TAG, "大包数据 delta: " + Integer.parseInt(response.substring(index - 6, index - 4), 16)
                    + "__" + Integer.parseInt(response.substring(index - 4, index - 2), 16)
                    + "__" + Integer.parseInt(response.substring(index - 2, index), 16)
                    + "__" + delta);
            // The bands follow one another with no gap: delta, theta, low_alpha, high_alpha,
            // low_beta, high_beta, low_gamma, middle_gamma. That is 8 bands × 3 bytes = 48
            // characters after the marker. The order of these assignments must match the packet.
            theta = Integer.parseInt(response.substring(index, index += 2), 16) + Integer.parseInt(response.substring(index, index += 2), 16)
                    + Integer.parseInt(response.substring(index, index += 2), 16);
            Log.i(TAG, "大包数据 theta: " + Integer.parseInt(response.substring(index - 6, index - 4), 16)
                    + "__" + Integer.parseInt(response.substring(index - 4, index - 2), 16)
                    + "__" + Integer.parseInt(response.substring(index - 2, index), 16)
                    + "__" + theta);
            low_alpha = Integer.parseInt(response.substring(index, index += 2), 16) + Integer.parseInt(response.substring(index, index += 2), 16)
                    + Integer.parseInt(response.substring(index, index += 2), 16);
            Log.i(TAG, "大包数据 low_alpha: " + Integer.parseInt(response.substring(index - 6, index - 4), 16)
                    + "__" + Integer.parseInt(response.substring(index - 4, index - 2), 16)
                    + "__" + Integer.parseInt(response.substring(index - 2, index), 16)
                    + "__" + low_alpha);
            high_alpha = Integer.parseInt(response.substring(index, index += 2), 16) + Integer.parseInt(response.substring(index, index += 2), 16)
                    + Integer.parseInt(response.substring(index, index += 2), 16);
            Log.i(TAG, "大包数据 high_alpha: " + Integer.parseInt(response.substring(index - 6, index - 4), 16)
                    + "__" + Integer.parseInt(response.substring(index - 4, index - 2), 16)
                    + "__" + Integer.parseInt(response.substring(index - 2, index), 16)
                    + "__" + high_alpha);
            low_beta = Integer.parseInt(response.substring(index, index += 2), 16) + Integer.parseInt(response.substring(index, index += 2), 16)
                    + Integer.parseInt(response.substring(index, index += 2), 16);
            Log.i(TAG, "大包数据 low_beta: " + Integer.parseInt(response.substring(index - 6, index - 4), 16)
                    + "__" + Integer.parseInt(response.substring(index - 4, index - 2), 16)
                    + "__" + Integer.parseInt(response.substring(index - 2, index), 16)
                    + "__" + low_beta);
            high_beta = Integer.parseInt(response.substring(index, index += 2), 16) + Integer.parseInt(response.substring(index, index += 2), 16)
                    + Integer.parseInt(response.substring(index, index += 2), 16);
            Log.i(TAG, "大包数据 high_beta: " + Integer.parseInt(response.substring(index - 6, index - 4), 16)
                    + "__" + Integer.parseInt(response.substring(index - 4, index - 2), 16)
                    + "__" + Integer.parseInt(response.substring(index - 2, index), 16)
                    + "__" + high_beta);
            low_gamma = Integer.parseInt(response.substring(index, index += 2), 16) + Integer.parseInt(response.substring(index, index += 2), 16)
                    + Integer.parseInt(response.substring(index, index += 2), 16);
            Log.i(TAG, "大包数据 low_gamma: " + Integer.parseInt(response.substring(index - 6, index - 4), 16)
                    + "__" + Integer.parseInt(response.substring(index - 4, index - 2), 16)
                    + "__" + Integer.parseInt(response.substring(index - 2, index), 16)
                    + "__" + low_gamma);
            middle_gamma = Integer.parseInt(response.substring(index, index += 2), 16) + Integer.parseInt(response.substring(index, index += 2), 16)
                    + Integer.parseInt(response.substring(index, index += 2), 16);
            Log.i(TAG, "大包数据 middle_gamma: " + Integer.parseInt(response.substring(index - 6, index - 4), 16)
                    + "__" + Integer.parseInt(response.substring(index - 4, index - 2), 16)
                    + "__" + Integer.parseInt(response.substring(index - 2, index), 16)
                    + "__" + middle_gamma);
            // Listeners receive every parsed field, including low_gamma and middle_gamma, which
            // are not sent over the socket.
            Intent intent = new Intent("RING_ACTION_BROCAST");
            intent.putExtra("okDai", okDai);
            intent.putExtra("att", att);
            intent.putExtra("med", med);
            intent.putExtra("amp", amp);
            intent.putExtra("delta", delta);
            intent.putExtra("theta", theta);
            intent.putExtra("low_alpha", low_alpha);
            intent.putExtra("high_alpha", high_alpha);
            intent.putExtra("low_beta", low_beta);
            intent.putExtra("high_beta", high_beta);
            intent.putExtra("low_gamma", low_gamma);
            intent.putExtra("middle_gamma", middle_gamma);
            // Sent through the hosting activity. Receivers read each value by the extra names
            // below.
            getActivity().sendBroadcast(intent);
            // Only amp, att and med reach the ring list. The adapter shows them against its own
            // rows.
            if(ringAdapter != null)
                ringAdapter.setFocusData( amp, att, med);
            //将数据通过socket上传
            if(isFocus) {
                // In the socket payload, "line" carries att and "line_med" carries med.
                sendSocketData(theta+"", high_beta+"", game_record_id+"", med+"", amp+"", high_alpha+"", att+"", low_beta+"",
                        delta+"", low_alpha+"");
            }
        }
        

        private void changeUiIfNotWear() {

        }

        private void changeUiIfWearWell() {

        }

        /**
         * Uses the stored toyPower and ringPower. When it returns false the ring is already closed
         * and disconnected, so callers must not go on with the session.
         */
        public boolean estimatePowerBeforeStart() {
            // A power of 10 or less counts as low. If the toy alone is low, the ring alone is low,
            // or both are low, a matching message is shown and the session is ended. The last
            // branch covers the both-low case because the first two already handled the single
            // cases.
            if (toyPower <= LOWEST_POWER && ringPower > LOWEST_POWER) {
                Dialog dialog = dialogShowUtil.initLowPowerDialog(getString(R.string.low_power_toy));
                dialog.show();
                // The dialog is shown before the reset runs, so the message stays on screen after
                // the connection state is cleared.
                quitWhenLowPower();
                return false;
            } else if (toyPower > LOWEST_POWER && ringPower <= LOWEST_POWER) {
                Dialog dialog = dialogShowUtil.initLowPowerDialog(getString(R.string.low_power_circle));
                dialog.show();
                quitWhenLowPower();
                return false;
            } else if (toyPower <= LOWEST_POWER) {
                Dialog dialog = dialogShowUtil.initLowPowerDialog(getString(R.string.low_power_both));
                dialog.show();
                quitWhenLowPower();
                return false;
            }
            return true;
        }
    }

    /**
     * 对话框生成
     */
    class DialogShowUtil {

        public Dialog initRingConnectToyDialog(int index, ArrayList<Ring> ringArrayList, int position) {
            // Index 0 selects relax mode, 1 selects focus mode, and any other value only leaves
            // the dialog open.
            Dialog dialog = MyDialog.cancelableDialog(getActivity(), R.layout.dialog_ble_ready_ring);
            // The okButton handler captures index, ringArrayList and position, so each dialog acts
            // on the ring it was built for.
            Button okButton = (Button) dialog.findViewById(R.id.okButton);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 0 connects in relax mode and 1 in focus mode. isFocus decides what the
                    // 07 ack does later. ringIndex is always 0, so the top dialog button gives
                    // relax mode.
                    if (index == 0) {
                        dialog.dismiss();
                        // The scan filter is set from ringCode before scanning, because onScanning
                        // matches devices by exact name against ringCode.
                        ringCode = ringArrayList.get(position).getCode();
                        RingOperator.setScanRule(ringCode);
                        isFocus = false;
                        startScan();
                    } else if (index == 1) {
                        dialog.dismiss();
                        ringCode = ringArrayList.get(position).getCode();
                        RingOperator.setScanRule(ringCode);
                        isFocus = true;
                        startScan();
                    }
                }
            });
            return dialog;
        }


        //准备连接设备对话框
        public Dialog initReadyConnectToyDialog() {
            // Uses the same ready layout as the ring dialog. In this dialog the OK button always
            // starts the toy flow.
            Dialog dialog = MyDialog.cancelableDialog(getActivity(), R.layout.dialog_ble_ready_ring);
            Button okButton = (Button) dialog.findViewById(R.id.okButton);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The toy flow uses the tapped toy and the first ring in the list.
                    toyCode = toyArrayList.get(current_toy_index).getCode();
                    toyType = DataOperator.getToyType(toyCode);
                    // A toy tap is allowed only when ringArrayList is not empty, and that list is
                    // built one-for-one from ringCodeArrList, so index 0 exists here.
                    ringCode = ringCodeArrList.get(0);
                    Log.i(TAG, "onClicka: " + toyCode + "__" + toyType + "__" + ringCode);

                    //扫描
                    startScanByToy();
                }
            });
            return dialog;
        }

        //连接中对话框 - body
        public Dialog initProcessDialog() {
            // The dialog cannot be dismissed by the user. Its cancel button is the only way out:
            // it disconnects and clears all state before closing.
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_connecting);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    quitJustDisconnectRing();
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        //连接失败对话框
        public Dialog initFailDialog() {
            // Cancel clears everything, including ringCode. Retry keeps the selection and scans
            // again with the same flow.
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_fail);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            Button retryButton = (Button) dialog.findViewById(R.id.retryButton);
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
        //低电量对话框
        public Dialog initLowPowerDialog(String message) {
            // Only the message text differs between the toy, ring and both-low cases.
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_low_power);
            TextView lowPowerTextView = (TextView) dialog.findViewById(R.id.lowPowerTextView);
            lowPowerTextView.setText(message);
            Button backButton = (Button) dialog.findViewById(R.id.backButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
        //脑控断开连接
        public Dialog initDisconnectDialog() {
            // Has no button handlers of its own. changeWhenStopGame dismisses it.
            return MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_disconnect);
        }
    }

    //连接过程中定时发送指令
    class AutoTimerTask extends android.os.Handler implements Runnable {
        /**
         * Chosen by start. 1 is the ring open command, 2 the toy UUID, 3 the one-to-one connect,
         * and 4 the toy power request.
         */
        int type = 1;

        /**
         * stop() runs before posting, so restarting the task never leaves two runnables queued and
         * never doubles the send rate.
         */
        public void start(int type) {
            this.type = type;
            stop();
            // The first command goes out 100 ms after start. After that, run() repeats every 200
            // ms until stop() is called.
            postDelayed(this, 100);
        }

        /**
         * Removes only this runnable. Other messages posted to the Handler stay queued.
         */
        public void stop() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
            // The command for the current type is resent every tick. Only an ack handled in
            // detectResponse stops or advances it.
            if (type == 1) {
                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.Ring_CMD, false);
            } else if (type == 2) {
                sendToyUUidCmd();
            } else if (type == 3) {
                sendToyOneToOneConnectCmd();
            } else if (type == 4) {
                getToyPower();
            }
            // The next run is posted at the end of every run, so the loop continues until stop
            // removes it.
            postDelayed(this, 200);

        }
    }

    /**
     * A full-screen detail view for a toy session. It reads the values ResponseHandler has already
     * parsed and refreshes them for power and big data packets while the view is open.
     */
    class ToyGameDetail {
        /**
         * These repeat ResponseHandler's markers, so that this class can pick out the same packet
         * types on its own.
         */
        private final String $data = "5555", SIGN_RING_POWER = "02", SIGN_BIG_DATA = "20";
        private Dialog dialog;
        private ImageView backArrow, wearStatusIcon;
        private ProgressBar ringPowerBar, attBar, medBar, toyPowerBar;
        private LinearLayout stopTimeBtn;
        private TextView ringPowerText, wearStatusText, attText, medText, attMsg, medMsg, toyPowerText;
        private LineChart brainStatusChart, basicWaveChart;

        ToyGameDetail() {
        }

        /**
         * Finds the views, scales each bar to 100, and fills them with the current stored values
         * before the first packet arrives. The dialog is kept in a field so that handleResponse
         * knows whether it is open.
         */
        public Dialog initFullScreenDialog() {
            dialog = MyDialog.fullScreenDialog(getActivity(), R.layout.model_detail_att);
            backArrow = (ImageView) dialog.findViewById(R.id.backArrowImageView);
            ringPowerBar = (ProgressBar) dialog.findViewById(R.id.detailCirclePowerProgressBar);
            ringPowerText = (TextView) dialog.findViewById(R.id.detailCirclePowerTextView);
            wearStatusText = (TextView) dialog.findViewById(R.id.detailWearStatusTextView);
            wearStatusIcon = (ImageView) dialog.findViewById(R.id.detailWearStatusImageView);
            attBar = (ProgressBar) dialog.findViewById(R.id.attCircularProgressBar);
            attText = (TextView) dialog.findViewById(R.id.detailAttTextView);
            attMsg = (TextView) dialog.findViewById(R.id.attMsg);
            medBar = (ProgressBar) dialog.findViewById(R.id.relaxCircularProgressBar);
            medText = (TextView) dialog.findViewById(R.id.detailMedTextView);
            medMsg = (TextView) dialog.findViewById(R.id.medMsg);
            brainStatusChart = (LineChart) dialog.findViewById(R.id.brainStatusLineChart);
            basicWaveChart = (LineChart) dialog.findViewById(R.id.basicWaveLineChart);
            stopTimeBtn = (LinearLayout) dialog.findViewById(R.id.stopTimeLinearLayout);
            toyPowerBar = (ProgressBar) dialog.findViewById(R.id.detailToyPowerProgressBar);
            toyPowerText = (TextView) dialog.findViewById(R.id.detailToyPowerTextView);
            //进度条
            toyPowerBar.setMax(100);
            ringPowerBar.setMax(100);
            attBar.setMax(100);
            medBar.setMax(100);
            //初始化数据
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
            // Both charts are only set up here. handleResponse updates the bars and text but not
            // the charts.
            LineChartUtil.initLineChart(getActivity(), brainStatusChart);
            LineChartUtil.initLineChart(getActivity(), basicWaveChart);
            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Stopping sends the close command and shows the disconnect dialog. The disconnect
            // callback then finishes the reset.
            stopTimeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //停止控制教具
                    stopControlToy();
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog = null;
                }
            });
            return dialog;
        }

        /**
         * Shows values from responseHandler instead of parsing them again, so it must run after
         * detectResponse has handled the same packet.
         */
        public void handleResponse(String response) {
            // Updates apply only while the full-screen dialog is open; the dismiss listener sets
            // dialog back to null.
            if (dialog != null) {
                if (response.length() < 8)
                    return;
                // The first two bytes must be the data marker. Ack packets return here without
                // changing anything.
                String curResponse = response.substring(0, 4);
                if (!curResponse.equals($data)) {
                    return;
                } else {
                    String msg_sign = response.substring(4, 6);
                    // For a power packet only the ring values are refreshed. Toy power is shown
                    // only when the dialog is built.
                    if (msg_sign.equals(SIGN_RING_POWER)) {
                        //刷新数据
                        ringPowerBar.setProgress(responseHandler.getRingPower());
                        ringPowerText.setText(String.valueOf(responseHandler.getRingPower()));
                    } else if (msg_sign.equals(SIGN_BIG_DATA)) {
                        //大包数据中获得的脑状态 => 更新ui
                        attBar.setProgress(responseHandler.getAtt());
                        attText.setText(String.valueOf(responseHandler.getAtt()));
                        attMsg.setText(DataOperator.getAttMsg(responseHandler.getAtt()));
                        medBar.setProgress(responseHandler.getMed());
                        medText.setText(String.valueOf(responseHandler.getMed()));
                        medMsg.setText(DataOperator.getAttMsg(responseHandler.getMed()));
                        // Wear state comes from the fifth byte of this same packet, the byte
                        // getBigData stores as okDai.
                        if (responseHandler.detectIsWearWell(response)) {
                            wearStatusText.setText(R.string.already_wear_well);
                            wearStatusIcon.setVisibility(View.VISIBLE);
                        } else {
                            wearStatusText.setText(R.string.no_wear);
                            wearStatusIcon.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }
}
