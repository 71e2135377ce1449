package com.sellelia.focusapp.utils.comm.viewshared;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import com.sellelia.focusapp.login.view.activity.EnterActivity;

/**
 * Dialogs built from the layout the caller passes: no title, transparent window so the layout's
 * own background shows. They are returned unshown; the caller wires the views and calls show().
 */
public class MyDialog {

    private static Dialog build(Context context, @LayoutRes int layoutId, boolean cancelable, boolean outside) {
        Dialog dialog = new Dialog(context);
        // This must run before setContentView. Requesting a window feature after content is added
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // outside is only true together with cancelable. setCanceledOnTouchOutside(true) also
        // makes a dialog cancelable, so the pairs stay consistent.
        dialog.setCanceledOnTouchOutside(outside);
        return dialog;
    }

    /** Closes only through its own buttons. */
    public static Dialog nonCancelDialog(Context context, @LayoutRes int layoutId) {
        return build(context, layoutId, false, false);
    }

    /** Back closes it; a touch outside does not. */
    public static Dialog cancelableDialog(Context context, @LayoutRes int layoutId) {
        return build(context, layoutId, true, false);
    }

    /** Back or a touch outside closes it. */
    public static Dialog okCancelDialog(Context context, @LayoutRes int layoutId) {
        return build(context, layoutId, true, true);
    }

    /** Fills the screen; back closes it. */
    public static Dialog fullScreenDialog(Context context, @LayoutRes int layoutId) {
        Dialog dialog = build(context, layoutId, true, false);
        if (dialog.getWindow() != null) {
            // The window wraps its content by default. This stretches it to the full screen after
            // the content is set.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    /** Join-class dialog: not cancelable, and the window resizes for the keyboard of its code field. */
    public static Dialog nonCancelDialogJumpClass(Context context, @LayoutRes int layoutId) {
        Dialog dialog = build(context, layoutId, false, false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    /** Firmware update dialog: status 1 is a forced upgrade and cannot be cancelled. */
    public static Dialog nonFirmGradeDialog(Context context, @LayoutRes int layoutId, int status) {
        // Any status other than 1 lets back close it. A touch outside never does.
        return build(context, layoutId, status != 1, false);
    }

    /** Dialog shown when no data comes in; cancelable as the caller says. */
    public static Dialog showDataCatchDialog(Context context, @LayoutRes int layoutId, boolean cancelable) {
        // The same flag rules both back and a touch outside.
        return build(context, layoutId, cancelable, cancelable);
    }

    /** The login has expired: forgets the token and opens the login screen as a new task. */
    public static void toLogin(Activity activity) {
        // With no activity nothing happens, and the stored token is kept.
        if (activity == null) return;
        // The file name and key must match where the token is written. apply() drops the value in
        // memory at once and writes to disk later.
        activity.getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE)
                .edit().remove("access_token").apply();
        Intent intent = new Intent(activity, EnterActivity.class);
        // CLEAR_TASK works only together with NEW_TASK. Together they empty the task, so back
        // cannot return to screens of the expired session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // This also finishes the caller, which would otherwise be cleared along with the task.
        activity.finish();
    }
}
