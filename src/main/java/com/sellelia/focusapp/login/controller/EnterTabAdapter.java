/*
 * Supplies the two pages of a ViewPager2 login screen. Position 0 builds a login fragment and
 * position 1 a signup fragment. The page count is the length of titles, so that array and the
 * switch below must stay the same size.
 */
package com.sellelia.focusapp.login.controller;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellelia.focusapp.login.view.fragment.EnterLoginFragment;
import com.sellelia.focusapp.login.view.fragment.EnterSignupFragment;

public class EnterTabAdapter extends FragmentStateAdapter {

    /**
     * Only the length of this array is read in the code shown, and that length sets the page
     * count.
     */
    private String[] titles = new String[]{"账户登录", "账户注册"};

    public EnterTabAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position){
            case 0:
                return new EnterLoginFragment();
            case 1:
                return new EnterSignupFragment();
            // Any position other than 0 or 1 falls back to a login fragment instead of failing.
            default:
                return new EnterLoginFragment();
        }
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
