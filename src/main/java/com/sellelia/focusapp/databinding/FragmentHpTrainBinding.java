/*
 * Gives typed access to the views of fragment_hp_train, the largest of these layouts, and builds
 * itself by inflating that layout or by binding a view already inflated from it. Unlike the other
 * bindings here, it also holds a nested FragmentHpTrainHeadBinding, the binding of an included
 * layout. The views of that included part are reached through userAvatar rather than directly. The
 * static factories go through ViewDataBinding.inflateInternal or ViewDataBinding.bind, which build
 * the class the library registers for the layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.focusapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentHpTrainBinding extends ViewDataBinding {
  /**
   * Each field is assigned once, in the constructor. A view id shared with other layouts can still
   * have a different view type here, so code shared between screens must not assume one type.
   */
  @NonNull
  public final TextView addDeviceTextView;

  @NonNull
  public final LinearLayout cepinReport;

  @NonNull
  public final TextView gameType;

  @NonNull
  public final RecyclerView groundRecycleview;

  @NonNull
  public final TextView heightValue;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final MaterialCardView imageRoot;

  @NonNull
  public final CircleImageView imageUser;

  @NonNull
  public final LinearLayout jinjiRoot;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView minTimeText;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView netImage;

  @NonNull
  public final TextView netText;

  /**
   * noData and noDeviceLinearLayout are both FrameLayouts here, while FragmentHpTrain3Binding
   * types noDeviceLinearLayout as a LinearLayout.
   */
  @NonNull
  public final FrameLayout noData;

  @NonNull
  public final FrameLayout noDeviceLinearLayout;

  @NonNull
  public final ImageView okStatus;

  @NonNull
  public final TextView promotion;

  @NonNull
  public final TextView qiehuanBaby;

  @NonNull
  public final TextView quarts;

  @NonNull
  public final LinearLayout radioDetail;

  @NonNull
  public final TextView ratio;

  /**
   * reportText is a LinearLayout in this layout but a TextView in FragmentHpTrain3Binding, so it
   * has no setText here.
   */
  @NonNull
  public final LinearLayout reportText;

  @NonNull
  public final LinearLayout ringLine;

  @NonNull
  public final ImageView sevenImage;

  @NonNull
  public final TextView sevenProgress;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView timeDay;

  @NonNull
  public final TextView timeMonth;

  @NonNull
  public final ImageView todayTrain;

  @NonNull
  public final RecyclerView toyRecycleview;

  @NonNull
  public final LinearLayout train1;

  @NonNull
  public final LinearLayout train2;

  @NonNull
  public final ImageView trainImage;

  @NonNull
  public final RecyclerView trainRecycleview;

  @NonNull
  public final TextView trainSelect1;

  @NonNull
  public final TextView trainSelect2;

  @NonNull
  public final TextView trainUnselect1;

  @NonNull
  public final TextView trainUnselect2;

  /**
   * Unlike the other fields, this holds a binding object, not a View. Its own views are read
   * through it, and its root view comes from getRoot().
   */
  @NonNull
  public final FragmentHpTrainHeadBinding userAvatar;

  /**
   * Forty-three views are passed in field order. Many share TextView, LinearLayout or ImageView
   * types, so an argument out of place compiles but binds the wrong view. The order must match the
   * subclass exactly.
   */
  protected FragmentHpTrainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addDeviceTextView, LinearLayout cepinReport, TextView gameType,
      RecyclerView groundRecycleview, TextView heightValue, TextView homeTitle,
      MaterialCardView imageRoot, CircleImageView imageUser, LinearLayout jinjiRoot,
      ImageView levelImage, TextView loadText, LinearLayout loadView, TextView minTimeText,
      TextView nameTextView, ImageView netImage, TextView netText, FrameLayout noData,
      FrameLayout noDeviceLinearLayout, ImageView okStatus, TextView promotion, TextView qiehuanBaby,
      TextView quarts, LinearLayout radioDetail, TextView ratio, LinearLayout reportText,
      LinearLayout ringLine, ImageView sevenImage, TextView sevenProgress, TextView text1,
      TextView text2, TextView timeDay, TextView timeMonth, ImageView todayTrain,
      RecyclerView toyRecycleview, LinearLayout train1, LinearLayout train2, ImageView trainImage,
      RecyclerView trainRecycleview, TextView trainSelect1, TextView trainSelect2,
      TextView trainUnselect1, TextView trainUnselect2, FragmentHpTrainHeadBinding userAvatar) {
    // The super call stores the component, the root and the count of observed local fields. The
    // subclass supplies that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceTextView = addDeviceTextView;
    this.cepinReport = cepinReport;
    this.gameType = gameType;
    this.groundRecycleview = groundRecycleview;
    this.heightValue = heightValue;
    this.homeTitle = homeTitle;
    this.imageRoot = imageRoot;
    this.imageUser = imageUser;
    this.jinjiRoot = jinjiRoot;
    this.levelImage = levelImage;
    this.loadText = loadText;
    this.loadView = loadView;
    this.minTimeText = minTimeText;
    this.nameTextView = nameTextView;
    this.netImage = netImage;
    this.netText = netText;
    this.noData = noData;
    this.noDeviceLinearLayout = noDeviceLinearLayout;
    this.okStatus = okStatus;
    this.promotion = promotion;
    this.qiehuanBaby = qiehuanBaby;
    this.quarts = quarts;
    this.radioDetail = radioDetail;
    this.ratio = ratio;
    this.reportText = reportText;
    this.ringLine = ringLine;
    this.sevenImage = sevenImage;
    this.sevenProgress = sevenProgress;
    this.text1 = text1;
    this.text2 = text2;
    this.timeDay = timeDay;
    this.timeMonth = timeMonth;
    this.todayTrain = todayTrain;
    this.toyRecycleview = toyRecycleview;
    this.train1 = train1;
    this.train2 = train2;
    this.trainImage = trainImage;
    this.trainRecycleview = trainRecycleview;
    this.trainSelect1 = trainSelect1;
    this.trainSelect2 = trainSelect2;
    this.trainUnselect1 = trainUnselect1;
    this.trainUnselect2 = trainUnselect2;
    this.userAvatar = userAvatar;
  }

  @NonNull
  public static FragmentHpTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's choice of parent and attachment.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed. If root is non-null, it supplies layout parameters for the inflated
    // root and, with attachToRoot true, becomes its parent.
    return ViewDataBinding.<FragmentHpTrainBinding>inflateInternal(inflater, R.layout.fragment_hp_train, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHpTrainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHpTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false return a detached tree, as needed when a fragment returns the view and
    // the fragment manager attaches it.
    return ViewDataBinding.<FragmentHpTrainBinding>inflateInternal(inflater, R.layout.fragment_hp_train, null, false, component);
  }

  public static FragmentHpTrainBinding bind(@NonNull View view) {
    // Uses the default component. The view must be the root of an inflated fragment_hp_train.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHpTrainBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a ViewDataBinding, which is cast here to this type.
    return (FragmentHpTrainBinding)bind(component, view, R.layout.fragment_hp_train);
  }
}
