/*
 * Concrete binding for activity_multi_choose. It maps the inflated tree once into a seven-slot
 * array and passes the typed views to the parent. The root FrameLayout is kept privately, and the
 * binding is stored on the root. With no variables or observed fields, invalidateAll and
 * executeBindings only set and clear one dirty bit, so no view is ever written by the binding.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class ActivityMultiChooseBindingImpl extends ActivityMultiChooseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root FrameLayout, and ids take slots 1 to 6, so mapBindings gets a size of 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_multi_choose, 1);
        sViewsWithIds.put(R.id.backArrowImageView, 2);
        sViewsWithIds.put(R.id.record_list, 3);
        sViewsWithIds.put(R.id.no_data, 4);
        sViewsWithIds.put(R.id.load_view, 5);
        sViewsWithIds.put(R.id.load_text, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMultiChooseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMultiChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the slots in sViewsWithIds. For example, noData is bindings[4] because
        // no_data maps to 4, and it must be cast to FrameLayout to fit the parent's field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag after mapBindings has read it. The next line stores the
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is a single bit because nothing is bound; it replaces the all-ones
                // starting value.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted, the value is ignored, and the method
        // returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, matching the 0 passed to the parent, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, so hasPendingBindings reports true before the first rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
