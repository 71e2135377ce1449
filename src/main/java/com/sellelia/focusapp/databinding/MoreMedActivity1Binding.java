/*
 * Gives typed, final references to the views of the more_med_activity1 layout: a background image,
 * a back area with its arrow, a title bar, a search icon, a SlidingTabLayout and the vp pager. The
 * inflate overloads create the tree, and bind wraps one that is already inflated. Both paths pass
 * the more_med_activity1 layout id to ViewDataBinding, which chooses the concrete subclass that
 * finds the views. After the constructor runs, the fields never change.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.JazzyViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public abstract class MoreMedActivity1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final RelativeLayout backRoot;

  @NonNull
  public final ImageView bgMed;

  @NonNull
  public final ImageView search;

  @NonNull
  public final SlidingTabLayout slidTab;

  @NonNull
  public final RelativeLayout titleRoot;

  @NonNull
  public final JazzyViewPager vp;

  /**
   * Only subclasses call this, with the views already found and placed in parameter order.
   * backArrowImageView, bgMed and search are all ImageViews, so a mixed-up order would compile
   * without error but bind the wrong view.
   */
  protected MoreMedActivity1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, RelativeLayout backRoot, ImageView bgMed, ImageView search,
      SlidingTabLayout slidTab, RelativeLayout titleRoot, JazzyViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.backRoot = backRoot;
    this.bgMed = bgMed;
    this.search = search;
    this.slidTab = slidTab;
    this.titleRoot = titleRoot;
    this.vp = vp;
  }

  @NonNull
  public static MoreMedActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component, which is null unless the app set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreMedActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only supplies layout parameters for the
    // root. With attachToRoot true, the root is also added to that parent.
    return (MoreMedActivity1Binding)ViewDataBinding.<MoreMedActivity1Binding>inflateInternal(inflater, R.layout.more_med_activity1, root, attachToRoot, component);
  }

  @NonNull
  public static MoreMedActivity1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreMedActivity1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout parameters from the XML are not applied until a caller
    // adds the view to a container.
    return (MoreMedActivity1Binding)ViewDataBinding.<MoreMedActivity1Binding>inflateInternal(inflater, R.layout.more_med_activity1, null, false, component);
  }

  public static MoreMedActivity1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreMedActivity1Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose which binding to attach to the given root view.
    return (MoreMedActivity1Binding)bind(component, view, R.layout.more_med_activity1);
  }
}
