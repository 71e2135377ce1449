/*
 * Binds the views of a signup layout to the typed fields of its parent binding class. A static
 * table gives each view id a slot, mapBindings fills a 13-slot array from the inflated tree, and
 * the private constructor casts each slot and passes it up. No variables or observable fields are
 * bound. The dirty flag therefore only records whether one empty rebind is pending between
 * invalidateAll and executeBindings.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.focusapp.R;

public class FragmentEnterSignup1BindingImpl extends FragmentEnterSignup1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is kept for the layout root, so the ids start at 1. Twelve ids plus the root give
        // the 13 passed to mapBindings below.
        sViewsWithIds.put(R.id.signup_code, 1);
        sViewsWithIds.put(R.id.signup_phone, 2);
        sViewsWithIds.put(R.id.signup_verify_code, 3);
        sViewsWithIds.put(R.id.signup_button, 4);
        sViewsWithIds.put(R.id.login_terms_linearLayout, 5);
        sViewsWithIds.put(R.id.signup_terms_linearLayout, 6);
        sViewsWithIds.put(R.id.signup_terms_checkbox, 7);
        sViewsWithIds.put(R.id.signup_principle, 8);
        sViewsWithIds.put(R.id.signup_privacy, 9);
        sViewsWithIds.put(R.id.guize_privacy, 10);
        sViewsWithIds.put(R.id.icon_signup_scan, 11);
        sViewsWithIds.put(R.id.getCodeSignupTextView, 12);
    }

    public FragmentEnterSignup1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEnterSignup1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. Slot 12
        // (getCodeSignupTextView) goes first, and the root at slot 0 is cast to ConstraintLayout.
        // Each cast must match the view class in the inflated layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[3]
            );
        // The root's tag is cleared once mapBindings has read it, and setRootTag then ties the
        // root view to this binding.
        this.signupFragmentBackground.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags is all ones at this point.
        // invalidateAll narrows it to 1 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind. hasPendingBindings then returns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
