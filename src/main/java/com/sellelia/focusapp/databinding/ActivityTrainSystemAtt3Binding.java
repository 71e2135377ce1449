/*
 * Gives typed access to the views of the activity_train_system_att3 layout, with static factories
 * that inflate that layout or attach to a tree already inflated from it. Short overloads supply
 * the default component, a null parent or false, then delegate, so every path reaches the base
 * class with R.layout.activity_train_system_att3. The base class creates the concrete subclass,
 * and that subclass passes each view into the protected constructor here. Callers then use the
 * public final fields directly, for example toggling loadView or filling trainList.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Its state is only the view references below, each set once when the binding is built.
 */
public abstract class ActivityTrainSystemAtt3Binding extends ViewDataBinding {
    /**
     * Each field is final and marked non-null, so it is assigned once in the constructor and read
     * without null checks.
     */
    @NonNull
    public final LinearLayout annex;
    @NonNull
    public final ImageView backArrowImageView;
    @NonNull
    public final ConstraintLayout constraintLayout9;
    @NonNull
    public final ImageView groupQrcodeImageView;
    @NonNull
    public final TextView kechengProgress;
    /**
     * Declared as a FrameLayout despite the name, so code casting or adding children to it must
     * treat it as a FrameLayout.
     */
    @NonNull
    public final FrameLayout lessonLinearlayout;
    @NonNull
    public final LinearLayout linearLayout13;
    @NonNull
    public final TextView loadText;
    @NonNull
    public final LinearLayout loadView;
    @NonNull
    public final MaterialCardView materialCardView;
    @NonNull
    public final MaterialCardView materialCardView1;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final ImageView portraitImageView;
    /**
     * Typed as a LinearLayout, not a list widget; trainList is the RecyclerView here.
     */
    @NonNull
    public final LinearLayout recordList;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final RecyclerView trainList;
    @NonNull
    public final LinearLayout trainReportLinearlayout;

    /**
     * Views must arrive in field declaration order; exchanging two arguments of the same type,
     * such as two TextViews, compiles but binds the wrong views.
     */
    protected ActivityTrainSystemAtt3Binding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout annex, ImageView backArrowImageView, ConstraintLayout constraintLayout9,
        ImageView groupQrcodeImageView, TextView kechengProgress, FrameLayout lessonLinearlayout,
        LinearLayout linearLayout13, TextView loadText, LinearLayout loadView,
        MaterialCardView materialCardView, MaterialCardView materialCardView1, TextView nameTextView,
        ImageView portraitImageView, LinearLayout recordList, TextView textView13, TextView titleTextView,
        RecyclerView trainList, LinearLayout trainReportLinearlayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.annex = annex;
        this.backArrowImageView = backArrowImageView;
        this.constraintLayout9 = constraintLayout9;
        this.groupQrcodeImageView = groupQrcodeImageView;
        this.kechengProgress = kechengProgress;
        this.lessonLinearlayout = lessonLinearlayout;
        this.linearLayout13 = linearLayout13;
        this.loadText = loadText;
        this.loadView = loadView;
        this.materialCardView = materialCardView;
        this.materialCardView1 = materialCardView1;
        this.nameTextView = nameTextView;
        this.portraitImageView = portraitImageView;
        this.recordList = recordList;
        this.textView13 = textView13;
        this.titleTextView = titleTextView;
        this.trainList = trainList;
        this.trainReportLinearlayout = trainReportLinearlayout;
    }

    /**
     * Inflates without a parent, so the root comes back detached and the caller has to attach it.
     */
    @NonNull
    public static ActivityTrainSystemAtt3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root gives the inflated root its layout params, and attachToRoot controls whether
     * it is added to that parent immediately.
     */
    @NonNull
    public static ActivityTrainSystemAtt3Binding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the component as a plain Object; the three-argument overload reaches this with the
     * default component.
     */
    @NonNull
    @Deprecated
    public static ActivityTrainSystemAtt3Binding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTrainSystemAtt3Binding>inflateInternal(inflater, R.layout.activity_train_system_att3, root, attachToRoot, component);
    }

    /**
     * Matches the overload above with a null parent and false, and the one-argument inflate routes
     * through it.
     */
    @NonNull
    @Deprecated
    public static ActivityTrainSystemAtt3Binding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        return ViewDataBinding.<ActivityTrainSystemAtt3Binding>inflateInternal(inflater, R.layout.activity_train_system_att3, null, false, component);
    }

    /**
     * Wraps an existing view tree; the view should come from activity_train_system_att3, since the
     * lookup is keyed by that layout id.
     */
    public static ActivityTrainSystemAtt3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTrainSystemAtt3Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base result and throws ClassCastException if it is a different
        // binding type.
        return (ActivityTrainSystemAtt3Binding)bind(component, view, R.layout.activity_train_system_att3);
    }
}
