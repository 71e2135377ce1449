/*
 * Edits the user's nickname. It shows the current name and avatar passed in through the intent and
 * restyles the confirm button as the text changes. On confirm it sends the trimmed name in a PUT
 * to the user-info endpoint for the user id. A status of 1 shows a success toast and closes the
 * screen; any other status shows the server's message.
 */
package com.sellelia.focusapp.me.view;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.ejlchina.okhttps.AHttpTask;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.EditnameActivityBinding;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 修改昵称
 */
public class EditNameActivity extends BaseActivity<EditnameActivityBinding> {

    private static final String TAG = "EditNameActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    /**
     * Read from the "userId" extra, defaulting to 0 when the extra is absent; it becomes the last
     * path segment of the request URL.
     */
    private int userId;

    @Override
    protected int getLayoutId() {
        // White status bar with dark icons, applied when the base class asks for the layout.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.editname_activity;
    }

    private void editName(String user_name) {
        // Falls back to the helper's default token when none has been saved.
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // This log line records the user id and the new name.
        Log.i(TAG, "editName: "+userId+"__"+user_name);
        // Example: userId 42 gives getUSERINFO() + "/42". The request is sent as a PUT by the
        // put() call at the end of the chain.
        AHttpTask addEditName= requestUtil.http_v2.async(requestUtil.getUSERINFO() + "/" + userId)
                .addHeader("access-token", accessToken)
                .addBodyPara("user_name",user_name);

        addEditName.setOnResponse((response) -> {
            String s = response.getBody().toString();
            Log.i("editName repose", s);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                // The success toast is posted to the main thread before finish is called.
                if (status == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(EditNameActivity.this,"修改昵称成功");
                        }
                    });
                    finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(EditNameActivity.this,message);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }).setOnException(IOException::printStackTrace).put();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = this.getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        String name = getIntent().getStringExtra("name");
        String image = getIntent().getStringExtra("image");
        userId = getIntent().getIntExtra("userId",0);
        dataBindingUtil.editName.setText(""+name);
        // The avatar is loaded only for a non-empty URL; the placeholder drawable shows while
        // Glide loads it.
        if (!TextUtils.isEmpty(image)) {
            Glide.with(getApplicationContext()).load(image).
                    placeholder(R.drawable.me_image).
                    crossFade().into(dataBindingUtil.userImage);
        }
    }

    @Override
    protected void initData() {
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataBindingUtil.sureEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the trimmed text, and the same trimmed text is what gets sent.
                if (TextUtils.isEmpty(dataBindingUtil.editName.getText().toString().trim())) {
                    MyToast.showModelToast(EditNameActivity.this,"昵称不能为空");
                } else {
                    // 调用确定修改昵称
                    editName(dataBindingUtil.editName.getText().toString().trim());
                }
            }
        });
        dataBindingUtil.deleteContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBindingUtil.editName.setText("");
            }
        });
        // Grey initial style before any typing; the watcher below switches it to blue once text is
        // present.
        dataBindingUtil.sureEdit.setBackgroundResource(R.drawable.shape_name_edit);
        dataBindingUtil.sureEdit.setTextColor(Color.parseColor("#C2C2C2"));
        dataBindingUtil.editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counts untrimmed length, so a name of only spaces turns the button blue and
                // shows the clear icon, though submit still rejects it.
                if (s.toString().length() > 0) {

                    dataBindingUtil.deleteContent.setVisibility(View.VISIBLE);
                    dataBindingUtil.sureEdit.setBackgroundResource(R.drawable.model_shape_grade_blue);
                    dataBindingUtil.sureEdit.setTextColor(Color.parseColor("#FFFFFF"));
                } else {

                    dataBindingUtil.deleteContent.setVisibility(View.GONE);
                    dataBindingUtil.sureEdit.setBackgroundResource(R.drawable.shape_name_edit);
                    dataBindingUtil.sureEdit.setTextColor(Color.parseColor("#C2C2C2"));


                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }
}
