/*
 * Abstract binding for R.layout.fragment_course_specific. It exposes a RecyclerView, a
 * LinearLayout and a TextView as public final fields, each assigned once by the constructor.
 * Callers get an instance only through the static inflate or bind methods, which hand the layout
 * id to ViewDataBinding and cast the result to this type. The overloads without a component
 * argument forward to the deprecated ones, passing DataBindingUtil.getDefaultComponent().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public abstract class FragmentCourseSpecificBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView loadText;
    @NonNull
    public final android.widget.LinearLayout loadView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerList;

    /**
     * localFieldCount is the number of observed fields a subclass tracks. The views are stored as
     * given, so a subclass must pass each one in the matching parameter position.
     */
    protected FragmentCourseSpecificBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView loadText
        , android.widget.LinearLayout loadView
        , androidx.recyclerview.widget.RecyclerView recyclerList
        ) {
        super(bindingComponent, root, localFieldCount);
        this.loadText = loadText;
        this.loadView = loadView;
        this.recyclerList = recyclerList;
    }


    @NonNull
    public static FragmentCourseSpecificBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCourseSpecificBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentCourseSpecificBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_course_specific, root, attachToRoot, component);
    }
    /**
     * Inflates with a null parent and attachToRoot false, so the root gets no layout params from a
     * container until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentCourseSpecificBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCourseSpecificBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentCourseSpecificBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_course_specific, null, false, component);
    }
    /**
     * The cast throws ClassCastException if the binding created for the view's layout is not a
     * FragmentCourseSpecificBinding.
     */
    public static FragmentCourseSpecificBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCourseSpecificBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCourseSpecificBinding)bind(component, view, R.layout.fragment_course_specific);
    }
}
