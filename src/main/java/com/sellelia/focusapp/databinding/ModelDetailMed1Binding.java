/*
 * Gives typed access to the views of the model_detail_med1 layout and provides static factories
 * that either inflate that layout or wrap a view that already holds it. Each inflate or bind
 * overload without a component argument fetches DataBindingUtil.getDefaultComponent() and forwards
 * to the overload that takes one. That overload hands the layout id to the ViewDataBinding base
 * class, which builds the concrete subclass, and the subclass passes the views it found into the
 * protected constructor. The class is abstract, so callers get instances only through these
 * factories or DataBindingUtil.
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

public abstract class ModelDetailMed1Binding extends ViewDataBinding {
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

  @NonNull
  public final ConstraintLayout musicBoxConstraintLayout;

  @NonNull
  public final TextView musicCurrentTime;

  @NonNull
  public final ProgressBar musicProgress;

  /**
   * The field is typed as the charting library's LineChart, so the view in the layout must be that
   * class or a subclass of it, or the subclass's cast of its slot fails.
   */
  @NonNull
  public final LineChart mxMedLineChart;

  @NonNull
  public final ConstraintLayout noWearWarnConstraintLayout;

  @NonNull
  public final CircularProgressIndicator relaxCircularProgressBar;

  @NonNull
  public final TextView stopTimeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Views arrive by position in the same order as the fields and are stored as given. A subclass
   * that passes them in another order puts views in the wrong fields, or fails at its own casts
   * where the types differ. _localFieldCount goes to the base class as the number of observable
   * fields it tracks.
   */
  protected ModelDetailMed1Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView backArrowImageView, ProgressBar detailCirclePowerProgressBar,
                                   TextView detailCirclePowerTextView, TextView detailMedTextView,
                                   ImageView detailWearStatusImageView, TextView detailWearStatusTextView,
                                   TextView fangsongText, FrameLayout framgChart, TextView maxProgress,
                                   ImageView musicBgImageView, ConstraintLayout musicBoxConstraintLayout,
                                   TextView musicCurrentTime, ProgressBar musicProgress, LineChart mxMedLineChart,
                                   ConstraintLayout noWearWarnConstraintLayout,
                                   CircularProgressIndicator relaxCircularProgressBar, TextView stopTimeTextView,
                                   TextView titleTextView) {
    // Java requires the base constructor to run before any field is assigned; it receives the
    // binding component and the root view of the hierarchy.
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
    this.noWearWarnConstraintLayout = noWearWarnConstraintLayout;
    this.relaxCircularProgressBar = relaxCircularProgressBar;
    this.stopTimeTextView = stopTimeTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated hierarchy is added to
   * root; with false, root only supplies layout parameters, and a null root gives none.
   */
  @NonNull
  public static ModelDetailMed1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.model_detail_med1, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ModelDetailMed1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.model_detail_med1 and returns the binding created for it,
    // typed through the explicit type argument.
    return ViewDataBinding.<ModelDetailMed1Binding>inflateInternal(inflater, R.layout.model_detail_med1, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no container layout
   * parameters until the caller adds it to a parent.
   */
  @NonNull
  public static ModelDetailMed1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.model_detail_med1, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ModelDetailMed1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Takes the same path as the four-argument inflate, with root fixed to null and attachToRoot
    // fixed to false.
    return ViewDataBinding.<ModelDetailMed1Binding>inflateInternal(inflater, R.layout.model_detail_med1, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout, for example one inflated without data binding,
   * using the default component.
   */
  public static ModelDetailMed1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ModelDetailMed1Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind receives the expected layout id so it can create the matching binding; its
    // result is cast to this type.
    return (ModelDetailMed1Binding)bind(component, view, R.layout.model_detail_med1);
  }
}
