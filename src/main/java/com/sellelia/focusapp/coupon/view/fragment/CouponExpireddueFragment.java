/*
 * Shows the user's expired coupons in a vertical RecyclerView and lets each row open a rule popup
 * or send a claim request. initData reads the stored token, builds the list and dialog, and fires
 * a GET for the coupon data. Response callbacks hand their UI work to the Expired*Runnable classes
 * through runOnUiThread. The field lists is shared state: the GET replaces it, the runnables pass
 * it to the adapter, and the click handlers index into it by row position. A claim with status 1
 * starts a fresh GET through ExpiredToastReloadRunnable.
 */
package com.sellelia.focusapp.coupon.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.databinding.FragmentCouponExpiredBinding;
import com.sellelia.focusapp.home.adapter.ConponExpireAdapter;
import com.sellelia.focusapp.home.model.CouponBean;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponExpireddueFragment extends BaseFragment<FragmentCouponExpiredBinding> {


    /**
     * A single Dialog is reused for every rule popup, and its content view is reset on each click.
     */
    private Dialog ruleDialog;
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Package-private so that the runnables in this package can read these fields. lists starts
     * empty and holds the expired entries from the last successful load.
     */
    ConponExpireAdapter adapter;
    List<CouponBean.DataDTO.ReceivedDTO.ExpireListDTO> lists = new ArrayList<>();

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_expired;
    }

    @Override
    protected void initData() {
        // Both request methods read the token from this preferences file, so initData must run
        // before either of them.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Activity.MODE_PRIVATE);
        ruleDialog = new Dialog(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.couponexipiredRecyclerview.setLayoutManager(manager);
        adapter = new ConponExpireAdapter(getContext());
        dataBindingUtil.couponexipiredRecyclerview.setAdapter(adapter);
        adapter.setOnClickGuizeListener(new ConponExpireAdapter.OnClickGuizeListener() {
            @Override
            public void onClickGuize(int position) {
                // Setting the content view on every click replaces the previous layout, so the
                // views found below and the dismiss listener belong to this popup only.
                ruleDialog.setContentView(R.layout.dialog_coupon_rule);
                ruleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The popup ignores the back key and outside touches, so the dismiss image is its
                // only way to close.
                ruleDialog.setCancelable(false);
                ruleDialog.setCanceledOnTouchOutside(false);
                TextView titleText = (TextView) ruleDialog.findViewById(R.id.textView11);
                // position is the adapter row, and it matches lists because the adapter was given
                // this same list in ExpiredShowListRunnable.
                titleText.setText(lists.get(position).getName() + "");
                TextView content = (TextView) ruleDialog.findViewById(R.id.text_content);
                // The explanation is parsed as HTML, and the resulting text is shown.
                content.setText(Html.fromHtml(lists.get(position).getExplain()) + "");
                ImageView dismiss = (ImageView) ruleDialog.findViewById(R.id.dismissImageView);
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ruleDialog.dismiss();
                    }
                });
                ruleDialog.show();
            }
        });
        adapter.setOnItemClickListener(new ConponExpireAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                toGetConpon(position);
            }
        });
        getConponListData();
    }

    @Override
    protected void initView(View view) {

    }

    private void toGetConpon(int position) {
        // Uses the saved access_token, or requestUtil.DEFAULT_TOKEN() when none is stored.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // Sends a POST to the same coupon endpoint as the list load, adding the row's
        // coupon_category_id as a body field.
        requestUtil.http.async(requestUtil.getCOUPON())
                .addHeader("access-token", token)
                .addBodyPara("coupon_category_id", lists.get(position).getCoupon_category_id() + "")
                .setOnResponse(result -> {
                    HttpResult.Body body = result.getBody();

                    try {
                        // A non-JSON body or a missing message or status key throws JSONException,
                        // which is only printed, so the user sees nothing.
                        JSONObject json = new JSONObject(body.toString());
                        Log.i("TAG", "qieHuanBaby: " + json.toString());
                        String message = json.getString("message");
                        int status = json.getInt("status");
                        // Status 1 shows the message and reloads the list; any other status shows
                        // the message only.
                        if (status == 1) {
                            // A detached fragment has no activity, so the result is dropped
                            // instead of being posted to the UI.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new ExpiredToastReloadRunnable(this, message));

                        } else {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new ExpiredToastRunnable(this, message));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException(e -> {
                    e.printStackTrace();
                }).post();
    }


    /**
     * Package-private and final so that ExpiredToastReloadRunnable can call it to reload.
     */
    final void getConponListData() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // Sends a plain GET on the coupon endpoint with only the token header.
        requestUtil.http.async(requestUtil.getCOUPON())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("getcoupepose", body);
                    // For example, a body with status 1 and two entries in
                    // data.received.expireList leads to the list view, while an empty expireList
                    // leads to the empty view.
                    CouponBean couponBean = new Gson().fromJson(body, CouponBean.class);
                    if (couponBean.getStatus() == 1) {
                        // Empties the old list object before the field is pointed at the server's
                        // list.
                        if (lists.size() > 0) {
                            lists.clear();
                        }
                        lists = couponBean.getData().getReceived().getExpireList();
                        if (lists.size() > 0) {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new ExpiredShowListRunnable(this));
                        } else {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new ExpiredShowEmptyRunnable(this));
                        }

                    } else {
                        // This branch runs on the HTTP thread, so the message is shown on the UI
                        // thread. If the styled toast fails, a plain Toast is shown instead.
                        Activity activity = getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(() -> {
                            try {
                                MyToast.showModelToast(activity, couponBean.getMessage());
                            } catch (Exception e) {
                                Toast.makeText(activity, couponBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).setOnException(e -> {
                    // Network failures are only printed, and the screen keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }).get();
    }
}
