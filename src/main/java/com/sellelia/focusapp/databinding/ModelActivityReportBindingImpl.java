/*
 * Concrete binding for model_activity_report: it finds each view with an id and hands them to
 * ModelActivityReportBinding's constructor. A static table maps each view id to a slot in an
 * Object array that mapBindings fills by walking the inflated tree, and the constructor casts each
 * slot to its view type. The layout has no bound variables or expressions, so the rebind cycle
 * only clears a dirty flag. invalidateAll sets mDirtyFlags and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is still set, with each access made inside
 * synchronized(this).
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * The base class's static inflate and bind methods produce instances of this class through
 * ViewDataBinding; callers normally hold the abstract type.
 */
public class ModelActivityReportBindingImpl extends ModelActivityReportBinding  {

    /**
     * Stays null because the layout has no include tags that need separate bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are R.id values and values are array slots; slot 0 is reserved for the root ScrollView,
     * which is not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 27 follow the order views appear in the layout, which is why they differ from
        // the alphabetical constructor order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backArrowImageView, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.constraintLayout, 3);
        sViewsWithIds.put(R.id.imageView2, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.materialCardView2, 6);
        sViewsWithIds.put(R.id.topPart, 7);
        sViewsWithIds.put(R.id.circularProgressIndicator2, 8);
        sViewsWithIds.put(R.id.attEleAnalyze, 9);
        sViewsWithIds.put(R.id.textView, 10);
        sViewsWithIds.put(R.id.reportAnalyze, 11);
        sViewsWithIds.put(R.id.textView2, 12);
        sViewsWithIds.put(R.id.advice, 13);
        sViewsWithIds.put(R.id.textView3, 14);
        sViewsWithIds.put(R.id.attLine, 15);
        sViewsWithIds.put(R.id.textView4, 16);
        sViewsWithIds.put(R.id.attLineLabel, 17);
        sViewsWithIds.put(R.id.attNumRate, 18);
        sViewsWithIds.put(R.id.textView7, 19);
        sViewsWithIds.put(R.id.chart, 20);
        sViewsWithIds.put(R.id.attChangeAnalyse, 21);
        sViewsWithIds.put(R.id.textView8, 22);
        sViewsWithIds.put(R.id.alBeLine, 23);
        sViewsWithIds.put(R.id.textView5, 24);
        sViewsWithIds.put(R.id.alBeLineLabel, 25);
        sViewsWithIds.put(R.id.textView6, 26);
        // The largest slot is 27, so mapBindings needs an array of 27 + 1 = 28 entries including
        // the root.
        sViewsWithIds.put(R.id.deTheLineLabel, 27);
    }
    // root view of the layout
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * mapBindings fills a 28-slot array by walking root and placing each view with a listed id in
     * its slot; the count must exceed the highest slot or a lookup would run past the array.
     */
    public ModelActivityReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view's class in the XML, or construction throws ClassCastException;
     * the argument order follows the base constructor, e.g. bindings[13] is advice and bindings[2]
     * is titleTextView.
     */
    private ModelActivityReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            , (com.google.android.material.card.MaterialCardView) bindings[21]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (com.github.mikephil.charting.charts.PieChart) bindings[20]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            );
        // The root ScrollView sits in slot 0 but has no field in the base class, so it is kept
        // here.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag now that mapBindings has read it, freeing the tag before
        // setRootTag runs.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups through DataBindingUtil can find
        // it from the view.
        setRootTag(root);
        // mDirtyFlags starts as all ones from its initializer; this resets it to 1 and schedules
        // the first, empty bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit 0x1 stands for "everything"; nothing else in this binding
                // uses more bits.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it immediately, so
        // hasPendingBindings stays true until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use, so a
            // rebind on another thread is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every variableId, known or not, reports true, and the variable
        // argument is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given 0 local fields, so no observable is registered and none
        // can trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing needs evaluating, so a bind pass only clears the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
