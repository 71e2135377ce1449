/*
 * Holds typed references to 35 views of the fragment_hp_ble1 layout and the static inflate and
 * bind entry points for it. A subclass looks the views up and hands them to the protected
 * constructor, which stores each one in a public final field. The shorter inflate and bind forms
 * fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms. Those forms
 * call the library with R.layout.fragment_hp_ble1. The layout's root view is not among the fields,
 * so callers reach it through getRoot().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.CircleIndicator;
import com.sellelia.focusapp.view.JazzyViewPager;

public abstract class FragmentHpBle1Binding extends ViewDataBinding {
    @NonNull
    public final TextView addDeviceTextView;
    @NonNull
    public final LinearLayout cardHeader;
    @NonNull
    public final TextView couponTextView;
    @NonNull
    public final TextView deviceTitleTextView;
    @NonNull
    public final TextView experienceTextView;
    /**
     * Typed as the app's CircleIndicator, so the subclass cast for this slot must produce that
     * class.
     */
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final ImageView jupmBaby;
    @NonNull
    public final LinearLayout layoutCard;
    @NonNull
    public final LinearLayout layoutClientsTime;
    @NonNull
    public final LinearLayout layoutClientsTimeCard;
    @NonNull
    public final TextView levelNameTextView;
    @NonNull
    public final TextView loadText;
    @NonNull
    public final LinearLayout loadView;
    /**
     * A card view from the Material Components library; only the reference is held here.
     */
    @NonNull
    public final MaterialCardView materialCardView;
    @NonNull
    public final ImageView messImage;
    @NonNull
    public final TextView messText;
    /**
     * Typed as plain View, so only View methods are available without a further cast.
     */
    @NonNull
    public final View messageVisible;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final ImageView netImage;
    @NonNull
    public final TextView netText;
    @NonNull
    public final LinearLayout noDeviceLinearLayout;
    @NonNull
    public final TextView playTimeTextView;
    @NonNull
    public final ImageView portraitImageView;
    @NonNull
    public final TextView ratioTextView;
    @NonNull
    public final LinearLayout ringLinearLayout;
    /**
     * Only the list view itself is held; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView ringListView;
    @NonNull
    public final LinearLayout toCouponLinearlayout;
    @NonNull
    public final TextView toRecordTextView;
    @NonNull
    public final LinearLayout toVipLinearlayout;
    @NonNull
    public final LinearLayout toyLinearLayout;
    /**
     * Like ringListView, this is a bare RecyclerView reference; nothing in this class sets an
     * adapter on it.
     */
    @NonNull
    public final RecyclerView toyListView;
    @NonNull
    public final TextView validityTextView;
    /**
     * Typed as the app's JazzyViewPager rather than a library pager, so its slot must hold that
     * class.
     */
    @NonNull
    public final JazzyViewPager viewpager;
    /**
     * Declared as a FrameLayout, unlike the many LinearLayout containers above.
     */
    @NonNull
    public final FrameLayout visibleRoot;
    @NonNull
    public final TextView youxiaoqitext;

    /**
     * Parameters follow the field declaration order, sorted by field name. A subclass that passes
     * views in a different order would store them in the wrong fields or fail a cast.
     */
    protected FragmentHpBle1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView addDeviceTextView, LinearLayout cardHeader, TextView couponTextView,
        TextView deviceTitleTextView, TextView experienceTextView, CircleIndicator indicator,
        ImageView jupmBaby, LinearLayout layoutCard, LinearLayout layoutClientsTime,
        LinearLayout layoutClientsTimeCard, TextView levelNameTextView, TextView loadText,
        LinearLayout loadView, MaterialCardView materialCardView, ImageView messImage,
        TextView messText, View messageVisible, TextView nameTextView, ImageView netImage,
        TextView netText, LinearLayout noDeviceLinearLayout, TextView playTimeTextView,
        ImageView portraitImageView, TextView ratioTextView, LinearLayout ringLinearLayout,
        RecyclerView ringListView, LinearLayout toCouponLinearlayout, TextView toRecordTextView,
        LinearLayout toVipLinearlayout, LinearLayout toyLinearLayout, RecyclerView toyListView,
        TextView validityTextView, JazzyViewPager viewpager, FrameLayout visibleRoot,
        TextView youxiaoqitext) {
        // The library needs the local field count up front. The subclass shown passes 0 because it
        // observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.addDeviceTextView = addDeviceTextView;
        this.cardHeader = cardHeader;
        this.couponTextView = couponTextView;
        this.deviceTitleTextView = deviceTitleTextView;
        this.experienceTextView = experienceTextView;
        this.indicator = indicator;
        this.jupmBaby = jupmBaby;
        this.layoutCard = layoutCard;
        this.layoutClientsTime = layoutClientsTime;
        this.layoutClientsTimeCard = layoutClientsTimeCard;
        this.levelNameTextView = levelNameTextView;
        this.loadText = loadText;
        this.loadView = loadView;
        this.materialCardView = materialCardView;
        this.messImage = messImage;
        this.messText = messText;
        this.messageVisible = messageVisible;
        this.nameTextView = nameTextView;
        this.netImage = netImage;
        this.netText = netText;
        this.noDeviceLinearLayout = noDeviceLinearLayout;
        this.playTimeTextView = playTimeTextView;
        this.portraitImageView = portraitImageView;
        this.ratioTextView = ratioTextView;
        this.ringLinearLayout = ringLinearLayout;
        this.ringListView = ringListView;
        this.toCouponLinearlayout = toCouponLinearlayout;
        this.toRecordTextView = toRecordTextView;
        this.toVipLinearlayout = toVipLinearlayout;
        this.toyLinearLayout = toyLinearLayout;
        this.toyListView = toyListView;
        this.validityTextView = validityTextView;
        this.viewpager = viewpager;
        this.visibleRoot = visibleRoot;
        this.youxiaoqitext = youxiaoqitext;
    }

    @NonNull
    public static FragmentHpBle1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root or only takes its layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHpBle1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate forms end here or in the no-parent form below, both naming
        // R.layout.fragment_hp_ble1.
        return ViewDataBinding.<FragmentHpBle1Binding>inflateInternal(inflater, R.layout.fragment_hp_ble1, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHpBle1Binding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument form with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHpBle1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach getRoot()
        // itself.
        return ViewDataBinding.<FragmentHpBle1Binding>inflateInternal(inflater, R.layout.fragment_hp_ble1, null, false, component);
    }

    public static FragmentHpBle1Binding bind(@NonNull View view) {
        // Wraps an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHpBle1Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from fragment_hp_ble1.
        return (FragmentHpBle1Binding)bind(component, view, R.layout.fragment_hp_ble1);
    }
}
