/*
 * Broadcasts a payment result, as a flag and a message, to every registered PayListener. The
 * listeners are kept in a static list, so any instance's toSetPayStatus reaches listeners added
 * from anywhere, in the order they were added.
 */
package com.sellelia.focusapp.vip.listener;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessOrFailListener {
    /**
     * Shared by all instances; a listener added twice is called twice, and remove drops only the
     * first match.
     */
    private static List<PayListener> listeners = new ArrayList<>();
    private static Context context;

    public PaySuccessOrFailListener(Context context) {
        this.context = context;
    }


    public void toSetPayStatus(boolean flag, String msg) {
        // Null entries are skipped; adding or removing a listener from inside pay changes the list
        // mid-loop and throws ConcurrentModificationException.
        for (PayListener listener : listeners) {
            if (listener != null) {
                Log.i("onCreadte", "toSetPayStatus: "+flag+"__"+msg);
                listener.pay(flag,msg);
            }
        }
    }

    public static void addOnPayListener(PayListener listener) {
        listeners.add(listener);
    }

    public static void removeOnPayListener(PayListener listener) {
        listeners.remove(listener);
    }

    public interface PayListener {
        void pay(boolean flag, String msg);

    }
}
