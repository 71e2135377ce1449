/*
 * Gives typed access to the views of the activity_multi_choose layout on top of ViewDataBinding.
 * The inflate and bind factories pass R.layout.activity_multi_choose to the library. The library
 * creates the concrete subclass, and that subclass feeds the found views into the protected
 * constructor. Unlike the activity_multi_choose1 binding, there are no calendar, title or count
 * views here, and noData is a FrameLayout rather than a LinearLayout.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

public abstract class ActivityMultiChooseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityMultiChoose;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final FrameLayout noData;

  @NonNull
  public final RecyclerView recordList;

  /**
   * The parameters follow the fields' alphabetical order. A subclass must pass the views in this
   * exact order, because two LinearLayouts and the other views could otherwise land in the wrong
   * fields without any error.
   */
  protected ActivityMultiChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityMultiChoose, ImageView backArrowImageView, TextView loadText,
      LinearLayout loadView, FrameLayout noData, RecyclerView recordList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMultiChoose = activityMultiChoose;
    this.backArrowImageView = backArrowImageView;
    this.loadText = loadText;
    this.loadView = loadView;
    this.noData = noData;
    this.recordList = recordList;
  }

  @NonNull
  public static ActivityMultiChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and returns the binding it maps to activity_multi_choose.
    return ViewDataBinding.<ActivityMultiChooseBinding>inflateInternal(inflater, R.layout.activity_multi_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMultiChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root view is returned detached and without parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMultiChooseBinding>inflateInternal(inflater, R.layout.activity_multi_choose, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_multi_choose layout.
   */
  public static ActivityMultiChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMultiChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping this layout id to this binding type.
    return (ActivityMultiChooseBinding)bind(component, view, R.layout.activity_multi_choose);
  }
}
