/*
 * Edits an existing baby record passed in through the launching Intent. initData fills the form
 * from the id, age, sex and name extras and presets the date picker. It prefers a date saved
 * locally under the baby's name over one built from the age extra. Submitting sends a PUT to the
 * fill-baby endpoint with the id appended and the access token read from the preferences set up in
 * initView. On a nonzero status it saves the picked date under the entered name and closes.
 */
package com.sellelia.focusapp.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityBabyInitBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑信息
 */

public class BabyEditActivity extends BaseActivity<ActivityBabyInitBinding> implements View.OnClickListener {

    private static final String TAG = "BabyInitActivity";
    private SharedPreferences sharedPreferences;

    private RequestUtil requestUtil = new RequestUtil();
    private String name = "";
    private int sex = 1; //1男2女
    /**
     * Sent as the last path segment of the update URL; 0 when the Intent lacks it.
     */
    private int id;
    /**
     * Raw age extra, turned by ToolUtil.timeTODateYear into the year string kept in timeYear.
     */
    private int age;
    private String timeYear ;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give id 0, age 0 and sex 1; name has no default and can be null.
            id = intent.getIntExtra("id", 0);
            age = intent.getIntExtra("age", 0);
            timeYear = ToolUtil.timeTODateYear(age);

            Log.i(TAG, "initDatdad: "+age+"___"+timeYear);
            sex = intent.getIntExtra("sex", 1);
            name = intent.getStringExtra("name");
        }
        // String concatenation turns a null name into the text "null" rather than throwing.
        dataBindingUtil.babyNameEditText.setText(""+name);
        // Any sex value other than 1 checks the girl button.
        if (sex ==1){
            dataBindingUtil.babySexBoyRadio.setChecked(true);
        }else {
            dataBindingUtil.babySexGirlRadio.setChecked(true);
        }
        // Clicks on these layouts and labels reach the default case of onClick, which only hides
        // the keyboard and clears the name field's focus.
        dataBindingUtil.babySexRadioGroup.setOnClickListener(this);
        dataBindingUtil.babySexGirlRadio.setOnClickListener(this);
        dataBindingUtil.babySexBoyRadio.setOnClickListener(this);

        dataBindingUtil.fillBabyBackgroundLayout.setOnClickListener(this);
        dataBindingUtil.titleTextView.setOnClickListener(this);
        dataBindingUtil.babyImgLinearLayout.setOnClickListener(this);
        dataBindingUtil.babyNameTitleTextView.setOnClickListener(this);
        dataBindingUtil.babyAgeTextView.setOnClickListener(this);
        dataBindingUtil.initBabyButton.setOnClickListener(this);
        dataBindingUtil.editBackl.setOnClickListener(this);

        // The date is keyed by name, so it is found only if the record was saved under the same
        // name; the picker range runs from 1970-01-01 to today.
        String babyAge = SharedPreferencesUtil.getBabyAge(getApplicationContext(), name);
        if (!TextUtils.isEmpty(babyAge)){
            Log.i(TAG, "initDtda: babyAge "+babyAge);
            dataBindingUtil.babyDatePickerView.setDate("1970-01-01", ToolUtil.timeTODate(System.currentTimeMillis()), babyAge);
        }else if (!TextUtils.isEmpty(timeYear)){
            Log.i(TAG, "initDtda:timeYear  "+timeYear);
            // A fixed month and day are appended to the year, e.g. timeYear "2018" gives
            // "2018-02-12".
            dataBindingUtil.babyDatePickerView.setDate("1970-01-01", ToolUtil.timeTODate(System.currentTimeMillis()), timeYear+"-02-12");
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The access token for the update request is read from this file in onClick.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            // Back closes the screen without sending anything.
            case R.id.edit_backl:{
                Log.i(TAG, "onClickd: ");
                finish();
            }
            break;
            // The radio buttons only update the field; the value goes out when the submit button
            // is pressed.
            case R.id.babySexBoyRadio:
                sex = 1;
                break;
            case R.id.babySexGirlRadio:
                sex = 2;
                break;
            case R.id.initBabyButton:
                //宝贝姓名，宝贝性别，宝贝年龄
                Log.i(TAG, "onCldick: " + dataBindingUtil.babyDatePickerView.getDateString() + "__" + sex + "___" + dataBindingUtil.babyDatePickerView.getDateLong() / 1000);
                // An empty name shows a toast and returns early, skipping the keyboard hiding at
                // the end of onClick.
                if (TextUtils.isEmpty(dataBindingUtil.babyNameEditText.getText().toString())) {
                    MyToast.showModelToast(this, getResources().getString(R.string.input_babyname));
                    return;
                }
                // The age parameter is the picker's long value divided by 1000, e.g. 1500000000000
                // becomes 1500000000.
                requestUtil.http.async(requestUtil.FILL_BABY() + "/" + id)
                        .addBodyPara("name", dataBindingUtil.babyNameEditText.getText().toString())
                        .addBodyPara("sex", sex + "")
                        .addBodyPara("age", dataBindingUtil.babyDatePickerView.getDateLong() / 1000)
                        .addHeader("access-token", sharedPreferences.getString("access_token", ""))
                        .setOnResponse((HttpResult result) -> {
                            String body = result.getBody().toString();
                            Log.i("onCldick", body);
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                // Status 0 keeps the screen open without saving; any other status
                                // stores the date string under the current name and finishes. A
                                // body that is not valid JSON, or lacks status or message, only
                                // prints a stack trace.
                                if (status != 0) {
                                    SharedPreferencesUtil.saveBabyAge(getApplicationContext(), dataBindingUtil.babyNameEditText.getText().toString(), dataBindingUtil.babyDatePickerView.getDateString());
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        })
                        .setOnException((IOException e) -> e.printStackTrace())
                        .put();
                // After any handled click except the empty-name return, the keyboard is hidden and
                // the name field loses focus.
                break;
        }
        //关闭软键盘
        hideKeyboard();
        dataBindingUtil.babyNameEditText.clearFocus();
    }

    /**
     * Asks the input method to hide only when it reports that it is accepting text.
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
        // Besides returning the layout shared with BabyInitActivity, this sets a light status bar
        // with dark icons.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#F0F4F3"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //设置状态栏字体颜色
        return R.layout.activity_baby_init;
    }

}
