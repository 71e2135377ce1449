/*
 * Declares the eleven typed view fields of the record head layout, including two Material
 * CircularProgressIndicator views and a TabLayout, and the static ways to obtain a binding for it.
 * The inflate overloads create the view tree from a LayoutInflater, and the bind overloads wrap an
 * existing one. All of them end in ViewDataBinding with R.layout.record_head, which returns the
 * concrete subclass. That subclass sets the fields once through the protected constructor.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.record_head: one field per view with an id.
 */
public abstract class RecordHeadBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressIndicator attRecordProgressBar;

  @NonNull
  public final TextView attRecordTextView;

  @NonNull
  public final TextView average;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView highAmp;

  @NonNull
  public final TextView highLinemed;

  @NonNull
  public final TextView medRecordTextView;

  @NonNull
  public final TextView recordCount;

  @NonNull
  public final CircularProgressIndicator relaxRecordProgressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView totalTime;

  /**
   * The parameters follow the alphabetical order of the fields, so the subclass has to pass its
   * slots out of sequence to match.
   */
  protected RecordHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressIndicator attRecordProgressBar,
      TextView attRecordTextView,
      TextView average,
      ImageView backArrowImageView,
      TextView highAmp,
      TextView highLinemed,
      TextView medRecordTextView,
      TextView recordCount,
      CircularProgressIndicator relaxRecordProgressBar,
      TabLayout tabLayout,
      TextView totalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attRecordProgressBar = attRecordProgressBar;
    this.attRecordTextView = attRecordTextView;
    this.average = average;
    this.backArrowImageView = backArrowImageView;
    this.highAmp = highAmp;
    this.highLinemed = highLinemed;
    this.medRecordTextView = medRecordTextView;
    this.recordCount = recordCount;
    this.relaxRecordProgressBar = relaxRecordProgressBar;
    this.tabLayout = tabLayout;
    this.totalTime = totalTime;
  }

  @NonNull
  public static RecordHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component that DataBindingUtil holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is typed Object and is passed through unchanged to inflateInternal.
    return ViewDataBinding.<RecordHeadBinding>inflateInternal(inflater, R.layout.record_head, root, attachToRoot, component);
  }

  @NonNull
  public static RecordHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<RecordHeadBinding>inflateInternal(inflater, R.layout.record_head, null, false, component);
  }

  public static RecordHeadBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a record_head layout.
    return (RecordHeadBinding)bind(component, view, R.layout.record_head);
  }
}
