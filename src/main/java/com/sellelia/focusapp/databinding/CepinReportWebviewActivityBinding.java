/*
 * Holds typed references to the nine id-bearing views of cepin_report_webview_activity, among them
 * two WebViews, a SeekBar, a title and a back arrow, and offers static ways to obtain them. The
 * inflate overloads create the view tree from the layout resource, and the bind overloads attach
 * to a tree that already exists. Every overload ends in ViewDataBinding, which produces the
 * binding instance whose fields the protected constructor fills. Each non-deprecated overload
 * differs from its deprecated partner only by supplying DataBindingUtil's default component.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public abstract class CepinReportWebviewActivityBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backArrowImageView;

    @NonNull
    public final LinearLayout backLook;

    @NonNull
    public final WebView fiveWebview;

    @NonNull
    public final FrameLayout lineLoad;

    @NonNull
    public final RelativeLayout relaRoot;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final TextView title;

    @NonNull
    public final WebView towWebview;

    @NonNull
    public final FrameLayout towWebviewRoot;

    /**
     * Called with views that have already been located and cast, and each one is stored unchanged
     * into its matching final field. The argument order must therefore stay aligned with the order
     * the caller passes them in, or views land in the wrong fields.
     */
    protected CepinReportWebviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backArrowImageView, LinearLayout backLook, WebView fiveWebview, FrameLayout lineLoad,
        RelativeLayout relaRoot, SeekBar seekbar, TextView title, WebView towWebview, FrameLayout towWebviewRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backArrowImageView = backArrowImageView;
        this.backLook = backLook;
        this.fiveWebview = fiveWebview;
        this.lineLoad = lineLoad;
        this.relaRoot = relaRoot;
        this.seekbar = seekbar;
        this.title = title;
        this.towWebview = towWebview;
        this.towWebviewRoot = towWebviewRoot;
    }

    @NonNull
    public static CepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Passing attachToRoot true adds the new tree to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} */
    @NonNull
    @Deprecated
    public static CepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CepinReportWebviewActivityBinding>inflateInternal(inflater, R.layout.cepin_report_webview_activity, root, attachToRoot, component);
    }

    @NonNull
    public static CepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater)} */
    @NonNull
    @Deprecated
    public static CepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the inflated tree is detached and takes no layout parameters from
        // a parent.
        return ViewDataBinding.<CepinReportWebviewActivityBinding>inflateInternal(inflater, R.layout.cepin_report_webview_activity, null, false, component);
    }

    public static CepinReportWebviewActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #bind(View)} */
    @Deprecated
    public static CepinReportWebviewActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding class to build for the view, so the
        // view must be the root of cepin_report_webview_activity.
        return (CepinReportWebviewActivityBinding)bind(component, view, R.layout.cepin_report_webview_activity);
    }
}
