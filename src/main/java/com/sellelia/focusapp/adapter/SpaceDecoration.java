/*
 * Sets gaps between cells of a vertical GridLayoutManager or StaggeredGridLayoutManager list by
 * filling the offset Rect for each child. A cell gets space above it unless it is in the first
 * row, and space to its right unless its index falls in the last column. The last item loses its
 * right gap when it fills the whole row. Horizontal lists get no added offsets.
 */
package com.sellelia.focusapp.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceDecoration extends RecyclerView.ItemDecoration{
    /**
     * Gap size in pixels, used for both the top and right offsets.
     */
    private int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call clears outRect, so any side not set below stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        // The layout manager must be a GridLayoutManager or a StaggeredGridLayoutManager; any
        // other type fails at the staggered cast.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        int itemCount = layoutManager.getItemCount();

        int spanCount = 1;
        int orientation;
        boolean isLastRaw = false;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
            orientation = gridLayoutManager.getOrientation();
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // isLastRaw is true when the item takes every span, i.e. fills a row by itself.
            isLastRaw = layoutParams.getSpanSize()==spanCount;
        }else {
            StaggeredGridLayoutManager staggeredGridLayoutManager =(StaggeredGridLayoutManager) layoutManager;
            spanCount = staggeredGridLayoutManager.getSpanCount();
            orientation= staggeredGridLayoutManager.getOrientation();
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
            isLastRaw = layoutParams.isFullSpan();
        }

        int position = parent.getChildAdapterPosition(view);
        if (orientation == OrientationHelper.VERTICAL) {
            // With spanCount 2 and space 10, positions 0 and 1 get top 0 and position 2 gets top
            // 10.
            int topPosition = position< spanCount ? 0 :space;
            outRect.top = topPosition;
            outRect.bottom = 0;
            outRect.left = 0;
            // The column comes from position modulo spanCount, so with 2 spans position 0 gets
            // right 10 and position 1 gets none.
            if (position % spanCount < spanCount-1) {
                outRect.right = space;
            }
            if (position == itemCount - 1 && isLastRaw) {
                outRect.right = 0;
            }
        }

    }
}
