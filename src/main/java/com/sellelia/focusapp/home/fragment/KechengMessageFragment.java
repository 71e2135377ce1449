/*
 * Shows course messages handed in through the fragment arguments as a vertical list, switching
 * between an empty-state view and the list view. Tapping a row sends the message id to the server
 * and opens a non-cancelable dialog showing that message's content. The dialog's delete button
 * marks the row as read, reports the newly read message through UpdateUnreadMessageListener,
 * refreshes the adapter and closes the dialog. A separate GET request can replace the whole list
 * from the server, and both requests send the stored access token.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sellelia.focusapp.BaseFragment;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.databinding.FragmentSystemMessageBinding;
import com.sellelia.focusapp.home.adapter.KeChengMessageAdapter;
import com.sellelia.focusapp.home.listener.UpdateUnreadMessageListener;
import com.sellelia.focusapp.home.model.MessageBean;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KechengMessageFragment extends BaseFragment<FragmentSystemMessageBinding> {


    private static final String TAG = "SystemMessageFragment";
    /**
     * One request helper per fragment, shared by the detail POST and the list GET.
     */
    private final RequestUtil requestUtil = new RequestUtil();
  KeChengMessageAdapter messageAdapter;

    private SharedPreferences sharedPreferences;

    /**
     * Field read by the click handlers at tap time, so any later reassignment also changes which
     * item a row position resolves to.
     */
    List<MessageBean.DataDTO.CourseDTO> lists = new ArrayList<>();

    @Override
    protected void lazyLoad() {

    }
    /**
     * The list is stored as a Parcelable array list under the key "list", so it must be an
     * ArrayList whose elements are Parcelable; initView reads it back under the same key.
     */
    public static KechengMessageFragment newInstance(List<MessageBean.DataDTO.CourseDTO> list) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        KechengMessageFragment fragment = new KechengMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }
@Override
    protected void initView(View view) {
    if (getArguments() != null) {
        // The argument list replaces the empty default list, so without arguments the fragment
        // shows the empty state.
        lists = getArguments().getParcelableArrayList("list");
    }
        // Exactly one of noData and haveData is visible: size 0 shows noData, and any other size
        // shows haveData.
        if (lists.size() == 0){
            dataBindingUtil.noData.setVisibility(View.VISIBLE);
            dataBindingUtil.haveData.setVisibility(View.GONE);
        } else {
            dataBindingUtil.noData.setVisibility(View.GONE);
            dataBindingUtil.haveData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_message;
    }

    @Override
    protected void initData() {
        // Same preferences file that holds "access_token", read by both request methods.
        sharedPreferences = getContext().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        // Created once per initData and captured by the dialog button handler below, so every read
        // in this fragment reports through the same instance.
        UpdateUnreadMessageListener updateUnreadMessageListener = new UpdateUnreadMessageListener(getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);


        dataBindingUtil.messageList.setLayoutManager(linearLayoutManager);
        messageAdapter = new KeChengMessageAdapter(getActivity());
        // The adapter gets the list that initView read from the arguments.
        messageAdapter.setData(lists);
        dataBindingUtil.messageList.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new KeChengMessageAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                // The content is read before the network call, so the dialog text comes from the
                // local item, not from the server reply.
                String s = lists.get(position).getContent();
                lookDetail(lists.get(position).getId());
                // A non-cancelable dialog can only be closed through the delete_view handler
                // below.
                Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_message_detail);
                dialog.show();

                TextView message = dialog.findViewById(R.id.message_content);
                message.setText(s);

                dialog.findViewById(R.id.delete_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only an unread item (status 0) reports one read message; pressing delete
                        // again on an item already at status 1 does not report again.
                        if (lists.get(position).getStatus() == 0) {
                            updateUnreadMessageListener.toUpdate(1);
                        }
                        // Status 1 is written whether or not it was already 1, then the whole list
                        // is redrawn so the row shows its read state.
                        lists.get(position).setStatus(1);
                        messageAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void lookDetail(int id) {
        // Falls back to the helper's default token when none has been saved.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The id goes out as the form field "message_id" as text, for example id 42 becomes "42".
        requestUtil.http.async(requestUtil.getMESSAGE()).addHeader("access-token", token)
                .addBodyPara("message_id", id + "")
                .setOnResponse(result -> {
                    final String ress = result.getBody().toString();
                    Log.i("ress", ress);
                    try {
                        JSONObject jsonObject = new JSONObject(ress);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Only status 0 produces feedback, a toast with the server's message;
                        // other statuses and JSON parse errors show nothing.
                        if (status == 0) {
                            // The callback can run after the fragment is detached, when
                            // getActivity is null, so it stops there before touching the UI.
                            if (getActivity() == null) return;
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
                .setOnException(e -> e.printStackTrace()).post();
    }

    /**
     * Fetches the message list with GET and, on success, replaces the list held by the fragment.
     */
    private void getMessageData() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getMESSAGE()).addHeader("access-token", token)
                .setOnResponse(result -> {
                    final String ress = result.getBody().toString();
                    Log.i("getMessageData repose", ress);
                    MessageBean messageBean = new Gson().fromJson(ress, MessageBean.class);
                    Log.i(TAG, "getRecdord: " + messageBean.toString());
                    if (messageBean.getStatus() == 1) {
                        // Reassigning the field keeps the click handlers reading the same list
                        // that the adapter is about to show.
                        lists = messageBean.getData().getCourse();
                        if (getActivity() == null) return;
                        // The response arrives off the main thread, so the adapter update is
                        // posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               messageAdapter.setData(lists);
                            }
                        });
                    } else {
                        try {
                            // A non-1 status shows the server's message as a toast.
                            MyToast.showModelToast(getActivity(), messageBean.getMessage());
                        }catch (Exception e){
                            // Fall back to a plain toast shown on the UI thread
                            Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(() -> Toast.makeText(activity, messageBean.getMessage(), Toast.LENGTH_SHORT).show());
                        }

                    }
                })
                .setOnException(e -> e.printStackTrace())
                .get();
    }
}
