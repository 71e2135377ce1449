/*
 * Drives the profile ("me") screen: it loads the user's stats and level, the selected baby's name
 * and portrait, and the unread message counts, then renders them into the bound views. Each server
 * call goes through requestUtil with the saved access_token. Responses run in callbacks that post
 * view changes through runOnUiThread, while the menu list goes to the adapter through a Handler
 * message. Fields set by responses, such as vipLevel, ratioGap, cancelStatus and the message
 * lists, are later read by click handlers, so clicks made before the first response see default
 * values. The same screen also handles the avatar source dialog with its camera and storage
 * permission requests, scanning an invite code to redeem VIP, and saving a QR or service image to
 * storage behind the all-files-access setting.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.Manifest;
import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.databinding.FragmentHpMe1Binding;
import com.sellelia.focusapp.home.listener.QiehuanBabyListener;
import com.sellelia.focusapp.home.model.MessageBean;
import com.sellelia.focusapp.home.view.activity.UserMessageActivity;
import com.sellelia.focusapp.listener.HeadPhotoListener;
import com.sellelia.focusapp.listener.JumpBabyFreshListener;
import com.sellelia.focusapp.login.view.activity.JumpBabyActivity;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.me.view.fragment.adapter.MineAdapter;
import com.sellelia.focusapp.me.view.fragment.bean.MineBean;
import com.sellelia.focusapp.me.view.fragment.bean.OtherBean;
import com.sellelia.focusapp.me.view.fragment.listener.OutLoginlListener;
import com.sellelia.focusapp.record.view.activity.RecordActivity;
import com.sellelia.focusapp.utils.PhotoUtils;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.comm.viewshared.ViewChanger;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.vip.MyOrderActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseFragment with this screen's binding; dataBindingUtil, used for every view here, is
 * inherited from that base class.
 */
public class HpMeFragment1 extends BaseFragment<FragmentHpMe1Binding> {
    private static final String TAG = "HpMeFragment";
    /**
     * Set just before the camera is launched: a file Uri first, replaced by a FileProvider content
     * Uri from API 24 (N).
     */
    public static Uri imageUri;
    public static Uri cropImageUri;
    /**
     * Built once, when the class is initialised, under the external storage root; the camera flow
     * uses it as the capture target.
     */
    public static File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");

    public static File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private String video_url = "";

    /**
     * Assigned in initView; every request method reads access_token from it, so initView has to
     * run before any of them.
     */
    SharedPreferences sharedPreferences;
    /**
     * One instance is shared by every request in the fragment; it supplies both the endpoint
     * strings and the async http client.
     */
    final RequestUtil requestUtil = new RequestUtil();
    /**
     * Parallel to icons: getDatas replaces both arrays with 5 entries for VIP levels or 6
     * otherwise, and entry i of each forms one menu item.
     */
    private String[] strings = new String[6];
    private int[] icons = new int[6];
    /**
     * Backing list for the menu grid; the item click handler reads titles from it by adapter
     * position.
     */
    private List<OtherBean> datas = new ArrayList<>();
    private MineAdapter adapter;
    /**
     * Replaced by the lists from each successful message response and passed on to
     * UserMessageActivity as parcelable extras.
     */
    private List<MessageBean.DataDTO.SystemDTO> systemMessageLists = new ArrayList<>();
    private List<MessageBean.DataDTO.CourseDTO> kechengMessageLists = new ArrayList<>();
    /**
     * Filled by getMyMessage and shown as-is in the time view.
     */
    String playTime;
    private String experience;
    /**
     * Taken from the profile response and forwarded unchanged to SetActivity as "cancel_status".
     */
    private int cancelStatus;
    /**
     * When either this or systemCount is above zero, the unread marker is shown.
     */
    int kechengCount=0;//课程消息数量
    int systemCount=0;//系统消息数量

    /**
     * Created with the no-argument constructor, so it handles messages on the Looper of the thread
     * that builds the fragment; getDatas runs inside the response callback and sends the list
     * here, so that adapter.setData runs on this handler's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 900 is the only code used, and getDatas sends it.
            if (msg.what == 900) {
                // msg.obj is the same list object getDatas filled, so this assignment keeps datas
                // pointing at the list it already holds.
                datas = (List<OtherBean>) msg.obj;
                Log.i(TAG, "getDatas handleMessage: " + datas.size());
                adapter.setData(datas);
            }
        }
    };

    /**
     * Applies the transparent status bar as a side effect before returning the layout, so
     * getActivity() must already be non-null at this point.
     */
    @Override
    protected int getLayoutId() {
        //设置沉浸式状态
        fullScreen(getActivity());

        return R.layout.fragment_hp_me1;
    }

    /**
     * Nothing is deferred here; loading happens in initData and onResume.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * From API 21, drops the translucent status flag and paints the status bar with the given
     * colour resource; the light-status-bar bit asks for dark icons and takes effect only from API
     * 23.
     */
    public void initSystemBar(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, id));
            View decor = window.getDecorView();
            // OR-ing keeps any visibility flags already set, such as the layout flags from
            // fullScreen.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void initView(View view) {
        // Sets the status bar to R.color.rant.
        initSystemBar(getActivity(),R.color.rant);
        // Private preferences file that holds access_token for all requests made here.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);



    }

    /**
     * Each resume refreshes the baby's name and portrait and the unread marker; the profile itself
     * is loaded in initData and when the page-fresh listener fires.
     */
    @Override
    public void onResume() {
        super.onResume();
        geSingleBaby();
        getMessageData();
    }

    /**
     * GET on the MINE endpoint. On status 1 it stores the profile fields, rebuilds the menu for
     * the user's level, and fills the stat views on the UI thread. Any other status shows the
     * server message instead. Network failures are only printed.
     */
    private void getMyMessage() {
        // Falls back to requestUtil's default token when none has been saved.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getMINE()).addHeader("access-token", access_token)
                .setOnResponse(httpResult -> {
                        String string = httpResult.getBody().toString();
                        Log.i("getMyMessage repose", string);
                            // Assumes the body is JSON in MineBean's shape; a body Gson cannot map
                            // throws inside the callback.
                            MineBean mineBean = new Gson().fromJson(string, MineBean.class);
                            // Status 1 means success; every other value goes to the message toast.
                            if (mineBean.getStatus() == 1) {
                                playTime = mineBean.getData().getPlay_time();
                                experience = String.valueOf(mineBean.getData().getExperience());
                                int countTime = mineBean.getData().getCountTime();
                                int total = mineBean.getData().getTotal();
                                String ratio = mineBean.getData().getRatio();
                                int user_id = mineBean.getData().getUser_id();
                                String phone = mineBean.getData().getPhone();
                                long validity_identity = mineBean.getData().getValidity_identity();

                                cancelStatus = mineBean.getData().getCancelStatus();
                                // This level decides both the menu layout in getDatas and the VIP
                                // banner below; 11 and above counts as VIP.
                                int level = mineBean.getData().getLevel();
                                //是否是vip
                                vipLevel = level;
                                // getDatas reads resources, so it only runs while the fragment
                                // is attached.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Runs on the callback thread; it hands the rebuilt list to the
                                // handler instead of touching the adapter directly.
                                getDatas(level);
                                Log.i(TAG, "requestUserInfo: " + level+"__"+validity_identity);
                                // Current time in whole seconds, matching the unit that
                                // validity_identity is compared in below.
                                long currentTimeSeconds = System.currentTimeMillis() / 1000;
                                List<String> promotion = mineBean.getData().getPromotion();
                                // Checked again because the fragment can detach while getDatas
                                // runs.
                                if (getActivity() == null) {
                                    return;
                                }
                                // View changes have to run on the main thread, so they are posted
                                // from the callback.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //时间
                                        dataBindingUtil.time.setText("" + playTime);
                                        dataBindingUtil.count.setText("" + countTime);
                                        dataBindingUtil.cishu.setText("" + total);
                                        dataBindingUtil.naohuaixishuText.setText("" + ratio);
                                        // Persists the user id and phone through
                                        // SharedPreferencesUtil each time the profile loads.
                                        SharedPreferencesUtil.saveUserId(getActivity(), user_id);
                                        SharedPreferencesUtil.savePhone(getActivity(), phone);
                                        // A VIP hides the open-VIP button; the button's click
                                        // handler also checks vipLevel < 11 before it launches the
                                        // scanner.
                                        if (vipLevel >= 11) {//vip
                                            //去开通gone
                                            dataBindingUtil.kaitong.setVisibility(View.GONE);
                                            //有效期与当前时间比较
                                            int validState = validity_identity < currentTimeSeconds ? -1 : (validity_identity == currentTimeSeconds ? 0 : 1);
                                            dataBindingUtil.vipText.setText(""+mineBean.getData().getLevelName());
                                        } else {
                                            dataBindingUtil.kaitong.setVisibility(View.VISIBLE);
                                            //显示的是等级
                                            dataBindingUtil.vipText.setText("" + mineBean.getData().getLevelName());
                                        }
                                        // promotion may hold 0, 1 or 2+ entries: entry 0 is shown
                                        // as the promo name, and entry 1 is parsed as the gap used
                                        // for the progress bar.
                                        if (promotion.size() >= 1) {
                                            dataBindingUtil.promoName.setText("" + promotion.get(0));
                                        }
                                        if (promotion.size() >= 2) {
                                            // Both strings must parse as floats or parseFloat
                                            // throws NumberFormatException. progress =
                                            // ratio*100/(ratio+gap), e.g. ratio 3 and gap 1 give
                                            // 300/4 = 75; if both are 0 the result is NaN, which
                                            // casts to 0.
                                            float radio = Float.parseFloat(mineBean.getData().getRatio());
                                            // Kept in a field so the jinjiRoot click can pass it,
                                            // cut to an int, to JinjiActivity.
                                            ratioGap = Float.parseFloat(promotion.get(1));
                                            int progress = (int) (radio * 100f / (radio + ratioGap));
                                            Log.i(TAG, "progress: " + radio + "__" + ratioGap + "__" + progress);
                                            dataBindingUtil.raProgress.setProgress(progress);
                                        }
                                    }
                                });


                            } else {
                                // MyToast may throw when called from the callback thread. The
                                // fallback shows a plain Toast on the main thread instead.
                                try {
                                    MyToast.showModelToast(getActivity(), mineBean.getMessage());
                                } catch (Exception e) {
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(() -> Toast.makeText(activity, mineBean.getMessage(), Toast.LENGTH_SHORT).show());
                                    }
                                }
                            }
                }).setOnException(throwable -> throwable.printStackTrace()).get();
    }

    /**
     * Builds the menu for a level: 11 and above gets 5 items without the redeem-VIP entry, lower
     * levels get 6 with it at index 2. The two arrays are zipped into OtherBean items and sent to
     * the handler with code 900. It reads string resources, so the fragment must be attached.
     */
    private void getDatas(int level) {
        if (level >= 11) {
            // 11及以上为vip等级
            Log.i(TAG, "getDatas: ee" + level);

            icons = new int[]{R.drawable.icon_wddd,R.drawable.icon_wxx, R.drawable.icon_gzh,
                    R.drawable.icon_zxkf, R.drawable.icon_zxkff};
            strings = new String[]{getResources().getString(R.string.my_order),
                    getResources().getString(R.string.update_phone),
                    getResources().getString(R.string.look_gongzhonghao),
                    getResources().getString(R.string.online_kefu),
                    getResources().getString(R.string.my_address)};
            Log.i(TAG, "getDatas: " + datas.size() + "__" + strings.length);
            // datas is reused on every profile refresh, so it is emptied first; without this each
            // refresh would append another 5 or 6 items.
            if (datas.size() > 0) {
                datas.clear();
            }
            // Loops over strings.length and indexes icons with the same i, so both arrays must
            // keep equal length and matching order.
            for (int i = 0; i < strings.length; i++) {
                OtherBean otherBean = new OtherBean();
                otherBean.setIcon(icons[i]);
                otherBean.setTitle(strings[i]);
                datas.add(otherBean);
            }
            Log.i(TAG, "getDatas: " + datas.size());
            // Message.obtain takes a pooled Message instead of allocating a new one.
            Message message = Message.obtain();
            message.obj = datas;
            message.what = 900;
            handler.sendMessage(message);
        } else {
            Log.i(TAG, "getDatas: dd" + level);
            // Same first two items as the VIP menu, then the redeem-VIP item, so every later item
            // sits one position further on than in the VIP list.
            icons = new int[]{R.drawable.icon_wddd,R.drawable.icon_wxx, R.drawable.icon_vip,
                    R.drawable.icon_gzh, R.drawable.icon_zxkf, R.drawable.icon_zxkff};
            strings = new String[]{
                    getResources().getString(R.string.my_order),
                    getResources().getString(R.string.update_phone),
                    getResources().getString(R.string.duihuan_vip),
                    getResources().getString(R.string.look_gongzhonghao),
                    getResources().getString(R.string.online_kefu),
                    getResources().getString(R.string.my_address)};


            if (datas.size() > 0) {
                datas.clear();
            }
            for (int i = 0; i < strings.length; i++) {
                OtherBean otherBean = new OtherBean();
                otherBean.setIcon(icons[i]);
                otherBean.setTitle(strings[i]);
                datas.add(otherBean);
            }
            Message message = Message.obtain();
            message.obj = datas;
            message.what = 900;
            handler.sendMessage(message);
        }
    }

    /**
     * Handles the return from the all-files-access settings page, launched with code 1024 from
     * showDialog. On API 30+ it records whether access was granted; isRefuse = true makes later
     * saves skip opening the settings page again.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + requestCode);
        if (requestCode == 1024) {
            //是否有权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    //已授权
                    Log.i(TAG, "onActivityResult: 授权");
                    isRefuse = false;
                } else {
                    Log.i(TAG, "onActivityResult: 拒绝");
                    isRefuse = true;
                }
            }
        }
    }

    /**
     * 尺寸压缩
     */
    private Bitmap ImageSizeCompress(Uri uri) {
        InputStream input = null;
        InputStream input1 = null;
        try {
            // 读入图片尺寸
            input = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;//只读边，不读内容
            BitmapFactory.decodeStream(input, null, options);

            // 计算缩放比
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int h = dm.heightPixels;
            int w = dm.widthPixels;
            int hh = options.outHeight;
            int ww = options.outWidth;

            // Float division, then ceil, so any overshoot rounds up: a 4000x3000 image on a
            // 1080x2340 screen gives ceil(3000/2340)=2 and ceil(4000/1080)=4, so scale is 4.
            int scaleHeight = (int) Math.ceil((float) hh / h);
            int scaleWidth = (int) Math.ceil((float) ww / w);
            int scale = Math.max(scaleHeight, scaleWidth);

            // A scale of 1 or less leaves inSampleSize at its default, so smaller images are never
            // upscaled; BitmapFactory rounds a sample size that is not a power of two down, so 3
            // becomes 2.
            if (scale > 1) {
                options.inSampleSize = scale;//如果>1,按照比例进行缩放
            }

            // Reset so the second decode returns pixels instead of only filling in the dimensions.
            options.inJustDecodeBounds = false;
            //重新读入图片
            input1 = getContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input1, null, options);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (input1 != null) {
                    input1.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    //是否拒绝了所有文件访问权限
    private boolean isRefuse = false;
    /**
     * Gap to the next promotion level, set by the profile response; it stays 0 until a response
     * with two promotion entries arrives.
     */
    float ratioGap;
    /**
     * Stays 0 until the first profile response, so until then the user counts as non-VIP.
     */
    int vipLevel;

    /**
     * Shows a dialog with an image picked by i: 2 shows the QR code image and 3 the service image.
     * The confirm button saves that same drawable as a JPEG. Other values of i show the layout's
     * default image and save nothing.
     */
    private void showDialog(int i) {
        Dialog dialog = MyDialog.okCancelDialog(getActivity(), R.layout.dialog_train_qrcode);
        dialog.show();
        Button confirmButton = dialog.findViewById(R.id.dialogGoBackButton);
        ImageView imageView = dialog.findViewById(R.id.noPowerIconImageView);
        if (i == 2) {
            imageView.setImageBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.train_img_qrcode));
        } else if (i == 3) {
            imageView.setImageBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.kefu));
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 30+ without all-files access, and not yet refused, it opens the settings
                // page and returns; if the user has refused, it goes on to try the save anyway.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isRefuse) {
                    if (!Environment.isExternalStorageManager()) {
                        //未获得所有文件访问权限，去设置页申请
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        // Code 1024 matches onActivityResult. The dialog stays open, so the user
                        // taps the button again after granting access.
                        startActivityForResult(intent, 1024);
                        return;
                    }
                }

                if (i == 2) {
                    //保存到本地
                    ToolUtil.saveDrawableById(getActivity(), R.drawable.train_img_qrcode, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
                } else if (i == 3) {
                    //保存到本地
                    ToolUtil.saveDrawableById(getActivity(), R.drawable.kefu, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);

                }
                // Dismissed only after a save attempt, not on the settings-page path above.
                dialog.dismiss();

            }
        });
    }

    /**
     * Registered in initData and removed in onDestroy; the callback only logs.
     */
    private HeadPhotoListener.PhotoListener photoListener = new HeadPhotoListener.PhotoListener() {
        @Override
        public void toPhoto(Bitmap bitmap) {

            Log.i(TAG, "onActivityResult toPhoto: ");
        }
    };

    /**
     * Wires up the screen: registers the static listeners, the scanner result launcher, every
     * click handler and the menu adapter, then starts the first profile request.
     * registerForActivityResult must be called before the fragment is started, so this has to run
     * while the fragment is being created.
     */
    @Override
    protected void initData() {
        JumpBabyFreshListener.addOnPageFreshListener(pageFreshListener);
        HeadPhotoListener.addOnPhotoListener(photoListener);

        launchScannerActivity = registerForActivityResult(
                new ActivityResultContracts
                        .StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Cancelled or failed scans are ignored.
                        if (result.getResultCode()== Activity.RESULT_OK){
                            String scanResult = result.getData().getStringExtra("scanResult");
                            Log.i(TAG, "onActivityResult: "+scanResult);
                            // The invite code is taken as the last 10 characters of the scanned
                            // text. Results shorter than 10 are ignored. A null scanResult or
                            // missing data intent throws NullPointerException.
                            if (scanResult.length() < 10) {
                                return;
                            }
                            // For example, a scan of "CODE1234567890" gives the invite code
                            // "1234567890".
                            String invited_code = scanResult.substring(scanResult.length() - 10);
                            String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
                            // The code goes both into the URL path and into the "invite_id" body
                            // field, and the request is sent with PUT.
                            requestUtil.http.async(requestUtil.getSCAN()+"/"+invited_code)
                                    .addHeader("access-token", access_token)
                                    .addBodyPara("invite_id", invited_code + "")
                                    .setOnResponse(httpResult -> {
                                            String stringBody = httpResult.getBody().toString();
                                            Log.i(TAG, "stringBody: " + stringBody);
                                            try {
                                                JSONObject jsonObject = new JSONObject(stringBody);
                                                int code = jsonObject.getInt("status");
                                                String message = jsonObject.getString("message");
                                                // Success and failure both show the server's
                                                // message; only status decides which branch runs,
                                                // and neither branch changes any state.
                                                if (code == 1) {//成功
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

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                    }).setOnException(throwable -> throwable.printStackTrace()).put();
                        }
                    }
                });

        //查看报告
        dataBindingUtil.reportRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens RecordActivity for the report.
                startActivity(new Intent(getActivity(), RecordActivity.class));
            }
        });

        dataBindingUtil.fragmentVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Tapping the portrait opens the camera/album choice sheet.
        dataBindingUtil.portraitImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageUploadDialog();
            }
        });


        //开通，去扫码
        dataBindingUtil.kaitong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-VIP levels may redeem, in line with the button being hidden for VIP.
                if (vipLevel<11){
                    Intent intent = new Intent(getActivity(), ScannerActivity.class);
                    launchScannerActivity.launch(intent);
                }


            }
        });


        // Four columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        dataBindingUtil.list.setLayoutManager(gridLayoutManager);

        // The adapter starts empty and gets items when the handler delivers the list built by
        // getDatas.
        adapter = new MineAdapter(getContext());
        dataBindingUtil.list.setAdapter(adapter);
        adapter.setOnItemClickListener(new MineAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Positions 0 and 1 are the same in both menus; other items are matched by title
                // because the VIP list drops one entry and shifts the rest. Titles with no branch
                // here, such as the address item, do nothing.
                if (position == 0) {
                    //我的订单
                    ViewChanger.toPage(getActivity(), MyOrderActivity.class);
                } else if (position == 1) {
                    //修改手机号
                    ViewChanger.toPage(getActivity(), EditPhoneActivity.class);
                } else {
                    if (datas.get(position).getTitle().equals(getResources().getString(R.string.duihuan_vip))) {
                        //去扫码
                        Intent intent = new Intent(getActivity(), ScannerActivity.class);
                        launchScannerActivity.launch(intent);
                    } else if (datas.get(position).getTitle().equals(getResources().getString(R.string.look_gongzhonghao))) {
                        //弹出公众号
                        showDialog(2);
                    } else if (datas.get(position).getTitle().equals(getResources().getString(R.string.online_kefu))) {
                        //弹出客服
                        showDialog(3);
                    }
                }
            }
        });
        //获取我的信息
        getMyMessage();


        //进阶
        dataBindingUtil.jinjiRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the ratio and promo text currently shown, plus the gap cut to an int,
                // e.g. 2.7 becomes 2.
                Intent intent = new Intent(getActivity(), JinjiActivity.class);
                String nao_xishu = dataBindingUtil.naohuaixishuText.getText().toString().trim();
                String promo = dataBindingUtil.promoName.getText().toString().trim();
                intent.putExtra("nao_xishu",nao_xishu);
                intent.putExtra("promo",promo);
                int chazhi = (int) ratioGap;
                intent.putExtra("chazhi",chazhi);
                startActivity(intent);
            }
        });

        dataBindingUtil.radioDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //系数明细
                Intent intent = new Intent(getActivity(), RatioDetailActivity.class);
                startActivity(intent);

            }
        });

        dataBindingUtil.set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //set
                Intent intent = new Intent(getActivity(), SetActivity.class);
                intent.putExtra("cancel_status", cancelStatus);
                startActivity(intent);
            }
        });

        dataBindingUtil.messageRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a toast only when both lists are empty; otherwise both branches open the
                // message page with the same extras.
                if (systemMessageLists.size() == 0) {
                    if (kechengMessageLists.size() == 0) {
                        //无消息
                        MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_message));
                    } else {
                        //去消息页
                        Intent intent = new Intent(getActivity(), UserMessageActivity.class);
                        intent.putExtra("systemCount", systemCount);
                        intent.putExtra("kechengCount", kechengCount);
                        // The cast needs ArrayLists: the initial lists are, and Gson's default for
                        // List fields is ArrayList.
                        intent.putParcelableArrayListExtra("systemMessageLists", (ArrayList<? extends Parcelable>) systemMessageLists);
                        intent.putParcelableArrayListExtra("kechengMessageLists", (ArrayList<? extends Parcelable>) kechengMessageLists);
                        startActivity(intent);
                    }
                } else {
                    //去消息页
                    Intent intent = new Intent(getActivity(), UserMessageActivity.class);
                    intent.putExtra("systemCount", systemCount);
                    intent.putExtra("kechengCount", kechengCount);
                    intent.putParcelableArrayListExtra("systemMessageLists", (ArrayList<? extends Parcelable>) systemMessageLists);
                    intent.putParcelableArrayListExtra("kechengMessageLists", (ArrayList<? extends Parcelable>) kechengMessageLists);
                    startActivity(intent);


                }
            }
        });


        //基本信息
        dataBindingUtil.jupmBaby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewChanger.toPage(getActivity(), JumpBabyActivity.class);

            }
        });
        // Each static registration made here is paired with a removal in onDestroy.
        QiehuanBabyListener.addOnQiehuanListener(qiehuanListener);

        //退出登录
        OutLoginlListener.addOnOutLoginListener(outListener);


    }

    /**
     * Created in initData; used by the open-VIP button and the redeem menu item to start
     * ScannerActivity.
     */
    private ActivityResultLauncher<Intent> launchScannerActivity;

    /**
     * Unregisters all four static listeners so their registries stop referencing this fragment,
     * and drops pending handler messages so setData is not called after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OutLoginlListener.removeOnOutLoginListener(outListener);
        QiehuanBabyListener.removeOnQiehuanListener(qiehuanListener);
        HeadPhotoListener.removeOnPhotoListener(photoListener);

        JumpBabyFreshListener.removeOnPageFreshListener(pageFreshListener);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * When fired, reloads the whole profile, including level, menu and stats.
     */
    JumpBabyFreshListener.PageFreshListener pageFreshListener = new JumpBabyFreshListener.PageFreshListener() {
        @Override
        public void toFreshPage(boolean isFresh) {
            Log.i(TAG, "toFreshPage: ");
            //切换宝贝后刷新
            getMyMessage();
        }
    };


    /**
     * On a baby switch (true), reloads only the baby's name and portrait.
     */
    QiehuanBabyListener.QiehuanListener qiehuanListener = new QiehuanBabyListener.QiehuanListener() {
        @Override
        public void qiehuan(boolean is_qiehuan) {
            if (is_qiehuan) {
                //切换宝贝，刷新我的页面
                geSingleBaby();
            }
        }
    };

    /**
     * On a successful logout (true), finishes the host activity.
     */
    OutLoginlListener.OutListener outListener = new OutLoginlListener.OutListener() {
        @Override
        public void out(boolean isOut) {
            if (isOut) {
                //退出成功
                getActivity().finish();
            }
        }
    };

    /**
     * GET on the MESSAGE endpoint. On status 1 it replaces both message lists and counts, then
     * shows or hides the unread marker on the UI thread; any other status shows the server
     * message.
     */
    private void getMessageData() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getMESSAGE())
                .addHeader("access-token", access_token).setOnResponse(httpResult -> {
                        String string = httpResult.getBody().toString();
                        Log.i("getMessageData repose", string);
                            MessageBean messageBean = new Gson().fromJson(string, MessageBean.class);
                            Log.i(TAG, "getRecdord: " + messageBean.toString());
                            if (messageBean.getStatus() == 1) {
                                // The old lists are emptied before the fields are pointed at the
                                // lists from the response.
                                if (systemMessageLists.size() > 0) {
                                    systemMessageLists.clear();
                                }

                                if (kechengMessageLists.size() > 0) {
                                    kechengMessageLists.clear();
                                }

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
                                        // The marker depends only on the counts, not on the list
                                        // sizes.
                                        if (kechengCount > 0 || systemCount > 0) {
                                            dataBindingUtil.messageVisible.setVisibility(View.VISIBLE);
                                        } else {
                                            dataBindingUtil.messageVisible.setVisibility(View.GONE);
                                        }
                                    }
                                });

                            } else {
                                try {
                                    MyToast.showModelToast(getActivity(), messageBean.getMessage());
                                } catch (Exception e) {
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(() -> Toast.makeText(activity, messageBean.getMessage(), Toast.LENGTH_SHORT).show());
                                    }
                                }
                            }
                }).setOnException(throwable -> throwable.printStackTrace()).get();
    }


    /**
     * GET for the saved baby id, appended to the FILL_BABY path. Status 0 shows the server
     * message; any other status is read as success and must include a "data" object with "sex" and
     * "name".
     */
    private void geSingleBaby() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getContext());
        requestUtil.http.async(requestUtil.FILL_BABY() + "/" + bobyId)
                .addHeader("access-token", access_token).setOnResponse(httpResult -> {
                        String stringBody = httpResult.getBody().toString();
                        Log.i("geSingleBaby single", stringBody);
                        try {
                            JSONObject jsonObject = new JSONObject(stringBody);
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            // Only 0 counts as failure here, while getMyMessage and getMessageData
                            // check for 1 instead.
                            if (status == 0) {
                                try {
                                    MyToast.showModelToast(getActivity(), message);
                                } catch (Exception e) {
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
                                    }
                                }
                            } else {
                                JSONObject data = jsonObject.getJSONObject("data");
                                int sex = data.getInt("sex");
                                String name = data.getString("name");
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 2 sets the girl portrait and 1 the boy portrait; any
                                        // other value keeps the current image. The name is set in
                                        // every case.
                                        if (sex == 2) {//女
                                            Log.i(TAG, "geSingleBaby run1: ");
                                            dataBindingUtil.portraitImageView.setImageBitmap(BitmapFactory
                                                    .decodeResource(getResources(), R.drawable.baby_portrait_girl));
                                        } else if (sex == 1) {
                                            Log.i(TAG, "geSingleBaby run2: ");
                                            dataBindingUtil.portraitImageView.setImageBitmap(BitmapFactory
                                                    .decodeResource(getResources(), R.drawable.baby_portrait_boy));
                                        }
                                        Log.i(TAG, "geSingleBaby run3: "+name);
                                        dataBindingUtil.nameText.setText(name);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }).setOnException(throwable -> throwable.printStackTrace()).get();
    }


    /**
     * 设置沉浸式状态
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(localLayoutParams);
            }
        }
    }

    /**
     * Builds a full-width dialog docked to the bottom with camera, album and cancel options; each
     * option dismisses the dialog before it acts.
     */
    private void imageUploadDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.dialog_normal, null);
        TextView camera = inflate.findViewById(R.id.camera);
        TextView photo = inflate.findViewById(R.id.photo);
        TextView cancel = inflate.findViewById(R.id.cancel_button);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Checks or requests permissions before launching the camera.
                autoObtainCameraPermission();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                autoObtainStoragePermission();
            }
        });
        dialog.show();
    }


    /**
     * Code 3 comes from autoObtainCameraPermission and code 4 from autoObtainStoragePermission.
     * Only grantResults[0] is checked, which for code 3 is the CAMERA entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {//相机权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ToolUtil.hasSdcard()) {
                    // The file Uri is used as-is below API 24; from N a content Uri is needed, and
                    // its authority must match a FileProvider declared for the app.
                    imageUri = Uri.fromFile(fileUri);
                    //通过FileProvider创建一个content类型的Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(getActivity(), "com.sellelia.focusapp.fileProvider", fileUri);
                    }
                    // Starts the camera with request code 161; the album uses 160.
                    PhotoUtils.takePicture(getActivity(), imageUri, 161);
                } else {
                    MyToast.showModelToast(getActivity(), "设备没有SD卡！");
                }
            } else {
                MyToast.showModelToast(getActivity(), "请允许打开相机！");
            }
        } else if (requestCode == 4) {//存储权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhotoUtils.openPic(getActivity(), 160);
            } else {
                MyToast.showModelToast(getActivity(), "请允许打操作SDCard！");
            }
        }

    }

    /**
     * Launches the camera only when both CAMERA and READ_EXTERNAL_STORAGE are granted; otherwise
     * it requests both with code 3, and onRequestPermissionsResult takes over from there.
     */
    private void autoObtainCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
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
        } else {
            // The rationale check is true once the user has denied the camera before; after the
            // toast the request is still made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission.CAMERA)) {
                MyToast.showModelToast(getActivity(), "您已经拒绝过一次");
            }
            requestPermissions(new String[]{permission.CAMERA, permission.READ_EXTERNAL_STORAGE}, 3);
        }
    }

    /**
     * Opens the album with code 160 if READ_EXTERNAL_STORAGE is granted; otherwise it requests it
     * with code 4.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            PhotoUtils.openPic(getActivity(), 160);
        }
    }
}
