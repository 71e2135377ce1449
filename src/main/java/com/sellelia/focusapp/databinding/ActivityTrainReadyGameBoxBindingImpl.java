/*
 * Turns the inflated activity_train_ready_game_box tree into an ActivityTrainReadyGameBoxBinding.
 * The public constructor has mapBindings fill the slot array from the view tree, and the private
 * one casts each slot to the type the base constructor expects and keeps slot 0 as the root.
 * Construction ends in invalidateAll, which sets the dirty flag and requests a rebind.
 * executeBindings later clears the flag without touching any view, so hasPendingBindings stays
 * false until invalidateAll is called again.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for activity_train_ready_game_box with no variables; it maps 27 id-bearing views under a
 * ScrollView root.
 */
public class ActivityTrainReadyGameBoxBindingImpl extends ActivityTrainReadyGameBoxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 27 follow the order of these puts; with the root in slot 0 the array length
        // is 28, the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_activity, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.playInfoLinearLayout, 3);
        sViewsWithIds.put(R.id.train_detailtext, 4);
        sViewsWithIds.put(R.id.relativeLayout, 5);
        sViewsWithIds.put(R.id.materialCardView4, 6);
        sViewsWithIds.put(R.id.linearLayout14, 7);
        sViewsWithIds.put(R.id.count_time, 8);
        sViewsWithIds.put(R.id.linearLayout15, 9);
        sViewsWithIds.put(R.id.bian_score, 10);
        sViewsWithIds.put(R.id.view3, 11);
        sViewsWithIds.put(R.id.circlePowerLinearLayout, 12);
        sViewsWithIds.put(R.id.detailWearStatusImageView, 13);
        sViewsWithIds.put(R.id.detailWearStatusTextView, 14);
        sViewsWithIds.put(R.id.power, 15);
        sViewsWithIds.put(R.id.power_text, 16);
        sViewsWithIds.put(R.id.webview_fang_root, 17);
        sViewsWithIds.put(R.id.webview_fang, 18);
        sViewsWithIds.put(R.id.image_fang_root, 19);
        sViewsWithIds.put(R.id.image_fang, 20);
        sViewsWithIds.put(R.id.webview_bian_root, 21);
        sViewsWithIds.put(R.id.webview_bian, 22);
        sViewsWithIds.put(R.id.image_bian_root, 23);
        sViewsWithIds.put(R.id.image_bian, 24);
        sViewsWithIds.put(R.id.tie_root, 25);
        sViewsWithIds.put(R.id.start_game, 26);
        sViewsWithIds.put(R.id.scoreImage, 27);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * sIncludes is null, so no included layouts take slots and only the ids in sViewsWithIds are
     * matched.
     */
    public ActivityTrainReadyGameBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityTrainReadyGameBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's alphabetical field order, not slot order: bianScore is
        // second but sits in slot 10, and scoreImage (slot 27) comes eighteenth. Each cast throws
        // ClassCastException if the layout changes that view's type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[24]
            , (com.google.android.material.card.MaterialCardView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (com.google.android.material.card.MaterialCardView) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.Button) bindings[26]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[11]
            , (android.webkit.WebView) bindings[22]
            , (com.google.android.material.card.MaterialCardView) bindings[21]
            , (android.webkit.WebView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[17]
            );
        // The root must be a ScrollView or this cast fails; setTag(null) clears its plain tag
        // before setRootTag records this binding on the root.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because hasPendingBindings only compares the flag with zero
                // and executeBindings only resets it.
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
        // Every id is accepted and the value is not stored, since this binding has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locking on this, as invalidateAll and hasPendingBindings do, keeps the three from seeing
        // a half-written long flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
