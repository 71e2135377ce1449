/*
 * Gives typed, final references to the views of the more_med_activity layout. It has the same back
 * area, background image, title bar, search icon and vp pager as more_med_activity1, but a
 * RecyclerView named recyclerview takes the place of the tab strip. Callers either inflate the
 * layout through an inflate overload or wrap an existing tree with bind. Either way, the
 * more_med_activity layout id goes to ViewDataBinding, which selects the subclass that fills the
 * fields once.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.JazzyViewPager;

public abstract class MoreMedActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final RelativeLayout backRoot;

  @NonNull
  public final ImageView bgMed;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView search;

  @NonNull
  public final RelativeLayout titleRoot;

  @NonNull
  public final JazzyViewPager vp;

  /**
   * Called only by subclasses, with views found beforehand in parameter order. The three ImageView
   * parameters accept each other's values, so the compiler cannot catch a wrong order among them.
   */
  protected MoreMedActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, RelativeLayout backRoot, ImageView bgMed,
      RecyclerView recyclerview, ImageView search, RelativeLayout titleRoot, JazzyViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.backRoot = backRoot;
    this.bgMed = bgMed;
    this.recyclerview = recyclerview;
    this.search = search;
    this.titleRoot = titleRoot;
    this.vp = vp;
  }

  @NonNull
  public static MoreMedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Relies on the default component, which is null until the app registers one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreMedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new root to the given parent. false only borrows the parent's
    // layout parameters.
    return (MoreMedActivityBinding)ViewDataBinding.<MoreMedActivityBinding>inflateInternal(inflater, R.layout.more_med_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MoreMedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreMedActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the view comes back unattached and its XML layout parameters stay
    // unresolved.
    return (MoreMedActivityBinding)ViewDataBinding.<MoreMedActivityBinding>inflateInternal(inflater, R.layout.more_med_activity, null, false, component);
  }

  public static MoreMedActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreMedActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view should be the root of an inflated more_med_activity tree, since the layout id
    // decides which binding is built.
    return (MoreMedActivityBinding)bind(component, view, R.layout.more_med_activity);
  }
}
