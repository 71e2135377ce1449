// Stand-in for zhy base-adapter's ViewHolder (library not served here): a list row with its child views
// cached by id and chainable setters.
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final int layoutId;

    public ViewHolder(View itemView, int layoutId) {
        this.convertView = itemView;
        this.layoutId = layoutId;
        itemView.setTag(this);
    }

    /** Reuses convertView when it was made from the same layout, else inflates the layout. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // The zhy library's get reuses any non-null convertView's tagged holder and stores the
        // position on it. This stub inflates again when the tagged holder came from another
        // layout, and ignores position.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null || holder.layoutId != layoutId) {
            holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), layoutId);
        }
        return holder;
    }

    public View getConvertView() { return convertView; }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        this.<TextView>getView(viewId).setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        this.<ImageView>getView(viewId).setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setProgress(int viewId, int progress) {
        this.<ProgressBar>getView(viewId).setProgress(progress);
        return this;
    }

    public ViewHolder setMax(int viewId, int max) {
        this.<ProgressBar>getView(viewId).setMax(max);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
