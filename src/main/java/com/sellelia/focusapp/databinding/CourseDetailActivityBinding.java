/*
 * Exposes fourteen views of course_detail_activity as final fields. Among them are a CardView, a
 * RelativeLayout named root, seven TextViews, two ImageViews, two LinearLayouts and the app's
 * ProgressWebView. Static inflate overloads create the layout, either under a given parent or
 * detached, and bind overloads wrap a tree that already exists. Each path ends in ViewDataBinding,
 * which produces the binding instance whose fields the protected constructor fills in field order.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.web.ProgressWebView;

public abstract class CourseDetailActivityBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backArrowImageView;

    @NonNull
    public final LinearLayout detailBg;

    @NonNull
    public final ImageView imgBg;

    @NonNull
    public final TextView isReceive;

    @NonNull
    public final TextView jine;

    @NonNull
    public final CardView niceRoot;

    @NonNull
    public final TextView receiveCourseid;

    @NonNull
    public final LinearLayout receiveRoot;

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ProgressWebView webview;

    @NonNull
    public final TextView yuanjia;

    /**
     * All fourteen views are required and stored once. The field named root is a separate
     * parameter from _root, which goes to the superclass.
     */
    protected CourseDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backArrowImageView, LinearLayout detailBg, ImageView imgBg, TextView isReceive, TextView jine,
        CardView niceRoot, TextView receiveCourseid, LinearLayout receiveRoot, RelativeLayout root, TextView textTitle,
        TextView time, TextView titleTextView, ProgressWebView webview, TextView yuanjia) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backArrowImageView = backArrowImageView;
        this.detailBg = detailBg;
        this.imgBg = imgBg;
        this.isReceive = isReceive;
        this.jine = jine;
        this.niceRoot = niceRoot;
        this.receiveCourseid = receiveCourseid;
        this.receiveRoot = receiveRoot;
        this.root = root;
        this.textTitle = textTitle;
        this.time = time;
        this.titleTextView = titleTextView;
        this.webview = webview;
        this.yuanjia = yuanjia;
    }

    @NonNull
    public static CourseDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // A convenience form that supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} */
    @NonNull
    @Deprecated
    public static CourseDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The component argument may be null and is passed through with the layout resource id.
        return ViewDataBinding.<CourseDetailActivityBinding>inflateInternal(inflater, R.layout.course_detail_activity, root, attachToRoot, component);
    }

    @NonNull
    public static CourseDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater)} */
    @NonNull
    @Deprecated
    public static CourseDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and a false attach give an unparented tree that the caller must place.
        return ViewDataBinding.<CourseDetailActivityBinding>inflateInternal(inflater, R.layout.course_detail_activity, null, false, component);
    }

    public static CourseDetailActivityBinding bind(@NonNull View view) {
        // Binds an existing view tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #bind(View)} */
    @Deprecated
    public static CourseDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build for the view, so the view
        // should be a root inflated from course_detail_activity.
        return (CourseDetailActivityBinding)bind(component, view, R.layout.course_detail_activity);
    }
}
