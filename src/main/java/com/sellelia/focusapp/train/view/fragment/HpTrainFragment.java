/*
 * Drives the home training screen: it fetches the child's summary, bound devices, course lists,
 * firmware info and app version over HTTP, fills the views, and routes taps to game and course
 * screens. A tap on a bound device starts a Bluetooth chain. Dialogs pick the mode, a scan looks
 * for the device whose name equals ringCode, and RingOperator connects and enables notifications.
 * An AutoTimerTask then repeats commands until ResponseHandler sees each expected reply and moves
 * to the next step or opens a training screen. Fields such as isToy, toyXunlianType,
 * isMinxiangOrZhuanzhuli, toyCode and study_type carry the chosen mode from the tap to the reply
 * parsing, so they must be set before a scan starts. Global listener registries, a broadcast
 * receiver and static flags tie this screen to others, and onDestroy removes the registrations.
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
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.http.OkHttpManager;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.HpActivity;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.bean.UpdateBean;
import com.sellelia.focusapp.databinding.FragmentHpTrainBinding;
import com.sellelia.focusapp.dialog.CommonDialog;
import com.sellelia.focusapp.dialog.CommonDialog1;
import com.sellelia.focusapp.home.adapter.TrainToyAdapter;
import com.sellelia.focusapp.home.listener.BleReconnectListener;
import com.sellelia.focusapp.home.listener.DeviceChangeListener;
import com.sellelia.focusapp.home.listener.ToyDisconnctListener;
import com.sellelia.focusapp.home.model.ToyDeviceIdBean;
import com.sellelia.focusapp.home.model.UpgradeInfoBean;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.listener.BleSwitchStatusListener;
import com.sellelia.focusapp.listener.FinishMainPageListener;
import com.sellelia.focusapp.listener.JumpBabyFreshListener;
import com.sellelia.focusapp.login.view.activity.FillInfoActivity;
import com.sellelia.focusapp.login.view.activity.JumpBabyActivity;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.me.view.fragment.FirewareReadyActivity;
import com.sellelia.focusapp.me.view.fragment.JinjiActivity;
import com.sellelia.focusapp.me.view.fragment.RatioDetailActivity;
import com.sellelia.focusapp.record.view.activity.RecordActivity;
import com.sellelia.focusapp.train.adapter.TrainHelperAdapter;
import com.sellelia.focusapp.train.adapter.TrainHelperGroundAdapter;
import com.sellelia.focusapp.train.bean.TrainBeanV3;
import com.sellelia.focusapp.train.listener.ToFreshListener;
import com.sellelia.focusapp.train.view.activity.CepinReportHistoryActivity;
import com.sellelia.focusapp.train.view.activity.DetailConcentrationActivity;
import com.sellelia.focusapp.train.view.activity.DetailMedActivity;
import com.sellelia.focusapp.train.view.activity.FireGameActivity;
import com.sellelia.focusapp.train.view.activity.FireGameNoRingActivity;
import com.sellelia.focusapp.train.view.activity.FuyaozhishangGameActivity;
import com.sellelia.focusapp.train.view.activity.FuyaozhishangGameNoRingActivity;
import com.sellelia.focusapp.train.view.activity.ReadyGameBoxActivity;
import com.sellelia.focusapp.train.view.activity.ReadyGameBoxNoRingActivity;
import com.sellelia.focusapp.train.view.activity.SevenGameReadActivity;
import com.sellelia.focusapp.train.view.activity.TrainMindFulActivity;
import com.sellelia.focusapp.train.view.activity.TransfigurationGameActivity;
import com.sellelia.focusapp.train.view.activity.TransfigurationGameNoRingActivity;
import com.sellelia.focusapp.train.view.activity.ZoumaguanhuaGameActivity;
import com.sellelia.focusapp.train.view.activity.ZoumaguanhuaGameNoRingActivity;
import com.sellelia.focusapp.utils.AppExecutors;
import com.sellelia.focusapp.utils.GpsUtil;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * 主页
 */
public class HpTrainFragment extends BaseFragment<FragmentHpTrainBinding> implements RingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "HpTrainFragment";
    private RequestUtil requestUtil = new RequestUtil();
    /**
     * Level names loaded by initLevelData. Index i pairs with icons[i], and getTrain matches the
     * current promotion text against these names to pick the level badge.
     */
    String[] strings = new String[12];
    int[] icons = new int[12];//元素图标
    /**
     * Today's recommended game code from the last getTrain reply. The today-train tap maps 1 and
     * 2, 4, 5, 6 and 7 to game screens and starts nothing for other codes; getTrain also uses it
     * to pick the card picture and title.
     */
    int gameType = 0;//今日推荐类型
    /**
     * 0 shows the today-train button; any other value hides it and shows the finished badge
     * instead.
     */
    int isFinish = 0;//今日推荐是否完成
    private int childAge = 0;
    String promotionsName = "";
    /**
     * Set to true by getTrain when the equipment list holds a serial containing AI. haveToy is set
     * when that list also has more than one entry. The guide dialogs read both to decide which
     * guide comes next.
     */
    boolean haveRing = false;
    boolean haveToy = false;
    /**
     * Mode choice dialog for a device tap. It is created on the first tap and reused; each tap
     * replaces its button listener.
     */
    private CommonDialog dialog;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code passed to EasyPermissions by the permission explanation dialog's OK button.
     */
    public static final int RC_CAMERA_AND_LOCATION = 100;
    private ActivityResultLauncher<Intent> launchScannerActivity;
    public static final int REQUEST_CODE_OPEN_GPS = 101;//请求打开GPS
    public static final int REQUEST_ENABLE_BT = 102;//打开蓝牙
    /**
     * Static, so the last fetched novice sections are shared by every instance of this fragment.
     * getTrain empties the previous list and then points this field at the reply's list; the
     * seven-day entry points pass it on as a parcelable list extra.
     */
    public static List<TrainBeanV3.DataDTO.NoviceDTO.NoviceSectionDTO> noviceTrainLists = new ArrayList<>();
    /**
     * Adapter of the horizontal device row. Its click handler reads equipmentDTOList by position,
     * so getTrain replaces the field and the adapter data together.
     */
    TrainToyAdapter toyAdapter;
    TrainHelperAdapter trainHelperAdapter;
    TrainHelperGroundAdapter trainHelperGroundAdapter;
    /**
     * 0 means the system-course tab is showing and 1 the ground-training tab. The tab listeners in
     * tabSelect act only when the tapped tab differs from this value.
     */
    int tabIndex;
    private String playTime;
    private int coupon;
    private int seven_course_id;
    /**
     * Serial of the bound ring, taken from the equipment entry whose serial contains AI. Empty
     * means no ring, which blocks the device and today-train taps. onScanning connects only to a
     * device whose advertised name equals this value, for ring and toy sessions alike.
     */
    String ringCode = "";
    /**
     * Serial of the toy chosen in the device row; cleared for the ring itself. The aadd8e reply
     * sends it to the device, and it selects the device id and the toy picture for the training
     * screen.
     */
    private String toyCode = "";
    /**
     * Chooses the screen opened after the aadd07 reply in a ring session: false opens the
     * meditation screen, true the concentration screen. The ring connect dialog and reConnectBle
     * set it just before scanning.
     */
    private boolean isConcentration = false;
    private AppUpdater mAppUpdater;
    /**
     * 1 after the top option and 2 after the bottom option of the ring mode dialog. startScan
     * passes it as the scan source type, and reConnectBle reads it to rescan in the same mode.
     */
    private int isMinxiangOrZhuanzhuli = 1;

    /**
     * Rebuilt in each onResume with this fragment as its connection listener, so scan, connect and
     * notify callbacks land in the BleConnectDetail methods below.
     */
    RingOperator ringOperator;
    /**
     * Learning type for concentration training: 0 for toy taps and ring taps before a choice, 5 to
     * 10 from the study-type dialog. It reaches DetailConcentrationActivity as the study_type
     * extra.
     */
    private int study_type = 0;
    /**
     * UUID of the chosen toy. After the aaddff reply it is handed to the timer task for the toy
     * source types 3, 4 and 5.
     */
    private String toy_Uuid = "";
    /**
     * Device id sent to the concentration screen for toys. It starts at 7 and is overwritten by
     * the last entry of toyDeviceIdList whose serial occurs in toyCode; without a match it keeps
     * the value a previous session left.
     */
    private int tempDeviceID = 7;
    /**
     * Serial-to-device-id table loaded by requestdeviceId. Until that request succeeds it stays
     * empty and toy sessions keep the current tempDeviceID.
     */
    private List<ToyDeviceIdBean.DataDTO> toyDeviceIdList = new ArrayList<>();
    private ToyDisconnctListener toyDisconnctListener;
    /**
     * Which guide's add-device button opened the scanner, 1 or 2. The next successful getTrain
     * reads it, resets it to 0 and runs the matching follow-up guide logic.
     */
    int isClickGuide = 0;
    /**
     * Keeps repeated not-logged-in replies from opening the login prompt again; it is cleared 1.5
     * s after the prompt is shown.
     */
    private boolean isToLogin = false;
    /**
     * Last ring power level parsed from a ring power frame; levels up to 100 are broadcast to
     * other receivers.
     */
    private int ringPower = 0;
    /**
     * Set on the first low power reading so the low-power dialog is shown once.
     */
    private boolean lowPower = false;
    /**
     * Second promotion entry from getTrain, passed to the level screen together with the visible
     * ratio and promotion texts.
     */
    String chazhi = "";
    /**
     * System-course list behind trainHelperAdapter. The tab-0 listener checks its size to choose
     * between the list and the no-data view.
     */
    List<TrainBeanV3.DataDTO.SystemDTO> systemLists = new ArrayList<>();
    Dialog guide1Dialog;
    Dialog guide2Dialog;
    Dialog guide3Dialog;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hp_train;
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Assigns sharedPreferences, which requestdeviceId, getTrain, getRingUpgradeInfo and
     * getAppUpdateHttp read for the access token, so none of those may run before this.
     */
    @Override
    protected void initView(View view) {
        initBluetooth();
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    /**
     * In-flight guard for getTrain: set when a request starts and cleared by its reply and error
     * handlers and by onDestroy. The refresh triggers test it so a second request is not started
     * while one is pending.
     */
    boolean okGetTrain = false;

    /**
     * Becoming visible again reloads the page unless a fetch is already running.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //fragment展示
            Log.i(TAG, "jumpbabybbb onHiddenChanged: " + hidden);
            if (!okGetTrain)
                getTrain();
        }
    }

    /**
     * Looks up the system Bluetooth adapter. On hardware without Bluetooth the field is null and a
     * toast reports it; the Bluetooth-enabled checks in the dialogs, scans and failure paths read
     * this field.
     */
    private void initBluetooth() {
        mBluetoothAdapter = ((BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.ble_not_supported,
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Registered in initData with BleSwitchStatusListener. When told Bluetooth was switched off it
     * closes the fail and progress dialogs so no connect dialog stays on screen.
     */
    BleSwitchStatusListener.BleSwitchListener bleSwitchListener = new BleSwitchStatusListener.BleSwitchListener() {
        @Override
        public void toOffSwitch(boolean isOff) {
            if (isOff) {
                Log.i(TAG, "toOffSwitch: ");
                if (failDialog != null) {
                    failDialog.dismiss();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    };

    /**
     * Listens for the toy one-to-one connect failure action. RECEIVER_NOT_EXPORTED keeps
     * broadcasts from other apps out; onDestroy unregisters it.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        ContextCompat.registerReceiver(getActivity(), mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * On a toy connect failure it closes the connecting and ready dialogs and stops the command
     * timer. The fail dialog follows 200 ms later on the UI thread.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(intent.getAction())) {
                Log.i(TAG, "发送教具一对一连接命令: 来了 弹出失败");
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (readyToyDialog != null) {
                    readyToyDialog.dismiss();
                }
                dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fail dialog is skipped if it is already showing, if the user pressed
                        // cancel on the progress dialog, or if Bluetooth is now off.
                        if (failDialog != null && !failDialog.isShowing() && !isClickCancelKey && mBluetoothAdapter.isEnabled()) {
                            Log.i(TAG, "ble响应: fail2");
                            failDialog.show();
                        }
                    }
                }, 200);
                if (mTask != null)
                    mTask.stop();

            }
        }
    };


    /**
     * Child id from the last getTrain reply. It is passed to the report history and saved as bbid
     * to detect a change of child.
     */
    int babyId;

    /**
     * Each resume re-queries firmware upgrade info, builds a fresh RingOperator bound to this
     * fragment, and clears connect dialogs left from before. It then refreshes the page unless a
     * fetch is already running.
     */
    @Override
    public void onResume() {
        super.onResume();
        getRingUpgradeInfo();
        Log.i(TAG, "onResdume: e3");
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        if (failDialog != null) {
            failDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        Log.i(TAG, "jumpbabybbb: onresume");
        if (!okGetTrain)
            getTrain();

    }

    /**
     * Refresh hook for other screens; it calls getTrain only when no fetch is in flight.
     */
    ToFreshListener.FreshListener freshListener = new ToFreshListener.FreshListener() {
        @Override
        public void toFresh(boolean isfresh) {
            if (!okGetTrain)
                getTrain();
        }
    };

    /**
     * Restarts the host: finishes the current activity and opens HpActivity anew.
     */
    private FinishMainPageListener.PageFinishListener pageFinishListener = new FinishMainPageListener.PageFinishListener() {
        @Override
        public void toFinish(boolean isfinish) {
            getActivity().finish();
            Intent intent = new Intent(getActivity(), HpActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Device change hook; reloads the page so the device row and ringCode follow the new binding,
     * unless a fetch is in flight.
     */
    private DeviceChangeListener.ChangeListener changeListener = new DeviceChangeListener.ChangeListener() {
        @Override
        public void change(boolean change) {
            if (!okGetTrain)
                getTrain();
        }
    };
    /**
     * Registered in initData and removed in onDestroy like the other hooks, but its callback does
     * nothing.
     */
    private JumpBabyFreshListener.PageFreshListener pageFreshListener = new JumpBabyFreshListener.PageFreshListener() {
        @Override
        public void toFreshPage(boolean freshPage) {
        }
    };

    /**
     * Called from elsewhere to rescan with the last chosen mode. Passing false skips the system
     * request to enable Bluetooth.
     */
    BleReconnectListener.ReconnectListener reconnectListener = new BleReconnectListener.ReconnectListener() {
        @Override
        public void toReconnect(boolean reconnect) {
            Log.i(TAG, "toRecondnect: " + reconnect);
            reConnectBle(false);
        }
    };

    /**
     * Setup order matters here. handler must exist before the delayed update check is posted on
     * it. The dialogs must exist before the broadcast receiver and the listeners can show them.
     * mTask must exist before a connect callback tries to start it.
     */
    @Override
    protected void initData() {
        RingOperator.initBle(getActivity().getApplication());//初始化蓝牙
        // Handler bound to the looper of the thread running initData; it runs the delayed update
        // check and receives the firmware download message.
        handler = new UpgradeHandler(HpTrainFragment.this);

        tabSelect();///切换Tab卡
        initLevelData();
        getCurrentTime();
        ToFreshListener.addOnFreshListener(freshListener);
        FinishMainPageListener.addOnPageFinishListener(pageFinishListener);
        DeviceChangeListener.addOnDeviceChangeListener(changeListener);
        JumpBabyFreshListener.addOnPageFreshListener(pageFreshListener);
        BleReconnectListener.addOnReconnectListener(reconnectListener);
        toyDisconnctListener = new ToyDisconnctListener(getContext());
        // The connect dialogs are built once here and reused for every attempt; the failure paths
        // only show or dismiss them.
        progressDialog = dialogShowUtil.initProcessDialog();
        permissionDialog = dialogShowUtil.initPermissDialog(MyApplication.getInstance().getResources().getString(R.string.permiss_title),
                MyApplication.getInstance().getResources().getString(R.string.permiss_detail));
        failDialog = dialogShowUtil.initFailDialog();
        guide1Dialog = dialogShowUtil.initGuide1Dialog();
        guide2Dialog = dialogShowUtil.initGuide2Dialog();
        guide3Dialog = dialogShowUtil.initGuide3Dialog();
        regisBroadCastRecerver();
        // Registered after the dialogs it dismisses have been built.
        BleSwitchStatusListener.addOnBleSwitchListener(bleSwitchListener);
        // Fetches the serial-to-device-id table. Toy sessions look it up after the toy power
        // reply.
        requestdeviceId();
        // An existing task is kept so a running one is not replaced; onDestroy stops it and sets
        // the field to null.
        if (mTask == null)
            mTask = new AutoTimerTask();
        // The app version check runs one second after setup, posted on the upgrade handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAppUpdateHttp();
            }
        }, 1000);

        initRecyclerView();
        clickEvent();
        // Scanner result: -1 is Activity.RESULT_OK. Only the last ten characters of the scanned
        // text are sent as the device id; for example a 14-character scan abcd0123456789 binds
        // 0123456789. Shorter scans are logged and dropped.
        launchScannerActivity =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult o) {
                        if (o.getResultCode() == -1) {
                            String code = o.getData().getStringExtra("scanResult");
                            if (code.length() >= 10) {
                                code = code.substring(code.length() - 10);
                                Log.i(TAG, "onDecodedd code: " + code);
                                addDevice(code);
                            } else {
                                Log.i(TAG, "onDecodedd code: code");
                            }
                        }
                    }
                });


    }

    /**
     * Wires the throttled tap handlers. The seven-day and today-train taps pass the same gates as
     * the device row: checkPermission first, then the stored permission flag. Without network they
     * close the ring and disconnect it.
     */
    private void clickEvent() {
        ToolUtil.throttleClick(dataBindingUtil.radioDetail, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Intent intent = new Intent(getActivity(), RatioDetailActivity.class);
                startActivity(intent);
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.jinjiRoot, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Intent intent = new Intent(getActivity(), JinjiActivity.class);
                // Passes the visible ratio and promotion texts as shown, so the level screen sees
                // what the last getTrain wrote.
                intent.putExtra("nao_xishu", dataBindingUtil.ratio.getText().toString().trim());
                intent.putExtra("promo", dataBindingUtil.promotion.getText().toString().trim());
                intent.putExtra("chazhi", chazhi);
                startActivity(intent);
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.sevenImage, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // checkPermission stores the flag as true when all permissions are held; the flag
                // read right after decides whether the tap goes on.
                checkPermission();
                if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
                    return;
                }
                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.train_nonetwork));
                    // The close command goes out first and the disconnect follows 200 ms later on
                    // the UI thread.
                    RingOperator.closeRing();
                    dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RingOperator.disconnectRing(dataBindingUtil.toyRecycleview);
                        }
                    }, 200);
                    return;
                }
                Intent intent = new Intent(getActivity(), SevenGameReadActivity.class);
                // Before the first successful getTrain this is the initial empty list.
                intent.putParcelableArrayListExtra("seven_train_list", (ArrayList<? extends Parcelable>) noviceTrainLists);
                intent.putExtra("course_id", seven_course_id);
                startActivity(intent);
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.addDeviceTextView, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Without camera permission a prompt asks first, and its positive button only
                // requests the permission; the scanner opens on a later tap once it is granted.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    CommonDialog1 commonDialog1 = new CommonDialog1(getActivity());
                    commonDialog1.setMessage(getResources().getString(R.string.camera_title)).setNegtive(getResources().getString(R.string.cancel))
                            .setTitle(getResources().getString(R.string.notifyTitle))
                            .setSingle(false).setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    commonDialog1.dismiss();
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                                }

                                @Override
                                public void onNegtiveClick() {
                                    commonDialog1.dismiss();
                                }
                            }).show();
                } else {
                    Intent intent = new Intent(getActivity(), ScannerActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.scan_title));
                    // The result comes back to the launcher registered in initData, which binds
                    // the scanned code.
                    launchScannerActivity.launch(intent);

                }

            }
        });//添加教具、脑环二维码
        // The history screen gets the current child id with has_count false.
        ToolUtil.throttleClick(dataBindingUtil.cepinReport, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Intent intent = new Intent(getActivity(), CepinReportHistoryActivity.class);
                intent.putExtra("has_count", false);
                intent.putExtra("baby_id", babyId);
                startActivity(intent);
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.reportText, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Intent intent = new Intent(getActivity(), RecordActivity.class);
                startActivity(intent);
            }
        });
        // Switching child happens in JumpBabyActivity; the change is picked up when getTrain next
        // runs and sees a different id.
        ToolUtil.throttleClick(dataBindingUtil.qiehuanBaby, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Intent intent = new Intent(getActivity(), JumpBabyActivity.class);
                intent.putExtra("title", getResources().getString(R.string.qiehuanbaby));
                startActivity(intent);
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.todayTrain, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                checkPermission();
                if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
                    return;
                }
                // Recommended training needs a bound ring; this check runs after the permission
                // gate and before the network check.
                if (TextUtils.isEmpty(ringCode)) {
                    Log.i(TAG, "onClidck: 空");
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_ring_yang));
                    return;
                }
                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.train_nonetwork));
                    RingOperator.closeRing();
                    dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RingOperator.disconnectRing(dataBindingUtil.toyRecycleview);
                        }
                    }, 200);
                    return;
                }
                // Sets RingOperator.isBaby before any game screen starts.
                RingOperator.isBaby = true;
                // gameType picks the game screen. Each gets type 3 and courseType 3, and games 1,
                // 2, 5, 6 and 7 also get the child's age. Codes outside 1, 2 and 4 to 7 start
                // nothing.
                if (gameType == 1 || gameType == 2) {
                    Intent intent = new Intent(getActivity(), ReadyGameBoxActivity.class);
                    intent.putExtra("child_age", childAge);
                    Log.i(TAG, "cadll: " + gameType);
                    intent.putExtra("courseType", 3);
                    intent.putExtra("game_type", gameType);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else if (gameType == 4) {
                    Intent intent = new Intent(getActivity(), TransfigurationGameActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("game_type", gameType);
                    intent.putExtra("courseType", 3);
                    startActivity(intent);
                } else if (gameType == 5) {
                    Log.i(TAG, "initVdiew: " + childAge);
                    Intent intent = new Intent(getActivity(), FireGameActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("game_type", gameType);
                    intent.putExtra("courseType", 3);
                    intent.putExtra("child_age", childAge);
                    startActivity(intent);
                } else if (gameType == 6) {
                    Intent intent = new Intent(getActivity(), ZoumaguanhuaGameActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("child_age", childAge);
                    intent.putExtra("game_type", gameType);
                    intent.putExtra("courseType", 3);
                    startActivity(intent);
                } else if (gameType == 7) {
                    Intent intent = new Intent(getActivity(), FuyaozhishangGameActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("child_age", childAge);
                    intent.putExtra("game_type", gameType);
                    intent.putExtra("courseType", 3);
                    startActivity(intent);
                }
            }
        });//每日推荐训练

    }

    /**
     * Device list shown by toyAdapter. The item click indexes it by position, so getTrain hands
     * the adapter the same list it stores here.
     */
    List<TrainBeanV3.DataDTO.EquipmentDTO> equipmentDTOList = new ArrayList<>();

    /**
     * Sets up three lists: the horizontal device row, the system courses and the ground training.
     */
    private void initRecyclerView() {
        HomeCenterLinearManager mLayoutManager = new HomeCenterLinearManager(getActivity(), RecyclerView.HORIZONTAL, false);
        dataBindingUtil.toyRecycleview.setLayoutManager(mLayoutManager);
        toyAdapter = new TrainToyAdapter(getContext());
        toyAdapter.setData(equipmentDTOList);
        dataBindingUtil.toyRecycleview.setAdapter(toyAdapter);
        toyAdapter.setOnItemClickListener(new TrainToyAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int po) {
                // Device taps share the gates of the today tap: the permission flag, then a bound
                // ring, because the scans below connect only to the device named ringCode.
                checkPermission();
                if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
                    return;
                }
                if (TextUtils.isEmpty(ringCode)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_ring_yang));
                    return;
                }
                RingOperator.isBaby = true;
                // Clears a cancel left from an earlier attempt so this attempt's failures can show
                // the fail dialog again.
                isClickCancelKey = false;
                // A serial containing AI is the ring itself. The session runs with isToy false, no
                // toy code and study_type 0, and the mode dialog's top or bottom choice sets the
                // mode.
                if (equipmentDTOList.get(po).getSn().contains("AI")) {
                    Log.i(TAG, "ItemClick: " + equipmentDTOList.get(po).getSn());
                    // Created once and reused; the listener set below replaces the previous one,
                    // so the latest tap's choices apply.
                    if (dialog == null) {
                        dialog = new CommonDialog(getActivity());
                    }
                    toyXunlianType = 3;//脑环AI教具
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
                    // Any other serial is a toy reached through the ring. Its UUID and serial are
                    // kept for the commands sent after connecting.
                    toy_Uuid = equipmentDTOList.get(po).getUUID();
                    Log.i(TAG, "ItemClick: " + equipmentDTOList.get(po).getSn() + "__" + toy_Uuid);
                    isToy = true;
                    study_type = 0;
                    toyCode = equipmentDTOList.get(po).getSn();
                    // Serials containing SW offer two modes: the top option goes through the
                    // Bluetooth-settings hint dialog, the bottom one straight to the ready dialog.
                    // Other toys go straight to the ready dialog with toyXunlianType 3.
                    if (toyCode.contains("SW")) {
                        Log.i(TAG, "onCldick: " + toyCode);
                        if (dialog == null) {
                            dialog = new CommonDialog(getActivity());
                        }
                        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void ontop() {
                                dialog.dismiss();
                                toyXunlianType = 1;//水舞冥想
                                // The next dialog is posted 200 ms later, after the mode dialog
                                // has been dismissed.
                                dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogShowUtil.initToBleDialog(toyCode).show();
                                    }
                                }, 200);

                            }

                            @Override
                            public void onbottom() {
                                dialog.dismiss();
                                toyXunlianType = 2;//水舞专注力
                                dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The returned dialog is kept in readyToyDialog so the
                                        // failure handlers can dismiss it.
                                        readyToyDialog = dialogShowUtil.initReadyConnectRingAndToyDialog(toyCode);
                                        readyToyDialog.show();
                                    }
                                }, 200);
                            }
                        }).show();
                    } else {
                        toyXunlianType = 3;//非水舞教具
                        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                readyToyDialog = dialogShowUtil.initReadyConnectRingAndToyDialog(toyCode);
                                readyToyDialog.show();
                            }
                        }, 200);
                    }
                }


            }
        });


        LinearLayoutManager mLayout = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.trainRecycleview.setLayoutManager(mLayout);
        dataBindingUtil.trainRecycleview.setNestedScrollingEnabled(false);//禁止recyclerview滑动
        // The adapter starts with the current systemLists reference; getTrain later passes the new
        // list through setData.
        trainHelperAdapter = new TrainHelperAdapter(getContext(), systemLists);
        trainHelperAdapter.setOnItemAdapterListener(new TrainHelperAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(View view, TrainBeanV3.DataDTO.SystemDTO systemDTO) {
                // System courses need only the permission gate, without a ring or network check.
                checkPermission();
                if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), TrainMindFulActivity.class);
                intent.putExtra("course_id", systemDTO.getId());
                Log.i(TAG, "onClickd: " + systemDTO.getId());
                startActivity(intent);
            }
        });
        dataBindingUtil.trainRecycleview.setAdapter(trainHelperAdapter);

        // Ground training opens the NoRing game screens and is gated only by network; it needs
        // neither permission nor a bound ring.
        trainHelperGroundAdapter = new TrainHelperGroundAdapter(getContext(), groundLists);
        trainHelperGroundAdapter.setOnItemAdapterListener(new TrainHelperGroundAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(View view, TrainBeanV3.DataDTO.TrainDTO trainDTO) {
                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.train_nonetwork));
                    return;
                }
                RingOperator.isBaby = true;
                // Game types 1 and 2 share the box screen with courseType 1, types 4 to 7 use
                // courseType 2, and other codes open nothing. The non-short-circuit or evaluates
                // both comparisons, with the same result as ||.
                boolean is_readyOrFoot = trainDTO.getGame_type() == 1 | trainDTO.getGame_type() == 2;
                if (is_readyOrFoot) {
                    Log.i(TAG, "onClickd: " + trainDTO.toString());
                    Intent intent = new Intent(getActivity(), ReadyGameBoxNoRingActivity.class);
                    intent.putExtra("child_age", childAge);
                    intent.putExtra("game_type", trainDTO.getGame_type());
                    intent.putExtra("type", 2);
                    intent.putExtra("courseType", 1);
                    startActivity(intent);
                } else if (trainDTO.getGame_type() == 4) {
                    Intent intent = new Intent(getActivity(), TransfigurationGameNoRingActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("game_type", trainDTO.getGame_type());
                    intent.putExtra("courseType", 2);
                    startActivity(intent);
                } else if (trainDTO.getGame_type() == 5) {
                    Log.i(TAG, "initVdiew: " + childAge);
                    Intent intent = new Intent(getActivity(), FireGameNoRingActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("game_type", trainDTO.getGame_type());
                    intent.putExtra("courseType", 2);
                    intent.putExtra("child_age", childAge);
                    startActivity(intent);
                } else if (trainDTO.getGame_type() == 6) {
                    Intent intent = new Intent(getActivity(), ZoumaguanhuaGameNoRingActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("game_type", trainDTO.getGame_type());
                    intent.putExtra("courseType", 2);
                    intent.putExtra("child_age", childAge);
                    startActivity(intent);
                } else if (trainDTO.getGame_type() == 7) {
                    Intent intent = new Intent(getActivity(), FuyaozhishangGameNoRingActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("game_type", trainDTO.getGame_type());
                    intent.putExtra("courseType", 2);
                    intent.putExtra("child_age", childAge);
                    startActivity(intent);
                }
            }
        });

        // The vertical layout manager is rebuilt for the second list, because one layout manager
        // cannot serve two RecyclerViews.
        mLayout = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.groundRecycleview.setLayoutManager(mLayout);
        dataBindingUtil.groundRecycleview.setNestedScrollingEnabled(false);//禁止recyclerview滑动
        dataBindingUtil.groundRecycleview.setAdapter(trainHelperGroundAdapter);
    }

    /**
     * Ground training list behind trainHelperGroundAdapter. The tab-1 listener checks its size for
     * the no-data view.
     */
    List<TrainBeanV3.DataDTO.TrainDTO> groundLists = new ArrayList<>();

    /**
     * GET of the device table. Status 1 replaces toyDeviceIdList with the parsed data, and any
     * other status shows the server message. A body that is not JSON is only logged.
     */
    private void requestdeviceId() {
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getDEVICES()).
                addHeader("access-token", accessToken).
                setOnResponse(v -> {
                    String s = v.getBody().toString();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        int status1 = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        Log.i(TAG, "requestdeviceId: " + s);
                        if (status1 == 1) {
                            Gson gson = new Gson();
                            ToyDeviceIdBean toyDeviceIdBean = gson.fromJson(s, ToyDeviceIdBean.class);
                            toyDeviceIdList = toyDeviceIdBean.getData();
                            Log.i(TAG, "requestdeviceId: " + toyDeviceIdList.toString());
                        } else {
                            // The reply runs on a worker thread. If the toast helper throws there,
                            // the Toast is posted to the UI thread.
                            try {
                                MyToast.showModelToast(getActivity(), message);
                            } catch (Exception e) {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
                                }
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
     * Mode 1 dismisses the mode dialog and after 200 ms opens the ring connect dialog. Mode 2
     * first opens the non-cancelable study-type dialog, whose OK button then opens the same
     * connect dialog.
     */
    private void RingClickConnect(int isMinxiang_Zhuanzhuli) {
        if (isMinxiang_Zhuanzhuli == 1) {//1 冥想
            if (dialog != null) {
                dialog.dismiss();
            }
            dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogShowUtil.initRingConnectToyDialog(isMinxiang_Zhuanzhuli).show();
                }
            }, 200);
        } else {//2 专注力训练
            if (dialog != null) {
                dialog.dismiss();
            }
            dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Dialog studyTypeDialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_study_type);
                    studyTypeDialog.show();
                    selectRadioType(studyTypeDialog, isMinxiang_Zhuanzhuli);
                }
            }, 200);
        }

    }


    /**
     * Six rows, where a radio and its surrounding frame set the same value: rows 1 to 6 give
     * study_type 5 to 10, and each handler unchecks the other five itself. study_type starts at 5
     * here, so OK without a tap sends 5.
     */
    private void selectRadioType(Dialog dialog, int isMinxiang_Zhuanzhuli) {
        study_type = 5;//默认选中第一项
        Button okButton = dialog.findViewById(R.id.dialogOkButton);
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
        frame1.setOnClickListener(new View.OnClickListener() {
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
        // OK closes this dialog and the outer mode dialog, then opens the ring connect dialog 200
        // ms later with the chosen study_type already stored.
        ToolUtil.throttleClick(okButton, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                dialog.dismiss();
                if (HpTrainFragment.this.dialog != null) {
                    HpTrainFragment.this.dialog.dismiss();
                }
                dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogShowUtil.initRingConnectToyDialog(isMinxiang_Zhuanzhuli).show();
                    }
                }, 200);
            }
        });


    }

    /**
     * PUT that binds a scanned device. Status 0 is a failure: a message containing the
     * device-not-found text gets a dialog, any other message a toast, and an empty message
     * nothing. Any other status shows the success dialog, whose OK reloads the page so the new
     * device appears.
     */
    private void addDevice(String did) {
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.ADD_DEVICE() + did).
                addHeader("access-token", accessToken).
                setOnResponse(v -> {

                    String s = v.getBody().toString();
                    Log.i(TAG, "addDevice: " + s);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        int status1 = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status1 == 0) {
                            // The reply can arrive after the fragment has left its activity;
                            // without an activity nothing is shown.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(message)) {
                                        if (message.contains("未找到该设备")) {
                                            CommonDialog1 commonDialog = new CommonDialog1(getActivity());
                                            commonDialog.setTitle(MyApplication.getInstance().getResources().getString(R.string.hint))
                                                    .setMessage(MyApplication.getInstance().getResources().getString(R.string.notfind_device_dialog_title))
                                                    .setSingle(true).setPositive("确定")
                                                    .setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                                                        @Override
                                                        public void onPositiveClick() {
                                                            commonDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onNegtiveClick() {

                                                        }
                                                    }).show();

                                        } else {
                                            MyToast.showModelToast(getActivity(), message);
                                        }
                                    }
                                }
                            });
                        } else {
                            // Without an activity the success dialog is skipped and the page is
                            // not reloaded.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonDialog1 commonDialog1 = new CommonDialog1(getActivity());
                                    commonDialog1.setMessage("设备绑定成功！").setSingle(true).setPositive("确定")
                                            .setTitle(MyApplication.getInstance().getResources().getString(R.string.hint))
                                            .setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                                                @Override
                                                public void onPositiveClick() {
                                                    getTrain();
                                                    commonDialog1.dismiss();
                                                }

                                                @Override
                                                public void onNegtiveClick() {

                                                }
                                            }).show();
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

    /**
     * Builds the parallel level tables: twelve drawables and twelve names in the same order.
     * getTrain finds the current promotion name here and shows the drawable at the same index, so
     * both arrays must stay aligned.
     */
    private void initLevelData() {
        icons = new int[]{R.drawable.tsmy, R.drawable.xqyx, R.drawable.xzjy,
                R.drawable.jxws, R.drawable.bfdz, R.drawable.xjjz,
                R.drawable.xjzhg, R.drawable.mlzfz, R.drawable.ylds,
                R.drawable.kcyxs, R.drawable.ccyxs, R.drawable.yzytl,};
        strings = new String[]{getResources().getString(R.string.tsmx), getResources().getString(R.string.xqyx), getResources().getString(R.string.xzjy),
                getResources().getString(R.string.jxws), getResources().getString(R.string.bfdz), getResources().getString(R.string.xjjz),
                getResources().getString(R.string.xjzhg), getResources().getString(R.string.mlzfz), getResources().getString(R.string.ylds), getResources().getString(R.string.kcyxs),
                getResources().getString(R.string.ccyxs), getResources().getString(R.string.yyztt),};

    }

    /**
     * Undoes initData: removes the six hooks, stops the timer task, clears its queued messages and
     * drops it. It then unregisters the receiver, disconnects the ring and clears the fetch guard.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ToFreshListener.removeOnFreshListener(freshListener);
        BleSwitchStatusListener.removeOnBleSwitchListener(bleSwitchListener);
        JumpBabyFreshListener.removeOnPageFreshListener(pageFreshListener);
        DeviceChangeListener.removeOnDeviceChangeListener(changeListener);
        BleReconnectListener.removeOnReconnectListener(reconnectListener);
        FinishMainPageListener.removeOnPageFinishListener(pageFinishListener);
        if (mTask != null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        RingOperator.disconnectRing(dataBindingUtil.loadView);
        okGetTrain = false;
    }

    /**
     * Checks location services first. If they are off, a dialog leads to the location settings and
     * the method stops there. Only with location on does it check Bluetooth and offer the system
     * enable request.
     */
    public void checkGpsIsOpen() {
        boolean isOpen = GpsUtil.isOPen(getContext());
        if (!isOpen) {
            Log.i(TAG, "申请权限: 没有定位权限");
            CommonDialog1 commonDialog1 = new CommonDialog1(getActivity());
            commonDialog1.setMessage(getResources().getString(R.string.gpsNotifyMsg)).setNegtive(getResources().getString(R.string.cancel))
                    .setTitle(getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog1.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonDialog1.dismiss();
                        }
                    }).show();
            return;

        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                CommonDialog1 commonDialog1 = new CommonDialog1(getActivity());
                commonDialog1.setMessage(getResources().getString(R.string.ble_title)).setNegtive(getResources().getString(R.string.cancel))
                        .setTitle(getResources().getString(R.string.notifyTitle))
                        .setSingle(false).setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                commonDialog1.dismiss();
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                            }

                            @Override
                            public void onNegtiveClick() {
                                commonDialog1.dismiss();
                            }
                        }).show();
            }
        }
        Log.i(TAG, "申请权限: 00");

    }

    /**
     * Forwards the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied. The request code is not checked, so the camera request with code 1 from
     * the add-device prompts reaches those callbacks too.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            Log.i(TAG, "申请权限 onRequestPermissionsResult: " + permissions[i]);
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);//方法中调用后,会自动执行如下EasyPermissions.PermissionCallbacks接口中的方法
    }

    /**
     * Runs the location and Bluetooth check first. If the stored flag was unset it is stored as
     * true; if it was already set, the Bluetooth check is offered once more on its own.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //处理权限成功
        checkGpsIsOpen();
        Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted");

        if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
            Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted11");
            SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), true);
        } else {
            Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted22");

            if (!mBluetoothAdapter.isEnabled()) {
                CommonDialog1 commonDialog1 = new CommonDialog1(getActivity());
                commonDialog1.setMessage(getResources().getString(R.string.ble_title)).setNegtive(getResources().getString(R.string.cancel))
                        .setTitle(getResources().getString(R.string.notifyTitle))
                        .setSingle(false).setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                commonDialog1.dismiss();
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                            }

                            @Override
                            public void onNegtiveClick() {
                                commonDialog1.dismiss();
                            }
                        }).show();
            }

        }


    }

    /**
     * Clears the stored flag, so the gated taps stop until permissions are granted again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), false);
        // 处理权限失败
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //2:完全拒绝，用户不再提醒
            Log.i(TAG, "申请权限 toCheckPeimission onPermissionsDendied: 11");
            // For permissions denied with don't ask again, the EasyPermissions settings dialog
            // sends the user to the app's system settings.
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();

        } else {
            //1:被禁止，但未选择不再提醒
            Log.i(TAG, "申请权限 toCheckPeimission onPermissionsDendied: 22");
        }

    }

    /**
     * API 31 and above check the PERMISSIONS_12 set, older versions PERMISSIONS. When they are
     * held, the location and Bluetooth check runs and the flag is stored as true. When some are
     * missing, the explanation dialog appears only while the flag is still false.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 31) {
            // 已经有该权限，可以使用该权限 相关操作
            if (EasyPermissions.hasPermissions(getActivity(), ToolUtil.PERMISSIONS_12)) {
                Log.i(TAG, "申请权限: 66");
                checkGpsIsOpen();
                SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), true);
            } else {
                //没有该权限，申请权限
                if (permissionDialog != null && !SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
                    permissionDialog.show();
                }

                Log.i(TAG, "申请权限: 99");
            }
        } else {
            if (EasyPermissions.hasPermissions(getActivity(), ToolUtil.PERMISSIONS)) {
                Log.i(TAG, "申请权限: 66");
                checkGpsIsOpen();
                SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), true);
            } else {
                //没有该权限，申请权限
                if (permissionDialog != null && !SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
                    permissionDialog.show();
                }
                Log.i(TAG, "申请权限: 99");
            }
        }
    }

    /**
     * readyToyDialog holds the last ready dialog built. failDialog, progressDialog and
     * permissionDialog are built once in initData and reused.
     */
    private Dialog readyToyDialog;
    private Dialog failDialog;
    private Dialog progressDialog;
    private Dialog permissionDialog;

    @Override
    public void onStartConnect(int sourceType) {
        Log.i("connecting...", "onStartConnect: " + sourceType);

    }

    /**
     * Connect failure: broadcasts the failure action, closes the connecting dialogs and, if
     * Bluetooth is still on, shows the fail dialog 200 ms later. This path does not consult
     * isClickCancelKey.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int sourceType, BleException exception) {
        Log.i("connecting...", "onConnectFail: " + sourceType);
        Intent intent = new Intent("DEVICE_BLECONNECTFIAL_ACTION");
        getContext().sendBroadcast(intent);
        progressDialog.dismiss();
        if (readyToyDialog != null) {
            readyToyDialog.dismiss();
        }
        if (mBluetoothAdapter.isEnabled())
            dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "ble响应: fail3");
                    failDialog.show();
                }
            }, 200);
    }

    /**
     * Connect success broadcasts the success action. Notifications are enabled only if
     * RingOperator.checkChar accepts the source type.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int sourceType, BluetoothGatt gatt, int status) {
        Log.i("connecting...", "onConnectSuccess: " + sourceType);
        Intent intent = new Intent("DEVICE_BLECONNECTSUCCESS_ACTION");
        getContext().sendBroadcast(intent);
        int type = sourceType;
        Log.i(TAG, "onConnectSuccess: " + type + "___" + getString(R.string.connect_success));
        if (RingOperator.checkChar(type)) {
            bleDeviceNotify(type);
        } else {
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
        }
        // 600 ms after connecting, the timer task starts with command code 11 for source types 1
        // to 5; other types start nothing. The replies to that command then drive ResponseHandler.
        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTask != null) {
                    if (type == 1) {//1 冥想模式
                        Log.i("connecting", "detectResponse: 冥想 继续发指令");
                        mTask.start(11, null, null, null);
                    } else if (type == 2) {//2 专注力训练
                        Log.i(TAG, "detectResponse: 专注力训练 继续发指令");
                        mTask.start(11, null, null, null);
                    } else if (type == 3) {//3 非水舞教具
                        Log.i(TAG, "detectResponse: 专注力训练 继续发指令");
                        mTask.start(11, null, null, null);
                    } else if (type == 4) {//4 水舞冥想
                        Log.i(TAG, "detectResponse: 水舞冥想 教具 继续发指令");
                        mTask.start(11, null, null, null);
                    } else if (type == 5) {//5 水舞专注力
                        Log.i(TAG, "detectResponse: 水舞专注力 继续发指令");
                        mTask.start(11, null, null, null);
                    }
                } else {
                    Log.i("connecting", "detectResponse: mTask为空");
                }
            }
        }, 600);


    }

    /**
     * Broadcasts the disconnect action and closes the progress dialog; the fail dialog is not
     * shown from here.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int sourceType, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        Log.i("connecting...", "onDisConnected: " + sourceType);
        Intent intent = new Intent("DEVICE_DISCONNECT_ACTION");
        getContext().sendBroadcast(intent);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onScanStarted(boolean success, int sourceType) {
        Log.i("connecting...", "onScanStarted: " + sourceType);
    }

    @Override
    public void onLeScan(BleDevice ring_device, int sourceType) {
        Log.i("connecting...", "onLeScan: " + sourceType);
    }

    /**
     * The scan connects on the first result whose name equals ringCode. The device is stored in
     * RingOperator, the scan is cancelled, and connect reuses the scan's source type, which later
     * tells the reply handler which mode is running.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int sourceType) {
        Log.i("connecting...", "onScanning: " + sourceType);
        if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(ringCode)) {
            if (bleDevice.getName().equals(ringCode)) {
                Log.i("连接脑环", getString(R.string.find_Brain_circle_success) + "__" + sourceType);
                RingOperator.setRing_Device(bleDevice);
                BleManager.getInstance().cancelScan();
                connect(bleDevice, sourceType);//蓝牙连接
            }
        }

    }

    /**
     * If the scan ended with no ring device stored, the connecting dialogs close. Unless the user
     * cancelled or Bluetooth is off, the fail dialog follows 200 ms later.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int sourceType) {
        Log.i("connecting...", "onScanFinished: ");
        if (RingOperator.getRing_Device() == null) {
            Log.i("connecting...", "onScanFinished: Ring_Device() == null");
            progressDialog.dismiss();
            if (readyToyDialog != null) {
                readyToyDialog.dismiss();
            }
            if (!isClickCancelKey && mBluetoothAdapter.isEnabled())
                dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "ble响应: fail1");
                        failDialog.show();
                    }
                }, 200);
        }
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int sourceType) {
        Log.i("connecting...", "onNotifySuccess: " + sourceType);
    }

    @Override
    public void onNotifyFailure(BleException exception, int sourceType) {
        Log.i("connecting...", "onNotifyFailure: ");
    }

    /**
     * Drops data from a device that is no longer connected. The bytes become a hex string that
     * ResponseHandler reads two characters per byte, with the scan's source type passed as
     * whichNotify.
     */
    @Override
    public void onCharacteristicChanged(BleDevice ring_device, byte[] data, int sourceType) {
        if (!BleManager.getInstance().isConnected(ring_device)) {
            return;
        }
        String str = HexUtil.formatHexString(data);
        Log.i(TAG, "onCharacteristicChanged: 收到1：" + str);
        responseHandler.detectResponse(ring_device, sourceType, MyApplication.getInstance(), str);//蓝牙响应回调
    }

    private final ResponseHandler responseHandler = new ResponseHandler();

    /**
     * Parses reply strings and advances the connect sequence. Each known code is searched anywhere
     * in the string, and the checks are separate ifs, so one string can trigger several branches;
     * a branch that returns early skips the checks after it.
     */
    class ResponseHandler {
        public static final String okCodeAadd09 = "aadd09";//关闭脑控
        public static final String okCodeAaddec = "aaddec";//点灯通知
        private final String okCode07 = "aadd07";//开启脑控通知
        private final String okCode0a = "aadd0a";//一对一连接通知
        private final String okCodeD0 = "aaddd0";//教具重连通知
        private final String okCode8e = "aadd8e";//教具配对通知
        private final String okCode8a = "aadd8a";//获取电量通知
        public final String okCodeFf = "aaddff";//打开所有数据帧
        private final String okCodeAadd24 = "aadd24";//水舞教具冥想-专注度控制教具指令
        private final String okCodeAadd5a = "aadd5a";//关机指令
        private final String errorCode = "aaee";
        private final String dataPrefix = "5555";
        private final String okCodeAadd34 = "aadd34";//陀螺仪响应
        private final String okCode70 = "aaee70";//教具断开通知

        private final String SIGN_CLOSE_POWER = "09";//关闭脑环或教具电源
        private final String SIGN_SEND_UUID = "8e";//发送uuid连接
        private final String SIGN_SEND_TYPE = "0a";//发送类型开始
        private final String SIGN_OPEN_RING = "07";//开机指令
        private final String SIGN_TOY_POWER = "8a";//教具电量指令
        private final String SIGN_RING_POWER = "02";//脑环电量指令
        private final String SIGN_LITTLE_DATA = "04";//小数据指令
        private final String SIGN_BIG_DATA = "20";//大数据指令
        private final String SIGN_WAVE_DATA = "0418";//波数据指令


        /**
         * Power readings below this count as low: a ring reading shows the low-power dialog once,
         * while a toy reading only sets lowPower.
         */
        private final int LOWEST_POWER = 10;
        private final int MAX_SEND_TIMES = 3;             // 最大发送循环次数
        private int WriteStatus = -1;             // 特殊指令写入状态
        private int orderTimes = 0;                 // 循环发送指令次数
        private boolean isGaming = false;           // 指令是否执行中
        private int toyPower = 0;
        private int att = 0;
        private int okDai = 0;
        private int med = 0;
        private int delta = 0;   //0.5-4Hz
        private int theta = 0;   //4-7Hz
        private int low_alpha = 0;   //7-10Hz
        private int high_alpha = 0; //10-13Hz
        private int low_beta = 0;    //13-17Hz
        private int high_beta = 0;   //18-30Hz
        private int amp = 0;
        private int low_gamma = 0;//31-40
        private int middle_gamma = 0;// 41-50
        public volatile int noOk = 0;//因丢包重新校验状态
        public volatile boolean isReSend = true;//是否重发


        /**
         * Strings shorter than 8 characters are ignored. okCode is the first four characters,
         * compared with dataPrefix for the data frames handled at the end.
         */
        public void detectResponse(BleDevice ring_device, int whichNotify, Context context, String returnResponse) {
            //数据长度不足不做处理
            if (returnResponse.length() < 8) {
                return;
            }
            Log.i(TAG, "detectResponse回应数据: " + returnResponse);
            String okCode = returnResponse.substring(0, 4);
            // Reply to the open-all-frames command. The timer restarts with the code for the
            // source type: 6 for source 1, 10 for source 2, and 2 with the toy UUID for toy
            // sources 3 to 5.
            if (returnResponse.contains(okCodeFf)) {
                Log.i(TAG, "ble响应:打开所有数据帧  yesok响应");
                if (mTask != null) {
                    mTask.stop();
                    if (whichNotify == 1) {//1 冥想模式
                        mTask.start(6, null, null, null);
                    } else if (whichNotify == 2) {//2 专注力训练
                        mTask.start(10, null, null, null);
                    } else if (whichNotify == 3 || whichNotify == 4 || whichNotify == 5) {//3 非水舞教具 4 水舞冥想 5 水舞专注力
                        mTask.start(2, toy_Uuid, "111111111111", null);
                    }
                }
            }
            if (returnResponse.contains(okCodeAadd34)) {
                Log.i(TAG, "ble响应:陀螺仪响应  yesok响应");
            }
            if (returnResponse.contains(okCodeAadd5a)) {
                Log.i(TAG, "ble响应:关机指令  yesok响应");
                context.sendBroadcast(new Intent("DEVICE_RING_POWER_CLOSE"));
            }
            if (returnResponse.contains(okCodeAaddec)) {
                Log.i(TAG, "ble响应:led灯 yesok响应:");
            }
            // Control-on reply. For a toy session the timer moves to code 9. For a ring session
            // the progress dialog closes, and on the first such reply the meditation or
            // concentration screen opens 500 ms later, chosen by isConcentration.
            if (returnResponse.contains(okCode07)) {
                Log.i(TAG, "ble响应:开启脑控 yesok响应");
                if (mTask != null) {
                    mTask.stop();
                }

                if (isToy) {
                    Log.i(TAG, "开启脑控后: 111");
                    if (mTask != null) {
                        mTask.stop();
                        mTask.start(9, null, null, null);

                    }
                } else {
                    if (!isConcentration) {
                        Log.i(TAG, "开启脑控后: 222");

                        progressDialog.dismiss();
                        // The flag is static; once it is set, later control-on replies do not open
                        // a second meditation screen. Here it goes back to false only on the
                        // no-network exit.
                        if (!isJump_DetailMed) {
                            Log.i(TAG, "detectResponse: 冥想");
                            ringOperator.showBleSuccessToast(getActivity());
                            if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                MyToast.showModelToast(getActivity(), getResources().getString(R.string.train_nonetwork));
                                if (mTask != null) {
                                    mTask.stop();
                                }
                                isJump_DetailMed = false;
                                RingOperator.closeRing();
                                dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RingOperator.disconnectRing(dataBindingUtil.toyRecycleview);
                                    }
                                }, 200);
                                return;
                            }
                            // Set before the delayed start so a reply arriving during the 500 ms
                            // wait does not queue a second screen.
                            isJump_DetailMed = true;

                            Log.i(TAG, "99999: 4444444");
                            dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), DetailMedActivity.class);
                                    intent.putExtra("device_id", 0);//0:冥想
                                    intent.putExtra("toyPower", toyPower);
                                    startActivity(intent);
                                }
                            }, 500);
                        }

                    } else {
                        Log.i(TAG, "开启脑控后: 333");
                        progressDialog.dismiss();
                        // Same single-open rule for the concentration screen in a ring session;
                        // the device id is fixed at 7 and the chosen study_type goes along.
                        if (!isJump_DetailConcentration) {
                            ringOperator.showBleSuccessToast(getActivity());
                            if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                                MyToast.showModelToast(getActivity(), getResources().getString(R.string.train_nonetwork));
                                if (mTask != null)
                                    mTask.stop();
                                isJump_DetailConcentration = false;
                                RingOperator.closeRing();
                                dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RingOperator.disconnectRing(dataBindingUtil.toyRecycleview);
                                    }
                                }, 200);
                                return;
                            }
                            isJump_DetailConcentration = true;
                            Log.i(TAG, "detectRedxsponse: 专注力训练跳转");

                            dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), DetailConcentrationActivity.class);
                                    intent.putExtra("isToy", false);      //false 脑环;   true 教具
                                    intent.putExtra("device_id", 7); //7: 专注力
                                    intent.putExtra("toyCode", toyCode);//教具码
                                    intent.putExtra("toyPower", toyPower);
                                    intent.putExtra("study_type", study_type);
                                    startActivity(intent);
                                }
                            }, 500);
                        } else {
                            Log.i(TAG, "detectRedxsponse: 专注力训练没有跳转");
                        }
                    }
                }
            }

            // Toy pairing reply. With a toy code the timer restarts with code 3 and the code
            // itself. openGyroData then gets false for serials containing SW, KL or SC and true
            // for the rest. In a ring session toyCode is empty and only the timer stops.
            if (returnResponse.contains(okCode8e)) {
                Log.i(TAG, "ble响应:教具uuid和mac地址 yesok响应");
                if (mTask != null) {
                    mTask.stop();
                    if (!TextUtils.isEmpty(toyCode)) {
                        mTask.start(3, null, null, toyCode);

                        if (toyCode.contains("SW") || toyCode.contains("KL") || toyCode.contains("SC")) {
                            Log.i("发送指令 13", "打开陀螺仪数据");
                            RingOperator.openGyroData(false);
                        } else {
                            Log.i("发送指令 13", "关闭陀螺仪数据");
                            RingOperator.openGyroData(true);
                        }
                    }
                }
            }
            // Toy reconnect reply: the timer restarts with code 4.
            if (returnResponse.contains(okCodeD0)) {
                Log.i(TAG, "ble响应:教具重连 yesok响应");
                if (mTask != null) {
                    mTask.stop();
                    mTask.start(4, null, null, null);
                }
            }
            // One-to-one connect reply. Toy type 1 continues with timer code 7 and type 2 with
            // code 8. Type 3 continues with code 1 for either ring mode.
            if (returnResponse.contains(okCode0a)) {
                Log.i(TAG, "ble响应:一对一连接 yesok响应");
                if (toyXunlianType == 1) {//水舞冥想
                    if (mTask != null) {
                        mTask.stop();
                        Log.i(TAG, "detectRespodnse: 发送1");
                        mTask.start(7, null, null, null);//冥想模式
                    }

                } else if (toyXunlianType == 2) {//水舞专注力
                    if (mTask != null) {
                        Log.i(TAG, "detectRespodnse: 发送2");
                        mTask.stop();
                        mTask.start(8, null, null, null);//专注力模式
                    }
                } else if (toyXunlianType == 3) {//非水舞教具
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

            }
            // Reply to the toy control command: the timer restarts with code 1.
            if (returnResponse.contains(okCodeAadd24)) {
                Log.i(TAG, "ble响应:水舞冥想专注度控制教具 yesok响应");
                if (mTask != null) {
                    mTask.stop();
                    mTask.start(1, null, null, null);
                }
            }
            // Toy disconnect reply, passed to ToyDisconnctListener.
            if (returnResponse.contains(okCode70)) {
                Log.i(TAG, "ble响应:教具是否断开 yesok响应");
                toyDisconnctListener.toDisconnect(true);
            }
            // Toy power reply. The two hex characters after the six-character code hold the level:
            // in a reply containing aadd8a32, index points at aadd8a, characters index+6 to
            // index+8 are 32, and toyPower becomes 50. Without those two characters toyPower keeps
            // its old value.
            if (returnResponse.contains(okCode8a)) {
                Log.i(TAG, "ble响应:获取教具电量 yesok响应");
                int index = returnResponse.indexOf("aadd8a");
                int length = returnResponse.length();
                if (length >= index + 8) {//数据长度足够时解析电量
                    toyPower = Integer.parseInt(returnResponse.substring(index + 2 * 3, index + 8), 16);
                    Log.i(TAG, "获取教具电量: " + index + "___" + (index + 2) + "___" + returnResponse.substring(index + 2 * 3, index + 8) + "__" + toyPower);
                    if (toyPower < LOWEST_POWER) {
                        if (!lowPower) {
                            lowPower = true;
                            Log.i("onCldick", "展示1");
                        }
                    }
                }
                // Levels above 100 are not broadcast. The progress dialog closes and the timer
                // stops either way, then the toy type picks the screen to open.
                if (toyPower <= 100) {
                    Intent intent = new Intent("TOY_POWER_ACTION_BROCAST");
                    intent.putExtra("toyPower", toyPower);
                    getContext().sendBroadcast(intent);
                }
                progressDialog.dismiss();
                if (mTask != null) {
                    mTask.stop();
                }

                // Non-SW toys open the concentration screen once, guarded by the static flag. The
                // device id comes from the table, where the last entry whose serial occurs in
                // toyCode wins; for example toyCode XY0001 matches an entry with serial XY.
                if (toyXunlianType == 3) {//非水舞教具
                    if (!isJump_DetailConcentration) {
                        Log.i(TAG, "开启脑控后: 444");
                        ringOperator.showBleSuccessToast(getActivity());
                        if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                            MyToast.showModelToast(getActivity(), getResources().getString(R.string.train_nonetwork));
                            if (mTask != null)
                                mTask.stop();
                            isJump_DetailConcentration = false;
                            RingOperator.closeRing();
                            dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RingOperator.disconnectRing(dataBindingUtil.toyRecycleview);
                                }
                            }, 200);
                            return;
                        }
                        isJump_DetailConcentration = true;
                        if (toyDeviceIdList.size() > 0) {
                            for (ToyDeviceIdBean.DataDTO deviceIdDTO : toyDeviceIdList) {
                                Log.i(TAG, "开启脑控 detectonsse: " + deviceIdDTO.getDevice_id() + "___" + deviceIdDTO.getSn() + "__" + toyCode);
                                if (toyCode.contains(deviceIdDTO.getSn())) {
                                    tempDeviceID = deviceIdDTO.getDevice_id();
                                }
                            }
                        }
                        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "非水舞教具训练: " + toyCode + "__" + toyPower + "__" + study_type);
                                Intent intent = new Intent(getActivity(), DetailConcentrationActivity.class);
                                intent.putExtra("isToy", true);      //false 脑环;   true 教具
                                intent.putExtra("toyCode", toyCode);//教具码
                                intent.putExtra("device_id", tempDeviceID); //7: 专注力/10：冥想
                                intent.putExtra("toyPower", toyPower);
                                intent.putExtra("study_type", study_type);//专注力学习类型
                                startActivity(intent);
                            }
                        }, 500);
                    }
                } else if (toyXunlianType == 1) {
                    if (!isJump_DetailMed) {
                        Log.i(TAG, "水舞冥想专注度控制教具: 水舞冥想模式");
                        ringOperator.showBleSuccessToast(getActivity());

                        if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                            MyToast.showModelToast(getActivity(), getResources().getString(R.string.train_nonetwork));
                            if (mTask != null)
                                mTask.stop();
                            isJump_DetailMed = false;
                            RingOperator.closeRing();
                            dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RingOperator.disconnectRing(dataBindingUtil.toyRecycleview);
                                }
                            }, 200);
                            return;
                        }
                        isJump_DetailMed = true;
                        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), DetailMedActivity.class);
                                intent.putExtra("device_id", 10);//10:水舞冥想
                                intent.putExtra("toyPower", toyPower);
                                startActivity(intent);
                            }
                        }, 500);
                    }

                } else if (toyXunlianType == 2) {
                    // SW concentration follows the non-SW path: same table lookup, same
                    // single-open flag, with the chosen study_type.
                    if (!isJump_DetailConcentration) {
                        Log.i(TAG, "水舞冥想专注度控制教具: 水舞专注力模式");
                        ringOperator.showBleSuccessToast(getActivity());

                        if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                            MyToast.showModelToast(getActivity(), getResources().getString(R.string.train_nonetwork));
                            if (mTask != null)
                                mTask.stop();
                            isJump_DetailConcentration = false;
                            RingOperator.closeRing();
                            dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RingOperator.disconnectRing(dataBindingUtil.toyRecycleview);
                                }
                            }, 200);
                            return;
                        }
                        isJump_DetailConcentration = true;
                        if (toyDeviceIdList.size() > 0) {
                            for (ToyDeviceIdBean.DataDTO deviceIdDTO : toyDeviceIdList) {
                                Log.i(TAG, "detectonsse: " + deviceIdDTO.getDevice_id() + "___" + deviceIdDTO.getSn() + "__" + toyCode);
                                if (toyCode.contains(deviceIdDTO.getSn())) {
                                    tempDeviceID = deviceIdDTO.getDevice_id();
                                }

                            }
                        }
                        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), DetailConcentrationActivity.class);
                                intent.putExtra("isToy", true);      //false 脑环;   true 教具
                                intent.putExtra("toyCode", toyCode);//教具码
                                intent.putExtra("device_id", tempDeviceID); //7: 专注力
                                intent.putExtra("toyPower", toyPower);
                                intent.putExtra("study_type", study_type);//专注力学习类型
                                startActivity(intent);
                            }
                        }, 500);
                    }
                }

                Log.i(TAG, "蓝牙获取到 教具电量: " + toyPower);
            }

            // The control-off reply is turned into a broadcast.
            if (returnResponse.contains(okCodeAadd09)) {
                Log.i(TAG, "ble响应:关闭脑控  yesok响应");
                context.sendBroadcast(new Intent("CLOSE_RING_RESPONSE_ACTION_BROCAST"));
            }
            // Data frames start with dataPrefix, and characters 4 and 5 give the kind. For the
            // ring power kind the byte at characters 8 and 9 is the level, so 5555020064 reads
            // kind 02 and level 64, giving ringPower 100.
            if (okCode.equals(dataPrefix)) {
                String dataType = returnResponse.substring(4, 6);
                Log.i(TAG, "收到脑环数据: ");
                if (dataType.equals(SIGN_RING_POWER)) {
                    ringPower = Integer.parseInt(returnResponse.substring(8, 10), 16);
                    Log.i(TAG, "脑环电量: " + ringPower);
                    if (ringPower < LOWEST_POWER) {
                        // The dialog is built on every low reading but shown only while lowPower
                        // is still false.
                        Dialog closeRingDialog = dialogShowUtil.initLowPowerDialog(getResources().getString(R.string.low_power_circle));
                        if (!lowPower) {
                            lowPower = true;
                            Log.i("onCldick", "展示");
                            closeRingDialog.show();
                        }

                    }

                    // Readings above 100 are not broadcast.
                    if (ringPower <= 100) {
                        Intent intent = new Intent("RING_POWER_ACTION_BROCAST");
                        intent.putExtra("ringPower", ringPower);
                        getContext().sendBroadcast(intent);
                    }
                } else if (dataType.equals(SIGN_BIG_DATA)) {

                    Log.i(TAG, "大包数据: " + returnResponse + "__长度_" + returnResponse.length());
                    RingOperator.getBigData(ring_device, returnResponse);//获取解析后原始波
                } else if (dataType.equals(SIGN_LITTLE_DATA)) {
                    // 小数据暂不处理
                }
            }
        }


    }

    /**
     * 打开ble连接
     *
     * @param type 所需uuID
     */
    private void connect(BleDevice ring_Device, int type) {
        // The type given here is the source type that the connect callbacks report back.
        Log.i("connecting...", "connect: " + type + "__" + ring_Device.getMac());
        ringOperator.setBleDeviceServiceAndConnect(ring_Device, type);
    }

    /**
     * Enables notifications on the main notify UUID, then 300 ms later on the second notify UUID
     * if RingOperator has one; an empty second UUID leaves only the first.
     */
    private void bleDeviceNotify(int type) {
        BleDevice ring_Device = RingOperator.getRing_Device();
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, type);
        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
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
     * Builds the dialogs of the connect flow. Each builder returns a new dialog whose buttons read
     * and write the fragment's mode fields, so those fields must be set before the dialog is
     * shown.
     */
    class DialogShowUtil {

        /**
         * 连接脑环后扫描教具 弹框
         *
         * @return
         */
        public Dialog initRingConnectToyDialog(int type) {
            // OK with Bluetooth off starts the system enable request and closes the dialog without
            // scanning. With Bluetooth on, mode 1 or 2 sets the scan rule to ringCode and sets
            // isConcentration, then scans with the mode as source type. An empty ringCode leaves
            // the dialog open.
            Dialog ringConnectToyDialog = MyDialog.cancelableDialog(getActivity(), R.layout.dialog_ble_ready_ring);
            Button okButton = ringConnectToyDialog.findViewById(R.id.okButton);
            ToolUtil.throttleClick(okButton, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        ringConnectToyDialog.dismiss();
                    } else {
                        //1 冥想 2专注力
                        if (type == 1) {//默认是冥想状态
                            if (!TextUtils.isEmpty(ringCode)) {
                                ringConnectToyDialog.dismiss();
                                RingOperator.setScanRule(ringCode);
                                isConcentration = false;
                                startScan(type, true);
                            } else {
                                Log.i(TAG, "ringCode: ringCode==null");
                            }

                        } else if (type == 2) {//专注力
                            if (!TextUtils.isEmpty(ringCode)) {
                                ringConnectToyDialog.dismiss();
                                RingOperator.setScanRule(ringCode);
                                isConcentration = true;
                                startScan(type, true);
                            } else {
                                Log.i(TAG, "ringCode: ringCode==null");
                            }

                        }
                    }

                }
            });


            return ringConnectToyDialog;
        }

        /**
         * 脑环和连接扫描
         *
         * @return
         */
        public Dialog initReadyConnectRingAndToyDialog(String code) {
            // The local readyToyDialog shadows the field; callers store the returned dialog in the
            // field.
            Log.i(TAG, "initReadyConnectRingAndToyDialog: " + code);
            Dialog readyToyDialog = MyDialog.cancelableDialog(getActivity(), R.layout.dialog_ble_ready_ringandtoy);
            Button okButton = readyToyDialog.findViewById(R.id.okButton);
            ImageView imageView = readyToyDialog.findViewById(R.id.toyIconImageView);
            // Picks the toy picture from the first matching serial tag, checked in this order. A
            // serial with none of these tags uses index 0, the same picture as SW.
            int image_icon = 0;
            if (code.contains("SW")) {
                image_icon = 0;
            } else if (code.contains("SC")) {
                image_icon = 1;
            } else if (code.contains("SU")) {
                image_icon = 2;
            } else if (code.contains("UF")) {
                image_icon = 3;
            } else if (code.contains("PP")) {
                image_icon = 4;
            } else if (code.contains("KL")) {
                image_icon = 5;
            } else if (code.contains("JM")) {
                image_icon = 6;
            } else if (code.contains("QM")) {
                image_icon = 7;
            } else if (code.contains("ZQ")) {
                image_icon = 8;
            }

            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), RingOperator.toyImage_icon[image_icon]));
            // OK with Bluetooth off requests enabling and stops. Otherwise toyXunlianType selects
            // the scan: type 1 scans with source 4, type 2 with source 5 and type 3 with source 3.
            ToolUtil.throttleClick(okButton, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        Log.i(TAG, "bleswitch: 去打开蓝牙开关");
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        readyToyDialog.dismiss();
                    } else {
                        readyToyDialog.dismiss();
                        if (toyXunlianType == 1) {//水舞冥想
                            startScanByToyMed(true);
                        } else if (toyXunlianType == 2) {//水舞专注力
                            startScanByToyConcentraition(true);
                        } else if (toyXunlianType == 3) {//非水舞教具
                            startScanByToy(true);
                        }
                    }

                }
            });


            return readyToyDialog;
        }

        /**
         * 搜索弹框
         *
         * @return
         */
        public Dialog initProcessDialog() {
            Dialog processDialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_connecting);

            Button cancelButton = processDialog.findViewById(R.id.cancelButton);
            // Cancel stops the scan, closes the ring and disconnects 200 ms later. It sets
            // isClickCancelKey so the scan-finished and toy-failure paths skip the fail dialog,
            // closes the dialog after 400 ms and stops the timer.
            ToolUtil.throttleClick(cancelButton, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    Log.i(TAG, "connecting: 点击");
                    BleManager.getInstance().cancelScan();
                    RingOperator.closeRing();
                    dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RingOperator.disconnectRing(dataBindingUtil.toyRecycleview);
                        }
                    }, 200);

                    isClickCancelKey = true;
                    dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            processDialog.dismiss();
                        }
                    }, 400);
                    if (mTask != null)
                        mTask.stop();
                }
            });
            return processDialog;
        }

        /**
         * Cancel closes and disconnects at once. Retry does the same, then 100 ms later rescans
         * through reConnectBle with the mode fields of the failed attempt, without asking to
         * enable Bluetooth.
         */
        public Dialog initFailDialog() {
            Dialog failDialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_fail);
            Button cancelButton = failDialog.findViewById(R.id.cancelButton);
            Button retryButton = failDialog.findViewById(R.id.retryButton);
            ToolUtil.throttleClick(cancelButton, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    RingOperator.closeRing();
                    RingOperator.disconnectRing(dataBindingUtil.toyRecycleview);
                    failDialog.dismiss();
                }
            });
            ToolUtil.throttleClick(retryButton, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    failDialog.dismiss();

                    RingOperator.closeRing();
                    RingOperator.disconnectRing(dataBindingUtil.toyRecycleview);
                    dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reConnectBle(false);
                        }
                    }, 100);

                }
            });

            return failDialog;
        }

        /**
         * 去连接水舞教具弹框
         *
         * @return
         */
        public Dialog initToBleDialog(String code) {
            // The left button opens the system Bluetooth settings and leaves this dialog open. OK
            // sets toyXunlianType to 1 and opens the ready dialog for the current toyCode after
            // 200 ms.
            Dialog toBledialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_toconnect);
            Button cancelButton = toBledialog.findViewById(R.id.toButton);
            Button okButton = toBledialog.findViewById(R.id.okButton);
            ToolUtil.throttleClick(cancelButton, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            });
            ToolUtil.throttleClick(okButton, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    toBledialog.dismiss();
                    toyXunlianType = 1;
                    dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            readyToyDialog = dialogShowUtil.initReadyConnectRingAndToyDialog(toyCode);
                            readyToyDialog.show();
                        }
                    }, 200);

                }
            });

            return toBledialog;
        }

        /**
         * Low-power notice with the given text; its only button closes it.
         */
        public Dialog initLowPowerDialog(String msg) {
            Dialog lowPowerDialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_ble_low_power);
            TextView lowPowerTextView = lowPowerDialog.findViewById(R.id.lowPowerTextView);
            lowPowerTextView.setText(msg);
            Button cancelButton = lowPowerDialog.findViewById(R.id.backButton);
            ToolUtil.throttleClick(cancelButton, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    lowPowerDialog.dismiss();
                }
            });
            return lowPowerDialog;
        }

        /**
         * OK closes the explanation and starts the system request through EasyPermissions, with
         * the permission set that matches the running API level.
         */
        public Dialog initPermissDialog(String title, String detail) {
            Dialog permissdialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_init_permission);
            TextView detail_text = permissdialog.findViewById(R.id.detail_text);
            detail_text.setText(detail);
            TextView title_text = permissdialog.findViewById(R.id.permission_title);
            title_text.setText(title);
            Button okButton = permissdialog.findViewById(R.id.okButton);
            ToolUtil.throttleClick(okButton, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    permissdialog.dismiss();
                    if (Build.VERSION.SDK_INT >= 31) {
                        EasyPermissions.requestPermissions(getActivity(), getString(R.string.camera_and_location_rationale),
                                RC_CAMERA_AND_LOCATION, ToolUtil.PERMISSIONS_12);
                        Log.i(TAG, "申请权限: 77");
                    } else {
                        Log.i(TAG, "申请权限: 88");
                        EasyPermissions.requestPermissions(getActivity(), getString(R.string.camera_and_location_rationale),
                                RC_CAMERA_AND_LOCATION, ToolUtil.PERMISSIONS);
                    }

                }
            });
            return permissdialog;
        }

        /**
         * Add-device sets isClickGuide to 1 so the next getTrain runs the follow-up logic, then
         * opens the scanner or the camera prompt as the device-row button does. OK only clears the
         * first-ring flag.
         */
        public Dialog initGuide1Dialog() {
            Dialog guide = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_use_guide1);
            FrameLayout adddevice = guide.findViewById(R.id.guide_adddevice);
            ToolUtil.throttleClick(adddevice, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    guide.dismiss();
                    isClickGuide = 1;
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        CommonDialog1 commonDialog1 = new CommonDialog1(getActivity());
                        commonDialog1.setMessage(getResources().getString(R.string.camera_title)).setNegtive(getResources().getString(R.string.cancel))
                                .setTitle(getResources().getString(R.string.notifyTitle))
                                .setSingle(false).setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        commonDialog1.dismiss();
                                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        commonDialog1.dismiss();
                                    }
                                }).show();
                    } else {
                        Intent intent = new Intent(getActivity(), ScannerActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.scan_title));
                        launchScannerActivity.launch(intent);

                    }

                }
            });
            TextView ok = guide.findViewById(R.id.guide_ok);
            ToolUtil.throttleClick(ok, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    guide.dismiss();
                    SharedPreferencesUtil.saveFirstRing(getContext(), false);
                }
            });
            return guide;
        }

        /**
         * Works like the first guide but sets isClickGuide to 2. Its OK clears the first-toy flag
         * and shows the third guide if both a ring and a toy are bound.
         */
        public Dialog initGuide2Dialog() {
            Dialog guide = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_use_guide2);
            FrameLayout adddevice = guide.findViewById(R.id.guide_adddevice);
            ToolUtil.throttleClick(adddevice, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    guide.dismiss();
                    isClickGuide = 2;
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        CommonDialog1 commonDialog1 = new CommonDialog1(getActivity());
                        commonDialog1.setMessage(getResources().getString(R.string.camera_title)).setNegtive(getResources().getString(R.string.cancel))
                                .setTitle(getResources().getString(R.string.notifyTitle))
                                .setSingle(false).setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        commonDialog1.dismiss();
                                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        commonDialog1.dismiss();
                                    }
                                }).show();
                    } else {
                        Intent intent = new Intent(getActivity(), ScannerActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.scan_title));
                        launchScannerActivity.launch(intent);

                    }
                }
            });
            TextView ok = guide.findViewById(R.id.guide_ok);
            ToolUtil.throttleClick(ok, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    guide.dismiss();
                    Log.i(TAG, "ruddn: 去设置教具4");
                    SharedPreferencesUtil.saveFirstToy(getContext(), false);
                    if (haveRing && haveToy) {
                        guide3Dialog.show();
                    }
                }
            });

            return guide;
        }

        /**
         * Both buttons clear the first-seven flag; the image also opens the seven-day course with
         * the novice sections and course id.
         */
        public Dialog initGuide3Dialog() {

            Dialog guide = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_use_guide3);
            ImageView totrain = guide.findViewById(R.id.guide_totrain);
            ToolUtil.throttleClick(totrain, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    SharedPreferencesUtil.saveFirstSeven(getContext(), false);
                    guide.dismiss();
                    Intent intent = new Intent(getActivity(), SevenGameReadActivity.class);
                    intent.putParcelableArrayListExtra("seven_train_list", (ArrayList<? extends Parcelable>) noviceTrainLists);
                    intent.putExtra("course_id", seven_course_id);
                    startActivity(intent);
                }
            });
            TextView ok = guide.findViewById(R.id.guide_ok);
            ToolUtil.throttleClick(ok, new Action1<Void>() {
                @Override
                public void call(Void unused) {
                    SharedPreferencesUtil.saveFirstSeven(getContext(), false);
                    guide.dismiss();
                }
            });
            return guide;
        }

    }

    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();
    /**
     * True for a toy session and false for the ring alone. reConnectBle and the control-on reply
     * branch on it.
     */
    private boolean isToy = false;

    /**
     * Set by the progress dialog's cancel and cleared on the next device tap. While it is set, the
     * scan-finished and broadcast failure paths skip the fail dialog.
     */
    private boolean isClickCancelKey = false;

    /**
     * 扫描脑环，scanType 1 冥想 2 专注力
     */
    private void startScan(int scanType, boolean isConnect) {
        // With isConnect true and Bluetooth off, the system enable request starts, but the scan
        // still starts right after it. The progress dialog is shown 200 ms later.
        if (isConnect)
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }

        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        }, 200);
        // The scan type comes back as sourceType in the scan and connect callbacks.
        ringOperator.setBleDeviceScan(scanType);
    }

    /**
     * Kept across taps. It defaults to 3, which the ring path also sets, and picks both the scan
     * source and the steps after the one-to-one and power replies.
     */
    private int toyXunlianType = 3;//1-水舞冥想训练 2-水舞专注力训练 3-非水舞教具

    private void startScanByToyConcentraition(boolean isConnect) {
        if (isConnect)
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        Log.i(TAG, "扫描: 水舞专注力");
        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        }, 200);
        // Source type 5 marks SW concentration in the callbacks.
        ringOperator.setBleDeviceScan(5);
    }

    /**
     * Unlike the other scan starters, this one shows the progress dialog at once instead of after
     * 200 ms.
     */
    private void startScanByToy(boolean isConnect) {
        if (isConnect) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
        Log.i(TAG, "扫描: 非水舞教具");
        progressDialog.show();
        // Source type 3 marks a non-SW toy.
        ringOperator.setBleDeviceScan(3);
    }


    private void startScanByToyMed(boolean isConnect) {
        if (isConnect) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
        Log.i(TAG, "扫描: 水舞冥想");
        dataBindingUtil.toyRecycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        }, 200);
        // Source type 4 marks SW meditation.
        ringOperator.setBleDeviceScan(4);
    }

    /**
     * Command timer. Connect success and most replies stop it and restart it with the next code;
     * it is null after onDestroy, and callers check for that.
     */
    private AutoTimerTask mTask;
    private SharedPreferences sharedPreferences;


    /**
     * Repeats the last attempt from the stored fields. Toy sessions rescan by toyXunlianType and
     * ring sessions by isMinxiangOrZhuanzhuli; a ring session without ringCode only logs.
     */
    private void reConnectBle(boolean isConnect) {
        if (isToy) {
            int t = toyXunlianType;
            if (t == 1) {//1 水舞冥想训练
                startScanByToyMed(isConnect);
            } else if (t == 2) {//2 水舞专注力训练
                startScanByToyConcentraition(isConnect);
            } else if (t == 3) {//非水舞教具
                startScanByToy(isConnect);
            }
        } else {
            if (isMinxiangOrZhuanzhuli == 1) {//1 脑环冥想
                if (!TextUtils.isEmpty(ringCode)) {
                    RingOperator.setScanRule(ringCode);
                    isConcentration = false;
                    startScan(isMinxiangOrZhuanzhuli, isConnect);
                } else {
                    Log.i(TAG, "reConnectBle: ringCode为空");
                }

            } else if (isMinxiangOrZhuanzhuli == 2) {//2 脑环专注力
                if (!TextUtils.isEmpty(ringCode)) {
                    RingOperator.setScanRule(ringCode);
                    isConcentration = true;
                    startScan(isMinxiangOrZhuanzhuli, isConnect);
                } else {
                    Log.i(TAG, "reConnectBle: ringCode为空");
                }
            }
        }
    }

    /**
     * Loads the page data. Without network it returns before setting the guard. Age, play time and
     * coupon are reset first, so a failed load leaves them at 0 or empty.
     */
    final void getTrain() {
        if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {//无网络不查询课程
            Log.i(TAG, "getTrain: 没网络");
            return;
        }
        okGetTrain = true;
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        childAge = 0;
        playTime = "";
        coupon = 0;
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v4.async(requestUtil.getEDUCATE()).
                addHeader("access-token", accessToken).
                setOnResponse(v -> {
                    String s = v.getBody().toString();
                    // ringCode is cleared as soon as a reply arrives and set again on the UI
                    // thread from the equipment list. A failure status or a list without an AI
                    // serial leaves it empty.
                    ringCode = "";
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            Gson gson = new Gson();
                            TrainBeanV3 trainBeanV3 = gson.fromJson(s, TrainBeanV3.class);
                            // A missing object anywhere in this chain throws, and the catch below
                            // clears the guard and hides the loading view.
                            childAge = trainBeanV3.getData().getUserInfo().getChildAge();
                            isFinish = trainBeanV3.getData().getToday_game().getIs_finish();
                            gameType = trainBeanV3.getData().getToday_game().getGame_type();
                            babyId = trainBeanV3.getData().getUserInfo().getId();
                            int quarts = trainBeanV3.getData().getUserInfo().getQuarts();
                            seven_course_id = trainBeanV3.getData().getNovice().getNoviceInfo().getId();
                            if (noviceTrainLists.size() > 0)
                                noviceTrainLists.clear();
                            noviceTrainLists = trainBeanV3.getData().getNovice().getNoviceSection();

                            String ratioz = trainBeanV3.getData().getUserInfo().getRatio();
                            List<String> promolist = trainBeanV3.getData().getUserInfo().getPromotion();
                            List<TrainBeanV3.DataDTO.EquipmentDTO> equipment = trainBeanV3.getData().getEquipment();
                            playTime = trainBeanV3.getData().getUserInfo().getPlay_time();
                            coupon = trainBeanV3.getData().getUserInfo().getCoupon();
                            String nickName = trainBeanV3.getData().getUserInfo().getName();
                            int sex = trainBeanV3.getData().getUserInfo().getSex();

                            List<String> promotions = trainBeanV3.getData().getUserInfo().getPromotion();
                            // promotionsName keeps its previous value when the list is null or
                            // empty.
                            if (promotions != null)
                                if (promotions.size() > 0)
                                    promotionsName = promotions.get(0);
                            // The second entry is the points still needed for the next level.
                            if (promotions != null && promotions.size() > 1)
                                chazhi = promotions.get(1);
                            // The lists are replaced, not cleared: the adapters still show the
                            // old ones until the UI thread hands them the new lists.
                            systemLists = trainBeanV3.getData().getSystem();
                            Log.i(TAG, "getTrafin: " + systemLists.toString());
                            groundLists = trainBeanV3.getData().getTrain();


                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    dataBindingUtil.promotion.setText(promotionsName);
                                    dataBindingUtil.ratio.setText(ratioz + "");
                                    dataBindingUtil.quarts.setText(quarts + "");
                                    dataBindingUtil.userAvatar.ivIcon.setImageResource(RingOperator.imgIcon[0]);
                                    if (!TextUtils.isEmpty(nickName))
                                        dataBindingUtil.userAvatar.tvName.setText(nickName);
                                    dataBindingUtil.userAvatar.tvName.setText(nickName);
                                    // Sex 1 (男, as the child form sends it) shows the male
                                    // icon. Every other value shows the female icon.
                                    if (sex == 1) {
                                        dataBindingUtil.userAvatar.ivGender.setImageResource(R.mipmap.male);
                                    } else {
                                        dataBindingUtil.userAvatar.ivGender.setImageResource(R.mipmap.female);
                                    }
                                    //展示性别
                                    if (sex == 2){
                                        dataBindingUtil.imageUser.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.baby_portrait_girl));
                                    }else if (sex == 1){
                                        dataBindingUtil.imageUser.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.baby_portrait_boy));
                                    }
                                    // The stored list and the adapter's list are replaced
                                    // together, keeping click positions in step with what is
                                    // shown.
                                    equipmentDTOList = equipment;
                                    toyAdapter.setData(equipmentDTOList);
                                    // Any serial containing "AI" is the ring; with more than one
                                    // device a toy is bound too.
                                    if (equipment != null) {
                                        for (TrainBeanV3.DataDTO.EquipmentDTO dto : equipment) {
                                            if (dto.getSn().contains("AI")) {
                                                // With several AI serials the last one becomes
                                                // ringCode; it is also registered with RingOperator.
                                                ringCode = dto.getSn();
                                                RingOperator.setDataToMap(ringCode, false);
                                                haveRing = true;
                                                if (equipment.size() > 1) haveToy = true;
                                            }
                                        }
                                    }

                                    trainHelperAdapter.setData(systemLists);
                                    trainHelperGroundAdapter.setData(groundLists);
                                    //处理训练背景标签
                                    if (isFinish == 0) {
                                        dataBindingUtil.todayTrain.setVisibility(View.VISIBLE);
                                        dataBindingUtil.okStatus.setVisibility(View.GONE);
                                    } else {
                                        dataBindingUtil.todayTrain.setVisibility(View.GONE);
                                        dataBindingUtil.okStatus.setVisibility(View.VISIBLE);
                                    }
                                    //处理七日训练内容显示
                                    if (gameType == 1) {
                                        // Picture and title of the recommended game; codes without
                                        // a branch keep the previous ones.
                                        dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.today_fangge_bg));
                                        dataBindingUtil.gameType.setText("" + getResources().getString(R.string.shuertefangge_text));
                                    } else if (gameType == 2) {
                                        dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.today_bianse_bg));
                                        dataBindingUtil.gameType.setText("" + getResources().getString(R.string.biansedashi_text));
                                    } else if (gameType == 4) {
                                        dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.today_bianxing_bg));
                                        dataBindingUtil.gameType.setText("" + getResources().getString(R.string.bianxingdashi_text));
                                    } else if (gameType == 5) {
                                        dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.today_houyanjingjing_bg));
                                        dataBindingUtil.gameType.setText("" + getResources().getString(R.string.huoyanjingling_text));
                                    } else if (gameType == 6) {
                                        dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.today_zoumaguanhua_bg));
                                        dataBindingUtil.gameType.setText("" + getResources().getString(R.string.zoumaguanhua_text));
                                    } else if (gameType == 7) {
                                        dataBindingUtil.trainImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.today_fuyaozhishang_bg));
                                        dataBindingUtil.gameType.setText("" + getResources().getString(R.string.fuyaozhishang_text));
                                    }
                                    //七天进度显示
                                    dataBindingUtil.sevenProgress.setText(trainBeanV3.getData().getNovice().getNoviceInfo().getComplete() + "/" + trainBeanV3.getData().getNovice().getNoviceInfo().getSection());
                                    //七日背景
                                    Glide.with(getContext()).load(trainBeanV3.getData().getNovice().getNoviceInfo().getImg_url()).crossFade().into(dataBindingUtil.sevenImage);
                                    //展示等级图标
                                    for (int i = 0; i < strings.length; i++) {
                                        // The first name equal to promotionsName wins; no match
                                        // keeps the previous badge.
                                        if (strings[i].equals(promotionsName)) {
                                            dataBindingUtil.levelImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), icons[i]));
                                            break;
                                        }
                                    }
                                    // The baby id is stored on every refresh for the screens that
                                    // read it (homework, games, records).
                                    SharedPreferencesUtil.saveBobyId(getContext(), babyId);
                                    // bbid holds the child shown last time. A different id forces
                                    // tab 0: tabIndex is set to 1 first, so the trainSelect1
                                    // listener, which acts only when tabIndex is not 0, runs and
                                    // switches back to the system courses. The new id is stored
                                    // afterwards.
                                    int huancunId = sharedPreferences.getInt("bbid", 0);
                                    if (huancunId != babyId) {
                                        tabIndex = 1;
                                        dataBindingUtil.trainSelect1.performClick();
                                    }
                                    sharedPreferences.edit().putInt("bbid", babyId).apply();

                                    //弹出指导对话框
                                    if (SharedPreferencesUtil.getFirstRing(getContext()) && !haveRing) {
                                        // First guide: shown while the first-ring flag is set and
                                        // no ring is bound.
                                        guide1Dialog.show();
                                    }

                                    // After the first guide's add-device, the first-ring flag is
                                    // read before this branch clears it. The second guide
                                    // therefore appears here only if that flag was already false.
                                    if (isClickGuide == 1) {
                                        isClickGuide = 0;
                                        if (!SharedPreferencesUtil.getFirstRing(getContext()) && SharedPreferencesUtil.getFirstToy(getContext())) {
                                            if (haveRing && !haveToy) {
                                                Log.i(TAG, "ruddn: 去弹出添加教程1__" + haveRing);
                                                guide2Dialog.show();
                                            } else {
                                                Log.i(TAG, "ruddn: 去弹出添加教程2__" + haveRing);
                                            }
                                        } else {
                                            Log.i(TAG, "ruddn: 去弹出添加教程3__" + SharedPreferencesUtil.getFirstRing(getContext()));
                                        }

                                        SharedPreferencesUtil.saveFirstRing(getContext(), false);
                                    } else if (isClickGuide == 2) {
                                        // After the second guide's add-device, the third guide
                                        // appears if the first-toy flag was already cleared and
                                        // both devices are bound; the flag is cleared afterwards.
                                        isClickGuide = 0;
                                        if (!SharedPreferencesUtil.getFirstToy(getContext())) {
                                            if (haveRing && haveToy) {
                                                guide3Dialog.show();
                                            }
                                        }
                                        Log.i(TAG, "ruddn: 去设置教程3");
                                        SharedPreferencesUtil.saveFirstToy(getContext(), false);
                                    } else {
                                        // Without a guide click, the second guide appears for a
                                        // bound ring without a toy once the first-ring flag is
                                        // cleared and the first-toy flag is not. Otherwise the
                                        // third guide appears when both flags are cleared, the
                                        // first-seven flag is still set and both devices are
                                        // bound.
                                        if (!SharedPreferencesUtil.getFirstRing(getContext()) && SharedPreferencesUtil.getFirstToy(getContext())) {
                                            if (haveRing && !haveToy) {
                                                Log.i(TAG, "ruddn: 去弹出添加教程4");
                                                guide2Dialog.show();
                                            } else {
                                                Log.i(TAG, "ruddn: 去弹出添加教程5__" + haveRing);
                                            }
                                        } else {
                                            if (!SharedPreferencesUtil.getFirstRing(getContext()) && !SharedPreferencesUtil.getFirstToy(getContext())) {
                                                Log.i(TAG, "ruddn: 去弹出添加教程6");
                                                if (SharedPreferencesUtil.getFirstSeven(getContext()) && haveRing && haveToy) {
                                                    Log.i(TAG, "ruddn: 去弹出添加教程7");
                                                    guide3Dialog.show();
                                                } else {
                                                    Log.i(TAG, "ruddn: 去弹出添加教程8");
                                                }
                                            }
                                        }
                                    }

                                }
                            });
                            // Cleared right after the UI work is posted, not after it has run.
                            okGetTrain = false;
                        } else {
                            // Failure status: the add-baby message opens FillInfoActivity, the
                            // not-logged-in message opens the login prompt while isToLogin is
                            // false, and any other message is shown as a toast.
                            if (message.contains("请先添加宝贝")) {
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(getActivity(), FillInfoActivity.class));
                                    }
                                });

                            } else if (message.equals("没有登录") && !isToLogin) {
                                isToLogin = true;

                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyDialog.toLogin(getActivity());
                                        // Re-arms the login redirect 1.5 s after the prompt.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                isToLogin = false;
                                            }
                                        }, 1500);
                                    }
                                });

                            } else {
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showModelToast(getActivity(), message);
                                    }
                                });
                            }
                            okGetTrain = false;
                        }
                    } catch (Exception e) {
                        // Any exception thrown while reading the reply clears the guard and hides
                        // the loading view; the posted UI work is not covered by this catch.
                        e.printStackTrace();
                        okGetTrain = false;
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);
                            }
                        });
                    }

                })
                .setOnException(e -> {
                    // Network error: without an activity only the guard is cleared. Otherwise the
                    // guard, the loading view and the error toast are handled on the UI thread.
                    if (getActivity() == null) {
                        okGetTrain = false;
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            okGetTrain = false;
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            MyToast.showModelToast(getActivity(), getResources().getString(R.string.error_net));
                        }
                    });
                    e.printStackTrace();
                })
                .get();

    }

    /**
     * Static, so other screens share them. They are set here when a training screen is opened, so
     * repeated replies open it only once.
     */
    public static volatile boolean isJump_DetailMed = false;
    public static volatile boolean isJump_DetailConcentration = false;

    /**
     * Static: once the firmware dialog has been shown, firmUpgradeStatus returns at once for the
     * rest of the process.
     */
    private static boolean isFirmGradeShow = false;//固件升级提示只显示一次

    /**
     * Created in initData. It runs the delayed update check and receives message 900 after a
     * firmware download.
     */
    private UpgradeHandler handler;

    /**
     * Requests upgrade info on each resume. Status 1 stores the data in the static
     * RingOperator.upgradeInfoDTO and evaluates it on the UI thread; other statuses and parse
     * errors are only logged or ignored.
     */
    private void getRingUpgradeInfo() {
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        requestUtil.http_v2.async(requestUtil.getUPGRADE()).
                addHeader("access-token", accessToken).
                setOnResponse(v -> {
                    String s = v.getBody().toString();
                    Log.i(TAG, "getRingUpgradeInfo: " + s);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        int status1 = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status1 == 1) {
                            Gson gson = new Gson();
                            UpgradeInfoBean upgradeInfoBean = gson.fromJson(s, UpgradeInfoBean.class);
                            RingOperator.upgradeInfoDTO = upgradeInfoBean.getData();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        firmUpgradeStatus(RingOperator.upgradeInfoDTO);

                                    }
                                });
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
     * With is_upgrade 1, the firmware file is downloaded on the network executor. Message 900 is
     * sent one second later, carrying the same info object, only if RingOperator reports the
     * download and write as successful.
     */
    final void firmUpgradeStatus(UpgradeInfoBean.DataDTO upgradeInfoDTO) {
        if (isFirmGradeShow)
            return;

        if (upgradeInfoDTO.getIs_upgrade() == 1) {
            Log.i(TAG, "固件 getRingUpgradeInfo handleMessage: 准备");
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    if (!RingOperator.downloadFileAndWriteFile(getActivity(), upgradeInfoDTO.getUrl())) return;

                    Message msg = Message.obtain();
                    msg.what = 900;
                    msg.obj = upgradeInfoDTO;
                    handler.sendMessageDelayed(msg, 1000);
                }
            });

        }

    }

    /**
     * Calendar.MONTH is zero-based, hence the +1: January gives 0, case 1 and Jan. The day is
     * shown as an unpadded number, for example 5 rather than 05.
     */
    private void getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        int monthInt = c.get(Calendar.MONTH);
        int dayInt = c.get(Calendar.DAY_OF_MONTH);
        String month = "Jan";
        String day = dayInt + "";
        Log.i(TAG, " getCurrentTime: " + monthInt + "__" + day);
        switch (monthInt + 1) {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
        }
        dataBindingUtil.timeMonth.setText(month + "");
        dataBindingUtil.timeDay.setText(day + "");
    }

    /**
     * Four tap targets, two per tab: trainSelect1 and trainSelect2 show tab 0 with the system
     * list, trainUnselect1 and trainUnselect2 show tab 1 with the ground list. A target acts only
     * when its tab is not current, and the no-data view is chosen from the list size at that
     * moment.
     */
    private void tabSelect() {
        dataBindingUtil.trainSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabIndex != 0) {
                    dataBindingUtil.train1.setVisibility(View.VISIBLE);
                    dataBindingUtil.train2.setVisibility(View.GONE);
                    dataBindingUtil.text1.setTextColor(Color.parseColor("#7078FF"));
                    dataBindingUtil.text2.setTextColor(Color.parseColor("#999999"));
                    tabIndex = 0;
                    dataBindingUtil.groundRecycleview.setVisibility(View.GONE);
                    if (systemLists.size() == 0) {
                        dataBindingUtil.noData.setVisibility(View.VISIBLE);
                        dataBindingUtil.trainRecycleview.setVisibility(View.GONE);
                    } else {
                        dataBindingUtil.noData.setVisibility(View.GONE);
                        dataBindingUtil.trainRecycleview.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        dataBindingUtil.trainSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabIndex != 0) {
                    dataBindingUtil.train1.setVisibility(View.VISIBLE);
                    dataBindingUtil.train2.setVisibility(View.GONE);
                    dataBindingUtil.text1.setTextColor(Color.parseColor("#7078FF"));
                    dataBindingUtil.text2.setTextColor(Color.parseColor("#999999"));
                    tabIndex = 0;
                    dataBindingUtil.groundRecycleview.setVisibility(View.GONE);
                    if (systemLists.size() == 0) {
                        dataBindingUtil.noData.setVisibility(View.VISIBLE);
                        dataBindingUtil.trainRecycleview.setVisibility(View.GONE);
                    } else {
                        dataBindingUtil.noData.setVisibility(View.GONE);
                        dataBindingUtil.trainRecycleview.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        dataBindingUtil.trainUnselect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabIndex != 1) {
                    dataBindingUtil.train1.setVisibility(View.GONE);
                    dataBindingUtil.train2.setVisibility(View.VISIBLE);
                    dataBindingUtil.text2.setTextColor(Color.parseColor("#7078FF"));
                    dataBindingUtil.text1.setTextColor(Color.parseColor("#999999"));
                    tabIndex = 1;
                    dataBindingUtil.trainRecycleview.setVisibility(View.GONE);
                    if (groundLists.size() == 0) {
                        dataBindingUtil.noData.setVisibility(View.VISIBLE);
                        dataBindingUtil.groundRecycleview.setVisibility(View.GONE);
                    } else {
                        dataBindingUtil.noData.setVisibility(View.GONE);
                        dataBindingUtil.groundRecycleview.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        dataBindingUtil.trainUnselect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabIndex != 1) {
                    dataBindingUtil.train1.setVisibility(View.GONE);
                    dataBindingUtil.train2.setVisibility(View.VISIBLE);
                    dataBindingUtil.text2.setTextColor(Color.parseColor("#7078FF"));
                    dataBindingUtil.text1.setTextColor(Color.parseColor("#999999"));
                    tabIndex = 1;
                    dataBindingUtil.trainRecycleview.setVisibility(View.GONE);
                    if (groundLists.size() == 0) {
                        dataBindingUtil.noData.setVisibility(View.VISIBLE);
                        dataBindingUtil.groundRecycleview.setVisibility(View.GONE);
                    } else {
                        dataBindingUtil.noData.setVisibility(View.GONE);
                        dataBindingUtil.groundRecycleview.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Builds the app update dialog; the title joins size and version, so size 12.5 and version 2.0
     * give a title containing 12.5M and 2.0.
     */
    final void updateAppDialog(int status, String size, String content, String version, String link) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("版本大小: " + size + "M" + " | " + "版本号: " + version);
        TextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText(content);
        View btnCancel = view.findViewById(R.id.btnCancel);
        // status 1 means forced, so cancel is hidden. Any other value allows the user to dismiss.
        if (status == 1) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm with an empty link does nothing and leaves the dialog open. Otherwise
                // AppUpdater downloads the link through OkHttp under a fixed file name and a fixed
                // version code, and the dialog closes.
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                mAppUpdater = new AppUpdater.Builder()
                        .setUrl(link)
                        .setVersionCode(13)
                        .setFilename("sellelia_update.apk")
                        .setVibrate(true)
                        .build(getActivity());
                mAppUpdater.setHttpManager(OkHttpManager.getInstance()).start();
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(getActivity(), view, false);
    }

    /**
     * Asks the version endpoint about the installed version name, for example
     * VERSION/1.2.3?is_android=1. With status 1 the reply is parsed, and the dialog appears on the
     * UI thread when upgrade is 1; any parse error is only logged.
     */
    private void getAppUpdateHttp() {
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        String appVersionName = ToolUtil.getAppVersionName(getContext());

        Log.i(TAG, "getAppUpdateHttp: " + appVersionName + "__" + requestUtil.getVERSION() + "/" + appVersionName + "?is_android=1");
        requestUtil.http_v2.async(requestUtil.getVERSION() + "/" + appVersionName + "?is_android=1").
                addHeader("access-token", accessToken).
                setOnResponse(v -> {
                    String s = v.getBody().toString();
                    Log.i("getAppUpdateHttp", s);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        int status1 = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status1 == 1) {
                            Gson gson = new Gson();
                            UpdateBean updateBean = gson.fromJson(s, UpdateBean.class);
                            int upgrade = updateBean.getData().getUpgrade();//是否有新版本 0 否 1 是
                            int status = updateBean.getData().getStatus();
                            String size = updateBean.getData().getSize();
                            String content = updateBean.getData().getRemarks();
                            String version = updateBean.getData().getVersion();
                            String link = updateBean.getData().getLink();

                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog is shown only when a newer version exists.
                                    if (upgrade == 1) {
                                        updateAppDialog(status, size, content, version, link);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                })
                .get();

    }

    /**
     * Static with a weak reference, so a queued message does not keep the fragment reachable; if
     * the fragment has been collected, the message is dropped.
     */
    private static class UpgradeHandler extends Handler {
        private WeakReference<HpTrainFragment> mWeakReference;

        public UpgradeHandler(HpTrainFragment upTool) {
            mWeakReference = new WeakReference<>(upTool);
        }

        @Override
        public void handleMessage(Message msg) {
            HpTrainFragment msgHandle = mWeakReference.get();
            if (msgHandle != null) {
                switch (msg.what) {
                    // Firmware dialog: sets the shown flag and writes the version with a V prefix.
                    // OK opens FirewareReadyActivity with the release content, and status 1 hides
                    // the cancel button.
                    case 900:
                        Log.i(TAG, "固件 getRingUpgradeInfo handleMessage: 来了");
                        UpgradeInfoBean.DataDTO upgradeInfoDTO = (UpgradeInfoBean.DataDTO) msg.obj;
                        if (upgradeInfoDTO.getIs_upgrade() == 1) {//是否需要升级1 是 0 否
                            isFirmGradeShow = true;
                            Dialog deviceUpgrade = MyDialog.nonFirmGradeDialog(msgHandle.getActivity(), R.layout.dialog_firmware_update, upgradeInfoDTO.getStatus());
                            TextView version = deviceUpgrade.findViewById(R.id.version);
                            version.setText("V" + upgradeInfoDTO.getVersion());
                            ToolUtil.throttleClick((Button) deviceUpgrade.findViewById(R.id.okButton), new Action1<Void>() {
                                @Override
                                public void call(Void unused) {
                                    deviceUpgrade.dismiss();
                                    Intent intent = new Intent(msgHandle.getActivity(), FirewareReadyActivity.class);
                                    intent.putExtra("content", upgradeInfoDTO.getContent());
                                    msgHandle.getActivity().startActivity(intent);
                                }
                            });
                            TextView cancelButton = deviceUpgrade.findViewById(R.id.cancel_button);
                            if (upgradeInfoDTO.getStatus() == 1) {
                                cancelButton.setVisibility(View.GONE);
                            } else {
                                cancelButton.setVisibility(View.VISIBLE);
                            }
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deviceUpgrade.dismiss();
                                }
                            });
                            deviceUpgrade.show();
                        } else {
                            Log.i(TAG, "getRingUpgradeInfo firmUpgradeStatus: 不需要固件升级");
                        }
                        break;
                }
            }

        }
    }
}
