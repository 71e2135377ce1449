/*
 * Turns an inflated layout rooted at a NestedScrollView into a typed set of view references. The
 * static table gives each of 23 view ids a fixed slot. The public constructor has the library walk
 * the view tree once and fill an array by those slots, and the private constructor casts each slot
 * and passes it up to the parent class that holds the fields. No variables or observed fields
 * exist, so the dirty flag only records whether the first binding pass is still due.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class OfflineDetailConcentrationBindingImpl extends OfflineDetailConcentrationBinding  {

    /**
     * Null because no included layout carries its own binding, so mapBindings has no nested
     * bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to the slot that the tree walk stores that view in; slot 0 is
        // left for the root, so numbering starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.offline_layout, 1);
        sViewsWithIds.put(R.id.prepare_root, 2);
        sViewsWithIds.put(R.id.prepare_play, 3);
        sViewsWithIds.put(R.id.back_offline, 4);
        sViewsWithIds.put(R.id.start_time, 5);
        sViewsWithIds.put(R.id.wear_view, 6);
        sViewsWithIds.put(R.id.ring_powerimage, 7);
        sViewsWithIds.put(R.id.ring_power, 8);
        sViewsWithIds.put(R.id.baifen, 9);
        sViewsWithIds.put(R.id.attCircularProgressBar, 10);
        sViewsWithIds.put(R.id.detailAttTextView, 11);
        sViewsWithIds.put(R.id.attMsg, 12);
        sViewsWithIds.put(R.id.relaxCircularProgressBar, 13);
        sViewsWithIds.put(R.id.detailMedTextView, 14);
        sViewsWithIds.put(R.id.medMsg, 15);
        sViewsWithIds.put(R.id.brainStatusLineChart, 16);
        sViewsWithIds.put(R.id.stop_offline, 17);
        sViewsWithIds.put(R.id.reconnect_root, 18);
        sViewsWithIds.put(R.id.failIconImageView, 19);
        sViewsWithIds.put(R.id.reconnect_text, 20);
        sViewsWithIds.put(R.id.load_view, 21);
        sViewsWithIds.put(R.id.load_text, 22);
        sViewsWithIds.put(R.id.duration, 23);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public OfflineDetailConcentrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 24 slots, 0 for the root plus 1 to 23 for the ids above. The count must be one
        // more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private OfflineDetailConcentrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // always answers false. The argument order must match the parent constructor's parameters,
        // because two slots of the same view type could be swapped without any compile error.
        super(bindingComponent, root, 0
            , (com.sellelia.focusapp.view.CircularProgressView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (com.github.mikephil.charting.charts.LineChart) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (xyz.doikki.videocontroller.component.PrepareView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (com.sellelia.focusapp.view.CircularProgressView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[6]
            );
        // Slot 0 is the root view, kept here rather than exposed by the parent class.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag the tree walk used to identify the root, which is no longer needed once
        // the views are mapped.
        this.mboundView0.setTag(null);
        // Associates this binding with the root so a later lookup from that view returns this same
        // instance.
        setRootTag(root);
        // Comes last so every field is assigned before the first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and means a full rebind; replacing the all-ones
                // starting value with it keeps hasPendingBindings true until the next pass.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a pass only resets the flags, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end
    */
}
