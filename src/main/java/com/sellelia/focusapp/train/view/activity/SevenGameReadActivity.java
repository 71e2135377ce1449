/*
 * Shows the novice camp items from the launching intent and counts progress by list position.
 * Finishes come from server section details on each resume and from OverTrainListener reports. A
 * tap routes by item type, and every item of type 2 or 3 needs the ring serial fetched by
 * requestUserInfo, so that request must answer before those items can open. For type 3 the ring is
 * scanned by name, connected and subscribed. Command 11 then starts, ring replies go through
 * ResponseHandler, and a confirmed toy link opens the feedback screen. currentPosition ties a tap
 * to the later callbacks and to retry.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.SevenGameReadActivityBinding;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.listener.OverTrainListener;
import com.sellelia.focusapp.train.bean.CourseDetailBean;
import com.sellelia.focusapp.train.bean.TrainBeanV3;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import xyz.doikki.dkplayer.app.MyApplication;

/**
 * The 7-day novice camp: its training items in order. A game (type 2) opens its game screen and a
 * ring + toy feedback item (type 3) connects the toy through the ring and opens the feedback
 * screen, both in seven mode (isSenven), whose end is reported back through OverTrainListener;
 * any other item opens its section's detail screen as the course list does.
 */
public class SevenGameReadActivity extends BaseActivity<SevenGameReadActivityBinding> implements RingOperator.BleConnectDetail {
    /**
     * Indexed by item type: type 3 gives the fourth entry, and entry 0 is never used because
     * typeName accepts only types 1 to 6.
     */
    private static final String[] TYPE_NAMES = {"", "放松冥想", "经典游戏", "脑电反馈", "学习迁移", "记忆大挑战", "生活迁移"};

    /**
     * Stops a second toy reply from opening the feedback screen twice; that screen clears it.
     */
    public static volatile boolean isJump_TrainDetailConcentration = false;

    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    /**
     * Replaced by the intent's list when one is passed; otherwise it stays empty, giving zero rows
     * and a progress of 0/0.
     */
    private List<TrainBeanV3.DataDTO.NoviceDTO.NoviceSectionDTO> sevenLists = new ArrayList<>();
    /**
     * Holds list positions, not training ids, so it stays correct only while sevenLists keeps its
     * order. A Set means a repeated finish counts once.
     */
    private final Set<Integer> finishSet = new HashSet<>();
    private SevenAdapter adapter;
    private int course_id;
    /**
     * Empty until requestUserInfo finds a brain serial; openSection refuses items of type 2 and 3
     * while it is empty.
     */
    private String ringCode = "";
    /**
     * -1 until an item of type 2 or 3 is tapped; the over listener, toy replies and retry all read
     * this item.
     */
    private int currentPosition = -1;

    private RingOperator ringOperator;
    private BluetoothAdapter mBluetoothAdapter;
    private AutoTimerTask mTask;
    private Dialog progressDialog;
    private Dialog failDialog;
    private boolean isClickCancelKey = false;
    /**
     * toySn is set on every toy tap, while toy_Uuid stays null until toyUuid's response arrives.
     */
    private String toySn = "";
    private String toy_Uuid;

    /**
     * Over 1: the item was finished and recorded; over 0: it ended without being recorded.
     */
    private final OverTrainListener.OverListener overListener = new OverTrainListener.OverListener() {
        @Override
        public void over(int over) {
            // A report that arrives before any item was opened here is ignored, so it cannot mark
            // a row.
            if (currentPosition < 0) {
                return;
            }
            if (over == 1) {
                finishSet.add(currentPosition);
                // The finishing toast compares the count with the list size, for example 7 of 7.
                MyToast.showModelToast(SevenGameReadActivity.this, finishSet.size() == sevenLists.size() ? "新手训练营已全部完成" : "本项训练已完成");
            } else {
                MyToast.showModelToast(SevenGameReadActivity.this, "本项训练未完成");
            }
            showProgress();
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int getLayoutId() {
        // A white status bar with the light flag keeps the status icons dark and readable.
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.seven_game_read_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            // The list arrives as a Parcelable extra; a missing extra leaves the empty default in
            // place.
            ArrayList<TrainBeanV3.DataDTO.NoviceDTO.NoviceSectionDTO> list = intent.getParcelableArrayListExtra("seven_train_list");
            if (list != null) {
                sevenLists = list;
            }
            // course_id defaults to 0 when absent and is passed on unchanged to each screen
            // opened.
            course_id = intent.getIntExtra("course_id", 0);
        }
        dataBindingUtil.titleTextView.setText("7天新手训练营");
        ToolUtil.throttleClick(dataBindingUtil.backArrowImageView, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                finish();
            }
        });
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is null when there is no Bluetooth service; openSection then skips the
        // enable request and goes straight to scanning.
        mBluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    @Override
    protected void initData() {
        // Registered here and removed in onDestroy, so reports reach only a living activity.
        OverTrainListener.addOnOverListener(overListener);
        // RingOperator is built on the application context, and this activity receives its
        // connection callbacks.
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);
        mTask = new AutoTimerTask();
        progressDialog = initProcessDialog();
        failDialog = initFailDialog();

        dataBindingUtil.sevenList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SevenAdapter();
        dataBindingUtil.sevenList.setAdapter(adapter);
        // Shows 0/n at once, before any network answer arrives.
        showProgress();
        requestUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so items finished elsewhere show up. finishSet only
        // ever grows.
        requestStudied();
    }

    /**
     * An item is done when the server marks its training studied (is_study 1) in its section's
     * training list, as the section screen reads it.
     */
    private void requestStudied() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // Items that share a section get one request for it; for example, items in sections 5, 5
        // and 8 make two requests.
        Set<Integer> sectionIds = new HashSet<>();
        for (TrainBeanV3.DataDTO.NoviceDTO.NoviceSectionDTO section : sevenLists) {
            sectionIds.add(section.getSection_id());
        }
        for (int sectionId : sectionIds) {
            requestUtil.http_v4.async(requestUtil.getDETAIL() + "?id=" + sectionId)
                    .addHeader("access-token", token)
                    .setOnResponse(result -> {
                        String response = result.getBody().toString();
                        try {
                            // Any status other than 1 is dropped silently, and so is a JSON error,
                            // which is only printed.
                            if (new JSONObject(response).getInt("status") == 1) {
                                List<CourseDetailBean.DataDTO.SectionDTO.TrainDTO> trains = new Gson().fromJson(response, CourseDetailBean.class).getData().getSection().getTrain();
                                // The list, the set and the adapter are touched only inside
                                // runOnUiThread.
                                runOnUiThread(() -> {
                                    for (CourseDetailBean.DataDTO.SectionDTO.TrainDTO train : trains) {
                                        for (int i = 0; i < sevenLists.size(); i++) {
                                            // Matching is by training id and then by is_study 1;
                                            // for example, item 2 with id 40 is marked when
                                            // section training 40 has is_study 1.
                                            if (sevenLists.get(i).getId() == train.getId() && train.getIs_study() == 1) {
                                                finishSet.add(i);
                                            }
                                        }
                                    }
                                    showProgress();
                                    adapter.notifyDataSetChanged();
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setOnException(Throwable::printStackTrace)
                    .get();
        }
    }

    private void showProgress() {
        // Shows for example "已完成 2/7": finished positions over list size.
        dataBindingUtil.progressText.setText("已完成 " + finishSet.size() + "/" + sevenLists.size());
    }

    /**
     * The ring to train with is the last brain serial of the user's equipment, as on the course
     * detail screen.
     */
    private void requestUserInfo() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String response = result.getBody().toString();
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getInt("status") == 1) {
                            // Reads data.equipment.brain; a missing key throws JSONException,
                            // which is printed, and ringCode is left unchanged.
                            JSONArray brain = object.getJSONObject("data").getJSONObject("equipment").getJSONArray("brain");
                            ArrayList<String> brainCodes = DataOperator.transJsonArrToArrList(brain, "sn");
                            // Each pass overwrites ringCode, so the last serial wins. An empty
                            // array leaves ringCode as it was.
                            for (String code : brainCodes) {
                                ringCode = code;
                            }
                        } else {
                            String message = object.getString("message");
                            runOnUiThread(() -> MyToast.showModelToast(SevenGameReadActivity.this, message));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .get();
    }

    /**
     * Checks run in order: the type route, then the ring serial, then the network, and only then
     * does state change. currentPosition is set before the game lookup, so an unmapped game type
     * still leaves it pointing at this item.
     */
    final void openSection(int position) {
        TrainBeanV3.DataDTO.NoviceDTO.NoviceSectionDTO section = sevenLists.get(position);
        int type = section.getType();
        // Every type other than 2 or 3, for example type 1, opens the section screen with typeName
        // as its title, without any ring check.
        if (type != 2 && type != 3) {
            Intent intent = new Intent(this, TrainCourseDetailActivity.class);
            intent.putExtra("section_id", section.getSection_id());
            intent.putExtra("course_id", course_id);
            intent.putExtra("title", typeName(type));
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(ringCode)) {
            MyToast.showModelToast(this, getResources().getString(R.string.no_ring_yang));
            return;
        }
        if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
            MyToast.showModelToast(this, getResources().getString(R.string.train_nonetwork));
            return;
        }
        // This static flag on RingOperator is set for every ring item before its screen opens.
        RingOperator.isBaby = true;
        currentPosition = position;
        if (type == 2) {
            Class<?> game = gameActivity(section.getGame_type());
            if (game == null) {
                return;
            }
            Intent intent = new Intent(this, game);
            intent.putExtra("isSenven", true);
            intent.putExtra("course_id", course_id);
            intent.putExtra("section_id", section.getSection_id());
            intent.putExtra("game_type", section.getGame_type());
            intent.putExtra("type", 1);
            intent.putExtra("train_id", section.getId());
            startActivity(intent);
        } else if (section.getDevices() == null || section.getDevices().isEmpty()) {
            MyToast.showModelToast(this, getResources().getString(R.string.no_toy));
        } else {
            toySn = section.getDevices().get(0).getSn();
            // Fires the request and returns at once; toy_Uuid is filled only when the response
            // arrives.
            toyUuid();
            // With Bluetooth off, this call asks the user to enable it and ends without scanning.
            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), ReadyToyActivity.REQUEST_ENABLE_BT);
                return;
            }
            // Cleared so that a failure on this attempt can show the failure dialog again.
            isClickCancelKey = false;
            // The scan is limited to ringCode, and onScanning then also checks the device name
            // against it.
            RingOperator.setScanRule(ringCode);
            progressDialog.show();
            ringOperator.setBleDeviceScan(6);
        }
    }

    /**
     * Game types as the course detail screen maps them: 1 and 2 the game box, 4 to 7 their games.
     */
    private static Class<?> gameActivity(int gameType) {
        // Game types 3 and values outside 1 to 7 map to null, so such a tap opens nothing.
        switch (gameType) {
            case 1:
            case 2:
                return KechengReadyGameBoxActivity.class;
            case 4:
                return KechengTransfigurationGameActivity.class;
            case 5:
                return KechengFireGameActivity.class;
            case 6:
                return KechengZoumaguanhuaGameActivity.class;
            case 7:
                return KechengFuyaozhishangGameActivity.class;
            default:
                return null;
        }
    }

    private static String typeName(int type) {
        // For example, type 0 or 7 falls outside 1 to 6 and gets the fallback title.
        return type > 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "训练";
    }

    /**
     * The toy's UUID, which the ring needs to pair with the toy.
     */
    private void toyUuid() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The toy serial is appended straight to the ADD_DEVICE path.
        requestUtil.http.async(requestUtil.ADD_DEVICE() + toySn)
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getBody().toString());
                        // Status 0 shows the server message; any other status reads data.UUID.
                        if (jsonObject.getInt("status") == 0) {
                            String message = jsonObject.getString("message");
                            runOnUiThread(() -> MyToast.showModelToast(SevenGameReadActivity.this, message));
                        } else {
                            toy_Uuid = jsonObject.getJSONObject("data").getString("UUID");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .get();
    }

    @Override
    public void onScanStarted(boolean success, int bleDeviceType) {
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int bleDeviceType) {
    }

    @Override
    public void onScanning(BleDevice bleDevice, int bleDeviceType) {
        // The scan is cancelled before connecting, so no further scan results arrive once the ring
        // is found.
        if (bleDeviceType == 6 && !TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().equals(ringCode)) {
            RingOperator.setRing_Device(bleDevice);
            BleManager.getInstance().cancelScan();
            ringOperator.setBleDeviceServiceAndConnect(bleDevice, bleDeviceType);
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int bleDeviceType) {
        // Fails only when no ring was stored; a scan the user cancelled dismisses the dialog
        // without showing the failure dialog.
        if (RingOperator.getRing_Device() == null && !isFinishing()) {
            progressDialog.dismiss();
            if (!isClickCancelKey) {
                failDialog.show();
            }
        }
    }

    @Override
    public void onStartConnect(int bleDeviceType) {
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int bleDeviceType, BleException exception) {
        progressDialog.dismiss();
        if (!isClickCancelKey && !isFinishing()) {
            failDialog.show();
        }
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int bleDeviceType, BluetoothGatt gatt, int status) {
        // Only the ring, type 6, continues; connections of other types are ignored here.
        if (bleDeviceType != 6) {
            return;
        }
        sendBroadcast(new Intent("DEVICE_BLECONNECTSUCCESS_ACTION"));
        // The second notify characteristic is subscribed 300 ms after the first, and only if it
        // exists. The two requests are spaced because Android's GATT layer handles one request at
        // a time.
        if (RingOperator.checkChar(bleDeviceType)) {
            BleDevice ring = RingOperator.getRing_Device();
            String serviceUUID = RingOperator.getServiceUUID();
            ringOperator.setBleDeviceNotify(ring, serviceUUID, RingOperator.getNotifyUUID(), bleDeviceType);
            dataBindingUtil.sevenList.postDelayed(() -> {
                String notifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    ringOperator.setBleDeviceNotify(ring, serviceUUID, notifyUUID1, bleDeviceType);
                }
            }, 300);
        }
        // Command 11 asks the ring to pair with the toy once notifications are on.
        dataBindingUtil.sevenList.postDelayed(() -> {
            // Runs at 600 ms, after both notify requests; onDestroy nulls mTask, and this check
            // skips the command in that case.
            if (mTask != null) mTask.start(11, null, null, null);
        }, 600);
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int bleDeviceType) {
    }

    @Override
    public void onNotifyFailure(BleException exception, int bleDeviceType) {
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int bleDeviceType, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        MyApplication.getInstance().sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int bletoothtype) {
        // Replies from other device types, or from a ring no longer connected, are dropped.
        if (bletoothtype != 6 || !BleManager.getInstance().isConnected(bleDevice)) {
            return;
        }
        String notify_result = HexUtil.formatHexString(data);
        ResponseHandler.detectResponseForToy(MyApplication.getInstance(), bleDevice, bletoothtype, notify_result, toy_Uuid, toySn, mTask, new ResponseHandler.BleCmdListener() {
            @Override
            public void okConnect(boolean isSucceessConnect, int toyPower, int ringPower) {
                // A failed link, a feedback screen already opened, or no tapped item all end here.
                if (!isSucceessConnect || isJump_TrainDetailConcentration || currentPosition < 0) {
                    return;
                }
                // The flag is set before posting to the UI thread, so a second reply arriving in
                // between is already dropped.
                isJump_TrainDetailConcentration = true;
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    TrainBeanV3.DataDTO.NoviceDTO.NoviceSectionDTO section = sevenLists.get(currentPosition);
                    ringOperator.showBleSuccessToast(SevenGameReadActivity.this);
                    Intent intent = new Intent(SevenGameReadActivity.this, TrainDetailConcentratiorActivity.class);
                    intent.putExtra("isSenven", true);
                    intent.putExtra("isToy", true);
                    // Uses the first device, the same one whose serial was sent as toyCode.
                    intent.putExtra("device_id", section.getDevices().get(0).getDevice_id());
                    intent.putExtra("toyCode", toySn);
                    intent.putExtra("ring_code", ringCode);
                    intent.putExtra("toyPower", toyPower);
                    intent.putExtra("study_type", 0);
                    // duration is in minutes; the feedback screen counts seconds.
                    intent.putExtra("playTime", section.getDuration() * 60);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("section_id", section.getSection_id());
                    intent.putExtra("train_id", section.getId());
                    startActivity(intent);
                    // The timer stops after the screen is started, so command 11 is not sent
                    // again.
                    if (mTask != null) mTask.stop();
                });
            }
        });
    }

    /**
     * Ring scan and toy pairing in progress; cancel powers the ring down and disconnects it.
     */
    private Dialog initProcessDialog() {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_connecting);
        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(v -> {
            // Set first, so the scan end or connect failure that the cancel causes does not show
            // the failure dialog.
            isClickCancelKey = true;
            BleManager.getInstance().cancelScan();
            RingOperator.closeRing();
            // The disconnect runs 200 ms after closeRing rather than at once, leaving the link up
            // for that span.
            cancelButton.postDelayed(() -> RingOperator.disconnectRing(cancelButton), 200);
            if (mTask != null) mTask.stop();
            dialog.dismiss();
        });
        return dialog;
    }

    private Dialog initFailDialog() {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_fail);
        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        Button retryButton = dialog.findViewById(R.id.retryButton);
        cancelButton.setOnClickListener(v -> {
            RingOperator.closeRing();
            RingOperator.disconnectRing(cancelButton);
            dialog.dismiss();
        });
        retryButton.setOnClickListener(v -> {
            dialog.dismiss();
            RingOperator.closeRing();
            RingOperator.disconnectRing(retryButton);
            // The retry runs openSection again on the same item 100 ms later, so all its checks
            // run again, including the Bluetooth state.
            retryButton.postDelayed(() -> {
                if (currentPosition >= 0) {
                    openSection(currentPosition);
                }
            }, 100);
        });
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so that reports stop reaching this finished activity.
        OverTrainListener.removeOnOverListener(overListener);
        if (mTask != null) {
            mTask.stop();
            // Stops the timer, then drops every pending message and callback mTask holds; nulling
            // it makes the delayed command 11 skip itself.
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
    }

    private class SevenAdapter extends RecyclerView.Adapter<SevenAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seven_section, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TrainBeanV3.DataDTO.NoviceDTO.NoviceSectionDTO section = sevenLists.get(position);
            // The label uses a 1-based number: the row at position 0 reads "第1项".
            holder.seven_name.setText("第" + (position + 1) + "项 · " + typeName(section.getType()));
            holder.seven_duration.setText(section.getDuration() + " 分钟");
            // The state comes from finishSet by position: finished rows show the pale color,
            // others the strong one.
            boolean finished = finishSet.contains(position);
            holder.seven_state.setText(finished ? "已完成" : "开始");
            holder.seven_state.setBackgroundColor(Color.parseColor(finished ? "#FFB9CDFF" : "#FF7078FF"));
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind time, because
                // rows can move. Clicks during a layout change, when the position is NO_POSITION,
                // are ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    openSection(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return sevenLists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView seven_name;
            private final TextView seven_duration;
            private final TextView seven_state;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                seven_name = itemView.findViewById(R.id.seven_name);
                seven_duration = itemView.findViewById(R.id.seven_duration);
                seven_state = itemView.findViewById(R.id.seven_state);
            }
        }
    }
}
