/*
 * Sizes a RecyclerView from a list of strings, inflating one game-evaluation row for each entry.
 * Binding only logs the list size and writes nothing into the row, so the list controls how many
 * rows appear and nothing else.
 */
package com.sellelia.focusapp.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

import java.util.ArrayList;
import java.util.List;

public class PingjiaGameAdapter extends RecyclerView.Adapter<PingjiaGameAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";

    private List<String> lists = new ArrayList<>();
    private Context context;

    public PingjiaGameAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_pingjia_game, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Log.i(TAG, "onBindViewHolderd: " + lists.size());
    }

    @Override
    public int getItemCount() {
        // setData stores whatever reference it gets, so a null list gives zero rows here instead
        // of an exception.
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setData(List<String> DataBeanS) {
        // Keeps the caller's list object itself. Later changes to that list show only after
        // another notify call.
        this.lists = DataBeanS;
        notifyDataSetChanged();
    }


    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
