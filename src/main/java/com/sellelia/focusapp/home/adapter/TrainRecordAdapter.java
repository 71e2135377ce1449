/*
 * Lists training records, one row per ListDTO, showing a name, a creation time and a play time.
 * setData swaps in the records and redraws, onBindViewHolder fills each row, and a tap anywhere on
 * a row's root layout passes its position to the optional listener.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainRecordBean;

import java.util.ArrayList;
import java.util.List;

public class TrainRecordAdapter extends RecyclerView.Adapter<TrainRecordAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    private OnItemClickListener listener;
    private Context context;

    /**
     * Empty until setData is called; setData may set it to null, which getItemCount treats as no
     * rows.
     */
    private List<TrainRecordBean.DataDTO.ListDTO> lists = new ArrayList<>();

    public TrainRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_record_train, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TrainRecordBean.DataDTO.ListDTO listDTO=lists.get(position);
        // TextUtils.isEmpty is true for both null and "", so a record without a name is labelled
        // with its device id instead.
        if(TextUtils.isEmpty(listDTO.getName())){
            holder.item_name.setText(""+listDTO.getDevice_id());
        }else {
            holder.item_name.setText("" + listDTO.getName());
        }
        holder.item_time.setText(""+listDTO.getCreate_time());
        holder.item_total.setText(listDTO.getPlay_time());

        // The listener field is read when the row is tapped, not when it is bound, so a listener
        // set after binding still gets clicks; the position is the one passed to this bind.
        holder.root_report.setOnClickListener(new View.OnClickListener() {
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
        if(lists==null){
            return 0;
        }
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private TextView item_time;
        private TextView item_total;
        private ConstraintLayout root_report;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            item_name = itemView.findViewById(R.id.item_name);
            item_time = itemView.findViewById(R.id.item_time);
            item_total = itemView.findViewById(R.id.item_total);
            root_report = itemView.findViewById(R.id.root_report);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Stores the caller's list itself and redraws every row.
     */
    public void setData(List<TrainRecordBean.DataDTO.ListDTO> lists) {
        this.lists = lists;
        Log.i(TAG, "drun setData: ");
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

}
