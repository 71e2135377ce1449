/*
 * Holds typed references to the twenty id-carrying views of the train_course_detail layout, and
 * offers static factories that either inflate that layout or attach to a tree that is already
 * inflated. Every inflate and bind path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.train_course_detail. The concrete
 * TrainCourseDetailBindingImpl in this package collects the views and passes them to the protected
 * constructor. The fields are final and set once, so a binding stays tied to one view tree; a new
 * tree needs a new binding.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

import xyz.doikki.videocontroller.component.PrepareView;

@SuppressWarnings("unchecked")
public abstract class TrainCourseDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView attAveragevalue;

  @NonNull
  public final TextView averageValue;

  @NonNull
  public final ImageView backTraindetail;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadThum;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final RelativeLayout pinjiaBg;

  @NonNull
  public final ImageView pinjiaLock;

  @NonNull
  public final TextView pinjiaStatus;

  @NonNull
  public final FrameLayout playContainer;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final PrepareView playView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView toPin;

  @NonNull
  public final LinearLayout toPinjia;

  @NonNull
  public final RecyclerView trainlistView;

  @NonNull
  public final LinearLayout videoLinearlayout;

  @NonNull
  public final RecyclerView videotitleView;

  @NonNull
  public final TextView xiaojie;

  /**
   * Parameters follow the alphabetical order of the field names, and the subclass passes its casts
   * in that same order. Reordering same-typed parameters on one side only would still compile but
   * would swap views, for example attAveragevalue and averageValue, which are both TextView.
   */
  protected TrainCourseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attAveragevalue, TextView averageValue, ImageView backTraindetail, TextView count,
      TextView loadText, LinearLayout loadThum, LinearLayout loadView, RelativeLayout pinjiaBg,
      ImageView pinjiaLock, TextView pinjiaStatus, FrameLayout playContainer, TextView playTime,
      PrepareView playView, TextView titleText, TextView toPin, LinearLayout toPinjia,
      RecyclerView trainlistView, LinearLayout videoLinearlayout, RecyclerView videotitleView,
      TextView xiaojie) {
    // The subclass passes 0 here because this layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.attAveragevalue = attAveragevalue;
    this.averageValue = averageValue;
    this.backTraindetail = backTraindetail;
    this.count = count;
    this.loadText = loadText;
    this.loadThum = loadThum;
    this.loadView = loadView;
    this.pinjiaBg = pinjiaBg;
    this.pinjiaLock = pinjiaLock;
    this.pinjiaStatus = pinjiaStatus;
    this.playContainer = playContainer;
    this.playTime = playTime;
    this.playView = playView;
    this.titleText = titleText;
    this.toPin = toPin;
    this.toPinjia = toPinjia;
    this.trainlistView = trainlistView;
    this.videoLinearlayout = videoLinearlayout;
    this.videotitleView = videotitleView;
    this.xiaojie = xiaojie;
  }

  @NonNull
  public static TrainCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless the app has
    // registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TrainCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates train_course_detail and returns its binding. With attachToRoot true the new tree is
    // added to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<TrainCourseDetailBinding>inflateInternal(inflater, R.layout.train_course_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TrainCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TrainCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the inflated tree unattached, with no parent-derived layout
    // parameters on its root.
    return ViewDataBinding.<TrainCourseDetailBinding>inflateInternal(inflater, R.layout.train_course_detail, null, false, component);
  }

  public static TrainCourseDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainCourseDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The component-first argument order (component, view, layoutId) selects the inherited static
    // ViewDataBinding.bind rather than this class's bind(View, Object), so there is no recursion.
    // The view is expected to be the root of a train_course_detail tree.
    return (TrainCourseDetailBinding)bind(component, view, R.layout.train_course_detail);
  }
}
