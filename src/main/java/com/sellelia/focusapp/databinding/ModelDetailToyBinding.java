/*
 * Declares typed handles to the views of the model_detail_toy layout, along with static methods
 * that inflate the layout or attach to a view tree already built from it. A subclass maps the
 * inflated tree and passes one view per field through the protected constructor, after which the
 * fields are fixed. The inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.model_detail_toy, defaulting to DataBindingUtil's default component when none is given.
 * The bind overloads build the same binding around an existing view.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sellelia.focusapp.R;

/**
 * Abstract because matching ids to views is left to a subclass; this class fixes the seventeen
 * view fields and their types.
 */
public abstract class ModelDetailToyBinding extends ViewDataBinding {
  /**
   * Each field is final and non-null, set once in the constructor to a view inside the bound tree
   * and never replaced.
   */
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final ProgressBar detailCirclePowerProgressBar;

  @NonNull
  public final TextView detailCirclePowerTextView;

  @NonNull
  public final TextView detailMedTextView;

  @NonNull
  public final ImageView detailWearStatusImageView;

  @NonNull
  public final TextView detailWearStatusTextView;

  @NonNull
  public final TextView fangsongText;

  @NonNull
  public final FrameLayout framgChart;

  @NonNull
  public final TextView maxProgress;

  @NonNull
  public final ImageView musicBgImageView;

  /**
   * The only container field here besides framgChart; its type must match the layout element, or
   * the subclass cast fails at construction.
   */
  @NonNull
  public final ConstraintLayout musicBoxConstraintLayout;

  @NonNull
  public final TextView musicCurrentTime;

  @NonNull
  public final ProgressBar musicProgress;

  @NonNull
  public final LineChart mxMedLineChart;

  @NonNull
  public final CircularProgressIndicator relaxCircularProgressBar;

  @NonNull
  public final TextView stopTimeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Views arrive in alphabetical field order, so a subclass must reorder its mapped slots to fit.
   * _localFieldCount is the number of observed fields, and the shown subclass passes 0.
   */
  protected ModelDetailToyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, ProgressBar detailCirclePowerProgressBar,
      TextView detailCirclePowerTextView, TextView detailMedTextView,
      ImageView detailWearStatusImageView, TextView detailWearStatusTextView,
      TextView fangsongText, FrameLayout framgChart, TextView maxProgress, ImageView musicBgImageView,
      ConstraintLayout musicBoxConstraintLayout, TextView musicCurrentTime,
      ProgressBar musicProgress, LineChart mxMedLineChart,
      CircularProgressIndicator relaxCircularProgressBar, TextView stopTimeTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.detailCirclePowerProgressBar = detailCirclePowerProgressBar;
    this.detailCirclePowerTextView = detailCirclePowerTextView;
    this.detailMedTextView = detailMedTextView;
    this.detailWearStatusImageView = detailWearStatusImageView;
    this.detailWearStatusTextView = detailWearStatusTextView;
    this.fangsongText = fangsongText;
    this.framgChart = framgChart;
    this.maxProgress = maxProgress;
    this.musicBgImageView = musicBgImageView;
    this.musicBoxConstraintLayout = musicBoxConstraintLayout;
    this.musicCurrentTime = musicCurrentTime;
    this.musicProgress = musicProgress;
    this.mxMedLineChart = mxMedLineChart;
    this.relaxCircularProgressBar = relaxCircularProgressBar;
    this.stopTimeTextView = stopTimeTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Fills in the default component; with attachToRoot false, root only provides layout parameters.
   */
  @NonNull
  public static ModelDetailToyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModelDetailToyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.model_detail_toy through inflateInternal; the cast assumes that layout
    // yields a subclass of this type.
    return (ModelDetailToyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.model_detail_toy, root, attachToRoot, component);
  }

  @NonNull
  public static ModelDetailToyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root view are not applied
    // until a container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModelDetailToyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return (ModelDetailToyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.model_detail_toy, null, false, component);
  }

  public static ModelDetailToyBinding bind(@NonNull View view) {
    // For a view tree that is already inflated; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModelDetailToyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for the view, and the result is
    // cast to this type.
    return (ModelDetailToyBinding)bind(component, view, R.layout.model_detail_toy);
  }
}
