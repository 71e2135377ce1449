/*
 * Fills FragmentHpBle1Binding from an inflated fragment_hp_ble1 tree. The static table assigns 35
 * view ids to slots 1 through 35, and mapBindings collects them plus the root into a 36-slot
 * array. The private constructor casts each slot and passes it up in field order. The root
 * LinearLayout at slot 0 is kept in the private mboundView0 rather than a public field. No data
 * expressions are bound, so a rebind only clears the dirty flag that invalidateAll set.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.focusapp.R;

public class FragmentHpBle1BindingImpl extends FragmentHpBle1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers only have to match the indexes read in the constructor below. For example,
        // addDevice is slot 26, the first argument passed up.
        sViewsWithIds.put(R.id.materialCardView, 1);
        sViewsWithIds.put(R.id.portraitImageView, 2);
        sViewsWithIds.put(R.id.nameTextView, 3);
        sViewsWithIds.put(R.id.jupm_baby, 4);
        sViewsWithIds.put(R.id.visible_root, 5);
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
        sViewsWithIds.put(R.id.viewpager, 22);
        sViewsWithIds.put(R.id.indicator, 23);
        sViewsWithIds.put(R.id.deviceTitleTextView, 24);
        sViewsWithIds.put(R.id.toRecordTextView, 25);
        sViewsWithIds.put(R.id.addDeviceTextView, 26);
        sViewsWithIds.put(R.id.ringLinearLayout, 27);
        sViewsWithIds.put(R.id.ringListView, 28);
        sViewsWithIds.put(R.id.toyLinearLayout, 29);
        sViewsWithIds.put(R.id.toyListView, 30);
        sViewsWithIds.put(R.id.noDeviceLinearLayout, 31);
        sViewsWithIds.put(R.id.net_image, 32);
        sViewsWithIds.put(R.id.net_text, 33);
        sViewsWithIds.put(R.id.load_view, 34);
        sViewsWithIds.put(R.id.load_text, 35);
    }
    /**
     * Holds the same object as the root view, so its tag can be cleared after mapping.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHpBle1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the 35 ids plus root slot 0. Any index added to the table above must stay below
        // this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentHpBle1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout, or construction throws
        // ClassCastException. For example, slot 7 (message_visible) is cast only to View.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (com.sellelia.focusapp.view.CircleIndicator) bindings[23]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.TextView) bindings[15]
            , (com.sellelia.focusapp.view.JazzyViewPager) bindings[22]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared after mapBindings has used it, then setRootTag links the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This overrides the all-ones initial flag with 1 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested outside the lock, after the flag write is complete.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction or invalidateAll until executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, but every id is still reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are updated; resetting the flag to 0 is the entire rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
