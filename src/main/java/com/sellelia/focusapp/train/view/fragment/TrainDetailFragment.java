/*
 * Shows one course's introduction page in a WebView. newInstance stores course_id in the
 * arguments, and initView reads it along with the app's shared preferences. initData installs a
 * WebViewClient and starts getCourseDetail. That request runs asynchronously, and its callback
 * switches to the UI thread to load the introduction URL or to show the server message.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.databinding.TrainDetailFragmentBinding;
import com.sellelia.focusapp.train.bean.TrainMindFulBean;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainDetailFragment extends BaseFragment<TrainDetailFragmentBinding> {

    /**
     * Supplies the v4 client, the endpoint base and the fallback token used by getCourseDetail.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Stays 0 when the fragment has no arguments, and is then used as-is in the request path.
     */
    private int course_id;
    private static final String TAG = "TrainDetailFragment";

    /**
     * Set in initView; getCourseDetail reads the token from it, so calling that method before
     * initView throws NullPointerException.
     */
    private SharedPreferences sharedPreferences;


    public TrainDetailFragment() {
    }

    /**
     * 获取默认实例
     */
    public static TrainDetailFragment newInstance(int course_id) {
        TrainDetailFragment fragment = new TrainDetailFragment();
        Bundle args = new Bundle();
        args.putInt("course_id",course_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {

        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        if (getArguments() != null){
            course_id = getArguments().getInt("course_id");
        }
    }

    /**
     * 加载
     */
    @Override
    protected void initData() {

        dataBindingUtil.webview.setWebViewClient(new WebViewClient(){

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
                // Returning false from both overloads lets the WebView load followed links itself
                // instead of handing them to another app; the request-based overload is the one
                // used on newer Android versions.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        Log.i(TAG, "initDdata: detail");
        getCourseDetail();

    }

    /**
     * 设置布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.train_detail_fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 获取课程详情
     */
    private void getCourseDetail() {

        // Falls back to DEFAULT_TOKEN when no access_token is stored; the request path is
        // getRECEIVE() followed by a slash and course_id, so course_id 12 ends in /12.
        String access_token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());

        //请求网络
        requestUtil.http_v4.async(requestUtil.getRECEIVE()+"/"+course_id)
                .addHeader("access-token",access_token).setOnResponse((HttpResult result) -> {
                    String response = result.getBody().toString();
                    Log.i(TAG, "v4_getCourseDetail"+response);
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        // message is read before status is checked, so a reply without a message
                        // key throws JSONException, which is only printed and leaves the screen
                        // unchanged.
                        String message = jsonObject.getString("message");
                        // Only status 1 counts as success; any other value shows message as a
                        // toast.
                        if (status == 1){

                            TrainMindFulBean bean = new Gson().fromJson(response,TrainMindFulBean.class);

                            // The callback can arrive after the fragment is detached, when
                            // getActivity() returns null, and the reply is then dropped.
                            if (getActivity() == null){
                                return ;
                            }

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty or null introduction_img URL leaves the WebView
                                    // blank.
                                    if (!TextUtils.isEmpty(bean.getData().getCourseDetail().getIntroduction_img())){
                                        dataBindingUtil.webview.loadUrl(bean.getData().getCourseDetail().getIntroduction_img());
                                    }
                                }
                            });
                        }else {

                            if (getActivity() == null){
                                return ;
                            }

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

                }).setOnException(e -> {
                    // Network failures are only printed, with no toast or retry.
                    e.printStackTrace();
        }).get();
    }
}
