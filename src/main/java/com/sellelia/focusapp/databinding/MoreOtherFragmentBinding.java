/*
 * Gives one typed, final reference into the more_other_fragment layout: the RecyclerView
 * medOtherRecycler. A caller gets the binding by inflating the layout with an inflate overload or
 * by wrapping a tree already inflated with bind. Every path gives the more_other_fragment layout
 * id to ViewDataBinding, which creates the subclass that finds the recycler and passes it to the
 * constructor.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

public abstract class MoreOtherFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView medOtherRecycler;

  /**
   * Subclasses supply the recycler they already found. _localFieldCount is the number of observed
   * fields they track.
   */
  protected MoreOtherFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView medOtherRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.medOtherRecycler = medOtherRecycler;
  }

  @NonNull
  public static MoreOtherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreOtherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Use attachToRoot false when the container adds the view later. In that case the parent only
    // provides layout parameters.
    return (MoreOtherFragmentBinding)ViewDataBinding.<MoreOtherFragmentBinding>inflateInternal(inflater, R.layout.more_other_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MoreOtherFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreOtherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the returned root is detached and has no parent-based layout parameters
    // yet.
    return (MoreOtherFragmentBinding)ViewDataBinding.<MoreOtherFragmentBinding>inflateInternal(inflater, R.layout.more_other_fragment, null, false, component);
  }

  public static MoreOtherFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreOtherFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding the library builds around the given root view.
    return (MoreOtherFragmentBinding)bind(component, view, R.layout.more_other_fragment);
  }
}
