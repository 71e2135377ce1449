/*
 * Screen that shows the sections of one training course. initView reads the course id, sets the
 * shared isBaby flag and opens preferences. initData builds the list, its adapter and the loading
 * view. Every onResume requests the course again, and a successful reply is applied by a runnable
 * on the UI thread. Tapping a section opens a dialog whose button saves an image to storage; on
 * Android 11 and later, it first sends the user to the all-files access setting unless they
 * refused before.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.AHttpTask;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityTrainSystemAttBinding;
import com.sellelia.focusapp.train.adapter.TrainDetailAdapter1;
import com.sellelia.focusapp.train.bean.TrainSystemBean;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainSystemAttActivity extends BaseActivity<ActivityTrainSystemAttBinding> {
  private static final String TAG = "TrainSystemAttActivity";
  
  /**
   * Receives the sections, course detail, baby info, open value and id on every successful reload.
   */
  TrainDetailAdapter1 adapter;
  
  TrainSystemBean.DataDTO.CourseDetailDTO courseS;
  
  /**
   * Course id from the launching intent. It is 0 when the extra is missing and is appended to the
   * request path as is.
   */
  int id = 0;
  
  List<TrainSystemBean.DataDTO.SectionDTO> lists = new ArrayList<>();
  
  int open = 0;
  
  private RequestUtil requestUtil = new RequestUtil();
  
  private SharedPreferences sharedPreferences;
  
  TrainSystemBean.DataDTO.BabyInfoDTO babys;
  
  /**
   * Set when the user comes back from the all-files access setting without granting it. While it
   * is true, the save button writes the image without asking again.
   */
  private boolean isRefuse = false;
  
  public void backToTrain(View view) {
    finish();
  }
  
  private void getTrainSystem() {
    // Uses the helper's default token when none is stored.
    String token = this.sharedPreferences.getString("access_token", this.requestUtil.DEFAULT_TOKEN());
    Log.i("TrainSystemAttActivity", "getTrainSystem: " + this.id);
    ((AHttpTask)this.requestUtil.http_v2
      .async(this.requestUtil.getRECEIVE() + "/" + this.id)
      .addHeader("access-token", token)).setOnResponse(result -> {
          String resp = result.getBody().toString();
          Log.i("getTrainSystem repose", resp);
          final TrainSystemBean trainSystemBean = (TrainSystemBean)(new Gson()).fromJson(resp, TrainSystemBean.class);
          // Status 1 applies the data. Any other status only shows the server message, so the
          // loading view stays visible.
          if (trainSystemBean.getStatus() == 1) {
            runOnUiThread(new TrainSystemAttActivity$1(this, trainSystemBean));
          } else {
            // Showing a toast off the UI thread can throw; the fallback posts the toast to the UI
            // thread instead.
            try {
              MyToast.showModelToast(this, trainSystemBean.getMessage());
            } catch (Exception e) {
              runOnUiThread(() -> Toast.makeText(this, trainSystemBean.getMessage(), Toast.LENGTH_SHORT).show());
            } 
          } 
        }).setOnException(e -> e.printStackTrace()).get();
  }
  
  public void onBackPressed() {
    super.onBackPressed();
  }
  
  public void onPause() {
    super.onPause();
  }
  
  public void onDestroy() {
    super.onDestroy();
  }
  
  public void onResume() {
    super.onResume();
    Log.i("TrainSystemAttActivity", "onRsesusme: ");
    // Requesting here reloads the course each time the screen returns to the foreground, for
    // example after the permission settings screen closes.
    getTrainSystem();
  }
  
  protected void initData() {
    // Vertical, non-reversed list. The manager is final so the scroll listener below can read
    // visible positions from it.
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
    this.dataBindingUtil.trainList.setLayoutManager(layoutManager);
    this.adapter = new TrainDetailAdapter1(this);
    this.dataBindingUtil.trainList.setAdapter(this.adapter);
    this.adapter.setOnItemClickListener(new TrainDetailAdapter1.OnItemClickListener() {
          public void onClick(int position) {
            // The dialog shows the same fixed image whichever position was tapped.
            final Dialog dialog = MyDialog.okCancelDialog(TrainSystemAttActivity.this, R.layout.dialog_train_qrcode);
            dialog.show();
            Button button = dialog.findViewById(R.id.dialogGoBackButton);
            ImageView imageView = dialog.findViewById(R.id.noPowerIconImageView);
            imageView.setImageBitmap(BitmapFactory.decodeResource(TrainSystemAttActivity.this.getResources(), R.drawable.kefu));
            button.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                    // On Android 11+ saving the image needs all-files access; ask for it once unless refused
                    if (Build.VERSION.SDK_INT >= 30 && !TrainSystemAttActivity.this.isRefuse && 
                      !Environment.isExternalStorageManager()) {
                      Log.i("TrainSystemAttActivity", "onClickd: 33");
                      Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                      intent.setData(Uri.parse("package:" + TrainSystemAttActivity.this.getPackageName()));
                      TrainSystemAttActivity.this.startActivityForResult(intent, 1024);
                    } else {
                      Log.i("TrainSystemAttActivity", "onClickd: 44");
                      // The file is named from the current time in milliseconds plus .jpg, so
                      // saves made in different milliseconds get different names.
                      ToolUtil.saveDrawableById(TrainSystemAttActivity.this, R.drawable.kefu, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
                      // The dialog closes only after a save. On the permission path it stays open,
                      // so the user can tap again after returning.
                      dialog.dismiss();
                    } 
                  }
                });
          }
        });
    this.dataBindingUtil.trainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
          int firstVisibleItem;
          
          int lastVisibleItem;
          
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
          }
          
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            this.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            this.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
          }
        });
    // The loading view stays visible until the success runnable hides it.
    this.dataBindingUtil.loadView.setVisibility(View.VISIBLE);
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 1024 from the save button is handled, and only on Android 11 and later, where
    // the check exists. The result sets isRefuse whichever way the user chose.
    if (requestCode == 1024 && 
      Build.VERSION.SDK_INT >= 30)
      if (Environment.isExternalStorageManager()) {
        Log.i("TrainSystemAttActivity", "onActivityResult: 授权");
        this.isRefuse = false;
      } else {
        Log.i("TrainSystemAttActivity", "onActivityResult: 拒绝");
        this.isRefuse = true;
      }  
  }
  
  protected void initView(Bundle bundle) {
    Intent intent = getIntent();
    if (intent != null)
      this.id = intent.getIntExtra("id", 0); 
    // Sets the shared isBaby flag that other screens read; for example, the result dialog picks
    // its icon and score line from it.
    RingOperator.isBaby = true;
    this.sharedPreferences = getSharedPreferences("com.sellelia.focusapp", 0);
  }
  
  protected int getLayoutId() {
    getWindow().setStatusBarColor(Color.parseColor("#f5f5f5"));
    // Dark status bar icons suit the light bar colour.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    return R.layout.activity_train_system_att;
  }
}
