/*
 * Abstract binding for R.layout.fragment_enter_login. It exposes ten views as public final fields,
 * among them a RegexEditText, an EditText, a Button, a CheckBox and a LinearLayout that is the
 * root of the inflated tree. The protected constructor stores each view once. Instances come from
 * the static inflate and bind methods, which give the layout id to ViewDataBinding and cast the
 * result. Overloads without a component argument fall through to the deprecated ones using
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentEnterLoginBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView getCodeLoginTextView;
    @NonNull
    public final android.widget.TextView guizePrivacy;
    @NonNull
    public final android.widget.Button loginButton;
    @NonNull
    public final android.widget.EditText loginCode;
    /**
     * Filled from bindings[0] by FragmentEnterLoginBindingImpl, so it is the layout's root view.
     */
    @NonNull
    public final android.widget.LinearLayout loginFragmentBackground;
    /**
     * Typed as RegexEditText rather than EditText, so the layout must declare that class for the
     * subclass cast to succeed.
     */
    @NonNull
    public final com.sellelia.focusapp.view.RegexEditText loginPhone;
    @NonNull
    public final android.widget.TextView loginPrinciple;
    @NonNull
    public final android.widget.TextView loginPrivacy;
    @NonNull
    public final android.widget.CheckBox loginTermsCheckbox;
    @NonNull
    public final android.widget.LinearLayout loginTermsLinearLayout;

    /**
     * Arguments follow field order. Same-typed views such as the TextViews would compile if
     * swapped but bind to the wrong fields.
     */
    protected FragmentEnterLoginBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView getCodeLoginTextView
        , android.widget.TextView guizePrivacy
        , android.widget.Button loginButton
        , android.widget.EditText loginCode
        , android.widget.LinearLayout loginFragmentBackground
        , com.sellelia.focusapp.view.RegexEditText loginPhone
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
     * attachToRoot true adds the tree to root; false uses root only for layout params.
     */
    @NonNull
    public static FragmentEnterLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentEnterLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentEnterLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_enter_login, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEnterLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentEnterLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentEnterLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_enter_login, null, false, component);
    }
    /**
     * Throws ClassCastException if the view's layout yields a binding of another type.
     */
    public static FragmentEnterLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentEnterLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentEnterLoginBinding)bind(component, view, R.layout.fragment_enter_login);
    }
}
