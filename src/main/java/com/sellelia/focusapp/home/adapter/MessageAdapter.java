/*
 * Shows system messages in a RecyclerView as item_system_message rows, marks unread entries, and
 * passes taps on a row's detail view to a listener set by the caller, identified by position. The
 * caller supplies the list through setData, which replaces the current list and redraws every row.
 * getItemCount reads the same list, so a null list gives zero rows. Rows are inflated with the
 * Context passed to the constructor.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.home.model.MessageBean;
import com.sellelia.focusapp.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    private Context context;

    private OnItemClickListener listener;

    private List<MessageBean.DataDTO.SystemDTO> lists = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A status of 0 shows the unread marker, and any other value hides it with GONE so it
        // takes no space. Both branches set the visibility because a recycled holder keeps the
        // setting from the row it showed before.
        if (lists.get(position).getStatus()==0){
            holder.visible_unread.setVisibility(View.VISIBLE);
        }else {
            holder.visible_unread.setVisibility(View.GONE);
        }
        holder.item_content.setText(lists.get(position).getContent());
        // Each bind sets a new click handler, replacing the one left from the holder's previous
        // row. If no listener is registered, taps do nothing.
        holder.detail_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (lists==null){
            return 0;
        }
        return lists.size();
    }

    public void setData(List<MessageBean.DataDTO.SystemDTO> lists) {
        // The list is kept by reference, so later changes the caller makes to it appear only after
        // another notify call.
        this.lists=lists;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private TextView detail_look;
        private View visible_unread;
        private TextView item_content;
        // 声明了一个ViewHolder
        public ViewHolder(View view) {
            super(view);
            item_name =(TextView) view.findViewById(R.id.item_name);
            detail_look=(TextView) view.findViewById(R.id.detail_look);
            visible_unread=(View) view.findViewById(R.id.visible_unread);
            item_content=(TextView) view.findViewById(R.id.item_content);
        }
    }
    // 声明了点击事件的监听器
    public interface OnItemClickListener {
        // 点击方法
        void onClick(int position);
    }

    // 声明了点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
