/*
 * Gives typed access to the twenty views of cepin_infomation_activity. These are nine TextViews;
 * four EditTexts (phone, nameText, yearText, monthText); a RadioGroup with two RadioButtons; two
 * ImageViews; the loadView LinearLayout; and the root relaRoot. Callers obtain an instance from
 * inflate or from bind, and the data binding library constructs the concrete subclass that
 * supplies every field. The fields are final and public, so callers read input straight from the
 * EditTexts and change the TextViews directly, with no variables or expressions in between.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public abstract class CepinInfomationActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView ageView;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final ImageView deleteContent;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  /**
   * monthText and yearText are EditTexts, while the sui and yue fields next to them in the layout
   * are plain TextViews.
   */
  @NonNull
  public final EditText monthText;

  @NonNull
  public final TextView name;

  @NonNull
  public final EditText nameText;

  /**
   * phone is editable; name is only a TextView, and its editable counterpart is nameText.
   */
  @NonNull
  public final EditText phone;

  /**
   * radio1 and radio2 are held as separate fields beside radioGroup, so callers can check either
   * button directly or read the choice through the group.
   */
  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout relaRoot;

  @NonNull
  public final TextView reportHistory;

  @NonNull
  public final TextView sexRoot;

  @NonNull
  public final TextView sui;

  @NonNull
  public final TextView text;

  /**
   * toSure is a TextView rather than a Button, so any click handling has to be attached to it
   * through this field.
   */
  @NonNull
  public final TextView toSure;

  @NonNull
  public final EditText yearText;

  @NonNull
  public final TextView yue;

  /**
   * The twenty view parameters are in alphabetical field order, not layout order. Nine of them are
   * TextViews and four are EditTexts, so an argument placed in the wrong position compiles but
   * silently binds the wrong view.
   */
  protected CepinInfomationActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView ageView, ImageView backArrowImageView, ImageView deleteContent,
      TextView loadText, LinearLayout loadView, EditText monthText, TextView name,
      EditText nameText, EditText phone, RadioButton radio1, RadioButton radio2,
      RadioGroup radioGroup, RelativeLayout relaRoot, TextView reportHistory, TextView sexRoot,
      TextView sui, TextView text, TextView toSure, EditText yearText, TextView yue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageView = ageView;
    this.backArrowImageView = backArrowImageView;
    this.deleteContent = deleteContent;
    this.loadText = loadText;
    this.loadView = loadView;
    this.monthText = monthText;
    this.name = name;
    this.nameText = nameText;
    this.phone = phone;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioGroup = radioGroup;
    this.relaRoot = relaRoot;
    this.reportHistory = reportHistory;
    this.sexRoot = sexRoot;
    this.sui = sui;
    this.text = text;
    this.toSure = toSure;
    this.yearText = yearText;
    this.yue = yue;
  }

  /**
   * Forwards to the component-taking overload with the default component. root and attachToRoot
   * behave as they do in LayoutInflater.
   */
  @NonNull
  public static CepinInfomationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinInfomationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CepinInfomationActivityBinding>inflateInternal(inflater, R.layout.cepin_infomation_activity, root, attachToRoot, component);
  }

  /**
   * Builds the layout with no parent, which suits a caller that hands the root view to an
   * activity's content afterwards.
   */
  @NonNull
  public static CepinInfomationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinInfomationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CepinInfomationActivityBinding>inflateInternal(inflater, R.layout.cepin_infomation_activity, null, false, component);
  }

  /**
   * Use this when the layout is already inflated and only the typed view fields are needed.
   */
  public static CepinInfomationActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CepinInfomationActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result. The layout id must match the one the
    // view was inflated from for the right binding to be chosen.
    return (CepinInfomationActivityBinding)bind(component, view, R.layout.cepin_infomation_activity);
  }
}
