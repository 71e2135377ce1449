/*
 * Declares the abstract binding for the privacy_activity1 layout, with four final view fields and
 * static inflate and bind factories. A subclass passes the four views to the protected constructor
 * in field order. inflate overloads build the tree from R.layout.privacy_activity1, optionally
 * under a parent, and bind wraps a tree that is already inflated.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public abstract class PrivacyActivity1Binding extends ViewDataBinding {

    @NonNull
    public final ImageView backArrowImageView;

    @NonNull
    public final RelativeLayout relaRoot;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    /**
     * The view parameters are in the same alphabetical order as the fields, which the subclass's
     * argument list must follow.
     */
    protected PrivacyActivity1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backArrowImageView, RelativeLayout relaRoot, TextView text, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backArrowImageView = backArrowImageView;
        this.relaRoot = relaRoot;
        this.text = text;
        this.title = title;
    }

    @NonNull
    public static PrivacyActivity1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrivacyActivity1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added under root.
        return ViewDataBinding.<PrivacyActivity1Binding>inflateInternal(inflater, R.layout.privacy_activity1, root, attachToRoot, component);
    }

    @NonNull
    public static PrivacyActivity1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrivacyActivity1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attachment, the caller must add the returned root view to a
        // container itself.
        return ViewDataBinding.<PrivacyActivity1Binding>inflateInternal(inflater, R.layout.privacy_activity1, null, false, component);
    }

    public static PrivacyActivity1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrivacyActivity1Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from privacy_activity1. A view from another
        // layout yields another binding type and fails here.
        return (PrivacyActivity1Binding)bind(component, view, R.layout.privacy_activity1);
    }
}
