package com.sellelia.focusapp.utils.comm.viewshared;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The app's toasts. Like Toast itself they must be shown from a thread with a Looper (callers on
 * worker threads post them to the UI thread).
 */
public class MyToast {

    /** Short toast at the default position. */
    public static void showModelToast(Context context, String msg) {
        // Each call makes a new toast. Toasts shown in quick succession queue up; a new one does
        // not replace the one on screen.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Long toast at the default position, for hints the user should read. */
    public static void showModelToast1(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** Short toast in the middle of the screen. */
    public static void showCenterToast1(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
