/*
 * Builds the me_activity binding by walking the view tree once into a thirteen-slot array and then
 * casting those slots into the parent's fields. Slot 0 holds the root LinearLayout and slots 1 to
 * 12 hold the mapped views. No variables or observed fields exist, so the binding lifecycle is
 * bookkeeping only. The constructor ends in invalidateAll, which sets a single dirty bit and
 * requests a rebind, and executeBindings clears that bit. hasPendingBindings reports the bit in
 * between, and reads and writes of mDirtyFlags take the instance lock.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for a layout with no variables: it only hands out its views.
 */
public class MeActivityBindingImpl extends MeActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets its own slot from 1 to 12. Adding a view with an id takes a new entry here,
        // a larger array size in mapBindings and a matching cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backArrowImageView, 1);
        sViewsWithIds.put(R.id.firmwareRoot, 2);
        sViewsWithIds.put(R.id.update_root, 3);
        sViewsWithIds.put(R.id.viewCicre, 4);
        sViewsWithIds.put(R.id.versionText, 5);
        sViewsWithIds.put(R.id.ledSwitch, 6);
        sViewsWithIds.put(R.id.clear_cache, 7);
        sViewsWithIds.put(R.id.size, 8);
        sViewsWithIds.put(R.id.about, 9);
        sViewsWithIds.put(R.id.userDelete, 10);
        sViewsWithIds.put(R.id.out_login, 11);
        sViewsWithIds.put(R.id.load_view, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MeActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen is one root slot plus twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // about is the first argument yet is read from bindings[9], since R.id.about was put at 9;
        // viewCicre, the last argument, comes from bindings[4] and is cast only to View.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Switch) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root; setRootTag then attaches
        // this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding with one pending bit so a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 0, the only bit in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any variable id is reported as set while nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields this callback reports no change, so no rebind follows from it.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions reach the views; resetting the flags completes the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
