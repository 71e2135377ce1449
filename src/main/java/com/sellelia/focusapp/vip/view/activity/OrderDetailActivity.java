/*
 * Shows one order's details fetched from the server and offers a dialog for saving a bundled
 * image. initView reads the order id and serial number from the intent and opens the preferences.
 * initData depends on those; it wires the buttons, shows the serial number and starts
 * getOrderDetail. That request runs asynchronously and writes the goods name, payment, creation
 * time and price into the bound views on the UI thread. The save button and onActivityResult share
 * isRefuse and request code 1024, so the app asks for all-files access on Android 11 and later
 * until the user declines once.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.OrderDetailActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity<OrderDetailActivityBinding> {

    private static final String TAG = "OrderDetailActivity";
    /**
     * The order serial number from the order_sn extra. It is shown by concatenation, so a missing
     * extra appears as the text null.
     */
    private String sn;
    private SharedPreferences sharedPreferences;
    /**
     * Stays 0 when the intent lacks order_id, and the request then targets a path ending in /0.
     */
    private int orderId = 0;
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Set to true when the user returns from the all-files settings screen without granting
     * access. While it is true, the save button saves without asking again.
     */
    private boolean isRefuse = false;

    /**
     * Sends a GET for the order by orderId, using the stored token. It reads sharedPreferences, so
     * initView must have run first.
     */
    private void getOrderDetail() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getORDER() + "/" + orderId)
                .addHeader("access-token", token)
                .setOnResponse((result) -> {
                    String stringBody = result.getBody().toString();
                    Log.i("getOrderDetail ", stringBody);
                    JSONObject rootJson = null;
                    try {
                        rootJson = new JSONObject(stringBody);

                        int status = rootJson.getInt("status");
                        String message = rootJson.getString("message");
                        // Status 0 is the failure case and only shows the message. Any other
                        // status counts as success, and the data object is parsed.
                        if (status == 0) {
                            // This callback is not on the main thread. If showModelToast throws, the
                            // Toast is posted to the main thread instead.
                            try {
                                MyToast.showModelToast(this, message);
                            } catch (Exception e) {
                                runOnUiThread(() -> Toast.makeText(OrderDetailActivity.this, message, Toast.LENGTH_SHORT).show());
                            }
                        } else {
                            // If the data object or any field read below is missing, a
                            // JSONException is thrown and caught, so no view is updated.
                            JSONObject dataJson = rootJson.getJSONObject("data");
                            dataJson.getString("sn");
                            String goodsName = dataJson.getString("goods_name");
                            String payment = dataJson.getString("payment");
                            String createTime = dataJson.getString("create_time");
                            String price = dataJson.getString("price");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.createTime.setText(createTime + "");
                                    dataBindingUtil.goodName.setText(goodsName + "");
                                    dataBindingUtil.payText.setText(payment + "");
                                    // The price is shown after the vip_dollar string resource.
                                    dataBindingUtil.price.setText(getResources().getString(R.string.vip_dollar) + price);


                                }
                            });

                        }
                    } catch (JSONException e) {
                        // Malformed bodies are only logged, and the views keep their layout text.
                        e.printStackTrace();
                    }
                }).setOnException((e) -> {
                    // Network failures are only logged.
                    e.printStackTrace();
                }).get();


    }


    @Override
    protected void initData() {
        // Opens a dialog with the bundled kefu image. Its button saves that same drawable, first
        // asking for all-files access when needed.
        dataBindingUtil.kefuRealt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = MyDialog.okCancelDialog(OrderDetailActivity.this, R.layout.dialog_train_qrcode);
                dialog.show();
                Button button = dialog.findViewById(R.id.dialogGoBackButton);
                ImageView iconImageView = dialog.findViewById(R.id.noPowerIconImageView);

                Bitmap kefu = BitmapFactory.decodeResource(getResources(), R.drawable.kefu);
                iconImageView.setImageBitmap(kefu);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saving the image needs all-files access on Android 11+; ask for it first
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isRefuse && !Environment.isExternalStorageManager()) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            // This tap only asks for access. The image is saved on a later tap,
                            // once the user has returned with access or after a refusal.
                            startActivityForResult(intent, 1024);
                        } else {
                            // The file name is the current millisecond timestamp followed by .jpg.
                            ToolUtil.saveDrawableById(OrderDetailActivity.this, R.drawable.kefu, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
                            dialog.dismiss();
                        }

                    }
                });

            }
        });

        // Both orderBack and back close the screen.
        dataBindingUtil.orderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dataBindingUtil.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Set before the request, so the serial number is visible while the details load.
        dataBindingUtil.orderId.setText(sn + "");
        // Called after the listeners are set; its results arrive later, through the request
        // callback.
        getOrderDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used by the save button. The user's choice is read from
        // isExternalStorageManager rather than from resultCode.
        if (requestCode == 1024) {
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
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();

        if (intent != null) {
            // Missing extras leave orderId at 0 and sn as null.
            orderId = intent.getIntExtra("order_id", 0);
            sn = intent.getStringExtra("order_sn");

        }
        // Uses the same preferences file name as ExperienceVipCenterActivity, which also reads
        // access_token from it.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    protected int getLayoutId() {

        // Besides returning the layout id, this sets the status bar colour and asks for dark
        // status bar icons so they stay readable on the light bar.
        Window window = getWindow();

        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        return R.layout.order_detail_activity;
    }
}
