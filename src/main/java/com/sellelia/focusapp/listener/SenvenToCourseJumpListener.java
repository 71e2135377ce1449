/*
 * Broadcasts a boolean to every JumpToCourseListener in a class-wide list. toFinishJump forwards
 * the value to toJumpCourse. The list is reached through static add and remove methods, so senders
 * and receivers never need to share an instance.
 */
package com.sellelia.focusapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SenvenToCourseJumpListener {
    private static List<JumpToCourseListener> listeners =new ArrayList<>();
    /**
     * Static, so each new instance replaces the context held for all instances.
     */
    private static Context context;
    public SenvenToCourseJumpListener(Context context) {
        this.context=context;
    }
    public void toFinishJump(boolean isFinish) {
        for (JumpToCourseListener listener : listeners) {
            if (listener != null) {
                listener.toJumpCourse(isFinish);
            }
        }
    }

    /**
     * 给外部提供一个可以添加监听的接口，将监听加进去
     *
     * @param l 监听接口
     */
    public static void addOnJumpListener(JumpToCourseListener l) {
        listeners.add(l);
    }

    /**
     * 给外部提供一个可以移除监听的接口，将监听从队列中移除
     *
     * @param l 监听接口
     */
    public static void removeOnJumpListener(JumpToCourseListener l) {
        listeners.remove(l);
    }

    /**
     * 监听接口
     */
    public interface JumpToCourseListener {
        void toJumpCourse(boolean isFinish);
    }
}
