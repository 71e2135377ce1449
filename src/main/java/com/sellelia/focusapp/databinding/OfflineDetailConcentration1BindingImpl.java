/*
 * Concrete binding for the offline_detail_concentration1 layout. It walks the inflated tree once,
 * collects the views into a 53-slot array, and hands them in a fixed order to the abstract parent,
 * which stores them as fields. A static table maps each view id to its slot, and the root
 * ScrollView takes slot 0. The rest keeps the usual rebind bookkeeping: a dirty-flag word guarded
 * by this object's lock. No variables or expressions are applied, so executeBindings only clears
 * the flags.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

@SuppressWarnings("CheckResult")
public class OfflineDetailConcentration1BindingImpl extends OfflineDetailConcentration1Binding {

    /**
     * Null, so mapBindings resolves no included layouts when it walks the tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array. Slots 1 to 52 hold the views listed
     * below, and slot 0 is the root, which mapBindings places itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Adding a view needs four changes kept in step: a new entry here with a fresh index, a
        // larger array size in the public constructor, a matching cast in the private constructor,
        // and a new field in the parent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backArrowImageView, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.infoBoardCardView, 3);
        sViewsWithIds.put(R.id.jifeimoshi, 4);
        sViewsWithIds.put(R.id.costTypeTextView, 5);
        sViewsWithIds.put(R.id.timeTextView, 6);
        sViewsWithIds.put(R.id.stopTimeLinearLayout, 7);
        sViewsWithIds.put(R.id.music_root, 8);
        sViewsWithIds.put(R.id.restart_or_pause, 9);
        sViewsWithIds.put(R.id.position, 10);
        sViewsWithIds.put(R.id.seek, 11);
        sViewsWithIds.put(R.id.duration, 12);
        sViewsWithIds.put(R.id.learn_description, 13);
        sViewsWithIds.put(R.id.powerConstraintLayout, 14);
        sViewsWithIds.put(R.id.circlePowerLinearLayout, 15);
        sViewsWithIds.put(R.id.detailWearStatusImageView, 16);
        sViewsWithIds.put(R.id.detailWearStatusTextView, 17);
        sViewsWithIds.put(R.id.detailCirclePowerProgressBar, 18);
        sViewsWithIds.put(R.id.detailCirclePowerTextView, 19);
        sViewsWithIds.put(R.id.toyPowerLinearLayout, 20);
        sViewsWithIds.put(R.id.toyImageView, 21);
        sViewsWithIds.put(R.id.detailToyPowerProgressBar, 22);
        sViewsWithIds.put(R.id.detailToyPowerTextView, 23);
        sViewsWithIds.put(R.id.divideLineView, 24);
        sViewsWithIds.put(R.id.circularProgressConstraintLayout, 25);
        sViewsWithIds.put(R.id.attCircularProgressBar, 26);
        sViewsWithIds.put(R.id.detailAttTextView, 27);
        sViewsWithIds.put(R.id.attMsg, 28);
        sViewsWithIds.put(R.id.relaxCircularProgressBar, 29);
        sViewsWithIds.put(R.id.detailMedTextView, 30);
        sViewsWithIds.put(R.id.medMsg, 31);
        sViewsWithIds.put(R.id.brainStatusTitleLinearLayout, 32);
        sViewsWithIds.put(R.id.brainStatusCardView, 33);
        sViewsWithIds.put(R.id.brainStatusLineChart, 34);
        sViewsWithIds.put(R.id.basicWaveTitleLinearLayout, 35);
        sViewsWithIds.put(R.id.shoufang, 36);
        sViewsWithIds.put(R.id.dot_color_root, 37);
        sViewsWithIds.put(R.id.dot_color_image, 38);
        sViewsWithIds.put(R.id.ma_cardview1, 39);
        sViewsWithIds.put(R.id.text_max1, 40);
        sViewsWithIds.put(R.id.text_max2, 41);
        sViewsWithIds.put(R.id.text_max3, 42);
        sViewsWithIds.put(R.id.text_max4, 43);
        sViewsWithIds.put(R.id.ma_cardview2, 44);
        sViewsWithIds.put(R.id.basic_root, 45);
        sViewsWithIds.put(R.id.basicWaveLineChart, 46);
        sViewsWithIds.put(R.id.noWearWarnConstraintLayout, 47);
        sViewsWithIds.put(R.id.reconnect_root, 48);
        sViewsWithIds.put(R.id.failIconImageView, 49);
        sViewsWithIds.put(R.id.reconnect_text, 50);
        sViewsWithIds.put(R.id.load_view, 51);
        sViewsWithIds.put(R.id.load_text, 52);
    }

    /**
     * mapBindings fills an array of 53 slots by walking root and looking up each view's id in
     * sViewsWithIds. 53 is one more than the highest index, 52, so the root at 0 and every mapped
     * view fit.
     */
    public OfflineDetailConcentration1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast reads the slot for the parent parameter at the same position. For example, the
     * first parameter, attCircularProgressBar, comes from slot 26, the index stored for
     * R.id.attCircularProgressBar. A wrong index throws ClassCastException when the types differ
     * and silently swaps views when they match. Passing 0 as the local field count means no
     * observable fields are tracked.
     */
    private OfflineDetailConcentration1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[45]
            , (com.github.mikephil.charting.charts.LineChart) bindings[46]
            , (android.widget.LinearLayout) bindings[35]
            , (com.google.android.material.card.MaterialCardView) bindings[33]
            , (com.github.mikephil.charting.charts.LineChart) bindings[34]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[24]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[49]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[52]
            , (android.widget.LinearLayout) bindings[51]
            , (com.google.android.material.card.MaterialCardView) bindings[39]
            , (com.google.android.material.card.MaterialCardView) bindings[44]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[29]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            );
        // The plain tag on the root ScrollView is cleared, then setRootTag records this binding on
        // root, where the bind helpers look for it when the same view is bound again.
        this.scrollview.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll call narrows it to 0x1 before any
     * rebind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
