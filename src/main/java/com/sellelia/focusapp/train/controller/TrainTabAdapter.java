/*
 * Supplies the pages of a ViewPager2, building a new fragment for each position the pager requests
 * and reporting a fixed page count.
 */
package com.sellelia.focusapp.train.controller;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellelia.focusapp.train.view.fragment.TrainExperienceFragment;
import com.sellelia.focusapp.train.view.fragment.TrainGroundFragment;
import com.sellelia.focusapp.train.view.fragment.TrainSystemFragment;

public class TrainTabAdapter extends FragmentStateAdapter {
    /**
     * FragmentStateAdapter ties fragment creation and saved fragment state to the given manager
     * and lifecycle.
     */
    public TrainTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // Position 0 builds TrainSystemFragment and position 1 builds TrainGroundFragment; any
        // other value falls to TrainExperienceFragment.
        switch (position){
            case 0:
                fragment = new TrainSystemFragment();
                break;
            case 1:
                fragment = new TrainGroundFragment();
                break;
            default:
                fragment = new TrainExperienceFragment();
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // ViewPager2 uses this count to decide how many pages exist and which positions to request
        // from createFragment.
        return 2;
    }
}
