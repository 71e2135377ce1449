/*
 * Gives typed access to the views of the offline_detail_concentration layout through final fields,
 * which a subclass fills once through the protected constructor. The inflate overloads build the
 * tree from R.layout.offline_detail_concentration and return its binding. The bind overloads bind
 * a tree that is already inflated, and the forms without a component use
 * DataBindingUtil.getDefaultComponent(). Besides platform widgets, the fields cover a LineChart,
 * the app's CircularProgressView and a PrepareView from the video controller library.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.CircularProgressView;

import xyz.doikki.videocontroller.component.PrepareView;

@SuppressWarnings("unused")
public abstract class OfflineDetailConcentrationBinding extends ViewDataBinding {
  public final CircularProgressView attCircularProgressBar;

  @Nullable
  public final TextView attMsg;

  public final ImageView backOffline;

  @Nullable
  public final TextView baifen;

  public final LineChart brainStatusLineChart;

  @Nullable
  public final TextView detailAttTextView;

  @Nullable
  public final TextView detailMedTextView;

  @NonNull
  public final TextView duration;

  @Nullable
  public final ImageView failIconImageView;

  @Nullable
  public final TextView loadText;

  @Nullable
  public final LinearLayout loadView;

  @Nullable
  public final TextView medMsg;

  @NonNull
  public final LinearLayout offlineLayout;

  @NonNull
  public final PrepareView preparePlay;

  @Nullable
  public final FrameLayout prepareRoot;

  @Nullable
  public final CardView reconnectRoot;

  @Nullable
  public final TextView reconnectText;

  public final CircularProgressView relaxCircularProgressBar;

  public final TextView ringPower;

  public final ImageView ringPowerimage;

  public final TextView startTime;

  public final TextView stopOffline;

  public final ImageView wearView;

  /**
   * Parameters follow field order, sorted by name, and a subclass passes views by position. Any
   * change here must be mirrored in every caller, or views end up in the wrong fields.
   * _localFieldCount sets how many observable fields ViewDataBinding tracks.
   */
  protected OfflineDetailConcentrationBinding(@NonNull Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, CircularProgressView attCircularProgressBar,
      TextView attMsg, ImageView backOffline, TextView baifen, LineChart brainStatusLineChart,
      TextView detailAttTextView, TextView detailMedTextView, TextView duration, ImageView failIconImageView,
      TextView loadText, LinearLayout loadView, TextView medMsg, LinearLayout offlineLayout,
      PrepareView preparePlay, FrameLayout prepareRoot, CardView reconnectRoot,
      TextView reconnectText, CircularProgressView relaxCircularProgressBar, TextView ringPower,
      ImageView ringPowerimage, TextView startTime, TextView stopOffline, ImageView wearView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attCircularProgressBar = attCircularProgressBar;
    this.attMsg = attMsg;
    this.backOffline = backOffline;
    this.baifen = baifen;
    this.brainStatusLineChart = brainStatusLineChart;
    this.detailAttTextView = detailAttTextView;
    this.detailMedTextView = detailMedTextView;
    this.duration = duration;
    this.failIconImageView = failIconImageView;
    this.loadText = loadText;
    this.loadView = loadView;
    this.medMsg = medMsg;
    this.offlineLayout = offlineLayout;
    this.preparePlay = preparePlay;
    this.prepareRoot = prepareRoot;
    this.reconnectRoot = reconnectRoot;
    this.reconnectText = reconnectText;
    this.relaxCircularProgressBar = relaxCircularProgressBar;
    this.ringPower = ringPower;
    this.ringPowerimage = ringPowerimage;
    this.startTime = startTime;
    this.stopOffline = stopOffline;
    this.wearView = wearView;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; otherwise root, if given, only
   * supplies layout parameters.
   */
  @NonNull
  public static OfflineDetailConcentrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineDetailConcentrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OfflineDetailConcentrationBinding>inflateInternal(inflater, R.layout.offline_detail_concentration, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static OfflineDetailConcentrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineDetailConcentrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OfflineDetailConcentrationBinding>inflateInternal(inflater, R.layout.offline_detail_concentration, null, false, component);
  }

  /**
   * view must be the root of an inflated offline_detail_concentration layout, because the lookup
   * is keyed by that layout id.
   */
  public static OfflineDetailConcentrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OfflineDetailConcentrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The helper returns a ViewDataBinding, so the result is cast to this type.
    return (OfflineDetailConcentrationBinding)bind(component, view, R.layout.offline_detail_concentration);
  }
}
