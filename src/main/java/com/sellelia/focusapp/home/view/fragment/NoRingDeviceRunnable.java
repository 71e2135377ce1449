/*
 * Puts the fragment into its no-ring state by showing noDeviceLinearLayout and hiding
 * ringLinearLayout, leaving toyLinearLayout exactly as it was.
 */
package com.sellelia.focusapp.home.view.fragment;

import android.util.Log;
import android.view.View;


/**
 * @description 没有脑环设备
 */
class NoRingDeviceRunnable implements Runnable {
    private HpBleFragment fragment;

    NoRingDeviceRunnable(HpBleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dataBindingUtil.noDeviceLinearLayout.setVisibility(View.VISIBLE);
        fragment.dataBindingUtil.ringLinearLayout.setVisibility(View.GONE);
        Log.i("脑环", "没有噢");
    }
}
