/*
 * Gives typed, final references to the views of the model_activity_report layout. The public
 * static inflate and bind methods are the entry points, and each hands off to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.model_activity_report.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * overload that takes one. The class is abstract: ModelActivityReportBindingImpl finds each view
 * in the inflated tree and passes them all to the protected constructor, which stores them once,
 * so a field's contents never change after construction.
 */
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

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sellelia.focusapp.R;

/**
 * Callers use these public fields directly, e.g. binding.chart or binding.backArrowImageView; no
 * getters or observable state are declared here.
 */
public abstract class ModelActivityReportBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView advice;

  @NonNull
  public final MaterialCardView alBeLine;

  @NonNull
  public final LinearLayout alBeLineLabel;

  @NonNull
  public final MaterialCardView attChangeAnalyse;

  @NonNull
  public final MaterialCardView attEleAnalyze;

  @NonNull
  public final MaterialCardView attLine;

  @NonNull
  public final LinearLayout attLineLabel;

  @NonNull
  public final MaterialCardView attNumRate;

  @NonNull
  public final ImageView backArrowImageView;

  /**
   * A PieChart from the MPAndroidChart library; any data or styling comes from code outside this
   * binding.
   */
  @NonNull
  public final PieChart chart;

  /**
   * Uses the Material Components circular indicator, not the platform ProgressBar.
   */
  @NonNull
  public final CircularProgressIndicator circularProgressIndicator2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout deTheLineLabel;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialCardView materialCardView2;

  @NonNull
  public final MaterialCardView reportAnalyze;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout topPart;

  /**
   * Parameters run in alphabetical field order, not layout order; the subclass passes its cast
   * array slots in exactly this order, so adding, removing or renaming a view means updating both
   * lists together or views land in the wrong fields.
   */
  protected ModelActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView advice, MaterialCardView alBeLine, LinearLayout alBeLineLabel,
      MaterialCardView attChangeAnalyse, MaterialCardView attEleAnalyze, MaterialCardView attLine,
      LinearLayout attLineLabel, MaterialCardView attNumRate, ImageView backArrowImageView,
      PieChart chart, CircularProgressIndicator circularProgressIndicator2,
      ConstraintLayout constraintLayout, LinearLayout deTheLineLabel, ImageView imageView2,
      LinearLayout linearLayout, MaterialCardView materialCardView2, MaterialCardView reportAnalyze,
      TextView textView, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, TextView textView6, TextView textView7, TextView textView8,
      TextView titleTextView, LinearLayout topPart) {
    // Java requires super first; _localFieldCount sets how many observable fields the base class
    // tracks, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.advice = advice;
    this.alBeLine = alBeLine;
    this.alBeLineLabel = alBeLineLabel;
    this.attChangeAnalyse = attChangeAnalyse;
    this.attEleAnalyze = attEleAnalyze;
    this.attLine = attLine;
    this.attLineLabel = attLineLabel;
    this.attNumRate = attNumRate;
    this.backArrowImageView = backArrowImageView;
    this.chart = chart;
    this.circularProgressIndicator2 = circularProgressIndicator2;
    this.constraintLayout = constraintLayout;
    this.deTheLineLabel = deTheLineLabel;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.materialCardView2 = materialCardView2;
    this.reportAnalyze = reportAnalyze;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.titleTextView = titleTextView;
    this.topPart = topPart;
  }

  @NonNull
  public static ModelActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component, so most callers
    // never pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModelActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.model_activity_report under root; with attachToRoot false the root is used
    // for layout parameters only and the caller adds the view later, e.g. a Fragment's
    // onCreateView.
    return ViewDataBinding.<ModelActivityReportBinding>inflateInternal(inflater, R.layout.model_activity_report, root, attachToRoot, component);
  }

  @NonNull
  public static ModelActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so this path goes through the overload below with a null root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModelActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false mean the view is not attached anywhere and its top-level layout
    // parameters from the XML have no parent to resolve against, the usual case for an Activity's
    // setContentView(binding.getRoot()).
    return ViewDataBinding.<ModelActivityReportBinding>inflateInternal(inflater, R.layout.model_activity_report, null, false, component);
  }

  public static ModelActivityReportBinding bind(@NonNull View view) {
    // Use this when the view already exists, e.g. a layout inflated elsewhere; it reuses the
    // default component as inflate does.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModelActivityReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from model_activity_report; ViewDataBinding.bind
    // resolves the binding class by that layout id.
    return (ModelActivityReportBinding)bind(component, view, R.layout.model_activity_report);
  }
}
