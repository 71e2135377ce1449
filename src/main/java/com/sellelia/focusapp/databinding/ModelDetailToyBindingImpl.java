/*
 * Connects the views of the model_detail_toy layout to the fields of ModelDetailToyBinding for a
 * layout with no binding variables. mapBindings fills an 18-entry array: the ScrollView root in
 * slot 0 and one slot per id in the static table. The private constructor reorders those slots
 * into the parent's parameter order. A dirty flag set by invalidateAll is cleared by
 * executeBindings without touching any view.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.focusapp.R;

public class ModelDetailToyBindingImpl extends ModelDetailToyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 17 follow the order the ids are put here, and the constructor's bindings
        // indices depend on this numbering.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backArrowImageView, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.musicBoxConstraintLayout, 3);
        sViewsWithIds.put(R.id.musicBgImageView, 4);
        sViewsWithIds.put(R.id.music_currentTime, 5);
        sViewsWithIds.put(R.id.music_progress, 6);
        sViewsWithIds.put(R.id.max_progress, 7);
        sViewsWithIds.put(R.id.stopTimeTextView, 8);
        sViewsWithIds.put(R.id.relaxCircularProgressBar, 9);
        sViewsWithIds.put(R.id.detailMedTextView, 10);
        sViewsWithIds.put(R.id.fangsong_text, 11);
        sViewsWithIds.put(R.id.framg_chart, 12);
        sViewsWithIds.put(R.id.mxMedLineChart, 13);
        sViewsWithIds.put(R.id.detailWearStatusImageView, 14);
        sViewsWithIds.put(R.id.detailWearStatusTextView, 15);
        sViewsWithIds.put(R.id.detailCirclePowerProgressBar, 16);
        sViewsWithIds.put(R.id.detailCirclePowerTextView, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * All bits set, so a rebind counts as pending before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ModelDetailToyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the 17 mapped ids plus the root slot; it must grow if the table does.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ModelDetailToyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is alphabetical to match the parent. For example, detailCirclePowerProgressBar
        // is second and reads bindings[16], its slot in the table. The 0 means no fields are
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (com.github.mikephil.charting.charts.LineChart) bindings[13]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag mapBindings read from the ScrollView root, then stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the single bind pass, which only clears the flag.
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
            // Checked under the lock that guards every write of the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is ignored and true returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole bind pass; the views stay as callers set them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
