/*
 * Exposes the thirteen views of the home_fragment layout as final fields, among them two
 * RecyclerViews, a loading LinearLayout, several TextViews and ImageViews, and lets callers obtain
 * them by inflating home_fragment or by binding a view already inflated from it. Each overload
 * without a component argument fetches DataBindingUtil's default component and delegates to the
 * overload that accepts one. Those pass the layout id to ViewDataBinding, which creates the
 * concrete subclass; that subclass locates every view and supplies it to the protected
 * constructor, the only place the fields are assigned.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.home_fragment: one field per view with an id.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout calendarRoot;

  @NonNull
  public final RecyclerView homeRecyclerList;

  @NonNull
  public final RecyclerView homebottomRecycler;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView moreMed;

  @NonNull
  public final TextView moreMedRoot;

  @NonNull
  public final TextView myCourse;

  @NonNull
  public final LinearLayout myDevice;

  @NonNull
  public final ImageView okStatus;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView timeDay;

  @NonNull
  public final TextView timeMonth;

  @NonNull
  public final ImageView zhengnianImage;

  /**
   * All thirteen views must arrive in this parameter order, which matches the field declarations;
   * a view passed in the wrong position would be stored under the wrong field.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout calendarRoot,
      RecyclerView homeRecyclerList,
      RecyclerView homebottomRecycler,
      LinearLayout loadView,
      TextView moreMed,
      TextView moreMedRoot,
      TextView myCourse,
      LinearLayout myDevice,
      ImageView okStatus,
      ImageView play,
      TextView timeDay,
      TextView timeMonth,
      ImageView zhengnianImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarRoot = calendarRoot;
    this.homeRecyclerList = homeRecyclerList;
    this.homebottomRecycler = homebottomRecycler;
    this.loadView = loadView;
    this.moreMed = moreMed;
    this.moreMedRoot = moreMedRoot;
    this.myCourse = myCourse;
    this.myDevice = myDevice;
    this.okStatus = okStatus;
    this.play = play;
    this.timeDay = timeDay;
    this.timeMonth = timeMonth;
    this.zhengnianImage = zhengnianImage;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated layout is added to root; if false it stays detached and
    // root at most provides layout parameters.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the inflated tree is returned on its own, and the caller adds it
    // wherever it belongs.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, null, false, component);
  }

  public static HomeFragmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from home_fragment rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having come from home_fragment, as that layout id determines
    // which binding class the lookup returns.
    return (HomeFragmentBinding)bind(component, view, R.layout.home_fragment);
  }
}
