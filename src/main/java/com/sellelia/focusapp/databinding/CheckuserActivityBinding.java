/*
 * Gives typed access to four views of checkuser_activity: the back arrow, its RelativeLayout
 * container, an OK button and a title TextView. Callers either inflate that layout through the
 * static inflate overloads or bind an existing root with bind. Both paths reach ViewDataBinding,
 * which produces the instance that the protected constructor fills with the located views.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public abstract class CheckuserActivityBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backArrowImageView;

    @NonNull
    public final RelativeLayout backRoot;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView titleTextView;

    /**
     * Each view is assigned exactly once to a final field, and the caller supplies each one
     * already cast to its declared type.
     */
    protected CheckuserActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backArrowImageView, RelativeLayout backRoot, Button okButton, TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backArrowImageView = backArrowImageView;
        this.backRoot = backRoot;
        this.okButton = okButton;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public static CheckuserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so this matches the deprecated overload called
        // with that value.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} */
    @NonNull
    @Deprecated
    public static CheckuserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CheckuserActivityBinding>inflateInternal(inflater, R.layout.checkuser_activity, root, attachToRoot, component);
    }

    @NonNull
    public static CheckuserActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, and the resulting tree has no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater)} */
    @NonNull
    @Deprecated
    public static CheckuserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CheckuserActivityBinding>inflateInternal(inflater, R.layout.checkuser_activity, null, false, component);
    }

    public static CheckuserActivityBinding bind(@NonNull View view) {
        // Binds to a root already inflated from checkuser_activity, without inflating it again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #bind(View)} */
    @Deprecated
    public static CheckuserActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to create for this view.
        return (CheckuserActivityBinding)bind(component, view, R.layout.checkuser_activity);
    }
}
