/*
 * Declares typed references to fourteen views of one layout, along with the static factories that
 * inflate that layout or attach to an inflated one. The constructor only stores the views it is
 * given. Every factory ends in a library call with the same layout resource, and that call builds
 * the concrete binding that supplies those views.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public abstract class OrderDetailActivityBinding extends ViewDataBinding {
    /**
     * All view fields are final and assigned once in the constructor, so they keep pointing at the
     * views of the tree this binding was made for.
     */
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView createTime;
    @NonNull
    public final TextView goodName;
    @NonNull
    public final TextView goodText;
    @NonNull
    public final ImageView ima;
    @NonNull
    public final RelativeLayout kefuRealt;
    @NonNull
    public final TextView orderBack;
    @NonNull
    public final TextView orderId;
    @NonNull
    public final TextView payText;
    @NonNull
    public final TextView price;
    /**
     * Set from its own constructor argument, not from _root, which goes to the parent class
     * separately.
     */
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView titleTextView;

    protected OrderDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView back, TextView createTime, TextView goodName, TextView goodText,
                                         ImageView ima, RelativeLayout kefuRealt, TextView orderBack, TextView orderId,
                                         TextView payText, TextView price, RelativeLayout root, TextView text,
                                         TextView text3, TextView titleTextView) {
        // The parent receives the root view and the count of observed fields before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.createTime = createTime;
        this.goodName = goodName;
        this.goodText = goodText;
        this.ima = ima;
        this.kefuRealt = kefuRealt;
        this.orderBack = orderBack;
        this.orderId = orderId;
        this.payText = payText;
        this.price = price;
        this.root = root;
        this.text = text;
        this.text3 = text3;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public static OrderDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil, which is null unless one was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; a null root means the layout
        // parameters of the XML root are not applied.
        return ViewDataBinding.<OrderDetailActivityBinding>inflateInternal(inflater, R.layout.order_detail_activity, root, attachToRoot, component);
    }

    @NonNull
    public static OrderDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must place the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // The null parent and false attach flag keep the returned tree detached.
        return ViewDataBinding.<OrderDetailActivityBinding>inflateInternal(inflater, R.layout.order_detail_activity, null, false, component);
    }

    public static OrderDetailActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only for a view that is the root of an inflated instance of this layout, as the
        // cast assumes.
        return (OrderDetailActivityBinding)bind(component, view, R.layout.order_detail_activity);
    }
}
