// Stand-in for zhy base-adapter's MultiItemTypeAdapter (library not served here): a ListView adapter whose
// rows are made by the first added ItemViewDelegate that takes the item.
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class MultiItemTypeAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    private int delegateIndex(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(mDatas.get(position), position)) return i;
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches position " + position);
    }

    @Override
    public int getViewTypeCount() { return Math.max(1, delegates.size()); }

    @Override
    public int getItemViewType(int position) { return delegateIndex(position); }

    @Override
    public int getCount() { return mDatas == null ? 0 : mDatas.size(); }

    @Override
    public T getItem(int position) { return mDatas.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate<T> delegate = delegates.get(delegateIndex(position));
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, delegate.getItemViewLayoutId(), position);
        delegate.convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
