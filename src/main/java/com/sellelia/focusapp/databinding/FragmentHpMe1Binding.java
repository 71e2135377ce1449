/*
 * Holds typed references to the 25 views of the fragment_hp_me1 layout, among them a
 * CircleImageView from the hdodenhof library and one plain View. Static inflate overloads build a
 * new tree from that layout. The bind overloads wrap one inflated earlier, and every path uses the
 * same layout id. The concrete subclass sets all the final fields once, in its constructor, and
 * they are not reassigned.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public abstract class FragmentHpMe1Binding extends ViewDataBinding {
  @NonNull
  public final TextView cishu;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout fragmentVideo;

  @NonNull
  public final RelativeLayout jinjiRoot;

  @NonNull
  public final ImageView jupmBaby;

  @NonNull
  public final TextView kaitong;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView messImage;

  @NonNull
  public final FrameLayout messageRoot;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View messageVisible;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView naohuaixishu;

  @NonNull
  public final TextView naohuaixishuText;

  @NonNull
  public final CircleImageView portraitImageView;

  @NonNull
  public final TextView promoName;

  @NonNull
  public final ProgressBar raProgress;

  @NonNull
  public final LinearLayout radioDetail;

  @NonNull
  public final LinearLayout reportRoot;

  /**
   * A field named root holding a ScrollView. It is unrelated to the ViewGroup root parameter of
   * the inflate overloads below, which is the parent to inflate into.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final ImageView set;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout toAlarm;

  @NonNull
  public final TextView toCamare;

  @NonNull
  public final ImageView toJinji;

  @NonNull
  public final ImageView vipImage;

  @NonNull
  public final TextView vipText;

  /**
   * Receives the views in alphabetical field order and copies each into its final field.
   * _localFieldCount is the count of observable values the base class must track.
   */
  protected FragmentHpMe1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cishu, TextView count, LinearLayout fragmentVideo, RelativeLayout jinjiRoot,
      ImageView jupmBaby, TextView kaitong, RecyclerView list, ImageView messImage,
      FrameLayout messageRoot, View messageVisible, TextView nameText, TextView naohuaixishu,
      TextView naohuaixishuText, CircleImageView portraitImageView, TextView promoName,
      ProgressBar raProgress, LinearLayout radioDetail, LinearLayout reportRoot, ScrollView root,
      ImageView set, TextView time, LinearLayout toAlarm, TextView toCamare, ImageView toJinji,
      ImageView vipImage, TextView vipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cishu = cishu;
    this.count = count;
    this.fragmentVideo = fragmentVideo;
    this.jinjiRoot = jinjiRoot;
    this.jupmBaby = jupmBaby;
    this.kaitong = kaitong;
    this.list = list;
    this.messImage = messImage;
    this.messageRoot = messageRoot;
    this.messageVisible = messageVisible;
    this.nameText = nameText;
    this.naohuaixishu = naohuaixishu;
    this.naohuaixishuText = naohuaixishuText;
    this.portraitImageView = portraitImageView;
    this.promoName = promoName;
    this.raProgress = raProgress;
    this.radioDetail = radioDetail;
    this.reportRoot = reportRoot;
    this.root = root;
    this.set = set;
    this.time = time;
    this.toAlarm = toAlarm;
    this.toCamare = toCamare;
    this.toJinji = toJinji;
    this.vipImage = vipImage;
    this.vipText = vipText;
  }

  /**
   * Forwards with DataBindingUtil.getDefaultComponent(), which is null unless a default was
   * installed. With attachToRoot false, the parent only supplies layout parameters, and the caller
   * must add the returned root view itself.
   */
  @NonNull
  public static FragmentHpMe1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated form takes an explicit component. The public overloads reach it with the
   * default component.
   */
  @NonNull
  @Deprecated
  public static FragmentHpMe1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHpMe1Binding>inflateInternal(inflater, R.layout.fragment_hp_me1, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, like passing null and false.
   */
  @NonNull
  public static FragmentHpMe1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHpMe1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHpMe1Binding>inflateInternal(inflater, R.layout.fragment_hp_me1, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_hp_me1, because the overload below
   * casts the result to this binding type.
   */
  public static FragmentHpMe1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHpMe1Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHpMe1Binding)bind(component, view, R.layout.fragment_hp_me1);
  }
}
