/*
 * Drives the app's home screen. It loads the home data from the server, which supplies today's
 * image, the check-in state, two course lists and the bound device serial numbers, and shows it in
 * two RecyclerViews. It also runs the check-in flow over BLE: scan for the ring by name, connect,
 * enable notifications, fetch the toy UUID and start mTask, then open the course detail screen
 * once ResponseHandler reports success. RingOperator reports each scan, connect, notify and data
 * event back through the BleConnectDetail callbacks, and most of them act only when the event type
 * equals bleConnectType. On each resume it also requests firmware upgrade info, downloads the file
 * on a background executor and shows the upgrade dialog through UpgradeHandler.
 */
package com.sellelia.focusapp.home.view.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.AHttpTask;
import com.google.gson.Gson;
import com.sellelia.focusapp.App;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.course.view.activity.CourseMindFulActivity;
import com.sellelia.focusapp.course.view.fragment.CourseMuluFragment;
import com.sellelia.focusapp.home.model.HomeBean;
import com.sellelia.focusapp.home.model.UpgradeInfoBean;
import com.sellelia.focusapp.home.view.activity.CalendarActivity;
import com.sellelia.focusapp.home.view.activity.MoreMedActivity;
import com.sellelia.focusapp.home.view.activity.MyCourseActivity;
import com.sellelia.focusapp.home.view.activity.MyDeviceActivity;
import com.sellelia.focusapp.home.adapter.HomeBottomAdapter;
import com.sellelia.focusapp.home.adapter.HomeCenterAdapter;
import com.sellelia.focusapp.home.listener.BleReconnectListener;
import com.sellelia.focusapp.home.listener.DeviceChangeListener;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.login.view.activity.SpashActivity;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.view.activity.CourseDetailMedActivity;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.utils.AppExecutors;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.adapter.HomeCustomGridManager;
import com.sellelia.focusapp.databinding.HomeFragmentBinding;
import com.sellelia.focusapp.dialog.DialogUtils;
import com.sellelia.focusapp.listener.XxbJumpListener;
import com.sellelia.focusapp.me.view.fragment.FirewareReadyActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Implements RingOperator.BleConnectDetail so that the RingOperator built in onResume can call
 * back into this fragment. The connect flow moves forward from callback to callback: onScanning,
 * connect, onConnectSuccess, bleDeviceNotify, onNotifySuccess, toyUuid, onCharacteristicChanged.
 */
public class HomeFragment extends BaseFragment<HomeFragmentBinding> implements RingOperator.BleConnectDetail {
    private static final String TAG = "HomeFragment";
    /**
     * Supplies the HTTP clients, the endpoint URLs and the default token used by toyUuid,
     * getRingUpgradeInfo and getHomeData.
     */
    private RequestUtil requestUtil = new RequestUtil();
    HomeCenterAdapter homeCenterAdapter;
    /**
     * getHomeData replaces this list with the server's list instead of filling it in place, and
     * the item click handler reads from it by adapter position.
     */
    List<HomeBean.DataDTO.MuseListDTO> museListDTOS = new ArrayList<>();

    HomeBottomAdapter homeBottomAdapter;
    List<HomeBean.DataDTO.RecommendListDTO> recommendListDTOS = new ArrayList<>();
    /**
     * Taken from the music section of the home response and passed as extras to
     * CourseDetailMedActivity once the device handshake succeeds.
     */
    private String musicUrl, museImage;//音乐地址  音乐图
    private int musicTime;//音乐时长
    /**
     * Set from the home response. When it is 0, pressing play shows the server text in msg instead
     * of starting the Bluetooth flow.
     */
    private int isPlay;//是否可以打卡
    /**
     * Server text shown by the play button when check-in is not open. It starts empty, so pressing
     * play before any home response shows an empty toast.
     */
    private String msg = "";
    private SharedPreferences sharedPreferences;
    /**
     * Decides which of the play button and okStatus is visible after a refresh. Value 0 shows
     * play; any other value shows okStatus.
     */
    int todayStutas = 0;//今日任务完成状态 0表示未完成  1表示完成
    /**
     * Built once in dialogInit and reused on every play press, so its button listeners are
     * reassigned each time.
     */
    private Dialog bleDialog;
    /**
     * Shown while scanning or connecting. onResume dismisses it so that it does not survive a
     * return to this screen.
     */
    private Dialog progressDialog;
    private Dialog readyToyDialog;
    private Dialog failDialog;
    /**
     * Replaced by a new instance on every onResume with this fragment registered as listener, so
     * it is null until the first onResume.
     */
    private RingOperator ringOperator;
    /**
     * Passed as the type for every scan and connect started here. Callbacks compare their type
     * against it, so only events that carry this value are handled.
     */
    private int bleConnectType = 21;
    /**
     * Serial number of the bound device whose SN contains "AI". onScanning matches it against the
     * device name, and the play button refuses to start while it is empty.
     */
    private String ringCode = "";
    /**
     * Serial number of the bound device whose SN contains "SW". It is appended to the add-device
     * URL in toyUuid and passed to ResponseHandler.
     */
    private String toyCode = "";
    /**
     * Filled from data.UUID in the toyUuid response and passed to ResponseHandler with each
     * notification payload.
     */
    private String toy_Uuid = "";
    /**
     * Set the first time a "not logged in" reply sends the user to SpashActivity, so later replies
     * do not launch it again.
     */
    boolean isToLogin = false;
    /**
     * Sent as the "type" extra when the detail activity is opened after a successful handshake.
     */
    private int courseType = 1;

    //手环固件升级
    private UpgradeHandler handler;

    /**
     * Shows the firmware upgrade dialog for messages with what 900. It holds the fragment only
     * through a WeakReference, so a message queued with a delay does not keep a destroyed fragment
     * alive, and it does nothing if the fragment has already been collected.
     */
    private static class UpgradeHandler extends Handler {
        private WeakReference<HomeFragment> mWeakReference;

        public UpgradeHandler(HomeFragment fragment) {
            this.mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment homeFragment = mWeakReference.get();
            if (homeFragment != null) {
                // 900 is the code that firmUpgradeStatus puts on the message after a successful
                // download.
                if (msg.what == 900) {
                    Log.i(TAG, "固件 getRingUpgradeInfo handleMessage: 来了");
                    UpgradeInfoBean.DataDTO dataDTO = (UpgradeInfoBean.DataDTO) msg.obj;
                    if (dataDTO.getIs_upgrade() == 1) {
                        // Set before the dialog shows, so later calls to firmUpgradeStatus return
                        // at once instead of downloading again. The flag is static, so this holds
                        // for every HomeFragment instance in the process.
                        isFirmGradeShow = true;
                        // The status is passed into the dialog as well as used below. Status 1
                        // hides the cancel button, so the only way out is the upgrade button.
                        Dialog dialog = MyDialog.nonFirmGradeDialog(homeFragment.getActivity(), R.layout.dialog_firmware_update, dataDTO.getStatus());
                        TextView version = dialog.findViewById(R.id.version);
                        version.setText("V"+dataDTO.getVersion());
                        Button button1 = dialog.findViewById(R.id.okButton);
                        ToolUtil.throttleClick(button1, new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                dialog.dismiss();
                                //准备升级界面
                                Intent oprateIntent = new Intent(homeFragment.getActivity(), FirewareReadyActivity.class);
                                // The upgrade description travels to FirewareReadyActivity as the
                                // "content" extra.
                                oprateIntent.putExtra("content", dataDTO.getContent());
                                homeFragment.getActivity().startActivity(oprateIntent);
                            }
                        });
                        TextView tvCancel = dialog.findViewById(R.id.cancel_button);
                        if (dataDTO.getStatus()==1){
                            tvCancel.setVisibility(View.GONE);
                        }else {
                            tvCancel.setVisibility(View.VISIBLE);
                        }
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }else{
                        Log.i(TAG, "getRingUpgradeInfo firmUpgradeStatus: 不需要固件升级");
                    }
                }
            }
        }
    }

    /**
     * Showing or hiding a fragment through a transaction does not run onResume, so the home data
     * is refreshed here whenever the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "onHiddenChanged: " + hidden);
        if (!hidden) {//显示
            getHomeData();
        }
    }

    @Override
    public void onStartConnect(int connectType) {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int connectType, BleException exception) {
        // The progress dialog is dismissed at once. The fail dialog is posted 200 ms later through
        // a view, so it appears after the progress dialog has gone.
        progressDialog.dismiss();
        dataBindingUtil.homeRecyclerList.postDelayed(new Runnable() {
            @Override
            public void run() {
                failDialog.show();
            }
        }, 200);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int connectType, BluetoothGatt gatt, int status) {
        // Events for other connection types are ignored, so other users of the ring callbacks do
        // not trigger notification setup here.
        if (connectType == bleConnectType) {
            Log.i(TAG, "onConnectSuccess: " + connectType + "___" + getResources().getString(R.string.connect_success));
            // Sent so that other screens can react to the ring becoming connected.
            Intent intent = new Intent("DEVICE_BLECONNECTSUCCESS_ACTION");
            getActivity().sendBroadcast(intent);
            // Notifications are enabled only if RingOperator reports that the expected
            // characteristic exists for this type. Otherwise the flow stops here with only a log
            // line.
            boolean isHaveChain = RingOperator.checkChar(connectType);
            if (isHaveChain) {
                bleDeviceNotify(connectType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getResources().getString(R.string.fail_find_notify));
            }
        }
    }

    /**
     * Enables notifications on the main notify UUID first. After 1000 ms it also enables them on
     * the second notify UUID if RingOperator has one, so the two requests are not issued together.
     */
    private void bleDeviceNotify(int connnectType) {
        BleDevice bleDevice = ringOperator.getRing_Device();
        String serviceUUID = ringOperator.getServiceUUID();
        String notifyUUID = ringOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUID, connnectType);

        dataBindingUtil.homeRecyclerList.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notify_uuid_1 = ringOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notify_uuid_1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(bleDevice, serviceUUID, notify_uuid_1, connnectType);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 1000);
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int casetype, BleDevice device, BluetoothGatt gatt, int status) {
        //设置页面 设备连接状态
        Log.i(TAG, "蓝牙重连: 蓝牙断开");
        // Sent on every disconnect, whether active or not and whatever the type, through the
        // application context.
        Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
        App.getContext().sendBroadcast(intent);
    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] bytes, int type) {
        // Only this screen's connection type is handled, and a payload from a device that is no
        // longer connected is dropped before parsing.
        if (type == bleConnectType) {
            boolean isConnect = BleManager.getInstance().isConnected(bleDevice);
            if (isConnect) {
                // The raw bytes are turned into a hex string and given to ResponseHandler together
                // with the toy UUID, the toy serial number and mTask. ResponseHandler reports the
                // outcome through okConnect.
                String HexString = HexUtil.formatHexString(bytes);
                ResponseHandler.detectResponseForCourseMulu(App.getContext(), bleDevice, HexString, toy_Uuid, toyCode, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean isSuccess, int toyPower, int toyVersion) {
                        // CourseMuluFragment.isJump_CourseMulu is a static flag shared with that
                        // fragment. It is set only when a callback succeeds, so a failed callback
                        // leaves it clear. After a success, later callbacks open nothing until
                        // another class clears it.
                        if (!CourseMuluFragment.isJump_CourseMulu) {

                            if (isSuccess) {
                                CourseMuluFragment.isJump_CourseMulu = true;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // The success toast and the detail screen follow straight after
                                // the progress dialog is dismissed.
                                ringOperator.showBleSuccessHomeToast(getActivity());
                                Intent intent = new Intent(getActivity(), CourseDetailMedActivity.class);
                                // device_id and course_id are fixed values here, not taken from
                                // the home response.
                                intent.putExtra("device_id", 10);
                                intent.putExtra("toyPower", toyPower);
                                intent.putExtra("time", musicTime); //传来的时间
                                intent.putExtra("museImage", museImage); //传来的图
                                intent.putExtra("course_id", -1);
                                intent.putExtra("musicUrl", musicUrl); //传来的Url
                                Log.i(TAG, "跳转:getComplete " + courseType);
                                intent.putExtra("type", courseType);
                                intent.putExtra("typeisForth", true);
                                startActivity(intent);
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * Created once in initData, started by toyUuid and passed to ResponseHandler. onDestroy stops
     * it, clears its queue and sets it to null.
     */
    private AutoTimerTask mTask;

    @Override
    public void onScanStarted(boolean success, int type) {

    }

    /**
     * A device counts as found only when its advertised name exactly equals ringCode. An empty
     * name or an empty ringCode never matches. On a match the device is stored in RingOperator,
     * the scan is cancelled and a connection starts with the same type.
     */
    @Override
    public void onScanning(BleDevice result, int type) {
        Log.i(TAG, "onScanning: ");
        if (type == bleConnectType) {
            Log.i(TAG, "startScan: 正在扫描");
            if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(ringCode)) {
                if (result.getName().equals(ringCode)) {
                    Log.i(TAG, "startScan: 扫描到了");
                    ringOperator.setRing_Device(result);
                    BleManager.getInstance().cancelScan();
                    connect(result, type);
                }
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int type) {
        // Failure is reported only when no ring device was stored during the scan. When onScanning
        // found the ring, the finished scan is ignored here.
        if (ringOperator.getRing_Device() == null) {
            Log.i(TAG, "99999: 000000");

            // A finishing activity returns early, so its dialogs are not touched.
            if (getActivity().isFinishing()) {
                return;
            }
            progressDialog.dismiss();
            // If the user pressed cancel in the progress dialog, the dialog is closed but no fail
            // dialog follows.
            if (isClickCancelKey) {
                return;
            }

            dataBindingUtil.homeRecyclerList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    failDialog.show();
                }
            }, 200);
        }
    }

    /**
     * Set by the progress dialog's cancel button and reset each time the play flow opens the
     * Bluetooth dialog.
     */
    private boolean isClickCancelKey = false;

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int type) {
        // Once notifications are on, the next step is fetching the toy UUID. This happens only
        // while mTask exists, that is, between initData and onDestroy.
        if (type == bleConnectType) {
            //发起指令：
            if (mTask != null) {
                Log.i(TAG, "onNotifySuccess: 水母凝想 教具 继续发指令");
                toyUuid();
            }
        }
    }

    @Override
    public void onNotifyFailure(BleException exception, int type) {//通知失败
    }

    @Override
    public void onLeScan(BleDevice result, int type) {

    }

    /**
     * Requests the add-device endpoint for toyCode with the stored access token, falling back to
     * the default token. Status 0 shows the server message. Any other status reads data.UUID into
     * toy_Uuid and starts mTask, which lets the handshake continue through
     * onCharacteristicChanged.
     */
    private void toyUuid() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "uuid toyCode: " + toyCode);
        AHttpTask aHttpTask = (AHttpTask) requestUtil.http.async(requestUtil.ADD_DEVICE() + toyCode)
                .addHeader("access-token", access_token);
        aHttpTask.setOnResponse(response -> {
                    String responseStr = response.getBody().toString();
                    Log.i("res", responseStr);
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");
                        // An error status ends the flow here: the progress dialog stays as it is
                        // and mTask is not started.
                        if (status == 0) {//未成功 toast显示
                            try {
                                MyToast.showModelToast(getActivity(), msg);
                            } catch (Exception e) {
                                // The response may arrive on a worker thread without a Looper,
                                // where a plain Toast cannot be created, so the toast is posted
                                // to the main thread instead.
                                new Handler(Looper.getMainLooper()).post(() ->
                                        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show());
                            }
                        } else {//教具UUID
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            toy_Uuid = dataObj.getString("UUID");
                            Log.i(TAG, "获取到教具uuid :" + toy_Uuid);
                            // mTask starts only after toy_Uuid is set, so ResponseHandler sees the
                            // new UUID on the next notifications.
                            mTask.start(11, null, null, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        ).setOnException(e -> {
            e.printStackTrace();
        }).get();
    }

    /**
     * Hands the device and type to RingOperator, which sets the service and connects. The result
     * comes back through onConnectSuccess or onConnectFail.
     */
    private void connect(BleDevice bleDevice, int type) {
        Log.i(TAG, "connect: " + type + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView(View view) {
        // Every request reads access_token from these preferences, so they must be set before
        // getHomeData, getRingUpgradeInfo or toyUuid runs.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leftover dialogs from an earlier visit are closed before the screen reloads.
        if (failDialog != null) {
            failDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A new RingOperator is built and registered before getRingUpgradeInfo, because that
        // response writes into ringOperator.upgradeInfoDTO.
        ringOperator = new RingOperator(App.getContext());
        ringOperator.setOnConnectDetailListener(this);
        getCurrentTime();
        getHomeData();
        getRingUpgradeInfo();
        Log.i(TAG, "onResudme: ");
    }

    /**
     * Requests the upgrade endpoint with the stored token. Only status 1 is acted on: the body is
     * parsed with Gson, the data is stored on RingOperator, and firmUpgradeStatus runs on the UI
     * thread. Other statuses and JSON errors leave everything unchanged.
     */
    private void getRingUpgradeInfo(){
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        AHttpTask aHttpTask = (AHttpTask) requestUtil.http_v2.async(requestUtil.getUPGRADE())
                .addHeader("access-token", access_token);
        aHttpTask.setOnResponse(response -> {
            String responseStr = response.getBody().toString();
            Log.i(TAG, "getRingUpgradeInfo: " + responseStr);
            try {
                JSONObject jsonObject = new JSONObject(responseStr);
                int status = jsonObject.getInt("status");
                // getString throws JSONException when "message" is missing, which ends handling
                // before the status is used.
                jsonObject.getString("message");
                if (status == 1) {
                    UpgradeInfoBean upgradeInfoBean = new Gson().fromJson(responseStr, UpgradeInfoBean.class);
                    ringOperator.upgradeInfoDTO = upgradeInfoBean.getData();
                    //刷新手环升级信息
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            firmUpgradeStatus(ringOperator.upgradeInfoDTO);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> {
            e.printStackTrace();
        }).get();
    }

    /**
     * Does nothing once the dialog has been shown in this process or when is_upgrade is not 1.
     * Otherwise it downloads the file on the network executor. After a successful download it
     * queues message 900 for 1000 ms later; after a failed download nothing is shown. For example,
     * is_upgrade 1 with a successful download shows the dialog one second later.
     */
    final void firmUpgradeStatus(UpgradeInfoBean.DataDTO upgradeInfoDTO) {
        if (isFirmGradeShow) {
            return;
        }
        if (upgradeInfoDTO.getIs_upgrade() == 1) {
            Log.i(TAG, "固件 getRingUpgradeInfo handleMessage: 准备");
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    //下载固件
                    if (!ringOperator.downloadFileAndWriteFile(getActivity(), upgradeInfoDTO.getUrl())) return;
                    Message msg = Message.obtain();
                    msg.what = 900;
                    msg.obj = upgradeInfoDTO;
                    // The message goes to UpgradeHandler, which shows the dialog on the thread the
                    // handler was created on.
                    handler.sendMessageDelayed(msg, 1000);//延迟1s弹出
                }
            });
        }
    }

    /**
     * Static, so once the upgrade dialog has been shown it stays suppressed for the life of the
     * process, across new fragment instances.
     */
    private static boolean isFirmGradeShow = false;

    @Override
    protected void initData() {
        // BLE is set up with the application object before any scan can start.
        RingOperator.initBle(getActivity().getApplication());
        Glide.with(getContext()).load("").crossFade().into(dataBindingUtil.zhengnianImage);
        // Both listeners are registered here and removed in onDestroy.
        DeviceChangeListener.addOnDeviceChangeListener(changeListener);
        BleReconnectListener.addOnReconnectListener(reconnectListener);
        // mTask is created only if it does not already exist, so a repeated initData keeps the
        // same timer.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        // Created here, after which firmUpgradeStatus can post to it. A firmware response that
        // arrived earlier would find the handler null.
        handler = new UpgradeHandler(HomeFragment.this);
        //日历点击跳转
        ToolUtil.throttleClick(dataBindingUtil.calendarRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Log.i(TAG, "calld: 点击的");

                Intent intent = new Intent(getActivity(), CalendarActivity.class);
                startActivity(intent);
            }
        });
        //课程点击
        ToolUtil.throttleClick(dataBindingUtil.myCourse, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(getActivity(), MyCourseActivity.class);
                startActivity(intent);
            }
        });
        //点击进入设备
        ToolUtil.throttleClick(dataBindingUtil.myDevice, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(getActivity(), MyDeviceActivity.class);
                startActivity(intent);
            }
        });

        // okStatus only reacts once today's task is done. Otherwise a press has no effect.
        ToolUtil.throttleClick(dataBindingUtil.okStatus, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (todayStutas == 1) {
                    MyToast.showModelToast(getActivity(), "今日任务已完成");
                }
            }
        });
        // The checks run in a fixed order: task done, then no ring, then no toy, then check-in
        // closed. Only if all pass does the Bluetooth dialog open. For example, ringCode "AI01"
        // with an empty toyCode shows the no-toy message.
        ToolUtil.throttleClick(dataBindingUtil.play, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (todayStutas == 1) {
                    MyToast.showModelToast(getActivity(), "今日任务已完成");
                } else {
                    if (TextUtils.isEmpty(ringCode)) {//未绑定手环
                        MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_ring_home));
                    } else if (TextUtils.isEmpty(toyCode)) {//未添加水母凝想
                        MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_toy_sw));
                    } else if (isPlay == 0) {//非打卡期内
                        MyToast.showModelToast(getActivity(), msg);
                    } else {
                        // The listeners are set again on each press, replacing the ones from
                        // earlier presses.
                        Button toButton = bleDialog.findViewById(R.id.toButton);
                        Button okButton = bleDialog.findViewById(R.id.okButton);
                        // ringOperator.isBaby is cleared before this flow, as it is before the
                        // course item clicks.
                        ringOperator.isBaby = false;
                        // Cleared so that a cancel from an earlier attempt does not suppress this
                        // attempt's fail dialog.
                        isClickCancelKey = false;
                        toButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //跳转到ble界面
                                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                startActivity(intent);
                            }
                        });
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bleDialog.dismiss();
                                //教具动画准备连接
                                dataBindingUtil.homeRecyclerList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Button okButton = readyToyDialog.findViewById(R.id.okButton);
                                        ImageView toyIcon = readyToyDialog.findViewById(R.id.toyIconImageView);
                                        toyIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), ringOperator.toyImage_icon[0]));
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

        /**
         * 每日一念
         */
        HomeCenterLinearManager homeCenterCustomLinearManager = new HomeCenterLinearManager(getActivity(), 0, false);//横向
        dataBindingUtil.homeRecyclerList.setLayoutManager(homeCenterCustomLinearManager);
        dataBindingUtil.homeRecyclerList.setNestedScrollingEnabled(false);
        homeCenterAdapter = new HomeCenterAdapter(getActivity());
        // Starts with the empty list; getHomeData later supplies the server's list.
        homeCenterAdapter.setData(museListDTOS);
        dataBindingUtil.homeRecyclerList.setAdapter(homeCenterAdapter);
        // pos indexes museListDTOS, which getHomeData hands to the adapter whenever the server
        // list is not empty.
        homeCenterAdapter.setOnItemClickListener(new HomeCenterAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                ringOperator.isBaby = false;
                //调整到详情页
                Intent intent = new Intent(getActivity(), CourseMindFulActivity.class);
                intent.putExtra("mind_id", museListDTOS.get(pos).getId());
                // Gson builds List fields as ArrayList, which this cast relies on for
                // putStringArrayListExtra.
                intent.putStringArrayListExtra("free_identity", (ArrayList<String>) museListDTOS.get(pos).getFree_identity());
                intent.putExtra("name", museListDTOS.get(pos).getName());
                startActivity(intent);
            }
        });

        // moreMed and moreMedRoot both open MoreMedActivity.
        ToolUtil.throttleClick(dataBindingUtil.moreMed, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(getActivity(), MoreMedActivity.class);
                startActivity(intent);
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.moreMedRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(getActivity(), MoreMedActivity.class);
                startActivity(intent);
            }
        });
        /**
         * 推荐课程
         */
        HomeCustomGridManager homeCustomGridManager = new HomeCustomGridManager(getActivity(), 3);
        dataBindingUtil.homebottomRecycler.setLayoutManager(homeCustomGridManager);
        homeBottomAdapter = new HomeBottomAdapter(getActivity());
        dataBindingUtil.homebottomRecycler.setAdapter(homeBottomAdapter);
        dataBindingUtil.homebottomRecycler.setNestedScrollingEnabled(false);
        // Same navigation as the daily list above, but reading from recommendListDTOS.
        homeBottomAdapter.setOnItemClickListener(new HomeBottomAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                ringOperator.isBaby = false;
                //调整到详情页
                Intent intent = new Intent(getActivity(), CourseMindFulActivity.class);
                intent.putExtra("mind_id", recommendListDTOS.get(pos).getId());
                intent.putStringArrayListExtra("free_identity", (ArrayList<String>) recommendListDTOS.get(pos).getFree_identity());
                intent.putExtra("name", recommendListDTOS.get(pos).getName());
                startActivity(intent);
            }
        });

        // The dialogs must exist before the play button, the scan callbacks or onResume use them.
        // readyToyDialog receives toyCode as it stands at this point.
        dialogInit();

        /**
         * 动画引导
         */
        XxbJumpListener xxbJumpListener = new XxbJumpListener(getActivity());
        // The guide dialog shows while the stored flag is true. Every button in it clears the
        // flag, so it appears until the user dismisses it once.
        boolean isHomeJump = SharedPreferencesUtil.getFirstHomeJumpTrainBool(getContext());
        if (isHomeJump) {
            dialogHomeToTrain(xxbJumpListener);
        }
    }

    /**
     * 收到重连请求时重新扫描连接手环
     */
    BleReconnectListener.ReconnectListener reconnectListener = new BleReconnectListener.ReconnectListener() {
        @Override
        public void toReconnect(boolean isReconnect) {
            Log.i(TAG, "toRecondnect: " + isReconnect);
            reConnectBle();
        }
    };

    /**
     * 设备变化时刷新首页数据
     */
    private DeviceChangeListener.ChangeListener changeListener = new DeviceChangeListener.ChangeListener() {
        @Override
        public void change(boolean isChange) {
            getHomeData();
        }
    };

    /**
     * The image and its root container both clear the flag, close the dialog and call
     * toFinish(true). The finish button only clears the flag and closes the dialog.
     */
    private void dialogHomeToTrain(XxbJumpListener xxbJumpListener) {
        Dialog dialogHomeTrain = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_home_train);

        ImageView homeTrain = dialogHomeTrain.findViewById(R.id.into);
        Button homeTrainFinish = dialogHomeTrain.findViewById(R.id.home_train_finish);
        RelativeLayout intoRoot = dialogHomeTrain.findViewById(R.id.into_root);

        homeTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改引导状态
                SharedPreferencesUtil.saveFirstHomeJumpTrainBool(getContext(), false);
                dialogHomeTrain.dismiss();
                xxbJumpListener.toFinish(true);
            }
        });
        intoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改引导状态
                SharedPreferencesUtil.saveFirstHomeJumpTrainBool(getContext(), false);
                dialogHomeTrain.dismiss();
                xxbJumpListener.toFinish(true);
            }
        });

        homeTrainFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改引导状态
                SharedPreferencesUtil.saveFirstHomeJumpTrainBool(getContext(), false);
                dialogHomeTrain.dismiss();
            }
        });

        dialogHomeTrain.show();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * The fail dialog's cancel button closes the ring command, hides the dialog and disconnects.
     * Retry does the same and then rescans.
     */
    private void dialogInit() {
        progressDialog = DialogUtils.initProcessDialog(getActivity());//正在连接
        bleDialog = DialogUtils.initToBleDialog(getActivity());//请打开蓝牙
        readyToyDialog = DialogUtils.initReadyConnectRingAndToyDialog(getActivity(), toyCode);//准备连接设备
        failDialog = DialogUtils.initFailDialog(getActivity());
        Button cancelButton = failDialog.findViewById(R.id.cancelButton);
        Button retryButton = failDialog.findViewById(R.id.retryButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RingOperator.closeRingCmd();
                failDialog.dismiss();
                ringOperator.disconnectRing();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                failDialog.dismiss();
                RingOperator.closeRingCmd();
                ringOperator.disconnectRing();
                // reConnectBle runs 100 ms after the disconnect call rather than straight after
                // it.
                dataBindingUtil.homeRecyclerList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reConnectBle();
                    }
                }, 100);

            }
        });
    }

    /**
     * Unlike the play flow, which calls startScanByToyMed directly, this path sets RingOperator's
     * scan rule to ringCode before scanning.
     */
    private void reConnectBle() {
        ringOperator.setScanRule(ringCode);
        startScanByToyMed();
    }

    /**
     * Starts the scan with bleConnectType, then shows the progress dialog 200 ms later. Its cancel
     * button sets isClickCancelKey, so onScanFinished skips the fail dialog; it also stops the
     * scan, closes the ring command and disconnects.
     */
    private void startScanByToyMed() {
        Log.i(TAG, "扫描: 水母凝想");
        ringOperator.setBleDeviceScan(bleConnectType);
        dataBindingUtil.homeRecyclerList.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button cancelButton = progressDialog.findViewById(R.id.cancelButton);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isClickCancelKey = true;
                        Log.i(TAG, "onClicdk: 取消");
                        BleManager.getInstance().cancelScan();
                        ringOperator.closeRingCmd();
                        ringOperator.disconnectRing();
                        progressDialog.dismiss();
                    }
                });
                progressDialog.show();
            }
        }, 200);

    }

    /**
     * Shows the loading view and requests the home endpoint with the stored token. For status 1,
     * the fields are updated on the response thread and the views on the UI thread. Other statuses
     * show the server message, and "没有登录" also sends the user to login once. A network failure
     * shows a network toast.
     */
    private void getHomeData() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        AHttpTask aHttpTask = (AHttpTask) requestUtil.http_v2.async(requestUtil.getHOME())
                .addHeader("access-token", access_token);
        aHttpTask.setOnResponse(response -> {
            String responseStr = response.getBody().toString();
            Log.i(TAG, "getHomeData: " + responseStr);
            try {
                JSONObject jsonObject = new JSONObject(responseStr);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                if (status == 1) {
                    HomeBean homeBean = new Gson().fromJson(responseStr, HomeBean.class);
                    String zhengnianUrl = homeBean.getData().getToday_img();
                    //是否可以打卡
                    isPlay = homeBean.getData().getIs_play();
                    Log.i(TAG, "getHomeData: " + isPlay);
                    msg = homeBean.getData().getMsg();

                    //设备编号：
                    ringCode = "";
                    toyCode = "";

                    museImage = homeBean.getData().getMusic().getBackground_img();
                    musicUrl = homeBean.getData().getMusic().getMusic_url();
                    musicTime = homeBean.getData().getMusic().getTime();
                    //打卡是否完成
                    todayStutas = homeBean.getData().getToday_status();
                    // The old list is emptied, then the field points at the server's list; the
                    // adapter receives the new list on the UI thread below.
                    if (museListDTOS.size() > 0) {
                        museListDTOS.clear();
                    }
                    museListDTOS = homeBean.getData().getMuseList();

                    if (recommendListDTOS.size() > 0) {
                        recommendListDTOS.clear();
                    }
                    recommendListDTOS = homeBean.getData().getRecommendList();

                    List<HomeBean.DataDTO.EquipmentListDTO> equipmentListDTOS = homeBean.getData().getEquipment_list();

                    // A serial number containing "SW" is taken as the toy and one containing "AI"
                    // as the ring. "SW" is tested first, so a serial number with both counts as
                    // the toy. With several matches, the last one in the list wins. For example,
                    // ["AI01","SW02"] gives ringCode "AI01" and toyCode "SW02".
                    if (equipmentListDTOS.size() > 0) {
                        for (HomeBean.DataDTO.EquipmentListDTO equipmentListDTO : equipmentListDTOS) {
                            if (equipmentListDTO.getSn().contains("SW")) {
                                toyCode = equipmentListDTO.getSn();
                            } else if (equipmentListDTO.getSn().contains("AI")) {
                                ringCode = equipmentListDTO.getSn();
                            }
                        }
                    } else {
                        ringCode = "";
                        toyCode = "";
                        Log.i(TAG, "getHomeData: 没有设备");
                    }
                    //刷新适配器
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            // An empty list from the server does not reach the adapter, so the
                            // previous items stay on screen.
                            if (museListDTOS.size() > 0) {
                                homeCenterAdapter.setData(museListDTOS);
                            }
                            if (recommendListDTOS.size() > 0) {
                                homeBottomAdapter.setData(recommendListDTOS);
                            }
                            // Only 0 counts as not done; any other value shows the finished state.
                            if (todayStutas == 0) {//未打卡
                                dataBindingUtil.play.setVisibility(View.VISIBLE);
                                dataBindingUtil.okStatus.setVisibility(View.GONE);
                            } else {//已打卡
                                dataBindingUtil.play.setVisibility(View.GONE);
                                dataBindingUtil.okStatus.setVisibility(View.VISIBLE);
                            }
                            Glide.with(getContext()).load(zhengnianUrl).crossFade().into(dataBindingUtil.zhengnianImage);
                        }
                    });
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            // isToLogin makes this jump happen once. The first-login flag is saved
                            // before SpashActivity opens and the host activity finishes. The toast
                            // shows for every non-success status.
                            if (message.equals("没有登录") && !isToLogin) {
                                isToLogin = true;
                                SharedPreferencesUtil.saveFirstLoginBool(App.getContext(), true);
                                Intent intent = new Intent(getActivity(), SpashActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                            MyToast.showModelToast(getActivity(), message);
                        }
                    });
                }
            } catch (JSONException e) {
                Log.i(TAG, "getHomeData: JSONException");
                e.printStackTrace();
            }
        }).setOnException(e -> {
            // A failed request shows the network toast and hides the loading view, unless the
            // fragment is already detached.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyToast.showModelToast(getActivity(), "请检查网络");
                    dataBindingUtil.loadView.setVisibility(View.GONE);
                }
            });
            e.printStackTrace();
        }).get();
    }

    //获取当前月份
    private void getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int mouth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        Log.i(TAG, " getCurrentTime: " + mouth + "__" + day);
        String mouthStr = "Jan";
        switch (mouth + 1) {
            case 1:
                mouthStr = "Jan";
                break;
            case 2:
                mouthStr = "Feb";
                break;
            case 3:
                mouthStr = "Mar";
                break;
            case 4:
                mouthStr = "Apr";
                break;
            case 5:
                mouthStr = "May";
                break;
            case 6:
                mouthStr = "Jun";
                break;
            case 7:
                mouthStr = "Jul";
                break;
            case 8:
                mouthStr = "Aug";
                break;
            case 9:
                mouthStr = "Sep";
                break;
            case 10:
                mouthStr = "Oct";
                break;
            case 11:
                mouthStr = "Nov";
                break;
            case 12:
                mouthStr = "Dec";
                break;

        }
        dataBindingUtil.timeMonth.setText("" + mouthStr);
        dataBindingUtil.timeDay.setText("" + day);

    }

    /**
     * Stops and clears the timer and nulls it, so toyUuid and onNotifySuccess stop using it.
     * Pending upgrade messages are dropped, both listeners are removed, and the ring is
     * disconnected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTask != null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        BleReconnectListener.removeOnReconnectListener(reconnectListener);
        DeviceChangeListener.removeOnDeviceChangeListener(changeListener);
        //断开蓝牙
        ringOperator.disconnectRing();
    }
}
