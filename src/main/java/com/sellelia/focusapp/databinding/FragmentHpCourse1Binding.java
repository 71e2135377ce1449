/*
 * Holds typed references to the views of the fragment_hp_course1 layout and provides static ways
 * to obtain them. The inflate overloads build a new view tree from that layout and return its
 * binding. The bind overloads wrap a tree that was already inflated from it. Every overload ends
 * in the library's inflateInternal or bind with the same layout id. The concrete subclass sets the
 * final view fields once, in its constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;

public abstract class FragmentHpCourse1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final LinearLayout constraintLayout11;

  @NonNull
  public final ImageView courseToH5;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final LinearLayout linearLayout17;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Receives views that the subclass has already found in the inflated tree and stores them.
   * _localFieldCount tells the base class how many observable values it must track for changes.
   */
  protected FragmentHpCourse1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerImageView, LinearLayout constraintLayout11, ImageView courseToH5,
      ImageView imageView9, LinearLayout linearLayout17, TabLayout tabLayout, TextView textView17,
      TextView textView18, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImageView = bannerImageView;
    this.constraintLayout11 = constraintLayout11;
    this.courseToH5 = courseToH5;
    this.imageView9 = imageView9;
    this.linearLayout17 = linearLayout17;
    this.tabLayout = tabLayout;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.viewPager2 = viewPager2;
  }

  /**
   * Uses the default component, which is null unless one was installed through
   * DataBindingUtil.setDefaultComponent. When attachToRoot is false, root only supplies layout
   * parameters, and the caller adds the returned root view to the hierarchy itself.
   */
  @NonNull
  public static FragmentHpCourse1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHpCourse1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHpCourse1Binding>inflateInternal(inflater, R.layout.fragment_hp_course1, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, the same as passing null and false to the
   * three-argument overload.
   */
  @NonNull
  public static FragmentHpCourse1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHpCourse1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHpCourse1Binding>inflateInternal(inflater, R.layout.fragment_hp_course1, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_hp_course1, because the overload
   * below casts the library's result to this binding type.
   */
  public static FragmentHpCourse1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHpCourse1Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHpCourse1Binding)bind(component, view, R.layout.fragment_hp_course1);
  }
}
