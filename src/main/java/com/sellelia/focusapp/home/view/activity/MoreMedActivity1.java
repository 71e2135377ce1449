/*
 * Loads a recommendation payload over HTTP and builds one pager tab per course type it returns.
 * initData reads the stored access token, wires the back and search buttons and starts the
 * request. The response callback checks the JSON status, converts the body with Gson into course
 * types and plates, and builds the title array. Back on the UI thread it creates one fragment per
 * course type and attaches the pager adapter and sliding tab strip. mTitles and mFragments are
 * shared by the callback and MyPagerAdapter, and they line up by index with courseTypeLists.
 */
package com.sellelia.focusapp.home.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.MoreMedActivity1Binding;
import com.sellelia.focusapp.home.fragment.MoreOtherFragment;
import com.sellelia.focusapp.home.fragment.MoreZhengnianFragment;
import com.sellelia.focusapp.home.model.MoreMedBean;
import com.sellelia.focusapp.listener.ZhengnianPageListener;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreMedActivity1 extends BaseActivity<MoreMedActivity1Binding> implements OnTabSelectListener {
    private static final String TAG = "MoreMedActivity1";
    /**
     * Supplies the HTTP client, the endpoint and the fallback token used by getRecommendData.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Replaced by the parsed list on success; its indexes match tab positions, which onTabSelect
     * and onTabReselect rely on.
     */
    List<MoreMedBean.DataDTO.CourseTypeDTO> courseTypeLists=new ArrayList<>();
    /**
     * Handed only to the fragment built for course type 0.
     */
    List<MoreMedBean.DataDTO.PlateDTO> plateDTOSLists=new ArrayList<>();
    /**
     * One title per course type, in the same order as mFragments; getPageTitle reads it by
     * position.
     */
    String [] mTitles;
    MyPagerAdapter mAdapter;
    /**
     * Filled on the UI thread after a successful response; the adapter takes its page count from
     * this list.
     */
    ArrayList<Fragment> mFragments = new  ArrayList<>();
    private SharedPreferences sharedPreferences;
    /**
     * Told the selected position on every tab selection.
     */
    private ZhengnianPageListener zhengnianPageListener;

    @Override
    protected void initData() {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        zhengnianPageListener = new ZhengnianPageListener(getApplicationContext());
        // The request is asynchronous, so the tabs are built later in its callback, not here.
        getRecommendData();

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dataBindingUtil.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoreMedActivity1.this, SearchActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onTabSelect(int position) {
        // courseTypeLists.get(position) assumes the tab order equals the list order, which holds
        // because mTitles was built from the same list.
        zhengnianPageListener.toFinish(position,true);
        Log.i(TAG, "onTabSelect: "+position+"__"+courseTypeLists.get(position).getType());
    }

    @Override
    public void onTabReselect(int position) {
        Log.i(TAG, "onTabReselect: "+position+"__"+courseTypeLists.get(position).getType());
    }
    private void getRecommendData() {
        // Uses requestUtil's default token when none is stored under "access_token".
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getRECOMMEND())
                .addHeader("access-token",token)
                .setOnResponse((HttpResult result)->{
                    String s = result.getBody().toString();
                    Log.i(TAG, "getRecommendData: "+s);
                    try {
                        JSONObject response = new JSONObject(s);
                        // A missing "status" or "message" key throws JSONException, which is
                        // caught below with no UI change.
                        int status = response.getInt("status");
                        String message = response.getString("message");
                        // Status 1 builds the tabs; any other status only shows the server's
                        // message as a toast.
                        if (status == 1) {
                            MoreMedBean moreBean = new Gson().fromJson(s, MoreMedBean.class);

                            if (courseTypeLists.size()>0) courseTypeLists.clear();
                            // The field now refers to the list Gson produced.
                            courseTypeLists=moreBean.getData().getCourse_type();
                            if (plateDTOSLists.size()>0) plateDTOSLists.clear();
                            plateDTOSLists=moreBean.getData().getPlate();
                            // For example, two course types give a two-element mTitles holding
                            // their names in list order.
                            mTitles=new String[courseTypeLists.size()];
                            for (int i=0;i<courseTypeLists.size();i++){
                                mTitles[i]=courseTypeLists.get(i).getName();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (MoreMedBean.DataDTO.CourseTypeDTO courseType :courseTypeLists) {
                                        // Type 0 gets the plates list and every other type gets a
                                        // fragment keyed by its type number; types [0, 2, 5] give
                                        // a plates fragment, then fragments for 2 and 5.
                                        if (courseType.getType() == 0) {
                                            mFragments.add(MoreZhengnianFragment.getInstance(plateDTOSLists));
                                        } else {
                                            mFragments.add(MoreOtherFragment.getInstance(courseType.getType()));
                                        }
                                    }
                                    // The adapter is created after mFragments is filled, so
                                    // getCount already reports every page.
                                    mAdapter=new MyPagerAdapter(getSupportFragmentManager());
                                    dataBindingUtil.vp.setAdapter(mAdapter);
                                    // The title array must have one entry per fragment for the
                                    // strip and the pager to match.
                                    dataBindingUtil.slidTab.setViewPager(dataBindingUtil.vp, mTitles);
                                    // The listener is registered only after the tabs exist.
                                    dataBindingUtil.slidTab.setOnTabSelectListener(MoreMedActivity1.this);
                                    dataBindingUtil.vp.setCurrentItem(0);
                                }
                            });

                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(MoreMedActivity1.this,message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((error) -> {
                    // A network failure is only printed; no tabs are built.
                    error.printStackTrace();
                })
                .get();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSystemBar(this, R.color.rant);
    }

    @Override
    protected int getLayoutId() {
        // Applies the full-screen window flags before the layout id is returned.
        fullScreen(this);
        return R.layout.more_med_activity1;
    }
    @SuppressLint("RestrictedApi")
    public void initSystemBar(Context context, int ColorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 取消半透明状态栏，由窗口绘制状态栏背景并设置颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, ColorResId));
            View decorView = window.getDecorView();
            // 导航栏使用浅色样式
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
    /**
     * On API 21+ content is laid out under a transparent status bar. On API 19–20 the status bar
     * is made translucent instead, and below API 19 nothing changes.
     */
    private void fullScreen(Activity mActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = mActivity.getWindow();
                View decorView = window.getDecorView();
                //让应用的主体内容占用系统状态栏的空间，导航栏使用浅色样式
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                // This replaces every system UI visibility flag with just these two.
                decorView.setSystemUiVisibility(option);
                //Android L 下设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = mActivity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Serves pages from mFragments and titles from mTitles, both indexed by the same position.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
