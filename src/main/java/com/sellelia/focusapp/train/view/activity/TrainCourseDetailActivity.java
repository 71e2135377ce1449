/*
 * Shows one course section: a horizontal strip of its videos with one inline player, a vertical
 * list of training items that each open another screen, and a summary card that unlocks the
 * section review. On every resume it fetches the section detail, fills both lists, picks the video
 * to show (the server's open video or the first), puts a cached or freshly extracted first frame
 * up as the thumbnail, and updates the summary figures. Tapping the player area starts playback
 * and posts a play record, and a successful post triggers a refetch that refreshes only the
 * summary. The token read in initView and the ring code taken from the user profile are used by
 * every request and every training launch.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.databinding.TrainCourseDetailBinding;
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
 * Views are reached through the inherited dataBindingUtil binding of the train_course_detail
 * layout.
 */
public class TrainCourseDetailActivity extends BaseActivity<TrainCourseDetailBinding> {

    private static final String TAG = "TrainCourseDetailActivi";
    private SharedPreferences sharedPreferences;
    private String token;
    /**
     * Supplies the HTTP clients (http, http_v3, http_v4), the endpoint URLs and the default token
     * used by every request here.
     */
    private RequestUtil requestUtil = new RequestUtil();
    /**
     * Backing list for trainAdapter2. It is refilled in place on each detail fetch, so the
     * position passed to the list's click handler indexes straight into it.
     */
    List<CourseDetailBean.DataDTO.SectionDTO.TrainDTO> trainLists = new ArrayList<>();
    /**
     * Backing list for the video strip. Its size is shown as the video count, and its first entry
     * is the fallback source when the chosen video has no URL.
     */
    List<CourseDetailBean.DataDTO.SectionDTO.VideoDTO> videoLists = new ArrayList<>();
    TrainItemAdapter2 trainAdapter2;
    TrainItemTitleAdapter2 trainItemTitleAdapter2;
    /**
     * Taken from the launching intent, 0 when absent. section_id selects the section every detail
     * request loads, and both ids are forwarded to each launched screen.
     */
    private int course_id;
    private int section_id;
    private BluetoothAdapter mBluetoothAdapter;
    public static final int REQUEST_ENABLE_BT = 102;
    /**
     * Serial of the brain device from the user profile. It stays empty until requestUserInfo finds
     * one, and while it is empty no training item can be launched.
     */
    private String ringCode = "";
    private String msg = "";
    /**
     * Profile flag: when it is 0 the profile's msg text is kept in msg, otherwise msg is cleared.
     */
    private int isPlay;
    private String title = "";
    /**
     * Summary from the latest detail fetch. Only element 0 is read, for the stat texts and the
     * review lock state, and the field is pointed at a new list on each fetch.
     */
    List<CourseDetailBean.DataDTO.SectionDTO.SummaryDTO> summaryDTOS = new ArrayList<>();
    /**
     * Child id from SharedPreferencesUtil, sent as baby_id in play records and passed to the
     * review screen.
     */
    private int bobyId;
    private int childAge;


    protected TitleView mTitleView;
    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    /**
     * Video chosen by the latest detail response. Once the lists are filled, these values are
     * copied into the currentPlay fields on the UI thread.
     */
    String videoUrl = "";
    String videoTitle = "";
    int playPosition = 0;
    int videoId;
    int videoFinish;

    //  当前播放的视频信息，视频地址，视频标题，完成状态
    String currentPlayVideoUrl = "";
    String currentPlayTitle = "";
    /**
     * Index into the video strip, handed to the player and to setPlayFinishMap when play is
     * tapped. Both the detail fetch and taps on the strip update it.
     */
    int currentPlayPosition;
    int currentPlayVideoFinish;
    int currentPlayVideoId;


    /**
     * Sets the status bar to black as a side effect before returning the layout id.
     */
    @Override
    protected int getLayoutId() {
        getWindow().setStatusBarColor(Color.parseColor("#000000"));
        return R.layout.train_course_detail;
    }

    /**
     * Reads the section parameters, wires both lists and the click handlers, reads the child id
     * and starts the profile request. The lists stay empty until getTrainSystem fills them from
     * onResume.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            course_id = intent.getIntExtra("course_id", 0);
            section_id = intent.getIntExtra("section_id", 0);
            title = intent.getStringExtra("title");
            childAge=intent.getIntExtra("childAge",0);
        }
        dataBindingUtil.titleText.setText(""+title);

        // Horizontal strip of the section's videos.
        HomeCenterLinearManager linearManager = new HomeCenterLinearManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        dataBindingUtil.videotitleView.setLayoutManager(linearManager);
        trainItemTitleAdapter2 = new TrainItemTitleAdapter2(getApplicationContext());
        dataBindingUtil.videotitleView.setAdapter(trainItemTitleAdapter2);
        trainItemTitleAdapter2.setOnItemClickListener(new TrainItemTitleAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, List<CourseDetailBean.DataDTO.SectionDTO.VideoDTO> videolists) {


                // If the tapped video has no URL, the first video's URL is used, while the title,
                // id and finish flag still come from the tapped entry. For example, tapping index
                // 2 with an empty URL selects index 0's video under index 2's title.
                String video_url = videolists.get(position).getVideo_url();
                if (TextUtils.isEmpty(video_url)) {
                    if (videolists.size() > 0) {
                        video_url = videolists.get(0).getVideo_url();
                    }
                }
                // Only the pending selection changes here; playback waits until the player area is
                // tapped.
                currentPlayPosition = position;
                currentPlayVideoUrl = video_url;
                currentPlayTitle = videolists.get(position).getTitle();
                currentPlayVideoFinish = videolists.get(position).getVideo_finish();
                currentPlayVideoId = videolists.get(position).getId();
                // Releases the running player before the thumbnail is swapped, so the old video
                // does not keep playing under the new selection.
                releaseVideoView();
                Log.i(TAG, "onClicdfk: effe");
                getVideoImageThumb(currentPlayVideoUrl);

                // Tells the strip which video id is now selected.
                trainItemTitleAdapter2.setCurrentOpenVideoId(videolists.get(position).getId());

            }
        });


        // Vertical list of training items, with nested scrolling turned off for it.
        LinearLayoutManager linearLayoutManager = new HomeCenterLinearManager(this, LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.trainlistView.setNestedScrollingEnabled(false);
        dataBindingUtil.trainlistView.setLayoutManager(linearLayoutManager);
        trainAdapter2 = new TrainItemAdapter2(getApplicationContext());
        dataBindingUtil.trainlistView.setAdapter(trainAdapter2);
        trainAdapter2.setOnItemClickListener(new TrainItemAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position) {


                Log.i(TAG, "onClickdd: 9999");
                // If Bluetooth is off, the system enable dialog is started, but the handler does
                // not wait for the result and carries on with the checks below.
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    Log.i(TAG, "initBluetoodth: 108");
                    startActivityForResult(intent, REQUEST_ENABLE_BT);
                }
                // Without a ring code from the profile, nothing is launched.
                if (TextUtils.isEmpty(ringCode)) {
                    MyToast.showModelToast(TrainCourseDetailActivity.this, getResources().getString(R.string.no_ring_yang));
                    return;
                }
                // Static flag on RingOperator, set before every launch path below.
                RingOperator.isBaby = true;
                // When offline it shows a toast and closes the ring, then disconnects it 200 ms
                // later. The disconnect is posted on the list view, so it runs on the main thread
                // after the close call.
                if (!ToolUtil.isNetworkConnected(MyApplication.getInstance())) {
                    MyToast.showModelToast(TrainCourseDetailActivity.this, getResources().getString(R.string.train_nonetwork));
                    RingOperator.closeRing();
                    dataBindingUtil.trainlistView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RingOperator.disconnectRing(dataBindingUtil.trainlistView);
                        }
                    }, 200);

                    return;
                }


                // Routing is by item type: 1 opens the meditation screen, 2 opens a game screen
                // chosen by game_type, 3 opens the toy screen, and 4 to 6 open the concentration
                // screen. Any other type does nothing.
                Log.i(TAG, "OnItemClick: " + trainLists.get(position).toString() + "__" + isPlay + "__" + ringCode);
                if (trainLists.get(position).getType() == 1) {
                    Log.i(TAG, "onClicddk:放松冥想 " + trainLists.get(position));
                    Intent intent = new Intent(getApplicationContext(), TrainDetailMedActivity.class);
                    intent.putExtra("ring_code", ringCode);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("section_id", section_id);
                    intent.putExtra("train_id", trainLists.get(position).getId());
                    intent.putExtra("is_study", trainLists.get(position).getIs_study());
                    intent.putExtra("music_url", trainLists.get(position).getMusic());
                    intent.putExtra("background_img", trainLists.get(position).getConsult_img());
                    // Duration is multiplied by 60 for the time extra, so a duration of 5 is sent
                    // as 300.
                    intent.putExtra("time", trainLists.get(position).getDuration() * 60);
                    startActivity(intent);

                } else if (trainLists.get(position).getType() == 2) {
                    Log.i(TAG, "onClicddk:经典游戏 " + trainLists.get(position).getIs_study());
                    // Game types 1 and 2 share one screen, while 4, 5, 6 and 7 each have their
                    // own. Any other value, such as 3, launches nothing. Every branch sends type 1
                    // and isSenven false.
                    int gameType = trainLists.get(position).getGame_type();
                    if (gameType == 1 || gameType == 2) {

                        Log.i(TAG, "onClickd: "+gameType);
                        Intent intent = new Intent(getApplicationContext(), KechengReadyGameBoxActivity.class);
                        intent.putExtra("isSenven", false);
                        intent.putExtra("child_age", childAge);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("game_type", gameType);
                        intent.putExtra("type", 1);
                        intent.putExtra("is_study", trainLists.get(position).getIs_study());
                        intent.putExtra("train_id", trainLists.get(position).getId());
                        startActivity(intent);
                    } else if (gameType == 4) {
                        Intent intent = new Intent(getApplicationContext(), KechengTransfigurationGameActivity.class);
                        intent.putExtra("isSenven", false);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("game_type", gameType);
                        intent.putExtra("type", 1);
                        intent.putExtra("is_study", trainLists.get(position).getIs_study());
                        intent.putExtra("train_id", trainLists.get(position).getId());
                        startActivity(intent);
                    } else if (gameType == 5) {
                        Intent intent = new Intent(getApplicationContext(), KechengFireGameActivity.class);
                        intent.putExtra("isSenven", false);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("game_type", gameType);
                        intent.putExtra("child_age", childAge);
                        intent.putExtra("type", 1);
                        intent.putExtra("is_study", trainLists.get(position).getIs_study());
                        intent.putExtra("train_id", trainLists.get(position).getId());
                        startActivity(intent);
                    } else if (gameType == 6) {
                        Intent intent = new Intent(getApplicationContext(), KechengZoumaguanhuaGameActivity.class);
                        intent.putExtra("isSenven", false);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("game_type", gameType);
                        intent.putExtra("child_age", childAge);
                        intent.putExtra("type", 1);
                        intent.putExtra("is_study", trainLists.get(position).getIs_study());
                        intent.putExtra("train_id", trainLists.get(position).getId());
                        startActivity(intent);
                    } else if (gameType == 7) {
                        Intent intent = new Intent(getApplicationContext(), KechengFuyaozhishangGameActivity.class);
                        intent.putExtra("isSenven", false);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("game_type", gameType);
                        intent.putExtra("child_age", childAge);
                        intent.putExtra("type", 1);
                        intent.putExtra("is_study", trainLists.get(position).getIs_study());
                        intent.putExtra("train_id", trainLists.get(position).getId());
                        startActivity(intent);
                    }
                } else if (trainLists.get(position).getType() == 3) {
                    Log.i(TAG, "onClicddk:脑电反馈 " + trainLists.get(position));
                    // Needs at least one linked device. Only the first device's sn is passed on,
                    // and an empty list shows the no-toy toast.
                    List<CourseDetailBean.DataDTO.SectionDTO.TrainDTO.DevicesDTO> brainTyes = trainLists.get(position).getDevices();


                    if (brainTyes.size() > 0) {

                        Intent intent = new Intent(getApplicationContext(), ReadyToyActivity.class);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("ring_code", ringCode);
                        intent.putExtra("toy_sn", brainTyes.get(0).getSn());
                        intent.putExtra("content", trainLists.get(position).getContent());
                        Log.i(TAG, "onClicddk: " + brainTyes.get(0).getSn());
                        intent.putExtra("duration", trainLists.get(position).getDuration());
                        intent.putExtra("train_id", trainLists.get(position).getId());
                        intent.putExtra("is_study", trainLists.get(position).getIs_study());
                        startActivity(intent);

                    } else {
                        MyToast.showModelToast(TrainCourseDetailActivity.this, getResources().getString(R.string.no_toy));
                    }
                } else if (trainLists.get(position).getType() == 4
                        || trainLists.get(position).getType() == 5 || trainLists.get(position).getType() == 6) {
                    Log.i(TAG, "xunlianlist: 学习迁移,记忆大挑战,生活迁移 " + trainLists.get(position).toString());

                    Intent intent = new Intent(getApplicationContext(), ReadyConcentrationActivity.class);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("section_id", section_id);
                    intent.putExtra("ring_code", ringCode);
                    intent.putExtra("train_id", trainLists.get(position).getId());
                    intent.putExtra("is_study", trainLists.get(position).getIs_study());

                    //是否有音乐
                    intent.putExtra("is_music", trainLists.get(position).getIs_music());
                    intent.putExtra("music_time", trainLists.get(position).getMusic_time());
                    intent.putExtra("learn_description", trainLists.get(position).getLearn_description());
                    intent.putExtra("consult_img", trainLists.get(position).getConsult_img());
                    intent.putExtra("train_content", trainLists.get(position).getContent());
                    intent.putExtra("music", trainLists.get(position).getMusic());
                    intent.putExtra("duration", trainLists.get(position).getDuration());
                    intent.putExtra("video_url", trainLists.get(position).getVideo_url());
                    // Maps item type to the game_type extra: 4 becomes 3, 5 becomes 20, and 6
                    // becomes 21.
                    if (trainLists.get(position).getType() == 4) {
                        intent.putExtra("game_type", 3);
                    }else if(trainLists.get(position).getType() == 5){
                        intent.putExtra("game_type", 20);
                    } else {
                        intent.putExtra("game_type", 21);
                    }

                    startActivity(intent);

                }

            }
        });


        // The back button goes through ToolUtil.throttleClick like the other buttons here, and
        // marks isClickBack the same way the back key does.
        ToolUtil.throttleClick(dataBindingUtil.backTraindetail, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                isClickBack = true;
                finish();
            }
        });

        //跳转到点评
        ToolUtil.throttleClick(dataBindingUtil.pinjiaBg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // The review opens only when a summary exists and its unlock is non-zero.
                // is_finish is sent as 1 only when the summary holds 1; any other value is sent as
                // 0. Both blocked cases show the same toast.
                if (summaryDTOS.size() > 0) {
                    if (summaryDTOS.get(0).getUnlock() != 0) {
                        Log.i(TAG, "pinjiaBg: 去评价");
                        Intent intent = new Intent(TrainCourseDetailActivity.this, TrainCoursePinjiaNewActivity.class);
                        if (summaryDTOS.get(0).getIs_finish() == 1) {
                            intent.putExtra("is_finish", 1);
                        } else {
                            intent.putExtra("is_finish", 0);
                        }
                        intent.putExtra("train_id", summaryDTOS.get(0).getId());
                        intent.putExtra("section_id", section_id);
                        intent.putExtra("bobyId", bobyId);
                        intent.putExtra("course_id", course_id);
                        startActivity(intent);
                    } else {
                        MyToast.showModelToast(TrainCourseDetailActivity.this, "本节课程还有视频或训练没有完成哦，请完成后再来查看课节总结");
                    }
                } else {
                    MyToast.showModelToast(TrainCourseDetailActivity.this, "本节课程还有视频或训练没有完成哦，请完成后再来查看课节总结");
                }
            }
        });

        // Read here, before any play record can be posted with it as baby_id.
        bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());

        // Fetches the profile asynchronously. ringCode and isPlay are filled when it answers, so a
        // training tap before then finds no ring code.
        requestUserInfo();


        ToolUtil.throttleClick(dataBindingUtil.playContainer, new Action1<Void>() {
            @Override
            public void call(Void unused) {

                // There is nothing to play until a detail fetch or a strip tap has set a URL.
                if (TextUtils.isEmpty(currentPlayVideoUrl)) {
                    return;
                }

                Log.i(TAG, "playContainer: " + currentPlayPosition + "__" + currentPlayVideoUrl + "————" + currentPlayTitle + "__" + currentPlayVideoFinish);
                // Starts playback, then records the play using the finish flag stored when this
                // video was selected, then tells the strip this position has been played.
                startPlay(true, currentPlayPosition, currentPlayVideoUrl, currentPlayTitle);

                postHttpVideoPlay(currentPlayVideoId, currentPlayVideoFinish);
                trainItemTitleAdapter2.setPlayFinishMap(currentPlayPosition);
            }
        });


        // Thumbnail view inside the player overlay layout, drawn into by both thumbnail loaders.
        // It must be set before any detail response reaches the UI thread.
        mThumb = dataBindingUtil.playView.findViewById(R.id.thumb);
    }

    /**
     * Loads the user profile with the saved token, and any status other than 0 counts as success.
     * From data.userInfo it reads is_play and, when that is 0, msg. From data.equipment.brain it
     * collects every sn and keeps the last one as ringCode. A missing key lands in the inner
     * catch, so earlier values stay in place.
     */
    private void requestUserInfo() {
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String response = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + response);
                    try {
                        JSONObject object = new JSONObject(response);
                        int resonseStates = object.getInt("status");
                        // This local msg holds the response message. Inside the lambda, this.msg
                        // below still refers to the activity field.
                        String msg = object.getString("message");
                        if (resonseStates != 0) {
                            JSONObject obj = object.getJSONObject("data");
                            JSONObject userInfo = obj.getJSONObject("userInfo");
                            try {

                                isPlay = userInfo.getInt("is_play");
                                Log.i(TAG, "requestUserInfo: isPlay:" + isPlay);

                                if (isPlay == 0) {
                                    this.msg = userInfo.getString("msg");
                                    Log.i(TAG, "requestUserInfo: msg:" + this.msg);
                                } else {
                                    this.msg = "";
                                    Log.i(TAG, "requestUserInfo: msg:" + this.msg);
                                }


                                JSONObject equipment = obj.getJSONObject("equipment");

                                JSONArray brain = equipment.getJSONArray("brain");
                                if (brain != null) {
                                    ArrayList<String> brainCodes = DataOperator.transJsonArrToArrList(brain, "sn");
                                    // The loop leaves ringCode at the last serial, so serials A
                                    // then B yield B. An empty array keeps the previous value,
                                    // which starts out empty.
                                    for (int i = 0; i < brainCodes.size(); i++) {
                                        ringCode = brainCodes.get(i);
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

                })
                .setOnException((e) -> e.printStackTrace()).get();
    }

    /**
     * Set to true when the user leaves through the back button or the back key.
     */
    private boolean isClickBack = false;


    /**
     * Loads the section detail from the v4 client, showing the loader meanwhile, and rebuilds both
     * lists, the selected video and the summary card. It runs from onResume, so coming back from a
     * training or review screen refreshes completion state.
     */
    private void getTrainSystem() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);


        //根据课程获取视频和训练
        Log.i(TAG, "getTrainSystem: ");
        // The section id goes in as a query parameter. Only a status of 1 leads to the body being
        // parsed into CourseDetailBean with Gson.
        requestUtil.http_v4.async(requestUtil.getDETAIL() + "?id=" + section_id)
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String response = result.getBody().toString();

                    Log.i("getTrainSystem repose1", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        int responseStates = object.getInt("status");
                        String message = object.getString("message");
                        if (responseStates == 1) {
                            Gson gson = new Gson();
                            CourseDetailBean courseDetailBean = gson.fromJson(response, CourseDetailBean.class);

                            List<CourseDetailBean.DataDTO.SectionDTO.TrainDTO> traindata = courseDetailBean.getData().getSection().getTrain();
                            List<CourseDetailBean.DataDTO.SectionDTO.VideoDTO> videoList = courseDetailBean.getData().getSection().getVideo();
                            // open_video names the video to preselect. A value of 0 means none,
                            // and the first video is used.
                            int openVideoId = courseDetailBean.getData().getSection().getOpen_video();
                            // The previous summary list is emptied before the field is pointed at
                            // the new one.
                            if (summaryDTOS.size() > 0) {
                                summaryDTOS.clear();
                            }
                            summaryDTOS = courseDetailBean.getData().getSection().getSummary();
                            
                            
                            Log.i(TAG, "getTrainSystem:openVideoId-- " + openVideoId);
                            // Example: with video ids 11, 12 and 13 and open_video 12, position 1
                            // is selected. If no id matches, or the list is empty, the fields keep
                            // their earlier values (empty and 0 on the first load).
                            if (openVideoId == 0) {
                                Log.i(TAG, "getTrainSystdem: 11");
                                if (videoList.size() > 0) {

                                    videoUrl = videoList.get(0).getVideo_url();
                                    videoTitle = videoList.get(0).getTitle();
                                    playPosition = 0;

                                    videoId = videoList.get(0).getId();
                                    videoFinish = videoList.get(0).getVideo_finish();

                                }
                            } else {
                                Log.i(TAG, "getTrainSystdem: 22");
                                for (int i = 0; i < videoList.size(); i++) {
                                    if (openVideoId == videoList.get(i).getId()) {
                                        Log.i(TAG, "getTrainSystdem:33  " + openVideoId);
                                        videoUrl = videoList.get(i).getVideo_url();
                                        videoTitle = videoList.get(i).getTitle();
                                        playPosition = i;

                                        videoId = videoList.get(i).getId();
                                        videoFinish = videoList.get(i).getVideo_finish();

                                    }
                                }

                            }


                            // List changes are posted to the UI thread. Removal is announced for
                            // the old size, then the new items are added and announced as changed
                            // before setData hands over the list.
                            if (traindata != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int size1 = trainLists.size();
                                        trainLists.clear();
                                        trainAdapter2.notifyItemRangeRemoved(0, size1);
                                        trainLists.addAll(traindata);
                                        trainAdapter2.notifyItemRangeChanged(0, traindata.size());
                                        trainAdapter2.setData(trainLists);
                                    }
                                });
                            }
                            if (videoList != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int size2 = videoLists.size();
                                        videoLists.clear();
                                        trainItemTitleAdapter2.notifyItemRangeRemoved(0, size2);
                                        videoLists.addAll(videoList);
                                        trainItemTitleAdapter2.notifyItemRangeChanged(0, videoList.size());
                                        trainItemTitleAdapter2.setData(videoLists, openVideoId);
                                    }
                                });
                            }


                            // Posted after the two list updates, so by the time it runs videoLists
                            // already holds the new videos, and the count and the URL fallback
                            // read fresh data.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    dataBindingUtil.toPinjia.setVisibility(View.VISIBLE);
                                    dataBindingUtil.count.setText("" + videoLists.size());

                                    // When the selected video has no URL, the first video's URL is
                                    // used, while its title, id and finish flag stay those of the
                                    // selected one.
                                    if (TextUtils.isEmpty(videoUrl)) {
                                        Log.i(TAG, "getTrainSystdem: 视频地址为空");
                                        if (videoLists.size() > 0) {
                                            videoUrl = videoLists.get(0).getVideo_url();
                                        }
                                    }

                                    // Copies the fetched selection into the currentPlay fields
                                    // that the play tap reads. This overwrites any strip tap made
                                    // before the resume.
                                    currentPlayPosition = playPosition;
                                    currentPlayVideoUrl = videoUrl;
                                    currentPlayTitle = videoTitle;
                                    currentPlayVideoFinish = videoFinish;
                                    currentPlayVideoId = videoId;


                                    getVideoImageThumb(currentPlayVideoUrl);


                                    // Summary element 0 feeds the three stat texts and the review
                                    // card's lock state.
                                    if (summaryDTOS.size() > 0) {
                                        dataBindingUtil.playTime.setText("" + summaryDTOS.get(0).getPlay_time());
                                        dataBindingUtil.attAveragevalue.setText("" + summaryDTOS.get(0).getAtt_average());
                                        dataBindingUtil.averageValue.setText("" + summaryDTOS.get(0).getAverage_med());

                                        int unlock = summaryDTOS.get(0).getUnlock();
                                        int is_finish = summaryDTOS.get(0).getIs_finish();

                                        Log.i(TAG, "unlock: " + unlock + "__" + is_finish);
                                        updatePinjiaUi(unlock, is_finish);
                                    }

                                }
                            });

                        } else {
                            // On a server error the loader is hidden, the review card shown and
                            // the server message toasted.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    dataBindingUtil.toPinjia.setVisibility(View.VISIBLE);
                                    MyToast.showModelToast(TrainCourseDetailActivity.this, message);
                                }
                            });
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);
                                dataBindingUtil.toPinjia.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                })

                .setOnException((e) -> {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            dataBindingUtil.toPinjia.setVisibility(View.VISIBLE);
                            MyToast.showModelToast(TrainCourseDetailActivity.this, getResources().getString(R.string.train_nonetwork));
                        }
                    });
                }).get();//创建GET行为并执行异步请求。
    }


    /**
     * unlock 0 gives the unselected background with the status text and lock icon. Otherwise the
     * lock and status are hidden, and the label is the view-review text when is_finish is 1 and
     * the section-review text for any other value.
     */
    final void updatePinjiaUi(int unlock, int is_finish) {//点评是否解锁
        if (unlock == 0) {
            dataBindingUtil.pinjiaBg.setBackgroundResource(R.drawable.shape_offline_studypinjia_unselect);
            dataBindingUtil.pinjiaStatus.setText("未完成");
            dataBindingUtil.pinjiaStatus.setVisibility(View.VISIBLE);
            dataBindingUtil.pinjiaLock.setVisibility(View.VISIBLE);
            dataBindingUtil.toPin.setText("课节评价");
        } else {

            if (is_finish == 1) {//是查看点评
                dataBindingUtil.pinjiaBg.setBackgroundResource(R.drawable.shape_offline_studypinjia);
                dataBindingUtil.pinjiaStatus.setVisibility(View.GONE);
                dataBindingUtil.pinjiaLock.setVisibility(View.GONE);
                dataBindingUtil.toPin.setText("查看评价");
            } else {// 未填写评价
                dataBindingUtil.pinjiaBg.setBackgroundResource(R.drawable.shape_offline_studypinjia);
                dataBindingUtil.pinjiaStatus.setVisibility(View.GONE);
                dataBindingUtil.pinjiaLock.setVisibility(View.GONE);
                dataBindingUtil.toPin.setText("课节评价");
            }


        }
    }


    /**
     * Reloads only the training list from the v3 client for the same section and leaves the videos
     * and summary as they are. The loader is hidden once the new list is in place, or when the
     * status is not 1.
     */
    private void getTrainList() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        requestUtil.http_v3.async(requestUtil.getDETAIL() + "?id=" + section_id)
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String response = result.getBody().toString();

                    Log.i("getTrainList repose", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        int responseStates = object.getInt("status");
                        String message = object.getString("message");
                        if (responseStates == 1) {
                            Gson gson = new Gson();
                            CourseDetailBean courseDetailBean = gson.fromJson(response, CourseDetailBean.class);

                            List<CourseDetailBean.DataDTO.SectionDTO.TrainDTO> traindata = courseDetailBean.getData().getSection().getTrain();


                            if (traindata != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int size = trainLists.size();
                                        trainLists.clear();
                                        trainAdapter2.notifyItemRangeRemoved(0, size);
                                        trainLists.addAll(traindata);
                                        trainAdapter2.notifyItemRangeChanged(0, traindata.size());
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


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })

                .setOnException((e) -> {
                    e.printStackTrace();
                }).get();//创建GET行为并执行异步请求。
    }

    /**
     * Reads the saved access token, falling back to the default token, then sets up Bluetooth and
     * the player. Every request sends this token, so it has to be read before they are made.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = this.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        //初始化蓝牙
        initBluetooth();

        initVideoView();


    }


    /**
     * Builds the single VideoView and its controller. startPlay moves this same instance into
     * playContainer for every video.
     */
    protected void initVideoView() {
        mVideoView = new VideoView(this);


        mVideoView.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoView播放状态
                Log.i(TAG, "onPlayStateChanged: " + playState);
                // When the player reports idle it is detached from its parent. When playback
                // completes, the thumbnail is replaced by the frame from loadVideo_Thumb.
                if (playState == VideoView.STATE_IDLE) {

                    Log.i(TAG, "onPlayStateChanged: STATE_IDLE");
                    Utils.removeViewFormParent(mVideoView);
                } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    Log.i(TAG, "onPlayStateChanged: 完成");
                    loadVideo_Thumb(currentPlayVideoUrl);
                }
            }
        });
        mVideoView.setScreenScaleType(1);

        //创建控制器，需要自己根据需求来定制
        mController = new StandardVideoController(this);
        // Overlays for errors, completion, title, playback controls and gestures. mTitleView is
        // kept so startPlay can set each video's title.
        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        mController.addControlComponent(new VodControlView(this));
        mController.addControlComponent(new GestureView(this));
        // Automatic orientation switching is off. onStop and releaseVideoView also force portrait.
        mController.setEnableOrientation(false);

        mVideoView.setVideoController(mController); //设置控制器
    }


    /**
     * Shows the unsupported toast and calls finish when the device lacks BLE. It stores the system
     * Bluetooth adapter, whose enabled state the training click checks.
     */
    private void initBluetooth() {

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(getApplicationContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }


        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }






    }


    /**
     * Shared target of both thumbnail loaders.
     */
    private ImageView mThumb;

    /**
     * Shows the first frame of the video at this URL. A frame cached by SharedPreferencesUtil
     * under the URL is used directly. Otherwise a networkIO worker reads the frame at time 0 with
     * MediaMetadataRetriever, then shows and caches it on the UI thread. If the source cannot be
     * opened, the error is printed and the image stays as it was.
     */
    public void getVideoImageThumb(final String video) {
        if (SharedPreferencesUtil.getStartBitmap(getApplicationContext(), video) != null) {
            Log.i(TAG, "getVideoImageThumb: 开始帧不为空 ");
            mThumb.setImageBitmap(SharedPreferencesUtil.getStartBitmap(getApplicationContext(), video));
        } else {
            Log.i(TAG, "getVideoImageThumb: 开始帧为空 ");
            AppExecutors.networkIO().execute(() -> {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    // Header-map form of setDataSource, used for network URLs.
                    media.setDataSource(video, new HashMap());
                    final Bitmap bitmap = media.getFrameAtTime(0);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                mThumb.setImageBitmap(bitmap);
                                SharedPreferencesUtil.putStartBitmap(getApplicationContext(), video, bitmap);
                            } else {
                                Log.i(TAG, "getVideoImageThumb: 开始帧bitmap为空 ");
                            }

                        }
                    });
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                } finally {
                    // The retriever is released on every path, failures included, and errors while
                    // releasing are only printed.
                    try {
                        media.release();
                    } catch (RuntimeException | java.io.IOException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 加载视频缩略图
     *
     * @param url 视频地址
     */
    public void loadVideo_Thumb(final String url) {
        // An empty URL does nothing. This loader uses its own cache (getBitmap and putBitmap),
        // separate from the start-frame cache, so one URL can have both a start and an end
        // thumbnail stored.
        if (TextUtils.isEmpty(url))
            return;
        if (SharedPreferencesUtil.getBitmap(getApplicationContext(), url) != null) {
            Log.i(TAG, "loadVideo_Thumb: 最后帧不为空");
            mThumb.setImageBitmap(SharedPreferencesUtil.getBitmap(getApplicationContext(), url));

        } else {
            Log.i(TAG, "loadVideo_Thumb: 11111");
            AppExecutors.networkIO().execute(() -> {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(url, new HashMap());
                    // Asks for the sync frame nearest to the given time.
                    final Bitmap bitmap = media.getFrameAtTime(System.currentTimeMillis(),
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mThumb.setImageBitmap(bitmap);
                                Log.i(TAG, "loadVideo_Thumb: 显示");
                            }
                        });
                        // Unlike getVideoImageThumb, the cache write happens here on the worker
                        // thread; only the display is posted to the UI thread.
                        SharedPreferencesUtil.putBitmap(getApplicationContext(), url, bitmap);
                    }
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        media.release();
                    } catch (RuntimeException | java.io.IOException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * The back key finishes the activity directly and returns false without reaching the base
     * handling. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isClickBack = true;
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refetches the section each time the screen returns, so completion flags and the summary
     * reflect work done in the launched screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onRsesusme: ");
        getTrainSystem();


    }

    /**
     * Points the shared VideoView at src, sets the title, and attaches the layout's playView as a
     * control component with the flag true. It then moves the VideoView into playContainer at
     * index 0, below the other children, registers it with VideoViewManager under the list tag,
     * and starts it only when isPlay is true.
     */
    private void startPlay(boolean isPlay, int position, String src, String title) {
        mVideoView.setUrl(src);
        mTitleView.setTitle(title);
        mController.addControlComponent(dataBindingUtil.playView, true);
        // Removing first keeps addView from throwing when the view still has a parent from an
        // earlier play.
        Utils.removeViewFormParent(mVideoView);
        dataBindingUtil.playContainer.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");

        if (isPlay == true) {
            mVideoView.start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pauses rather than releases, so the same player is still there on return, and also leaves
     * full screen and restores portrait.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStdop: ");

        mVideoView.pause();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Releases the player after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseVideoView();


    }

    /**
     * Releases the player, then leaves full screen and restores portrait when needed. It is used
     * on destroy and before another video in the strip is selected.
     */
    private void releaseVideoView() {


        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Posts a play record with video, child, section and course ids as form fields. The finish
     * flag is the value known when the video was selected. A status of 1 triggers freshSummaryUI;
     * any other status and any failure are only printed.
     */
    private void postHttpVideoPlay(int videoId, int videoFinish) {
        Log.i(TAG, "onPrepared1_postHttp: videoId_" + videoId + "_video_finish_" + videoFinish);
        requestUtil.http.async(requestUtil.getADD())
                .addHeader("access-token", token)
                .addBodyPara("video_id", "" + videoId)
                .addBodyPara("baby_id", "" + bobyId)
                .addBodyPara("video_finish", "" + videoFinish)
                .addBodyPara("section_id", "" + section_id)
                .addBodyPara("course_id", "" + course_id)
                .setOnResponse((result) -> {
                    HttpResult.Body body = result.getBody();
                    try {
                        JSONObject object = new JSONObject(body.toString());

                        Log.i("onPrepared1_postHttp", "y 请求返回: " + object.toString());
                        int responseStates = object.getInt("status");
                        if (responseStates == 1) {

                            freshSummaryUI();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .post();//创建POST行为并执行异步请求。
    }

    /**
     * Refetches the same section detail but applies only the summary: it updates the stat texts
     * and the review lock and leaves the lists and the selected video alone. A status other than 1
     * hides the loader and toasts the server message.
     */
    private void freshSummaryUI() {

        requestUtil.http_v4.async(requestUtil.getDETAIL() + "?id=" + section_id)
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String response = result.getBody().toString();

                    Log.i("freshSummaryUI", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        int responseStates = object.getInt("status");
                        String message = object.getString("message");
                        if (responseStates == 1) {
                            Gson gson = new Gson();
                            CourseDetailBean courseDetailBean = gson.fromJson(response, CourseDetailBean.class);

                            List<CourseDetailBean.DataDTO.SectionDTO.SummaryDTO> summary = courseDetailBean.getData().getSection().getSummary();
                            if (summaryDTOS.size() > 0) {
                                summaryDTOS.clear();
                            }
                            summaryDTOS = summary;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (summaryDTOS.size() > 0) {
                                        dataBindingUtil.playTime.setText("" + summaryDTOS.get(0).getPlay_time());
                                        dataBindingUtil.attAveragevalue.setText("" + summaryDTOS.get(0).getAtt_average());
                                        dataBindingUtil.averageValue.setText("" + summaryDTOS.get(0).getAverage_med());

                                        int unlock = summaryDTOS.get(0).getUnlock();
                                        int is_finish = summaryDTOS.get(0).getIs_finish();

                                        Log.i(TAG, "unlodck: " + unlock);
                                        updatePinjiaUi(unlock, is_finish);
                                    }

                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(TrainCourseDetailActivity.this, message);
                                }
                            });
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })

                .setOnException((e) -> {
                    e.printStackTrace();
                }).get();//创建GET行为并执行异步请求。
    }


}
