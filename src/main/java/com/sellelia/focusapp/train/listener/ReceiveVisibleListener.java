/*
 * Relays one visibility flag to every Visible listener held in a static list shared by all
 * instances; toSetVisible loops over it and skips null entries.
 */
package com.sellelia.focusapp.train.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ReceiveVisibleListener {
    private static Context context;

    public ReceiveVisibleListener(Context context) {
        ReceiveVisibleListener.context = context;
    }

    public void toSetVisible(boolean isfresh) {
        for (Visible listener : listeners) {
            if (listener != null) {
                listener.toVisible(isfresh);
            }
        }
    }

    public interface Visible {
        public void toVisible(boolean isVisible);
    }

    public static void addOnVisibleListener(Visible listener) {
        listeners.add(listener);
    }


    public static void removeOnVisibleListener(Visible listener) {
        // Static registration outlives any one screen, so a listener stays reachable until it is
        // removed here.
        listeners.remove(listener);
    }

    private static List<Visible> listeners = new ArrayList<>();
}
