/*
 * Shows up to three recommended course plates (top, center and bottom), each in its own
 * RecyclerView. initData first builds the three adapters over empty lists, wires the "more"
 * buttons and sends the recommendation request. A successful response replaces plateList, and
 * getInitData then fills each section's title, layout, "more" visibility and adapter data from
 * plates 0, 1 and 2 on the UI thread. A page-refresh listener is registered in initData and
 * removed in onDestroy, and it repeats the request for position 0. Tapping an item opens course
 * playback for that item, and a "more" button opens a listing for its plate.
 */
package com.sellelia.focusapp.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.adapter.HomeCustomGridManager;
import com.sellelia.focusapp.course.view.activity.CourseMindFulActivity;
import com.sellelia.focusapp.databinding.MoreZhengnianFragmentBinding;
import com.sellelia.focusapp.home.adapter.MedBottomAdapter;
import com.sellelia.focusapp.home.adapter.MedCenterAdapter;
import com.sellelia.focusapp.home.adapter.MedTopAdapter;
import com.sellelia.focusapp.home.model.MoreMedBean;
import com.sellelia.focusapp.home.view.activity.MoreActivity;
import com.sellelia.focusapp.listener.ZhengnianPageListener;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class MoreZhengnianFragment extends BaseFragment<MoreZhengnianFragmentBinding> {

    private static final String TAG = "MoreZhengnianFragment";

    /**
     * Loaded in initView; getRecommendData reads the access token from it, so it must exist before
     * the first request.
     */
    private SharedPreferences sharedPreferences;
    private RecyclerView.LayoutManager topLayout;
    // 中间内容
    private RecyclerView.LayoutManager centerLayout;
    //大师来了
    private RecyclerView.LayoutManager bottomLayout;
    //顶部正念内容
    private MedTopAdapter medTopAdapter;
    //中间正常内容
    private MedCenterAdapter medCenterAdapter;
    //底部大师内容
    private MedBottomAdapter medBottomAdapter;


    /**
     * Plates in display order: index 0 feeds the top section, 1 the center and 2 the bottom. The
     * field is replaced on each successful response, and the "more" click handlers read it at
     * click time.
     */
    private List<MoreMedBean.DataDTO.PlateDTO> plateList = new ArrayList<>();
    /**
     * Reassigned to a plate's list in getInitData. The item click handlers read this field, not a
     * copy, so a position always indexes the same list last given to the adapter.
     */
    private List<MoreMedBean.DataDTO.PlateDTO.ListDTO> topList = new ArrayList<>();
    private List<MoreMedBean.DataDTO.PlateDTO.ListDTO> centerList = new ArrayList<>();
    private List<MoreMedBean.DataDTO.PlateDTO.ListDTO> bottomList = new ArrayList<>();

    //底部大师列表布局模式
    private int bottomSetType = 0;
    //顶部正念列表布局模式
    private int topSetType = 0;
    //中间列表布局模式
    private int centerSetType = 0;
    private final RequestUtil requestUtil = new RequestUtil();

    /**
     * Sets the field directly rather than through fragment arguments. The passed list only serves
     * the "more" buttons until the first successful response replaces it.
     */
    public static MoreZhengnianFragment getInstance(List<MoreMedBean.DataDTO.PlateDTO> plateList){
        MoreZhengnianFragment moreZhengnianFragment = new MoreZhengnianFragment();
        moreZhengnianFragment.plateList = plateList;
        return moreZhengnianFragment;
    }

    /**
     * GETs the recommendation endpoint with the stored token, or the default token when none is
     * stored. Parsing runs on the response callback, and any view work is posted to the UI thread.
     */
    private void getRecommendData(){
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getRECOMMEND())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    // 返回是String类型
                    String body = result.getBody().toString();
                        Log.i(TAG, "getData: " + body);
                    try {
                        JSONObject object = new JSONObject(body);
                        int status = object.getInt("status");
                        String message = object.getString("message");

                        // Status 1 is success. Any other status shows the server's message as a
                        // toast. If "status" or "message" is missing, a JSONException is thrown
                        // and only logged, and the views keep their data.
                        if (status == 1){
                            // 获取成功
                            MoreMedBean moreMedBean = new Gson().fromJson(body, MoreMedBean.class);
                            if (plateList.size() > 0){
                                // Empties the list object currently held before the field is
                                // pointed at the parsed plate list. Before the first response,
                                // that object is the one passed to getInstance.
                                plateList.clear();
                            }
                            plateList = moreMedBean.getData().getPlate();
                            // The fragment may be detached by the time the response arrives. The
                            // views are then left alone, although plateList has already been
                            // replaced.
                            if (getActivity() == null){ return; }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getInitData();
                                }
                            });
                        }else {
                            if (getActivity() == null){ return; }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(getActivity(), message);
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                })
                .setOnException(e -> {
                    // Network failures are only printed, so the sections keep whatever they showed
                    // before.
                    e.printStackTrace();
                }).get();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResdume: 正念");

    }

    /**
     * Must run on the UI thread after initAdapter, because it calls setData on the adapters that
     * initAdapter creates. With an empty plateList nothing changes. Each section follows the same
     * pattern: set the title, show the "more" button only when getMore() is 1, pick a layout from
     * setType, then hand the list to the adapter.
     */
    final void getInitData() {
        if (plateList.size() > 0) {
            dataBindingUtil.title1.setText(plateList.get(0).getName());
            topList = plateList.get(0).getList();
            Log.i(TAG, "initViewd: " + topList.toString());

            if (plateList.get(0).getMore() == 1) {
                dataBindingUtil.moreMedRoot.setVisibility(View.VISIBLE);
            } else {
                dataBindingUtil.moreMedRoot.setVisibility(View.GONE);
            }


            topSetType = plateList.get(0).getSetType();
            // setType 0 gives a horizontal linear list. Any other value gives a two-column grid
            // whose vertical scrolling is disabled, so the grid does not scroll on its own.
            if (topSetType == 0) {
                topLayout = new HomeCenterLinearManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            }else {
                topLayout = new HomeCustomGridManager(getActivity(), 2){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
            }

            dataBindingUtil.medTopRecycler.setLayoutManager(topLayout);
            // 顶部内容
            medTopAdapter.setData(topList);

            // The center section has no else branch. With only one plate, it keeps its earlier
            // title, visibility and items.
            if (plateList.size() > 1) {
                dataBindingUtil.title2.setText(plateList.get(1).getName());
                centerList = plateList.get(1).getList();
                Log.i(TAG, "initViewd: " + centerList.toString());
                if (plateList.get(1).getMore() == 1) {
                    dataBindingUtil.moreCenterRoot.setVisibility(View.VISIBLE);
                } else {
                    dataBindingUtil.moreCenterRoot.setVisibility(View.GONE);
                }
                centerSetType = plateList.get(1).getSetType();
                if (centerSetType == 0) {
                    centerLayout = new HomeCenterLinearManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                } else {
                    centerLayout = new HomeCustomGridManager(getActivity(), 2) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                }

                dataBindingUtil.medCenterRecycler.setLayoutManager(centerLayout);
                // 中间内容
                medCenterAdapter.setData(centerList);
            }

            // The bottom section and its header are hidden when fewer than three plates arrive.
            // For example, two plates fill the top and center and hide the bottom.
            if (plateList.size() > 2) {
                dataBindingUtil.dashiRecyclerRoot.setVisibility(View.VISIBLE);
                dataBindingUtil.dashiRoot.setVisibility(View.VISIBLE);
                dataBindingUtil.title3.setText(plateList.get(2).getName());
                bottomList = plateList.get(2).getList();
                Log.i(TAG, "initViewd: " + bottomList.toString());
                if (plateList.get(2).getMore() == 1) {
                    dataBindingUtil.moreBottomRoot.setVisibility(View.VISIBLE);
                } else {
                    dataBindingUtil.moreBottomRoot.setVisibility(View.GONE);
                }
                bottomSetType = plateList.get(2).getSetType();
                if (bottomSetType == 0) {
                    bottomLayout = new HomeCenterLinearManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                } else {
                    bottomLayout = new HomeCustomGridManager(getActivity(), 2) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                }

                dataBindingUtil.medBottomRecycler.setLayoutManager(bottomLayout);
                // 底部内容
                medBottomAdapter.setData(bottomList);
            } else {
                dataBindingUtil.dashiRecyclerRoot.setVisibility(View.GONE);
                dataBindingUtil.dashiRoot.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Creates each adapter once, with a horizontal layout, over the current lists, which start
     * empty. getInitData later swaps only layouts and data. The three click handlers differ only
     * in which list field they index.
     */
    private void initAdapter() {
        // 顶部内容
        topLayout = new HomeCenterLinearManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        dataBindingUtil.medTopRecycler.setLayoutManager(topLayout);
        medTopAdapter = new MedTopAdapter(getActivity());
        medTopAdapter.setData(topList);
        dataBindingUtil.medTopRecycler.setAdapter(medTopAdapter);
        medTopAdapter.setOnItemClickListener(new MedTopAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //课程播放页 需要传的值
                RingOperator.isBaby = false;
                Intent intent = new Intent(getActivity(), CourseMindFulActivity.class);
                intent.putExtra("mind_id", topList.get(position).getId());
                // The cast throws ClassCastException unless getFree_identity returns an ArrayList
                // at runtime.
                intent.putStringArrayListExtra("free_identity", (ArrayList<String>) topList.get(position).getFree_identity());
                intent.putExtra("name", topList.get(position).getName());
                startActivity(intent);
            }
        });


        // 中间内容
        centerLayout = new HomeCenterLinearManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        dataBindingUtil.medCenterRecycler.setLayoutManager(centerLayout);
        medCenterAdapter = new MedCenterAdapter(getActivity());
        medCenterAdapter.setData(centerList);
        dataBindingUtil.medCenterRecycler.setAdapter(medCenterAdapter);
        medCenterAdapter.setOnItemClickListener(new MedCenterAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //课程播放页 需要传的值
                RingOperator.isBaby = false;
                Intent intent = new Intent(getActivity(), CourseMindFulActivity.class);
                intent.putExtra("mind_id", centerList.get(position).getId());
                intent.putStringArrayListExtra("free_identity", (ArrayList<String>) centerList.get(position).getFree_identity());
                intent.putExtra("name", centerList.get(position).getName());
                startActivity(intent);
            }
        });


        //底部大师内容
        bottomLayout = new HomeCenterLinearManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        dataBindingUtil.medBottomRecycler.setLayoutManager(bottomLayout);
        medBottomAdapter = new MedBottomAdapter(getActivity());
        medBottomAdapter.setData(bottomList);
        dataBindingUtil.medBottomRecycler.setAdapter(medBottomAdapter);
        medBottomAdapter.setOnItemClickListener(new MedBottomAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //课程播放页 需要传的值
                RingOperator.isBaby = false;
                Intent intent = new Intent(getActivity(), CourseMindFulActivity.class);
                intent.putExtra("mind_id", bottomList.get(position).getId());
                intent.putStringArrayListExtra("free_identity", (ArrayList<String>) bottomList.get(position).getFree_identity());
                intent.putExtra("name", bottomList.get(position).getName());
                startActivity(intent);
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.more_zhengnian_fragment;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView(View view) {
        sharedPreferences = getContext().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        //初始化适配器
        initAdapter();

        // 更多
        ToolUtil.throttleClick(dataBindingUtil.moreMedRoot, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Intent intent = new Intent(getActivity(), MoreActivity.class);
                if (plateList.size() > 0) {
                    intent.putExtra("title", plateList.get(0).getName());
                    intent.putExtra("course_type", plateList.get(0).getType());
                }
                startActivity(intent);
            }
        });

        // 更多
        ToolUtil.throttleClick(dataBindingUtil.moreCenterRoot, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Intent intent = new Intent(getActivity(), MoreActivity.class);
                // Same pattern for plate 1: the extras are added only when at least two plates are
                // present.
                if (plateList.size() > 1) {
                    intent.putExtra("title", plateList.get(1).getName());
                    intent.putExtra("course_type", plateList.get(1).getType());
                }
                startActivity(intent);
            }
        });

        // 更多
        ToolUtil.throttleClick(dataBindingUtil.moreBottomRoot, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Intent intent = new Intent(getActivity(), MoreActivity.class);
                // Extras are added only when all three plates are present.
                if (plateList.size() > 2) {
                    intent.putExtra("title", plateList.get(2).getName());
                    intent.putExtra("course_type", plateList.get(2).getType());
                }
                startActivity(intent);
            }
        });

        // Runs after initAdapter, so the adapters exist by the time the response reaches
        // getInitData.
        getRecommendData();

        // Must be paired with the removal in onDestroy, so the listener does not keep calling into
        // a destroyed fragment.
        ZhengnianPageListener.addOnPageFreshListener(pageStartListener);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        ZhengnianPageListener.removeOnPageFreshListener(pageStartListener);
        Log.i(TAG, "onDestdroy: 销毁");
    }

    // 页面刷新回调，position 为 0 时重新获取推荐数据
    ZhengnianPageListener.PageStartListener pageStartListener = new ZhengnianPageListener.PageStartListener(){
        @Override
        public void toFresh(int position, boolean isHidden) {
            Log.i(TAG, "toFresdh: " + position);
            // Any other position triggers nothing, and isHidden is not used.
            if (position == 0) {
                // 获取数据
                getRecommendData();
            }
        }
    };

}
