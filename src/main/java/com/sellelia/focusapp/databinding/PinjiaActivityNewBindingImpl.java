/*
 * Builds the concrete binding for PinjiaActivityNewBinding by finding each id'd view in the tree
 * and storing it in the matching superclass field. A static table gives 51 view ids the slots 1 to
 * 51. The constructor has mapBindings fill a 52-slot array, hands those slots to the superclass,
 * and keeps slot 0 as the root LinearLayout. The binding cycle is a single dirty bit.
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without writing any
 * view.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.focusapp.R;

public class PinjiaActivityNewBindingImpl extends PinjiaActivityNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null table tells mapBindings there are no included layouts to bind.
        sIncludes = null;
        // Each R.id maps to one unique slot. Slot 0 is not in the table because mapBindings puts
        // the root there. Adding a view needs index 52 and a larger array length in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_root, 1);
        sViewsWithIds.put(R.id.video_group, 2);
        sViewsWithIds.put(R.id.videoplayer, 3);
        sViewsWithIds.put(R.id.back_pinjia, 4);
        sViewsWithIds.put(R.id.scrollv, 5);
        sViewsWithIds.put(R.id.root, 6);
        sViewsWithIds.put(R.id.root1, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.xing_root, 9);
        sViewsWithIds.put(R.id.xing1, 10);
        sViewsWithIds.put(R.id.xing2, 11);
        sViewsWithIds.put(R.id.time, 12);
        sViewsWithIds.put(R.id.share, 13);
        sViewsWithIds.put(R.id.name, 14);
        sViewsWithIds.put(R.id.materialCardView, 15);
        sViewsWithIds.put(R.id.user_image, 16);
        sViewsWithIds.put(R.id.baby_name, 17);
        sViewsWithIds.put(R.id.level_text, 18);
        sViewsWithIds.put(R.id.level_image, 19);
        sViewsWithIds.put(R.id.level_progress, 20);
        sViewsWithIds.put(R.id.level_value, 21);
        sViewsWithIds.put(R.id.cpv, 22);
        sViewsWithIds.put(R.id.cpv_value, 23);
        sViewsWithIds.put(R.id.chaoguo_bg, 24);
        sViewsWithIds.put(R.id.att_averagetext, 25);
        sViewsWithIds.put(R.id.att_detail, 26);
        sViewsWithIds.put(R.id.chaoguo_recyclerview, 27);
        sViewsWithIds.put(R.id.load_view, 28);
        sViewsWithIds.put(R.id.load_text, 29);
        sViewsWithIds.put(R.id.zhengnian_Recycler, 30);
        sViewsWithIds.put(R.id.naodianfankui_Recycler, 31);
        sViewsWithIds.put(R.id.game_Recycler, 32);
        sViewsWithIds.put(R.id.qianyi_Recycler, 33);
        sViewsWithIds.put(R.id.nandu_text, 34);
        sViewsWithIds.put(R.id.nandu_Recycler, 35);
        sViewsWithIds.put(R.id.radio_text, 36);
        sViewsWithIds.put(R.id.radio_group, 37);
        sViewsWithIds.put(R.id.radio1, 38);
        sViewsWithIds.put(R.id.radio1_text, 39);
        sViewsWithIds.put(R.id.radio2, 40);
        sViewsWithIds.put(R.id.radio2_text, 41);
        sViewsWithIds.put(R.id.radio3, 42);
        sViewsWithIds.put(R.id.radio3_text, 43);
        sViewsWithIds.put(R.id.radio4, 44);
        sViewsWithIds.put(R.id.radio4_text, 45);
        sViewsWithIds.put(R.id.radio5, 46);
        sViewsWithIds.put(R.id.radio5_text, 47);
        sViewsWithIds.put(R.id.ganxiang_root, 48);
        sViewsWithIds.put(R.id.edit_content, 49);
        sViewsWithIds.put(R.id.content_count, 50);
        sViewsWithIds.put(R.id.pingjia_button, 51);
    }
    /**
     * Slot 0 cast to LinearLayout. A different root element type in the layout would fail this
     * cast when the binding is created.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PinjiaActivityNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 52 is the highest slot, 51, plus one, so every index in the table fits in the array. A
        // smaller length would put slot 51 out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private PinjiaActivityNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, chaoguoBg, the fifth
        // argument, reads bindings[24] because R.id.chaoguo_bg maps to 24, and the last argument,
        // zhengnianRecycler, reads bindings[30]. Swapping two casts of different types throws
        // ClassCastException. Swapping two of the same type silently swaps the fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.TextView) bindings[50]
            , (com.sellelia.focusapp.view.CircleProgressView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.EditText) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.FrameLayout) bindings[48]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.TextView) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.RadioButton) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.RadioButton) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.RadioButton) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.RadioButton) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.RadioGroup) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (xyz.doikki.videocontroller.component.PrepareView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the tag the root view carried from the layout, leaving it free for setRootTag to
        // record this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after all fields are assigned, so the rebind it schedules sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this binding guards mDirtyFlags against a concurrent executeBindings.
        synchronized(this) {
                // Sets only flag 0, the single flag the mapping lists. Earlier bits, including the
                // starting all-ones value, are overwritten, not merged.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because both the starting
            // value and 0x1L are nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored. Every id, known or not, returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observed fields, so there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the mask to 0 and does nothing else, so a rebind costs one synchronized write.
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
