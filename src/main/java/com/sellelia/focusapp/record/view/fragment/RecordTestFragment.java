/*
 * Inflates the test record screen and makes the card in each child row of its linear layout open
 * the report activity when tapped; on each resume the root is laid out again.
 */
package com.sellelia.focusapp.record.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.R;

public class RecordTestFragment extends Fragment {
    /**
     * Kept from onCreateView so that onResume can reach the same inflated view.
     */
    ViewGroup root;
    private LinearLayout testReportLinearlayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.fragment_record_test, container, false);
        testReportLinearlayout = root.findViewById(R.id.testReportLinearlayout);
        int linearLayoutCount = testReportLinearlayout.getChildCount();
        // Each child row must hold a view with id testCardView, or the listener call below has
        // nothing to attach to.
        for (int i = 0; i < linearLayoutCount; i++) {
            View v = testReportLinearlayout.getChildAt(i);
            View trainContent = v.findViewById(R.id.testCardView);
            trainContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every card starts the same activity with no extras, so which row was tapped
                    // is not passed on.
                    Intent intent = new Intent(getActivity(), ReportActivity.class);
                    startActivity(intent);

                }

            });

        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        root.requestLayout();
    }
}
