/*
 * Shows the user's stored phone number masked, requests a verification code for it, and checks the
 * entered code before opening OkUpdatePhoneActivity. initData loads the phone into a field and
 * attaches the back, get-code and OK handlers. Get-code first checks connectivity, then
 * getDeleteCodeCountdown posts the phone and, on status 1, runs a 60-second countdown on the
 * button. OK runs checkCode, which posts the phone and typed code and either shows the server
 * message or moves on. The countdown is kept in a field so onDestroy can cancel it.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.sellelia.focusapp.databinding.EditphoneActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPhoneActivity extends BaseActivity<EditphoneActivityBinding> implements View.OnClickListener {
    /**
     * Supplies the async HTTP client and the code and check endpoints used by both requests.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    /**
     * Set in initData and read by both requests. An empty or null value makes the code request
     * stop with a toast.
     */
    private String phone = "";
    /**
     * Only the latest countdown is stored, and that one is cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initData() {
        phone = SharedPreferencesUtil.getPhone(getApplicationContext());
        // Substituting "" for null lets the length test run safely. Phones shorter than 6
        // characters are shown unmasked.
        String maskedPhone = phone == null ? "" : phone;
        if (maskedPhone.length() >= 6) {
            // Takes everything from index 3 up to three from the end. For example, "13812345678"
            // gives "12345".
            String remove = phone.substring(3, phone.length() - 3);
            // The middle is replaced as a whole by four asterisks, so the masked form always has
            // exactly four of them.
            String remove2 = remove.replaceAll(remove, "****");
            String substring = phone.substring(0, 3);
            String substring2 = phone.substring(phone.length() - 4, phone.length());
            maskedPhone = substring + remove2 + substring2;
        }
        dataBindingUtil.phone.setText(getResources().getString(R.string.dangqianshoujihao) + " " + maskedPhone);
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataBindingUtil.getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a toast is shown, and no request or countdown starts.
                if (!ToolUtil.isNetworkConnected(getApplicationContext())) {
                    MyToast.showModelToast(EditPhoneActivity.this, getResources().getString(R.string.no_network));
                } else {
                    getDeleteCodeCountdown();
                }
            }
        });
        dataBindingUtil.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
    }

    private void checkCode(){
        // Sends the stored phone with the trimmed code from the input field.
        AHttpTask addBodyPara = requestUtil.http.async(requestUtil.getCHECKCODE())
                .addBodyPara("phone",phone)
                .addBodyPara("code",dataBindingUtil.deleteCodeEdit.getText().toString().trim())
                ;
        // The reply is parsed for int "status" and string "message". A body that is not JSON, or
        // lacks either key, ends in a printed JSONException with nothing shown to the user.
        addBodyPara.setOnResponse(result -> {
            String string = result.getBody().toString();
            Log.i("res",string);
            try {
                JSONObject jsonObject = new JSONObject(string);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                // Status 0 shows the server message. Any other status opens OkUpdatePhoneActivity
                // and closes this screen, so Back skips it.
                if (status == 0){
                    // runOnUiThread keeps the toast on the main thread regardless of which thread
                    // runs this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(EditPhoneActivity.this,message);
                        }
                    });
                }else {
                    startActivity(new Intent(this, OkUpdatePhoneActivity.class));
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> {
            e.printStackTrace();
        }).post();
    }

    /**
     * 发送验证码，成功后开始倒计时
     */

    private void getDeleteCodeCountdown() {
        if(TextUtils.isEmpty(phone)){
            MyToast.showModelToast(EditPhoneActivity.this,getString(R.string.no_phone));
        }else{
            String url = requestUtil.GET_CODE();
            AHttpTask addBodyPara = requestUtil.http.async(url)
                    .addBodyPara("phone", "" + phone)
                    .addBodyPara("is_register","2");
            addBodyPara.setOnResponse(result -> {

                HttpResult.Body body = result.getBody();
                try {
                    JSONObject jsonObject = new JSONObject(body.toString());
                    Log.i("TAG", "getDeleteCodeCountdown: "+jsonObject.toString());
                    String msg = jsonObject.getString("message");
                    int status = jsonObject.getInt("status");
                    // Success here is status 1, while checkCode treats any status except 0 as
                    // success.
                    if (status == 1) {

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
                                MyToast.showModelToast(EditPhoneActivity.this, msg);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).setOnException(e -> {
                e.printStackTrace();
            }).post();
        }


    }
    /**
     * Blocks clicks on the button for the countdown's length, which prevents overlapping timers,
     * and relabels it every second.
     */
    public void getCodeCountdown(TextView textView) {
        textView.setClickable(false);
        // 60100 ms at 1000 ms intervals, so the first label is 60100 / 1000 = "60s".
        int mSeconds = 60100;
        countDownTimer =  new CountDownTimer(mSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // (int) is applied first and then truncating division by 1000, so 1999 ms left
                // shows "1s".
                textView.setText((int) millisUntilFinished / 1000 + "s");
                textView.setTextColor(Color.parseColor("#333333"));
            }
            @Override
            public void onFinish() {
                textView.setText(R.string.get_verified_code);
                // Puts back the theme color and the original label and makes the button clickable
                // again.
                textView.setTextColor(getBaseContext().getResources().getColor(R.color.loginTheme));
                textView.setClickable(true);
            }
        }.start();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling prevents the ticker from updating views after the activity is gone. The timer
        // stays null if no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE); //私有数据
    }

    @Override
    protected int getLayoutId() {
        // Sets the status bar to white with dark icons as a side effect of supplying the layout
        // id.
        Window window = getWindow();
        //设置状态栏为白色
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        //设置状态栏字体为黑色，默认为白色
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.editphone_activity;
    }

    @Override
    public void onClick(View view) {

    }
}
