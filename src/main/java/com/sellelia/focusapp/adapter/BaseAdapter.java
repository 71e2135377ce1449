/*
 * Lets a subclass supply only a row layout and a convert method. The adapter handles the optional
 * single header, the view types, inflation and clicks. The constructor and setNewData replace a
 * null list with an empty one. All position math goes through headerCount, so getItemCount,
 * getItemViewType and onBindViewHolder stay in step when a header is added or removed.
 */
package com.sellelia.focusapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: each item is inflated from getLayoutId() and filled by
 * convert. An optional header view takes adapter position 0, so item i then sits at position
 * i + 1; the click listener gets the adapter position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    /**
     * Held by reference, not copied, so changes to the caller's list appear after the next notify.
     */
    protected List<T> mDatas;
    private View headerView;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(List<T> data) {
        mDatas = data == null ? new ArrayList<T>() : data;
    }

    protected abstract int getLayoutId();

    protected abstract void convert(BaseViewHolder holder, T item);

    public void setNewData(List<T> data) {
        mDatas = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        setNewData(data);
    }

    public void addHeaderView(View view) {
        // Only one header is kept; a second call replaces the first.
        headerView = view;
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        // Compared by identity; passing any other view leaves the current header in place.
        if (headerView == view) {
            headerView = null;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same header view is reused as the holder's item view, so it is detached from any
            // old parent first; adding a view that still has a parent throws.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return new BaseViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at bind, so it stays current.
                // NO_POSITION during a removal is ignored. The position passed on includes the
                // header offset.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // Example: with a header, position 3 binds mDatas.get(2); the header's own position
            // binds nothing.
            convert(holder, mDatas.get(position - headerCount()));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + headerCount();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
