/*
 * Forwards a refresh flag from toFresh to the toFresh method of each SportRefresh listener. The
 * listeners sit in a static list that every instance shares and that is filled through static
 * methods.
 */
package com.sellelia.focusapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SportRefreshListener {
    private static List<SportRefresh> listeners =new ArrayList<>();
    private static Context context;
    public SportRefreshListener(Context context) {
        this.context=context;
    }
    public void toFresh(boolean isFinish) {
        for (SportRefresh listener : listeners) {
            if (listener != null) {
                // Listeners run one by one. An exception thrown by one stops the loop, so the
                // listeners after it are not called.
                listener.toFresh(isFinish);
            }
        }
    }

    /**
     * 给外部提供一个可以添加监听的接口，将监听加进去
     *
     * @param l 监听接口
     */
    public static void addOnFreshListener(SportRefresh l) {
        listeners.add(l);
    }

    /**
     * 给外部提供一个可以移除监听的接口，将监听从队列中移除
     *
     * @param l 监听接口
     */
    public static void removeOnFreshListener(SportRefresh l) {
        listeners.remove(l);
    }

    /**
     * 监听接口
     */
    public interface SportRefresh {
        void toFresh(boolean isFinish);
    }
}
