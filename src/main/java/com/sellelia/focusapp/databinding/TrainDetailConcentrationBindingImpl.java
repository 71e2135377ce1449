/*
 * Builds TrainDetailConcentrationBinding from an inflated tree. The static sViewsWithIds table
 * assigns each of forty-four view ids an index, and mapBindings collects the views into a 45-slot
 * array with the root at index 0. The private constructor then casts each slot into the matching
 * superclass parameter. The root is a ScrollView exposed as the public scrollview field, so no
 * separate private root field is kept. The usual invalidateAll, executeBindings and
 * hasPendingBindings cycle is present, but with no variables or expressions a rebind only clears
 * the flag.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public class TrainDetailConcentrationBindingImpl extends TrainDetailConcentrationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include layouts are mapped, so mapBindings creates no nested bindings.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes run from 1 to 44 with no gaps, leaving 0 for the root; the largest index plus
        // one gives the array length of 45 passed in the public constructor.
        sViewsWithIds.put(R.id.backArrowImageView, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.infoBoardCardView, 3);
        sViewsWithIds.put(R.id.jifeimoshi, 4);
        sViewsWithIds.put(R.id.costTypeTextView, 5);
        sViewsWithIds.put(R.id.timeTextView, 6);
        sViewsWithIds.put(R.id.stopTimeLinearLayout, 7);
        sViewsWithIds.put(R.id.powerConstraintLayout, 8);
        sViewsWithIds.put(R.id.circlePowerLinearLayout, 9);
        sViewsWithIds.put(R.id.detailWearStatusImageView, 10);
        sViewsWithIds.put(R.id.detailWearStatusTextView, 11);
        sViewsWithIds.put(R.id.detailCirclePowerProgressBar, 12);
        sViewsWithIds.put(R.id.detailCirclePowerTextView, 13);
        sViewsWithIds.put(R.id.toyPowerLinearLayout, 14);
        sViewsWithIds.put(R.id.toyImageView, 15);
        sViewsWithIds.put(R.id.detailToyPowerProgressBar, 16);
        sViewsWithIds.put(R.id.detailToyPowerTextView, 17);
        sViewsWithIds.put(R.id.divideLineView, 18);
        sViewsWithIds.put(R.id.circularProgressConstraintLayout, 19);
        sViewsWithIds.put(R.id.attCircularProgressBar, 20);
        sViewsWithIds.put(R.id.detailAttTextView, 21);
        sViewsWithIds.put(R.id.attMsg, 22);
        sViewsWithIds.put(R.id.relaxCircularProgressBar, 23);
        sViewsWithIds.put(R.id.detailMedTextView, 24);
        sViewsWithIds.put(R.id.medMsg, 25);
        sViewsWithIds.put(R.id.brainStatusTitleLinearLayout, 26);
        sViewsWithIds.put(R.id.brainStatusCardView, 27);
        sViewsWithIds.put(R.id.brainStatusLineChart, 28);
        sViewsWithIds.put(R.id.basicWaveTitleLinearLayout, 29);
        sViewsWithIds.put(R.id.shoufang, 30);
        sViewsWithIds.put(R.id.dot_color_root, 31);
        sViewsWithIds.put(R.id.dot_color_image, 32);
        sViewsWithIds.put(R.id.ma_cardview1, 33);
        sViewsWithIds.put(R.id.text_max1, 34);
        sViewsWithIds.put(R.id.text_max2, 35);
        sViewsWithIds.put(R.id.text_max3, 36);
        sViewsWithIds.put(R.id.text_max4, 37);
        sViewsWithIds.put(R.id.ma_cardview2, 38);
        sViewsWithIds.put(R.id.basic_root, 39);
        sViewsWithIds.put(R.id.basicWaveLineChart, 40);
        sViewsWithIds.put(R.id.noWearWarnConstraintLayout, 41);
        sViewsWithIds.put(R.id.reconnect_root, 42);
        sViewsWithIds.put(R.id.failIconImageView, 43);
        sViewsWithIds.put(R.id.reconnect_text, 44);
    }

    public TrainDetailConcentrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built inside the argument to this(...), since Java allows no statement
        // before that call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private TrainDetailConcentrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget in the layout. For example, basicWaveLineChart is mapped
        // to 40, so bindings[40] is cast to LineChart and passed as the fifth view; bindings[0],
        // the root, lands in the scrollview parameter.
        super(bindingComponent, root, 0
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[39]
            , (com.github.mikephil.charting.charts.LineChart) bindings[40]
            , (android.widget.LinearLayout) bindings[29]
            , (com.google.android.material.card.MaterialCardView) bindings[27]
            , (com.github.mikephil.charting.charts.LineChart) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageView) bindings[43]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[33]
            , (com.google.android.material.card.MaterialCardView) bindings[38]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[23]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            );
        // The root is reached through scrollview rather than a private field. Its tag, which
        // identified the root during mapping, is cleared here.
        this.scrollview.setTag(null);
        // After this, DataBindingUtil.getBinding on the ScrollView returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single bit 0x1, the only flag
                // used; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a pending flag set on another thread is
            // not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since there are 0 local fields, so there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing is the whole pass; afterwards hasPendingBindings reports false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
