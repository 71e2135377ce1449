/*
 * Shows a payment QR code for an evaluation order and waits for the payment to complete. initView
 * copies the order and child details from the launching intent. initData draws the QR code from
 * the passed url, shows the price and starts AutoRequestTask. AutoRequestTask is a Handler that
 * calls getPayStatus every 3 seconds. When a poll reports trade_status 1, polling stops and
 * paySuccess waits 1.5 seconds, then opens one of two instruction screens depending on type,
 * passes the details on, and closes this screen. onDestroy stops the polling so no further
 * requests go out.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ejlchina.okhttps.HttpResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.CepinCodeActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

public class CepinCodeActivity extends BaseActivity<CepinCodeActivityBinding> {
    /**
     * Non-null only while polling. The success check and onDestroy both null it, so a late status
     * response cannot trigger paySuccess again.
     */
    private AutoRequestTask autoRequestTask;
    /**
     * Only age_month starts as "", but initView overwrites all three with intent extras, which are
     * null when absent.
     */
    private String sex, age_year, age_month = "";
    private String name;
    private String phone;
    private String price;
    private String codeUrl;
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();
    private RingOperator ringOperator;
    private static final String TAG = "CepinCodeActivity";
    /**
     * Value 1 selects the no-device flow in paySuccess; any other value, including the default 0,
     * selects the device flow.
     */
    private int type = 0;
    /**
     * Identifies the order whose status each poll queries.
     */
    private String out_trade_no;
    private String sw_uuid;
    private String sw_sn;
    private String ai_sn;


    @Override
    protected int getLayoutId() {
        getWindow().setStatusBarColor(Color.parseColor("#E6F5FC"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.cepin_code_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            // Missing extras come back as null and are stored as null.
            age_month = intent.getStringExtra("age_month");
            age_year = intent.getStringExtra("age_year");
            name = intent.getStringExtra("name");
            phone = intent.getStringExtra("phone");
            sex = intent.getStringExtra("sex");
            type = intent.getIntExtra("type", 0);
            price = intent.getStringExtra("price");
            codeUrl = intent.getStringExtra("url");
            out_trade_no = intent.getStringExtra("out_trade_no");
            sw_uuid = intent.getStringExtra("sw_uuid");
            sw_sn = intent.getStringExtra("sw_sn");
            ai_sn = intent.getStringExtra("ai_sn");
            Log.i(TAG, "initView: " + age_year + "__" + age_month + "__" + name + "___" + phone + "__" + sex
                    + "_____" + codeUrl + "__" + type + "__" + price + "__" + sw_uuid + "__" + sw_sn + "__" + ai_sn);
        }
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
    }

    private void getPayStatus() {
        // Same token lookup and fallback as the order request.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v4.async(requestUtil.getCHECKORDER() + "?out_trade_no=" + out_trade_no)
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    String str = result.getBody().toString();
                    Log.i("getPayStatus ", str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int ret = jsonObject.getInt("status");
                        jsonObject.getString("message");
                        // A missing data object throws here. The catch only logs it, so the next
                        // scheduled poll simply tries again.
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        if (ret == 1) {
                            int tradeStatus = dataJson.getInt("trade_status");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked on the UI thread. If two polls are in flight and
                                    // both report paid, only the first still finds the task
                                    // non-null.
                                    if (tradeStatus == 1 && autoRequestTask != null) {
                                        autoRequestTask.stop();
                                        autoRequestTask = null;
                                        paySuccess();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> e.printStackTrace())
                .get();

    }

    /**
     * Reached once, from the first poll that sees trade_status 1; polling is stopped before it
     * runs.
     */
    final void paySuccess() {
        // ringOperator is created in initData before polling starts, so it exists by the time any
        // poll succeeds.
        ringOperator.showDeviceSuccessToast(CepinCodeActivity.this, "支付成功");
        // Navigation waits 1500 ms after the success toast.
        dataBindingUtil.sureButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    // Type 1 goes to the no-device screen, with type 1 and game_record_id "0".
                    Intent intent = new Intent(CepinCodeActivity.this, NoDeviceIllustrateActivity.class);
                    intent.putExtra("type", 1);
                    // Concatenating with "" makes these non-null Strings; a null field becomes the
                    // text "null".
                    intent.putExtra("name", "" + name);
                    intent.putExtra("phone", "" + phone);
                    intent.putExtra("sex", "" + sex);
                    intent.putExtra("age_year", age_year);
                    intent.putExtra("age_month", age_month);
                    intent.putExtra("game_record_id", "0");
                    startActivity(intent);
                    // finish removes this screen, so Back from the next screen does not return to
                    // the paid QR code.
                    finish();
                } else {
                    // Any other type goes to the device screen and passes on the three equipment
                    // identifiers received from the previous screen.
                    Intent intent = new Intent(CepinCodeActivity.this, DeviceIllustrateActivity.class);
                    intent.putExtra("name", "" + name);
                    intent.putExtra("phone", "" + phone);
                    intent.putExtra("sex", "" + sex);
                    intent.putExtra("age_year", age_year);
                    intent.putExtra("age_month", age_month);
                    intent.putExtra("sw_uuid", sw_uuid);
                    intent.putExtra("sw_sn", sw_sn);
                    intent.putExtra("ai_sn", ai_sn);
                    startActivity(intent);
                    finish();
                }
            }
        }, 1500);
    }

    public void showPayFailToast() {
        // The dialog cannot be cancelled; the only way to close it is the ok_li view wired below.
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.pay_fail_toast);
        dialog.show();
        LinearLayout okLi = dialog.findViewById(R.id.ok_li);
        okLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void getCepinCode() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "getCepinCode: " + phone + "__" + name + "__" + age_year + "__" + age_month + "__" + sex + "___" + price);
        // POSTs the order details as body parameters. Age is sent as "year.month", so age_year "7"
        // and age_month "3" give "7.3".
        requestUtil.http_v4.async(requestUtil.getEVALORDER())
                .addHeader("access-token", access_token)
                .addBodyPara("phone", phone + "")
                .addBodyPara("name", name + "")
                .addBodyPara("age", age_year + "." + age_month)
                .addBodyPara("sex", sex + "")
                .addBodyPara("price", price + "")
                .setOnResponse(result -> {
                    HttpResult.Body body = result.getBody();
                    try {
                        JSONObject jsonObject = new JSONObject(body.toString());
                        Log.i(TAG, "getCepinCode: " + jsonObject.toString());
                        String msg = jsonObject.getString("message");
                        int code = jsonObject.getInt("status");
                        // data and code_url are read before the status check. If either is
                        // missing, JSONException is caught and nothing is shown.
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        String codeUrl = dataJson.getString("code_url");
                        if (code == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty code_url leaves the current image unchanged.
                                    if (!TextUtils.isEmpty(codeUrl)) {
                                        Log.i(TAG, "run: " + codeUrl);
                                        // Renders a 200 dp square, converted to pixels for the
                                        // screen density.
                                        Bitmap bitmap = createQRCode(codeUrl, ToolUtil.dpToPx(getResources(), 200), ToolUtil.dpToPx(getResources(), 200));
                                        dataBindingUtil.codeImg.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(CepinCodeActivity.this, msg);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> e.printStackTrace())
                .post();

    }

    /**
     * Returns null if encoding fails; passing null to setImageBitmap clears the view.
     */
    public Bitmap createQRCode(String url, int width, int height) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码容错率
            hst.put(EncodeHintType.MARGIN, 1);
            // Produces a BitMatrix of the requested pixel size.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                    width, height);// 生成二维码矩阵信息
            int width1 = matrix.getWidth(); // 获得二维码矩阵的宽高——最后二维码的总像素点——宽
            int height1 = matrix.getHeight(); // 最后二维码的总像素点——高
            // Row-major layout: index = y * width1 + x. For example, with width1 600, the pixel at
            // (5, 2) lands at 1205.
            int[] pixels = new int[width1 * height1]; // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            for (int y = 0; y < height1; y++) { // 从行开始迭代矩阵
                for (int x = 0; x < width1; x++) { // 迭代列
                    if (matrix.get(x, y)) { // 如果有黑块点，则标记为黑色
                        // Opaque ARGB black for set modules; the else branch uses opaque white.
                        pixels[y * width1 + x] = 0xff000000; // 记录黑块信息
                    } else { // 缺省为白色
                        pixels[y * width1 + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width1, height1,
                    Bitmap.Config.ARGB_8888);
            // A stride of width1 matches the row-major layout of pixels.
            bitmap.setPixels(pixels, 0, width1, 0, 0, width1, height1);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    protected void initData() {
        // Uses the url passed by the intent and the same 200 dp size as getCepinCode.
        if (!TextUtils.isEmpty(codeUrl)) {
            Log.i(TAG, "run: " + codeUrl);
            Bitmap bitmap = createQRCode(codeUrl, ToolUtil.dpToPx(getResources(), 200), ToolUtil.dpToPx(getResources(), 200));
            dataBindingUtil.codeImg.setImageBitmap(bitmap);
        }
        // Shows the price string as received, with a yuan sign in front.
        dataBindingUtil.price.setText("￥" + price);
        dataBindingUtil.backArrowImageView.setOnClickListener(view -> finish());
        ringOperator = new RingOperator(getApplicationContext());
        // The guard keeps a second call from starting a second poller.
        if (autoRequestTask == null) {
            autoRequestTask = new AutoRequestTask();
            autoRequestTask.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop removes the pending run. removeCallbacksAndMessages(null) then clears anything else
        // queued on this handler.
        if (autoRequestTask != null) {
            autoRequestTask.stop();
            autoRequestTask.removeCallbacksAndMessages(null);
            autoRequestTask = null;
        }
    }

    // polls the order's payment status every 3 seconds
    class AutoRequestTask extends Handler implements Runnable{


        /**
         * Calling stop first means repeated start calls never queue two runs. The first poll fires
         * 3 seconds after start.
         */
        public void start(){
            stop();
            postDelayed(this,3000);
        }


        public void stop(){
            removeCallbacks(this);
        }


        @Override
        public void run() {
            // The request is asynchronous, so a poll does not wait for the previous response; a
            // slow reply can overlap the next poll.
            getPayStatus();
            // Reschedules itself each time, so polling continues until stop is called.
            postDelayed(this,3000);
        }
    }
}
