/*
 * Sends a selected video position to every registered VideoSelectPosition listener through
 * toFreshVideoPosition. It uses one static list that all instances share.
 */
package com.sellelia.focusapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MuluVideoSelectPositionListener {
    private static List<VideoSelectPosition> listeners =new ArrayList<>();
    private static Context context;
    public MuluVideoSelectPositionListener(Context context) {
        this.context=context;
    }
    /**
     * The int is passed through unchanged, with no range check. For example, a position of -1
     * reaches each listener as -1, so listeners must check it against their own data.
     */
    public void toFreshVideoPosition(int position) {
        for (VideoSelectPosition listener : listeners) {
            if (listener != null) {
                listener.toSelectVideo(position);
            }
        }
    }

    /**
     * 给外部提供一个可以添加监听的接口，将监听加进去
     *
     * @param l 监听接口
     */
    public static void addOnVideoFreshListener(VideoSelectPosition l) {
        listeners.add(l);
    }

    /**
     * 给外部提供一个可以移除监听的接口，将监听从队列中移除
     *
     * @param l 监听接口
     */
    public static void removeOnVideoFreshListener(VideoSelectPosition l) {
        listeners.remove(l);
    }

    /**
     * 监听接口
     */
    public interface VideoSelectPosition {
        void toSelectVideo(int position);
    }
}
