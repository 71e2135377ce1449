package com.sellelia.focusapp.adapter;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for the lists of the home and training screens, whose data is replaced
 * from network callbacks: a layout pass that meets a list changed under it is dropped instead
 * of crashing, and no predictive item animation runs over such changes.
 */
public class HomeCenterLinearManager extends LinearLayoutManager {

    public HomeCenterLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // The exception is only logged. That layout pass is lost, and rows stay as they were
            // until the next layout.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("HomeCenterLinearManager", "onLayoutChildren: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // False stops RecyclerView from running a pre-layout with old positions over a list that
        // has already changed.
        return false;
    }
}
