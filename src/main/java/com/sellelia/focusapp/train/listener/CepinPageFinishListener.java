/*
 * Broadcasts two completion flags to every registered PageFinishListener. The list is static, so
 * all instances and callers share it, and either toFinish method on any instance reaches listeners
 * added anywhere.
 */
package com.sellelia.focusapp.train.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CepinPageFinishListener {
    private static Context context;

    public CepinPageFinishListener(Context context) {
        CepinPageFinishListener.context = context;
    }

    public void toFinishInfomation(boolean isFinishInfomation) {
        // Null entries are skipped and a listener added twice is called twice. A listener must not
        // add or remove itself inside the callback, because the loop walks the ArrayList directly
        // and its iterator would throw ConcurrentModificationException.
        for (PageFinishListener cepinFragmentClickListener : listeners) {
            if (cepinFragmentClickListener != null) {
                cepinFragmentClickListener.finishInfomation(isFinishInfomation);
            }
        }
    }
    public void toFinishDeviceIllustrate(boolean isFinishDeviceIllustrate) {
        for (PageFinishListener cepinFragmentClickListener : listeners) {
            if (cepinFragmentClickListener != null) {
                cepinFragmentClickListener.finishDeviceIllustrate(isFinishDeviceIllustrate);
            }
        }
    }

    public interface PageFinishListener {
        //信息属性，是否已完成
        public void finishInfomation(boolean isFinishInfomation);

        //设备使用，是否已完成
        public void finishDeviceIllustrate(boolean isFinishDeviceIllustrate);

    }

    public static void addOnFinishListener(PageFinishListener listener) {
        listeners.add(listener);
    }


    public static void removeOnFinishListener(PageFinishListener listener) {
        // Removes only the first matching entry, so a listener added twice stays registered once.
        listeners.remove(listener);
    }

    private static List<PageFinishListener> listeners = new ArrayList<>();
}
