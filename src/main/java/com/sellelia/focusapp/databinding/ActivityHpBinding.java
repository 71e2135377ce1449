/*
 * Gives typed access to the three id-bearing views of the activity_hp layout: a bottom navigation
 * bar, a frame container and an image. The inflate overloads build the tree from that layout, and
 * the bind overloads wrap an existing one. Both route through ViewDataBinding, which constructs
 * the subclass with the located views.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.activity_hp: one field per view with an id.
 */
public abstract class ActivityHpBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout fragmentContainerView;

  @NonNull
  public final ImageView rootImage;

  /**
   * Subclasses pass the three views in this order; each type differs, so a misordered argument
   * fails to compile.
   */
  protected ActivityHpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigationView,
      FrameLayout fragmentContainerView,
      ImageView rootImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
    this.fragmentContainerView = fragmentContainerView;
    this.rootImage = rootImage;
  }

  /**
   * The tree is added to root only when attachToRoot is true and root is non-null.
   */
  @NonNull
  public static ActivityHpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHpBinding>inflateInternal(inflater, R.layout.activity_hp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree, so the caller must attach it, for example with
    // setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityHpBinding>inflateInternal(inflater, R.layout.activity_hp, null, false, component);
  }

  public static ActivityHpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be this layout's root; the result is looked up by the layout id and cast to
    // this type.
    return (ActivityHpBinding)bind(component, view, R.layout.activity_hp);
  }
}
