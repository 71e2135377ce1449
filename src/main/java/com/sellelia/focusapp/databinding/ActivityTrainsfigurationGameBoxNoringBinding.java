package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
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
 * Binding for the activity_trainsfiguration_game_box_noring layout; differs from the game box
 * binding by timeRoot and a Button for startGame.
 */
public abstract class ActivityTrainsfigurationGameBoxNoringBinding extends ViewDataBinding {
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
  public final RelativeLayout imageBg;

  @NonNull
  public final TextView powerText;

  @NonNull
  public final Button startGame;

  @NonNull
  public final RelativeLayout timeRoot;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final WebView webview;

  /**
   * Parameters follow field names alphabetically; the subclass call must keep this order.
   */
  protected ActivityTrainsfigurationGameBoxNoringBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ImageView back1, LinearLayout backRoot,
      LinearLayout backRoot1, TextView bianScore, TextView countTime, ImageView detailWearView,
      ImageView gamePower, RelativeLayout imageBg, TextView powerText, Button startGame,
      RelativeLayout timeRoot, TextView titleTextView, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.back1 = back1;
    this.backRoot = backRoot;
    this.backRoot1 = backRoot1;
    this.bianScore = bianScore;
    this.countTime = countTime;
    this.detailWearView = detailWearView;
    this.gamePower = gamePower;
    this.imageBg = imageBg;
    this.powerText = powerText;
    this.startGame = startGame;
    this.timeRoot = timeRoot;
    this.titleTextView = titleTextView;
    this.webview = webview;
  }

  /**
   * Inflates with the default binding component; attachToRoot true adds the views to root.
   */
  @NonNull
  public static ActivityTrainsfigurationGameBoxNoringBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static ActivityTrainsfigurationGameBoxNoringBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates this layout; the cast holds only while the layout maps to this class.
    return ViewDataBinding.<ActivityTrainsfigurationGameBoxNoringBinding>inflateInternal(inflater, R.layout.activity_trainsfiguration_game_box_noring, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout params apply.
   */
  @NonNull
  public static ActivityTrainsfigurationGameBoxNoringBinding inflate(
      @NonNull LayoutInflater inflater) {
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
  public static ActivityTrainsfigurationGameBoxNoringBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root with attachToRoot false returns a detached tree.
    return ViewDataBinding.<ActivityTrainsfigurationGameBoxNoringBinding>inflateInternal(inflater, R.layout.activity_trainsfiguration_game_box_noring, null, false, component);
  }

  /**
   * Binds an already inflated view from this layout.
   */
  public static ActivityTrainsfigurationGameBoxNoringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compile fails for synchronized tasks.
   * Use the other version of this method with DataBindingComponent parameter.
   */
  @Deprecated
  public static ActivityTrainsfigurationGameBoxNoringBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Throws on the cast if the view belongs to another layout.
    return (ActivityTrainsfigurationGameBoxNoringBinding)bind(component, view, R.layout.activity_trainsfiguration_game_box_noring);
  }
}
