/*
 * Gives typed access to the eight views of cepin_report_activity: a back-arrow ImageView, the
 * countRoot LinearLayout with reportNum, the noData LinearLayout with noDataText, a RecyclerView,
 * the root relaRoot and reportHistory. Callers obtain an instance from inflate or bind, and the
 * data binding library builds the concrete subclass that fills the fields. Because one field is an
 * androidx RecyclerView, this binding relies on the RecyclerView library being on the classpath.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

public abstract class CepinReportActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final LinearLayout countRoot;

  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final TextView noDataText;

  /**
   * The RecyclerView list is exposed directly, so callers attach its adapter and layout manager
   * through this field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relaRoot;

  @NonNull
  public final TextView reportHistory;

  @NonNull
  public final TextView reportNum;

  /**
   * Parameters run in alphabetical field order, including the two LinearLayouts countRoot and
   * noData. Passing them the other way round would compile but bind the wrong containers.
   */
  protected CepinReportActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, LinearLayout countRoot, LinearLayout noData,
      TextView noDataText, RecyclerView recyclerView, RelativeLayout relaRoot,
      TextView reportHistory, TextView reportNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.countRoot = countRoot;
    this.noData = noData;
    this.noDataText = noDataText;
    this.recyclerView = recyclerView;
    this.relaRoot = relaRoot;
    this.reportHistory = reportHistory;
    this.reportNum = reportNum;
  }

  /**
   * Uses the default component. Whether the layout is added to root depends on attachToRoot.
   */
  @NonNull
  public static CepinReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CepinReportActivityBinding>inflateInternal(inflater, R.layout.cepin_report_activity, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent and no layout parameters.
   */
  @NonNull
  public static CepinReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CepinReportActivityBinding>inflateInternal(inflater, R.layout.cepin_report_activity, null, false, component);
  }

  /**
   * Builds the binding over an existing view tree from cepin_report_activity rather than inflating
   * a new one.
   */
  public static CepinReportActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CepinReportActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's general ViewDataBinding result; the layout id picks the binding class to
    // construct.
    return (CepinReportActivityBinding)bind(component, view, R.layout.cepin_report_activity);
  }
}
