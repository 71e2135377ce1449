/*
 * Builds the training record screen: each child row of its linear layout gets a click listener on
 * its card that opens the report activity, and each resume requests a new layout of the root.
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

public class RecordTrainFragment extends Fragment {
    /**
     * Set in onCreateView and read in onResume, which relies on the view already being inflated.
     */
    private ViewGroup root;
    private LinearLayout trainReportLinearlayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.fragment_record_train, container, false);
        trainReportLinearlayout = root.findViewById(R.id.trainReportLinearlayout);
        int linearLayoutCount = trainReportLinearlayout.getChildCount();
        // Each child row must contain a view with id trainCardView for the listener to be
        // attached.
        for (int i = 0; i < linearLayoutCount; i++) {
            View v = trainReportLinearlayout.getChildAt(i);
            View trainContent = v.findViewById(R.id.trainCardView);
            trainContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent carries no data, so all cards open the report screen in the same
                    // way.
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
