/*
 * Builds the concrete binding for fragment_hp_ble by turning a static id-to-slot table into
 * constructor arguments. mapBindings walks the inflated tree and puts each view with a listed id
 * into an array at its slot. The private constructor casts every slot and passes it up in the
 * parent's parameter order. Nothing is bound by expression, so the rebind cycle only sets and
 * clears a single dirty flag and never writes to a view.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class FragmentHpBleBindingImpl extends FragmentHpBleBinding {

    /**
     * Null, so no included layout gets a nested binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 to 39 with each id used once; 0 belongs to the root. A new id takes the next
        // free slot, 40.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewHeaderBackground, 1);
        sViewsWithIds.put(R.id.materialCardView, 2);
        sViewsWithIds.put(R.id.portraitImageView, 3);
        sViewsWithIds.put(R.id.nameTextView, 4);
        sViewsWithIds.put(R.id.jupm_baby, 5);
        sViewsWithIds.put(R.id.mess_image, 6);
        sViewsWithIds.put(R.id.message_visible, 7);
        sViewsWithIds.put(R.id.mess_text, 8);
        sViewsWithIds.put(R.id.cardHeader, 9);
        sViewsWithIds.put(R.id.levelNameTextView, 10);
        sViewsWithIds.put(R.id.toVipLinearlayout, 11);
        sViewsWithIds.put(R.id.layoutCard, 12);
        sViewsWithIds.put(R.id.ratioTextView, 13);
        sViewsWithIds.put(R.id.youxiaoqitext, 14);
        sViewsWithIds.put(R.id.validityTextView, 15);
        sViewsWithIds.put(R.id.layoutClients_time, 16);
        sViewsWithIds.put(R.id.playTimeTextView, 17);
        sViewsWithIds.put(R.id.toCouponLinearlayout, 18);
        sViewsWithIds.put(R.id.couponTextView, 19);
        sViewsWithIds.put(R.id.layoutClients_timeCard, 20);
        sViewsWithIds.put(R.id.experienceTextView, 21);
        // Example: R.id.viewpager maps to 22, so bindings[22] is cast to JazzyViewPager and passed
        // as the next-to-last constructor argument, landing in the viewpager field.
        sViewsWithIds.put(R.id.viewpager, 22);
        sViewsWithIds.put(R.id.indicator, 23);
        sViewsWithIds.put(R.id.deviceTitleTextView, 24);
        sViewsWithIds.put(R.id.toRecordTextView, 25);
        sViewsWithIds.put(R.id.addDeviceTextView, 26);
        sViewsWithIds.put(R.id.noDeviceLinearLayout, 27);
        sViewsWithIds.put(R.id.net_image, 28);
        sViewsWithIds.put(R.id.net_text, 29);
        sViewsWithIds.put(R.id.ringLinearLayout, 30);
        sViewsWithIds.put(R.id.ringListView, 31);
        sViewsWithIds.put(R.id.toyLinearLayout, 32);
        sViewsWithIds.put(R.id.toyListView, 33);
        sViewsWithIds.put(R.id.load_view, 34);
        sViewsWithIds.put(R.id.load_text, 35);
        sViewsWithIds.put(R.id.levelTextView, 36);
        sViewsWithIds.put(R.id.ringLayout, 37);
        sViewsWithIds.put(R.id.toVipImageView, 38);
        sViewsWithIds.put(R.id.toyLayout, 39);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentHpBleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the array size: the root ScrollView in slot 0 plus slots 1 to 39. It must stay one
        // more than the largest mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragmentHpBleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every cast must match the view class at that slot or construction throws
        // ClassCastException. The first argument, 0, is the count of observed fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (com.sellelia.focusapp.view.CircleIndicator) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[1]
            , (com.sellelia.focusapp.view.JazzyViewPager) bindings[22]
            , (android.widget.TextView) bindings[14]
            );
        // The root of fragment_hp_ble must be a ScrollView for this cast to succeed.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Removes the layout tag mapBindings used to identify the root, leaving that view's tag
        // null.
        this.mboundView0.setTag(null);
        // Lets the library hand back this same binding when asked for the binding of root.
        setRootTag(root);
        // Starts dirty so the first pass calls executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Narrows the initial all-ones value to bit 0 and then has the base class schedule a pass.
        // Holding the lock keeps this write ordered with the reads and clears in the methods
        // below.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any non-zero flag counts as pending; it drops to zero only inside executeBindings.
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
     * Ignores both arguments and returns true for every id; no variable is kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing is observed, so no change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; views keep whatever the callers set through the
        // fields.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
