/*
 * Declares, for the pinjia_activity layout, one public final field per view with an id and the
 * static inflate and bind entry points that produce an instance through the data binding runtime.
 * Its views include everything in PinjiaActivity1Binding except cpv1, cpv2 and qianyiRecycler, and
 * it adds more, such as levelProgress, name, root, scrollView, time, userImage and videoRoot. A
 * subclass passes all 44 views through the protected constructor, which assigns each field once.
 * The inflate overloads without a component argument forward to their component-taking
 * counterparts with DataBindingUtil.getDefaultComponent(). Those counterparts then call
 * ViewDataBinding.inflateInternal with R.layout.pinjia_activity.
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

public abstract class PinjiaActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView attAveragetext;

  @NonNull
  public final TextView attDetail;

  @NonNull
  public final TextView babyName;

  @NonNull
  public final ImageView backPinjia;

  @NonNull
  public final RecyclerView chaoguoRecyclerview;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final CircleProgressView cpv;

  @NonNull
  public final TextView cpvValue;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final RecyclerView gameRecycler;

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
  public final TextView pingjiaButton;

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

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView radioText;

  /**
   * This public field holds whatever LinearLayout the subclass passes for it. It is separate from
   * the parent view named root in the static inflate methods and from the view that the base class
   * keeps from _root.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final FrameLayout videoGroup;

  /**
   * videoRoot and videoGroup are both FrameLayouts, so a subclass that swaps their arguments still
   * compiles.
   */
  @NonNull
  public final FrameLayout videoRoot;

  @NonNull
  public final PrepareView videoplayer;

  @NonNull
  public final TextView xing1;

  @NonNull
  public final TextView xing2;

  @NonNull
  public final ImageView xingRoot;

  /**
   * Parameters are in alphabetical order of field name, from attAveragetext to xingRoot, and a
   * subclass must pass views in exactly that order. Many neighbouring parameters share the type
   * TextView, so a swap there compiles silently. _localFieldCount is passed to ViewDataBinding as
   * the number of observable fields it tracks.
   */
  protected PinjiaActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attAveragetext, TextView attDetail, TextView babyName, ImageView backPinjia,
      RecyclerView chaoguoRecyclerview, TextView contentCount, CircleProgressView cpv,
      TextView cpvValue, EditText editContent, RecyclerView gameRecycler, ImageView levelImage,
      ProgressBar levelProgress, TextView levelText, TextView levelValue, TextView loadText,
      LinearLayout loadView, MaterialCardView materialCardView, TextView name,
      RecyclerView nanduRecycler, TextView nanduText, TextView pingjiaButton, RadioButton radio1,
      TextView radio1Text, RadioButton radio2, TextView radio2Text, RadioButton radio3,
      TextView radio3Text, RadioButton radio4, TextView radio4Text, RadioButton radio5,
      TextView radio5Text, RadioGroup radioGroup, TextView radioText, LinearLayout root,
      ScrollView scrollView, TextView time, TextView title, ImageView userImage,
      FrameLayout videoGroup, FrameLayout videoRoot, PrepareView videoplayer, TextView xing1,
      TextView xing2, ImageView xingRoot) {
    // The three base arguments are handed over before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.attAveragetext = attAveragetext;
    this.attDetail = attDetail;
    this.babyName = babyName;
    this.backPinjia = backPinjia;
    this.chaoguoRecyclerview = chaoguoRecyclerview;
    this.contentCount = contentCount;
    this.cpv = cpv;
    this.cpvValue = cpvValue;
    this.editContent = editContent;
    this.gameRecycler = gameRecycler;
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
    this.pingjiaButton = pingjiaButton;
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
    this.scrollView = scrollView;
    this.time = time;
    this.title = title;
    this.userImage = userImage;
    this.videoGroup = videoGroup;
    this.videoRoot = videoRoot;
    this.videoplayer = videoplayer;
    this.xing1 = xing1;
    this.xing2 = xing2;
    this.xingRoot = xingRoot;
  }

  @NonNull
  public static PinjiaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. With attachToRoot true, the inflated tree is added to root;
    // otherwise root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PinjiaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here must match the layout that the runtime registers for this class, because
    // inflateInternal returns the binding built for that id.
    return ViewDataBinding.<PinjiaActivityBinding>inflateInternal(inflater, R.layout.pinjia_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PinjiaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is inflated with no parent and left unattached, so the caller must attach getRoot()
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PinjiaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here has the same effect as the three-argument overload called
    // without a parent.
    return ViewDataBinding.<PinjiaActivityBinding>inflateInternal(inflater, R.layout.pinjia_activity, null, false, component);
  }

  public static PinjiaActivityBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PinjiaActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast on the assumption that the runtime maps
    // R.layout.pinjia_activity to a subclass of this type.
    return (PinjiaActivityBinding)bind(component, view, R.layout.pinjia_activity);
  }
}
