/*
 * Concrete binding for model_detail_med1. A static table maps each view id to a slot in an array,
 * the constructor fills that array from the view tree and passes the slots to the superclass as
 * typed views, and a dirty-flag field records whether a rebind is pending. It handles no variables
 * or observed fields, so a binding pass only clears the flag.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class ModelDetailMed1BindingImpl extends ModelDetailMed1Binding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array. Slot 0 is kept for the root view, so
        // numbering starts at 1, and the array size passed below is 19: 18 ids plus the root.
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.noWearWarnConstraintLayout, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ModelDetailMed1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root, stores each view whose id appears in
        // sViewsWithIds at that view's slot, and puts the root in slot 0; the filled array goes to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ModelDetailMed1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable local fields. Each slot is cast and passed in the
        // superclass's parameter order; for example, R.id.detailCirclePowerProgressBar maps to 16,
        // so bindings[16] becomes the ProgressBar passed as the second view.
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
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 holds the root passed to mapBindings; the cast requires the layout's root to be a
        // ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root view's plain tag before the binding attaches itself to that view.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so that later lookups such as
        // DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written here and reset in executeBindings, each time under the instance
        // lock, so the two updates never interleave.
        synchronized(this) {
                // Bit 0x1 is the only flag this binding sets.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending; once executeBindings writes 0, this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables here; the method returns true for every variableId and stores
        // nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, change notifications never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view properties are set; the pass only resets the flags so that hasPendingBindings
        // turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
