/*
 * Loads the user's course list from the server and shows it as a vertical list. initView must run
 * first, because getCourse and getReceive both read the access token from the SharedPreferences it
 * opens. initData builds the adapter on the shared lists field, and every onResume calls
 * getCourse. getCourse sends a GET, parses the JSON reply and, on status 1, replaces lists and
 * hands it to the adapter on the UI thread. getReceive posts the id of the course at a list
 * position and, on success, calls getCourse again so the list reflects the change.
 */
package com.sellelia.focusapp.course.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.course.adapter.CourseAttAdapter;
import com.sellelia.focusapp.course.bean.CourseBeanV4;
import com.sellelia.focusapp.databinding.FragmentCourseAttBinding;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseAttFragment extends BaseFragment<FragmentCourseAttBinding> {
    private static final String TAG = "CourseAttFragment";
    /**
     * Created in initData; the success callback of getCourse calls setData on it, so it must exist
     * by the time a response arrives.
     */
    CourseAttAdapter adapter;
    /**
     * Starts as an empty list so initData can give the adapter a non-null list before any
     * response. getCourse replaces it and getReceive reads course ids from it by position.
     */
    List<CourseBeanV4.DataDTO.ListDTO> lists = new ArrayList<>();
    /**
     * Assigned in initView; getCourse and getReceive read the token from it, so neither may run
     * before initView.
     */
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();

    final void getCourse(){
        // The loading view is shown before the request and is hidden again on the UI thread by the
        // status-1 path, the other-status path and the exception callback.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // The token is stored under the key "access_token"; when no token is saved, DEFAULT_TOKEN
        // is sent instead.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
      // async(...).get() issues the GET without blocking. The callbacks touch views only through
      // runOnUiThread.
      requestUtil.http_v2.async(requestUtil.getCOURSE())
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    // The body is read into a string once and parsed twice: org.json for status
                    // and message, then Gson for the full bean.
                    String msg = result.getBody().toString();
                    Log.i("getCourse_repose", msg);
                    try {
                        JSONObject object = new JSONObject(msg);
                        // Missing "status" or "message" keys make getInt or getString throw; the
                        // catch below only logs that.
                        int status = object.getInt("status");
                        String msgg = object.getString("message");

                        // A status of 1 is treated as success; any other value shows the server's
                        // message.
                        if (status == 1) {
                           Gson gson = new Gson();
                           CourseBeanV4 bean = gson.fromJson(msg, CourseBeanV4.class);
                           // The old list is left untouched here because the adapter may still
                           // hold this same list object; the field is only pointed elsewhere.
                           // The field now points at the list Gson built, and the adapter gets it
                           // through setData on the UI thread; a null data or list here throws
                           // before that and ends in the catch.
                           lists =bean.getData().getList();
                           Log.i(TAG, "getCourse_repose: size"+lists.size());

                            // getActivity is null once the fragment is detached; the response is
                            // then dropped without touching views.
                            if (getActivity()==null){
                                return;
                            }
                           getActivity().runOnUiThread(
                                   new Runnable() {
                                       @Override
                                       public void run() {
                                           dataBindingUtil.loadView.setVisibility(View.GONE);
                                           // The adapter is given the list Gson built, so the
                                           // field and the adapter refer to the same object
                                           // afterwards.
                                           adapter.setData(lists);
                                       }
                                   }
                           );



                        } else {
                            if (getActivity()==null){
                                return;
                            }
                            getActivity().runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // msgg is the server's "message" text, captured before
                                            // the branch so this runnable can use it.
                                            MyToast.showModelToast(getActivity(),msgg);
                                            dataBindingUtil.loadView.setVisibility(View.GONE);
                                        }
                                    }
                            );
                        }
                    }  catch (Exception e) {
                        // Any parse failure, including a null data or list in the bean, is only
                        // logged here.
                        e.printStackTrace();
                    }
                }).setOnException(e -> {

            // Transport failures reach this callback, not setOnResponse; only the loading view is
            // hidden, and no message is shown.
            if (getActivity() != null) {
                getActivity().runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                dataBindingUtil.loadView.setVisibility(View.GONE);
                            }
                        }
                );
            }
                    e.printStackTrace();
                }
                ).get();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_att;
    }

    @Override
    protected void initView(View view) {
        sharedPreferences = getActivity().getSharedPreferences(
                "com.sellelia.focusapp", Context
                        .MODE_PRIVATE);

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {


        // A vertical, non-reversed layout, so the first course appears at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.recyclerList.setLayoutManager(layoutManager);
        adapter = new CourseAttAdapter(getActivity());
        // At this point lists is usually the initial empty list; rows appear when getCourse calls
        // setData.
        adapter.setData(lists);
      //把适配器设置给recyclerView
        dataBindingUtil.recyclerList.setAdapter(adapter);
        //添加条目点击事件
        adapter.setOnItemClickListener(new CourseAttAdapter.OnItemClickListener() {

            // Item clicks are received here, but this handler does nothing.
            @Override
            public void onClick(int position) {

            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResudme: onresume");
        // Refetches on every resume, so the list is fresh whenever the user returns to this
        // screen.
        getCourse();
    }

    private void getReceive(int position) {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN() );
        // Uses the http client rather than http_v2 and sends a POST with course_id as a form
        // field.
        requestUtil.http.async(requestUtil.getRECEIVE())
                .addHeader("access-token", access_token)
                .addBodyPara("course_id",""+lists.get(position).getId())
                .setOnResponse(result -> {
                    HttpResult.Body msg = result.getBody();

                    try {

                        JSONObject object = new JSONObject(msg.toString());
                        Log.i("TAG", "getReceive: " + object.toString());
                        String msgg = object.getString("message");
                        int status = object.getInt("status");
                        if (status == 1) {
                            getActivity().runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            MyToast.showModelToast(getActivity(), msgg);
                                            // Runs on the UI thread after the toast and reloads
                                            // the list from the server.
                                            getCourse();
                                        }
                                    }
                            );

                        } else {
                            getActivity().runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            MyToast.showModelToast(getActivity(),msgg);
                                        }
                                    }
                            );
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }).setOnException(e -> e.printStackTrace())
                .post();
    }

}
