package com.sellelia.focusapp.train.view.fragment;

import android.content.Intent;
import android.view.View;

import com.sellelia.focusapp.login.view.activity.BabyInitActivity;
import com.sellelia.focusapp.databinding.FragmentHpTrainBinding;

/**
 * Hides the loading view of either train fragment and opens baby setup in update mode.
 * back_finish is set so that screen can finish on back.
 */
class OpenBabyInitRunnable implements Runnable {
    final HpTrainFragment fragment;
    HpTrainFragment2 fragment2;

    OpenBabyInitRunnable(HpTrainFragment f) {
        fragment = f;
    }

    OpenBabyInitRunnable(HpTrainFragment2 fragment) {
        this.fragment = null;
        this.fragment2 = fragment;
    }

    @Override
    public void run() {
        if (fragment2 != null) {
            fragment2.dataBindingUtil.loadView.setVisibility(View.GONE);
            Intent toBabyInit = new Intent(fragment2.getActivity(), BabyInitActivity.class);
            toBabyInit.putExtra("updateBaby", true);
            toBabyInit.putExtra("back_finish", true);
            fragment2.startActivity(toBabyInit);
            return;
        }
        ((FragmentHpTrainBinding) fragment.dataBindingUtil).loadView.setVisibility(View.GONE);
        Intent intent = new Intent(fragment.getActivity(), BabyInitActivity.class);
        intent.putExtra("updateBaby", true);
        intent.putExtra("back_finish", true);
        fragment.startActivity(intent);
    }
}
