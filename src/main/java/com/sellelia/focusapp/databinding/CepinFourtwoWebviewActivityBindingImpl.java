/*
 * Concrete binding for cepin_fourtwo_webview_activity that resolves its views once at construction
 * and passes them to the typed parent fields. mapBindings fills a seven-slot array from the root
 * view according to sViewsWithIds. The slots are cast and handed to the parent constructor, after
 * which the root is tagged and a rebind is requested. With no variables or observed fields, the
 * binding's only work is keeping the dirty flag in step.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class CepinFourtwoWebviewActivityBindingImpl extends CepinFourtwoWebviewActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 receives the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rela_root, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.backArrowImageView, 3);
        sViewsWithIds.put(R.id.fourtow_webview, 4);
        sViewsWithIds.put(R.id.load_view, 5);
        sViewsWithIds.put(R.id.load_text, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public CepinFourtwoWebviewActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids. For example, R.id.fourtow_webview maps to 4, so
        // bindings[4] is cast to ProgressWebView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CepinFourtwoWebviewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6 then 5 are passed because the parent wants loadText before loadView, while
        // sViewsWithIds gives load_view 5 and load_text 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.sellelia.focusapp.web.ProgressWebView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root layout's tag so setRootTag can then attach this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind; executeBindings will only clear it again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is used; any nonzero value makes hasPendingBindings return true.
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
            // No views depend on variables, so the rebind reduces to resetting the flags.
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
