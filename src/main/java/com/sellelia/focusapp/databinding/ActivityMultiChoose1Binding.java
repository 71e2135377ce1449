/*
 * Gives typed access to the views of the activity_multi_choose1 layout through the data binding
 * library's ViewDataBinding. The static inflate and bind factories pass this layout's id to the
 * library. The library builds the concrete subclass, which hands each view it found to the
 * protected constructor. After that, callers reach the back arrow, the calendar and its arrows,
 * the list, and the loading and empty-state views through the public final fields instead of by id
 * lookups.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

import sun.bob.mcalendarview.views.ExpCalendarView;

public abstract class ActivityMultiChoose1Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityMultiChoose;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final ExpCalendarView calendarExp;

  @NonNull
  public final ImageView lastCalendar;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final ImageView nextCalendar;

  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final TextView num;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final TextView title;

  /**
   * The parameters follow the fields' alphabetical order, not their order in the layout. A
   * subclass must pass the views in exactly this order, or a field of matching type could hold the
   * wrong view. Each field is assigned once here and never changes.
   */
  protected ActivityMultiChoose1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityMultiChoose, ImageView backArrowImageView, ExpCalendarView calendarExp,
      ImageView lastCalendar, TextView loadText, LinearLayout loadView, ImageView nextCalendar,
      LinearLayout noData, TextView num, RecyclerView recordList, TextView title) {
    // _localFieldCount is passed through to ViewDataBinding; it is the number of observable fields
    // the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMultiChoose = activityMultiChoose;
    this.backArrowImageView = backArrowImageView;
    this.calendarExp = calendarExp;
    this.lastCalendar = lastCalendar;
    this.loadText = loadText;
    this.loadView = loadView;
    this.nextCalendar = nextCalendar;
    this.noData = noData;
    this.num = num;
    this.recordList = recordList;
    this.title = title;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters, and the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ActivityMultiChoose1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiChoose1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout id and returns the binding it maps to that layout; the
    // generic type argument fixes the return type.
    return ViewDataBinding.<ActivityMultiChoose1Binding>inflateInternal(inflater, R.layout.activity_multi_choose1, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout parameters until something
   * attaches it.
   */
  @NonNull
  public static ActivityMultiChoose1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiChoose1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMultiChoose1Binding>inflateInternal(inflater, R.layout.activity_multi_choose1, null, false, component);
  }

  /**
   * Wraps a view that was already inflated. The view must be the root of activity_multi_choose1
   * for the library to find the binding for it.
   */
  public static ActivityMultiChoose1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMultiChoose1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class it registered for
    // activity_multi_choose1.
    return (ActivityMultiChoose1Binding)bind(component, view, R.layout.activity_multi_choose1);
  }
}
