/*
 * Declares the view handles for the activity_train_ready_toy layout, together with the static
 * inflate and bind factories that create them. The factories route through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The concrete
 * subclass passes the found views into the protected constructor, which stores them in seven final
 * fields. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and
 * call the deprecated overload that takes one.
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
 * Binding for R.layout.activity_train_ready_toy: one field per view with an id.
 */
public abstract class ActivityTrainReadyToyBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, so it refers to one view of one
   * inflated tree.
   */
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView startToy;

  @NonNull
  public final TextView text1;

  @NonNull
  public final ImageView toyImage;

  @NonNull
  public final TextView toySn;

  @NonNull
  public final TextView toyText;

  /**
   * The parameter order here fixes the order in which the subclass must pass views taken from its
   * slot array.
   */
  protected ActivityTrainReadyToyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      TextView duration,
      TextView startToy,
      TextView text1,
      ImageView toyImage,
      TextView toySn,
      TextView toyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.duration = duration;
    this.startToy = startToy;
    this.text1 = text1;
    this.toyImage = toyImage;
    this.toySn = toySn;
    this.toyText = toyText;
  }

  @NonNull
  public static ActivityTrainReadyToyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; when false, root only
    // provides layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainReadyToyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTrainReadyToyBinding>inflateInternal(inflater, R.layout.activity_train_ready_toy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrainReadyToyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller has to attach or display the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainReadyToyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTrainReadyToyBinding>inflateInternal(inflater, R.layout.activity_train_ready_toy, null, false, component);
  }

  public static ActivityTrainReadyToyBinding bind(@NonNull View view) {
    // Binds an existing view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrainReadyToyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding returned for this layout id being this class or a subclass
    // of it.
    return (ActivityTrainReadyToyBinding)bind(component, view, R.layout.activity_train_ready_toy);
  }
}
