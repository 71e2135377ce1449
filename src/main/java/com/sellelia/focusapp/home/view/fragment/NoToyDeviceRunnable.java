/*
 * Puts the fragment into its no-toy state by showing noDeviceLinearLayout and hiding
 * toyLinearLayout, leaving ringLinearLayout exactly as it was.
 */
package com.sellelia.focusapp.home.view.fragment;

import android.util.Log;
import android.view.View;


/**
 * @description 没有教具设备
 */
class NoToyDeviceRunnable implements Runnable {
    private HpBleFragment fragment;

    NoToyDeviceRunnable(HpBleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.dataBindingUtil.noDeviceLinearLayout.setVisibility(View.VISIBLE);
        fragment.dataBindingUtil.toyLinearLayout.setVisibility(View.GONE);

        Log.i("教具", "没有噢");
    }
}
