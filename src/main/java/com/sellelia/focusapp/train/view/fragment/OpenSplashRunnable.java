/*
 * Runnable that hides the loading view, stores the first-login flag as true, opens SpashActivity
 * and finishes the fragment's activity. getActivity must be non-null when it runs, because finish
 * is called on it directly.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.content.Intent;
import android.view.View;

import com.sellelia.focusapp.App;
import com.sellelia.focusapp.login.view.activity.SpashActivity;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;

class OpenSplashRunnable implements Runnable {
    final HpTrainFragment fragment;

    OpenSplashRunnable(HpTrainFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
        SharedPreferencesUtil.saveFirstLoginBool(App.getContext(), true);
        Intent intent = new Intent(fragment.getActivity(), SpashActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
