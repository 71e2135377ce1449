/*
 * Shows the parent course list from the course endpoint in a vertical RecyclerView. It refetches
 * the list on every onResume, and also whenever the read-video listener reports true. initView
 * loads the preferences and initData creates the adapter and registers the listener. onDestroy
 * unregisters the listener. getCourse sends the stored or default token. On status 1 it replaces
 * the list on the UI thread and passes it to the adapter with position 0. Any other status shows
 * the server message, falling back to a plain Toast. Request exceptions show a network hint.
 */
package com.sellelia.focusapp.course.view.fragment;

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
import com.sellelia.focusapp.course.adapter.CourseParentAdapter;
import com.sellelia.focusapp.course.bean.CourseBeanV4;
import com.sellelia.focusapp.course.listener.ReadCourseVideolListener;
import com.sellelia.focusapp.databinding.FragmentCourseParentBinding;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseParentFragment extends BaseFragment<FragmentCourseParentBinding> {
  CourseParentAdapter  adapter;
    /**
     * Replaced whole by each successful response. Starts empty so the adapter can be set before
     * data arrives.
     */
    List<CourseBeanV4.DataDTO.ParentLsitDTO> parentLists = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    /**
     * Nothing here changes this value, so 0 is passed on every setData call.
     */
    int defaultLoadPostion = 0;
    @Override
    public void onPause() {
        super.onPause();
    }
    private final RequestUtil requestUtil = new RequestUtil();
    //获取课程数据
    private void getCourse() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);//显示加载的loading
        // The access-token header falls back to the helper's default when no token has been saved.
        String accessToken =sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getCOURSE()).
                addHeader("access-token", accessToken)
                .setOnResponse((result) -> {
                    String repose = result.getBody().toString();
                    Log.i("getcoupon repose",repose );
                    Gson gson = new Gson();
                    CourseBeanV4 courseBean = gson.fromJson(repose, CourseBeanV4.class);
                    //返回成功
                    if (courseBean.getStatus() == 1) {
                        // A detached fragment has no activity, so the result is dropped and the
                        // loading view stays visible.
                        if (getActivity()==null)return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);//隐藏加载的loading

                                // The list is assigned inside the UI Runnable, so the field
                                // changes on the same thread the click listener reads it from.
                                // Even an empty list is passed on to the adapter.
                                parentLists = courseBean.getData().getParentLsit();
                                adapter.setData(parentLists,defaultLoadPostion);
                            }
                        });
                    }else {
                        // The loading view is hidden and the message shown on the UI thread; if
                        // the custom toast fails, the plain Toast is shown instead.
                        final android.app.Activity activity = getActivity();
                        // Without an activity neither the loading view nor the message is updated.
                        if (activity==null)return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);//隐藏加载的loading
                                try {
                                    MyToast.showModelToast(activity,courseBean.getMessage());
                                } catch (Exception e) {
                                    Toast.makeText(activity, courseBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                })
                //请求结果异常的返回
                .setOnException((e) -> {
                    // Both the loading view and the toast are touched only after the activity
                    // check.
                    e.printStackTrace();
                    final android.app.Activity activity = getActivity();
                    if (activity==null)return;
                    activity.runOnUiThread(() -> {
                        dataBindingUtil.loadView.setVisibility(View.GONE);//隐藏加载的loading
                        MyToast.showModelToast(activity, "请检查网络");
                    });
                })
                .get();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_parent;
    }

    //读完视频之后
    ReadCourseVideolListener.ReadVideoListener readVideoListener = new ReadCourseVideolListener.ReadVideoListener() {
        @Override
        public void read(boolean b) {
            // Only true triggers a reload; a false report is ignored.
            if (b){
                getCourse();
            }
        }
    };
    @Override
    protected void initView(View view) {
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        // This is paired with removeOnReadListener in onDestroy, so the listener is held only for
        // the fragment's lifetime.
        ReadCourseVideolListener.addOnReadListener(readVideoListener);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.recyclerList.setLayoutManager(layout);
        adapter = new CourseParentAdapter(getActivity());
        adapter.setData(parentLists,defaultLoadPostion);
        dataBindingUtil.recyclerList.setAdapter(adapter);

        adapter.setOnItemClickListener(new CourseParentAdapter.OnLoadImageClickListener() {
            @Override
            public void loadPostion( int position) {
                // Positions from 0 up to and including parentLists.size() reach the adapter. For
                // example, a list of 2 accepts positions 0 to 2.
                if (position<=parentLists.size()) {
                    adapter.setLoadImagePostion(position);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This needs the adapter and preferences from initView and initData, since getCourse uses
        // both.
        getCourse();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed fragment from receiving read events and calling
        // getCourse on views that are gone.
        ReadCourseVideolListener.removeOnReadListener(readVideoListener);
    }
}
