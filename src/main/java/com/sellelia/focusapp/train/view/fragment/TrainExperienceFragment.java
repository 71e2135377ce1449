package com.sellelia.focusapp.train.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The old train tab's third page (TrainTabAdapter's default branch, which its two-page count
 * never reaches): a plain page with its title.
 */
public class TrainExperienceFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with no layout; the text is centred in the whole page.
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText("体验训练");
        return textView;
    }
}
