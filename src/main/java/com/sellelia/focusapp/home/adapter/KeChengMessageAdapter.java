/*
 * Shows MessageBean course messages in item_system_message rows, each with its content text and an
 * unread marker driven by the message status. setData replaces the list and redraws all rows, and
 * onBindViewHolder fills a row from the item at its position. A tap on a row's detail view is
 * reported by position to the one registered OnItemClickListener.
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

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class KeChengMessageAdapter extends RecyclerView.Adapter<KeChengMessageAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    private List<MessageBean.DataDTO.CourseDTO> lists = new ArrayList<>();
    private Context context;

    public KeChengMessageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Status 0 shows the unread marker and any other value hides it. Both branches set
        // visibility because a recycled holder keeps whatever the previous row left.
        if (lists.get(position).getStatus() == 0){
            holder.visible_unread.setVisibility(View.VISIBLE);
        }else {
            holder.visible_unread.setVisibility(View.GONE);
        }

        // item_name is looked up in the holder but never filled here.
        holder.item_content.setText(lists.get(position).getContent());

        // The listener receives only the bind-time position and must look up the message itself.
        holder.detail_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // setData may store null, in which case the list reports no rows.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Keeps the caller's list as is, without copying it, and rebinds every visible row.
     */
    public void setData(List<MessageBean.DataDTO.CourseDTO> lists) {
        this.lists = lists;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private TextView detail_look;
        private View visible_unread;
        private TextView item_content;

        public ViewHolder(@NonNull View view) {
            super(view);
            item_name = view.findViewById(R.id.item_name);
            detail_look = view.findViewById(R.id.detail_look);
            visible_unread = view.findViewById(R.id.visible_unread);
            item_content = view.findViewById(R.id.item_content);
        }
    }

    private KeChengMessageAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(KeChengMessageAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only one listener is held; setting another replaces it, and null makes taps do nothing.
     */
    public interface OnItemClickListener {
        void onClick(int i);
    }

}
