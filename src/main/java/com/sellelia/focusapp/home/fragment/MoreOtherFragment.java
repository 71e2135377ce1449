/*
 * Shows one category of courses in a two-column grid, where the category is an integer type fixed
 * when the fragment is created. getData reads the saved token, GETs the search endpoint filtered
 * by that type, and on success swaps the returned list into the adapter on the UI thread; any
 * other status shows the server message. Tapping a cell opens CourseMindFulActivity with that
 * course's id, free-identity list and name. While the fragment exists it also listens to
 * ZhengnianPageListener and fetches again on every refresh for a page other than 0, and it
 * unregisters in onDestroy.
 */
package com.sellelia.focusapp.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.HomeCustomGridManager;
import com.sellelia.focusapp.course.view.activity.CourseMindFulActivity;
import com.sellelia.focusapp.databinding.MoreOtherFragmentBinding;
import com.sellelia.focusapp.home.adapter.MedOtherAdapter;
import com.sellelia.focusapp.home.model.MoreMedBean;
import com.sellelia.focusapp.home.model.OtherBean;
import com.sellelia.focusapp.listener.ZhengnianPageListener;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

public class MoreOtherFragment extends BaseFragment<MoreOtherFragmentBinding> {

    private static final String TAG = "MoreOtherFragment";
    private final RequestUtil requestUtil = new RequestUtil();
   List<OtherBean.DataDTO> dataLists = new ArrayList<>();
   MedOtherAdapter medOtherAdapter;

    /**
     * Assigned only inside getData, so it stays null until getData has run once.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Sent to the server as the course_type query value.
     */
    private int type;
    /**
     * The type is kept in the arguments as well as the field, so a fragment the system recreates
     * keeps its type.
     */
    public static MoreOtherFragment getInstance(int type_other) {
        MoreOtherFragment moreOtherFragment = new MoreOtherFragment();
        moreOtherFragment.type = type_other;
        Bundle args = new Bundle();
        args.putInt("type_other", type_other);
        moreOtherFragment.setArguments(args);
        return moreOtherFragment;
    }
    private void getRecommendData() {
        String token =  sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getRECOMMEND()).addHeader("access-token",token).setOnResponse(result -> {
           String ress =  result.getBody().toString();
            Log.i(TAG, "getRecomendData: "+ress);
            try {
                JSONObject jsonObject = new JSONObject(ress);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                if (status == 1) {

                    MoreMedBean recommendBean = new Gson().fromJson(ress,MoreMedBean.class);
                } else  {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(getActivity(),message);
                        }
                    });

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> e.printStackTrace()).get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Passing the field as the default keeps its current value when the key is absent; the
            // stored value is what a recreated fragment has, since only arguments survive
            // recreation.
            type = getArguments().getInt("type_other", type);
        }
        Log.i(TAG, "onCreated: "+type);
    }
    private void getData() {
        // Uses the application context, so loading the token does not depend on the fragment being
        // attached.
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        String token =  sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The type is added as a query string, for example type 3 gives the search path followed
        // by "?course_type=3".
        requestUtil.http_v2.async(requestUtil.getSEARCH()+"?course_type="+type).addHeader("access-token",token).setOnResponse(result -> {
            String ress =  result.getBody().toString();
            Log.i(TAG, "getData: "+ress);
            try {
                JSONObject jsonObject = new JSONObject(ress);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                if (status == 1) {

                    // Parsed a second time with Gson only after the manual JSON check has
                    // confirmed status 1.
                    OtherBean otherBean = new Gson().fromJson(ress,OtherBean.class);
                    if (dataLists.size()>0){
                        dataLists.clear();
                    }
                    // The field now points at the response list, which the click handler also
                    // reads, so a tapped position maps to the item the adapter was given.
                    dataLists = otherBean.getData();
                    // The activity is captured once and null-checked, because a detached fragment
                    // would otherwise fail inside runOnUiThread.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result skips setData, so the grid keeps whatever it showed
                            // before.
                            if (dataLists.size()>0)
                            {
                                medOtherAdapter.setData(dataLists);
                            }
                        }
                    });
                } else  {
                    // Non-1 statuses show the server message; a detached fragment skips the toast.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(activity,message);
                        }
                    });

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> e.printStackTrace()).get();
    }
    @Override
    protected void initView(View view) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_other_fragment;
    }

    @Override
    protected void initData() {
        Log.i(TAG, "initView: "+type);
        // Two columns per row.
        HomeCustomGridManager recommendGridManager = new HomeCustomGridManager(getActivity(),2);

        dataBindingUtil.medOtherRecycler.setLayoutManager(recommendGridManager);
        medOtherAdapter = new MedOtherAdapter(getActivity());
        medOtherAdapter.setData(dataLists);
        dataBindingUtil.medOtherRecycler.setAdapter(medOtherAdapter);
        medOtherAdapter.setOnItemClickListener(new MedOtherAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Reset to false before every course launch from this grid.
                RingOperator.isBaby = false;
                Intent intent = new Intent(getActivity(), CourseMindFulActivity.class);
                // The activity receives the course id as "mind_id", its free_identity values as a
                // string list and its name, all taken from the list at tap time.
                intent.putExtra("mind_id",dataLists.get(position).getId());
                intent.putStringArrayListExtra("free_identity", (ArrayList<String>) dataLists.get(position).getFree_identity());
                intent.putExtra("name",dataLists.get(position).getName());
                startActivity(intent);
                Log.i(TAG, "medOtherAdapter onclick: "+dataLists.get(position).getId());
            }
        });
        // The first fetch starts only after the adapter exists, because the response callback
        // calls setData on it.
        getData();
        // Registered after the first fetch and removed in onDestroy, so refreshes reach this
        // fragment only during its lifetime.
        ZhengnianPageListener.addOnPageFreshListener(pageStartListener);
    }

    ZhengnianPageListener.PageStartListener pageStartListener = new ZhengnianPageListener.PageStartListener() {
        @Override
        public void toFresh(int currentPage, boolean isFresh) {
            // Page 0 is skipped; a refresh for any other page, for example page 2, refetches this
            // category.
            if (currentPage!=0){
              getData();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZhengnianPageListener.removeOnPageFreshListener(pageStartListener);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void lazyLoad() {


    }
}
