/*
 * Exposes the thirteen id-bearing views of the activity_fuyaozhishang_game_box_noring layout as
 * typed fields. inflate creates the tree from that fixed layout id, and bind wraps a tree that
 * already exists. Each delegates to ViewDataBinding, which chooses the subclass and passes the
 * located views into the protected constructor. The non-deprecated overloads fill in
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that take a component.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.activity_fuyaozhishang_game_box_noring: one field per view with an id.
 */
public abstract class ActivityFuyaozhishangGameBoxNoringBinding extends ViewDataBinding {
  /**
   * View fields are final and written only once, in the constructor, so they never change for a
   * given binding.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView back1;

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
  public final ImageView startgameBg;

  /**
   * timeRoot is the one view this binding has beyond the twelve of the
   * activity_fuyaozhishang_game_box binding.
   */
  @NonNull
  public final RelativeLayout timeRoot;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final WebView webview;

  /**
   * Subclasses must supply views in exactly this order. ImageView, TextView and RelativeLayout
   * parameters repeat, so a misplaced view still compiles but lands in the wrong field.
   */
  protected ActivityFuyaozhishangGameBoxNoringBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      ImageView back1,
      TextView bianScore,
      TextView countTime,
      ImageView detailWearView,
      ImageView gamePower,
      RelativeLayout imageBg,
      TextView powerText,
      Button startGame,
      ImageView startgameBg,
      RelativeLayout timeRoot,
      TextView titleTextView,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.back1 = back1;
    this.bianScore = bianScore;
    this.countTime = countTime;
    this.detailWearView = detailWearView;
    this.gamePower = gamePower;
    this.imageBg = imageBg;
    this.powerText = powerText;
    this.startGame = startGame;
    this.startgameBg = startgameBg;
    this.timeRoot = timeRoot;
    this.titleTextView = titleTextView;
    this.webview = webview;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated tree is added as a child of root.
   */
  @NonNull
  public static ActivityFuyaozhishangGameBoxNoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFuyaozhishangGameBoxNoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the binding object created for it.
    return ViewDataBinding.<ActivityFuyaozhishangGameBoxNoringBinding>inflateInternal(inflater, R.layout.activity_fuyaozhishang_game_box_noring, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFuyaozhishangGameBoxNoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFuyaozhishangGameBoxNoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is returned detached and the caller must place it, for
    // example through setContentView.
    return ViewDataBinding.<ActivityFuyaozhishangGameBoxNoringBinding>inflateInternal(inflater, R.layout.activity_fuyaozhishang_game_box_noring, null, false, component);
  }

  public static ActivityFuyaozhishangGameBoxNoringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFuyaozhishangGameBoxNoringBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by this layout id and casts the result; the view passed in should be
    // the root of this layout.
    return (ActivityFuyaozhishangGameBoxNoringBinding)bind(component, view, R.layout.activity_fuyaozhishang_game_box_noring);
  }
}
