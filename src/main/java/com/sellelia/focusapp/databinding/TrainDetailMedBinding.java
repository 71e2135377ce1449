/*
 * Declares final, non-null references to thirty views of the train_detail_med layout, plus static
 * factories that produce a concrete binding for it. The views include text views, image views,
 * progress bars, circular progress indicators, a LineChart, cards and layout containers. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.train_detail_med, and
 * every bind overload ends in ViewDataBinding.bind with the same id. The fields are filled once in
 * the protected constructor and never reassigned afterwards. The overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sellelia.focusapp.R;

/**
 * Abstract with a protected constructor, so callers obtain instances only through inflate or bind,
 * which return a concrete subclass that looks up the views and runs the binding cycle.
 */
public abstract class TrainDetailMedBinding extends ViewDataBinding {
    @NonNull
    public final TextView anxietyText;
    @NonNull
    public final TextView anxietyValue;
    @NonNull
    public final ImageView backArrowImageView;
    @NonNull
    public final RelativeLayout backRoot;
    @NonNull
    public final ProgressBar detailCirclePowerProgressBar;
    @NonNull
    public final TextView detailCirclePowerTextView;
    @NonNull
    public final TextView detailMedTextView;
    @NonNull
    public final ProgressBar detailToyPowerProgressBar;
    @NonNull
    public final TextView detailToyPowerTextView;
    @NonNull
    public final ImageView detailWearStatusImageView;
    @NonNull
    public final TextView detailWearStatusTextView;
    @NonNull
    public final ImageView failIconImageView;
    @NonNull
    public final TextView fangsongText;
    @NonNull
    public final FrameLayout framgChart;
    @NonNull
    public final LinearLayoutCompat line1;
    @NonNull
    public final LinearLayout line2;
    @NonNull
    public final MaterialCardView materialCardView4;
    @NonNull
    public final TextView maxProgress;
    @NonNull
    public final ImageView musicBgImageView;
    @NonNull
    public final TextView musicCurrentTime;
    @NonNull
    public final ProgressBar musicProgress;
    /**
     * Chart view from the MPAndroidChart library; this class only holds the reference and puts no
     * data into it.
     */
    @NonNull
    public final LineChart mxMedLineChart;
    @NonNull
    public final CircularProgressIndicator nevousProgressBar;
    @NonNull
    public final CardView reconnectRoot;
    @NonNull
    public final TextView reconnectText;
    @NonNull
    public final CircularProgressIndicator relaxCircularProgressBar;
    @NonNull
    public final TextView startorstopMed;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final ImageView toyImageView;
    @NonNull
    public final LinearLayoutCompat toyPowerLinearLayout;
    /**
     * Views arrive after the three base arguments in the same order the fields are declared.
     * _localFieldCount is handed to ViewDataBinding as the number of observed fields, and the
     * concrete subclass passes 0 for it.
     */
    protected TrainDetailMedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView anxietyText, TextView anxietyValue, ImageView backArrowImageView,
        RelativeLayout backRoot, ProgressBar detailCirclePowerProgressBar,
        TextView detailCirclePowerTextView, TextView detailMedTextView,
        ProgressBar detailToyPowerProgressBar, TextView detailToyPowerTextView,
        ImageView detailWearStatusImageView, TextView detailWearStatusTextView,
        ImageView failIconImageView, TextView fangsongText, FrameLayout framgChart,
        LinearLayoutCompat line1, LinearLayout line2, MaterialCardView materialCardView4,
        TextView maxProgress, ImageView musicBgImageView, TextView musicCurrentTime,
        ProgressBar musicProgress, LineChart mxMedLineChart,
        CircularProgressIndicator nevousProgressBar, CardView reconnectRoot, TextView reconnectText,
        CircularProgressIndicator relaxCircularProgressBar, TextView startorstopMed,
        TextView titleTextView, ImageView toyImageView, LinearLayoutCompat toyPowerLinearLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anxietyText = anxietyText;
        this.anxietyValue = anxietyValue;
        this.backArrowImageView = backArrowImageView;
        this.backRoot = backRoot;
        this.detailCirclePowerProgressBar = detailCirclePowerProgressBar;
        this.detailCirclePowerTextView = detailCirclePowerTextView;
        this.detailMedTextView = detailMedTextView;
        this.detailToyPowerProgressBar = detailToyPowerProgressBar;
        this.detailToyPowerTextView = detailToyPowerTextView;
        this.detailWearStatusImageView = detailWearStatusImageView;
        this.detailWearStatusTextView = detailWearStatusTextView;
        this.failIconImageView = failIconImageView;
        this.fangsongText = fangsongText;
        this.framgChart = framgChart;
        this.line1 = line1;
        this.line2 = line2;
        this.materialCardView4 = materialCardView4;
        this.maxProgress = maxProgress;
        this.musicBgImageView = musicBgImageView;
        this.musicCurrentTime = musicCurrentTime;
        this.musicProgress = musicProgress;
        this.mxMedLineChart = mxMedLineChart;
        this.nevousProgressBar = nevousProgressBar;
        this.reconnectRoot = reconnectRoot;
        this.reconnectText = reconnectText;
        this.relaxCircularProgressBar = relaxCircularProgressBar;
        this.startorstopMed = startorstopMed;
        this.titleTextView = titleTextView;
        this.toyImageView = toyImageView;
        this.toyPowerLinearLayout = toyPowerLinearLayout;
    }

    /**
     * Inflates train_detail_med with root as the prospective parent. When attachToRoot is true the
     * new tree is added to root; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static TrainDetailMedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Overload taking an explicit binding component, which inflateInternal hands to the new
     * binding. The non-deprecated overloads reach this path with the default component.
     */
    @NonNull
    @Deprecated
    public static TrainDetailMedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TrainDetailMedBinding>inflateInternal(inflater, R.layout.train_detail_med, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the root view gets no parent layout parameters and is not
     * attached; the caller has to add it to a hierarchy itself.
     */
    @NonNull
    public static TrainDetailMedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainDetailMedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<TrainDetailMedBinding>inflateInternal(inflater, R.layout.train_detail_med, null, false, component);
    }
    /**
     * Wraps a view tree that was already inflated from train_detail_med instead of inflating a new
     * one.
     */
    public static TrainDetailMedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TrainDetailMedBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding class to build, which is why the
        // result can be cast to this type.
        return (TrainDetailMedBinding)bind(component, view, R.layout.train_detail_med);
    }
}
