/*
 * Exposes the five id'd views of the editname_activity layout as public final fields: three
 * ImageViews, an EditText and a TextView. The subclass constructor passes them in alphabetical
 * order of field name. Callers get an instance through inflate, which builds a new view tree from
 * R.layout.editname_activity, or through bind, which wraps an existing one. The overloads without
 * a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.editname_activity: one field per view with an id.
 */
public abstract class EditnameActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final ImageView deleteContent;

  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView sureEdit;

  @NonNull
  public final ImageView userImage;

  protected EditnameActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      ImageView deleteContent,
      EditText editName,
      TextView sureEdit,
      ImageView userImage) {
    // The base class receives the component and root first. The view fields are assigned
    // afterwards and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.deleteContent = deleteContent;
    this.editName = editName;
    this.sureEdit = sureEdit;
    this.userImage = userImage;
  }

  @NonNull
  public static EditnameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload; passing a parent with attachToRoot true adds the
    // new root to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditnameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditnameActivityBinding>inflateInternal(inflater, R.layout.editname_activity, root, attachToRoot, component);
  }

  @NonNull
  public static EditnameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditnameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation, but with no parent and attachToRoot false.
    return ViewDataBinding.<EditnameActivityBinding>inflateInternal(inflater, R.layout.editname_activity, null, false, component);
  }

  public static EditnameActivityBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated rather than creating one; the default component is
    // filled in as in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditnameActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditnameActivityBinding)bind(component, view, R.layout.editname_activity);
  }
}
