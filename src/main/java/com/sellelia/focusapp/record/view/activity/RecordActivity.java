/*
 * Shows the user's record history as one RecyclerView whose inflated header holds a tab strip and
 * summary figures: total time, record count, attention and relaxation percentages, and three
 * further values. initData wires the header and both list adapters, then getRecord loads the data
 * asynchronously and, on the UI thread, fills the summary and hands the record list to both
 * adapters. Selecting a tab moves the single header view from one adapter to the other and swaps
 * which adapter the RecyclerView shows. tabIndex records that choice so a later load updates the
 * matching empty-state view. Tapping a training record opens ReportActivity with the record id, a
 * mode and a completeness flag.
 */
package com.sellelia.focusapp.record.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.HttpResult;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityRecordBinding;
import com.sellelia.focusapp.home.model.RecordBean;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.train.adapter.CepinRecordHelperAdapter;
import com.sellelia.focusapp.train.adapter.XunlianRecordHelperAdapter;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordActivity extends BaseActivity<ActivityRecordBinding> implements View.OnClickListener {
    private static final String TAG = "RecordActivity";
    CircularProgressIndicator attRecordProgressBar, relaxRecordProgressBar;
    TextView total_time, record_count, attRecordTextView, medRecordTextView, high_linemed, high_amp, average;
    private TabLayout tabLayout;
    private SharedPreferences sharedPreferences;
    /**
     * Holds 0 while the training tab is chosen and 1 for the test tab; getRecord reads it to
     * decide which list drives the empty-state view.
     */
    int tabIndex = 0;
    XunlianRecordHelperAdapter xunlianRecordHelperAdapter;
    CepinRecordHelperAdapter cepinRecordHelperAdapter;
    /**
     * These back the training and test adapters; getRecord points both fields at the same
     * downloaded list, so after a load they are not independent.
     */
    List<RecordBean.DataDTO.ListDTO> lists = new ArrayList<>(), cepinLists = new ArrayList<>();
    private final RequestUtil requestUtil = new RequestUtil();

    private View getHeaderView() {
        // Passing the RecyclerView's parent as root without attaching gives the inflated header
        // layout params from that parent, which the next line copies into margin params.
        View view = getLayoutInflater().inflate(R.layout.record_head, (ViewGroup) dataBindingUtil.recordRecyclerview.getParent(), false);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        // Keeps the existing left, top and right margins and sets a 10 dp bottom margin, converted
        // to pixels for the current screen density.
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, ToolUtil.dpToPx(getResources(), 10));
        view.setLayoutParams(marginLayoutParams);
        return view;
    }

    private void findByIdByHeadView(View headView) {
        // Every header field is bound here, so initData must call this before it touches tabLayout
        // and before getRecord fills the summary views.
        tabLayout = headView.findViewById(R.id.tabLayout);
        total_time = headView.findViewById(R.id.total_time);
        record_count = headView.findViewById(R.id.record_count);
        attRecordTextView = headView.findViewById(R.id.attRecordTextView);
        medRecordTextView = headView.findViewById(R.id.medRecordTextView);
        attRecordProgressBar = headView.findViewById(R.id.attRecordProgressBar);
        relaxRecordProgressBar = headView.findViewById(R.id.relaxRecordProgressBar);
        high_linemed = headView.findViewById(R.id.high_linemed);
        high_amp = headView.findViewById(R.id.high_amp);
        average = headView.findViewById(R.id.average);
        ImageView backArrowImageView = headView.findViewById(R.id.backArrowImageView);
        // The activity handles this click in onClick, which finishes the screen.
        backArrowImageView.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        View headView = getHeaderView();
        findByIdByHeadView(headView);

        // The listener is registered only after this tab is added, so no selection made while
        // adding reaches it; the adapters it uses are still unset at this point.
        tabLayout.addTab(tabLayout.newTab().setText("训练报告"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "onTabSelectaed: " + tab.getPosition());
                if (tab.getPosition() == 0) {
                    //选择训练报告
                    tabIndex = 0;
                    // The one header view is taken out of the other adapter before being added to
                    // this one, so it sits in only one list at a time.
                    cepinRecordHelperAdapter.removeHeaderView(headView);
                    xunlianRecordHelperAdapter.addHeaderView(headView);
                    // Reloads the adapter with the current training list, which getRecord may have
                    // replaced since the adapter was built.
                    xunlianRecordHelperAdapter.setNewData(lists);
                    dataBindingUtil.recordRecyclerview.setAdapter(xunlianRecordHelperAdapter);
                    if (lists.size() == 0) {
                        dataBindingUtil.noData.setVisibility(View.VISIBLE);
                    } else {
                        dataBindingUtil.noData.setVisibility(View.GONE);
                    }
                } else {
                    // Any position other than 0 is treated as the test tab.
                    tabIndex = 1;
                    //选择测评报告
                    xunlianRecordHelperAdapter.removeHeaderView(headView);
                    cepinRecordHelperAdapter.addHeaderView(headView);
                    cepinRecordHelperAdapter.setNewData(cepinLists);
                    dataBindingUtil.recordRecyclerview.setAdapter(cepinRecordHelperAdapter);
                    if (cepinLists.size() == 0) {
                        dataBindingUtil.noData.setVisibility(View.VISIBLE);
                    } else {
                        dataBindingUtil.noData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.recordRecyclerview.setLayoutManager(linearLayoutManager);
        // Both adapters start from the fields' current, still-empty lists; getRecord later pushes
        // the loaded list through setNewData.
        xunlianRecordHelperAdapter = new XunlianRecordHelperAdapter(getApplicationContext(), lists);
        xunlianRecordHelperAdapter.setOnItemAdapterListener(dto -> {
            //训练报告详情
            Intent intent = new Intent(RecordActivity.this, ReportActivity.class);
            // record_id travels as text. ReportActivity gets mode 2 when the record's device id
            // equals the R.string.mx resource, and 1 otherwise.
            intent.putExtra("record_id", dto.getGame_record_id() + "");
            if (dto.getDevice_id().equals(getResources().getString(R.string.mx))) {
                intent.putExtra("mode", 2);
            } else {
                intent.putExtra("mode", 1);
            }
            //是否完整 1-完整训练 0-不完整
            if (dto.getReal_time() < 15) {
                intent.putExtra("complete", 0);//不完整训练
            } else {
                intent.putExtra("complete", 1);//完整训练
            }
            startActivity(intent);
        });
        // The header starts in the training adapter, matching the initial tabIndex of 0.
        xunlianRecordHelperAdapter.addHeaderView(headView);
        dataBindingUtil.recordRecyclerview.setAdapter(xunlianRecordHelperAdapter);

        cepinRecordHelperAdapter = new CepinRecordHelperAdapter(getApplicationContext(), cepinLists);
        cepinRecordHelperAdapter.setOnItemAdapterListener(dto -> {
            //测评报告详情
        });
        // Called last so that both adapters and the header views exist when the response callback
        // uses them.
        getRecord();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getRecord reads the access token from these preferences, so this must be set before
        // initData calls it.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
    }


    private void fullScreen(Activity activity) {
        // Below KitKat the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = activity.getWindow().getDecorView();
                // Lets content draw under the status bar and requests dark navigation-bar icons;
                // the status bar itself is made transparent below.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                // On KitKat only the translucent-status flag is added to the existing window
                // attributes.
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The window styling is applied here as a side effect of supplying the layout id.
        fullScreen(this);
        return R.layout.activity_record;
    }


    /**
     * Shows the loading view, then fetches the summary and the record list. Every response path
     * that reaches the status check hides the loader again, and so does a transport failure. A
     * parse exception leaves it visible.
     */
    private void getRecord() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Falls back to the RequestUtil default token when none has been stored.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        requestUtil.http.async(requestUtil.getRECORD())
                .addHeader("access-token", access_token)
                .setOnResponse((HttpResult httpResult) -> {
                    // The body is checked with JSONObject for status and message first, and only a
                    // status of 1 leads to full Gson parsing.
                    String data = httpResult.getBody().toString();
                    Log.i("getcoupon repose", data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            RecordBean recordBean = new Gson().fromJson(data, RecordBean.class);
                            if (recordBean.getData().getList().size() > 0) {
                                // All view changes for this response are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lists.size() > 0) {
                                            lists.clear();
                                        }
                                        // Both fields end up pointing at the same downloaded list,
                                        // so the training and test tabs show identical records.
                                        lists = recordBean.getData().getList();
                                        if (cepinLists.size() > 0) {
                                            cepinLists.clear();
                                        }
                                        cepinLists = recordBean.getData().getList();
                                        xunlianRecordHelperAdapter.setNewData(lists);
                                        cepinRecordHelperAdapter.setNewData(cepinLists);
                                        // tabIndex picks which list decides the empty-state view;
                                        // since both fields hold the same list here, either branch
                                        // gives the same result.
                                        if (tabIndex == 0) {
                                            if (lists.size() == 0) {
                                                dataBindingUtil.noData.setVisibility(View.VISIBLE);
                                            } else {
                                                dataBindingUtil.noData.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (cepinLists.size() == 0) {
                                                dataBindingUtil.noData.setVisibility(View.VISIBLE);
                                            } else {
                                                dataBindingUtil.noData.setVisibility(View.GONE);
                                            }
                                        }
                                        dataBindingUtil.recordRecyclerview.setVisibility(View.VISIBLE);
                                        dataBindingUtil.loadView.setVisibility(View.GONE);
                                        // Summary values are shown as plain numbers, except the
                                        // two progress values, which also drive the circular
                                        // indicators and get a percent sign. For example, a height
                                        // of 72 sets the bar to 72 and the text to 72%.
                                        total_time.setText(recordBean.getData().getInfo().getTime() + "");
                                        record_count.setText(recordBean.getData().getInfo().getTotal() + "");
                                        attRecordProgressBar.setProgress(recordBean.getData().getInfo().getHeight());
                                        attRecordTextView.setText(recordBean.getData().getInfo().getHeight() + "%");
                                        relaxRecordProgressBar.setProgress(recordBean.getData().getInfo().getHeight_linemed());
                                        medRecordTextView.setText(recordBean.getData().getInfo().getHeight_linemed() + "%");
                                        high_linemed.setText(recordBean.getData().getInfo().getHigh_linemed() + "");
                                        average.setText(recordBean.getData().getInfo().getAverage() + "");
                                        high_amp.setText(recordBean.getData().getInfo().getHigh_amp() + "");
                                        dataBindingUtil.loadView.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                // A successful response with no records only hides the loader,
                                // leaving earlier data and the no-data view as they were.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataBindingUtil.loadView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } else {
                            // Any status other than 1 shows the server's message as a toast.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(RecordActivity.this, message);
                                }
                            });
                        }

                    } catch (Exception e) {
                        // This also catches a response whose parsed bean lacks data or list, since
                        // the size check would throw.
                        e.printStackTrace();
                    }
                }).setOnException(e -> {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        MyToast.showModelToast(RecordActivity.this, "网络异常，请稍后重试");
                    });
                })
                .get();

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.backArrowImageView:
                finish();
                break;
        }
    }
}
