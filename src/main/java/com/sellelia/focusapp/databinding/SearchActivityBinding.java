/*
 * Base binding for R.layout.search_activity. Eight public final fields give direct access to the
 * screen's views: an EditText, two ImageViews, a TextView, a RecyclerView, a FrameLayout and two
 * LinearLayouts. A concrete subclass supplies the found views through the protected constructor.
 * Callers get an instance through the static inflate or bind methods; the overloads without a
 * component fill in DataBindingUtil's default component and defer to the deprecated overloads,
 * which call ViewDataBinding with this layout id.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Binding for R.layout.search_activity: one field per view with an id.
 */
public abstract class SearchActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final ImageView deleteContent;

  /**
   * Typed as EditText, so callers can read and change the entered text without a cast.
   */
  @NonNull
  public final EditText editWord;

  @NonNull
  public final LinearLayout listRoot;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final FrameLayout noData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView searchText;

  /**
   * Parameters come in field order, which is alphabetical here; the subclass reorders its slots to
   * match.
   */
  protected SearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      ImageView deleteContent,
      EditText editWord,
      LinearLayout listRoot,
      LinearLayout loadView,
      FrameLayout noData,
      RecyclerView recyclerView,
      TextView searchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.deleteContent = deleteContent;
    this.editWord = editWord;
    this.listRoot = listRoot;
    this.loadView = loadView;
    this.noData = noData;
    this.recyclerView = recyclerView;
    this.searchText = searchText;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults only the component; the parent and attach flag come from the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchActivityBinding>inflateInternal(inflater, R.layout.search_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and unattached, through the overload that passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchActivityBinding>inflateInternal(inflater, R.layout.search_activity, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout.
   */
  public static SearchActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchActivityBinding)bind(component, view, R.layout.search_activity);
  }
}
