/*
 * Holds final, non-null references to twenty views of the train_mindful_activity layout, including
 * a RecyclerView, a TabLayout, a ViewPager2, a MaterialCardView and a loading container with its
 * text. The static inflate and bind factories resolve to a concrete binding through
 * ViewDataBinding with R.layout.train_mindful_activity. Unlike the other layouts, the root
 * container here, headRoot, is itself one of the fields rather than being held privately by the
 * subclass.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.sellelia.focusapp.R;

/**
 * Instances come only from inflate or bind, because the constructor is protected and the class is
 * abstract.
 */
public abstract class TrainMindfulActivityBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout annex;
    @NonNull
    public final TextView annexText;
    @NonNull
    public final ImageView backArrowImageView;
    @NonNull
    public final FrameLayout backRoot;
    @NonNull
    public final ImageView bgImageView;
    @NonNull
    public final MaterialCardView cardView;
    /**
     * Receives slot 0, the layout's root view, so this is the same view as getRoot.
     */
    @NonNull
    public final FrameLayout headRoot;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout line1;
    @NonNull
    public final LinearLayout lineRoot;
    @NonNull
    public final TextView loadText;
    @NonNull
    public final LinearLayout loadView;
    @NonNull
    public final RelativeLayout mesRoot;
    @NonNull
    public final TextView mindTitle;
    @NonNull
    public final TextView ratioText;
    @NonNull
    public final TextView record;
    @NonNull
    public final RecyclerView sportheadList;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final ViewPager2 viewPager2;
    /**
     * Views are taken in field declaration order after the base arguments, and each is assigned
     * once. _localFieldCount goes to ViewDataBinding unchanged, and the concrete subclass passes
     * 0.
     */
    protected TrainMindfulActivityBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout annex, TextView annexText, ImageView backArrowImageView,
        FrameLayout backRoot, ImageView bgImageView, MaterialCardView cardView,
        FrameLayout headRoot, ImageView image, LinearLayout line1, LinearLayout lineRoot,
        TextView loadText, LinearLayout loadView, RelativeLayout mesRoot, TextView mindTitle,
        TextView ratioText, TextView record, RecyclerView sportheadList, TabLayout tabLayout,
        TextView textTitle, ViewPager2 viewPager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.annex = annex;
        this.annexText = annexText;
        this.backArrowImageView = backArrowImageView;
        this.backRoot = backRoot;
        this.bgImageView = bgImageView;
        this.cardView = cardView;
        this.headRoot = headRoot;
        this.image = image;
        this.line1 = line1;
        this.lineRoot = lineRoot;
        this.loadText = loadText;
        this.loadView = loadView;
        this.mesRoot = mesRoot;
        this.mindTitle = mindTitle;
        this.ratioText = ratioText;
        this.record = record;
        this.sportheadList = sportheadList;
        this.tabLayout = tabLayout;
        this.textTitle = textTitle;
        this.viewPager2 = viewPager2;
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters and the inflated tree stays
     * detached.
     */
    @NonNull
    public static TrainMindfulActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the explicit component through inflateInternal; the overload above supplies
     * DataBindingUtil's default component instead.
     */
    @NonNull
    @Deprecated
    public static TrainMindfulActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TrainMindfulActivityBinding>inflateInternal(inflater, R.layout.train_mindful_activity, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the caller adds the root view to a hierarchy
     * itself.
     */
    @NonNull
    public static TrainMindfulActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainMindfulActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<TrainMindfulActivityBinding>inflateInternal(inflater, R.layout.train_mindful_activity, null, false, component);
    }
    /**
     * Binds to a view tree already inflated from this layout rather than inflating a new one.
     */
    public static TrainMindfulActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TrainMindfulActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because ViewDataBinding picks the binding class by the layout id given
        // here.
        return (TrainMindfulActivityBinding)bind(component, view, R.layout.train_mindful_activity);
    }
}
