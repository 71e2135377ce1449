/*
 * Exposes typed references to the id'd views of the fragment_hp_ble layout, including a
 * JazzyViewPager and a CircleIndicator, together with static factory methods. inflate creates the
 * tree from that layout, and bind attaches to one already inflated. The data binding library then
 * builds the matching subclass, which finds the views and passes them to the protected constructor
 * for storage in public final fields. Screens read and change views through these fields, which
 * are assigned once and never replaced.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.CircleIndicator;
import com.sellelia.focusapp.view.JazzyViewPager;

/**
 * Abstract; instances only come from the static methods below via the library.
 */
public abstract class FragmentHpBleBinding extends ViewDataBinding {
  @NonNull
  public final TextView addDeviceTextView;

  @NonNull
  public final ConstraintLayout cardHeader;

  @NonNull
  public final TextView couponTextView;

  @NonNull
  public final TextView deviceTitleTextView;

  @NonNull
  public final TextView experienceTextView;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView jupmBaby;

  @NonNull
  public final LinearLayout layoutCard;

  @NonNull
  public final LinearLayout layoutClientsTime;

  @NonNull
  public final LinearLayout layoutClientsTimeCard;

  /**
   * levelNameTextView and levelTextView are different views, filled from slots 10 and 36 of the
   * subclass table. Both are TextView, so using the wrong one still compiles.
   */
  @NonNull
  public final TextView levelNameTextView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final ImageView messImage;

  @NonNull
  public final TextView messText;

  /**
   * Plain View type: visibility and listeners work directly, but anything widget-specific needs a
   * cast.
   */
  @NonNull
  public final View messageVisible;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView netImage;

  @NonNull
  public final TextView netText;

  @NonNull
  public final LinearLayout noDeviceLinearLayout;

  @NonNull
  public final TextView playTimeTextView;

  @NonNull
  public final ImageView portraitImageView;

  @NonNull
  public final TextView ratioTextView;

  /**
   * ringLayout and ringLinearLayout are separate LinearLayouts, from slots 37 and 30; likewise
   * toyLayout and toyLinearLayout come from 39 and 32.
   */
  @NonNull
  public final LinearLayout ringLayout;

  @NonNull
  public final LinearLayout ringLinearLayout;

  @NonNull
  public final RecyclerView ringListView;

  @NonNull
  public final LinearLayout toCouponLinearlayout;

  @NonNull
  public final TextView toRecordTextView;

  @NonNull
  public final ImageView toVipImageView;

  @NonNull
  public final LinearLayout toVipLinearlayout;

  @NonNull
  public final LinearLayout toyLayout;

  @NonNull
  public final LinearLayout toyLinearLayout;

  @NonNull
  public final RecyclerView toyListView;

  @NonNull
  public final TextView validityTextView;

  @NonNull
  public final View viewHeaderBackground;

  @NonNull
  public final JazzyViewPager viewpager;

  @NonNull
  public final TextView youxiaoqitext;

  /**
   * Parameter order is the contract with the subclass's super call, which must list its casts in
   * this same order. Many parameters share the TextView or LinearLayout type, so a reorder can
   * compile yet swap views.
   */
  protected FragmentHpBleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addDeviceTextView, ConstraintLayout cardHeader, TextView couponTextView,
      TextView deviceTitleTextView, TextView experienceTextView, CircleIndicator indicator,
      ImageView jupmBaby, LinearLayout layoutCard, LinearLayout layoutClientsTime,
      LinearLayout layoutClientsTimeCard, TextView levelNameTextView, TextView levelTextView, TextView loadText,
      LinearLayout loadView, MaterialCardView materialCardView, ImageView messImage,
      TextView messText, View messageVisible, TextView nameTextView, ImageView netImage,
      TextView netText, LinearLayout noDeviceLinearLayout, TextView playTimeTextView,
      ImageView portraitImageView, TextView ratioTextView, LinearLayout ringLayout, LinearLayout ringLinearLayout,
      RecyclerView ringListView, LinearLayout toCouponLinearlayout, TextView toRecordTextView,
      ImageView toVipImageView, LinearLayout toVipLinearlayout, LinearLayout toyLayout, LinearLayout toyLinearLayout, RecyclerView toyListView,
      TextView validityTextView, View viewHeaderBackground, JazzyViewPager viewpager,
      TextView youxiaoqitext) {
    // The base class uses _localFieldCount to size its observed-field storage; this layout's
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceTextView = addDeviceTextView;
    this.cardHeader = cardHeader;
    this.couponTextView = couponTextView;
    this.deviceTitleTextView = deviceTitleTextView;
    this.experienceTextView = experienceTextView;
    this.indicator = indicator;
    this.jupmBaby = jupmBaby;
    this.layoutCard = layoutCard;
    this.layoutClientsTime = layoutClientsTime;
    this.layoutClientsTimeCard = layoutClientsTimeCard;
    this.levelNameTextView = levelNameTextView;
    this.levelTextView = levelTextView;
    this.loadText = loadText;
    this.loadView = loadView;
    this.materialCardView = materialCardView;
    this.messImage = messImage;
    this.messText = messText;
    this.messageVisible = messageVisible;
    this.nameTextView = nameTextView;
    this.netImage = netImage;
    this.netText = netText;
    this.noDeviceLinearLayout = noDeviceLinearLayout;
    this.playTimeTextView = playTimeTextView;
    this.portraitImageView = portraitImageView;
    this.ratioTextView = ratioTextView;
    this.ringLayout = ringLayout;
    this.ringLinearLayout = ringLinearLayout;
    this.ringListView = ringListView;
    this.toCouponLinearlayout = toCouponLinearlayout;
    this.toRecordTextView = toRecordTextView;
    this.toVipImageView = toVipImageView;
    this.toVipLinearlayout = toVipLinearlayout;
    this.toyLayout = toyLayout;
    this.toyLinearLayout = toyLinearLayout;
    this.toyListView = toyListView;
    this.validityTextView = validityTextView;
    this.viewHeaderBackground = viewHeaderBackground;
    this.viewpager = viewpager;
    this.youxiaoqitext = youxiaoqitext;
  }

  /**
   * Passes on the app-wide default component, which is null unless set through DataBindingUtil.
   * attachToRoot true adds the tree to root; a null root means no parent and no parent layout
   * params.
   */
  @NonNull
  public static FragmentHpBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHpBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_hp_ble and returns the binding built for it; the explicit type
    // argument only sets the static return type.
    return ViewDataBinding.<FragmentHpBleBinding>inflateInternal(inflater, R.layout.fragment_hp_ble, root, attachToRoot, component);
  }

  /**
   * Detached inflate: the same as a null root and attachToRoot false.
   */
  @NonNull
  public static FragmentHpBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHpBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated overload that still carries an explicit component; both no-root paths reach
    // inflateInternal with null and false.
    return ViewDataBinding.<FragmentHpBleBinding>inflateInternal(inflater, R.layout.fragment_hp_ble, null, false, component);
  }

  /**
   * Expects the root view inflated from fragment_hp_ble; the library checks that view's layout tag
   * before building the binding.
   */
  public static FragmentHpBleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHpBleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because R.layout.fragment_hp_ble decides which subclass the base-class bind
    // builds.
    return (FragmentHpBleBinding)bind(component, view, R.layout.fragment_hp_ble);
  }
}
