/*
 * Passes a Bitmap to every registered PhotoListener. The list is static, so a HeadPhotoListener
 * built with any context notifies the same set of listeners.
 */
package com.sellelia.focusapp.listener;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class HeadPhotoListener {
    private static List<PhotoListener> listeners =new ArrayList<>();
    private static Context context;
    public HeadPhotoListener(Context context) {
        this.context=context;
    }
    /**
     * The same Bitmap reference goes to each listener in turn, without any copy being made here.
     */
    public void toSetPhoto(Bitmap bitmap) {
        for (PhotoListener listener : listeners) {
            if (listener != null) {
                listener.toPhoto(bitmap);
            }
        }
    }

    /**
     * 给外部提供一个可以添加监听的接口，将监听加进去
     *
     * @param l 监听接口
     */
    public static void addOnPhotoListener(PhotoListener l) {
        listeners.add(l);
    }

    /**
     * 给外部提供一个可以移除监听的接口，将监听从队列中移除
     *
     * @param l 监听接口
     */
    public static void removeOnPhotoListener(PhotoListener l) {
        listeners.remove(l);
    }

    /**
     * 监听接口
     */
    public interface PhotoListener {
        void toPhoto(Bitmap bitmap);
    }
}
