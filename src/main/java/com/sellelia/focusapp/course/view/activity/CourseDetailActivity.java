/*
 * Shows one course's details from values passed in the launching Intent and lets the user claim or
 * start that course. initView reads the extras and opens the shared preferences; initData fills
 * the binding, loads the cover image and web description, and styles the action button from
 * receive_ok, equipment and count_course. A click on that button posts the claim request, shows a
 * limit toast or a device prompt, or opens the training screen. Claim responses are handed back to
 * the UI thread with runOnUiThread before the button is disabled and a result dialog is shown.
 * Dialog buttons navigate onward and close this screen.
 */
package com.sellelia.focusapp.course.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.course.bean.CourseBean;
import com.sellelia.focusapp.databinding.CourseDetailActivityBinding;
import com.sellelia.focusapp.home.view.activity.MyDeviceActivity;
import com.sellelia.focusapp.listener.XxbJumpListener;
import com.sellelia.focusapp.train.view.activity.TrainMindFulActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class CourseDetailActivity extends BaseActivity<CourseDetailActivityBinding> {

  private static final String TAG = "CourseDetailActivity";
  private List<CourseBean.DataDTO.ListDTO> lists = new ArrayList<>();
  private String detail_img;
  private String time;
  private String typeName;
  private String yuanjia;
  private String nameShort;
  /**
   * Shown as plain number text in initData; defaults to 0 when the extra is absent.
   */
  private int isReceive;
  private String title;
  private String price;
  /**
   * Sent as the course_id body parameter of the claim request; defaults to 0 when the extra is
   * absent.
   */
  private int id;
  /**
   * 0 means unclaimed and 1 means claimed; any other value leaves the button styled as in the
   * layout and makes clicks do nothing.
   */
  private int receive_ok;
  /**
   * Replaced in initView by the string extra and later given to Integer.parseInt when training
   * opens, so it must hold a decimal integer by then.
   */
  private String course_id = "";
  private SharedPreferences sharedPreferences;
  private final RequestUtil requestUtil = new RequestUtil();
  private XxbJumpListener xxbJumpListener;
  private ArrayList<String> freeIdentitys;
  /**
   * Claiming is refused once this reaches 6.
   */
  private int count_course;
  /**
   * The click path claims only when this is exactly 1 and shows the device prompt when it is 0.
   */
  private int equipment;
  private String introduction_detail;


  /**
   * Shows a non-cancellable dialog whose text depends on type: 1 is claim success, 2 a
   * prerequisite-course hint, 3 a no-device hint; other values keep the layout's default text. The
   * button dismisses the dialog and routes by type: 3 opens the device screen, 1 opens training
   * with the parsed course_id and calls toFinish, and anything else only calls toFinish.
   */
  final void dialogShow(int type) {
    Dialog nonCancelDialog = MyDialog.nonCancelDialog(CourseDetailActivity.this, R.layout.dialog_receiver_success);
    nonCancelDialog.show();
    TextView title = nonCancelDialog.findViewById(R.id.title);
    TextView content = nonCancelDialog.findViewById(R.id.content);
    Button back_button = nonCancelDialog.findViewById(R.id.back_button);
    if (type == 1) {
      title.setText("领取成功");
      content.setText("恭喜您！获取一套新课程，坚持学习，就能离学霸更进一步哦!");
      back_button.setText("立即学习");
    } else if (type == 2) {
      title.setText("提示");
      content.setText("您还未完成“水母星球登陆之旅”的新手课程，熟悉教具和训练，完成之后再来领取课包。");
      back_button.setText("确定");
    } else if (type == 3) {
      title.setText("提示");
      content.setText("您当前还未添加设备，请绑定设备后再来领取课程包！");
      back_button.setText("确定");
    }

    back_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        nonCancelDialog.dismiss();
        if (type == 3) {
          Intent intent = new Intent(CourseDetailActivity.this, MyDeviceActivity.class);
          startActivity(intent);
        } else if (type == 1) {
          Intent intent = new Intent(CourseDetailActivity.this, TrainMindFulActivity.class);
          intent.putExtra("course_id",Integer.parseInt(course_id));
          startActivity(intent);
          xxbJumpListener.toFinish(true);
        } else {
          xxbJumpListener.toFinish(true);
        }
        // finish runs on every branch, so the detail screen never stays open after the dialog
        // button is pressed.
        finish();
      }
    });
  }
  /**
   * Two-way variant of dialogShow: type 0 prompts to bind a device and opens the device screen,
   * while any other type is the success case that opens training with the parsed course_id and
   * calls toFinish. Both paths finish this activity.
   */
  final void dialogToDeviceShow(int type) {
    Dialog nonCancelDialog = MyDialog.nonCancelDialog(CourseDetailActivity.this, R.layout.dialog_receiver_success);
    nonCancelDialog.show();
    TextView title = nonCancelDialog.findViewById(R.id.title);
    TextView content = nonCancelDialog.findViewById(R.id.content);
    Button back_button = nonCancelDialog.findViewById(R.id.back_button);
    if (type == 0) {
      title.setText("提示");
      content.setText("课程训练需要星学霸脑机设备,您还未绑定星学霸脑机设备");
      back_button.setText("确定");
    } else {
      title.setText("领取成功");
      content.setText("恭喜您！获取一套新课程，坚持学习，就能离学霸更进一步哦!");
      back_button.setText("立即学习");
    }

    back_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        nonCancelDialog.dismiss();
        if (type == 0) {
          Intent intent = new Intent(CourseDetailActivity.this, MyDeviceActivity.class);
          startActivity(intent);
        } else {
          Intent intent = new Intent(CourseDetailActivity.this, TrainMindFulActivity.class);
          intent.putExtra("course_id",Integer.parseInt(course_id));
          startActivity(intent);
          xxbJumpListener.toFinish(true);
        }
        finish();
      }
    });
  }

  /**
   * Posts the same claim request as getReceive, but on a non-success status matches the server
   * message text to pick dialog type 2 or 3, or else toasts the message. Transport exceptions are
   * only printed.
   */
  private void getReceive1() {
    // Falls back to RequestUtil's default token when no access_token is stored.
    String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
    requestUtil.http_v4.async(requestUtil.getRECEIVE())
            .addHeader("access-token", access_token)
            .addBodyPara("course_id", id + "")
            .setOnResponse(result -> {
      HttpResult.Body body = result.getBody();
      try {
        JSONObject jsonObject = new JSONObject(body.toString());
        Log.i("TAG", "getReceive: " + jsonObject.toString());
        String message = jsonObject.getString("message");
        int status = jsonObject.getInt("status");
        // Only status 1 counts as success; the button is then disabled so the course cannot be
        // claimed again from this screen.
        if (status == 1) {
          runOnUiThread(() -> {
            dataBindingUtil.receiveCourseid.setText("" + getResources().getString(R.string.gotten_coupon));
            dataBindingUtil.receiveCourseid.setBackgroundResource(R.drawable.shape_roundbtn_gad1);
            dataBindingUtil.receiveCourseid.setClickable(false);
            dataBindingUtil.receiveCourseid.setEnabled(false);
            dialogShow(1);
          });
        } else {
          // The server's message decides which hint is shown
          runOnUiThread(() -> {
            if (message.contains("水母星球登陆之旅")) {
              dialogShow(2);
            } else if (message.contains("还未添加设备")) {
              dialogShow(3);
            } else {
              MyToast.showModelToast(CourseDetailActivity.this, message);
            }
          });
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }).setOnException(e -> e.printStackTrace()).post();
  }

  /**
   * Claim path used by the button. On status 1 the button switches to the claimed look and
   * dialogToDeviceShow(1) is shown; any other status produces no UI change, and malformed JSON is
   * only logged.
   */
  private void getReceive() {
    String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
    requestUtil.http_v4.async(requestUtil.getRECEIVE())
            .addHeader("access-token", access_token)
            .addBodyPara("course_id", id + "")
            .setOnResponse(result -> {
      HttpResult.Body body = result.getBody();
      try {
        JSONObject jsonObject = new JSONObject(body.toString());
        Log.i("TAG", "getReceive: " + jsonObject.toString());
        // The value is discarded, but a response without message still throws JSONException here,
        // before status is checked.
        jsonObject.getString("message");
        int status = jsonObject.getInt("status");
        if (status == 1) {
          runOnUiThread(() -> {
            dataBindingUtil.receiveCourseid.setText("" + getResources().getString(R.string.gotten_coupon));
            dataBindingUtil.receiveCourseid.setBackgroundResource(R.drawable.shape_roundbtn_gad1);
            dataBindingUtil.receiveCourseid.setClickable(false);
            dataBindingUtil.receiveCourseid.setEnabled(false);
            dialogToDeviceShow(1);
          });
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }).setOnException(e -> {
      // Called from the request's exception callback, so the toast is posted through
      // runOnUiThread.
      runOnUiThread(() -> MyToast.showModelToast(CourseDetailActivity.this,"请检查网络"));
      e.printStackTrace();
    }).post();

  }

  @Override
  protected void initData() {
    xxbJumpListener = new XxbJumpListener(this);

    // Returning false from both shouldOverrideUrlLoading overloads keeps link navigation inside
    // this WebView.
    dataBindingUtil.webview.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }

      @Override
      public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
      }
    });


    Glide.with(getApplicationContext()).load(detail_img).crossFade().into(dataBindingUtil.imgBg);
    // The description page loads only when the extra is non-empty; otherwise the WebView stays
    // blank.
    if (!TextUtils.isEmpty(introduction_detail)) {
      dataBindingUtil.webview.loadUrl(introduction_detail);
    }
    // Concatenating with "" turns a missing extra into the text null instead of passing null to
    // setText.
    dataBindingUtil.yuanjia.setText("" + yuanjia);
    // isReceive is an int, so the "" prefix is needed: setText with a bare int would treat it as a
    // string resource id.
    dataBindingUtil.isReceive.setText("" + isReceive);
    dataBindingUtil.time.setText("" + time);
    dataBindingUtil.backArrowImageView.setOnClickListener(v -> {
      this.finish();
    });
    dataBindingUtil.jine.setText(getResources().getString(R.string.vip_dollar)+price);

    dataBindingUtil.textTitle.setText(title + nameShort);
    dataBindingUtil.titleTextView.setText("" + title);

    Log.i(TAG, "initDadta: " + receive_ok);
    // Unclaimed: the button is highlighted only when equipment is non-zero and count_course is
    // below 6, and greyed otherwise. It stays clickable either way, so the click handler can
    // explain why a claim is refused.
    if (receive_ok == 0) {

      dataBindingUtil.receiveCourseid.setText("立即领取");
      dataBindingUtil.receiveCourseid.setBackgroundResource(R.drawable.shape_round_white);
      if (equipment != 0 && count_course < 6 ) {
        dataBindingUtil.receiveRoot.setBackgroundColor(Color.parseColor("#00A608"));
        dataBindingUtil.receiveCourseid.setTextColor(Color.parseColor("#00A608"));
      } else {
        dataBindingUtil.receiveRoot.setBackgroundColor(Color.parseColor("#999999"));
        dataBindingUtil.receiveCourseid.setTextColor(Color.parseColor("#999999"));
      }
    } else if (receive_ok == 1) {
      dataBindingUtil.receiveRoot.setBackgroundColor(Color.parseColor("#7078FF"));
      dataBindingUtil.receiveCourseid.setText("立即学习");
      dataBindingUtil.receiveCourseid.setTextColor(Color.parseColor("#7078FF"));
      dataBindingUtil.receiveCourseid.setBackgroundResource(R.drawable.shape_round_white);
    }
    // The click re-reads the fields set in initView. The limit check comes before the device
    // check, so count_course 6 with equipment 0 shows the limit toast rather than the device
    // dialog.
    ToolUtil.throttleClick(dataBindingUtil.receiveCourseid, new Action1<Void>() {
      @Override
      public void call(Void unused) {
        if (receive_ok == 0) {
          if (equipment == 1 && count_course < 6) {
            getReceive();
          } else if (count_course >= 6) {
            MyToast.showModelToast(CourseDetailActivity.this, "您的课程领取数量已达上限");
          }else if(equipment == 0) {
            dialogToDeviceShow(0);
          }
        } else if (receive_ok == 1) {
          // Already claimed: open training directly with course_id parsed to int, then close this
          // screen.
          Intent intent = new Intent(CourseDetailActivity.this, TrainMindFulActivity.class);
          intent.putExtra("course_id",Integer.parseInt(course_id));
          startActivity(intent);
          xxbJumpListener.toFinish(true);
          finish();
        }
      }
    });
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Numeric extras default to 0, so a launch without receive_ok is treated as unclaimed and one
    // without equipment leads to the device prompt.
    Intent intent = getIntent();
    if (intent != null) {
      detail_img = intent.getStringExtra("detail_img");
      time = intent.getStringExtra("time");
      typeName = intent.getStringExtra("type_name");
      yuanjia = intent.getStringExtra("yuanjia");
      nameShort = intent.getStringExtra("name_short");
      isReceive = intent.getIntExtra("is_receive", 0);
      title = intent.getStringExtra("title");
      price = intent.getStringExtra("price");
      id = intent.getIntExtra("id", 0);
      // This overwrites the "" initializer and yields null when the extra is missing.
      course_id = intent.getStringExtra("course_id");
      receive_ok = intent.getIntExtra("receive_ok", 0);
      introduction_detail = intent.getStringExtra("introduction_detail");
      freeIdentitys = intent.getStringArrayListExtra("free_identity");
      equipment = intent.getIntExtra("equipment", 0);
      count_course = intent.getIntExtra("count_course", 0);
      Log.i(TAG, "convertduol: " + equipment+"__"+count_course);
    }
    // getReceive reads access_token from this store, so it must be opened before any claim is
    // sent.
    sharedPreferences =  this.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);


  }

  /**
   * Besides returning the layout id, sets a white status bar and asks for dark status-bar icons.
   */
  @Override
  protected int getLayoutId() {
    Window window = getWindow();
    window.setStatusBarColor(Color.parseColor("#FFFFFF"));
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    return R.layout.course_detail_activity;
  }


}
