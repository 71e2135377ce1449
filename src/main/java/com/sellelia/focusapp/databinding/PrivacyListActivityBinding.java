/*
 * Exposes the back-arrow ImageView and three TextViews of privacy_list_activity as final fields.
 * It also offers static ways to get the binding. The inflate overloads build the tree from
 * R.layout.privacy_list_activity and bind it. The bind overloads wrap a tree that already exists.
 * Each overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin, which calls into ViewDataBinding.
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

/**
 * Binding for R.layout.privacy_list_activity: one field per view with an id.
 */
public abstract class PrivacyListActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView privacy1;

  @NonNull
  public final TextView privacy2;

  @NonNull
  public final TextView privacy3;

  /**
   * A subclass must pass the image view first, followed by privacy1, privacy2 and privacy3. The
   * three TextViews share a type, so a misordered call would still compile.
   */
  protected PrivacyListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      TextView privacy1,
      TextView privacy2,
      TextView privacy3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.privacy1 = privacy1;
    this.privacy2 = privacy2;
    this.privacy3 = privacy3;
  }

  @NonNull
  public static PrivacyListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root. When it is false, root only
    // provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivacyListActivityBinding>inflateInternal(inflater, R.layout.privacy_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PrivacyListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false produce a detached tree. The caller must add the returned root view
    // to a container.
    return ViewDataBinding.<PrivacyListActivityBinding>inflateInternal(inflater, R.layout.privacy_list_activity, null, false, component);
  }

  public static PrivacyListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view. The result is cast down
    // to this type.
    return (PrivacyListActivityBinding)bind(component, view, R.layout.privacy_list_activity);
  }
}
