/*
 * Abstract binding for R.layout.fragment_enter_login1. It holds ten views as public final fields:
 * two EditTexts, a Button, a CheckBox, a LinearLayout, four TextViews and a ConstraintLayout. The
 * protected constructor assigns each field once from its argument. Callers obtain instances
 * through the static inflate and bind methods, which pass the layout id to ViewDataBinding and
 * cast the result to this type. Overloads without a component argument forward to the deprecated
 * ones with DataBindingUtil.getDefaultComponent().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public abstract class FragmentEnterLogin1Binding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView getCodeLoginTextView;
    @NonNull
    public final android.widget.TextView guizePrivacy;
    @NonNull
    public final android.widget.Button loginButton;
    @NonNull
    public final android.widget.EditText loginCode;
    /**
     * In FragmentEnterLogin1BindingImpl this field receives slot 0 of the bindings array, the root
     * of the inflated tree.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout loginFragmentBackground;
    @NonNull
    public final android.widget.EditText loginPhone;
    @NonNull
    public final android.widget.TextView loginPrinciple;
    @NonNull
    public final android.widget.TextView loginPrivacy;
    @NonNull
    public final android.widget.CheckBox loginTermsCheckbox;
    @NonNull
    public final android.widget.LinearLayout loginTermsLinearLayout;

    /**
     * Parameters run in field order, not layout order. Several share the TextView type, so
     * swapping two of them would still compile and silently wire the wrong view to a field.
     */
    protected FragmentEnterLogin1Binding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView getCodeLoginTextView
        , android.widget.TextView guizePrivacy
        , android.widget.Button loginButton
        , android.widget.EditText loginCode
        , androidx.constraintlayout.widget.ConstraintLayout loginFragmentBackground
        , android.widget.EditText loginPhone
        , android.widget.TextView loginPrinciple
        , android.widget.TextView loginPrivacy
        , android.widget.CheckBox loginTermsCheckbox
        , android.widget.LinearLayout loginTermsLinearLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.getCodeLoginTextView = getCodeLoginTextView;
        this.guizePrivacy = guizePrivacy;
        this.loginButton = loginButton;
        this.loginCode = loginCode;
        this.loginFragmentBackground = loginFragmentBackground;
        this.loginPhone = loginPhone;
        this.loginPrinciple = loginPrinciple;
        this.loginPrivacy = loginPrivacy;
        this.loginTermsCheckbox = loginTermsCheckbox;
        this.loginTermsLinearLayout = loginTermsLinearLayout;
    }


    /**
     * With attachToRoot true the inflated tree is added to root. With false, root only supplies
     * layout params. A null root means no layout params are applied.
     */
    @NonNull
    public static FragmentEnterLogin1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentEnterLogin1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentEnterLogin1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_enter_login1, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEnterLogin1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentEnterLogin1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentEnterLogin1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_enter_login1, null, false, component);
    }
    /**
     * Expects a view inflated from fragment_enter_login1. The cast throws ClassCastException if
     * the binding made for that view's layout is another type.
     */
    public static FragmentEnterLogin1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentEnterLogin1Binding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentEnterLogin1Binding)bind(component, view, R.layout.fragment_enter_login1);
    }
}
