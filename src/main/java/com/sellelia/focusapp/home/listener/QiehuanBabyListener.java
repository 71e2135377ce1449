/*
 * Keeps one static list of QiehuanListener callbacks that every instance shares. The static add
 * and remove methods change that list, and toQiehuan on any instance passes its flag to each
 * registered callback in the order they were added.
 */
package com.sellelia.focusapp.home.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class QiehuanBabyListener {


    private static List<QiehuanBabyListener.QiehuanListener> listeners = new ArrayList<>();
    private static Context context;

    public QiehuanBabyListener(Context context) {
        this.context = context;
    }

    public interface QiehuanListener {
        void qiehuan(boolean isQiehuan);
    }

    public void toQiehuan(boolean isQiehuan) {
        // Null entries are skipped. A duplicate registration is called once per entry, and
        // callbacks must not change the list while this loop runs.
        for (QiehuanBabyListener.QiehuanListener listener : listeners) {
            if (listener != null) {
                listener.qiehuan(isQiehuan);
            }
        }
    }

    public static void addOnQiehuanListener(QiehuanListener listener) {
        listeners.add(listener);
    }

    public static void removeOnQiehuanListener(QiehuanListener listener) {
        listeners.remove(listener);
    }

}
