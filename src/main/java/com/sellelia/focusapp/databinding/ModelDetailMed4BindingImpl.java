/*
 * Connects the views of a scrollable detail layout to the fields of ModelDetailMed4Binding and
 * runs the data binding cycle for a layout that declares no variables. The static id table tells
 * mapBindings which slot of a 32-entry array each view found in the tree goes into. The private
 * constructor then casts those slots into the parent constructor in that constructor's parameter
 * order, and it keeps slot 0, the NestedScrollView root, for itself. A single dirty flag is set by
 * invalidateAll and cleared by executeBindings. executeBindings writes nothing to the views, so
 * the holder of the binding sets all view content.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.focusapp.R;

public class ModelDetailMed4BindingImpl extends ModelDetailMed4Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is reserved for the
        // root, so these slots run from 1 through 31.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragme, 1);
        sViewsWithIds.put(R.id.materialCardView4, 2);
        sViewsWithIds.put(R.id.musicBgImageView, 3);
        sViewsWithIds.put(R.id.back_root, 4);
        sViewsWithIds.put(R.id.backArrowImageView, 5);
        sViewsWithIds.put(R.id.titleTextView, 6);
        sViewsWithIds.put(R.id.music_currentTime, 7);
        sViewsWithIds.put(R.id.music_progress, 8);
        sViewsWithIds.put(R.id.max_progress, 9);
        sViewsWithIds.put(R.id.stopTimeTextView, 10);
        sViewsWithIds.put(R.id.relaxCircularProgressBar, 11);
        sViewsWithIds.put(R.id.detailMedTextView, 12);
        sViewsWithIds.put(R.id.fangsong_text, 13);
        sViewsWithIds.put(R.id.nevousProgressBar, 14);
        sViewsWithIds.put(R.id.anxietyValue, 15);
        sViewsWithIds.put(R.id.anxietyText, 16);
        sViewsWithIds.put(R.id.framg_chart, 17);
        sViewsWithIds.put(R.id.mxMedLineChart, 18);
        sViewsWithIds.put(R.id.line_1, 19);
        sViewsWithIds.put(R.id.detailWearStatusImageView, 20);
        sViewsWithIds.put(R.id.line_2, 21);
        sViewsWithIds.put(R.id.detailWearStatusTextView, 22);
        sViewsWithIds.put(R.id.detailCirclePowerProgressBar, 23);
        sViewsWithIds.put(R.id.detailCirclePowerTextView, 24);
        sViewsWithIds.put(R.id.toyPowerLinearLayout, 25);
        sViewsWithIds.put(R.id.toyImageView, 26);
        sViewsWithIds.put(R.id.detailToyPowerProgressBar, 27);
        sViewsWithIds.put(R.id.detailToyPowerTextView, 28);
        sViewsWithIds.put(R.id.reconnect_root, 29);
        sViewsWithIds.put(R.id.failIconImageView, 30);
        sViewsWithIds.put(R.id.reconnect_text, 31);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * reaches invalidateAll. After that the flag holds only 1 (rebind pending) or 0 (bound).
     */
    private long mDirtyFlags = -1L;

    public ModelDetailMed4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 32: the 31 ids in sViewsWithIds plus slot 0 for the root. Mapping
        // another view means raising this count as well, or the new slot index falls outside the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ModelDetailMed4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so each cast
        // picks its slot by id. For example, the first argument reads bindings[16] because
        // R.id.anxietyText was put at 16. The 0 is the number of observable local fields, which is
        // why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (com.github.mikephil.charting.charts.LineChart) bindings[18]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[26]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[25]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag that mapBindings read from the root view, then setRootTag stores this
        // binding on the root so later lookups for that view return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // creation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with hasPendingBindings and executeBindings, which
        // read and clear the same flag under the same monitor.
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
