/*
 * Base binding for R.layout.train_course_detail1. Its fifteen public final fields are set once by
 * the protected constructor from views the concrete subclass finds. These are mostly TextViews,
 * ImageViews and layouts, plus two RecyclerViews and a PrepareView from the
 * xyz.doikki.videocontroller package. The static inflate and bind methods produce instances.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which call ViewDataBinding with this layout id.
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

/**
 * Binding for R.layout.train_course_detail1: one field per view with an id.
 */
public abstract class TrainCourseDetail1Binding extends ViewDataBinding {
  @NonNull
  public final TextView attAveragevalue;

  @NonNull
  public final TextView averageValue;

  @NonNull
  public final ImageView backTraindetail;

  @NonNull
  public final TextView count;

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

  /**
   * Typed as the library's PrepareView rather than a platform view, so its own methods are
   * available without a cast.
   */
  @NonNull
  public final PrepareView playView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView toPin;

  @NonNull
  public final RecyclerView trainlistView;

  @NonNull
  public final RecyclerView videotitleView;

  /**
   * Parameter order must match the field list. Seven parameters are TextViews and two are
   * RecyclerViews, so a swapped pair would still compile and would hand the wrong views to the
   * fields.
   */
  protected TrainCourseDetail1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attAveragevalue,
      TextView averageValue,
      ImageView backTraindetail,
      TextView count,
      LinearLayout loadView,
      RelativeLayout pinjiaBg,
      ImageView pinjiaLock,
      TextView pinjiaStatus,
      FrameLayout playContainer,
      TextView playTime,
      PrepareView playView,
      TextView titleText,
      TextView toPin,
      RecyclerView trainlistView,
      RecyclerView videotitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attAveragevalue = attAveragevalue;
    this.averageValue = averageValue;
    this.backTraindetail = backTraindetail;
    this.count = count;
    this.loadView = loadView;
    this.pinjiaBg = pinjiaBg;
    this.pinjiaLock = pinjiaLock;
    this.pinjiaStatus = pinjiaStatus;
    this.playContainer = playContainer;
    this.playTime = playTime;
    this.playView = playView;
    this.titleText = titleText;
    this.toPin = toPin;
    this.trainlistView = trainlistView;
    this.videotitleView = videotitleView;
  }

  @NonNull
  public static TrainCourseDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the component is defaulted; the parent and attachToRoot come from the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainCourseDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrainCourseDetail1Binding>inflateInternal(inflater, R.layout.train_course_detail1, root, attachToRoot, component);
  }

  @NonNull
  public static TrainCourseDetail1Binding inflate(@NonNull LayoutInflater inflater) {
    // Unattached inflation: the next overload passes null for the parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainCourseDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TrainCourseDetail1Binding>inflateInternal(inflater, R.layout.train_course_detail1, null, false, component);
  }

  /**
   * Binds an existing view inflated from this layout, using the default component.
   */
  public static TrainCourseDetail1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainCourseDetail1Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding, which is cast to this type here.
    return (TrainCourseDetail1Binding)bind(component, view, R.layout.train_course_detail1);
  }
}
