/*
 * Gives typed access to the forty-five views of the train_detail_concentration layout: the root
 * ScrollView plus forty-four id-carrying children. These include two line charts, two circular
 * progress indicators, two plain progress bars and six card views. The static inflate and bind
 * methods all resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.train_detail_concentration. The concrete TrainDetailConcentrationBindingImpl in this
 * package hands the collected views to the protected constructor. Because every field is final, a
 * binding refers to one inflated tree for its whole life.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sellelia.focusapp.R;

@SuppressWarnings("unchecked")
public abstract class TrainDetailConcentrationBinding extends ViewDataBinding {
  /**
   * This is one of two Material CircularProgressIndicator fields, the other being
   * relaxCircularProgressBar; detailCirclePowerProgressBar and detailToyPowerProgressBar are plain
   * ProgressBar.
   */
  @NonNull
  public final CircularProgressIndicator attCircularProgressBar;

  @NonNull
  public final TextView attMsg;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final MaterialCardView basicRoot;

  /**
   * basicWaveLineChart and brainStatusLineChart are LineChart views from the imported charting
   * library. This binding never sets chart data on them, so any content must come from callers.
   */
  @NonNull
  public final LineChart basicWaveLineChart;

  @NonNull
  public final LinearLayout basicWaveTitleLinearLayout;

  @NonNull
  public final MaterialCardView brainStatusCardView;

  @NonNull
  public final LineChart brainStatusLineChart;

  @NonNull
  public final LinearLayout brainStatusTitleLinearLayout;

  @NonNull
  public final LinearLayout circlePowerLinearLayout;

  @NonNull
  public final ConstraintLayout circularProgressConstraintLayout;

  @NonNull
  public final TextView costTypeTextView;

  @NonNull
  public final TextView detailAttTextView;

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

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divideLineView;

  @NonNull
  public final LinearLayout dotColorImage;

  @NonNull
  public final LinearLayout dotColorRoot;

  @NonNull
  public final ImageView failIconImageView;

  @NonNull
  public final MaterialCardView infoBoardCardView;

  @NonNull
  public final TextView jifeimoshi;

  @NonNull
  public final MaterialCardView maCardview1;

  @NonNull
  public final MaterialCardView maCardview2;

  @NonNull
  public final TextView medMsg;

  @NonNull
  public final ConstraintLayout noWearWarnConstraintLayout;

  @NonNull
  public final ConstraintLayout powerConstraintLayout;

  /**
   * Unlike the five MaterialCardView fields, this is an androidx CardView, so Material-only card
   * methods such as the stroke setters are not available on it.
   */
  @NonNull
  public final CardView reconnectRoot;

  @NonNull
  public final TextView reconnectText;

  @NonNull
  public final CircularProgressIndicator relaxCircularProgressBar;

  /**
   * This is the root of the layout. The subclass fills it from slot 0, so it is the same object
   * that getRoot() returns.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ImageView shoufang;

  @NonNull
  public final LinearLayout stopTimeLinearLayout;

  /**
   * textMax1 to textMax4 are four separate TextViews, not an array, so code that updates them in
   * turn must name each one.
   */
  @NonNull
  public final TextView textMax1;

  @NonNull
  public final TextView textMax2;

  @NonNull
  public final TextView textMax3;

  @NonNull
  public final TextView textMax4;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView toyImageView;

  @NonNull
  public final LinearLayout toyPowerLinearLayout;

  /**
   * Parameters follow the alphabetical order of the field names, and the subclass passes its casts
   * in that same order. Many neighbouring parameters share a type, such as textMax1 to textMax4,
   * so a reordering on one side only would compile yet wire views to the wrong fields.
   */
  protected TrainDetailConcentrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircularProgressIndicator attCircularProgressBar, TextView attMsg,
      ImageView backArrowImageView, MaterialCardView basicRoot, LineChart basicWaveLineChart,
      LinearLayout basicWaveTitleLinearLayout, MaterialCardView brainStatusCardView,
      LineChart brainStatusLineChart, LinearLayout brainStatusTitleLinearLayout,
      LinearLayout circlePowerLinearLayout, ConstraintLayout circularProgressConstraintLayout,
      TextView costTypeTextView, TextView detailAttTextView,
      ProgressBar detailCirclePowerProgressBar, TextView detailCirclePowerTextView,
      TextView detailMedTextView, ProgressBar detailToyPowerProgressBar,
      TextView detailToyPowerTextView, ImageView detailWearStatusImageView,
      TextView detailWearStatusTextView, View divideLineView, LinearLayout dotColorImage,
      LinearLayout dotColorRoot, ImageView failIconImageView,
      MaterialCardView infoBoardCardView, TextView jifeimoshi, MaterialCardView maCardview1,
      MaterialCardView maCardview2, TextView medMsg, ConstraintLayout noWearWarnConstraintLayout,
      ConstraintLayout powerConstraintLayout, CardView reconnectRoot, TextView reconnectText,
      CircularProgressIndicator relaxCircularProgressBar, ScrollView scrollview, ImageView shoufang,
      LinearLayout stopTimeLinearLayout, TextView textMax1, TextView textMax2, TextView textMax3,
      TextView textMax4, TextView timeTextView, TextView titleTextView, ImageView toyImageView,
      LinearLayout toyPowerLinearLayout) {
    // The subclass passes 0 local fields, so no observer slots are allocated.
    super(_bindingComponent, _root, _localFieldCount);
    this.attCircularProgressBar = attCircularProgressBar;
    this.attMsg = attMsg;
    this.backArrowImageView = backArrowImageView;
    this.basicRoot = basicRoot;
    this.basicWaveLineChart = basicWaveLineChart;
    this.basicWaveTitleLinearLayout = basicWaveTitleLinearLayout;
    this.brainStatusCardView = brainStatusCardView;
    this.brainStatusLineChart = brainStatusLineChart;
    this.brainStatusTitleLinearLayout = brainStatusTitleLinearLayout;
    this.circlePowerLinearLayout = circlePowerLinearLayout;
    this.circularProgressConstraintLayout = circularProgressConstraintLayout;
    this.costTypeTextView = costTypeTextView;
    this.detailAttTextView = detailAttTextView;
    this.detailCirclePowerProgressBar = detailCirclePowerProgressBar;
    this.detailCirclePowerTextView = detailCirclePowerTextView;
    this.detailMedTextView = detailMedTextView;
    this.detailToyPowerProgressBar = detailToyPowerProgressBar;
    this.detailToyPowerTextView = detailToyPowerTextView;
    this.detailWearStatusImageView = detailWearStatusImageView;
    this.detailWearStatusTextView = detailWearStatusTextView;
    this.divideLineView = divideLineView;
    this.dotColorImage = dotColorImage;
    this.dotColorRoot = dotColorRoot;
    this.failIconImageView = failIconImageView;
    this.infoBoardCardView = infoBoardCardView;
    this.jifeimoshi = jifeimoshi;
    this.maCardview1 = maCardview1;
    this.maCardview2 = maCardview2;
    this.medMsg = medMsg;
    this.noWearWarnConstraintLayout = noWearWarnConstraintLayout;
    this.powerConstraintLayout = powerConstraintLayout;
    this.reconnectRoot = reconnectRoot;
    this.reconnectText = reconnectText;
    this.relaxCircularProgressBar = relaxCircularProgressBar;
    this.scrollview = scrollview;
    this.shoufang = shoufang;
    this.stopTimeLinearLayout = stopTimeLinearLayout;
    this.textMax1 = textMax1;
    this.textMax2 = textMax2;
    this.textMax3 = textMax3;
    this.textMax4 = textMax4;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
    this.toyImageView = toyImageView;
    this.toyPowerLinearLayout = toyPowerLinearLayout;
  }

  @NonNull
  public static TrainDetailConcentrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null unless the app registered
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TrainDetailConcentrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates train_detail_concentration and returns its binding; attachToRoot decides whether
    // the new tree joins root or only takes layout parameters from it.
    return ViewDataBinding.<TrainDetailConcentrationBinding>inflateInternal(inflater, R.layout.train_detail_concentration, root, attachToRoot, component);
  }

  @NonNull
  public static TrainDetailConcentrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TrainDetailConcentrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned tree is not attached anywhere and its root gets no
    // parent-derived layout parameters.
    return ViewDataBinding.<TrainDetailConcentrationBinding>inflateInternal(inflater, R.layout.train_detail_concentration, null, false, component);
  }

  public static TrainDetailConcentrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainDetailConcentrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Because the component comes first, this resolves to the inherited static three-argument
    // ViewDataBinding.bind. The view should be the root of a train_detail_concentration tree,
    // which here is the ScrollView.
    return (TrainDetailConcentrationBinding)bind(component, view, R.layout.train_detail_concentration);
  }
}
