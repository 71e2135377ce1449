/*
 * Shows a VIP plan's price, applies an optional coupon and takes payment through the WeChat SDK.
 * onCreate reads the plan type, goods id, price and any preselected coupon from the intent, fills
 * in the title and discount, and computes the payable total. toPayByCoupon opens
 * VipCouponActivity, and conponListener, registered with SelectCouponListener, applies a chosen
 * discount and recomputes the total. The pay button posts an order, and a successful response
 * becomes a PayReq sent through IWXAPI. payListener, registered with PaySuccessOrFailListener,
 * shows a success or failure dialog. Both listeners are registered in onCreate and removed in
 * onDestroy.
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

import com.ejlchina.okhttps.HttpResult;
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

public class VipPayActivity extends AppCompatActivity {
    private Button weixin_pay;
    private static final String TAG="VipPActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * 1 or 2 decide which coupon extra and which title rule apply; any other value leaves good_id
     * at 0 and no coupon.
     */
    private int pay_type = 0;
    private int good_id = 0;
    private int position = 0;
    private String bao_type = "";
    /**
     * Only the coupon that matches pay_type is read from the intent; the other stays null.
     */
    private VipGoodsBean.DataDTO.TimeDTO.CouponDTO timeCoupon;
    private VipGoodsBean.DataDTO.HomeDTO.CouponDTO familyCoupon;
    private float price = 0;
    private TextView text_title;
    private IWXAPI api;
    private LinearLayout linearLayout7;
    private TextView text_jianprice;
    private TextView total_price;
    private TextView priceTextView;
    /**
     * Coupon ids sent with the order; seeded from the intent's coupon and replaced by
     * conponListener.
     */
    private int coupon_category_id = 0;
    private int coupon_id = 0;
    private OrderMsgAdapter adapter;
    /**
     * Messages from the last successful order response; the success dialog reads them, so it
     * relies on getOrder having completed first.
     */
    private String[] strings;
    SelectCouponListener.ConponListener conponListener = new SelectCouponListener.ConponListener() {
        @Override
        public void select(String price, int coupon_category_id, int coupon_id) {
            text_jianprice.setText(""+price);
            VipPayActivity.this.coupon_category_id = coupon_category_id;
            VipPayActivity.this.coupon_id = coupon_id;
            caPrice();

        }
    };
    public void toPayByCoupon(View view) {
        Intent intent = new Intent(VipPayActivity.this, VipCouponActivity.class);
        // Types 1 and 2 send identical extras; for any other pay_type the intent carries none, so
        // the coupon screen falls back to type 0, price 0 and goods id 0.
        if(pay_type==1){
            intent.putExtra("type",pay_type);
            intent.putExtra("coupon_category_id",coupon_category_id);
            intent.putExtra("coupon_id",coupon_id);
            intent.putExtra("good_id",good_id);
            intent.putExtra("price",price);

        }else if(pay_type==2){
            intent.putExtra("type",pay_type);
            intent.putExtra("coupon_category_id",coupon_category_id);
            intent.putExtra("coupon_id",coupon_id);
            intent.putExtra("good_id",good_id);
            intent.putExtra("price",price);
        }
        startActivity(intent);
    }
    PaySuccessOrFailListener.PayListener payListener = new PaySuccessOrFailListener.PayListener() {
        @Override
        public void pay(boolean result, String fail_result) {
            // A success dialog lists the order's msg entries and links to the order list; a
            // failure dialog offers to cancel or to retry the order.
            if(result){
                Log.i(TAG, "onCreadte: 3333");
                Dialog dialog = com.sellelia.focusapp.utils.comm.viewshared.MyDialog.nonCancelDialog(VipPayActivity.this,R.layout.dialog_vip_pay_sucess);
                dialog.show();
                Button lookorder = dialog.findViewById(R.id.look_order);
                TextView textView=dialog.findViewById(R.id.getCouponTextView);
                RecyclerView recyclerView=dialog.findViewById(R.id.msg_list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VipPayActivity.this,LinearLayoutManager.VERTICAL,false);
                recyclerView.setLayoutManager(linearLayoutManager);
                adapter=new OrderMsgAdapter(getApplicationContext());
                // The coupon notice text is shown only when the order returned at least one msg
                // entry.
                if(strings.length>0){
                    Log.i(TAG, "getOrder pay: "+strings[0]);
                    textView.setVisibility(View.VISIBLE);
                }else{
                    textView.setVisibility(View.GONE);
                }
                adapter.setData(strings);
                recyclerView.setAdapter(adapter);
                lookorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(VipPayActivity.this,MyOrderActivity.class);
                        startActivity(intent);
                        // Finishing here removes this payment screen, so going back from the order
                        // list does not return to it.
                        finish();
                    }
                });
            }else{
                Log.i(TAG, "onCreadte: 5555555");
                Dialog dialog = MyDialog.nonCancelDialog(VipPayActivity.this,R.layout.dialog_vip_pay_fail);
                dialog.show();
                Button  cancelPay = dialog.findViewById(R.id.dialogCancelButton);
                Button repayButton = dialog.findViewById(R.id.dialogRepayButton);
                cancelPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // cancelPay deletes the order whose id came from the last successful
                        // getOrder.
                        cancelPay();
                    }
                });
                repayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //再次发起订单接口
                        getOrder();
                        dialog.dismiss();
                    }
                });

            }
        }
    };
    /**
     * Set from the latest successful getOrder response; cancelPay puts it in the request path.
     */
    private String order_id;
    private SharedPreferences sharedPreferences;

    public void backToVip(View view) {
        finish();
    }

    /**
     * 取消订单
     */
    private void cancelPay(){
        String token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        // Sends an HTTP DELETE to the order endpoint with the order id appended as a path segment;
        // the response is only logged.
        requestUtil.http.async(requestUtil.getORDER()+"/"+order_id)
                .addHeader("access-token", token)
                .setOnResponse(httpResult -> {
                    Log.i(TAG, "cancelPay: "+httpResult.getBody().toString());
                })
                .setOnException(Throwable::printStackTrace)
                .delete();
    }
    /**
     * 发起订单
     */
    private void getOrder(){
        String token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "getOrder: "+good_id+"__"+coupon_id+"__"+total_price.getText().toString().trim());
        // The payable total is read from the total_price view, so caPrice must have run first;
        // buy_num is fixed at 1 and is_ios at 0.
        requestUtil.http.async(requestUtil.getORDER())
                .addHeader("access-token", token)
                .addBodyPara("goods_id",good_id)
                .addBodyPara("buy_num",1)
                .addBodyPara("coupon_id",coupon_id+"")
                .addBodyPara("price",total_price.getText().toString().trim())
                .addBodyPara("is_ios",0)
                .setOnResponse((HttpResult httpResult) -> {
                        String result = httpResult.getBody().toString();
                        Log.i(TAG, "getOrSder: "+result);
                        try {
                            // getString and getInt throw when a key is missing, and the catch
                            // below only prints the stack trace, so such a response shows nothing
                            // to the user. message is read before status, so it must be present
                            // even on success.
                            JSONObject jsonObject=new JSONObject(result);
                            String message = jsonObject.getString("message");
                            if((int)(jsonObject.getInt("status"))==1){

                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                jsonObject1.getString("appid");
                                String timestamp = jsonObject1.getString("timestamp");
                                String prepayId = jsonObject1.getString("prepayid");
                                String noncestr = jsonObject1.getString("noncestr");
                                String paySign = jsonObject1.getString("paySign");
                                // order_id and strings are stored before the payment request goes
                                // out, so the result handlers can use them.
                                order_id = jsonObject1.getString("order_id");
                                JSONArray optJSONArray = jsonObject1.getJSONArray("msg");
                                strings = new String[optJSONArray.length()];
                                for (int i = 0;i<optJSONArray.length();i++){
                                    Log.i(TAG, "getOrder youhuijuan: "+ optJSONArray.get(i).toString());
                                    strings[i]=optJSONArray.get(i).toString();
                                }
                                // Called directly in the response handler, not wrapped in
                                // runOnUiThread as the error toast is.
                                sendWxPay(prepayId,noncestr,timestamp,paySign);
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showModelToast(VipPayActivity.this,message);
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
     * 发起微信支付
     * @param prepayId
     */
    private void sendWxPay(String prepayId,String noncestr,String timestamp,String paySign){
        // appId, partnerId and packageValue are constants; the prepay id, nonce, timestamp and
        // signature come from the server's order response. The result of sendReq and checkArgs is
        // only logged.
        PayReq req = new PayReq();
        req.appId="YOUR_WECHAT_APP_ID";
        req.partnerId="YOUR_WECHAT_PARTNER_ID";
        req.prepayId= prepayId;
        req.packageValue="Sign=WXPay";
        req.nonceStr=noncestr;
        req.timeStamp=timestamp;
        req.sign=paySign;
        boolean result= api.sendReq(req);
        Log.i(TAG, "sendWxPay1: "+req.checkArgs()+"__"+result);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色为#FFFFFF
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_vip_pay);
        // onDestroy removes this registration again.
        PaySuccessOrFailListener.addOnPayListener(payListener);
        // Registers the same app id constant that is later put in each PayReq.
        api= WXAPIFactory.createWXAPI(getApplicationContext(),null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        priceTextView = findViewById(R.id.price);
        text_title = findViewById(R.id.text_title);
        linearLayout7 = findViewById(R.id.linearLayout7);
        text_jianprice = findViewById(R.id.text_jianprice);
        total_price = findViewById(R.id.total_price);
        weixin_pay  = findViewById(R.id.weixin_pay);
        weixin_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用接口发起订单


                getOrder();

            }
        });
        SelectCouponListener.addOnSelectCouponListener(conponListener);
        Intent intent = getIntent();
        if (intent != null) {
            pay_type = intent.getIntExtra("pay_type", 0);
            position = intent.getIntExtra("position", 0);
            // Each type reads its own coupon extra; when that coupon is present, its ids become
            // the selected coupon.
            if (pay_type == 1) {
                good_id = intent.getIntExtra("good_id",0);
                bao_type = intent.getStringExtra("bao_type");
                familyCoupon = intent.getParcelableExtra("family_coupon");
                if(familyCoupon==null){
                    Log.i(TAG, "onClicdk: 5555");
                }else{
                    coupon_category_id=familyCoupon.getCoupon_category_id();
                    coupon_id=familyCoupon.getCoupon_id();
                    Log.i(TAG, "onClicdk: 66666____"+coupon_category_id+"___"+coupon_id);
                }
            }else if(pay_type==2){
                good_id=intent.getIntExtra("good_id",0);
                bao_type = intent.getStringExtra("bao_type");
                timeCoupon = intent.getParcelableExtra("time_coupon");
                if(timeCoupon==null){
                    Log.i(TAG, "onClicdk: 5555");
                }else{
                    coupon_category_id=timeCoupon.getCoupon_category_id();
                    coupon_id=timeCoupon.getCoupon_id();
                    Log.i(TAG, "onClicdk: 66666____"+coupon_category_id+"___"+coupon_id);
                }
            }
            // Read for every pay_type, including values other than 1 and 2.
            price = intent.getFloatExtra("pay_price", 0);
            Log.i(TAG, "getcouponData : "+good_id+"__"+price);
        }
        if(pay_type==1){
            Log.i(TAG, "onCreatde2: "+bao_type);
            // bao_type must be non-null for type 1. The title comes from the first of the three
            // characters found, checked in this order; a bao_type with none of them keeps the
            // layout's title.
            if(bao_type.contains("月")){
                text_title.setText("月度会员");
            }else if(bao_type.contains("年")){
                text_title.setText("年度会员");
            } else if (bao_type.contains("季")) {
                text_title.setText("季度会员");
            }
            // The discount row is shown only with a preselected coupon; its subtract is normalised
            // as a float, so "5" becomes "5.0".
            if(familyCoupon!=null){
                linearLayout7.setVisibility(View.VISIBLE);
                text_jianprice.setText(""+Float.parseFloat(familyCoupon.getSubtract()));
            }else{
                linearLayout7.setVisibility(View.GONE);
            }
        }else{
            Log.i(TAG, "onCreatde3: "+bao_type);
            // Any pay_type other than 1 uses bao_type itself as the title.
            text_title.setText(""+bao_type);
            if(timeCoupon!=null){
                linearLayout7.setVisibility(View.VISIBLE);
                text_jianprice.setText(""+Float.parseFloat(timeCoupon.getSubtract()));
            }else{
                linearLayout7.setVisibility(View.GONE);
            }
        }
        Log.i(TAG, "onCreatde: "+price);
        // The list price is shown truncated, so 29.9 shows as 29.
        priceTextView.setText(""+(int)price);

        // Computes the first total from price and whatever text_jianprice holds at this point.
        caPrice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two static registrations made in onCreate.
        SelectCouponListener.removeOnSelectCouponListener(conponListener);
        Log.i(TAG, "onCreadte onDestroy: ");
        PaySuccessOrFailListener.removeOnPayListener(payListener);
    }

    private void caPrice(){
        // The discount is parsed from the view's text, so that text must be a number or parseFloat
        // throws NumberFormatException.
        float jianprcie = Float.parseFloat(text_jianprice.getText().toString().trim());
        float result = price-jianprcie;
        Log.i(TAG, "caPrice: "+price+"____"+jianprcie+"_____"+result);
        // The difference is truncated to int before formatting: price 29.9 minus 5.0 gives 24.9,
        // which is passed on as 24.
        total_price.setText(""+ ToolUtil.getFloatOne((int) result));
    }
}
