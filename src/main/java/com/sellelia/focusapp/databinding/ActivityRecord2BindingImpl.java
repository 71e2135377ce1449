/*
 * Concrete binding for activity_record2. It maps the inflated tree once with mapBindings into a
 * twenty-six-slot array: the root ScrollView in slot 0 and each id-bearing view in the slot
 * sViewsWithIds assigns it. It then casts each slot to the type the parent's constructor expects.
 * No variables or observed fields are declared, so the rebind cycle only sets and clears one dirty
 * bit, and no view is changed by executeBindings.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class ActivityRecord2BindingImpl extends ActivityRecord2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 25. Each slot number must match the bindings index read in the
     * private constructor, and the size passed to mapBindings is 26 because slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.record_root, 1);
        sViewsWithIds.put(R.id.viewHeaderBg, 2);
        sViewsWithIds.put(R.id.backArrowImageView, 3);
        sViewsWithIds.put(R.id.titleTextView, 4);
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.linearLayout2, 6);
        sViewsWithIds.put(R.id.total_time, 7);
        sViewsWithIds.put(R.id.linearLayout3, 8);
        sViewsWithIds.put(R.id.record_count, 9);
        sViewsWithIds.put(R.id.textView9, 10);
        sViewsWithIds.put(R.id.materialCardView3, 11);
        sViewsWithIds.put(R.id.recordProgressConstraintLayout, 12);
        sViewsWithIds.put(R.id.attRecordProgressBar, 13);
        sViewsWithIds.put(R.id.attRecordTextView, 14);
        sViewsWithIds.put(R.id.relaxRecordProgressBar, 15);
        sViewsWithIds.put(R.id.linearLayout4, 16);
        sViewsWithIds.put(R.id.medRecordTextView, 17);
        sViewsWithIds.put(R.id.highestMedLiLayout, 18);
        sViewsWithIds.put(R.id.high_linemed, 19);
        sViewsWithIds.put(R.id.highestAttLiLayout, 20);
        sViewsWithIds.put(R.id.average, 21);
        sViewsWithIds.put(R.id.highestAmpLiLayout, 22);
        sViewsWithIds.put(R.id.high_amp, 23);
        sViewsWithIds.put(R.id.record_list, 24);
        sViewsWithIds.put(R.id.nodata_record_root, 25);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityRecord2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built inside the this(...) call so the private constructor receives it
        // complete.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityRecord2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are in the parent's alphabetical parameter order, so the slot indices jump
        // around. For example, attRecordProgressBar comes first and reads bindings[13] because
        // attRecordProgressBar maps to 13, while viewHeaderBg comes last and reads bindings[2]. A
        // cast that does not match the layout's view type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[2]
            );
        // Slot 0 is the outer ScrollView. It is held only in this private field; recordRoot, in
        // slot 1, sits inside it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be retrieved from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because nothing is bound; it replaces the all-ones
                // starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from invalidateAll until executeBindings next runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is ignored and the method returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent received a count of 0, so no field change is ever handled and false is
        // returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, clearing the flags is the entire rebind.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, so the binding counts as pending before the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
