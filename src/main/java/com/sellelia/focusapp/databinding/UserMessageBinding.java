/*
 * Gives typed access to the five id-carrying views of the user_message layout. Instances are made
 * either by inflating that layout or by binding a root that is already inflated. Each inflate and
 * bind overload ends in a library call that builds the binding for R.layout.user_message, and the
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.user_message: one field per view with an id.
 */
public abstract class UserMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView kechengCount;

  @NonNull
  public final TextView systemCount;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * The subclass passes the views already found and cast, in alphabetical field order;
   * _localFieldCount is the number of observed fields, which UserMessageBindingImpl passes as 0.
   */
  protected UserMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      TextView kechengCount,
      TextView systemCount,
      TabLayout tabLayout,
      ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.kechengCount = kechengCount;
    this.systemCount = systemCount;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static UserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserMessageBinding>inflateInternal(inflater, R.layout.user_message, root, attachToRoot, component);
  }

  @NonNull
  public static UserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserMessageBinding>inflateInternal(inflater, R.layout.user_message, null, false, component);
  }

  public static UserMessageBinding bind(@NonNull View view) {
    // view must be the root of a user_message tree that is already inflated; the generic result is
    // cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserMessageBinding)bind(component, view, R.layout.user_message);
  }
}
