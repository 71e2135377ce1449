/*
 * Concrete binding for fragment_hp_train3 that finds the layout's views once and hands them to
 * FragmentHpTrain3Binding. The public constructor calls mapBindings with the static id-to-slot
 * table to fill a 27-entry array, and the private constructor casts each slot to the type of its
 * field. The layout declares no variables or expressions, so the rebind cycle only moves
 * mDirtyFlags: invalidateAll sets it, requestRebind schedules executeBindings, and executeBindings
 * clears it without touching any view.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class FragmentHpTrain3BindingImpl extends FragmentHpTrain3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layout carries a binding of its own, so mapBindings is given null for
        // includes.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
        // ScrollView, so ids use slots 1 to 26.
        sViewsWithIds = new SparseIntArray();
        // Example: image_user maps to slot 1, and the private constructor casts bindings[1] to a
        // CircleImageView for the imageUser argument.
        sViewsWithIds.put(R.id.image_user, 1);
        sViewsWithIds.put(R.id.nameTextView, 2);
        sViewsWithIds.put(R.id.jupm_baby, 3);
        sViewsWithIds.put(R.id.report_text, 4);
        sViewsWithIds.put(R.id.radio_detail, 5);
        sViewsWithIds.put(R.id.ratio, 6);
        sViewsWithIds.put(R.id.quarts, 7);
        sViewsWithIds.put(R.id.jinji_root, 8);
        sViewsWithIds.put(R.id.promotion, 9);
        sViewsWithIds.put(R.id.linearLayout12, 10);
        sViewsWithIds.put(R.id.root_bg, 11);
        sViewsWithIds.put(R.id.title_type, 12);
        sViewsWithIds.put(R.id.text_type, 13);
        sViewsWithIds.put(R.id.start_train, 14);
        sViewsWithIds.put(R.id.ring_line, 15);
        sViewsWithIds.put(R.id.addDeviceTextView, 16);
        sViewsWithIds.put(R.id.toy_recycleview, 17);
        sViewsWithIds.put(R.id.noDeviceLinearLayout, 18);
        sViewsWithIds.put(R.id.net_image, 19);
        sViewsWithIds.put(R.id.net_text, 20);
        sViewsWithIds.put(R.id.tabLayout, 21);
        sViewsWithIds.put(R.id.viewPager2, 22);
        sViewsWithIds.put(R.id.load_view, 23);
        sViewsWithIds.put(R.id.load_text, 24);
        sViewsWithIds.put(R.id.name, 25);
        sViewsWithIds.put(R.id.sex, 26);
    }

    public FragmentHpTrain3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots cover the root at slot 0 plus the 26 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Gets the filled array and passes it on in the base class's field order, not in slot order.
     * So the first argument is bindings[16], the addDeviceTextView slot, and scrollview takes
     * bindings[0]. Each cast throws ClassCastException if the layout's view at that id has a
     * different type.
     */
    private FragmentHpTrain3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.tabs.TabLayout) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.viewpager2.widget.ViewPager2) bindings[22]
            );
        // Removes the layout's marker tag from the root once mapping is done. setRootTag then
        // stores this binding on the root so that later lookups by that view find it.
        this.scrollview.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any non-zero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        // The pass is scheduled rather than run now; executePendingBindings forces it to run at
        // once.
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
        boolean variableSet = true;
            // No variables are declared, so nothing is stored and the method returns true for
            // every variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no data change ever starts a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view has a bound expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
