/*
 * Provides a ViewPager2 with two pages for one course: a CourseSpecificDetailFragment at position
 * 0 and a CourseSpecificMuluFragment at position 1. Both values are fixed at construction; the
 * detail page receives the id and introduction_img, while the list page receives only the id. The
 * page count and the switch cases must stay in step.
 */
package com.sellelia.focusapp.course.controller;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellelia.focusapp.course.view.fragment.CourseSpecificDetailFragment;
import com.sellelia.focusapp.course.view.fragment.CourseSpecificMuluFragment;

/**
 * 选项卡页面适配器
 */
public class CourseSpecificTabAdapter extends FragmentStateAdapter {
    //课程id
    private int id;
    /**
     * Only the detail page uses this; position 1 is built from the id alone.
     */
    private String introduction_img;

    public CourseSpecificTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, int id,String introduction_img) {
        super(fragmentManager, lifecycle);
        this.id = id;
        this.introduction_img=introduction_img;
    }

    @Override
    public Fragment createFragment(int position) {

        // 根据position返回相应的Fragment
        switch (position) {
            case 0:
                // Any position other than 1, including this one, builds a new detail fragment with
                // both values.
                return CourseSpecificDetailFragment.newInstance(id,introduction_img);
            case 1:
                return CourseSpecificMuluFragment.newInstance(id);

            default:
                return CourseSpecificDetailFragment.newInstance(id,introduction_img);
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
