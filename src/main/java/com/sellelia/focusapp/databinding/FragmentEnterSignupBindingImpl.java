/*
 * Connects the views of fragment_enter_signup to FragmentEnterSignupBinding's fields. The static
 * id table names twelve views by slot, and mapBindings collects them into 13 slots. The private
 * constructor then casts each slot to its field type. Nothing is bound from data, so the only
 * state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.focusapp.R;

public class FragmentEnterSignupBindingImpl extends FragmentEnterSignupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Worked case: signup_phone is slot 3, which the constructor casts to RegexEditText and
        // passes eighth, into signupPhone.
        sViewsWithIds.put(R.id.signup_code, 1);
        sViewsWithIds.put(R.id.icon_signup_scan, 2);
        sViewsWithIds.put(R.id.signup_phone, 3);
        sViewsWithIds.put(R.id.signup_verify_code, 4);
        sViewsWithIds.put(R.id.getCodeSignupTextView, 5);
        sViewsWithIds.put(R.id.signup_button, 6);
        sViewsWithIds.put(R.id.login_terms_linearLayout, 7);
        sViewsWithIds.put(R.id.signup_terms_linearLayout, 8);
        sViewsWithIds.put(R.id.signup_terms_checkbox, 9);
        sViewsWithIds.put(R.id.signup_principle, 10);
        sViewsWithIds.put(R.id.signup_privacy, 11);
        sViewsWithIds.put(R.id.guize_privacy, 12);
    }

    public FragmentEnterSignupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is computed inside the this() call because delegation must be the first
        // statement.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEnterSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.sellelia.focusapp.view.RegexEditText) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[4]
            );
        // Slot 0 is the root LinearLayout, exposed as signupFragmentBackground. Its tag is cleared
        // after mapping, and the root is then linked to this binding.
        this.signupFragmentBackground.setTag(null);
        setRootTag(root);
        // This runs after the all-ones field initializer, leaving the flag at 1 with a rebind
        // queued.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, yet the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no field change ever triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
