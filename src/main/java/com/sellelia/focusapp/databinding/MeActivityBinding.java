/*
 * Exposes the twelve id-bearing views of me_activity so callers can wire them without lookups.
 * Among them are a Switch, three LinearLayout rows, several text views and a plain View named
 * viewCicre. MeActivityBindingImpl finds every view during construction and supplies them to the
 * protected constructor, which stores each in a final field. Instances come from the inflate
 * overloads, which build a new tree with or without a parent, or from bind, which attaches to an
 * existing root. Overloads without a component pass DataBindingUtil's default component to the
 * deprecated variants, which call into ViewDataBinding with R.layout.me_activity.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.me_activity: one field per view with an id.
 */
public abstract class MeActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView about;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final TextView firmwareRoot;

  @NonNull
  public final Switch ledSwitch;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView outLogin;

  @NonNull
  public final TextView size;

  @NonNull
  public final LinearLayout updateRoot;

  @NonNull
  public final TextView userDelete;

  @NonNull
  public final TextView versionText;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewCicre;

  /**
   * The twelve parameters follow the alphabetical order of the field names, not the array slots.
   * The subclass has to line each cast up with this order, and a mismatch shows up only at run
   * time, either as a ClassCastException or as a field holding the wrong view.
   */
  protected MeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView about,
      ImageView backArrowImageView,
      LinearLayout clearCache,
      TextView firmwareRoot,
      Switch ledSwitch,
      LinearLayout loadView,
      TextView outLogin,
      TextView size,
      LinearLayout updateRoot,
      TextView userDelete,
      TextView versionText,
      View viewCicre) {
    // The Impl passes 0 local fields because nothing in me_activity is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.backArrowImageView = backArrowImageView;
    this.clearCache = clearCache;
    this.firmwareRoot = firmwareRoot;
    this.ledSwitch = ledSwitch;
    this.loadView = loadView;
    this.outLogin = outLogin;
    this.size = size;
    this.updateRoot = updateRoot;
    this.userDelete = userDelete;
    this.versionText = versionText;
    this.viewCicre = viewCicre;
  }

  @NonNull
  public static MeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null parent gives the root its layout params; attachToRoot controls whether the root
    // is also added as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MeActivityBinding>inflateInternal(inflater, R.layout.me_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves the default component before delegating; it is null when none has been registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<MeActivityBinding>inflateInternal(inflater, R.layout.me_activity, null, false, component);
  }

  public static MeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Wrap a view that is the root of a me_activity tree; the cast assumes the binding found for
    // it is of this type.
    return (MeActivityBinding)bind(component, view, R.layout.me_activity);
  }
}
