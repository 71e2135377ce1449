/*
 * Shows the list of training games from the server, and starts a game screen when a game is
 * tapped, but only if the user has a ring bound. sharedPreferences is set in initView and both
 * requests read their access token from it, so neither request may run before initView. initData
 * starts the user-info request, which fills isPlay, msg and ringCode, and it wires the adapter and
 * the tap handler. onResume fetches the game list again each time the fragment becomes visible.
 * Each network callback parses the JSON body and posts view changes to the UI thread through the
 * host activity, and does nothing once the fragment has no activity.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.databinding.FragmentTrainGroundBinding;
import com.sellelia.focusapp.train.adapter.TraingGroundAdapter;
import com.sellelia.focusapp.train.bean.TrainBeanV2;
import com.sellelia.focusapp.train.view.activity.ReadyGameBoxActivity;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainGroundFragment extends BaseFragment<FragmentTrainGroundBinding> {
    private static final String TAG = "TrainGroundFragment";
    /**
     * Created in initData; getTrain's UI callback calls setData on it, so a list response is only
     * shown once initData has run.
     */
    TraingGroundAdapter adapter;
    /**
     * Pointed at the response's list on each successful load; the tap handler indexes into it by
     * adapter position.
     */
    List<TrainBeanV2.DataDTO.TrainDTO> lists = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private RequestUtil requestUtil = new RequestUtil();
    /**
     * Taken from is_play in the user info; msg is filled from the server only when this is 0,
     * otherwise it is reset to empty.
     */
    private int isPlay = 1;
    private String msg = "";
    /**
     * Stays empty until the user info lists at least one ring serial; while it is empty, tapping a
     * game shows a toast instead of starting the game.
     */
    private String ringCode = "";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_ground;
    }

    @Override
    protected void initView(View view) {
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    private void getTrain() {
            // Falls back to requestUtil's default token when no access_token has been stored.
            String token_v2 = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
            requestUtil.http_v2.async(requestUtil.getEDUCATE()).addHeader("access-token", token_v2)
                    .setOnResponse(result ->  {
                        String repose = result.getBody().toString();
                        Log.i("getTrain_repose", repose);
                        try {
                            JSONObject jsonObject = new JSONObject(repose);
                            // Only status 1 counts as success here; any other status shows the
                            // server's message as a toast.
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("message");
                            if (status == 1) {
                                TrainBeanV2 bean = new Gson().fromJson(repose, TrainBeanV2.class);
                                // An empty train array switches to the no-data view instead of the
                                // list.
                                if (bean.getData().getTrain().size()>0){
                                    if (lists.size()>0){
                                        lists.clear();
                                    }
                                    // The field now refers to the response's list; the adapter
                                    // only receives it in the UI runnable below.
                                    lists = bean.getData().getTrain();
                                    // The response can arrive after the fragment has left its
                                    // activity; getActivity() is then null and the UI update is
                                    // skipped.
                                    if (getActivity()==null){
                                        return;
                                    }
                                    // Views may only be changed on the UI thread, so the update is
                                    // posted there.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Loaded state: hide the no-data and loading views and
                                            // show the list.
                                            dataBindingUtil.noData.setVisibility(View.GONE);
                                            dataBindingUtil.recyclerList.setVisibility(View.VISIBLE);
                                            dataBindingUtil.loadView.setVisibility(View.GONE);
                                            adapter.setData(lists);

                                        }
                                    });
                                }else {
                                    if (getActivity()==null){
                                        return;
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dataBindingUtil.noData.setVisibility(View.VISIBLE);
                                            dataBindingUtil.recyclerList.setVisibility(View.GONE);
                                            dataBindingUtil.loadView.setVisibility(View.GONE);
                                        }
                                    });

                                }

                            } else {
                                if (getActivity()==null){
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.showModelToast(getActivity(), msg);
                                    }
                                });
                            }

                        } catch (Exception exception) {
                            // A malformed body or a missing field is only printed, so the views
                            // stay as they were, including the loading view.
                            exception.printStackTrace();
                        }
                    }).setOnException(Throwable::printStackTrace).get();

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {
        // Runs asynchronously; ringCode is filled only when this response arrives, so a tap before
        // that is refused as if no ring were bound.
        requestUserInfo();
        // Vertical, not reversed, and scrolling is never switched off.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        dataBindingUtil.recyclerList.setLayoutManager(linearLayoutManager);
        adapter = new TraingGroundAdapter(getActivity());
        // The adapter starts with the current list, which may be empty; getTrain supplies the data
        // later.
        adapter.setData(lists);
        dataBindingUtil.recyclerList.setAdapter(adapter);
        adapter.setOnItemClickListener(new TraingGroundAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // a bound ring is required before a game can be started
                if (TextUtils.isEmpty(ringCode)){
                    MyToast.showModelToast(getActivity(),getResources().getString(R.string.no_ring_yang));

                }else {
                    // A static flag on RingOperator is set before the game screen opens; what it
                    // controls is decided in RingOperator.
                    RingOperator.isBaby = true;
                    Log.i(TAG, "onClicdk: " + lists.toString());
                    Intent intent = new Intent(getActivity(), ReadyGameBoxActivity.class);
                    // The game screen receives the tapped item's game_type plus the fixed values
                    // type 2 and courseType 1.
                    intent.putExtra("game_type",lists.get(position).getGame_type());
                    intent.putExtra("type",2);
                    intent.putExtra("courseType",1);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Loads the user profile and stores the play permission, its message and the bound ring serial
     * in fields; it updates no views.
     */
    private void requestUserInfo() {
        String token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
        // 获取用户信息

        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", token)
                .setOnResponse(result ->  {
                    JSONObject loginResult = null;
                    String repose = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: "+repose);
                    try {
                        loginResult = new JSONObject(repose);
                        int status =loginResult.getInt("status");
                        loginResult.getString("message");
                        // Any non-zero status is treated as success here, unlike getTrain, which
                        // requires exactly 1.
                        if (status != 0){
                            JSONObject jsonObject = loginResult.getJSONObject("data");
                            JSONObject userInfo = jsonObject.getJSONObject("userInfo");
                            // If is_play or equipment is missing, the exception skips the steps
                            // after it, so ringCode keeps its previous value.
                            try {
                                isPlay = userInfo.getInt("is_play");
                                Log.i(TAG, "requestUserInfo: isPlay:"+isPlay);
                                if (isPlay ==0){
                                    msg  = userInfo.getString("msg");
                                    Log.i(TAG, "requestUserInfo: msg:"+msg);
                                }else {
                                    msg = "";
                                    Log.i(TAG, "requestUserInfo: msg:"+msg);
                                }

                                JSONObject equipment = jsonObject.getJSONObject("equipment");
                                JSONArray brain = equipment.getJSONArray("brain");
                                if (brain!=null){
                                    ArrayList arrayList = DataOperator.transJsonArrToArrList(brain, "sn");
                                    // Each pass overwrites ringCode, so the last serial wins: with
                                    // two rings, the second one's sn is kept. An empty array
                                    // leaves ringCode unchanged.
                                    for (int i = 0;i<arrayList.size();i++){
                                        ringCode  = (String) arrayList.get(i);
                                    }
                                    Log.i(TAG, "requestUserInfo: ringCode:"+ringCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(Throwable::printStackTrace)
                .get();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reflects the server again after the user comes back
        // from a game.
        getTrain();
    }
}
