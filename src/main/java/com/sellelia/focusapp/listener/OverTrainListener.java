/*
 * Notifies each registered OverListener with an int through toOver. The listeners are called one
 * after another on the calling thread, from a static list that outlives any single instance.
 */
package com.sellelia.focusapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OverTrainListener {
    private static List<OverListener> listeners =new ArrayList<>();
    private static Context context;
    public OverTrainListener(Context context) {
        this.context=context;
    }
    public void toOver(int over) {
        for (OverListener listener : listeners) {
            if (listener != null) {
                listener.over(over);
            }
        }
    }

    /**
     * 给外部提供一个可以添加监听的接口，将监听加进去
     *
     * @param l 监听接口
     */
    public static void addOnOverListener(OverListener l) {
        // Appends without checking for duplicates or null. A null entry is kept but skipped by
        // toOver.
        listeners.add(l);
    }

    /**
     * 给外部提供一个可以移除监听的接口，将监听从队列中移除
     *
     * @param l 监听接口
     */
    public static void removeOnOverListener(OverListener l) {
        listeners.remove(l);
    }

    /**
     * 监听接口
     */
    public interface OverListener {
        void over(int over);
    }
}
