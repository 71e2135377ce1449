/*
 * Keeps one static list of ConponListener callbacks that every instance shares. addOnFreshListener
 * and removeOnFreshListener change that list, and toFresh on any instance passes its flag to each
 * registered callback in the order they were added.
 */
package com.sellelia.focusapp.home.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConponRefreshListener {


    private static List<ConponRefreshListener.ConponListener> listeners = new ArrayList<>();
    private static Context context;

    public ConponRefreshListener(Context context) {
        this.context = context;
    }

    public interface ConponListener {
        void fresh(boolean isFresh);
    }

    public void toFresh(boolean isFresh) {
        // Null entries are skipped. A duplicate registration is called once per entry, and
        // callbacks must not change the list while this loop runs.
        for (ConponRefreshListener.ConponListener listener : listeners) {
            if (listener != null) {
                listener.fresh(isFresh);
            }
        }
    }

    public static void addOnFreshListener(ConponListener listener) {
        listeners.add(listener);
    }

    public static void removeOnFreshListener(ConponListener listener) {
        listeners.remove(listener);
    }

}
