/*
 * Passes an int type together with a boolean to every PageStartListener via toFinish. toFinish
 * calls each listener's toFresh in the order added, from a list shared by all instances.
 */
package com.sellelia.focusapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ZhengnianPageListener {
    private static List<PageStartListener> listeners =new ArrayList<>();
    private static Context context;
    public ZhengnianPageListener(Context context) {
        this.context=context;
    }
    public void toFinish(int type,boolean isFinish) {
        for (PageStartListener listener : listeners) {
            if (listener != null) {
                // Both values are forwarded unchanged. For example, toFinish(2, true) makes every
                // non-null listener receive toFresh(2, true).
                listener.toFresh(type,isFinish);
            }
        }
    }

    /**
     * 给外部提供一个可以添加监听的接口，将监听加进去
     *
     * @param l 监听接口
     */
    public static void addOnPageFreshListener(PageStartListener l) {
        listeners.add(l);
    }

    /**
     * 给外部提供一个可以移除监听的接口，将监听从队列中移除
     *
     * @param l 监听接口
     */
    public static void removeOnPageFreshListener(PageStartListener l) {
        listeners.remove(l);
    }

    /**
     * 监听接口
     */
    public interface PageStartListener {
        void toFresh(int type,boolean isFinish);
    }
}
