/*
 * Base binding for R.layout.seven_game_read_activity. It exposes a back arrow image, a progress
 * text, a RecyclerView and a title text as public final fields that the protected constructor
 * fills once. The static inflate and bind methods return an instance, either inflating into an
 * optional parent or wrapping an existing view. Overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, and those call ViewDataBinding
 * with this layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.seven_game_read_activity: one field per view with an id.
 */
public abstract class SevenGameReadActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView progressText;

  /**
   * The list view; no adapter or layout manager is set anywhere in this binding.
   */
  @NonNull
  public final RecyclerView sevenList;

  @NonNull
  public final TextView titleTextView;

  /**
   * The subclass calls this with views already found in the tree, in this parameter order, and
   * with 0 observed fields.
   */
  protected SevenGameReadActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, TextView progressText, RecyclerView sevenList,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.progressText = progressText;
    this.sevenList = sevenList;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static SevenGameReadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the component is defaulted; the parent and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SevenGameReadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SevenGameReadActivityBinding>inflateInternal(inflater, R.layout.seven_game_read_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SevenGameReadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the overload used passes null and false, so the view is returned
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SevenGameReadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SevenGameReadActivityBinding>inflateInternal(inflater, R.layout.seven_game_read_activity, null, false, component);
  }

  public static SevenGameReadActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SevenGameReadActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (SevenGameReadActivityBinding)bind(component, view, R.layout.seven_game_read_activity);
  }
}
