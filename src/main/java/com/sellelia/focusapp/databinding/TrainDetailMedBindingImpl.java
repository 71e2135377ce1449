/*
 * Wires the train_detail_med layout to the typed fields of its base class. A static table gives
 * thirty view ids fixed slots 1 to 30, and mapBindings walks the inflated tree once to fill a
 * 31-slot array whose slot 0 is the root FrameLayout. The private constructor then casts each slot
 * into the base constructor's argument list. No variables or observable fields are bound, so
 * invalidateAll, hasPendingBindings and executeBindings only set, read and clear a dirty flag.
 */
package com.sellelia.focusapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class TrainDetailMedBindingImpl extends TrainDetailMedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The order of these puts fixes the slot numbers, and the constructor must cast each slot
        // to the matching type. For example, R.id.anxietyText is slot 15 and is passed as the
        // first TextView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.materialCardView4, 1);
        sViewsWithIds.put(R.id.musicBgImageView, 2);
        sViewsWithIds.put(R.id.back_root, 3);
        sViewsWithIds.put(R.id.backArrowImageView, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
        sViewsWithIds.put(R.id.music_currentTime, 6);
        sViewsWithIds.put(R.id.music_progress, 7);
        sViewsWithIds.put(R.id.max_progress, 8);
        sViewsWithIds.put(R.id.startorstopMed, 9);
        sViewsWithIds.put(R.id.relaxCircularProgressBar, 10);
        sViewsWithIds.put(R.id.detailMedTextView, 11);
        sViewsWithIds.put(R.id.fangsong_text, 12);
        sViewsWithIds.put(R.id.nevousProgressBar, 13);
        sViewsWithIds.put(R.id.anxietyValue, 14);
        sViewsWithIds.put(R.id.anxietyText, 15);
        sViewsWithIds.put(R.id.framg_chart, 16);
        sViewsWithIds.put(R.id.mxMedLineChart, 17);
        sViewsWithIds.put(R.id.line_1, 18);
        sViewsWithIds.put(R.id.detailWearStatusImageView, 19);
        sViewsWithIds.put(R.id.line_2, 20);
        sViewsWithIds.put(R.id.detailWearStatusTextView, 21);
        sViewsWithIds.put(R.id.detailCirclePowerProgressBar, 22);
        sViewsWithIds.put(R.id.detailCirclePowerTextView, 23);
        sViewsWithIds.put(R.id.toyPowerLinearLayout, 24);
        sViewsWithIds.put(R.id.toyImageView, 25);
        sViewsWithIds.put(R.id.detailToyPowerProgressBar, 26);
        sViewsWithIds.put(R.id.detailToyPowerTextView, 27);
        sViewsWithIds.put(R.id.reconnect_root, 28);
        sViewsWithIds.put(R.id.failIconImageView, 29);
        sViewsWithIds.put(R.id.reconnect_text, 30);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public TrainDetailMedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the root in slot 0 plus the thirty mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private TrainDetailMedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, matching onFieldChange, which reports no change. The view arguments
        // follow base parameter order, so slot numbers appear shuffled: anxietyText is slot 15,
        // anxietyValue slot 14 and backArrowImageView slot 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (com.github.mikephil.charting.charts.LineChart) bindings[17]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[25]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's lookup tag; setRootTag then attaches this binding to root, and
        // invalidateAll schedules the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the object's lock and then calls requestRebind outside the lock, which
     * asks the base class to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from invalidateAll until executeBindings resets the flag. The read takes the
     * same lock as both writers.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and returns true without storing the value, so setting a variable changes no
     * view.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag, so a scheduled pass writes nothing into the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones; the constructor's invalidateAll overwrites it with 0x1, the only bit
     * this class ever sets.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
