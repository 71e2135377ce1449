/*
 * Shows a VIP purchase screen, lets the user pick a coupon, creates an order on the server and
 * then hands payment to the WeChat SDK. onCreate reads the package type, good id, price and any
 * preselected coupon from the launching Intent and computes the total with caPrice. The pay button
 * calls getOrder, which posts the order and, on status 1, stores the response messages and passes
 * the prepay fields to sendWxPay. Coupon picks and payment results come back through two static
 * listener registries that onCreate joins and onDestroy leaves. A payment result then opens a
 * success or failure dialog.
 */
package com.sellelia.focusapp.vip.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.vip.MyOrderActivity;
import com.sellelia.focusapp.vip.adapter.OrderMsgAdapter;
import com.sellelia.focusapp.vip.bean.VipGoodsBean;
import com.sellelia.focusapp.vip.listener.PaySuccessOrFailListener;
import com.sellelia.focusapp.vip.listener.SelectCouponListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipPayActivity1 extends AppCompatActivity {
    private static final String TAG = "VipPActivity";
    private OrderMsgAdapter adapter;
    private IWXAPI api;
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    private Button weixin_pay;
    /**
     * 1 takes the home-coupon path and 2 the time-coupon path; onCreate gives any other value the
     * time title.
     */
    private int pay_type = 0;
    private LinearLayout linearLayout7;
    private TextView text_title;
    private TextView text_jianprice;
    private TextView total_price;
    private int good_id = 0;
    private int position = 0;
    private String bao_type = "";
    private TextView priceTextView;
    private VipGoodsBean.DataDTO.HomeDTO.CouponDTO familyCoupon;
    private VipGoodsBean.DataDTO.TimeDTO.CouponDTO timeCoupon;
    /**
     * Base price from the Intent before any discount; caPrice subtracts the coupon amount from it.
     */
    private float price = 0;
    /**
     * The coupon ids start from the Intent's coupon or change when one is picked on the coupon
     * screen; only coupon_id is posted with the order.
     */
    private int coupon_category_id = 0;
    private int coupon_id = 0;
    /**
     * Filled from the "msg" array of the last successful order response and shown in the success
     * dialog's list.
     */
    private String[] strings;

    /**
     * Called through SelectCouponListener when a coupon is chosen; the discount text is stored
     * first because caPrice reads it back from text_jianprice.
     */
    SelectCouponListener.ConponListener conponListener = new SelectCouponListener.ConponListener() {
        @Override
        public void select(String sub, int couponcategoryid, int couponid) {
            text_jianprice.setText("" + sub);
            coupon_category_id = couponcategoryid;
            coupon_id = couponid;
            caPrice();
        }
    };

    /**
     * Called through PaySuccessOrFailListener with the payment outcome; both branches open a
     * dialog that can't be cancelled, so the user must press one of its buttons.
     */
    PaySuccessOrFailListener.PayListener payListener = new PaySuccessOrFailListener.PayListener() {

        @Override
        public void pay(boolean issucess, String msg) {
            if (issucess) {
                Log.i(TAG, "onCreadte: 3333");

                Dialog dialog = MyDialog.nonCancelDialog(VipPayActivity1.this, R.layout.dialog_vip_pay_sucess);

                dialog.show();

                Button lookOrder = dialog.findViewById(R.id.look_order);
                RecyclerView msglist = dialog.findViewById(R.id.msg_list);
                //设置布局管理器
                msglist.setLayoutManager(new LinearLayoutManager(VipPayActivity1.this, LinearLayoutManager.VERTICAL, false));
                // The adapter is rebuilt for each success dialog with the messages that getOrder
                // saved in strings.
                adapter = new OrderMsgAdapter(getApplicationContext());
                if (strings.length > 0) {
                    Log.i(TAG, "getOrder pay: " + strings[0]);
                }
                adapter.setData(strings);
                msglist.setAdapter(adapter);

                lookOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(VipPayActivity1.this, MyOrderActivity.class);
                        startActivity(intent);
                        // Finishing after opening the order list takes this screen off the back
                        // stack once payment has succeeded.
                        VipPayActivity1.this.finish();
                    }
                });


            } else {
                Log.i(TAG, "onCreadte: 5555555");

                Dialog dialog = MyDialog.nonCancelDialog(VipPayActivity1.this, R.layout.dialog_vip_pay_fail);

                dialog.show();

                Button cancel = (Button) dialog.findViewById(R.id.dialogCancelButton);
                Button repay = (Button) dialog.findViewById(R.id.dialogRepayButton);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                repay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying creates a new order from the current good_id, coupon_id and
                        // displayed total, then starts WeChat payment again.
                        getOrder();
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    /**
     * Opens the coupon picker with the current type, coupon ids, good id and base price; the two
     * branches add the same extras, and any other pay_type starts the picker with no extras.
     */
    public void toPayByCoupon(View view) {

        Intent intent = new Intent(VipPayActivity1.this, VipCouponActivity.class);
        if (pay_type == 1) {

            intent.putExtra("type", pay_type);
            intent.putExtra("coupon_category_id", coupon_category_id);
            intent.putExtra("coupon_id", coupon_id);
            intent.putExtra("good_id", good_id);
            intent.putExtra("price", price);

        } else if (pay_type == 2) {

            intent.putExtra("type", pay_type);
            intent.putExtra("coupon_category_id", coupon_category_id);
            intent.putExtra("coupon_id", coupon_id);
            intent.putExtra("good_id", good_id);
            intent.putExtra("price", price);

        }
        startActivity(intent);

    }

    public void backToVip(View view) {
        this.finish();
    }

    /**
     * Posts an order request asynchronously; the body takes the price from the total_price text,
     * so caPrice must have run before this is called.
     */
    private void getOrder() {
        //获得token
        String family_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "getOrder: " + good_id + "__" + coupon_id + "__" + total_price.getText().toString().trim());
        requestUtil.http.async(requestUtil.getORDER())
                .addHeader("access-token", family_token)
                .addBodyPara("goods_id", good_id)
                .addBodyPara("buy_num", 1)
                .addBodyPara("coupon_id", coupon_id)
                .addBodyPara("price", total_price.getText().toString().trim())
                .addBodyPara("is_ios", 0)
                .setOnResponse(result -> {
                    String string = result.getBody().toString();
                    Log.i(TAG, "getOrder: " + string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        //toast的提示语句
                        String message = jsonObject.getString("message");
                        //请求码
                        int status = jsonObject.getInt("status");
                        // Only status 1 carries the "data" object with the WeChat prepay fields;
                        // any other status just shows the server's message.
                        if (status == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String appid = data.getString("appid");
                            String timestamp = data.getString("timestamp");
                            String prepayId = data.getString("prepayid");
                            String nonceStr = data.getString("noncestr");
                            String strPaySign = data.getString("paySign");
                            String order_id = data.getString("order_id");
                            JSONArray msg = data.getJSONArray("msg");
                            // Replaced on each successful order so the success dialog shows the
                            // messages for the latest order only.
                            strings = new String[msg.length()];
                            for (int i = 0; i < msg.length(); i++) {
                                Log.i(TAG, "getOrder youhuijuan: " + msg.get(i).toString());
                                strings[i] = msg.get(i).toString();
                            }
                            // The appid and order_id read above aren't passed on; sendWxPay fills
                            // the app id itself.
                            sendWxPay(prepayId, nonceStr, timestamp, strPaySign);
                        } else {
                            // The toast is posted with runOnUiThread so it runs on the main thread
                            // whatever thread delivers the response.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(VipPayActivity1.this, message);
                                }
                            });

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .post();
    }

    /**
     * Builds a WeChat PayReq from the prepay fields and sends it through the api registered in
     * onCreate; the result comes back through PaySuccessOrFailListener, not from this method.
     */
    private void sendWxPay(String prepayId, String nonceStr, String timeStamp, String sign) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = prepayId;    // 填入预支付交易的ID
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;    // 随机字符串
        request.timeStamp = timeStamp;     // 时间戳
        request.sign = sign;      // 签名

        // checkArgs reports whether the request fields are filled in well enough to send; the
        // result is only logged.
        Log.i(TAG, "sendWxPay1: " + request.checkArgs());
        Log.i(TAG, "sendWxPay2: " + api.sendReq(request));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        //字体颜色为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_vip_pay);

        // The listener is registered before any order can be placed so that a payment result is
        // never missed; onDestroy removes it.
        PaySuccessOrFailListener.addOnPayListener(payListener);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        priceTextView = findViewById(R.id.price);

        text_title = findViewById(R.id.text_title);
        linearLayout7 = findViewById(R.id.linearLayout7);
        text_jianprice = findViewById(R.id.text_jianprice);
        total_price = findViewById(R.id.total_price);
        weixin_pay = findViewById(R.id.weixin_pay);
        weixin_pay.setOnClickListener(view -> {
            getOrder();
        });

        SelectCouponListener.addOnSelectCouponListener(conponListener);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give pay_type 0 and good_id 0, and neither coupon branch runs.
            pay_type = intent.getIntExtra("pay_type", 0);
            position = intent.getIntExtra("position", 0);
            if (pay_type == 1) {
                good_id = intent.getIntExtra("good_id", 0);
                bao_type = intent.getStringExtra("bao_type");
                // A coupon passed in becomes the default selection, so its ids go into the first
                // order unless the user picks another one.
                familyCoupon = (VipGoodsBean.DataDTO.HomeDTO.CouponDTO) intent.getParcelableExtra("family_coupon");

                Log.i(TAG, "onClicdk: " + familyCoupon);
                if (familyCoupon != null) {
                    coupon_category_id = familyCoupon.getCoupon_category_id();
                    coupon_id = familyCoupon.getCoupon_id();
                    Log.i(TAG, "getcouponData : " + familyCoupon.toString());
                }
            } else if (pay_type == 2) {
                good_id = intent.getIntExtra("good_id", 0);
                bao_type = intent.getStringExtra("bao_type");
                timeCoupon = (VipGoodsBean.DataDTO.TimeDTO.CouponDTO) intent.getParcelableExtra("time_coupon");
                if (timeCoupon != null) {
                    coupon_category_id = timeCoupon.getCoupon_category_id();
                    coupon_id = timeCoupon.getCoupon_id();
                    Log.i(TAG, "getcouponData : " + timeCoupon.toString());
                }
            }

            // Without a pay_price extra the base price is 0.01.
            price = intent.getFloatExtra("pay_price", 0.01f);
            Log.i(TAG, "getcouponData : " + good_id + "__" + price);

        }
        if (pay_type == 1) {
            text_title.setText(getResources().getString(R.string.viphome_title) + bao_type);

            if (familyCoupon != null) {
                linearLayout7.setVisibility(View.VISIBLE);
                // Parsing and printing again normalizes the amount, for example "5" is shown as
                // "5.0", which caPrice can then parse.
                text_jianprice.setText("" + Float.parseFloat(familyCoupon.getSubtract()));
            } else {
                linearLayout7.setVisibility(View.GONE);
            }
        } else {
            text_title.setText(getResources().getString(R.string.viptime_title) + bao_type);

            if (timeCoupon != null) {
                linearLayout7.setVisibility(View.VISIBLE);
                text_jianprice.setText("" + Float.parseFloat(timeCoupon.getSubtract()));
            } else {
                linearLayout7.setVisibility(View.GONE);
            }
        }
        priceTextView.setText("" + price);
        // caPrice parses whatever text_jianprice holds, so the field must contain a number even
        // when the coupon row is hidden.
        caPrice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both listeners keeps the static registries from calling into this activity
        // after it is destroyed.
        SelectCouponListener.removeOnSelectCouponListener(conponListener);
        Log.i(TAG, "onCreadte onDestroy: ");
        PaySuccessOrFailListener.removeOnPayListener(payListener);
    }

    /**
     * Gives the payable total as base price minus discount; for example 19.9 - 5.0 = 14.9, and the
     * cast to int passes 14 to ToolUtil.getFloatOne.
     */
    private void caPrice() {
        float sub = Float.parseFloat(text_jianprice.getText().toString().trim());
        float total = price - sub;
        Log.i(TAG, "caPrice: " + price + "____" + sub + "_____" + total);
        // The displayed text is what getOrder later posts as "price".
        total_price.setText("" + ToolUtil.getFloatOne((int) total));
    }
}
