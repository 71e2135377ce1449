/*
 * Fetches the mindfulness course list from the course endpoint and shows it in a vertical
 * RecyclerView, refetching on every onResume. The calls depend on order: initView must load the
 * preferences and initData must create the adapter before getCourse runs, because getCourse uses
 * both. The request sends the stored access token, or the helper's default token, in the
 * access-token header. Status 1 replaces the list and hands it to the adapter at position 0. Any
 * other status shows the server's message. Request exceptions show a generic failure toast. Item
 * clicks tell the adapter which position should load its image.
 */
package com.sellelia.focusapp.course.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.adapter.CourseMindFulAdapter;
import com.sellelia.focusapp.course.bean.CourseMindFulBean;
import com.sellelia.focusapp.databinding.FragmentCourseMindfulBinding;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseMindFulFragment extends BaseFragment<FragmentCourseMindfulBinding> {
    private static final String TAG = "CourseSpecificFragment";
    /**
     * Starts empty so the adapter has a valid list before any response arrives. Each successful
     * fetch replaces it rather than appending to it.
     */
    List<CourseMindFulBean.DataDTO.MindfulListDTO> mindfulListDTOList = new ArrayList<>();
    CourseMindFulAdapter   adapter;
    private SharedPreferences sharedPreferences;
    /**
     * Nothing in this class changes this value, so every setData call passes 0.
     */
    int defaultLoadPostion = 0;
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResdudme: onresume");
       // Refetching here keeps the list current after the user returns to the screen.
       getCourse();
    }
    private final RequestUtil requestUtil = new RequestUtil();
    //获取课程数据
    private void getCourse() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);//显示加载的loading
        // The helper's default token is used when no access_token has been saved, so the header is
        // always sent.
        String accessToken =sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getCOURSE()).
                addHeader("access-token", accessToken)
                .setOnResponse((result) -> {
                    String repose = result.getBody().toString();
                    Log.i("v2-getCourse repose",repose );
                    Gson gson = new Gson();
                    // Gson maps the body onto the bean. Status 1 means success. Any other value is
                    // treated as an error whose message is shown to the user.
                    CourseMindFulBean courseBean = gson.fromJson(repose, CourseMindFulBean.class);
                    if (courseBean.getStatus() == 1) {
                        // The field is reassigned on the callback thread before the post, so the
                        // Runnable below reads the new list.
                        mindfulListDTOList = courseBean.getData().getMindfulList();
                        // Returning while detached drops the result and leaves the loading view
                        // visible.
                        if (getActivity()==null)return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);//隐藏加载的loading
                                 // An empty list hides the RecyclerView. For example, 3 items are
                                 // passed to the adapter with position 0 and the list is made
                                 // visible.
                                 if (mindfulListDTOList.size()>0){
                                     adapter.setData(mindfulListDTOList,defaultLoadPostion);
                                     dataBindingUtil.recyclerList.setVisibility(View.VISIBLE);
                                 }else {
                                     dataBindingUtil.recyclerList.setVisibility(View.GONE);
                                 }
                            }
                        });
                    }else {
                        // View.post hides the loading view on the UI thread without needing the
                        // activity.
                        dataBindingUtil.loadView.post(() -> dataBindingUtil.loadView.setVisibility(View.GONE));//隐藏加载的loading
                        // If the custom toast throws on this thread, a plain Toast is posted to
                        // the UI thread instead.
                        try {
                             MyToast.showModelToast(getActivity(),courseBean.getMessage());
                        } catch (Exception e) {
                            Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(() -> Toast.makeText(activity, courseBean.getMessage(), Toast.LENGTH_SHORT).show());
                        }
                    }
                })
                //请求结果异常的返回
                .setOnException((e) -> {
                    // On a request failure the loading view is hidden and the toast is shown, but
                    // only while the fragment still has an activity.
                    e.printStackTrace();
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(() -> {
                        dataBindingUtil.loadView.setVisibility(View.GONE);//隐藏加载的loading
                        Toast.makeText(activity, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    });
                })
                .get();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_mindful;
    }


    @Override
    protected void initView(View view) {
        // This reads the app's private preferences file, where the access token is stored.
        // getCourse needs it.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.recyclerList.setLayoutManager(layout);
        // The adapter starts with the current, initially empty, list. getCourse later calls
        // setData on this same instance.
        adapter = new CourseMindFulAdapter(getActivity());
        adapter.setData(mindfulListDTOList,defaultLoadPostion);
        dataBindingUtil.recyclerList.setAdapter(adapter);
        dataBindingUtil.recyclerList.addRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                Log.i(TAG, "getVideoImageThumb: onViewRecycled");
            }
        });

        adapter.setOnItemClickListener(new CourseMindFulAdapter.OnLoadImageClickListener() {
            @Override
            public void loadPostion( int position) {
                Log.i(TAG, "loadPostion: "+position);
                // Positions from 0 up to and including the list size are forwarded. For example,
                // with 3 items, positions 0 to 3 pass.
                if (position<=mindfulListDTOList.size()) {
                    adapter.setLoadImagePostion(position);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
