/*
 * Builds the activity_baby_init binding by collecting the root and twelve id'd views into an
 * array, then passing them to the abstract parent in its parameter order. With no variables or
 * observed fields, binding state is one dirty flag. invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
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
public class ActivityBabyInitBindingImpl extends ActivityBabyInitBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets the slot its view fills in the bindings array; slot 0 is the root, so ids
        // run 1 to 12, and R.id.edit_backl fills slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_backl, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.fillBabyBackgroundLayout, 3);
        sViewsWithIds.put(R.id.babyImgLinearLayout, 4);
        sViewsWithIds.put(R.id.babyNameTitleTextView, 5);
        sViewsWithIds.put(R.id.babyNameEditText, 6);
        sViewsWithIds.put(R.id.babySexRadioGroup, 7);
        sViewsWithIds.put(R.id.babySexBoyRadio, 8);
        sViewsWithIds.put(R.id.babySexGirlRadio, 9);
        sViewsWithIds.put(R.id.babyAgeTextView, 10);
        sViewsWithIds.put(R.id.babyDatePickerView, 11);
        sViewsWithIds.put(R.id.initBabyButton, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBabyInitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length: the root slot plus the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBabyInitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: babyAgeTextView comes
        // first but from slot 10, and editBackl is ninth but from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (com.sellelia.focusapp.view.DatePickerView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the rebind it requests sees every field already set.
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
        // Nothing is stored; true is returned for any variableId.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
