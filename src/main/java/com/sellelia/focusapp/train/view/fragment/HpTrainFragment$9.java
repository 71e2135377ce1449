/*
 * Hides the loading view and opens BabyInitActivity with the updateBaby and back_finish extras
 * both set to true; unlike HpTrainFragment$10, it leaves the host activity running, so this screen
 * stays underneath.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.content.Intent;
import android.view.View;

import com.sellelia.focusapp.login.view.activity.BabyInitActivity;

// 没有孩子的添加
class HpTrainFragment$9 implements Runnable {
    final HpTrainFragment fragment;

    HpTrainFragment$9(HpTrainFragment hpTrainFragment) {
        this.fragment = hpTrainFragment;
    }

    public void run() {
        this.fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
        Intent intent = new Intent(this.fragment.getActivity(), BabyInitActivity.class);
        intent.putExtra("updateBaby", true);
        intent.putExtra("back_finish", true);
        this.fragment.startActivity(intent);
    }
}
