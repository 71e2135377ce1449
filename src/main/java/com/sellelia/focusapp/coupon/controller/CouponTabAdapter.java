package com.sellelia.focusapp.coupon.controller;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellelia.focusapp.coupon.view.fragment.CouponExpireddueFragment;
import com.sellelia.focusapp.coupon.view.fragment.CouponGottenFragment;
import com.sellelia.focusapp.coupon.view.fragment.CouponOverdueFragment;

/**
 * Pages of the coupon centre in the order of its tabs: 未领取 (the available list), 已领取 (the
 * received list), 已过期 (the expired list).
 */
public class CouponTabAdapter extends FragmentStateAdapter {

    public CouponTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions follow the tab order. Position 0 and any unlisted position give
        // CouponGottenFragment.
        switch (position) {
            case 1:
                return new CouponOverdueFragment();
            case 2:
                return new CouponExpireddueFragment();
            default:
                return new CouponGottenFragment();
        }
    }

    @Override
    public int getItemCount() {
        // This must match the number of tabs and the cases above.
        return 3;
    }
}
