/*
 * Gives typed access to the views of the offline_detail_concentration1 layout, so screen code
 * reads fields instead of looking views up by id. The class is abstract: a subclass finds each
 * view and passes it to the protected constructor, which stores it in a final field once. The
 * static inflate overloads build the view tree from R.layout.offline_detail_concentration1 and
 * return its binding. The bind overloads attach a binding to a tree that is already inflated.
 * Every path ends in a ViewDataBinding helper keyed by that layout id, and the overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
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

@SuppressWarnings("unused")
public abstract class OfflineDetailConcentration1Binding extends ViewDataBinding {
  public final CircularProgressIndicator attCircularProgressBar;

  public final TextView attMsg;

  public final ImageView backArrowImageView;

  public final MaterialCardView basicRoot;

  /**
   * LineChart is the MPAndroidChart chart view, so chart data and styling go through that
   * library's API.
   */
  public final LineChart basicWaveLineChart;

  public final LinearLayout basicWaveTitleLinearLayout;

  public final MaterialCardView brainStatusCardView;

  public final LineChart brainStatusLineChart;

  public final LinearLayout brainStatusTitleLinearLayout;

  public final LinearLayout circlePowerLinearLayout;

  public final ConstraintLayout circularProgressConstraintLayout;

  public final TextView costTypeTextView;

  public final TextView detailAttTextView;

  public final ProgressBar detailCirclePowerProgressBar;

  public final TextView detailCirclePowerTextView;

  public final TextView detailMedTextView;

  public final ProgressBar detailToyPowerProgressBar;

  public final TextView detailToyPowerTextView;

  public final ImageView detailWearStatusImageView;

  public final TextView detailWearStatusTextView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divideLineView;

  public final LinearLayout dotColorImage;

  public final LinearLayout dotColorRoot;

  public final TextView duration;

  @NonNull
  public final ImageView failIconImageView;

  @NonNull
  public final MaterialCardView infoBoardCardView;

  @NonNull
  public final TextView jifeimoshi;

  @NonNull
  public final TextView learnDescription;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final MaterialCardView maCardview1;

  @NonNull
  public final MaterialCardView maCardview2;

  @NonNull
  public final TextView medMsg;

  @NonNull
  public final LinearLayout musicRoot;

  @NonNull
  public final ConstraintLayout noWearWarnConstraintLayout;

  @NonNull
  public final TextView position;

  @NonNull
  public final ConstraintLayout powerConstraintLayout;

  @NonNull
  public final CardView reconnectRoot;

  @NonNull
  public final TextView reconnectText;

  /**
   * Same type as attCircularProgressBar. The constructor takes the two bars in different
   * positions, so swapping their slots in a subclass would raise no error but would put each bar
   * in the other's field.
   */
  public final CircularProgressIndicator relaxCircularProgressBar;

  @NonNull
  public final ImageView restartOrPause;

  /**
   * scrollview is the root of the bound tree: the subclass fills it from slot 0, the root view
   * handed to mapBindings.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final ImageView shoufang;

  @NonNull
  public final LinearLayout stopTimeLinearLayout;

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
   * Parameters arrive in the same order as the fields, sorted by name, and the subclass passes
   * views by position. Reordering or inserting a parameter without updating the caller either
   * throws ClassCastException when types differ or silently puts one view of the same type into
   * another field. _localFieldCount tells ViewDataBinding how many observable fields to track.
   */
  protected OfflineDetailConcentration1Binding(@NonNull Object _bindingComponent, @NonNull View _root,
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
      LinearLayout dotColorRoot, TextView duration, ImageView failIconImageView,
      MaterialCardView infoBoardCardView, TextView jifeimoshi, TextView learnDescription,
      TextView loadText, LinearLayout loadView, MaterialCardView maCardview1,
      MaterialCardView maCardview2, TextView medMsg, LinearLayout musicRoot,
      ConstraintLayout noWearWarnConstraintLayout, TextView position,
      ConstraintLayout powerConstraintLayout, CardView reconnectRoot, TextView reconnectText,
      CircularProgressIndicator relaxCircularProgressBar, ImageView restartOrPause,
      ScrollView scrollview, SeekBar seek, ImageView shoufang, LinearLayout stopTimeLinearLayout,
      TextView textMax1, TextView textMax2, TextView textMax3, TextView textMax4,
      TextView timeTextView, TextView titleTextView, ImageView toyImageView,
      LinearLayout toyPowerLinearLayout) {
    // ViewDataBinding keeps _root and returns it later from getRoot().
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
    this.duration = duration;
    this.failIconImageView = failIconImageView;
    this.infoBoardCardView = infoBoardCardView;
    this.jifeimoshi = jifeimoshi;
    this.learnDescription = learnDescription;
    this.loadText = loadText;
    this.loadView = loadView;
    this.maCardview1 = maCardview1;
    this.maCardview2 = maCardview2;
    this.medMsg = medMsg;
    this.musicRoot = musicRoot;
    this.noWearWarnConstraintLayout = noWearWarnConstraintLayout;
    this.position = position;
    this.powerConstraintLayout = powerConstraintLayout;
    this.reconnectRoot = reconnectRoot;
    this.reconnectText = reconnectText;
    this.relaxCircularProgressBar = relaxCircularProgressBar;
    this.restartOrPause = restartOrPause;
    this.scrollview = scrollview;
    this.seek = seek;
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

  /**
   * Convenience form that uses the default binding component. With attachToRoot true the new tree
   * is added to root; with false, root only supplies layout parameters, and a null root supplies
   * none.
   */
  @NonNull
  public static OfflineDetailConcentration1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller choose the binding component. inflateInternal inflates
   * R.layout.offline_detail_concentration1 and returns the binding created for that tree.
   */
  @NonNull
  @Deprecated
  public static OfflineDetailConcentration1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OfflineDetailConcentration1Binding>inflateInternal(inflater, R.layout.offline_detail_concentration1, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is detached and has no container layout
   * parameters; the caller must add it to a container itself.
   */
  @NonNull
  public static OfflineDetailConcentration1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineDetailConcentration1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false are fixed here, matching the one-argument form above.
    return ViewDataBinding.<OfflineDetailConcentration1Binding>inflateInternal(inflater, R.layout.offline_detail_concentration1, null, false, component);
  }

  /**
   * Binds an existing tree. view must be the root of an inflated offline_detail_concentration1
   * layout, because the lookup is keyed by that layout id.
   */
  public static OfflineDetailConcentration1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OfflineDetailConcentration1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The helper returns a ViewDataBinding, so the result is cast to this type.
    return (OfflineDetailConcentration1Binding)bind(component, view, R.layout.offline_detail_concentration1);
  }
}
