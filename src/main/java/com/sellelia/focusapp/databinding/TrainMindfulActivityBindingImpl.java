/*
 * Fills the base class's twenty view fields from one pass over the train_mindful_activity tree.
 * Nineteen ids get slots 1 to 19, and the root goes in slot 0. The private constructor casts each
 * slot in base parameter order. Nothing is bound into the views, so the binding cycle only sets,
 * reports and clears a single dirty flag.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class TrainMindfulActivityBindingImpl extends TrainMindfulActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 is the root; nineteen ids plus the root give the 20
        // passed to mapBindings below.
        sViewsWithIds.put(R.id.bgImageView, 1);
        sViewsWithIds.put(R.id.line_root, 2);
        sViewsWithIds.put(R.id.back_root, 3);
        sViewsWithIds.put(R.id.backArrowImageView, 4);
        sViewsWithIds.put(R.id.record, 5);
        sViewsWithIds.put(R.id.mes_root, 6);
        sViewsWithIds.put(R.id.card_View, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.mind_title, 9);
        sViewsWithIds.put(R.id.ratio_text, 10);
        sViewsWithIds.put(R.id.annex, 11);
        sViewsWithIds.put(R.id.annex_text, 12);
        sViewsWithIds.put(R.id.line1, 13);
        sViewsWithIds.put(R.id.text_title, 14);
        sViewsWithIds.put(R.id.sporthead_list, 15);
        sViewsWithIds.put(R.id.tabLayout, 16);
        sViewsWithIds.put(R.id.viewPager2, 17);
        sViewsWithIds.put(R.id.load_view, 18);
        sViewsWithIds.put(R.id.load_text, 19);
    }

    public TrainMindfulActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TrainMindfulActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to headRoot, so no separate root field is kept. Arguments follow parameter
        // order: annex is slot 11, and viewPager2, slot 17, is last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            );
        // Clears headRoot's lookup tag before setRootTag attaches this binding to root;
        // invalidateAll then requests the first pass.
        this.headRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind outside it to schedule
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true between invalidateAll and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag; no view is changed by a pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
