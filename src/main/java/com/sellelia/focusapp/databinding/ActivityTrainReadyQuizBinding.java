/*
 * Declares the view handles for the activity_train_ready_quiz layout and the static factories that
 * produce them. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout
 * id, and every bind overload ends in ViewDataBinding.bind. The concrete subclass then fills the
 * seven final fields through the protected constructor. The overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent() and delegate to their deprecated counterparts.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.activity_train_ready_quiz: one field per view with an id.
 */
public abstract class ActivityTrainReadyQuizBinding extends ViewDataBinding {
  /**
   * All seven view fields are final and assigned only in the constructor, so each keeps pointing
   * at the same view of the inflated tree for the life of the binding.
   */
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView readConnect;

  @NonNull
  public final TextView titleTextView;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the views arrive in this parameter order,
   * which the subclass must follow when it picks them out of its slot array.
   */
  protected ActivityTrainReadyQuizBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      TextView content,
      TextView duration,
      ImageView image,
      ImageView imageView5,
      TextView readConnect,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.content = content;
    this.duration = duration;
    this.image = image;
    this.imageView5 = imageView5;
    this.readConnect = readConnect;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static ActivityTrainReadyQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows the LayoutInflater rule: when true the inflated tree is added to root,
    // when false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainReadyQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTrainReadyQuizBinding>inflateInternal(inflater, R.layout.activity_train_ready_quiz, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrainReadyQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainReadyQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTrainReadyQuizBinding>inflateInternal(inflater, R.layout.activity_train_ready_quiz, null, false, component);
  }

  public static ActivityTrainReadyQuizBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrainReadyQuizBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding resolved for this layout id is this class or a subclass.
    return (ActivityTrainReadyQuizBinding)bind(component, view, R.layout.activity_train_ready_quiz);
  }
}
