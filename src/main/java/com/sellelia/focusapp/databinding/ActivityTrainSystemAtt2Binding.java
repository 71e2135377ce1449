/*
 * Gives typed access to the views of the activity_train_system_att2 layout, through factories that
 * inflate the layout or wrap an existing view tree from it. The inflate and bind overloads with
 * fewer arguments fill in the default component and delegate, and the rest call the base class
 * with R.layout.activity_train_system_att2. The base class creates the concrete subclass, which
 * passes every view to the protected constructor. After that, callers use the public fields
 * directly, for example to attach an adapter to trainList.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.focusapp.R;

/**
 * Holds no state beyond the view references, each set once when the binding is built.
 */
public abstract class ActivityTrainSystemAtt2Binding extends ViewDataBinding {
    /**
     * Each field is final and marked non-null; the constructor is the only place it is assigned.
     */
    @NonNull
    public final ImageView backArrowImageView;
    @NonNull
    public final ConstraintLayout constraintLayout9;
    @NonNull
    public final ImageView groupQrcodeImageView;
    @NonNull
    public final TextView kechengProgress;
    @NonNull
    public final LinearLayout lessonLinearlayout;
    @NonNull
    public final LinearLayout linearLayout13;
    /**
     * A separate card from materialCardView1, and each one receives its own view from the
     * constructor.
     */
    @NonNull
    public final MaterialCardView materialCardView;
    @NonNull
    public final MaterialCardView materialCardView1;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final ImageView portraitImageView;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final RecyclerView trainList;
    @NonNull
    public final LinearLayout trainReportLinearlayout;

    /**
     * Expects the views in field declaration order; a subclass passing two ImageViews or TextViews
     * in swapped positions compiles but binds them to the wrong fields.
     */
    protected ActivityTrainSystemAtt2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backArrowImageView, ConstraintLayout constraintLayout9, ImageView groupQrcodeImageView,
        TextView kechengProgress, LinearLayout lessonLinearlayout, LinearLayout linearLayout13,
        MaterialCardView materialCardView, MaterialCardView materialCardView1, TextView nameTextView,
        ImageView portraitImageView, TextView textView13, TextView titleTextView, RecyclerView trainList,
        LinearLayout trainReportLinearlayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backArrowImageView = backArrowImageView;
        this.constraintLayout9 = constraintLayout9;
        this.groupQrcodeImageView = groupQrcodeImageView;
        this.kechengProgress = kechengProgress;
        this.lessonLinearlayout = lessonLinearlayout;
        this.linearLayout13 = linearLayout13;
        this.materialCardView = materialCardView;
        this.materialCardView1 = materialCardView1;
        this.nameTextView = nameTextView;
        this.portraitImageView = portraitImageView;
        this.textView13 = textView13;
        this.titleTextView = titleTextView;
        this.trainList = trainList;
        this.trainReportLinearlayout = trainReportLinearlayout;
    }

    /**
     * Inflates with no parent, so the root is returned detached and the caller must add it to the
     * screen.
     */
    @NonNull
    public static ActivityTrainSystemAtt2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root supplies layout params to the inflated root, and attachToRoot chooses
     * whether it is added to root immediately.
     */
    @NonNull
    public static ActivityTrainSystemAtt2Binding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both non-deprecated inflate overloads end here or in the next method, with the default
     * component passed as the Object argument.
     */
    @NonNull
    @Deprecated
    public static ActivityTrainSystemAtt2Binding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTrainSystemAtt2Binding>inflateInternal(inflater, R.layout.activity_train_system_att2, root, attachToRoot, component);
    }

    /**
     * Equivalent to the overload above with a null parent and false.
     */
    @NonNull
    @Deprecated
    public static ActivityTrainSystemAtt2Binding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        return ViewDataBinding.<ActivityTrainSystemAtt2Binding>inflateInternal(inflater, R.layout.activity_train_system_att2, null, false, component);
    }

    /**
     * Binds to a view already inflated from activity_train_system_att2 instead of inflating a new
     * one.
     */
    public static ActivityTrainSystemAtt2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTrainSystemAtt2Binding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base result by cast, which throws ClassCastException if it is some other
        // binding type.
        return (ActivityTrainSystemAtt2Binding)bind(component, view, R.layout.activity_train_system_att2);
    }
}
