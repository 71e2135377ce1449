package com.sellelia.focusapp.adapter;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager for the home grids, whose data is replaced from network callbacks: a layout
 * pass that meets a list changed under it is dropped instead of crashing.
 */
public class HomeCustomGridManager extends GridLayoutManager {

    public HomeCustomGridManager(Context context, int spanCount) {
        // This is vertical with spanCount columns per row.
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // The exception is only logged. That layout pass is lost until the next layout.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("HomeCustomGridManager", "onLayoutChildren: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
