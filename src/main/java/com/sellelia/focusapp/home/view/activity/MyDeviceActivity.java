/*
 * Shows the user's ring and teaching toys and lets them add a device by scanning a QR code or
 * delete one from the grid. initData wires the grid adapter, the buttons and the scanner launcher,
 * builds the two guide dialogs, and then calls requestUserInfo. requestUserInfo fetches the user's
 * equipment, rebuilds ringCodeArrList and toyCodeArrList, switches between the add-ring and
 * ring-detail views, and picks a guide dialog from the first-ring and first-toy flags kept by
 * SharedPreferencesUtil. Each scan entry point sets isRing before launching the scanner, and the
 * scan result reads it to decide between ring and toy validation. A successful add or delete calls
 * requestUserInfo again and notifies deviceChangeListener.
 */
package com.sellelia.focusapp.home.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.MydeviceActivityBinding;
import com.sellelia.focusapp.dialog.CommonDialog1;
import com.sellelia.focusapp.home.adapter.HomeMydeviceAdapter;
import com.sellelia.focusapp.home.listener.DeviceChangeListener;
import com.sellelia.focusapp.home.model.MydeviceRingBean;
import com.sellelia.focusapp.home.model.MydeviceToyBean;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Every view is reached through the inherited dataBindingUtil binding. getLayoutId, initView and
 * initData are the BaseActivity hooks this screen overrides.
 */
public class MyDeviceActivity extends BaseActivity<MydeviceActivityBinding> {

    /**
     * Always displays toyCodeArrList. setData is called again each time that list is rebuilt.
     * Click callbacks report positions into that same list, so the list and the adapter must stay
     * in step.
     */
    HomeMydeviceAdapter homeMydeviceAdapter;
    /**
     * Private preferences file opened in initData. Before every request it is read for
     * "access_token", falling back to requestUtil.DEFAULT_TOKEN() when the key is absent.
     */
    SharedPreferences sharedPreferences;
    private RingOperator ringOperator;
    /**
     * toChange(true) is called on the UI thread after the server accepts an add or a delete, right
     * after the list refresh starts.
     */
    DeviceChangeListener deviceChangeListener;
    /**
     * Both flags are reset to false at the start of each requestUserInfo. They are set to true
     * only in its UI-thread step: haveRing when at least one ring is parsed, haveToy whenever a
     * toys array is present. The guide dialog choices read both.
     */
    boolean haveRing, haveToy = false;
    /*** 当前扫码是否为添加脑环 */
    boolean isRing = false;
    /**
     * Supplies the two HTTP clients (http and http_v2), the endpoint builders USER() and
     * ADD_DEVICE(), and the default token.
     */
    final RequestUtil requestUtil = new RequestUtil();
    /*** 戒指数组 */
    List<MydeviceRingBean> ringCodeArrList = new ArrayList<>();
    /*** 玩具数组*/
    List<MydeviceToyBean> toyCodeArrList = new ArrayList<>();
    /**
     * Registered in initData. Every scan entry point sets isRing first and then launches
     * ScannerActivity through this launcher, with a "title" extra.
     */
    private ActivityResultLauncher<Intent> launchScannerActivity;
    /**
     * Both guide dialogs are built once in initData and shown from the UI step of requestUserInfo.
     * Guide 4's OK button can also chain straight into guide 5.
     */
    Dialog guide4Dialog;
    Dialog guide5Dialog;

    /**
     * 戒指新手教程
     *
     * @return Dialog
     */
    public Dialog initGuide4Dialog() {
        // Non-cancelable ring guide. Its action area starts a ring scan, or asks for the camera
        // first; its OK button marks the ring guide done.
        final Dialog dialog = MyDialog.nonCancelDialog(MyDeviceActivity.this, R.layout.dialog_use_guide4);
        LinearLayout guideToring = dialog.findViewById(R.id.guide_toring);
        ToolUtil.throttleClick(guideToring, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
                // Without camera permission, an explanation dialog is shown instead of the
                // scanner. Its positive button asks for the permission with request code 1, and
                // this branch never launches a scan.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // This CommonDialog1 shadows the outer guide dialog, so dismiss() inside the
                    // listener closes the permission prompt; the guide was already dismissed
                    // above.
                    final CommonDialog1 dialog = new CommonDialog1(MyDeviceActivity.this);
                    dialog.setMessage(getResources().getString(R.string.camera_title))
                            .setNegtive(getResources().getString(R.string.cancel))
                            .setTitle(getResources().getString(R.string.notifyTitle)).setSingle(false)
                            .setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    //权限申请
                                    requestPermissions(
                                            new String[]{Manifest.permission.CAMERA}, 1
                                    );
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    // Set to true before launching so the result callback treats the code as a
                    // ring and accepts it only if it contains "AI".
                    isRing = true;
                    //扫描二维码
                    Intent intent = new Intent(MyDeviceActivity.this, ScannerActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.scan_title));
                    launchScannerActivity.launch(intent);
                }
            }
        });
        TextView guideOk = dialog.findViewById(R.id.guide_ok);
        ToolUtil.throttleClick(guideOk, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
                // Clears the first-ring flag, so the check in requestUserInfo will not show guide
                // 4 again.
                SharedPreferencesUtil.saveFirstRing(getApplicationContext(), false);
                // Chains into guide 5 only when the last fetch found a ring but no toys array and
                // the toy guide is still pending. For example, haveRing true, haveToy false and
                // getFirstToy true shows guide 5; if haveToy were true, nothing follows.
                if (haveRing && !haveToy && SharedPreferencesUtil.getFirstToy(getApplicationContext())) {//戒指新手指引5
                    guide5Dialog.show();
                }
            }
        });
        return dialog;
    }

    public Dialog initGuide5Dialog() {
        // Toy counterpart of guide 4. The permission flow is the same, but a scan started here is
        // treated as a toy, and its OK button clears the first-toy flag instead.
        final Dialog dialog = MyDialog.nonCancelDialog(MyDeviceActivity.this, R.layout.dialog_use_guide5);
        FrameLayout guideToring = dialog.findViewById(R.id.guide_toring);
        ToolUtil.throttleClick(guideToring, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    final CommonDialog1 dialog = new CommonDialog1(MyDeviceActivity.this);
                    dialog.setMessage(getResources().getString(R.string.camera_title))
                            .setNegtive(getResources().getString(R.string.cancel))
                            .setTitle(getResources().getString(R.string.notifyTitle))
                            .setSingle(false)
                            .setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    //权限申请
                                    requestPermissions(
                                            new String[]{Manifest.permission.CAMERA}, 1
                                    );
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    // false makes the result callback reject codes containing "AI" and send any
                    // other code to addDevice as a toy.
                    isRing = false;
                    //扫描二维码
                    Intent intent = new Intent(MyDeviceActivity.this, ScannerActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.scan_title));
                    launchScannerActivity.launch(intent);
                }
            }
        });
        TextView guideOk = dialog.findViewById(R.id.guide_ok);
        ToolUtil.throttleClick(guideOk, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
                Log.i(TAG, "ruddn: 去设置教具1");
                // Marks the toy guide done. No further dialog is chained from here.
                SharedPreferencesUtil.saveFirstToy(getApplicationContext(), false);
            }
        });
        return dialog;
    }

    /**
     * Shared log tag for every log line in this activity, not only the user-info request.
     */
    private static final String TAG = "requestUserInfo";
    /**
     * Holds the "data" object from the last successful user response. It is read only inside that
     * response handler.
     */
    private JSONObject userInfoJsonObj;
    /**
     * Ring ("brain") and "toys" arrays from the user response. Both are reset to null before each
     * fetch and stay null when the matching key is missing, and the UI step uses null to choose
     * its no-ring or skip-toys path.
     */
    JSONArray brainJsonArr, toyJsonArr;

    /**
     * Posted to the UI thread because it is called from HTTP callbacks.
     */
    private void hideLoading() {
        runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
    }

    /**
     * 获取用户信息
     */
    final void requestUserInfo() {
        // Resets lists, arrays and flags before each fetch so that a failed or partial response
        // cannot leave devices or guide flags from an earlier call.
        ringCodeArrList.clear();
        toyCodeArrList.clear();
        if (brainJsonArr != null) brainJsonArr = null;
        if (toyJsonArr != null) toyJsonArr = null;
        haveRing = false;
        haveToy = false;
        // Shown on the calling thread. It is hidden by hideLoading on every failure path and by
        // the first statement of the UI step on success.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "requestUserInfo: token " + accessToken);
        // Async GET (the trailing get()) of the USER endpoint with the token as the "access-token"
        // header. The handler only parses JSON and sends view work through runOnUiThread.
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", accessToken)
                .setOnResponse(httpResult -> {
                    final String data = httpResult.getBody().toString();
                    Log.i(TAG, "列表 requestUserInfo: " + data);
                    try {
                        JSONObject response = new JSONObject(data);
                        int status = response.getInt("status");
                        String message = response.getString("message");
                        // Status 0 counts as failure here: loading is hidden and the server
                        // message is shown, while the lists stay empty from the reset above.
                        if (status == 0) {
                            hideLoading();
                            try {
                                MyToast.showModelToast(MyDeviceActivity.this, message);
                            } catch (Exception e) {
                                // The response callback runs off the main thread. If the custom
                                // toast throws there, a plain Toast is shown on the UI thread
                                // instead.
                                runOnUiThread(() -> Toast.makeText(MyDeviceActivity.this, message, Toast.LENGTH_SHORT).show());
                            }
                        } else {
                            // Any status other than 0 is success. A missing or non-object "data"
                            // throws a JSONException, which the outer catch handles by hiding
                            // loading.
                            userInfoJsonObj = response.getJSONObject("data");
                            try {
                                // First pass reads the rings. If "equipment" is missing or has no
                                // "brain" array, the catch posts a fallback that leaves only the
                                // scan tile in the toy list and shows the add-ring view.
                                JSONObject oo = userInfoJsonObj.getJSONObject("equipment");
                                if (oo.length() == 0) {
                                    brainJsonArr = null;
                                    Log.i(TAG, "脑环列表 requestUserIndfo 脑环: " + brainJsonArr.toString());
                                } else {
                                    brainJsonArr = oo.getJSONArray("brain");
                                    Log.i(TAG, "脑环列表 requestUserIndfo 脑环: " + brainJsonArr.toString());
                                }
                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("脑环", "没有噢");
                                        toyCodeArrList.clear();
                                        // Placeholder entry with sn "scan_toy", type 0 and id 0.
                                        // It is the tile the adapter reports through toyScanClick,
                                        // which starts a scan only for an entry with this sn.
                                        MydeviceToyBean mydeviceToyBean = new MydeviceToyBean();
                                        mydeviceToyBean.setSn("scan_toy");
                                        mydeviceToyBean.setType(0);
                                        mydeviceToyBean.setEquipment_id(0);
                                        toyCodeArrList.add(0, mydeviceToyBean);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                homeMydeviceAdapter.setData(toyCodeArrList);
                                                dataBindingUtil.addRing.setVisibility(View.VISIBLE);
                                                dataBindingUtil.ringDetail.setVisibility(View.GONE);
                                            }
                                        });

                                    }
                                });

                                e.printStackTrace();
                            }
                            // Second pass, independent of the first, reads "toys". A missing key
                            // leaves toyJsonArr null and posts a fallback that resets the grid to
                            // the lone scan tile.
                            try {
                                JSONObject oo = userInfoJsonObj.getJSONObject("equipment");
                                if (oo.length() == 0) {
                                    toyJsonArr = null;
                                    Log.i(TAG, "教具列表 requestUserIndfo 教具: 空");
                                } else {
                                    toyJsonArr = oo.getJSONArray("toys");
                                    Log.i(TAG, "教具列表 requestUserIndfo 教具: " + toyJsonArr.toString());
                                }
                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        toyCodeArrList.clear();
                                        MydeviceToyBean mydeviceToyBean = new MydeviceToyBean();
                                        mydeviceToyBean.setSn("scan_toy");
                                        mydeviceToyBean.setType(0);
                                        mydeviceToyBean.setEquipment_id(0);
                                        toyCodeArrList.add(0, mydeviceToyBean);
                                        homeMydeviceAdapter.setData(toyCodeArrList);
                                        Log.i("教具", "没有噢");
                                    }
                                });

                                e.printStackTrace();
                            }
                            // Posted after the fallback runnables above, so on the UI thread it
                            // runs after them and can overwrite what they set. It consumes
                            // brainJsonArr and toyJsonArr.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        dataBindingUtil.loadView.setVisibility(View.GONE);
                                        // Each ring entry must carry "sn", "type" and
                                        // "equipment_id". A missing field throws, and the catch
                                        // below then skips the toy list and every guide decision.
                                        if (brainJsonArr != null) {
                                            Log.i(TAG, "脑环列表: 有");
                                            ringCodeArrList.clear();
                                            for (int i = 0; i < brainJsonArr.length(); i++) {
                                                String sn = brainJsonArr.getJSONObject(i).getString("sn");
                                                int type = brainJsonArr.getJSONObject(i).getInt("type");
                                                int equipment_id = brainJsonArr.getJSONObject(i).getInt("equipment_id");
                                                MydeviceRingBean mydeviceRingBean = new MydeviceRingBean();
                                                mydeviceRingBean.setSn(sn);
                                                mydeviceRingBean.setType(type);
                                                mydeviceRingBean.setEquipment_id(equipment_id);
                                                ringCodeArrList.add(mydeviceRingBean);
                                            }
                                            // Only the first ring's sn is displayed. An empty
                                            // "brain" array changes no view and leaves haveRing
                                            // false.
                                            if (ringCodeArrList.size() > 0) {
                                                Log.i(TAG, "requestUserInfo: 刷新脑环");
                                                dataBindingUtil.deviceName.setText(ringCodeArrList.get(0).getSn() + "");
                                                haveRing = true;
                                                dataBindingUtil.addRing.setVisibility(View.GONE);
                                                dataBindingUtil.ringDetail.setVisibility(View.VISIBLE);
                                            } else {
                                                Log.i(TAG, "requestUserInfo: 为空  刷新脑环");
                                            }
                                        } else {
                                            Log.i(TAG, "requestUserInfo: 脑环为空");
                                            dataBindingUtil.addRing.setVisibility(View.VISIBLE);
                                            dataBindingUtil.ringDetail.setVisibility(View.GONE);
                                        }
                                        // The list is rebuilt from server entries with the scan
                                        // tile appended last. For example, two toys give [toy,
                                        // toy, scan_toy], where positions 0 and 1 open delete and
                                        // position 2 opens a scan. haveToy becomes true whenever
                                        // the array is present, even when it is empty.
                                        if (toyJsonArr != null) {
                                            Log.i(TAG, "教具列表: 有");
                                            toyCodeArrList.clear();
                                            for (int i = 0; i < toyJsonArr.length(); i++) {
                                                String sn = toyJsonArr.getJSONObject(i).getString("sn");
                                                int type = toyJsonArr.getJSONObject(i).getInt("type");
                                                int equipment_id = toyJsonArr.getJSONObject(i).getInt("equipment_id");
                                                MydeviceToyBean mydeviceToyBean = new MydeviceToyBean();
                                                mydeviceToyBean.setSn(sn);
                                                mydeviceToyBean.setType(type);
                                                mydeviceToyBean.setEquipment_id(equipment_id);
                                                toyCodeArrList.add(mydeviceToyBean);
                                            }
                                            haveToy = true;
                                            MydeviceToyBean mydeviceToyBean = new MydeviceToyBean();
                                            mydeviceToyBean.setSn("scan_toy");
                                            mydeviceToyBean.setType(0);
                                            mydeviceToyBean.setEquipment_id(0);
                                            // Appending at size() puts the scan tile at the end.
                                            // The fallback paths instead hold it alone at index 0.
                                            toyCodeArrList.add(toyCodeArrList.size(), mydeviceToyBean);
                                            homeMydeviceAdapter.setData(toyCodeArrList);
                                        } else {
                                            Log.i(TAG, "教具列表: 没有");
                                        }
                                        // Guide choice. A pending ring guide with no ring shows
                                        // guide 4. A pending toy guide with a ring but no toys
                                        // clears the toy flag and shows guide 5. With both flags
                                        // pending and no ring, only guide 4 appears, because the
                                        // second test needs haveRing.
                                        if ((SharedPreferencesUtil.getFirstRing(getApplicationContext())) && !haveRing) {//戒指新手指引4
                                            guide4Dialog.show();
                                        }
                                        if (SharedPreferencesUtil.getFirstToy(getApplicationContext()) && haveRing && !haveToy) {//说明是第一次添加戒指成功,tong教具新手指引未完成，显示新手指引
                                            Log.i(TAG, "ruddn2: " + haveRing + "__" + haveToy);
                                            SharedPreferencesUtil.saveFirstToy(getApplicationContext(), false);
                                            guide5Dialog.show();//进入戒指新手指引5
                                        } else {
                                            Log.i(TAG, "ruddn3: " + haveRing + "__" + haveToy + "__" + SharedPreferencesUtil.getFirstToy(getApplicationContext()));
                                            // With both a ring and a toys array, a pending toy
                                            // flag is cleared; if it was already clear, the
                                            // "seven" flag is cleared instead.
                                            if (SharedPreferencesUtil.getFirstToy(getApplicationContext()) && haveRing && haveToy) {//如果从扫教具进来添加戒指也完成了，则将教具新手指引提示设置false
                                                SharedPreferencesUtil.saveFirstToy(getApplicationContext(), false);
                                            } else if (!SharedPreferencesUtil.getFirstToy(getApplicationContext()) && haveRing && haveToy) {//若已完成戒指新手指引且扫码教具成功，则将教具新手指引7提示设置false
                                                SharedPreferencesUtil.saveFirstSeven(getApplicationContext(), false);
                                            }
                                        }
                                        // isRing keeps its value from the last scan launch, so
                                        // after a ring scan, every later refresh, including one
                                        // after a delete, clears the first-ring flag again.
                                        if (isRing) SharedPreferencesUtil.saveFirstRing(getApplicationContext(), false);
                                        else {
                                            Log.i(TAG, "ruddn: 去设置教具2");
                                        }
                                    } catch (Exception e) {
                                        Log.i(TAG, "教具列表: 异常");
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Reached on a malformed body or a missing "status", "message" or "data";
                        // only the loading view is hidden.
                        hideLoading();
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    // Transport failures hide the loading view and show no message to the user.
                    hideLoading();
                    e.printStackTrace();
                })
                .get();
    }

    @Override
    protected void initData() {
        // Must run before requestUserInfo at the end of this method, because every request reads
        // the token from these preferences.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        ringOperator = new RingOperator(getApplicationContext());
        deviceChangeListener = new DeviceChangeListener(getApplicationContext());
        // Two-column grid showing toys plus the scan tile.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        dataBindingUtil.list.setLayoutManager(gridLayoutManager);
        homeMydeviceAdapter = new HomeMydeviceAdapter(MyDeviceActivity.this);
        // Starts out bound to the empty list; requestUserInfo fills it and calls setData again.
        homeMydeviceAdapter.setData(toyCodeArrList);
        dataBindingUtil.list.setAdapter(homeMydeviceAdapter);
        homeMydeviceAdapter.setOnItemClickListener(new HomeMydeviceAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                Log.i(TAG, "onClidck: 删除回调");
                // Looks up the equipment id at the tapped position. deleteDeviceByid only opens a
                // confirmation dialog; the request is sent after OK is pressed.
                deleteDeviceByid(toyCodeArrList.get(pos).getEquipment_id());
            }

            @Override
            public void toyScanClick(int pos) {
                Log.i(TAG, "onClidck toyScanClick: " + pos + "__" + toyCodeArrList.size());
                // The size check guards an empty list, and only the "scan_toy" tile starts a scan.
                // Scans from here are toy scans (isRing false).
                if (toyCodeArrList.size() > 0 && toyCodeArrList.get(pos).getSn().equals("scan_toy")) {
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        final CommonDialog1 dialog = new CommonDialog1(MyDeviceActivity.this);
                        dialog.setMessage(getResources().getString(R.string.camera_title))
                                .setNegtive(getResources().getString(R.string.cancel))
                                .setTitle(getResources().getString(R.string.notifyTitle))
                                .setSingle(false)
                                .setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        dialog.dismiss();
                                        //权限申请
                                        requestPermissions(
                                                new String[]{Manifest.permission.CAMERA}, 1
                                        );
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        isRing = false;
                        //扫描二维码
                        Intent intent = new Intent(MyDeviceActivity.this, ScannerActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.scan_title));
                        launchScannerActivity.launch(intent);
                    }
                }
            }
        });
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without any further state change.
                finish();
            }
        });
        // The edit button and the add-ring button below both start ring scans (isRing true), after
        // the same camera check used by the guides.
        ToolUtil.throttleClick(dataBindingUtil.editDevice, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    final CommonDialog1 dialog = new CommonDialog1(MyDeviceActivity.this);
                    dialog.setMessage(getResources().getString(R.string.camera_title))
                            .setNegtive(getResources().getString(R.string.cancel))
                            .setTitle(getResources().getString(R.string.notifyTitle)).setSingle(false)
                            .setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    //权限申请
                                    requestPermissions(
                                            new String[]{Manifest.permission.CAMERA}, 1
                                    );
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    isRing = true;
                    //扫描二维码
                    Intent intent = new Intent(MyDeviceActivity.this, ScannerActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.scan_title));
                    launchScannerActivity.launch(intent);
                }
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.addRing, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    final CommonDialog1 dialog = new CommonDialog1(MyDeviceActivity.this);
                    dialog.setMessage(getResources().getString(R.string.camera_title))
                            .setNegtive(getResources().getString(R.string.cancel))
                            .setTitle(getResources().getString(R.string.notifyTitle)).setSingle(false)
                            .setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    //权限申请
                                    requestPermissions(
                                            new String[]{Manifest.permission.CAMERA}, 1
                                    );
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    isRing = true;
                    //扫描二维码
                    Intent intent = new Intent(MyDeviceActivity.this, ScannerActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.scan_title));
                    launchScannerActivity.launch(intent);
                }
            }
        });
        // AndroidX requires this registration before the activity is started. The click handlers
        // registered above read the field only when they are clicked.
        launchScannerActivity =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Cancelled or failed scans are ignored.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        String code = result.getData().getStringExtra("scanResult");
                        // Codes shorter than 10 characters are dropped silently. For example,
                        // "QR:AI12345678" (13 characters) keeps substring(3), which is
                        // "AI12345678".
                        if (code.length() < 10) return;
                        // 只取扫码结果的后10位作为设备编码
                        code = code.substring(code.length() - 10);
                        Log.i(TAG, "onDecodedd code: " + code);
                        // A single test splits the two kinds: a ring scan accepts only codes
                        // containing "AI", and a toy scan rejects those same codes and adds any
                        // other.
                        if (isRing) {
                            if (!TextUtils.isEmpty(code)) {
                                if (code.contains("AI")) {
                                    addDevice(code);
                                } else {
                                    MyToast.showModelToast(MyDeviceActivity.this, getResources().getString(R.string.isno_ring));
                                }
                            } else {
                                Log.i(TAG, "onDecodedd: 11");
                                MyToast.showModelToast(MyDeviceActivity.this, getResources().getString(R.string.please_okcode));
                            }
                        } else {
                            if (!TextUtils.isEmpty(code)) {
                                if (code.contains("AI")) {
                                    MyToast.showModelToast(MyDeviceActivity.this, getResources().getString(R.string.isno_toy));
                                } else {
                                    addDevice(code);
                                }
                            } else {
                                Log.i(TAG, "onDecodedd: 22");
                                MyToast.showModelToast(MyDeviceActivity.this, getResources().getString(R.string.please_okcode));
                            }
                        }
                    }
                });
        // Built before the first fetch because the UI step of requestUserInfo may show either
        // dialog.
        guide4Dialog = initGuide4Dialog();
        guide5Dialog = initGuide5Dialog();
        requestUserInfo();
    }


    /**
     * 添加设备
     *
     * @param equipment 设备编码
     */
    private void addDevice(String equipment) {
        // Async PUT (the trailing put()) to ADD_DEVICE() with the 10-character code appended
        // directly, with no separator, sent with the stored token.
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.ADD_DEVICE() + equipment)
                .addHeader("access-token", accessToken)
                .setOnResponse(httpResult -> {
                    final String data = httpResult.getBody().toString();
                    Log.i(TAG, "addDevice: " + data);
                    try {
                        JSONObject response = new JSONObject(data);
                        int status = response.getInt("status");
                        final String message = response.getString("message");
                        // As with the user request, status 0 means rejection and the server
                        // message is shown; any other status refreshes the device list and
                        // notifies deviceChangeListener.
                        if (status == 0) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    MyToast.showModelToast(MyDeviceActivity.this, message);
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    requestUserInfo();
                                    deviceChangeListener.toChange(true);

                                }
                            });

                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; no refresh or message follows.
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .put();
    }

    /**
     * 删除设备
     *
     * @param equipmentId 设备id
     */
    private void deleteDeviceByid(int equipmentId) {
        Log.i(TAG, "deleteDeviceByid: " + equipmentId);
        // Non-cancelable confirmation. Nothing is sent unless the OK button is pressed.
        final Dialog dialog = MyDialog.nonCancelDialog(MyDeviceActivity.this, R.layout.dialog_delete_device);
        TextView cancelButton = dialog.findViewById(R.id.cancelButton);
        TextView okButton = dialog.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
                // Async DELETE (the trailing delete()) through http_v2 to ADD_DEVICE() plus "/"
                // and the id, so one base path serves both adding and deleting.
                requestUtil.http_v2.async(requestUtil.ADD_DEVICE() + "/" + equipmentId)
                        .addHeader("access-token", accessToken)
                        .setOnResponse(httpResult -> {
                            final String data = httpResult.getBody().toString();
                            Log.i(TAG, "deleteDeviceByid: " + data.toString());
                            try {
                                JSONObject response = new JSONObject(data);
                                int status = response.getInt("status");
                                final String message = response.getString("message");
                                // Here only status 1 counts as success, unlike addDevice, which
                                // treats every status except 0 as success. Any other status shows
                                // the server message.
                                if (status == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestUserInfo();
                                            deviceChangeListener.toChange(true);
                                        }
                                    });

                                } else {
                                    try {
                                        MyToast.showModelToast(MyDeviceActivity.this, message);
                                    } catch (Exception e) {
                                        // Same fallback as in requestUserInfo: it shows a plain
                                        // Toast on the UI thread.
                                        runOnUiThread(() -> Toast.makeText(MyDeviceActivity.this, message, Toast.LENGTH_SHORT).show());
                                    }
                                }
                            } catch (Exception e) {
                                // Catches any parse failure, including a missing status or
                                // message, and only logs it.
                                e.printStackTrace();
                            }
                        })
                        .setOnException(Throwable::printStackTrace)
                        .delete();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The delete request starts only from the OK handler above.
        dialog.show();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sets the status bar color, which replaces the transparent color set earlier by
        // fullScreen.
        initSystemBar(this, R.color.rant);
    }

    @Override
    protected int getLayoutId() {
        // Window flags are set here as a side effect of returning the layout id.
        fullScreen(this);
        return R.layout.mydevice_activity;
    }

    /**
     * 沉浸式状态栏
     *
     * @param activity 当前需要显示的activity
     * @param colorRes 颜色文件
     */
    public void initSystemBar(Context activity, int colorRes) {
        // From API 21, clears the translucent status flag and paints a solid status bar. It ORs
        // the light-navigation flag into the current visibility, so the layout-fullscreen flag set
        // by fullScreen is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * From API 21, content lays out under a transparent status bar; on API 19 and 20, the
     * translucent status flag is used; below 19, nothing changes. Unlike initSystemBar,
     * setSystemUiVisibility here replaces all earlier visibility flags.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

}
