/*
 * Builds the more_med_activity1 binding by scanning the view tree once. Seven id'd views land in
 * slots 1 to 7 and the RelativeLayout root in slot 0, and the constructor casts them into the
 * parent's fields. Since the layout has no variables, the dirty flag only marks whether the first
 * binding pass has run. invalidateAll raises it, executeBindings lowers it, and hasPendingBindings
 * reads it.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class MoreMedActivity1BindingImpl extends MoreMedActivity1Binding  {

    /**
     * Stays null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers become indexes into the array from mapBindings. Slot 0 belongs to the root,
        // which is why the numbering begins at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_med, 1);
        sViewsWithIds.put(R.id.back_root, 2);
        sViewsWithIds.put(R.id.backArrowImageView, 3);
        sViewsWithIds.put(R.id.title_root, 4);
        sViewsWithIds.put(R.id.search, 5);
        sViewsWithIds.put(R.id.slid_tab, 6);
        sViewsWithIds.put(R.id.vp, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout relativeRoot;

    public MoreMedActivity1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers the seven id slots plus the root slot. A new id needs both an entry above and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MoreMedActivity1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not the slot order. For example,
        // backArrowImageView is read from bindings[3], while bgMed is read from bindings[1]. A
        // cast fails with ClassCastException if the view at that slot changes type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.sellelia.focusapp.view.JazzyViewPager) bindings[7]
            );
        this.relativeRoot = (android.widget.RelativeLayout) bindings[0];
        // setRootTag afterwards keeps this binding on the root, so it can be fetched from that
        // view again.
        this.relativeRoot.setTag(null);
        setRootTag(root);
        // Starts dirty so that a binding pass is scheduled right away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, because there are no variables to track.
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
            // Keeps nothing, because the layout has no variables. It answers true whatever id is
            // passed.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole binding pass, since no view is driven by an expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
