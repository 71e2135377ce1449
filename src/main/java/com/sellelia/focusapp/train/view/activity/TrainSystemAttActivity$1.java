/*
 * Runnable run on the UI thread after a successful course request. It copies the baby info, course
 * detail, open value and section list from the reply onto the activity, and sets the title when
 * the course name is non-empty. It then passes all of these, plus the course id, to the adapter
 * and hides the loading view.
 */
package com.sellelia.focusapp.train.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.sellelia.focusapp.train.bean.TrainSystemBean;

class TrainSystemAttActivity$1 implements Runnable {
    final TrainSystemAttActivity activity;

    final TrainSystemBean trainSystemBean;

    TrainSystemAttActivity$1(TrainSystemAttActivity activity, TrainSystemBean trainSystemBean) {
        this.activity = activity;
        this.trainSystemBean = trainSystemBean;
    }

    public void run() {
        this.activity.babys = this.trainSystemBean.getData().getBabyInfo();
        this.activity.courseS = this.trainSystemBean.getData().getCourseDetail();
        if (!TextUtils.isEmpty(this.trainSystemBean.getData().getCourseDetail().getName()))
            this.activity.dataBindingUtil.titleTextView.setText(this.trainSystemBean.getData().getCourseDetail().getName() + "");
        this.activity.open = this.trainSystemBean.getData().getOpen();
        if (this.activity.lists.size() > 0)
            this.activity.lists.clear();
        // The field then refers to the reply's own section list, not the cleared one.
        this.activity.lists = this.trainSystemBean.getData().getSection();
        this.activity.adapter.setData(this.activity.lists, this.activity.courseS, this.activity.babys, this.activity.open, this.activity.id);
        this.activity.dataBindingUtil.loadView.setVisibility(View.GONE);
    }
}
