/*
 * Lets the user pick a discount coupon for a VIP purchase. onCreate reads the goods id, price and
 * any already chosen coupon ids from the intent and wires the list adapter. getCouponData then
 * posts the price and goods id and fills the list with the returned coupons. Tapping a row updates
 * the selected coupon ids and the discount text. The confirm button passes that discount text and
 * both ids to SelectCouponListener.toSelectCoupon and closes the screen. Both click handlers index
 * the shared coupon list by adapter position, so positions must match that list.
 */
package com.sellelia.focusapp.vip.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.vip.adapter.VipConponAdapter;
import com.sellelia.focusapp.vip.bean.VipCouponBean;
import com.sellelia.focusapp.vip.listener.SelectCouponListener;

import java.util.ArrayList;
import java.util.List;

public class VipCouponActivity extends AppCompatActivity {
    private static final String TAG = "VipCouponActivity";
    private RecyclerView recyclerView;
    /**
     * Replaced as a whole, not refilled, each time coupon data arrives; handlers index it by
     * adapter position, so it must be the same list last passed to adapter.setData.
     */
    List<VipCouponBean.DataDTO>lists= new ArrayList<>();
    VipConponAdapter adapter;
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    /**
     * The selected coupon is the pair of category id and coupon id; both start at 0, are seeded
     * from the intent, and are then changed by row taps.
     */
    int coupon_category_id;
    int coupon_id = 0;
    private int good_id;
    /**
     * Sent to the coupon query as the order amount; stays 0 when the intent has no price extra.
     */
    private float price = 0;
    /**
     * One dialog is reused for every rule popup; its content view is set again each time it opens.
     */
    private Dialog ruleDialog;
    TextView price_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色为#FFFFFF
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_vip_coupon);
        ruleDialog = new Dialog(VipCouponActivity.this);
        SelectCouponListener selectCouponListener = new SelectCouponListener(getApplicationContext());
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            good_id = intent.getIntExtra("good_id",0);
            price=intent.getFloatExtra("price",0);
            // Types 1 and 2 read the same extras; any other type leaves both coupon ids at 0.
            int from = intent.getIntExtra("type",0);
            if(from==1){
                coupon_category_id = intent.getIntExtra("coupon_category_id",0);
                coupon_id = intent.getIntExtra("coupon_id",0);
            } else if (from==2) {
                coupon_category_id = intent.getIntExtra("coupon_category_id",0);
                coupon_id = intent.getIntExtra("coupon_id",0);
            }
            Log.i("vipcoupon result_price",coupon_category_id+"__"+coupon_id);
        }

        recyclerView=findViewById(R.id.recy_view);

        findViewById(R.id.backArrowImageView).setOnClickListener(v -> {
            finish();
        });
        Button confirmPayButton = findViewById(R.id.confirmPayButton);
        confirmPayButton.setOnClickListener(v -> {
            // price_text is looked up further down in onCreate, but this lambda reads it only on
            // click, when it is already set. The discount goes out as the shown text, e.g. "5.0",
            // not as a number.
            selectCouponListener.toSelectCoupon(price_text.getText().toString().trim(),coupon_category_id,coupon_id);
            finish();
        });
        price_text=findViewById(R.id.price_text);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the starting coupon ids when it is built, before any data is
        // loaded.
        adapter=new VipConponAdapter(this,coupon_category_id,coupon_id);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickGuizeListener(new VipConponAdapter.OnClickGuizeListener() {
            @Override
            public void onClickGuize(int postion) {
                ruleDialog.setContentView(R.layout.dialog_coupon_rule);
                ruleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ruleDialog.setCancelable(false);
                ruleDialog.setCanceledOnTouchOutside(false);
                TextView title=ruleDialog.findViewById(R.id.textView11);
                title.setText(""+lists.get(postion).getName());
                TextView content=ruleDialog.findViewById(R.id.text_content);
                // Concatenating with "" turns the Spanned from Html.fromHtml into a plain String,
                // so the tags are dropped and no styling reaches the TextView.
                content.setText(""+Html.fromHtml(lists.get(postion).getExplain()));
                ImageView dismiss=ruleDialog.findViewById(R.id.dismissImageView);
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ruleDialog.dismiss();
                    }
                });
                ruleDialog.show();
            }
        });
        adapter.setOnItemClickListener(new VipConponAdapter.OnItemClickListener() {
            @Override
            public void onClick(int postion,int categoty_id,int coupon_id) {
                // Float.parseFloat followed by concatenation normalises the amount, so a subtract
                // of "5" shows as "5.0"; a non-numeric subtract throws NumberFormatException here.
                price_text.setText(""+ Float.parseFloat(lists.get(postion).getSubtract()));
                coupon_category_id = categoty_id;
                 VipCouponActivity.this.coupon_id = coupon_id;
                Log.i("VipCouponActivity", "onCldick: "+lists.get(postion).getSubtract()+"__"+coupon_category_id+"__"+coupon_id);
            }
        });
        // Runs after the adapter and both listeners are set, so the response handler can use them.
        getCouponData();
    }
    private void getCouponData() {
        // Falls back to RequestUtil.DEFAULT_TOKEN() when nothing is stored under access_token.
        String token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "getCouponData: "+price+"__"+good_id);
        requestUtil.http.async(requestUtil.getCHOOSE())
                .addHeader("access-token", token)
                .addBodyPara("price", price+"")
                .addBodyPara("goods_id", good_id + "")
                .setOnResponse((HttpResult httpResult) -> {
                        String result = httpResult.getBody().toString();
                        Log.i("coupondBdean", result);
                        Gson gson = new Gson();
                        VipCouponBean vipCouponBean = gson.fromJson(result, VipCouponBean.class);
                        // Only status 1 updates the list; an empty data list with status 1 leaves
                        // the current list and price text unchanged.
                        if(vipCouponBean.getStatus()==1){
                            if(vipCouponBean.getData().size()>0){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Entries with a null or empty name are dropped, so list
                                        // positions count only named coupons.
                                        List<VipCouponBean.DataDTO>list = new ArrayList<>();
                                        for (VipCouponBean.DataDTO dataDTO:vipCouponBean.getData()){
                                            if(!TextUtils.isEmpty(dataDTO.getName())){
                                                list.add(dataDTO);
                                            }
                                        }
                                        if(lists.size()>0){
                                            lists.clear();
                                        }
                                        lists= list;
                                        Log.i("coupondBdean",list.toString());
                                        adapter.setData(lists);
                                        // Re-selects the coupon passed in the intent: when both
                                        // ids match an entry, its discount is shown, e.g. subtract
                                        // "10" shows "10.0". With ids 0/0, only an entry whose ids
                                        // are both 0 matches.
                                        for (VipCouponBean.DataDTO dataDTO : lists){
                                            if (coupon_category_id==dataDTO.getCoupon_category_id()&&coupon_id==dataDTO.getCoupon_id()){
                                                price_text.setText(""+Float.parseFloat(dataDTO.getSubtract()));
                                            }
                                        }
                                    }
                                });
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });

                            }
                        }else{
                            //提示toast
                            try {
                                // Any status other than 1 shows the server's message instead of
                                // touching the list.
                                MyToast.showModelToast(VipCouponActivity.this,vipCouponBean.getMessage());
                            } catch (Exception e) {
                                // Toast needs a Looper on the calling thread, so the fallback
                                // toast is shown on the main thread.
                                runOnUiThread(() -> Toast.makeText(VipCouponActivity.this,vipCouponBean.getMessage(),Toast.LENGTH_SHORT).show());
                            }
                        }
                })
                .setOnException(Throwable::printStackTrace)
                .post();
    }
}
