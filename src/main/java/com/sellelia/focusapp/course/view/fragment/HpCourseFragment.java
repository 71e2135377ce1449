/*
 * Builds the course home screen: one RecyclerView whose adapter is swapped among four course lists
 * by tab. A shared header holds the tabs, an entry that opens CourseH5Activity, and an empty-state
 * panel. initData builds the header, the tabs and the four adapters, and attaches the first
 * adapter. getCourse runs on every onResume and each time the fragment is shown again. One v4
 * request fetches all four lists and stores them in fields. On the UI thread it sets the empty
 * panel for the current tabIndex and then pushes every list into its adapter. The tab listener
 * reads the same fields and tabIndex to move the header and attach the matching adapter.
 */
package com.sellelia.focusapp.course.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.HttpResult;
import com.ejlchina.okhttps.OnCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.adapter.CourseFulHelperAdapter;
import com.sellelia.focusapp.course.adapter.CourseParentHelperAdapter;
import com.sellelia.focusapp.course.adapter.CourseSpecificHelperAdapter;
import com.sellelia.focusapp.course.adapter.CourseSystemHelperAdapter;
import com.sellelia.focusapp.course.bean.CourseBeanV4;
import com.sellelia.focusapp.course.view.activity.CourseH5Activity;
import com.sellelia.focusapp.databinding.FragmentHpCourseBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

public class HpCourseFragment extends BaseFragment<FragmentHpCourseBinding> {
    private static final String TAG = "HpCourseFragment";

    private SharedPreferences sharedPreferences;


    /**
     * Supplies the http_v4 client, the course URL and the default token.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Tab position 0 to 3, in the order of the titles array. Only the tab listener sets it;
     * getCourse's UI runnable reads it to decide which list controls the empty panel.
     */
    int tabIndex = 0;

    /**
     * Together with noData and nodataText, this is looked up from the header in findByIdByHeadView
     * and stays null until initData has run.
     */
    private TabLayout tabLayout;
    TextView nodataText;
    FrameLayout noData;

    /**
     * Taken from the response. 1 picks the string-resource message for an empty first tab, and any
     * other value picks the literal prompt.
     */
    int haveBaby = 0;

    /**
     * Each adapter is paired with the list field below it. All four are built from the initial
     * empty lists, and getCourse and the tab listener later give them new data through setNewData.
     */
    CourseSystemHelperAdapter courseSystemHelperAdapter;
    List<CourseBeanV4.DataDTO.ListDTO> sysLists = new ArrayList<>();
    CourseFulHelperAdapter courseFulHelperAdapter;
    List<CourseBeanV4.DataDTO.MindfulListDTO> mindfulLists = new ArrayList<>();
    CourseParentHelperAdapter courseParentHelperAdapter;
    List<CourseBeanV4.DataDTO.ParentLsitDTO> parentLists = new ArrayList<>();
    CourseSpecificHelperAdapter courseSpecificHelperAdapter;
    List<CourseBeanV4.DataDTO.SpecialLsitDTO> specialLists = new ArrayList<>();

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Log.i(TAG, "onHiddenChanged: " + hidden);
        // Refetches when the fragment is shown again; a hide does nothing.
        if (!hidden) {
            getCourse();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the fragment resumes, so the lists reflect the latest server state.
        getCourse();
    }

    private void getCourse() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Falls back to the token from RequestUtil when no access_token has been saved.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        OnCallback<HttpResult> onResponse = result -> {
            String body = result.getBody().toString();
            Log.i("getCourse", body);
            JSONObject object;
            try {
                // Status and message are read with JSONObject before the full Gson parse. A
                // missing field throws, and the catch below only prints it.
                object = new JSONObject(body);
                int status = object.getInt("status");
                String message = object.getString("message");

                if (status == 1) {
                    CourseBeanV4 courseBean = new Gson().fromJson(body, CourseBeanV4.class);
                    // All four fields are assigned here, off the UI thread, before the activity
                    // check, so they hold the new lists even if the runnable is never posted.
                    haveBaby = courseBean.getData().getHave_baby();
                    // The lists are replaced, not cleared: the adapters still show the old ones
                    // until the UI thread hands them the new lists.
                    sysLists = courseBean.getData().getList();
                    Log.i(TAG, "getCourse list: " + sysLists.toString());

                    mindfulLists = courseBean.getData().getMindfulList();

                    specialLists = courseBean.getData().getSpecialLsit();

                    Log.i(TAG, "getCourse_repose: size" + sysLists.size());
                    parentLists = courseBean.getData().getParentLsit();
                    Log.i(TAG, "getCourse_repose: size" + sysLists.size());

                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "rund: " + tabIndex);
                            // Only the list of the current tab decides the empty panel. For
                            // example, with tabIndex 1 and no mindful courses, the panel is shown
                            // with the coming-soon text. Tabs 2 and 3 only toggle visibility and
                            // keep whatever text was set last.
                            if (tabIndex == 0) {
                                if (sysLists.size() == 0) {
                                    noData.setVisibility(View.VISIBLE);
                                    if (haveBaby == 1){
                                        nodataText.setText(MyApplication.getInstance().getResources().getString(R.string.lingqu_xingxueb));
                                    }else{
                                        nodataText.setText("您还未创建宝贝,请到学霸养成界面去创建宝贝");
                                    }

                                } else {
                                    noData.setVisibility(View.GONE);
                                }
                            } else if (tabIndex == 1) {
                                if (mindfulLists.size() == 0) {
                                    noData.setVisibility(View.VISIBLE);
                                    nodataText.setText("课程即将上线");
                                } else {
                                    noData.setVisibility(View.GONE);
                                }
                            } else if (tabIndex == 2) {
                                if (specialLists.size() == 0) {
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    noData.setVisibility(View.GONE);
                                }
                            } else if (tabIndex == 3) {
                                if (parentLists .size() == 0) {
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    noData.setVisibility(View.GONE);
                                }
                            }
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            // Every adapter gets its new list, not only the visible one, so a
                            // later tab switch shows fresh data without another request.
                            courseSystemHelperAdapter.setNewData(sysLists);
                            courseFulHelperAdapter.setNewData(mindfulLists);
                            courseSpecificHelperAdapter.setNewData(specialLists);
                            courseParentHelperAdapter.setNewData(parentLists);

                        }
                    });
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    // A non-1 status shows the server message; both the toast and the hide must
                    // run on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(getActivity(), message);
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        // GET to the course URL with no id; the single response carries all four lists and the
        // have_baby flag.
        requestUtil.http_v4.async(requestUtil.getCOURSE()).addHeader("access-token",token)
                .setOnResponse(onResponse)
                .setOnException(e -> {
                    if (getActivity() == null) {
                        return;
                    }
                    // A failed request only hides the loading view; the fields keep their previous
                    // lists.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    });
                    e.printStackTrace();
                })
                .get();

    }

    @Override
    protected void initView(View view) {
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp",
                Context.MODE_PRIVATE);
    }

    private View getHeaderView() {
        // Inflated against the RecyclerView's parent without attaching it, so it gets layout
        // params while the adapters decide where it is placed.
        View headView = getLayoutInflater().inflate(R.layout.fragment_hp_course_head, (ViewGroup) dataBindingUtil.courseRecyclerview.getParent(), false);
        // The inflated params are copied into MarginLayoutParams so a 10 dp bottom margin,
        // converted with ToolUtil.dpToPx, can be set.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(headView.getLayoutParams());
        int bottom = 10;
        marginLayoutParams.bottomMargin = ToolUtil.dpToPx(getResources(), bottom);
        headView.setLayoutParams(marginLayoutParams);
        return headView;
    }

    /**
     * Binds the header's widgets to fields; getCourse and the tab listener later use noData and
     * nodataText.
     */
    private void findByIdByHeadView(View headView) {
        tabLayout = headView.findViewById(R.id.tabLayout);
        LinearLayout linearLayout7 = headView.findViewById(R.id.constraintLayout11);
        linearLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clickable block in the header opens CourseH5Activity with no extras.
                Intent intent = new Intent(getActivity(), CourseH5Activity.class);
                startActivity(intent);
            }
        });
        noData = headView.findViewById(R.id.no_data);
        nodataText = headView.findViewById(R.id.nodata_text);

    }

    private void initTabLayout(View headView) {
        // The order of these titles fixes the meaning of tabIndex and of the position branches in
        // the listener below.
        String[] titles = {"星学霸课程", "正念课堂", "学生课堂", "家长课堂"};
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.tab_item);
            tabLayout.addTab(tab);
            TextView item_tablayout_tv = tab.getCustomView().findViewById(R.id.tab_text);
            item_tablayout_tv.setText(titles[i]);
            // The first tab gets the selected style (16 sp, dark) and the rest get the unselected
            // style (14 sp, the same color with an alpha prefix). The listener is added after the
            // loop, so it gets no callback for this initial selection.
            if (i == 0) {
                item_tablayout_tv.setTextColor(Color.parseColor("#222222"));
                item_tablayout_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                item_tablayout_tv.setTextColor(Color.parseColor("#cf222222"));
                item_tablayout_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }

        // The shared header view is moved to whichever adapter belongs to the selected tab
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                TextView item_tablayout_tv = tab.getCustomView().findViewById(R.id.tab_text);
                item_tablayout_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item_tablayout_tv.setTextColor(Color.parseColor("#222222"));
                if (tab.getPosition() == 0) {
                    tabIndex = 0;
                    // The header is removed from the other three adapters before it is added to
                    // the selected one, so only one adapter holds it at a time.
                    courseFulHelperAdapter.removeHeaderView(headView);
                    courseSpecificHelperAdapter.removeHeaderView(headView);
                    courseParentHelperAdapter.removeHeaderView(headView);
                    courseSystemHelperAdapter.addHeaderView(headView);
                    courseSystemHelperAdapter.setNewData(sysLists);
                    // Replacing the adapter swaps the whole list content and its header in one
                    // step.
                    dataBindingUtil.courseRecyclerview.setAdapter(courseSystemHelperAdapter);
                    if (sysLists.size() <= 0) {
                        noData.setVisibility(View.VISIBLE);
                        if (haveBaby == 1){
                            nodataText.setText(MyApplication.getInstance().getResources().getString(R.string.lingqu_xingxueb));
                        }else{
                            nodataText.setText("您还未创建宝贝,请到学霸养成界面去创建宝贝");
                        }
                    } else {
                        noData.setVisibility(View.GONE);
                    }
                } else if (tab.getPosition() == 1) {
                    tabIndex = 1;
                    courseSystemHelperAdapter.removeHeaderView(headView);
                    courseSpecificHelperAdapter.removeHeaderView(headView);
                    courseParentHelperAdapter.removeHeaderView(headView);
                    courseFulHelperAdapter.addHeaderView(headView);
                    courseFulHelperAdapter.setNewData(mindfulLists);
                    dataBindingUtil.courseRecyclerview.setAdapter(courseFulHelperAdapter);
                    if (mindfulLists.size() <= 0) {
                        noData.setVisibility(View.VISIBLE);
                        nodataText.setText("课程即将上线");
                    } else {
                        noData.setVisibility(View.GONE);
                    }
                } else if (tab.getPosition() == 2) {
                    tabIndex = 2;
                    courseSystemHelperAdapter.removeHeaderView(headView);
                    courseParentHelperAdapter.removeHeaderView(headView);
                    courseFulHelperAdapter.removeHeaderView(headView);

                    courseSpecificHelperAdapter.addHeaderView(headView);
                    courseSpecificHelperAdapter.setNewData(specialLists);
                    dataBindingUtil.courseRecyclerview.setAdapter(courseSpecificHelperAdapter);

                    // This branch hides the empty panel without looking at specialLists.
                    noData.setVisibility(View.GONE);

                } else if (tab.getPosition() == 3) {
                    tabIndex = 3;
                    courseSystemHelperAdapter.removeHeaderView(headView);
                    courseFulHelperAdapter.removeHeaderView(headView);
                    courseSpecificHelperAdapter.removeHeaderView(headView);
                    courseParentHelperAdapter.addHeaderView(headView);
                    courseParentHelperAdapter.setNewData(parentLists);
                    dataBindingUtil.courseRecyclerview.setAdapter(courseParentHelperAdapter);
                    // The parent tab only toggles the panel and leaves the text set by an earlier
                    // tab.
                    if (parentLists.size() <= 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected style used for every tab but the first in the initial
                // loop.
                TextView item_tablayout_tv = tab.getCustomView().findViewById(R.id.tab_text);
                item_tablayout_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                item_tablayout_tv.setTextColor(Color.parseColor("#cf222222"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected void initData() {
        // The header must exist first: findByIdByHeadView sets tabLayout, which initTabLayout
        // needs, and the panel fields, which getCourse needs.
        View headView = getHeaderView();
        findByIdByHeadView(headView);
        initTabLayout(headView);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.courseRecyclerview.setLayoutManager(linearLayoutManager);
        // Only the first-tab adapter is attached and given the header at start, matching tabIndex
        // 0.
        courseSystemHelperAdapter = new CourseSystemHelperAdapter(getContext(), sysLists);
        courseSystemHelperAdapter.addHeaderView(headView);
        dataBindingUtil.courseRecyclerview.setAdapter(courseSystemHelperAdapter);

        // These adapters are created after the tab listener is registered, but the listener only
        // uses them once a tab is selected. They stay detached until their tab is chosen.
        courseFulHelperAdapter = new CourseFulHelperAdapter(getContext(), mindfulLists);
        courseSpecificHelperAdapter = new CourseSpecificHelperAdapter(getContext(), specialLists);
        courseParentHelperAdapter = new CourseParentHelperAdapter(getContext(), parentLists);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hp_course;
    }
}
