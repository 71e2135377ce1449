/*
 * Shows a list of VIP "home" goods loaded from a server and, when one is tapped, checks with the
 * server before opening the payment screen. onCreateView sets up the RecyclerView and adapter,
 * then calls geVipGoods, which fetches the goods asynchronously, replaces homesList and passes it
 * to the adapter on the UI thread. A tap calls checkPay with type 1 and the row position. If the
 * server returns status 1, VipPayActivity opens at once; otherwise a dialog shows the server
 * message and opens the same screen only if the user confirms. homesList is shared by the loading
 * path and the click path, and both requests read the token from preferences set up in
 * onCreateView.
 */
package com.sellelia.focusapp.vip.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.vip.adapter.VipFamilyAdapter;
import com.sellelia.focusapp.vip.bean.VipGoodsBean;
import com.sellelia.focusapp.vip.view.activity.VipPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network callback checks getActivity() before touching the UI, so a response that arrives
 * after the fragment detaches is dropped without an update.
 */
public class VipFamilyFragment extends Fragment {
    private static final String TAG = "VipFamilyFragment";
    /**
     * Assigned in onCreateView; geVipGoods and checkPay read the token from it, so neither may run
     * before onCreateView.
     */
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();
    private LinearLayout vipLinearLayout;
    /**
     * Starts empty and is replaced by the server's list after a successful load; click handling
     * indexes it by adapter position.
     */
    List<VipGoodsBean.DataDTO.HomeDTO> homesList = new ArrayList<>();
    private RecyclerView familyRecyclerView;
    VipFamilyAdapter adapter;
    private ViewGroup root;
    private LinearLayout kongRoot;
    public static VipFamilyFragment newInstance() {
        return new VipFamilyFragment();
    }

    private void geVipGoods() {

        // With no saved "access_token", the request uses RequestUtil's default token instead.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        requestUtil.http.async(requestUtil.getGOODS())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    // The whole response body is parsed with Gson into VipGoodsBean; UI work from
                    // this handler is posted with runOnUiThread.
                    final String resString = result.getBody().toString();
                    Log.i("geVipGoods ", resString);
                    Gson gson = new Gson();
                    VipGoodsBean bean =
                            gson.fromJson(resString, VipGoodsBean.class);

                    // A status of 1 counts as success; any other status shows the server's message
                    // instead of updating the list.
                    if (bean.getStatus() == 1) {
                        // The old list object is emptied in place before the field points at the
                        // list from the response, and the adapter only receives the new list
                        // through setData below.
                        if (homesList.size() > 0) {
                            homesList.clear();
                        }
                        homesList = bean.getData().getHome();
                        // homesList has already been replaced at this point, so a detached
                        // fragment keeps the new data but skips the adapter update.
                        if (getActivity()==null)return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setData(homesList);
                                Log.i("geVipGoods home", homesList.toString());

                            }
                        });
                    } else {

                        // If the custom toast throws, the catch block falls back to a standard
                        // Toast with the same message.
                        try {
                            MyToast.showModelToast(getActivity(), bean.getMessage());
                        } catch (Exception e) {
                            // The callback runs off the main thread, so the plain Toast is
                            // posted to the UI thread of the attached activity.
                            final Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(() -> Toast.makeText(activity, bean.getMessage(), Toast.LENGTH_SHORT).show());
                        }

                    }

                })
                .setOnException(e -> {

                    // A failed request is only printed; the list and adapter keep whatever they
                    // already held.
                    e.printStackTrace();
                })
                .get();
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Kept in a field so onResume can request a new layout pass on it.
        root= (ViewGroup) inflater.inflate(R.layout.fragment_vip_family, container, false);


        // The preferences must exist before geVipGoods runs at the end of this method, because the
        // request reads the token from them.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp",
                Context.MODE_PRIVATE);
        vipLinearLayout = root.findViewById(R.id.vipLinearLayout);
        kongRoot=root.findViewById(R.id.konghome_root);
        familyRecyclerView = root.findViewById(R.id.family_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        familyRecyclerView.setLayoutManager(layoutManager);
        adapter = new VipFamilyAdapter(getActivity());
        // On first creation the list is still empty, so the list starts with no rows until the
        // load finishes.
        adapter.setData(homesList);
        familyRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VipFamilyAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Type 1 is sent to the check request, and the tapped position is later used to
                // look up the item in homesList.
                checkPay(1, position);
            }
        });
        // Called last because its response handler calls adapter.setData, which needs the adapter
        // created above.
        geVipGoods();
        return root;

    }
    private void checkPay( int type, int position) {

        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        requestUtil.http.async(requestUtil.getCHECK())
                .addHeader("access-token", token)
                .addBodyPara("type", type + "")
                .setOnResponse(result -> {
                    HttpResult.Body body = result.getBody();
                    JSONObject jObject = null;
                    try {
                        jObject = new JSONObject(body.toString());
                        Log.i("TAG", "checkPay: " + jObject.toString());
                        // The message is read before the status; a missing key throws
                        // JSONException, which the catch below prints, so nothing opens.
                        String messgae = jObject.getString("message");
                        int status = jObject.getInt("status");
                        // Status 1 opens the payment screen directly; any other status first asks
                        // the user through a dialog.
                        if (status == 1) {
                            if (getActivity()==null)return;
                           getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // position indexes homesList as it stands when this runnable
                                    // runs, not when the tap happened.
                                    Log.i("VipFamilyFragment","onCdlick: "+position+"__"+homesList.get(position).getPrice());
                                    Intent intent = new Intent(getActivity(), VipPayActivity.class);
                                    // The goods name is compared with three string resources to
                                    // choose bao_type; if none match, the intent carries no
                                    // bao_type extra.
                                    if (homesList.get(position).getGoods_name().equals(getResources().getString(R.string.mouth_bgtitle))) {
                                        intent.putExtra("bao_type", getResources().getString(R.string.mouth_bao));
                                    } else if (homesList.get(position).getGoods_name().equals(getResources().getString(R.string.year_bgtitle))) {
                                        intent.putExtra("bao_type", getResources().getString(R.string.year_bao));
                                    } else if (homesList.get(position).getGoods_name().equals(getResources().getString(R.string.jidu_bgtitle))) {
                                        intent.putExtra("bao_type", getResources().getString(R.string.jidu_bao));
                                    }
                                    // The price string is parsed to a float, e.g. "19.9" becomes
                                    // 19.9f; a non-numeric price throws NumberFormatException
                                    // here.
                                    intent.putExtra("pay_price", Float.parseFloat(homesList.get(position).getPrice()));
                                    intent.putExtra("pay_type", 1);
                                    // A missing coupon is sent as the literal string "null" rather
                                    // than left out, so the receiving screen always finds a
                                    // family_coupon extra.
                                    if (homesList.get(position).getCoupon() != null) {
                                        Log.i("VipFamilyFragment", "onClicdk: 111");
                                        intent.putExtra("family_coupon", homesList.get(position).getCoupon());
                                    } else {
                                        Log.i("VipFamilyFragment", "onClicdk: 2222");
                                        intent.putExtra("family_coupon", "null");
                                    }
                                    // The position and goods id travel with the intent along with
                                    // the price, package type and pay_type 1.
                                    intent.putExtra("position",position);
                                    intent.putExtra("good_id",homesList.get(position).getGoods_id());
                                    startActivity(intent);

                                }
                            });
                        } else
                        {
                            if (getActivity()==null)return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //自定义弹窗
                                    Dialog dialog = MyDialog.nonCancelDialog(getActivity(),R.layout.dialog_topay);
                                    // The dialog title shows the server's message for the non-1
                                    // status.
                                    TextView titleTv=dialog.findViewById(R.id.titleTextView);
                                    titleTv.setText(""+messgae);
                                    // Cancel only dismisses the dialog, so no payment screen
                                    // opens.
                                    TextView cancalBtn=dialog.findViewById(R.id.cancelButton);
                                    TextView okBtn=dialog.findViewById(R.id.okButton);
                                    cancalBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    okBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirming dismisses the dialog and then builds the
                                            // same intent as the status 1 branch, from the same
                                            // position in homesList.
                                            dialog.dismiss();
                                            Intent intent = new Intent(getActivity(), VipPayActivity.class);
                                            if (homesList.get(position).getGoods_name().equals(getResources().getString(R.string.mouth_bgtitle))) {
                                                intent.putExtra("bao_type", getResources().getString(R.string.mouth_bao));
                                            } else if (homesList.get(position).getGoods_name().equals(getResources().getString(R.string.year_bgtitle))) {
                                                intent.putExtra("bao_type", getResources().getString(R.string.year_bao));
                                            } else if (homesList.get(position).getGoods_name().equals(getResources().getString(R.string.jidu_bgtitle))) {
                                                intent.putExtra("bao_type", getResources().getString(R.string.jidu_bao));
                                            }
                                            intent.putExtra("pay_price", Float.parseFloat(homesList.get(position).getPrice()));
                                            intent.putExtra("pay_type", 1);
                                            if (homesList.get(position).getCoupon() != null) {
                                                Log.i("VipFamilyFragment", "onClicdk: 111");
                                                intent.putExtra("family_coupon", homesList.get(position).getCoupon());
                                            } else {
                                                Log.i("VipFamilyFragment", "onClicdk: 2222");
                                                intent.putExtra("family_coupon", "null");
                                            }
                                            intent.putExtra("position",position);
                                            intent.putExtra("good_id",homesList.get(position).getGoods_id());
                                            startActivity(intent);
                                        }
                                    });
                                    dialog.show();
                                }
                            });


                        }
                    } catch (JSONException e) {
                        // A malformed JSON body is only printed, and no screen or dialog is shown.
                        e.printStackTrace();
                    }


                })
                .setOnException(Throwable::printStackTrace)

                .post();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the root view to be measured and laid out again each time the fragment resumes.
        root.requestLayout();

    }
}
