/*
 * Holds the five id'd views of the editphone_activity layout as public final fields assigned once
 * in the constructor: an ImageView, an EditText, a Button and two TextViews. Every inflate
 * overload routes to ViewDataBinding.inflateInternal and every bind overload to the base bind,
 * each passing R.layout.editphone_activity. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.editphone_activity: one field per view with an id.
 */
public abstract class EditphoneActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final EditText deleteCodeEdit;

  /**
   * Field names follow the layout ids, so the id get_code appears here as getCode.
   */
  @NonNull
  public final TextView getCode;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView phone;

  protected EditphoneActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      EditText deleteCodeEdit,
      TextView getCode,
      Button okButton,
      TextView phone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.deleteCodeEdit = deleteCodeEdit;
    this.getCode = getCode;
    this.okButton = okButton;
    this.phone = phone;
  }

  @NonNull
  public static EditphoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Three-argument form: the default component is added, and the four-argument overload does the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditphoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditphoneActivityBinding>inflateInternal(inflater, R.layout.editphone_activity, root, attachToRoot, component);
  }

  @NonNull
  public static EditphoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditphoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is not attached to any view group.
    return ViewDataBinding.<EditphoneActivityBinding>inflateInternal(inflater, R.layout.editphone_activity, null, false, component);
  }

  public static EditphoneActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditphoneActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an already inflated view instead of inflating; the returned binding is cast from the
    // base result.
    return (EditphoneActivityBinding)bind(component, view, R.layout.editphone_activity);
  }
}
