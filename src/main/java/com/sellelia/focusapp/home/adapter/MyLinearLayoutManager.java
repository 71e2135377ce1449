package com.sellelia.focusapp.home.adapter;

import android.content.Context;

import com.sellelia.focusapp.view.WrapContentLinearLayoutManager;

/**
 * List manager of the class list in the join-class dialog; it sizes to its rows and drops a
 * layout pass over data changed under it instead of crashing.
 */
public class MyLinearLayoutManager extends WrapContentLinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Only forwards; all sizing and layout behaviour comes from
        // WrapContentLinearLayoutManager.
        super(context, orientation, reverseLayout);
    }
}
