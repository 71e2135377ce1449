/*
 * Holds typed references to the six id views of the course_specific_activity layout: a back arrow,
 * a loading container, a PrepareView player, the playerRoot frame, tabs and a pager. The static
 * inflate and bind overloads all resolve to ViewDataBinding helpers with the same layout id, so
 * the returned object is this class or its concrete subclass.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;
import xyz.doikki.videocontroller.component.PrepareView;

/**
 * Binding for R.layout.course_specific_activity: one field per view with an id.
 */
public abstract class CourseSpecificActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final LinearLayout loadView;

  /**
   * Typed as PrepareView from xyz.doikki.videocontroller, so the layout must declare that view
   * class for the subclass cast to succeed.
   */
  @NonNull
  public final PrepareView player;

  @NonNull
  public final FrameLayout playerRoot;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Each field is final and is assigned once here.
   */
  protected CourseSpecificActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      LinearLayout loadView,
      PrepareView player,
      FrameLayout playerRoot,
      TabLayout tabLayout,
      ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.loadView = loadView;
    this.player = player;
    this.playerRoot = playerRoot;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static CourseSpecificActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseSpecificActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseSpecificActivityBinding>inflateInternal(inflater, R.layout.course_specific_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CourseSpecificActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseSpecificActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's XML layout params are dropped and attaching the
    // view is up to the caller.
    return ViewDataBinding.<CourseSpecificActivityBinding>inflateInternal(inflater, R.layout.course_specific_activity, null, false, component);
  }

  public static CourseSpecificActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseSpecificActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, narrowed to this class.
    return (CourseSpecificActivityBinding)bind(component, view, R.layout.course_specific_activity);
  }
}
