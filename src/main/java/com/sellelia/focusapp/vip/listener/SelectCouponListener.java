/*
 * Relays a chosen coupon id, with a position and a total price, to every ConponListener in a
 * static list shared by all instances, in the order they were added.
 */
package com.sellelia.focusapp.vip.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponListener {
    /**
     * A listener added twice gets each selection twice, and removeOnSelectCouponListener drops
     * only the first match.
     */
    private static List<ConponListener> listeners = new ArrayList<>();
    private static Context context;

    public SelectCouponListener(Context context) {
        this.context = context;
    }


    public void toSelectCoupon(String couponId,int Position,int Totalprice) {
        // Null entries are skipped; a listener that adds or removes itself inside select changes
        // the list mid-loop and throws ConcurrentModificationException.
        for (ConponListener listener : listeners) {
            if (listener != null) {
                listener.select(couponId,Position,Totalprice);
            }
        }
    }

    public static void addOnSelectCouponListener(ConponListener listener) {
        listeners.add(listener);
    }

    public static void removeOnSelectCouponListener(ConponListener listener) {
        listeners.remove(listener);
    }

    public interface ConponListener {
        void select(String couponId,int Position,int Totalprice);
    }
}
