/*
 * Completes TrainCourseDetailBinding by collecting the views of an inflated tree into an array and
 * casting each slot into the matching constructor parameter. The static sViewsWithIds table gives
 * each view id its index in that array, with index 0 reserved for the root. The public constructor
 * hands this table to mapBindings, and the private constructor distributes the results. The
 * dirty-flag cycle of invalidateAll, executeBindings and hasPendingBindings is present, but the
 * layout declares no variables or expressions, so a rebind only clears the flag.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class TrainCourseDetailBindingImpl extends TrainCourseDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes start at 1 because slot 0 holds the root view; twenty ids plus the root give the
        // array size of 21 used in the public constructor.
        sViewsWithIds.put(R.id.video_Linearlayout, 1);
        sViewsWithIds.put(R.id.play_container, 2);
        sViewsWithIds.put(R.id.play_view, 3);
        sViewsWithIds.put(R.id.back_traindetail, 4);
        sViewsWithIds.put(R.id.load_thum, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.count, 7);
        sViewsWithIds.put(R.id.xiaojie, 8);
        sViewsWithIds.put(R.id.videotitle_view, 9);
        sViewsWithIds.put(R.id.trainlist_view, 10);
        sViewsWithIds.put(R.id.to_pinjia, 11);
        sViewsWithIds.put(R.id.play_time, 12);
        sViewsWithIds.put(R.id.att_averagevalue, 13);
        sViewsWithIds.put(R.id.average_value, 14);
        sViewsWithIds.put(R.id.pinjia_bg, 15);
        sViewsWithIds.put(R.id.to_pin, 16);
        sViewsWithIds.put(R.id.pinjia_status, 17);
        sViewsWithIds.put(R.id.pinjia_lock, 18);
        sViewsWithIds.put(R.id.load_view, 19);
        sViewsWithIds.put(R.id.load_text, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public TrainCourseDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private TrainCourseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget type in the layout. For example, att_averagevalue is
        // mapped to 13, so bindings[13] is cast to TextView and becomes attAveragevalue, the first
        // view parameter; a mismatch would throw ClassCastException when the layout is bound.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (xyz.doikki.videocontroller.component.PrepareView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Slot 0 is the root FrameLayout, which has no entry in sViewsWithIds and so no public
        // field. Its tag is cleared because it was only needed to identify the root during
        // mapping.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all 64 bits set; the constructor's call narrows it to the
                // single bit 0x1, the only flag used, and any nonzero value means a rebind is
                // pending.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
