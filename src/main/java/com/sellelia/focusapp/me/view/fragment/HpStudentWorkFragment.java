/*
 * Shows the signed-in child's course work list and routes each row's actions to other screens.
 * getAllWorkList fetches the list asynchronously whenever the fragment resumes or becomes visible
 * again, then fills the adapter on the UI thread; the row handlers read the same studentWorkLists
 * by position. Before a work can be completed, checkPermission compares the runtime permissions
 * with a saved preference flag, and EasyPermissions callbacks keep that flag current. A separate
 * dialog saves a bundled image to storage, first asking for all-files access on Android 11 and
 * later.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.CompleteWorkActivity;
import com.sellelia.focusapp.activity.WorkLevelActivity;
import com.sellelia.focusapp.activity.WorkResponseActivity;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.adapter.StudentWorkManageAdapter;
import com.sellelia.focusapp.bean.StudentWorkBean;
import com.sellelia.focusapp.databinding.StudentWorkFragmentBinding;
import com.sellelia.focusapp.dialog.CommonDialog1;
import com.sellelia.focusapp.utils.GpsUtil;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;

public class HpStudentWorkFragment extends BaseFragment<StudentWorkFragmentBinding> implements EasyPermissions.PermissionCallbacks {

    private final static String TAG = "HpStudentWorkFragment";

    /**
     * Request code handed to EasyPermissions by the permission dialog's OK button; EasyPermissions
     * reports it back to onPermissionsGranted or onPermissionsDenied.
     */
    public final static int RC_CAMERA_AND_LOCATION = 100;

    private Dialog permissionDialog;//判断许可状态弹窗
    private final DialogShowUtil dialogShowUtil = new DialogShowUtil();

    /**
     * Supplies the HTTP client, the course work URL and the fallback token used by getAllWorkList.
     */
    private RequestUtil requestUtil = new RequestUtil();
    /**
     * Assigned in initData; getAllWorkList reads the token from it, so initData has to run before
     * the first refresh.
     */
    private SharedPreferences sharedPreferences;
    StudentWorkManageAdapter studentWorkManageAdapter;
    /**
     * Rows backing the adapter; click handlers index it by adapter position, so it must stay the
     * same list last passed to setData.
     */
    List<StudentWorkBean.DataDTO> studentWorkLists = new ArrayList<>();

    /**
     * Refreshes when the fragment is shown again after being hidden, a change that onResume does
     * not cover.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //hidden为true 即隐藏
        if (!hidden) {
            Log.i(TAG, "getAllWorkList onHiddenChanged: ");
            getAllWorkList();
        }
    }

    /**
     * Request code for the system location settings screen opened from checkGpsIsOpen;
     * onActivityResult does not act on it.
     */
    public final static int REQUEST_CODE_OPEN_GPS = 101;

    /**
     * Set only inside initBluetooth; stays null if the device reports no Bluetooth adapter.
     */
    private BluetoothAdapter        mBluetoothAdapter;
    //蓝牙请求码
    public final static int         REQUEST_ENABLE_BT  = 102;

    /**
     * The loop only logs each requested permission; EasyPermissions then sorts the results into
     * onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int permissionLen=permissions.length;
        for (int i = 0; i < permissionLen; i++) {
            Log.i(TAG, "申请权限 onRequestPermissionsResult: "+permissions[i]);
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Once permissions are granted, checks that location services are on, then sets the saved
     * permission flag that toCompleteWork checks.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        checkGpsIsOpen();
        Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted");
        if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
            Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted11");
            SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), true);
        } else {
            Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted22");
        }

    }

    /**
     * Clears the saved flag so toCompleteWork keeps refusing. For a permission the user blocked
     * for good, the system prompt cannot appear again, so the user is sent to the app settings
     * screen instead.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), false);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i(TAG, "申请权限 toCheckPeimission onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();
        } else {
            Log.i(TAG, "申请权限 toCheckPeimission onPermissionsDendied: 22");
        }
    }


    /**
     * Looks up the adapter through the system Bluetooth service and warns with a short toast when
     * the device has none.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // 检查设备上是否支持蓝牙
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Only prompts when GpsUtil reports location turned off; the positive button opens the system
     * location settings, and cancelling just closes the dialog.
     */
    public void checkGpsIsOpen() {
        boolean isOpen = GpsUtil.isOPen(getContext());
        if (!isOpen) {
            Log.i(TAG, "申请权限: 没有定位权限");
            CommonDialog1 dialog = new CommonDialog1(getActivity());
            dialog.setMessage(getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(getResources().getString(R.string.cancel))
                    .setTitle(getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);

                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
    //检测权限
    private void checkPermission() {
        //适配sdk31
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and later check ToolUtil.PERMISSIONS_12, older releases
            // ToolUtil.PERMISSIONS; both branches otherwise behave the same, and the flag is
            // always rewritten so it matches the current grant state.
            if (EasyPermissions.hasPermissions(getActivity(), ToolUtil.PERMISSIONS_12)) {
                Log.i(TAG, "申请权限: 66");
                checkGpsIsOpen();
                SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), true);
            } else {
                // The dialog shows only while the saved flag is false. A missing grant clears
                // the flag first, so a later loss of the grant shows the dialog again.
                SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), false);
                if (permissionDialog != null && !SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
                    permissionDialog.show();
                }
                Log.i(TAG, "申请权限: 99");
            }
        } else {
            // Pre-Android 12 branch: same steps as above, with the older permission set.
            if (EasyPermissions.hasPermissions(getActivity(), ToolUtil.PERMISSIONS)) {
                Log.i(TAG, "申请权限: 66");
                checkGpsIsOpen();
                SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), true);
            } else {
                SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), false);
                if (permissionDialog != null && !SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
                    permissionDialog.show();
                }
                Log.i(TAG, "申请权限: 99");
            }
        }
    }

    /**
     * Refreshes the list each time the fragment resumes, so returning from a work screen shows
     * updated data.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "getAllWorkList onResume: ");
        getAllWorkList();
    }




    /**
     * 获取所有的列表
     */
    private void getAllWorkList() {//返回所有
        Log.i(TAG, "getAllWorkList: ee");
        // The loading view stays visible until one of the three paths below (success, parse
        // failure or IO exception) hides it.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);

        // Falls back to RequestUtil's default token when no access token has been stored.
        String isToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(MyApplication.getInstance());
        // GET request to the course work endpoint with the saved baby id as query parameter, for
        // example "?baby_id=12" when the id is 12.
        AHttpTask task = requestUtil.http_v4.async(requestUtil.getCOURSE_WORK()+"?baby_id="+bobyId)
                .addHeader("access-token", isToken);
        // The response handler runs off the UI thread, so every view change is posted through
        // runOnUi.
        task.setOnResponse((HttpResult result) -> {
            String s = result.getBody().toString();
            Log.i("getAllWorkList ", s);
            try {
                JSONObject json = new JSONObject(s);
                // getInt, getString and getJSONArray throw when a field is missing or of the wrong
                // type, sending a malformed body to the catch block before any view is touched.
                int status = json.getInt("status");
                // 缺少字段时直接抛出异常
                json.getString("message");
                json.getJSONArray("data");
                // Any status other than 1 leaves the current list and empty view unchanged and
                // only hides the loader.
                if (status == 1) {
                    runOnUi(new Runnable() {
                        @Override    // 对UI控件的主线程操作
                        public void run() {
                            StudentWorkBean studentWorkBean = new Gson().fromJson(s, StudentWorkBean.class);
                            // An empty data array shows the "no list" view but leaves
                            // studentWorkLists and the adapter untouched, so the previous rows
                            // stay behind the hidden RecyclerView.
                            if (studentWorkBean.getData().size() > 0) {
                                dataBindingUtil.workRecyclerview.setVisibility(View.VISIBLE);
                                dataBindingUtil.noList.setVisibility(View.GONE);
                                // Empties the old list object before the reference is replaced
                                // with the freshly parsed one.
                                if (studentWorkLists != null && studentWorkLists.size() > 0) studentWorkLists.clear();
                                studentWorkLists = studentWorkBean.getData();
                                studentWorkManageAdapter.setData(studentWorkLists);
                            } else {
                                dataBindingUtil.workRecyclerview.setVisibility(View.GONE);
                                dataBindingUtil.noList.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }
                // Posted after the list update, so on the UI thread the rows are filled before the
                // loader disappears.
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                // Any failure parsing the body ends here; the loader is hidden and the list is
                // left as it was.
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
                e.printStackTrace();
            }
        })
        .setOnException((IOException e) -> {
            // Network or IO failure: only the loader is hidden; no message is shown to the user.
            runOnUi(new Runnable() {
                @Override    // 对UI控件的主线程操作
                public void run() {
                    dataBindingUtil.loadView.setVisibility(View.GONE);

                }
            });
            e.printStackTrace();
        })
        .get();


    }

    /**
     * Drops the action when the fragment is no longer attached, because a late HTTP response would
     * otherwise touch a detached view.
     */
    private void runOnUi(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.student_work_fragment;
    }

    @Override
    protected void initData() {
        // Prefs file name must match the one where the access token is stored, or getAllWorkList
        // falls back to the default token.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        // Built once here and reused; checkPermission only shows it when it exists, so calls made
        // before initData show nothing.
        permissionDialog = dialogShowUtil.initPermissDialog(MyApplication.getInstance().getResources().getString(R.string.permiss_title), MyApplication.getInstance().getResources().getString(R.string.permiss_detail));

        ToolUtil.throttleClick(dataBindingUtil.intoGroup, new Action1<Void>() {
            @Override
            public void call(Void v) {
                groupDialg();
            }
        });

        // Vertical layout for the work list; the adapter is created once and refilled by
        // getAllWorkList through setData.
        HomeCenterLinearManager studentWorkLinear = new HomeCenterLinearManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.workRecyclerview.setLayoutManager(studentWorkLinear);
        studentWorkManageAdapter = new StudentWorkManageAdapter(getActivity());
        // All three handlers read studentWorkLists at the clicked position and pass its fields to
        // the target screen as intent extras.
        studentWorkManageAdapter.setOnItemClickListener(new StudentWorkManageAdapter.OnItemClickListener() {
            @Override
            public void lookWorResponse(int position) {
                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                    MyToast.showModelToast(getActivity() ,getResources().getString(R.string.train_nonetwork));
                    return;
                }
                Log.i(TAG, "lookWorkLevel: "+position);
                Intent intent = new Intent(getActivity(), WorkResponseActivity.class);
                // time is sent as a String built from the row value, while work_id goes as its
                // original type.
                intent.putExtra("work_id", studentWorkLists.get(position).getId());
                intent.putExtra("course_level", studentWorkLists.get(position).getCourseLevel());
                intent.putExtra("work_sort", studentWorkLists.get(position).getWorkSort());
                intent.putExtra("time", studentWorkLists.get(position).getTime()+"");
                startActivity(intent);
            }

            @Override
            public void toCompleteWork(int position) {
                Log.i(TAG, "toCompleteWork: "+position);
                // checkPermission rewrites the saved flag synchronously, so the check below sees
                // the current grant state; when permissions are missing it has already shown the
                // permission dialog.
                checkPermission();
                // Returns with no navigation until permissions are granted; the user has to tap
                // again after granting.
                if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
                    Log.i(TAG, "toCompleteWork: no have permission--");
                    return;
                }
                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                    MyToast.showModelToast(getActivity() ,getResources().getString(R.string.train_nonetwork));
                    return;
                }
                Intent intent = new Intent(getActivity(), CompleteWorkActivity.class);
                intent.putExtra("work_id", studentWorkLists.get(position).getId());
                intent.putExtra("course_level", studentWorkLists.get(position).getCourseLevel());
                intent.putExtra("work_sort", studentWorkLists.get(position).getWorkSort());
                startActivity(intent);
                Log.i(TAG, "toCompleteWork: have permission--" + SharedPreferencesUtil.getOkIsRefuse(MyApplication.getInstance()));
            }
            @Override
            public void lookWorkLevel(int position) {
                Log.i(TAG, "lookWorkLevel: ");
                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                    MyToast.showModelToast(getActivity() ,getResources().getString(R.string.train_nonetwork));
                    return;
                }
                Log.i(TAG, "lookWorkLevel: "+position);
                Intent intent = new Intent(getActivity(), WorkLevelActivity.class);
                intent.putExtra("title", studentWorkLists.get(position).getName());
                // The id is sent as a String under "workid", unlike "work_id" in the other two
                // handlers.
                intent.putExtra("workid", studentWorkLists.get(position).getId()+"");
                startActivity(intent);
            }
        });
        dataBindingUtil.workRecyclerview.setAdapter(studentWorkManageAdapter);
    }
    /**
     * Dialog with a close icon and a download icon; the download handler either asks for storage
     * access or saves the image and closes.
     */
    private void groupDialg() {
        Dialog groupDialogCode = MyDialog.okCancelDialog(getActivity(), R.layout.dialog_intogroup_code);
        groupDialogCode.show();
        ImageView cancelImg = groupDialogCode.findViewById(R.id.cancel);
        ImageView downloadImg = groupDialogCode.findViewById(R.id.download);
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupDialogCode.dismiss();
            }
        });
        ToolUtil.throttleClick(downloadImg, new Action1<Void>() {
            @Override
            public void call(Void v) {
                //申请运行权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !SharedPreferencesUtil.getOkIsRefuse(MyApplication.getInstance()) && !Environment.isExternalStorageManager()) {
                    // On Android 11 and later, when the saved flag shows access was never
                    // confirmed and the app is not a storage manager, the user goes to the
                    // all-files access settings; request code 1024 is read in onActivityResult.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivityForResult(intent, 1024);
                } else {
                    // Saves the bundled image under a millisecond timestamp name, for example
                    // "1700000000000.jpg", so repeated saves do not collide.
                    ToolUtil.saveDrawableById(getActivity(), R.mipmap.work_level_code, System.currentTimeMillis() +".jpg", Bitmap.CompressFormat.JPEG);
                    groupDialogCode.dismiss();
                }
            }
        });

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "toCompleteWork onActivityResult: " + requestCode +"__"+resultCode);
        // Records whether all-files access was granted, so the next download tap saves directly
        // instead of reopening settings.
        if (requestCode == 1024 && Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                Log.i(TAG, "toCompleteWork onActivityResult: 授权");
                SharedPreferencesUtil.saveOkIsRefuse(MyApplication.getInstance(), true);
            } else {
                Log.i(TAG, "toCompleteWork onActivityResult: 拒绝");
                SharedPreferencesUtil.saveOkIsRefuse(MyApplication.getInstance(), false);
            }
        }
    }

    //用于申请蓝牙权限提示弹窗
    class DialogShowUtil {

        /**
         * Uses getActivity() when called, so it must run while the fragment is attached, as it
         * does from initData.
         */
        public Dialog initPermissDialog(String title, String detail) {
            Dialog commonDialog =  MyDialog.nonCancelDialog(getActivity(),R.layout.dialog_init_permission);
            TextView messageText = commonDialog.findViewById(R.id.detail_text);
            messageText.setText(detail);
            TextView titleText = commonDialog.findViewById(R.id.permission_title);
            titleText.setText(title);
            //确定
            ToolUtil.throttleClick(commonDialog.findViewById(R.id.okButton), new Action1<Void>() {
                @Override
                public void call(Void v) {
                    // Closes the explanation first, then asks for the permission set that matches
                    // the Android version, the same split that checkPermission uses.
                    commonDialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Passes the Activity rather than the fragment, so the request goes
                        // through the host activity under RC_CAMERA_AND_LOCATION.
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
            return commonDialog;
        }
    }
}
