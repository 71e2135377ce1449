/*
 * Shows one training course for the current baby. On every resume it fetches the course by the id
 * from the launching intent, then fills the header views and the section list adapter from the
 * reply. Network callbacks run off the main thread, so each view update is posted with
 * runOnUiThread. A scroll listener releases the playing list video once its row leaves the visible
 * range, and pause, destroy and back are passed on to the shared video manager. The QR code dialog
 * saves a bundled image; on Android 11 and later it first sends the user to the all-files access
 * screen unless they already refused, and the answer returns through onActivityResult under
 * request code 1024.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.HttpResult;
import com.ejlchina.okhttps.OnCallback;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.adapter.TrainDetailAdapter;
import com.sellelia.focusapp.train.bean.TrainSystemBean;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityTrainSystemAtt3Binding;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TrainSystemAttActivity2 extends BaseActivity<ActivityTrainSystemAtt3Binding> {
    private static final String TAG = "TrainSystemAttActivity";
    /**
     * Course id from the launching intent's "id" extra; it stays 0 when the intent or extra is
     * missing, and it is appended to the request path and handed to the adapter.
     */
    int id=0;
    private RequestUtil requestUtil = new RequestUtil();
    TrainDetailAdapter adapter;
    List<TrainSystemBean.DataDTO.SectionDTO> lists = new ArrayList<>();
    /**
     * Open flag from the last successful reply, passed to the adapter together with the sections;
     * it is 0 until the first reply arrives.
     */
    int open=0;
    private SharedPreferences sharedPreferences;
    String annexUrl;
    /**
     * Set when the user comes back from the all-files access screen without granting it; while
     * true, the save button skips that screen and saves straight away.
     */
    private boolean isRefuse=false;
    /**
     * Closes the activity; it takes a View so it can serve as a click handler.
     */
    public void backToTrain(View v){
        finish();
    }

    /**
     * Fetches the course as GET on the receive path plus "/" plus id, sending the stored access
     * token or the default token when none is stored. It relies on initView having set
     * sharedPreferences and on initData having created the adapter. Every outcome hides the
     * loading view: success after filling the views, a status other than 1 together with a message
     * toast, and an IOException with no message.
     */
    private void getTrainSystem() {
        String acc=sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "getTrainSystem: "+id);
        requestUtil.http.async(requestUtil.getRECEIVE()+"/"+id)
                .addHeader("access-token", acc)
                .setOnResponse(new OnCallback<HttpResult>() {
                    @Override
                    public void on(HttpResult result) {
                        String responseString = result.getBody().toString();
                        Log.i("getTrainSystem repose", responseString);
                        TrainSystemBean bean = new Gson().fromJson(responseString, TrainSystemBean.class);
                        // Only status 1 counts as success; any other status shows the reply's
                        // message instead.
                        if (bean.getStatus() == 1) {
                            TrainSystemAttActivity2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.textView13.setText(""+bean.getData().getBabyInfo().getRatio());
                                    int sex=bean.getData().getBabyInfo().getSex();
                                    annexUrl=bean.getData().getCourseDetail().getAnnex();
                                        // Sex 2 picks the girl portrait and 1 the boy portrait;
                                        // any other value leaves the current image in place.
                                        if (sex == 2) {
                                            dataBindingUtil.portraitImageView.setImageResource(R.drawable.baby_portrait_girl);
                                        }
                                        else if(sex == 1){
                                            dataBindingUtil.portraitImageView.setImageResource(R.drawable.baby_portrait_boy);
                                        }
                                        dataBindingUtil.nameTextView.setText(""+bean.getData().getBabyInfo().getName());

                                        // Shown as completed over total sections, so 3 completed
                                        // of 10 gives "3/10".
                                        dataBindingUtil.kechengProgress.setText(bean.getData().getCourseDetail().getComplete()+"/"+bean.getData().getCourseDetail().getSection());

                                    // An empty course name keeps whatever title is already shown.
                                    if (!TextUtils.isEmpty(bean.getData().getCourseDetail().getName())){
                                        dataBindingUtil.titleTextView.setText(""+bean.getData().getCourseDetail().getName());
                                    }
                                    open=bean.getData().getOpen();
                                    // The old list is emptied and then replaced by the reply's
                                    // list, so the adapter gets the new sections together with the
                                    // new open flag.
                                    if (lists.size()>0){
                                        lists.clear();
                                    }
                                    lists=bean.getData().getSection();
                                    adapter.setData(lists,open, id);
                                    // The loading view stays visible from initData until the first
                                    // response.
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                }
                            });

                        } else {
                            runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                            // The model toast is tried first. If it throws on this network thread,
                            // a plain Toast is posted to the main thread instead.
                            try {
                                MyToast.showModelToast(TrainSystemAttActivity2.this,bean.getMessage());
                            }catch (Exception e){
                                TrainSystemAttActivity2.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(TrainSystemAttActivity2.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }

                    }
                })
                .setOnException(new OnCallback<IOException>() {
                    @Override
                    public void on(IOException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                    }
                }).get();
    }

    @Override
    public void onBackPressed() {
        // A fullscreen player is restored first; only when none is fullscreen does the
        // activity handle back normally.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();

    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player so playback does not go on while the activity is paused.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by the shared manager when the activity is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onRsesusme: ");
        // Refetching on every resume refreshes the progress and the sections each time the user
        // returns to this screen.
        getTrainSystem();
    }

    @Override
    protected void initData() {
        // The layout manager is kept in a local so the scroll listener can read the visible range
        // from it.
        LinearLayoutManager layout=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        dataBindingUtil.trainList.setLayoutManager(layout);
        adapter=new TrainDetailAdapter(this);
        // The adapter starts with the empty list and open 0; getTrainSystem supplies the real data
        // later.
        adapter.setData(lists,open,id);
        dataBindingUtil.trainList.setAdapter(adapter);
        dataBindingUtil.trainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layout.findFirstVisibleItemPosition();
                lastVisibleItem = layout.findLastVisibleItemPosition();
                //大于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    Log.i(TAG, "onScrolled: "+firstVisibleItem+"__"+lastVisibleItem+"__"+position);
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")) {
                        // Release happens only when at least three rows are in range, the playing
                        // row is outside that range, and the player is not fullscreen. For
                        // example, first 2, last 5, playing 0 releases; first 2, last 3 never
                        // releases, because 3 is not below 3.
                        if (((firstVisibleItem + 1) < lastVisibleItem) && (position < firstVisibleItem || position > lastVisibleItem)) {
                            //如果滑出去了上面和下面
                            //是否全屏
                            if (!GSYVideoManager.isFullState(TrainSystemAttActivity2.this)) {
                                Log.i(TAG, "onScrolled: ");
                                GSYVideoManager.releaseAllVideos();
                            }
                        }
                    }
                }

            }
        });

        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        dataBindingUtil.recordList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TrainSystemAttActivity2.this, TrainRecordActivity.class);
                startActivity(intent);
            }
        });
        dataBindingUtil.annex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dataBindingUtil.groupQrcodeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog showing the bundled image, and its confirm button
                // saves that image.
                Dialog dialog = MyDialog.okCancelDialog(TrainSystemAttActivity2.this, R.layout.dialog_train_qrcode);
                dialog.show();
                Button confirmButton = dialog.findViewById(R.id.dialogGoBackButton);
                ImageView iconImageView = dialog.findViewById(R.id.noPowerIconImageView);
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.kefu);
                iconImageView.setImageBitmap(bm);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //android 11，R：未拒绝且没有所有文件访问权限时先去申请
                        if (Build.VERSION.SDK_INT >= 30 && !isRefuse && !Environment.isExternalStorageManager()) {
                            Log.i(TAG, "onClickd: 33");
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1024);
                            return;
                        }
                        Log.i(TAG, "onClickd: 44");
                        // The file name is the current time in milliseconds plus ".jpg", so
                        // repeated saves normally get distinct names.
                        ToolUtil.saveDrawableById(TrainSystemAttActivity2.this, R.drawable.kefu, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the all-files request is handled. The flag is read from the current grant, not from
        // resultCode, and below API 30 isRefuse is left as it is.
        if(requestCode==1024){
            if (Build.VERSION.SDK_INT >= 30) {
                if (Environment.isExternalStorageManager()) {
                    //权限已经申请成功
                    Log.i(TAG, "onActivityResult: 授权");
                    isRefuse=false;
                } else {
                    //权限申请失败
                    Log.i(TAG, "onActivityResult: 拒绝");
                    isRefuse=true;
                }
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent=getIntent();
        if (intent!=null){
            id=intent.getIntExtra("id",0);
        }
        // Sets a static flag on RingOperator that other code shares.
        RingOperator.isBaby=true;
        // The same preferences file supplies access_token in getTrainSystem.
        sharedPreferences=getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    protected int getLayoutId() {
        // Requesting the layout also sets a light status bar colour with dark icons.
        getWindow().setStatusBarColor(Color.parseColor("#f5f5f5"));//状态栏颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return  R.layout.activity_train_system_att3;
    }
}
