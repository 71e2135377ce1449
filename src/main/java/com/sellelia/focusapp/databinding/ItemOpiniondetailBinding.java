/*
 * Exposes the three id-bearing views of item_opiniondetail: a FrameLayout container, a
 * NiceImageView and a delete ImageView. ItemOpiniondetailBindingImpl resolves these views and
 * passes them into the protected constructor, which fixes them in final fields for the binding's
 * lifetime. Callers get an instance either by inflating the layout through an inflate overload or
 * by wrapping an already inflated root through bind. The component-less overloads only supply
 * DataBindingUtil's default component and forward to the deprecated ones.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.NiceImageView;

/**
 * Binding for R.layout.item_opiniondetail: one field per view with an id.
 */
public abstract class ItemOpiniondetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView delete;

  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final NiceImageView image;

  /**
   * Parameters come in the alphabetical order of the field names (delete, frameRoot, image), which
   * the subclass has to match when casting its array slots.
   */
  protected ItemOpiniondetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView delete,
      FrameLayout frameRoot,
      NiceImageView image) {
    // The Impl passes 0 as the local field count because it watches no observable data.
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.frameRoot = frameRoot;
    this.image = image;
  }

  @NonNull
  public static ItemOpiniondetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the inflated root that parent's layout params
    // without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOpiniondetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOpiniondetailBinding>inflateInternal(inflater, R.layout.item_opiniondetail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOpiniondetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOpiniondetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<ItemOpiniondetailBinding>inflateInternal(inflater, R.layout.item_opiniondetail, null, false, component);
  }

  public static ItemOpiniondetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOpiniondetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an item_opiniondetail tree; the cast assumes the binding
    // found for that layout is of this type.
    return (ItemOpiniondetailBinding)bind(component, view, R.layout.item_opiniondetail);
  }
}
