/*
 * Creates the home fragment binding by walking the inflated tree once into a fourteen-slot array:
 * slot 0 holds the root LinearLayout and slots 1 to 13 hold the thirteen views with ids. The
 * constructor then passes those views to the base class in its field order and registers itself on
 * the root. The layout binds no variables and observes no fields, so the dirty flag is the only
 * binding state; invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it
 * without changing any view.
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
public class HomeFragmentBindingImpl extends HomeFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot from 1 to 13, slot 0 being the root; for example
        // R.id.my_device lands in slot 5 and is later stored as myDevice.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendarRoot, 1);
        sViewsWithIds.put(R.id.timeMonth, 2);
        sViewsWithIds.put(R.id.timeDay, 3);
        sViewsWithIds.put(R.id.ok_status, 4);
        sViewsWithIds.put(R.id.my_device, 5);
        sViewsWithIds.put(R.id.myCourse, 6);
        sViewsWithIds.put(R.id.moreMed, 7);
        sViewsWithIds.put(R.id.moreMedRoot, 8);
        sViewsWithIds.put(R.id.zhengnianImage, 9);
        sViewsWithIds.put(R.id.play, 10);
        sViewsWithIds.put(R.id.homeRecyclerList, 11);
        sViewsWithIds.put(R.id.homebottomRecycler, 12);
        sViewsWithIds.put(R.id.load_view, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root plus the thirteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: calendarRoot is slot 1,
        // loadView slot 13 but fourth, okStatus slot 4 but ninth; the 0 means no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root so it can
        // be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Inside the lock the flag is set to 1, replacing its all-ones starting value,
                // before requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings take, e.g. 1
        // after construction gives true and 0 after a pass gives false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and keeps nothing, as home_fragment declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; with no variables there are no view values to write.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
