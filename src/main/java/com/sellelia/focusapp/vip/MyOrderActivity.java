/*
 * Shows the orders returned for the stored access token. initView opens the preferences file, then
 * initData wires the back buttons, the RecyclerView and its click handler, and calls getMyOrder.
 * getMyOrder sends an async request, parses the JSON body with Gson into MyOrderBean, and on
 * status 1 hands the data list to the adapter and switches between the list container and the
 * empty view. Any other status shows the server message as a toast. Tapping a row opens
 * OrderDetailActivity with that order's id and sn, read from the same lists field the response
 * filled.
 */
package com.sellelia.focusapp.vip;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.MyOrderActivityBinding;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.vip.adapter.MyOrderAdapter;
import com.sellelia.focusapp.vip.bean.MyOrderBean;
import com.sellelia.focusapp.vip.view.activity.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity<MyOrderActivityBinding> {
    /**
     * Supplies the HTTP client, the order URL and the fallback token used by getMyOrder.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    /**
     * Replaced by the response's data list. The click handler indexes into it, so its positions
     * match the rows the adapter draws from the same list.
     */
    List<MyOrderBean.DataDTO> lists = new ArrayList<>();
    MyOrderAdapter adapter;

    private void getMyOrder() {
        // Falls back to requestUtil.DEFAULT_TOKEN() when no access_token is stored; the value is
        // sent as the access-token header.
        String user_id = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getORDER())
                .addHeader("access-token",user_id )
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("getMyOrder ", body);
                    // Only status 1 is treated as success; every other value takes the message
                    // branch.
                    MyOrderBean myOrderBean = new Gson().fromJson(body, MyOrderBean.class);
                    if (myOrderBean.getStatus() == 1) {
                        if (lists.size() > 0) {
                            lists.clear();
                        }
                        // After the clear, the field points at the response's own list object,
                        // which the adapter also keeps.
                        lists = myOrderBean.getData();
                        // A non-empty list shows haveOrder and hides nodataOrderRoot; an empty one
                        // does the reverse. View changes are posted through runOnUiThread.
                        if (lists.size() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setData(lists);
                                    dataBindingUtil.haveOrder.setVisibility(View.VISIBLE);
                                    dataBindingUtil.nodataOrderRoot.setVisibility(View.GONE);
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.haveOrder.setVisibility(View.GONE);
                                    dataBindingUtil.nodataOrderRoot.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    } else {
                        try {
                            // The custom toast can fail off the main thread. The fallback posts
                            // a plain toast to the main thread.
                            MyToast.showModelToast(this, myOrderBean.getMessage());
                        } catch (Exception e) {
                            // callback runs off the main thread, so the toast is shown on the main thread
                            runOnUiThread(() -> Toast.makeText(this, myOrderBean.getMessage(), Toast.LENGTH_SHORT).show());
                        }
                    }
                }).setOnException(e -> {
            // Request failures only print the stack trace, so the screen keeps whatever it showed
            // before.
            e.printStackTrace();
        }).get();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getMyOrder reads this field, so it has to be set before initData calls getMyOrder.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
    }

    @Override
    protected void initData() {

        // Both the iamgeBack and back views simply close the activity.
        dataBindingUtil.iamgeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dataBindingUtil.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.myorderList.setLayoutManager(layoutManager);
        adapter = new MyOrderAdapter(this);
        dataBindingUtil.myorderList.setAdapter(adapter);


        // index is the adapter position of the tapped row, used to pick order_id and sn from lists
        // for the extras.
        adapter.setOnItemClickListener(new MyOrderAdapter.OnItemClickListener() {
            @Override
            public void onClick(int index) {
                Intent intent1 = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
                intent1.putExtra("order_id", lists.get(index).getOrder_id());
                intent1.putExtra("order_sn", lists.get(index).getSn());
                startActivity(intent1);
            }
        });

        // Runs after the adapter exists, because the response handler calls adapter.setData.
        getMyOrder();
    }


    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets a light status bar colour with dark icons each
        // time the base class asks for the layout.
        getWindow().setStatusBarColor(Color.parseColor("#f5f5f5"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.my_order_activity;
    }
}
