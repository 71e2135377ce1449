/*
 * Broadcasts an off-switch flag to every listener kept in one static list. Any instance's
 * toOffSwitch reaches every listener registered through the static add method, in the order the
 * listeners were added.
 */
package com.sellelia.focusapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BleSwitchStatusListener {
    /**
     * Shared by all instances. An entry stays until it is removed, and adding the same listener
     * twice makes it fire twice.
     */
    private static List<BleSwitchListener> listeners =new ArrayList<>();
    private static Context context;
    public BleSwitchStatusListener(Context context) {
        this.context=context;
    }
    public void toOffSwitch(boolean isFinish) {
        for (BleSwitchListener listener : listeners) {
            if (listener != null) {
                listener.toOffSwitch(isFinish);
            }
        }
    }

    /**
     * 给外部提供一个可以添加监听的接口，将监听加进去
     *
     * @param l 监听接口
     */
    public static void addOnBleSwitchListener(BleSwitchListener l) {
        listeners.add(l);
    }

    /**
     * 给外部提供一个可以移除监听的接口，将监听从队列中移除
     *
     * @param l 监听接口
     */
    public static void removeOnBleSwitchListener(BleSwitchListener l) {
        listeners.remove(l);
    }

    /**
     * 监听接口
     */
    public interface BleSwitchListener {
        void toOffSwitch(boolean isOff);
    }
}
