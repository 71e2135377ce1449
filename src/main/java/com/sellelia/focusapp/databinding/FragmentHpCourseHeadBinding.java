/*
 * Holds typed references to the views of the fragment_hp_course_head layout, including a
 * FrameLayout and TextView that have no counterpart in the fragment_hp_course1 binding. Static
 * inflate overloads create a new tree from that layout. The bind overloads wrap an existing one,
 * and every path passes the same layout id to the library. The concrete subclass sets each final
 * field once, in its constructor.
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

import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;

public abstract class FragmentHpCourseHeadBinding extends ViewDataBinding {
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
  public final FrameLayout noData;

  @NonNull
  public final TextView nodataText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  /**
   * Takes the views in alphabetical field order and stores them. _localFieldCount is the number of
   * observable values the base class tracks, and the subclass passes 0 for it.
   */
  protected FragmentHpCourseHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bannerImageView, LinearLayout constraintLayout11,
      ImageView courseToH5, ImageView imageView9, LinearLayout linearLayout17, FrameLayout noData,
      TextView nodataText, TabLayout tabLayout, TextView textView17, TextView textView18) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImageView = bannerImageView;
    this.constraintLayout11 = constraintLayout11;
    this.courseToH5 = courseToH5;
    this.imageView9 = imageView9;
    this.linearLayout17 = linearLayout17;
    this.noData = noData;
    this.nodataText = nodataText;
    this.tabLayout = tabLayout;
    this.textView17 = textView17;
    this.textView18 = textView18;
  }

  /**
   * Passes the default component, which stays null unless DataBindingUtil.setDefaultComponent was
   * called. If attachToRoot is true, the new tree is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentHpCourseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHpCourseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHpCourseHeadBinding>inflateInternal(inflater, R.layout.fragment_hp_course_head, root, attachToRoot, component);
  }

  /**
   * Inflates detached, like the three-argument overload with null and false.
   */
  @NonNull
  public static FragmentHpCourseHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHpCourseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHpCourseHeadBinding>inflateInternal(inflater, R.layout.fragment_hp_course_head, null, false, component);
  }

  public static FragmentHpCourseHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of the one-argument bind, which supplies the default component. The cast
   * assumes view was inflated from fragment_hp_course_head.
   */
  @Deprecated
  public static FragmentHpCourseHeadBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHpCourseHeadBinding)bind(component, view, R.layout.fragment_hp_course_head);
  }
}
