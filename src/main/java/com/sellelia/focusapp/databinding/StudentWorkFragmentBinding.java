/*
 * Base binding for R.layout.student_work_fragment. It keeps a TextView, two LinearLayouts and a
 * RecyclerView as public final fields that the protected constructor sets once. Instances come
 * from the static inflate and bind methods. The overloads without a component hand
 * DataBindingUtil's default component to the deprecated overloads, which call ViewDataBinding with
 * this layout id.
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
 * Binding for R.layout.student_work_fragment: one field per view with an id.
 */
public abstract class StudentWorkFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView intoGroup;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final LinearLayout noList;

  @NonNull
  public final RecyclerView workRecyclerview;

  /**
   * The subclass passes the views found in its tree, matched to these parameters by type and
   * order, with 0 observed fields.
   */
  protected StudentWorkFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView intoGroup,
      LinearLayout loadView,
      LinearLayout noList,
      RecyclerView workRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.intoGroup = intoGroup;
    this.loadView = loadView;
    this.noList = noList;
    this.workRecyclerview = workRecyclerview;
  }

  @NonNull
  public static StudentWorkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentWorkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudentWorkFragmentBinding>inflateInternal(inflater, R.layout.student_work_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StudentWorkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false through the next overload, so the view has no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentWorkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StudentWorkFragmentBinding>inflateInternal(inflater, R.layout.student_work_fragment, null, false, component);
  }

  /**
   * For a view already inflated from this layout; nothing new is inflated.
   */
  public static StudentWorkFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudentWorkFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StudentWorkFragmentBinding)bind(component, view, R.layout.student_work_fragment);
  }
}
