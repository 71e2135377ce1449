/*
 * Builds the concrete binding for activity_record1. A static table gives each view that has an id
 * a slot number; the constructor has the base class walk the view tree into an array by that
 * table, then casts each slot and passes it to the abstract parent. executeBindings updates no
 * view, so the rebind cycle only tracks a dirty flag: invalidateAll sets it and schedules a
 * rebind, and executeBindings clears it. hasPendingBindings reports whether that flag is still
 * set.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class ActivityRecord1BindingImpl extends ActivityRecord1Binding  {

    /**
     * Null, so mapBindings gets no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots run from 1 to 27; slot 0
        // holds the root ScrollView, which has no entry here.
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.tabLayout, 24);
        sViewsWithIds.put(R.id.viewPager2, 25);
        sViewsWithIds.put(R.id.nodata_record_root, 26);
        sViewsWithIds.put(R.id.backArrowImageView1, 27);
    }
    // views
    @NonNull
    private final ScrollView scrollView;

    public ActivityRecord1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array size: slot 0 plus the 27 ids in the table. Adding an id with a higher
        // slot requires raising this count, or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityRecord1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, matching onFieldChange, which never reacts. Each argument is the
        // slot the table gave that view: attRecordProgressBar is cast from bindings[13] because
        // R.id.attRecordProgressBar maps to 13. A wrong index either fails the cast or binds
        // another view of the same type.
        super(bindingComponent, root, 0
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[27]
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
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[24]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[25]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root so later lookups
        // from that view reach it.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind at once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the instance lock, and requestRebind is called after the lock
        // is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads true from invalidateAll until executeBindings clears the flag. The all-ones
        // starting value also reads as pending, but the constructor's invalidateAll replaces it
        // with 1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (the local field count is 0), so no change ever asks
        // for a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        // Only resets the flag to 0; no view is touched, so a rebind leaves the screen unchanged.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
