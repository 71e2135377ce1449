/*
 * Shows a coupon screen whose rows are the static children of a LinearLayout in
 * fragment_coupon_to_get, not adapter items. onCreateView inflates the layout and gives every
 * child's rule link a handler that opens one shared rule dialog; nothing per row is written into
 * the dialog, so it shows the dialog layout's own text. newInstance packs two strings into the
 * arguments bundle and onCreate reads them back.
 */
package com.sellelia.focusapp.coupon.view.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.sellelia.focusapp.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CouponToGetFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CouponToGetFragment extends Fragment {
    /**
     * Keys shared by newInstance when writing the bundle and onCreate when reading it.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    //规则
    private Dialog ruleDialog;
    private LinearLayout couponToGetLinearLayout;

    /**
     * The framework re-creates fragments through this no-argument constructor, so any input has to
     * travel through the arguments bundle.
     */
    public CouponToGetFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CouponToGetFragment.
     */
    public static CouponToGetFragment newInstance(String param1, String param2) {
        CouponToGetFragment fragment = new CouponToGetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments are present when the bare constructor was used; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_coupon_to_get,
                container, false);
        // Created once per view and shared by every child's click handler.
        ruleDialog = new Dialog(getActivity());
        couponToGetLinearLayout = rootView.findViewById(R.id.couponToGetLinearLayout);
        // Every direct child must contain a view with id showRuleLinearLayout; findViewById
        // returns null otherwise and setting its listener throws.
        int childCount = couponToGetLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = couponToGetLinearLayout.getChildAt(i);
            View showRuleLinearLayout = childView.findViewById(R.id.showRuleLinearLayout);
            //查看规则
            showRuleLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Content is reset on each tap; back and outside touches are ignored, so the
                    // close icon is the way to dismiss it.
                    ruleDialog.setContentView(R.layout.dialog_coupon_rule);
                    ruleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    ruleDialog.setCancelable(false);
                    ruleDialog.setCanceledOnTouchOutside(false);
                    ImageView dismissImageView = ruleDialog.findViewById(R.id.dismissImageView);
                    dismissImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ruleDialog.dismiss();
                        }
                    });
                    ruleDialog.show();
                }
            });
        }
        return rootView;
    }
}
