/*
 * Declares typed view references for the fragment_enter_signup layout and the static entry points
 * that produce them. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * The forms without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated forms that do the work. A concrete subclass supplies the looked-up views to the
 * protected constructor, which stores each one in a public final field.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.RegexEditText;

public abstract class FragmentEnterSignupBinding extends ViewDataBinding {
    @NonNull
    public final TextView getCodeSignupTextView;
    @NonNull
    public final TextView guizePrivacy;
    @NonNull
    public final ImageView iconSignupScan;
    @NonNull
    public final LinearLayout loginTermsLinearLayout;
    @NonNull
    public final Button signupButton;
    @NonNull
    public final EditText signupCode;
    /**
     * Holds the layout's root view, which the subclass takes from mapping slot 0.
     */
    @NonNull
    public final LinearLayout signupFragmentBackground;
    /**
     * Typed as the app's RegexEditText, so the subclass must cast this slot to that class. A plain
     * EditText there would fail the cast during construction.
     */
    @NonNull
    public final RegexEditText signupPhone;
    @NonNull
    public final TextView signupPrinciple;
    @NonNull
    public final TextView signupPrivacy;
    @NonNull
    public final CheckBox signupTermsCheckbox;
    @NonNull
    public final LinearLayout signupTermsLinearLayout;
    @NonNull
    public final EditText signupVerifyCode;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the subclass here
     * passes 0.
     */
    protected FragmentEnterSignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView getCodeSignupTextView, TextView guizePrivacy, ImageView iconSignupScan,
        LinearLayout loginTermsLinearLayout, Button signupButton, EditText signupCode,
        LinearLayout signupFragmentBackground, RegexEditText signupPhone, TextView signupPrinciple,
        TextView signupPrivacy, CheckBox signupTermsCheckbox, LinearLayout signupTermsLinearLayout,
        EditText signupVerifyCode) {
        // Each field is final, so this constructor is the only place it is assigned, and it is
        // assigned exactly once.
        super(_bindingComponent, _root, _localFieldCount);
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

    @NonNull
    public static FragmentEnterSignupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is forwarded unchanged. With true, the inflated view is added to root; with
        // false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEnterSignupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEnterSignupBinding>inflateInternal(inflater, R.layout.fragment_enter_signup, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentEnterSignupBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component on to the two-argument form below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEnterSignupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with a null parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return ViewDataBinding.<FragmentEnterSignupBinding>inflateInternal(inflater, R.layout.fragment_enter_signup, null, false, component);
    }

    public static FragmentEnterSignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEnterSignupBinding bind(@NonNull View view, @Nullable Object component) {
        // The library's result is cast to this type, so view must come from the
        // fragment_enter_signup layout.
        return (FragmentEnterSignupBinding)bind(component, view, R.layout.fragment_enter_signup);
    }
}
