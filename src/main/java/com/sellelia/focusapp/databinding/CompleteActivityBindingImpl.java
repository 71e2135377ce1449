/*
 * Builds the complete_activity binding from a nine-slot array filled by a single walk of the
 * inflated tree. The FrameLayout root sits in slot 0 and the eight id-bearing views in slots 1 to
 * 8. The views are then handed to the parent's fields, and the binding tracks one dirty bit
 * because the layout binds no variables.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class CompleteActivityBindingImpl extends CompleteActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // camera gets slot 1 and btn_recorder gets slot 2, yet the parent constructor takes
        // btnRecorder first. That is why the call below passes bindings[2] before bindings[1].
        sViewsWithIds.put(R.id.camera, 1);
        sViewsWithIds.put(R.id.btn_recorder, 2);
        sViewsWithIds.put(R.id.start_record_btn, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.pan_edit, 5);
        sViewsWithIds.put(R.id.work_webview, 6);
        sViewsWithIds.put(R.id.load_view, 7);
        sViewsWithIds.put(R.id.load_text, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CompleteActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root plus the highest mapped index, which is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CompleteActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.Button) bindings[3]
            , (com.sellelia.focusapp.web.WorkWebView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root tag and then calling setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind asks for executeBindings to run later, and here that method only clears
        // the flag.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Marks the binding clean without touching any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
