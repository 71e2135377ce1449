/*
 * Phone-number and SMS-code login screen. On create it shows an agreement dialog: declining closes
 * the activity and agreeing turns on crash reporting. The login button is enabled only while both
 * input fields hold text. Requesting a code posts the phone number and, on success, starts a
 * 60-second countdown on the get-code label. Logging in posts the phone and code and stores the
 * returned token in shared preferences. getBaby then uses that token to fetch the baby list and
 * opens either the home screen or the baby setup screen before finishing.
 */
package com.sellelia.focusapp.login.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.HpActivity;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.PrivacyActivity;
import com.sellelia.focusapp.dialog.DialogUtils;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.view.RegexEditText;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

public class EnterActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "EnterActivity";
    private RegexEditText loginPhoneEditText;
    private EditText loginCodeEditText;
    private Button loginButton;
    private CheckBox loginCheckbox;
    TextView getCodeLoginTextView;
    final RequestUtil requestUtil = new RequestUtil();
    SharedPreferences sharedPreferences;
    private TextView loginPrinciple;
    private TextView loginPrivacy;
    private TextView guize_privacy;


    /**
     * Runs on every resource lookup. It resets a fresh Configuration to its defaults and applies
     * it, so text sizing stays at the default scale no matter what the system font setting is.
     */
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        // 设置字体缩放倍数为1，且默认缩放倍数不跟随系统设置改变
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#F7FDFF"));
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_enter);
        loginPhoneEditText=findViewById(R.id.login_phone);
        loginCodeEditText=findViewById(R.id.login_code);
        loginButton=findViewById(R.id.login_button);
        getCodeLoginTextView=findViewById(R.id.getCodeLoginTextView);
        loginCheckbox=findViewById(R.id.login_terms_checkbox);
        loginPrinciple=findViewById(R.id.login_principle);
        loginPrivacy=findViewById(R.id.login_privacy);
        guize_privacy=findViewById(R.id.guize_privacy);
        guize_privacy.setOnClickListener(this);
        loginPrinciple.setOnClickListener(this);
        loginPrivacy.setOnClickListener(this);
        loginPhoneEditText.setOnClickListener(this);
        loginCodeEditText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeLoginTextView.setOnClickListener(this);

        // The agreement dialog opens before preferences are loaded; its handlers never read
        // preferences, so the order is harmless.
        showAgreeDialog();
        // Opens the same "com.sellelia.focusapp" preferences file that login writes the token into
        // and getBaby reads it from.
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        // The button starts disabled and is re-enabled only by the two text watchers below.
        loginButton.setEnabled(false);
        loginPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Checks the edited phone text (trimmed) and the current code text; matches("") is
                // true only for an exactly empty string. The button's enabled state and background
                // change together.
                if (s.toString().trim().length() == 0 || loginCodeEditText.getText().toString().matches("")) {
                    loginButton.setBackgroundResource(R.drawable.model_shape_inactive);
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setBackgroundResource(R.drawable.model_shape_roundbtn_blue1);
                    loginButton.setEnabled(true);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loginCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Mirror of the phone watcher: checks the edited code text (trimmed) against the
                // current phone text, so the button state reflects whichever field changed last.
                if (s.toString().trim().length() == 0 || loginPhoneEditText.getText().toString().matches("")) {
                    loginButton.setBackgroundResource(R.drawable.model_shape_inactive);
                    loginButton.setEnabled(false);
                } else {

                    loginButton.setBackgroundResource(R.drawable.model_shape_roundbtn_blue1);
                    loginButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Builds and shows the agreement dialog. Its three content links open PrivacyActivity with
     * types 1, 2 and 3, the same types the on-screen links use in onClick. Agreeing dismisses the
     * dialog and initializes crash reporting; disagreeing dismisses it and finishes the activity.
     */
    private void showAgreeDialog() {

        final Dialog dialog = DialogUtils.initAgreeDialog(EnterActivity.this);

        TextView mAgree = dialog.findViewById(R.id.agree);
        TextView content1 = dialog.findViewById(R.id.content1);
        TextView content2 = dialog.findViewById(R.id.content2);
        TextView content3 = dialog.findViewById(R.id.content3);
        TextView unagree = dialog.findViewById(R.id.unagree);

        ToolUtil.throttleClick(content1, (p) -> {
            Intent intent = new Intent(EnterActivity.this, PrivacyActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        ToolUtil.throttleClick(content2, (p) -> {
            Intent intent = new Intent(EnterActivity.this, PrivacyActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        });
        ToolUtil.throttleClick(content3, (p) -> {
            Intent intent = new Intent(EnterActivity.this, PrivacyActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        });

        // Crash reporting is initialized only after the user agrees, never before the dialog is
        // answered.
        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

            }
        });
        // Disagreeing closes the login screen altogether.
        unagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EnterActivity.this.finish();

            }
        });
        dialog.show();
    }

    /**
     * Second step of login. It reads the token that login has just committed, fetches the baby
     * list, and chooses the next screen.
     */
    private void getBaby() {
        // login calls this from its network callback, so the request is built from a UI-thread
        // runnable.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                String access_token=sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());

                // GET request authenticated only by the "access-token" header, which carries the
                // stored token or DEFAULT_TOKEN() when none exists.
                requestUtil.http.async(requestUtil.FILL_BABY())
                        .addHeader("access-token",access_token)
                        .setOnResponse(response -> {
                            String stringBody = response.getBody().toString();
                            Log.i("获取宝贝信息 resdd",stringBody);
                            try {
                                JSONObject jsonObject = new JSONObject(stringBody);
                                int status = jsonObject.getInt("status");
                                // data may be missing or not an array; it is then null and
                                // treated like an empty list.
                                JSONArray dataArray=jsonObject.optJSONArray("data");
                                runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        // Only status 1 with a non-empty data array goes to
                                        // HpActivity. Status 1 with empty or missing data, and any
                                        // other status, go to BabyInitActivity with
                                        // updateBaby=false and back_finish=true.
                                        if (status == 1) {
                                            if(dataArray!=null && dataArray.length()>0){
                                                SharedPreferencesUtil.saveFirstLoginBool(getApplicationContext(),false);
                                                Intent intent=new Intent(EnterActivity.this, HpActivity.class);
                                                startActivity(intent);
                                            }else{
                                                Intent intent=new Intent(EnterActivity.this, BabyInitActivity.class);
                                                intent.putExtra("updateBaby", false);
                                                intent.putExtra("back_finish",true);
                                                startActivity(intent);
                                            }

                                        } else {
                                            Intent intent=new Intent(EnterActivity.this, BabyInitActivity.class);
                                            intent.putExtra("updateBaby", false);
                                            intent.putExtra("back_finish",true);
                                            startActivity(intent);
                                        }
                                        // Runs after either navigation, so the login screen is
                                        // removed from the back stack once a destination opens.
                                        finish();
                                    }
                                });
                            } catch (Exception e) {
                                // Catches any exception, including JSON errors, so a bad reply
                                // only prints and leaves the user on the login screen.
                                e.printStackTrace();
                            }
                        })
                        .setOnException(e -> e.printStackTrace())
                        .get();
            }
        });
    }

    private void login() {
        // The terms checkbox gates the request; when it is unchecked only a toast is shown and
        // nothing is sent.
        if (!loginCheckbox.isChecked()) {
            MyToast.showModelToast(this,getString(R.string.please_read_terms));
        } else {
            requestUtil.http.async(requestUtil.LOGIN())
                    .addBodyPara("phone", loginPhoneEditText.getText().toString())
                    .addBodyPara("code", loginCodeEditText.getText().toString())
                    .setOnResponse(response -> {
                        String stringBody = response.getBody().toString();
                        Log.i("res", "login response received");

                        try {
                            JSONObject jsonObject = new JSONObject(stringBody);
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            // Status 0 shows the server message. Any other status is treated as
                            // success and requires data.token; if it is missing, a JSONException
                            // is printed and no token is saved.
                            if (status == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        MyToast.showModelToast(EnterActivity.this,message);
                                    }
                                });

                            } else {
                                // A successful login writes the token and marks first login as
                                // false before getBaby runs.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String token = jsonObject1.getString("token");

                                SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE).edit();
                                editor.putString("access_token", token);
                                // commit() writes synchronously, so the token is in the file
                                // before getBaby reads "access_token" from it.
                                editor.commit();
                                SharedPreferencesUtil.saveFirstLoginBool(getApplicationContext(),false);
                                getBaby();


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setOnException(e -> e.printStackTrace())
                    .post();

        }
    }

    /**
     * Validates the phone field, then requests an SMS code with is_register set to "0". Only
     * status 1 starts the countdown; any other status shows the server message.
     */
    private void getCodeLoginCountdown() {
        if (TextUtils.isEmpty(loginPhoneEditText.getText().toString())){
            MyToast.showModelToast(this,getString(R.string.please_enter_phone)) ;
        }else{
            requestUtil.http.async(requestUtil.GET_CODE())
                    .addBodyPara("phone", loginPhoneEditText.getText().toString())
                    .addBodyPara("is_register","0")
                    .setOnResponse(response -> {
                        HttpResult.Body body = response.getBody();
                        try {
                            JSONObject jsonObject = new JSONObject(body.toString());
                            String message = jsonObject.getString("message");
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        getCodeCountdown(getCodeLoginTextView);
                                    }
                                });

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        MyToast.showModelToast(EnterActivity.this,message) ;
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setOnException(e->e.printStackTrace())
                    .post();
        }

    }

    /**
     * Disables clicks on the label for the countdown and re-enables them in onFinish, so a new
     * code cannot be requested while it runs.
     */
    public void getCodeCountdown(TextView textView) {
        textView.setClickable(false);
        // The 100 ms margin keeps the first tick at 60100 ms, so (int)60100 / 1000 = 60 and the
        // label starts at "60s". Later ticks count down once per second.
        new CountDownTimer(60100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (this != null) {
                    textView.setText(((int) millisUntilFinished / 1000) + "s后重新获取");
                    textView.setTextColor(Color.parseColor("#585B87"));
                }
            }

            @Override
            public void onFinish() {
                if (this != null) {
                    textView.setText(R.string.get_verified_code);
                    textView.setTextColor(getBaseContext().getResources().getColor(R.color.loginTheme));
                    textView.setClickable(true);
                }
            }
        }.start();
    }

    /**
     * Any view in the window carries the same window token, so the phone field's token also hides
     * a keyboard opened for the code field.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(loginPhoneEditText.getWindowToken(), 0);
        }
    }

    private void loseFocus() {
        loginPhoneEditText.clearFocus();
        loginCodeEditText.clearFocus();

    }
    /**
     * Shared click handler for the links, buttons and both input fields registered in onCreate.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Each of the three links opens PrivacyActivity with its own type: guize_privacy uses
            // 3, login_principle uses 1 and login_privacy uses 2.
            case R.id.guize_privacy:
                Log.i(TAG, "onCdlick: 22");
                Intent guize_privacyIntent = new Intent(this, PrivacyActivity.class);
                guize_privacyIntent.putExtra("type", 3);
                startActivity(guize_privacyIntent);
                break;
            case R.id.login_principle:
                Log.i(TAG, "onCdlick: 22");
                Intent principleIntent = new Intent(this, PrivacyActivity.class);
                principleIntent.putExtra("type", 1);
                startActivity(principleIntent);
                break;
            case R.id.login_privacy:
                Log.i(TAG, "onCdlick: 22");
                Intent privacyIntent = new Intent(this, PrivacyActivity.class);
                privacyIntent.putExtra("type", 2);
                startActivity(privacyIntent);
                break;
            // Both network actions check connectivity first and show a no-network toast instead of
            // sending. Login also hides the keyboard and clears focus beforehand.
            case R.id.login_button:
                if (!ToolUtil.isNetworkConnected(getApplicationContext())) {
                    MyToast.showModelToast(this, getResources().getString(R.string.no_network));
                } else {
                    hideKeyboard();
                    loseFocus();
                    login();
                }

                break;
            case R.id.getCodeLoginTextView:
                if (!ToolUtil.isNetworkConnected(getApplicationContext())) {
                    MyToast.showModelToast(this, getResources().getString(R.string.no_network));
                } else {
                    getCodeLoginCountdown();
                }

                break;
            // Reached by taps on the phone and code fields, which hide the keyboard and clear
            // focus from both fields.
            default:
                hideKeyboard();
                loseFocus();
                break;
        }
    }


}
