/*
 * Declares typed references to eight views of one layout, along with the static entry points that
 * create or attach a binding for it. Every inflate overload ends in inflateInternal with the same
 * layout resource, and bind returns the binding for an already inflated root. In either case the
 * library builds the concrete subclass, which supplies the views to this constructor.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public abstract class OkUpdatephoneActivityBinding extends ViewDataBinding {
    /**
     * Every view field is final and set only in the constructor, so the references stay fixed for
     * the life of the binding.
     */
    @NonNull
    public final ImageView backArrowImageView;
    @NonNull
    public final RelativeLayout backRoot;
    @NonNull
    public final EditText codeEdit;
    @NonNull
    public final TextView getCode;
    @NonNull
    public final LinearLayout loginFragmentBackground;
    @NonNull
    public final EditText newPhone;
    @NonNull
    public final Button okButton;
    @NonNull
    public final TextView titleTextView;

    protected OkUpdatephoneActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ImageView backArrowImageView, RelativeLayout backRoot, EditText codeEdit, TextView getCode,
                                           LinearLayout loginFragmentBackground, EditText newPhone, Button okButton,
                                           TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backArrowImageView = backArrowImageView;
        this.backRoot = backRoot;
        this.codeEdit = codeEdit;
        this.getCode = getCode;
        this.loginFragmentBackground = loginFragmentBackground;
        this.newPhone = newPhone;
        this.okButton = okButton;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public static OkUpdatephoneActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OkUpdatephoneActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root; with a null root, the
        // layout parameters of the XML root are not applied.
        return ViewDataBinding.<OkUpdatephoneActivityBinding>inflateInternal(inflater, R.layout.ok_updatephone_activity, root, attachToRoot, component);
    }

    @NonNull
    public static OkUpdatephoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must add the returned root view to a container
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OkUpdatephoneActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // A null parent with attachToRoot false yields a detached view tree.
        return ViewDataBinding.<OkUpdatephoneActivityBinding>inflateInternal(inflater, R.layout.ok_updatephone_activity, null, false, component);
    }

    public static OkUpdatephoneActivityBinding bind(@NonNull View view) {
        // Also relies on the default component, exactly as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OkUpdatephoneActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of an inflated instance of this layout,
        // since the layout resource selects which binding class is built.
        return (OkUpdatephoneActivityBinding)bind(component, view, R.layout.ok_updatephone_activity);
    }
}
