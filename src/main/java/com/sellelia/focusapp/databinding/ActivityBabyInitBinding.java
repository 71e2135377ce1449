/*
 * Exposes typed, final references to the twelve id'd views of the activity_baby_init layout. These
 * include an EditText, a RadioGroup with two RadioButton fields, a Button and the app's own
 * DatePickerView. Instances come from inflating that layout or binding an existing view. Each
 * inflate and bind overload ends in a ViewDataBinding helper given R.layout.activity_baby_init,
 * and those without a component argument use DataBindingUtil.getDefaultComponent(). The subclass
 * constructor supplies every view once, so the fields stay fixed for the binding's life.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.DatePickerView;

/**
 * Binding for R.layout.activity_baby_init: one field per view with an id.
 */
public abstract class ActivityBabyInitBinding extends ViewDataBinding {
  @NonNull
  public final TextView babyAgeTextView;

  /**
   * Typed as the app's DatePickerView, so the layout must place that class, or a subclass of it,
   * at this id.
   */
  @NonNull
  public final DatePickerView babyDatePickerView;

  @NonNull
  public final LinearLayout babyImgLinearLayout;

  @NonNull
  public final EditText babyNameEditText;

  @NonNull
  public final TextView babyNameTitleTextView;

  /**
   * The two RadioButtons and the RadioGroup are separate fields; this class links none of them, so
   * any selection logic must read them itself.
   */
  @NonNull
  public final RadioButton babySexBoyRadio;

  @NonNull
  public final RadioButton babySexGirlRadio;

  @NonNull
  public final RadioGroup babySexRadioGroup;

  @NonNull
  public final ImageView editBackl;

  @NonNull
  public final LinearLayout fillBabyBackgroundLayout;

  @NonNull
  public final Button initBabyButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Parameters follow field-name order; with four TextView-typed or LinearLayout-typed pairs among
   * them, passing views in another order compiles but binds the wrong views.
   */
  protected ActivityBabyInitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView babyAgeTextView,
      DatePickerView babyDatePickerView,
      LinearLayout babyImgLinearLayout,
      EditText babyNameEditText,
      TextView babyNameTitleTextView,
      RadioButton babySexBoyRadio,
      RadioButton babySexGirlRadio,
      RadioGroup babySexRadioGroup,
      ImageView editBackl,
      LinearLayout fillBabyBackgroundLayout,
      Button initBabyButton,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.babyAgeTextView = babyAgeTextView;
    this.babyDatePickerView = babyDatePickerView;
    this.babyImgLinearLayout = babyImgLinearLayout;
    this.babyNameEditText = babyNameEditText;
    this.babyNameTitleTextView = babyNameTitleTextView;
    this.babySexBoyRadio = babySexBoyRadio;
    this.babySexGirlRadio = babySexGirlRadio;
    this.babySexRadioGroup = babySexRadioGroup;
    this.editBackl = editBackl;
    this.fillBabyBackgroundLayout = fillBabyBackgroundLayout;
    this.initBabyButton = initBabyButton;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static ActivityBabyInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBabyInitBinding>inflateInternal(inflater, R.layout.activity_baby_init, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is detached and has no parent layout parameters.
    return ViewDataBinding.<ActivityBabyInitBinding>inflateInternal(inflater, R.layout.activity_baby_init, null, false, component);
  }

  public static ActivityBabyInitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyInitBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds or fetches the binding for view by the activity_baby_init layout id, then casts it to
    // this type.
    return (ActivityBabyInitBinding)bind(component, view, R.layout.activity_baby_init);
  }
}
