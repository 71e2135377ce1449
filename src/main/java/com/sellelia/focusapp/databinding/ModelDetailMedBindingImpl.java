/*
 * Connects the views of the model_detail_med layout to the fields of ModelDetailMedBinding for a
 * layout that has no binding variables or expressions. mapBindings walks the root view and places
 * each view whose id appears in the static table into its slot of a 31-entry array, with the
 * FrameLayout root in slot 0. The private constructor hands these slots to the parent in its
 * parameter order. The dirty flag then drives a single bind pass that writes nothing, so the views
 * only ever show what callers set on them.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.focusapp.R;

public class ModelDetailMedBindingImpl extends ModelDetailMedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here differ from those in the Med4 table for the same ids. For example,
        // back_root is slot 25 here, so each implementation's constructor must read its own
        // numbering.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragme, 1);
        sViewsWithIds.put(R.id.materialCardView4, 2);
        sViewsWithIds.put(R.id.musicBgImageView, 3);
        sViewsWithIds.put(R.id.music_currentTime, 4);
        sViewsWithIds.put(R.id.music_progress, 5);
        sViewsWithIds.put(R.id.max_progress, 6);
        sViewsWithIds.put(R.id.stopTimeTextView, 7);
        sViewsWithIds.put(R.id.relaxCircularProgressBar, 8);
        sViewsWithIds.put(R.id.detailMedTextView, 9);
        sViewsWithIds.put(R.id.fangsong_text, 10);
        sViewsWithIds.put(R.id.nevousProgressBar, 11);
        sViewsWithIds.put(R.id.anxietyValue, 12);
        sViewsWithIds.put(R.id.anxietyText, 13);
        sViewsWithIds.put(R.id.framg_chart, 14);
        sViewsWithIds.put(R.id.mxMedLineChart, 15);
        sViewsWithIds.put(R.id.line_1, 16);
        sViewsWithIds.put(R.id.detailWearStatusImageView, 17);
        sViewsWithIds.put(R.id.detailWearStatusTextView, 18);
        sViewsWithIds.put(R.id.detailCirclePowerProgressBar, 19);
        sViewsWithIds.put(R.id.detailCirclePowerTextView, 20);
        sViewsWithIds.put(R.id.toyPowerLinearLayout, 21);
        sViewsWithIds.put(R.id.toyImageView, 22);
        sViewsWithIds.put(R.id.detailToyPowerProgressBar, 23);
        sViewsWithIds.put(R.id.detailToyPowerTextView, 24);
        sViewsWithIds.put(R.id.back_root, 25);
        sViewsWithIds.put(R.id.backArrowImageView, 26);
        sViewsWithIds.put(R.id.titleTextView, 27);
        sViewsWithIds.put(R.id.reconnect_root, 28);
        sViewsWithIds.put(R.id.failIconImageView, 29);
        sViewsWithIds.put(R.id.reconnect_text, 30);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * -1 sets all bits, so a pending rebind is reported from the moment the field is initialised.
     * invalidateAll narrows it to 1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public ModelDetailMedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots cover the 30 mapped ids plus the root at index 0. The count must grow with the
        // table, or the highest slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ModelDetailMedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are ordered to match the parent's alphabetical parameters. For example, the third
        // argument, backArrowImageView, reads bindings[26] because that is where
        // R.id.backArrowImageView was put. Passing 0 local fields means nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (com.github.mikephil.charting.charts.LineChart) bindings[15]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings read from the FrameLayout root, then setRootTag stores
        // this binding on the root so the binding can be found again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules executeBindings, which here only clears the flag.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so the
        // result reflects their last write.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
