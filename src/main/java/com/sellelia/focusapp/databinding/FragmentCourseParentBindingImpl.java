/*
 * Maps the views of a ScrollView-rooted layout into the fields of FragmentCourseParentBinding. The
 * layout has no bound expressions. The public constructor has mapBindings fill a four-slot array
 * and the private constructor casts each slot into a base-class field. It then calls invalidateAll
 * to mark the binding dirty and request a rebind. One dirty-flag word, guarded by the instance
 * lock, is set by invalidateAll, read by hasPendingBindings and reset to zero by executeBindings.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class FragmentCourseParentBindingImpl extends FragmentCourseParentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the bindings array. Slot 0 is reserved for the root, so
     * recycler_list, load_view and load_text take slots 1, 2 and 3. That is why mapBindings is
     * sized 4.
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

    /**
     * Starts with every bit set so hasPendingBindings reports true even before invalidateAll in
     * the constructor narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCourseParentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCourseParentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
