/*
 * Gates the firmware upgrade: tapping the upgrade button checks runtime permissions, location
 * services and Bluetooth, and only when all pass does it open FirewareActivity with the "content"
 * extra this screen received, then finish itself. Missing permissions bring up an explanation
 * dialog whose button requests them through EasyPermissions, and the results arrive in the two
 * permission callbacks. A stored okPermission preference flag is the state shared by the
 * permission check, those callbacks and the click handler, which reads the flag right after
 * checkPermission writes it. When RingOperator.upgradeInfoDTO reports status 1, the back arrow is
 * hidden and the back key does not leave the screen.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.FirmwareReadyActivityBinding;
import com.sellelia.focusapp.dialog.CommonDialog1;
import com.sellelia.focusapp.utils.GpsUtil;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;

public class FirewareReadyActivity extends BaseActivity<FirmwareReadyActivityBinding> implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "FirewareReadyActivity";

    /**
     * Set in initBluetooth and null on devices without Bluetooth; every Bluetooth check below then
     * skips the enable prompt instead of blocking the upgrade.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * One request code covers both permission sets chosen in initPermissDialog.
     */
    public static final int RC_CAMERA_AND_LOCATION = 100;

    /**
     * Request codes for the Bluetooth enable prompt and the location settings screen. The user
     * must tap upgrade again after returning, since the click handler only proceeds when both are
     * already on.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    public static final int REQUEST_CODE_OPEN_GPS = 101;
    /**
     * Read from the incoming intent's "content" extra and passed unchanged to FirewareActivity;
     * null if the extra is absent.
     */
    private String upgradeContent;
    /**
     * Built once in initData and reused by checkPermission; while it is null no explanation dialog
     * is shown.
     */
    private Dialog permissionDialog;
    /**
     * Runs the GPS check first, which may itself request Bluetooth. If the stored flag was false,
     * the grant only sets it to true; if it was already true, the Bluetooth enable prompt is also
     * started from here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //校检GPS是否打开
        checkGpsIsOpen();

        Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted");
        boolean okPermission = SharedPreferencesUtil.getOkPermission(MyApplication.getInstance());
        if (!okPermission) {
            SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), true);
        } else {
            //申请到权限之后检查蓝牙是否打开
            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                //当蓝牙未打开的时候提示打开蓝牙
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    /**
     * Clearing the flag makes the next upgrade tap stop after checkPermission. A permanently
     * denied permission can only be granted from the app settings screen, so that dialog is
     * offered; otherwise nothing happens until the user taps upgrade again and sees the
     * explanation dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), false);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i(TAG, "toCheckPeimission onPermissionsDendied: 11");

            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();
        } else {
            Log.i(TAG, "toCheckPeimission onPermissionsDendied: 22");
        }
    }

    /**
     * With location services off, offers a dialog whose confirm button opens the system location
     * settings and whose cancel button only closes it. With them on, asks to enable Bluetooth if
     * the adapter exists but is off. No result is awaited here.
     */
    public void checkGpsIsOpen() {
        boolean isOpen = GpsUtil.isOPen(MyApplication.getInstance());
        if (!isOpen) {
            Log.i(TAG, "申请权限: 没有定位权限");

            CommonDialog1 dialog = new CommonDialog1(this);
            dialog.setMessage(getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(getResources().getString(R.string.cancel))
                    .setTitle(getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();
        } else {
            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                //当蓝牙未打开的时候提示打开蓝牙
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
            Log.i(TAG, "申请权限: 00");

        }
    }

    /**
     * Writes the okPermission flag before returning: true when every permission in
     * ToolUtil.PERMISSIONS_12 is held, false otherwise. It checks PERMISSIONS_12 on every API
     * level.
     */
    private void checkPermission() {
        // Android 危险权限的权限申请
        boolean hasPermissions = EasyPermissions.hasPermissions(this, ToolUtil.PERMISSIONS_12);
        if (hasPermissions) {
            Log.i(TAG, "申请权限: 66");

            //校检GPS是否打开
            checkGpsIsOpen();

            SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), true);
        } else {
            SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), false);
            if (permissionDialog != null) {
                // The explanation dialog is shown only while no grant is stored; the flag is
                // cleared above because the permissions are missing.
                if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
                    Log.i(TAG, "toCheckPeimission: 333弹框");
                    permissionDialog.show();
                }
            }
        }

    }

    /**
     * Must run before the upgrade button can be tapped, because the click handler and
     * checkGpsIsOpen read mBluetoothAdapter; initData calls it before attaching the listeners.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the explanation dialog and fills its title and detail text. The OK button goes
     * through ToolUtil.throttleClick, and each accepted click closes the dialog and starts the
     * system permission request, using PERMISSIONS_12 on API 31 (Android 12) and above and
     * PERMISSIONS below it, both under RC_CAMERA_AND_LOCATION.
     */
    public Dialog initPermissDialog(String title, String detail) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_init_permission);
        TextView messageTextView = (TextView) dialog.findViewById(R.id.detail_text);
        messageTextView.setText(detail);
        TextView titleTextView = dialog.findViewById(R.id.permission_title);
        titleTextView.setText(title);

        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        ToolUtil.throttleClick(okButton, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();

                //按系统版本申请所需权限
                if (Build.VERSION.SDK_INT >= 31) {
                    EasyPermissions.requestPermissions(FirewareReadyActivity.this,
                            MyApplication.getInstance().getString(R.string.camera_and_location_rationale),
                            RC_CAMERA_AND_LOCATION, ToolUtil.PERMISSIONS_12);
                    Log.i(TAG, "申请权限: 77");

                } else {
                    Log.i(TAG, "申请权限: 88");
                    EasyPermissions.requestPermissions(FirewareReadyActivity.this,
                            MyApplication.getInstance().getString(R.string.camera_and_location_rationale),
                            RC_CAMERA_AND_LOCATION, ToolUtil.PERMISSIONS);
                }
                Log.i(TAG, "申请权限: 99");
            }
        });

        return dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Created before any click can reach checkPermission, which shows it.
        permissionDialog = initPermissDialog(MyApplication.getInstance().getString(R.string.permiss_title),
                MyApplication.getInstance().getString(R.string.permiss_detail));

        Intent intent = getIntent();
        if(intent != null) {
            upgradeContent = intent.getStringExtra("content");
            Log.i(TAG, "固件 initData: " + RingOperator.bytesToHex(RingOperator.firmUpgradeByte0)+"__"+upgradeContent);
        }

        initBluetooth();
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirewareReadyActivity.this.finish();
            }
        });
        // Each tap runs the whole check chain again. Example: permissions held, location on,
        // Bluetooth off. checkPermission stores true and starts the Bluetooth prompt, the flag
        // check passes, and the Bluetooth test returns early. The user taps again after enabling
        // Bluetooth, and only then is FirewareActivity started.
        dataBindingUtil.toUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
                boolean okPermission = SharedPreferencesUtil.getOkPermission(MyApplication.getInstance());
                if (!okPermission) {
                    return;
                }
                if (!GpsUtil.isOPen(MyApplication.getInstance())
                        || (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled())) {
                    return;
                }
                Intent intent = new Intent(FirewareReadyActivity.this, FirewareActivity.class);
                intent.putExtra("content",upgradeContent);
                startActivity(intent);
                // Finishing drops this screen from the back stack, so backing out of
                // FirewareActivity does not come back here.
                FirewareReadyActivity.this.finish();
            }
        });

        // Status 1 hides the back arrow, and onKeyDown applies the same rule to the back key.
        if (RingOperator.upgradeInfoDTO.getStatus()==1){
            dataBindingUtil.backArrowImageView.setVisibility(View.GONE);
        }else{
            dataBindingUtil.backArrowImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With status 1 only a toast urging an immediate upgrade is shown. Neither finish()
            // nor the superclass handler runs, so the screen stays.
            if (RingOperator.upgradeInfoDTO.getStatus()==1){
                MyToast.showModelToast(this,"建议立即去升级");
                return false;
            }else{
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected int getLayoutId() {
        // As a side effect, each call sets a white status bar with dark icons through the light
        // status bar flag.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        return R.layout.firmware_ready_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
