/*
 * Shows the same record summary and list in a fixed layout without tabs or a loading view.
 * initData prepares preferences, the back button and a RecordAdapter, then getRecord fetches the
 * records asynchronously. A successful, non-empty response fills the summary views through the
 * binding, stores the list in lists and passes it to the adapter; an empty one swaps the list for
 * a no-data view. Item clicks look up the tapped record in lists by index and open ReportActivity
 * with its id, a mode and a completeness flag.
 */
package com.sellelia.focusapp.record.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityRecord2Binding;
import com.sellelia.focusapp.home.adapter.RecordAdapter;
import com.sellelia.focusapp.home.model.RecordBean;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.List;

import org.json.JSONObject;

public class RecordActivity1 extends BaseActivity<ActivityRecord2Binding> implements View.OnClickListener {
    private static final String TAG = "RecordActivity";
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();
    RecordAdapter recordAdapter;


    @Override
    protected void initData() {
        // getRecord reads the access token from these preferences, so they are set here, before
        // getRecord runs at the end of initData.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        View backArrowImageView = findViewById(R.id.backArrowImageView);
        // Clicks on the back arrow go to onClick, which finishes the activity.
        backArrowImageView.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.recordList.setLayoutManager(linearLayoutManager);
        recordAdapter = new RecordAdapter(RecordActivity1.this);
        dataBindingUtil.recordList.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // i indexes lists, which getRecord fills just before passing the same list to
                // setData; lists stays null until a non-empty load succeeds.
                Log.i(TAG, "onClicddk: " + lists.get(i).toString() + "__");
                Intent intent = new Intent(RecordActivity1.this, ReportActivity.class);
                // record_id is sent as text; mode is 2 when the device id matches the R.string.mx
                // resource, otherwise 1.
                intent.putExtra("record_id", lists.get(i).getGame_record_id() + "");
                if (lists.get(i).getDevice_id().equals(getResources().getString(R.string.mx))) {

                    intent.putExtra("mode", 2);
                } else {
                    intent.putExtra("mode", 1);
                }
                //是否完整 1-完整训练 0-不完整
                if (lists.get(i).getReal_time() < 15) {
                    intent.putExtra("complete", 0);//不完整训练
                } else {
                    intent.putExtra("complete", 1);//完整训练
                }
                startActivity(intent);
            }
        });
        // Started after the adapter is attached, so the response callback has an adapter to hand
        // data to.
        getRecord();
    }

    /**
     * Null until getRecord receives at least one record; it is replaced on each non-empty load.
     */
    List<RecordBean.DataDTO.ListDTO> lists;

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        // Sets the status bar colour as a side effect before the layout id is returned.
        getWindow().setStatusBarColor(Color.parseColor("#6188FF"));

        return R.layout.activity_record2;
    }

    private void getRecord() {
        // Uses the RequestUtil default token when none is stored.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getRECORD())
                .addHeader("access-token", access_token)
                .setOnResponse((HttpResult httpResult) -> {
                    String data = httpResult.getBody().toString();
                    Log.i("getcoupon repose", data);
                    try {
                        // status and message are read with JSONObject first; Gson parses the whole
                        // body only when status is 1.
                        JSONObject jsonObject = new JSONObject(data);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            RecordBean recordBean = new Gson().fromJson(data, RecordBean.class);
                            if (recordBean.getData().getList().size() > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataBindingUtil.recordList.setVisibility(View.VISIBLE);
                                        dataBindingUtil.nodataRecordRoot.setVisibility(View.GONE);
                                        // The two percentage values feed both a progress indicator
                                        // and a text with a percent sign; for example, 72 becomes
                                        // progress 72 and the text 72%.
                                        dataBindingUtil.totalTime.setText(recordBean.getData().getInfo().getTime() + "");
                                        dataBindingUtil.recordCount.setText(recordBean.getData().getInfo().getTotal() + "");
                                        dataBindingUtil.attRecordProgressBar.setProgress(recordBean.getData().getInfo().getHeight());
                                        dataBindingUtil.attRecordTextView.setText(recordBean.getData().getInfo().getHeight() + "%");
                                        dataBindingUtil.relaxRecordProgressBar.setProgress(recordBean.getData().getInfo().getHeight_linemed());
                                        dataBindingUtil.medRecordTextView.setText(recordBean.getData().getInfo().getHeight_linemed() + "%");
                                        dataBindingUtil.highLinemed.setText(recordBean.getData().getInfo().getHigh_linemed() + "");
                                        dataBindingUtil.average.setText(recordBean.getData().getInfo().getAverage() + "");
                                        dataBindingUtil.highAmp.setText(recordBean.getData().getInfo().getHigh_amp() + "");
                                        // lists is assigned before setData, so a click on any row
                                        // the adapter then shows finds its record.
                                        lists = recordBean.getData().getList();
                                        recordAdapter.setData(recordBean.getData().getList());
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With no records, the list is hidden and the no-data view
                                        // is shown; lists keeps its previous value.
                                        dataBindingUtil.recordList.setVisibility(View.GONE);
                                        dataBindingUtil.nodataRecordRoot.setVisibility(View.VISIBLE);

                                    }
                                });
                            }
                        } else {
                            // Any status other than 1 only shows the server message and leaves the
                            // views as they were.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(RecordActivity1.this, message);
                                }
                            });
                        }

                    } catch (Exception e) {
                        // Catches parse errors and a response whose bean lacks data or list.
                        e.printStackTrace();
                    }
                }).setOnException(Throwable::printStackTrace)
                .get();

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled.
        switch (v.getId()) {
            case R.id.backArrowImageView:
                finish();
                break;
        }
    }
}
