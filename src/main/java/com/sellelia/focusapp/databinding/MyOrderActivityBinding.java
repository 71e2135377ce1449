/*
 * Declares one final field per id-carrying view of my_order_activity, plus the static ways to
 * obtain a binding for it. The inflate overloads build the tree from R.layout.my_order_activity
 * and bind it in one step. The bind overloads wrap a view that is already inflated. Each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent() to its deprecated
 * twin, which does the work.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.my_order_activity: one field per view with an id.
 */
public abstract class MyOrderActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout haveOrder;

  @NonNull
  public final ImageView iamgeBack;

  @NonNull
  public final RecyclerView myorderList;

  @NonNull
  public final LinearLayout nodataOrderRoot;

  /**
   * A subclass passes in the views it has already located. Each field is final and assigned once
   * here, so it refers to the same view for the binding's whole life.
   */
  protected MyOrderActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      LinearLayout haveOrder,
      ImageView iamgeBack,
      RecyclerView myorderList,
      LinearLayout nodataOrderRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.haveOrder = haveOrder;
    this.iamgeBack = iamgeBack;
    this.myorderList = myorderList;
    this.nodataOrderRoot = nodataOrderRoot;
  }

  @NonNull
  public static MyOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root. Otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyOrderActivityBinding>inflateInternal(inflater, R.layout.my_order_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MyOrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false gives a detached tree, so the caller must add the returned root
    // view to a parent itself.
    return ViewDataBinding.<MyOrderActivityBinding>inflateInternal(inflater, R.layout.my_order_activity, null, false, component);
  }

  public static MyOrderActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyOrderActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which binding to build for view. The result is
    // cast down to this type.
    return (MyOrderActivityBinding)bind(component, view, R.layout.my_order_activity);
  }
}
