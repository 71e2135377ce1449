/*
 * Shows the user's courses in a vertical list and opens a course screen when one is tapped.
 * initData wires the back button and attaches the adapter to the still-empty lists. It registers
 * the click handler, then calls getCourse. getCourse sends the stored token. On status 1 it swaps
 * in the parsed list on the UI thread and toggles between the list and the empty-state view. The
 * click handler reads lists by adapter position, so lists must stay the same list last given to
 * the adapter.
 */
package com.sellelia.focusapp.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.course.view.activity.CourseMindFulActivity;
import com.sellelia.focusapp.databinding.MycourseActivityBinding;
import com.sellelia.focusapp.home.adapter.MyCourseAdapter;
import com.sellelia.focusapp.home.model.CourseDetailBean;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseActivity extends BaseActivity<MycourseActivityBinding> {

    private static final String TAG = "MyCourseActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    MyCourseAdapter myCourseAdapter;
    /**
     * Starts empty and is replaced on the UI thread by the server data; clicks read entries from
     * it by position.
     */
    List<CourseDetailBean.DataDTO> lists=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // The status bar gets a light grey color, and the visibility flags are replaced by the
        // light status bar flag so its icons draw dark.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.mycourse_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.list.setLayoutManager(linearLayoutManager);
        myCourseAdapter = new MyCourseAdapter(this);
        // The adapter starts with the empty list until getCourse replaces it.
        myCourseAdapter.setData(lists);
        dataBindingUtil.list.setAdapter(myCourseAdapter);
        myCourseAdapter.setOnItemClickListener(new MyCourseAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Log.i(TAG, "onClick: ");
                // Clears the static RingOperator.isBaby flag before the course screen opens.
                RingOperator.isBaby=false;
                Intent intent=new Intent(MyCourseActivity.this, CourseMindFulActivity.class);
                intent.putExtra("mind_id", lists.get(position).getId());
                ArrayList<String> idsArray = new ArrayList<>();
                // Always sends a one-element list holding "11" as "free_identity".
                idsArray.add("11");
                intent.putStringArrayListExtra("free_identity",idsArray);
                intent.putExtra("name", lists.get(position).getName());
                startActivity(intent);
            }
        });
        // Called last, so the adapter and click handler are ready before results arrive.
        getCourse();
    }
    private void getCourse() {
        // The spinner is hidden in both status branches and on a network exception. On a JSON
        // error it stays visible.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Uses requestUtil's default token when none is stored.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getRECEIVE())
                .addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String s = result.getBody().toString();
                    Log.i(TAG, "getCourse: "+s);
                    try {
                        JSONObject response = new JSONObject(s);
                        int status = response.getInt("status");
                        String message = response.getString("message");
                        // Status 1 fills the list; any other status hides the spinner and shows
                        // the server's message.
                        if (status == 1) {
                            CourseDetailBean courseDetailBean = new Gson().fromJson(s, CourseDetailBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    // lists is replaced on the UI thread, so the adapter and the
                                    // click handler see the new list together. With zero courses
                                    // the adapter is not updated, but the list view is hidden and
                                    // the empty-state view is shown.
                                    lists =courseDetailBean.getData();
                                    if (lists.size()>0){
                                        dataBindingUtil.noData.setVisibility(View.GONE);
                                        dataBindingUtil.list.setVisibility(View.VISIBLE);
                                        myCourseAdapter.setData(lists);
                                    }else{
                                        dataBindingUtil.noData.setVisibility(View.VISIBLE);
                                        dataBindingUtil.list.setVisibility(View.GONE);
                                    }
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(MyCourseActivity.this, message);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException((error) -> {
            error.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dataBindingUtil.loadView.setVisibility(View.GONE);
                    // A network failure shows the same empty state as a response with zero
                    // courses.
                    dataBindingUtil.noData.setVisibility(View.VISIBLE);
                    dataBindingUtil.list.setVisibility(View.GONE);
                }
            });
        })
                .get();
    }
}
