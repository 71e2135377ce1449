/*
 * Supplies ViewPager2 pages: position 0 gets a new MoreZhengnianFragment and every other position
 * a new MoreOtherFragment. The page count is the size of the constructor's fragment list, but
 * createFragment never returns the fragments in that list.
 */
package com.sellelia.focusapp.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellelia.focusapp.home.fragment.MoreOtherFragment;
import com.sellelia.focusapp.home.fragment.MoreZhengnianFragment;

import java.util.ArrayList;
import java.util.List;

public class MoreTabAdapter extends FragmentStateAdapter{
    List<Fragment> fragments=new ArrayList<>();
    public MoreTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,List<Fragment> fragmentList) {
        super(fragmentManager, lifecycle);
        this.fragments=fragmentList;
    }

    // 创建对应位置的Fragment
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new MoreZhengnianFragment();
            case 1:
            default:
                return new MoreOtherFragment();
        }
    }

    // 元素的总数
    @Override
    public int getItemCount() {
        // With a two-element list, positions 0 and 1 map to the two fragment types. Each extra
        // element adds another MoreOtherFragment page.
        return fragments.size();
    }
}
