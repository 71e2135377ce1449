/*
 * Feeds a ViewPager2 with exactly two pages: position 0 gets the training-record fragment and
 * position 1 the test-record fragment, each built once when the adapter is created.
 */
package com.sellelia.focusapp.record.controller;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellelia.focusapp.record.view.fragment.RecordTestFragment;
import com.sellelia.focusapp.record.view.fragment.RecordTrainFragment;

public class RecordTabAdapter extends FragmentStateAdapter {

    /**
     * Kept as fields, so repeated createFragment calls for positions 0 and 1 return these same
     * instances.
     */
    private RecordTrainFragment recordTrainFragment = new RecordTrainFragment();
    private RecordTestFragment recordTestFragment = new RecordTestFragment();


    public RecordTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return recordTrainFragment;
            case 1:
                return recordTestFragment;
            default:
                // Only reached for positions beyond the two that getItemCount reports.
                return new RecordTrainFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
