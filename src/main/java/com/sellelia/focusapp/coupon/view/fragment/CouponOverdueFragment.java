/*
 * Shows a coupon list taken from the received section of the coupon response, fetched with the
 * stored access token. initData sets up the recycler view and adapter, registers with
 * ConponRefreshListener so that a fresh(true) signal fetches again, and makes the first request;
 * onDestroy removes that registration. The response is parsed with Gson, and the parsed list
 * replaces the lists field, which the rule dialog also reads by position. View changes are posted
 * with runOnUiThread and dropped when the fragment has no activity, and a non-success status shows
 * the server message as a toast.
 */
package com.sellelia.focusapp.coupon.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.ejlchina.okhttps.OnCallback;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.databinding.FragmentCouponOverdueBinding;
import com.sellelia.focusapp.home.adapter.ConponOverAdapter;
import com.sellelia.focusapp.home.listener.ConponRefreshListener;
import com.sellelia.focusapp.home.model.CouponBean;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//已过期
public class CouponOverdueFragment extends BaseFragment<FragmentCouponOverdueBinding> {

    /**
     * Created in initData; each non-empty fetched list is handed to it by getConponListData.
     */
    ConponOverAdapter adapter;
    //初始化
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    /**
     * Rows on screen, replaced wholesale by each successful fetch and indexed by adapter position
     * when a rule link is tapped, so it must stay the same list the adapter was given.
     */
    List<CouponBean.DataDTO.ReceivedDTO.ListDTO> lists = new ArrayList<>();
    //规则
    private Dialog ruleDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_overdue;
    }

    @Override
    protected void initView(View root) {

    }

    @Override
    protected void initData() {
        // Read by getConponListData for the token, so it has to be assigned before the first fetch
        // at the end of this method.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp",
                Context.MODE_PRIVATE);
        // One dialog serves every rule tap; its content view is set again each time it opens.
        ruleDialog = new Dialog(getActivity());
        // Registered before the first request and removed in onDestroy, so refresh signals reach
        // only a live fragment.
        ConponRefreshListener.addOnFreshListener(conponListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.couponOverRecyclerview.setLayoutManager(linearLayoutManager);
        adapter = new ConponOverAdapter(getContext());
        dataBindingUtil.couponOverRecyclerview.setAdapter(adapter);
        //查看规则
        adapter.setOnClickGuizeListener(new ConponOverAdapter.OnClickGuizeListener() {
            @Override
            public void onClickGuize(int position) {
                // Content is set on each tap, so the views found below belong to this showing;
                // back and outside touches are ignored, leaving the close icon as the only way to
                // dismiss it.
                ruleDialog.setContentView(R.layout.dialog_coupon_rule);
                // A color value of 0 is fully transparent, so only the layout's own background
                // shows.
                ruleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ruleDialog.setCancelable(false);
                ruleDialog.setCanceledOnTouchOutside(false);
                TextView ruTitleTextView = ruleDialog.findViewById(R.id.textView11);
                ruTitleTextView.setText("" + lists.get(position).getName());
                TextView explainTextView = ruleDialog.findViewById(R.id.text_content);
                // Explain text is HTML; Html.fromHtml decodes it, and joining with an empty string
                // keeps its plain String form, so tags and entities are resolved but no styling
                // remains.
                explainTextView.setText(""+Html.fromHtml(lists.get(position).getExplain()));

                ImageView dismissImageView = ruleDialog.findViewById(R.id.dismissImageView);
                dismissImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ruleDialog.dismiss();
                    }
                });
                ruleDialog.show();
            }
        });

        adapter.setOnItemClickListener(new ConponOverAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
            }
        });
        // First load when the view is set up; later loads come only from refresh signals.
        getConponListData();
    }

    /**
     * Kept in a field so the very same instance can be removed in onDestroy; a false flag is
     * ignored.
     */
    ConponRefreshListener.ConponListener conponListener = new ConponRefreshListener.ConponListener() {
        @Override
        public void fresh(boolean isFresh) {
            if (isFresh) {
                getConponListData();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConponRefreshListener.removeOnFreshListener(conponListener);
    }

    @Override
    protected void lazyLoad() {

    }

    //获取优惠券列表数据
    private void getConponListData() {
        // Falls back to the default token from RequestUtil when none has been saved.
        String access_token = sharedPreferences.getString("access_token",
                requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getCOUPON()).addHeader("access-token", access_token)
                .setOnResponse(new OnCallback<HttpResult>() {
                    @Override
                    public void on(HttpResult result) {
                        String bodys = result.getBody().toString();
                        Log.i("getConponListData", bodys);
                        // Status 1 is the success path; any other status carries a message that is
                        // shown to the user.
                        CouponBean couponBean = new Gson().fromJson(bodys, CouponBean.class);
                        if (couponBean.getStatus() == 1) {
                            if (lists.size() > 0) {
                                lists.clear();
                            }
                            // The field now points at the parsed list itself, after the old list
                            // was emptied.
                            lists = couponBean.getData().getReceived().getList();
                            for (CouponBean.DataDTO.ReceivedDTO.ListDTO listDTO : lists) {
                                Log.i("getcouponist", listDTO.toString());
                            }
                            if (lists.size() > 0) {
                                // The response can arrive after the fragment is detached;
                                // getActivity is then null and the update is skipped.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter receives the same list object that the rule
                                        // dialog indexes into.
                                        adapter.setData(lists);
                                        dataBindingUtil.noData.setVisibility(View.GONE);
                                        dataBindingUtil.couponOverdueLinearLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty list shows the no-data view and hides the list
                                        // container.
                                        dataBindingUtil.noData.setVisibility(View.VISIBLE);
                                        dataBindingUtil.couponOverdueLinearLayout.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } else {
                            // MyToast is tried first; if it throws, a plain Toast with the same
                            // message is posted on the UI thread, and nothing is shown when the
                            // activity is gone.
                            try {
                                MyToast.showModelToast(getActivity(), couponBean.getMessage());
                            } catch (Exception e) {
                                final Context context = getActivity();
                                if (context == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, couponBean.getMessage(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                })
                .setOnException(new OnCallback<IOException>() {
                    @Override
                    public void on(IOException e) {
                        // Network failures are only logged; the screen keeps whatever it showed
                        // before.
                        e.printStackTrace();
                    }
                }).get();
    }
}
