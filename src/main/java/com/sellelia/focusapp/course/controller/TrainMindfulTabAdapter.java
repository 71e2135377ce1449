/*
 * Gives a ViewPager2 two pages for one training course: TrainDetailFragment at position 0 and
 * TrainMuluFragment at position 1, both built from the course_id fixed in the constructor. Since
 * getItemCount returns 2, the pager only asks createFragment for these two positions; changing one
 * means changing the other.
 */
package com.sellelia.focusapp.course.controller;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellelia.focusapp.train.view.fragment.TrainDetailFragment;
import com.sellelia.focusapp.train.view.fragment.TrainMuluFragment;

public class TrainMindfulTabAdapter extends FragmentStateAdapter {
    //课程id
    private int course_id;

    public TrainMindfulTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,int course_id) {
        super(fragmentManager, lifecycle);
        this.course_id=course_id;
    }

    @Override
    public Fragment createFragment(int position) {

        // 根据position返回相应的Fragment
        switch (position) {
            case 0:
                // A new fragment per call; positions other than 1 fall back to the detail page.
                return TrainDetailFragment.newInstance(course_id);
            case 1:
                return TrainMuluFragment.newInstance(course_id);

            default:
                return TrainDetailFragment.newInstance(course_id);
        }
    }

    /**
     * 包含 2 个tab
     */
    @Override
    public int getItemCount() {
        return 2;
    }
}
