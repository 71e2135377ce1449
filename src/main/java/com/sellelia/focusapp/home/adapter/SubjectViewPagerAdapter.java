/*
 * Serves a list of Fragment pages to a ViewPager and lets the whole list be swapped at once.
 * setFragments first removes the old fragments from the FragmentManager, then points at the new
 * list and redraws.
 */
package com.sellelia.focusapp.home.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SubjectViewPagerAdapter extends FragmentPagerAdapter{
    private List<Fragment>mfragmentList;
    /**
     * Kept because setFragments needs the manager to remove the old pages.
     */
    private FragmentManager fm;


    public SubjectViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mfragmentList=fragmentList;
        this.fm=fm;

    }

    @Override
    public Fragment getItem(int position) {
        return mfragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mfragmentList.size();
    }
    public void setData(List<Fragment> fragmentList){
        setFragments(fragmentList);
    }
    public void setFragments(List<Fragment> fragments){
        // When the current list is null there is nothing to remove, and only the swap happens.
        if (this.mfragmentList!=null ){
            FragmentTransaction ft=fm.beginTransaction();
            for (Fragment f:this.mfragmentList ) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the removal now rather than later, so the old fragments are gone before
            // notifyDataSetChanged asks for pages again.
            fm.executePendingTransactions();
        }
        this.mfragmentList=fragments;
        notifyDataSetChanged();


    }

    /**
     * Left empty, so pages that leave the ViewPager's range are not detached. They stay in the
     * FragmentManager until setFragments removes them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     *   important ，必须要 重写 getItemPosition方法，返回POSITION_NONE ,
     * POSITION_NONE意味着这个Item的位置不固定，刷新时，会把PagerAdapter中所有的数据项都刷新一遍
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
