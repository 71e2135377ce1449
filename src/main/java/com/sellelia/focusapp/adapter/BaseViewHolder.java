/*
 * Keeps each child view it finds in a SparseArray keyed by id, so repeated binds skip
 * findViewById; setText returns the holder so calls can be chained.
 */
package com.sellelia.focusapp.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** ViewHolder that finds child views by id once and keeps them. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type fails at the caller's assignment. An id
        // that is not found stores null, so it is searched again on every call.
        return (V) view;
    }

    public BaseViewHolder setText(@IdRes int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }
}
