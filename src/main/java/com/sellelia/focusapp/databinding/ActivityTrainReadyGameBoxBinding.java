/*
 * Gives typed handles on the views of activity_train_ready_game_box, including the start button,
 * both WebViews and the score and power views. Callers get an instance from inflate or bind. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated ones, which call inflateInternal or bind with this layout id. The field set matches
 * ActivityTrainReadyGameBoxNoringBinding apart from scoreImage, but the two classes share no type
 * below ViewDataBinding, so code serving both layouts must handle each one separately.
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

/**
 * Base binding for activity_train_ready_game_box, exposing its 27 id-bearing views as non-null
 * fields; no layout variables are declared.
 */
public abstract class ActivityTrainReadyGameBoxBinding extends ViewDataBinding {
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
   * Present only in this binding; the noring layout's binding has no such field, so code that uses
   * scoreImage cannot move to that layout unchanged.
   */
  @NonNull
  public final ImageView scoreImage;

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

  @NonNull
  public final WebView webviewBian;

  @NonNull
  public final MaterialCardView webviewBianRoot;

  @NonNull
  public final WebView webviewFang;

  @NonNull
  public final MaterialCardView webviewFangRoot;

  /**
   * Views arrive in alphabetical field order, one argument per field. Several arguments share a
   * type, such as imageBian and imageFang, webviewBian and webviewFang, and the four
   * MaterialCardView ones, so a misordered call still compiles but binds fields to the wrong
   * views.
   */
  protected ActivityTrainReadyGameBoxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backActivity, TextView bianScore,
      LinearLayout circlePowerLinearLayout, TextView countTime, ImageView detailWearStatusImageView,
      TextView detailWearStatusTextView, ImageView imageBian, MaterialCardView imageBianRoot,
      ImageView imageFang, MaterialCardView imageFangRoot, LinearLayout linearLayout14,
      LinearLayout linearLayout15, MaterialCardView materialCardView4,
      LinearLayout playInfoLinearLayout, ProgressBar power, TextView powerText,
      RelativeLayout relativeLayout, ImageView scoreImage, Button startGame, FrameLayout tieRoot, TextView titleTextView,
      TextView trainDetailtext, View view3, WebView webviewBian, MaterialCardView webviewBianRoot,
      WebView webviewFang, MaterialCardView webviewFangRoot) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass watches;
    // ActivityTrainReadyGameBoxBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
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
    this.scoreImage = scoreImage;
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
  public static ActivityTrainReadyGameBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout params for the inflated root even if attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainReadyGameBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTrainReadyGameBoxBinding>inflateInternal(inflater, R.layout.activity_train_ready_game_box, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrainReadyGameBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainReadyGameBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root has no parent-derived layout params and the caller
    // must attach it.
    return ViewDataBinding.<ActivityTrainReadyGameBoxBinding>inflateInternal(inflater, R.layout.activity_train_ready_game_box, null, false, component);
  }

  public static ActivityTrainReadyGameBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrainReadyGameBoxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_train_ready_game_box.
    return (ActivityTrainReadyGameBoxBinding)bind(component, view, R.layout.activity_train_ready_game_box);
  }
}
