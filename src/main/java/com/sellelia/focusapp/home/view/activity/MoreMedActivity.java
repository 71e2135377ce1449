/*
 * Builds the discover screen: a horizontal title strip over a ViewPager with one page per course
 * type, loaded from the recommend endpoint. initData first sets up Bluetooth and runtime
 * permissions and returns early if hasPermission is false; otherwise it creates the adapters,
 * wires title taps to the pager and requests the data. The response fills mTitles and mFragments
 * in the same order, so title i and page i always belong to the same course type. Permission
 * results arrive through the EasyPermissions callbacks, which then check GPS and ask for Bluetooth
 * to be turned on. getLayoutId and initView apply the window styling.
 */
package com.sellelia.focusapp.home.view.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.databinding.MoreMedActivityBinding;
import com.sellelia.focusapp.dialog.CommonDialog1;
import com.sellelia.focusapp.home.adapter.MoreMedTitleAdapter;
import com.sellelia.focusapp.home.adapter.SubjectViewPagerAdapter;
import com.sellelia.focusapp.home.fragment.MoreOtherFragment;
import com.sellelia.focusapp.home.fragment.MoreZhengnianFragment;
import com.sellelia.focusapp.home.model.MoreMedBean;
import com.sellelia.focusapp.listener.ZhengnianPageListener;
import com.sellelia.focusapp.utils.GpsUtil;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * 功能描述: 更多发现界面
 */

public class MoreMedActivity extends com.sellelia.focusapp.activity.BaseActivity<MoreMedActivityBinding> implements EasyPermissions.PermissionCallbacks{

    /**
     * Course types from the last response, in server order; each entry becomes one title and one
     * page.
     */
    List<MoreMedBean.DataDTO.CourseTypeDTO> courseTypeLists=new ArrayList<>();
    /**
     * Plates handed to the type-0 page only.
     */
    List<MoreMedBean.DataDTO.PlateDTO> plateDTOSLists=new ArrayList<>();
    /**
     * Shared with subjectViewPagerAdapter, which receives this same list in initData.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    MoreMedTitleAdapter moreMedTitleAdapter;
    SubjectViewPagerAdapter subjectViewPagerAdapter;
    private SharedPreferences sharedPreferences;
    /**
     * Null until the first successful response fills it.
     */
    String[] mTitles;
    private static final String TAG = "MoreMedActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    private ZhengnianPageListener zhengnianPageListener;
    /**
     * Request codes used with startActivityForResult and EasyPermissions: 102 for enabling
     * Bluetooth, 100 for permissions, 101 for location settings.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    private BluetoothAdapter mBluetoothAdapter;
    public static final int RC_CAMERA_AND_LOCATION = 100;

    public static final int REQUEST_CODE_OPEN_GPS =101;
    /**
     * Starts true, so initData goes on unless a denial has already set it false.
     */
    private boolean hasPermission = true;
    //权限
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // After a grant, asks for GPS, then requests Bluetooth only if an adapter exists and is
        // off.
        checkGpsIsOpen();
        Log.i(TAG, "申请权限: onPermissionsGranted");
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        hasPermission =true;

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When any permission is permanently denied, the system dialog can no longer be shown, so
        // a dialog leading to app settings is shown instead.
        hasPermission =false;
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i("申请权限", "onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();
        }else {
            Log.i("申请权限", "onPermissionsDendied: 22");
        }
    }
    /**
     * 检查是否打开gps
     */
    public void checkGpsIsOpen() {
        // The dialog appears only while location is off; the positive button opens the location
        // settings with request code 101, and the negative button just closes it.
        if (!GpsUtil.isOPen(this)) {
            Log.i(TAG, "申请权限: 没有定位权限");
            CommonDialog1 dialog = new CommonDialog1(this);
            dialog.setMessage(getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(getResources().getString(R.string.cancel))
                    .setTitle(getResources().getString(R.string.notifyTitle))
                    .setSingle(false)
                    .setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            //跳转到手机打开GPS页面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        }else {
            Log.i(TAG, "申请权限: 00");
        }
    }
    /**
     * 权限申请
     */
    private void checkPermission() {
        // Has permissions?
        if (EasyPermissions.hasPermissions(this, ToolUtil.PERMISSIONS_12)) {
            // Already have permission, do the thing
            Log.i(TAG, "申请权限: 66");
            checkGpsIsOpen();
            hasPermission =true;

        } else {

            // Do not have permissions, request them now
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.camera_and_location_rationale),
                        RC_CAMERA_AND_LOCATION,
                        ToolUtil.PERMISSIONS_12);
                Log.i(TAG, "申请权限: 77");
            }else {
                Log.i(TAG, "申请权限: 88");
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.camera_and_location_rationale),
                        RC_CAMERA_AND_LOCATION,
                        ToolUtil.PERMISSIONS);
            }
            Log.i(TAG, "申请权限: 99");
        }
    }
    //获取推荐的内容数据
    private void getRecommendData(){
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getRECOMMEND())
                .addHeader("access-token",accessToken)
                .setOnResponse(result -> {
                    String body =  result.getBody().toString();
                    Log.i(TAG, "getRecommendData: "+body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            MoreMedBean moreMedBean = new Gson().fromJson(body, MoreMedBean.class);
                            if (courseTypeLists.size() > 0) {
                                courseTypeLists.clear();
                            }
                            // Both lists are replaced by the parsed ones before the titles are
                            // built from them.
                            courseTypeLists = moreMedBean.getData().getCourse_type();
                            if (plateDTOSLists.size() > 0) {
                                plateDTOSLists.clear();
                            }
                            plateDTOSLists = moreMedBean.getData().getPlate();
                            // For example, types [{type 0, "A"}, {type 2, "B"}] give mTitles ["A",
                            // "B"] and pages [MoreZhengnianFragment(plates),
                            // MoreOtherFragment(2)].
                            mTitles =new String[courseTypeLists.size()];
                            for (int i=0;i<courseTypeLists.size();i++){
                                mTitles[i]=courseTypeLists.get(i).getName();
                            }

                            MoreMedActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Type 0 gets the plate-based page; any other type gets a
                                    // generic page built from its type value.
                                    for (MoreMedBean.DataDTO.CourseTypeDTO courseTypeDTO : courseTypeLists) {
                                        if (courseTypeDTO.getType()==0){
                                            mFragments.add(MoreZhengnianFragment.getInstance(plateDTOSLists));
                                        }else {
                                            mFragments.add(MoreOtherFragment.getInstance(courseTypeDTO.getType()));
                                        }
                                    }
                                    moreMedTitleAdapter.setData(mTitles);
                                    subjectViewPagerAdapter.setData(mFragments);
                                    // Shows the first page and keeps one page on each side of it
                                    // alive.
                                    dataBindingUtil.vp.setCurrentItem(0);
                                    dataBindingUtil.vp.setOffscreenPageLimit(1);
                                }
                            });

                        } else {
                            MoreMedActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(MoreMedActivity.this, message);
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException(e -> e.printStackTrace())
                .get();
    }

    @Override
    protected void initData() {

        // initBluetooth may already launch the enable request before permissions are checked.
        initBluetooth();
        checkPermission();
        // Leaving here skips all view setup and the data request.
        if (!hasPermission){
            return;
        }
        // Asks again to enable Bluetooth when the adapter is still off at this point.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }



        // Must be set before getRecommendData reads the token at the end of this method.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        zhengnianPageListener = new ZhengnianPageListener(getApplicationContext());
        HomeCenterLinearManager manager = new HomeCenterLinearManager(this, LinearLayoutManager.HORIZONTAL,false);
        dataBindingUtil.recyclerview.setLayoutManager(manager);
        moreMedTitleAdapter=new MoreMedTitleAdapter(getApplicationContext());
        // mTitles is still null here; the real titles are pushed once the response arrives.
        moreMedTitleAdapter.setData(mTitles);
        dataBindingUtil.recyclerview.setAdapter(moreMedTitleAdapter);
        subjectViewPagerAdapter = new SubjectViewPagerAdapter(getSupportFragmentManager(), mFragments);
        dataBindingUtil.vp.setAdapter(subjectViewPagerAdapter);
        moreMedTitleAdapter.setOnItemClickListener(new MoreMedTitleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View itemView, int position) {
                Log.i(TAG, "onBindViedwHolder: 点击");
                // Marks the tapped title as selected, moves the pager to the same index and passes
                // the index to zhengnianPageListener.
                moreMedTitleAdapter.setCurrentSelectPosition(position);
                dataBindingUtil.vp.setCurrentItem(position);
                zhengnianPageListener.toFinish(position,true);
            }
        });
        getRecommendData();
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Search taps go through ToolUtil.throttleClick before opening SearchActivity.
        ToolUtil.throttleClick(dataBindingUtil.search, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent =new Intent(MoreMedActivity.this,SearchActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * 蓝牙初始化
     */
    private void initBluetooth() {
        // A null adapter means the device has no Bluetooth; mBluetoothAdapter stays null, so every
        // later Bluetooth check is skipped.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSystemBar(this, R.color.rant);
    }

    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.more_med_activity;
    }

    /**
     * 修改状态栏颜色
     *
     * @param context
     * @param colorId
     */
    public void initSystemBar(Context context, int colorId) {
        // From Lollipop onward this clears translucency, colors the status bar from the resource
        // and adds the light navigation bar flag on top of the flags already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, colorId));
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        }
    }

    /**
     * On Lollipop and newer, content is laid out under a transparent status bar, and the
     * visibility flags are replaced rather than combined; on KitKat only a translucent status flag
     * is added; older versions are left unchanged. initSystemBar later sets its own status bar
     * color, so whichever of the two runs last decides it.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // 让应用的主体内容占用系统状态栏的空间，导航栏使用浅色样式
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色为透明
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
