/*
 * Holds typed references to eight views of the fragment_hp_train2 layout, among them a TabLayout,
 * a ViewPager2 and a ConstraintLayout, and creates the binding from that layout. All inflate
 * overloads end in ViewDataBinding.inflateInternal and both bind overloads in
 * ViewDataBinding.bind, keyed by R.layout.fragment_hp_train2. A subclass such as
 * FragmentHpTrain2BindingImpl passes the found views to the protected constructor. The layout root
 * has no field here and is read through getRoot().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class FragmentHpTrain2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final ConstraintLayout rootBg;

  @NonNull
  public final TextView startTrain;

  /**
   * Nothing in this class connects tabLayout with viewPager2; callers link tabs to pages
   * themselves.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textType;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView titleType;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Four parameters are TextView, so a swapped pair compiles but shows text in the wrong view;
   * argument order must match this list.
   */
  protected FragmentHpTrain2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout12, ConstraintLayout rootBg, TextView startTrain,
      TabLayout tabLayout, TextView textType, TextView titleTextView, TextView titleType,
      ViewPager2 viewPager2) {
    // Java requires this call first; the base class receives the component, root and
    // observed-field count before the views are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout12 = linearLayout12;
    this.rootBg = rootBg;
    this.startTrain = startTrain;
    this.tabLayout = tabLayout;
    this.textType = textType;
    this.titleTextView = titleTextView;
    this.titleType = titleType;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentHpTrain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, the new view is not added to root,
    // which only lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpTrain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_hp_train2 with the supplied component, which may be null.
    return ViewDataBinding.<FragmentHpTrain2Binding>inflateInternal(inflater, R.layout.fragment_hp_train2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHpTrain2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpTrain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentHpTrain2Binding>inflateInternal(inflater, R.layout.fragment_hp_train2, null, false, component);
  }

  public static FragmentHpTrain2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHpTrain2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from fragment_hp_train2 and fails for a view from another
    // layout.
    return (FragmentHpTrain2Binding)bind(component, view, R.layout.fragment_hp_train2);
  }
}
