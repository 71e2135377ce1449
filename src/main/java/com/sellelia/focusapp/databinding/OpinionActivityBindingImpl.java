/*
 * Connects a layout's views and keeps two of them in step with the bindable variables. Each setter
 * stores its value, sets a dirty bit and requests a rebind. executeBindings then takes and clears
 * the bits under the lock and updates only the views whose inputs changed: the indexText view from
 * contentIndex and the submit view's click handler from eventListener. One reusable listener
 * object forwards clicks to whichever EventClickListener was bound last.
 */
package com.sellelia.focusapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.me.view.OpinIonActivity;

public class OpinionActivityBindingImpl extends OpinionActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 3 because slots 1 and 2 go to indexText and submit, which are found by
        // their binding tags rather than by id; slot 0 is the root.
        sViewsWithIds.put(R.id.back_root, 3);
        sViewsWithIds.put(R.id.backArrowImageView, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
        sViewsWithIds.put(R.id.opinicon_type, 6);
        sViewsWithIds.put(R.id.type_list, 7);
        sViewsWithIds.put(R.id.opinicon_content, 8);
        sViewsWithIds.put(R.id.edit_content, 9);
        sViewsWithIds.put(R.id.opinicon_detail, 10);
        sViewsWithIds.put(R.id.photo_num, 11);
        sViewsWithIds.put(R.id.type_detail, 12);
        sViewsWithIds.put(R.id.upload_anim, 13);
        sViewsWithIds.put(R.id.anim_image, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private OnClickListenerImpl eventClickListener;

    public OpinionActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private OpinionActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            );
        // The three views with bound expressions carried tags for the tree walk, and clearing them
        // once the views are mapped frees those tags.
        this.indexText.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.submit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; both masks in executeBindings include it, so the first
                // pass sets both the text and the click listener.
                mDirtyFlags = 0x4L;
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
        // Ids 2 and 1 are the same property ids the setters pass to notifyPropertyChanged; an
        // unknown id returns false so the caller can tell it was not applied.
        if (2 == variableId) {
            setEventListener((com.sellelia.focusapp.me.view.OpinIonActivity.EventClickListener) variable);
        }
        else if (1 == variableId) {
            setContentIndex((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventListener(@Nullable com.sellelia.focusapp.me.view.OpinIonActivity.EventClickListener EventListener) {
        this.mEventListener = EventListener;
        synchronized(this) {
            // Or-ing keeps bits already pending, so setting both variables before the next pass
            // still updates both views.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers, then schedules a pass instead of touching the view here.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setContentIndex(@Nullable java.lang.String ContentIndex) {
        this.mContentIndex = ContentIndex;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter running during the pass
            // marks its change for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OpinIonActivity.EventClickListener eventListener = mEventListener;
        java.lang.String contentIndex = mContentIndex;
        OnClickListenerImpl eventListenerOnViewClickAndroidViewViewOnClickListener = null;

        // 0x5 means eventListener or a full rebind. After only setContentIndex, dirtyFlags is 0x2:
        // 0x2 & 0x5 is 0, so the listener is left alone, while 0x2 & 0x6 is 2, so only the text is
        // set.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null listener the local stays null, so the submit view's click listener
                // is removed below.
                if (eventListener != null) {
                    // read eventListener::onViewClick
                    eventListenerOnViewClickAndroidViewViewOnClickListener = (((eventClickListener == null) ? (eventClickListener = new OnClickListenerImpl()) : eventClickListener).setValue(eventListener));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.indexText, contentIndex);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Uses the same mask as the block that built the listener, so the view gets either the
            // refreshed wrapper or null.
            this.submit.setOnClickListener(eventListenerOnViewClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.sellelia.focusapp.me.view.OpinIonActivity.EventClickListener value;
        /**
         * Returns null for a null value so the result can go straight to setOnClickListener; the
         * one cached instance is reused across passes.
         */
        public OnClickListenerImpl setValue(com.sellelia.focusapp.me.view.OpinIonActivity.EventClickListener value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the listener held at the most recent setValue call.
            this.value.onViewClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventListener
        flag 1 (0x2L): contentIndex
        flag 2 (0x4L): null
    flag mapping end
    */
}
