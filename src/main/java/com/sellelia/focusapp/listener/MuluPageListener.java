/*
 * Relays a boolean from toFinish to the tofresh method of every PageListener in a list shared by
 * all instances. Registration and removal go through static methods, so subscribing needs no
 * instance.
 */
package com.sellelia.focusapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MuluPageListener {
    private static List<PageListener> listeners =new ArrayList<>();
    private static Context context;
    public MuluPageListener(Context context) {
        this.context=context;
    }
    public void toFinish(boolean isFinish) {
        for (PageListener listener : listeners) {
            if (listener != null) {
                listener.tofresh(isFinish);
            }
        }
    }

    /**
     * 给外部提供一个可以添加监听的接口，将监听加进去
     *
     * @param l 监听接口
     */
    public static void addOnPageFreshListener(PageListener l) {
        listeners.add(l);
    }

    /**
     * 给外部提供一个可以移除监听的接口，将监听从队列中移除
     *
     * @param l 监听接口
     */
    public static void removeOnPageFreshListener(PageListener l) {
        // Removes only the first matching entry, so a listener added twice stays registered once.
        listeners.remove(l);
    }

    /**
     * 监听接口
     */
    public interface PageListener {
        void tofresh(boolean isFinish);
    }
}
