package com.sellelia.focusapp.train.videotool;

import android.content.Context;
import android.view.View;

/**
 * Row holder of RecyclerBaseAdapter. VideoModel has no fields, so a row is bound by its
 * position only: the row remembers the position it shows.
 */
public class RecyclerItemViewHolder extends RecyclerItemBaseHolder {

    protected Context context;

    public RecyclerItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public void onBind(int position, VideoModel videoModel) {
        // videoModel is not read here. The tag is the boxed Integer position, and it goes stale if
        // rows move without being bound again.
        itemView.setTag(position);
    }
}
