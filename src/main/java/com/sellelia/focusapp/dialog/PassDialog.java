/*
 * Wraps an AlertDialog whose window content is the inflated R.layout.time_dialog view, set up
 * through chained setters that each return this. Calls must follow an order: a setAlertDialog
 * overload creates and shows mDialog, then setWindowSize stores window and sets the content view,
 * and only after that may setGravity use window. The one-argument constructor also attaches the
 * same layout straight to the WindowManager as an overlay, which dismiss later removes.
 */
package com.sellelia.focusapp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sellelia.focusapp.R;

public class PassDialog {

    private static final String TAG = "PassDialog";
    private Context mContext;
    private View mDialogLayout;

    private AlertDialog mDialog;
    /**
     * Theme passed to AlertDialog.Builder; the one-argument constructor fixes it to
     * R.style.dialog_pay_theme.
     */
    private int mThemeResId;
    private WindowManager wm;

    public PassDialog(Context context) {
        this.mContext = context;
        Log.i("onReceivde", "PassDialog: 调用了");
        this.mThemeResId = R.style.dialog_pay_theme;
        mDialogLayout = LayoutInflater.from(mContext).inflate(R.layout.time_dialog, null);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.RGBA_8888;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // From Android 8.0 (API 26) apps must use TYPE_APPLICATION_OVERLAY for overlay windows, so
        // TYPE_SYSTEM_ALERT is kept only for older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android8.0
            Log.i(TAG, "onReceivde: Build.VERSION_CODES.O");
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            Log.i(TAG, "onReceivde: !Build.VERSION_CODES.O");
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        //添加到wm中，显示到手机桌面上
        wm.addView(mDialogLayout,params);
    }


    /**
     * This constructor leaves wm null, so dismiss() only closes the AlertDialog here.
     */
    public PassDialog(Context context, int themeResId) {
        this.mContext = context;
        this.mThemeResId = themeResId;
        mDialogLayout = LayoutInflater.from(context).inflate(R.layout.time_dialog, null);
    }

    /**
     * Creates and immediately shows a cancelable dialog; mDialog stays null until one of the two
     * overloads runs, so setWindowSize and setOutColse must come after it.
     */
    public PassDialog setAlertDialog() {

        mDialog = new AlertDialog.Builder(mContext, this.mThemeResId).create();
        mDialog.setCancelable(true);
        mDialog.show();
        return this;
    }

    // 值 false 点击屏幕 和back 都不能消失dialog
    public PassDialog setAlertDialog(boolean cancelable) {
        mDialog = new AlertDialog.Builder(mContext, this.mThemeResId).create();
        if (cancelable) {
            mDialog.setCancelable(true);
        } else {
            mDialog.setCancelable(false);
        }
        mDialog.show();
        return this;
    }

    private Window window;
    /**
     * x and y go to Window.setLayout as pixel sizes or the MATCH_PARENT/WRAP_CONTENT constants,
     * and amount is the background dim from 0 (none) to 1 (fully dark); this method also stores
     * window for setGravity.
     */
    public PassDialog setWindowSize(int x, int y, float amount) {
        //x,y表示宽和高
        mDialog.getWindow().setDimAmount(amount);
        window = mDialog.getWindow();
        window.setLayout(x, y);
        window.setContentView(mDialogLayout);

        return this;
    }

    /**
     * 如果se等于2 高度使用 WRAP_CONTENT (-2)
     */
    public PassDialog setWindowSize(int x, int y, int se, float amount) {
        if (se == 2) {
            mDialog.getWindow().setDimAmount(amount);
            window = mDialog.getWindow();
            window.setLayout(x, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setContentView(mDialogLayout);

        } else {
            mDialog.getWindow().setDimAmount(amount);
            window = mDialog.getWindow();
            window.setLayout(x, y);
            window.setContentView(mDialogLayout);
        }


        return this;
    }

    /**
     * 设置点击外部是否可以取消
     */
    public PassDialog setOutColse(boolean outColse) {
        if (outColse) {
            mDialog.setCanceledOnTouchOutside(true);
        } else {
            mDialog.setCanceledOnTouchOutside(false);
        }
        return this;
    }

    /**
     * setGravity 为了自定义弹窗出现和消失动画
     */
    public PassDialog setGravity(int animations, int gravity) {
        // Needs a prior setWindowSize call, since window is only assigned there.
        window.setWindowAnimations(animations);
        window.setGravity(gravity);
        return this;
    }

    public void dismiss() {
        // Clearing wm after removeView means a second call skips the removal and only dismisses
        // the dialog again; mDialog may still be null if no setAlertDialog ran.
        if (wm!=null) {
            wm.removeView(mDialogLayout);
            wm = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }



}
