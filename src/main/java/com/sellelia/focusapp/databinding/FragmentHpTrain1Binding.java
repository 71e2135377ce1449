/*
 * Holds typed references to ten views of the fragment_hp_train1 layout, including a TabLayout and
 * a ViewPager2, and creates the binding from that layout. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, both keyed by
 * R.layout.fragment_hp_train1. A subclass such as FragmentHpTrain1BindingImpl supplies the views
 * through the protected constructor. The layout root is not exposed as a field, so callers reach
 * it through getRoot().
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

import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;

public abstract class FragmentHpTrain1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final ConstraintLayout rootBg;

  @NonNull
  public final TextView startTrain;

  /**
   * No code in this class links tabLayout to viewPager2; any pairing of tabs and pages is done by
   * the caller.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textType;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView titleType;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Five of the ten parameters are TextView, so swapping two of them still compiles but binds the
   * wrong views; argument order must match this list.
   */
  protected FragmentHpTrain1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout linearLayout12, ConstraintLayout rootBg,
      TextView startTrain, TabLayout tabLayout, TextView textType, TextView textView12,
      TextView titleTextView, TextView titleType, ViewPager2 viewPager2) {
    // Java requires this call first, so the base class holds the component, the root and the
    // observed-field count before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.linearLayout12 = linearLayout12;
    this.rootBg = rootBg;
    this.startTrain = startTrain;
    this.tabLayout = tabLayout;
    this.textType = textType;
    this.textView12 = textView12;
    this.titleTextView = titleTextView;
    this.titleType = titleType;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentHpTrain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only provides layout params and
    // the inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpTrain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_hp_train1 with the given component, which may be null.
    return ViewDataBinding.<FragmentHpTrain1Binding>inflateInternal(inflater, R.layout.fragment_hp_train1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHpTrain1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root's layout_ attributes have no container to be
    // resolved against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpTrain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentHpTrain1Binding>inflateInternal(inflater, R.layout.fragment_hp_train1, null, false, component);
  }

  public static FragmentHpTrain1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHpTrain1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_hp_train1; a view from another layout fails
    // here.
    return (FragmentHpTrain1Binding)bind(component, view, R.layout.fragment_hp_train1);
  }
}
