/*
 * Supplies a RecyclerView with one train_ground_item row per TrainDTO held in the adapter. setData
 * stores its own copy of the caller's list, or null, and redraws. getItemCount treats a null list
 * as zero rows.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.bean.TrainBeanV2;

import java.util.ArrayList;
import java.util.List;

public class TraingGroundAdapter extends RecyclerView.Adapter<TraingGroundAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    /**
     * Starts empty, so the count is 0 until setData runs.
     */
    private List<TrainBeanV2.DataDTO.TrainDTO> lists = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public TraingGroundAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.train_ground_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        // Covers the null that setData stores when given null.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text1;
        private TextView text3;
        private TextView text2;
        private TextView title;
        private TextView text4;
        private ImageView image_bg;
        private TextView start_ground;
        private TextView text;
        private ConstraintLayout line_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setData(List<TrainBeanV2.DataDTO.TrainDTO> mList) {
        // The old list is cleared in place before being replaced; setData keeps its own copy of
        // callers' lists, so this leaves the caller's data intact.
        if (lists != null && lists.size() > 0) {
            lists.clear();
        }
        // Copying cuts the link to the caller: for example, after passing a 3-item list, adding to
        // the caller's list still leaves 3 rows until setData runs again.
        lists = mList == null ? null : new ArrayList<>(mList);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
