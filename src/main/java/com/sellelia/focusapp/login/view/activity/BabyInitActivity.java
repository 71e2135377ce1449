/*
 * Collects a baby's name, sex and birth date and posts them to create the record, either at first
 * setup or as an update. Two Intent flags steer it. updateBaby chooses what follows a successful
 * save. back_finish makes the screen mandatory: it hides the back control, swallows the back key
 * and asks for confirmation before leaving. A nonzero response status saves the date locally and
 * then either signals a refresh and closes, or clears the first-login flag and opens HpActivity.
 */
package com.sellelia.focusapp.login.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.HpActivity;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityBabyInitBinding;
import com.sellelia.focusapp.listener.FinishMainPageListener;
import com.sellelia.focusapp.listener.JumpBabyFreshListener;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化宝贝信息和修改宝贝信息
 */

public class BabyInitActivity extends BaseActivity<ActivityBabyInitBinding> implements View.OnClickListener {

    private static final String TAG = "BabyInitActivity";
    private SharedPreferences sharedPreferences;

    private int sex = 1; //1男2女
    private RequestUtil requestUtil = new RequestUtil();

    /**
     * True sends a successful save down the refresh-and-close path; false runs the first-setup
     * path that opens HpActivity.
     */
    private boolean updateBaby;
    /**
     * Built in initData with the application context; onClick relies on both listeners, so it
     * needs initData to have run first.
     */
    JumpBabyFreshListener jumpBabyFreshListener ;
    private FinishMainPageListener finishMainPageListener;
    private boolean backFinish = false;//是否点击返回直接退出程序
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both flags default to false, which gives an optional screen that closes on back and
            // goes home after saving.
            updateBaby = intent.getBooleanExtra("updateBaby", false);
            backFinish = intent.getBooleanExtra("back_finish", false);
        }
        //控制退出提示
        if (backFinish){
                // The control is hidden, yet its click branch below still handles the mandatory
                // case with a confirmation dialog.
                dataBindingUtil.editBackl.setVisibility(View.GONE);
        }

        dataBindingUtil.babySexRadioGroup.setOnClickListener(this);
        dataBindingUtil.babySexGirlRadio.setOnClickListener(this);
        dataBindingUtil.babySexBoyRadio.setOnClickListener(this);

        // Clicks on these views reach the default case and only hide the keyboard.
        dataBindingUtil.fillBabyBackgroundLayout.setOnClickListener(this);
        dataBindingUtil.titleTextView.setOnClickListener(this);
        dataBindingUtil.babyImgLinearLayout.setOnClickListener(this);
        dataBindingUtil.babyNameTitleTextView.setOnClickListener(this);
        dataBindingUtil.babyAgeTextView.setOnClickListener(this);
        dataBindingUtil.initBabyButton.setOnClickListener(this);
        dataBindingUtil.editBackl.setOnClickListener(this);
        jumpBabyFreshListener = new JumpBabyFreshListener(getApplicationContext());
        finishMainPageListener = new FinishMainPageListener(getApplicationContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return true, so the default back handling never runs. With backFinish set
        // the key does nothing; otherwise the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //必须设置宝贝信息时屏蔽返回键
          if (backFinish){
                return true;
            }else {
                    finish();
                return true;
            }
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.edit_backl:{
                if (backFinish){
                    // The dialog cannot be cancelled. Its relabelled cancel button keeps the user
                    // on the form, while OK sends toFinish(true) through FinishMainPageListener
                    // before closing this screen.
                    Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_isover_game);
                    TextView titleTextView = (TextView) dialog.findViewById(R.id.titleTextView);
                    titleTextView.setText("学霸养成需您设置宝贝的信息，以便我们提供精准的服务功能，确认退出吗？");

                    TextView cancelButton = (TextView) dialog.findViewById(R.id.cancelButton);
                    cancelButton.setText("完善信息");
                    dialog.show();
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finishMainPageListener.toFinish(true);
                            finish();
                        }
                    });
                }else {
                    finish();
                }
            }
                break;
            case R.id.babySexBoyRadio:
                sex = 1;
                break;
            case R.id.babySexGirlRadio:
                sex = 2;
                break;
            // Unlike BabyEditActivity, no id is appended and the request is a POST.
            case R.id.initBabyButton:
                //宝贝姓名，宝贝性别，宝贝年龄
                Log.i(TAG, "onCldick: " + dataBindingUtil.babyNameEditText.getText().toString() + "__" + sex + "___" + dataBindingUtil.babyDatePickerView.getDateLong() / 1000);
                // An empty name shows a toast and returns before hideKeyboard.
                if (TextUtils.isEmpty(dataBindingUtil.babyNameEditText.getText().toString())) {
                    MyToast.showModelToast(this, getResources().getString(R.string.input_babyname));
                    return;
                }
                //更新宝贝
                Log.i(TAG, "onClidck: " + dataBindingUtil.babyNameEditText.getText().toString() + "__" + sex + "__" + dataBindingUtil.babyDatePickerView.getDateLong() / 1000);
                requestUtil.http.async(requestUtil.FILL_BABY())
                        .addBodyPara("name", dataBindingUtil.babyNameEditText.getText().toString())
                        .addBodyPara("sex", sex + "")
                        .addBodyPara("age", dataBindingUtil.babyDatePickerView.getDateLong() / 1000)
                        .addHeader("access-token", sharedPreferences.getString("access_token", ""))
                        .setOnResponse((HttpResult result) -> {
                            // The response is parsed from JSON. Only the status decides the
                            // branch; the message is used only when the status is 0.
                            String body = result.getBody().toString();
                            Log.i("onCldick", body);
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                // Status 0 shows the server's message on the UI thread and leaves
                                // the form open for another try.
                                if (status == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MyToast.showModelToast(BabyInitActivity.this, message);
                                        }
                                    });

                                } else {
                                    Log.i(TAG, "onClicdk: "+updateBaby);
                                    // Update path: on the UI thread it saves the date under the
                                    // entered name, signals a refresh through
                                    // JumpBabyFreshListener and closes.
                                    if (updateBaby) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                SharedPreferencesUtil.saveBabyAge(getApplicationContext(), dataBindingUtil.babyNameEditText.getText().toString(), dataBindingUtil.babyDatePickerView.getDateString());
                                                jumpBabyFreshListener.toFresh(true);
                                                finish();
                                            }
                                        });
                                    } else {
                                        // First-setup path: saves the date, clears the first-login
                                        // flag and moves on to HpActivity. Unlike the update path,
                                        // it is not wrapped in runOnUiThread.
                                        SharedPreferencesUtil.saveBabyAge(getApplicationContext(), dataBindingUtil.babyNameEditText.getText().toString(), dataBindingUtil.babyDatePickerView.getDateString());
                                        SharedPreferencesUtil.saveFirstLoginBool(getApplicationContext(), false);

                                            // Inside the lambda, this refers to the enclosing
                                            // BabyInitActivity, because lambdas do not rebind
                                            // this.
                                            startActivity(new Intent(this, HpActivity.class));
                                            finish();

                                    }

                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON, or lacks status or message, only
                                // prints a stack trace and leaves the screen as it was.
                                e.printStackTrace();
                            }
                        })
                        .setOnException((IOException e) -> e.printStackTrace())
                        .post();

                // After every handled click except the empty-name return, the keyboard is hidden.
                break;
        }
        //关闭软键盘
        hideKeyboard();
    }

    /**
     * Hides the keyboard only when the input method reports that it is accepting text.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean acceptingText = imm.isAcceptingText();
        if (acceptingText) {
            imm.hideSoftInputFromWindow(dataBindingUtil.babyNameEditText.getWindowToken(), 0);
        }
    }

    @Override
    protected int getLayoutId() {
        // Sets a light status bar with dark icons before returning the layout shared with
        // BabyEditActivity.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#F0F4F3"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //设置状态栏字体颜色
        return R.layout.activity_baby_init;
    }

}
