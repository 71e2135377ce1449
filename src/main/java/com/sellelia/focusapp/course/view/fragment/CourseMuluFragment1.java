/*
 * Shows a course's catalogue list and, when an item is tapped, walks the user through Bluetooth
 * dialogs, scans for a ring whose advertised name equals ringCode, connects it, subscribes to
 * notifications, fetches the toy UUID from the server and starts mTask. Device responses go
 * through ResponseHandler, and the first okConnect callback that reports success opens
 * CourseDetailMedActivity with the tapped item's music. ringCode and toyCode come from
 * requestUserInfo, musicTime and musicUrl from the tapped row, toy_Uuid from toyUuid, and the
 * static isJump_CourseMulu flag gates the launch. initData must run before any tap, because it
 * builds the dialogs and mTask, and onResume must run before a scan, because it creates
 * ringOperator.
 */
package com.sellelia.focusapp.course.view.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.adapter.CourseMuluAdapter1;
import com.sellelia.focusapp.course.bean.CourseBeanDetailV2;
import com.sellelia.focusapp.databinding.CourseMuluFragment1Binding;
import com.sellelia.focusapp.dialog.DialogUtils;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.listener.MuluPageListener;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.train.view.activity.CourseDetailMedActivity;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Registered with ringOperator as its connect-detail listener; onConnectSuccess,
 * onCharacteristicChanged and onScanning act only when the passed type equals the bleConnectType
 * field, while the fail, disconnect and scan-finished handlers do not check it.
 */
public class CourseMuluFragment1 extends BaseFragment<CourseMuluFragment1Binding>
        implements RingOperator.BleConnectDetail {
    private static final String TAG = "CourseMuluFragment";
    private final RequestUtil requestUtil = new RequestUtil();
    private Dialog readyToyDialog;
    private Dialog failDialog;
    private Dialog bleDialog;
    private Dialog progressDialog;

    /**
     * Course id read from the fragment arguments; it is appended to the course detail URL and sent
     * as the course_id extra.
     */
    private int mind_id;
    private RingOperator ringOperator;
    /**
     * Serial of the last "brain" entry from requestUserInfo; an empty value blocks item taps, and
     * onScanning compares it with device names.
     */
    private String ringCode = "";
    /**
     * Serial of the last toy whose sn contains "SW"; an empty value blocks item taps, and toyUuid
     * appends it to the add-device URL.
     */
    private String toyCode = "";
    /**
     * Created once in initData, started with 11 after the toy UUID arrives, stopped by the
     * progress dialog's cancel button and in onDestroy, and passed to ResponseHandler.
     */
    private AutoTimerTask mTask;

    /**
     * Filled from is_open in the course detail and passed to the adapter together with isReceive.
     */
    int isOpen = 0;


    List<CourseBeanDetailV2.DataDTO.CatalogueDTO> lists = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    CourseMuluAdapter1 adapter;
    int isPlay=0;
    int isReceive;


    /***用于获取课程详情页面的信息*/
    String museImage;
    String uuid;
    String msg ="";
    private int courseType = 1;
    private String musicUrl;
    private int musicTime;

    /**
     * Filled by toyUuid from the server's data.UUID; each incoming device response passes its
     * current value to ResponseHandler.
     */
    private String toy_Uuid = "";
    /**
     * Connection tag that this fragment passes to scan, connect and notify calls and checks in the
     * callbacks.
     */
    private int bleConnectType = 20;
    /**
     * Static, so it is shared by every instance; the first okConnect callback sets it to true and
     * nothing in this class sets it back to false.
     */
    public static volatile boolean isJump_CourseMulu = false;
    /**
     * Set to true by the progress dialog's cancel button and to false when the user confirms
     * bleDialog; while true, onScanFinished does not show the fail dialog.
     */
    private boolean isClickCancelKey=false;


    /**
     * 做网络请求，重新获取课程详情
     */
    MuluPageListener.PageListener pageListener = new MuluPageListener.PageListener() {
        @Override
        public void tofresh(boolean isSelect) {
            getCourseDetail();
        }
    };

    @Override
    public void onStartConnect(int bleConnectType) {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int bleConnectType, BleException exception) {
        // Needs dialogInit to have run; the fail dialog then opens 200 ms later, once the progress
        // dialog has closed.
        progressDialog.dismiss();
        dataBindingUtil.muluList.postDelayed(new Runnable() {
            @Override
            public void run() {
                failDialog.show();
            }
        }, 200);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int bleConnectType, BluetoothGatt gatt, int status) {
        if (bleConnectType == this.bleConnectType) {           //水母凝想的蓝牙连接
                // Announces the connection to app-wide receivers before notifications are set up.
                Intent intent = new Intent("DEVICE_BLECONNECTSUCCESS_ACTION");
                MyApplication.getInstance().sendBroadcast(intent);
                // If checkChar fails, the fragment only logs it and does not subscribe; the
                // delayed toy UUID request below still runs.
                if (ringOperator.checkChar(bleConnectType)) {
                    bleDeviceNotify(bleConnectType);
                } else {
                    Log.i(TAG, "onConnectSuccess: " + getResources().getString(R.string.fail_find_notify));
                }
                // 延迟后获取教具uuid，再继续向教具发指令
                dataBindingUtil.muluList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTask != null) {    //数据为了安全判断一下
                            Log.i(TAG, "onNotifySuccess: 水母凝想 教具 继续发指令");
                            // The 600 ms delay is longer than the 300 ms second subscription in
                            // bleDeviceNotify, so both notify requests go out before the server
                            // call and mTask start.
                            toyUuid();
                        }
                    }
                }, 600);
        }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int bleConnectType, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        Log.i(TAG, "蓝牙重连: 蓝牙断开");
        // Sent for every connection type, because this handler does not filter on bleConnectType.
        Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
        MyApplication.getInstance().sendBroadcast(intent);
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int bleConnectType) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int bleConnectType) {

    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int bleConnectType) {
        Log.i(TAG, "onCharacteristicChanged: 收到 ：" + bleConnectType);
        if (bleConnectType == this.bleConnectType) {         //水母凝想的蓝牙连接服务返回值
            // Data from a device that is no longer connected is ignored.
            if (!BleManager.getInstance().isConnected(bleDevice)) {
                return;
            }
            // Bytes become a hex string, and ResponseHandler parses that string together with the
            // stored toy UUID, toy code and mTask.
            String response = HexUtil.formatHexString(data);
            Log.i(TAG, "onCharacteristicChanged: 收到20 ：" + response);
            ResponseHandler.detectResponseForCourseMulu(MyApplication.getInstance(), bleDevice, response, toy_Uuid, toyCode, mTask, new ResponseHandler.BleCmdListener() {
                @Override
                public void okConnect(boolean okConnect, int toyPower, int channel) {
                    Log.i(TAG, "onCharacteristicChanged: okConnect__" + okConnect + "__" + isJump_CourseMulu);
                    ///限制只进到这里面一次
                    if (!isJump_CourseMulu) {
                        Log.i(TAG, "onCharacteristicChanged: isJump_CourseMulu__" + isJump_CourseMulu);
                        isJump_CourseMulu = true;
                        // The flag is set before okConnect is checked, so a first callback with
                        // false also blocks every later launch.
                        if (okConnect) {
                            Log.i(TAG, "onCharacteristicChanged: isOk" + okConnect);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Log.i(TAG, "okConnectf: " + okConnect);
                            // When the fragment is detached the launch is dropped, even though the
                            // flag is already true.
                            if (getActivity() == null) {
                                Log.i(TAG, "okConnect: activity为空");
                                return;
                            } else {
                                Log.i(TAG, "okConnect: activity不为空");
                            }
                            ringOperator.showBleSuccessToast(getActivity());
                            // device_id is the constant 10; toyPower comes from the device
                            // response, time and musicUrl from the last tapped row, museImage from
                            // the latest detail load, and type from courseType (1).
                            Intent intent = new Intent(getActivity(), CourseDetailMedActivity.class);
                            intent.putExtra("device_id", 10);
                            intent.putExtra("toyPower", toyPower);
                            intent.putExtra("time", musicTime);
                            intent.putExtra("museImage", museImage);
                            intent.putExtra("course_id", mind_id);
                            intent.putExtra("musicUrl", musicUrl);
                            intent.putExtra("type", courseType);
                            intent.putExtra("typeisForth", false);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onScanning(BleDevice bleDevice, int bleConnectType) {
        Log.i(TAG, "onScanning: ");
        if (bleConnectType == this.bleConnectType) {
            Log.i(TAG, "startScan: 正在扫描");
            if (!TextUtils.isEmpty(ringCode)) {
                Log.i(TAG, "onScanning:ringcode " + ringCode);
            }
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                Log.i(TAG, "onScanning:name " + bleDevice.getName());
            }
            // A match needs both the device name and ringCode to be non-empty and exactly equal;
            // devices with no name never match.
            if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(ringCode)) {
                if (bleDevice.getName().equals(ringCode)) {
                    Log.i(TAG, "startScan: 扫描到了");
                    // The matched device is stored statically, and bleDeviceNotify and
                    // onScanFinished read it back.
                    RingOperator.setRing_Device(bleDevice);
                    // The scan is cancelled before connecting, so later scan results cannot start
                    // a second connection.
                    BleManager.getInstance().cancelScan();
                    connect(bleDevice, bleConnectType);
                }
            }
        }
    }


    @Override
    public void onLeScan(BleDevice bleDevice, int bleConnectType) {

    }

    @Override
    public void onScanStarted(boolean success, int bleConnectType) {

    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int bleConnectType) {
        // A null stored ring means the scan ended without a name match: the progress dialog closes
        // and, unless the user pressed cancel, the fail dialog opens 200 ms later.
        if (RingOperator.getRing_Device() == null) {
            Log.i(TAG, "99999: 000000");
            progressDialog.dismiss();

            if (!isClickCancelKey) {
                dataBindingUtil.muluList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        failDialog.show();
                    }
                }, 200);
            }
        } else {
            Log.i(TAG, "ringdevice 为空");
        }
    }

    /**
     * GETs the add-device URL followed by toyCode; status 0 shows the server message, and any
     * other status reads data.UUID into toy_Uuid and starts mTask with 11; JSON errors are only
     * printed.
     */
    private void toyUuid() {
        // The stored access token is used when present; otherwise the request falls back to
        // RequestUtil's default token.
        String token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "uuid toyCode: " + toyCode);
        requestUtil.http.async(requestUtil.ADD_DEVICE() + toyCode)
                        .addHeader("access-token", token)
                        .setOnResponse(result -> {
                            String res = result.getBody().toString();
                            Log.i("res", res);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(res);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                if (status == 0) {
                                    try {
                                        MyToast.showModelToast(getActivity(), message);
                                    } catch (Exception e) {
                                        // This callback can run off the main thread. If MyToast
                                        // throws, the Toast is posted to the main thread instead.
                                        dataBindingUtil.muluList.post(() -> Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show());
                                    }
                                } else {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    toy_Uuid = data.getString("UUID");
                                    Log.i(TAG, "获取到教具uuid :" + toy_Uuid);
                                    // mTask starts only after toy_Uuid is set, so device responses
                                    // handled from then on carry the UUID.
                                    mTask.start(11, null, null, null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        })
                        .setOnException(e -> e.printStackTrace())
                        .get();
    }

    /**
     * Hands the matched device and tag to ringOperator, which reports back through
     * onConnectSuccess or onConnectFail.
     */
    private void connect(BleDevice bleDevice,int bleConnectType) {
        Log.i(TAG, "connect: "+bleConnectType+"__"+bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, bleConnectType);
    }

    /**
     * Subscribes to the primary notify UUID right away, then 300 ms later to a second notify UUID
     * if RingOperator holds a non-empty one; the delay keeps the two subscribe requests apart.
     */
    private void bleDeviceNotify(int bleConnectType) {
        BleDevice bleDevice = RingOperator.getRing_Device();
        String serviceuuid = RingOperator.getServiceUUID();
        String notifyuuid = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(bleDevice, serviceuuid, notifyuuid, bleConnectType);
        dataBindingUtil.muluList.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(bleDevice, serviceuuid, notifyUUID1, bleConnectType);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_mulu_fragment1;
    }

    @Override
    protected void initView(View view) {
        // Without arguments mind_id stays 0, and detail requests then ask for course 0.
        if (getArguments() != null) {
            mind_id = getArguments().getInt("mind_id");
        }
        // This preferences file supplies access_token to every request in the fragment.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    /**
     * The fragment's only source of mind_id; initView reads it back from the same "mind_id" key.
     */
    public static CourseMuluFragment1 newInstance(int mind_id) {
        CourseMuluFragment1 fragment = new CourseMuluFragment1();
        Bundle args = new Bundle();
        args.putInt("mind_id", mind_id);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Shows the loader and GETs the course URL plus "/" plus mind_id; status 1 fills the fields
     * and refreshes the adapter on the UI thread, any other status hides the loader and shows the
     * message, and a network exception only hides the loader.
     */
    private void getCourseDetail() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getCOURSE()  +"/"+ mind_id)
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String json = result.getBody().toString();
                    Log.i("cmf_getCourseDetail", json);

                    Gson gson = new Gson();
                    //结果以gson的解析方式，封装到bean对象中
                    CourseBeanDetailV2 courseBean = gson.fromJson(json, CourseBeanDetailV2.class);

                    if (courseBean.getStatus() == 1) {

                        // These two flags are written on the callback thread before the UI post,
                        // while the other fields are written inside the posted Runnable.
                        isReceive = courseBean.getData().getIs_receive();
                        isOpen = courseBean.getData().getIs_open();
                        // getActivity() returns null once the fragment is detached, so a late
                        // response is dropped here.
                        android.app.Activity activity = getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);
                                isPlay = courseBean.getData().getIs_play();
                                msg = courseBean.getData().getMsg();
                                museImage = courseBean.getData().getMuse_img();
                                uuid = courseBean.getData().getUUID();
                                lists = courseBean.getData().getCatalogue();
                                // Replaces the list that initData gave the adapter; later taps
                                // index into this same lists field.
                                adapter.setData(lists, isReceive, isOpen);
                            }
                        });
                    } else {
                        // Posting through the list view runs the visibility change on the main
                        // thread.
                        dataBindingUtil.muluList.post(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                        try {
                            MyToast.showModelToast(getActivity(), courseBean.getMessage());
                        } catch (Exception e) {
                            dataBindingUtil.muluList.post(() -> Toast.makeText(MyApplication.getInstance(), courseBean.getMessage(), Toast.LENGTH_SHORT).show());
                        }
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                    dataBindingUtil.muluList.post(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                })
                .get();
    }

    /**
     * GETs the user profile and, for status 1, reads data.equipment; if a key such as "brain" is
     * missing, org.json throws, the inner catch prints it, and the toys part is skipped.
     */
    private void requestUserInfo() {
        String token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String json = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + json);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        int status = jsonObject.getInt("status");
                        jsonObject.getString("message");
                        if (status == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            try {
                                JSONObject equipment = data.getJSONObject("equipment");
                                // An equipment object with no keys leaves ringCode and toyCode
                                // unchanged.
                                if (equipment.length() != 0) {
                                    JSONArray ringArr = equipment.getJSONArray("brain");
                                    if (ringArr != null) {
                                        // Every sn is copied into ringCode in turn, so the last
                                        // one wins; for example, serials A then B leave ringCode
                                        // as B.
                                        ArrayList<String> rings = DataOperator.transJsonArrToArrList(ringArr, "sn");
                                        for (int i = 0; i < rings.size(); i++) {
                                            ringCode = rings.get(i);
                                            Log.i(TAG, "requestUserInfo: ringCode:" + ringCode);
                                        }
                                    }
                                    JSONArray toysArr = equipment.getJSONArray("toys");
                                    if (toysArr != null) {
                                        ArrayList<String> toys = DataOperator.transJsonArrToArrList(toysArr, "sn");
                                        for (int i = 0; i < toys.size(); i++) {
                                            // Only serials containing "SW" count, and the last
                                            // match wins; for example, X1 then SW2 gives SW2.
                                            if (toys.get(i).contains("SW")) {     //教具
                                                toyCode = toys.get(i);
                                                Log.i(TAG, "requestUserInfo: toyCode:有水舞");
                                            }
                                        }
                                    }
                                } else {
                                    Log.i(TAG, "requestUserInfo: equipment为空");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                })
                .setOnException(e -> {
                    e.printStackTrace();
                })
                .get();
    }

    /**
     * Reloads the detail on every resume and builds a fresh RingOperator listening to this
     * fragment, so ringOperator is null until the first onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResdume: 重新进来了");
        getCourseDetail();
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
    }

    /**
     * Stops mTask and clears its queued messages, unregisters the page listener, and disconnects
     * the ring through the list view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDesdtroy: ddf");
        if (mTask != null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
        }
        MuluPageListener.removeOnPageFreshListener(pageListener);
        RingOperator.disconnectRing(dataBindingUtil.muluList);
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Sets up the list with the still-empty lists, registers the tap handler, requests user info
     * and builds the dialogs; bleDialog is used only on a tap, after dialogInit has run.
     */
    @Override
    protected void initData() {
        MuluPageListener.addOnPageFreshListener(pageListener);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.muluList.setLayoutManager(manager);
        if (mTask == null) mTask = new AutoTimerTask();

        adapter = new CourseMuluAdapter1(getActivity());
        // isOpen is passed as 0 here until a detail response supplies the real value.
        adapter.setData(lists, isReceive, 0);

        dataBindingUtil.muluList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        dataBindingUtil.muluList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseMuluAdapter1.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // A tap goes ahead only when both ringCode and toyCode are known; otherwise a
                // toast says which device is missing.
                if (TextUtils.isEmpty(ringCode)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_ring_home));
                } else {
                    if (TextUtils.isEmpty(toyCode)){
                       MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_toy_sw));
                    }else{
                        Log.i(TAG, "onCldick: 可以去训练"+ringCode+"__"+toyCode);
                        // The tapped row's music is stored in fields, so the launch in
                        // onCharacteristicChanged uses the last tapped item.
                        musicTime = lists.get(position).getMusic_time();
                        musicUrl = lists.get(position).getMusic_url();
                        // Both buttons get new listeners on each tap, replacing those from earlier
                        // taps.
                        Button toButton = bleDialog.findViewById(R.id.toButton);
                        Button okButton = bleDialog.findViewById(R.id.okButton);
                        toButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the system Bluetooth settings screen; bleDialog stays
                                // open.
                                startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
                            }
                        });
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bleDialog.dismiss();
                                // Clears any cancel from an earlier attempt, so a failed scan can
                                // show the fail dialog again.
                                isClickCancelKey=false;
                                dataBindingUtil.muluList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Button okButton = readyToyDialog.findViewById(R.id.okButton);
                                        ImageView toyIcon = readyToyDialog.findViewById(R.id.toyIconImageView);
                                        // The ready dialog always shows the first entry of
                                        // RingOperator.toyImage_icon.
                                        toyIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), RingOperator.toyImage_icon[0]));
                                        okButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                readyToyDialog.dismiss();
                                                startScanByToyMed();
                                            }
                                        });
                                        readyToyDialog.show();
                                    }
                                }, 200);
                            }
                        });
                        bleDialog.show();
                    }
                }

            }
        });
        requestUserInfo();

        dialogInit();
        Log.i(TAG, "initDdata: mului");
    }

    /**
     * Builds the four dialogs and wires the fail dialog: cancel closes and disconnects the ring,
     * and retry does the same, then reconnects after 100 ms.
     */
    private void dialogInit() {
        progressDialog = DialogUtils.initProcessDialog(getActivity());
        bleDialog = DialogUtils.initToBleDialog(getActivity());
        // readyToyDialog receives toyCode as it stands when dialogInit runs.
        readyToyDialog = DialogUtils.initReadyConnectRingAndToyDialog(getActivity(), toyCode);
        failDialog = DialogUtils.initFailDialog(getActivity());
        Button cancelButton = failDialog.findViewById(R.id.cancelButton);
        Button retryButton = failDialog.findViewById(R.id.retryButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RingOperator.closeRing();
                RingOperator.disconnectRing(cancelButton);
                failDialog.dismiss();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failDialog.dismiss();
                RingOperator.closeRing();
                RingOperator.disconnectRing(retryButton);
                dataBindingUtil.muluList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reConnectBle();
                    }
                }, 100);
            }
        });
    }

    /**
     * Applies ringCode as the scan rule before starting a new scan; the first scan after tapping
     * skips this call.
     */
    private void reConnectBle() {
        RingOperator.setScanRule(ringCode);
        startScanByToyMed();
    }

    /**
     * Starts a scan for this fragment's tag and, 200 ms later, shows the progress dialog with a
     * cancel button that stops the scan, the ring connection and mTask.
     */
    private void startScanByToyMed() {
        Log.i(TAG, "扫描: 水母凝想");
        ringOperator.setBleDeviceScan(bleConnectType);
        dataBindingUtil.muluList.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button cancelButton = progressDialog.findViewById(R.id.cancelButton);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i(TAG, "onClicddk: 取消");
                        // Setting this first keeps onScanFinished from showing the fail dialog
                        // after the user has cancelled.
                        isClickCancelKey=true;
                        BleManager.getInstance().cancelScan();
                        RingOperator.closeRing();
                        RingOperator.disconnectRing(dataBindingUtil.muluList);
                        progressDialog.dismiss();
                        if (mTask!=null){
                            mTask.stop();
                        }

                    }
                });
                progressDialog.show();
            }
        }, 200);
    }
}
