/*
 * Fetches the special course list and shows it in a vertical RecyclerView, refetching on every
 * onResume. initView loads the preferences and initData builds the adapter, so both must run
 * before getCourse. A scroll listener marks the adapter as scrolling while the list moves. When
 * scrolling stops, it marks it idle and rebinds every row. getCourse sends the stored or default
 * token. On status 1 it replaces the list on the UI thread and passes it to the adapter with
 * position 0. Any other status hides the loader and shows the server message. Request exceptions
 * only hide the loader.
 */
package com.sellelia.focusapp.course.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.adapter.CourseSpecificAdapter;
import com.sellelia.focusapp.course.bean.CourseBeanV4;
import com.sellelia.focusapp.databinding.FragmentCourseSpecificBinding;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseSpecificFragment extends BaseFragment<FragmentCourseSpecificBinding> {
    private static final String TAG = "CourseSpecificFragment";
    /**
     * Starts empty so initData can give the adapter a list before the first response arrives.
     */
    List<CourseBeanV4.DataDTO.SpecialLsitDTO> specialLists = new ArrayList<>();
    CourseSpecificAdapter adapter;
    private SharedPreferences sharedPreferences;

    @Override
    public void onResume() {
        super.onResume();
        getCourse();
    }

    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * No code here changes this value, so each setData call passes 0.
     */
    int defaultLoadPostion = 0;

    //获取课程数据
    private void getCourse() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);//显示加载的loading
        // The helper's default token is sent when no access_token has been saved.
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getCOURSE()).
                addHeader("access-token", accessToken)
                .setOnResponse((result) -> {
                    String repose = result.getBody().toString();
                    Log.i("v2 getCourse repose", repose);
                    Gson gson = new Gson();
                    // Status 1 is success. Every other value shows the response's message instead
                    // of updating the list.
                    CourseBeanV4 courseBean = gson.fromJson(repose, CourseBeanV4.class);
                    //返回成功
                    if (courseBean.getStatus() == 1) {
                        // Returning while detached drops the result and leaves the loading view
                        // visible.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);//隐藏加载的loading

                                // The previous list is cleared on the UI thread before the field
                                // is replaced with the response's list.
                                if (specialLists != null && specialLists.size() > 0) {
                                    specialLists.clear();
                                }

                                // The field now points at the response's list. An empty list is
                                // still passed on to the adapter.
                                specialLists = courseBean.getData().getSpecialLsit();
                                adapter.setData(specialLists, defaultLoadPostion);
                            }
                        });
                    } else {
                        // View.post hides the loading view on the UI thread even when called from
                        // the callback thread.
                        dataBindingUtil.loadView.post(() -> dataBindingUtil.loadView.setVisibility(View.GONE));//隐藏加载的loading
                        // If the custom toast throws here, the plain Toast is posted to the UI
                        // thread instead.
                        try {
                            MyToast.showModelToast(getActivity(), courseBean.getMessage());
                        } catch (Exception e) {
                            getActivity().runOnUiThread(() ->
                                    Toast.makeText(getActivity(), courseBean.getMessage(), Toast.LENGTH_SHORT).show());
                        }
                    }
                })
                //请求结果异常的返回
                .setOnException((e) -> {
                    e.printStackTrace();
                    // Request exceptions hide the loading view but show no message.
                    dataBindingUtil.loadView.post(() -> dataBindingUtil.loadView.setVisibility(View.GONE));//隐藏加载的loading
                })
                .get();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_specific;
    }


    @Override
    protected void initView(View view) {
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.recyclerList.setLayoutManager(layout);
        // The adapter is built with the current, initially empty, list. getCourse later calls
        // setData on this same instance.
        adapter = new CourseSpecificAdapter(getActivity());
        adapter.setData(specialLists, defaultLoadPostion);
        dataBindingUtil.recyclerList.setAdapter(adapter);
        dataBindingUtil.recyclerList.addRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                Log.i(TAG, "getVideoImageThumb: onViewRecycled");
            }
        });
        //滚动时通知适配器是否正在滑动
        dataBindingUtil.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // These are written in onScrolled only for the log line below.
            int lastVisibleItem;

            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Idle sets scrolling false and calls notifyDataSetChanged, so every row is bound
                // again with scrolling off. Dragging or settling sets it true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.i(TAG, "getVideoImageThumb onScrollStatChanged: 11");
                    adapter.setScrolling(false);
                    adapter.notifyDataSetChanged();
                } else {
                    Log.i(TAG, "getVideoImageThumb onScrollStatChanged: 22");
                    adapter.setScrolling(true);
                    super.onScrollStateChanged(recyclerView, newState);
                }


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager returns -1 for both values when no item is visible.
                firstVisibleItem = layout.findFirstVisibleItemPosition();
                lastVisibleItem = layout.findLastVisibleItemPosition();
                Log.i(TAG, "getVideoImageThumb: " + firstVisibleItem + "__" + lastVisibleItem);
            }
        });

        adapter.setOnItemClickListener(new CourseSpecificAdapter.OnLoadImageClickListener() {
            @Override
            public void loadPostion(int position) {
                Log.i(TAG, "loadPostion: " + position);
                // Positions from 0 up to and including specialLists.size() are forwarded. For
                // example, with 4 items, positions 0 to 4 pass.
                if (position <= specialLists.size()) {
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
