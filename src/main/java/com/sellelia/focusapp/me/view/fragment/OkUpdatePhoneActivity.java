/*
 * Changes the signed-in user's phone number in two server steps. The get-code button checks
 * connectivity and a non-empty new phone, then posts that phone to the code endpoint; a status of
 * 1 locks the button behind a 60-second countdown. The OK button checks that phone and code are
 * both filled in, then PUTs them to the user's own resource with the stored access token. Response
 * callbacks parse the JSON status and message and push toasts back through runOnUiThread, and
 * initView must load the preferences before updatePhone reads the token.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.OkUpdatephoneActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 */
public class OkUpdatePhoneActivity extends BaseActivity<OkUpdatephoneActivityBinding> {
    private final static String TAG = "CheckDeleteUserActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Holds the timer started by getCodeCountdown(TextView); each successful code request replaces
     * it with a new one.
     */
    private CountDownTimer countDownTimer;
    private SharedPreferences sharedPreferences;

    //修改手机号
    private void updatePhone() {
        // The user id becomes the last path segment, so the PUT goes to USER()/userId.
        int userId = SharedPreferencesUtil.getUserId(getApplicationContext());
        // Falls back to requestUtil.DEFAULT_TOKEN() when no access_token has been stored.
        String token=sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        AHttpTask ahttpTask = requestUtil.http.async(requestUtil.USER() + "/" + userId).addBodyPara("phone", "" + dataBindingUtil.newPhone.getText().toString().trim()).addBodyPara("code", "" + dataBindingUtil.codeEdit.getText().toString().trim()).addHeader("access-token",token);
        ahttpTask.setOnResponse(httpResult -> {
            String s = httpResult.getBody().toString();
            Log.i("onCldick", s);
            try {
                JSONObject json = new JSONObject(s);
                int status = json.getInt("status");
                String message = json.getString("message");
                // Status 0 shows the server message and keeps the screen open, so the user can try
                // again. Any other status shows the message and closes the activity.
                if (status == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(OkUpdatePhoneActivity.this, message);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(OkUpdatePhoneActivity.this, message);
                        }
                    });
                    finish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> e.printStackTrace()).put();
    }

    //    获取验证码
    private void getCodeCountdown() {
        // The check runs on trimmed text, so a phone of only spaces counts as empty and no request
        // is sent.
        if (TextUtils.isEmpty(dataBindingUtil.newPhone.getText().toString().trim())) {
            MyToast.showModelToast(OkUpdatePhoneActivity.this, getString(R.string.no_phone));
        }else {
            // Every code request from this screen sends is_register as the string "2".
            AHttpTask await = requestUtil.http.async(requestUtil.GET_CODE()).addBodyPara("phone", "" + dataBindingUtil.newPhone.getText().toString().trim()).addBodyPara("is_register", "2");
            await.setOnResponse(httpResult -> {
                HttpResult.Body body = httpResult.getBody();
                try {
                    JSONObject json = new JSONObject(body.toString());
                    Log.i("TAG", "getDeleteCodeCountdown: " + json.toString());
                    String message = json.getString("message");
                    // Only status 1 starts the countdown; other statuses leave the button
                    // clickable and show the server message.
                    if (json.getInt("status") == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getCodeCountdown(dataBindingUtil.getCode);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.showModelToast(OkUpdatePhoneActivity.this, message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).setOnException(e -> e.printStackTrace()).post();
        }

    }

    /**
     * Disables the given view and counts down on it in whole seconds, and onFinish restores the
     * label, theme colour and clickability. The extra 100 ms makes the first tick read 60s: 60100
     * / 1000 is 60 in integer division, while a start of exactly 60000 would drop to 59s as soon
     * as a few ms pass.
     */
    public void getCodeCountdown(TextView get_code) {
        get_code.setClickable(false);
        countDownTimer = new CountDownTimer(60 * 1000 + 100, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                get_code.setText(millisUntilFinished / 1000 + "s");
                get_code.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onFinish() {
                get_code.setText(R.string.get_verified_code);
                get_code.setTextColor(getBaseContext().getResources().getColor(R.color.loginTheme));
                get_code.setClickable(true);
            }
        }.start();
    }

    @Override
    protected void initData() {
        dataBindingUtil.getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断网络，没网退出
                if (!ToolUtil.isNetworkConnected(getApplicationContext())) {
                    MyToast.showModelToast(OkUpdatePhoneActivity.this, getResources().getString(R.string.no_network));
                } else {
                    getCodeCountdown();
                }
            }
        });
        //返回按钮监听
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataBindingUtil.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone is checked before code, so only the first missing field is reported.
                if (TextUtils.isEmpty(dataBindingUtil.newPhone.getText().toString().trim())) {
                    MyToast.showModelToast(OkUpdatePhoneActivity.this, getResources().getString(R.string.input_new_phone));
                } else {
                    if (TextUtils.isEmpty(dataBindingUtil.codeEdit.getText().toString().trim())) {
                        MyToast.showModelToast(OkUpdatePhoneActivity.this, getResources().getString(R.string.please_enter_verified_code));
                    } else {
                        updatePhone();
                    }
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
    }

    @Override
    protected int getLayoutId() {
        // Sets a white status bar with dark icons before returning the layout id. The visibility
        // value is assigned outright, not ORed, so any other system UI flags are dropped.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.ok_updatephone_activity;
    }

}
