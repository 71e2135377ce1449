/*
 * Gives typed access to the six id-bearing views of jinji_activity: a back arrow image, a level
 * image, three text views and a RecyclerView named list. JinjiActivityBindingImpl resolves these
 * views while it is constructed and passes them to the protected constructor, which keeps them in
 * final fields. The static factories either inflate the layout, attached to a parent or not, or
 * bind a root that is already inflated. Each component-less overload fills in DataBindingUtil's
 * default component and forwards to its deprecated counterpart, which calls into ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.jinji_activity: one field per view with an id.
 */
public abstract class JinjiActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView chazhi;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView promo;

  @NonNull
  public final TextView xishu;

  /**
   * The six views arrive in the alphabetical order of the field names, which differs from their
   * array slots; the subclass casts each slot to the matching type.
   */
  protected JinjiActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      TextView chazhi,
      ImageView levelImage,
      RecyclerView list,
      TextView promo,
      TextView xishu) {
    // The Impl passes zero observable local fields here.
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.chazhi = chazhi;
    this.levelImage = levelImage;
    this.list = list;
    this.promo = promo;
    this.xishu = xishu;
  }

  @NonNull
  public static JinjiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this form when a parent's layout params should apply; with attachToRoot true the root is
    // also added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JinjiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JinjiActivityBinding>inflateInternal(inflater, R.layout.jinji_activity, root, attachToRoot, component);
  }

  @NonNull
  public static JinjiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls through to the deprecated overload with the default component, which is null if none
    // has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JinjiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is returned detached.
    return ViewDataBinding.<JinjiActivityBinding>inflateInternal(inflater, R.layout.jinji_activity, null, false, component);
  }

  public static JinjiActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JinjiActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated jinji_activity tree; the cast assumes the binding resolved
    // for that layout is this type.
    return (JinjiActivityBinding)bind(component, view, R.layout.jinji_activity);
  }
}
