/*
 * Displays RatioBean.DataDTO records as text rows showing ratio type, content and creation time.
 * setData stores the caller's list without copying and rebinds all rows. onBindViewHolder then
 * reads that list by position, and getItemCount treats a null list as empty.
 */
package com.sellelia.focusapp.me.view.fragment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.bean.RatioBean;

import java.util.ArrayList;
import java.util.List;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.ViewHolder> {
    private List<RatioBean.DataDTO> lists = new ArrayList<>();
    private static final String TAG = "RecordAdapter";
    private Context context;


    public RatioAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ratio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each value is concatenated with "" so the String overload of setText is used whatever
        // the getter returns; a null value shows as "null".
        holder.xiangmu.setText("" + lists.get(position).getRatio_type());
        holder.shuliang.setText("" + lists.get(position).getContent());
        holder.time.setText("" + lists.get(position).getCreate_time());
    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    public void setData(List<RatioBean.DataDTO> lists) {
        this.lists = lists;
        // Logs only that setData ran, not how many rows arrived.
        Log.i(TAG, "drun setData: " );
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView xiangmu, shuliang, time;

        public ViewHolder(@NonNull View view) {
            super(view);
            xiangmu = view.findViewById(R.id.xiangmu);
            shuliang = view.findViewById(R.id.shuliang);
            time = view.findViewById(R.id.time);
        }
    }

}
