/*
 * Shows a list of CourseDetailBean.DataDTO entries as item_my_course rows, one name per row. Taps
 * go to an optional listener with the tapped view and the row position. setData replaces the list
 * and redraws every row.
 */
package com.sellelia.focusapp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.home.model.CourseDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses the user holds, one row each with the course name; a tap reports the row.
 */
public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.ViewHolder> {
    private final Context context;
    private List<CourseDetailBean.DataDTO> lists = new ArrayList<>();
    private OnItemClickListener listener;

    public MyCourseAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.course_name.setText("" + lists.get(position).getName());
        // The position is captured at bind time; setData redraws all rows, which keeps it in step
        // with the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as empty instead of failing.
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<CourseDetailBean.DataDTO> lists) {
        // Keeps the caller's list itself, not a copy, so later edits to it show only after another
        // notify.
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView course_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks up the name view once per holder, so binding does not search the row again.
            course_name = itemView.findViewById(R.id.course_name);
        }
    }
}
