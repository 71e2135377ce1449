/*
 * Exposes the thirteen id-carrying views of the work_level_activity layout as final fields, typed
 * as in the layout. It also offers the inflate and bind entry points that create an instance. All
 * of them go through library calls keyed on R.layout.work_level_activity, and the overloads
 * without a component use DataBindingUtil's default component.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.work_level_activity: one field per view with an id.
 */
public abstract class WorkLevelActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  /**
   * chinaRadio and gradeRadio are separate fields from radioGroup; the binding itself sets no
   * check state on any of them.
   */
  @NonNull
  public final RadioButton chinaRadio;

  /**
   * The layout holds two lists, classRecyclerview and nationalRecyclerview; the binding gives them
   * no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView classRecyclerview;

  @NonNull
  public final RadioButton gradeRadio;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView meCommitTime;

  @NonNull
  public final ImageView meLevelImg;

  @NonNull
  public final TextView meName;

  @NonNull
  public final TextView mePosition;

  @NonNull
  public final TextView meTime;

  @NonNull
  public final RecyclerView nationalRecyclerview;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView title;

  /**
   * Parameters come in alphabetical field order, which is why the subclass reads its slot array
   * out of order; WorkLevelActivityBindingImpl passes 0 for _localFieldCount.
   */
  protected WorkLevelActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      RadioButton chinaRadio,
      RecyclerView classRecyclerview,
      RadioButton gradeRadio,
      LinearLayout loadView,
      TextView meCommitTime,
      ImageView meLevelImg,
      TextView meName,
      TextView mePosition,
      TextView meTime,
      RecyclerView nationalRecyclerview,
      RadioGroup radioGroup,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.chinaRadio = chinaRadio;
    this.classRecyclerview = classRecyclerview;
    this.gradeRadio = gradeRadio;
    this.loadView = loadView;
    this.meCommitTime = meCommitTime;
    this.meLevelImg = meLevelImg;
    this.meName = meName;
    this.mePosition = mePosition;
    this.meTime = meTime;
    this.nationalRecyclerview = nationalRecyclerview;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @NonNull
  public static WorkLevelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root or only takes layout parameters
    // from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WorkLevelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WorkLevelActivityBinding>inflateInternal(inflater, R.layout.work_level_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WorkLevelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout parameters on the layout's root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WorkLevelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WorkLevelActivityBinding>inflateInternal(inflater, R.layout.work_level_activity, null, false, component);
  }

  public static WorkLevelActivityBinding bind(@NonNull View view) {
    // Wraps a view that already holds an inflated work_level_activity tree instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WorkLevelActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (WorkLevelActivityBinding)bind(component, view, R.layout.work_level_activity);
  }
}
