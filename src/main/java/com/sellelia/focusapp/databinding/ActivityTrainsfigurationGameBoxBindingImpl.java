/*
 * Builds the view binding for the activity_trainsfiguration_game_box layout. mapBindings fills an
 * array of the root FrameLayout plus sixteen views with ids, and the private constructor casts
 * each slot into the matching superclass field. The binding has no variables or observed fields,
 * so its only work after construction is setting and clearing a dirty flag under this object's
 * lock.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class ActivityTrainsfigurationGameBoxBindingImpl extends ActivityTrainsfigurationGameBoxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root FrameLayout; ids take slots 1 to 16, so the array size is 17.
        sViewsWithIds.put(R.id.webview, 1);
        sViewsWithIds.put(R.id.count_time, 2);
        sViewsWithIds.put(R.id.bian_score, 3);
        sViewsWithIds.put(R.id.detail_wear_view, 4);
        sViewsWithIds.put(R.id.game_power, 5);
        sViewsWithIds.put(R.id.power_text, 6);
        sViewsWithIds.put(R.id.back_root1, 7);
        sViewsWithIds.put(R.id.back1, 8);
        sViewsWithIds.put(R.id.image_bg, 9);
        sViewsWithIds.put(R.id.back_root, 10);
        sViewsWithIds.put(R.id.back, 11);
        sViewsWithIds.put(R.id.titleTextView, 12);
        sViewsWithIds.put(R.id.start_game, 13);
        sViewsWithIds.put(R.id.gameRL, 14);
        sViewsWithIds.put(R.id.layoutConnect, 15);
        sViewsWithIds.put(R.id.layoutGame, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityTrainsfigurationGameBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 must stay one more than the highest slot above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityTrainsfigurationGameBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are listed in superclass parameter order: back comes first from slot 11, and
        // webview comes last from slot 1. Swapping two entries of the same type, such as the
        // RelativeLayouts in slots 14, 9 and 16, compiles but binds the wrong view to a field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.webkit.WebView) bindings[1]
            );
        // The root is cast to FrameLayout, so the layout's outer element must be one, or
        // construction fails.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the rebind it requests sees every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit marks a rebind as pending; executeBindings later zeroes it
                // again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that invalidateAll and executeBindings use when writing
            // the flag, so a concurrent reset is not half seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable as set even though none is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound here; clearing the flag is what ends hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
