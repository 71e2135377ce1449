/*
 * Exposes the fifteen views of course_mindful_activity as final non-null fields named
 * alphabetically from averageMed to viewPager2, among them a FlexTags view, a TabLayout and a
 * ViewPager2. The protected constructor stores each view once, in the same order as the fields,
 * and the concrete subclass decides which mapped view goes where. The inflate overloads pick a
 * parent, attach flag and component, default to DataBindingUtil.getDefaultComponent(), and end in
 * inflateInternal with R.layout.course_mindful_activity. bind does the same for a view that is
 * already inflated.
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

import com.chockqiu.libflextags.view.FlexTags;
import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.course_mindful_activity: one field per view with an id.
 */
public abstract class CourseMindfulActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView averageMed;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView countTime;

  @NonNull
  public final FlexTags flexTags;

  @NonNull
  public final TextView heightMed;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout lineRoot;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView receiveCourseid;

  @NonNull
  public final LinearLayout receiveRoot;

  @NonNull
  public final TextView shiMianfei;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Seven TextView and three LinearLayout parameters make it easy to pass two views swapped
   * without a compile error, so keep the argument order in step with the fields.
   */
  protected CourseMindfulActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView averageMed,
      ImageView backArrowImageView,
      TextView countTime,
      FlexTags flexTags,
      TextView heightMed,
      ImageView imageView,
      LinearLayout lineRoot,
      LinearLayout loadView,
      TextView price,
      TextView receiveCourseid,
      LinearLayout receiveRoot,
      TextView shiMianfei,
      TabLayout tabLayout,
      TextView titleTextView,
      ViewPager2 viewPager2) {
    // The field count says how many observable fields the base will track; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.averageMed = averageMed;
    this.backArrowImageView = backArrowImageView;
    this.countTime = countTime;
    this.flexTags = flexTags;
    this.heightMed = heightMed;
    this.imageView = imageView;
    this.lineRoot = lineRoot;
    this.loadView = loadView;
    this.price = price;
    this.receiveCourseid = receiveCourseid;
    this.receiveRoot = receiveRoot;
    this.shiMianfei = shiMianfei;
    this.tabLayout = tabLayout;
    this.titleTextView = titleTextView;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static CourseMindfulActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when the app has never set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseMindfulActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseMindfulActivityBinding>inflateInternal(inflater, R.layout.course_mindful_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CourseMindfulActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseMindfulActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the caller is free to add the returned binding's root.
    return ViewDataBinding.<CourseMindfulActivityBinding>inflateInternal(inflater, R.layout.course_mindful_activity, null, false, component);
  }

  public static CourseMindfulActivityBinding bind(@NonNull View view) {
    // Same default-component rule as inflate, applied to a view inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseMindfulActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout's id lets the inherited bind choose the matching binding.
    return (CourseMindfulActivityBinding)bind(component, view, R.layout.course_mindful_activity);
  }
}
