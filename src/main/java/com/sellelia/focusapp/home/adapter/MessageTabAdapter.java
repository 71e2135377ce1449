/*
 * Gives a ViewPager2 exactly two message pages: SystemMessageFragment at position 0, built from
 * the SystemDTO list, and KechengMessageFragment at position 1, built from the CourseDTO list.
 * Both lists come from the constructor and replace the empty defaults.
 */
package com.sellelia.focusapp.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellelia.focusapp.home.model.MessageBean;
import com.sellelia.focusapp.home.fragment.KechengMessageFragment;
import com.sellelia.focusapp.home.fragment.SystemMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageTabAdapter extends FragmentStateAdapter {

    private List<MessageBean.DataDTO.SystemDTO> systemMessageLists=new ArrayList<>();
    private List<MessageBean.DataDTO.CourseDTO> kechengMessageLists=new ArrayList<>();
    public MessageTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<MessageBean.DataDTO.SystemDTO> systemMessageLists, List<MessageBean.DataDTO.CourseDTO> kechengMessageLists) {
        super(fragmentManager, lifecycle);
        this.systemMessageLists=systemMessageLists;
        this.kechengMessageLists=kechengMessageLists;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            // Because the default label sits before case 0, any position other than 1 also falls
            // through to the system-message page.
            default:
            case 0:
                return SystemMessageFragment.newInstance(systemMessageLists);
            case 1:
                return KechengMessageFragment.newInstance(kechengMessageLists);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two pages, matching the two cases in createFragment.
        return 2;
    }

}
