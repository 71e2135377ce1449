/*
 * Screen that lists the training records of one course. initData reads the course id from the
 * launching intent, wires both back arrows, starts the record request and sets up the list with
 * its adapter. The request callback parses the reply and posts one of three runnables to the UI
 * thread: show the records, show the empty state, or toast the server message. Tapping a record
 * opens the report screen with three extras: the record id, a mode chosen from the device id, and
 * a completion flag derived from the real time.
 */
package com.sellelia.focusapp.train.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.AHttpTask;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityRecordListBinding;
import com.sellelia.focusapp.home.adapter.TrainRecordAdapter;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.train.bean.TrainRecordBean;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrainRecordActivity extends BaseActivity<ActivityRecordListBinding> {
  /**
   * Created in initData and filled by the success runnable.
   */
  TrainRecordAdapter recordAdapter;
  
  private final RequestUtil requestUtil = new RequestUtil();
  
  private SharedPreferences sharedPreferences;
  
  private int courseId;
  
  /**
   * Holds the records behind the adapter. Item clicks look up records here by position, so this
   * list has to match the adapter's data.
   */
  List<TrainRecordBean.DataDTO.ListDTO> lists = new ArrayList<>();
  
  protected void initData() {
    Intent intent = getIntent();
    if (intent != null)
      this.courseId = intent.getIntExtra("course_id", 0); 
    findViewById(R.id.backArrowImageView1).setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            TrainRecordActivity.this.finish();
          }
        });
    findViewById(R.id.backArrowImageView).setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            TrainRecordActivity.this.finish();
          }
        });
    getRecordList();
    // Orientation 1 is vertical, and false keeps items in normal, non-reversed order.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), 1, false);
    this.dataBindingUtil.recordList.setLayoutManager(layoutManager);
    this.recordAdapter = new TrainRecordAdapter(this);
    this.dataBindingUtil.recordList.setAdapter(this.recordAdapter);
    this.recordAdapter.setOnItemClickListener(new TrainRecordAdapter.OnItemClickListener() {
          public void onClick(int position) {
            Intent intent = new Intent(TrainRecordActivity.this, ReportActivity.class);
            intent.putExtra("record_id", TrainRecordActivity.this.lists.get(position).getGame_record_id() + "");
            // Records whose device id equals the mx string resource open the report in mode 2;
            // every other device opens it in mode 1.
            if (((TrainRecordBean.DataDTO.ListDTO)TrainRecordActivity.this.lists.get(position)).getDevice_id().equals(TrainRecordActivity.this.getResources().getString(R.string.mx))) {
              intent.putExtra("mode", 2);
            } else {
              intent.putExtra("mode", 1);
            } 
            // A real_time under 15 counts as incomplete. For example, 14 gives complete 0 and 15
            // gives complete 1.
            if (((TrainRecordBean.DataDTO.ListDTO)TrainRecordActivity.this.lists.get(position)).getReal_time() < 15) {
              intent.putExtra("complete", 0);
            } else {
              intent.putExtra("complete", 1);
            } 
            TrainRecordActivity.this.startActivity(intent);
          }
        });
  }
  
  protected void initView(Bundle bundle) {
    // getRecordList reads the token from these preferences, so it cannot run before this
    // assignment.
    this.sharedPreferences = getSharedPreferences("com.sellelia.focusapp", 0);
  }
  
  protected int getLayoutId() {
    getWindow().setStatusBarColor(Color.parseColor("#6188FF"));
    return R.layout.activity_record_list;
  }
  
  private void getRecordList() {
    // Falls back to the request helper's default token when no access token is stored.
    String token = this.sharedPreferences.getString("access_token", this.requestUtil.DEFAULT_TOKEN());
    ((AHttpTask)this.requestUtil.http_v2
      .async(this.requestUtil.getLIST() + "?course_id=" + this.courseId)
      .addHeader("access-token", token)).setOnResponse(result -> {
          String resp = result.getBody().toString();
          Log.i("getRecdord repose", resp);
          try {
            JSONObject jsonObject = new JSONObject(resp);
            int status = jsonObject.getInt("status");
            String message = jsonObject.getString("message");
            // Status 1 means success; any other status shows the server message. A JSON or parse
            // failure is only printed, and the screen is left unchanged.
            if (status == 1) {
              Gson gson = new Gson();
              TrainRecordBean recordBean = (TrainRecordBean)gson.fromJson(resp, TrainRecordBean.class);
              // A non-empty list shows the records, and an empty one switches to the no-data view.
              if (recordBean.getData().getList().size() > 0) {
                runOnUiThread(new TrainRecordActivity$4(this, recordBean));
              } else {
                runOnUiThread(new TrainRecordActivity$5(this));
              } 
            } else {
              runOnUiThread(new TrainRecordActivity$6(this, message));
            } 
          } catch (Exception e) {
            e.printStackTrace();
          } 
        }).setOnException(e -> e.printStackTrace()).get();
  }
}
