/*
 * Exposes the three views of the fragment_train_ground layout, a loading LinearLayout, an
 * empty-state FrameLayout and a RecyclerView, as final fields, obtained by inflating that layout
 * or by binding a view already inflated from it. Overloads lacking a component look up
 * DataBindingUtil's default one and delegate; the component-taking overloads pass the layout id to
 * ViewDataBinding, which builds the concrete subclass and fills these fields through the protected
 * constructor.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.fragment_train_ground: one field per view with an id.
 */
public abstract class FragmentTrainGroundBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final FrameLayout noData;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Parameter order here decides which view each field receives, so a subclass must pass them in
   * exactly this order.
   */
  protected FragmentTrainGroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadView,
      FrameLayout noData,
      RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadView = loadView;
    this.noData = noData;
    this.recyclerList = recyclerList;
  }

  @NonNull
  public static FragmentTrainGroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrainGroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout joins root; with false it stays detached and root at most
    // provides layout parameters.
    return ViewDataBinding.<FragmentTrainGroundBinding>inflateInternal(inflater, R.layout.fragment_train_ground, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrainGroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrainGroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root stays detached until the caller adds it.
    return ViewDataBinding.<FragmentTrainGroundBinding>inflateInternal(inflater, R.layout.fragment_train_ground, null, false, component);
  }

  public static FragmentTrainGroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrainGroundBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the view having been inflated from fragment_train_ground; the layout id picks the
    // binding class the cast expects.
    return (FragmentTrainGroundBinding)bind(component, view, R.layout.fragment_train_ground);
  }
}
