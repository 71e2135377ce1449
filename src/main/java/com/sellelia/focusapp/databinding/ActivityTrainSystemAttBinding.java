/*
 * Declares the view handles for the activity_train_system_att layout: a LinearLayout, a TextView
 * and a RecyclerView. The static inflate and bind overloads pass this layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The concrete subclass then supplies the
 * three views through the protected constructor. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

/**
 * Binding for R.layout.activity_train_system_att: one field per view with an id.
 */
public abstract class ActivityTrainSystemAttBinding extends ViewDataBinding {
  /**
   * The three view fields are final and set once in the constructor, so each keeps referring to
   * the same view of the inflated tree.
   */
  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RecyclerView trainList;

  /**
   * The parameter order loadView, titleTextView, trainList is the order the subclass must use when
   * it passes views from its slot array.
   */
  protected ActivityTrainSystemAttBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadView,
      TextView titleTextView,
      RecyclerView trainList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadView = loadView;
    this.titleTextView = titleTextView;
    this.trainList = trainList;
  }

  @NonNull
  public static ActivityTrainSystemAttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainSystemAttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTrainSystemAttBinding>inflateInternal(inflater, R.layout.activity_train_system_att, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrainSystemAttBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainSystemAttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTrainSystemAttBinding>inflateInternal(inflater, R.layout.activity_train_system_att, null, false, component);
  }

  public static ActivityTrainSystemAttBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrainSystemAttBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only if the binding resolved for this layout id can be cast to this class.
    return (ActivityTrainSystemAttBinding)bind(component, view, R.layout.activity_train_system_att);
  }
}
