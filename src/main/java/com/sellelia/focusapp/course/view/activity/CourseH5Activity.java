/*
 * Shows a fixed course web page in a WebView with a loading overlay and a back arrow that closes
 * the screen. initData shows the overlay and installs a WebViewClient that hides the overlay when
 * a page finishes and keeps navigation inside the WebView. It then loads the page. getLayoutId
 * tints the status bar from a colour resource and returns the layout. Two window helpers adjust
 * the status bar, either to a given colour or for a full-screen layout.
 */
package com.sellelia.focusapp.course.view.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.Courseh5ActivityBinding;
import com.sellelia.focusapp.utils.network.RequestUtil;

public class CourseH5Activity extends BaseActivity<Courseh5ActivityBinding> {
  private static final String TAG = "CourseH5Activity";

  private final RequestUtil requestUtil = new RequestUtil();
  private String url = "";

  @Override
  protected void initData() {
    // Assigned here over the field's empty default, so every launch shows the same page.
    url = "https://testh5.course.example/app/detail";
   dataBindingUtil.loadView.setVisibility(View.VISIBLE);
    dataBindingUtil.backArrowImageView.setOnClickListener(v->{
      this.finish();
    });

    dataBindingUtil.wvDoc.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
           // Nothing sets the overlay visible again, so later navigations inside the WebView load
           // without it.
           dataBindingUtil.loadView.setVisibility(View.GONE);
        super.onPageFinished(view, url);
      }

      @Override
      public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
      }

      // false lets the WebView load the clicked link itself.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
      }
    });
    dataBindingUtil.wvDoc.loadUrl(url);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
  }

  /**
   * 修改 statusBar 颜色
   */
  public void initSystemBar(Context context, int color) {
    // Acts only on API 21 or later. OR-ing with the current value keeps existing system UI flags
    // while adding the light navigation-bar flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//和安卓版本有关
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      // color is a colour resource id, resolved against the given context.
      window.setStatusBarColor(ContextCompat.getColor(context, color));
      View decorView = window.getDecorView();
      int option = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
    }
  }

  /**
   * On API 21 or later, lays content out under a transparent status bar. On 19 and 20 it sets the
   * translucent-status window flag instead. Below 19 nothing changes.
   */
  private void fullScreen(Activity activity) {
    if (Build.VERSION.SDK_INT >= 19) {
      if (Build.VERSION.SDK_INT >= 21) {
        View decorView = activity.getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        // Assigning rather than OR-ing replaces any system UI flags set earlier.
        decorView.setSystemUiVisibility(option);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
      } else {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        attributes.flags |= flagTranslucentStatus;
        window.setAttributes(attributes);
      }
    }
  }

  @Override
  protected int getLayoutId() {
    // The status bar colour comes from the course_h5 colour resource.
    getWindow().setStatusBarColor(getResources().getColor(R.color.course_h5));
    return R.layout.courseh5_activity;
  }


}
