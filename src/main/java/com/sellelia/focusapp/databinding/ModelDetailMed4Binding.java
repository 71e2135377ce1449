/*
 * Gives typed access to the views of the model_detail_med4 layout and provides static inflate and
 * bind factories for it. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() and forward to the overload that takes one. That overload
 * passes R.layout.model_detail_med4 to the ViewDataBinding base class, which creates the concrete
 * binding, and that binding passes the views into the protected constructor in field order.
 * Besides the music, chart, wear status and power views found in the other detail bindings, this
 * class holds anxiety text views, a second circular indicator, reconnect views and several
 * container views.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sellelia.focusapp.R;

public abstract class ModelDetailMed4Binding extends ViewDataBinding {
  @NonNull
  public final TextView anxietyText;

  @NonNull
  public final TextView anxietyValue;

  @NonNull
  public final ImageView backArrowImageView;

  /**
   * Typed as a RelativeLayout, so callers can use RelativeLayout-specific layout parameters on its
   * children.
   */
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

  @NonNull
  public final FrameLayout fragme;

  @NonNull
  public final FrameLayout framgChart;

  /**
   * line1 is a LinearLayoutCompat while line2 is a plain LinearLayout, so the two fields cannot be
   * handled as one type without casting.
   */
  @NonNull
  public final LinearLayoutCompat line1;

  @NonNull
  public final LinearLayout line2;

  /**
   * A Material Components card; the subclass's cast requires the layout to declare
   * MaterialCardView or a subclass of it.
   */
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

  /**
   * The field is typed as the charting library's LineChart, so the matching layout view must be
   * that class or a subclass of it.
   */
  @NonNull
  public final LineChart mxMedLineChart;

  /**
   * nevousProgressBar and relaxCircularProgressBar share the CircularProgressIndicator type, so
   * passing them to the constructor in swapped order would compile and run, with each field
   * showing the other's view.
   */
  @NonNull
  public final CircularProgressIndicator nevousProgressBar;

  /**
   * Typed as an androidx CardView, unlike materialCardView4, which is a MaterialCardView.
   */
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
  public final LinearLayoutCompat toyPowerLinearLayout;

  /**
   * Views are taken by position in the same order as the fields and stored as given. Many
   * parameters share a type, such as the TextViews and ImageViews, so an ordering slip in a
   * subclass goes undetected. _localFieldCount is the number of observable fields the base class
   * tracks.
   */
  protected ModelDetailMed4Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView anxietyText, TextView anxietyValue, ImageView backArrowImageView,
                                   RelativeLayout backRoot, ProgressBar detailCirclePowerProgressBar,
                                   TextView detailCirclePowerTextView, TextView detailMedTextView,
                                   ProgressBar detailToyPowerProgressBar, TextView detailToyPowerTextView,
                                   ImageView detailWearStatusImageView, TextView detailWearStatusTextView,
                                   ImageView failIconImageView, TextView fangsongText, FrameLayout fragme,
                                   FrameLayout framgChart, LinearLayoutCompat line1, LinearLayout line2,
                                   MaterialCardView materialCardView4, TextView maxProgress,
                                   ImageView musicBgImageView, TextView musicCurrentTime, ProgressBar musicProgress,
                                   LineChart mxMedLineChart, CircularProgressIndicator nevousProgressBar,
                                   CardView reconnectRoot, TextView reconnectText,
                                   CircularProgressIndicator relaxCircularProgressBar, TextView stopTimeTextView,
                                   TextView titleTextView, ImageView toyImageView,
                                   LinearLayoutCompat toyPowerLinearLayout) {
    // The base constructor runs before any field is assigned, receiving the component and the
    // hierarchy root.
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
    this.line2 = line2;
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
   * Uses the default component. When attachToRoot is false, root only supplies layout parameters;
   * when it is true, the inflated views are added to root.
   */
  @NonNull
  public static ModelDetailMed4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.model_detail_med4, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ModelDetailMed4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.model_detail_med4 and returns its binding, typed through
    // the explicit type argument.
    return ViewDataBinding.<ModelDetailMed4Binding>inflateInternal(inflater, R.layout.model_detail_med4, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment; the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static ModelDetailMed4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.model_detail_med4, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ModelDetailMed4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument inflate, with root null and attachToRoot false.
    return ViewDataBinding.<ModelDetailMed4Binding>inflateInternal(inflater, R.layout.model_detail_med4, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ModelDetailMed4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ModelDetailMed4Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind create the matching binding, and the result is cast to this
    // type.
    return (ModelDetailMed4Binding)bind(component, view, R.layout.model_detail_med4);
  }
}
