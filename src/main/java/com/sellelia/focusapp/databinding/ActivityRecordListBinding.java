/*
 * Exposes the record list layout's five id-bearing views as final fields and offers static ways to
 * obtain a binding. The inflate overloads build activity_record_list from a LayoutInflater, and
 * the bind overloads wrap a view already inflated from it. Each overload without a component
 * argument supplies DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin,
 * which does the work.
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

public abstract class ActivityRecordListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final ImageView backArrowImageView1;

  @NonNull
  public final LinearLayout nodataRecordRoot;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final LinearLayout recordRoot;

  /**
   * Subclasses must pass views in this parameter order; backArrowImageView and backArrowImageView1
   * share a type, so swapping them still compiles but wires each field to the other view.
   */
  protected ActivityRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, ImageView backArrowImageView1, LinearLayout nodataRecordRoot,
      RecyclerView recordList, LinearLayout recordRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.backArrowImageView1 = backArrowImageView1;
    this.nodataRecordRoot = nodataRecordRoot;
    this.recordList = recordList;
    this.recordRoot = recordRoot;
  }

  @NonNull
  public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout params for the inflated root even if attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordListBinding>inflateInternal(inflater, R.layout.activity_record_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root gets no parent-derived layout
    // params and is left for the caller to attach.
    return ViewDataBinding.<ActivityRecordListBinding>inflateInternal(inflater, R.layout.activity_record_list, null, false, component);
  }

  public static ActivityRecordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that was inflated from activity_record_list.
    return (ActivityRecordListBinding)bind(component, view, R.layout.activity_record_list);
  }
}
