/*
 * Binds the course_specific_detail_fragment layout to fields for its loading container and its web
 * view. Inflation builds the tree and the binding together, while bind attaches a binding to a
 * tree already inflated from this layout. Each factory passes the same layout id to
 * ViewDataBinding.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.course_specific_detail_fragment: one field per view with an id.
 */
public abstract class CourseSpecificDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadView;

  /**
   * The web view is only held as a reference; this class neither loads pages nor changes settings.
   */
  @NonNull
  public final WebView webview;

  protected CourseSpecificDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadView,
      WebView webview) {
    // The base class stores the component and the root and sizes its observer table from the local
    // field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadView = loadView;
    this.webview = webview;
  }

  @NonNull
  public static CourseSpecificDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseSpecificDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated; the component is typed as Object here and is passed straight to
    // inflateInternal.
    return ViewDataBinding.<CourseSpecificDetailFragmentBinding>inflateInternal(inflater, R.layout.course_specific_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CourseSpecificDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseSpecificDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the caller must place the returned root in its container.
    return ViewDataBinding.<CourseSpecificDetailFragmentBinding>inflateInternal(inflater, R.layout.course_specific_detail_fragment, null, false, component);
  }

  public static CourseSpecificDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseSpecificDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseSpecificDetailFragmentBinding)bind(component, view, R.layout.course_specific_detail_fragment);
  }
}
