package com.sellelia.focusapp.train.view.activity;

import com.sellelia.focusapp.databinding.ActivityRecordListBinding;
import com.sellelia.focusapp.train.bean.TrainRecordBean;

class TrainRecordActivity$4 implements Runnable {
    final TrainRecordActivity activity;

    final TrainRecordBean recordBean;

    TrainRecordActivity$4(TrainRecordActivity activity, TrainRecordBean recordBean) {
        this.activity = activity;
        this.recordBean = recordBean;
    }

    /**
     * 0 is VISIBLE and 8 is GONE: shows the list and hides the empty state.
     */
    public void run() {
        ((ActivityRecordListBinding)this.activity.dataBindingUtil).recordRoot.setVisibility(0);
        ((ActivityRecordListBinding)this.activity.dataBindingUtil).nodataRecordRoot.setVisibility(8);
        // lists must point at the same data the adapter shows, since item clicks index into lists
        // by position.
        this.activity.lists = this.recordBean.getData().getList();
        this.activity.recordAdapter.setData(this.recordBean.getData().getList());
    }
}
