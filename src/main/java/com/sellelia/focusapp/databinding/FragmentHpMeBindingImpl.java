/*
 * Fills FragmentHpMeBinding's view fields for fragment_hp_me and keeps the rebind state. The
 * public constructor has mapBindings walk the view tree into a 27-slot array, placing each view
 * whose id is in sViewsWithIds at a fixed index. The private constructor casts each slot to its
 * field's type. The layout has no variables or observed fields, so the binding cycle tracks one
 * dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it, all synchronized on the instance.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class FragmentHpMeBindingImpl extends FragmentHpMeBinding  {

    /**
     * Null, so mapBindings is given no included layouts to bind separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the layout root,
        // so the indices here run 1 to 26.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mess_image, 1);
        sViewsWithIds.put(R.id.message_visible, 2);
        sViewsWithIds.put(R.id.set, 3);
        sViewsWithIds.put(R.id.portraitImageView, 4);
        sViewsWithIds.put(R.id.nameTextView, 5);
        sViewsWithIds.put(R.id.test_music, 6);
        sViewsWithIds.put(R.id.radio_detail, 7);
        sViewsWithIds.put(R.id.play_time, 8);
        sViewsWithIds.put(R.id.count_time, 9);
        sViewsWithIds.put(R.id.jinji_root, 10);
        sViewsWithIds.put(R.id.total, 11);
        sViewsWithIds.put(R.id.vip_bg, 12);
        sViewsWithIds.put(R.id.vip_text, 13);
        sViewsWithIds.put(R.id.validityTextView, 14);
        sViewsWithIds.put(R.id.toCouponLinearlayout, 15);
        sViewsWithIds.put(R.id.view1, 16);
        sViewsWithIds.put(R.id.view2, 17);
        sViewsWithIds.put(R.id.coupon, 18);
        sViewsWithIds.put(R.id.my_device, 19);
        sViewsWithIds.put(R.id.group_me_root, 20);
        sViewsWithIds.put(R.id.jump_baby, 21);
        sViewsWithIds.put(R.id.bundle_grade, 22);
        sViewsWithIds.put(R.id.list, 23);
        sViewsWithIds.put(R.id.ratio, 24);
        sViewsWithIds.put(R.id.load_view, 25);
        sViewsWithIds.put(R.id.load_text, 26);
    }

    public FragmentHpMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the 26 mapped ids plus the root slot. Example: the view with R.id.set lands in
        // bindings[3], which the private constructor casts to ImageView and passes as the set
        // argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentHpMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are listed in the order of the superclass parameters, not by index; bindings[0],
        // the ScrollView, goes to the root field. The 0 is the local field count, since nothing is
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // this.root is the ScrollView field from slot 0, not the root parameter; its tag is
        // cleared to null here.
        this.root.setTag(null);
        // Stores this binding on the root parameter, which lets a later lookup of the binding for
        // that view find this instance.
        setRootTag(root);
        // Marks the binding dirty right away, so one executeBindings pass is scheduled after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write consistent with reads in hasPendingBindings and
        // executeBindings, which may run on another thread. Bit 0x1 is the only flag because there
        // are no expressions to track separately.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Only schedules executeBindings; no view is updated synchronously here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings runs, and again after each invalidateAll;
        // nothing else sets the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored; true is returned for every
        // variableId and value, null included.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no observed object can trigger a rebind; this matches
        // the 0 local field count.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the dirty flag to 0; with no binding expressions, no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
