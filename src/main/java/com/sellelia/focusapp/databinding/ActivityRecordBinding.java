/*
 * Gives typed access to the activity_record layout's loading text and container, its empty-state
 * FrameLayout and its RecyclerView through ViewDataBinding. The static factories pass
 * R.layout.activity_record to the data binding library. The library builds the concrete binding
 * and passes the four views into the protected constructor in alphabetical field order. The root
 * view is not a field and is reached through getRoot().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

public abstract class ActivityRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final FrameLayout noData;

  @NonNull
  public final RecyclerView recordRecyclerview;

  /**
   * The views must be passed in alphabetical field order. loadView, noData and recordRecyclerview
   * differ in type, but a swap between the TextView and another view would still fail only at the
   * caller's cast.
   */
  protected ActivityRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loadText, LinearLayout loadView, FrameLayout noData, RecyclerView recordRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadText = loadText;
    this.loadView = loadView;
    this.noData = noData;
    this.recordRecyclerview = recordRecyclerview;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates activity_record and returns the binding it maps to that layout.
    return ViewDataBinding.<ActivityRecordBinding>inflateInternal(inflater, R.layout.activity_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root view is detached and has no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordBinding>inflateInternal(inflater, R.layout.activity_record, null, false, component);
  }

  /**
   * The view must already be the root of an inflated activity_record layout.
   */
  public static ActivityRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping activity_record to this binding type.
    return (ActivityRecordBinding)bind(component, view, R.layout.activity_record);
  }
}
