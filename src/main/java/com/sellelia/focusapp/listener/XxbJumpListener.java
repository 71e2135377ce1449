/*
 * Hands a boolean from toFinish to the toJump method of each registered JumpListener, in
 * registration order, from a list common to all instances.
 */
package com.sellelia.focusapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class XxbJumpListener {
    /**
     * Entries remain until removeOnJumpListener is called with an equal object, so each added
     * listener should later be removed by its owner.
     */
    private static List<JumpListener> listeners =new ArrayList<>();
    private static Context context;
    public XxbJumpListener(Context context) {
        this.context=context;
    }
    public void toFinish(boolean isFinish) {
        for (JumpListener listener : listeners) {
            if (listener != null) {
                listener.toJump(isFinish);
            }
        }
    }

    /**
     * 给外部提供一个可以添加监听的接口，将监听加进去
     *
     * @param l 监听接口
     */
    public static void addOnJumpListener(JumpListener l) {
        listeners.add(l);
    }

    /**
     * 给外部提供一个可以移除监听的接口，将监听从队列中移除
     *
     * @param l 监听接口
     */
    public static void removeOnJumpListener(JumpListener l) {
        listeners.remove(l);
    }

    /**
     * 监听接口
     */
    public interface JumpListener {
        void toJump(boolean isFinish);
    }
}
