/*
 * Shows the name of each BabyBean.DataDTO in an item_grade_name row. A tap is reported through
 * selectGradeName with the row position and the baby's id. setData replaces the list by reference
 * and redraws every row. The listener can be set before or after the data, because it is read only
 * when a row is clicked.
 */
package com.sellelia.focusapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.BabyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The children to pick from in the join-a-class dialog; a tap reports the row and the child's id.
 */
public class GradeItemAdapter extends RecyclerView.Adapter<GradeItemAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty; setData may set null, which getItemCount treats as zero rows.
     */
    private List<BabyBean.DataDTO> lists = new ArrayList<>();
    private OnItemClickListener listener;

    public GradeItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the context given to the constructor rather than the parent's, so the
        // row's theme follows that context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grade_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BabyBean.DataDTO baby = lists.get(position);
        holder.grade_name.setText("" + baby.getName());
        // A fresh click listener is made on each bind and captures that bind's position and baby.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Looked up at click time, so a listener set after binding still receives
                    // taps.
                    listener.selectGradeName(position, baby.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<BabyBean.DataDTO> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void selectGradeName(int position, int id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView grade_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            grade_name = itemView.findViewById(R.id.grade_name);
        }
    }
}
