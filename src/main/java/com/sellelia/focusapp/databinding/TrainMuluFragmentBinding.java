/*
 * Gives typed access to four views of the train_mulu_fragment layout: a RelativeLayout, a loading
 * LinearLayout with its TextView, and a RecyclerView. The fields are set once in the protected
 * constructor. Every inflate and bind overload resolves through ViewDataBinding with
 * R.layout.train_mulu_fragment, and those without a component argument supply DataBindingUtil's
 * default component.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

public abstract class TrainMuluFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout haveData;
    @NonNull
    public final TextView loadText;
    @NonNull
    public final LinearLayout loadView;
    @NonNull
    public final RecyclerView muluList;
    /**
     * Views arrive after the base arguments in field declaration order, and each is assigned once.
     */
    protected TrainMuluFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout haveData, TextView loadText, LinearLayout loadView, RecyclerView muluList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.haveData = haveData;
        this.loadText = loadText;
        this.loadView = loadView;
        this.muluList = muluList;
    }

    /**
     * When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static TrainMuluFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainMuluFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TrainMuluFragmentBinding>inflateInternal(inflater, R.layout.train_mulu_fragment, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, leaving the root view detached for the caller to place.
     */
    @NonNull
    public static TrainMuluFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainMuluFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<TrainMuluFragmentBinding>inflateInternal(inflater, R.layout.train_mulu_fragment, null, false, component);
    }
    /**
     * Wraps an existing tree inflated from this layout instead of inflating a new one.
     */
    public static TrainMuluFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TrainMuluFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, which makes this cast valid.
        return (TrainMuluFragmentBinding)bind(component, view, R.layout.train_mulu_fragment);
    }
}
