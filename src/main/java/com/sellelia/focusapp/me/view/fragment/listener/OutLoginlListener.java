/*
 * Keeps one static list of OutListener callbacks that every instance shares. Screens register and
 * unregister through the static methods, and toOutlogin on any instance passes the flag to each
 * listener.
 */
package com.sellelia.focusapp.me.view.fragment.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered screens that the user logged out, so they can close themselves.
 */
public class OutLoginlListener {

    private static List<OutListener> listeners = new ArrayList<>();
    private static Context context;

    public OutLoginlListener(Context context) {
        OutLoginlListener.context = context;
    }

    public interface OutListener {
        void out(boolean isOut);
    }

    public void toOutlogin(boolean isOut) {
        // Iterating over a copy lets a listener remove itself inside out() without a
        // ConcurrentModificationException. Null entries are skipped.
        for (OutListener listener : new ArrayList<>(listeners)) {
            if (listener != null) {
                listener.out(isOut);
            }
        }
    }

    public static void addOnOutLoginListener(OutListener listener) {
        // There is no duplicate check, so a listener added twice is also called twice.
        listeners.add(listener);
    }

    public static void removeOnOutLoginListener(OutListener listener) {
        listeners.remove(listener);
    }
}
