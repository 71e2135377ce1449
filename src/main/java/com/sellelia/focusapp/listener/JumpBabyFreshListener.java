/*
 * Keeps a static list of PageFreshListener callbacks. When toFresh runs, it forwards its boolean
 * to each callback's toFreshPage in the order they were added.
 */
package com.sellelia.focusapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JumpBabyFreshListener {
    private static List<PageFreshListener> listeners =new ArrayList<>();
    private static Context context;
    public JumpBabyFreshListener(Context context) {
        this.context=context;
    }
    public void toFresh(boolean isFinish) {
        // A listener that adds or removes listeners from inside toFreshPage changes the list
        // during this loop. The ArrayList iterator can then throw ConcurrentModificationException.
        for (PageFreshListener listener : listeners) {
            if (listener != null) {
                listener.toFreshPage(isFinish);
            }
        }
    }

    /**
     * 给外部提供一个可以添加监听的接口，将监听加进去
     *
     * @param l 监听接口
     */
    public static void addOnPageFreshListener(PageFreshListener l) {
        listeners.add(l);
    }

    /**
     * 给外部提供一个可以移除监听的接口，将监听从队列中移除
     *
     * @param l 监听接口
     */
    public static void removeOnPageFreshListener(PageFreshListener l) {
        listeners.remove(l);
    }

    /**
     * 监听接口
     */
    public interface PageFreshListener {
        void toFreshPage(boolean isFinish);
    }
}
