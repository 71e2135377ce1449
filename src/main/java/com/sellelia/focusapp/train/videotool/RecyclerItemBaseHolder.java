package com.sellelia.focusapp.train.videotool;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the video lists; it knows the adapter that binds it.
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    /**
     * This is null until setRecyclerBaseAdapter is called; the constructor never sets it.
     */
    protected RecyclerView.Adapter recyclerBaseAdapter;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    public void setRecyclerBaseAdapter(RecyclerView.Adapter recyclerBaseAdapter) {
        this.recyclerBaseAdapter = recyclerBaseAdapter;
    }
}
