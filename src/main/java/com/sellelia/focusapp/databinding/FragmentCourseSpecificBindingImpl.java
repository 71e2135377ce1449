/*
 * Maps the views of a ScrollView-rooted layout into the fields of FragmentCourseSpecificBinding;
 * there are no bound expressions to evaluate. The public constructor lets mapBindings fill a
 * four-slot array, with the root in slot 0. The private constructor casts the slots into the base
 * fields, clears the root's tag, stores itself with setRootTag and calls invalidateAll.
 * mDirtyFlags is shared under the instance lock: invalidateAll sets it, hasPendingBindings tests
 * it, and executeBindings zeroes it.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class FragmentCourseSpecificBindingImpl extends FragmentCourseSpecificBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * recycler_list, load_view and load_text go to slots 1, 2 and 3; slot 0 holds the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_list, 1);
        sViewsWithIds.put(R.id.load_view, 2);
        sViewsWithIds.put(R.id.load_text, 3);
    }

    @NonNull
    private final android.widget.ScrollView mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCourseSpecificBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCourseSpecificBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order (loadText, loadView,
        // recyclerList), so the indexes 3, 2, 1 must stay in step with sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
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
