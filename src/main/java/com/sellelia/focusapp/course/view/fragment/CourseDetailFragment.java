/*
 * Shows one course's introduction page in a WebView. newInstance stores the course id in the
 * arguments bundle, and initView reads it back together with the token preferences. initData then
 * installs a WebViewClient and calls getCourseDetail. That method sends a GET for the course and,
 * on status 1, loads the introduction_img URL from the reply into the WebView. Any other status
 * shows the server's message as a toast, and a network failure shows a toast telling the user to
 * check the network.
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

import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.bean.CourseBeanDetailV2;
import com.sellelia.focusapp.databinding.CourseDetailFragmentBinding;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailFragment extends BaseFragment<CourseDetailFragmentBinding> {

    private static final String TAG = "CourseDetailFragment";
    /**
     * Read from the arguments in initView; it stays 0 when the fragment has no arguments.
     */
    private int mind_id;

    /**
     * For example, newInstance(12) puts 12 under "mind_id", initView reads it back, and
     * getCourseDetail requests getCOURSE() + "/12".
     */
    public static CourseDetailFragment newInstance(int int_id) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mind_id", int_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();

    private void getCourseDetail() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Falls back to DEFAULT_TOKEN when no token is stored under "access_token".
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The course URL is the list endpoint with "/" and the id appended.
        requestUtil.http_v2.async(requestUtil.getCOURSE() + "/" + mind_id)
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    String msg = result.getBody().toString();
                    Log.i(TAG,"v2 getCourseDetail"+msg);
                    try {
                        JSONObject object = new JSONObject(msg);
                        int status = object.getInt("status");
                        String message = object.getString("message");
                        if (status == 1) {
                            Gson gson = new Gson();
                            // Parsed off the UI thread; the bean is only read inside the runnable
                            // below.
                            CourseBeanDetailV2 bean = gson.fromJson(msg, CourseBeanDetailV2.class);
                            // Null after the fragment is detached; the result is then discarded.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            dataBindingUtil.loadView.setVisibility(View.GONE);
                                            Log.i(TAG,"v2 getCourseDetail:introimage "+bean.getData().getIntroduction_img());
                                            // An empty or null introduction_img leaves the WebView
                                            // unchanged, but the loading view is still hidden.
                                            if (!TextUtils.isEmpty(bean.getData().getIntroduction_img())){
                                                dataBindingUtil.webview.loadUrl(bean.getData().getIntroduction_img());
                                            }
                                        }
                                    }
                            );


                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            dataBindingUtil.loadView.setVisibility(View.GONE);
                                            MyToast.showModelToast(getActivity(), message);
                                        }
                                    }
                            );
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the loading view is not hidden on
                        // this path.
                        e.printStackTrace();
                    }
                }).setOnException(e -> {
            e.printStackTrace();
            // Transport failures land here; the toast asks the user to check the network.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                dataBindingUtil.loadView.setVisibility(View.GONE);
                MyToast.showModelToast(getActivity(), "请检查网络");
            });
        })
                .get();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_detail_fragment;
    }

    @Override
    protected void initView(View view) {
        // Must run before initData, because getCourseDetail reads both sharedPreferences and
        // mind_id.
        sharedPreferences = getActivity().getSharedPreferences(
                "com.sellelia.focusapp", Context
                        .MODE_PRIVATE);
        if (getArguments() != null) {
            mind_id = getArguments().getInt("mind_id");
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {
        // Both shouldOverrideUrlLoading overloads return false, so the WebView itself loads every
        // link the page opens, rather than handing it to another app.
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
                return false;
            }

            // Older Android versions call this String overload instead of the WebResourceRequest
            // one.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        Log.i(TAG,"initDdata: detail");
            // The detail is fetched once per initData call, not on every resume.
            getCourseDetail();


    }
}
