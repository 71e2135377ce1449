/*
 * Builds the binding for a layout whose root LinearLayout includes a second bound layout,
 * fragment_hp_train_head, next to 42 id-mapped views. mapBindings fills 44 slots: the root goes in
 * slot 0, the included layout's binding in slot 1, and the id-mapped views in slots 2 to 43. The
 * private constructor casts each slot and passes them in the parent's argument order. The nested
 * binding is registered as contained, and invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to it. That way both bindings are dirtied, checked and run
 * together, while this layout evaluates no expressions of its own.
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
public class FragmentHpTrainBindingImpl extends FragmentHpTrainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 44 is the slot count and matches the size later passed to mapBindings; the include table
        // is sized to the same array.
        sIncludes = new ViewDataBinding.IncludedLayouts(44);
        // Under the view in slot 0, the include tagged fragment_hp_train_head is inflated from
        // R.layout.fragment_hp_train_head and its binding lands in slot 1, which is why id-mapped
        // views start at 2.
        sIncludes.setIncludes(0, new String[] {"fragment_hp_train_head"}, new int[] {1}, new int[] {R.layout.fragment_hp_train_head});
        sViewsWithIds = new SparseIntArray();
        // Each id here fixes the slot that the constructor's casts read; renumbering one without
        // changing the matching cast breaks the mapping.
        sViewsWithIds.put(R.id.homeTitle, 2);
        sViewsWithIds.put(R.id.addDeviceTextView, 3);
        sViewsWithIds.put(R.id.cepinReport, 4);
        sViewsWithIds.put(R.id.gameType, 5);
        sViewsWithIds.put(R.id.groundRecycleview, 6);
        sViewsWithIds.put(R.id.height_value, 7);
        sViewsWithIds.put(R.id.imageRoot, 8);
        sViewsWithIds.put(R.id.image_user, 9);
        sViewsWithIds.put(R.id.jinji_root, 10);
        sViewsWithIds.put(R.id.level_image, 11);
        sViewsWithIds.put(R.id.min_time_text, 12);
        sViewsWithIds.put(R.id.nameTextView, 13);
        sViewsWithIds.put(R.id.net_image, 14);
        sViewsWithIds.put(R.id.net_text, 15);
        sViewsWithIds.put(R.id.noDeviceLinearLayout, 16);
        sViewsWithIds.put(R.id.ok_status, 17);
        sViewsWithIds.put(R.id.promotion, 18);
        sViewsWithIds.put(R.id.qiehuanBaby, 19);
        sViewsWithIds.put(R.id.quarts, 20);
        sViewsWithIds.put(R.id.radio_detail, 21);
        sViewsWithIds.put(R.id.ratio, 22);
        sViewsWithIds.put(R.id.report_text, 23);
        sViewsWithIds.put(R.id.ring_line, 24);
        sViewsWithIds.put(R.id.sevenImage, 25);
        sViewsWithIds.put(R.id.sevenProgress, 26);
        sViewsWithIds.put(R.id.text1, 27);
        sViewsWithIds.put(R.id.text2, 28);
        sViewsWithIds.put(R.id.timeDay, 29);
        sViewsWithIds.put(R.id.timeMonth, 30);
        sViewsWithIds.put(R.id.todayTrain, 31);
        sViewsWithIds.put(R.id.toy_recycleview, 32);
        sViewsWithIds.put(R.id.train1, 33);
        sViewsWithIds.put(R.id.train2, 34);
        sViewsWithIds.put(R.id.trainImage, 35);
        sViewsWithIds.put(R.id.trainRecycleview, 36);
        sViewsWithIds.put(R.id.trainSelect1, 37);
        sViewsWithIds.put(R.id.trainSelect2, 38);
        sViewsWithIds.put(R.id.trainUnselect1, 39);
        sViewsWithIds.put(R.id.trainUnselect2, 40);
        sViewsWithIds.put(R.id.load_view, 41);
        sViewsWithIds.put(R.id.load_text, 42);
        // no_data takes slot 43, the last, so slots 0 to 43 make 44 in all: the root, the include,
        // and 42 ids.
        sViewsWithIds.put(R.id.no_data, 43);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHpTrainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 44 here must equal the IncludedLayouts size and exceed the highest slot, 43.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private FragmentHpTrainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: homeTitle (slot 2) is
        // the sixth argument after slots 3 to 7, and load_text (42) and load_view (41) come
        // between slots 11 and 12. A cast that does not match the actual view class throws
        // ClassCastException at construction.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[42]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.FrameLayout) bindings[43]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (com.sellelia.focusapp.databinding.FragmentHpTrainHeadBinding) bindings[1]
            );
        // Marks userAvatar as contained in this binding, so its rebind requests are routed through
        // this binding instead of being scheduled on their own.
        setContainedBinding(this.userAvatar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is this binding's only flag; the nested binding keeps its own flags.
                mDirtyFlags = 0x1L;
        }
        // The nested binding is invalidated too before scheduling, so a single pass refreshes
        // both.
        userAvatar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flag is 0.
        if (userAvatar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables belong to this layout, so the id and value are ignored and true is
            // returned.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner, so both observe under one lifecycle.
        userAvatar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed at this level (0 local fields), so no field change triggers work.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Own flags are cleared first; this binding has no views to update, so only the nested
            // binding remains.
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings within this pass; its own dirty flags decide
        // whether it does any work.
        executeBindingsOn(userAvatar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
