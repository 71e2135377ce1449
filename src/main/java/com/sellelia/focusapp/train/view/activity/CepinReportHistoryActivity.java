/*
 * Lists evaluation reports and opens a report page when one is tapped. initView reads has_count
 * and baby_id from the Intent. initData uses has_count to choose the adapter mode, the empty-state
 * text, whether the count area shows and which endpoint to fetch. getReportHistory downloads the
 * list with the stored access token, fills the shared lists field and updates the RecyclerView
 * through runOnUiThread. The click listener reads the same lists field and routes each item by its
 * type to one of three web view activities.
 */
package com.sellelia.focusapp.train.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.databinding.CepinReportActivityBinding;
import com.sellelia.focusapp.train.adapter.CepinReportAdapter;
import com.sellelia.focusapp.train.bean.CepinReportBean;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

public class CepinReportHistoryActivity extends BaseActivity<CepinReportActivityBinding> {

    private static final String TAG = "CepinReportHistoryActiv";

    private SharedPreferences sharedPreferences;
    /**
     * Set from the has_count extra; the code's own comments mark true as the doctor view and false
     * as the user view.
     */
    private boolean hasCount = false;
    CepinReportAdapter cepinReportAdapter;
    /**
     * Shared by the response handler and the click listener; the handler either refills this list
     * or replaces it with the server's list.
     */
    List<CepinReportBean.DataDTO> lists = new ArrayList<>();
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Sent as the baby_id query parameter in user mode; 0 when the Intent has no such extra.
     */
    private int baby_id = 0;



    @Override
    protected void initData() {
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The flag given to the adapter matches hasCount and is passed again through setData once
        // the list arrives.
        if (hasCount) {
            //docter
            cepinReportAdapter = new CepinReportAdapter(getApplicationContext(),true);
        } else {
            cepinReportAdapter = new CepinReportAdapter(getApplicationContext(),false );
        }
        HomeCenterLinearManager layoutManager = new HomeCenterLinearManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.recyclerView.setLayoutManager(layoutManager);
        dataBindingUtil.recyclerView.setAdapter(cepinReportAdapter);

        if (hasCount) {
            //docter
            dataBindingUtil.countRoot.setVisibility(View.VISIBLE);
            dataBindingUtil.noDataText.setText("您还没有客户参与测评哦！");
            // Doctor mode requests the report list endpoint with no baby filter.
            getReportHistory(requestUtil.getREPORTLIST(),true);
        } else {
            //user
            dataBindingUtil.countRoot.setVisibility(View.GONE);
            dataBindingUtil.noDataText.setText("您还未生成任何测评记录！");
            // For example, baby_id 7 appends ?baby_id=7 to the report endpoint.
            getReportHistory(requestUtil.getREPORT()+"?baby_id="+baby_id,false);
        }
        cepinReportAdapter.setOnItemClickListener(new CepinReportAdapter.OnItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                // position indexes lists, which is the same list last handed to the adapter
                // through setData.
                Log.i(TAG, "onCldick: "+lists.get(position).getType());

                // Types 0 and 3 open MiniCepinReportWebViewActivity, type 4 opens
                // CepinFourTwoWebViewActivity and every other type opens
                // CepinReportWebViewActivity; each branch passes the same four extras, with the
                // item id sent as eval_id.
                if(lists.get(position).getType()==0||lists.get(position).getType()==3){
                    Log.i(TAG, "initViews: "+position+"__"+lists.get(position).getType());
                    Intent intent = new Intent(CepinReportHistoryActivity.this,MiniCepinReportWebViewActivity.class);
                    intent.putExtra("type",lists.get(position).getType());
                    intent.putExtra("eval_id",lists.get(position).getId());
                    intent.putExtra("record_id",lists.get(position).getGame_record_id());
                    intent.putExtra("type_name",lists.get(position).getType_name());
                    startActivity(intent);
                }
                else if(lists.get(position).getType()==4){
                    //CepinFourTwoWebViewActivity
                    Log.i(TAG, "initViews: "+position+"__"+lists.get(position).getType());
                    Intent intent = new Intent(CepinReportHistoryActivity.this,CepinFourTwoWebViewActivity.class);
                    intent.putExtra("type",lists.get(position).getType());
                    intent.putExtra("eval_id",lists.get(position).getId());
                    intent.putExtra("record_id",lists.get(position).getGame_record_id());
                    intent.putExtra("type_name",lists.get(position).getType_name());
                    startActivity(intent);

                }
                else{
                    Log.i(TAG, "initViews: "+position+"__"+lists.get(position).getType());
                    Intent intent = new Intent(CepinReportHistoryActivity.this,CepinReportWebViewActivity.class);
                    intent.putExtra("type",lists.get(position).getType());
                    intent.putExtra("eval_id",lists.get(position).getId());
                    intent.putExtra("record_id",lists.get(position).getGame_record_id());
                    intent.putExtra("type_name",lists.get(position).getType_name());
                    startActivity(intent);
                }

            }

        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Same preference file that holds the access token, read through the application instance.
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            hasCount = intent.getBooleanExtra("has_count", false);
            baby_id = intent.getIntExtra("baby_id",0);
            Log.i(TAG, "initViewd: " + hasCount+"__"+baby_id);
        }

    }

    /**
     * Issues an asynchronous GET with the token in the access-token header; view changes are
     * posted through runOnUiThread, and isFlag is only forwarded to the adapter.
     */
    private void getReportHistory(String url,boolean isFlag) {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v4
                .async(url)
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("getReportHistory ", body);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(body);
                        // Only status 1 counts as success; any other status shows the server
                        // message as a toast, and a body that is not JSON or lacks status or
                        // message is caught and only printed.
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            CepinReportBean cepinReportBean = new Gson().fromJson(body, CepinReportBean.class);

                            // Emptying first keeps a repeated request from appending duplicate
                            // rows in user mode.
                            if (lists.size() > 0) {
                                lists.clear();
                            }
                            if (hasCount) {
                                Log.i(TAG, "getReportHistory: hascount true");
                                // Doctor mode takes the whole list, including reports whose is_see
                                // is not 1.
                                lists = cepinReportBean.getData();
                            } else {
                                for (CepinReportBean.DataDTO dataDTO : cepinReportBean.getData()) {
                                    // User mode keeps only reports with is_see equal to 1; for
                                    // example, items with is_see 1, 0 and 1 leave two rows and a
                                    // count of 2.
                                    if(dataDTO.getIs_see()==1){
                                        Log.i(TAG, "getReportHistory: hascount false");
                                        lists.add(dataDTO);
                                    }
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty result, including one where every item was filtered
                                    // out, hides the list and shows the no-data view with the text
                                    // set in initData; reportNum changes only when at least one
                                    // item remains.
                                    if (lists.size() > 0) {
                                        cepinReportAdapter.setData(lists,isFlag);
                                        dataBindingUtil.reportNum.setText(""+lists.size());
                                        dataBindingUtil.recyclerView.setVisibility(View.VISIBLE);
                                        dataBindingUtil.noData.setVisibility(View.GONE);
                                    } else {
                                        dataBindingUtil.recyclerView.setVisibility(View.GONE);
                                        dataBindingUtil.noData.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast1(CepinReportHistoryActivity.this, message);
                                }
                            });

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }).setOnException(e -> {
                    // Network failures are only printed; no toast or empty view is shown.
                    e.printStackTrace();
                })
                .get();
    }



    @Override
    protected int getLayoutId() {
        // Light grey status bar with dark icons, then the layout resource for this screen.
        getWindow().setStatusBarColor(Color.parseColor("#EFEFEF"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.cepin_report_activity;
    }

}
