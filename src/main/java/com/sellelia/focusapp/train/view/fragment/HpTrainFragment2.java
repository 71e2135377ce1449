/*
 * Runs the training home screen. It loads the child's profile and bound devices from the server,
 * shows the devices in a horizontal list, and lets the user start a Bluetooth session with the
 * ring alone or with the ring and a teaching toy. A tap on a device sets the shared session fields
 * (isToy, toyXunlianType, isMinxiangOrZhuanzhuli, study_type, toyCode) and opens a chain of
 * dialogs built by DialogShowUtil that ends in one of the startScan methods. RingOperator reports
 * scan, connect and notify events back through the BleConnectDetail callbacks. Notify success
 * starts AutoTimerTask, and every hex reply from the device goes to ResponseHandler, which moves
 * the timer to the next step and, at the end, opens a detail activity once. Global listener
 * registries and a broadcast receiver trigger getTrain or reConnectBle, and onDestroy removes
 * them.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.Manifest;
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
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sellelia.focusapp.App;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.home.model.ToyDeviceIdBean;
import com.sellelia.focusapp.home.adapter.TrainToyAdapter;
import com.sellelia.focusapp.home.listener.BleReconnectListener;
import com.sellelia.focusapp.home.listener.DeviceChangeListener;
import com.sellelia.focusapp.home.listener.ToyDisconnctListener;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.HpActivity;
import com.sellelia.focusapp.login.view.activity.JumpBabyActivity;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.record.view.activity.RecordActivity;
import com.sellelia.focusapp.train.controller.TrainTabAdapter;
import com.sellelia.focusapp.train.view.activity.DetailConcentrationActivity;
import com.sellelia.focusapp.train.view.activity.DetailMedActivity;
import com.sellelia.focusapp.train.view.activity.ReadyGameBoxActivity;
import com.sellelia.focusapp.train.bean.TrainBeanV2;
import com.sellelia.focusapp.train.listener.ToFreshListener;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.databinding.FragmentHpTrain3Binding;
import com.sellelia.focusapp.dialog.CommonDialog;
import com.sellelia.focusapp.listener.FinishMainPageListener;
import com.sellelia.focusapp.listener.JumpBabyFreshListener;
import com.sellelia.focusapp.me.view.fragment.JinjiActivity;
import com.sellelia.focusapp.me.view.fragment.RatioDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RingOperator.BleConnectDetail so that the RingOperator built in onResume reports
 * every scan, connect, notify and data event to this fragment. These callbacks use progressDialog,
 * failDialog, mTask and dataBindingUtil, which are created in initData, so they depend on initData
 * having run first.
 */
public class HpTrainFragment2 extends BaseFragment<FragmentHpTrain3Binding> implements RingOperator.BleConnectDetail {
    private SharedPreferences sharedPreferences;
    /**
     * Supplies the endpoint URLs, the default token and two HTTP clients: http_v2 for getTrain,
     * and http for requestdeviceId and addDevice.
     */
    private RequestUtil requestUtil = new RequestUtil();

    private static final String TAG = "HpTrainFragment";
    /**
     * getTrain overwrites this from the server. While it is 0, a device tap and the start button
     * both show msg and never begin a connection.
     */
    private int isPlay = 1;//训练开关，1:开启，0：训练停用
    private String msg = "";//训练停用提示文本
    /**
     * Today's game type from getTrain. The start button passes it to ReadyGameBoxActivity as
     * game_type.
     */
    int gameType = 0;
    /**
     * Today's finish flag, overwritten by each successful getTrain.
     */
    int isFinish = 0;
    /**
     * First entry of the user's promotion list. It is written to the promotion text view, and the
     * jinji click reads that view's text back.
     */
    String promotionsName = "";

    /**
     * getTrain sets this from the equipment serial that contains "AI". When it is empty, item taps
     * and the start button show a no-ring toast, and onScanning matches no device.
     */
    String ringCode = "";//脑环唯一号
    /**
     * Serial of the tapped toy item. A tap on the ring item clears it. Timer step 3 receives it,
     * it picks the toy icon, and it looks up the device id in toyDeviceIdList.
     */
    private String toyCode = "";//教具唯一号
    /**
     * Set just before a ring-only scan. After the open-ring reply, true sends the session to
     * DetailConcentrationActivity and false sends it to DetailMedActivity.
     */
    private boolean isConcentration = false;
    /**
     * True after a toy item tap and false after a ring item tap. It chooses the toy or ring-only
     * path in reConnectBle and in the open-ring reply handling.
     */
    private boolean isToy = false;
    /**
     * The value stays after the mode dialog closes, so reConnectBle and the one-to-one reply
     * branch reuse the user's last choice.
     */
    private int isMinxiangOrZhuanzhuli = 1;//1:冥想，2：转注力

    /**
     * 0 for toy sessions and for the ring's first mode. For the second mode, selectRadioType sets
     * a value from 5 to 10. It is passed to DetailConcentrationActivity.
     */
    private int study_type = 0;

    /**
     * UUID of the tapped toy item. It is sent together with the ring MAC when the MAC reply starts
     * timer step 2.
     */
    private String toy_Uuid = "";
    /**
     * Device id passed to DetailConcentrationActivity for toy sessions. It starts at 7 and is
     * replaced by the id of the last toyDeviceIdList entry whose sn is contained in toyCode. It is
     * never reset, so with no match it keeps whatever an earlier session set.
     */
    private int tempDeviceID = 7;
    /**
     * Filled by requestdeviceId. It maps toy serials to device ids.
     */
    private List<ToyDeviceIdBean.DataDTO> toyDeviceIdList = new ArrayList<>();

    /**
     * An inner-class instance, so it reads and writes this fragment's session fields, dialogs and
     * timer directly.
     */
    private final ResponseHandler responseHandler = new ResponseHandler();
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();

    /**
     * Static, so the flag outlives this fragment instance. Once it is true, later open-ring or
     * power replies do not open DetailMedActivity again. This class only ever sets it to true, so
     * another jump needs someone else to clear it.
     */
    public volatile static boolean isJump_DetailMed = false;//是否已跳转冥想页面
    /**
     * Same rule as isJump_DetailMed, but for DetailConcentrationActivity. The ring-only
     * concentration path and toy types 2 and 3 share it.
     */
    public volatile static boolean isJump_DetailConcentration = false;//是否已跳转专注力训练页面
    TrainToyAdapter adapter;
    /**
     * The dialog chain sets this before any toy scan. reConnectBle uses it to pick the scan type,
     * and ResponseHandler uses it to pick the next command step and the target activity.
     */
    private int toyXunlianType = 3;//1:水母冥想, 2:水母专注力, 3:非水母教具或脑环
    /**
     * getTrain replaces this on the UI thread. Item taps index into it by the adapter position, so
     * it must match what the adapter shows.
     */
    List<TrainBeanV2.DataDTO.EquipmentDTO> equipmentDTOList = new ArrayList<>();
    /**
     * Second promotion entry parsed as a float. It keeps its previous value when the list has
     * fewer than two entries. JinjiActivity receives it truncated to an int.
     */
    private float promotionDiff;

    /**
     * Last ring battery level, parsed from a "02" data packet.
     */
    private int ringPower = 0;
    /**
     * Set to true when the first low-battery dialog is shown, and never cleared in this class. As
     * a result, at most one low-power dialog, for the ring or the toy, appears per fragment
     * instance.
     */
    private boolean lowPower = false;

    /**
     * Built in initData and called by ResponseHandler when the toy-disconnect reply arrives.
     */
    private ToyDisconnctListener toyDisconnctListener;

    /**
     * The most recent ring-and-toy ready dialog. It is kept so that connection failures can
     * dismiss it.
     */
    private Dialog readyToyDialog;


    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code passed with the system enable-Bluetooth prompt.
     */
    public final static int REQUEST_ENABLE_BT = 102;

    /**
     * Created once in initData. It is shown while scanning or connecting, and dismissed on
     * failure, on disconnect, on a ring or toy success reply, and in onResume.
     */
    private Dialog progressDialog;
    private Dialog failDialog;
    /**
     * Replaced on every onResume, and the new instance gets this fragment as its listener.
     */
    private RingOperator mRingOperator;

    /**
     * Command timer that sends device commands by step number. onNotifySuccess starts it,
     * ResponseHandler moves it to later steps, failures stop it, and onDestroy clears it.
     */
    private AutoTimerTask mTask;
    /**
     * Launches ScannerActivity. Its callback sends the scanned code to addDevice.
     */
    private ActivityResultLauncher<Intent> launchScannerActivity;

    /**
     * Shared mode-choice dialog for ring items and "SW" items. It is created on first use, and
     * each tap replaces its button listener.
     */
    private CommonDialog dialog;

    /**
     * Pager adapter behind the two tabs set up in initData.
     */
    private TrainTabAdapter trainTabAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hp_train3;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Registered in initData and removed in onDestroy. A refresh event from elsewhere in the app
     * reloads the training data.
     */
    ToFreshListener.FreshListener freshListener = new ToFreshListener.FreshListener() {
        @Override
        public void toFresh(boolean isFresh) {
            getTrain();
        }
    };

    /**
     * Reloads the training data when the page-refresh registry fires, for example after the child
     * is switched.
     */
    private JumpBabyFreshListener.PageFreshListener pageFreshListener = new JumpBabyFreshListener.PageFreshListener() {
        @Override
        public void toFreshPage(boolean isFresh) {
            getTrain();
        }
    };

    /**
     * Handles the one-to-one connection failure broadcast. It closes the progress and ready
     * dialogs, shows failDialog 200 ms later, and stops the timer so that no more commands are
     * sent.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(intent.getAction())) {//一对一连接失败
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (readyToyDialog != null) {
                    readyToyDialog.dismiss();
                }

                dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The null and isShowing checks stop failDialog from being shown twice
                        // when another failure path has already shown it.
                        if (failDialog != null && !failDialog.isShowing()) {
                            failDialog.show();
                        }
                    }
                }, 200L);

                if (mTask != null) {
                    mTask.stop();
                }
            }
        }
    };

    /**
     * Restarts the main screen: it finishes the host activity and then starts a new HpActivity.
     */
    FinishMainPageListener.PageFinishListener pageFinishListener = new FinishMainPageListener.PageFinishListener() {
        @Override
        public void toFinish(boolean isFinsh) {
            getActivity().finish();

            Intent intent=new Intent(getActivity(), HpActivity.class);
            startActivity(intent);

        }
    };

    /**
     * A device-change event reloads the data, which rebuilds the device list and ringCode.
     */
    private DeviceChangeListener.ChangeListener changeListener = new DeviceChangeListener.ChangeListener() {
        @Override
        public void change(boolean isChange) {

            getTrain();

        }
    };

    /**
     * A reconnect request repeats the last session's scan through reConnectBle, using the session
     * fields saved from the last tap.
     */
    BleReconnectListener.ReconnectListener reconnectListener = new BleReconnectListener.ReconnectListener() {
        @Override
        public void toReconnect(boolean isReconnect) {
            Log.i(TAG, "toRecondnect: " + isReconnect);
            reConnectBle();
        }
    };

    @Override
    public void onStartConnect(int RingOrToy) {
        Log.i("connecting...", "onStartConnect: " + RingOrToy);
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int RingOrToy, BleException exception) {
        Log.i("connecting...", "onConnectFail: " + RingOrToy);
        Intent i2 = new Intent("DEVICE_BLECONNECTFIAL_ACTION");
        getContext().sendBroadcast(i2);


        progressDialog.dismiss();
        if (readyToyDialog != null) {
            readyToyDialog.dismiss();
        }

        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                failDialog.show();
            }
        }, 200L);
    }

    @Override
    public void onConnectSuccess(BleDevice device, int RingOrToy, BluetoothGatt gatt, int status) {
        Log.i("connecting...", "onConnectSuccess: " + RingOrToy);
        Intent i2 = new Intent("DEVICE_BLECONNECTSUCCESS_ACTION");
        getContext().sendBroadcast(i2);

        Log.i(TAG, "onConnectSuccess: " + RingOrToy + "___" + getString(R.string.connect_success));
        if (RingOperator.checkChar(RingOrToy)) {
            bleDeviceNotify(RingOrToy);
        } else {
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
        }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int RingOrToy, BleDevice device, BluetoothGatt gatt, int status) {
        Log.i("connecting...", "onDisConnected: " + RingOrToy);
        Intent i2 = new Intent("DEVICE_DISCONNECT_ACTION");
        getContext().sendBroadcast(i2);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onScanStarted(boolean success, int RingOrToy) {
        Log.i("connecting...", "onScanStarted: " + RingOrToy);
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int RingOrToy) {
        Log.i("connecting...", "onLeScan: " + RingOrToy);
    }

    @Override
    public void onScanning(BleDevice device, int RingOrToy) {
        Log.i("connecting...", "onScanning: " + RingOrToy);
        if (!TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(ringCode) && device.getName().equals(ringCode)) {
            Log.i("连接脑环", getString(R.string.find_Brain_circle_success) + "__" + RingOrToy);
            RingOperator.setRing_Device(device);
            BleManager.getInstance().cancelScan();
            connect(device, RingOrToy);
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int RingOrToy) {
        Log.i("connecting...", "onScanFinished: ");
        if (RingOperator.getRing_Device() == null) {
            Log.i(TAG, "99999: 000000");

            progressDialog.dismiss();
            if (readyToyDialog != null) {
                readyToyDialog.dismiss();
            }

            dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    failDialog.show();
                }
            }, 200L);
        }

    }

    @Override
    public void onNotifySuccess(BleDevice device, int RingOrToy) {
        Log.i("connecting...", "onNotifySuccess: " + RingOrToy);
        if (null != mTask) {
            if (RingOrToy == 1) {
                Log.i("connecting", "detectResponse: 冥想 继续发指令");
                mTask.start(6, null, null, null);

            } else if (RingOrToy == 2) {
                Log.i(TAG, "detectResponse: 专注力训练 继续发指令");
                mTask.start(10, null, null, null);
            } else if (RingOrToy == 3) {
                Log.i(TAG, "detectResponse: 专注力训练 继续发指令");
                mTask.start(5, null, null, null);
            } else if (RingOrToy == 4) {
                Log.i(TAG, "detectResponse: 水母冥想 教具 继续发指令");
                mTask.start(5, null, null, null);
            } else if (RingOrToy == 5) {
                Log.i(TAG, "detectResponse: 水母专注力 继续发指令");
                mTask.start(5, null, null, null);
            }

        } else {
            Log.i("connecting", "detectResponse: mTask为空");
        }
    }

    @Override
    public void onNotifyFailure(BleException exception, int RingOrToy) {
        Log.i("connecting...", "onNotifyFailure: ");
    }

    @Override
    public void onCharacteristicChanged(BleDevice device, byte[] data, int RingOrToy) {
        Log.i("connecting...", "onCharacteristicChanged: " + RingOrToy);
        //收到回执
        if (BleManager.getInstance().isConnected(device)) {
            String str = HexUtil.formatHexString(data);
            Log.i(TAG, "onCharacteristicChanged: 收到1：" + str);
            responseHandler.detectResponse(App.getContext(), str);
        }
    }

    /**
     * RingOperator sets up the service for this device and starts the connection. Its outcome
     * comes back through onConnectSuccess or onConnectFail.
     */
    private void connect(BleDevice bleDevice, int RingOrToy) {
        Log.i("connecting...", "connect: " + RingOrToy + "__" + bleDevice.getMac());
        mRingOperator.setBleDeviceServiceAndConnect(bleDevice, RingOrToy);
    }

    /**
     * Turns on notifications for the main notify characteristic straight away. One second later,
     * it turns them on for the second characteristic too, but only if RingOperator reports one.
     * Both calls use the ring device and service UUID read here.
     */
    private void bleDeviceNotify(int RingOrToy) {
        BleDevice ringDevice = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();

        mRingOperator.setBleDeviceNotify(ringDevice, serviceUUID, notifyUUID, RingOrToy);

        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID2 = RingOperator.getNotifyUUID1();

                if (!TextUtils.isEmpty(notifyUUID2)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    mRingOperator.setBleDeviceNotify(ringDevice, serviceUUID, notifyUUID2, RingOrToy);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");

                }
            }
        }, 1000);


    }


    /**
     * Shows the loading view and fetches the page data using the stored token, or the default
     * token when none is stored. On status 1, it parses TrainBeanV2 on the response thread and
     * applies the result to the views on the UI thread. Other statuses hide the loading view and
     * show a toast, unless the message contains the add-baby prompt. An exception while parsing is
     * only printed, and the loading view is left as it is.
     */
    final void getTrain() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);

        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getEDUCATE())
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {

                    final String repose = result.getBody().toString();
                    Log.i("getTrainrepose", repose);
                    try {
                        JSONObject jsonObject = new JSONObject(repose);
                        int status = jsonObject.getInt("status");
                        final String message = jsonObject.getString("message");

                        if (status == 1) {
                            final Gson gson = new Gson();
                            TrainBeanV2 trainBean = gson.fromJson(repose, TrainBeanV2.class);
                            // These chained getters expect data, today_game and userInfo to be
                            // present. If one is null, an exception is thrown and caught below, so
                            // nothing on screen changes.
                            isFinish = trainBean.getData().getToday_game().getIs_finish();
                            gameType = trainBean.getData().getToday_game().getGame_type();
                            isPlay = trainBean.getData().getIs_play();
                            msg = trainBean.getData().getMsg();

                            int baby_id = trainBean.getData().getUserInfo().getId();
                            int quarts = trainBean.getData().getUserInfo().getQuarts();
                            String ratio = trainBean.getData().getUserInfo().getRatio();

                            List<String> promotion = trainBean.getData().getUserInfo().getPromotion();
                            // Only a list with at least two entries updates promotionDiff. For
                            // example, a second entry of "12.5" gives 12.5f.
                            if (promotion.size() >= 2) {
                                promotionDiff = Float.parseFloat(promotion.get(1));
                            }

                            // The new list replaces the field and is handed to the adapter on the
                            // UI thread below.
                            final List<TrainBeanV2.DataDTO.EquipmentDTO> newEquipmentList = trainBean.getData().getEquipment();

                            String baby_name = trainBean.getData().getUserInfo().getName();
                            int baby_sex = trainBean.getData().getUserInfo().getSex();
                            List<String> nlStringList = trainBean.getData().getUserInfo().getPromotion();
                            // An empty or null list keeps the previous promotionsName.
                            if (nlStringList != null && nlStringList.size() > 0) {
                                promotionsName = nlStringList.get(0);
                            }

                            // getActivity returns null once the fragment is detached. The callback
                            // returns here so no view is touched after that.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);

                                    // Clears the old list before the field takes the new one.
                                    if (null != equipmentDTOList && equipmentDTOList.size() > 0) {
                                        equipmentDTOList.clear();
                                    }
                                    equipmentDTOList = newEquipmentList;
                                    // The device whose serial contains "AI" is the ring.
                                    ringCode = "";
                                    // When several serials contain "AI", the last one wins. A null
                                    // list or no match leaves ringCode empty.
                                    if (equipmentDTOList != null) {
                                        for (TrainBeanV2.DataDTO.EquipmentDTO equipmentDTO : equipmentDTOList) {
                                            if (equipmentDTO.getSn().contains("AI")) ringCode = equipmentDTO.getSn();
                                        }
                                    }
                                    // initData calls getTrain before it creates the adapter, so a
                                    // response can arrive while adapter is still null. In that
                                    // case the list reaches the adapter through its setData call
                                    // in initData.
                                    if (adapter != null) {
                                        adapter.setData(equipmentDTOList);
                                        adapter.notifyDataSetChanged();
                                    }

                                    dataBindingUtil.promotion.setText(promotionsName);
                                    dataBindingUtil.ratio.setText(ratio);

                                    // Hidden after every successful load. No other code in this
                                    // class shows it again.
                                    dataBindingUtil.addDeviceTextView.setVisibility(View.GONE);

                                    // A sex value of 1 shows the boy string, and any other value
                                    // shows the girl string.
                                    if (baby_sex == 1) {
                                        dataBindingUtil.sex.setText(App.getContext().getResources().getString(R.string.boy));
                                    } else {
                                        dataBindingUtil.sex.setText(App.getContext().getResources().getString(R.string.girl));
                                    }

                                    dataBindingUtil.name.setText(baby_name);
                                }
                            });

                        } else if (message.contains("请先添加宝贝")) {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).setOnException(e -> {
                    // A failed request hides the loading view on the UI thread, unless the
                    // fragment is already detached.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);

                        }
                    });
                    e.printStackTrace();

                })
                .get();
    }

    /**
     * From Lollipop on, it lays content out under the status bar, asks for a light navigation bar
     * and makes the status bar transparent. On KitKat it only adds the translucent-status flag. On
     * older versions it does nothing.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = activity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }


    // 设置状态栏颜色
    public void initSystemBar(Context context, int colorResId) {
        // Sets the status bar colour from the colour resource. It keeps the existing system UI
        // flags and adds the light-status-bar flag so the status icons are drawn dark. The window
        // is the host activity's, and context is only used to resolve the colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, colorResId));
            //设置状态栏黑色字体
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    @Override
    protected void initView(View rootView) {
        // getTrain, requestdeviceId and addDevice read the token from this preferences file, so it
        // must be set before any of them runs.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        initBluetooth();

    }

    private void initBluetooth() {
        // Without a Bluetooth adapter it shows a toast and returns, leaving mBluetoothAdapter
        // null. If the adapter is off, it asks the system to turn Bluetooth on.
        BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 检查设备上是否支持蓝牙
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }

        // 为了确保设备上蓝牙能使用, 如果当前蓝牙设备没启用,弹出对话框向用户要求授予权限来启用
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    private void regisBroadCastRecerver() {
        //广播接收器
        final IntentFilter filter = new IntentFilter();
        filter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        // Registered on the host activity as not exported, so the system does not deliver this
        // action from other apps. onDestroy unregisters it from the same activity.
        ContextCompat.registerReceiver(getActivity(), mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void initData() {
        Log.i(TAG, "onRedsudme: initData");
        getTrain();

        ToFreshListener.addOnFreshListener(freshListener);
        FinishMainPageListener.addOnPageFinishListener(pageFinishListener);
        DeviceChangeListener.addOnDeviceChangeListener(changeListener);
        JumpBabyFreshListener.addOnPageFreshListener(pageFreshListener);
        BleReconnectListener.addOnReconnectListener(reconnectListener);

        // Built with this fragment's context and called when the toy-disconnect reply arrives.
        toyDisconnctListener = new ToyDisconnctListener(HpTrainFragment2.this.getContext());
        progressDialog = dialogShowUtil.initProcessDialog();
        failDialog = dialogShowUtil.initFailDialog();

        regisBroadCastRecerver();

        // Reuses an existing timer, so calling initData again does not replace a running task.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }

        // The two tabs are added by hand, so tab index i must match pager page i. The tab listener
        // and the page callback below keep the two in step in both directions.
        FragmentManager manager = getChildFragmentManager();
        trainTabAdapter = new TrainTabAdapter(manager, getLifecycle());
        dataBindingUtil.viewPager2.setAdapter(trainTabAdapter);
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText("专注课程"));
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText("训练场"));
        dataBindingUtil.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                dataBindingUtil.viewPager2.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Loads the serial-to-device-id table that toy sessions use to pick tempDeviceID.
        requestdeviceId();
        //水平滑动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        dataBindingUtil.toyRecycleview.setLayoutManager(linearLayoutManager);
        // The adapter starts with the current list, which is empty until the first getTrain
        // response arrives.
        adapter = new TrainToyAdapter(getContext());
        adapter.setData(equipmentDTOList);
        dataBindingUtil.toyRecycleview.setAdapter(adapter);


        dataBindingUtil.radioDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RatioDetailActivity.class);
                startActivity(intent);
            }
        });


        dataBindingUtil.jinjiRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), JinjiActivity.class);
                // Passes the ratio and promotion text currently on screen, plus promotionDiff
                // truncated to an int. For example, 12.9f is passed as 12.
                intent.putExtra("nao_xishu", dataBindingUtil.ratio.getText().toString().trim());
                intent.putExtra("promo", dataBindingUtil.promotion.getText().toString().trim());
                intent.putExtra("chazhi", (int) promotionDiff);
                startActivity(intent);
            }
        });

        // A tap needs a bound ring (non-empty ringCode) and isPlay not 0. An "AI" item opens the
        // mode dialog, and both of its buttons lead to RingClickConnect. Any other item becomes
        // the toy: an "SW" item gets a mode dialog of its own, and any other toy goes straight to
        // the ready dialog as type 3.
        adapter.setOnItemClickListener(new TrainToyAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (TextUtils.isEmpty(ringCode)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_ring_yang));
                } else {
                    if (isPlay == 0) {
                        MyToast.showModelToast(getActivity(), msg);
                    } else {
                        RingOperator.isBaby = true;
                        if (equipmentDTOList.get(position).getSn().contains("AI")) {
                            Log.i(TAG, "ItemClick: " + equipmentDTOList.get(position).getSn());
                            if (dialog == null) {
                                dialog = new CommonDialog(getActivity());
                            }

                            // Resetting the toy fields makes reConnectBle and ResponseHandler take
                            // the ring-only path for this session.
                            toyXunlianType = 3;
                            isToy = false;
                            toyCode = "";
                            study_type = 0;

                            dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void ontop() {
                                    isMinxiangOrZhuanzhuli = 1;
                                    RingClickConnect(isMinxiangOrZhuanzhuli);
                                }

                                @Override
                                public void onbottom() {
                                    isMinxiangOrZhuanzhuli = 2;
                                    RingClickConnect(isMinxiangOrZhuanzhuli);
                                }
                            }).show();

                        } else {
                            //sn标识是否需要连接脑环
                            toy_Uuid = equipmentDTOList.get(position).getUUID();
                            Log.i(TAG, "ItemClick: " + equipmentDTOList.get(position).getSn() + "__" + toy_Uuid);
                            // Marks a toy session, so replies and a later reconnect follow
                            // toyXunlianType.
                            isToy = true;
                            study_type = 0;

                            toyCode = equipmentDTOList.get(position).getSn();
                            // For "SW" toys, the top button chooses type 1 and shows the Bluetooth
                            // settings prompt first. The bottom button chooses type 2 and opens
                            // the ready dialog directly.
                            if (toyCode.contains("SW")) {
                                Log.i(TAG, "onCldick: " + toyCode);
                                if (dialog == null) {
                                    dialog = new CommonDialog(getActivity());
                                }

                                dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void ontop() {
                                        // Each follow-up dialog opens 200 ms after the choice
                                        // dialog has been dismissed.
                                        dialog.dismiss();
                                        toyXunlianType = 1;
                                        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogShowUtil.initToBleDialog(toyCode).show();
                                            }
                                        }, 200L);
                                    }

                                    @Override
                                    public void onbottom() {
                                        dialog.dismiss();
                                        toyXunlianType = 2;

                                        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                readyToyDialog = dialogShowUtil.initReadyConnectRingAndToyDialog(toyCode);
                                                readyToyDialog.show();
                                            }
                                        }, 200L);

                                    }
                                }).show();

                            } else {
                                //非水母的 直接连接
                                toyXunlianType = 3;
                                dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        readyToyDialog = dialogShowUtil.initReadyConnectRingAndToyDialog(toyCode);
                                        readyToyDialog.show();
                                    }
                                }, 200L);
                            }
                        }

                    }


                }

            }
        });

        dataBindingUtil.reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RecordActivity.class);
                startActivity(intent);
            }
        });

        dataBindingUtil.jupmBaby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JumpBabyActivity.class);
                intent.putExtra("title",getResources().getString(R.string.qiehuanbaby));
                startActivity(intent);
            }
        });

        dataBindingUtil.imageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JumpBabyActivity.class);
                intent.putExtra("title",getResources().getString(R.string.qiehuanbaby));
                startActivity(intent);
            }
        });


        dataBindingUtil.addDeviceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap without camera permission only asks for it, with request code 1. The
                // scanner opens on a tap made after permission has been granted.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    //跳转到扫描
                    Intent intent = new Intent(getActivity(), ScannerActivity.class);
                    launchScannerActivity.launch(intent);
                }

            }
        });



        dataBindingUtil.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes the pager.
                dataBindingUtil.tabLayout.selectTab(dataBindingUtil.tabLayout.getTabAt(position));
            }
        });

        // registerForActivityResult has to be called before the fragment is started, which is why
        // it runs here in initData. The launcher stays null until this line, so the add-device
        // click only works after initData.
        launchScannerActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String scanResult = result.getData().getStringExtra("scanResult");
                    // Only the last 10 characters of the scan result are used as the device code.
                    // For example, a 14-character result keeps characters 4 to 13. Results shorter
                    // than 10 characters are ignored.
                    if (scanResult.length() >= 10) {
                        String code = scanResult.substring(scanResult.length() - 10);

                        Log.i(TAG, "onDecodedd code: " + code);
                        addDevice(code);
                    }
                }
            }
        });

        dataBindingUtil.startTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same checks as an item tap: a bound ring, then isPlay. After that it
                // opens ReadyGameBoxActivity with courseType 3, type 3 and today's game type,
                // without starting any Bluetooth scan here.
                if (TextUtils.isEmpty(ringCode)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_ring_yang));
                } else {
                    if (isPlay == 0) {
                        MyToast.showModelToast(getActivity(), msg);
                    } else {
                        RingOperator.isBaby = true;
                        Intent intent = new Intent(getActivity(), ReadyGameBoxActivity.class);
                        intent.putExtra("courseType", 3);
                        intent.putExtra("game_type", gameType);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //获取设备id列表
    private void requestdeviceId() {
        // Fetches the toy device id table with the stored token. Status 1 replaces
        // toyDeviceIdList. Any other status shows the server message. JSON errors and request
        // failures are only printed, and the list keeps its previous contents.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        Log.i(TAG, "redeviceId: ");
        requestUtil.http.async(requestUtil.getDEVICES())
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");
                        Log.i(TAG, "requestdeviceId: " + body);

                        if (status == 1) {
                            final ToyDeviceIdBean toyDeviceIdBean = new Gson().fromJson(body, ToyDeviceIdBean.class);
                            toyDeviceIdList = toyDeviceIdBean.getData();
                            Log.i(TAG, "requestdeviceId: " + toyDeviceIdList.toString());

                        } else {
                            try {
                                // Called on the response thread, so this toast may fail and fall
                                // back to the catch below.
                                MyToast.showModelToast(getActivity(), msg);
                            } catch (Exception e) {
                                // Showing a Toast needs a Looper on the thread that shows it, so
                                // this fallback posts it to the main thread.
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();

                }).get();
    }

    /**
     * Closes the mode dialog. After 200 ms, mode 1 opens the ring ready dialog directly, while
     * mode 2 first shows the non-cancelable study-type picker, which then leads to the same ready
     * dialog.
     */
    private void RingClickConnect(int isMinxiang_Zhuanzhuli) {
        if (isMinxiang_Zhuanzhuli == 1) {//冥想
            if (dialog != null) {
                dialog.dismiss();
            }

            dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogShowUtil.initRingConnectToyDialog(isMinxiang_Zhuanzhuli).show();
                }
            }, 200L);
        } else {//转注力
            if (dialog != null) {
                dialog.dismiss();
            }


            dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This local dialog hides the field of the same name. selectRadioType gets
                    // both the picker and access to the field.
                    Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_study_type);
                    dialog.show();
                    selectRadioType(dialog, isMinxiang_Zhuanzhuli);
                }
            }, 200L);
        }
    }

    /**
     * Makes six option rows behave as one exclusive choice. Each radio button and its surrounding
     * frame set the same study_type, from radio1 = 5 to radio6 = 10, and check only their own
     * radio. study_type starts at 5, the first option's value, so pressing OK without tapping
     * anything uses it.
     */
    private void selectRadioType(Dialog dialog, int isMinxiang_Zhuanzhuli) {

        study_type = 5;

        Button dialogOkButton = dialog.findViewById(R.id.dialogOkButton);
        RadioButton radio1 = dialog.findViewById(R.id.radio1);
        RadioButton radio2 = dialog.findViewById(R.id.radio2);
        RadioButton radio3 = dialog.findViewById(R.id.radio3);
        RadioButton radio4 = dialog.findViewById(R.id.radio4);
        RadioButton radio5 = dialog.findViewById(R.id.radio5);
        RadioButton radio6 = dialog.findViewById(R.id.radio6);

        FrameLayout frame1 = dialog.findViewById(R.id.frame1);
        FrameLayout frame2 = dialog.findViewById(R.id.frame2);
        FrameLayout frame3 = dialog.findViewById(R.id.frame3);
        FrameLayout frame4 = dialog.findViewById(R.id.frame4);
        FrameLayout frame5 = dialog.findViewById(R.id.frame5);
        FrameLayout frame6 = dialog.findViewById(R.id.frame6);

        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 5;
                radio1.setChecked(true);
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio5.setChecked(false);
                radio6.setChecked(false);
            }
        });

        View.OnClickListener listener;
        frame1.setOnClickListener(listener= new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 5;
                radio1.setChecked(true);
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio5.setChecked(false);
                radio6.setChecked(false);
            }
        });

        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 6;
                radio1.setChecked(false);
                radio2.setChecked(true);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio5.setChecked(false);
                radio6.setChecked(false);
            }
        });

        frame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 6;
                radio1.setChecked(false);
                radio2.setChecked(true);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio5.setChecked(false);
                radio6.setChecked(false);
            }
        });

        radio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 7;
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(true);
                radio4.setChecked(false);
                radio5.setChecked(false);
                radio6.setChecked(false);
            }
        });

        frame3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 7;
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(true);
                radio4.setChecked(false);
                radio5.setChecked(false);
                radio6.setChecked(false);
            }
        });

        radio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 8;
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(true);
                radio5.setChecked(false);
                radio6.setChecked(false);
            }
        });

        frame4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 8;
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(true);
                radio5.setChecked(false);
                radio6.setChecked(false);
            }
        });

        radio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 9;
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio5.setChecked(true);
                radio6.setChecked(false);
            }
        });
        frame5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 9;
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio5.setChecked(true);
                radio6.setChecked(false);
            }
        });


        radio6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 10;
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio5.setChecked(false);
                radio6.setChecked(true);
            }
        });

        frame6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                study_type = 10;
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio5.setChecked(false);
                radio6.setChecked(true);
            }
        });




        // OK closes the picker and the shared mode dialog, then opens the ring ready dialog 200 ms
        // later with the chosen mode.
        dialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // This is the fragment's shared mode-choice dialog, not the picker passed in as a
                // parameter.
                if (HpTrainFragment2.this.dialog != null) {
                    HpTrainFragment2.this.dialog.dismiss();
                }

                dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogShowUtil.initRingConnectToyDialog(isMinxiang_Zhuanzhuli).show();
                    }
                }, 200L);
            }
        });
    }

    /**
     * Sends the scanned code as a PUT request, appended to the add-device URL, with the stored
     * token. Status 0 shows the server message. Any other status reloads the page through getTrain
     * on the UI thread, so the new device appears in the list. Errors are only printed.
     */
    private void addDevice(String code) {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.ADD_DEVICE() + code)
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i(TAG, "addDevice: " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        final String msg = jsonObject.getString("message");


                        if (status == 0) {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getTrain();
                                }
                            });


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();

                })
                .put();
    }

    @Override
    public void onDestroy() {
        // Removes the five listeners that initData registered, so the global registries stop
        // calling into a destroyed fragment. It then stops the timer, drops its pending callbacks
        // and messages, clears it, unregisters the receiver, and disconnects the ring.
        super.onDestroy();

        //解绑监听
        ToFreshListener.removeOnFreshListener(freshListener);
        JumpBabyFreshListener.removeOnPageFreshListener(pageFreshListener);
        DeviceChangeListener.removeOnDeviceChangeListener(changeListener);
        BleReconnectListener.removeOnReconnectListener(reconnectListener);
        FinishMainPageListener.removeOnPageFinishListener(pageFinishListener);

        if (null != mTask) {
            mTask.stop();
            // Removing pending callbacks and messages stops queued timer work from running after
            // the fragment is gone.
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }

        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }

        RingOperator.disconnectRing();
    }

    /**
     * Scan for ring-only sessions, with type 1 or 2. If Bluetooth is off it asks to enable it, but
     * the scan call still follows. The progress dialog appears 200 ms later, and onScanning then
     * looks for a name equal to ringCode.
     */
    private void startScan(int type) {
        // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
        // fire an intent to display a dialog asking the user to grant permission to enable it.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        }, 200L);

        mRingOperator.setBleDeviceScan(type);
    }

    /**
     * Toy scan with type 5, which makes onNotifySuccess start at step 5. The one-to-one reply for
     * toyXunlianType 2 then sends step 8.
     */
    private void startScanByToyConcentraition() {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        Log.i(TAG, "扫描: 水母专注力");

        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        }, 200L);
        mRingOperator.setBleDeviceScan(5);
    }

    /**
     * Toy scan with type 3. Unlike the other scans, it shows the progress dialog immediately
     * instead of after 200 ms.
     */
    private void startScanByToy() {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        Log.i(TAG, "扫描: 非水母教具");

        progressDialog.show();
        mRingOperator.setBleDeviceScan(3);

    }

    /**
     * Toy scan with type 4. The one-to-one reply for toyXunlianType 1 then sends step 7.
     */
    private void startScanByToyMed() {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        Log.i(TAG, "扫描: 水母冥想");

        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        }, 200L);
        mRingOperator.setBleDeviceScan(4);
    }

    //按上次的训练类型重新扫描连接
    private void reConnectBle() {
        // Toy sessions map toyXunlianType to a scan: 1 to type 4, 2 to type 5, 3 to type 3.
        // Ring-only sessions set the scan rule to ringCode and scan with mode 1 or 2, or only log
        // when ringCode is empty. Retry in the fail dialog and the global reconnect listener both
        // call this.
        if (isToy) {
            if (toyXunlianType == 1) {
                startScanByToyMed();
            } else if (toyXunlianType == 2) {
                startScanByToyConcentraition();
            } else if (toyXunlianType == 3) {
                startScanByToy();
            }
        } else {
            if (isMinxiangOrZhuanzhuli == 1) {//冥想
                if (!TextUtils.isEmpty(ringCode)) {
                    RingOperator.setScanRule(ringCode);
                    isConcentration = false;
                    startScan(isMinxiangOrZhuanzhuli);
                } else {
                    Log.i(TAG, "reConnectBle: ringCode为空");
                }
            } else if (isMinxiangOrZhuanzhuli == 2) {//转注力
                if (!TextUtils.isEmpty(ringCode)) {
                    RingOperator.setScanRule(ringCode);
                    isConcentration = true;
                    startScan(isMinxiangOrZhuanzhuli);
                } else {
                    Log.i(TAG, "reConnectBle: ringCode为空");
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Closes dialogs left over from before the pause, then builds a new RingOperator bound to
        // this fragment. Every scan and connect in this class uses that instance, so they all
        // depend on onResume having run.
        super.onResume();
        Log.i(TAG, "onResdume: e3");
        if (failDialog != null) {
            failDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        mRingOperator = new RingOperator(App.getContext());
        mRingOperator.setOnConnectDetailListener(this);
    }

    /**
     * Builds the connection dialogs. Each method returns a new Dialog whose buttons start the next
     * step, and the caller shows it.
     */
    class DialogShowUtil {

        /**
         * OK sets the scan rule to ringCode, stores whether this is a concentration session (mode
         * 2) or a meditation session (mode 1), and scans. If ringCode is empty, the dialog stays
         * open and the tap only logs.
         */
        public Dialog initRingConnectToyDialog(int isMinxiang_Zhuanzhuli) {//连接脑环

            Dialog dialog = MyDialog.cancelableDialog(getActivity(), R.layout.dialog_ble_ready_ring);
            Button okButton = dialog.findViewById(R.id.okButton);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isMinxiang_Zhuanzhuli == 1) {//冥想
                        if (!TextUtils.isEmpty(ringCode)) {
                            dialog.dismiss();
                            RingOperator.setScanRule(ringCode);
                            isConcentration = false;
                            startScan(isMinxiang_Zhuanzhuli);
                        } else {
                            Log.i(TAG, "ringCode: ringCode==null");
                        }
                    } else if (isMinxiang_Zhuanzhuli == 2) {//转注力
                        if (!TextUtils.isEmpty(ringCode)) {
                            dialog.dismiss();
                            RingOperator.setScanRule(ringCode);
                            isConcentration = true;
                            startScan(isMinxiang_Zhuanzhuli);
                        } else {
                            Log.i(TAG, "ringCode: ringCode==null");
                        }
                    }

                }
            });

            return dialog;
        }

        /**
         * The OK button picks the scan from toyXunlianType. For values other than 1 to 3, the
         * dialog stays open and nothing starts.
         */
        public Dialog initReadyConnectRingAndToyDialog(String currnetCode) {//同时连接脑环和教具
            Log.i(TAG, "initReadyConnectRingAndToyDialog: " + currnetCode);

            Dialog dialog = MyDialog.cancelableDialog(getActivity(), R.layout.dialog_ble_ready_ringandtoy);
            Button okButton = dialog.findViewById(R.id.okButton);

            ImageView toyIconImageView = dialog.findViewById(R.id.toyIconImageView);

            //按教具sn选择图标
            int index = 0;
            // The checks run in this order, so a code containing both "SW" and "SC" gets index 0.
            // A code matching none of them also gets index 0.
            if (currnetCode.contains("SW")) {
                index = 0;
            } else if (currnetCode.contains("SC")) {
                index = 1;
            } else if (currnetCode.contains("SU")) {
                index = 2;
            } else if (currnetCode.contains("UF")) {
                index = 3;
            } else if (currnetCode.contains("PP")) {
                index = 4;
            } else if (currnetCode.contains("KL")) {
                index = 5;
            }

            // RingOperator.toyImage_icon needs an entry for every index from 0 to 5.
            toyIconImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), RingOperator.toyImage_icon[index]));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (toyXunlianType == 1) {//水母冥想
                        dialog.dismiss();
                        startScanByToyMed();
                    } else if (toyXunlianType == 2) {//水母专注力训练
                        dialog.dismiss();
                        startScanByToyConcentraition();
                    } else if (toyXunlianType == 3) {//非水母的教具
                        dialog.dismiss();
                        startScanByToy();
                    }

                }
            });
            return dialog;
        }

        /**
         * Cancel sends the close-ring command, disconnects the ring and closes the dialog. The
         * dialog cannot be dismissed any other way.
         */
        public Dialog initProcessDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_connecting);
            Button cancelButton = dialog.findViewById(R.id.cancelButton);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RingOperator.closeRingCmd();
                    RingOperator.disconnectRing();
                    dialog.dismiss();
                }
            });

            return dialog;
        }

        /**
         * Only inflates the disconnect layout. No button in it is wired here.
         */
        public Dialog initDisconnectDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_disconnect);
            return dialog;
        }

        /**
         * Cancel closes the ring and disconnects. Retry does the same and then calls reConnectBle
         * 100 ms later, so the new scan begins after the disconnect calls.
         */
        public Dialog initFailDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_fail);
            Button cancelButton = dialog.findViewById(R.id.cancelButton);
            Button retryButton = dialog.findViewById(R.id.retryButton);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    //关闭脑环并断开连接
                    RingOperator.closeRingCmd();
                    RingOperator.disconnectRing();

                    dialog.dismiss();
                }
            });

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    //先关闭脑环并断开连接，再重连
                    RingOperator.closeRingCmd();
                    RingOperator.disconnectRing();


                    dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reConnectBle();

                        }
                    }, 100L);


                }
            });
            return dialog;
        }

        /**
         * Shown for an "SW" meditation choice. The first button opens the system Bluetooth
         * settings while this dialog stays up. OK sets type 1 and opens the ready dialog for the
         * fragment's toyCode field.
         */
        public Dialog initToBleDialog(String toyCode) {
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_toconnect);
            Button toButton = dialog.findViewById(R.id.toButton);
            Button okButton = dialog.findViewById(R.id.okButton);

            toButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    toyXunlianType = 1;
                    //初始化读连接弹窗
                    dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            readyToyDialog = dialogShowUtil.initReadyConnectRingAndToyDialog(HpTrainFragment2.this.toyCode);
                            readyToyDialog.show();
                        }
                    }, 200L);
                }
            });
            return dialog;
        }

        /**
         * Shows the given battery text. Only the back button closes the dialog.
         */
        public Dialog initLowPowerDialog(final String msg) {
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_low_power);
            TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
            lowPowerTextView.setText(msg);
            Button backButton = dialog.findViewById(R.id.backButton);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(TAG, "onCldick: 消失电量不足");
                    dialog.dismiss();
                }
            });

            return dialog;
        }
    }

    /**
     * Parses each hex reply string from onCharacteristicChanged. Every reply marker is tested on
     * its own with contains, so one string can trigger several steps. Most steps stop mTask and
     * restart it at the next step number, and the power reply or open-ring reply ends the chain by
     * opening a detail activity.
     */
    class ResponseHandler {//ble指令回执

        public volatile boolean isReSend = true;
        public volatile int noOk = 0;

        private final String openRingResponse = "aadd07";//开启脑控回执
        private final String ringMacResponse = "aadd86";//读取脑环mac地址回执
        private final String toyUuidResponse = "aadd8e";//读取教具uuid和mac地址回执
        private final String toyReconnectResponse = "aaddd0";//教具重连回执
        private final String oneToOneResponse = "aadd0a";//一对一连接教具回执
        private final String medConcentrationResponse = "aadd24";//水母冥想 专注度控制教具
        private final String toyPowerResponse = "aadd8a";//获取教具电量回执
        private final String errorHeader = "aaee";//错误回执头
        private final String dataHeader = "5555";//数据包头
        private final String toyDisconnectResponse=errorHeader+"70";//教具断开回执 aaee70


        private final String SIGN_CLOSE_POWER = "09";
        private final String SIGN_SEND_UUID = "8e";
        private final String SIGN_SEND_TYPE = "0a";
        private final String SIGN_OPEN_RING = "07";//开启脑环
        private final String SIGN_TOY_POWER = "8a";//教具电量
        private final String SIGN_RING_POWER = "02";//脑环电量
        private final String SIGN_LITTLE_DATA = "04";//小数据包
        private final String SIGN_BIG_DATA = "20";//大数据包
        private final String SIGN_WAVE_DATA = "0418";//脑电波数据起始标记


        private final int LOWEST_POWER = 10;//最低电量限制
        private final int MAX_SEND_TIMES = 3;

        private int WriteStatus = -1;
        private int orderTimes = 0;

        private boolean isGaming = false;
        /**
         * Last values parsed from a big data packet. Each packet overwrites them before they are
         * broadcast.
         */
        private int okDai, att, med, delta, theta, low_alpha, high_alpha, low_beta, high_beta, low_gamma, middle_gamma, amp = 0;
        /**
         * Last toy battery level. It stays 0 until a power reply arrives, and it is passed to the
         * detail activities.
         */
        private int toyPower = 0;


        ResponseHandler() {
        }


        public void detectResponse(Context context, String detectResponse) {
            // Strings shorter than 8 hex characters (4 bytes) are ignored, which also protects the
            // 4-character header read below.
            if (detectResponse.length() < 8) {
                return;
            }
            Log.i(TAG, "detectResponse回应数据: " + detectResponse);
            // The first four hex characters are the header. A data packet starts with dataHeader.
            String strPacketHeadStr = detectResponse.substring(0, 4);

            //获取脑环mac地址
            if (detectResponse.contains(ringMacResponse)) {
                int ok86Index = detectResponse.indexOf(ringMacResponse);
                // The MAC is the 12 hex characters after the 6-character marker. For example, a
                // marker at index 0 gives characters 6 to 17. If the string is too short, only a
                // log line is written and the timer does not move on.
                if (detectResponse.length() >= ok86Index + 6 + 12) {
                    Log.i(TAG, "获取脑环mac地址: ok86Index__" + ok86Index + "__" + (ok86Index + 6) + "__" + (ok86Index + 6 + 12));
                    String mac = detectResponse.substring(ok86Index + 6, ok86Index + 6 + 12);
                    Log.i(TAG, "ble响应 获取脑环mac地址 : yesok响应" + mac);

                    if (mTask != null) {
                        mTask.stop();
                        // Restarts the timer at step 2, with the toy UUID and the ring MAC just
                        // read.
                        mTask.start(2, toy_Uuid, mac, null);
                    }


                } else {
                    Log.i(TAG, "获取脑环mac地址: 获取不到mac地址");
                }
            } else {
                Log.i(TAG, "ble响应:获取脑环mac地址  nook响应");
            }


            //开启脑环
            if (detectResponse.contains(openRingResponse)) {
                Log.i(TAG, "ble响应:开启脑控 yesok响应");
                if (null != mTask) {
                    mTask.stop();
                }

                if (isToy) {
                    Log.i(TAG, "开启脑控后: 111");
                    if (null != mTask) {
                        mTask.stop();
                        mTask.start(9, null, null, null);
                    }
                } else {
                    if (isConcentration) {//专注力训练

                        Log.i(TAG, "开启脑控后: 333");
                        progressDialog.dismiss();
                        // The flag is set before the delayed start, so a second open-ring reply
                        // within that second does not open the activity again.
                        if (!isJump_DetailConcentration) {//第一次连接 未跳转
                            Log.i(TAG, "detectRedxsponse: 专注力训练跳转");
                            isJump_DetailConcentration = true;
                            Log.i(TAG, "99999: 555555555");

                            mRingOperator.showBleSuccessToast(getActivity());

                            dataBindingUtil.addDeviceTextView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), DetailConcentrationActivity.class);
                                    intent.putExtra("isToy", false);
                                    intent.putExtra("device_id", 7);
                                    intent.putExtra("toyCode", toyCode);
                                    intent.putExtra("toyPower", toyPower);
                                    intent.putExtra("study_type", study_type);
                                    startActivity(intent);
                                }
                            }, 1000);

                        } else {
                            Log.i(TAG, "detectRedxsponse: 专注力训练没有跳转");

                        }
                    } else {//切换到 神经电波 df页面
                        Log.i(TAG, "开启脑控后: 222");
                        progressDialog.dismiss();
                        if (!isJump_DetailMed) {
                            Log.i(TAG, "detectResponse: 冥想");
                            isJump_DetailMed = true;
                            Log.i(TAG, "99999: 4444444");

                            mRingOperator.showBleSuccessToast(getActivity());

                            dataBindingUtil.addDeviceTextView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), DetailMedActivity.class);
                                    intent.putExtra("device_id", 0);
                                    intent.putExtra("toyPower", toyPower);
                                    startActivity(intent);
                                }
                            }, 1000);

                        }
                    }

                }

            } else {
                Log.i(TAG, "ble响应:开启脑控  nook响应");
            }

            //获取教具uuid和mac地址
            if (detectResponse.contains(toyUuidResponse)) {
                Log.i(TAG, "ble响应:教具uuid和mac地址 yesok响应");
                if (null != mTask) {
                    mTask.stop();
                    mTask.start(3, null, null, toyCode);
                }
            } else {
                Log.i(TAG, "ble响应:教具uuid和mac地址  nook响应");
            }


            //教具重连
            if (detectResponse.contains(toyReconnectResponse)) {
                Log.i(TAG, "ble响应:教具重连 yesok响应");

                if (null != mTask) {
                    mTask.stop();
                    mTask.start(4, null, null, null);
                }
            } else {
                Log.i(TAG, "ble响应:教具重连  nook响应");
            }

            //一对一连接回执
            if (detectResponse.contains(oneToOneResponse)) {

                // Picks the next step from toyXunlianType: type 1 goes to step 7 and type 2 to
                // step 8. Type 3 sends step 1 whichever mode is stored, while any other mode value
                // sends nothing.
                Log.i(TAG, "ble响应:一对一连接 yesok响应" + toyXunlianType);

                //水母冥想
                if (toyXunlianType == 1) {
                    if (null != mTask) {
                        mTask.stop();
                        Log.i(TAG, "detectRespodnse: 发送1");
                        mTask.start(7, null, null, null);
                    }
                } else if (toyXunlianType == 2) {//水母专注力训练

                    if (null != mTask) {
                        Log.i(TAG, "detectRespodnse: 发送2");

                        mTask.stop();
                        mTask.start(8, null, null, null);
                    }

                } else if (toyXunlianType == 3) {//非水母的教具

                    if (isMinxiangOrZhuanzhuli == 1) {
                        if (null != mTask) {
                            Log.i(TAG, "detectRespodnse: 发送3");
                            mTask.stop();
                            mTask.start(1, null, null, null);
                        }
                    } else if (isMinxiangOrZhuanzhuli == 2) {
                        if (null != mTask) {
                            Log.i(TAG, "detectRespodnse: 发送4");

                            mTask.stop();
                            mTask.start(1, null, null, null);
                        }

                    }

                }


            } else {
                Log.i(TAG, "ble响应:一对一连接  nook响应");
            }

            //水母冥想专注度控制教具回执
            if (detectResponse.contains(medConcentrationResponse)) {
                Log.i(TAG, "ble响应:水母冥想专注度控制教具 yesok响应");
                if (null != mTask) {
                    mTask.stop();
                    mTask.start(1, null, null, null);
                }
            } else {
                Log.i(TAG, "ble响应:水母冥想专注度控制教具  nook响应");

            }

            //教具断开回执
            if(detectResponse.contains(toyDisconnectResponse)){
                Log.i(TAG, "ble响应:教具是否断开 yesok响应");
                toyDisconnctListener.toDisconnect(true);
            }else {
                Log.i(TAG, "ble响应:教具是否断开  nook响应");

            }

            //获取教具电量 0x8a
            if (detectResponse.contains(toyPowerResponse)) {
                Log.i(TAG, "ble响应:获取教具电量 yesok响应");
                int ok8AIndex = detectResponse.indexOf(toyPowerResponse);
                if (detectResponse.length() >= ok8AIndex + 6 + 2) {
                    toyPower = Integer.parseInt(detectResponse.substring(ok8AIndex + 6, ok8AIndex + 6 + 2), 16);

                    Log.i(TAG, "获取教具电量: " + ok8AIndex + "___" + (ok8AIndex + 2) + "___" + detectResponse.substring(ok8AIndex + 6, ok8AIndex + 6 + 2) + "__" + toyPower);

                    //电量小于10 提示教具电池不足
                    if (toyPower < LOWEST_POWER) {
                        // The dialog is built on every low reading but only shown while lowPower
                        // is still false.
                        Dialog dialog = dialogShowUtil.initLowPowerDialog(getResources().getString(R.string.low_power_toy));
                        if (!lowPower) {
                            lowPower = true;
                            Log.i("onCldick", "展示1");
                            dialog.show();
                        }
                    }
                }

                Intent intent = new Intent("TOY_POWER_ACTION_BROCAST");
                intent.putExtra("toyPower", toyPower);

                getContext().sendBroadcast(intent);

                // The power reply ends the toy command chain: the progress dialog closes and the
                // timer stops before the detail screen opens.
                progressDialog.dismiss();
                if (null != mTask) {
                    mTask.stop();
                }

                if (toyXunlianType == 3) {
                    if (!isJump_DetailConcentration) {//第一次连接 未跳转
                        Log.i(TAG, "开启脑控后: 444");

                        isJump_DetailConcentration = true;

                        mRingOperator.showBleSuccessToast(getActivity());

                        if (toyDeviceIdList.size() > 0) {
                            for (ToyDeviceIdBean.DataDTO dataDTO : toyDeviceIdList) {
                                Log.i(TAG, "detectonsse: " + dataDTO.getDevice_id() + "___" + dataDTO.getSn() + "__" + toyCode);
                                // Matches when an entry's sn appears anywhere in toyCode, and the
                                // last match wins.
                                if (toyCode.contains(dataDTO.getSn())) {
                                    tempDeviceID = dataDTO.getDevice_id();
                                }
                            }

                        }

                        dataBindingUtil.addDeviceTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), DetailConcentrationActivity.class);
                                intent.putExtra("isToy", true);
                                intent.putExtra("toyCode", toyCode);
                                intent.putExtra("device_id", tempDeviceID);
                                intent.putExtra("toyPower", toyPower);
                                intent.putExtra("study_type", study_type);
                                startActivity(intent);
                            }
                        }, 1000);


                    }

                } else if (toyXunlianType == 1) {
                    // Toy meditation sessions open DetailMedActivity with device_id 10, only if
                    // the static meditation flag was still false.
                    if (!isJump_DetailMed) {//第一次连接 未跳转
                        Log.i(TAG, "水母冥想专注度控制教具: 水母冥想模式");

                        isJump_DetailMed = true;

                        mRingOperator.showBleSuccessToast(getActivity());

                        dataBindingUtil.addDeviceTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), DetailMedActivity.class);
                                intent.putExtra("device_id", 10);
                                intent.putExtra("toyPower", toyPower);
                                startActivity(intent);
                            }
                        }, 1000);

                    }

                } else if (toyXunlianType == 2) {
                    // Toy concentration sessions use the same device id lookup and the same target
                    // as type 3. They share the isJump_DetailConcentration flag.
                    if (!isJump_DetailConcentration) {//第一次连接 未跳转
                        Log.i(TAG, "水母冥想专注度控制教具: 水母专注力模式");

                        isJump_DetailConcentration = true;

                        mRingOperator.showBleSuccessToast(getActivity());

                        if (toyDeviceIdList.size() > 0) {
                            for (ToyDeviceIdBean.DataDTO dataDTO : toyDeviceIdList) {
                                Log.i(TAG, "detectonsse: " + dataDTO.getDevice_id() + "___" + dataDTO.getSn() + "__" + toyCode);
                                if (toyCode.contains(dataDTO.getSn())) {
                                    tempDeviceID = dataDTO.getDevice_id();
                                }
                            }

                        }

                        dataBindingUtil.addDeviceTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), DetailConcentrationActivity.class);
                                intent.putExtra("isToy", true);
                                intent.putExtra("toyCode", toyCode);
                                intent.putExtra("device_id", tempDeviceID);
                                intent.putExtra("toyPower", toyPower);
                                intent.putExtra("study_type", study_type);
                                startActivity(intent);
                            }
                        }, 1000);

                    }

                }

                Log.i(TAG, "蓝牙获取到 教具电量: " + toyPower);
            } else {
                Log.i(TAG, "ble响应:获取教具电量  nook响应");

            }

            //获取脑环数据包 脑环电量与大数据
            if (strPacketHeadStr.equals(dataHeader)) {
                // Characters 4 and 5 give the packet type: "02" is ring power, "20" is a big data
                // packet, and "04" is a small packet, which is left unparsed.
                final String packetLengthOrTypeStr = detectResponse.substring(4, 6);
                Log.i(TAG, "收到脑环数据: ");
                if (packetLengthOrTypeStr.equals(SIGN_RING_POWER)) {//获取脑环电量
                    // Ring power is in characters 8 and 9. For example, "5a" gives 90.
                    ringPower = Integer.parseInt(detectResponse.substring(8, 10), 16);
                    Log.i(TAG, "脑环电量: " + ringPower);

                    //电量小于10 提示脑环电池不足
                    if (ringPower < LOWEST_POWER) {
                        Dialog dialog = dialogShowUtil.initLowPowerDialog(getResources().getString(R.string.low_power_circle));
                        if (!lowPower) {
                            lowPower = true;
                            Log.i("onCldick", "展示");
                            dialog.show();
                        }
                    }
                    // Broadcast on every power packet, even when the level is low.
                    Intent intent = new Intent("RING_POWER_ACTION_BROCAST");
                    intent.putExtra("ringPower", ringPower);
                    getContext().sendBroadcast(intent);

                } else if (packetLengthOrTypeStr.equals(SIGN_BIG_DATA)) {
                    Log.i(TAG, "大包数据: " + detectResponse + "__长度_" + detectResponse.length());
                    //获取大数据
                    getBigData(detectResponse);

                } else if (packetLengthOrTypeStr.equals(SIGN_LITTLE_DATA)) {
                    //小包数据不做解析

                }
            }

        }



        /**
         * okDai, att and med are read from fixed positions (characters 8-9, 12-13 and 16-17). The
         * eight band values start 4 characters after the first SIGN_WAVE_DATA marker and take 48
         * hex characters, so the string must reach i + 52.
         */
        private void getBigData(String detectResponse) {
            int i = detectResponse.indexOf(SIGN_WAVE_DATA);

            //[8,9]
            okDai = Integer.parseInt(detectResponse.substring(8, 10), 16);
            //[12,13] 专注度
            att = Integer.parseInt(detectResponse.substring(12, 14), 16);
            //[16,17] 冥想度
            med = Integer.parseInt(detectResponse.substring(16, 18), 16);
            // Signal strength is derived from att and med by ToolUtil.getAmp. This local value is
            // the one put into the broadcast.
            int amp = ToolUtil.getAmp(att, med); //信号强度

            //以下每个波段的值为三个字节之和
            int data_ic01 = Integer.parseInt(detectResponse.substring(i + 4, i + 6), 16);
            int data_ic02 = Integer.parseInt(detectResponse.substring(i + 6, i + 8), 16);
            int data_ic03 = Integer.parseInt(detectResponse.substring(i + 8, i + 10), 16);
            delta = data_ic01 + data_ic02 + data_ic03;
            Log.i(TAG, "大包数据 delta: " + data_ic01 + "__" + data_ic02 + "__" + data_ic03 + "__" + delta);

            int data_ic01_next = Integer.parseInt(detectResponse.substring(i + 10, i + 12), 16);
            int data_ic02_next = Integer.parseInt(detectResponse.substring(i + 12, i + 14), 16);
            int data_ic03_next = Integer.parseInt(detectResponse.substring(i + 14, i + 16), 16);
            theta = data_ic01_next + data_ic02_next + data_ic03_next;
            Log.i(TAG, "大包数据 theta: " + data_ic01_next + "__" + data_ic02_next + "__" + data_ic03_next + "__" + theta);


            int data_ic04 = Integer.parseInt(detectResponse.substring(i + 16, i + 18), 16);
            int data_ic05 = Integer.parseInt(detectResponse.substring(i + 18, i + 20), 16);
            int data_ic06 = Integer.parseInt(detectResponse.substring(i + 20, i + 22), 16);

            low_alpha = data_ic04 + data_ic05 + data_ic06;
            Log.i(TAG, "大包数据 low_alpha: " + data_ic04 + "__" + data_ic05 + "__" + data_ic06 + "__" + low_alpha);

            int data_ic04_next = Integer.parseInt(detectResponse.substring(i + 22, i + 24), 16);
            int data_ic05_next = Integer.parseInt(detectResponse.substring(i + 24, i + 26), 16);
            int data_ic06_next = Integer.parseInt(detectResponse.substring(i + 26, i + 28), 16);


            high_alpha = data_ic04_next + data_ic05_next + data_ic06_next;
            Log.i(TAG, "大包数据 high_alpha: " + data_ic04_next + "__" + data_ic05_next + "__" + data_ic06_next + "__" + high_alpha);

            int data_ic07 = Integer.parseInt(detectResponse.substring(i + 28, i + 30), 16);
            int data_ic08 = Integer.parseInt(detectResponse.substring(i + 30, i + 32), 16);
            int data_ic09 = Integer.parseInt(detectResponse.substring(i + 32, i + 34), 16);


            low_beta = data_ic07 + data_ic08 + data_ic09;
            Log.i(TAG, "大包数据 low_beta: " + data_ic07 + "__" + data_ic08 + "__" + data_ic09 + "__" + low_beta);

            int data_ic07_next = Integer.parseInt(detectResponse.substring(i + 34, i + 36), 16);
            int data_ic08_next = Integer.parseInt(detectResponse.substring(i + 36, i + 38), 16);
            int data_ic09_next = Integer.parseInt(detectResponse.substring(i + 38, i + 40), 16);

            high_beta = data_ic07_next + data_ic08_next + data_ic09_next;
            Log.i(TAG, "大包数据 high_beta: " + data_ic07_next + "__" + data_ic08_next + "__" + data_ic09_next + "__" + high_beta);

            int data_ic10 = Integer.parseInt(detectResponse.substring(i + 40, i + 42), 16);
            int data_ic11 = Integer.parseInt(detectResponse.substring(i + 42, i + 44), 16);
            int data_ic12 = Integer.parseInt(detectResponse.substring(i + 44, i + 46), 16);


            low_gamma = data_ic10 + data_ic11 + data_ic12;
            Log.i(TAG, "大包数据 low_gamma: " + data_ic10 + "__" + data_ic11 + "__" + data_ic12 + "__" + low_gamma);

            int data_ic10_next = Integer.parseInt(detectResponse.substring(i + 46, i + 48), 16);
            int data_ic11_next = Integer.parseInt(detectResponse.substring(i + 48, i + 50), 16);
            int data_ic12_next = Integer.parseInt(detectResponse.substring(i + 50, i + 52), 16);

            middle_gamma = data_ic10_next + data_ic11_next + data_ic12_next;
            Log.i(TAG, "大包数据 middle_gamma: " + data_ic10_next + "__" + data_ic11_next + "__" + data_ic12_next + "__" + middle_gamma);

            // Broadcast through the application context, carrying att, med, amp and the eight band
            // sums for the screens that listen for it.
            final Intent intent = new Intent("RING_ACTION_BROCAST");

            intent.putExtra("okDai", okDai);
            intent.putExtra("att", att);//专注度
            intent.putExtra("med", med);//冥想度
            intent.putExtra("amp", amp);//信号强度

            intent.putExtra("delta", delta);
            intent.putExtra("theta", theta);
            intent.putExtra("low_alpha", low_alpha);
            intent.putExtra("high_alpha", high_alpha);
            intent.putExtra("low_beta", low_beta);
            intent.putExtra("high_beta", high_beta);
            intent.putExtra("low_gamma", low_gamma);
            intent.putExtra("middle_gamma", middle_gamma);


            App.getContext().sendBroadcast(intent);
        }
    }
}
