/*
 * Fetches a list of ratio entries from the server and shows it in a vertical RecyclerView, or a
 * no-data view when the list is empty. initView loads the shared preferences, which getRatioData
 * needs for the access token. initData sets up the list and adapter before starting the request,
 * so the response callback always has an adapter to fill. A status of 1 swaps in the returned
 * entries; any other status shows the server message as a toast.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.AHttpTask;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.bean.RatioBean;
import com.sellelia.focusapp.databinding.RatioDetailActivityBinding;
import com.sellelia.focusapp.me.view.fragment.adapter.RatioAdapter;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class RatioDetailActivity extends BaseActivity<RatioDetailActivityBinding> {
    private final static String TAG = "RatioDetailActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    RatioAdapter adapter;
    /**
     * Each successful response replaces this list rather than appending to it.
     */
    List<RatioBean.DataDTO> lists = new ArrayList<>();

    @Override
    protected void initData() {
        //初始化recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new RatioAdapter(this);
        dataBindingUtil.recyclerview.setAdapter(adapter);
        getRatioData();
        //返回按钮
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getRatioData() {
        // Uses the stored access_token, or DEFAULT_TOKEN() when none has been saved.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        AHttpTask ahttpTask = requestUtil.http.async(requestUtil.getRATIO()).addHeader("access-token", token);
        ahttpTask.setOnResponse(httpResult -> {
            String ss = httpResult.getBody().toString();
            Log.i("getRatioData repose", ss);
            // Gson maps the whole body onto RatioBean, and status, message and the data list are
            // all read from it.
            RatioBean bean = new Gson().fromJson(ss, RatioBean.class);
            if (bean.getStatus() == 1) {
                if (lists.size() > 0) {
                    lists.clear();
                }
                // getData() may return null when the JSON has no data field. An empty list stands
                // in for it then.
                lists = bean.getData() != null ? bean.getData() : new ArrayList<>();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one of recyclerview and noData is visible after each successful
                        // response; zero entries, for example, hides the list and shows noData.
                        if (lists.size() > 0) {
                            adapter.setData(lists);
                            dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                            dataBindingUtil.noData.setVisibility(View.GONE);
                        } else {
                            dataBindingUtil.recyclerview.setVisibility(View.GONE);
                            dataBindingUtil.noData.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.showModelToast(RatioDetailActivity.this, bean.getMessage());
                    }
                });
            }
        }).setOnException(e -> e.printStackTrace()).get();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
    }

    @Override
    protected int getLayoutId() {
        // White status bar with dark icons, set before the layout id is returned.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.ratio_detail_activity;
    }

}
