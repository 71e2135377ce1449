/*
 * Declares the abstract binding for the pinjia_activity_new layout: one public final field for
 * each view that has an id, plus static factories that inflate or wrap that layout. A subclass
 * finds the views and passes them to the protected constructor, which stores each one. Callers get
 * an instance from inflate, which builds the view tree from R.layout.pinjia_activity_new, or from
 * bind, which attaches to a tree that already exists. Callers then reach the views through the
 * fields instead of looking them up by id.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.CircleProgressView;

import xyz.doikki.videocontroller.component.PrepareView;

/**
 * Calls through this type reach the subclass that fills the fields. The class is abstract, so
 * instances come only from inflate, bind, or a subclass constructor.
 */
public abstract class PinjiaActivityNewBinding extends ViewDataBinding {

    /**
     * Every field below is final and assigned exactly once in the constructor. The values come
     * from the view tree the subclass scanned, so they refer to the views of one inflated layout.
     */
    @NonNull
    public final TextView attAveragetext;

    @NonNull
    public final TextView attDetail;

    @NonNull
    public final TextView babyName;

    @NonNull
    public final ImageView backPinjia;

    @NonNull
    public final LinearLayout chaoguoBg;

    @NonNull
    public final RecyclerView chaoguoRecyclerview;

    @NonNull
    public final TextView contentCount;

    /**
     * The type comes from the app's own view package, so the subclass's cast expects that exact
     * class at this id.
     */
    @NonNull
    public final CircleProgressView cpv;

    @NonNull
    public final TextView cpvValue;

    /**
     * The only EditText among the fields; the other text fields are TextView.
     */
    @NonNull
    public final EditText editContent;

    @NonNull
    public final RecyclerView gameRecycler;

    @NonNull
    public final FrameLayout ganxiangRoot;

    @NonNull
    public final ImageView levelImage;

    @NonNull
    public final ProgressBar levelProgress;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView levelValue;

    @NonNull
    public final TextView loadText;

    @NonNull
    public final LinearLayout loadView;

    @NonNull
    public final MaterialCardView materialCardView;

    @NonNull
    public final TextView name;

    @NonNull
    public final RecyclerView nanduRecycler;

    @NonNull
    public final TextView nanduText;

    @NonNull
    public final RecyclerView naodianfankuiRecycler;

    /**
     * Held as a TextView, so it has TextView methods only, even though the name suggests a button.
     */
    @NonNull
    public final TextView pingjiaButton;

    @NonNull
    public final RecyclerView qianyiRecycler;

    @NonNull
    public final RadioButton radio1;

    @NonNull
    public final TextView radio1Text;

    @NonNull
    public final RadioButton radio2;

    @NonNull
    public final TextView radio2Text;

    @NonNull
    public final RadioButton radio3;

    @NonNull
    public final TextView radio3Text;

    @NonNull
    public final RadioButton radio4;

    @NonNull
    public final TextView radio4Text;

    @NonNull
    public final RadioButton radio5;

    @NonNull
    public final TextView radio5Text;

    /**
     * Holds the group containing radio1 to radio5; each RadioButton also has its own field.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextView radioText;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout root1;

    @NonNull
    public final ScrollView scrollv;

    @NonNull
    public final ImageView share;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView userImage;

    @NonNull
    public final FrameLayout videoGroup;

    @NonNull
    public final FrameLayout videoRoot;

    /**
     * The type comes from the xyz.doikki video controller library, so the layout must declare that
     * class at this id.
     */
    @NonNull
    public final PrepareView videoplayer;

    @NonNull
    public final TextView xing1;

    @NonNull
    public final TextView xing2;

    @NonNull
    public final ImageView xingRoot;

    @NonNull
    public final RecyclerView zhengnianRecycler;

    /**
     * Parameters follow the alphabetical order of the field names, and the subclass's cast list
     * must match that order one to one. _localFieldCount tells ViewDataBinding how many observable
     * fields to track.
     */
    protected PinjiaActivityNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView attAveragetext, TextView attDetail, TextView babyName, ImageView backPinjia,
        LinearLayout chaoguoBg, RecyclerView chaoguoRecyclerview, TextView contentCount,
        CircleProgressView cpv, TextView cpvValue, EditText editContent,
        RecyclerView gameRecycler, FrameLayout ganxiangRoot, ImageView levelImage,
        ProgressBar levelProgress, TextView levelText, TextView levelValue, TextView loadText,
        LinearLayout loadView, MaterialCardView materialCardView, TextView name,
        RecyclerView nanduRecycler, TextView nanduText, RecyclerView naodianfankuiRecycler,
        TextView pingjiaButton, RecyclerView qianyiRecycler, RadioButton radio1,
        TextView radio1Text, RadioButton radio2, TextView radio2Text, RadioButton radio3,
        TextView radio3Text, RadioButton radio4, TextView radio4Text, RadioButton radio5,
        TextView radio5Text, RadioGroup radioGroup, TextView radioText, LinearLayout root,
        LinearLayout root1, ScrollView scrollv, ImageView share, TextView time, TextView title,
        ImageView userImage, FrameLayout videoGroup, FrameLayout videoRoot, PrepareView videoplayer,
        TextView xing1, TextView xing2, ImageView xingRoot, RecyclerView zhengnianRecycler) {
        // Must be the first statement. The field assignments that follow only copy references and
        // do not touch the views.
        super(_bindingComponent, _root, _localFieldCount);
        this.attAveragetext = attAveragetext;
        this.attDetail = attDetail;
        this.babyName = babyName;
        this.backPinjia = backPinjia;
        this.chaoguoBg = chaoguoBg;
        this.chaoguoRecyclerview = chaoguoRecyclerview;
        this.contentCount = contentCount;
        this.cpv = cpv;
        this.cpvValue = cpvValue;
        this.editContent = editContent;
        this.gameRecycler = gameRecycler;
        this.ganxiangRoot = ganxiangRoot;
        this.levelImage = levelImage;
        this.levelProgress = levelProgress;
        this.levelText = levelText;
        this.levelValue = levelValue;
        this.loadText = loadText;
        this.loadView = loadView;
        this.materialCardView = materialCardView;
        this.name = name;
        this.nanduRecycler = nanduRecycler;
        this.nanduText = nanduText;
        this.naodianfankuiRecycler = naodianfankuiRecycler;
        this.pingjiaButton = pingjiaButton;
        this.qianyiRecycler = qianyiRecycler;
        this.radio1 = radio1;
        this.radio1Text = radio1Text;
        this.radio2 = radio2;
        this.radio2Text = radio2Text;
        this.radio3 = radio3;
        this.radio3Text = radio3Text;
        this.radio4 = radio4;
        this.radio4Text = radio4Text;
        this.radio5 = radio5;
        this.radio5Text = radio5Text;
        this.radioGroup = radioGroup;
        this.radioText = radioText;
        this.root = root;
        this.root1 = root1;
        this.scrollv = scrollv;
        this.share = share;
        this.time = time;
        this.title = title;
        this.userImage = userImage;
        this.videoGroup = videoGroup;
        this.videoRoot = videoRoot;
        this.videoplayer = videoplayer;
        this.xing1 = xing1;
        this.xing2 = xing2;
        this.xingRoot = xingRoot;
        this.zhengnianRecycler = zhengnianRecycler;
    }

    /**
     * Uses the default component from DataBindingUtil. When attachToRoot is true, the new tree is
     * added to root. When it is false, root only supplies layout parameters.
     */
    @NonNull
    public static PinjiaActivityNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to inflateInternal with this class's layout id. The component is an untyped Object
     * because the deprecated API accepts any DataBindingComponent instance.
     */
    @NonNull
    @Deprecated
    public static PinjiaActivityNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PinjiaActivityNewBinding>inflateInternal(inflater, R.layout.pinjia_activity_new, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root element's layout attributes are not resolved against
     * any container.
     */
    @NonNull
    public static PinjiaActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PinjiaActivityNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent together with attachToRoot false, because there is nothing to
        // attach to.
        return ViewDataBinding.<PinjiaActivityNewBinding>inflateInternal(inflater, R.layout.pinjia_activity_new, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout, instead of inflating a new one.
     */
    public static PinjiaActivityNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PinjiaActivityNewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's tag belongs to pinjia_activity_new. A view from another
        // layout gives a binding of another type and throws ClassCastException here.
        return (PinjiaActivityNewBinding)bind(component, view, R.layout.pinjia_activity_new);
    }
}
