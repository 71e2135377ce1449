package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for the activity_trainsfiguration_game_box layout; each public field holds the view with
 * the matching id.
 */
public abstract class ActivityTrainsfigurationGameBoxBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView back1;

  @NonNull
  public final LinearLayout backRoot;

  @NonNull
  public final LinearLayout backRoot1;

  @NonNull
  public final TextView bianScore;

  @NonNull
  public final TextView countTime;

  @NonNull
  public final ImageView detailWearView;

  @NonNull
  public final ImageView gamePower;

  @NonNull
  public final RelativeLayout gameRL;

  @NonNull
  public final RelativeLayout imageBg;

  @NonNull
  public final LinearLayout layoutConnect;

  @NonNull
  public final RelativeLayout layoutGame;

  @NonNull
  public final TextView powerText;

  @NonNull
  public final ImageView startGame;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final WebView webview;

  /**
   * Parameters follow field names alphabetically, not slot order; the subclass must pass views in
   * this same order.
   */
  protected ActivityTrainsfigurationGameBoxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ImageView back1, LinearLayout backRoot,
      LinearLayout backRoot1, TextView bianScore, TextView countTime, ImageView detailWearView,
      ImageView gamePower, RelativeLayout gameRL, RelativeLayout imageBg, LinearLayout layoutConnect, RelativeLayout layoutGame, TextView powerText, ImageView startGame,
      TextView titleTextView, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.back1 = back1;
    this.backRoot = backRoot;
    this.backRoot1 = backRoot1;
    this.bianScore = bianScore;
    this.countTime = countTime;
    this.detailWearView = detailWearView;
    this.gamePower = gamePower;
    this.gameRL = gameRL;
    this.imageBg = imageBg;
    this.layoutConnect = layoutConnect;
    this.layoutGame = layoutGame;
    this.powerText = powerText;
    this.startGame = startGame;
    this.titleTextView = titleTextView;
    this.webview = webview;
  }

  /**
   * Inflates with the default binding component; with attachToRoot true the views are added to
   * root.
   */
  @NonNull
  public static ActivityTrainsfigurationGameBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compile fails for synchronized tasks.
   * Use the other version of this method with DataBindingComponent parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityTrainsfigurationGameBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout; the result is this binding type only while the layout keeps this class.
    return ViewDataBinding.<ActivityTrainsfigurationGameBoxBinding>inflateInternal(inflater, R.layout.activity_trainsfiguration_game_box, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so parent layout params are not applied.
   */
  @NonNull
  public static ActivityTrainsfigurationGameBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compile fails for synchronized tasks.
   * Use the other version of this method with DataBindingComponent parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityTrainsfigurationGameBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false leave the tree detached for the caller to place.
    return ViewDataBinding.<ActivityTrainsfigurationGameBoxBinding>inflateInternal(inflater, R.layout.activity_trainsfiguration_game_box, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout.
   */
  public static ActivityTrainsfigurationGameBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compile fails for synchronized tasks.
   * Use the other version of this method with DataBindingComponent parameter.
   */
  @Deprecated
  public static ActivityTrainsfigurationGameBoxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if the view was inflated from a different layout.
    return (ActivityTrainsfigurationGameBoxBinding)bind(component, view, R.layout.activity_trainsfiguration_game_box);
  }
}
