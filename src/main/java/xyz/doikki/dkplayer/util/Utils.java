package xyz.doikki.dkplayer.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Locale;

/** View and time helpers used by the video screens and the ranking lists. */
public class Utils {

    /** Detaches the view from its parent, if it has one, so it can be added elsewhere. */
    public static void removeViewFormParent(View view) {
        // A null view, a view without a parent, or one whose parent is no ViewGroup (the window
        // root) is left as it is.
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Seconds as "HH:mm:ss", e.g. 3700 gives "01:01:40". */
    public static String convertSecondsToTime(long seconds) {
        // Hours are not capped at 24: 90000 gives "25:00:00". Locale.US keeps the digits ASCII in
        // any device language.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
