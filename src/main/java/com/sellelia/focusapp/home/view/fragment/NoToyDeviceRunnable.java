package com.sellelia.focusapp.home.view.fragment;

import android.util.Log;
import android.view.View;

import com.sellelia.focusapp.databinding.FragmentHpBleBinding;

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

        ((FragmentHpBleBinding) fragment.dataBindingUtil).noDeviceLinearLayout.setVisibility(View.VISIBLE);
        ((FragmentHpBleBinding) fragment.dataBindingUtil).toyLinearLayout.setVisibility(View.GONE);

        Log.i("教具", "没有噢");
    }
}
