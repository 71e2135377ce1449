/*
 * Maps a ten-view layout with a ConstraintLayout root into the fields of
 * FragmentEnterLogin1Binding; it has no bound expressions. The public constructor runs mapBindings
 * over ten slots. The private one casts each slot into the base fields in parameter order, clears
 * the root's tag, attaches itself with setRootTag and calls invalidateAll. mDirtyFlags, guarded by
 * the instance lock, is set by invalidateAll, tested by hasPendingBindings and reset by
 * executeBindings, which has nothing else to do.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class FragmentEnterLogin1BindingImpl extends FragmentEnterLogin1Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids take slots 1 to 9 and the root takes slot 0, which gives the count of 10 passed to
     * mapBindings. Adding an id means raising that count and adding a cast.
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

    public FragmentEnterLogin1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEnterLogin1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself (bindings[0]) becomes loginFragmentBackground, so no separate root field
        // is kept.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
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
