/*
 * Builds the more_other_fragment binding by scanning the view tree into a two-slot array. Slot 0
 * is the LinearLayout root and slot 1 is the recycler handed to the parent. The layout has no
 * variables, so the dirty flag only marks whether the first binding pass is still due.
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class MoreOtherFragmentBindingImpl extends MoreOtherFragmentBinding  {

    /**
     * Null, because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The recycler gets slot 1 because slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.med_other_Recycler, 1);
    }
    @NonNull
    private final android.widget.LinearLayout linearRoot;

    public MoreOtherFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is one id slot plus the root. Adding an id requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MoreOtherFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 because nothing is observed. bindings[1] must remain a RecyclerView, or the
        // cast throws.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.linearRoot = (android.widget.LinearLayout) bindings[0];
        // setRootTag next stores this binding on the root view so it can be retrieved later.
        this.linearRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that one pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only flag, since there are no variables.
                mDirtyFlags = 0b1L;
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
        boolean variableSet = true;
            // Nothing is stored. The method returns true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view depends on an expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
