/*
 * Fetches a list of training systems from the server and shows it in a RecyclerView. On success, a
 * row tap opens TrainSystemAttActivity with that row's id. initView loads the app's
 * SharedPreferences and initData builds the layout manager and adapter over the shared lists
 * field. onResume then calls getTrain every time, which reads both, so they must exist before the
 * first resume. getTrain parses the response on the callback thread and posts every view change
 * and adapter update through runOnUiThread.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.AHttpTask;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.view.activity.TrainSystemAttActivity;
import com.sellelia.focusapp.train.adapter.TrainSystemAdapter;
import com.sellelia.focusapp.train.bean.TrainBeanV2;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.sellelia.focusapp.databinding.FragmentTrainSystemBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrainSystemFragment extends BaseFragment<FragmentTrainSystemBinding> {

    private static final String TAG = "TrainSystemFragment";
    /**
     * Shared by the adapter, the click handler and getTrain. A successful fetch replaces the
     * reference, so the adapter only sees new rows after setData is called again.
     */
    List<TrainBeanV2.DataDTO.SystemDTO> lists = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private RequestUtil requestUtil = new RequestUtil();
    TrainSystemAdapter adapter;

    private void getTrain() {
        // Falls back to requestUtil.DEFAULT_TOKEN() when no access_token has been saved yet.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        AHttpTask aHttpTask = requestUtil.http_v2.async(requestUtil.getEDUCATE())
                .addHeader("access-token", token);

        aHttpTask.setOnResponse(result -> {
            String res = result.getBody().toString();
            Log.i("getTrain_repose",res);
            try {
                JSONObject jsonObject = new JSONObject(res);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                // Only status 1 counts as success. Any other status shows the server's message as
                // a toast and leaves the views as they are.
                if (status == 1) {
                    TrainBeanV2 trainBean = new Gson().fromJson(res, TrainBeanV2.class);
                        // An empty system array takes the else branch and shows the noData view
                        // instead of an empty list.
                        if (trainBean.getData().getSystem().size() > 0) {

                            if (lists.size() > 0) {
                            lists.clear();
                            }

                            lists = trainBean.getData().getSystem();
                                                      // The response can arrive after the fragment is
                                                      // detached, when getActivity() returns null. The UI
                                                      // update is then skipped, but lists has already been
                                                      // replaced.
                                                      if(getActivity()==null){
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Hides both the empty and loading views and reveals the list
                                    // in one step, so only one of the three is visible.
                                    dataBindingUtil.noData.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerList.setVisibility(View.VISIBLE);
                                    dataBindingUtil.loadView.setVisibility(View.GONE);

                                    adapter.setData(lists);
                                }
                            });
                    } else {
                         if(getActivity()==null){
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

                  if(getActivity()==null){
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(getActivity(), message);
                                }
                            });
                }

            } catch (Exception e) {
                // A parse failure, such as a missing status or message key, is only logged. The
                // loading view stays visible because no branch ran.
                e.printStackTrace();
            }
        }).setOnException(e -> {
            // Network failures are logged only, so the screen stays in its loading state.
            e.printStackTrace();
        }).get();
    }

    @Override
    protected void initView(View view) {
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        // canScrollVertically always returns true, so the list scrolls even when it is nested.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        dataBindingUtil.recyclerList.setLayoutManager(layoutManager);

        adapter = new TrainSystemAdapter(getActivity());
        adapter.setData(lists);
        dataBindingUtil.recyclerList.setAdapter(adapter);

        adapter.setOnItemClickListener(new TrainSystemAdapter.OnItemClickListener() {
            @Override
            public void onClick(int id) {
                Intent intent = new Intent(TrainSystemFragment.this.getActivity(), TrainSystemAttActivity.class);
                // The value passed to onClick is used as a position into lists, and the item's own
                // getId() becomes the "id" extra.
                intent.putExtra("id",lists.get(id).getId());
                Log.i(TAG, "onClickd: "+lists.get(id).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_system;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, including each return from TrainSystemAttActivity.
        getTrain();
        Log.i(TAG, "onResumed: 222");
    }
}
