/*
 * Connects the fragment_hp_me1 view tree to the 25 fields of its parent and provides a rebind
 * cycle with no expressions to apply. mapBindings walks the tree into a 26-slot array, and the
 * private constructor casts every slot, including slot 0, into a public field. A single dirty-flag
 * word under this object's lock tracks pending work. invalidateAll sets it and requests a pass,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class FragmentHpMe1BindingImpl extends FragmentHpMe1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns each view id a slot from 1 to 25. For example, R.id.list goes to 25, so bindings[25]
     * becomes list. No id maps to 0, which holds the root ScrollView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.portraitImageView, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.vip_image, 3);
        sViewsWithIds.put(R.id.jupm_baby, 4);
        sViewsWithIds.put(R.id.message_root, 5);
        sViewsWithIds.put(R.id.mess_image, 6);
        sViewsWithIds.put(R.id.message_visible, 7);
        sViewsWithIds.put(R.id.set, 8);
        sViewsWithIds.put(R.id.radio_detail, 9);
        sViewsWithIds.put(R.id.naohuaixishuText, 10);
        sViewsWithIds.put(R.id.naohuaixishu, 11);
        sViewsWithIds.put(R.id.jinji_root, 12);
        sViewsWithIds.put(R.id.promo_name, 13);
        sViewsWithIds.put(R.id.to_jinji, 14);
        sViewsWithIds.put(R.id.ra_progress, 15);
        sViewsWithIds.put(R.id.time, 16);
        sViewsWithIds.put(R.id.count, 17);
        sViewsWithIds.put(R.id.cishu, 18);
        sViewsWithIds.put(R.id.vip_text, 19);
        sViewsWithIds.put(R.id.kaitong, 20);
        sViewsWithIds.put(R.id.to_alarm, 21);
        sViewsWithIds.put(R.id.fragment_video, 22);
        sViewsWithIds.put(R.id.to_camare, 23);
        sViewsWithIds.put(R.id.report_root, 24);
        sViewsWithIds.put(R.id.list, 25);
    }

    public FragmentHpMe1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 26 is slot 0 for the root plus the 25 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentHpMe1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so slots arrive out of
        // sequence: cishu from slot 18 comes first, and the root ScrollView from slot 0 is passed
        // as the field root. For that reason this class has no separate field for the top view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[19]
            );
        // this.root is the ScrollView field taken from slot 0, and its marker tag is cleared here.
        // setRootTag receives the constructor's View parameter, also named root, and stores this
        // binding on it.
        this.root.setTag(null);
        setRootTag(root);
        // Raises the flag right away, so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads mDirtyFlags under the same lock as the writers. It returns true from construction
     * until executeBindings runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist. It returns true for any id and value and keeps nothing.
     */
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
    /**
     * Starts with all bits set. The constructor's invalidateAll then narrows it to 1, and
     * executeBindings resets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
