/*
 * Builds the concrete binding for fragment_hp_ble2. A static table gives each listed view id its
 * own slot, and mapBindings walks the view tree and fills an array by those slots. The private
 * constructor casts each slot and passes it up in the parent's parameter order. No expression is
 * bound, so the rebind cycle only moves one dirty flag: the constructor sets it and requests a
 * rebind, and executeBindings clears it without touching any view.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class FragmentHpBle2BindingImpl extends FragmentHpBle2Binding {

    /**
     * Null, so mapBindings creates no nested bindings for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a distinct slot from 1 to 33 with no gaps; slot 0 is kept for the root,
        // which mapBindings places there itself.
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
        sViewsWithIds.put(R.id.deviceTitleTextView, 22);
        sViewsWithIds.put(R.id.toRecordTextView, 23);
        sViewsWithIds.put(R.id.addDeviceTextView, 24);
        sViewsWithIds.put(R.id.noDeviceLinearLayout, 25);
        sViewsWithIds.put(R.id.net_image, 26);
        sViewsWithIds.put(R.id.net_text, 27);
        sViewsWithIds.put(R.id.ringLinearLayout, 28);
        sViewsWithIds.put(R.id.ringListView, 29);
        sViewsWithIds.put(R.id.toyLinearLayout, 30);
        sViewsWithIds.put(R.id.toyListView, 31);
        sViewsWithIds.put(R.id.load_view, 32);
        sViewsWithIds.put(R.id.load_text, 33);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Example: R.id.ringListView maps to 29, so mapBindings stores that RecyclerView at
     * bindings[29], and the private constructor passes it in the ringListView position. The size
     * 34 covers slots 0 to 33, one more than the largest index in the table.
     */
    public FragmentHpBle2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentHpBle2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the class of the view in that slot or construction throws
        // ClassCastException; the leading 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[14]
            );
        // Slot 0 is the layout root, so the root in fragment_hp_ble2 has to be a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag mapBindings used to recognise the root, so later tag reads on that
        // view see null.
        this.mboundView0.setTag(null);
        // Records this binding on the root so the library can return it for that view later
        // instead of building another.
        setRootTag(root);
        // Leaves the binding marked dirty so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The field starts as all ones, and this narrows it to bit 0, the only flag the class
        // uses. The lock is shared with the methods that read and clear it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from invalidateAll until the next executeBindings, false after that.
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
     * Stores nothing and returns true for every id, so setting a variable never changes a view.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false, which agrees with the zero observable fields passed to the parent constructor.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag; no view is written here, so all view content comes from code that uses
     * the public fields.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
