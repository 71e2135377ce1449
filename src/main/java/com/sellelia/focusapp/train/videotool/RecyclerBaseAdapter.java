/*
 * Feeds a list of VideoModel items to a RecyclerView: each row inflates list_video_item, gets a
 * RecyclerItemViewHolder, and is bound by handing the holder this adapter and then the row's
 * position and model.
 */
package com.sellelia.focusapp.train.videotool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

import java.util.List;

public class RecyclerBaseAdapter extends RecyclerView.Adapter {
    private static final String TAG = RecyclerBaseAdapter.class.getSimpleName();

    private List<VideoModel> itemDataList = null;
    private Context context = null;

    public RecyclerBaseAdapter(Context context, List<VideoModel> itemDataList) {
        this.itemDataList = itemDataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_video_item, parent, false);
        RecyclerItemViewHolder holder = new RecyclerItemViewHolder(context, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RecyclerItemViewHolder.
        RecyclerItemViewHolder vh = (RecyclerItemViewHolder) holder;
        vh.setRecyclerBaseAdapter(this);
        vh.onBind(position, itemDataList.get(position));
    }


    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count.
        return itemDataList.size();
    }

    public void setListData(List<VideoModel> dataList) {
        // Keeps the caller's list by reference and redraws every row, since no changed range is
        // given.
        this.itemDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 如果itemType存在多种类型，那么就需要重写本方法，手动指定item的布局类型
     */
    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1, so all rows share one pool of recycled holders.
        return 1;
    }

}
