/*
 * Sends an HTTP DELETE for the current user once the OK button is tapped. initView opens the app's
 * shared preferences, and initData wires the back arrow and the button. deleteUser builds the
 * request from the static user id and the stored access token. The response is parsed into a
 * status and a message, and the result is handed to the UI thread through runOnUiThread. Status 1
 * clears the saved session and opens login; any other outcome enables the button again and shows a
 * message.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.CheckuserActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONObject;

/**
 * Last step of deleting the account, reached after the SMS code check: the OK button deletes the
 * user (the id the me tab loaded) and the app goes back to the login screen.
 */
public class CheckDeleteUserActivity extends BaseActivity<CheckuserActivityBinding> {
    private static final String TAG = "CheckDeleteUserActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Null until initView assigns it; deleteUser reads the access token from it.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.checkuser_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        dataBindingUtil.titleTextView.setText("注销账号");
        dataBindingUtil.backArrowImageView.setOnClickListener(v -> finish());
        dataBindingUtil.okButton.setOnClickListener(v -> {
            // When there is no network, nothing is sent and the button stays enabled.
            if (!ToolUtil.isNetworkConnected(getApplicationContext())) {
                MyToast.showModelToast(this, getResources().getString(R.string.no_network));
                return;
            }
            // Disabling the button before the request stops repeated taps from sending several
            // DELETE calls. Both failure paths below enable it again; success leaves the screen
            // instead.
            dataBindingUtil.okButton.setEnabled(false);
            deleteUser();
        });
    }

    private void deleteUser() {
        // Read from a static field of HpMeFragment. For example, id 42 sends the request to USER()
        // + "/42".
        int userId = HpMeFragment.userId;
        // If no access token has been saved, RequestUtil's default token is sent instead.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER() + "/" + userId)
                .addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String s = result.getBody().toString();
                    Log.i(TAG, "deleteUser: " + s);
                    String message;
                    int status;
                    // A body that is not JSON, or that has no status or message, ends in the
                    // catch. It is then handled like a network error with status 0.
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        status = jsonObject.getInt("status");
                        message = jsonObject.getString("message");
                    } catch (Exception e) {
                        status = 0;
                        message = getResources().getString(R.string.error_net);
                    }
                    // status and message are assigned in two places above, so they are not
                    // effectively final. They are copied into final locals so the UI-thread lambda
                    // can capture them.
                    final int ok = status;
                    final String msg = message;
                    runOnUiThread(() -> {
                        // Only status 1 counts as success; the server's message is shown for every
                        // other status.
                        if (ok == 1) {
                            // Same as logging out: the session is forgotten and login opens as a new task.
                            SharedPreferencesUtil.saveUserId(getApplicationContext(), -1);
                            SharedPreferencesUtil.saveFirstLoginBool(getApplicationContext(), true);
                            MyDialog.toLogin(CheckDeleteUserActivity.this);
                        } else {
                            dataBindingUtil.okButton.setEnabled(true);
                            MyToast.showModelToast(CheckDeleteUserActivity.this, msg);
                        }
                    });
                })
                .setOnException(e -> {
                    // Reached when the request itself fails and no response arrives; the generic
                    // network error is shown.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        dataBindingUtil.okButton.setEnabled(true);
                        MyToast.showModelToast(CheckDeleteUserActivity.this, getResources().getString(R.string.error_net));
                    });
                })
                .delete();
    }
}
