/*
 * Wraps the item_qianyi_image layout, whose only id-bearing view is a NiceImageView exposed as
 * image. The Impl subclass finds that view during construction and hands it to the protected
 * constructor. Instances come from inflate, which creates a fresh tree, or from bind, which
 * attaches a binding to a root that already exists. The overloads that omit a component fetch
 * DataBindingUtil's default component and delegate.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.NiceImageView;

/**
 * Binding for R.layout.item_qianyi_image: one field per view with an id.
 */
public abstract class ItemQianyiImageBinding extends ViewDataBinding {
  @NonNull
  public final NiceImageView image;

  /**
   * Takes the image view that the subclass cast from its array slot 1.
   */
  protected ItemQianyiImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static ItemQianyiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout params, and attachToRoot decides whether the new root is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQianyiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQianyiImageBinding>inflateInternal(inflater, R.layout.item_qianyi_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQianyiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQianyiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate with no parent, so the caller attaches the returned root later.
    return ViewDataBinding.<ItemQianyiImageBinding>inflateInternal(inflater, R.layout.item_qianyi_image, null, false, component);
  }

  public static ItemQianyiImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQianyiImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding's bind lookup for item_qianyi_image; pass the root of
    // that layout.
    return (ItemQianyiImageBinding)bind(component, view, R.layout.item_qianyi_image);
  }
}
