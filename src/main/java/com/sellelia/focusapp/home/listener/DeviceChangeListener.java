/*
 * Keeps one static list of ChangeListener callbacks that every instance shares. The static add and
 * remove methods change that list, and toChange on any instance passes its flag to each registered
 * callback in the order they were added.
 */
package com.sellelia.focusapp.home.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DeviceChangeListener {


    private static List<DeviceChangeListener.ChangeListener> listeners = new ArrayList<>();
    private static Context context;

    public DeviceChangeListener(Context context) {
        this.context = context;
    }

    public interface ChangeListener {
        void change(boolean isChange);
    }

    public void toChange(boolean isChange) {
        // Null entries are skipped. A duplicate registration is called once per entry, and
        // callbacks must not change the list while this loop runs.
        for (DeviceChangeListener.ChangeListener listener : listeners) {
            if (listener != null) {
                listener.change(isChange);
            }
        }
    }

    public static void addOnDeviceChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeOnDeviceChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

}
