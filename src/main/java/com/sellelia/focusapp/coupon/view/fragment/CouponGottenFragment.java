/*
 * Lists the coupons that data.available returns in a vertical RecyclerView, with a rule popup and
 * a claim request per row. initData reads the token, creates the dialog and a
 * ConponRefreshListener, wires the adapter callbacks, and starts a GET. Callbacks post their view
 * changes through the Gotten*Runnable classes. The shared field lists is replaced by each
 * successful load and indexed by row position in both click handlers. A claim with status 1
 * notifies the refresh listener and reloads through GottenToastRefreshRunnable.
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
import com.sellelia.focusapp.databinding.FragmentCouponGottenBinding;
import com.sellelia.focusapp.home.adapter.ConponGottenAdapter;
import com.sellelia.focusapp.home.listener.ConponRefreshListener;
import com.sellelia.focusapp.home.model.CouponBean;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponGottenFragment extends BaseFragment<FragmentCouponGottenBinding> {


    private static final String TAG = "CouponGottenFragment";
    private Dialog ruleDialog;

    /**
     * Created in initData and used only by GottenToastRefreshRunnable, which calls toFresh(true)
     * after a successful claim.
     */
    ConponRefreshListener conponRefreshListener;
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Package-private so that the runnables in this package can reach the adapter and the current
     * list.
     */
    ConponGottenAdapter adapter;
    List<CouponBean.DataDTO.AvailableDTO> lists = new ArrayList<>();

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_gotten;
    }

    @Override
    protected void initData() {
        // The token for both requests is read from this preferences file, so initData must come
        // first.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Activity.MODE_PRIVATE);
        ruleDialog = new Dialog(getActivity());
        conponRefreshListener = new ConponRefreshListener(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.coupongottenRecyclerview.setLayoutManager(manager);
        adapter = new ConponGottenAdapter(getContext());
        dataBindingUtil.coupongottenRecyclerview.setAdapter(adapter);
        adapter.setOnClickGuizeListener(new ConponGottenAdapter.OnClickGuizeListener() {
            @Override
            public void onClickGuize(int position) {
                // Each click sets a fresh content view, so the title, text and dismiss listener
                // found below always refer to the current popup.
                ruleDialog.setContentView(R.layout.dialog_coupon_rule);
                ruleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Back presses and outside touches are ignored, and only the dismiss image closes
                // the popup.
                ruleDialog.setCancelable(false);
                ruleDialog.setCanceledOnTouchOutside(false);
                TextView titleText = (TextView) ruleDialog.findViewById(R.id.textView11);
                // position indexes lists, which is the same list object the adapter received in
                // GottenShowListRunnable.
                titleText.setText("" + lists.get(position).getName());
                TextView content = (TextView) ruleDialog.findViewById(R.id.text_content);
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
        adapter.setOnItemClickListener(new ConponGottenAdapter.OnItemClickListener() {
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
        // Logs the category id that will be sent, which is read from the same entry the request
        // uses.
        Log.i(TAG, "toGetConpon: " + lists.get(position).getCoupon_category_id());
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // Sends a POST to the coupon endpoint carrying the row's coupon_category_id, while the
        // list load uses GET on that endpoint.
        requestUtil.http.async(requestUtil.getCOUPON())
                .addHeader("access-token", token)
                .addBodyPara("coupon_category_id", lists.get(position).getCoupon_category_id() + "")
                .setOnResponse(result -> {
                    HttpResult.Body body = result.getBody();

                    try {
                        // An unparsable body or a missing message or status key ends in a printed
                        // JSONException and no toast.
                        JSONObject json = new JSONObject(body.toString());
                        Log.i("TAG", "qieHuanBaby: " + json.toString());
                        String message = json.getString("message");
                        int status = json.getInt("status");
                        // Status 1 shows the message, notifies the refresh listener and reloads;
                        // any other status only shows the message.
                        if (status == 1) {
                            // Without an attached activity there is nowhere to post the UI work,
                            // so the response is dropped.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new GottenToastRefreshRunnable(this, message));
                        } else {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new GottenToastRunnable(this, message));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).setOnException(e -> {
                    e.printStackTrace();
                }).post();
    }

    /**
     * Package-private and final so that GottenToastRefreshRunnable can call it to reload.
     */
    final void getConponListData() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getCOUPON())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("getcoupon repose", body);
                    // For example, status 1 with three entries in data.available leads to the list
                    // view, and with none to the empty view; any other status shows the server
                    // message.
                    CouponBean couponBean = new Gson().fromJson(body, CouponBean.class);
                    if (couponBean.getStatus() == 1) {
                        // Empties the old list object, then the field is replaced by the list
                        // parsed from this response.
                        if (lists.size() > 0) {
                            lists.clear();
                        }
                        lists = couponBean.getData().getAvailable();
                        if (lists.size()>0){
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new GottenShowListRunnable(this));
                        }else {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new GottenShowEmptyRunnable(this));
                        }
                    } else {
                        // The toast is shown on the UI thread; if the styled toast fails, it falls
                        // back to a plain Toast.
                        final Activity activity = getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(() -> {
                            try {
                                MyToast.showModelToast(activity, couponBean.getMessage());
                            }catch (Exception e){
                                Toast.makeText(activity, couponBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).setOnException(e -> {
                    // Network failures are only printed and leave the displayed list unchanged.
                    e.printStackTrace();
                }).get();
    }


}
