/*
 * Declares one public final field for each view with an id in the pinjia_activity1 layout, along
 * with static helpers that inflate or bind that layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.pinjia_activity1, and every bind overload ends in
 * the base class bind lookup. Because of this, the object a caller receives is built by the data
 * binding runtime and is never constructed here directly. A subclass passes the views to the
 * protected constructor, which stores each one in its field once. Overloads that take no component
 * argument supply DataBindingUtil.getDefaultComponent().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.CircleProgressView;

import xyz.doikki.videocontroller.component.PrepareView;

public abstract class PinjiaActivity1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView backPinjia;

  @NonNull
  public final RecyclerView chaoguoRecyclerview;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final CircleProgressView cpv;

  @NonNull
  public final CircleProgressView cpv1;

  @NonNull
  public final CircleProgressView cpv2;

  @NonNull
  public final TextView cpvValue;

  @NonNull
  public final ProgressBar detailCirclePowerProgressBar;

  @NonNull
  public final TextView detailCirclePowerTextView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final RecyclerView gameRecycler;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final RecyclerView nanduRecycler;

  @NonNull
  public final TextView nanduText;

  @NonNull
  public final TextView pingjiaButton;

  @NonNull
  public final RecyclerView qianyiRecycler;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final TextView radio1Text;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final TextView radio2Text;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final TextView radio3Text;

  @NonNull
  public final RadioButton radio4;

  @NonNull
  public final TextView radio4Text;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final TextView radio5Text;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView radioText;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout videoGroup;

  /**
   * The type is PrepareView from the xyz.doikki video controller library because the subclass
   * casts slot 2 to exactly that class.
   */
  @NonNull
  public final PrepareView videoplayer;

  @NonNull
  public final TextView xing1;

  @NonNull
  public final TextView xing2;

  @NonNull
  public final ImageView xingRoot;

  /**
   * Parameters follow the alphabetical order of the field names, from backPinjia to xingRoot, and
   * a subclass must pass views in that exact sequence. Swapping two TextView arguments still
   * compiles but connects the wrong views, for example radio1Text and radioText. _localFieldCount
   * goes to ViewDataCinding as the number of observable fields to watch.
   */
  protected PinjiaActivity1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backPinjia, RecyclerView chaoguoRecyclerview, TextView contentCount,
      CircleProgressView cpv, CircleProgressView cpv1, CircleProgressView cpv2, TextView cpvValue,
      ProgressBar detailCirclePowerProgressBar, TextView detailCirclePowerTextView,
      EditText editContent, RecyclerView gameRecycler, TextView loadText, LinearLayout loadView,
      MaterialCardView materialCardView, RecyclerView nanduRecycler, TextView nanduText,
      TextView pingjiaButton, RecyclerView qianyiRecycler, RadioButton radio1, TextView radio1Text,
      RadioButton radio2, TextView radio2Text, RadioButton radio3, TextView radio3Text,
      RadioButton radio4, TextView radio4Text, RadioButton radio5, TextView radio5Text,
      RadioGroup radioGroup, TextView radioText, TextView title, FrameLayout videoGroup,
      PrepareView videoplayer, TextView xing1, TextView xing2, ImageView xingRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backPinjia = backPinjia;
    this.chaoguoRecyclerview = chaoguoRecyclerview;
    this.contentCount = contentCount;
    this.cpv = cpv;
    this.cpv1 = cpv1;
    this.cpv2 = cpv2;
    this.cpvValue = cpvValue;
    this.detailCirclePowerProgressBar = detailCirclePowerProgressBar;
    this.detailCirclePowerTextView = detailCirclePowerTextView;
    this.editContent = editContent;
    this.gameRecycler = gameRecycler;
    this.loadText = loadText;
    this.loadView = loadView;
    this.materialCardView = materialCardView;
    this.nanduRecycler = nanduRecycler;
    this.nanduText = nanduText;
    this.pingjiaButton = pingjiaButton;
    this.qianyiRecycler = qianyiRecycler;
    this.radio1 = radio1;
    this.radio1Text = radio1Text;
    this.radio2 = radio2;
    this.radio2Text = radio2Text;
    this.radio3 = radio3;
    this.radio3Text = radio3Text;
    this.radio4 = radio4;
    this.radio4Text = radio4Text;
    this.radio5 = radio5;
    this.radio5Text = radio5Text;
    this.radioGroup = radioGroup;
    this.radioText = radioText;
    this.title = title;
    this.videoGroup = videoGroup;
    this.videoplayer = videoplayer;
    this.xing1 = xing1;
    this.xing2 = xing2;
    this.xingRoot = xingRoot;
  }

  @NonNull
  public static PinjiaActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component. If attachToRoot is true, the inflated tree is added to root;
    // otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PinjiaActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed unchanged to the runtime, which inflates R.layout.pinjia_activity1
    // and creates the binding for it.
    return ViewDataBinding.<PinjiaActivity1Binding>inflateInternal(inflater, R.layout.pinjia_activity1, root, attachToRoot, component);
  }

  @NonNull
  public static PinjiaActivity1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in a
    // hierarchy itself, for example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PinjiaActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PinjiaActivity1Binding>inflateInternal(inflater, R.layout.pinjia_activity1, null, false, component);
  }

  /**
   * Use this for a view that is already inflated; the lookup is keyed by
   * R.layout.pinjia_activity1, so the view should come from that layout.
   */
  public static PinjiaActivity1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PinjiaActivity1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the runtime returning the binding registered for
    // R.layout.pinjia_activity1.
    return (PinjiaActivity1Binding)bind(component, view, R.layout.pinjia_activity1);
  }
}
