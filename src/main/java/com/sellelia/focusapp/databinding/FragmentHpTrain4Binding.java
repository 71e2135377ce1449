/*
 * Gives typed access to three views of fragment_hp_train4, a loading text with its container and a
 * RecyclerView, and builds itself by inflating that layout or binding an existing view from it.
 * The static factories go through the data binding library, which builds
 * FragmentHpTrain4BindingImpl, and that subclass fills the fields through the protected
 * constructor. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

public abstract class FragmentHpTrain4Binding extends ViewDataBinding {
  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final RecyclerView trainRecyclerview;

  /**
   * Arguments follow field order. The subclass passes slots 3, 2 and 1 in that order, so slot
   * numbers and parameter positions differ.
   */
  protected FragmentHpTrain4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loadText, LinearLayout loadView, RecyclerView trainRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadText = loadText;
    this.loadView = loadView;
    this.trainRecyclerview = trainRecyclerview;
  }

  @NonNull
  public static FragmentHpTrain4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpTrain4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is non-null, it supplies layout parameters, and with attachToRoot true it becomes
    // the parent of the inflated tree.
    return ViewDataBinding.<FragmentHpTrain4Binding>inflateInternal(inflater, R.layout.fragment_hp_train4, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHpTrain4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpTrain4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached tree, which the caller must attach through getRoot().
    return ViewDataBinding.<FragmentHpTrain4Binding>inflateInternal(inflater, R.layout.fragment_hp_train4, null, false, component);
  }

  public static FragmentHpTrain4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHpTrain4Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_hp_train4. The library's ViewDataBinding
    // result is cast to this type.
    return (FragmentHpTrain4Binding)bind(component, view, R.layout.fragment_hp_train4);
  }
}
