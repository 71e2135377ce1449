/*
 * Fetches one course by id and shows its introduction page in a WebView. newInstance stores the id
 * in the arguments bundle, and initView reads it back along with the preferences that hold the
 * access token. initData installs a WebViewClient that keeps navigation inside the WebView, then
 * calls getCourseDetail. That method sends a GET for the course and, on status 1, loads the
 * reply's introduction_img URL. Any other status shows the server's message, and a network failure
 * shows a toast telling the user to check the network.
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
import com.sellelia.focusapp.databinding.CourseDetailFragment1Binding;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailFragment1 extends BaseFragment<CourseDetailFragment1Binding> {

    /**
     * Log lines from this class use the tag "CourseDetailFragment".
     */
    private static final String TAG = "CourseDetailFragment";
    /**
     * Set from the arguments in initView; it stays 0 when no arguments were given.
     */
    private int mind_id;

    /**
     * For example, newInstance(7) stores 7 under "mind_id", and getCourseDetail later requests
     * getCOURSE() + "/7".
     */
    public static CourseDetailFragment1 newInstance(int int_id) {
        CourseDetailFragment1 fragment = new CourseDetailFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("mind_id", int_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();

    private void getCourseDetail() {
        // Shown before the request; the status-1 path, the other-status path and the exception
        // callback all hide it again on the UI thread.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Falls back to DEFAULT_TOKEN when nothing is saved under "access_token".
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getCOURSE() + "/" + mind_id)
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    String msg = result.getBody().toString();
                    Log.i(TAG,"v2 getCourseDetail"+msg);
                    try {
                        JSONObject object = new JSONObject(msg);
                        // Missing "status" or "message" keys throw JSONException, which the catch
                        // below only logs.
                        int status = object.getInt("status");
                        String message = object.getString("message");
                        if (status == 1) {
                            Gson gson = new Gson();
                            // Parsed off the UI thread; the runnable below only reads the finished
                            // bean.
                            CourseBeanDetailV2 bean = gson.fromJson(msg, CourseBeanDetailV2.class);
                            // Null once the fragment is detached; the response is then dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            dataBindingUtil.loadView.setVisibility(View.GONE);
                                            Log.i(TAG,"v2 getCourseDetail:introimage "+bean.getData().getIntroduction_img());
                                            // The WebView is loaded only when introduction_img is
                                            // non-empty; otherwise just the loading view is
                                            // hidden.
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
                        // Parse errors are only logged, and the loading view is not hidden on this
                        // path.
                        e.printStackTrace();
                    }
                }).setOnException(e -> {
            e.printStackTrace();
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                dataBindingUtil.loadView.setVisibility(View.GONE);
                // The runnable runs later on the UI thread, so the activity is checked again
                // before the toast.
                if (getActivity() != null) {
                    MyToast.showModelToast(getActivity(), "请检查网络");
                }
            });
        })
                .get();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_detail_fragment1;
    }

    @Override
    protected void initView(View view) {
        // Must run before initData, because getCourseDetail reads sharedPreferences and mind_id.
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
        // Returning false from both shouldOverrideUrlLoading overloads lets the WebView load every
        // link itself, rather than leaving the app.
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
            // Fetched once each time initData runs, not again on resume.
            getCourseDetail();


    }
}
