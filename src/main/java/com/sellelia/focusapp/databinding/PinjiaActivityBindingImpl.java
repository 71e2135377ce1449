/*
 * Connects the views of an inflated layout to the view fields of PinjiaActivityBinding and runs a
 * binding cycle that sets no view properties. A static table gives each view id a slot number. The
 * constructor has mapBindings fill a 45-slot array from the view tree, passes 44 of those slots to
 * the superclass, and keeps slot 0 as the root LinearLayout. A single long, mDirtyFlags, records
 * pending work. invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.focusapp.R;

public class PinjiaActivityBindingImpl extends PinjiaActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null table tells mapBindings that no included layouts need child bindings.
        sIncludes = null;
        // Keys are R.id values and values are slot indexes 1 to 44 in the array mapBindings
        // returns. Slot 0 is kept for the root view. Each slot must be unique. A new entry needs
        // the next free index, and the 45 passed to mapBindings must then grow with it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_root, 1);
        sViewsWithIds.put(R.id.video_group, 2);
        sViewsWithIds.put(R.id.videoplayer, 3);
        sViewsWithIds.put(R.id.back_pinjia, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.root, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.xing_root, 8);
        sViewsWithIds.put(R.id.xing1, 9);
        sViewsWithIds.put(R.id.xing2, 10);
        sViewsWithIds.put(R.id.time, 11);
        sViewsWithIds.put(R.id.name, 12);
        sViewsWithIds.put(R.id.materialCardView, 13);
        sViewsWithIds.put(R.id.user_image, 14);
        sViewsWithIds.put(R.id.baby_name, 15);
        sViewsWithIds.put(R.id.level_text, 16);
        sViewsWithIds.put(R.id.level_image, 17);
        sViewsWithIds.put(R.id.level_progress, 18);
        sViewsWithIds.put(R.id.level_value, 19);
        sViewsWithIds.put(R.id.cpv, 20);
        sViewsWithIds.put(R.id.cpv_value, 21);
        sViewsWithIds.put(R.id.att_averagetext, 22);
        sViewsWithIds.put(R.id.att_detail, 23);
        sViewsWithIds.put(R.id.chaoguo_recyclerview, 24);
        sViewsWithIds.put(R.id.load_view, 25);
        sViewsWithIds.put(R.id.load_text, 26);
        sViewsWithIds.put(R.id.game_Recycler, 27);
        sViewsWithIds.put(R.id.nandu_text, 28);
        sViewsWithIds.put(R.id.nandu_Recycler, 29);
        sViewsWithIds.put(R.id.radio_text, 30);
        sViewsWithIds.put(R.id.radio_group, 31);
        sViewsWithIds.put(R.id.radio1, 32);
        sViewsWithIds.put(R.id.radio1_text, 33);
        sViewsWithIds.put(R.id.radio2, 34);
        sViewsWithIds.put(R.id.radio2_text, 35);
        sViewsWithIds.put(R.id.radio3, 36);
        sViewsWithIds.put(R.id.radio3_text, 37);
        sViewsWithIds.put(R.id.radio4, 38);
        sViewsWithIds.put(R.id.radio4_text, 39);
        sViewsWithIds.put(R.id.radio5, 40);
        sViewsWithIds.put(R.id.radio5_text, 41);
        sViewsWithIds.put(R.id.edit_content, 42);
        sViewsWithIds.put(R.id.content_count, 43);
        sViewsWithIds.put(R.id.pingjia_button, 44);
    }
    /**
     * Holds slot 0, the root of the tree. The cast in the constructor throws ClassCastException if
     * the layout's root is not a LinearLayout.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * The mapBindings call sits inside the this(...) argument because Java allows no statement
     * before a delegated constructor call. The length is 45 because the highest slot is 44 and
     * slot 0 is the root.
     */
    public PinjiaActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private PinjiaActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass parameter order, not slot order. For example, the
        // first argument, attAveragetext, takes bindings[22] because R.id.att_averagetext maps to
        // 22. The 0 means this binding observes no local fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.TextView) bindings[43]
            , (com.sellelia.focusapp.view.CircleProgressView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.EditText) bindings[42]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[44]
            , (android.widget.RadioButton) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RadioButton) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.RadioButton) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.RadioButton) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.RadioGroup) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (xyz.doikki.videocontroller.component.PrepareView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root view brought from the layout, so setRootTag can link the root to
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, so the first scheduled executeBindings runs on a
        // fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this binding's lock, so a rebind request and
        // executeBindings do not lose each other's update.
        synchronized(this) {
                // 0x1L is flag 0, the only flag in the mapping below. Any nonzero value marks work
                // as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts. This includes the all-ones starting value, which is in place
            // before the constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports success for every variableId, so callers get true even though
        // no view changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no change notification can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the mask to zero, after which hasPendingBindings returns false. No view is
        // written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
