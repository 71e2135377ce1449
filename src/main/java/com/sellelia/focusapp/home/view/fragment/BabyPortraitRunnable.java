/*
 * Shows the baby's portrait and name from the fragment's sex and name fields: sex 2 picks the girl
 * image, 1 the boy image, and any other value leaves the portrait unchanged while the name is
 * still set.
 */
package com.sellelia.focusapp.home.view.fragment;

import android.util.Log;

import com.sellelia.focusapp.R;

class BabyPortraitRunnable implements Runnable {
    private HpBleFragment fragment;

    @Override
    public void run() {
        if (fragment.sex == 2) {
            Log.i("HpBleFragment", "qieHuanBaby run1: ");
            fragment.dataBindingUtil.portraitImageView.setImageResource(R.drawable.baby_portrait_girl);
        } else if (fragment.sex == 1) {
            Log.i("HpBleFragment", "qieHuanBaby run2: ");
            fragment.dataBindingUtil.portraitImageView.setImageResource(R.drawable.baby_portrait_boy);
        }
        Log.i("HpBleFragment", "qieHuanBaby run3: " + fragment.name);
        fragment.dataBindingUtil.nameTextView.setText(fragment.name);
    }

    BabyPortraitRunnable(HpBleFragment fragment) {
        this.fragment = fragment;
    }
}
