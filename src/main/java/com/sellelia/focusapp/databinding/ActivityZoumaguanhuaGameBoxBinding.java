package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for the activity_zoumaguanhua_game_box layout; imageBg is a FrameLayout and startGame a
 * TextView, with a separate startgameBg image.
 */
public abstract class ActivityZoumaguanhuaGameBoxBinding extends ViewDataBinding {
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
  public final FrameLayout imageBg;

  @NonNull
  public final TextView powerText;

  @NonNull
  public final TextView startGame;

  @NonNull
  public final ImageView startgameBg;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final WebView webview;

  /**
   * Parameters follow field names alphabetically; the subclass must pass views in this order.
   */
  protected ActivityZoumaguanhuaGameBoxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ImageView back1, LinearLayout backRoot,
      LinearLayout backRoot1, TextView bianScore, TextView countTime, ImageView detailWearView,
      ImageView gamePower, FrameLayout imageBg, TextView powerText, TextView startGame,
      ImageView startgameBg, TextView titleTextView, WebView webview) {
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
    this.startgameBg = startgameBg;
    this.titleTextView = titleTextView;
    this.webview = webview;
  }

  /**
   * Inflates with the default binding component; attachToRoot true adds the views to root.
   */
  @NonNull
  public static ActivityZoumaguanhuaGameBoxBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityZoumaguanhuaGameBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout; the cast holds only while it maps to this class.
    return ViewDataBinding.<ActivityZoumaguanhuaGameBoxBinding>inflateInternal(inflater, R.layout.activity_zoumaguanhua_game_box, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so parent layout params are not applied.
   */
  @NonNull
  public static ActivityZoumaguanhuaGameBoxBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityZoumaguanhuaGameBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false leave the tree detached.
    return ViewDataBinding.<ActivityZoumaguanhuaGameBoxBinding>inflateInternal(inflater, R.layout.activity_zoumaguanhua_game_box, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout.
   */
  public static ActivityZoumaguanhuaGameBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compile fails for synchronized tasks.
   * Use the other version of this method with DataBindingComponent parameter.
   */
  @Deprecated
  public static ActivityZoumaguanhuaGameBoxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails for a view from another layout.
    return (ActivityZoumaguanhuaGameBoxBinding)bind(component, view, R.layout.activity_zoumaguanhua_game_box);
  }
}
