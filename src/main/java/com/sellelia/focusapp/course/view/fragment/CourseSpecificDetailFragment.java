/*
 * Shows a course's introduction page in a WebView. newInstance stores the id and page URL as
 * fragment arguments, initView reads them back along with the preferences, and onResume loads the
 * URL when it is non-empty. onResume also installs a client that keeps link navigation inside the
 * WebView. getCourseDetail requests the course by id with the stored or default token. On success
 * it only hides the loading view, and on a non-success status it shows the server message.
 */
package com.sellelia.focusapp.course.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.bean.CourseBeanDetailV2;
import com.sellelia.focusapp.databinding.CourseSpecificDetailFragmentBinding;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

public class CourseSpecificDetailFragment extends BaseFragment<CourseSpecificDetailFragmentBinding> {
    private static final String TAG = "CourseSpecificDetailFra";
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int id;
    private String introduction_img;
    private SharedPreferences sharedPreferences;
    private final   RequestUtil requestUtil = new RequestUtil();

    /**
     * 推荐使用该方法来创建本fragment实例，参数推荐使用Bundle
     */
    public static CourseSpecificDetailFragment newInstance(int id, String introduction_img) {
        // Passing the values through a Bundle lets Android restore them when it recreates the
        // fragment. Constructor parameters would be lost.
        CourseSpecificDetailFragment fragment = new CourseSpecificDetailFragment();
        final Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("introduction_img", introduction_img);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_specific_detail_fragment;
    }


    @Override
    protected void initView(View view) {
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // A missing Bundle leaves id at 0 and introduction_img null.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            introduction_img = getArguments().getString("introduction_img");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "initDdata: "+introduction_img);
        // A null or empty URL skips loading, so the WebView stays blank.
        if (!TextUtils.isEmpty(introduction_img))
            dataBindingUtil.webview.loadUrl(introduction_img);

        // A new client is set on every resume, replacing the previous one.
        dataBindingUtil.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load the link itself instead of passing it to
                // another app.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The older String overload follows the same rule for older API levels.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }
    //获取课程数据
    private void getCourseDetail() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);//显示加载的loading
        String accessToken =sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The detail URL is the course endpoint plus "/" and the id. For example, id 12 is
        // appended as "/12".
        requestUtil.http_v2.async(requestUtil.getCOURSE()+"/"+id).
                addHeader("access-token", accessToken)
                .setOnResponse((result) -> {
                    String repose = result.getBody().toString();
                    Log.i("v2 getCourseDetail",repose );
                    Gson gson = new Gson();
                    CourseBeanDetailV2 courseBean = gson.fromJson(repose, CourseBeanDetailV2.class);
                    if (courseBean.getStatus() == 1) {
                        // A detached fragment drops the result before any view change.
                        if (getActivity()==null)return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);//隐藏加载的loading
                            }
                        });
                    }else {
                        // View.post hides the loading view on the UI thread even when called from
                        // the callback thread.
                        dataBindingUtil.loadView.post(() -> dataBindingUtil.loadView.setVisibility(View.GONE));//隐藏加载的loading
                        // A failed custom toast falls back to a plain Toast posted to the UI
                        // thread.
                        try {
                            MyToast.showModelToast(getActivity(),courseBean.getMessage());
                        } catch (Exception e) {
                            android.app.Activity activity = getActivity();
                            // The fallback toast is skipped when the fragment has no activity.
                            if (activity != null) activity.runOnUiThread(() -> Toast.makeText(activity, courseBean.getMessage(), Toast.LENGTH_SHORT).show());
                        }
                    }
                })
                //请求结果异常的返回
                .setOnException((e) -> {
                    // Request exceptions only hide the loading view; no message is shown.
                    e.printStackTrace();
                    dataBindingUtil.loadView.post(() -> dataBindingUtil.loadView.setVisibility(View.GONE));//隐藏加载的loading
                })
                .get();
    }
}
