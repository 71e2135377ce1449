/*
 * Shows one course as a video area above two tabs, details and catalogue, whose pages come from
 * CourseSpecificTabAdapter. initView reads the course id and intro image from the Intent and
 * builds the player. initData then wires the tabs, pager, back and play clicks, and fetches the
 * course detail by id. If the first catalogue entry has a URL, it becomes the current video and
 * its first frame is shown as a cover. currentPlayPosition, currentPlayVideoUrl and
 * currentPlayTitle are shared state: the detail load and catalogue picks from
 * MuluVideoSelectPositionListener write them, and a tap on the player reads them.
 */
package com.sellelia.focusapp.course.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.course.bean.CourseBeanSpecificDetailV2;
import com.sellelia.focusapp.course.controller.CourseSpecificTabAdapter;
import com.sellelia.focusapp.databinding.CourseSpecificActivityBinding;
import com.sellelia.focusapp.listener.MuluVideoSelectPositionListener;
import com.sellelia.focusapp.utils.AppExecutors;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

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

public class CourseSpecificActivity extends BaseActivity<CourseSpecificActivityBinding> {
    private static final String TAG = "CourseSpecificActivity";
    /**
     * Created once in initVideoView and moved in and out of playerRoot; releaseVideoView, onStop
     * and onDestroy all use it without a null check, so initVideoView must have run.
     */
    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected TitleView mTitleView;
    protected CompleteView mCompleteView;
    private boolean isLoading = false;
    private int id;
    private String introduction_img;

    /**
     * Opened in initView and read by getCourseDetail for the access token.
     */
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();

    //      课程目录数据包
    List<CourseBeanSpecificDetailV2.DataDTO.CatalogueDTO> lists = new ArrayList<>();

    /**
     * Index into lists of the video a tap will start, set together with currentPlayVideoUrl and
     * currentPlayTitle on each successful detail load or selection.
     */
    int currentPlayPosition;

    /**
     * Stays empty until an entry with a URL is chosen, so a tap before that passes "" to
     * startPlay.
     */
    String currentPlayVideoUrl = "";


    String currentPlayTitle = "";

    /**
     * Receives catalogue picks through the static MuluVideoSelectPositionListener registry; it is
     * added in initData and removed in onDestroy, so the registry stops calling this activity once
     * it is destroyed.
     */
    MuluVideoSelectPositionListener.VideoSelectPosition videoSelectPosition = new MuluVideoSelectPositionListener.VideoSelectPosition() {
        @Override
        public void toSelectVideo(int position) {
            // position indexes the current lists. An entry without a URL only shows a toast and
            // keeps the previous video current.
            if (!TextUtils.isEmpty(lists.get(position).getVideo_url())) {


                currentPlayPosition = position;
                currentPlayVideoUrl = lists.get(position).getVideo_url();
                currentPlayTitle = lists.get(position).getName();
                Log.i(TAG, "toSelectViddeo: 切换");

                // Selecting only stops the running video and swaps the cover; the new entry starts
                // when the player area is tapped, which calls startPlay with the fields set above.
                releaseVideoView();

                getVideoImageThumb(currentPlayVideoUrl);
            } else {
                MyToast.showModelToast(CourseSpecificActivity.this, "视频地址为空");
            }
        }
    };

    private void getCourseDetail() {
        // The loading view stays visible until one of three paths hides it on the UI thread:
        // success, a status other than 1, or a network exception.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        // GET on the course endpoint with the id appended, e.g. id 42 gives getCOURSE() + "/42";
        // id is 0 when the Intent carried no "id" extra.
        requestUtil.http_v2.async(requestUtil.getCOURSE() + "/" + id)
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String s = result.getBody().toString();
                    Log.i("v2 getCourseDetail", s);

                    CourseBeanSpecificDetailV2 v = new Gson().fromJson(s, CourseBeanSpecificDetailV2.class);
                    // Status 1 marks success; any other status shows the server's message instead.
                    if (v.getStatus() == 1) {
                        if (lists != null && lists.size() > 0) {
                            lists.clear();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);

                                // With an empty catalogue, lists stays as cleared above and the
                                // current video fields keep their old values.
                                if (v.getData().getCatalogue().size() > 0) {
                                    // The reference is replaced by the parsed list, not copied
                                    // into, so later toSelectVideo calls index this list.
                                    lists = v.getData().getCatalogue();
                                    // Only entry 0 is considered; if it has no URL, nothing
                                    // becomes current and no cover loads, even when later entries
                                    // have URLs.
                                    if (!TextUtils.isEmpty(lists.get(0).getVideo_url())) {
                                        {
                                            currentPlayPosition = 0;
                                            currentPlayVideoUrl = lists.get(0).getVideo_url();
                                            currentPlayTitle = lists.get(0).getName();

                                            getVideoImageThumb(currentPlayVideoUrl);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // A Toast needs a Looper on the calling thread; this callback runs off
                        // the main thread, so the message is shown on the UI thread.
                        runOnUiThread(() -> {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            try {
                                // Inside the lambda, this is still the activity. If the custom
                                // toast throws, the platform Toast shows the same message.
                                MyToast.showModelToast(this, v.getMessage());
                            } catch (Exception e) {
                                Toast.makeText(this, v.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        MyToast.showModelToast(CourseSpecificActivity.this, "网络请求失败");
                    });

                })
                .get();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 播放
     *
     * @param autoStart 是否直接开始播放
     * @param position  列表位置
     * @param video     视频url
     * @param title     视频标题
     */
    private void startPlay(boolean autoStart, int position, String video, String title) {
        Log.i(TAG, "startPlay: " + autoStart + "__" + video + "__" + title);

        mVideoView.setUrl(video);
        mTitleView.setTitle(title);
        mController.addControlComponent(dataBindingUtil.player, true);
        // mVideoView is detached from any earlier parent before being added again, since adding a
        // view that still has a parent throws IllegalStateException.
        Utils.removeViewFormParent(mVideoView);
        // Index 0 makes it the first of playerRoot's children.
        dataBindingUtil.playerRoot.addView(mVideoView, 0);
        //播放之前将VideoView添加到VideoViewManager
        VideoViewManager.instance().add(mVideoView, "list");

        // With autoStart false the view is only attached and given the URL; the tap handler passes
        // true.
        if (autoStart) {
            mVideoView.start();
        }
    }


    /**
     * Stops and frees the player, then leaves fullscreen and forces portrait; used on each new
     * selection and in onDestroy.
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

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses rather than releases, so the loaded video stays in mVideoView; the fullscreen and
        // orientation reset matches releaseVideoView.
        mVideoView.pause();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps the static registry from calling into this destroyed
        // activity.
        MuluVideoSelectPositionListener.removeOnVideoFreshListener(videoSelectPosition);
        releaseVideoView();
    }

    @Override
    protected void initData() {

        MuluVideoSelectPositionListener.addOnVideoFreshListener(videoSelectPosition);


        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter receives the id and intro image read in initView, so these must already be
        // set when initData runs.
        CourseSpecificTabAdapter fragmentAdapter = new CourseSpecificTabAdapter(fragmentManager, getLifecycle(), id, introduction_img);

        dataBindingUtil.viewPager2.setAdapter(fragmentAdapter);
        // Swiping is off, so pages change only through tabs. The two listeners below keep tab and
        // page in step; selecting an already chosen tab reaches only the empty onTabReselected, so
        // the echo stops there.
        dataBindingUtil.viewPager2.setUserInputEnabled(false);
        // Tab order must match the adapter's page order, because tab positions go straight to
        // setCurrentItem.
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText("详情"));
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText("课程目录"));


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
        dataBindingUtil.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dataBindingUtil.tabLayout.selectTab(dataBindingUtil.tabLayout.getTabAt(position));
            }
        });

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Taps on the player area are throttled by ToolUtil and start the current video with
        // autoStart true.
        ToolUtil.throttleClick(dataBindingUtil.playerRoot, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Log.i(TAG, "call: currentPlayVideoUrl" + currentPlayVideoUrl);
                startPlay(true, currentPlayPosition, currentPlayVideoUrl, currentPlayTitle);
            }
        });

        // The cover ImageView sits inside the player layout that startPlay registers with the
        // controller; both thumbnail loaders draw into it.
        mThumb = dataBindingUtil.player.findViewById(R.id.thumb);


        // The fetch comes after mThumb is found, because a successful load calls
        // getVideoImageThumb, which writes into mThumb.
        getCourseDetail();


    }

    private ImageView mThumb;

    /**
     * Runs when playback completes. It shows a bitmap cached by getBitmap under the URL, or else
     * extracts one on the networkIO executor and caches it. This cache is separate from the
     * start-frame cache used by getVideoImageThumb. An empty URL returns at once.
     */
    public void loadVideo_Thumb(String video) {

        if (TextUtils.isEmpty(video)) {
            return;
        }
        if (SharedPreferencesUtil.getBitmap(getApplicationContext(), video) != null) {
            Log.i(TAG, "loadVideo_Thumb: 最后帧不为空");

            mThumb.setImageBitmap(SharedPreferencesUtil.getBitmap(getApplicationContext(), video));

        } else {

            Log.i(TAG, "loadVideo_Thumb: 11111");

            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {

                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        // The two-argument form takes request headers, empty here, for a remote
                        // URL; a bad source ends in the IllegalArgumentException catch.
                        media.setDataSource(video, new HashMap());
                        // The time argument is in microseconds, and OPTION_CLOSEST_SYNC returns
                        // the sync frame nearest to it.
                        Bitmap bitmap = media.getFrameAtTime(System.currentTimeMillis(), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mThumb.setImageBitmap(bitmap);

                                    Log.i(TAG, "loadVideo_Thumb: 显示");
                                }
                            });

                            // The bitmap is cached from the worker thread while its display is
                            // posted to the UI thread; a null frame is neither shown nor cached,
                            // so the next completion tries extraction again.
                            SharedPreferencesUtil.putBitmap(getApplicationContext(), video, bitmap);
                        }
                    } catch (IllegalArgumentException e) {

                        e.printStackTrace();

                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // release sits in finally so the retriever is freed after success and
                            // after each caught failure; it declares IOException on newer API
                            // levels, hence the multi-catch.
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
     * Shows the cover for the current video: the cached start frame if getStartBitmap has one,
     * else the frame at time 0 extracted off the main thread. There is no empty-URL check here;
     * both callers check the URL before calling.
     */
    public void getVideoImageThumb(String video) {

        if (SharedPreferencesUtil.getStartBitmap(getApplicationContext(), video) != null) {
            Log.i(TAG, "getVideoImageThumb: 开始帧不为空 ");

            mThumb.setImageBitmap(SharedPreferencesUtil.getStartBitmap(getApplicationContext(), video));

        } else {
            Log.i(TAG, "getVideoImageThumb: 开始帧为空 ");
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {

                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        media.setDataSource(video, new HashMap());
                        // 取得第一帧作为封面
                        Bitmap bitmap = media.getFrameAtTime(0);
                        // Unlike loadVideo_Thumb, both display and caching happen here on the UI
                        // thread, and only for a non-null frame.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (bitmap != null) {


                                    mThumb.setImageBitmap(bitmap);
                                    SharedPreferencesUtil.putStartBitmap(getApplicationContext(), video, bitmap);

                                } else {
                                    Log.i(TAG, "rudn: 空");
                                }
                            }
                        });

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
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave id at 0 and introduction_img null; both go to the tab adapter,
            // and id also goes to the detail request.
            id = intent.getIntExtra("id", 0);
            introduction_img = intent.getStringExtra("introduction_img");
        }
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        initVideoView();
    }


    /**
     * Builds one VideoView and controller for the life of the activity; startPlay later only
     * changes the URL and title and reattaches the view.
     */
    protected void initVideoView() {
        mVideoView = new VideoView(this);
        mVideoView.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                Log.i(TAG, "onPlayStateChanged: " + playState);

                //监听VideoViewManager释放，重置状态
                if (playState == VideoView.STATE_IDLE) {
                    Log.i(TAG, "onPlayStateChanged: STATE_IDLE");

                    // Detaching on idle means each startPlay inserts the view into playerRoot
                    // afresh.
                    Utils.removeViewFormParent(mVideoView);
                }
                else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    Log.i(TAG, "onPlayStateChanged: 完成");

                    // Reads the shared currentPlayVideoUrl as it stands when playback ends.
                    loadVideo_Thumb(currentPlayVideoUrl);
                }
            }
        });
        mVideoView.setScreenScaleType(1);
        // 创建控制器
        mController = new StandardVideoController(this);

        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);

        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);

        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        mController.addControlComponent(new VodControlView(this));
        mController.addControlComponent(new GestureView(this));
        // Rotation-driven fullscreen is off; releaseVideoView and onStop force portrait.
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
    }


    @Override
    protected int getLayoutId() {


        // 获取当前Window对象
        Window window = getWindow();

        // Colors the status bar as a side effect of supplying the layout id, so it applies
        // whenever the base class asks for the layout.
        window.setStatusBarColor(Color.parseColor("#050504"));


        return R.layout.course_specific_activity;
    }
}
