/*
 * Broadcasts a watched or not-watched flag to registered ReadVideoListener callbacks. The listener
 * list and the context are static, so every instance shares them, and toSetRead on any instance
 * notifies all listeners in the order they were added.
 */
package com.sellelia.focusapp.course.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建回调
 */
public class ReadCourseVideolListener {

    private static Context context;

    /**
     * 观看课程监听列表
     */
    private static List<ReadVideoListener> listeners = new ArrayList<>();

    public ReadCourseVideolListener(Context context) {
        ReadCourseVideolListener.context = context;
    }

    /**
     * 通知所有监听是否已观看课程
     * @param isRead 是否已观看
     */
    public void toSetRead(boolean isRead) {
        // Null entries are skipped; a callback that adds or removes listeners during this loop
        // makes the ArrayList iterator throw ConcurrentModificationException.
        for (ReadVideoListener listener : listeners) {
            if (listener != null) {
                listener.read(isRead);
            }
        }
    }

    //添加观看课程监听
    public static void addOnReadListener(ReadVideoListener listener) {
        // Duplicates are kept, so a listener added twice is called twice, and each remove call
        // drops only one occurrence.
        listeners.add(listener);
    }
    //移除观看课程监听
    public static void removeOnReadListener(ReadVideoListener listener) {
        listeners.remove(listener);
    }


    /**
     * 反馈是否已观看课程
     */
    public interface ReadVideoListener {
        void read(boolean isRead);
    }
}
