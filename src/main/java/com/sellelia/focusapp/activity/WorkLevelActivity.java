/*
 * Shows the ranking screen for one work item, with a class ranking and a national ranking that the
 * user switches between with a radio group. initView reads the title and work id from the
 * launching Intent, and initData relies on both having been set before it wires the back arrow,
 * the radio group and the two RecyclerViews and then calls getAllLevel. getAllLevel fetches both
 * rankings with the stored access token, parses the reply on the UI thread, gives each adapter at
 * most the first 100 entries and renders the user's own row. The full lists kept in mClassLists
 * and mNationalLists are what the radio handler later renders from, so switching tabs sends no new
 * request.
 */
package com.sellelia.focusapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.adapter.LevelAdapter;
import com.sellelia.focusapp.adapter.LevelNationalAdapter;
import com.sellelia.focusapp.bean.LevelRankBean;
import com.sellelia.focusapp.databinding.WorkLevelActivityBinding;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;
import xyz.doikki.dkplayer.util.Utils;

public class WorkLevelActivity extends BaseActivity<WorkLevelActivityBinding> {

    private static final String TAG = "WorkLevelActivity";
    /**
     * Replaced in initView by the "workid" Intent extra and sent as the work_id query parameter;
     * getStringExtra gives null when the extra is absent.
     */
    private String workid = "";
    private String title;
    /**
     * Assigned in initData and read by getAllLevel for the token, so the assignment has to come
     * before the request.
     */
    private SharedPreferences sharedPreferences;
    private RequestUtil requestUtil = new RequestUtil();


    LevelAdapter levelAdapter;
    LevelNationalAdapter levelNationalAdapter;

    /**
     * Lists handed to the adapters, holding at most 100 entries each.
     */
    List<LevelRankBean.DataDTO.ClassRankDTO> classLists = new ArrayList<>();
    List<LevelRankBean.DataDTO.NationalRankingDTO> nationalLists = new ArrayList<>();

    /**
     * Full lists from the last successful response; the own-row renderers search these, so a user
     * ranked beyond 100 still gets a row.
     */
    List<LevelRankBean.DataDTO.ClassRankDTO> mClassLists = new ArrayList<>();
    List<LevelRankBean.DataDTO.NationalRankingDTO> mNationalLists = new ArrayList<>();

    /*
        获取所有等级排行
    * */
    private void getAllLevel() {
        // Every later path hides this loader again: a status of 1, any other status, a parse
        // exception and a network exception.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Falls back to requestUtil.DEFAULT_TOKEN when no token has been stored yet.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(MyApplication.getInstance());
        // Builds for example WORK_RANK + "?baby_id=5&work_id=12"; the callbacks below post every
        // view change through runOnUiThread.
        requestUtil.http_v4.async((requestUtil.getWORK_RANK() + "?baby_id=" + bobyId + "&work_id=" + workid))
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    String s = result.getBody().toString();

                    Log.i("getAllLevel ", s);

                    try {
                        // A missing status, message or data key throws JSONException here, which
                        // the catch below turns into just hiding the loader.
                        JSONObject json = new JSONObject(s);
                        int status_data = json.getInt("status");
                        String message = json.getString("message");
                        final JSONObject data = json.getJSONObject("data");

                        // Only status 1 replaces the lists; any other status keeps the rows
                        // already shown and only hides the loader.
                        if (status_data == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The same body string is parsed a second time, this time by
                                    // Gson into the typed bean that the adapters use.
                                    LevelRankBean levelRankBean = new Gson().fromJson(s, LevelRankBean.class);



                                    // Emptied first so that a repeated call does not append new
                                    // rows after the old ones.
                                    if (classLists.size() > 0) classLists.clear();
                                    if (nationalLists.size() > 0) nationalLists.clear();
                                    if (mClassLists.size() > 0) mClassLists.clear();
                                    if (mNationalLists.size() > 0) mNationalLists.clear();

                                    mClassLists = levelRankBean.getData().getClassRank();
                                    mNationalLists = levelRankBean.getData().getNationalRanking();

                                    // With 150 entries the loop copies indices 0 to 99; with 80
                                    // entries classLists becomes the very same list object as
                                    // mClassLists.
                                    if (mClassLists.size() > 100) {
                                        for (int i = 0; i < 100; i++) {
                                            classLists.add(mClassLists.get(i));
                                        }
                                    } else {
                                        classLists = mClassLists;
                                    }

                                    if (mNationalLists.size() > 100) {
                                        for (int i = 0; i < 100; i++) {
                                            nationalLists.add(mNationalLists.get(i));
                                        }
                                    } else {
                                        nationalLists = mNationalLists;
                                    }

                                    // An empty list skips setData, so the adapter keeps whatever
                                    // it showed before; only the class own-row is rendered here
                                    // because the class tab is the one checked by default.
                                    if (classLists.size() > 0) levelAdapter.setData(classLists);
                                    if (nationalLists.size() > 0)
                                        levelNationalAdapter.setData(nationalLists);

                                    // 展示我的排名数据
                                    parseClassMeUi(mClassLists);
                                }
                            });
                        }
                        // Runs after the status branch whatever the status was, so the loader also
                        // disappears when nothing was updated.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);
                            }
                        });

                        e.printStackTrace();
                    }

                })
                .setOnException(e -> {
                    // Network failures only hide the loader and log the stack trace; the lists
                    // stay as they were.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    });

                    e.printStackTrace();
                }).get();
    }

    /*
        班级排名 的UI赋值
    * */
    final void parseClassMeUi(List<LevelRankBean.DataDTO.ClassRankDTO> classRank) {
        // Walks the list in order and renders only the first entry whose isSelect is 1; its index
        // is the rank. If no entry is selected, the own-row views keep their previous content.
        Log.i(TAG, "parseClassMeUi: " + classRank.toString());
        int meIndex = 0;
        for (int i = 0; i < classRank.size(); i++) {
            int isSelect = classRank.get(i).getIsSelect();
            if (isSelect == 1) {
                meIndex = i;

                // Indices 0, 1 and 2 get the level1_img, level2_img and level3_img pictures and
                // hide the numeric position. Any later index shows index + 1 instead, so index 7
                // shows "8".
                if (meIndex == 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.level1_img);
                    dataBindingUtil.meLevelImg.setImageBitmap(bitmap);
                    dataBindingUtil.meLevelImg.setVisibility(View.VISIBLE);
                    dataBindingUtil.mePosition.setVisibility(View.GONE);
                    dataBindingUtil.meTime.setTextColor(Color.parseColor("#F32652"));
                } else if (meIndex == 1) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.level2_img);
                    dataBindingUtil.meLevelImg.setImageBitmap(bitmap);
                    dataBindingUtil.meLevelImg.setVisibility(View.VISIBLE);
                    dataBindingUtil.mePosition.setVisibility(View.GONE);
                    dataBindingUtil.meTime.setTextColor(Color.parseColor("#09A0F4"));
                } else if (meIndex == 2) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.level3_img);
                    dataBindingUtil.meLevelImg.setImageBitmap(bitmap);
                    dataBindingUtil.meLevelImg.setVisibility(View.VISIBLE);
                    dataBindingUtil.mePosition.setVisibility(View.GONE);
                    dataBindingUtil.meTime.setTextColor(Color.parseColor("#0AB49E"));
                } else {
                    dataBindingUtil.meLevelImg.setVisibility(View.GONE);
                    dataBindingUtil.mePosition.setVisibility(View.VISIBLE);
                    dataBindingUtil.mePosition.setText("" + (meIndex + 1));
                    dataBindingUtil.meTime.setTextColor(Color.parseColor("#666666"));
                }

                // The time is in seconds: 125 gives minter 2 and second 5, which becomes "02:05"
                // below.
                int minter = classRank.get(i).getTime() / 60;
                int second = classRank.get(i).getTime() % 60;

                // Only from 3660 seconds on (minter 61) does the helper format the time; 3600
                // seconds gives minter 60 and goes on to the branches below as "60:00".
                if (minter > 60) {
                    String time = Utils.convertSecondsToTime(classRank.get(i).getTime());
                    dataBindingUtil.meTime.setText(time + "");
                } else if (minter == 0 && second != 0) {
                    if (second < 10) {
                        dataBindingUtil.meTime.setText("00:0" + second);
                    } else {
                        dataBindingUtil.meTime.setText("00:" + second);
                    }

                } else if (minter != 0 && second == 0) {
                    if (minter < 10) {
                        dataBindingUtil.meTime.setText("0" + minter + ":00");
                    } else {
                        dataBindingUtil.meTime.setText(minter + ":00");
                    }

                } else if (minter < 10 && second < 10) {
                    dataBindingUtil.meTime.setText("0" + minter + ":0" + second);
                } else if (minter > 9 && second > 9) {
                    dataBindingUtil.meTime.setText(minter + ":" + second);
                } else if (minter > 9 && second < 10) {
                    dataBindingUtil.meTime.setText(minter + ":0" + second);
                } else if (minter < 10 && second > 9) {
                    dataBindingUtil.meTime.setText("0" + minter + ":" + second);
                } else {
                    dataBindingUtil.meTime.setText(minter + ":" + second);
                }

                // Name and submit time come from the same selected entry; the create time is shown
                // exactly as the server sent it.
                dataBindingUtil.meName.setText("" + classRank.get(i).getName());

                dataBindingUtil.meCommitTime.setText("提交时间:" + classRank.get(i).getCreateTime());

                // Stops at the first match, so a second entry with isSelect 1 is never rendered.
                break;
            }

        }
    }

    /*
        全国排名 的UI赋值
    * */
    private void parseNationalMeUi(List<LevelRankBean.DataDTO.NationalRankingDTO> nationalRanking) {
        // Same search, rank images and time formatting as parseClassMeUi, applied to national
        // entries; it is called only when the national tab is checked.
        Log.i(TAG, "parseNationalMeUi: " + nationalRanking.toString());
        int meIndex = 0;
        for (int i = 0; i < nationalRanking.size(); i++) {
            int isSelect = nationalRanking.get(i).getIsSelect();
            if (isSelect == 1) {
                meIndex = i;

                if (meIndex == 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.level1_img);
                    dataBindingUtil.meLevelImg.setImageBitmap(bitmap);
                    dataBindingUtil.meLevelImg.setVisibility(View.VISIBLE);
                    dataBindingUtil.mePosition.setVisibility(View.GONE);
                    dataBindingUtil.meTime.setTextColor(Color.parseColor("#F32652"));
                } else if (meIndex == 1) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.level2_img);
                    dataBindingUtil.meLevelImg.setImageBitmap(bitmap);
                    dataBindingUtil.meLevelImg.setVisibility(View.VISIBLE);
                    dataBindingUtil.mePosition.setVisibility(View.GONE);
                    dataBindingUtil.meTime.setTextColor(Color.parseColor("#09A0F4"));
                } else if (meIndex == 2) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.level3_img);
                    dataBindingUtil.meLevelImg.setImageBitmap(bitmap);
                    dataBindingUtil.meLevelImg.setVisibility(View.VISIBLE);
                    dataBindingUtil.mePosition.setVisibility(View.GONE);
                    dataBindingUtil.meTime.setTextColor(Color.parseColor("#0AB49E"));
                } else {
                    dataBindingUtil.meLevelImg.setVisibility(View.GONE);
                    dataBindingUtil.mePosition.setVisibility(View.VISIBLE);
                    dataBindingUtil.mePosition.setText("" + (meIndex + 1));
                    dataBindingUtil.meTime.setTextColor(Color.parseColor("#666666"));
                }

                int minter = nationalRanking.get(i).getTime() / 60;
                int second = nationalRanking.get(i).getTime() % 60;

                if (minter > 60) {
                    String time = Utils.convertSecondsToTime(nationalRanking.get(i).getTime());
                    dataBindingUtil.meTime.setText(time + "");
                } else if (minter == 0 && second != 0) {
                    if (second < 10) {
                        dataBindingUtil.meTime.setText("00:0" + second);
                    } else {
                        dataBindingUtil.meTime.setText("00:" + second);
                    }

                } else if (minter != 0 && second == 0) {
                    if (minter < 10) {
                        dataBindingUtil.meTime.setText("0" + minter + ":00");
                    } else {
                        dataBindingUtil.meTime.setText(minter + ":00");
                    }

                } else if (minter < 10 && second < 10) {
                    dataBindingUtil.meTime.setText("0" + minter + ":0" + second);
                } else if (minter > 9 && second > 9) {
                    dataBindingUtil.meTime.setText(minter + ":" + second);
                } else if (minter > 9 && second < 10) {
                    dataBindingUtil.meTime.setText(minter + ":0" + second);
                } else if (minter < 10 && second > 9) {
                    dataBindingUtil.meTime.setText("0" + minter + ":" + second);
                } else {
                    dataBindingUtil.meTime.setText(minter + ":" + second);
                }

                dataBindingUtil.meName.setText("" + nationalRanking.get(i).getName());

                dataBindingUtil.meCommitTime.setText("提交时间:" + nationalRanking.get(i).getCreateTime());

                break;
            }

        }
    }

    @Override
    protected void initData() {

        // A private preferences file; getAllLevel reads the access token from it.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // title was read from the Intent in initView.
        dataBindingUtil.title.setText(title + " 排行榜");

        // Starts on the class tab, which matches the own-row that getAllLevel renders after
        // loading.
        dataBindingUtil.gradeRadio.setChecked(true);
        dataBindingUtil.chinaRadio.setChecked(false);

        // Switching tabs only swaps which RecyclerView is visible and re-renders the own-row from
        // the cached full lists. Before the first response these lists are empty, so the row stays
        // unchanged.
        dataBindingUtil.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                //班级排行，全国排行
                switch (checkedId) {
                    case R.id.grade_radio:  //班级排行
                        dataBindingUtil.gradeRadio.setChecked(true);
                        dataBindingUtil.chinaRadio.setChecked(false);

                        dataBindingUtil.classRecyclerview.setVisibility(View.VISIBLE);
                        dataBindingUtil.nationalRecyclerview.setVisibility(View.GONE);

                        parseClassMeUi(mClassLists);
                        break;
                    case R.id.china_radio:  //全国排行

                        dataBindingUtil.gradeRadio.setChecked(false);
                        dataBindingUtil.chinaRadio.setChecked(true);

                        dataBindingUtil.classRecyclerview.setVisibility(View.GONE);
                        dataBindingUtil.nationalRecyclerview.setVisibility(View.VISIBLE);

                        parseNationalMeUi(mNationalLists);

                        break;
                }
            }
        });

        // Each RecyclerView gets its own layout manager instance instead of sharing one.
        HomeCenterLinearManager homeCenterLinearManager = new HomeCenterLinearManager(WorkLevelActivity.this, HomeCenterLinearManager.VERTICAL, false);
        dataBindingUtil.classRecyclerview.setLayoutManager(homeCenterLinearManager);
        levelAdapter = new LevelAdapter(WorkLevelActivity.this);
        dataBindingUtil.classRecyclerview.setAdapter(levelAdapter);

        HomeCenterLinearManager homeCenterLinearManager1 = new HomeCenterLinearManager(WorkLevelActivity.this, HomeCenterLinearManager.VERTICAL, false);
        dataBindingUtil.nationalRecyclerview.setLayoutManager(homeCenterLinearManager1);
        levelNationalAdapter = new LevelNationalAdapter(WorkLevelActivity.this);
        dataBindingUtil.nationalRecyclerview.setAdapter(levelNationalAdapter);

        // Called only after both adapters exist, because the response callback calls setData on
        // them.
        getAllLevel();

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // Colours the status bar with R.color.rant.
        initSystemBar(this, R.color.rant);

        // Extras are read here so that initData can use title and workid.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            workid = intent.getStringExtra("workid");
        }
    }

    /**
     * From API 21 on this clears the translucent-status flag and paints the status bar with the
     * given colour resource. It ORs the light-navigation-bar bit into the current visibility bits,
     * so bits set earlier, such as LAYOUT_FULLSCREEN from fullScreen, stay set.
     */
    public void initSystemBar(Context mContext, int colorId) {
        // 修改状态栏颜色
        if (Build.VERSION.SDK_INT >= 21) {//android版本为5.0以上的
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(mContext, colorId));
            View decorView = window.getDecorView();
            int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(option);//设置导航栏图标为黑色的
        }
    }

    @Override
    protected int getLayoutId() {
        // fullScreen runs as a side effect each time the layout id is requested, before the id is
        // returned.
        fullScreen(this);
        return R.layout.work_level_activity;
    }


    /**
     * 内容延伸到透明状态栏下
     */
    private void fullScreen(Activity activity) {
        // API 21 and up uses layout-fullscreen flags and a transparent status bar; API 19 and 20
        // set the translucent-status window flag; below API 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = activity.getWindow().getDecorView();
                // This replaces all system UI visibility bits with these two rather than adding to
                // them.
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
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
