/*
 * Runs the home screen that lists the user's brain rings and teaching toys from the server, then
 * scans for, connects to and handshakes with the chosen ring over BLE before opening a training
 * activity. A list click stores the session choice in shared fields (isToy, toyCode,
 * toyXunlianType, isMinxiangOrZhuanzhuli, study_type, clickPosition), a chain of dialogs confirms
 * it, and a scan starter hands a scan type to RingOperator. RingOperator calls back into this
 * fragment through BleConnectDetail: a scan match on ringCode connects, a connect enables
 * notifications, and notify success starts the first AutoTimerTask command or fetches the toy
 * UUID. Incoming frames go to ResponseHandler, where each acknowledgement stops the running task
 * and starts the next, until an 07 or 8a ack opens DetailMedActivity or
 * DetailConcentrationActivity. Alongside this it tracks network state, loads VIP, baby and message
 * data, and rotates a banner carousel.
 */
package com.sellelia.focusapp.home.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.App;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.coupon.view.activity.CouponCenterActivity;
import com.sellelia.focusapp.home.model.BabyBean;
import com.sellelia.focusapp.home.model.MessageBean;
import com.sellelia.focusapp.home.model.Ring;
import com.sellelia.focusapp.home.model.Toy;
import com.sellelia.focusapp.home.model.ToyDeviceIdBean;
import com.sellelia.focusapp.home.view.activity.UserMessageActivity;
import com.sellelia.focusapp.home.adapter.RingAdapter;
import com.sellelia.focusapp.home.adapter.ToyAdapter;
import com.sellelia.focusapp.home.listener.BleReconnectListener;
import com.sellelia.focusapp.home.listener.QiehuanBabyListener;
import com.sellelia.focusapp.home.listener.ToyDisconnctListener;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.login.view.activity.JumpBabyActivity;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.record.view.activity.RecordActivity;
import com.sellelia.focusapp.train.view.activity.DetailConcentrationActivity;
import com.sellelia.focusapp.train.view.activity.DetailMedActivity;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.comm.viewshared.ViewChanger;
import com.sellelia.focusapp.utils.FormatUtils;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.vip.view.activity.ExperienceVipCenterActivity;
import com.sellelia.focusapp.vip.view.activity.VipCenterActivity;
import com.sellelia.focusapp.bean.LunBoBean;
import com.sellelia.focusapp.databinding.FragmentHpBleBinding;
import com.sellelia.focusapp.dialog.CommonDialog;
import com.sellelia.focusapp.listener.JumpBabyFreshListener;
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.sellelia.focusapp.view.OutlineContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RingOperator reports scan, connect, notify and data events through the BleConnectDetail methods
 * below. onResume makes this fragment the listener of each new RingOperator, so those callbacks
 * act on whatever session fields the last list click left behind.
 */
public class HpBleFragment extends BaseFragment<FragmentHpBleBinding> implements RingOperator.BleConnectDetail {


    /**
     * Filled by initBluetooth and left null when the device has no Bluetooth. The scan starters
     * call isEnabled on it, so they depend on initBluetooth having found an adapter.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private static final String TAG = "HpBleFragment";
    /**
     * Request code passed with every ACTION_REQUEST_ENABLE prompt, from initBluetooth and from
     * each of the four scan starters.
     */
    public final static int REQUEST_ENABLE_BT = 102;

    /**
     * Instance used for scanning, connecting and enabling notifications, and replaced on every
     * onResume. The matched device, the UUIDs and the scan rule are set and read through
     * RingOperator's static methods instead, so they survive that replacement.
     */
    private RingOperator ringOperator;
    /**
     * Copied from the userInfo object on the UI thread in requestUserInfo and forwarded as extras
     * to the VIP screens. They stay null until the first successful user-info response.
     */
    String coupon, experience, playTime, valid_Date;
    private ToyAdapter toyAdapter;
    private ToyDisconnctListener toyDisconnctListener;
    private RingAdapter ringAdapter;
    private ActivityResultLauncher<Intent> launchScannerActivity;
    private SharedPreferences sharedPreferences;

    /**
     * Built once in initData and reused. The connect-fail callback, the scan-finish check and the
     * one-to-one fail broadcast each show it 200 ms after closing the progress dialogs, and its
     * retry button runs reConnectBle.
     */
    private Dialog failDialog;


    private boolean lowPower = false;

    /**
     * Read when the ready dialog's OK button picks a scan (1 gives scan type 4, 2 gives 5, 3 gives
     * 3), by reConnectBle for the same choice, and by ResponseHandler to choose the task after a
     * 0a ack and the screen after an 8a ack.
     */
    private int toyXunlianType = 3;//1水母通过接口判断，2水母专注力通过接口判断 3非水母通过接口判断
    /**
     * ringCode is the advertised device name that onScanning must match exactly. It is set when
     * the user confirms a ring, and while it is empty toy clicks are refused. msg is the toast
     * text shown while isPlay is 0.
     */
    String ringCode = "", msg = "";

    /**
     * A vipLevel of 11 or more opens VipCenterActivity and is displayed as level minus one; lower
     * values open ExperienceVipCenterActivity. It is 0 until user info arrives.
     */
    int vipLevel, sex;

    String name;

    //未连接的 显示连接脑环和教具 对应图片
    JSONArray toyJsonArr, brainJsonArr;

    //教具和脑环临时数组
    ArrayList<String> ringCodeArrList = new ArrayList<>();
    /**
     * Codes parsed from the JSON arrays on the UI thread. They only feed the Ring and Toy lists
     * below and are rebuilt from scratch on each user-info response.
     */
    ArrayList<String> toyCodeArrList = new ArrayList<>();

    /**
     * These two list objects are handed to the adapters by reference and cleared and refilled in
     * place by requestUserInfo. Ring clicks index ringArrayList by position, and retries index it
     * by clickPosition.
     */
    final ArrayList<Ring> ringArrayList = new ArrayList<>();
    final ArrayList<Toy> toyArrayList = new ArrayList<>();

    /**
     * While this is 0, ring and toy clicks only toast msg and return, so no scan can start.
     */
    int isPlay;//是否可进入大厅（0不可进入,1可以进入）
    /**
     * Server list of toy serial numbers and device ids, filled by requestdeviceId. On an 8a ack
     * for toy types 2 and 3, each entry whose sn appears inside toyCode overwrites tempDeviceID.
     */
    private List<ToyDeviceIdBean.DataDTO> toyDeviceIdList = new ArrayList<>();
    /**
     * device_id sent to DetailConcentrationActivity for toy sessions. When several entries match,
     * the last one in the list wins; when none match, the value from before stays, starting at 7.
     */
    private int tempDeviceID = 7;

    private int babyId;
    /**
     * Last ring power parsed from a 5555/02 data frame, from 0 to 255 since it comes from one hex
     * byte.
     */
    private int ringPower = 0;
    /**
     * userInfoJsonObj is the response's data object and is saved to preferences; userdataJsonObj
     * is its userInfo member, read later on the UI thread for the play, coupon and VIP fields.
     */
    JSONObject userdataJsonObj, userInfoJsonObj;
    /**
     * One handler serves every notification frame, so toyPower and the parsed band values persist
     * from one frame to the next.
     */
    private final ResponseHandler responseHandler = new ResponseHandler();

    private final RequestUtil requestUtil = new RequestUtil();

    /**
     * toy_Uuid comes from the server in toyUuid and is sent with task 2. toyCode is the chosen
     * toy's code, or empty for ring-only sessions. game_record_id is set by httpStartGame.
     */
    private String toy_Uuid, toyCode = "", game_record_id;

    /**
     * Connecting dialog built in initData. Several BLE callbacks dismiss it without a null check,
     * so initData must have run before any scan or callback.
     */
    private Dialog progressDialog;
    /**
     * Only consulted on a ring-only 07 ack: false opens DetailMedActivity, true opens
     * DetailConcentrationActivity.
     */
    private boolean isConcentration = false;//是否进入专注力训练
    /**
     * True after a toy click and false after either ring-dialog button. reConnectBle and the 07
     * ack handler branch on it.
     */
    private boolean isToy = false;//是否连接教具


    /**
     * Last ring-and-toy ready dialog shown. Failure paths dismiss it so it does not stay open
     * behind the fail dialog.
     */
    private Dialog readyToyDialog;
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();

    private int isMinxiangOrZhuanzhuli = 1;//1标识冥想训练 2标识专注力训练
    /**
     * Set to 5 through 10 by the study-type dialog and reset to 0 on every ring choice and toy
     * click, then passed to DetailConcentrationActivity.
     */
    private int study_type = 0;//为5  6  7  8  9  10使用 1表示听音 2表示专注(单击) 3表示配色 4表示醉氧 5表示呼吸 6表示测定, 7表示回忆, 8表示逆向, 9表示节拍 1 0表示拼图

    /**
     * Created lazily and shared by both list click handlers. Each click installs a fresh bottom
     * listener before showing it, so the listener always belongs to the latest click.
     */
    private CommonDialog dialog;
    /**
     * Ring index saved by the ring dialog buttons so that reConnectBle can rescan the same list
     * slot.
     */
    private int clickPosition = 0;

    //消息
    private List<MessageBean.DataDTO.SystemDTO> systemMessageLists = new ArrayList<>();
    /**
     * Both message lists are replaced wholesale by getMessageData and passed to
     * UserMessageActivity; the two counts come from the same response.
     */
    private List<MessageBean.DataDTO.CourseDTO> kechengMessageLists = new ArrayList<>();
    private int kechengCount = 0;
    private int systemCount = 0;

    /**
     * Created in initData; onDestroy closes its socket when it exists.
     */
    private ServerUtil serverUtil;

    /**
     * Static flags that keep a repeated 07 or 8a ack from opening a second detail screen. They
     * outlive this fragment, and this class only ever sets them to true.
     */
    public static volatile boolean isJump_DetailMed = false;
    public static volatile boolean isJump_DetailConcentration = false;


    /**
     * Command sender created in initData. Every handler calls stop before start(task, uuid, mac,
     * code), so only one command loop runs at a time; onDestroy stops it, clears its messages and
     * drops it.
     */
    private AutoTimerTask mTask;
    /**
     * Carousel timer, created once in initData and stopped and cleared in onDestroy.
     */
    private AutoLunBoTask lunboTask;

    //网络变化时切换设备列表与无网络提示
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // Registered on the activity in initData and unregistered in onDestroy. Each connectivity
        // change toggles between the device lists and the no-network panel. When the network
        // returns, the panel's image and text are reset to the no-device state, so a later empty
        // state shows the right art and text.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // With no active network, the device lists are hidden and the no-network image is
                // shown instead.
                if (activeNetwork != null) {
                    if (activeNetwork.isConnected()) {
                        dataBindingUtil.noDeviceLinearLayout.setVisibility(View.GONE);
                        dataBindingUtil.ringLinearLayout.setVisibility(View.VISIBLE);
                        dataBindingUtil.toyLinearLayout.setVisibility(View.VISIBLE);
                        dataBindingUtil.netImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ble_img_nothing));
                        dataBindingUtil.netText.setText("" + getResources().getString(R.string.no_device));
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            Log.i(TAG, "network_onReceive: TYPE_WIFI");
                        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            Log.i(TAG, "network_onReceive: TYPE_MOBILE");
                        }
                    } else {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        dataBindingUtil.noDeviceLinearLayout.setVisibility(View.VISIBLE);
                        dataBindingUtil.ringLinearLayout.setVisibility(View.GONE);
                        dataBindingUtil.toyLinearLayout.setVisibility(View.GONE);
                        dataBindingUtil.netImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.no_net_image));
                        dataBindingUtil.netText.setText("" + getResources().getString(R.string.net_no));
                        Log.i(TAG, "network_onReceive: activeNetwork.disConnected");
                    }
                } else {
                    dataBindingUtil.loadView.setVisibility(View.GONE);
                    dataBindingUtil.noDeviceLinearLayout.setVisibility(View.VISIBLE);
                    dataBindingUtil.ringLinearLayout.setVisibility(View.GONE);
                    dataBindingUtil.toyLinearLayout.setVisibility(View.GONE);
                    dataBindingUtil.netImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.no_net_image));
                    dataBindingUtil.netText.setText("" + getResources().getString(R.string.net_no));
                    Log.i(TAG, "network_onReceive: activeNetwork == null");
                }
            }
        }
    };

    //教具一对一连接失败时关闭进度框并提示失败
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the one-to-one fail action: it closes the progress and ready dialogs,
            // queues the fail dialog and stops the command task. Unlike onConnectFail, it checks
            // each dialog for null and does not show a fail dialog that is already showing.
            if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(intent.getAction())) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (readyToyDialog != null) {
                    readyToyDialog.dismiss();
                }
                dataBindingUtil.ringListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fail dialog is shown after a 200 ms delay, so it does not overlap
                        // the dialogs being dismissed.
                        if (failDialog != null && !failDialog.isShowing()) {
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("HpBleFragment", "onHiddenChanged: " + hidden);
        if (!hidden) {
            requestUserInfo();
        }

    }


    @SuppressLint("MissingPermission")
    @Override
    public void onStartConnect(int uuidType) {
        // Only logs; no dialog changes when a connection attempt begins.
        Log.i("connecting...", "onStartConnect: " + uuidType);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnectFail(BleDevice bleDevice, int uuidType, BleException exception) {
        // Tells other screens through a broadcast, closes the progress and ready dialogs and shows
        // the fail dialog after 200 ms. progressDialog and failDialog are used without a null
        // check, so initData must have built them.
        Log.i("connecting...", "onConnectFail: " + uuidType);
        Log.i("HpBleFragment", "99999: 111111111");

        Intent intent = new Intent("DEVICE_BLECONNECTFIAL_ACTION");
        getContext().sendBroadcast(intent);

        progressDialog.dismiss();
        if (readyToyDialog != null) {
            readyToyDialog.dismiss();
        }
        dataBindingUtil.ringListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                failDialog.show();
            }
        }, 200);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int uuidType, BluetoothGatt bluetoothGatt, int status) {
        Log.i("connecting...", "onConnectSuccess: " + uuidType);


        Intent intent = new Intent("DEVICE_BLECONNECTSUCCESS_ACTION");
        getContext().sendBroadcast(intent);
        // All five scan types are handled the same way: check the characteristic with checkChar,
        // then enable notifications. A type outside 1 to 5 gets only the success broadcast.
        if (uuidType == 1) {
            Log.i(TAG, "onConnectSuccess: " + uuidType + "___" + getString(R.string.connect_success));
            // When checkChar returns false, only a log line is written. Notifications are not
            // enabled, so no task starts and the progress dialog stays until the user cancels it
            // or a disconnect closes it.
            boolean charResult = RingOperator.checkChar(uuidType);
            if (charResult) {
                bleDeviceNotify(uuidType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
        } else if (uuidType == 2) {
            Log.i(TAG, "onConnectSuccess: " + uuidType + "___" + getString(R.string.connect_success));
            boolean charResult = RingOperator.checkChar(uuidType);
            if (charResult) {
                bleDeviceNotify(uuidType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
        } else if (uuidType == 3) {
            Log.i(TAG, "onConnectSuccess: " + uuidType + "___" + getString(R.string.connect_success));
            boolean charResult = RingOperator.checkChar(uuidType);
            if (charResult) {
                bleDeviceNotify(uuidType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
        } else if (uuidType == 4) {
            Log.i(TAG, "onConnectSuccess: " + uuidType + "___" + getString(R.string.connect_success));
            boolean charResult = RingOperator.checkChar(uuidType);
            if (charResult) {
                bleDeviceNotify(uuidType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
        } else if (uuidType == 5) {
            Log.i(TAG, "onConnectSuccess: " + uuidType + "___" + getString(R.string.connect_success));
            boolean charResult = RingOperator.checkChar(uuidType);
            if (charResult) {
                bleDeviceNotify(uuidType);
            } else {
                Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            }
        }


    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int uuidType, BleDevice device, BluetoothGatt gatt, int status) {
        // A disconnect is broadcast and the progress dialog closed, but no fail dialog is shown
        // and the command task is left running.
        Log.i("connecting...", "onDisConnected: " + uuidType);
        Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
        getContext().sendBroadcast(intent);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onScanStarted(boolean success, int uuidType) {
        Log.i("connecting...", "onScanStarted: " + uuidType);
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int uuidType) {
        Log.i("connecting...", "onLeScan: " + uuidType);

    }

    @Override
    public void onScanning(BleDevice result, int uuidType) {
        Log.i("connecting...", "onScanning: " + uuidType);
        // Every type from 1 to 5 uses the same rule: a result whose name equals ringCode exactly
        // is stored with setRing_Device, the scan is cancelled and a connection starts. Results
        // with an empty name never match.
        if (uuidType == 1) {
            if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(ringCode) && result.getName().equals(ringCode)) {
                Log.i("连接脑环", getString(R.string.find_Brain_circle_success) + "__" + uuidType);
                //将搜索到的RingDevice传递给连接类 去做连接
                RingOperator.setRing_Device(result);
                // The device is stored before cancelScan, so onScanFinished, which reports failure
                // only while getRing_Device is null, sees the match.
                BleManager.getInstance().cancelScan();
                connect(result, uuidType);
            }
        } else if (uuidType == 2) {
            if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(ringCode) && result.getName().equals(ringCode)) {
                Log.i("连接脑环", getString(R.string.find_Brain_circle_success) + "__" + uuidType);
                //将搜索到的RingDevice传递给连接类 去做连接
                RingOperator.setRing_Device(result);
                BleManager.getInstance().cancelScan();
                connect(result, uuidType);
            }
        } else if (uuidType == 3) {
            // Scan types 3 to 5 also match against ringCode, the ring the user selected.
            if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(ringCode) && result.getName().equals(ringCode)) {
                Log.i("连接脑环", getString(R.string.find_Brain_circle_success) + "__" + uuidType);
                //将搜索到的RingDevice传递给连接类 去做连接
                RingOperator.setRing_Device(result);
                BleManager.getInstance().cancelScan();
                connect(result, uuidType);
            }
        } else if (uuidType == 4) {
            if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(ringCode) && result.getName().equals(ringCode)) {
                Log.i("连接脑环", getString(R.string.find_Brain_circle_success) + "__" + uuidType);
                //将搜索到的RingDevice传递给连接类 去做连接
                RingOperator.setRing_Device(result);
                BleManager.getInstance().cancelScan();
                connect(result, uuidType);
            }
        } else if (uuidType == 5) {
            if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(ringCode) && result.getName().equals(ringCode)) {
                Log.i("连接脑环", getString(R.string.find_Brain_circle_success) + "__" + uuidType);
                //将搜索到的RingDevice传递给连接类 去做连接
                RingOperator.setRing_Device(result);
                BleManager.getInstance().cancelScan();
                connect(result, uuidType);
            }
        }

    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int uuidType) {
        Log.i("connecting...", "onScanFinished: ");
        // The scan ended without the callback above storing a device, so the connect attempt is
        // shown as failed.
        if (RingOperator.getRing_Device() == null) {
            Log.i("HpBleFragment", "99999: 000000");
            progressDialog.dismiss();
            if (readyToyDialog != null) {
                readyToyDialog.dismiss();
            }
            dataBindingUtil.ringListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    failDialog.show();
                }
            }, 200);

        }
    }


    @Override
    public void onNotifySuccess(BleDevice bleDevice, int uuidType) {
        if (bleDevice != null) {
            Log.i("connecting...", "bleDevice不为空: ");
        } else {
            Log.i("connecting...", "bleDevice为空 ");
        }

        Log.i("connecting...", "onNotifySuccess: " + uuidType);
        // Starts the protocol once notifications are on. Ring meditation (type 1) starts task 6,
        // ring focus (type 2) starts task 10, and each toy type (3 to 5) first asks the server for
        // the toy UUID, whose reply starts task 5. Nothing starts while mTask is null.
        if (uuidType == 1) {
            if (mTask != null) {
                Log.i("connecting", "detectResponse: 冥想 继续发指令");
                mTask.start(6, null, null, null);
            } else {
                Log.i("connecting", "detectResponse: mTask为空");
            }
        } else if (uuidType == 2) {
            if (mTask != null) {
                Log.i("HpBleFragment", "detectResponse: 专注力训练 继续发指令");
                mTask.start(10, null, null, null);
            }
        } else if (uuidType == 3) {
            if (mTask != null) {
                Log.i("HpBleFragment", "detectResponse: 教具 继续发指令");
                //再去获取uuid
                toyUuid();
            }
        } else if (uuidType == 4) {//水母冥想 教具
            if (mTask != null) {
                Log.i("HpBleFragment", "detectResponse: 水母冥想 教具 继续发指令");
                //再去获取uuid
                toyUuid();
            }
        } else if (uuidType == 5) {
            if (mTask != null) {
                Log.i("HpBleFragment", "detectResponse: 水母专注力 继续发指令");
                //再去获取uuid
                toyUuid();
            }
        }


    }

    @Override
    public void onNotifyFailure(BleException exception, int uuidType) {
        Log.i("connecting...", "onNotifyFailure: ");
    }

    @Override
    public void onCharacteristicChanged(BleDevice device, byte[] data, int uuidType) {
        Log.i("connecting...", "onCharacteristicChanged: " + uuidType);
        // Each frame is turned into a hex string by HexUtil and passed to ResponseHandler only
        // while BleManager still reports the device connected. All five types share this path and
        // differ only in the log text. The markers in ResponseHandler are lower case, matching the
        // lower-case hex that HexUtil produces.
        if (uuidType == 1) {
            if (BleManager.getInstance().isConnected(device)) {
                String hexData = HexUtil.formatHexString(data);
                Log.i("HpBleFragment", "onCharacteristicChanged: 收到1：" + hexData);
                responseHandler.detectResponse(App.getContext(), hexData);
            }
        } else if (uuidType == 2) {
            if (BleManager.getInstance().isConnected(device)) {
                String hexData = HexUtil.formatHexString(data);
                Log.i("HpBleFragment", "onCharacteristicChanged: 收到2：" + hexData);
                responseHandler.detectResponse(App.getContext(), hexData);
            }
        } else if (uuidType == 3) {
            if (BleManager.getInstance().isConnected(device)) {
                String hexData = HexUtil.formatHexString(data);
                Log.i("HpBleFragment", "onCharacteristicChanged: 收到3：" + hexData);
                responseHandler.detectResponse(App.getContext(), hexData);
            }
        } else if (uuidType == 4) {//水母冥想
            if (BleManager.getInstance().isConnected(device)) {
                String hexData = HexUtil.formatHexString(data);
                Log.i("HpBleFragment", "onCharacteristicChanged: 收到4：" + hexData);
                responseHandler.detectResponse(App.getContext(), hexData);
            }
        } else if (uuidType == 5) {//水母专注力
            if (BleManager.getInstance().isConnected(device)) {
                String hexData = HexUtil.formatHexString(data);
                Log.i("HpBleFragment", "onCharacteristicChanged: 收到5：" + hexData);
                responseHandler.detectResponse(App.getContext(), hexData);
            }
        }


    }


    /**
     * Thin wrapper that logs the MAC and passes the matched device and the scan type to
     * RingOperator.
     */
    @SuppressLint("MissingPermission")
    private void connect(BleDevice result, int uuidType) {
        Log.i("connecting...", "connect: " + uuidType + "__" + result.getMac());
        ringOperator.setBleDeviceServiceAndConnect(result, uuidType);
    }


    @SuppressLint("MissingPermission")
    private void bleDeviceNotify(int uuidType) {
        // Enables notifications on the main notify UUID at once, then on the optional second
        // notify UUID 1000 ms later. The device and service UUID are read before the delay and
        // reused, while the second notify UUID is read when the delayed runnable runs; an empty
        // value skips the second request.
        BleDevice ring_Device = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, uuidType);
        //延时打开通知1
        dataBindingUtil.ringListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID1, uuidType);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 1000);

    }

    /**
     * 发uuid指令
     */
    private void toyUuid() {
        // Looks up the toy's UUID on the server for the current toyCode. On success it stores
        // toy_Uuid and starts task 5 from the response callback; a JSON error or network failure
        // only prints a stack trace and starts no task.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "uuid toyCode: " + toyCode);

        // The URL is ADD_DEVICE plus the toy code, sent as GET; addDevice uses the same path with
        // PUT.
        requestUtil.http
                .async(requestUtil.ADD_DEVICE() + toyCode)
                .addHeader("access-token", token)

                .setOnResponse((HttpResult result) -> {
                    String s = result.getBody().toString();
                    Log.i("res", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 0) {
                            try {
                                MyToast.showModelToast(getActivity(), message);
                            } catch (Exception e) {
                                // This fallback runs on the HTTP callback thread, so the toast
                                // is posted to the UI thread.
                                showToastOnUi(message);

                            }
                        } else {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            toy_Uuid = jsonObject1.getString("UUID");
                            Log.i(TAG, "获取到教具uuid :" + toy_Uuid);

                            // Task 5 is sent only after the server returns the toy UUID. A status
                            // 0 reply stops the sequence here.
                            mTask.start(5, null, null, null);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                }).get();

    }

    /**
     * Posts a short plain toast on the UI thread. When the fragment has no activity it shows
     * nothing.
     */
    private void showToastOnUi(String message) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Hides the loading overlay from a network callback thread; does nothing once the fragment is
     * detached.
     */
    private void hideLoadViewOnUi() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
        }
    }

    private void registNetReceiver() {
        // Paired with the unregister call in onDestroy. The receiver is tied to the activity, not
        // to the fragment's view.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 需要设置的activity
     * @param color    状态栏颜色值
     */
    public void setStatusBarColor(Activity activity, int color) {
        // On API 21 and above it lays content out under the status bar and sets the bar color,
        // writing each value only when it differs from the current one. Older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (option != decorView.getSystemUiVisibility()) {
                decorView.setSystemUiVisibility(option);
            }
            if (color != window.getStatusBarColor()) {
                window.setStatusBarColor(color);
            }
        }
    }

    /**
     * 主题设置“全屏显示”时调用
     */
    private void fullScreen(Activity activity) {
        // API 21 and above get a transparent, drawable status bar with content laid out under it;
        // API 19 and 20 get the translucent-status flag instead; anything older is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //KITKAT也就是4.4
            if (Build.VERSION.SDK_INT >= 21) {  //21表示5.0
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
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

    /**
     * 初始化状态栏
     */
    public void initSystemBar(Context context, int color) {
        // Undoes the translucent status bar that fullScreen may set, draws the bar in the given
        // color resource, and adds the light-status-bar flag on top of the existing flags so the
        // icons turn dark. initView calls it with R.color.rant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(ContextCompat.getColor(context, color));
            //状态栏使用浅色模式（深色图标）
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this switches the activity window to full-screen layout,
        // so the window changes whenever the base class asks for the layout.
        fullScreen(getActivity());
        return R.layout.fragment_hp_ble;
    }

    /**
     * 初始化蓝牙设配器
     */
    private void initBluetooth() {
        // 初始化用于连接蓝牙设备的蓝牙适配器（Api Level ≥ 18）。
        final BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth; the method then toasts and
        // returns, leaving mBluetoothAdapter null.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 检查设备上是否支持蓝牙
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }

        // 确保蓝牙在设备上可用 如果没打开，要求用户打开。
        if (!mBluetoothAdapter.isEnabled()) {
            // The method returns right after starting the prompt; it does not wait for the user's
            // answer.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }


    /**
     * 初始化数据集初始化参数
     */
    @Override
    protected void initView(View view) {

        initSystemBar(getActivity(), R.color.rant);
        initBluetooth();

        Log.i(TAG, "initView: ");
        //获取本地存储的登录用户数据
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Activity.MODE_PRIVATE);
        // getBaby reads access_token from sharedPreferences, so it must run after the preferences
        // are loaded on the line above.
        getBaby();
    }

    @Override
    public void onDestroy() {
        // Undoes what initData set up: both timers stopped and dropped, both receivers
        // unregistered, static listeners removed, the ring disconnected and the socket closed.
        super.onDestroy();

        // Pending command and carousel callbacks are removed so these handlers do not touch the
        // binding after destroy.
        if (mTask != null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }

        if (lunboTask != null) {
            lunboTask.stop();
            lunboTask.removeCallbacksAndMessages(null);
            lunboTask = null;
        }
        // Both receiver fields are assigned at construction and never reassigned, so these null
        // checks always pass and both unregister calls run; they pair with the registrations made
        // in initData.
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }

        // These listener registries are reached through static methods, so removal keeps them from
        // calling into a destroyed fragment.
        BleReconnectListener.removeOnReconnectListener(reconnectListener);
        QiehuanBabyListener.removeOnQiehuanListener(qiehuanListener);
        // Destroying the fragment also drops the ring connection.
        RingOperator.disconnectRing();
        if (serverUtil != null) {
            serverUtil.closeSocket(getActivity());
        }
    }

    /**
     * 点击设备后连接
     *
     * @param isMinxiang_Zhuanzhuli 1标识冥想训练 2标识专注力训练
     * @param position              list列表item位置参数
     */
    private void RingClickConnect(int isMinxiang_Zhuanzhuli, int position) {
        // Meditation (1) goes straight to the ring confirm dialog; focus training (2) first shows
        // the study-type dialog, whose OK button opens the same confirm dialog. The choice dialog
        // is dismissed first and the next dialog is posted 200 ms later.
        if (isMinxiang_Zhuanzhuli == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dataBindingUtil.ringListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogShowUtil.initRingConnectToyDialog(isMinxiang_Zhuanzhuli, ringArrayList, position).show();
                }
            }, 200);

        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            dataBindingUtil.ringListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Dialog studyTypeDialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_study_type);
                    studyTypeDialog.show();
                    selectRadioType(studyTypeDialog, isMinxiang_Zhuanzhuli, position);
                }
            }, 200);

        }


    }

    /**
     * 选择连接脑环医学类型
     */
    private void selectRadioType(Dialog studyTypeDialog, int isMinxiang_Zhuanzhuli, int position) {

        // Focus training defaults to study type 5 (the first radio), even if the user picks
        // nothing.
        study_type = 5;
        // Six radio buttons, each with a surrounding frame that does the same thing, map to study
        // types 5 through 10 in order: radio1 gives 5, radio2 gives 6, and so on up to radio6
        // giving 10. Each handler sets study_type, checks its own radio and unchecks the other
        // five by hand.
        Button okButton = studyTypeDialog.findViewById(R.id.dialogOkButton);
        RadioButton radio1 = studyTypeDialog.findViewById(R.id.radio1);
        RadioButton radio2 = studyTypeDialog.findViewById(R.id.radio2);
        RadioButton radio3 = studyTypeDialog.findViewById(R.id.radio3);
        RadioButton radio4 = studyTypeDialog.findViewById(R.id.radio4);
        RadioButton radio5 = studyTypeDialog.findViewById(R.id.radio5);
        RadioButton radio6 = studyTypeDialog.findViewById(R.id.radio6);
        FrameLayout frameLayout1 = studyTypeDialog.findViewById(R.id.frame1);
        FrameLayout frameLayout2 = studyTypeDialog.findViewById(R.id.frame2);
        FrameLayout frameLayout3 = studyTypeDialog.findViewById(R.id.frame3);
        FrameLayout frameLayout4 = studyTypeDialog.findViewById(R.id.frame4);
        FrameLayout frameLayout5 = studyTypeDialog.findViewById(R.id.frame5);
        FrameLayout frameLayout6 = studyTypeDialog.findViewById(R.id.frame6);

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

        frameLayout1.setOnClickListener(view -> {
            study_type = 5;

            radio1.setChecked(true);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(false);
            radio5.setChecked(false);
            radio6.setChecked(false);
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

        frameLayout2.setOnClickListener(view -> {
            study_type = 6;

            radio1.setChecked(false);
            radio2.setChecked(true);
            radio3.setChecked(false);
            radio4.setChecked(false);
            radio5.setChecked(false);
            radio6.setChecked(false);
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

        frameLayout3.setOnClickListener(view -> {
            study_type = 7;

            radio1.setChecked(false);
            radio2.setChecked(false);
            radio3.setChecked(true);
            radio4.setChecked(false);
            radio5.setChecked(false);
            radio6.setChecked(false);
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

        frameLayout4.setOnClickListener(view -> {
            study_type = 8;

            radio1.setChecked(false);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(true);
            radio5.setChecked(false);
            radio6.setChecked(false);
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

        frameLayout5.setOnClickListener(view -> {
            study_type = 9;

            radio1.setChecked(false);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(false);
            radio5.setChecked(true);
            radio6.setChecked(false);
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

        frameLayout6.setOnClickListener(view -> {
            study_type = 10;

            radio1.setChecked(false);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(false);
            radio5.setChecked(false);
            radio6.setChecked(true);
        });

        // OK keeps whatever study_type was chosen last and opens the ring confirm dialog with the
        // same mode and position.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studyTypeDialog.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
                dataBindingUtil.ringListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogShowUtil.initRingConnectToyDialog(isMinxiang_Zhuanzhuli, ringArrayList, position).show();
                    }
                }, 200);

            }
        });

    }

    /**
     * 获取消息
     */
    private void getMessageData() {
        // Loads system and course messages. On status 1 both lists and both counts are replaced;
        // any other status toasts the server message.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http
                .async(requestUtil.getMESSAGE())
                .addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String s = result.getBody().toString();
                    Log.i("getMessageData repose", s);
                    Gson gson = new Gson();
                    MessageBean messageBean = gson.fromJson(s, MessageBean.class);
                    Log.i(TAG, "getRecdord: " + messageBean.toString());
                    if (messageBean.getStatus() == 1) {
                        if (systemMessageLists.size() > 0) {
                            systemMessageLists.clear();
                        }
                        if (kechengMessageLists.size() > 0) {
                            kechengMessageLists.clear();
                        }
                        // The clear calls above empty the old list objects; these lines then point
                        // the fields at the new lists built by Gson. Gson builds List fields as
                        // ArrayList, which the ArrayList casts in the message click handlers rely
                        // on.
                        systemMessageLists = messageBean.getData().getSystem();
                        kechengMessageLists = messageBean.getData().getCourse();
                        kechengCount = messageBean.getData().getCountCourse();
                        systemCount = messageBean.getData().getCountSystem();


                    } else {
                        try {
                            MyToast.showModelToast(getActivity(), messageBean.getMessage());
                        } catch (Exception e) {
                            showToastOnUi(messageBean.getMessage());
                        }
                    }
                })
                .setOnException((throwable) -> {
                    throwable.printStackTrace();
                }).get();
    }


    /**
     * These lifecycle hooks only log; data is reloaded in onResume and onHiddenChanged.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        Log.i(TAG, "onVisible: onVisible");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Log.i(TAG, "onVisible: onInvisible");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onVisible: onPause");
    }

    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        // RECEIVER_NOT_EXPORTED restricts this receiver to broadcasts sent from within the app. It
        // is unregistered in onDestroy.
        ContextCompat.registerReceiver(getActivity(), mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 注册监听器
     */
    @Override
    protected void initData() {
        // Must run before any list click: it builds the progress and fail dialogs, the adapters,
        // the scanner launcher and the timers that the BLE callbacks use, and registers the
        // receivers and listeners that onDestroy later removes.
        Log.i(TAG, "initData: ");
        serverUtil = new ServerUtil();
        registNetReceiver();
        regisBroadCastRecerver();
        jumpBabyFreshListener = new JumpBabyFreshListener(getContext());
        BleReconnectListener.addOnReconnectListener(reconnectListener);
        QiehuanBabyListener.addOnQiehuanListener(qiehuanListener);
        toyDisconnctListener = new ToyDisconnctListener(getContext());
        // Initializes the BLE library with the application object rather than the activity.
        RingOperator.initBle(getActivity().getApplication());

        launchScannerActivity = (ActivityResultLauncher<Intent>) this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent intent = result.getData();
                            String code = intent.getStringExtra("scanResult");
                            // The scanned code is cut to its last 10 chars. Shorter codes are
                            // ignored. A RESULT_OK with no "scanResult" extra throws a
                            // NullPointerException on length().
                            if (code.length() >= 10) {
                                // For example, a 12-char result "AB1234567890" becomes
                                // "1234567890", which addDevice sends to the server.
                                String substring = code.substring(code.length() - 10);
                                Log.i(TAG, "onDecodedd code: " + substring);
                                addDevice(substring);
                            }

                        }
                    }
                });
        dataBindingUtil.jupmBaby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), JumpBabyActivity.class);
                intent.putExtra("title", getResources().getString(R.string.qiehuanbaby));
                startActivity(intent);

            }
        });
        dataBindingUtil.toRecordTextView.setOnClickListener(view -> ViewChanger.toPage(getActivity(), RecordActivity.class));
        // Before the first user-info response vipLevel is 0, so this opens the experience screen.
        // The full VIP screen also receives the validity text already on screen.
        dataBindingUtil.toVipLinearlayout.setOnClickListener(view -> {
            if (vipLevel >= 11) {
                Intent intent = new Intent(getActivity(), VipCenterActivity.class);
                intent.putExtra("validty_time", dataBindingUtil.validityTextView.getText().toString().trim());
                intent.putExtra("valid_Date", valid_Date);
                intent.putExtra("playTime", playTime);
                intent.putExtra("experience", experience);
                intent.putExtra("coupon", coupon);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ExperienceVipCenterActivity.class);
                intent.putExtra("playTime", playTime);
                intent.putExtra("experience", experience);
                intent.putExtra("coupon", coupon);
                getActivity().startActivity(intent);
            }
        });
        dataBindingUtil.toCouponLinearlayout.setOnClickListener(view -> {
            ViewChanger.toPage(getActivity(), CouponCenterActivity.class);
        });

        // The message text and the message icon open the same screen with the same extras; the
        // lists are whatever getMessageData last stored.
        dataBindingUtil.messText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClidck: " + systemMessageLists.size() + "__" + kechengMessageLists.size());
                Intent intent = new Intent(getActivity(), UserMessageActivity.class);
                intent.putExtra("systemCount", systemCount);
                intent.putExtra("kechengCount", kechengCount);
                intent.putParcelableArrayListExtra("systemMessageLists", (ArrayList<? extends Parcelable>) systemMessageLists);
                intent.putParcelableArrayListExtra("kechengMessageLists", (ArrayList<? extends Parcelable>) kechengMessageLists);
                startActivity(intent);
            }
        });

        dataBindingUtil.messImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserMessageActivity.class);
                intent.putExtra("systemCount", systemCount);
                intent.putExtra("kechengCount", kechengCount);
                intent.putParcelableArrayListExtra("systemMessageLists", (ArrayList<? extends Parcelable>) systemMessageLists);
                intent.putParcelableArrayListExtra("kechengMessageLists", (ArrayList<? extends Parcelable>) kechengMessageLists);
                startActivity(intent);
            }
        });


        // Both dialogs are built once here and reused for every connection attempt.
        progressDialog = dialogShowUtil.initProcessDialog();

        failDialog = dialogShowUtil.initFailDialog();
        dataBindingUtil.toCouponLinearlayout.setOnClickListener(view -> {
            ViewChanger.toPage(getActivity(), CouponCenterActivity.class);
        });

        //点击添加设备
        dataBindingUtil.addDeviceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera permission this tap only requests it, with request code 1; the
                // scanner opens on a later tap once permission is granted.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent intent = new Intent(getActivity(), ScannerActivity.class);
                    launchScannerActivity.launch(intent);
                }
            }
        });
        LinearLayoutManager layoutManager_ring = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        dataBindingUtil.ringListView.setLayoutManager(layoutManager_ring);
        ringAdapter = new RingAdapter(App.getContext());
        dataBindingUtil.ringListView.setAdapter(ringAdapter);

        ringAdapter.setOnItemClickListener(new RingAdapter.OnItemClickListener() {
            @Override
            /**
             * @param position 选择的哪一个 只连接那个
             * @param code     脑环code
             */
            public void onClick(final int position, String code) {
                // Ring click: refuse while isPlay is 0, then ask for meditation or focus training.
                // Both buttons clear the toy state (isToy, toyCode, study_type) and save the
                // position before continuing.
                if (isPlay == 0) {
                    MyToast.showModelToast(getActivity(), msg);
                    return;
                }

                if (dialog == null) {
                    dialog = new CommonDialog(getActivity());
                }
                // Ring-only sessions reset the toy state, so retries and acks follow the ring
                // path.
                toyXunlianType = 3;
                dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void ontop() {
                        //冥想认知
                        isMinxiangOrZhuanzhuli = 1;
                        clickPosition = position;
                        isToy = false;
                        toyCode = "";
                        study_type = 0;
                        RingClickConnect(isMinxiangOrZhuanzhuli, clickPosition);

                    }

                    @Override
                    public void onbottom() {
                        //专注力训练
                        isMinxiangOrZhuanzhuli = 2;
                        clickPosition = position;
                        isToy = false;
                        toyCode = "";
                        study_type = 0;
                        RingClickConnect(isMinxiangOrZhuanzhuli, clickPosition);


                    }
                }).show();

            }
        });


        LinearLayoutManager layoutManager_toy = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        dataBindingUtil.toyListView.setLayoutManager(layoutManager_toy);
        toyAdapter = new ToyAdapter(App.getContext());
        dataBindingUtil.toyListView.setAdapter(toyAdapter);

        toyAdapter.setOnItemClickListener(new ToyAdapter.OnItemClickListener() {
            @Override
            /**
             * @param position 选择的哪一个 只连接那个
             * @param code     教具code
             */
            public void onClick(final int position, String code) {
                // A toy can only be used once a ring has been selected, since ringCode is empty
                // until then.
                if (TextUtils.isEmpty(ringCode)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_ring_home));
                    return;
                }
                if (isPlay == 0) {
                    MyToast.showModelToast(getActivity(), msg);
                    return;
                }
                // From here the session is a toy session. The toy code is read from toyArrayList
                // at the clicked position rather than from the code argument.
                isToy = true;

                study_type = 0;
                toyCode = toyArrayList.get(position).getCode();
                // Only "SW" toys ask for meditation or focus mode. Every other toy goes straight
                // to the type 3 toy flow.
                if (toyCode.contains("SW")) {
                    Log.i(TAG, "onCldick: " + toyCode);
                    if (dialog == null) {
                        dialog = new CommonDialog(getActivity());
                    }
                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void ontop() {
                            //冥想认知
                            dialog.dismiss();
                            // SW meditation first shows the Bluetooth settings dialog, whose OK
                            // button then opens the ready dialog. SW focus goes to the ready
                            // dialog directly.
                            toyXunlianType = 1;
                            dataBindingUtil.ringListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialogShowUtil.initToBleDialog(toyCode).show();
                                }
                            }, 200);


                        }

                        @Override
                        public void onbottom() {
                            //专注力训练
                            dialog.dismiss();
                            toyXunlianType = 2;
                            dataBindingUtil.ringListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    readyToyDialog = dialogShowUtil.initReadyConnectRingAndToyDialog(toyCode);
                                    readyToyDialog.show();
                                }
                            }, 200);

                        }
                    }).show();

                } else {
                    toyXunlianType = 3;
                    dataBindingUtil.ringListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            readyToyDialog = dialogShowUtil.initReadyConnectRingAndToyDialog(toyCode);
                            readyToyDialog.show();
                        }
                    }, 200);
                }


            }
        });


        // Fetched once here so toyDeviceIdList is ready when an 8a ack needs a device id.
        requestdeviceId();


        //创建发指令定时器和轮播定时器
        if (mTask == null)
            mTask = new AutoTimerTask();

        // The null checks keep existing timers when initData runs again.
        if (lunboTask == null)
            lunboTask = new AutoLunBoTask();

        toLuoBo();
    }


    /**
     * 轮播图
     */
    private ArrayList<LunBoBean> list = new ArrayList<>();

    private LunBoAdapter mLunBoAdapter;

    /**
     * Builds the banner carousel and starts auto-advance. Each call appends five more entries to
     * list; initData calls it once.
     */
    private void toLuoBo() {
        // The carousel is filled with 5 identical entries.
        for (int i = 0; i < 5; i++) {
            LunBoBean lunBoBean = new LunBoBean();
            lunBoBean.setTitle("11");
            lunBoBean.setIcon(R.mipmap.app_icon);
            lunBoBean.setImageUrl("https://img.brainring.example/mingxiang1.png");
            list.add(lunBoBean);
        }

        mLunBoAdapter = new LunBoAdapter(list);
        dataBindingUtil.viewpager.setAdapter(mLunBoAdapter);
        dataBindingUtil.viewpager.setPagingEnabled(false);
        dataBindingUtil.indicator.setViewPager(dataBindingUtil.viewpager);
        // The indicator observes the adapter so it follows changes to the page count.
        mLunBoAdapter.registerDataSetObserver(dataBindingUtil.indicator.getDataSetObserver());
        lunboTask.start();

    }

    //服务器连接失败，重连
    private void reConnectBle() {

        // Restarts the same kind of scan as the last attempt, using the fields the last click
        // left: toy sessions choose by toyXunlianType, ring sessions reread the ring code at
        // clickPosition and restore isConcentration from the mode. Called by the fail dialog's
        // retry button and by the reconnect listener.
        if (isToy) {
            if (toyXunlianType == 1) {
                startScanByToyMed();
            } else if (toyXunlianType == 2) {
                startScanByToyConcentraition();
            } else if (toyXunlianType == 3) {
                startScanByToy();
            }
        } else {
            if (isMinxiangOrZhuanzhuli == 1) {
                // Retry reads the ring at clickPosition. If requestUserInfo has since cleared and
                // rebuilt ringArrayList, this index can point to a different ring, or be out of
                // range.
                ringCode = ringArrayList.get(clickPosition).getCode();
                RingOperator.setScanRule(ringCode);
                isConcentration = false;
                startScan(isMinxiangOrZhuanzhuli);
            } else if (isMinxiangOrZhuanzhuli == 2) {
                ringCode = ringArrayList.get(clickPosition).getCode();
                RingOperator.setScanRule(ringCode);
                isConcentration = true;
                startScan(isMinxiangOrZhuanzhuli);
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onStart() {
        super.onStart();

        Log.i(TAG, "onStart: ");
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: 33");
        // Every resume reloads user info and messages, and any fail dialog still open from an
        // earlier attempt is dismissed.
        requestUserInfo();


        getMessageData();

        if (failDialog != null) {
            failDialog.dismiss();
        }

        // A new RingOperator is created and this fragment is set as its listener on every resume.
        ringOperator = new RingOperator(App.getContext());
        // Callbacks from the new instance reach this fragment. Device and UUID state kept through
        // RingOperator's static methods is not reset by creating it.
        ringOperator.setOnConnectDetailListener(this);

    }

    /**
     * 添加设备
     *
     * @param code 扫码得到的设备编号
     */
    private void addDevice(String code) {

        // Binds the scanned code to the account: status 0 toasts the server's message, anything
        // else toasts success. The lists are not reloaded here; a new device shows after the next
        // requestUserInfo.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http
                .async(requestUtil.ADD_DEVICE() + code)
                .addHeader("access-token", token)

                .setOnResponse((HttpResult result) -> {
                    String s = result.getBody().toString();
                    Log.i(TAG, "addDevice: " + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 0) {
                            if (getActivity() == null) {
                                return;
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showModelToast(getActivity(), message);

                                    }
                                });
                            }

                        } else {
                            if (getActivity() == null) {
                                return;
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Toast.makeText(getActivity(), getString(R.string.add_device_success), Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                }).put();

    }


    /**
     * 获取宝宝
     */
    private void geSingleBaby() {
        // Loads the baby whose id getBobyId returns. Only a response whose baby status is 1
        // updates sex and name, and the name is shown on the UI thread.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getContext());
        Log.i(TAG, "geSingleBaby: single " + bobyId);
        requestUtil.http
                .async(requestUtil.FILL_BABY() + "/" + bobyId)
                .addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String resStr = result.getBody().toString();
                    Log.i("获取到单个的babyid single::", resStr);
                    try {
                        JSONObject jsonObject = new JSONObject(resStr);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 0) {
                            try {
                                MyToast.showModelToast(getActivity(), message);
                            } catch (Exception e) {
                                showToastOnUi(message);
                            }
                        } else {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            int babystatus = jsonObject1.getInt("status");
                            if (babystatus == 1) {
                                sex = jsonObject1.getInt("sex");
                                name = jsonObject1.getString("name");

                                if (getActivity() == null) {
                                    return;
                                } else {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dataBindingUtil.nameTextView.setText(name);
                                        }
                                    });
                                }
                                Log.i(TAG, "qieHuanBaby ******: " + sex + "__" + name);
                            } else {
                                Log.i(TAG, "qieHuanBaby 75----: ");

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

    /**
     * 获取宝宝信息
     */
    private void getBaby() {
        // Fetches all babies. Every one with status 1 has its id saved and its sex and name
        // copied, so when several qualify the last one wins. Unlike geSingleBaby it does not
        // update nameTextView.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        requestUtil.http
                .async(requestUtil.FILL_BABY())
                .addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String resStr = result.getBody().toString();
                    Log.i("qieHuanBaby resdd", resStr);
                    Gson gson = new Gson();
                    BabyBean babyBean = gson.fromJson(resStr, BabyBean.class);
                    String message = babyBean.getMessage();
                    List<BabyBean.DataDTO> data = babyBean.getData();
                    if (babyBean.getStatus() == 1) {

                        if (data.size() > 0) {
                            for (BabyBean.DataDTO dto : data) {
                                if (dto.getStatus() == 1) {

                                    SharedPreferencesUtil.saveBobyId(getContext(), dto.getId());
                                    Log.i(TAG, "保存的babyid: " + dto.getId());
                                    sex = dto.getSex();
                                    name = dto.getName();

                                }
                            }
                        }


                    } else {
                        if (getActivity() == null) {
                            return;
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    MyToast.showModelToast(getActivity(), message);
                                }
                            });

                        }

                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .get();
    }


    /**
     * 设备id
     */
    private void requestdeviceId() {
        // On status 1 the whole response is parsed again with Gson to fill toyDeviceIdList; other
        // statuses toast the message.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "redeviceId: ");
        requestUtil.http
                .async(requestUtil.getDEVICES())
                .addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String resStr = result.getBody().toString();

                    try {
                        JSONObject jsonObject = new JSONObject(resStr);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        Log.i(TAG, "requestdeviceId: " + resStr);
                        if (status == 1) {
                            Gson gson = new Gson();
                            ToyDeviceIdBean deviceIdBean = gson.fromJson(resStr, ToyDeviceIdBean.class);
                            toyDeviceIdList = deviceIdBean.getData();
                            Log.i(TAG, "requestdeviceId: " + toyDeviceIdList.toString());
                        } else {
                            try {
                                MyToast.showModelToast(getActivity(), message);
                            } catch (Exception e) {
                                showToastOnUi(message);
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


    //服务器连接失败回调
    BleReconnectListener.ReconnectListener reconnectListener = new BleReconnectListener.ReconnectListener() {
        @Override
        public void toReconnect(boolean isConnectSuccess) {
            Log.i(TAG, "toRecondnect: " + isConnectSuccess);
            // Any server reconnect event retries the last BLE session, whatever the value of
            // isConnectSuccess.
            reConnectBle();
        }
    };

    JumpBabyFreshListener jumpBabyFreshListener;

    QiehuanBabyListener.QiehuanListener qiehuanListener = new QiehuanBabyListener.QiehuanListener() {
        @Override
        public void qiehuan(boolean isQiehuan) {
            // On a baby switch the name is reloaded and the lists and VIP data are fetched again.
            if (isQiehuan) {
                geSingleBaby();
                requestUserInfo();
            }
        }
    };


    /**
     * 请求用户信息
     */
    @SuppressLint("SetTextI18n")
    final void requestUserInfo() {
        // The lists are cleared before the request returns. Until the response is handled, list
        // clicks and the scan callbacks see no rings or toys.
        ringCodeArrList.clear();
        // The lists are cleared again inside the UI runnable below, so when onResume and
        // onHiddenChanged both start a request, the second response does not add duplicate rows.
        toyCodeArrList.clear();
        ringArrayList.clear();
        toyArrayList.clear();
        if (brainJsonArr != null) {
            brainJsonArr = null;
        }
        if (toyJsonArr != null) {
            toyJsonArr = null;
        }

        // Shown until the UI runnable, an error status, a JSON error or a network exception hides
        // it.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);


        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        //请求参数
        requestUtil.http
                .async(requestUtil.USER())
                .addHeader("access-token", token)

                .setOnResponse((HttpResult result) -> {
                    String re = result.getBody().toString();
                    Log.i(TAG, "列表 requestUserInfo: " + re);
                    try {
                        JSONObject jsonObject = new JSONObject(re);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Status 0 is a server-side failure: the overlay is hidden and the message
                        // toasted. Any other status is treated as success.
                        if (status == 0) {
                            hideLoadViewOnUi();
                            try {
                                MyToast.showModelToast(getActivity(), message);
                            } catch (Exception e) {
                                showToastOnUi(message);
                            }
                        } else {
                            // getJSONObject throws when data or userInfo is missing; the outer
                            // catch then hides the overlay and the lists stay empty.
                            userInfoJsonObj = jsonObject.getJSONObject("data");

                            userdataJsonObj = userInfoJsonObj.getJSONObject("userInfo");

                            try {
                                // Any exception while reading the ring array leaves brainJsonArr
                                // null, so the ring list shows its empty background; the posted
                                // runnable does nothing.
                                JSONObject jsonObject2 = userInfoJsonObj.getJSONObject("equipment");

                                // An empty "equipment" object leaves brainJsonArr null. The log
                                // line after it then throws a NullPointerException, which the
                                // catch below swallows.
                                if (jsonObject2.length() == 0) {
                                    brainJsonArr = null;

                                    Log.i(TAG, "脑环列表 requestUserIndfo 脑环: " + brainJsonArr.toString());
                                } else {

                                    brainJsonArr = jsonObject2.getJSONArray("brain");
                                    Log.i(TAG, "脑环列表 requestUserIndfo 脑环: " + brainJsonArr.toString());
                                }
                            } catch (Exception e) {

                                if (getActivity() == null) {
                                    return;
                                } else {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                }
                            }
                            try {
                                // The toy array is read from the equipment object on its own, so a
                                // missing brain key does not stop toys from loading.
                                JSONObject jsonObject1 = userInfoJsonObj.getJSONObject("equipment");

                                if (jsonObject1.length() == 0) {
                                    toyJsonArr = null;

                                    Log.i(TAG, "教具列表 requestUserIndfo 教具: 空");
                                } else {
                                    toyJsonArr = jsonObject1.getJSONArray("toys");
                                    Log.i(TAG, "教具列表 requestUserIndfo 教具: " + toyJsonArr.toString());
                                }
                            } catch (Exception e) {

                                if (getActivity() == null) {
                                    return;
                                } else {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                }
                            }

                            // The whole data object is saved under the key userInfoJsonObj before
                            // the UI is updated.
                            sharedPreferences.edit().putString("userInfoJsonObj", userInfoJsonObj.toString()).
                                    apply();

                            // If the fragment is detached here, the lists stay cleared and the
                            // overlay stays visible.
                            if (getActivity() == null) {
                                return;
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ringCodeArrList.clear();
                                        toyCodeArrList.clear();
                                        ringArrayList.clear();
                                        toyArrayList.clear();
                                        //遍历数组 获得所有已经连接的脑环
                                        if (brainJsonArr != null && brainJsonArr.length() > 0) {
                                            // An entry without a code is skipped; the rest still
                                            // load.
                                            for (int i = 0; i < brainJsonArr.length(); i++) {
                                                JSONObject ringJsonObj = null;
                                                try {
                                                    ringJsonObj = brainJsonArr.getJSONObject(i);
                                                    String ringCode = ringJsonObj.getString("code");
                                                    Log.i("脑环列表", "requestUserInfo ringCode: " + ringCode);
                                                    ringCodeArrList.add(ringCode);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        //判断教具是否为空，遍历数组 获得所有已经连接的教具
                                        if (toyJsonArr != null && toyJsonArr.length() > 0) {
                                            for (int i = 0; i < toyJsonArr.length(); i++) {
                                                JSONObject toyJsonObj = null;
                                                try {
                                                    toyJsonObj = toyJsonArr.getJSONObject(i);
                                                    String toyCode = toyJsonObj.getString("code");
                                                    Log.i("教具列表", "requestUserInfo toyCode: " + toyCode);
                                                    toyCodeArrList.add(toyCode);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        //所有已连接的脑环存入RingAdapter中
                                        if (ringCodeArrList.size() > 0) {
                                            // The list background switches between a filled style
                                            // and the empty-state image, depending on whether any
                                            // ring code was found.
                                            dataBindingUtil.ringLayout.setBackground(getActivity().getDrawable(R.drawable.bg_ring_item));
                                            for (int i = 0; i < ringCodeArrList.size(); i++) {
                                                String ringCode = ringCodeArrList.get(i);
                                                Ring ring = new Ring();
                                                ring.setCode(ringCode);
                                                ringArrayList.add(ring);
                                            }
                                            refreshRingAdapter();
                                        } else {
                                            //若ringCodeArrList 为空 即数组长度为0 说明尚未连接脑环，加载无脑环布局
                                            dataBindingUtil.ringLayout.setBackground(getActivity().getDrawable(R.drawable.lay_img_nothing));
                                        }

                                        //教具数组存入ToyAdapter中
                                        if (toyCodeArrList.size() > 0) {
                                            dataBindingUtil.toyLayout.setBackground(getActivity().getDrawable(R.drawable.bg_edittext_style));
                                            for (int i = 0; i < toyCodeArrList.size(); i++) {
                                                String toyCode = toyCodeArrList.get(i);
                                                Toy toy = new Toy();
                                                // Each toy keeps its position in the list as its
                                                // index.
                                                toy.setIndex(i);
                                                toy.setCode(toyCode);
                                                toyArrayList.add(toy);
                                            }
                                            refreshToyAdapter();
                                        } else {
                                            //若toyCodeArrList 为空 即数组长度为0 说明尚未连接教具，加载无教具布局
                                            dataBindingUtil.toyLayout.setBackground(getActivity().getDrawable(R.drawable.lay_img_nothing));
                                        }

                                        // If any of these keys is missing, the remaining ones are
                                        // not read and the VIP views keep their old text, but
                                        // loadView is still hidden below.
                                        try {
                                            playTime = userdataJsonObj.getString("play_time");
                                            experience = userdataJsonObj.getString("experience");
                                            coupon = userdataJsonObj.getString("coupon");
                                            vipLevel = userdataJsonObj.getInt("vipLevel");
                                            valid_Date = userdataJsonObj.getString("valid_date");

                                            Log.i(TAG, "valid_Date: " + vipLevel + "__" + valid_Date);
                                    /*
                                        1.如果是vip用户vipLevel<=10,否则vipLevel>10

                                        2.体验vip用户没有 体验卡到期时间
                                     */
                                            if (vipLevel < 11) {
                                                // Levels below 11 are shown as they are, with the
                                                // regular VIP icon; for example, vipLevel 3 is
                                                // formatted as "3".
                                                String vipNum_zh = FormatUtils.getVipNumZH_name(vipLevel + "", getActivity());

                                                dataBindingUtil.levelTextView.setText(vipNum_zh);
                                                dataBindingUtil.toVipImageView.setImageResource(R.mipmap.icon_vip);
                                                dataBindingUtil.validityTextView.setText(valid_Date);
                                            } else {
                                                // Levels of 11 or more are shown as level minus one
                                                // with the experience icon. For example, vipLevel 12
                                                // is formatted as "11".
                                                String vipNum_zh = FormatUtils.getVipNumZH_name(vipLevel - 1 + "", getActivity());

                                                dataBindingUtil.levelTextView.setText(vipNum_zh);
                                                dataBindingUtil.validityTextView.setText(valid_Date);
                                                dataBindingUtil.toVipImageView.setImageResource(R.mipmap.icon_vip_experience);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        dataBindingUtil.loadView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideLoadViewOnUi();
                    }

                })
                .setOnException((e) -> {
                    e.printStackTrace();
                    hideLoadViewOnUi();
                }).get();
    }


    final void refreshRingAdapter() {

        Log.i(TAG, "refreshRingAdapter: ");
        // The adapter is handed the same list object that requestUserInfo clears.
        ringAdapter.setData(ringArrayList);
    }

    final void refreshToyAdapter() {
        // Passes the same list object to the adapter, as refreshRingAdapter does for rings.
        toyAdapter.setData(toyArrayList);
    }

    private void startScan(int type) {
        // Ring scans use type 1 for meditation and 2 for focus, the value of
        // isMinxiangOrZhuanzhuli.
        if (!mBluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
        dataBindingUtil.ringListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is shown 200 ms later, after any dialog that was just
                // dismissed has gone. The scan starts at once, without waiting for Bluetooth to be
                // turned on.
                progressDialog.show();
            }
        }, 200);
        ringOperator.setBleDeviceScan(type);
    }

    private void startScanByToyMed() {
        if (!mBluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "扫描: 水母冥想");
        dataBindingUtil.ringListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        }, 200);
        // Scan type 4 is used for the SW toy meditation session.
        ringOperator.setBleDeviceScan(4);
    }

    private void startScanByToyConcentraition() {
        if (!mBluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "扫描: 水母专注力");
        dataBindingUtil.ringListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        }, 200);
        // Scan type 5 is used for the SW toy focus session.
        ringOperator.setBleDeviceScan(5);
    }

    private void startScanByToy() {
        if (!mBluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
        Log.i(TAG, "扫描: 非水母教具");
        // Unlike the other scan starters, this shows the progress dialog straight away.
        progressDialog.show();
        // Scan type 3 is used for every toy whose code lacks "SW".
        ringOperator.setBleDeviceScan(3);
    }

    /**
     * 开始游戏，保存返回的游戏记录id
     */
    private void httpStartGame() {
        // Starts a game record for the saved baby with device_id 0. On status 1 the returned id is
        // kept in the field and saved to preferences; any other status is ignored.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(App.getContext());
        requestUtil.http
                .async(requestUtil.getStartGames())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId)
                .addBodyPara("device_id", 0)
                .setOnResponse((HttpResult result) -> {
                    String s = result.getBody().toString();
                    Log.i("开始游戏 responese", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        jsonObject.getString("message");
                        if (status == 1) {
                            game_record_id = jsonObject.getJSONObject("data").getString("game_record_id");
                            SharedPreferencesUtil.saveGameRecordId(App.getContext(), game_record_id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                }).post();
    }

    /**
     * Builds the connection dialogs. Each method creates a new Dialog every time it is called, and
     * its buttons read and write the fragment's session fields.
     */
    class DialogShowUtil {


        /**
         * @param type            连接类型 1冥想认知 2专注力
         * @param ring_List       脑环集合
         * @param positionTouched 选中的哪一个 只连接那个
         */
        public Dialog initRingConnectToyDialog(int type, ArrayList<Ring> ring_List, int positionTouched) {
            // The OK button scans for the ring at positionTouched, setting ringCode, the scan rule
            // and isConcentration first. A type other than 1 or 2 leaves the dialog open and does
            // nothing.
            Dialog dialog = MyDialog.cancelableDialog(getActivity(), R.layout.dialog_ble_ready_ring);
            Button okButton = dialog.findViewById(R.id.okButton);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 1) {//冥想认知
                        dialog.dismiss();
                        ringCode = ring_List.get(positionTouched).getCode();//脑环编号
                        Log.i(TAG, "onClicdk: " + ringCode);
                        //拿到脑环CODE 去连接
                        RingOperator.setScanRule(ringCode);
                        isConcentration = false;
                        startScan(type);
                    } else if (type == 2) {//专注力训练
                        dialog.dismiss();
                        ringCode = ring_List.get(positionTouched).getCode();//脑环编号
                        RingOperator.setScanRule(ringCode);
                        isConcentration = true;
                        startScan(type);
                    }

                }
            });

            return dialog;
        }


        public Dialog initReadyConnectRingAndToyDialog(String toyCode) {
            Log.i(TAG, "initReadyConnectRingAndToyDialog: " + toyCode);
            Dialog dialog = MyDialog.cancelableDialog(getActivity(), R.layout.dialog_ble_ready_ringandtoy);
            Button okButton = dialog.findViewById(R.id.okButton);
            ImageView toyIconImageView = dialog.findViewById(R.id.toyIconImageView);
            // For example, "SC" in the code gives index 1 and "KL" gives 5. The checks run in
            // order, so a code containing both "SW" and "SC" takes index 0.
            int lay_id = 0;
            // The code's prefix picks the toy icon index. Codes that match no prefix fall back to
            // index 0, the same as "SW".
            if (toyCode.contains("SW")) {
                lay_id = 0;
            } else if (toyCode.contains("SC")) {
                lay_id = 1;
            } else if (toyCode.contains("SU")) {
                lay_id = 2;
            } else if (toyCode.contains("UF")) {
                lay_id = 3;
            } else if (toyCode.contains("PP")) {
                lay_id = 4;
            } else if (toyCode.contains("KL")) {
                lay_id = 5;
            }
            toyIconImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), RingOperator.toyImage_icon[lay_id]));
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // toyXunlianType is read when OK is pressed, not when the dialog is built; any
                    // other value leaves the dialog open.
                    if (toyXunlianType == 1) {//冥想认知教具
                        dialog.dismiss();
                        startScanByToyMed();

                    } else if (toyXunlianType == 2) {//专注力训练
                        dialog.dismiss();
                        startScanByToyConcentraition();
                    } else if (toyXunlianType == 3) {//非水母教具右侧入口
                        dialog.dismiss();
                        startScanByToy();
                    }
                }
            });

            return dialog;
        }


        public Dialog initProcessDialog() {
            // Its cancel button stops ring commands and disconnects the ring before closing, which
            // ends the current attempt.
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


        public Dialog initFailDialog() {
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_fail);

            // Cancel gives up after disconnecting; retry does the same cleanup and then calls
            // reConnectBle.
            Button cancelButton = dialog.findViewById(R.id.cancelButton);
            Button retryButton = dialog.findViewById(R.id.retryButton);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RingOperator.closeRingCmd();
                    RingOperator.disconnectRing();
                    dialog.dismiss();
                }
            });

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    RingOperator.closeRingCmd();
                    RingOperator.disconnectRing();
                    // The short delay lets the disconnect start before the rescan.
                    dataBindingUtil.ringListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reConnectBle();
                        }
                    }, 100);


                }
            });
            return dialog;
        }


        public Dialog initToBleDialog(String toyCode) {

            // The settings button opens the system Bluetooth screen and leaves this dialog open;
            // OK sets the SW meditation type and opens the ready dialog 200 ms later.
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_toconnect);
            Button toButton = dialog.findViewById(R.id.toButton);
            Button okButton = dialog.findViewById(R.id.okButton);

            toButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    toyXunlianType = 1;
                    dataBindingUtil.ringListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This uses the fragment's toyCode field, not this dialog's parameter,
                            // which is otherwise unused.
                            readyToyDialog = dialogShowUtil.initReadyConnectRingAndToyDialog(HpBleFragment.this.toyCode);
                            readyToyDialog.show();
                        }
                    }, 200);


                }
            });

            return dialog;
        }


        public Dialog initLowPowerDialog(String message) {
            // Shows the given low-power text; the back button only closes the dialog.
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_low_power);
            TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
            lowPowerTextView.setText(message);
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


        public Dialog initDisconnectDialog() {
            // Returns the disconnect dialog with no buttons wired.
            Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_disconnect);
            return dialog;
        }

    }


    /**
     * Parses the hex frames that arrive through onCharacteristicChanged. Each ack marker is tested
     * with contains, not at a fixed position, and in a fixed order, so one frame holding several
     * markers runs several branches. Most ack branches stop the running task and start the next
     * one, which moves the device handshake on step by step.
     */
    @SuppressLint("SetTextI18n")
    class ResponseHandler {

        //返回码
        private final String RESP_OK_07 = "aadd07";//脑环连接
        private final String RESP_OK_0A = "aadd0a";//一对一连接
        private final String RESP_OK_D0 = "aaddd0";//重连
        private final String RESP_OK_86 = "aadd86";//获取脑环MAC地址获
        private final String RESP_OK_8E = "aadd8e";//uuid发送

        private final String RESP_OK_8A = "aadd8a";//获取教具电量

        private final String RESP_OK_ADD24 = "aadd24";//控制教具 专注度

        private final String RESP_ERROR = "aaee";//错误码
        private final String RESP_DATA = "5555";//数据
        private final String RESP_OK_70 = "aaee70";//教具是否连接

        private final String SIGN_CLOSE_POWER = "09";//关闭电源
        private final String SIGN_SEND_UUID = "8e";//上传uuid 上传mac地址

        private final String SIGN_SEND_TYPE = "0a";//上传类型

        private final String SIGN_OPEN_RING = "07";//打开音乐

        private final String SIGN_TOY_POWER = "8a";//获取教具电量

        private final String SIGN_RING_POWER = "02";//获取脑环电量

        private final String SIGN_LITTLE_DATA = "04";//短包数据

        private final String SIGN_BIG_DATA = "20";//大包数据

        private final String SIGN_WAVE_DATA = "0418";//波形数据

        private final int LOWEST_POWER = 10;//教具电量过低标识
        private final int MAX_SEND_TIMES = 3;//指令发送上限
        private int WriteStatus = -1;//上一条指令类型标识
        private int orderTimes = 0;//计数器 小于等于最大上限时 可发送指令 反之不发
        private boolean isGaming = false;

        /**
         * Values from the latest frames. toyPower starts at 0 and keeps its last value between
         * frames.
         */
        private int toyPower, att, okDai, med, amp, delta, theta, low_alpha, high_alpha, low_beta, high_beta, low_gamma, middle_gamma;

        public volatile int noOk = 0;


        public volatile boolean isReSend = true;


        /**
         * Entry point for every frame. It does not return after a match: all marker checks below
         * run in turn on the same string, and then the 5555 data check runs on the first four
         * chars.
         */
        public void detectResponse(Context context, String detectResponse) {

            // Frames shorter than 8 hex chars are dropped; every branch below reads at least the
            // first 4 chars as the frame type, and the power branch reads chars 8..10.
            if (detectResponse.length() < 8) {
                return;
            }
            Log.i(TAG, "detectResponse响应数据: " + detectResponse);
            //分割获取数据 参数
            final String RESP_TYPE = detectResponse.substring(0, 4);//截取数据的前四位数 看属于哪一种操作

            //获取脑环MAC地址
            if (detectResponse.contains(RESP_OK_86)) {//yesok响应
                // indexOf finds the first aadd86 marker; a later one in the same frame is ignored.
                int indexOf = detectResponse.indexOf(RESP_OK_86);
                // The 6-char "aadd86" marker is followed by 12 hex chars (6 bytes) of MAC. For
                // example, a marker at index 0 needs at least 18 chars, and the MAC is
                // substring(6, 18).
                if (detectResponse.length() >= indexOf + 6 + 12) {
                    Log.i(TAG, "获取脑环mac地址: ok86Index__" + indexOf + "__" + (indexOf + 6) + "__" + (indexOf + 6 + 12));
                    String macAddress = detectResponse.substring(indexOf + 6, indexOf + 6 + 12);

                    Log.i(TAG, "ble响应 获取脑环mac地址 : yesok响应" + macAddress);

                    if (mTask != null) {
                        mTask.stop();
                        // Task 2 is sent with the toy UUID from toyUuid() plus the ring MAC. If
                        // the server reply has not arrived yet, toy_Uuid is still null here.
                        mTask.start(2, toy_Uuid, macAddress, null);

                    }

                } else {
                    Log.i(TAG, "获取脑环mac地址: 获取不到mac地址");
                }


            } else {
                Log.i(TAG, "ble响应:获取脑环mac地址  nook响应");
            }

            //开启脑控yesok响应
            if (detectResponse.contains(RESP_OK_07)) {
                Log.i(TAG, "ble响应:开启脑控 yesok响应");
                // Any 07 ack stops the running task first, whether or not a screen opens
                // afterwards.
                if (mTask != null) {
                    mTask.stop();
                }

                // On a toy flow the 07 ack only moves the command sequence on to task 9. Opening a
                // detail screen waits for the toy power ack (8a) further below.
                if (isToy) {
                    Log.i(TAG, "开启脑控后: 111");
                    if (mTask != null) {
                        mTask.stop();
                        mTask.start(9, null, null, null);//收
                    }
                } else {
                    // Ring-only path: the progress dialog closes and isConcentration picks the
                    // screen.
                    if (!isConcentration) {//冥想认知
                        Log.i(TAG, "开启脑控后: 222");
                        progressDialog.dismiss();
                        //判断是否已经跳转
                        if (!isJump_DetailMed) {
                            Log.i(TAG, "detectResponse: 冥想");
                            isJump_DetailMed = true;
                            Log.i("HpBleFragment", "99999: 4444444");
                            // The flag is set before the launch is posted, so a second 07 ack that
                            // arrives during the delay does nothing.
                            ringOperator.showBleSuccessToast(getActivity());
                            // The 1000 ms delay lets the success toast show before the activity
                            // starts.
                            dataBindingUtil.addDeviceTextView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), DetailMedActivity.class);
                                    // Ring meditation passes device_id 0 and the current toyPower,
                                    // which is 0 unless a toy power frame arrived earlier.
                                    intent.putExtra("device_id", 0);
                                    intent.putExtra("toyPower", toyPower);
                                    startActivity(intent);
                                }
                            }, 1000);

                        }

                    } else {//专注力训练
                        Log.i(TAG, "开启脑控后: 333");

                        progressDialog.dismiss();
                        //判断是否已经跳转
                        if (!isJump_DetailConcentration) {
                            Log.i(TAG, "detectRedxsponse: 专注力训练跳转");
                            isJump_DetailConcentration = true;
                            Log.i("HpBleFragment", "99999: 555555555");
                            ringOperator.showBleSuccessToast(getActivity());
                            dataBindingUtil.addDeviceTextView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), DetailConcentrationActivity.class);
                                    intent.putExtra("isToy", false);
                                    // Plain ring focus training always passes device_id 7,
                                    // matching the default of tempDeviceID.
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


                    }

                }

            } else {
                Log.i(TAG, "ble响应:开启脑控  nook响应");
            }


            //上传uuid和mac地址yesok响应
            if (detectResponse.contains(RESP_OK_8E)) {

                Log.i(TAG, "ble响应:教具uuid和mac地址 yesok响应");
                if (mTask != null) {
                    mTask.stop();
                    // Task 3 carries toyCode, so this step needs the code chosen in the toy list
                    // click handler.
                    mTask.start(3, null, null, toyCode);

                }

            } else {
                Log.i(TAG, "ble响应:教具uuid和mac地址  nook响应");
            }

            //教具是否重连yesok响应
            if (detectResponse.contains(RESP_OK_D0)) {
                Log.i(TAG, "ble响应:教具重连 yesok响应");
                // A d0 ack moves the sequence on to task 4.
                if (mTask != null) {
                    mTask.stop();
                    mTask.start(4, null, null, null);
                }


            } else {
                Log.i(TAG, "ble响应:教具重连  nook响应");
            }


            //一对一连接yesok响应
            if (detectResponse.contains(RESP_OK_0A)) {

                Log.i(TAG, "ble响应:一对一连接 yesok响应" + toyXunlianType);

                // toyXunlianType picks the next task. 1 and 2 are the SW toy modes, and 3 is any
                // other toy. For type 3 both training modes send the same task 1.
                if (toyXunlianType == 1) {//水母冥想
                    if (mTask != null) {
                        mTask.stop();
                        Log.i(TAG, "detectRespodnse: 发送1");
                        mTask.start(7, null, null, null);
                    }
                } else if (toyXunlianType == 2) {//水母专注力
                    if (mTask != null) {
                        Log.i(TAG, "detectRespodnse: 发送2");
                        mTask.stop();
                        mTask.start(8, null, null, null);
                    }
                } else if (toyXunlianType == 3) {//非水母教具右侧入口
                    if (isMinxiangOrZhuanzhuli == 1) {
                        if (mTask != null) {
                            Log.i(TAG, "detectRespodnse: 发送3");
                            mTask.stop();
                            mTask.start(1, null, null, null);
                        }
                    } else if (isMinxiangOrZhuanzhuli == 2) {
                        if (mTask != null) {
                            Log.i(TAG, "detectRespodnse: 发送4");
                            mTask.stop();
                            mTask.start(1, null, null, null);
                        }

                    }

                }


            } else {
                Log.i(TAG, "ble响应:一对一连接  nook响应");
            }
            //水母型号专注度控制教具
            if (detectResponse.contains(RESP_OK_ADD24)) {

                // A 24 ack restarts the sequence at task 1.
                Log.i(TAG, "ble响应:水母冥想专注度控制教具 yesok响应");
                if (mTask != null) {
                    mTask.stop();
                    mTask.start(1, null, null, null);
                }
            } else {
                Log.i(TAG, "ble响应:水母冥想专注度控制教具  nook响应");
            }

            //教具是否断开
            if (detectResponse.contains(RESP_OK_70)) {
                Log.i(TAG, "ble响应:教具是否断开 yesok响应");

                // Any frame containing "aaee70" is reported as a toy disconnect. No payload is
                // read from it.
                toyDisconnctListener.toDisconnect(true);


            } else {
                Log.i(TAG, "ble响应:教具是否断开  nook响应");
            }

            //教具电量
            if (detectResponse.contains(RESP_OK_8A)) {
                // Handles the toy power ack: parse the value, warn when low, broadcast it, close
                // the progress dialog, stop the task, and open a detail screen chosen by
                // toyXunlianType, each screen guarded by its static flag.
                Log.i(TAG, "ble响应:获取教具电量 yesok响应");
                int indexOf_aadd8a = detectResponse.indexOf(RESP_OK_8A);

                if (detectResponse.length() >= indexOf_aadd8a + 6 + 2) {
                    // One byte after the marker is read as the toy power in hex. For example,
                    // "aadd8a" followed by "1e" gives 30.
                    toyPower = Integer.parseInt(detectResponse.substring(indexOf_aadd8a + 6, indexOf_aadd8a + 6 + 2), 16);

                    Log.i(TAG, "获取教具电量: " + indexOf_aadd8a + "___" + (indexOf_aadd8a + 2) + "___" + detectResponse.substring(indexOf_aadd8a + 6, indexOf_aadd8a + 6 + 2) + "__" + toyPower);
                    // The literal 10 here equals LOWEST_POWER. lowPower is never reset in this
                    // class, so the low power dialog for the toy or the ring shows at most once
                    // per fragment instance.
                    if (toyPower < 10) {

                        // The dialog is built on every low reading but only shown while lowPower
                        // is false.
                        Dialog dialog = dialogShowUtil.initLowPowerDialog(getResources().getString(R.string.low_power_toy));
                        if (!lowPower) {
                            lowPower = true;

                            Log.i("onCldick", "展示1");
                            dialog.show();
                        }
                    }
                }


                // The power broadcast goes out even when the frame was too short to parse. In that
                // case toyPower keeps its previous value, which starts at 0.
                Intent intent1 = new Intent("TOY_POWER_ACTION_BROCAST");
                intent1.putExtra("toyPower", toyPower);
                getContext().sendBroadcast(intent1);

                // The progress dialog is dismissed without a null check on every 8a ack, including
                // frames too short for a power value.
                progressDialog.dismiss();
                if (mTask != null) {
                    mTask.stop();
                }
                // Types 2 and 3 look up device_id in toyDeviceIdList and open
                // DetailConcentrationActivity; type 1 opens DetailMedActivity with device_id 10.
                if (toyXunlianType == 3) {//非水母教具

                    //专注力训练无等待
                    if (!isJump_DetailConcentration) {
                        Log.i(TAG, "开启脑控后: 444");
                        isJump_DetailConcentration = true;
                        ringOperator.showBleSuccessToast(getActivity());
                        //获取教具id
                        if (toyDeviceIdList.size() > 0) {
                            for (ToyDeviceIdBean.DataDTO dto : toyDeviceIdList) {
                                Log.i(TAG, "detectonsse: " + dto.getDevice_id() + "___" + dto.getSn() + "__" + toyCode);
                                // The serial may appear anywhere in toyCode; for example, sn
                                // "SC01" matches code "XSC0123".
                                if (toyCode.contains(dto.getSn())) {
                                    tempDeviceID = dto.getDevice_id();
                                }
                            }
                        }
                        dataBindingUtil.addDeviceTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), DetailConcentrationActivity.class);
                                intent.putExtra("isToy", true);
                                intent.putExtra("toyCode", toyCode);//专注力训练使用教具code, 非水母使用uuid, 水母使用编号,5|6|7|9|10使用新增
                                intent.putExtra("device_id", tempDeviceID);//0(冥想)，10(教具冥想)，7(专注力)。5|6|7|9|10
                                intent.putExtra("toyPower", toyPower); //上传电量
                                intent.putExtra("study_type", study_type);//为5|6|7|8|9|10使用1表示听音 2表示专注(单击) 3表示配色 4表示醉氧 5表示呼吸 6表示测定, 7表示回忆, 8表示逆向, 9表示节拍 1 0表示拼图
                                startActivity(intent);

                            }

                        }, 1000);
                    }


                } else if (toyXunlianType == 1) {//水母式教具冥想认知
                    // SW meditation always uses device_id 10 and does not consult toyDeviceIdList.
                    if (!isJump_DetailMed) {
                        Log.i(TAG, "水母冥想专注度控制教具: 水母冥想模式");
                        isJump_DetailMed = true;
                        ringOperator.showBleSuccessToast(getActivity());
                        dataBindingUtil.addDeviceTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), DetailMedActivity.class);
                                intent.putExtra("device_id", 10);//0(冥想)，10(教具冥想)，7(专注力)。5|6|7|9|10
                                intent.putExtra("toyPower", toyPower);
                                startActivity(intent);
                            }
                        }, 1000);
                    }
                } else if (toyXunlianType == 2) {//水母式教具专注力训练
                    if (!isJump_DetailConcentration) {
                        Log.i(TAG, "水母冥想专注度控制教具: 水母专注力模式");
                        isJump_DetailConcentration = true;
                        ringOperator.showBleSuccessToast(getActivity());
                        if (toyDeviceIdList.size() > 0) {

                            for (ToyDeviceIdBean.DataDTO dto : toyDeviceIdList) {
                                Log.i(TAG, "detectonsse: " + dto.getDevice_id() + "___" + dto.getSn() + "__" + toyCode);
                                if (toyCode.contains(dto.getSn())) {
                                    tempDeviceID = dto.getDevice_id();

                                }
                            }
                        }
                        dataBindingUtil.addDeviceTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), DetailConcentrationActivity.class);
                                intent.putExtra("isToy", true);
                                intent.putExtra("toyCode", toyCode);//专注力训练使用教具code, 非水母使用uuid, 水母使用编号,5|6|7|9|10使用新增
                                intent.putExtra("device_id", tempDeviceID);//0(冥想)，10(教具冥想)，7(专注力)。5|6|7|9|10
                                intent.putExtra("toyPower", toyPower); //上传电量
                                intent.putExtra("study_type", study_type);//为5|6|7|8|9|10使用1表示听音 2表示专注(单击) 3表示配色 4表示醉氧 5表示呼吸 6表示测定, 7表示回忆, 8表示逆向, 9表示节拍 1 0表示拼图
                                startActivity(intent);

                            }

                        }, 1000);
                    }
                }


                Log.i(TAG, "蓝牙获取到 教具电量: " + toyPower);
            } else {
                Log.i(TAG, "ble响应:获取教具电量  nook响应");

            }

            //接收脑环数据 包括短包数据和大包数据
            if (RESP_TYPE.equals(RESP_DATA)) {
                // Chars 4..6 are the data sub-type. Short packets (04) are recognized but not
                // handled.
                String substring = detectResponse.substring(4, 6);
                // Data frames start with 5555; chars 4..6 select power, big packet or short
                // packet.
                Log.i(TAG, "收到脑环数据: ");
                if (substring.equals(SIGN_RING_POWER)) {//脑环电量数据
                    // Ring power is the byte at hex chars 8..10. The length check at the top
                    // guarantees at least 8 chars only, so a frame of exactly 8 or 9 chars throws
                    // StringIndexOutOfBoundsException here.
                    ringPower = Integer.parseInt(detectResponse.substring(8, 10), 16);
                    Log.i(TAG, "脑环电量: " + ringPower);
                    // For example, the frame "5555020032" has "32" at chars 8..10, giving 50,
                    // which is not low; "09" there would give 9 and can show the ring low-power
                    // dialog.
                    if (ringPower < 10) {
                        Dialog dialog = dialogShowUtil.initLowPowerDialog(getResources().getString(R.string.low_power_circle));
                        if (!lowPower) {
                            lowPower = true;
                            Log.i("onCldick", "展示");
                            dialog.show();
                        }
                    }

                    // The ring power is broadcast on every power frame, low or not.
                    Intent intent1 = new Intent("RING_POWER_ACTION_BROCAST");
                    intent1.putExtra("ringPower", ringPower);
                    getContext().sendBroadcast(intent1);

                } else if (substring.equals(SIGN_BIG_DATA)) {//大包数据
                    Log.i(TAG, "大包数据: " + detectResponse + "__长度_" + detectResponse.length());
                    getBigData(detectResponse);

                } else if (substring.equals(SIGN_LITTLE_DATA)) {//小包数据


                }

            }


        }

        /**
         * 大包数据的解析
         */
        @SuppressLint("SetTextI18n")
        private void getBigData(String s) {

            // The band values are read at offsets from the "0418" wave marker. If the marker is
            // missing, indexOf returns -1 and every offset is shifted by one. The frame must reach
            // indexOf + 52 chars, or substring throws.
            int indexOf = s.indexOf(SIGN_WAVE_DATA);
            // The single-byte fields sit at fixed hex positions: okDai at chars 8..10, att at
            // 12..14, med at 16..18.
            okDai = Integer.parseInt((s.substring(8, 10)), 16);
            // For example, a frame starting "555520000a0014001e" gives okDai 10 from "0a", att 20
            // from "14" and med 30 from "1e".
            att = Integer.parseInt((s.substring(12, 14)), 16);
            med = Integer.parseInt((s.substring(16, 18)), 16);

            // amp is derived by ToolUtil from att and med and is sent along with them.
            amp = ToolUtil.getAmp(att, med);

            // The delta bytes start 4 chars after the marker. For example, with "0418" at index
            // 40, delta is read from chars 44..50, theta from 50..56, and middle_gamma ends at
            // char 92.
            int low_delta0 = Integer.parseInt(s.substring(indexOf + 4, indexOf + 6), 16);
            int low_delta1 = Integer.parseInt(s.substring(indexOf + 6, indexOf + 8), 16);
            int low_delta2 = Integer.parseInt(s.substring(indexOf + 8, indexOf + 10), 16);
            // Each band is the sum of its three bytes, not a 24-bit value. For example, bytes 01
            // 02 03 give 6, not 0x010203.
            delta = low_delta0 + low_delta1 + low_delta2;
            Log.i(TAG, "大包数据 delta: " + low_delta0 + "__" + low_delta1 + "__" + low_delta2 + "__" + delta);
            int low_theta0 = Integer.parseInt(s.substring(indexOf + 10, indexOf + 12), 16);
            int low_theta1 = Integer.parseInt(s.substring(indexOf + 12, indexOf + 14), 16);
            int low_theta2 = Integer.parseInt(s.substring(indexOf + 14, indexOf + 16), 16);
            theta = low_theta0 + low_theta1 + low_theta2;
            Log.i(TAG, "大包数据 theta: " + low_theta0 + "__" + low_theta1 + "__" + low_theta2 + "__" + theta);
            int lowa0 = Integer.parseInt(s.substring(indexOf + 16, indexOf + 18), 16);
            int lowa1 = Integer.parseInt(s.substring(indexOf + 18, indexOf + 20), 16);
            int lowa2 = Integer.parseInt(s.substring(indexOf + 20, indexOf + 22), 16);
            low_alpha = lowa0 + lowa1 + lowa2;

            Log.i(TAG, "大包数据 low_alpha: " + lowa0 + "__" + lowa1 + "__" + lowa2 + "__" + low_alpha);

            int higha0 = Integer.parseInt(s.substring(indexOf + 22, indexOf + 24), 16);
            int higha1 = Integer.parseInt(s.substring(indexOf + 24, indexOf + 26), 16);
            int higha2 = Integer.parseInt(s.substring(indexOf + 26, indexOf + 28), 16);
            high_alpha = higha0 + higha1 + higha2;

            Log.i(TAG, "大包数据 high_alpha: " + higha0 + "__" + higha1 + "__" + higha2 + "__" + high_alpha);

            int b0 = Integer.parseInt(s.substring(indexOf + 28, indexOf + 30), 16);
            int b1 = Integer.parseInt(s.substring(indexOf + 30, indexOf + 32), 16);
            int b2 = Integer.parseInt(s.substring(indexOf + 32, indexOf + 34), 16);
            low_beta = b0 + b1 + b2;

            Log.i(TAG, "大包数据 low_beta: " + b0 + "__" + b1 + "__" + b2 + "__" + low_beta);

            int b5 = Integer.parseInt(s.substring(indexOf + 34, indexOf + 36), 16);
            int b6 = Integer.parseInt(s.substring(indexOf + 36, indexOf + 38), 16);
            int b7 = Integer.parseInt(s.substring(indexOf + 38, indexOf + 40), 16);
            high_beta = b5 + b6 + b7;

            Log.i(TAG, "大包数据 high_beta: " + b5 + "__" + b6 + "__" + b7 + "__" + high_beta);
            int g0 = Integer.parseInt(s.substring(indexOf + 40, indexOf + 42), 16);
            int g1 = Integer.parseInt(s.substring(indexOf + 42, indexOf + 44), 16);
            int g2 = Integer.parseInt(s.substring(indexOf + 44, indexOf + 46), 16);
            low_gamma = g0 + g1 + g2;

            Log.i(TAG, "大包数据 low_gamma: " + g0 + "__" + g1 + "__" + g2 + "__" + low_gamma);

            int g5 = Integer.parseInt(s.substring(indexOf + 46, indexOf + 48), 16);
            int g6 = Integer.parseInt(s.substring(indexOf + 48, indexOf + 50), 16);
            int g7 = Integer.parseInt(s.substring(indexOf + 50, indexOf + 52), 16);
            middle_gamma = g5 + g6 + g7;

            Log.i(TAG, "大包数据 middle_gamma: " + g5 + "__" + g6 + "__" + g7 + "__" + middle_gamma);

            // Parsed values are broadcast, and receivers read them by these extra keys. The ring
            // list shows att, med and amp too.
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
            App.getContext().sendBroadcast(intent);
            ringAdapter.setFocusData(amp, att, med);


        }


    }


    /**
     * Pager adapter over the banner list. Pages are ImageViews that the custom view pager maps to
     * positions, so destroyItem removes the view found by position rather than the object
     * argument.
     */
    class LunBoAdapter extends PagerAdapter {

        private List<LunBoBean> list;

        public LunBoAdapter(List<LunBoBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list gives no pages.
            return list != null ? list.size() : 0;
        }

        //判断view是否从对象中来
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            if (view instanceof OutlineContainer) {
                // Pages may be wrapped in an OutlineContainer, so the real page view is its first
                // child.
                return ((OutlineContainer) view).getChildAt(0) == object;
            }
            return view == object;
        }

        //创建item
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // The ImageView and the Glide request use the application context, not the activity.
            ImageView imageView = new ImageView(App.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(App.getContext()).load(list.get(position).getImageUrl()).into(imageView);
            container.addView(imageView);
            imageView.setOnTouchListener(new View.OnTouchListener() {
                float downX;
                float downY;
                long downTime;

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The listener returns true for every event, so it consumes the whole gesture.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            downTime = System.currentTimeMillis();
                            // Touching a page pauses auto-advance until the finger lifts or the
                            // gesture is cancelled.
                            lunboTask.stop();
                            break;
                        case MotionEvent.ACTION_UP:

                            float upX = event.getX();
                            float upY = event.getY();
                            // A tap is a touch that moves less than 20 px on each axis and lasts
                            // under 500 ms. Any touch pauses the carousel, and the carousel
                            // resumes on up or cancel.
                            if (Math.abs(upX - downX) < 20 && Math.abs(upY - downY) < 20 && System.currentTimeMillis() - downTime < 500) {
                                Log.i(TAG, "onTousch: 详情");

                            }

                            lunboTask.start();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            lunboTask.start();
                            break;
                    }
                    return true;
                }
            });
            // Registers the view under its position so findViewFromObject in destroyItem can find
            // it later.
            dataBindingUtil.viewpager.setObjectForPosition(imageView, position);
            return imageView;

        }
        //销毁item
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            container.removeView(dataBindingUtil.viewpager.findViewFromObject(position));
        }
    }

    /**
     * Handler that advances the carousel every 3000 ms by reposting itself. The no-argument
     * Handler constructor binds it to the looper of the thread that creates it, here the one
     * running initData.
     */
    class AutoLunBoTask extends Handler implements Runnable {
        public void start() {
            Log.i("startd: ", "start");
            stop();
            // start() removes any pending run first, so calling it twice never schedules two 3000
            // ms advance loops.
            postDelayed(this, 3000);
        }

        public void stop() {
            Log.i("startd: ", "stop");

            removeCallbacks(this);
        }

        @Override
        public void run() {
            // The adapter must already be set; toLuoBo sets it before starting the task.
            int index = dataBindingUtil.viewpager.getCurrentItem();
            // After the last page it wraps back to page 0. For example, with 5 pages index 4 goes
            // to 0.
            if (index == dataBindingUtil.viewpager.getAdapter().getCount() - 1) {
                index = 0;
            } else {
                index++;
            }
            Log.i("startd: ", "run" + index);
            dataBindingUtil.viewpager.setCurrentItem(index);
            // Reposting at the end keeps the loop going until stop removes the pending run.
            postDelayed(this, 3000);

        }
    }
}
