/*
 * Gives typed access to the views of the model_detail_med2 layout and provides static factories
 * that inflate that layout or wrap a view that already holds it. Each overload without a component
 * argument fetches DataBindingUtil.getDefaultComponent() and forwards to the overload that takes
 * one. That overload passes R.layout.model_detail_med2 to the ViewDataBinding base class, which
 * creates the concrete subclass, and the subclass passes the views it found into the protected
 * constructor. Compared with ModelDetailMed1Binding, this class adds fields for toy power views
 * and for two container views, root and rootLine.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sellelia.focusapp.R;

public abstract class ModelDetailMed2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final ProgressBar detailCirclePowerProgressBar;

  @NonNull
  public final TextView detailCirclePowerTextView;

  @NonNull
  public final TextView detailMedTextView;

  /**
   * The toy power progress bar, its text, toyImageView and toyPowerLinearLayout are present in
   * this binding but not in ModelDetailMed1Binding, so code shared between the two bindings cannot
   * reach them.
   */
  @NonNull
  public final ProgressBar detailToyPowerProgressBar;

  @NonNull
  public final TextView detailToyPowerTextView;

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
   * In this binding the field is typed as a FrameLayout, while ModelDetailMed1Binding types the
   * same name as a ConstraintLayout. Code that handles both bindings therefore cannot treat this
   * field as one type without casting to a common parent such as ViewGroup.
   */
  @NonNull
  public final FrameLayout musicBoxConstraintLayout;

  @NonNull
  public final TextView musicCurrentTime;

  @NonNull
  public final ProgressBar musicProgress;

  /**
   * The field is typed as the charting library's LineChart; the subclass's cast of the matching
   * slot requires the layout to hold that class.
   */
  @NonNull
  public final LineChart mxMedLineChart;

  @NonNull
  public final ConstraintLayout noWearWarnConstraintLayout;

  @NonNull
  public final CircularProgressIndicator relaxCircularProgressBar;

  /**
   * A FrameLayout found by its id in the layout; it is separate from getRoot(), which returns the
   * hierarchy root given to the base constructor.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout rootLine;

  @NonNull
  public final TextView stopTimeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView toyImageView;

  @NonNull
  public final LinearLayoutCompat toyPowerLinearLayout;

  /**
   * Views arrive by position in the same order as the fields and are stored as given; a subclass
   * that swaps two arguments of the same type fills the wrong fields without any error.
   * _localFieldCount is the number of observable fields the base class tracks.
   */
  protected ModelDetailMed2Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView backArrowImageView, ProgressBar detailCirclePowerProgressBar,
                                   TextView detailCirclePowerTextView, TextView detailMedTextView,
                                   ProgressBar detailToyPowerProgressBar, TextView detailToyPowerTextView,
                                   ImageView detailWearStatusImageView, TextView detailWearStatusTextView,
                                   TextView fangsongText, FrameLayout framgChart, TextView maxProgress,
                                   ImageView musicBgImageView, FrameLayout musicBoxConstraintLayout,
                                   TextView musicCurrentTime, ProgressBar musicProgress, LineChart mxMedLineChart,
                                   ConstraintLayout noWearWarnConstraintLayout,
                                   CircularProgressIndicator relaxCircularProgressBar, FrameLayout root,
                                   LinearLayout rootLine, TextView stopTimeTextView, TextView titleTextView,
                                   ImageView toyImageView, LinearLayoutCompat toyPowerLinearLayout) {
    // The base constructor runs first, as Java requires, receiving the component and the root view
    // before the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.detailCirclePowerProgressBar = detailCirclePowerProgressBar;
    this.detailCirclePowerTextView = detailCirclePowerTextView;
    this.detailMedTextView = detailMedTextView;
    this.detailToyPowerProgressBar = detailToyPowerProgressBar;
    this.detailToyPowerTextView = detailToyPowerTextView;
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
    this.root = root;
    this.rootLine = rootLine;
    this.stopTimeTextView = stopTimeTextView;
    this.titleTextView = titleTextView;
    this.toyImageView = toyImageView;
    this.toyPowerLinearLayout = toyPowerLinearLayout;
  }

  /**
   * Uses the default component. attachToRoot decides whether the inflated hierarchy is added to
   * root or root only supplies layout parameters.
   */
  @NonNull
  public static ModelDetailMed2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.model_detail_med2, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ModelDetailMed2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.model_detail_med2 and returns the binding created for it,
    // typed through the explicit type argument.
    return ViewDataBinding.<ModelDetailMed2Binding>inflateInternal(inflater, R.layout.model_detail_med2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result must be added to a container by the caller.
   */
  @NonNull
  public static ModelDetailMed2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.model_detail_med2, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ModelDetailMed2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Runs the same path as the four-argument inflate, with root null and attachToRoot false.
    return ViewDataBinding.<ModelDetailMed2Binding>inflateInternal(inflater, R.layout.model_detail_med2, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ModelDetailMed2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ModelDetailMed2Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given the expected layout id, and its result is cast to this binding type.
    return (ModelDetailMed2Binding)bind(component, view, R.layout.model_detail_med2);
  }
}
