/*
 * Exposes the three views of the fragment_hp_train_head layout as final fields and offers static
 * ways to obtain them, either by inflating that layout or by binding a view already inflated from
 * it. Overloads without a component fetch DataBindingUtil's default component and forward to the
 * overload that takes one, which passes the layout id on to ViewDataBinding.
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

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.fragment_hp_train_head: one field per view with an id.
 */
public abstract class FragmentHpTrainHeadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Subclasses look the views up and pass them in; the field count goes to ViewDataBinding
   * unchanged.
   */
  protected FragmentHpTrainHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGender,
      ImageView ivIcon,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGender = ivGender;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static FragmentHpTrainHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHpTrainHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root at most
    // supplies layout parameters.
    return ViewDataBinding.<FragmentHpTrainHeadBinding>inflateInternal(inflater, R.layout.fragment_hp_train_head, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHpTrainHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHpTrainHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the layout is inflated on its own and attached to nothing.
    return ViewDataBinding.<FragmentHpTrainHeadBinding>inflateInternal(inflater, R.layout.fragment_hp_train_head, null, false, component);
  }

  public static FragmentHpTrainHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHpTrainHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_hp_train_head, since that layout id
    // keys the lookup.
    return (FragmentHpTrainHeadBinding)bind(component, view, R.layout.fragment_hp_train_head);
  }
}
