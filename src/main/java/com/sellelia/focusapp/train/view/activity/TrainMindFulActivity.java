/*
 * Screen for one training course: it loads the course detail and the current check-in days from
 * the server, shows them, and lets the user check in on an open day by uploading a photo. The
 * check-in path runs from a tap on a day through an optional all-files-access screen, a
 * camera-or-gallery dialog, a crop step and a Qiniu upload token request, then the upload itself,
 * and finally a PUT that records the uploaded image URL. Request codes 166, 167, 168 and 1024 tie
 * each launched screen to its branch in onActivityResult. The static photo URIs and signSectionId
 * carry state between these asynchronous steps. A successful check-in reloads the detail and
 * notifies the shared SportRefreshListener.
 */
package com.sellelia.focusapp.train.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.ejlchina.okhttps.AHttpTask;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.course.controller.TrainMindfulTabAdapter;
import com.sellelia.focusapp.databinding.TrainMindfulActivityBinding;
import com.sellelia.focusapp.listener.SportRefreshListener;
import com.sellelia.focusapp.train.adapter.SportHeadAdapter;
import com.sellelia.focusapp.train.bean.TrainMindFulBean;
import com.sellelia.focusapp.utils.PhotoUtils;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class TrainMindFulActivity extends BaseActivity<TrainMindfulActivityBinding> {
    /**
     * Assigned in initView and read by every request for the stored access token, so it must be
     * set before getCourseDetail runs.
     */
    private   SharedPreferences sharedPreferences ;

    /**
     * Attachment URL from the last successful detail response; the annex button passes it to
     * AnnexActivity, and it stays empty until a response arrives.
     */
    private String annexUrl = "";
    private final RequestUtil requestUtil=new RequestUtil();
    /**
     * Read from the "course_id" intent extra and defaults to 0 when the extra is absent; it is
     * appended to the detail and sign URLs and passed to the tab adapter and the record screen.
     */
    private int course_id;

    /**
     * Check-in days from the last detail response; getCourseDetail replaces the reference with the
     * parsed list on each success.
     */
    List<TrainMindFulBean.DataDTO.NowSignArrDTO> nowSignLists = new ArrayList<>();
    // 裁剪后的uri，需要使用临时文件
    public static Uri cropImageUri;
    // 拍照时需要产生的uri
    public static Uri imageUri;
    // 拍照时的临时文件
    public static File fileUri;
    /**
     * These URIs and files are static, so their values belong to the class and are shared by every
     * instance, not just this one.
     */
    public static File fileCropUri;
    private static final String TAG = "TrainMindFulActivity";
    SportHeadAdapter sportCalendarAdapter;
    /**
     * Section id of the first check-in day in the last response; toMyYunImage sends it as
     * section_id, and it keeps its old value when a response has no days.
     */
    private int signSectionId;

    RingOperator ringOperator;

    /**
     * Set to true only when the all-files settings screen returns with access granted; after that,
     * taps skip the isExternalStorageManager check and open the upload dialog directly.
     */
    private boolean isRefuse = false;
    SportRefreshListener sportRefreshListener;
    /**
     * Unregisters the listener added in initData so the static registry does not keep calling into
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SportRefreshListener.removeOnFreshListener(sportRefresh);
    }

    /**
     * Registered with SportRefreshListener; every refresh signal reloads the detail with isFresh
     * true, so the header images are not reloaded.
     */
    private SportRefreshListener.SportRefresh sportRefresh = new SportRefreshListener.SportRefresh() {
        @Override
        public void toFresh(boolean isFresh) {
            getCourseDetail(true);
        }
    };

    /**
     * Sets up the static refresh hook, the photo files, the two tabs and the day list; the tab
     * adapter takes course_id as it stands here, so the intent extra must already have been read.
     */
    @Override
    protected void initData() {
        ringOperator=new RingOperator(getApplicationContext());

        sportRefreshListener =new SportRefreshListener(getApplicationContext());
        SportRefreshListener.addOnFreshListener(sportRefresh);
        // Both files are named by the current time in milliseconds under the external storage
        // root: the first receives the camera shot and the second the crop result.
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter gets course_id at construction, so later changes to the field do not reach
        // it.
        trainMindfulTabAdapter = new TrainMindfulTabAdapter(fragmentManager, getLifecycle(),course_id);
        dataBindingUtil.viewPager2.setAdapter(trainMindfulTabAdapter);
        // Swiping is off, so pages change only through tab selection.
        dataBindingUtil.viewPager2.setUserInputEnabled(false);//禁止滑动
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText("详情"));
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText("课程目录"));
        // Tab clicks move the pager; the page callback below moves the tab back to match, keeping
        // the two in step in both directions.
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
        // Keeps the selected tab in step when the pager changes page by code.
        dataBindingUtil.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dataBindingUtil.tabLayout.selectTab(dataBindingUtil.tabLayout.getTabAt(position));
            }
        });
        // Opens the training record screen for the same course.
        ToolUtil.throttleClick(dataBindingUtil.record, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent=new Intent(getApplicationContext(),TrainRecordActivity.class);
                intent.putExtra("course_id",course_id);
                startActivity(intent);
            }
        });
        // Builds the adapter that getCourseDetail later fills with nowSignLists.
        setSportHeadList();



    }

    /**
     * Horizontal list of check-in days; the click handler branches on the tapped day's
     * sign_status.
     */
    private void setSportHeadList() {
        HomeCenterLinearManager layoutManager = new HomeCenterLinearManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        dataBindingUtil.sportheadList.setLayoutManager(layoutManager);
         sportCalendarAdapter = new SportHeadAdapter(getApplicationContext());
        dataBindingUtil.sportheadList.setAdapter(sportCalendarAdapter);
        sportCalendarAdapter.setOnItemClickListener(new SportHeadAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos, List<TrainMindFulBean.DataDTO.NowSignArrDTO> nowSigns) {
                Log.i(TAG, "onCdlick: "+pos+"__"+nowSigns.get(pos).getSign_status());
                // Status 3 starts the photo upload; statuses 0, 1 and 2 only show a toast, and any
                // other value does nothing. On Android 11 and later, the upload dialog opens only
                // once all-files access is granted or isRefuse is already true; older versions go
                // straight to it.
                if(nowSigns.get(pos).getSign_status()==3){
                    // 版本>=30

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 是否已获得所有文件访问权限
                        if (!isRefuse) {
                           // 没有授权，去授权
                            if (!Environment.isExternalStorageManager()) {
                               // 跳转的是所有文件的页面
                                Intent intent1 = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                // Opens this app's page in the all-files-access settings; the
                                // result comes back to onActivityResult with code 1024.
                                intent1.setData(Uri.parse("package:" + getPackageName()));
                               // 第二个参数用于判断授权的结果
                                startActivityForResult(intent1, 1024);
                           }else {
                                imageUploadDialog();
                            }
                        }else {
                            imageUploadDialog();
                        }

                    }else {
                        imageUploadDialog();
                    }



                }else if(nowSigns.get(pos).getSign_status()==0){
                    // Status 0 shows a toast that the check-in time has not come yet.
                    MyToast.showModelToast1(TrainMindFulActivity.this,"还未到打卡时间");
                }
                else if(nowSigns.get(pos).getSign_status()==1){
                    // Status 1 shows a toast that this day is already checked in.
                    MyToast.showModelToast1(TrainMindFulActivity.this,"该日已打卡");
                }
                else if(nowSigns.get(pos).getSign_status()==2)
                {
                    // Status 2 shows a toast that the check-in date has passed.
                    MyToast.showModelToast1(TrainMindFulActivity.this,"打卡日期已过");
                }


            }
        });
    }

    /**
     * Bottom dialog with three choices: camera, gallery or cancel; each choice dismisses the
     * dialog before it continues.
     */
    private void imageUploadDialog() {
        Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        //填充对话框的布局
        View inflate = View.inflate(this, R.layout.dialog_normal, null);
        //初始化控件
        TextView take_photo = (TextView) inflate.findViewById(R.id.camera);
        TextView select_local = (TextView) inflate.findViewById(R.id.photo);
        TextView btn_cancel = (TextView) inflate.findViewById(R.id.cancel_button);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Full width and content height, with gravity BOTTOM, make the dialog sit at the bottom of
        // the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//宽高可设置具体大小
        layoutParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);
        //设置控件的监听
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理拍照的业务
                dialog.dismiss();
                // Camera path: checks permissions and, when they are granted, launches the capture
                // with code 167.
                autoObtainCameraPermission();
            }
        });

        select_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理从相册中选择的业务
                dialog.dismiss();

                // Gallery path: checks read permission and, when it is granted, opens the picker
                // with code 166.
                autoObtainStoragePermission();
            }
        });

        dialog.show();

    }

    /**
     * Needs both CAMERA and READ_EXTERNAL_STORAGE; if either is missing, it requests both together
     * with code 7 and takes no photo on this call.
     */
    private void autoObtainCameraPermission() {
        int checkCAMERAPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int checkREAD_EXTERNAL_STORAGEPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if ((checkCAMERAPermission == PackageManager.PERMISSION_GRANTED) &&
                (checkREAD_EXTERNAL_STORAGEPermission == PackageManager.PERMISSION_GRANTED)) {   //有相机和读取存储的权限
            if (ToolUtil.hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= 24) {//解决7.0的问题
                    // The content URI from FileProvider uses the authority string shown, which has
                    // to match the provider the app declares for the camera app to write into
                    // fileUri.
                    imageUri = FileProvider.getUriForFile(this, "com.sellelia.focusapp.fileProvider", fileUri);
                }
                // The camera result, code 167, is sent on to cropping only when the capture
                // returned RESULT_OK, so a cancelled capture does not crop imageUri.
                PhotoUtils.takePicture(this, imageUri, 167);
            } else {
                // Without storage, no capture is started.
                MyToast.showModelToast(this, "设备没有SD卡");
            }
        } else {
            final String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };//摄像头
            // The toast appears only when the user has already denied the camera permission once,
            // but the request is still sent.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                MyToast.showModelToast(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 7);
        }
    }



    private void autoObtainStoragePermission() {
        int checkREAD_EXTERNAL_STORAGEPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (checkREAD_EXTERNAL_STORAGEPermission != PackageManager.PERMISSION_GRANTED) {
            // Requests read access with code 8 and opens no picker on this call.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 8);
        } else {
            // Permission is already held, so the picker opens at once and returns with code 166.
            PhotoUtils.openPic(this, 166);

        }
    }

    /**
     * Dispatches the photo flow by request code: 1024 for the all-files settings screen, 167 for
     * the camera, 166 for the gallery, and 168 for the finished crop that starts the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActiydResult: "+requestCode);

        // The settings screen's own result code is ignored; only the current access state decides
        // isRefuse.
        if (requestCode == 1024) {
            // 如果是30以上的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                //是否获取到授权
                if (Environment.isExternalStorageManager()) {
                    Log.i(TAG, "onActiydResult: 授权");
                    // Access was granted; nothing is reopened here, so the user taps the day again
                    // to get the dialog.
                    isRefuse = true;

                }else {
                    Log.i(TAG, "onActiydResult: 拒绝");
                    isRefuse = false;
                }
            }

        }else if (requestCode == 167 && resultCode == RESULT_OK) {
            cropImageUri = Uri.fromFile(fileCropUri);
            Log.i(TAG, "onActiydResult:相机剪切后的路径 " + new File(cropImageUri.getPath())
                    .toString() + "_原路径_" + new File(imageUri.getPath()).toString());
            PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, 480, 480, 168); //读写剪切
        } else if (requestCode == 166
        ) { // 打开相册

            // The gallery branch does not check resultCode; a cancelled pick usually returns no
            // data or no URI and stops here.
            if (data == null) {
                return;
            }
            if (data.getData() == null) {
                return;
            }
            if (ToolUtil.hasSdcard()) {
                cropImageUri = Uri.fromFile(fileCropUri);
                // PhotoUtils.getPath turns the picked URI into a file path, which is then
                // rewrapped as a URI.
                Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                Log.i(TAG, "onActiydResult:相册剪切后的路径 " + new File(cropImageUri.getPath()).toString() + "_原路径_" + new File(newUri.getPath()).toString());
                if (Build.VERSION.SDK_INT >= 24) {
                    // On API 24 and later the path is wrapped through FileProvider for the same
                    // file-URI restriction as the camera branch.
                    newUri = FileProvider.getUriForFile(this, "com.sellelia.focusapp.fileProvider", new File(newUri.getPath()));
                }
                // Gallery pictures go through the same crop call and code 168 as camera pictures.
                PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, 480, 480, 168);
            } else {
                MyToast.showModelToast(this, "设备没有SD卡！");
            }

        } else if (requestCode == 168 && resultCode == RESULT_OK) {
           // The crop is decoded only to confirm a readable image exists; a null bitmap stops the
           // flow with just a log line.
           Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
           Log.i(TAG, "onActiydResult:最后剪切的路径 "+cropImageUri.getPath());

           if(bitmap != null){
               Log.i(TAG, "onActiydResult:最后剪切的路径 bitmap "+bitmap.toString()+"__"+cropImageUri.getPath());
               // Uploads by file path, starting the token request, the upload and the sign chain.
               getQIniuToken(cropImageUri.getPath());

           }
           else{
               Log.i(TAG, "onActiydResult: bitmap为空");
           }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume with isFresh false, so the header images reload each time the
        // screen comes back.
        getCourseDetail(false);
        Log.i(TAG, "onResdume: ");
    }

    /**
     * Created in initData and kept as a field so the pager adapter outlives that method.
     */
    private TrainMindfulTabAdapter trainMindfulTabAdapter;

    /**
     * This shows the loading view before the request starts. Every branch, including a parse
     * error or a network exception, hides it again. The response
     * callback runs off the main thread, so all view work goes through runOnUiThread.
     */
    final void getCourseDetail (boolean isFresh) {
        // Request goes to RECEIVE + "/" + course_id on http_v4 with the stored token, or
        // DEFAULT_TOKEN when none is stored.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        //取出token
        String token = sharedPreferences.getString("access_token",
                requestUtil.DEFAULT_TOKEN());
        ((AHttpTask) requestUtil.http_v4.async(requestUtil.getRECEIVE()+"/"+course_id)
                .addHeader("access-token", token))
                .setOnResponse(result -> {
                    String body=result.getBody().toString();
                    Log.i("v4-getCourseDetail",body);
                    try {
                        // Only the status and message fields are read first; status 1 means
                        // success and anything else shows the server message.
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            // The full body is parsed into TrainMindFulBean with Gson; a missing
                            // nested object throws inside this try and ends in the timeout toast.
                            TrainMindFulBean bean=new Gson().fromJson(body,TrainMindFulBean.class);
                            // Captured on the callback thread and read later by the annex button.
                            annexUrl =bean.getData().getCourseDetail().getAnnex();
                            String img1=bean.getData().getCourseDetail().getImg1();
                            String detail_img1=bean.getData().getCourseDetail().getDetail_img1();
                            if(nowSignLists.size()>0){
                                nowSignLists.clear();
                            }
                            // The reference is replaced, so clearing the old list above empties
                            // whatever still points to it; the adapter receives the new list only
                            // on the UI thread.
                            nowSignLists=bean.getData().getNowSignArr();
                            // Only the first day's section_id is kept; for example, days with
                            // section ids 12 and 13 leave signSectionId at 12.
                            if(bean.getData().getNowSignArr().size()>0){
                                signSectionId=bean.getData().getNowSignArr().get(0).getSection_id();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    // An empty day list hides line1 without calling setData, so
                                    // the adapter keeps its previous rows.
                                    if(nowSignLists.size()==0){
                                        Log.i(TAG, "v4_getCourseDetail: 空");
                                        dataBindingUtil.line1.setVisibility(View.GONE);
                                    }else {
                                        Log.i(TAG, "v4_getCourseDetail: 不为空");
                                        dataBindingUtil.line1.setVisibility(View.VISIBLE);
                                        sportCalendarAdapter.setData(nowSignLists);
                                    }

                                    // The title changes only when plan_name is non-empty,
                                    // otherwise the old title stays.
                                    if(!TextUtils.isEmpty(bean.getData().getPlan_name())){
                                        dataBindingUtil.textTitle.setText(""+bean.getData().getPlan_name());

                                    }
                                   // Images are skipped on refreshes after a check-in to avoid
                                   // reloading unchanged pictures.
                                   if(!isFresh){
                                       Glide.with(getApplicationContext()).load(img1).
                                               crossFade().
                                               into(dataBindingUtil.image);
                                       Glide.with(getApplicationContext()).load(detail_img1).
                                               crossFade().
                                               into(dataBindingUtil.bgImageView);
                                   }
                                    dataBindingUtil.annexText.setText(""+bean.getData().getCourseDetail().getFileName());
                                    dataBindingUtil.mindTitle.setText(""+bean.getData().getCourseDetail().getName());
                                    // Shows the baby's ratio after a fixed label; a null BabyInfo
                                    // would throw here on the UI thread, outside the try.
                                    dataBindingUtil.ratioText.setText("成长积分 + "+bean.getData().getBabyInfo().getRatio());


                                }
                            });

                        } else {
                            // Non-success status: hides the loader and shows the server's message.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(TrainMindFulActivity.this, message);
                                }
                            });

                        }
                    } catch (Exception e) {

                        // Catches any exception in parsing or bean access, not only JSONException,
                        // so the loader never stays visible after a bad body.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);
                                MyToast.showModelToast(TrainMindFulActivity.this, "请求超时，请稍后重试!");
                            }
                        });
                    }
                })
                .setOnException(exception -> {
                    // Transport failure: hides the loader and shows a no-network toast.
                    exception.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            MyToast.showModelToast(TrainMindFulActivity.this, "没有网络，请检查网络!");
                        }
                    });

                }).get();
    }
    /**
     * First network step of the upload: gets a Qiniu upload token from the server and passes it,
     * with the image path, to uploadImageToQiniu.
     */
    private void getQIniuToken(String imagePath) {
        // An empty path stops here with a toast and sends no request.
        if (TextUtils.isEmpty(imagePath)) {
            MyToast.showModelToast(TrainMindFulActivity.this, "没有图片");
            return;
        }

        //取出token
        String token = sharedPreferences.getString("access_token",
                requestUtil.DEFAULT_TOKEN());
        // This request uses http_v2, unlike the detail and sign requests, which use http_v4.
        String url= requestUtil.getTOKEN();
        ((AHttpTask) requestUtil.http_v2.async(url)
                .addHeader("access-token", token))
                .setOnResponse(whttpResult -> {
                    String body = whttpResult.getBody().toString();
                    // 响应中含有上传凭证，不写入日志
                    Log.i(TAG, "getQIniuToken: response received");

                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            // The token is read from data.qiuniu_token; if the key is missing, a
                            // JSONException is thrown and the timeout toast is shown.
                            JSONObject jsonobj = jsonObject.getJSONObject("data");
                            String qiniuToken = jsonobj.getString("qiuniu_token");

                            Log.i(TAG, "getQIniuToken: token received");
                            // Called on the response thread; the upload itself then runs on its
                            // own new thread.
                            uploadImageToQiniu(imagePath, qiniuToken);


                        } else{
                            // A non-success status shows the same timeout toast as a parse error,
                            // not the server message.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(TrainMindFulActivity.this, "请求超时，请稍后重试!");
                                }
                            });
                        }
                    } catch (JSONException e) {
                        Log.i(TAG, "getQIniuToken: " + e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.showModelToast(TrainMindFulActivity.this, "请求超时，请稍后重试!");
                            }
                        });
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    Log.i(TAG, "getQIniuToken:netw " + e.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(TrainMindFulActivity.this, "没有网络，请检查网络!");
                        }
                    });
                    e.printStackTrace();
                })
                .get();
    }

    //上传文件到七牛云

    private void uploadImageToQiniu(String file_path, String token) {

        // The object key is the current time in milliseconds plus .jpg, so two uploads in the same
        // millisecond would share a key.
        UploadManager uploadManager = RequestUtil.uploadManager();
        final String key = System.currentTimeMillis() + ".jpg";
        Log.i(TAG, "getQIniuToken:filePath " + file_path.toString() + "___" + key);
        // put runs on a new background thread; the completion handler is not tied to the main
        // thread, so UI work from it must go through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadManager.put(file_path, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key1, ResponseInfo info, JSONObject jsonObject) {
                        Log.i(TAG, "getQIniuToken complete: " + info + "__" + key1 + "__" + jsonObject);
                        // Only a successful upload with a non-empty returned key goes on to record
                        // the check-in; failures end without a message to the user.
                        if (info.isOK()) {


                            if (!TextUtils.isEmpty(key1)) {
                                Log.i(TAG, "getQIniuToken key: " + key1 + "__" + info.toString() + "__" + jsonObject.toString());

                                // The key returned by Qiniu, not the local key, is used to build
                                // the image URL.
                                toMyYunImage(course_id, key1);

                            }


                        } else {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });


                        }
                    }
                }, null);
            }
        }).start();

    }



    /**
     * Final step: records the check-in with a PUT to SIGN + "/" + course_id, sending the baby id,
     * signSectionId and the full image URL.
     */
    private void toMyYunImage(int course_id, String key1) {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The baby id comes from SharedPreferencesUtil, separate from the sharedPreferences field
        // used for the token.
        int id = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "getQIniuToken toMyYunImage: "+id+"__"+signSectionId+"__"+RequestUtil.qiniuyunUrl + key1);
        ((AHttpTask) requestUtil.http_v4.async(requestUtil.getSIGN()+"/"+course_id)
                .addHeader("access-token", token)
                .addBodyPara("baby_id",""+id)
                .addBodyPara("section_id",""+signSectionId)
                .addBodyPara("plan_img",RequestUtil.qiniuyunUrl + key1)
              )
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("getQIniuToken  返回", body);

                    try {
                        JSONObject jsonObject = new JSONObject(body);

                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");


                        // Only status 1 is handled; other statuses, parse errors and network
                        // failures are only logged or ignored.
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reloads the days so the checked-in day shows its new status,
                                    // keeps the images, shows a success toast, then signals other
                                    // listeners through sportRefreshListener.
                                    getCourseDetail(true);
                                    ringOperator.showDeviceSuccessToast(TrainMindFulActivity.this, "上传成功");
                                    sportRefreshListener.toFresh(true);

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

    /**
     * Reads the course id and sets up the back and attachment buttons; the prefs file opened here
     * supplies the token for every request.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The token is read from this private prefs file under "access_token".
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);

        Intent intent = getIntent();

        if (intent != null) {
            // A missing extra leaves course_id at 0, which then goes into every URL built from it.
            course_id = intent.getIntExtra("course_id",0);


        }
        ToolUtil.throttleClick(dataBindingUtil.backArrowImageView, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                finish();
            }
        });
        // The attachment screen gets annexUrl as it is at the time of the click, or an empty
        // string before the first successful load.
        ToolUtil.throttleClick(dataBindingUtil.annex, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Intent intent = new Intent(getApplicationContext(), AnnexActivity.class);
                        intent.putExtra("url", annexUrl);
                        startActivity(intent);

            }
        });

    }

    @Override
    protected int getLayoutId() {
        // Makes the window full-screen as a side effect of supplying the layout id.
        fullScreen(this);
        return R.layout.train_mindful_activity;
    }
    /**
     * Lets content draw behind the status bar: on API 21 and later through layout flags and a
     * transparent status bar, and on API 19 and 20 through a translucent status flag; below 19 it
     * does nothing.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // Content is laid out under the status bar, and the navigation bar uses dark icons
                // for a light background.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(option);
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
                // effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // API 19 and 20 have no setStatusBarColor, so the translucent status flag is ORed
                // into the existing window flags instead.
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }

        }

    }
}
