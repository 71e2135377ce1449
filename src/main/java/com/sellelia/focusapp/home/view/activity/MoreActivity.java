/*
 * Shows one course type as a two-column grid of courses: the type and header title come from the
 * launching Intent, the list is fetched from the search endpoint and each tapped item opens
 * CourseMindFulActivity. initView must run before initData, because it reads the extras, opens the
 * preferences and builds the adapter that getData later fills. The network callback parses the
 * body off the UI thread and hands results to the adapter through runOnUiThread. dataLists is the
 * shared state: the response replaces it, and the click listener reads it.
 */
package com.sellelia.focusapp.home.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.course.view.activity.CourseMindFulActivity;
import com.sellelia.focusapp.databinding.MoreActivityBinding;
import com.sellelia.focusapp.home.adapter.MoreAdapter;
import com.sellelia.focusapp.home.model.OtherBean;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity<MoreActivityBinding> {
    private static final String TAG = "MoreActivity";
    /**
     * Replaced by the parsed list on each successful response, so click positions always index the
     * list the adapter was last given.
     */
    List<OtherBean.DataDTO> dataLists = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    MoreAdapter moreAdapter;

    private final RequestUtil requestUtil = new RequestUtil();
    private int type ;
    private String title ;
    /**
     * Shows the loading view, then requests the courses of the current type; every outcome
     * (success, status error, network failure) hides the loader again except a JSONException,
     * which is only printed.
     */
    private void getData(){
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        //初始化存储的数据
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // For example, type 3 gives the search endpoint followed by "?course_type=3".
        String url = requestUtil.getSEARCH()+"?course_type="+type;
        requestUtil.http_v2.async(url)
                .addHeader("access-token",accessToken)
                .setOnResponse(result -> {
                    String body =  result.getBody().toString();
                    Log.i(TAG, "getData: "+body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Only status 1 is treated as success; any other value shows the server's
                        // message as a toast.
                        if (status == 1) {
                            OtherBean otherBean = new Gson().fromJson(body, OtherBean.class);
                            if (dataLists.size() > 0) {
                                dataLists.clear();
                            }
                            dataLists = otherBean.getData();
                            // UI views may only be touched on the main thread, so the loader and
                            // adapter are updated through runOnUiThread.
                            MoreActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    moreAdapter.setData(dataLists);
                                }
                            });

                        } else {
                            MoreActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(MoreActivity.this, message);
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException(e -> {
                    e.printStackTrace();
                    MoreActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            MyToast.showModelToast(MoreActivity.this, getResources().getString(R.string.error_net));
                        }
                    });
                })
                .get();
    }
    @Override
    protected void initData() {
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent  = getIntent();
        if (intent!=null){
            // Defaults to type 0 when the extra is absent.
            type = intent.getIntExtra("course_type",0);
            title = intent.getStringExtra("title");
        }
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        // The concatenation turns a missing title into the text "null" rather than throwing.
        dataBindingUtil.titleTextView.setText(""+title);
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(this,2);
        dataBindingUtil.recyclerView.setLayoutManager(manager);
        moreAdapter = new MoreAdapter(this);
        moreAdapter.setData(dataLists);
        dataBindingUtil.recyclerView.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(new MoreAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Cleared before every course launch.
                RingOperator.isBaby = false;
                Intent intent = new Intent( MoreActivity.this,CourseMindFulActivity.class);
                // Passes the course id, its free identities and its name to the course screen.
                intent.putExtra("mind_id",dataLists.get(position).getId());
                intent.putStringArrayListExtra("free_identity", (ArrayList<String>) dataLists.get(position).getFree_identity());
                intent.putExtra("name",dataLists.get(position).getName());
                startActivity(intent); }
        });
    }

    @Override
    protected int getLayoutId() {
        // Sets a white status bar with dark icons (light status bar flag) while returning the
        // layout resource.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.more_activity;
    }
}
