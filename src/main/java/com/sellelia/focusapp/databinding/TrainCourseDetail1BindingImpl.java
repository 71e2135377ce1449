/*
 * Concrete binding for R.layout.train_course_detail1. The public constructor asks mapBindings for
 * a sixteen-slot array, with the root at slot 0 and fifteen id'd views after it. The private
 * constructor casts each slot to its view type, including the library's PrepareView, and passes
 * them in the parent's field order. Without variables, the only state is mDirtyFlags:
 * invalidateAll sets it to 1, hasPendingBindings reads it and executeBindings clears it, each
 * within a lock on this.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for a layout with no variables: it only hands out its views.
 */
public class TrainCourseDetail1BindingImpl extends TrainCourseDetail1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a slot from 1 to 15; slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_traindetail, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.play_container, 3);
        sViewsWithIds.put(R.id.play_view, 4);
        sViewsWithIds.put(R.id.playTime, 5);
        sViewsWithIds.put(R.id.count, 6);
        sViewsWithIds.put(R.id.average_value, 7);
        sViewsWithIds.put(R.id.att_averagevalue, 8);
        sViewsWithIds.put(R.id.pinjia_bg, 9);
        sViewsWithIds.put(R.id.pinjia_lock, 10);
        sViewsWithIds.put(R.id.pinjia_status, 11);
        sViewsWithIds.put(R.id.to_pin, 12);
        sViewsWithIds.put(R.id.videotitle_view, 13);
        sViewsWithIds.put(R.id.trainlist_view, 14);
        sViewsWithIds.put(R.id.load_view, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TrainCourseDetail1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the fifteen ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TrainCourseDetail1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's fields, not the slots. For example, attAveragevalue
        // takes slot 8 and averageValue slot 7, while backTraindetail takes slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (xyz.doikki.videocontroller.component.PrepareView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            );
        // Slot 0 is the root itself, and this cast requires the layout's top view to be a
        // LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flag; no view values are set from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
