/*
 * Keeps one static list of updateUnreadMessage callbacks that every instance shares. The static
 * add and remove methods change that list, and toUpdate on any instance passes the count to each
 * registered callback in the order they were added.
 */
package com.sellelia.focusapp.home.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UpdateUnreadMessageListener {


    private static List<updateUnreadMessage> listeners = new ArrayList<>();
    private static Context context;

    public UpdateUnreadMessageListener(Context context) {
        this.context = context;
    }

    public interface updateUnreadMessage {
        void update(int count);
    }

    public void toUpdate(int count) {
        // Null entries are skipped. A duplicate registration is called once per entry, and
        // callbacks must not change the list while this loop runs.
        for (updateUnreadMessage listener : listeners) {
            if (listener != null) {
                listener.update(count);
            }
        }
    }

    public static void addOnUnreadListener(updateUnreadMessage listener) {
        listeners.add(listener);
    }

    public static void removeOnUnreadListener(updateUnreadMessage listener) {
        listeners.remove(listener);
    }

}
