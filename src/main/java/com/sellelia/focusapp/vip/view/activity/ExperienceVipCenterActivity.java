/*
 * Shows three values passed in by the caller (play time, experience, coupon) and offers two
 * actions: saving a bundled QR image to storage, and scanning a code to claim an invitation.
 * Intent extras fill the text views once, in onCreate. The image dialog's save button and
 * onActivityResult share the isRefuse flag and request code 1024, so the app asks for all-files
 * access on Android 11 and later until the user has declined once. The upgrade button starts
 * ScannerActivity through a launcher registered in onCreate. That launcher's callback sends the
 * scanned id to the server with a PUT and closes the screen on success.
 */
package com.sellelia.focusapp.vip.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceVipCenterActivity extends AppCompatActivity {
    private static final String TAG = "ExperienceVipCenterActi";
    /**
     * Filled from an intent extra in onCreate, and null when that extra is absent.
     */
    private String playTime;
    private String experience;
    /**
     * getStringExtra replaces this empty default and returns null when the extra is missing; the
     * isEmpty check in onCreate treats both cases the same way.
     */
    private String coupon = "";
    SharedPreferences sharedPreferences;
    final RequestUtil requestUtil = new RequestUtil();
    /**
     * Set to true when the user returns from the all-files settings screen without granting
     * access. While it is true, the save button skips the request and saves directly. Granting
     * access later sets it back to false.
     */
    private boolean isRefuse = false;

    public void backToHome(View view) {
        finish();
    }

    /**
     * Registered in onCreate because registerForActivityResult must run before the activity
     * reaches STARTED. The scanner's result goes to the callback given there, not to
     * onActivityResult.
     */
    private ActivityResultLauncher<Intent> launchScannerActivity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the request code the save button passes to startActivityForResult. resultCode is
        // ignored; the user's choice is read from Environment.isExternalStorageManager instead.
        if (requestCode == 1024) {
            // Below Android 11, isRefuse is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    //已授权;
                    Log.i(TAG, "onActivityResult: 授权");
                    isRefuse = false;
                } else {
                    Log.i(TAG, "onActivityResult: 拒绝");
                    isRefuse = true;
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#28252A"));
        setContentView(R.layout.activity_experiencevip_center);

        Intent intents = getIntent();
        if (intents != null) {
            playTime = intents.getStringExtra("playTime");
            experience = intents.getStringExtra("experience");
            coupon = intents.getStringExtra("coupon");
        }
        // Holds the access token that is read before each scan request.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        launchScannerActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    // 从Intent中获取数据
                    String resultData = intent.getStringExtra("scanResult");
                    // Scanned text shorter than 10 characters is ignored and no message is shown.
                    // Otherwise the last 10 characters become the invite id: for a 14-character
                    // result, substring(4) keeps characters 4 to 13.
                    if (resultData.length() >= 10) {
                        Log.i(TAG, "onActivityResult: " + resultData);
                        String inviteId = resultData.substring(resultData.length() - 10);

                        // Falls back to requestUtil.DEFAULT_TOKEN() when no token has been stored.
                        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
                        // Sends a PUT to the scan endpoint, with the id both appended to the path
                        // and sent as the invite_id body field.
                        requestUtil.http.async(requestUtil.getSCAN() + "/" + inviteId)
                                .addHeader("access-token", token)
                                .addBodyPara("invite_id", inviteId + "")
                                .setOnResponse((httpResult) -> {
                                    String stringBody = httpResult.getBody().toString();
                                    Log.i(TAG, "stringBdody: " + stringBody);
                                    JSONObject rootJson = null;
                                    try {
                                        rootJson = new JSONObject(stringBody);
                                        int status = rootJson.getInt("status");
                                        String message = rootJson.getString("message");
                                        // Status 1 closes this screen. Any other status shows the
                                        // server's message, posted to the UI thread because the
                                        // toast touches views.
                                        if (status == 1) {
                                            Log.i(TAG, "stringBdody: 11");
                                            finish();

                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.i(TAG, "stringBdody: 00");
                                                    MyToast.showModelToast(ExperienceVipCenterActivity.this, message);
                                                }
                                            });

                                        }
                                    } catch (JSONException e) {
                                        // A body that is not JSON, or that lacks status or
                                        // message, is only logged.
                                        e.printStackTrace();
                                    }

                                }).setOnException((e) -> {
                            // Network failures are only logged, and the user sees nothing.
                            e.printStackTrace();
                        }).put();


                    }


                }
            }
        });


        // Absent or empty extras leave the layout's own text in place.
        if (!TextUtils.isEmpty(playTime)) {
            ((TextView) findViewById(R.id.playTime)).setText("" + playTime);
        }
        if (!TextUtils.isEmpty(experience)) {
            ((TextView) findViewById(R.id.experience)).setText("" + experience);
        }
        if (!TextUtils.isEmpty(coupon)) {
            ((TextView) findViewById(R.id.coupon)).setText("" + coupon);
        }

        findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog shows the bundled pic_code image, and its button saves that same
                // drawable.
                Dialog dialog = MyDialog.okCancelDialog(ExperienceVipCenterActivity.this, R.layout.dialog_train_qrcode);
                dialog.show();
                Button button = dialog.findViewById(R.id.dialogGoBackButton);
                ImageView iconImageView = dialog.findViewById(R.id.noPowerIconImageView);

                Bitmap pic_code = BitmapFactory.decodeResource(getResources(), R.drawable.pic_code);
                iconImageView.setImageBitmap(pic_code);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Saving the image needs all-files access on Android 11+; ask for it first
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isRefuse && !Environment.isExternalStorageManager()) {
                            Log.i(TAG, "onClickd: 33");
                            // The package URI opens the settings page directly on this app's
                            // all-files switch.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            // This tap only asks for access and saves nothing; the user has to
                            // press the button again after returning.
                            startActivityForResult(intent, 1024);
                        } else {
                            Log.i(TAG, "onClickd: 44");
                            // Reached below Android 11, when access is already held, or after a
                            // refusal. The file name is the current millisecond timestamp followed
                            // by .jpg.
                            ToolUtil.saveDrawableById(ExperienceVipCenterActivity.this, R.drawable.pic_code, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
                            dialog.dismiss();
                        }

                    }
                });

            }


        });

        findViewById(R.id.shengji_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes an empty title extra; the scan result comes back through
                // launchScannerActivity's callback.
                Intent intent = new Intent(ExperienceVipCenterActivity.this, ScannerActivity.class);
                intent.putExtra("title", "");
                launchScannerActivity.launch(intent);
            }
        });

    }
}
