/*
 * Shows one course's catalogue as a vertical list and tells a listener when the user taps a
 * different entry, so a video position can change. newInstance stores the course id, initView
 * reads it and opens the preferences file, and initData builds the adapter, wires the click
 * handler and only then starts the request, because getCourseDetail needs the id, the preferences
 * and the adapter. The asynchronous GET sends the stored access token. On status 1 the catalogue
 * replaces the shared list on the UI thread; any other status shows the server message. The
 * loading view is shown when the request starts and hidden on success, on a non-1 status and on a
 * request exception.
 */
package com.sellelia.focusapp.course.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.HttpResult;
import com.ejlchina.okhttps.OnCallback;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.adapter.CourseSpecificMuluAdapter;
import com.sellelia.focusapp.course.bean.CourseBeanSpecificDetailV2;
import com.sellelia.focusapp.databinding.CourseSpecificMuluFragmentBinding;
import com.sellelia.focusapp.listener.MuluVideoSelectPositionListener;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseSpecificMuluFragment extends BaseFragment<CourseSpecificMuluFragmentBinding> {
    private static final String TAG = "CourseSpecificMuluFragm";
    /**
     * Supplies the http_v2 client, the course URL and the default token.
     */
    private final RequestUtil requestUtil = new RequestUtil();

    private SharedPreferences sharedPreferences;
    /**
     * Course id read from the arguments; it stays 0 when none were set, and the request then ends
     * in "/0".
     */
    int id;


    /**
     * Only a tap on a new position reaches the listener. Starting at 0 means a first tap on entry
     * 0 notifies nothing. Tapping 2 stores 2 and calls toFreshVideoPosition(2), and tapping 2
     * again only marks it selected.
     */
    private int currentSelectPosition = 0;

    /**
     * Starts empty so the adapter has a list in initData before any response arrives; the response
     * later replaces the reference.
     */
    List<CourseBeanSpecificDetailV2.DataDTO.CatalogueDTO> lists = new ArrayList<>();
    CourseSpecificMuluAdapter adapter;

    public static CourseSpecificMuluFragment newInstance(int param1) {
        CourseSpecificMuluFragment fragment = new CourseSpecificMuluFragment();
        Bundle args = new Bundle();
        // Uses the "id" key that initView reads back.
        args.putInt("id", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void getCourseDetail() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Falls back to the token from RequestUtil when no access_token has been saved.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        OnCallback<HttpResult> onResponse = result -> {
            String body = result.getBody().toString();
            Log.i("v2 getCourseDetail", body);
            // The whole body is parsed before the status is checked, so the message on the failure
            // branch comes from the same object.
            final CourseBeanSpecificDetailV2 detail = new Gson().fromJson(body, CourseBeanSpecificDetailV2.class);
            if (detail.getStatus() == 1){
                // With no activity there is nothing to post to, so the response is dropped before
                // any UI is touched.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        // The old list is cleared on the UI thread, where the adapter reads it.
                        if (lists!= null && lists.size() > 0){
                            lists.clear();
                        }
                        // The adapter is given the catalogue list itself, so lists and the
                        // adapter's data are the same reference afterwards.
                        lists = detail.getData().getCatalogue();
                        adapter.setData(lists);
                    }
                });

            }else{
                // Posting to the loading view runs the hide on the UI thread, because this
                // callback is not on it.
                dataBindingUtil.loadView.post(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                try {
                    // Any exception thrown by MyToast drops through to the plain Toast below.
                    MyToast.showModelToast(getActivity(),detail.getMessage());
                }catch (Exception e){
                    // Callback runs off the main thread, so the toast is shown on the UI thread
                    getActivity().runOnUiThread(() ->
                            Toast.makeText(getActivity(), detail.getMessage(), Toast.LENGTH_SHORT).show());
                }
            }
        };

        // GET to the course URL plus the id, for example id 12 gives ".../12", with the token sent
        // in the access-token header.
        requestUtil.http_v2.async(requestUtil.getCOURSE()+"/"+id).addHeader("access-token",token)
                .setOnResponse(onResponse)
                .setOnException(e -> {
                    e.printStackTrace();
                    // Failures are only printed; the loading view is hidden so it doesn't stay on
                    // screen.
                    dataBindingUtil.loadView.post(() -> dataBindingUtil.loadView.setVisibility(View.GONE));
                })
                .get();

    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
        // This is the same preferences file HpCourseFragment opens; getCourseDetail reads
        // access_token from it.
        sharedPreferences = getActivity().getSharedPreferences("com.sellelia.focusapp",
                Context.MODE_PRIVATE);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // One listener is created per initData call and captured by the click handler below.
        MuluVideoSelectPositionListener muluVideoSelectPositionListener = new MuluVideoSelectPositionListener(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.muluList.setLayoutManager(layoutManager);
        adapter = new CourseSpecificMuluAdapter(getActivity());
        adapter.setData(lists);
        dataBindingUtil.muluList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseSpecificMuluAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.i(TAG, "onClicdk: "+position);
                // The highlight is updated on every tap, including a repeated tap on the current
                // position.
                adapter.setSelect(position);
                if (position!=currentSelectPosition){
                    currentSelectPosition = position;
                    muluVideoSelectPositionListener.toFreshVideoPosition(position);
                }
            }
        });
        // Started last so the adapter exists by the time the response's UI runnable calls setData.
        getCourseDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_specific_mulu_fragment;
    }
}
