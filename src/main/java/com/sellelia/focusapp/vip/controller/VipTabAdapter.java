/*
 * Supplies the two pages of a ViewPager2 tab view as fragments, creating a new fragment through
 * newInstance whenever the pager asks for a position.
 */
package com.sellelia.focusapp.vip.controller;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellelia.focusapp.vip.view.fragment.VipFamilyFragment;
import com.sellelia.focusapp.vip.view.fragment.VipTimeFragment;

/** 会员Tab适配器 **/
public class VipTabAdapter extends FragmentStateAdapter {


    public VipTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // Position 0 gives the family fragment and 1 gives the time fragment. Any other position
        // also falls back to the family fragment, though getItemCount keeps the pager to 0 and 1.
        switch (position){
            case 0:
                fragment = VipFamilyFragment.newInstance();
                break;
            case 1:
                fragment = VipTimeFragment.newInstance();
                break;
            default:
                fragment = VipFamilyFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Fixed page count, so adding a tab also needs a matching case in createFragment.
        return 2;
    }
}
