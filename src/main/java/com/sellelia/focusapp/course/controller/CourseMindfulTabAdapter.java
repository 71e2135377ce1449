/*
 * Supplies the two ViewPager2 pages for one course: position 0 is a CourseDetailFragment and
 * position 1 a CourseMuluFragment, both built from the mindId given to the constructor. The pager
 * reads getItemCount and then calls createFragment once per position it needs, so the count and
 * the switch cases must be changed together.
 */
package com.sellelia.focusapp.course.controller;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellelia.focusapp.course.view.fragment.CourseDetailFragment;
import com.sellelia.focusapp.course.view.fragment.CourseMuluFragment;

/**
 * 选项卡页面适配器
 */
public class CourseMindfulTabAdapter extends FragmentStateAdapter {
    //课程id
    private int mindId;

    public CourseMindfulTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, int mindId) {
        super(fragmentManager, lifecycle);
        this.mindId = mindId;
    }

    @Override
    public Fragment createFragment(int position) {

        // 根据position返回相应的Fragment
        switch (position) {
            case 0:
                // Each call builds a new fragment; any position other than 1 falls back to the
                // detail page.
                return CourseDetailFragment.newInstance(mindId);
            case 1:
                return CourseMuluFragment.newInstance(mindId);

            default:
                return CourseDetailFragment.newInstance(mindId);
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
