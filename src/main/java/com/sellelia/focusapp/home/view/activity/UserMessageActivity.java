package com.sellelia.focusapp.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.UserMessageBinding;
import com.sellelia.focusapp.home.adapter.MessageTabAdapter;
import com.sellelia.focusapp.home.listener.UpdateUnreadMessageListener;
import com.sellelia.focusapp.home.model.MessageBean;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class UserMessageActivity extends BaseActivity<UserMessageBinding> {

    private static final String TAG = "UserMessageActivity";
    private SharedPreferences sharedPreferences;

    private List<MessageBean.DataDTO.SystemDTO> systemMessageLists = new ArrayList<>();
    private List<MessageBean.DataDTO.CourseDTO> kechengMessageLists = new ArrayList<>();
    int kechengCount;
    int systemCount;
    MessageTabAdapter messageTabAdapter;
    private final RequestUtil requestUtil = new RequestUtil();
    private UpdateUnreadMessageListener.updateUnreadMessage updateUnreadMessage = new UpdateUnreadMessageListener.updateUnreadMessage() {
        @Override
        public void update(int position) {

            if (position == 0) {
                systemCount--;
                updateUnreadMessageCount(systemCount, kechengCount);
            } else {
                kechengCount--;
                updateUnreadMessageCount(systemCount, kechengCount);
            }
        }
    };

    final void updateUnreadMessageCount(int systemCount, int kechengCount) {
        if (systemCount <= 0) {
            dataBindingUtil.systemCount.setVisibility(View.GONE);
        } else {
            dataBindingUtil.systemCount.setText(systemCount + "");
            dataBindingUtil.systemCount.setVisibility(View.VISIBLE);
        }

        if (kechengCount <= 0) {
            dataBindingUtil.kechengCount.setVisibility(View.GONE);
        } else {
            dataBindingUtil.kechengCount.setText(kechengCount + "");
            dataBindingUtil.kechengCount.setVisibility(View.VISIBLE);
        }

    }

    private void getMessageData() {
        String tokenId = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getMESSAGE())
                .addHeader("access-token", tokenId)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("getMessageData repose", body);
                    Gson gson = new Gson();
                    MessageBean messageBean = gson.fromJson(body, MessageBean.class);
                    Log.i(TAG, "getRecdord: " + messageBean.toString());
                    if (messageBean.getStatus() == 1) {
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

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateUnreadMessageCount(systemCount, kechengCount);

                            }
                        });

                    } else {
                        try {
                            MyToast.showModelToast(UserMessageActivity.this, messageBean.getMessage());
                        } catch (Exception e) {
                            runOnUiThread(() -> Toast.makeText(UserMessageActivity.this, messageBean.getMessage(), Toast.LENGTH_SHORT).show());
                        }

                    }

                })
                .setOnException(e -> e.printStackTrace())
                .get();


    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            systemMessageLists = intent.getParcelableArrayListExtra("systemMessageLists");
            kechengMessageLists = intent.getParcelableArrayListExtra("kechengMessageLists");
            systemCount = intent.getIntExtra("systemCount", 0);
            kechengCount = intent.getIntExtra("kechengCount", 0);
            Log.i(TAG, "initDsata: " + systemMessageLists.toString());
            Log.i(TAG, "initDsata1: " + kechengMessageLists.toString());
        }
        updateUnreadMessageCount(systemCount, kechengCount);
        UpdateUnreadMessageListener.addOnUnreadListener(updateUnreadMessage);
        FragmentManager fragmentManager = getSupportFragmentManager();

        messageTabAdapter = new MessageTabAdapter(fragmentManager, getLifecycle(), systemMessageLists, kechengMessageLists);
        dataBindingUtil.viewPager2.setAdapter(messageTabAdapter);
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText(getResources().getString(R.string.system_message)));
        dataBindingUtil.tabLayout.addTab(dataBindingUtil.tabLayout.newTab().setText(getResources().getString(R.string.kecheng_message)));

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


        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserMessageActivity.this.finish();
            }
        });

        dataBindingUtil.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dataBindingUtil.tabLayout.selectTab(dataBindingUtil.tabLayout.getTabAt(position));
            }
        });


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateUnreadMessageListener.removeOnUnreadListener(updateUnreadMessage);

    }

    @Override
    protected int getLayoutId() {

        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.user_message;
    }
}
