/*
 * Builds the binding for the activity_train_ready_game_box_noring layout, whose root is a
 * LinearLayout. It finds twenty-six id-bearing views in a single walk of the tree and passes them
 * to the parent constructor as typed arguments. These include MaterialCardView wrappers, WebViews,
 * a ProgressBar and a plain View. The layout declares no variables and no observed fields, so the
 * binding's only state is a dirty flag, and a rebind merely clears that flag.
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
public class ActivityTrainReadyGameBoxNoringBindingImpl extends ActivityTrainReadyGameBoxNoringBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Assigns slots 1 to 26; slot 0 belongs to the root. The highest slot, 26, is why the
        // array passed to mapBindings holds 27 entries. Adding a view means giving it a new slot,
        // raising that size, and inserting its argument in the right place in the constructor
        // call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_activity, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.bian_score, 3);
        sViewsWithIds.put(R.id.circlePowerLinearLayout, 4);
        sViewsWithIds.put(R.id.count_time, 5);
        sViewsWithIds.put(R.id.detailWearStatusImageView, 6);
        sViewsWithIds.put(R.id.detailWearStatusTextView, 7);
        sViewsWithIds.put(R.id.image_bian_root, 8);
        sViewsWithIds.put(R.id.image_bian, 9);
        sViewsWithIds.put(R.id.image_fang_root, 10);
        sViewsWithIds.put(R.id.image_fang, 11);
        sViewsWithIds.put(R.id.linearLayout14, 12);
        sViewsWithIds.put(R.id.linearLayout15, 13);
        sViewsWithIds.put(R.id.materialCardView4, 14);
        sViewsWithIds.put(R.id.playInfoLinearLayout, 15);
        sViewsWithIds.put(R.id.power, 16);
        sViewsWithIds.put(R.id.power_text, 17);
        sViewsWithIds.put(R.id.relativeLayout, 18);
        sViewsWithIds.put(R.id.start_game, 19);
        sViewsWithIds.put(R.id.tie_root, 20);
        sViewsWithIds.put(R.id.train_detailtext, 21);
        sViewsWithIds.put(R.id.view3, 22);
        sViewsWithIds.put(R.id.webview_bian_root, 23);
        sViewsWithIds.put(R.id.webview_bian, 24);
        sViewsWithIds.put(R.id.webview_fang_root, 25);
        sViewsWithIds.put(R.id.webview_fang, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTrainReadyGameBoxNoringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings visits the tree under root once and stores each view whose id is listed at
        // its slot, with the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityTrainReadyGameBoxNoringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, the
        // image_bian view in bindings[9] is passed before its MaterialCardView root in
        // bindings[8], and titleTextView in bindings[2] appears twentieth. Each cast must match
        // the layout's view type, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.Button) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[22]
            , (android.webkit.WebView) bindings[24]
            , (com.google.android.material.card.MaterialCardView) bindings[23]
            , (android.webkit.WebView) bindings[26]
            , (com.google.android.material.card.MaterialCardView) bindings[25]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's lookup tag. setRootTag then links this binding to the root so it can
        // be fetched from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending rebind; requestRebind schedules executeBindings after the lock
                // is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is ignored and true is returned for any id.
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
            // Resetting the flag to 0 is all the rebind does, because no view depends on a
            // variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
