/*
 * Keeps one static list of ReconnectListener callbacks that every instance shares. The static add
 * and remove methods change that list, and toReconnectBle on any instance passes its flag to each
 * registered callback in the order they were added.
 */
package com.sellelia.focusapp.home.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BleReconnectListener {


    private static List<ReconnectListener> listeners = new ArrayList<>();
    private static Context context;

    public BleReconnectListener(Context context) {
        this.context = context;
    }

    public interface ReconnectListener {
        void toReconnect(boolean isReconnect);
    }

    public void toReconnectBle(boolean isReconnect) {
        // Null entries are skipped. A callback added twice runs twice, and a callback must not add
        // or remove listeners during this loop.
        for (BleReconnectListener.ReconnectListener listener : listeners) {
            if (listener != null) {
                listener.toReconnect(isReconnect);
            }
        }
    }

    public static void addOnReconnectListener(ReconnectListener listener) {
        listeners.add(listener);
    }

    public static void removeOnReconnectListener(ReconnectListener listener) {
        listeners.remove(listener);
    }

}
