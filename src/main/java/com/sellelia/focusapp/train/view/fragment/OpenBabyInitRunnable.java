/*
 * Runnable that hides the fragment's loading view and opens BabyInitActivity with both updateBaby
 * and back_finish set to true, without finishing the fragment's activity.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.content.Intent;
import android.view.View;

import com.sellelia.focusapp.login.view.activity.BabyInitActivity;

class OpenBabyInitRunnable implements Runnable {
    final HpTrainFragment fragment;

    OpenBabyInitRunnable(HpTrainFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
        Intent intent = new Intent(fragment.getActivity(), BabyInitActivity.class);
        intent.putExtra("updateBaby", true);
        intent.putExtra("back_finish", true);
        fragment.startActivity(intent);
    }
}
