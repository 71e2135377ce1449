/*
 * Keeps one static list of DisconnectListener callbacks that every instance shares.
 * addOnDisconnectListener and removeOnDisconnectListener change that list, and toDisconnect on any
 * instance passes its flag to each registered callback in the order they were added.
 */
package com.sellelia.focusapp.home.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ToyDisconnctListener {


    private static List<ToyDisconnctListener.DisconnectListener> listeners = new ArrayList<>();
    private static Context context;

    public ToyDisconnctListener(Context context) {
        this.context = context;
    }

    public interface DisconnectListener {
        void disconnect(boolean isDisconnect);
    }

    public void toDisconnect(boolean isDisconnect) {
        // Null entries are skipped. A callback added twice runs twice, and a callback must not add
        // or remove listeners during this loop.
        for (ToyDisconnctListener.DisconnectListener listener : listeners) {
            if (listener != null) {
                listener.disconnect(isDisconnect);
            }
        }
    }

    public static void addOnDisconnectListener(DisconnectListener listener) {
        listeners.add(listener);
    }

    public static void removeOnDisconnectListener(DisconnectListener listener) {
        listeners.remove(listener);
    }

}
