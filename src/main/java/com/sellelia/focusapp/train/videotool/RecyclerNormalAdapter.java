/*
 * Adapts a VideoModel list to a RecyclerView with the list_video_item_normal layout and
 * RecyclerItemNormalHolder; binding gives each holder this adapter, then its position and model.
 */
package com.sellelia.focusapp.train.videotool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

import java.util.List;

public class RecyclerNormalAdapter extends RecyclerView.Adapter {
    private static final String TAG = RecyclerBaseAdapter.class.getSimpleName();

    private List<VideoModel> itemDataList = null;
    private Context context = null;

    public RecyclerNormalAdapter(Context context, List<VideoModel> itemDataList) {
        this.itemDataList = itemDataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_video_item_normal, parent, false);
        RecyclerItemNormalHolder holder = new RecyclerItemNormalHolder(context, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches the only holder type onCreateViewHolder builds.
        RecyclerItemNormalHolder vh = (RecyclerItemNormalHolder) holder;
        vh.setRecyclerBaseAdapter(this);
        vh.onBind(position, itemDataList.get(position));
    }


    @Override
    public int getItemCount() {
        // Reads the size of whichever list was last passed in, so that list must be non-null.
        return itemDataList.size();
    }

    public void setListData(List<VideoModel> dataList) {
        this.itemDataList = dataList;
        // Full refresh: RecyclerView rebinds all visible rows because no item ranges are reported.
        notifyDataSetChanged();
    }

    /**
     * 如果itemType存在多种类型，那么就需要重写本方法，手动指定item的布局类型
     */
    @Override
    public int getItemViewType(int position) {
        // A constant type of 1 means one holder kind, so viewType is never consulted when holders
        // are created.
        return 1;
    }

}
