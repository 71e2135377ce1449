/*
 * Shows the list of time-based membership goods and starts payment for the one the user taps.
 * onCreateView inflates the layout, stores the preferences handle, binds a vertical RecyclerView
 * to VipTimeAdapter and calls geVipGoods. That call replaces timeList with the server's goods and
 * pushes them to the adapter on the UI thread. A tap calls checkPay with type 2 and the item
 * position: status 1 opens VipPayActivity directly, while any other status first shows the server
 * message in a dialog whose OK button opens the same screen. Both requests are asynchronous and
 * read the token from sharedPreferences, so onCreateView must set it before the first request.
 */
package com.sellelia.focusapp.vip.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.HttpResult;
import com.ejlchina.okhttps.OnCallback;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.vip.view.activity.VipPayActivity;
import com.sellelia.focusapp.vip.adapter.VipTimeAdapter;
import com.sellelia.focusapp.vip.bean.VipGoodsBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipTimeFragment extends Fragment {

    /**
     * Assigned in onCreateView before any request is sent, because both request methods read the
     * access token from it.
     */
    private SharedPreferences sharedPreferences;
    private ViewGroup root;
    private RecyclerView timeRecyclerView;
    private LinearLayout timeLinearLayout;
    private final static String TAG = "VipTimeFragment";
    private LinearLayout kongRoot;
    /**
     * Supplies the HTTP client, the endpoint URLs and the fallback token used when no token is
     * stored.
     */
    private final RequestUtil requestUtil = new RequestUtil();

    /**
     * Takes no arguments, so the fragment carries no bundle state.
     */
    public static VipTimeFragment newInstance() {
        return new VipTimeFragment();
    }

    /**
     * Holds the goods on screen. geVipGoods replaces it and checkPay indexes it by the tapped
     * position, so a position names the right item only while the list and the adapter hold the
     * same entries.
     */
    List<VipGoodsBean.DataDTO.TimeDTO> timeList=new ArrayList<>();
    VipTimeAdapter adapter;
    //获取会员商品
    private void geVipGoods() {
        // Falls back to the default token when the user has none stored, so the request always
        // carries an access-token header.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getGOODS())
                .addHeader("access-token", access_token)
                .setOnResponse(new OnCallback<HttpResult>() {
                    @Override
                    public void on(HttpResult result) {

                        // The body is parsed with Gson into VipGoodsBean. A status of 1 means the
                        // data holds the goods; any other status carries a message to show
                        // instead.
                        String body = result.getBody().toString();
                        Log.i("geVipGoodstime ", body);
                        VipGoodsBean vipGoodsBean = new Gson().fromJson(body, VipGoodsBean.class);
                        if (vipGoodsBean.getStatus() == 1) {
                            if (timeList.size() > 0) {
                                timeList.clear();
                            }
                            // Takes the server's list reference rather than copying into the old
                            // list, so later taps in checkPay index this new list.
                            timeList = vipGoodsBean.getData().getTime();
                            // The fragment may have been detached while the request ran. With no
                            // activity there is nowhere to post, so the screen is not updated,
                            // although timeList already holds the new data.
                            if (getActivity() == null) {
                                return;
                            }
                            // The adapter must be changed on the main thread, so the update is
                            // posted to the activity's UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("geVipGoods time",timeList.toString());
                                    adapter.setData(timeList);
                                }
                            });

                        } else {
                            // Kept final so the fallback lambda below can capture the message.
                            final String s = vipGoodsBean.getMessage();
                            // If the custom toast throws (for example on a thread without a
                            // Looper), a plain Toast is posted to the UI thread instead.
                            try {
                                MyToast.showModelToast(getActivity(), s);
                            }catch(Exception e){
                                final Activity activity = getActivity();
                                if (activity == null) return;
                                activity.runOnUiThread(() -> Toast.makeText(activity, s, Toast.LENGTH_SHORT).show());
                            }

                        }
                    }
                })
                .setOnException(new OnCallback<IOException>() {
                    @Override
                    public void on(IOException e) {
                        // Network failures are only printed. The list keeps what it held, which is
                        // empty on the first load.
                        e.printStackTrace();
                    }
                })
                .get();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        root = (ViewGroup) inflater.inflate(R.layout.fragment_vip_time, container,false);
        // Must be set before geVipGoods runs at the end of this method, since that call reads the
        // token from these preferences.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp",
                Context.MODE_PRIVATE);
        timeRecyclerView = root.findViewById(R.id.time_list);
        timeLinearLayout = root.findViewById(R.id.timeLinearLayout);
        kongRoot = root.findViewById(R.id.kong_root);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        timeRecyclerView.setLayoutManager(manager);

        // The adapter starts with the current timeList, which is empty on first creation, and is
        // refilled when geVipGoods returns.
        adapter=new VipTimeAdapter(getActivity());
        adapter.setData(timeList);
        timeRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new VipTimeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Type 2 marks time goods both in the check request and in the pay_type extra;
                // position indexes timeList.
                checkPay(2,position);
            }
        });
        //geVipGoods第一次获取会员商品状态
        geVipGoods();

        // Kept in root so onResume can ask for a new layout pass.
        return root;
    }

    //检测时候可以进入支付确认页面
    private void checkPay(int type,int position) {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getCHECK())
                .addHeader("access-token", access_token)
                .addBodyPara("type",type+"")
                .setOnResponse(new OnCallback<HttpResult>() {
                    @Override
                    public void on(HttpResult result) {
                        // Parsed with org.json rather than Gson, and only message and status are
                        // read. A missing field throws JSONException, which the catch below only
                        // prints, so no screen opens.
                        HttpResult.Body body = result .getBody();
                        try {
                            JSONObject jsonObject=new JSONObject(body .toString());
                            Log.i("TAG","checkPay: "+jsonObject.toString());
                            String message=jsonObject.getString("message");
                            // Status 1 lets the user go straight to payment. Any other status
                            // shows the server message in a confirmation dialog, whose OK button
                            // still leads to the same payment screen.
                            if (jsonObject.getInt("status")==1){
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent gotoPay = new Intent(getActivity(), VipPayActivity.class);
                                        // bao_type is set only when the goods name equals one of
                                        // the two string resources. For example, a name equal to
                                        // R.string.qingsong_bgtitle sends that string, and any
                                        // other name leaves the extra unset.
                                        if (timeList.get(position).getGoods_name().equals(getResources().getString(R.string.qingsong_bgtitle))){
                                            gotoPay.putExtra("bao_type", getResources().getString(R.string.qingsong_bgtitle));
                                        }else if (timeList.get(position).getGoods_name().equals(getResources().getString(R.string.qinfen_bgtitle))){
                                            gotoPay.putExtra("bao_type", getResources().getString(R.string.qinfen_bgtitle));
                                        }
                                        // The price arrives as a string and is parsed to a float,
                                        // so "19.9" becomes 19.9f. A non-numeric string throws
                                        // NumberFormatException here on the UI thread.
                                        gotoPay.putExtra("pay_price", Float.parseFloat(timeList.get(position).getPrice()));
                                        gotoPay.putExtra("pay_type", 2);
                                        gotoPay.getIntExtra("position", position);
                                        // When the item has no coupon, the literal text "null" is
                                        // sent instead, so the pay screen receives a string either
                                        // way.
                                        if (timeList.get(position).getCoupon()!=null){
                                            Log.i(TAG, "onClicdk: 9999999");
                                            gotoPay.putExtra("time_coupon",timeList.get(position).getCoupon());
                                        }else {
                                            Log.i(TAG, "onClicdk: 000000");
                                            gotoPay.putExtra("time_coupon","null");
                                        }
                                        // Passes the goods id so the payment screen can identify
                                        // which item is being bought.
                                        gotoPay.putExtra("good_id", timeList.get(position).getGoods_id());
                                        startActivity(gotoPay);
                                    }
                                });
                            }else {
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog cannot be cancelled, so the user has to pick
                                        // one of its two buttons to close it.
                                        Dialog dialog = MyDialog.nonCancelDialog(getActivity(),R.layout.dialog_topay);
                                        TextView titleTextView = dialog.findViewById(R.id.titleTextView);
                                        // Prefixing an empty string turns the message into text
                                        // even when the server sent an empty value.
                                        titleTextView.setText(""+message);
                                        TextView cancelButton = dialog.findViewById(R.id.cancelButton);
                                        TextView okButton = dialog.findViewById(R.id.okButton);
                                        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        okButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The dialog is closed first. The extras are then
                                                // built exactly as on the direct status-1 path, so a
                                                // change to one path must be mirrored in the other.
                                                dialog.dismiss();
                                                Intent gotoPay = new Intent(getActivity(), VipPayActivity.class);

                                                if (timeList.get(position).getGoods_name().equals(getResources().getString(R.string.qingsong_bgtitle))){
                                                    gotoPay.putExtra("bao_type", getResources().getString(R.string.qingsong_bgtitle));
                                                }else if (timeList.get(position).getGoods_name().equals(getResources().getString(R.string.qinfen_bgtitle))){
                                                    gotoPay.putExtra("bao_type", getResources().getString(R.string.qinfen_bgtitle));
                                                }
                                                gotoPay.putExtra("pay_price", Float.parseFloat(timeList.get(position).getPrice()));
                                                gotoPay.putExtra("pay_type", 2);
                                                gotoPay.getIntExtra("position", position);
                                                if (timeList.get(position).getCoupon()!=null){
                                                    Log.i(TAG, "onClicdk: 9999999");
                                                    gotoPay.putExtra("time_coupon",timeList.get(position).getCoupon());
                                                }else {
                                                    Log.i(TAG, "onClicdk: 000000");
                                                    gotoPay.putExtra("time_coupon","null");
                                                }
                                                gotoPay.putExtra("good_id", timeList.get(position).getGoods_id());
                                                startActivity(gotoPay);
                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            // A malformed response is only printed, and neither the dialog nor the
                            // payment screen is shown.
                            e.printStackTrace();
                        }
                    }
                })
                .setOnException(new OnCallback<IOException>() {
                    @Override
                    public void on(IOException e) {
                        e.printStackTrace();
                    }
                })
                .post();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Asks the whole fragment view to measure and lay out again each time the fragment returns
        // to the foreground.
        root.requestLayout();
    }
}
