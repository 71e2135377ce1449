/*
 * Binds RecordBean.DataDTO.ListDTO records to item_record_train rows, showing a label, the create
 * time and the play time as text. The label is the name, or the device id when the name is null or
 * empty. A tap on a row passes only its position to the listener, and setData swaps in a new list
 * and redraws everything.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.RecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The game records of the single-list record screen: name (or device id), time and play time;
 * a tap reports the row.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {
    private final Context context;
    private List<RecordBean.DataDTO.ListDTO> lists = new ArrayList<>();
    private OnItemClickListener listener;

    public RecordAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_record_train, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecordBean.DataDTO.ListDTO item = lists.get(position);
        // For example, a record with name "" and device_id "A7" shows A7; with any non-empty name
        // the device id is not shown.
        holder.item_name.setText("" + (TextUtils.isEmpty(item.getName()) ? item.getDevice_id() : item.getName()));
        holder.item_time.setText("" + item.getCreate_time());
        // Times are shown as they come from the record, with no formatting.
        holder.item_total.setText("" + item.getPlay_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the bind-time position is passed; the receiver must look the record up
                    // in the same list given to setData.
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // setData(null) leaves an empty list on screen.
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<RecordBean.DataDTO.ListDTO> lists) {
        // The list is held by reference and every row is redrawn.
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_name;
        private final TextView item_time;
        private final TextView item_total;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_name = itemView.findViewById(R.id.item_name);
            item_time = itemView.findViewById(R.id.item_time);
            item_total = itemView.findViewById(R.id.item_total);
        }
    }
}
