/*
 * Holds the eleven views of course_mindful_activity1 as final non-null fields, in alphabetical
 * order from averageMed to viewPager2, among them a material TabLayout and a ViewPager2. The
 * protected constructor assigns each field once from arguments in that same order. The static
 * inflate overloads resolve the component, defaulting to DataBindingUtil.getDefaultComponent(),
 * and hand R.layout.course_mindful_activity1 to inflateInternal, while bind wraps an existing
 * view. The subclass that calls this constructor decides which view lands in which field.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.course_mindful_activity1: one field per view with an id.
 */
public abstract class CourseMindfulActivity1Binding extends ViewDataBinding {
  @NonNull
  public final TextView averageMed;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView countTime;

  @NonNull
  public final TextView heightMed;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout lineRoot;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView receiveCourseid;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Many parameters share a type (five TextViews, two ImageViews, two LinearLayouts), so a swapped
   * argument still compiles but puts the wrong view in a field.
   */
  protected CourseMindfulActivity1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView averageMed,
      ImageView backArrowImageView,
      TextView countTime,
      TextView heightMed,
      ImageView imageView,
      LinearLayout lineRoot,
      LinearLayout loadView,
      TextView receiveCourseid,
      TabLayout tabLayout,
      TextView titleTextView,
      ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averageMed = averageMed;
    this.backArrowImageView = backArrowImageView;
    this.countTime = countTime;
    this.heightMed = heightMed;
    this.imageView = imageView;
    this.lineRoot = lineRoot;
    this.loadView = loadView;
    this.receiveCourseid = receiveCourseid;
    this.tabLayout = tabLayout;
    this.titleTextView = titleTextView;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static CourseMindfulActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseMindfulActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseMindfulActivity1Binding>inflateInternal(inflater, R.layout.course_mindful_activity1, root, attachToRoot, component);
  }

  @NonNull
  public static CourseMindfulActivity1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseMindfulActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to decide where the root
    // goes.
    return ViewDataBinding.<CourseMindfulActivity1Binding>inflateInternal(inflater, R.layout.course_mindful_activity1, null, false, component);
  }

  public static CourseMindfulActivity1Binding bind(@NonNull View view) {
    // For a view inflated elsewhere; it uses the default component just as inflate does.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseMindfulActivity1Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the inherited bind which binding to build for the view.
    return (CourseMindfulActivity1Binding)bind(component, view, R.layout.course_mindful_activity1);
  }
}
