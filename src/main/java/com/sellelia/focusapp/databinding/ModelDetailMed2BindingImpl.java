/*
 * Concrete binding for model_detail_med2. A static id-to-slot table drives mapBindings, which
 * collects the views of the inflated tree into an array. The constructor casts each slot and
 * passes it to the superclass, then attaches itself to the root view and schedules a first pass.
 * No variables or observed fields are handled, so the binding pass only clears a dirty flag.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class ModelDetailMed2BindingImpl extends ModelDetailMed2Binding {

    /**
     * No included layouts are mapped, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root view, so mapBindings is told 25 slots for
        // 24 ids. The slot order differs from ModelDetailMed1BindingImpl; for example,
        // musicBgImageView has slot 1 here and slot 4 there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.musicBgImageView, 1);
        sViewsWithIds.put(R.id.root_line, 2);
        sViewsWithIds.put(R.id.root, 3);
        sViewsWithIds.put(R.id.backArrowImageView, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
        sViewsWithIds.put(R.id.musicBoxConstraintLayout, 6);
        sViewsWithIds.put(R.id.music_currentTime, 7);
        sViewsWithIds.put(R.id.music_progress, 8);
        sViewsWithIds.put(R.id.max_progress, 9);
        sViewsWithIds.put(R.id.stopTimeTextView, 10);
        sViewsWithIds.put(R.id.relaxCircularProgressBar, 11);
        sViewsWithIds.put(R.id.detailMedTextView, 12);
        sViewsWithIds.put(R.id.fangsong_text, 13);
        sViewsWithIds.put(R.id.framg_chart, 14);
        sViewsWithIds.put(R.id.mxMedLineChart, 15);
        sViewsWithIds.put(R.id.detailWearStatusImageView, 16);
        sViewsWithIds.put(R.id.detailWearStatusTextView, 17);
        sViewsWithIds.put(R.id.detailCirclePowerProgressBar, 18);
        sViewsWithIds.put(R.id.detailCirclePowerTextView, 19);
        sViewsWithIds.put(R.id.toyPowerLinearLayout, 20);
        sViewsWithIds.put(R.id.toyImageView, 21);
        sViewsWithIds.put(R.id.detailToyPowerProgressBar, 22);
        sViewsWithIds.put(R.id.detailToyPowerTextView, 23);
        sViewsWithIds.put(R.id.noWearWarnConstraintLayout, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ModelDetailMed2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array from the tree under root using sViewsWithIds, with the root
        // itself in slot 0, and the array is passed on to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ModelDetailMed2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields. Slots are passed in the superclass's parameter
        // order; for example, R.id.root maps to 3, so bindings[3] is cast to FrameLayout and
        // becomes the root field. That field is distinct from the root View parameter of this
        // constructor.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (com.github.mikephil.charting.charts.LineChart) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[11]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[20]
            );
        // Slot 0 is the hierarchy root; the cast requires the layout's root to be a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root view's plain tag before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding and later bind
        // calls can find it.
        setRootTag(root);
        // Schedules the first pass and leaves hasPendingBindings true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is changed only under the instance lock, matching the reset in executeBindings.
        synchronized(this) {
                // 0x1 is the single dirty bit in use; the full-bit initial value of the field is
                // replaced here during construction.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist; true is returned for any variableId and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; resetting the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
