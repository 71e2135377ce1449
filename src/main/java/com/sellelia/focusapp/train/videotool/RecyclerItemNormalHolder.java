/*
 * Row holder for the normal video list, keeping the row view and the context that created it.
 */
package com.sellelia.focusapp.train.videotool;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Extends RecyclerItemBaseHolder, whose setRecyclerBaseAdapter RecyclerNormalAdapter calls before
 * each onBind.
 */
public class RecyclerItemNormalHolder extends RecyclerItemBaseHolder {
    public static final String TAG = "RecyclerView2List";

    protected Context context;
    ImageView imageView;

    public RecyclerItemNormalHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        imageView = new ImageView(context);
    }

    public void onBind(final int position, VideoModel videoModel) {
        int it = position % 2;
        HashMap<String, String> ee = new HashMap<String, String>();
        ee.put("ee", "33");
    }
}
