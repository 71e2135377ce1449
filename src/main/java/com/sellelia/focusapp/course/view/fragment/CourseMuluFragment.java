/*
 * Shows one course's catalogue, loaded from the server by the course id passed to newInstance, and
 * starts a training session when an item is tapped. requestUserInfo fills ringCode and toyCode
 * from the user's equipment, and toyUuid then fetches a UUID for that toy. A tap leads through a
 * wear prompt and a ready dialog into startScanByToyMed, which finds a device named ringCode and
 * connects to it through RingOperator. The BLE callbacks on this fragment enable notifications,
 * pass incoming data to ResponseHandler, and open CourseDetailMedActivity when it reports an OK
 * connection. Dialogs, the isClickCancelKey flag and the AutoTimerTask are shared across these
 * steps.
 */
package com.sellelia.focusapp.course.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.adapter.CourseMuluAdapter;
import com.sellelia.focusapp.course.bean.CourseBeanDetailV3;
import com.sellelia.focusapp.course.view.activity.CourseMindFulActivity;
import com.sellelia.focusapp.databinding.CourseMuluFragmentBinding;
import com.sellelia.focusapp.dialog.DialogUtils;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.listener.BleSwitchStatusListener;
import com.sellelia.focusapp.listener.MuluPageListener;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.train.view.activity.CourseDetailMedActivity;
import com.sellelia.focusapp.utils.ToolUtil;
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
 * Receives every BleConnectDetail callback from the RingOperator created in onResume, because
 * onResume registers this fragment as its listener.
 */
public class CourseMuluFragment extends BaseFragment<CourseMuluFragmentBinding> implements RingOperator.BleConnectDetail {
    private static final String TAG = "CourseMuluFragment";

    /**
     * Static, so all instances share it. okConnect only launches the detail screen while it is
     * false. This class sets it true once the network check passes and back to false only when the
     * network is missing.
     */
    public static volatile boolean isJump_CourseMulu = false;   //是否已经调到了训练详情页
    private final RequestUtil requestUtil = new RequestUtil();


    private int mind_id;
    private SharedPreferences sharedPreferences;
    private String ringCode = "";
    private String toyCode = "";
    CourseMuluAdapter adapter;
    /**
     * Open flag from the last course response; it is passed to the adapter alongside the
     * catalogue.
     */
    int isOpen = 0;
    /**
     * Holds the catalogue items that tap positions index into; getCourseDetail replaces it with
     * the server's catalogue on each successful load.
     */
    List<CourseBeanDetailV3.DataDTO.CatalogueDTO> lists = new ArrayList<>();
    private Dialog progressDialog;
    private Dialog bleDialog;
    private Dialog failDialog;
    private int isPlay = 0;
    private String msg = "";
    private String uuid;
    private int courseType = 1;
    private String toy_Uuid = "";
    private Dialog readyToyDialog;
    /**
     * Type tag passed to RingOperator when scanning. onScanning, onConnectSuccess and
     * onCharacteristicChanged ignore callbacks that carry any other type.
     */
    private int bleConnectType = 20;
    private RingOperator ringOperator;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set when the user cancels the progress dialog, and reset when they confirm the wear prompt.
     * While it is true, the scan-finished and broadcast paths do not pop the failure dialog.
     */
    private boolean isClickCancelKey = false;
    private int musicTime;
    private String museImage;
    private String musicUrl;
    /**
     * Created once in initData. It is stopped on cancel, on broadcast failure and in onDestroy,
     * and started 600 ms after a successful connect.
     */
    private AutoTimerTask mTask;
    /**
     * Receive flag from the last course response, forwarded to the adapter with the catalogue.
     */
    int isReceive;
    public static final int REQUEST_ENABLE_BT = 102;  //确定打开蓝牙

    /**
     * Stores the id in the arguments bundle so that initView can read it back. Without arguments,
     * mind_id stays 0.
     */
    public static CourseMuluFragment newInstance(int mind_id) {
        CourseMuluFragment fragment = new CourseMuluFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mind_id", mind_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fetches the course by id with the stored access token, or with the request helper's default
     * token if none is stored. The loading view stays visible until a response or an error
     * arrives.
     */
    private void getCourseDetail() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The URL is the course endpoint plus "/" plus the id. For id 42 the path ends in "/42".
        requestUtil.http_v3.async(requestUtil.getCOURSE()+"/"+mind_id)
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String response = result.getBody().toString();
                    Log.i("v3getCourseDetail", response);
                    try {
                        JSONObject JSON = new JSONObject(response);
                        int status = JSON.getInt("status");
                        String message = JSON.getString("message");

                        //状态成功
                        if (status==1){

                            CourseBeanDetailV3 courseBeanDetailV3= new Gson().fromJson(response,CourseBeanDetailV3.class);

                            // Empties the previous list object before the field is pointed at the
                            // new catalogue below.
                            if (lists != null && lists.size() > 0) {
                                lists.clear();
                            }

                            // Assumes getData() is non-null. A parse failure or null data throws
                            // into the catch below, which still hides the loader.
                            isReceive=courseBeanDetailV3.getData().getIs_receive();
                            isOpen=courseBeanDetailV3.getData().getIs_open();
                            isPlay=courseBeanDetailV3.getData().getIs_play();
                            msg=courseBeanDetailV3.getData().getMsg();
                            uuid=courseBeanDetailV3.getData().getUUID();
                            lists=courseBeanDetailV3.getData().getCatalogue();
                            // A detached fragment has no activity to post to, so the result is
                            // dropped and the loader is left as is.
                            if (getActivity() == null) {
                                return;
                            }
                            // The response callback may run off the main thread, so view changes
                            // are posted to the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    // An empty or null catalogue leaves the adapter with whatever
                                    // data it already had.
                                    if (lists != null && lists.size() > 0) {
                                        adapter.setData(lists,isReceive,isOpen);
                                    }
                                }
                            });
                        }else {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(getActivity(), message);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                        }
                    }

                })
                .setOnException(e -> {
                    e.printStackTrace();
                    // Posts through the view itself rather than the activity, so this path needs
                    // no activity reference.
                    dataBindingUtil.loadView.post(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                })
                .get();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_mulu_fragment;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            mind_id = getArguments().getInt("mind_id");
        }
        // Must run before getCourseDetail and requestUserInfo, because both read the access token
        // from these preferences.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    /**
     * Loads the user's equipment. It fills ringCode from the "brain" serials and toyCode from the
     * toy serials, then starts toyUuid for each matching toy.
     */
    private void requestUserInfo() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String response = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + response);
                    //解析json
                    try {
                        JSONObject JSON = new JSONObject(response);
                        int status = JSON.getInt("status");
                        String message = JSON.getString("message");
                        if (status == 1) {
                            JSONObject dataObject = JSON.getJSONObject("data");
                            try {
                                // getJSONObject and getJSONArray throw when a key is missing. A
                                // missing "brain" array therefore lands in the inner catch and
                                // skips the toy lookup as well.
                                JSONObject equipmentObject = dataObject.getJSONObject("equipment");
                                if (equipmentObject.length() != 0) {
                                    JSONArray ringJSONArray = equipmentObject.getJSONArray("brain");
                                    if (ringJSONArray != null) {
                                        ArrayList<String> ringSns = DataOperator.transJsonArrToArrList(ringJSONArray, "sn");
                                        // Each serial overwrites the previous one, so the last
                                        // serial wins. For ["A", "B"], ringCode ends as "B".
                                        for (int i = 0; i < ringSns.size(); i++) {
                                            ringCode = ringSns.get(i);

                                            Log.i(TAG, "requestUserInfo: ringCode:" + ringCode);
                                        }
                                    }
                                    JSONArray toyJSONArray = equipmentObject.getJSONArray("toys");
                                    if (toyJSONArray != null) {
                                        ArrayList<String> toySns = DataOperator.transJsonArrToArrList(toyJSONArray, "sn");
                                        for (int i = 0; i < toySns.size(); i++) {
                                            // Only serials containing "SW" are taken. toyUuid
                                            // reads toyCode when it builds its URL, so each match
                                            // requests its own serial. toy_Uuid ends up as
                                            // whichever response is handled last.
                                            if (toySns.get(i).contains("SW")) {
                                                toyCode = toySns.get(i);
                                                toyUuid();
                                                Log.i(TAG, "requestUserInfo: toyCode:有水舞");
                                            }
                                        }
                                    }
                                } else {
                                    // With no equipment, ringCode and toyCode stay empty, so item
                                    // taps stop at the no-ring toast.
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
                .setOnException(e -> e.printStackTrace())
                .get();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResdume: 重新进来了");
        // Reloads the course on every resume, so returning from the detail screen shows fresh open
        // and receive state.
        getCourseDetail();

        // A new operator is built on each resume and this fragment is registered on it. This is
        // how the scan, connect and notify callbacks below reach this instance.
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
    }

    /**
     * Sets the list's bottom margin by CourseMindFulActivity.isVisible: 70 dp when it is true, 5
     * dp otherwise. New params replace the old ones, so only the size and margin set here apply.
     */
    private void updateRecyclerUi() {
        if (CourseMindFulActivity.isVisible){
            Log.i(TAG, "updateRecyclerUi: xians");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            params.bottomMargin=ToolUtil.dpToPx(getResources(),70);
            dataBindingUtil.haveData.setLayoutParams(params);
        }else{
            Log.i(TAG, "updateRecyclerUi: 不xians");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            params.bottomMargin=ToolUtil.dpToPx(getResources(),5);
            dataBindingUtil.haveData.setLayoutParams(params);
        }
    }

    private static final String TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST = "TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST";
    /**
     * Handles the toy connect-failure broadcast. It closes the progress and ready dialogs, stops
     * the timer, and shows the failure dialog after 200 ms.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST.equals(action)) {
                Log.i(TAG, "发送教具一对一连接命令: 来了 弹出失败");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (readyToyDialog != null) {
                    readyToyDialog.dismiss();
                }
                dataBindingUtil.muluList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The 200 ms delay lets the dismissed dialogs close first. The failure
                        // dialog is skipped if it is already showing, if the user cancelled, or if
                        // Bluetooth is off.
                        if (failDialog != null && !failDialog.isShowing() && !isClickCancelKey && mBluetoothAdapter.isEnabled()) {
                            failDialog.show();
                        }
                    }
                }, 200);
                if (mTask != null) {
                    mTask.stop();
                }
            }

        }
    };

    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST);
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action. The receiver is
        // registered on the activity, which onDestroy unregisters it from.
        ContextCompat.registerReceiver(getActivity(), mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Later code calls isEnabled on this adapter, so a device without Bluetooth only gets the
     * toast here.
     */
    private void initBluetooth() {
        BluetoothManager mBluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initData() {
        Log.i(TAG, "initData: ");
        // Registered here and removed in onDestroy, because these static registries would
        // otherwise keep calling a destroyed fragment.
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);
        updateRecyclerUi();
        //广播
        regisBroadCastRecerver();
        //蓝牙
        initBluetooth();
        //课程刷新
        MuluPageListener.addOnPageFreshListener(pageListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.muluList.setLayoutManager(layoutManager);
        // Reuses an existing timer, so a second initData does not replace one that may be running.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        adapter = new CourseMuluAdapter(getActivity());
        // Starts the adapter with the current, possibly empty, list and an open flag of 0 until
        // getCourseDetail delivers real values.
        adapter.setData(lists,isReceive,0);
        dataBindingUtil.muluList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseMuluAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A ring serial and a toy serial must both be known before any scan. Both come
                // from requestUserInfo.
                if (TextUtils.isEmpty(ringCode)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_ring_home));
                    return;
                }
                if (TextUtils.isEmpty(toyCode)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_toy_sw));
                    return;
                }
                Log.i(TAG, "onCldick: 可以去训练" + ringCode + "__" + toyCode);



                // Position indexes lists, so lists must be the same list the adapter is showing.
                musicTime=lists.get(position).getMusic_time();
                musicUrl=lists.get(position).getMusic_url();
                museImage=lists.get(position).getImg();

                //弹出将佩戴教具的提示弹窗

                Button toButton = bleDialog.findViewById(R.id.toButton);
                Button okButton = bleDialog.findViewById(R.id.okButton);
                toButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    }
                });
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bleDialog.dismiss();
                        // Clears any earlier cancel, so failures in this new attempt can show the
                        // failure dialog again.
                        isClickCancelKey = false;
                        // The 200 ms delay lets the wear prompt close before the ready dialog
                        // opens.
                        dataBindingUtil.muluList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Button dialokButton = readyToyDialog.findViewById(R.id.okButton);
                                ImageView toyImageView = readyToyDialog.findViewById(R.id.toyIconImageView);
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), RingOperator.toyImage_icon[0]);
                                toyImageView.setImageBitmap(bitmap);
                                dialokButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        readyToyDialog.dismiss();
                                        // startScanByToyMed checks Bluetooth again and returns
                                        // after its own enable request if the adapter is still
                                        // off.
                                        if (!mBluetoothAdapter.isEnabled()) {
                                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                        }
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
        });
        requestUserInfo();
        dialogInit();
    }

    /**
     * Builds the four dialogs once per initData. The ready dialog receives toyCode as it stands at
     * this moment.
     */
    private void dialogInit() {
        progressDialog = DialogUtils.initProcessDialog(getActivity());
        bleDialog = DialogUtils.initToBleDialog(getActivity());
        readyToyDialog = DialogUtils.initReadyConnectRingAndToyDialog(getActivity(), toyCode);
        failDialog = DialogUtils.initFailDialog(getActivity());
        Button cancelButton = failDialog.findViewById(R.id.cancelButton);
        Button retryButton = failDialog.findViewById(R.id.retryButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RingOperator.closeRing();
                // closeRing runs before disconnectRing so the ring is told to stop before the link
                // drops.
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
                // Waits 100 ms after the disconnect before rescanning, which gives the teardown
                // time to complete.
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
     * Sets the scan rule to the ring serial before scanning again.
     */
    private void reConnectBle() {
        RingOperator.setScanRule(ringCode);
        startScanByToyMed();
    }

    /**
     * With Bluetooth on, it starts a scan of the fragment's connect type and shows a cancellable
     * progress dialog 200 ms later. With Bluetooth off, it only asks to enable it, and the user
     * must start again.
     */
    private void startScanByToyMed() {
        Log.i(TAG, "扫描: 水母冥想");
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return;
        }
        ringOperator.setBleDeviceScan(bleConnectType);
        dataBindingUtil.muluList.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button cancelButton = progressDialog.findViewById(R.id.cancelButton);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel flag is set first, so the scan-finished and failure paths
                        // that fire during teardown stay quiet.
                        isClickCancelKey = true;
                        BleManager.getInstance().cancelScan();
                        RingOperator.closeRing();
                        // The staggered delays order the teardown: close now, disconnect at 200
                        // ms, dismiss the dialog at 400 ms.
                        dataBindingUtil.muluList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RingOperator.disconnectRing(dataBindingUtil.muluList);
                            }
                        }, 200);
                        dataBindingUtil.muluList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, 400);
                        if (mTask != null) {
                            mTask.stop();
                        }
                    }
                });
                progressDialog.show();
            }
        }, 200);
    }

    @Override
    public void onStartConnect(int type) {
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int type, BleException exception) {
        // Unlike the scan-finished path, this does not check isClickCancelKey. A failed connect
        // shows the failure dialog whenever Bluetooth is on.
        progressDialog.dismiss();
        if (mBluetoothAdapter.isEnabled()) {
            dataBindingUtil.muluList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    failDialog.show();
                }
            }, 200);
        }
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt gatt, int status) {
        // Callbacks for other connect types are ignored, so other screens sharing RingOperator do
        // not trigger this flow.
        if (type == bleConnectType) {
            // Announces the connection app-wide before notifications are set up.
            Intent intent = new Intent("DEVICE_BLECONNECTSUCCESS_ACTION");
            MyApplication.getInstance().sendBroadcast(intent);
            // Notifications are enabled only when RingOperator confirms the needed characteristic.
            // Otherwise the failure is only logged.
            if (RingOperator.checkChar(type)) {
                bleDeviceNotify(type);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getResources().getString(R.string.fail_find_notify));
            }
            // Starts the timer with the value 11 after 600 ms, which lets the notification setup
            // in bleDeviceNotify proceed first.
            dataBindingUtil.muluList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTask != null) {
                        mTask.start(11, null, null, null);
                    }
                }
            }, 600);
        }
    }

    /**
     * Enables notify on the main characteristic, then on the second one 300 ms later if
     * RingOperator has one. The delay keeps the two requests apart.
     */
    private void bleDeviceNotify(int type) {
        BleDevice ring_Device = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, type);
        dataBindingUtil.muluList.postDelayed(new Runnable() {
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

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int type, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        Log.i(TAG, "蓝牙重连: 蓝牙断开");
        // Sent for any connect type, unlike the success broadcast, which is limited to this
        // fragment's type.
        Intent disconnectIntent = new Intent("DEVICE_DISCONNECT_ACTION");
        MyApplication.getInstance().sendBroadcast(disconnectIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDesdtroy: ddf");
        if (mTask != null) {
            mTask.stop();
            // Also clears callbacks already queued on the timer, so none run after the fragment is
            // gone.
            mTask.removeCallbacksAndMessages(null);
        }
        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
        MuluPageListener.removeOnPageFreshListener(pageListener);
        // The ring is disconnected whenever this fragment is destroyed, whether or not a session
        // was started.
        RingOperator.disconnectRing(dataBindingUtil.muluList);
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Registers the toy serial with the server and stores the returned UUID in toy_Uuid.
     * onCharacteristicChanged passes that UUID to ResponseHandler.
     */
    private void toyUuid() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The serial is appended directly to the add-device endpoint, so each call targets the
        // toyCode that is current at call time.
        String s = requestUtil.ADD_DEVICE() + toyCode;
        Log.i(TAG, "uuid toyCode: " + toyCode);
        requestUtil.http.async(s)
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String response = result.getBody().toString();
                    Log.i("uuid toyCode", response);

                    try {
                        JSONObject JSON = new JSONObject(response);
                        int status = JSON.getInt("status");
                        String message = JSON.getString("message");
                        // Status 0 means the server refused, and its message is shown. Any other
                        // status must carry data.UUID, or the JSONException path is taken.
                        if (status == 0) {
                            try {
                                MyToast.showModelToast(getActivity(), message);
                            } catch (Exception e) {
                                // This fallback handles a toast failing off the main thread by
                                // showing it on the main thread instead.
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
                                }
                            }
                        } else {
                            JSONObject dataObject = JSON.getJSONObject("data");
                            toy_Uuid = dataObject.getString("UUID");
                            Log.i(TAG, "uuid toyCode :" + toy_Uuid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                })
                .setOnException(e -> e.printStackTrace())
                .get();
    }

    @Override
    public void onScanStarted(boolean success, int type) {
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int type) {
    }

    @Override
    public void onNotifyFailure(BleException exception, int type) {
    }

    /**
     * Converts each notification to hex text and hands it to ResponseHandler together with the toy
     * UUID, toy serial and timer. ResponseHandler's okConnect callback decides whether to move on.
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int type) {
        if (type == bleConnectType) {
            // Data from a device that has already dropped is ignored.
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String s = HexUtil.formatHexString(data);
                Log.i(TAG, "onCharacteristicChanged: 收到20 ：" + s + "__" + toyCode + "__" + toy_Uuid);
                ResponseHandler.detectResponseForCourseMulu(MyApplication.getInstance(), bleDevice, s, toy_Uuid, toyCode, mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean flag, int toyPower, int wdPower) {
                        Log.i(TAG, "onCharacteristicChanged: okConnect__" + flag + "__" + isJump_CourseMulu);
                        // This guard lets the detail screen open once even if okConnect fires
                        // several times.
                        if (!isJump_CourseMulu) {
                            Log.i(TAG, "onCharacteristicChanged: isJump_CourseMulu__" + isJump_CourseMulu);
                            // Training needs the network. Without it, the flag is cleared and the
                            // ring is closed, then disconnected 200 ms later, so the user can
                            // retry from the list.
                            if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                Log.i(TAG, "没有网络，不能开始训练 ");
                                MyToast.showModelToast(getActivity(), getResources().getString(R.string.train_nonetwork));
                                isJump_CourseMulu = false;
                                if (progressDialog != null) progressDialog.dismiss();
                                RingOperator.closeRing();
                                dataBindingUtil.muluList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RingOperator.disconnectRing(dataBindingUtil.muluList);
                                    }
                                }, 200);
                                return;
                            } else {
                                // Set as soon as the network check passes, before flag is
                                // examined.
                                isJump_CourseMulu = true;
                            }
                            if (flag) {
                                //跳转到课程详情
                                Log.i(TAG, "onCharacteristicChanged: isOk" + flag);
                                if (progressDialog != null) progressDialog.dismiss();

                                Log.i(TAG, "okConnectf: " + flag);

                                // A detached fragment cannot start an activity, so it returns here
                                // after closing the progress dialog.
                                if (getActivity() == null) {
                                    Log.i(TAG, "okConnect: activity为空");
                                    return;
                                } else {
                                    Log.i(TAG, "okConnect: activity不为空");
                                }
                                ringOperator.showBleSuccessToast(getActivity());
                                // The extras carry the tapped item's music time, URL and image,
                                // the course id, the power value from okConnect, and this
                                // fragment's course type of 1.
                                Intent intent = new Intent(getActivity(), CourseDetailMedActivity.class);
                                intent.putExtra("device_id", 10);
                                intent.putExtra("toyPower", toyPower);
                                intent.putExtra("time",musicTime);
                                intent.putExtra("museImage", museImage);
                                intent.putExtra("course_id",mind_id);
                                intent.putExtra("musicUrl",musicUrl);
                                intent.putExtra("type",courseType);
                                intent.putExtra("typeisForth",false);
                                startActivity(intent);
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * When Bluetooth is reported switched off, it closes the failure and progress dialogs so they
     * do not stay up over a dead link.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener=new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isOkSwitch) {
            if (isOkSwitch) {

                Log.i(TAG, "toOffSwitch: ");
                if (failDialog != null) failDialog.dismiss();
                if (progressDialog != null) progressDialog.dismiss();
            }
        }
    };
    /**
     * The flag argument is ignored. Every refresh recomputes the margin and reloads the course.
     */
    MuluPageListener.PageListener pageListener=new MuluPageListener.PageListener() {
        @Override
        public void tofresh(boolean flag) {
            updateRecyclerUi();
            getCourseDetail();
        }
    };

    /**
     * Stops at the first advertised name that exactly matches ringCode. For example, with ringCode
     * "R1" and names "X" then "R1", the scan is cancelled at "R1" and a connect starts. Devices
     * with no name never match.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int type) {
        Log.i(TAG, "onScanning: ");
        if (type == bleConnectType) {
            Log.i(TAG, "startScan: 正在扫描");
            if (!TextUtils.isEmpty(ringCode)) {
                Log.i(TAG, "onScanning:ringcode " + ringCode);
            }
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                Log.i(TAG, "onScanning:name " + bleDevice.getName());
            }
            if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(ringCode)) {
                if (bleDevice.getName().equals(ringCode)) {
                    Log.i(TAG, "startScan: 扫描到了");
                    // The device is saved on RingOperator first, because bleDeviceNotify and
                    // onScanFinished read it from there.
                    RingOperator.setRing_Device(bleDevice);
                    BleManager.getInstance().cancelScan();
                    connect(bleDevice, type);
                }
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> resultList, int type) {
        // A null stored device means nothing matched. The progress dialog then closes and the
        // failure dialog follows after 200 ms unless the user cancelled or Bluetooth is off.
        BleDevice ringdevice = RingOperator.getRing_Device();
        if (ringdevice == null) {
            Log.i(TAG, "99999: 000000");
            progressDialog.dismiss();

            if (!isClickCancelKey && mBluetoothAdapter.isEnabled()) {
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
     * Hands off to RingOperator, which sets up the service and connects. The outcome returns
     * through onConnectSuccess or onConnectFail.
     */
    private void connect(BleDevice bleDevice, int type) {
        Log.i(TAG, "connect: " + type + "__" + bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, type);
    }
}
