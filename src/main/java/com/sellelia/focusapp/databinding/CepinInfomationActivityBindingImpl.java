/*
 * Concrete binding for cepin_infomation_activity that resolves all twenty views in a single pass
 * and hands them to the parent's typed fields. mapBindings fills a 21-slot array from the root
 * view using the id-to-slot table below. Each slot is then cast to the view class the parent
 * expects and passed in parent-constructor order. After that the root is tagged and a rebind is
 * requested. No variables or observable fields are bound, so executeBindings and onFieldChange
 * only manage the single dirty flag.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class CepinInfomationActivityBindingImpl extends CepinInfomationActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 20 in layout order. Slot 0 goes to the root FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rela_root, 1);
        sViewsWithIds.put(R.id.report_history, 2);
        sViewsWithIds.put(R.id.backArrowImageView, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.phone, 5);
        sViewsWithIds.put(R.id.delete_content, 6);
        sViewsWithIds.put(R.id.name, 7);
        sViewsWithIds.put(R.id.name_text, 8);
        sViewsWithIds.put(R.id.age_view, 9);
        sViewsWithIds.put(R.id.year_text, 10);
        sViewsWithIds.put(R.id.sui, 11);
        sViewsWithIds.put(R.id.month_text, 12);
        sViewsWithIds.put(R.id.yue, 13);
        sViewsWithIds.put(R.id.sex_root, 14);
        sViewsWithIds.put(R.id.radio_group, 15);
        sViewsWithIds.put(R.id.radio1, 16);
        sViewsWithIds.put(R.id.radio2, 17);
        sViewsWithIds.put(R.id.to_sure, 18);
        sViewsWithIds.put(R.id.load_view, 19);
        sViewsWithIds.put(R.id.load_text, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public CepinInfomationActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 is one root slot plus twenty id slots. For example, R.id.year_text maps to
        // 10, so bindings[10] is cast to EditText and becomes yearText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private CepinInfomationActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's first parameter, ageView, takes slot 9 (R.id.age_view), and its last, yue,
        // takes slot 13. Every slot is reordered this way to match the alphabetical parameter
        // list.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioGroup) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[13]
            );
        // Unlike the other screens, the root here is cast to FrameLayout, so this layout's
        // outermost element must be a FrameLayout.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Removes the root layout's existing tag before setRootTag records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding marked pending and schedules a rebind, which does nothing but clear
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag; hasPendingBindings only checks that the value is
                // nonzero.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the twenty views here; the rebind only resets the flags so no
            // binding is pending.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
