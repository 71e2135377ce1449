/*
 * Gives typed access to the 26 id-bearing views of activity_train_ready_game_box_noring, with the
 * same names and types as ActivityTrainReadyGameBoxBinding minus scoreImage. Callers get an
 * instance from the inflate overloads, which build the layout, or from the bind overloads, which
 * wrap a view already built from it. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Both classes extend
 * ViewDataBinding directly, so neither can stand in for the other and code driving both layouts
 * needs a branch for each binding.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.focusapp.R;

public abstract class ActivityTrainReadyGameBoxNoringBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backActivity;

  @NonNull
  public final TextView bianScore;

  @NonNull
  public final LinearLayout circlePowerLinearLayout;

  @NonNull
  public final TextView countTime;

  @NonNull
  public final ImageView detailWearStatusImageView;

  @NonNull
  public final TextView detailWearStatusTextView;

  @NonNull
  public final ImageView imageBian;

  @NonNull
  public final MaterialCardView imageBianRoot;

  @NonNull
  public final ImageView imageFang;

  @NonNull
  public final MaterialCardView imageFangRoot;

  @NonNull
  public final LinearLayout linearLayout14;

  @NonNull
  public final LinearLayout linearLayout15;

  @NonNull
  public final MaterialCardView materialCardView4;

  @NonNull
  public final LinearLayout playInfoLinearLayout;

  @NonNull
  public final ProgressBar power;

  @NonNull
  public final TextView powerText;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * With no scoreImage in this layout, startGame directly follows relativeLayout here and in the
   * constructor.
   */
  @NonNull
  public final Button startGame;

  @NonNull
  public final FrameLayout tieRoot;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView trainDetailtext;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view3;

  /**
   * The binding only holds the WebView references; nothing here configures them or loads content
   * into them.
   */
  @NonNull
  public final WebView webviewBian;

  @NonNull
  public final MaterialCardView webviewBianRoot;

  @NonNull
  public final WebView webviewFang;

  @NonNull
  public final MaterialCardView webviewFangRoot;

  /**
   * Parameters follow alphabetical field order with 26 views after _localFieldCount. Same-typed
   * ones such as imageBian and imageFang, or webviewBian and webviewFang, can be swapped without a
   * compile error and then bind the wrong view.
   */
  protected ActivityTrainReadyGameBoxNoringBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backActivity, TextView bianScore,
      LinearLayout circlePowerLinearLayout, TextView countTime, ImageView detailWearStatusImageView,
      TextView detailWearStatusTextView, ImageView imageBian, MaterialCardView imageBianRoot,
      ImageView imageFang, MaterialCardView imageFangRoot, LinearLayout linearLayout14,
      LinearLayout linearLayout15, MaterialCardView materialCardView4,
      LinearLayout playInfoLinearLayout, ProgressBar power, TextView powerText,
      RelativeLayout relativeLayout, Button startGame, FrameLayout tieRoot, TextView titleTextView,
      TextView trainDetailtext, View view3, WebView webviewBian, MaterialCardView webviewBianRoot,
      WebView webviewFang, MaterialCardView webviewFangRoot) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and assigned once here, so it points at the same view for the binding's
    // whole lifetime.
    this.backActivity = backActivity;
    this.bianScore = bianScore;
    this.circlePowerLinearLayout = circlePowerLinearLayout;
    this.countTime = countTime;
    this.detailWearStatusImageView = detailWearStatusImageView;
    this.detailWearStatusTextView = detailWearStatusTextView;
    this.imageBian = imageBian;
    this.imageBianRoot = imageBianRoot;
    this.imageFang = imageFang;
    this.imageFangRoot = imageFangRoot;
    this.linearLayout14 = linearLayout14;
    this.linearLayout15 = linearLayout15;
    this.materialCardView4 = materialCardView4;
    this.playInfoLinearLayout = playInfoLinearLayout;
    this.power = power;
    this.powerText = powerText;
    this.relativeLayout = relativeLayout;
    this.startGame = startGame;
    this.tieRoot = tieRoot;
    this.titleTextView = titleTextView;
    this.trainDetailtext = trainDetailtext;
    this.view3 = view3;
    this.webviewBian = webviewBian;
    this.webviewBianRoot = webviewBianRoot;
    this.webviewFang = webviewFang;
    this.webviewFangRoot = webviewFangRoot;
  }

  @NonNull
  public static ActivityTrainReadyGameBoxNoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout params for the inflated root even if attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainReadyGameBoxNoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_train_ready_game_box_noring and returns its binding cast
    // to this type.
    return ViewDataBinding.<ActivityTrainReadyGameBoxNoringBinding>inflateInternal(inflater, R.layout.activity_train_ready_game_box_noring, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrainReadyGameBoxNoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainReadyGameBoxNoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root has no parent-derived layout params and the caller
    // must attach it.
    return ViewDataBinding.<ActivityTrainReadyGameBoxNoringBinding>inflateInternal(inflater, R.layout.activity_train_ready_game_box_noring, null, false, component);
  }

  public static ActivityTrainReadyGameBoxNoringBinding bind(@NonNull View view) {
    // Unlike the inflate overloads, this one carries no @NonNull annotation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrainReadyGameBoxNoringBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_train_ready_game_box_noring.
    return (ActivityTrainReadyGameBoxNoringBinding)bind(component, view, R.layout.activity_train_ready_game_box_noring);
  }
}
