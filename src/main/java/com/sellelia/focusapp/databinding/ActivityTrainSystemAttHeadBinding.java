package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.focusapp.R;

/**
 * Binding for the activity_train_system_att_head layout; each public field holds the view with the
 * matching id, found once when the binding is built.
 */
public abstract class ActivityTrainSystemAttHeadBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout annex;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  @NonNull
  public final ImageView groupQrcodeImageView;

  @NonNull
  public final TextView kechengProgress;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final MaterialCardView materialCardView1;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView portraitImageView;

  @NonNull
  public final LinearLayout recordList;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final LinearLayout trainReportLinearlayout;

  /**
   * Arguments arrive in the order the subclass passes them, which is alphabetical by field name,
   * not layout order, so a new view needs its place here and in the subclass call.
   */
  protected ActivityTrainSystemAttHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout annex, ConstraintLayout constraintLayout9,
      ImageView groupQrcodeImageView, TextView kechengProgress, LinearLayout linearLayout13,
      MaterialCardView materialCardView, MaterialCardView materialCardView1, TextView nameTextView,
      ImageView portraitImageView, LinearLayout recordList, TextView textView13,
      LinearLayout trainReportLinearlayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annex = annex;
    this.constraintLayout9 = constraintLayout9;
    this.groupQrcodeImageView = groupQrcodeImageView;
    this.kechengProgress = kechengProgress;
    this.linearLayout13 = linearLayout13;
    this.materialCardView = materialCardView;
    this.materialCardView1 = materialCardView1;
    this.nameTextView = nameTextView;
    this.portraitImageView = portraitImageView;
    this.recordList = recordList;
    this.textView13 = textView13;
    this.trainReportLinearlayout = trainReportLinearlayout;
  }

  /**
   * Inflates with the default binding component; when attachToRoot is true the new views are added
   * to root.
   */
  @NonNull
  public static ActivityTrainSystemAttHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compile fails for synchronized tasks.
   * Use the other version of this method with DataBindingComponent parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityTrainSystemAttHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; the cast holds only while this layout is the
    // one bound to this class.
    return ViewDataBinding.<ActivityTrainSystemAttHeadBinding>inflateInternal(inflater, R.layout.activity_train_system_att_head, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout params from a parent are not applied.
   */
  @NonNull
  public static ActivityTrainSystemAttHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compile fails for synchronized tasks.
   * Use the other version of this method with DataBindingComponent parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityTrainSystemAttHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated tree detached; the caller must add
    // it to a parent.
    return ViewDataBinding.<ActivityTrainSystemAttHeadBinding>inflateInternal(inflater, R.layout.activity_train_system_att_head, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityTrainSystemAttHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compile fails for synchronized tasks.
   * Use the other version of this method with DataBindingComponent parameter.
   */
  @Deprecated
  public static ActivityTrainSystemAttHeadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given view; the cast fails if the view came
    // from another layout.
    return (ActivityTrainSystemAttHeadBinding)bind(component, view, R.layout.activity_train_system_att_head);
  }
}
