/*
 * Gives typed, final references to the views of the more_activity layout: a back arrow, a title, a
 * loading panel with its text, a recycler and a relative root. An instance comes from one of two
 * paths. The inflate overloads build the view tree. bind wraps a tree that is already inflated.
 * Every path hands the more_activity layout id to ViewDataBinding, so the library picks the
 * concrete subclass that finds the views. The fields are set once in the constructor and stay
 * fixed for the life of the binding.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

public abstract class MoreActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relaRoot;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only subclasses call this, passing views they have already found in the order of the
   * parameters. Swapping two views of the same type, such as loadText and titleTextView, would
   * still compile but point the fields at the wrong widgets.
   */
  protected MoreActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, TextView loadText, LinearLayout loadView, RecyclerView recyclerView,
      RelativeLayout relaRoot, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.loadText = loadText;
    this.loadView = loadView;
    this.recyclerView = recyclerView;
    this.relaRoot = relaRoot;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static MoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless the app registered one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MoreActivityBinding)ViewDataBinding.<MoreActivityBinding>inflateInternal(inflater, R.layout.more_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached and the
    // caller must add it to a container.
    return (MoreActivityBinding)ViewDataBinding.<MoreActivityBinding>inflateInternal(inflater, R.layout.more_activity, null, false, component);
  }

  public static MoreActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build around the given view.
    return (MoreActivityBinding)bind(component, view, R.layout.more_activity);
  }
}
