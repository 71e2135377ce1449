/*
 * Gives typed access to the views of the fragment_hp_train3 layout, and builds itself either by
 * inflating that layout or by binding a view already inflated from it. Each inflate and bind
 * method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind. These let the data
 * binding library build the concrete class for the layout id, here FragmentHpTrain3BindingImpl,
 * which fills the final fields through the protected constructor. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(), so they use whatever default
 * component the app has set, which may be none.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentHpTrain3Binding extends ViewDataBinding {
  /**
   * Each field is assigned once, in the constructor, with the view that the subclass takes from
   * its bindings array. A field name is the camelCase form of its view id, so the view with id
   * jinji_root becomes jinjiRoot.
   */
  @NonNull
  public final TextView addDeviceTextView;

  @NonNull
  public final CircleImageView imageUser;

  @NonNull
  public final LinearLayout jinjiRoot;

  @NonNull
  public final ImageView jupmBaby;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView netImage;

  @NonNull
  public final TextView netText;

  @NonNull
  public final LinearLayout noDeviceLinearLayout;

  @NonNull
  public final TextView promotion;

  @NonNull
  public final TextView quarts;

  @NonNull
  public final LinearLayout radioDetail;

  @NonNull
  public final TextView ratio;

  @NonNull
  public final TextView reportText;

  @NonNull
  public final LinearLayout ringLine;

  @NonNull
  public final ConstraintLayout rootBg;

  /**
   * Unlike the other fields, this one holds the layout root itself. The subclass fills it from
   * slot 0 of the bindings array, and slot 0 has no id entry.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView startTrain;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textType;

  @NonNull
  public final TextView titleType;

  @NonNull
  public final RecyclerView toyRecycleview;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Arguments come in alphabetical field order, which has nothing to do with the slot numbers the
   * subclass uses. Most of them share the TextView or LinearLayout type, so a swapped argument
   * still compiles and binds the wrong view.
   */
  protected FragmentHpTrain3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addDeviceTextView, CircleImageView imageUser, LinearLayout jinjiRoot,
      ImageView jupmBaby, LinearLayout linearLayout12, TextView loadText, LinearLayout loadView,
      TextView name, TextView nameTextView, ImageView netImage, TextView netText, LinearLayout noDeviceLinearLayout,
      TextView promotion, TextView quarts, LinearLayout radioDetail, TextView ratio,
      TextView reportText, LinearLayout ringLine, ConstraintLayout rootBg, ScrollView scrollview,
      TextView sex, TextView startTrain, TabLayout tabLayout, TextView textType, TextView titleType,
      RecyclerView toyRecycleview, ViewPager2 viewPager2) {
    // The super call records the component, the root view and the count of observed local fields.
    // The subclass gives 0 for that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceTextView = addDeviceTextView;
    this.imageUser = imageUser;
    this.jinjiRoot = jinjiRoot;
    this.jupmBaby = jupmBaby;
    this.linearLayout12 = linearLayout12;
    this.loadText = loadText;
    this.loadView = loadView;
    this.name = name;
    this.nameTextView = nameTextView;
    this.netImage = netImage;
    this.netText = netText;
    this.noDeviceLinearLayout = noDeviceLinearLayout;
    this.promotion = promotion;
    this.quarts = quarts;
    this.radioDetail = radioDetail;
    this.ratio = ratio;
    this.reportText = reportText;
    this.ringLine = ringLine;
    this.rootBg = rootBg;
    this.scrollview = scrollview;
    this.sex = sex;
    this.startTrain = startTrain;
    this.tabLayout = tabLayout;
    this.textType = textType;
    this.titleType = titleType;
    this.toyRecycleview = toyRecycleview;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentHpTrain3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is non-null, it supplies layout parameters for the inflated root. When attachToRoot
    // is also true, the inflated root becomes its child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpTrain3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so whatever root and component are passed, the result binds
    // fragment_hp_train3. The component may be null.
    return ViewDataBinding.<FragmentHpTrain3Binding>inflateInternal(inflater, R.layout.fragment_hp_train3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHpTrain3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpTrain3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false gives a detached view tree, so the caller must place
    // binding.getRoot() under a parent itself.
    return ViewDataBinding.<FragmentHpTrain3Binding>inflateInternal(inflater, R.layout.fragment_hp_train3, null, false, component);
  }

  public static FragmentHpTrain3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHpTrain3Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_hp_train3. The library returns a
    // ViewDataBinding, which is cast down to this type here.
    return (FragmentHpTrain3Binding)bind(component, view, R.layout.fragment_hp_train3);
  }
}
