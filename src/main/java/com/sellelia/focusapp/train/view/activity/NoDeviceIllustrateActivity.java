/*
 * Shows an explanation screen before a test taken without a device, then hands the user's details
 * on to CepinWebViewActivity. initView loads the token and the user's phone, name, sex, age and
 * type from the Intent. initData wires the back arrow, calls getCepinId once and wires the start
 * button. getCepinId posts the user's details and, on status 1, stores user_id and baby_id in
 * fields that the start button later forwards, so a tap before the response arrives forwards 0 for
 * both. The system back key and the back arrow show the same confirm dialog: its cancel button
 * leaves the screen and its ok button keeps it open.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.NodeviceIllustrateActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class NoDeviceIllustrateActivity extends BaseActivity<NodeviceIllustrateActivityBinding> {
    private final static String TAG = "CepinCodeActivity";
    private int type;
    private SharedPreferences sharedPreferences;
    private RequestUtil requestUtil = new RequestUtil();
    private String name, phone;
    String game_record_id;
    private String sex = "", age_year, age_month, token;
    private int userid, baby_id;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity only closes through the dialog's
        // cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_isover_illu);
            dialog.show();
            dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void initData() {
        // Shows the same confirm dialog as the back key, so both exit routes behave alike.
        ToolUtil.throttleClick(dataBindingUtil.backArrowImageView, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                final Dialog dialog = MyDialog.nonCancelDialog(NoDeviceIllustrateActivity.this, R.layout.dialog_isover_illu);
                dialog.show();
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        getCepinId();

        ToolUtil.throttleClick(dataBindingUtil.toCepin, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Intent intent = new Intent(NoDeviceIllustrateActivity.this, CepinWebViewActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                // Concatenating with "" sends "null" rather than null when no sex extra was given.
                intent.putExtra("sex", sex + "");
                intent.putExtra("age_year", age_year);
                intent.putExtra("age_month", age_month);
                intent.putExtra("type", type);
                // user_id and baby_id still hold 0 unless getCepinId's response has already set
                // them.
                intent.putExtra("baby_id", baby_id);
                intent.putExtra("user_id", userid);
                intent.putExtra("game_record_id", game_record_id);
                startActivity(intent);
                // Finishing here keeps this screen out of the back stack once the test page opens.
                finish();
            }
        });


    }

    private void getCepinId() {
        Log.i(TAG, "getCepinId: " + phone + "__" + name + "__" + sex);
        // The age parameter joins year and month with a dot, e.g. age_year "5" and age_month "3"
        // give "5.3". Absent extras become the text "null", as they do for phone and name.
        requestUtil.http_v4.async(requestUtil.getGETUSER())
                .addHeader("access-token", token)
                .addBodyPara("phone", "" + phone)
                .addBodyPara("name", "" + name)
                .addBodyPara("age", age_year + "." + age_month)
                .addBodyPara("sex", sex + "")
                .setOnResponse(httpResult -> {
                    HttpResult.Body body = httpResult.getBody();
                    try {
                        JSONObject jsonObject = new JSONObject(body.toString());
                        Log.i(TAG, "getCepinId: " + jsonObject.toString());
                        // message is read before status, so a response without message throws and
                        // skips the status check even on success.
                        String msg = jsonObject.getString("message");
                        int state = jsonObject.getInt("status");
                        // Status 1 carries data with user_id and baby_id; any other status shows
                        // the server's message instead.
                        if (state == 1) {  //获取userid 与babyid
                            JSONObject object = jsonObject.getJSONObject("data");
                            userid = object.getInt("user_id");
                            baby_id = object.getInt("baby_id");
                        } else {
                            // The toast is posted through runOnUiThread so it is shown on the main
                            // thread whatever thread the callback runs on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(NoDeviceIllustrateActivity.this, msg);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        // Parse failures are only printed, leaving userid and baby_id at their
                        // previous values.
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .post();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // The token must be loaded here because getCepinId in initData sends it as the
        // access-token header.
        token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            name = intent.getStringExtra("name");
            sex = intent.getStringExtra("sex");
            age_month = intent.getStringExtra("age_month");
            age_year = intent.getStringExtra("age_year");
            // type defaults to 0 and is passed on unchanged to the test page.
            type = intent.getIntExtra("type", 0);
            game_record_id = intent.getStringExtra("game_record_id");
            Log.i(TAG, "initView: " + phone + "__" + name + "__" + sex + "__" + age_year + "__" + age_month);
        }
    }

    @Override
    protected int getLayoutId() {
        // White status bar with the light-status-bar flag so the icons stay visible against it.
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.nodevice_illustrate_activity;
    }
}
