/*
 * Gives typed access to the views of the activity_record1 layout, and offers static factories that
 * either inflate that layout or wrap a view tree already inflated from it. Every inflate and bind
 * overload ends in one of two base-class calls keyed by R.layout.activity_record1, so all of them
 * yield a binding for the same layout. The class is abstract: the base call builds the concrete
 * subclass, which maps the view tree and hands each view to the protected constructor here.
 * Callers then read views straight from the public fields instead of looking them up by id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;

/**
 * Its only state is the view references below, each fixed at construction and never reassigned.
 */
public abstract class ActivityRecord1Binding extends ViewDataBinding {
    /**
     * Each field is final and marked non-null, so it is assigned once in the constructor and
     * readers do not check it for null.
     */
    @NonNull
    public final CircularProgressIndicator attRecordProgressBar;
    @NonNull
    public final TextView attRecordTextView;
    @NonNull
    public final TextView average;
    @NonNull
    public final ImageView backArrowImageView;
    /**
     * A different ImageView from backArrowImageView, so a click listener set on one is not
     * triggered by the other.
     */
    @NonNull
    public final ImageView backArrowImageView1;
    @NonNull
    public final TextView highAmp;
    @NonNull
    public final TextView highLinemed;
    @NonNull
    public final LinearLayout highestAmpLiLayout;
    @NonNull
    public final LinearLayout highestAttLiLayout;
    @NonNull
    public final LinearLayout highestMedLiLayout;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final MaterialCardView materialCardView3;
    @NonNull
    public final TextView medRecordTextView;
    @NonNull
    public final LinearLayout nodataRecordRoot;
    @NonNull
    public final TextView recordCount;
    @NonNull
    public final ConstraintLayout recordProgressConstraintLayout;
    @NonNull
    public final ConstraintLayout recordRoot;
    @NonNull
    public final CircularProgressIndicator relaxRecordProgressBar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final TextView totalTime;
    @NonNull
    public final View view;
    @NonNull
    public final View viewHeaderBg;
    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Takes one view per field, in the same order as the fields are declared, so a subclass must
     * pass them in exactly that order; swapping two arguments of the same type still compiles but
     * wires the wrong views. The first three arguments go unchanged to the base class.
     */
    protected ActivityRecord1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        CircularProgressIndicator attRecordProgressBar, TextView attRecordTextView, TextView average,
        ImageView backArrowImageView, ImageView backArrowImageView1, TextView highAmp, TextView highLinemed,
        LinearLayout highestAmpLiLayout, LinearLayout highestAttLiLayout, LinearLayout highestMedLiLayout,
        LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4,
        MaterialCardView materialCardView3, TextView medRecordTextView, LinearLayout nodataRecordRoot,
        TextView recordCount, ConstraintLayout recordProgressConstraintLayout, ConstraintLayout recordRoot,
        CircularProgressIndicator relaxRecordProgressBar, TabLayout tabLayout, TextView textView9,
        TextView titleTextView, TextView totalTime, View view, View viewHeaderBg, ViewPager2 viewPager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attRecordProgressBar = attRecordProgressBar;
        this.attRecordTextView = attRecordTextView;
        this.average = average;
        this.backArrowImageView = backArrowImageView;
        this.backArrowImageView1 = backArrowImageView1;
        this.highAmp = highAmp;
        this.highLinemed = highLinemed;
        this.highestAmpLiLayout = highestAmpLiLayout;
        this.highestAttLiLayout = highestAttLiLayout;
        this.highestMedLiLayout = highestMedLiLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.materialCardView3 = materialCardView3;
        this.medRecordTextView = medRecordTextView;
        this.nodataRecordRoot = nodataRecordRoot;
        this.recordCount = recordCount;
        this.recordProgressConstraintLayout = recordProgressConstraintLayout;
        this.recordRoot = recordRoot;
        this.relaxRecordProgressBar = relaxRecordProgressBar;
        this.tabLayout = tabLayout;
        this.textView9 = textView9;
        this.titleTextView = titleTextView;
        this.totalTime = totalTime;
        this.view = view;
        this.viewHeaderBg = viewHeaderBg;
        this.viewPager2 = viewPager2;
    }

    /**
     * Uses the default component and no parent, so the root comes back unattached and the caller
     * must place it, for example with setContentView(binding.getRoot()).
     */
    @NonNull
    public static ActivityRecord1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a non-null root, the inflated root takes its layout params from that parent, and
     * attachToRoot decides whether it is added to it at once; the default component is filled in
     * before delegating.
     */
    @NonNull
    public static ActivityRecord1Binding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the component as a plain Object; the three-argument overload calls this one with the
     * default component.
     */
    @NonNull
    @Deprecated
    public static ActivityRecord1Binding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRecord1Binding>inflateInternal(inflater, R.layout.activity_record1, root, attachToRoot, component);
    }

    /**
     * Same as the overload above with a null parent and false; the one-argument inflate reaches
     * inflateInternal through this.
     */
    @NonNull
    @Deprecated
    public static ActivityRecord1Binding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        return ViewDataBinding.<ActivityRecord1Binding>inflateInternal(inflater, R.layout.activity_record1, null, false, component);
    }

    /**
     * Wraps a view already inflated instead of creating a new one; the view should be the root of
     * an activity_record1 tree, since the lookup is keyed by that layout id.
     */
    public static ActivityRecord1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRecord1Binding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a general binding, and the cast narrows it, throwing
        // ClassCastException if the result is not an ActivityRecord1Binding.
        return (ActivityRecord1Binding)bind(component, view, R.layout.activity_record1);
    }
}
