/*
 * Lists system messages and shows each one's content in a dialog when tapped. The messages arrive
 * as a Parcelable list in the fragment arguments. initView picks either the empty view or the list
 * view, and initData binds the list to a vertical adapter. A tap posts a read request with the
 * message id and opens a detail dialog. Its delete view notifies the unread listener for a
 * still-unread message, marks it read locally and redraws the list. getMessageData can refetch the
 * whole list with a GET to the same endpoint and replace the adapter's data.
 */
package com.sellelia.focusapp.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.databinding.FragmentSystemMessageBinding;
import com.sellelia.focusapp.home.adapter.MessageAdapter;
import com.sellelia.focusapp.home.listener.UpdateUnreadMessageListener;
import com.sellelia.focusapp.home.model.MessageBean;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageFragment extends BaseFragment<FragmentSystemMessageBinding> {
    private static final String TAG = "SystemMessageFragment";
    private SharedPreferences sharedPreferences;
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Starts empty and is later replaced by the argument list or a fetched list. The click
     * handlers index this field at click time.
     */
    List<MessageBean.DataDTO.SystemDTO> lists = new ArrayList<>();

    public static SystemMessageFragment newInstance(List<MessageBean.DataDTO.SystemDTO> list) {
        SystemMessageFragment fragment = new SystemMessageFragment();
        Bundle bundle = new Bundle();
        // The cast needs the given list to be an ArrayList. The bundle then carries each entry as
        // a Parcelable.
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    MessageAdapter messageAdapter;

    @Override
    protected void initView(View view) {
        // Without arguments, the initial empty list stays in place and the empty view is shown.
        if (getArguments() != null) {
            lists  = getArguments().getParcelableArrayList("list");
        }

        // The empty or list view is chosen only here. Later changes to the list do not switch
        // between the two views.
        if (lists.size() == 0){
            dataBindingUtil.noData.setVisibility(View.VISIBLE);
            dataBindingUtil.haveData.setVisibility(View.GONE);
        }else {
            dataBindingUtil.noData.setVisibility(View.GONE);
            dataBindingUtil.haveData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        // lookDetail and getMessageData both read the access token from these preferences.
        sharedPreferences = getContext().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);

        UpdateUnreadMessageListener updateUnreadMessageListener = new UpdateUnreadMessageListener(getContext());

        // 展示
        LinearLayoutManager courseLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.messageList.setLayoutManager(courseLayoutManager);
        messageAdapter = new MessageAdapter(getActivity());
        messageAdapter.setData(lists);
        dataBindingUtil.messageList.setAdapter(messageAdapter);

        messageAdapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The content is captured at tap time, so the dialog text does not follow later
                // list changes.
                String content = lists.get(position).getContent();
                // 已读
                lookDetail(lists.get(position).getId());

                final Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_message_detail);
                dialog.show();
                TextView message_content = dialog.findViewById(R.id.message_content);
                message_content.setText(content);

                // The only dismiss call in this code sits in this handler.
                dialog.findViewById(R.id.delete_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a message still at status 0 triggers the unread update. Reopening
                        // and closing a message already set to 1 does not repeat it.
                        if (lists.get(position).getStatus() == 0){
                            updateUnreadMessageListener.toUpdate(0);
                        }

                        // Marked read locally, whatever the server replied to lookDetail.
                        lists.get(position).setStatus(1);

                        messageAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    //查看消息详情，标记为已读
    private void lookDetail(int id) {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getMESSAGE())
                .addHeader("access-token",token)
                .addBodyPara("message_id", ""+id)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("ress", body);//返回是String类型
                    try {
                        JSONObject object1 = new JSONObject(body);
                        int status = object1.getInt("status");
                        String message = object1.getString("message");

                        // Only status 0 shows the server message. Other statuses pass silently.
                        if (status == 0){
                            if (getActivity() == null){ return; }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(getActivity(),message);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                })
                .setOnException(e -> e.printStackTrace()).post();
    }



    //获取消息列表
    private void getMessageData() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getMESSAGE())
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("getMessageData repose", body);//返回是String类型
                    MessageBean bean = new Gson().fromJson(body, MessageBean.class);
                        Log.i(TAG, "getRecdord: " + bean.toString());
                    if (bean.getStatus() == 1) {
                        // Replacing the field keeps click positions in step with the data given to
                        // the adapter on the UI thread.
                        lists = bean.getData().getSystem();
                        if (getActivity() == null){ return; }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                messageAdapter.setData(lists);
                            }
                        });
                    } else {
                        try {
                            MyToast.showModelToast(getActivity(), bean.getMessage());
                        } catch (Exception e) {
                            // A Toast needs a thread with a Looper, so it is shown on the UI
                            // thread.
                            Activity activity = getActivity();
                            // If the fragment is detached, the fallback toast is dropped.
                            if (activity == null){ return; }
                            activity.runOnUiThread(() -> Toast.makeText(activity, bean.getMessage(), Toast.LENGTH_SHORT).show());
                        }
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                }).get();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_message;
    }

    @Override
    protected void lazyLoad() {
    }

}
