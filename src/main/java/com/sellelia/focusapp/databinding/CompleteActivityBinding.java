/*
 * Holds final references to the eight id-bearing views of complete_activity. These are the camera,
 * recorder and start-record buttons, an image, an EditText, the app's WorkWebView, and a loading
 * LinearLayout with its TextView. Static inflate overloads create that layout and bind overloads
 * wrap an existing tree. All of them go through ViewDataBinding, which produces the instance the
 * protected constructor fills. The deprecated overloads take an explicit component, and the others
 * supply DataBindingUtil's default one.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.web.WorkWebView;

public abstract class CompleteActivityBinding extends ViewDataBinding {

    @NonNull
    public final Button btnRecorder;

    @NonNull
    public final Button camera;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView loadText;

    @NonNull
    public final LinearLayout loadView;

    @NonNull
    public final EditText panEdit;

    @NonNull
    public final Button startRecordBtn;

    @NonNull
    public final WorkWebView workWebview;

    /**
     * Parameters follow alphabetical field order rather than slot order, so the subclass reorders
     * its array slots when it calls this constructor.
     */
    protected CompleteActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnRecorder,
        Button camera, ImageView image, TextView loadText, LinearLayout loadView, EditText panEdit,
        Button startRecordBtn, WorkWebView workWebview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRecorder = btnRecorder;
        this.camera = camera;
        this.image = image;
        this.loadText = loadText;
        this.loadView = loadView;
        this.panEdit = panEdit;
        this.startRecordBtn = startRecordBtn;
        this.workWebview = workWebview;
    }

    @NonNull
    public static CompleteActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // attachToRoot decides whether the new tree is added to root or only takes its layout
        // parameters from root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} */
    @NonNull
    @Deprecated
    public static CompleteActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CompleteActivityBinding>inflateInternal(inflater, R.layout.complete_activity, root, attachToRoot, component);
    }

    @NonNull
    public static CompleteActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater)} */
    @NonNull
    @Deprecated
    public static CompleteActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Always inflates without a parent, so the caller must attach the returned root.
        return ViewDataBinding.<CompleteActivityBinding>inflateInternal(inflater, R.layout.complete_activity, null, false, component);
    }

    public static CompleteActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #bind(View)} */
    @Deprecated
    public static CompleteActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from complete_activity instead of creating a new one.
        return (CompleteActivityBinding)bind(component, view, R.layout.complete_activity);
    }
}
