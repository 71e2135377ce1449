/*
 * Gives typed, final references to the views of the more_zhengnian_fragment layout. There are
 * three recyclers (top, center and bottom), each paired with a TextView title and a TextView named
 * with a Root suffix, plus the dashi area formed by a RelativeLayout and a LinearLayout. The
 * inflate overloads create the tree, and bind wraps an existing one. Every path passes the
 * more_zhengnian_fragment layout id to ViewDataBinding, which picks the subclass that finds the
 * eleven views. Once the constructor has run, no field changes.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

public abstract class MoreZhengnianFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dashiRecyclerRoot;

  @NonNull
  public final RelativeLayout dashiRoot;

  @NonNull
  public final RecyclerView medBottomRecycler;

  @NonNull
  public final RecyclerView medCenterRecycler;

  @NonNull
  public final RecyclerView medTopRecycler;

  @NonNull
  public final TextView moreBottomRoot;

  @NonNull
  public final TextView moreCenterRoot;

  @NonNull
  public final TextView moreMedRoot;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  /**
   * Only subclasses call this, with eleven views already found. Because several parameters share a
   * type, order matters: the three RecyclerViews and the six TextViews would accept one another's
   * values without a compile error, so fields could silently point at the wrong widget. For
   * example, passing the center recycler where medTopRecycler is expected would compile, but code
   * that fills medTopRecycler would then fill the center list.
   */
  protected MoreZhengnianFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout dashiRecyclerRoot, RelativeLayout dashiRoot,
      RecyclerView medBottomRecycler, RecyclerView medCenterRecycler,
      RecyclerView medTopRecycler, TextView moreBottomRoot, TextView moreCenterRoot,
      TextView moreMedRoot, TextView title1, TextView title2, TextView title3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashiRecyclerRoot = dashiRecyclerRoot;
    this.dashiRoot = dashiRoot;
    this.medBottomRecycler = medBottomRecycler;
    this.medCenterRecycler = medCenterRecycler;
    this.medTopRecycler = medTopRecycler;
    this.moreBottomRoot = moreBottomRoot;
    this.moreCenterRoot = moreCenterRoot;
    this.moreMedRoot = moreMedRoot;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  @NonNull
  public static MoreZhengnianFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app registered one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreZhengnianFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only lends its layout parameters. With true, the new
    // view is also added to that root.
    return (MoreZhengnianFragmentBinding)ViewDataBinding.<MoreZhengnianFragmentBinding>inflateInternal(inflater, R.layout.more_zhengnian_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MoreZhengnianFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreZhengnianFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent returns a detached view, and its XML layout parameters are not
    // applied until it is added to a container.
    return (MoreZhengnianFragmentBinding)ViewDataBinding.<MoreZhengnianFragmentBinding>inflateInternal(inflater, R.layout.more_zhengnian_fragment, null, false, component);
  }

  public static MoreZhengnianFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreZhengnianFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view should be the root of an inflated more_zhengnian_fragment tree. The layout id
    // tells the library which binding to build.
    return (MoreZhengnianFragmentBinding)bind(component, view, R.layout.more_zhengnian_fragment);
  }
}
