/*
 * Passes a refresh flag to every FreshListener in one static list that all instances and callers
 * share.
 */
package com.sellelia.focusapp.train.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ToFreshListener {
    private static Context context;

    public ToFreshListener(Context context) {
        ToFreshListener.context = context;
    }

    public void toFresh(boolean isfresh) {
        // Listeners are called in the order they were added; a duplicate entry receives the call
        // once per entry, and null entries are skipped.
        for (FreshListener listener : listeners) {
            if (listener != null) {
                listener.toFresh(isfresh);
            }
        }
    }

    public interface FreshListener {
        //判断是否刷新
        public void toFresh(boolean isFreshListener);
    }

    public static void addOnFreshListener(FreshListener listener) {
        listeners.add(listener);
    }


    public static void removeOnFreshListener(FreshListener listener) {
        listeners.remove(listener);
    }

    private static List<FreshListener> listeners = new ArrayList<>();
}
