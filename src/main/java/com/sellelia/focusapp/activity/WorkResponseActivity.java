/*
 * Reads the homework's level, order and time used from the launching Intent. It then fetches the
 * whole homework list of the current baby and shows the one row whose id equals the "work_id"
 * extra. onCreate finds the views before getWork runs, because the response callbacks write to
 * those fields. Every view change in the callbacks goes through runOnUiThread. The loading view is
 * shown before the request, then hidden on success, on a missing row and on a network exception
 * alike.
 */
package com.sellelia.focusapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.bean.StudentWorkBean;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;
import xyz.doikki.dkplayer.util.Utils;

/**
 * The state of one homework as the class's homework list on the server has it (GET
 * COURSE_WORK for the current baby, the row whose id is the "work_id" extra): name, publish and
 * submit times, time used ("time" extra, seconds), whether it was handed in and the teacher's
 * comment on it.
 */
public class WorkResponseActivity extends AppCompatActivity {

    private static final String TAG = "WorkResponseActivity";
    /**
     * One RequestUtil per screen supplies the client (http_v4), the fallback token and the
     * COURSE_WORK address.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Taken from the "work_id" extra, 0 when missing; a row is shown only when its id equals this
     * exactly.
     */
    private int workId;
    private TextView workName, publishTime, commitTime, response;
    private View loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.work_response_activity);

        Intent intent = getIntent();
        workId = intent.getIntExtra("work_id", 0);
        int courseLevel = intent.getIntExtra("course_level", 0);
        int workSort = intent.getIntExtra("work_sort", 0);
        // Kept as a string; formatTime turns null into 0 and non-numeric text into "--".
        String time = intent.getStringExtra("time");

        findViewById(R.id.backArrowImageView).setOnClickListener(v -> finish());
        workName = findViewById(R.id.work_name);
        publishTime = findViewById(R.id.publish_time);
        commitTime = findViewById(R.id.commit_time);
        response = findViewById(R.id.response);
        loadView = findViewById(R.id.load_view);
        ((TextView) findViewById(R.id.work_sort)).setText("等级" + courseLevel + " · 第" + workSort + "次作业");
        ((TextView) findViewById(R.id.time)).setText("用时:" + formatTime(time));
        // Called last, so every view field the callbacks touch is already assigned.
        getWork();
    }

    /** Seconds as mm:ss, or through Utils.convertSecondsToTime from one hour on. */
    static String formatTime(String seconds) {
        // Examples: "125" gives 02:05, null gives 00:00 and "abc" gives --. Values of 3600 and up
        // are handed to Utils.convertSecondsToTime.
        long s;
        try {
            s = Long.parseLong(seconds == null ? "0" : seconds.trim());
        } catch (NumberFormatException e) {
            return "--";
        }
        if (s >= 3600) return Utils.convertSecondsToTime(s);
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    private void getWork() {
        loadView.setVisibility(View.VISIBLE);
        // The token comes from the app's private preferences; RequestUtil's default is used when
        // no access_token is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(MyApplication.getInstance());
        // The request is made per baby, not per homework, so the matching row is picked on the
        // client.
        requestUtil.http_v4.async(requestUtil.getCOURSE_WORK() + "?baby_id=" + bobyId)
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String s = result.getBody().toString();
                    Log.i(TAG, "getWork: " + s);
                    StudentWorkBean.DataDTO work = null;
                    String message = "";
                    try {
                        JSONObject json = new JSONObject(s);
                        // message is read before the status check, so when status is not 1 the
                        // server's own message reaches the toast.
                        message = json.getString("message");
                        if (json.getInt("status") == 1) {
                            // Rows are searched only when status is 1; if several rows share the
                            // id, the last one wins.
                            for (StudentWorkBean.DataDTO w : new Gson().fromJson(s, StudentWorkBean.class).getData()) {
                                if (w.getId() == workId) work = w;
                            }
                            // Status 1 but no matching row: this message replaces the server's so
                            // the toast explains what happened.
                            if (work == null) message = "没有找到这次作业";
                        }
                    } catch (Exception e) {
                        // A parse failure leaves work null, so the UI step below shows a toast
                        // with whatever message had been read by then.
                        e.printStackTrace();
                    }
                    // Copied into final locals so the UI lambda can capture them.
                    final StudentWorkBean.DataDTO found = work;
                    final String msg = message;
                    runOnUiThread(() -> {
                        loadView.setVisibility(View.GONE);
                        // Null here covers three cases: a status other than 1, a missing row and a
                        // parse failure.
                        if (found == null) {
                            MyToast.showModelToast(WorkResponseActivity.this, msg);
                            return;
                        }
                        workName.setText("" + found.getName());
                        publishTime.setText("发布时间:" + found.getCreateTime());
                        //isDeliver：0未交  1已交
                        if (found.getIsDeliver() == 1) {
                            // Handed in: shows the submit time, plus the teacher's comment, or a
                            // waiting note when the comment is null or empty.
                            commitTime.setText("提交时间:" + found.getDeliverTime());
                            response.setText(TextUtils.isEmpty(found.getComment()) ? "作业已提交，等待老师点评" : "老师点评:" + found.getComment());
                        } else {
                            // Not handed in: the submit-time row is hidden rather than left blank.
                            commitTime.setVisibility(View.GONE);
                            response.setText("作业还未提交");
                        }
                    });
                })
                .setOnException(e -> {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        loadView.setVisibility(View.GONE);
                        // A network failure shows the app's error_net string instead of a server
                        // message.
                        MyToast.showModelToast(WorkResponseActivity.this, getResources().getString(R.string.error_net));
                    });
                })
                .get();
    }
}
