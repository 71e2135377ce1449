/*
 * Connects the 36 id-bearing views of a layout whose root is a LinearLayout to the fields of
 * PinjiaActivity1Binding, and keeps a single dirty flag for the runtime's rebind cycle.
 * mapBindings walks the view tree into a 37-slot array, and the constructor casts each slot to its
 * field's type. It then records this binding on the root and schedules a first rebind. No
 * variables or observable fields exist, so a rebind does nothing except clear the flag.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.focusapp.R;

public class PinjiaActivity1BindingImpl extends PinjiaActivity1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array, numbered 1 to 36 in the order listed
        // here. Slot 0 belongs to the root LinearLayout, which has no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_group, 1);
        sViewsWithIds.put(R.id.videoplayer, 2);
        sViewsWithIds.put(R.id.back_pinjia, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.xing_root, 5);
        sViewsWithIds.put(R.id.xing1, 6);
        sViewsWithIds.put(R.id.xing2, 7);
        sViewsWithIds.put(R.id.materialCardView, 8);
        sViewsWithIds.put(R.id.detailCirclePowerProgressBar, 9);
        sViewsWithIds.put(R.id.detailCirclePowerTextView, 10);
        sViewsWithIds.put(R.id.cpv, 11);
        sViewsWithIds.put(R.id.cpv_value, 12);
        sViewsWithIds.put(R.id.chaoguo_recyclerview, 13);
        sViewsWithIds.put(R.id.load_view, 14);
        sViewsWithIds.put(R.id.load_text, 15);
        sViewsWithIds.put(R.id.cpv1, 16);
        sViewsWithIds.put(R.id.cpv2, 17);
        sViewsWithIds.put(R.id.game_Recycler, 18);
        sViewsWithIds.put(R.id.qianyi_Recycler, 19);
        sViewsWithIds.put(R.id.nandu_text, 20);
        sViewsWithIds.put(R.id.nandu_Recycler, 21);
        sViewsWithIds.put(R.id.radio_text, 22);
        sViewsWithIds.put(R.id.radio_group, 23);
        // The radio buttons and their text views alternate slots: radio1 is 24 and radio1_text is
        // 25, through radio5 at 32 and radio5_text at 33.
        sViewsWithIds.put(R.id.radio1, 24);
        sViewsWithIds.put(R.id.radio1_text, 25);
        sViewsWithIds.put(R.id.radio2, 26);
        sViewsWithIds.put(R.id.radio2_text, 27);
        sViewsWithIds.put(R.id.radio3, 28);
        sViewsWithIds.put(R.id.radio3_text, 29);
        sViewsWithIds.put(R.id.radio4, 30);
        sViewsWithIds.put(R.id.radio4_text, 31);
        sViewsWithIds.put(R.id.radio5, 32);
        sViewsWithIds.put(R.id.radio5_text, 33);
        sViewsWithIds.put(R.id.edit_content, 34);
        sViewsWithIds.put(R.id.content_count, 35);
        sViewsWithIds.put(R.id.pingjia_button, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PinjiaActivity1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is one more than the highest slot, 36 for pingjia_button. Adding an id with a higher
        // slot without raising this count would put it outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private PinjiaActivity1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's alphabetical parameter list, not the slot numbers. For
        // example, backPinjia comes from slot 3 but is the first argument, and contentCount comes
        // from slot 35 but is the third. Each cast must match the view class at that slot in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[35]
            , (com.sellelia.focusapp.view.CircleProgressView) bindings[11]
            , (com.sellelia.focusapp.view.CircleProgressView) bindings[16]
            , (com.sellelia.focusapp.view.CircleProgressView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.RadioButton) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.RadioButton) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RadioGroup) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (xyz.doikki.videocontroller.component.PrepareView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root view so it
        // can be retrieved from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags drops from all ones to 1 before the
        // first rebind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write and the reset in executeBindings from interleaving
                // when they run on different threads.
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
        // Nothing is stored, and the result is true whatever the id or value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so no change ever calls for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing every bit is the whole rebind, and hasPendingBindings returns false from
            // here until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
