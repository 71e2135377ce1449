/*
 * Hides the loading view, stores the first-login flag as true in shared preferences, then opens
 * SpashActivity and finishes the hosting activity so this screen is removed from the back stack.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.content.Intent;
import android.view.View;

import com.sellelia.focusapp.login.view.activity.SpashActivity;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;

import xyz.doikki.dkplayer.app.MyApplication;

class HpTrainFragment$10 implements Runnable {
    final HpTrainFragment fragment;

    HpTrainFragment$10(HpTrainFragment hpTrainFragment) {
        this.fragment = hpTrainFragment;
    }

    public void run() {
        this.fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
        SharedPreferencesUtil.saveFirstLoginBool(MyApplication.getInstance(), true);
        Intent intent = new Intent(this.fragment.getActivity(), SpashActivity.class);
        this.fragment.startActivity(intent);
        // Runs after the intent is sent, and getActivity() must still return the attached activity
        // here.
        this.fragment.getActivity().finish();
    }
}
