/*
 * Exposes the four id-bearing views of cepin_webview_activity as final fields: a WebView, its
 * FrameLayout container, a second FrameLayout and the app's VerticalSeekBar. Static inflate
 * overloads build the tree from the layout, and bind overloads wrap a tree that is already
 * inflated. All of them route through ViewDataBinding, which produces the instance whose fields
 * the protected constructor fills.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.VerticalSeekBar;

public abstract class CepinWebviewActivityBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout lineLoad;

    @NonNull
    public final VerticalSeekBar seekbar;

    @NonNull
    public final WebView webview;

    @NonNull
    public final FrameLayout wvDocRoot;

    /**
     * Views arrive in the order lineLoad, seekbar, webview, wvDocRoot, and the subclass casts its
     * array slots to match. Changing this signature means changing that call too.
     */
    protected CepinWebviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout lineLoad, VerticalSeekBar seekbar, WebView webview, FrameLayout wvDocRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lineLoad = lineLoad;
        this.seekbar = seekbar;
        this.webview = webview;
        this.wvDocRoot = wvDocRoot;
    }

    @NonNull
    public static CepinWebviewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} */
    @NonNull
    @Deprecated
    public static CepinWebviewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The component may be null; it is passed through to ViewDataBinding together with the
        // layout resource.
        return ViewDataBinding.<CepinWebviewActivityBinding>inflateInternal(inflater, R.layout.cepin_webview_activity, root, attachToRoot, component);
    }

    @NonNull
    public static CepinWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater)} */
    @NonNull
    @Deprecated
    public static CepinWebviewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and a false attach leave the new tree unparented, so the caller must place
        // it, for example through setContentView.
        return ViewDataBinding.<CepinWebviewActivityBinding>inflateInternal(inflater, R.layout.cepin_webview_activity, null, false, component);
    }

    public static CepinWebviewActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #bind(View)} */
    @Deprecated
    public static CepinWebviewActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of cepin_webview_activity, because the layout id decides
        // which binding class is returned.
        return (CepinWebviewActivityBinding)bind(component, view, R.layout.cepin_webview_activity);
    }
}
