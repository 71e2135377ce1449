/*
 * Concrete binding for activity_train_system_att2. A static table assigns slot numbers to views
 * with ids; the constructor has mapBindings fill an array from the view tree and casts each slot
 * into the parent's fields. Nothing is bound from data, so the rebind cycle only raises and lowers
 * a dirty flag that hasPendingBindings reads.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class ActivityTrainSystemAtt2BindingImpl extends ActivityTrainSystemAtt2Binding  {

    /**
     * Null, since no included layouts take part in the mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 14 come from view ids; slot 0 is the root ScrollView, which needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backArrowImageView, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.constraintLayout9, 3);
        sViewsWithIds.put(R.id.kecheng_progress, 4);
        sViewsWithIds.put(R.id.linearLayout13, 5);
        sViewsWithIds.put(R.id.groupQrcodeImageView, 6);
        sViewsWithIds.put(R.id.materialCardView1, 7);
        sViewsWithIds.put(R.id.materialCardView, 8);
        sViewsWithIds.put(R.id.portraitImageView, 9);
        sViewsWithIds.put(R.id.nameTextView, 10);
        sViewsWithIds.put(R.id.textView13, 11);
        sViewsWithIds.put(R.id.trainReportLinearlayout, 12);
        sViewsWithIds.put(R.id.lessonLinearlayout, 13);
        sViewsWithIds.put(R.id.train_list, 14);
    }
    // views
    @NonNull
    private final ScrollView scrollView;

    public ActivityTrainSystemAtt2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0 plus the 14 ids above. A new id needs this count raised or its
        // slot will not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityTrainSystemAtt2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observables are tracked. Indexes follow the table:
        // trainList is bindings[14] because R.id.train_list maps to 14, and a wrong index can fail
        // the cast or silently bind a different view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on it.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Leaves the binding marked dirty with a rebind already requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag under the lock, then schedules the rebind once the lock is
                // released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until executeBindings runs; the all-ones initial value is
        // replaced by 1 in the constructor.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing, and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // Only clears the flag; no view is changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
