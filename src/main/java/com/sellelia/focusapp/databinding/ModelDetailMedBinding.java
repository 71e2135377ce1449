/*
 * Declares typed handles to the views of the model_detail_med layout and the static entry points
 * that inflate that layout or attach to an existing view tree. Each public field holds a view
 * found by id and is filled once through the protected constructor by a subclass that maps the
 * view tree. The inflate overloads all end in ViewDataBinding.inflateInternal with
 * R.layout.model_detail_med. The bind overloads wrap a view tree that already exists. Both paths
 * return an instance of this type whose fields point into that one tree.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sellelia.focusapp.R;

/**
 * Abstract because matching layout ids to views is done by a subclass; this class only fixes which
 * view fields exist and their types.
 */
public abstract class ModelDetailMedBinding extends ViewDataBinding {
  /**
   * Every field below is final and marked non-null. It is assigned once in the constructor and
   * refers to a view of the bound tree, so it can be read without a null check for the life of the
   * binding.
   */
  @NonNull
  public final TextView anxietyText;

  @NonNull
  public final TextView anxietyValue;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final RelativeLayout backRoot;

  @NonNull
  public final ProgressBar detailCirclePowerProgressBar;

  @NonNull
  public final TextView detailCirclePowerTextView;

  @NonNull
  public final TextView detailMedTextView;

  @NonNull
  public final ProgressBar detailToyPowerProgressBar;

  @NonNull
  public final TextView detailToyPowerTextView;

  @NonNull
  public final ImageView detailWearStatusImageView;

  @NonNull
  public final TextView detailWearStatusTextView;

  @NonNull
  public final ImageView failIconImageView;

  @NonNull
  public final TextView fangsongText;

  /**
   * Declared as LinearLayout, so the view behind this id must be a LinearLayout or a subclass of
   * one; otherwise the subclass's cast fails while the binding is being built.
   */
  @NonNull
  public final LinearLayout fragme;

  @NonNull
  public final FrameLayout framgChart;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final MaterialCardView materialCardView4;

  @NonNull
  public final TextView maxProgress;

  @NonNull
  public final ImageView musicBgImageView;

  @NonNull
  public final TextView musicCurrentTime;

  @NonNull
  public final ProgressBar musicProgress;

  @NonNull
  public final LineChart mxMedLineChart;

  @NonNull
  public final CircularProgressIndicator nevousProgressBar;

  @NonNull
  public final CardView reconnectRoot;

  @NonNull
  public final TextView reconnectText;

  @NonNull
  public final CircularProgressIndicator relaxCircularProgressBar;

  @NonNull
  public final TextView stopTimeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView toyImageView;

  @NonNull
  public final LinearLayout toyPowerLinearLayout;

  /**
   * Receives the views in alphabetical field order, which is why a subclass must line up its array
   * slots to this order rather than to the layout order. _localFieldCount tells the base class how
   * many observable fields to track; the shown subclass passes 0.
   */
  protected ModelDetailMedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView anxietyText, TextView anxietyValue, ImageView backArrowImageView,
      RelativeLayout backRoot, ProgressBar detailCirclePowerProgressBar,
      TextView detailCirclePowerTextView, TextView detailMedTextView,
      ProgressBar detailToyPowerProgressBar, TextView detailToyPowerTextView,
      ImageView detailWearStatusImageView, TextView detailWearStatusTextView,
      ImageView failIconImageView, TextView fangsongText, LinearLayout fragme,
      FrameLayout framgChart, LinearLayout line1, MaterialCardView materialCardView4,
      TextView maxProgress, ImageView musicBgImageView, TextView musicCurrentTime,
      ProgressBar musicProgress, LineChart mxMedLineChart,
      CircularProgressIndicator nevousProgressBar, CardView reconnectRoot,
      TextView reconnectText, CircularProgressIndicator relaxCircularProgressBar,
      TextView stopTimeTextView, TextView titleTextView, ImageView toyImageView,
      LinearLayout toyPowerLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anxietyText = anxietyText;
    this.anxietyValue = anxietyValue;
    this.backArrowImageView = backArrowImageView;
    this.backRoot = backRoot;
    this.detailCirclePowerProgressBar = detailCirclePowerProgressBar;
    this.detailCirclePowerTextView = detailCirclePowerTextView;
    this.detailMedTextView = detailMedTextView;
    this.detailToyPowerProgressBar = detailToyPowerProgressBar;
    this.detailToyPowerTextView = detailToyPowerTextView;
    this.detailWearStatusImageView = detailWearStatusImageView;
    this.detailWearStatusTextView = detailWearStatusTextView;
    this.failIconImageView = failIconImageView;
    this.fangsongText = fangsongText;
    this.fragme = fragme;
    this.framgChart = framgChart;
    this.line1 = line1;
    this.materialCardView4 = materialCardView4;
    this.maxProgress = maxProgress;
    this.musicBgImageView = musicBgImageView;
    this.musicCurrentTime = musicCurrentTime;
    this.musicProgress = musicProgress;
    this.mxMedLineChart = mxMedLineChart;
    this.nevousProgressBar = nevousProgressBar;
    this.reconnectRoot = reconnectRoot;
    this.reconnectText = reconnectText;
    this.relaxCircularProgressBar = relaxCircularProgressBar;
    this.stopTimeTextView = stopTimeTextView;
    this.titleTextView = titleTextView;
    this.toyImageView = toyImageView;
    this.toyPowerLinearLayout = toyPowerLinearLayout;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil. With attachToRoot false, root
   * only supplies layout parameters and the returned root view is not added to it.
   */
  @NonNull
  public static ModelDetailMedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModelDetailMedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.model_detail_med and returns the binding built for that
    // layout. The cast holds only while that layout maps to a subclass of this type.
    return (ModelDetailMedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.model_detail_med, root, attachToRoot, component);
  }

  @NonNull
  public static ModelDetailMedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from the XML until a
    // container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModelDetailMedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with root null and attachToRoot false.
    return (ModelDetailMedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.model_detail_med, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated, such as a fragment's view, using the default
   * component.
   */
  public static ModelDetailMedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModelDetailMedBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the base class builds for the view; the cast relies on
    // that binding being a subclass of this type.
    return (ModelDetailMedBinding)bind(component, view, R.layout.model_detail_med);
  }
}
