/*
 * Collects a child's name, sex and birthday and posts them with the stored access token. On status
 * 1 it saves the name and birthday locally, clears the first-login flag and closes.
 * sharedPreferences is loaded in initView and is read when fillBaby builds the request. Back,
 * whether from the key or the arrow, never simply closes the screen: it opens a dialog whose OK
 * button ends this and the activities beneath it.
 */
package com.sellelia.focusapp.login.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.ActivityBabyInitBinding;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONObject;

/**
 * Opened by the train tab when the server answers "请先添加宝贝": the child's name, sex and
 * birthday are filled in and saved, then the screen closes back to the home page, whose train
 * tab reloads on resume. The child is required, so leaving without one asks to quit the app.
 */
public class FillInfoActivity extends BaseActivity<ActivityBabyInitBinding> {

    private static final String TAG = "FillInfoActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    /**
     * Starts at 1 to match the boy radio that initData checks; the listener sets 2 only for the
     * girl radio and 1 for any other checked id.
     */
    private int sex = 1; //1男2女

    /**
     * Besides returning the layout, it tints the status bar a pale colour and sets
     * light-status-bar mode so the icons draw dark on it.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#F0F4F3"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.activity_baby_init;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        dataBindingUtil.titleTextView.setText("完善宝贝信息");
        // Checking the boy radio before the listener is attached keeps the view in step with the
        // default sex of 1 without firing the listener.
        dataBindingUtil.babySexBoyRadio.setChecked(true);
        dataBindingUtil.babySexRadioGroup.setOnCheckedChangeListener((group, checkedId) ->
                sex = checkedId == R.id.babySexGirlRadio ? 2 : 1);
        dataBindingUtil.editBackl.setOnClickListener(v -> askQuit());
        dataBindingUtil.initBabyButton.setOnClickListener(v -> fillBaby());
    }

    /**
     * Both the hardware back key and the back arrow go to askQuit; returning true consumes the
     * key, so the default back handling does not finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            askQuit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title, cancelButton and okButton are looked up in the dialog's own layout, not the
     * activity's: cancel only dismisses and keeps the form, while OK dismisses and exits.
     */
    private void askQuit() {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_isover_game);
        ((TextView) dialog.findViewById(R.id.titleTextView)).setText("学霸养成需您设置宝贝的信息，以便我们提供精准的服务功能，确认退出吗？");
        TextView cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setText("完善信息");
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.okButton).setOnClickListener(v -> {
            dialog.dismiss();
            // finishAffinity finishes this activity and those below it in the task that share its
            // affinity, so the user leaves the app instead of returning to the page underneath.
            finishAffinity();
        });
        dialog.show();
    }

    /**
     * Validates the trimmed name, then posts name, sex, birthday and token asynchronously; both
     * callbacks route any view or toast work through runOnUiThread.
     */
    private void fillBaby() {
        String name = dataBindingUtil.babyNameEditText.getText().toString().trim();
        // A name made only of spaces trims to empty and is rejected here, so no request is sent.
        if (TextUtils.isEmpty(name)) {
            MyToast.showModelToast(this, getResources().getString(R.string.input_babyname));
            return;
        }
        // The date string is read together with getDateLong below, so the value saved on success
        // matches the birthday that was sent.
        String date = dataBindingUtil.babyDatePickerView.getDateString();
        // age is the birthday in seconds, as BabyInitActivity sends it.
        requestUtil.http.async(requestUtil.FILL_BABY())
                .addBodyPara("name", name)
                .addBodyPara("sex", sex + "")
                .addBodyPara("age", dataBindingUtil.babyDatePickerView.getDateLong() / 1000)
                .addHeader("access-token", sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN()))
                .setOnResponse((HttpResult result) -> {
                    // A body that is not JSON, or that lacks status or message, throws into the
                    // catch, which only prints the trace; the screen stays open and no toast
                    // appears.
                    String body = result.getBody().toString();
                    Log.i(TAG, "fillBaby: " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        runOnUiThread(() -> {
                            if (status == 1) {
                                // Saves before finish so the stored name, date and cleared
                                // first-login flag are in place once this activity is gone.
                                SharedPreferencesUtil.saveBabyAge(getApplicationContext(), name, date);
                                SharedPreferencesUtil.saveFirstLoginBool(getApplicationContext(), false);
                                finish();
                            } else {
                                MyToast.showModelToast(FillInfoActivity.this, message);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                    runOnUiThread(() -> MyToast.showModelToast(FillInfoActivity.this, getResources().getString(R.string.error_net)));
                })
                .post();
    }
}
