/*
 * Runnable posted to the UI thread when the record request returns a non-empty list. It gives the
 * records to both the activity and its adapter.
 */
package com.sellelia.focusapp.train.view.activity;

import android.view.View;

import com.sellelia.focusapp.train.bean.TrainRecordBean;

class TrainRecordActivity$4 implements Runnable {
    final TrainRecordActivity activity;

    final TrainRecordBean recordBean;

    TrainRecordActivity$4(TrainRecordActivity activity, TrainRecordBean recordBean) {
        this.activity = activity;
        this.recordBean = recordBean;
    }

    /**
     * Shows the list and hides the empty state.
     */
    public void run() {
        this.activity.dataBindingUtil.recordRoot.setVisibility(View.VISIBLE);
        this.activity.dataBindingUtil.nodataRecordRoot.setVisibility(View.GONE);
        // The activity keeps the same list that the adapter shows, so item-click positions index
        // into the matching records.
        this.activity.lists = this.recordBean.getData().getList();
        this.activity.recordAdapter.setData(this.recordBean.getData().getList());
    }
}
