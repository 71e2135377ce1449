/*
 * Gives typed access to the views of the activity_record2 layout through ViewDataBinding. The
 * static inflate and bind methods hand the layout id to the data binding library. The library
 * creates the concrete subclass, which passes all twenty-five views into the protected
 * constructor. Callers then reach the header, the back arrow, two circular progress indicators
 * with their text, the summary rows, the record list and the empty-state container through public
 * final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sellelia.focusapp.R;

public abstract class ActivityRecord2Binding extends ViewDataBinding {
  /**
   * The first of two CircularProgressIndicator fields; relaxRecordProgressBar is the other, and
   * both come from the Material Components library.
   */
  @NonNull
  public final CircularProgressIndicator attRecordProgressBar;

  @NonNull
  public final TextView attRecordTextView;

  /**
   * average, highAmp, highLinemed, recordCount and totalTime are plain TextViews. Any formatting
   * of what they display happens outside this class.
   */
  @NonNull
  public final TextView average;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView highAmp;

  @NonNull
  public final TextView highLinemed;

  @NonNull
  public final LinearLayout highestAmpLiLayout;

  @NonNull
  public final LinearLayout highestAttLiLayout;

  @NonNull
  public final LinearLayout highestMedLiLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final MaterialCardView materialCardView3;

  @NonNull
  public final TextView medRecordTextView;

  @NonNull
  public final LinearLayout nodataRecordRoot;

  @NonNull
  public final TextView recordCount;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final ConstraintLayout recordProgressConstraintLayout;

  /**
   * Not the outer root of the layout. getRoot() returns the enclosing view, which the concrete
   * subclass keeps privately.
   */
  @NonNull
  public final ConstraintLayout recordRoot;

  @NonNull
  public final CircularProgressIndicator relaxRecordProgressBar;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView totalTime;

  /**
   * Typed only as View, so code using view or viewHeaderBg gets View methods unless it casts.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewHeaderBg;

  /**
   * The twenty-five parameters follow the fields' alphabetical order, not the layout order. Many
   * share a type: nine TextViews, six LinearLayouts, and two each of View, ConstraintLayout and
   * CircularProgressIndicator. A subclass that swaps two arguments of the same type therefore
   * compiles and runs, but leaves fields pointing at the wrong views.
   */
  protected ActivityRecord2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressIndicator attRecordProgressBar, TextView attRecordTextView, TextView average,
      ImageView backArrowImageView, TextView highAmp, TextView highLinemed,
      LinearLayout highestAmpLiLayout, LinearLayout highestAttLiLayout,
      LinearLayout highestMedLiLayout, LinearLayout linearLayout2, LinearLayout linearLayout3,
      LinearLayout linearLayout4, MaterialCardView materialCardView3, TextView medRecordTextView,
      LinearLayout nodataRecordRoot, TextView recordCount, RecyclerView recordList,
      ConstraintLayout recordProgressConstraintLayout, ConstraintLayout recordRoot,
      CircularProgressIndicator relaxRecordProgressBar, TextView textView9, TextView titleTextView,
      TextView totalTime, View view, View viewHeaderBg) {
    // The local field count is passed through to ViewDataBinding for tracking observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.attRecordProgressBar = attRecordProgressBar;
    this.attRecordTextView = attRecordTextView;
    this.average = average;
    this.backArrowImageView = backArrowImageView;
    this.highAmp = highAmp;
    this.highLinemed = highLinemed;
    this.highestAmpLiLayout = highestAmpLiLayout;
    this.highestAttLiLayout = highestAttLiLayout;
    this.highestMedLiLayout = highestMedLiLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.materialCardView3 = materialCardView3;
    this.medRecordTextView = medRecordTextView;
    this.nodataRecordRoot = nodataRecordRoot;
    this.recordCount = recordCount;
    this.recordList = recordList;
    this.recordProgressConstraintLayout = recordProgressConstraintLayout;
    this.recordRoot = recordRoot;
    this.relaxRecordProgressBar = relaxRecordProgressBar;
    this.textView9 = textView9;
    this.titleTextView = titleTextView;
    this.totalTime = totalTime;
    this.view = view;
    this.viewHeaderBg = viewHeaderBg;
  }

  @NonNull
  public static ActivityRecord2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the library's default component. If attachToRoot is false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecord2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and creation of the concrete binding are both done by the library for
    // R.layout.activity_record2.
    return ViewDataBinding.<ActivityRecord2Binding>inflateInternal(inflater, R.layout.activity_record2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecord2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and the root view has no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecord2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecord2Binding>inflateInternal(inflater, R.layout.activity_record2, null, false, component);
  }

  /**
   * Binds a view that was already inflated. It must be the root of activity_record2 so the library
   * resolves the binding for it.
   */
  public static ActivityRecord2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecord2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding it maps to activity_record2.
    return (ActivityRecord2Binding)bind(component, view, R.layout.activity_record2);
  }
}
