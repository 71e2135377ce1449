/*
 * Holds direct references to the five id-bearing views of item_header, which are a calendar view,
 * two image views and two text views. Callers reach these views through the fields instead of
 * looking them up. ItemHeaderBindingImpl finds the views and passes them to the protected
 * constructor, which stores each one once in a final field. The static inflate overloads either
 * inflate item_header fresh or, through bind, wrap a view tree that already exists. The overloads
 * without a component fill in DataBindingUtil's default component and delegate to the deprecated
 * ones, so both paths end in ViewDataBinding.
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
import sun.bob.mcalendarview.views.ExpCalendarView;

/**
 * Binding for R.layout.item_header: one field per view with an id.
 */
public abstract class ItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ExpCalendarView calendarExp;

  @NonNull
  public final ImageView lastCalendar;

  @NonNull
  public final ImageView nextCalendar;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView title;

  /**
   * Arguments follow the alphabetical order of the field names, not the layout order, so a
   * subclass must pass each view in the matching slot.
   */
  protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpCalendarView calendarExp,
      ImageView lastCalendar,
      ImageView nextCalendar,
      TextView num,
      TextView title) {
    // The superclass is set up before the fields are assigned; ItemHeaderBindingImpl passes 0 as
    // the local field count because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarExp = calendarExp;
    this.lastCalendar = lastCalendar;
    this.nextCalendar = nextCalendar;
    this.num = num;
    this.title = title;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the new tree takes root's layout params but is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHeaderBinding>inflateInternal(inflater, R.layout.item_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached and its XML layout params are not
    // resolved against a container.
    return ViewDataBinding.<ItemHeaderBinding>inflateInternal(inflater, R.layout.item_header, null, false, component);
  }

  public static ItemHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an item_header tree; the cast relies on the binding found for that
    // layout being this type.
    return (ItemHeaderBinding)bind(component, view, R.layout.item_header);
  }
}
