/*
 * Drives the user's "me" profile page. On each resume it fetches the user record and the message
 * summary with the stored access token, fills the header views and the badge, and rebuilds the
 * menu grid through a Handler message. Fields such as vipLevel, isOfficer, playTime, coupon,
 * ledStatus and userId are set by getUserInfo and later read by the click handlers, so those
 * handlers act on the latest server reply. Other handlers open QR scanners, a join-class dialog,
 * QR-code save dialogs gated by all-files access on Android 11+, and a permission chain through
 * EasyPermissions that ends in GPS and Bluetooth prompts. Listeners registered in initData are
 * removed again in onDestroy.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.GradeItemAdapter;
import com.sellelia.focusapp.coupon.view.activity.CouponCenterActivity;
import com.sellelia.focusapp.databinding.FragmentHpMeBinding;
import com.sellelia.focusapp.dialog.CommonDialog1;
import com.sellelia.focusapp.home.adapter.MyLinearLayoutManager;
import com.sellelia.focusapp.home.listener.QiehuanBabyListener;
import com.sellelia.focusapp.home.model.BabyBean;
import com.sellelia.focusapp.home.model.MessageBean;
import com.sellelia.focusapp.home.view.activity.MyDeviceActivity;
import com.sellelia.focusapp.home.view.activity.UserMessageActivity;
import com.sellelia.focusapp.listener.HeadPhotoListener;
import com.sellelia.focusapp.listener.JumpBabyFreshListener;
import com.sellelia.focusapp.login.view.activity.CepinScannerActivity;
import com.sellelia.focusapp.login.view.activity.JumpBabyActivity;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.login.view.activity.SpashActivity;
import com.sellelia.focusapp.me.view.EditNameActivity;
import com.sellelia.focusapp.me.view.MyAddressActivity;
import com.sellelia.focusapp.me.view.OpinIonActivity;
import com.sellelia.focusapp.me.view.fragment.adapter.MineAdapter;
import com.sellelia.focusapp.me.view.fragment.bean.MyBean;
import com.sellelia.focusapp.me.view.fragment.bean.OtherBean;
import com.sellelia.focusapp.me.view.fragment.listener.OutLoginlListener;
import com.sellelia.focusapp.train.view.activity.CePinActivity;
import com.sellelia.focusapp.utils.GpsUtil;
import com.sellelia.focusapp.utils.PhotoUtils;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.TimeFormater;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.comm.viewshared.ViewChanger;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.vip.view.activity.ExperienceVipCenterActivity;
import com.sellelia.focusapp.vip.view.activity.VipCenterActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Implementing EasyPermissions.PermissionCallbacks lets EasyPermissions.onRequestPermissionsResult
 * route the result of the RC_CAMERA_AND_LOCATION request to onPermissionsGranted or
 * onPermissionsDenied below.
 */
public class HpMeFragment extends BaseFragment<FragmentHpMeBinding> implements EasyPermissions.PermissionCallbacks {


    /**
     * Request code shared by every EasyPermissions request here (checkPermission and the
     * portrait-click rationale dialog), so both paths end in the same granted or denied callback.
     */
    public static final int RC_CAMERA_AND_LOCATION = 100;
    private static final String TAG = "HpMeFragment";
    /**
     * Passed to startActivityForResult for the system Bluetooth-enable prompt and the location
     * settings screen. onActivityResult logs every request code but acts only on 1024, so these
     * results are only logged.
     */
    public static final int REQUEST_ENABLE_BT = 102; //返回码
    public static final int REQUEST_CODE_OPEN_GPS = 101; //返回码
    /**
     * Set to true by checkPermission once the permission set is already granted, and not reset
     * anywhere in this class. The volunteer-test menu entry reads it right after calling
     * checkPermission.
     */
    private boolean hasPermission = false;

    //拍照使用
    public static File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    public static File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Rebuilt from fileUri before each camera launch: a file URI below Android N, a FileProvider
     * content URI from N on.
     */
    public static Uri imageUri;
    public static Uri cropImageUri;
    SharedPreferences sharedPreferences;


    private ActivityResultLauncher<Intent> launchScannerActivity;

    /**
     * Static and -1 until the first successful getUserInfo reply. It is then saved to preferences
     * and passed to EditNameActivity.
     */
    public static int userId = -1;
    final RequestUtil requestUtil = new RequestUtil();

    /**
     * Start as 8-slot placeholders. getDatas replaces both with parallel arrays of equal length,
     * and index i of icons pairs with index i of strings.
     */
    private String[] strings = new String[8];
    private int[] icons = new int[8];
    /**
     * Backing list for the menu grid. getDatas refills it, and the Handler hands it to the
     * adapter. Item clicks index into it by adapter position, so it must stay in the same order as
     * the adapter's data.
     */
    private List<OtherBean> datas = new ArrayList<>();

    private MineAdapter adapter;

    /**
     * Replaced wholesale by getMessageData on each successful reply. They are sent to
     * UserMessageActivity as parcelable ArrayList extras, which works because both start as
     * ArrayList and Gson builds List fields as ArrayList.
     */
    private List<MessageBean.DataDTO.SystemDTO> systemMessageLists = new ArrayList<>();
    private List<MessageBean.DataDTO.CourseDTO> kechengMessageLists = new ArrayList<>();


    /**
     * Membership level from the server. 11 or more counts as a full member in getUserInfo,
     * getDatas and the header click handlers. It stays 0 until the first reply, so the initial
     * grid and clicks use the non-member branch.
     */
    int vipLevel;
    String playTime;
    int kechengCount = 0;//课程消息数
    int systemCount = 0;//系统消息数

    private InputMethodManager imm;

    String coupon;
    int ledStatus;
    private int cancelStatus;//用户注销状态
    String valid_Date = "";
    private String experience;
    String image = "";
    /**
     * One-shot guard. Once a "not logged in" reply has launched the login screen, later replies
     * (onResume and onHiddenChanged can both be in flight) only toast and don't start a second
     * screen.
     */
    boolean isToLogin = false;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Server flag read by the volunteer-test menu entry. A value of 2 opens CePinActivity
     * directly; any other value sends the user to the card scanner.
     */
    private int isOfficer = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hp_me;
    }


    /**
     * The preferences created here hold access_token, which every network method reads. Those
     * methods assume this ran first and the field is non-null.
     */
    @Override
    protected void initView(View rootView) {
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    /**
     * Both the profile and the message summary are reloaded each time the fragment resumes, so
     * edits made on pages opened from here show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        getMessageData();
    }

    /**
     * When a host toggles fragments by show/hide, onResume doesn't fire again, so becoming visible
     * reloads the profile here. The message badge is not refreshed on this path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.i("HpMeFragment", "onHiddenChanged: " + hidden);
            getUserInfo();
        }
    }

    /**
     * Shows the loading view, sends an async GET to the user-info endpoint, and switches to the UI
     * thread to fill the header. Status 1 parses the body into MyBean and copies fields into the
     * shared state. Any other status toasts the server message and may redirect to login. The
     * network exception path only hides the loading view.
     */
    final void getUserInfo() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Falls back to requestUtil.DEFAULT_TOKEN() when no token is stored yet, so the request is
        // still sent and the server decides the status.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getUSERINFO())
                .addHeader("access-token", token).setOnResponse(result -> {
                    String stringBody = result.getBody().toString();
                    Log.i("getUserInfo repose", stringBody);

                    try {
                        JSONObject jsonObject = new JSONObject(stringBody);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Only status 1 is treated as success. Every other value goes to the else
                        // branch with the server's message.
                        if (status == 1) {
                            Gson gson = new Gson();
                            MyBean myBean = gson.fromJson(stringBody, MyBean.class);

                            ledStatus = myBean.getData().getLight_status();
                            userId = myBean.getData().getUser_id();
                            image = myBean.getData().getPortrait();
                            isOfficer = myBean.getData().getIs_officer();
                            String user_name = myBean.getData().getUser_name();
                            playTime = myBean.getData().getPlay_time();
                            int countTime = myBean.getData().getCountTime();
                            int total = myBean.getData().getTotal();
                            String ratio = myBean.getData().getRatio();
                            myBean.getData().getWisdom_ratio();
                            coupon = "" + myBean.getData().getCoupon();//优惠券
                            vipLevel = myBean.getData().getLevel();//等级
                            String phone = myBean.getData().getPhone();
                            //体验课程字符串时长
                            experience = String.valueOf(myBean.getData().getExperience());
                            // Current time in whole seconds, to match validity_identity, which is
                            // compared as a seconds timestamp below.
                            long time = System.currentTimeMillis() / 1000;
                            long validity_identity = myBean.getData().getValidity_identity();//时间戳
                            String levelName = myBean.getData().getLevelName();

                            cancelStatus = myBean.getData().getCancelStatus();
                            // The reply arrives off the UI thread and may come after the fragment
                            // is detached. getActivity() is then null and the result is dropped
                            // instead of touching views.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    SharedPreferencesUtil.savePhone(getActivity(), phone);
                                    SharedPreferencesUtil.saveUserId(getActivity(), userId);

                                    // The LED status is saved through the application context
                                    // rather than the activity, so the value is stored even though
                                    // it is read from other screens.
                                    SharedPreferencesUtil.saveLedStatus(MyApplication.getInstance(), ledStatus);
                                    // An empty portrait URL falls back to the bundled default
                                    // image instead of handing Glide an empty string.
                                    if (!TextUtils.isEmpty(image)) {
                                        Glide.with(getActivity()).load(image).into(dataBindingUtil.portraitImageView);
                                    } else {
                                        dataBindingUtil.portraitImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.me_image));
                                    }
                                    Log.i(TAG, "runds: " + TimeFormater.getYMD(validity_identity));

                                    valid_Date = TimeFormater.getYMD(validity_identity);

                                    // Full members see either their expiry date or the expired
                                    // style, chosen by comparing seconds. For example, validity
                                    // 1,800,000,000 against now 1,700,000,000 shows the date;
                                    // validity 1,600,000,000 shows the expired text in red.
                                    // Non-members get the yellow "open membership" button, which
                                    // the validityTextView click handler turns into a scanner
                                    // launch.
                                    if (vipLevel >= 11) {
                                        if (validity_identity >= time) {
                                            dataBindingUtil.validityTextView.setBackground(null);
                                            dataBindingUtil.validityTextView.setText(getResources().getString(R.string.vip_available_to) + ":" + TimeFormater.getYMD(validity_identity));
                                            dataBindingUtil.validityTextView.setTextColor(Color.parseColor("#7B501D"));
                                            dataBindingUtil.vipText.setText(levelName + "");
                                            dataBindingUtil.vipBg.setBackgroundResource(R.drawable.vip_me_huiyuan);
                                        } else {
                                            dataBindingUtil.validityTextView.setBackground(null);
                                            dataBindingUtil.validityTextView.setText("已过期");
                                            dataBindingUtil.validityTextView.setTextColor(Color.parseColor("#FF4315"));
                                            dataBindingUtil.vipText.setText(levelName + "");
                                            dataBindingUtil.vipBg.setBackgroundResource(R.drawable.huiyuan_me);
                                        }
                                    } else {
                                        dataBindingUtil.validityTextView.setBackgroundResource(R.drawable.me_huiyuan_yellow);
                                        dataBindingUtil.validityTextView.setText("开通家庭会员");
                                        dataBindingUtil.validityTextView.setTextColor(Color.parseColor("#FF4315"));

                                        dataBindingUtil.vipText.setText("体验会员");
                                        dataBindingUtil.vipBg.setBackgroundResource(R.drawable.huiyuan_me);
                                    }


                                    // Runs after every branch above, so the level name from the
                                    // server replaces whatever vipText was set to there, including
                                    // the trial label.
                                    dataBindingUtil.vipText.setText(levelName + "");//会员等级名称
                                    dataBindingUtil.nameTextView.setText(user_name + "");
                                    dataBindingUtil.playTime.setText("" + playTime);
                                    dataBindingUtil.countTime.setText("" + countTime);
                                    dataBindingUtil.total.setText("" + total);
                                    dataBindingUtil.ratio.setText("" + ratio);

                                    dataBindingUtil.coupon.setText(coupon + "");
                                    // Rebuilds the menu grid with the new level. The grid was
                                    // first built in initData while vipLevel was still 0.
                                    getDatas(vipLevel);

                                }
                            });
                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Matches the server's exact message text. Only that reply
                                    // marks first-login in preferences, opens the splash screen
                                    // and finishes the host activity; other failures just toast.
                                    if (message.equals("没有登录")) {
                                        if (!isToLogin) {
                                            isToLogin = true;
                                            SharedPreferencesUtil.saveFirstLoginBool(MyApplication.getInstance(), true);//跳到登录界面
                                            Intent intent = new Intent(getActivity(), SpashActivity.class);
                                            startActivity(intent);
                                            getActivity().finish();
                                        }
                                    }
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(getActivity(), message);
                                }
                            });
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }).setOnException(e -> {
                    // The loading view must also be hidden on transport failure, otherwise it
                    // stays over the page; this is posted to the UI thread like the other view
                    // updates.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);

                        }
                    });

                    e.printStackTrace();
                }).get();
    }

    /**
     * Fills datas with one OtherBean per title/icon pair and posts it to the Handler with what =
     * 900 instead of calling the adapter directly. Both branches currently build the same seven
     * entries in the same order. The item-click handler depends on that order for positions 0 and
     * 1.
     */
    final void getDatas(int vipLevel) {
        if (vipLevel >= 11) {//大于等于会员
            icons = new int[]{R.drawable.me_shop, R.drawable.me_phone, R.drawable.me_weixin, R.drawable.me_kefu, R.drawable.me_address, R.drawable.me_server, R.drawable.yj_me};
            strings = new String[]{getResources().getString(R.string.me_shop), getResources().getString(R.string.update_phone),
                    getResources().getString(R.string.look_gongzhonghao), getResources().getString(R.string.online_kefu)
                    , getResources().getString(R.string.my_address), getResources().getString(R.string.service_me1)
                    , getResources().getString(R.string.yj_me)};

            Log.i(TAG, "getDatas: " + datas.size() + "__" + strings.length);

            // Clearing first keeps repeated calls (initData plus each profile reply) from
            // appending a second copy of the entries.
            if (datas.size() > 0) {
                datas.clear();
            }
            for (int i = 0; i < strings.length; i++) {
                OtherBean otherBean = new OtherBean();
                otherBean.setIcon(icons[i]);
                otherBean.setTitle(strings[i]);
                datas.add(otherBean);
            }
            Log.i(TAG, "getDatas: " + datas.size());
            // The Handler applies the list on its looper's next turn. Message.obtain reuses a
            // pooled Message rather than allocating one.
            Message msg = Message.obtain();
            msg.obj = datas;
            msg.what = 900;
            handler.sendMessage(msg);
        } else {
            Log.i(TAG, "getDatas: dd" + vipLevel);
            icons = new int[]{R.drawable.me_shop, R.drawable.me_phone, R.drawable.me_weixin
                    , R.drawable.me_kefu, R.drawable.me_address, R.drawable.me_server, R.drawable.yj_me};
            strings = new String[]{getResources().getString(R.string.me_shop), getResources().getString(R.string.update_phone),
                    getResources().getString(R.string.look_gongzhonghao), getResources().getString(R.string.online_kefu),
                    getResources().getString(R.string.my_address), getResources().getString(R.string.service_me1), getResources().getString(R.string.yj_me)};


            if (datas.size() > 0) {
                datas.clear();
            }

            for (int i = 0; i < strings.length; i++) {
                OtherBean otherBean = new OtherBean();
                otherBean.setIcon(icons[i]);
                otherBean.setTitle(strings[i]);
                datas.add(otherBean);
            }


            Message msg = Message.obtain();
            msg.obj = datas;
            msg.what = 900;
            handler.sendMessage(msg);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + requestCode);
        if (requestCode == 1024) {//返回去的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {//获取全部读取权限
                    Log.i(TAG, "onActivityResult: 授权");
                    isRefuse = true;
                } else {
                    Log.i(TAG, "onActivityResult: 拒绝");
                    isRefuse = false;
                }
            }
        }
    }

    // 按屏幕尺寸压缩图片
    private Bitmap ImageSizeCompress(Uri uri) {
        InputStream inputStream = null;
        InputStream inputStream1 = null;
        try {
            inputStream = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass with inJustDecodeBounds reads only the image size into options without
            // allocating pixels. That consumes the stream, so a second stream is opened for the
            // real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int heightPixels = displayMetrics.heightPixels;
            int widthPixels = displayMetrics.widthPixels;
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            // Takes the larger of the two ceil ratios so the image fits the screen on both axes.
            // For example, 3000x4000 (height x width) on a 2340x1080 screen gives ceil(1.28) = 2
            // and ceil(3.70) = 4, so scale = 4. A scale of 1 leaves inSampleSize at its default
            // and decodes at full size.
            int scale = Math.max((int) Math.ceil((float) outHeight / heightPixels), (int) Math.ceil((float) outWidth / widthPixels));
            if (scale > 1) {
                options.inSampleSize = scale;
            }
            // Must be reset before the second decode, or decodeStream would again return null with
            // only bounds filled in.
            options.inJustDecodeBounds = false;
            inputStream1 = getContext().getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(inputStream1, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStream1 != null) {
                    inputStream1.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        switch (requestCode) {
            case 3: // 相机
                // Only the first grant result (CAMERA) is checked, although code 3 also asked for
                // READ_EXTERNAL_STORAGE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ToolUtil.hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //通过FileProvider创建一个content类型的Uri
                            imageUri = FileProvider.getUriForFile(getActivity(), "com.sellelia.focusapp.fileProvider", fileUri);
                        }

                        // 161 is the request code for the camera capture into imageUri; 160 is
                        // used for the gallery pick below.
                        PhotoUtils.takePicture(getActivity(), imageUri, 161);
                    } else {
                        MyToast.showModelToast(getActivity(), "设备没有SD卡！");
                    }

                } else {
                    MyToast.showModelToast(getActivity(), "请允许打开相机！");
                }
                break;
            case 4://打开相册
                // Code 4 comes from autoObtainStoragePermission; a grant opens the gallery picker
                // with request code 160.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //调用相册
                    PhotoUtils.openPic(getActivity(), 160);

                } else {
                    MyToast.showModelToast(getActivity(), "请允许打操作SDCard！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bottom-anchored chooser for the portrait source. Each option dismisses the dialog before
     * starting its permission check, so the permission prompt or picker isn't stacked over it.
     */
    private void imageUploadDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.dialog_normal, null);
        TextView camera = inflate.findViewById(R.id.camera);
        TextView photo = inflate.findViewById(R.id.photo);
        TextView cancel = inflate.findViewById(R.id.cancel_button);

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        Window dialogWindow = dialog.getWindow(); // 获得Window对象，并设置大小
        // The window attributes are changed after setContentView and before show(), which makes
        // the dialog full width, sized to its content, and pinned to the bottom of the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 设置高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                autoObtainCameraPermission();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                autoObtainStoragePermission();
            }
        });


        dialog.show();
    }

    //动态获取拍照权限
    private void autoObtainCameraPermission() {
        // If either camera or storage read is missing, both are requested together under code 3
        // and the capture continues in onRequestPermissionsResult. Otherwise the capture starts
        // here directly.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // True only after an earlier denial without "don't ask again", so the toast appears on
            // the second and later attempts.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                MyToast.showModelToast(getActivity(), "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {//有权限直接调用系统相机拍照
            if (ToolUtil.hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(getActivity(), "com.sellelia.focusapp.fileProvider", fileUri);
                }
                PhotoUtils.takePicture(getActivity(), imageUri, 161);
            } else {
                MyToast.showModelToast(getActivity(), "设备没有SD卡");
            }
        }
    }

    //动态获取Sdcard权限
    private void autoObtainStoragePermission() {
        // Same pattern for the gallery: request under code 4 and continue in
        // onRequestPermissionsResult, or open the picker now when storage read is already granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {//有权限直接调用系统图库
            //调用相册
            PhotoUtils.openPic(getActivity(), 160);

        }
    }


    /**
     * Starts false and is set by onActivityResult to whether all-files access was granted. While
     * true, the download handlers skip their settings redirect on Android 11+.
     */
    private boolean isRefuse = false;//默认拒绝

    //展示商城二维码
    private void showDialogShop() {
        // The dialog is shown before its views are looked up, because findViewById on a Dialog
        // needs its content to be created.
        Dialog dialog = MyDialog.okCancelDialog(getActivity(), R.layout.dialog_shop_qrcode);
        dialog.show();
        ImageView cancle = dialog.findViewById(R.id.cancel);
        Button download = dialog.findViewById(R.id.download);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ToolUtil.throttleClick(download, new Action1<Void>() {
            @Override
            public void call(Void v) {
                // On Android 11+ without recorded access, the handler opens the all-files-access
                // settings screen for this package and returns without saving. The user has to tap
                // download again after coming back.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isRefuse) {
                    if (!Environment.isExternalStorageManager()) {//获取全部读取权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, 1024);
                        return;
                    }
                }
                // The file name uses the current millisecond time, so repeated saves produce
                // separate files instead of overwriting one another.
                ToolUtil.saveDrawableById(getActivity(), R.drawable.pic_code, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
                dialog.dismiss();
            }
        });
    }


    //展示公众号或客服二维码
    private void showDialog(int type) {
        // type 2 shows and saves the public-account QR image and type 3 the customer-service one.
        // Any other type keeps the layout's default image, and the download button then saves
        // nothing and only dismisses.
        Dialog dialog = MyDialog.okCancelDialog(getActivity(), R.layout.dialog_train_qrcode);
        dialog.show();
        Button weixin = dialog.findViewById(R.id.dialogGoBackButton);
        ImageView noPower = dialog.findViewById(R.id.noPowerIconImageView);
        if (type == 2) {
            noPower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.train_img_qrcode));
        } else if (type == 3) {
            noPower.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.kefu));
        }

        ToolUtil.throttleClick(weixin, new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isRefuse) {
                    if (!Environment.isExternalStorageManager()) {//获取全部读取权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, 1024);
                        return;
                    }
                }
                // The same type check as above picks which drawable is written, so the saved file
                // matches the image the dialog showed.
                if (type == 2) {
                    ToolUtil.saveDrawableById(getActivity(), R.drawable.train_img_qrcode, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
                } else if (type == 3) {
                    ToolUtil.saveDrawableById(getActivity(), R.drawable.kefu, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {

        // Each listener registered here is removed in onDestroy. Without that, the static
        // registries would keep this fragment reachable after it is gone.
        JumpBabyFreshListener.addOnPageFreshListener(pageFreshListener);
        HeadPhotoListener.addOnPhotoListener(photoListener);
        QiehuanBabyListener.addOnQiehuanListener(qiehuanListener);
        OutLoginlListener.addOnOutLoginListener(outListener);


        // Handles scanner results for both the validity button and the grid. AndroidX rejects
        // registerForActivityResult once a fragment is past the CREATED state, so this call has to
        // stay in a setup step that runs before onStart.
        launchScannerActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent intent = result.getData();
                            if (intent == null) {
                                return;
                            }
                            String qrCode = intent.getStringExtra("scanResult");
                            if (TextUtils.isEmpty(qrCode)) {
                                return;
                            }
                            // Scans of 10 characters or fewer are ignored, because the id below is
                            // taken as the last 10 characters.
                            if (qrCode.length() <= 10) {
                                return;
                            }
                            Log.i(TAG, "onActivityResult: " + qrCode);
                            // For example, a scan of "ab0123456789" yields "0123456789". That id
                            // goes both into the URL path and into the invite_id body field of the
                            // PUT.
                            String bindeqid = qrCode.substring(qrCode.length() - 10);
                            String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

                            requestUtil.http.async(requestUtil.getSCAN() + "/" + bindeqid)
                                    .addHeader("access-token", token)
                                    .addBodyPara("invite_id", "" + bindeqid)
                                    .setOnResponse(response -> {
                                        String stringBody = response.getBody().toString();
                                        Log.i(TAG, "stringBody: " + stringBody);
                                        try {
                                            JSONObject object = new JSONObject(stringBody);
                                            int status = object.getInt("status");
                                            String message = object.getString("message");
                                            // A successful bind reloads the profile so the new
                                            // membership level and validity show at once. Failures
                                            // only toast the server message.
                                            if (status == 1) {
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getUserInfo();

                                                    }
                                                });

                                            } else {
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MyToast.showModelToast(getActivity(), message);

                                                    }
                                                });
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }).setOnException(e -> {
                                        e.printStackTrace();
                                    }).put();
                        }
                    }
                });

        ToolUtil.throttleClick(dataBindingUtil.validityTextView, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only non-members get the scan action; for full members the button shows their
                // validity date and a tap does nothing.
                if (vipLevel < 11) {//非正式会员
                    if (vipLevel < 11) {
                        // The camera request uses fragment code 1, which has no case in
                        // onRequestPermissionsResult. After the grant the scanner opens on the
                        // next tap, through the branch below.
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            Intent intent = new Intent(getActivity(), ScannerActivity.class);
                            intent.putExtra("title", "");
                            launchScannerActivity.launch(intent);
                        }
                    }
                }
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.vipText, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Full members go to the member center with the displayed validity text, the
                // formatted date, play time, trial length and coupon count. Everyone else goes to
                // the trial center without the validity values.
                if (vipLevel >= 11) {//正式会员
                    Intent intent = new Intent(getActivity(), VipCenterActivity.class);
                    intent.putExtra("validty_time", dataBindingUtil.validityTextView.getText().toString().trim());
                    intent.putExtra("valid_Date", valid_Date);
                    intent.putExtra("playTime", playTime);
                    intent.putExtra("experience", experience);
                    intent.putExtra("coupon", coupon);
                    getActivity().startActivity(intent);
                } else {//体验会员
                    Intent intent = new Intent(getActivity(), ExperienceVipCenterActivity.class);
                    intent.putExtra("playTime", playTime);
                    intent.putExtra("experience", experience);
                    intent.putExtra("coupon", coupon);
                    getActivity().startActivity(intent);
                }
            }
        });

        // Sends the shown name, the portrait URL and the static userId, so the edit page starts
        // from what this page last loaded.
        ToolUtil.throttleClick(dataBindingUtil.nameTextView, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(getActivity(), EditNameActivity.class);
                intent.putExtra("name", dataBindingUtil.nameTextView.getText().toString().trim());
                intent.putExtra("image", image);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.jumpBaby, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(getActivity(), JumpBabyActivity.class);
                intent.putExtra("title", getResources().getString(R.string.my_baby));
                startActivity(intent);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.portraitImageView, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //获取权限，否则跳到设置界面
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isRefuse) {
                    // On Android 11+ without all-files access, an explanation dialog is shown and
                    // its OK button opens the settings screen with code 1024. The click stops
                    // there and the permission dialog below is not reached on this tap.
                    if (!Environment.isExternalStorageManager()) {//获取全部读取权限
                        Dialog dialog_camera = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_init_permission);
                        TextView detail_text = dialog_camera.findViewById(R.id.detail_text);
                        detail_text.setText(MyApplication.getInstance().getResources().getString(R.string.camera_detail));
                        TextView permission_title = dialog_camera.findViewById(R.id.permission_title);
                        permission_title.setText(MyApplication.getInstance().getResources().getString(R.string.camera_title1));
                        Button okButton = dialog_camera.findViewById(R.id.okButton);
                        ToolUtil.throttleClick(okButton, new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                dialog_camera.dismiss();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                startActivityForResult(intent, 1024);
                            }
                        });

                        dialog_camera.show();
                        return;
                    } else {
                        Log.i(TAG, "caldl: ");
                    }
                }

                // The stored OK-permission flag decides between the rationale dialog and the photo
                // chooser. onPermissionsGranted sets it true and onPermissionsDenied sets it
                // false.
                if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
                    Dialog dialog_camera = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_init_permission);
                    TextView detail_text = dialog_camera.findViewById(R.id.detail_text);
                    detail_text.setText(MyApplication.getInstance().getResources().getString(R.string.permiss_detail));
                    TextView permission_title = dialog_camera.findViewById(R.id.permission_title);
                    permission_title.setText(MyApplication.getInstance().getResources().getString(R.string.permiss_title));
                    Button okButton = dialog_camera.findViewById(R.id.okButton);
                    ToolUtil.throttleClick(okButton, new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            dialog_camera.dismiss();

                            // Android 12 (S) and later use the PERMISSIONS_12 set, older releases
                            // PERMISSIONS. These requests pass the activity, not the fragment, to
                            // EasyPermissions.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                //安卓12，开关蓝牙
                                EasyPermissions.requestPermissions(getActivity(), getString(R.string.camera_and_location_rationale), RC_CAMERA_AND_LOCATION, ToolUtil.PERMISSIONS_12);
                                Log.i(TAG, "申请权限: 77");
                            } else {
                                Log.i(TAG, "申请权限: 88");
                                EasyPermissions.requestPermissions(getActivity(), getString(R.string.camera_and_location_rationale), RC_CAMERA_AND_LOCATION, ToolUtil.PERMISSIONS);
                            }


                        }
                    });

                    dialog_camera.show();
                } else {
                    //打开图片
                    imageUploadDialog();
                }
            }
        });

        // Four columns with vertical scrolling turned off, so the grid shows all its rows and
        // takes no scroll gestures of its own.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dataBindingUtil.list.setLayoutManager(manager);
        adapter = new MineAdapter(getContext());
        dataBindingUtil.list.setAdapter(adapter);


        ToolUtil.throttleClick(dataBindingUtil.bundleGrade, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // imm is fetched just before getBaby because showAddGradeDialog, reached only
                // through this click, uses it to hide the keyboard.
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                getBaby();

            }
        });

        ToolUtil.throttleClick(dataBindingUtil.groupMeRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                groupDialg();

            }
        });

        ToolUtil.throttleClick(dataBindingUtil.myDevice, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ViewChanger.toPage(getActivity(), MyDeviceActivity.class);
            }
        });


        adapter.setOnItemClickListener(new MineAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Positions 0 and 1 are matched by index, so they depend on the order getDatas
                // uses. Every other entry is matched by comparing its title with a string
                // resource.
                if (position == 0) {
                    toJumpMiniProgram();
                } else if (position == 1) {//修改手机号
                    ViewChanger.toPage(getActivity(), EditPhoneActivity.class);
                } else if (datas.get(position).getTitle().equals(getResources().getString(R.string.duihuan_vip))) {
                    Intent intent = new Intent(getActivity(), ScannerActivity.class);
                    intent.putExtra("title", "");
                    launchScannerActivity.launch(intent);
                } else if (datas.get(position).getTitle().equals(getResources().getString(R.string.look_gongzhonghao))) {
                    showDialog(2);
                } else if (datas.get(position).getTitle().equals(getResources().getString(R.string.online_kefu))) {
                    showDialog(3);
                } else if (datas.get(position).getTitle().equals(getResources().getString(R.string.my_address))) {
                    Intent intent = new Intent(getActivity(), MyAddressActivity.class);
                    startActivity(intent);
                } else if (datas.get(position).getTitle().equals(getResources().getString(R.string.service_me1))) {
                    Intent intent = new Intent(getActivity(), PrivacyListActivity.class);
                    startActivity(intent);
                } else if (datas.get(position).getTitle().equals(getResources().getString(R.string.gycp_me))) {//志愿者评测
                    // checkPermission sets hasPermission only when everything is already granted.
                    // Otherwise it starts a request and this tap returns, so the user taps again
                    // after granting. The lists built by getDatas don't include this title at
                    // present.
                    checkPermission();
                    if (!hasPermission) {
                        return;
                    }
                    if (isOfficer == 2) {//是志愿者
                        Intent intent1 = new Intent(getActivity(), CePinActivity.class);
                        startActivity(intent1);
                    } else {//不是志愿者
                        Intent intent2 = new Intent(getActivity(), CepinScannerActivity.class);
                        intent2.putExtra("title", "请扫描水母星球测评套装中的志愿者卡二维码");
                        startActivity(intent2);
                    }

                } else if (datas.get(position).getTitle().equals(getResources().getString(R.string.yj_me))) {//意见反馈
                    Intent intent = new Intent(getActivity(), OpinIonActivity.class);
                    startActivity(intent);
                }
            }
        });


        // Builds the grid immediately with the default vipLevel so the page isn't empty before the
        // first profile reply arrives.
        getDatas(vipLevel);

        ToolUtil.throttleClick(dataBindingUtil.set, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(getActivity(), SetActivity.class);
                intent.putExtra("cancel_status", cancelStatus);
                intent.putExtra("led_status", ledStatus);
                startActivity(intent);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.toCouponLinearlayout, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ViewChanger.toPage(getActivity(), CouponCenterActivity.class);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.messImage, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With both lists empty there is nothing to show, so a toast replaces the
                // navigation.
                if (systemMessageLists.size() == 0 && kechengMessageLists.size() == 0) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_message));//无消息
                } else {
                    Intent intent = new Intent(getActivity(), UserMessageActivity.class);
                    intent.putExtra("systemCount", systemCount);
                    intent.putExtra("kechengCount", kechengCount);
                    // The casts depend on both lists being ArrayLists of Parcelable elements; see
                    // the note on the fields.
                    intent.putParcelableArrayListExtra("systemMessageLists", (ArrayList<? extends Parcelable>) systemMessageLists);
                    intent.putParcelableArrayListExtra("kechengMessageLists", (ArrayList<? extends Parcelable>) kechengMessageLists);
                    startActivity(intent);
                }
            }
        });


        // Run last, so mBluetoothAdapter is null on devices without Bluetooth and the later null
        // checks skip the enable prompts.
        initBluetooth();

    }

    /**
     * Join-group QR dialog that works like showDialogShop, except that the Android 11+ check reads
     * the stored OkIsRefuse preference rather than the isRefuse field set by onActivityResult.
     */
    private void groupDialg() {
        Dialog dialog = MyDialog.okCancelDialog(getActivity(), R.layout.dialog_intogroup_code);
        dialog.show();
        ImageView cancle = dialog.findViewById(R.id.cancel);
        ImageView download = dialog.findViewById(R.id.download);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ToolUtil.throttleClick(download, new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !SharedPreferencesUtil.getOkIsRefuse(MyApplication.getInstance())) {
                    if (!Environment.isExternalStorageManager()) {//获取全部读取权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, 1024);
                        return;
                    }
                }
                ToolUtil.saveDrawableById(getActivity(), R.mipmap.work_level_code, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
                dialog.dismiss();
            }
        });
    }

    /**
     * 填充孩子
     */
    private void getBaby() {
        // Sends a GET for the user's children and, on status 1, opens the join-class dialog with
        // them. Any other status toasts the server message. The Gson parse sits outside any try,
        // unlike the JSON parsing in the other callbacks.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.FILL_BABY())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String stringBody = result.getBody().toString();
                    Log.i("ressd", stringBody);
                    Gson gson = new Gson();
                    BabyBean babyBean = gson.fromJson(stringBody, BabyBean.class);
                    if (babyBean.getStatus() == 1) {
                        if (lists.size() > 0) {
                            lists.clear();
                        }


                        // The field is pointed at the server's list object, so the cleared old
                        // list is dropped rather than refilled.
                        lists = babyBean.getData();
                        // As in the other callbacks, nothing is shown once the fragment is
                        // detached.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAddGradeDialog(lists);

                            }
                        });
                    } else {

                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.showModelToast(getActivity(), babyBean.getMessage());
                            }
                        });
                    }

                }).setOnException(e -> {
                    e.printStackTrace();
                }).get();

    }

    /**
     * Stays -1 until a child is picked and is not reset when the dialog reopens, so a pick from an
     * earlier dialog carries over. The OK button rejects -1.
     */
    int selectBabyId = -1;//默认没有选择baby

    //加入班级的弹框
    final void showAddGradeDialog(List<BabyBean.DataDTO> lists) {
        // The child list is hidden until the user taps the selector row. Picking an entry hides it
        // again, writes the child's name into the row and stores the id for the bind request.
        Dialog dialog = MyDialog.nonCancelDialogJumpClass(getActivity(), R.layout.add_grade_layout);
        RelativeLayout toSelect = dialog.findViewById(R.id.to_select);
        TextView c_name = dialog.findViewById(R.id.class_name);
        TextView cancel_button = dialog.findViewById(R.id.cancel_button);
        TextView ok_button = dialog.findViewById(R.id.ok_button);
        EditText edit_code = dialog.findViewById(R.id.edit_code);

        MyLinearLayoutManager managerd = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        RecyclerView class_recyclerview = dialog.findViewById(R.id.class_recyclerview);
        LinearLayout list_root = dialog.findViewById(R.id.list_root);
        class_recyclerview.setLayoutManager(managerd);
        GradeItemAdapter adapter = new GradeItemAdapter(getContext());
        class_recyclerview.setAdapter(adapter);

        // The adapter reports both the position and the id. The position indexes the same lists
        // given to setData below to get the name.
        adapter.setOnItemClickListener(new GradeItemAdapter.OnItemClickListener() {
            @Override
            public void selectGradeName(int position, int id) {
                list_root.setVisibility(View.GONE);
                c_name.setText("" + lists.get(position).getName());
                selectBabyId = id;
            }
        });


        adapter.setData(lists);

        toSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_root.setVisibility(View.VISIBLE);
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edit_code.getText().toString().trim();
                // Checks run in this order: child chosen, then code not empty. Each failure toasts
                // and keeps the dialog open.
                if (selectBabyId == -1) {
                    MyToast.showModelToast(getActivity(), "请选择加入班级的儿童");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    MyToast.showModelToast(getActivity(), "请输入要加入的班级号");
                    return;
                }

                // isActive() makes the call a no-op when the keyboard isn't attached; the window
                // token comes from the code field the user was typing in.
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(edit_code.getApplicationWindowToken(), 0);//强制隐藏键盘
                }

                // The dialog is passed on so the request callback can close it on success or
                // failure.
                babyIntoGradeHttp(selectBabyId, code, dialog);
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(edit_code.getApplicationWindowToken(), 0);//强制隐藏键盘
                }
                dialog.dismiss();
            }
        });


        dialog.show();


    }

    /**
     * 孩子加入班级
     *
     * @param selectBabyId
     * @param num
     */
    private void babyIntoGradeHttp(int selectBabyId, String num, Dialog dialog) {
        // Sends a POST with baby_id and num. Status 0 toasts the message and leaves the dialog
        // open so the user can fix the code; any other status toasts and closes it. A JSON parse
        // error or a transport exception also closes it.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "babyIntoGradeHttp: " + selectBabyId + "__" + num);
        requestUtil.http_v4.async(requestUtil.getBIND())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", "" + selectBabyId)
                .addBodyPara("num", "" + num)
                .setOnResponse(result -> {
                    String stringBody = result.getBody().toString();
                    Log.i("babyIntoGradeHttp", stringBody);
                    try {
                        JSONObject object = new JSONObject(stringBody);
                        int status = object.getInt("status");
                        String message = object.getString("message");
                        if (status == 0) {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(getActivity(), message);
                                }
                            });
                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(getActivity(), message);
                                }
                            });
                            // Called on the network callback thread rather than inside the
                            // runOnUiThread block above.
                            dialog.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }).setOnException(e -> {
                    dialog.dismiss();
                    e.printStackTrace();
                }).post();
    }

    /**
     * Created when the fragment is constructed and processes messages on that thread's looper.
     * Only what = 900 is handled; its obj is the list getDatas just filled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 900) {
                // msg.obj is the same list instance getDatas filled, so the field keeps pointing
                // at the list the adapter receives.
                datas = (List<OtherBean>) msg.obj;
                Log.i(TAG, "getDatas handleMessage: " + datas.size());
                adapter.setData(datas);
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The four removals mirror the registrations in initData.
        OutLoginlListener.removeOnOutLoginListener(outListener);
        QiehuanBabyListener.removeOnQiehuanListener(qiehuanListener);
        HeadPhotoListener.removeOnPhotoListener(photoListener);
        JumpBabyFreshListener.removeOnPageFreshListener(pageFreshListener);

        // Drops any pending what = 900 message so it can't reach the adapter after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Registered with JumpBabyFreshListener; its only effect here is a log line.
     */
    JumpBabyFreshListener.PageFreshListener pageFreshListener = new JumpBabyFreshListener.PageFreshListener() {
        @Override
        public void toFreshPage(boolean isRefresh) {
            Log.i(TAG, "toFreshPage: ");
        }
    };


    /**
     * A new portrait bitmap pushed through HeadPhotoListener is shown right away, without waiting
     * for the next profile reply to reload the URL.
     */
    private HeadPhotoListener.PhotoListener photoListener = new HeadPhotoListener.PhotoListener() {
        @Override
        public void toPhoto(Bitmap bitmap) {
            Log.i(TAG, "getQIniuToken toPhoto: ");
            dataBindingUtil.portraitImageView.setImageBitmap(bitmap);

        }
    };

    /**
     * Holds the last child list from getBaby; it is replaced on each successful reply.
     */
    List<BabyBean.DataDTO> lists = new ArrayList<>();

    /**
     * A logout signal with true finishes the host activity; false is ignored.
     */
    OutLoginlListener.OutListener outListener = new OutLoginlListener.OutListener() {
        @Override
        public void out(boolean out) {
            if (out) {
                getActivity().finish();
            }
        }
    };

    /**
     * Registered and removed with the other listeners; a baby-switch signal has no effect on this
     * page.
     */
    QiehuanBabyListener.QiehuanListener qiehuanListener = new QiehuanBabyListener.QiehuanListener() {
        @Override
        public void qiehuan(boolean qiehuan) {
        }
    };

    /**
     * The GPS check runs first on every grant. A first grant only stores the OK-permission flag. A
     * later grant with Bluetooth present but off also shows a dialog that can start the
     * Bluetooth-enable prompt with REQUEST_ENABLE_BT.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        checkGpsIsOpen();//先检查gps是否开启了
        Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted");
        // The flag makes the portrait click skip the rationale dialog next time and go straight to
        // the photo chooser.
        if (!SharedPreferencesUtil.getOkPermission(MyApplication.getInstance())) {
            Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted11");
            SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), true);
        } else {
            Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted22");
            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                CommonDialog1 dialog = new CommonDialog1(getActivity());
                dialog.setMessage(getResources().getString(R.string.ble_title))
                        .setNegtive(getResources().getString(R.string.cancel))
                        .setTitle(getResources().getString(R.string.notifyTitle))
                        .setSingle(false).setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }


    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
      //拒绝权限

        SharedPreferencesUtil.saveOkPermission(MyApplication.getInstance(), false);
        // 用户勾选了不再询问
        // 提示用户手动打开权限
        // 判断是否勾选禁止后不再询问
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i(TAG, "申请权限 toCheckPeimission onPermissionsDendied: 11");
            // When some permission is permanently denied, the system dialog won't appear again, so
            // this dialog points the user to the app's settings page. Either way the stored flag
            // is already false, so the next portrait tap shows the rationale again.
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build().show();
        } else {
            Log.i(TAG, "申请权限 toCheckPeimission onPermissionsDendied: 22");
        }
    }


    //判断Gps是否开启，未开启，弹窗提示开启
    public void checkGpsIsOpen() {
        // With location services on, Bluetooth present and switched off, the enable prompt is
        // started directly. With location off, a confirm dialog offers the location settings
        // screen with REQUEST_CODE_OPEN_GPS.
        if (GpsUtil.isOPen(getContext())) {
            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
            Log.i(TAG, "申请权限: 00");
        } else {
            Log.i(TAG, "申请权限: 没有定位权限");
            // Cancel only closes the dialog, so nothing else happens until the next permission
            // grant or check.
            CommonDialog1 dialog = new CommonDialog1(getActivity());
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
        }
    }

    /**
     * Always tests the PERMISSIONS_12 set. If it is granted, it runs the GPS check and sets
     * hasPermission. Otherwise it asks for the set that matches the SDK level through the
     * fragment, with the result arriving in the PermissionCallbacks methods.
     */
    private void checkPermission() {
        // The same PERMISSIONS_12 set is checked on every SDK level, while the request below picks
        // its set by SDK.
        if (EasyPermissions.hasPermissions(getActivity(), ToolUtil.PERMISSIONS_12)) {
            Log.i(TAG, "申请权限: 66");
            checkGpsIsOpen();
            hasPermission = true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //安卓12，开关蓝牙
                EasyPermissions.requestPermissions(HpMeFragment.this, getString(R.string.camera_and_location_rationale), RC_CAMERA_AND_LOCATION, ToolUtil.PERMISSIONS_12);
                Log.i(TAG, "申请权限: 77");
            } else {
                Log.i(TAG, "申请权限: 88");
                EasyPermissions.requestPermissions(HpMeFragment.this, getString(R.string.camera_and_location_rationale), RC_CAMERA_AND_LOCATION, ToolUtil.PERMISSIONS);
            }
            Log.i(TAG, "申请权限: 99");
        }
    }

    public boolean isWxAppInstalled(Context context) {

        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

        // Registers the app id with the SDK instance before asking whether the client app is
        // installed; a missing app shows a toast and returns false.
        msgApi.registerApp("YOUR_WX_APP_ID");



        boolean isW = msgApi.isWXAppInstalled();

        if(!isW){
            MyToast.showModelToast1(getActivity(),"请先安装微信");
        }
        return isW;

    }

    /**
     * Returns early when the client app isn't installed, so the launch intent below is non-null.
     * It opens the client app as a new launcher task, then sends a release-build mini program
     * request through a second SDK instance created with the app id.
     */
    private void toJumpMiniProgram() {
        if(!isWxAppInstalled(getContext())){
            Log.i(TAG, "toJumpMiniProgram: 返回");
            return;
        }
        // 通过包名获取要跳转的app，创建intent
        PackageManager packageManager = getActivity().getPackageManager();
        Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(it.getComponent());
        startActivity(intent);

        //开始跳转小程序
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
        // userName takes the mini program's original id, and miniprogramType chooses the release
        // build over the development or trial builds.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);

    }

    //显示沉浸式
    private void fullScreen(Activity activity) {
        // On API 21 and later the content is laid out behind a transparent status bar. On 19 and
        // 20 the translucent-status flag is OR-ed into the existing window flags. Below 19 nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //21版本以上
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                //19版本以上
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }

    /**
     * Caches the Bluetooth adapter for the permission and GPS flows. A null adapter means the
     * device has no Bluetooth; the toast reports that and later code skips every enable prompt.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 查看系统和课程消息
     */
    private void getMessageData() {
        // Sends a GET for the message summary. On status 1 it replaces both message lists and both
        // counters, then shows the badge on the UI thread. Any other status toasts the server
        // message.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getMESSAGE())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String stringBody = result.getBody().toString();
                    Log.i("getMessageData repose", stringBody);

                    try {
                        JSONObject jsonObject = new JSONObject(stringBody);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            Gson gson = new Gson();
                            MessageBean messageBean = gson.fromJson(stringBody, MessageBean.class);
                            if (systemMessageLists.size() > 0) {
                                systemMessageLists.clear();
                            }
                            if (kechengMessageLists.size() > 0) {
                                kechengMessageLists.clear();
                            }
                            // The fields are replaced with the parsed lists, so the clear() calls
                            // above only empty the old lists before they are dropped.
                            systemMessageLists = messageBean.getData().getSystem();
                            kechengMessageLists = messageBean.getData().getCourse();
                            kechengCount = messageBean.getData().getCountCourse();
                            systemCount = messageBean.getData().getCountSystem();
                            if (getActivity() == null) {
                                return;
                            }

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The badge follows the server's counts rather than the list
                                    // sizes: for example, kechengCount 0 and systemCount 2 shows
                                    // it, and both 0 hides it.
                                    if (kechengCount > 0 || systemCount > 0) {//有消息数量，
                                        dataBindingUtil.messageVisible.setVisibility(View.VISIBLE);
                                    } else {//没有消息数
                                        dataBindingUtil.messageVisible.setVisibility(View.GONE);
                                    }
                                }
                            });

                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(getActivity(), message);
                                }
                            });
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }).setOnException(e -> {
                    e.printStackTrace();
                }).get();
    }
}
