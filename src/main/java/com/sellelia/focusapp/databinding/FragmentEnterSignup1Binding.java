/*
 * Abstract binding for R.layout.fragment_enter_signup1. It holds thirteen views as public final
 * fields: three EditTexts, a Button, an ImageView, a CheckBox, two LinearLayouts, four TextViews
 * and a ConstraintLayout. Each field is assigned once in the protected constructor from the
 * matching argument. Instances come only from the static inflate and bind methods, which pass the
 * layout id to ViewDataBinding and cast the result to this type. Calls without a component
 * argument forward to the deprecated overloads with DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentEnterSignup1Binding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView getCodeSignupTextView;
    @NonNull
    public final android.widget.TextView guizePrivacy;
    @NonNull
    public final android.widget.ImageView iconSignupScan;
    /**
     * Distinct from signupTermsLinearLayout; each is filled from its own constructor argument.
     */
    @NonNull
    public final android.widget.LinearLayout loginTermsLinearLayout;
    @NonNull
    public final android.widget.Button signupButton;
    @NonNull
    public final android.widget.EditText signupCode;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout signupFragmentBackground;
    @NonNull
    public final android.widget.EditText signupPhone;
    @NonNull
    public final android.widget.TextView signupPrinciple;
    @NonNull
    public final android.widget.TextView signupPrivacy;
    @NonNull
    public final android.widget.CheckBox signupTermsCheckbox;
    @NonNull
    public final android.widget.LinearLayout signupTermsLinearLayout;
    @NonNull
    public final android.widget.EditText signupVerifyCode;

    /**
     * Thirteen views in field order. The three EditTexts share a type, as do the two LinearLayouts
     * and the four TextViews, so a swap among them compiles but binds the wrong view.
     */
    protected FragmentEnterSignup1Binding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView getCodeSignupTextView
        , android.widget.TextView guizePrivacy
        , android.widget.ImageView iconSignupScan
        , android.widget.LinearLayout loginTermsLinearLayout
        , android.widget.Button signupButton
        , android.widget.EditText signupCode
        , androidx.constraintlayout.widget.ConstraintLayout signupFragmentBackground
        , android.widget.EditText signupPhone
        , android.widget.TextView signupPrinciple
        , android.widget.TextView signupPrivacy
        , android.widget.CheckBox signupTermsCheckbox
        , android.widget.LinearLayout signupTermsLinearLayout
        , android.widget.EditText signupVerifyCode
        ) {
        super(bindingComponent, root, localFieldCount);
        this.getCodeSignupTextView = getCodeSignupTextView;
        this.guizePrivacy = guizePrivacy;
        this.iconSignupScan = iconSignupScan;
        this.loginTermsLinearLayout = loginTermsLinearLayout;
        this.signupButton = signupButton;
        this.signupCode = signupCode;
        this.signupFragmentBackground = signupFragmentBackground;
        this.signupPhone = signupPhone;
        this.signupPrinciple = signupPrinciple;
        this.signupPrivacy = signupPrivacy;
        this.signupTermsCheckbox = signupTermsCheckbox;
        this.signupTermsLinearLayout = signupTermsLinearLayout;
        this.signupVerifyCode = signupVerifyCode;
    }


    /**
     * attachToRoot true adds the tree to root. False uses root only for layout params, and null
     * applies none.
     */
    @NonNull
    public static FragmentEnterSignup1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentEnterSignup1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentEnterSignup1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_enter_signup1, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attach, leaving the caller to add the root to a container.
     */
    @NonNull
    public static FragmentEnterSignup1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentEnterSignup1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentEnterSignup1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_enter_signup1, null, false, component);
    }
    /**
     * The view should come from fragment_enter_signup1. The cast throws ClassCastException if the
     * binding for its layout is of another type.
     */
    public static FragmentEnterSignup1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component argument is handed through unchanged with the layout id to
     * ViewDataBinding.bind.
     */
    @Deprecated
    public static FragmentEnterSignup1Binding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentEnterSignup1Binding)bind(component, view, R.layout.fragment_enter_signup1);
    }
}
