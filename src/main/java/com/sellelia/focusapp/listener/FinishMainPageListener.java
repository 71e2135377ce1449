/*
 * Sends a page-finish flag to each PageFinishListener in a class-wide list. toFinish calls them
 * synchronously on the caller's thread, in registration order. The list keeps each listener until
 * whoever added it removes it.
 */
package com.sellelia.focusapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FinishMainPageListener {
    private static List<PageFinishListener> listeners =new ArrayList<>();
    private static Context context;
    public FinishMainPageListener(Context context) {
        this.context=context;
    }
    public void toFinish(boolean isFinish) {
        for (PageFinishListener listener : listeners) {
            // Null entries are skipped, so adding null causes no error here.
            if (listener != null) {
                listener.toFinish(isFinish);
            }
        }
    }

    /**
     * 给外部提供一个可以添加监听的接口，将监听加进去
     *
     * @param l 监听接口
     */
    public static void addOnPageFinishListener(PageFinishListener l) {
        listeners.add(l);
    }

    /**
     * 给外部提供一个可以移除监听的接口，将监听从队列中移除
     *
     * @param l 监听接口
     */
    public static void removeOnPageFinishListener(PageFinishListener l) {
        listeners.remove(l);
    }

    /**
     * 监听接口
     */
    public interface PageFinishListener {
        void toFinish(boolean isFinish);//是否销毁页面
    }
}
