/*
 * Holds typed references to the views of the fragment_hp_me layout and creates them from that
 * layout. Every inflate overload ends in ViewDataBinding.inflateInternal, and every bind overload
 * ends in ViewDataBinding.bind, both keyed by R.layout.fragment_hp_me. A subclass such as
 * FragmentHpMeBindingImpl finds the views and hands them to the protected constructor. The fields
 * are final and set once, so callers read views from them instead of calling findViewById.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract because the dirty-flag handling and executeBindings live in a subclass; this type fixes
 * only the view fields and the factory methods.
 */
public abstract class FragmentHpMeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bundleGrade;

  @NonNull
  public final TextView countTime;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final LinearLayout groupMeRoot;

  @NonNull
  public final LinearLayout jinjiRoot;

  @NonNull
  public final LinearLayout jumpBaby;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final ImageView messImage;

  /**
   * Declared as a plain View rather than a widget subclass, so only View methods such as
   * visibility are reachable without a cast.
   */
  @NonNull
  public final View messageVisible;

  @NonNull
  public final LinearLayout myDevice;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView playTime;

  /**
   * Typed as CircleImageView, so the subclass's cast throws ClassCastException if the layout puts
   * another view type under this id.
   */
  @NonNull
  public final CircleImageView portraitImageView;

  @NonNull
  public final LinearLayout radioDetail;

  @NonNull
  public final TextView ratio;

  /**
   * Named root but separate from getRoot(): it is the ScrollView from slot 0. Inside a subclass
   * constructor, this.root reaches this field even when a parameter is also called root.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final ImageView set;

  @NonNull
  public final Button testMusic;

  @NonNull
  public final RelativeLayout toCouponLinearlayout;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView validityTextView;

  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view2;

  @NonNull
  public final LinearLayout vipBg;

  @NonNull
  public final TextView vipText;

  /**
   * Receives every view already looked up. Nine parameters are TextView and eight are
   * LinearLayout, so a swapped pair still compiles but silently binds the wrong view; argument
   * order must follow this list exactly.
   */
  protected FragmentHpMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bundleGrade, TextView countTime, TextView coupon, LinearLayout groupMeRoot,
      LinearLayout jinjiRoot, LinearLayout jumpBaby, RecyclerView list, TextView loadText,
      LinearLayout loadView, ImageView messImage, View messageVisible, LinearLayout myDevice,
      TextView nameTextView, TextView playTime, CircleImageView portraitImageView,
      LinearLayout radioDetail, TextView ratio, ScrollView root, ImageView set, Button testMusic,
      RelativeLayout toCouponLinearlayout, TextView total, TextView validityTextView, ImageView view1,
      ImageView view2, LinearLayout vipBg, TextView vipText) {
    // Java requires this call first; it hands ViewDataBinding the component, the root view and the
    // number of observed local fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bundleGrade = bundleGrade;
    this.countTime = countTime;
    this.coupon = coupon;
    this.groupMeRoot = groupMeRoot;
    this.jinjiRoot = jinjiRoot;
    this.jumpBaby = jumpBaby;
    this.list = list;
    this.loadText = loadText;
    this.loadView = loadView;
    this.messImage = messImage;
    this.messageVisible = messageVisible;
    this.myDevice = myDevice;
    this.nameTextView = nameTextView;
    this.playTime = playTime;
    this.portraitImageView = portraitImageView;
    this.radioDetail = radioDetail;
    this.ratio = ratio;
    this.root = root;
    this.set = set;
    this.testMusic = testMusic;
    this.toCouponLinearlayout = toCouponLinearlayout;
    this.total = total;
    this.validityTextView = validityTextView;
    this.view1 = view1;
    this.view2 = view2;
    this.vipBg = vipBg;
    this.vipText = vipText;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
   * params and the new view is not added to it.
   */
  @NonNull
  public static FragmentHpMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_hp_me and returns the binding for it; the component is passed
    // through unchanged and may be null.
    return ViewDataBinding.<FragmentHpMeBinding>inflateInternal(inflater, R.layout.fragment_hp_me, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHpMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout_ attributes on the inflated root have no container to be
    // resolved against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentHpMeBinding>inflateInternal(inflater, R.layout.fragment_hp_me, null, false, component);
  }

  /**
   * For a view already inflated from fragment_hp_me; goes through the default component.
   */
  public static FragmentHpMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHpMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from fragment_hp_me; a view from another layout yields a
    // different binding type and fails here.
    return (FragmentHpMeBinding)bind(component, view, R.layout.fragment_hp_me);
  }
}
