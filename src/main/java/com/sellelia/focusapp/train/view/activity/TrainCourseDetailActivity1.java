/*
 * Shows one training section. On each resume it fetches the section detail and fills the
 * horizontal video strip, the vertical training list, and the summary and evaluation panel. It
 * also picks the video the play area should offer. The currentPlay* fields carry the chosen video:
 * getTrainSystem and strip taps write them, and a tap on the play container reads them to start
 * the VideoView and post a play record, after which freshSummaryUI reloads the summary. Training
 * items open other screens by type, once a ring code from requestUserInfo and a network connection
 * are present. getTrainSystem needs token from initView, and the adapters and mThumb from
 * initData, to be set before it runs.
 */
package com.sellelia.focusapp.train.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.databinding.TrainCourseDetail1Binding;
import com.sellelia.focusapp.train.adapter.TrainItemAdapter2;
import com.sellelia.focusapp.train.adapter.TrainItemTitleAdapter2;
import com.sellelia.focusapp.train.bean.CourseDetailBean;
import com.sellelia.focusapp.utils.AppExecutors;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import xyz.doikki.dkplayer.app.MyApplication;
import xyz.doikki.dkplayer.util.Utils;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * 训练营系统
 */
public class TrainCourseDetailActivity1 extends BaseActivity<TrainCourseDetail1Binding> {
    private final static String TAG = "TrainCourseDetailActivi";
    /**
     * Holds the HTTP clients (http, http_v3, http_v4) and the endpoint URLs that every request in
     * this activity goes through.
     */
    private RequestUtil requestUtil = new RequestUtil();

    /**
     * Backs trainAdapter2 and is refilled in place on the UI thread. The training click handler
     * indexes it by adapter position, so it must hold the same items the adapter shows.
     */
    List<CourseDetailBean.DataDTO.SectionDTO.TrainDTO> trainLists = new ArrayList<>();
    /**
     * Backs trainItemTitleAdapter2 and is refilled in place. Its size is what the count label
     * displays.
     */
    List<CourseDetailBean.DataDTO.SectionDTO.VideoDTO> videoLists = new ArrayList<>();
    /**
     * Read from the intent, defaulting to 0 when the extra is absent. It is sent with play records
     * and passed to every screen launched from here.
     */
    private int course_id;
    TrainItemTitleAdapter2 trainItemTitleAdapter2;
    TrainItemAdapter2 trainAdapter2;
    /**
     * Read from shared preferences in initView, falling back to DEFAULT_TOKEN. It is sent as the
     * access-token header on every request.
     */
    private String token;
    private int section_id;//小节id
    /**
     * Set from userInfo.is_play by requestUserInfo and used here only in log lines.
     */
    private int isPlay;
    /**
     * Stays empty until requestUserInfo finds a brain device serial. While it is empty, every
     * training item tap stops with a toast.
     */
    private String ringCode = "";
    /**
     * Holds userInfo.msg only when is_play is 0; otherwise requestUserInfo sets it back to empty.
     */
    private String msg = "";
    private int childAge;//孩子年龄
    private String title = "";
    private SharedPreferences sharedPreferences;
    /**
     * getTrainSystem and freshSummaryUI replace the reference rather than refill it. Only element
     * 0 is ever read: play time, the two averages, unlock, is_finish and id.
     */
    List<CourseDetailBean.DataDTO.SectionDTO.SummaryDTO> summaryDTOS = new ArrayList<>();
    /**
     * videoUrl, videoId, videoFinish and videoTitle describe the video getTrainSystem selects.
     * They are copied into the currentPlay* fields once the lists are applied.
     */
    String videoUrl = "";
    int videoId;
    int videoFinish;
    String videoTitle = "";
    /**
     * Index of the selected video within the section's video list. For example, open_video 12 with
     * ids [11, 12, 13] gives 1.
     */
    int playPosition = 0; //播放的位置
    /**
     * The currentPlay* fields are what a play-container tap plays and reports. They are
     * overwritten both at the end of getTrainSystem and by a strip tap.
     */
    int currentPlayPosition;
    String currentPlayVideoUrl = "";
    String currentPlayTitle = "";
    int currentPlayVideoFinish;
    int currentPlayVideoId;
    /**
     * Looked up inside playView at the end of initData. It shows either the cached first frame or
     * the frame saved on completion.
     */
    private ImageView mThumb;
    /**
     * Read from preferences in initData. It goes into the play record body and into the evaluation
     * screen's extras.
     */
    private int bobyId;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set to true on both back paths just before finish().
     */
    private boolean isClickBack = false;

    @Override
    protected int getLayoutId() {
        // Sets the status bar to black as a side effect of returning the layout id.
        getWindow().setStatusBarColor(Color.parseColor("#000000"));
        return R.layout.train_course_detail1;
    }

    //播放
    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    /**
     * Retitled by startPlay for each video played.
     */
    protected TitleView mTitleView;

    /**
     * 初始化视频播放
     */
    protected void initVideoView() {
        mVideoView = new VideoView(this);
        // On the idle state the player view is removed from its parent. On completion,
        // loadVideo_Thumb shows a saved or freshly extracted frame of currentPlayVideoUrl in the
        // thumbnail.
        mVideoView.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {//播放状态，主要是指开始播放，暂停播放和停止播放
                Log.i(TAG, "onPlayStateChanged: " + playState);
                if (playState == VideoView.STATE_IDLE) {
                    Log.i(TAG, "onPlayStateChanged: STATE_IDLE");
                    Utils.removeViewFormParent(mVideoView);
                } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    //播放完成
                    Log.i(TAG, "onPlayStateChanged: 完成");
                    loadVideo_Thumb(currentPlayVideoUrl);
                }
            }
        });
        // Scales the picture to a 16:9 frame inside the player.
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_16_9);
        mController = new StandardVideoController(this);
        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        mController.addControlComponent(new VodControlView(this));
        mController.addControlComponent(new GestureView(this));
        // Turns off automatic orientation changes from the controller. releaseVideoView also
        // forces portrait whenever the player is released.
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
    }

    /**
     * Request code passed with the Bluetooth enable intent in the training click handler.
     */
    public static final int REQUEST_ENABLE_BT = 102;

    private void initBluetooth() {
        // finish() only schedules the activity to close, so execution continues to the adapter
        // lookup below even when BLE is missing.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(getApplicationContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        mBluetoothAdapter = bluetoothManager.getAdapter();
        // A null adapter produces only a toast, and the field keeps the value null.
        if (mBluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * 获取训练营系统全部信息
     */
    private void getTrainSystem() {
        // The loader is shown here and hidden in each outcome below: success, non-1 status, parse
        // exception, or transport exception.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        Log.i(TAG, "getTrainSystem: ");
        // get() sends the request asynchronously. The response or exception callback runs later,
        // and UI changes inside it go through runOnUiThread.
        requestUtil.http_v4.async(requestUtil.getDETAIL() + "?id=" + section_id)
                .addHeader("access-token", token).setOnResponse(result -> {
            String repose = result.getBody().toString();
            Log.i("getTrainSystem repose1", repose);
            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(repose);
                int status = jsonObject1.getInt("status");
                String message = jsonObject1.getString("message");
                // Only status 1 applies the data. Any other status hides the loader and shows the
                // server message, and a missing key or bad JSON falls into the catch below.
                if (status == 1) {
                    CourseDetailBean courseDetailBean = new Gson().fromJson(repose, CourseDetailBean.class);
                    List<CourseDetailBean.DataDTO.SectionDTO.TrainDTO> trains = courseDetailBean.getData().getSection().getTrain();
                    List<CourseDetailBean.DataDTO.SectionDTO.VideoDTO> videos = courseDetailBean.getData().getSection().getVideo();
                    // open_video 0 selects the first video. Any other value selects the video
                    // whose id matches; if none matches, the previously selected values stay as
                    // they were.
                    int openVideoId = courseDetailBean.getData().getSection().getOpen_video();
                    // The previous summary list is emptied before the field is pointed at the
                    // newly parsed list.
                    if (summaryDTOS.size() > 0) {
                        summaryDTOS.clear();
                    }
                    summaryDTOS = courseDetailBean.getData().getSection().getSummary();
                    Log.i(TAG, "getTrainSystem:openVideoId-- " + openVideoId);
                    if (openVideoId == 0) {
                        Log.i(TAG, "getTrainSystdem: 11");
                        if (videos.size() > 0) {
                            videoUrl = videos.get(0).getVideo_url();
                            videoTitle = videos.get(0).getTitle();
                            playPosition = 0;
                            videoId = videos.get(0).getId();
                            videoFinish = videos.get(0).getVideo_finish();
                        }
                    } else {
                        Log.i(TAG, "getTrainSystdem: 22");
                        // The loop has no break, so the last matching id wins if ids repeat.
                        for (int i = 0; i < videos.size(); i++) {
                            if (openVideoId == videos.get(i).getId()) {
                                Log.i(TAG, "getTrainSystdem:33  " + openVideoId);
                                videoUrl = videos.get(i).getVideo_url();
                                videoTitle = videos.get(i).getTitle();
                                playPosition = i;
                                videoId = videos.get(i).getId();
                                videoFinish = videos.get(i).getVideo_finish();
                            }
                        }
                    }
                    // A null train array leaves the training list exactly as it was.
                    if (trains != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Notifies removal over the old count and change over the new
                                // count before handing the same list to the adapter. For example,
                                // 3 old items and 5 new ones give removed(0, 3), then changed(0,
                                // 5).
                                int num = trainLists.size();
                                trainLists.clear();
                                trainAdapter2.notifyItemRangeRemoved(0, num);
                                trainLists.addAll(trains);
                                trainAdapter2.notifyItemRangeChanged(0, trains.size());
                                trainAdapter2.setData(trainLists);
                            }
                        });
                    }
                    // Same replacement pattern for the video strip. openVideoId is passed so the
                    // adapter knows which video the server marked as open.
                    if (videos != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int num = videoLists.size();
                                videoLists.clear();
                                trainItemTitleAdapter2.notifyItemRangeRemoved(0, num);
                                videoLists.addAll(videos);
                                trainItemTitleAdapter2.notifyItemRangeChanged(0, videos.size());
                                // Receives openVideoId alongside the list, the same value used
                                // above to choose the selected video.
                                trainItemTitleAdapter2.setData(videoLists, openVideoId);
                            }
                        });
                    }
                    // Posted after the two list runnables, so videoLists already holds the new
                    // videos when the count and the fallback URL are read here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            dataBindingUtil.count.setText(videoLists.size() + "");
                            if (summaryDTOS.size() > 0) {
                                dataBindingUtil.playTime.setText(summaryDTOS.get(0).getPlay_time() + "");
                                dataBindingUtil.attAveragevalue.setText(summaryDTOS.get(0).getAtt_average() + "");
                                dataBindingUtil.averageValue.setText(summaryDTOS.get(0).getAverage_med() + "");
                            }
                            // If no URL was chosen, the first strip entry's URL is used. Title,
                            // id, finish flag and position keep their earlier values in that case.
                            if (TextUtils.isEmpty(videoUrl)) {
                                Log.i(TAG, "getTrainSystdem: 视频地址为空");
                                if (videoLists.size() > 0) {
                                    videoUrl = videoLists.get(0).getVideo_url();
                                }
                            }
                            Log.i(TAG, "getTrainSystem: playPosition__" + playPosition);

                            // Copies the selection into the fields the play tap uses. Any strip
                            // choice made before this resume is replaced by the server's
                            // selection.
                            currentPlayPosition = playPosition;
                            currentPlayVideoUrl = videoUrl;
                            currentPlayTitle = videoTitle;
                            currentPlayVideoFinish = videoFinish;
                            currentPlayVideoId = videoId;
                            // Shows the first frame of the selected video, taken from cache or
                            // extracted in the background.
                            getVideoImageThumb(currentPlayVideoUrl);
                            // The evaluation panel state comes only from the first summary entry;
                            // an empty summary leaves the panel unchanged.
                            if (summaryDTOS.size() > 0) {
                                //解锁
                                int unlock = summaryDTOS.get(0).getUnlock();
                                int is_finish = summaryDTOS.get(0).getIs_finish();
                                Log.i(TAG, "unlock: " + unlock + "__" + is_finish);
                                updatePinjiaUi(unlock, is_finish);
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            MyToast.showModelToast(TrainCourseDetailActivity1.this, message);
                        }
                    });
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
            }

        }).setOnException(e -> {
            e.printStackTrace();
            runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
        }).get();
    }

    /**
     * Three states. When unlock is 0, the unselected background, the status text and the lock icon
     * are shown with the first label. Any nonzero unlock hides the status and lock and uses the
     * normal background; is_finish 1 then selects the second label, and any other value keeps the
     * first. It must run on the UI thread, which both callers do via runOnUiThread.
     */
    final void updatePinjiaUi(int unlock, int is_finish) {
        if (unlock == 0) {
            dataBindingUtil.pinjiaBg.setBackgroundResource(R.drawable.shape_offline_studypinjia_unselect);
            dataBindingUtil.pinjiaStatus.setText("未完成");
            dataBindingUtil.pinjiaStatus.setVisibility(View.VISIBLE);
            dataBindingUtil.pinjiaLock.setVisibility(View.VISIBLE);
            dataBindingUtil.toPin.setText("课节评价");
        } else {//已解锁
            if (is_finish == 1) {
                dataBindingUtil.pinjiaBg.setBackgroundResource(R.drawable.shape_offline_studypinjia);
                dataBindingUtil.pinjiaStatus.setVisibility(View.GONE);
                dataBindingUtil.pinjiaLock.setVisibility(View.GONE);
                dataBindingUtil.toPin.setText("查看评价");
            } else {
                dataBindingUtil.pinjiaBg.setBackgroundResource(R.drawable.shape_offline_studypinjia);
                dataBindingUtil.pinjiaStatus.setVisibility(View.GONE);
                dataBindingUtil.pinjiaLock.setVisibility(View.GONE);
                dataBindingUtil.toPin.setText("课节评价");
            }

        }
    }

    //    获取训练列表
    private void getTrainList() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // This uses the v3 client for the same detail endpoint that getTrainSystem calls with v4.
        // It refreshes only the training list, and hides the loader when a train list, an error
        // status or a failure comes back.
        requestUtil.http_v3.async(requestUtil.getDETAIL() + "?id=" + section_id)
                .addHeader("access-token", token).setOnResponse(result -> {
            String repose = result.getBody().toString();
            Log.i("getTrainList repose", repose);
            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(repose);
                int status = jsonObject1.getInt("status");
                String message = jsonObject1.getString("message");
                if (status == 1) {
                    // Only the train array is used from the parsed bean. Videos, summary and
                    // open_video are not read here.
                    CourseDetailBean courseDetailBean = new Gson().fromJson(repose, CourseDetailBean.class);
                    List<CourseDetailBean.DataDTO.SectionDTO.TrainDTO> trains = courseDetailBean.getData().getSection().getTrain();
                    if (trains != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same removal and change notification pattern as getTrainSystem.
                                // The loader is hidden only after the new list is applied.
                                int num = trainLists.size();
                                trainLists.clear();
                                trainAdapter2.notifyItemRangeRemoved(0, num);
                                trainLists.addAll(trains);
                                trainAdapter2.notifyItemRangeChanged(0, trains.size());
                                trainAdapter2.setData(trainLists);
                                dataBindingUtil.loadView.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    });
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
            }

        }).setOnException(e -> {
            e.printStackTrace();
            runOnUiThread(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
        }).get();
    }

    //获取视频的第一帧
    public void getVideoImageThumb(String videoUrl) {
        // First-frame thumbnails are cached per URL through SharedPreferencesUtil.getStartBitmap,
        // which is a separate cache from the completion frame used by loadVideo_Thumb. A cache hit
        // is shown immediately; a miss extracts the frame at time 0 off the main thread.
        Bitmap bitmap1 = SharedPreferencesUtil.getStartBitmap(getApplicationContext(), videoUrl);
        if (bitmap1 != null) {
            Log.i(TAG, "getVideoImageThumb: 开始帧不为空 ");
            mThumb.setImageBitmap(bitmap1);
        } else {
            Log.i(TAG, "getVideoImageThumb: 开始帧为空 ");
            // Frame extraction opens the remote video and blocks, so it runs on the networkIO
            // executor instead of the main thread.
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        //设置加载媒体源
                        media.setDataSource(videoUrl, new HashMap<String, String>());
                        //获取第 0ms 帧画面
                        final Bitmap bitmap = media.getFrameAtTime(0);
                        // Both showing the bitmap and storing it in the cache run on the main
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mThumb.setImageBitmap(bitmap);
                                SharedPreferencesUtil.putStartBitmap(getApplicationContext(), videoUrl, bitmap);
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // The retriever is released on every path. release() can declare
                            // IOException on newer platform levels, hence the multi-catch.
                            media.release();
                        } catch (RuntimeException | java.io.IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * Called on playback completion. An empty URL returns at once; otherwise the completion-frame
     * cache is tried first, then a background extraction.
     */
    public void loadVideo_Thumb(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) return;
        Bitmap bitmap1 = SharedPreferencesUtil.getBitmap(getApplicationContext(), videoUrl);
        if (bitmap1 != null) {
            Log.i(TAG, "loadVideo_Thumb: 最后帧不为空");
            mThumb.setImageBitmap(bitmap1);
        } else {
            Log.i(TAG, "loadVideo_Thumb: 11111");
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        //设置加载媒体源
                        media.setDataSource(videoUrl, new HashMap<String, String>());
                        //获取 videoUrl 位置的画面
                        final Bitmap bitmap = media.getFrameAtTime(System.currentTimeMillis(), MediaMetadataRetriever.OPTION_CLOSEST_SYNC); //调用getFrameAtTime()方法获取当前第图片
                        // Only a non-null frame is shown and cached. Here putBitmap runs on the
                        // worker thread, while the first-frame path caches on the main thread.
                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mThumb.setImageBitmap(bitmap);
                                    Log.i(TAG, "loadVideo_Thumb: 显示");
                                }
                            });
                            SharedPreferencesUtil.putBitmap(getApplicationContext(), videoUrl, bitmap);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            media.release();
                        } catch (RuntimeException | java.io.IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets isClickBack and finishes. It returns false without calling super.onKeyDown, so
        // the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isClickBack = true;
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * video_id：视频id
     * video_finish: 视频是否完成
     * section_id: 小节id
     * course_id: 课程id
     */
    private void postHttpVideoPlay(int videoId, int video_finish) {
        // Posts a play record as form fields to the ADD endpoint each time the play container is
        // tapped. The finish flag sent is the one known when the video was selected.
        Log.i(TAG, "onPrepared1_postHttp: " + "videoId_" + videoId + "_video_finish_" + video_finish);
        // All ids are sent as strings in the form body. bobyId comes from preferences, and
        // section_id and course_id come from the intent.
        requestUtil.http.async(requestUtil.getADD())
                .addHeader("access-token", token)
                .addBodyPara("video_id", videoId + "")
                .addBodyPara("baby_id", bobyId + "")
                .addBodyPara("video_finish", video_finish + "")//视频是否完成
                .addBodyPara("section_id", section_id + "")//小节id
                .addBodyPara("course_id", course_id + "")// 课程id
                .setOnResponse(result -> {
                    HttpResult.Body body = result.getBody();
                    try {
                        JSONObject jsonObject = new JSONObject(body.toString());
                        Log.i("onPrepared1_postHttp", "y 请求返回: " + jsonObject.toString());
                        int status = jsonObject.getInt("status");
                        // Status 1 triggers a summary reload. Any other status, or unparsable
                        // JSON, is only logged.
                        if (status == 1) {
                            freshSummaryUI();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException(e -> e.printStackTrace()).post();

    }

    /**
     * 上传视频播放数据后 刷新课节总结中的播放时长、平均值等数据
     */
    private void freshSummaryUI() {
        // Fetches the same detail endpoint as getTrainSystem but applies only the summary. The
        // lists, the video selection and the thumbnail are left alone.
        requestUtil.http_v4.async(requestUtil.getDETAIL() + "?id=" + section_id)
                .addHeader("access-token", token).setOnResponse(result -> {
            String repose = result.getBody().toString();
            Log.i("freshSummaryUI", repose);
            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(repose);
                int status = jsonObject1.getInt("status");
                String message = jsonObject1.getString("message");
                if (status == 1) {
                    CourseDetailBean courseDetailBean = new Gson().fromJson(repose, CourseDetailBean.class);
                    List<CourseDetailBean.DataDTO.SectionDTO.SummaryDTO> summaryDTOS1 = courseDetailBean.getData().getSection().getSummary();
                    // Same pattern as getTrainSystem: the old list is emptied, then the field is
                    // pointed at the newly parsed list.
                    if (summaryDTOS.size() > 0) {
                        summaryDTOS.clear();
                    }
                    summaryDTOS = summaryDTOS1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty summary leaves the previous play time, averages and panel
                            // state on screen.
                            if (summaryDTOS.size() > 0) {
                                dataBindingUtil.playTime.setText(summaryDTOS.get(0).getPlay_time() + "");
                                dataBindingUtil.attAveragevalue.setText(summaryDTOS.get(0).getAtt_average() + "");
                                dataBindingUtil.averageValue.setText(summaryDTOS.get(0).getAverage_med() + "");
                                //解锁
                                int unlock = summaryDTOS.get(0).getUnlock();
                                int is_finish = summaryDTOS.get(0).getIs_finish();
                                Log.i(TAG, "unlodck: " + unlock);
                                updatePinjiaUi(unlock, is_finish);
                            }
                        }
                    });
                } else {
                    // A non-1 status hides the loader and shows the server message as a toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            MyToast.showModelToast(TrainCourseDetailActivity1.this, message);
                        }
                    });
                }
            } catch (Exception exception) {
                // Parse failures are only logged, and the summary panel keeps its previous values.
                exception.printStackTrace();
            }

        }).setOnException(e -> e.printStackTrace()).get();
    }


    @Override
    protected void initData() {
        // Absent int extras become 0. section_id 0 still goes into the detail query string.
        Intent intent = getIntent();
        if (intent != null) {
            course_id = intent.getIntExtra("course_id", 0);
            section_id = intent.getIntExtra("section_id", 0);//小节id
            title = intent.getStringExtra("title");
            childAge = intent.getIntExtra("childAge", 0);
        }
        dataBindingUtil.titleText.setText(title + "");

        // The strip is horizontal and does not reverse item order.
        HomeCenterLinearManager homeCenterLinearManager = new HomeCenterLinearManager(getApplicationContext(), HomeCenterLinearManager.HORIZONTAL, false);
        dataBindingUtil.videotitleView.setLayoutManager(homeCenterLinearManager);
        //子课节标题列表
        trainItemTitleAdapter2 = new TrainItemTitleAdapter2(getApplicationContext());
        dataBindingUtil.videotitleView.setAdapter(trainItemTitleAdapter2);

        // A strip tap only selects a video; playback waits for a tap on the play container. An
        // empty URL falls back to the first entry's URL, while title, finish flag and id still
        // come from the tapped entry.
        trainItemTitleAdapter2.setOnItemClickListener(new TrainItemTitleAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, List<CourseDetailBean.DataDTO.SectionDTO.VideoDTO> videoDTOS) {
                String playUrl = videoDTOS.get(position).getVideo_url();
                if (TextUtils.isEmpty(playUrl) && videoDTOS.size() > 0) {
                    playUrl = videoDTOS.get(0).getVideo_url();
                }
                currentPlayPosition = position;
                currentPlayVideoUrl = playUrl;
                currentPlayTitle = videoDTOS.get(position).getTitle();
                currentPlayVideoFinish = videoDTOS.get(position).getVideo_finish();//视频是否完成了  1完成了
                currentPlayVideoId = videoDTOS.get(position).getId();
                // Releasing first stops any video that is currently playing, leaves full screen
                // and restores portrait before the thumbnail switches.
                releaseVideoView();
                getVideoImageThumb(currentPlayVideoUrl);
                // Tells the adapter which id is now open, using the same id stored in
                // currentPlayVideoId.
                trainItemTitleAdapter2.setCurrentOpenVideoId(videoDTOS.get(position).getId());
            }
        });


        //课程训练
        HomeCenterLinearManager homeCenterLinearManager1 = new HomeCenterLinearManager(TrainCourseDetailActivity1.this, HomeCenterLinearManager.VERTICAL, false);
        // Keeps the list from taking part in nested scrolling with its parent.
        dataBindingUtil.trainlistView.setNestedScrollingEnabled(false);
        dataBindingUtil.trainlistView.setLayoutManager(homeCenterLinearManager1);
        trainAdapter2 = new TrainItemAdapter2(getApplicationContext());
        dataBindingUtil.trainlistView.setAdapter(trainAdapter2);
        //子课节列表的adapter
        trainAdapter2.setOnItemClickListener(new TrainItemAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.i(TAG, "onClickdd: 9999");
                //如果手机蓝牙未开启
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    Log.i(TAG, "initBluetoodth: 108");
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }

                if (TextUtils.isEmpty(ringCode)) {
                    MyToast.showModelToast(TrainCourseDetailActivity1.this, getResources().getString(R.string.no_ring_yang));
                    return;
                }
                //网络未连接
                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                    MyToast.showModelToast(TrainCourseDetailActivity1.this, getResources().getString(R.string.train_nonetwork));
                    RingOperator.closeRing();
                    dataBindingUtil.trainlistView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RingOperator.disconnectRing(dataBindingUtil.trainlistView);//断开连接并清除连接
                        }
                    }, 200);
                    return;
                }

                // Sets the static isBaby flag on RingOperator before any training screen is
                // opened.
                RingOperator.isBaby = true;
                Log.i(TAG, "OnItemClick: " + trainLists.get(position).toString() + "__" + isPlay + "__" + ringCode);
                if (trainLists.get(position).getType() == 1) {//放松冥想
                    Log.i(TAG, "onClicddk:放松冥想 " + String.valueOf(trainLists.get(position)));
                    Intent intent = new Intent(getApplicationContext(), TrainDetailMedActivity.class);
                    intent.putExtra("ring_code", ringCode);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("section_id", section_id);
                    intent.putExtra("train_id", trainLists.get(position).getId());
                    intent.putExtra("is_study", trainLists.get(position).getIs_study());
                    intent.putExtra("music_url", trainLists.get(position).getMusic());
                    intent.putExtra("background_img", trainLists.get(position).getConsult_img());
                    // Sends duration multiplied by 60, for example 5 becomes 300.
                    intent.putExtra("time", (trainLists.get(position).getDuration()) * 60);//课节播放时长
                    startActivity(intent);
                } else if (trainLists.get(position).getType() == 2) {//经典游戏
                    Log.i(TAG, "onClicddk:经典游戏 " + trainLists.get(position).getIs_study());

                    int game_type = trainLists.get(position).getGame_type();

                    // game_type 1 and 2 share one screen, while 4, 5, 6 and 7 each have their own.
                    // Any other value opens nothing. child_age is sent for every case except 4.
                    if (game_type == 1 || game_type == 2) {
                        Log.i(TAG, "onClickd: " + game_type);
                        Intent intent = new Intent(getApplicationContext(), KechengReadyGameBoxActivity.class);
                        intent.putExtra("isSenven", false);
                        intent.putExtra("child_age", childAge);//孩子年龄
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("game_type", game_type);//训练类型id
                        intent.putExtra("type", 1);

                        intent.putExtra("is_study", trainLists.get(position).getIs_study());//是否已学过
                        intent.putExtra("train_id", trainLists.get(position).getId());
                        startActivity(intent);
                    } else if (game_type == 4) {
                        Intent intent = new Intent(getApplicationContext(), KechengTransfigurationGameActivity.class);
                        intent.putExtra("isSenven", false);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("game_type", game_type);//训练类型id
                        intent.putExtra("type", 1);
                        intent.putExtra("is_study", trainLists.get(position).getIs_study());//是否已学过
                        intent.putExtra("train_id", trainLists.get(position).getId());
                        startActivity(intent);
                    } else if (game_type == 5) {
                        Intent intent = new Intent(getApplicationContext(), KechengFireGameActivity.class);
                        intent.putExtra("isSenven", false);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("game_type", game_type);//训练类型id
                        intent.putExtra("child_age", childAge);//孩子年龄
                        intent.putExtra("type", 1);
                        intent.putExtra("is_study", trainLists.get(position).getIs_study());//是否已学过
                        intent.putExtra("train_id", trainLists.get(position).getId());
                        startActivity(intent);
                    } else if (game_type == 6) {
                        Intent intent = new Intent(getApplicationContext(), KechengZoumaguanhuaGameActivity.class);
                        intent.putExtra("isSenven", false);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("game_type", game_type);//训练类型id
                        intent.putExtra("child_age", childAge);//孩子年龄
                        intent.putExtra("type", 1);
                        intent.putExtra("is_study", trainLists.get(position).getIs_study());//是否已学过
                        intent.putExtra("train_id", trainLists.get(position).getId());
                        startActivity(intent);
                    } else if (game_type == 7) {
                        Intent intent = new Intent(getApplicationContext(), KechengFuyaozhishangGameActivity.class);
                        intent.putExtra("isSenven", false);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("game_type", game_type);//训练类型id
                        intent.putExtra("child_age", childAge);//孩子年龄
                        intent.putExtra("type", 1);
                        intent.putExtra("is_study", trainLists.get(position).getIs_study());//是否已学过
                        intent.putExtra("train_id", trainLists.get(position).getId());
                        startActivity(intent);
                    }

                } else if (trainLists.get(position).getType() == 3) {//脑电反馈
                    Log.i(TAG, "onClicddk:脑电反馈 " + String.valueOf(trainLists.get(position)));
                    // At least one device is required. The first device's sn is sent as toy_sn; an
                    // empty list shows a toast instead.
                    List<CourseDetailBean.DataDTO.SectionDTO.TrainDTO.DevicesDTO> list = trainLists.get(position).getDevices();
                    if (list.size() > 0) {
                        Intent intent1 = new Intent(getApplicationContext(), ReadyToyActivity.class);
                        intent1.putExtra("course_id", course_id);
                        intent1.putExtra("section_id", section_id);
                        intent1.putExtra("ring_code", ringCode);
                        intent1.putExtra("content", trainLists.get(position).getContent());
                        intent1.putExtra("toy_sn", list.get(0).getSn());
                        Log.i(TAG, "onClicddk: " + list.get(0).getSn());
                        intent1.putExtra("duration", trainLists.get(position).getDuration());
                        intent1.putExtra("train_id", trainLists.get(position).getId());
                        intent1.putExtra("is_study", trainLists.get(position).getIs_study());
                        startActivity(intent1);
                    } else {
                        MyToast.showModelToast(TrainCourseDetailActivity1.this, getResources().getString(R.string.no_toy));
                    }

                } else if (trainLists.get(position).getType() == 4
                        || trainLists.get(position).getType() == 5
                        || trainLists.get(position).getType() == 6) {//学习迁移 记忆大挑战 生活迁移
                    Log.i(TAG, "xunlianlist: 学习迁移,记忆大挑战,生活迁移 " + trainLists.get(position).toString());
                    Intent intent = new Intent(getApplicationContext(), ReadyConcentrationActivity.class);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("section_id", section_id);
                    intent.putExtra("ring_code", ringCode);
                    intent.putExtra("train_id", trainLists.get(position).getId());
                    intent.putExtra("is_study", trainLists.get(position).getIs_study());
                    intent.putExtra("is_music", trainLists.get(position).getIs_music());//背景音乐  是否开启
                    intent.putExtra("music_time", trainLists.get(position).getMusic_time());//背景音乐 自动播放时长
                    intent.putExtra("learn_description", trainLists.get(position).getLearn_description());//左右脑描述
                    intent.putExtra("consult_img", trainLists.get(position).getConsult_img());//训练背景图片
                    intent.putExtra("train_content", trainLists.get(position).getContent());//训练说明
                    intent.putExtra("music", trainLists.get(position).getMusic());//背景音乐 url
                    intent.putExtra("duration", trainLists.get(position).getDuration());//时长
                    intent.putExtra("video_url", trainLists.get(position).getVideo_url());//训练视频
                    if (trainLists.get(position).getType() == 4) {//学习迁移
                        intent.putExtra("game_type", 3);
                    } else if (trainLists.get(position).getType() == 5) {//记忆大挑战
                        intent.putExtra("game_type", 20);
                    } else {//生活迁移
                        intent.putExtra("game_type", 21);
                    }
                    startActivity(intent);
                }

            }
        });

        // The on-screen back button behaves like the hardware back key: it marks the back and
        // finishes.
        ToolUtil.throttleClick(dataBindingUtil.backTraindetail, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isClickBack = true;
                finish();
            }
        });
        // An empty summary ignores the tap, and a locked section shows a toast. Otherwise the
        // summary screen opens with is_finish normalised to 1 or 0, for example 2 becomes 0, and
        // the summary entry's id sent as train_id.
        ToolUtil.throttleClick(dataBindingUtil.pinjiaBg, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (summaryDTOS.size() <= 0) return;
                int unlock = summaryDTOS.get(0).getUnlock();
                if (unlock == 0) {
                    MyToast.showModelToast(TrainCourseDetailActivity1.this,"本节课程还有视频或训练没有完成哦，请完成后再来查看课节总结");
                } else {
                    Intent intent = new Intent(TrainCourseDetailActivity1.this, TrainCoursePinjiaNewActivity.class);
                    int is_finish = summaryDTOS.get(0).getIs_finish();
                    if (is_finish == 1) {
                        intent.putExtra("is_finish", 1);
                    } else {
                        intent.putExtra("is_finish", 0);
                    }
                    intent.putExtra("train_id", summaryDTOS.get(0).getId());
                    intent.putExtra("section_id", section_id);
                    intent.putExtra("bobyId", bobyId);
                    intent.putExtra("course_id", course_id);
                    startActivity(intent);
                }

            }
        });

        // Read before any play tap, since postHttpVideoPlay sends it.
        bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        // The request is asynchronous, so ringCode can still be empty when the user first taps a
        // training item.
        requestUserInfo(); //获取msg提示 与ringCode
        // Plays the current selection, posts its play record, and tells the strip adapter that
        // this position was played. The URL is not checked here before being passed to startPlay.
        ToolUtil.throttleClick(dataBindingUtil.playContainer, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Log.i(TAG, "playContainer: " + currentPlayPosition + "__" + currentPlayVideoUrl + "————" + currentPlayTitle + "__" + currentPlayVideoFinish);
                startPlay(true, currentPlayPosition, currentPlayVideoUrl, currentPlayTitle);
                postHttpVideoPlay(currentPlayVideoId, currentPlayVideoFinish);
                trainItemTitleAdapter2.setPlayFinishMap(currentPlayPosition);
            }
        });
        // Must be set before getTrainSystem's UI runnable calls getVideoImageThumb, which uses
        // mThumb.
        mThumb = dataBindingUtil.playView.findViewById(R.id.thumb);
    }

    /**
     * 请求用户信息接口
     */
    private void requestUserInfo() {
        // Unlike the other responses, any status other than 0 is treated as success here.
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String repose = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + repose);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(repose);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");

                        if (status != 0) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            JSONObject userInfo = jsonData.getJSONObject("userInfo");
                            // The inner try means a missing is_play, msg or equipment key leaves
                            // whatever fields were already set and skips the rest.
                            try {
                                isPlay = userInfo.getInt("is_play");
                                Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);
                                if (isPlay == 0) {
                                    msg = userInfo.getString("msg");
                                    Log.i(TAG, "requestUserInfo: msg:" + msg);
                                } else {
                                    msg = "";
                                    Log.i(TAG, "requestUserInfo: msg:" + msg);
                                }

                                // With org.json, getJSONObject and getJSONArray throw when a key
                                // is absent; that exception goes to the inner catch.
                                JSONObject equipment = jsonData.getJSONObject("equipment");
                                JSONArray brain = equipment.getJSONArray("brain");
                                if (brain != null) {
                                    List<String> brainList = DataOperator.transJsonArrToArrList(brain, "sn");
                                    // Every serial is assigned in turn, so the last one is kept.
                                    // For example, serials [A, B] leave ringCode as B.
                                    for (int i = 0; i < brainList.size(); i++) {
                                        ringCode = brainList.get(i);
                                    }
                                    Log.i(TAG, "requestUserInfo: ringCode:" + ringCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException(e -> e.printStackTrace()).get();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onRsesusme: ");
        // Reloads the whole section on every resume, including when returning from a screen
        // launched here.
        getTrainSystem();//获取整个训练信息
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The token is read from the private preferences file under access_token before any
        // request is made.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE); //私有数据
        token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        //蓝牙相关，确保设备支持蓝牙以及蓝牙低耗能
        initBluetooth();
        initVideoView();
    }

    /**
     * Sets the URL and title, adds playView to the controller, and moves the single player
     * instance into playContainer. It then registers the player with VideoViewManager under the
     * "list" tag and starts it when flag is true, which the only caller always passes.
     */
    private void startPlay(boolean flag, int position, String videoUrl, String videoTitle) {
        mVideoView.setUrl(videoUrl);
        mTitleView.setTitle(videoTitle);
        mController.addControlComponent(dataBindingUtil.playView, true);
        Utils.removeViewFormParent(mVideoView);
        // Index 0 places the player beneath the container's other children.
        dataBindingUtil.playContainer.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");
        if (flag) {
            mVideoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases the player. On return, onResume reselects the server's open
        // video.
        pause();
    }

    protected void pause() {
        releaseVideoView();
    }

    /**
     * Releases the player first, then leaves full screen if active, then forces portrait
     * orientation when the screen is in any other orientation.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
