/*
 * Maps a ten-view layout with a LinearLayout root into FragmentEnterLoginBinding's fields; it has
 * no bound expressions. mapBindings fills ten slots, and the private constructor casts them into
 * the base fields, clears the root's tag, registers itself with setRootTag and calls
 * invalidateAll. The dirty-flag word is shared under the instance lock by invalidateAll,
 * hasPendingBindings and executeBindings. The last only clears it.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class FragmentEnterLoginBindingImpl extends FragmentEnterLoginBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 9 belong to these ids and slot 0 to the root, hence the size 10 given to
     * mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_phone, 1);
        sViewsWithIds.put(R.id.login_code, 2);
        sViewsWithIds.put(R.id.getCodeLoginTextView, 3);
        sViewsWithIds.put(R.id.login_button, 4);
        sViewsWithIds.put(R.id.login_terms_linearLayout, 5);
        sViewsWithIds.put(R.id.login_terms_checkbox, 6);
        sViewsWithIds.put(R.id.login_principle, 7);
        sViewsWithIds.put(R.id.login_privacy, 8);
        sViewsWithIds.put(R.id.guize_privacy, 9);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentEnterLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEnterLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to RegexEditText, so it throws ClassCastException if login_phone is
        // declared as another class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.sellelia.focusapp.view.RegexEditText) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clears the tag mapBindings used to recognise the root before setRootTag stores this
        // binding on it.
        this.loginFragmentBackground.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound expressions; only the dirty state is cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
