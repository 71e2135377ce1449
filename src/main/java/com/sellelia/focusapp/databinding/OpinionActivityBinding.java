/*
 * Declares typed references to fourteen views of one layout, plus two bindable variables: a click
 * listener and a string. The getters read the protected fields directly, while the setters are
 * abstract so the subclass can record a dirty bit and schedule a rebind each time a value changes.
 * The inflate and bind methods route to the library with the same layout resource, and the library
 * builds that subclass and passes the views into this constructor.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.me.view.OpinIonActivity;

public abstract class OpinionActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView animImage;
    @NonNull
    public final ImageView backArrowImageView;
    @NonNull
    public final RelativeLayout backRoot;
    @NonNull
    public final EditText editContent;
    @NonNull
    public final TextView indexText;
    @NonNull
    public final LinearLayout opiniconContent;
    @NonNull
    public final LinearLayout opiniconDetail;
    @NonNull
    public final LinearLayout opiniconType;
    @NonNull
    public final TextView photoNum;
    @NonNull
    public final TextView submit;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final RecyclerView typeDetail;
    @NonNull
    public final RecyclerView typeList;
    @NonNull
    public final LinearLayout uploadAnim;
    /**
     * Read by the subclass during a binding pass to attach a click handler to the submit view;
     * null leaves that view without a click listener.
     */
    @Bindable
    protected OpinIonActivity.EventClickListener mEventListener;
    /**
     * Shown as text by the subclass; it must be written through setContentIndex for a change to
     * reach the view.
     */
    @Bindable
    protected String mContentIndex;

    protected OpinionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView animImage, ImageView backArrowImageView, RelativeLayout backRoot,
                                     EditText editContent, TextView indexText, LinearLayout opiniconContent,
                                     LinearLayout opiniconDetail, LinearLayout opiniconType, TextView photoNum,
                                     TextView submit, TextView titleTextView, RecyclerView typeDetail,
                                     RecyclerView typeList, LinearLayout uploadAnim) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animImage = animImage;
        this.backArrowImageView = backArrowImageView;
        this.backRoot = backRoot;
        this.editContent = editContent;
        this.indexText = indexText;
        this.opiniconContent = opiniconContent;
        this.opiniconDetail = opiniconDetail;
        this.opiniconType = opiniconType;
        this.photoNum = photoNum;
        this.submit = submit;
        this.titleTextView = titleTextView;
        this.typeDetail = typeDetail;
        this.typeList = typeList;
        this.uploadAnim = uploadAnim;
    }

    /**
     * Implementations must mark the value dirty and request a rebind, because assigning the field
     * alone would not refresh the views.
     */
    public abstract void setEventListener(@Nullable OpinIonActivity.EventClickListener eventListener);

    @Nullable
    public OpinIonActivity.EventClickListener getEventListener() {
        // Returns the last value set, or null before any set.
        return mEventListener;
    }

    /**
     * Same contract as setEventListener: store the value, mark it dirty, then request a rebind.
     */
    public abstract void setContentIndex(@Nullable String contentIndex);

    @Nullable
    public String getContentIndex() {
        return mContentIndex;
    }

    @NonNull
    public static OpinionActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OpinionActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable Object component) {
        // Attaches the inflated tree to root only when attachToRoot is true; root may be null, in
        // which case the tree comes back detached.
        return ViewDataBinding.<OpinionActivityBinding>inflateInternal(inflater, R.layout.opinion_activity, root, attachToRoot, component);
    }

    @NonNull
    public static OpinionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller adds the returned root view to its container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OpinionActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        return ViewDataBinding.<OpinionActivityBinding>inflateInternal(inflater, R.layout.opinion_activity, null, false, component);
    }

    public static OpinionActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OpinionActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated instance of this layout for the cast to hold.
        return (OpinionActivityBinding)bind(component, view, R.layout.opinion_activity);
    }
}
